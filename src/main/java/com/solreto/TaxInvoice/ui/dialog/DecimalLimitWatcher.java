/*
 * Caps typed numbers at two digits after the decimal point by trimming the third fractional digit
 * after each edit; the other two callbacks do nothing.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class DecimalLimitWatcher implements TextWatcher
{
  final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

  DecimalLimitWatcher(FaPiaoTianKai_AddTiaoMu_Dialog dialog) 
  {
        this.dialog = dialog;
  }

  public final void afterTextChanged(Editable s) 
  {
        try 
        {
            String s1 = s.toString();
            int index = s1.indexOf(".");
            // A leading "." (index 0) is not trimmed, since only an index above zero passes.
            if (index > 0) {
                if (s1.length() - index - 1 > 2) 
                {
                  // Removes only the character at index+3: "1.234" with the point at 1 becomes
                  // "1.23". Editing the Editable fires the watcher again, so "1.2345" goes to
                  // "1.235" and then "1.23".
                  s.delete(index+3, index+4);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
  }

  public final void beforeTextChanged(CharSequence charsequence, int start,int before, int count) 
  {
  }

  public final void onTextChanged(CharSequence charsequence, int start, int before,int count) 
  {
  }
}
