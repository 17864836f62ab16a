/*
 * Rejects an edit in an EditText unless the text it would produce fully matches every configured
 * regular expression. Each bean supplies a pattern and a message. The first bean whose pattern
 * fails has its message passed to the optional callback, and the edit is dropped.
 */
package com.solreto.TaxInvoice.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;

public final class PatternInputFilter
  implements InputFilter
{
  InputFilterBean[] beans;
  OnInputFilterCallBack callBack;
  
  public PatternInputFilter(InputFilterBean bean, OnInputFilterCallBack callback)
  {
    this(new InputFilterBean[] { bean }, callback);
  }
  
  public PatternInputFilter(InputFilterBean[] filterBeans, OnInputFilterCallBack callback)
  {
    this.beans = filterBeans;
    this.callBack = callback;
  }
  
  @Override
  public final CharSequence filter(CharSequence text, int start, int end, Spanned dest, int dstart, int dend)
  {
    // Deletions and other edits that insert no characters are accepted without any pattern check.
    if (end <= start) {
      return null;
    }
    dest.toString();
    String source = text.subSequence(start, end).toString();
    InputFilterBean[] filterBeans = this.beans;
    int beanCount = filterBeans.length;
    for (int index = 0; index < beanCount; index++)
    {
      InputFilterBean bean = filterBeans[index];
      // Splices the inserted text into the current content; e.g. dest "12" with "a" inserted at
      // 2..2 gives "12a", which fails a pattern such as "\\d*" because String.matches needs the
      // whole string to match.
      String result = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length()).toString();
      if (!result.matches(bean.getPatt()))
      {
        if (this.callBack != null) {
          this.callBack.onMessage(bean.getMessage());
        }
        // Returning an empty string discards the insertion; returning null below keeps it
        // unchanged.
        return "";
      }
    }
    return null;
  }
}
