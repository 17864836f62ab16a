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
  
  public PatternInputFilter(InputFilterBean paramInputFilterBean, OnInputFilterCallBack paramOnInputFilterCallBack)
  {
    this(new InputFilterBean[] { paramInputFilterBean }, paramOnInputFilterCallBack);
  }
  
  public PatternInputFilter(InputFilterBean[] paramArrayOfInputFilterBean, OnInputFilterCallBack paramOnInputFilterCallBack)
  {
    this.beans = paramArrayOfInputFilterBean;
    this.callBack = paramOnInputFilterCallBack;
  }
  
  /**
   * Returning null keeps the typed text; returning "" drops it.
   */
  @Override
  public final CharSequence filter(CharSequence paramCharSequence, int start, int end, Spanned paramSpanned, int dstart, int dend)
  {
    // Deletions have an empty source and always pass without checking the patterns.
    if (end <= start) {
      return null;
    }
    paramSpanned.toString();
    String source = paramCharSequence.subSequence(start, end).toString();
    InputFilterBean[] arrayOfInputFilterBean = this.beans;
    int i = arrayOfInputFilterBean.length;
    for (int j = 0; j < i; j++)
    {
      InputFilterBean localInputFilterBean = arrayOfInputFilterBean[j];
      // Each pattern is matched against the whole text the edit would produce. For example, "12"
      // with "a" typed at the end is tested as "12a". Only the first failing bean's message
      // reaches the callback.
      String result = paramSpanned.subSequence(0, dstart).toString() + source + paramSpanned.subSequence(dend, paramSpanned.length()).toString();
      if (!result.matches(localInputFilterBean.getPatt()))
      {
        if (this.callBack != null) {
          this.callBack.onMessage(localInputFilterBean.getMessage());
        }
        return "";
      }
    }
    return null;
  }
}
