/*
 * An AutoCompleteTextView that filters suggestions even when no text is typed: the threshold is 0
 * and enoughToFilter always returns true. onKeyDown remembers the last key code so that filterText
 * can run the filter on demand with it. A touch listener that receives this view is installed at
 * construction.
 */
package com.solreto.TaxInvoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

public class MyAutoCompleteTextView
  extends AutoCompleteTextView
{
  boolean isFilterPending = false;
  int lastKeyCode = 0;
  
  public MyAutoCompleteTextView(Context context)
  {
    super(context);
    initView();
  }
  
  public MyAutoCompleteTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView();
  }
  
  public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView();
  }
  
  private void initView()
  {
    setThreshold(0);
    super.setOnTouchListener(new AutoCompleteTouchListener(this));
  }
  
  public final void filterText(CharSequence text)
  {
    // Passes the most recent key code, which is 0 if no key has been pressed yet.
    performFiltering(text, this.lastKeyCode);
  }
  
  @Override
  public boolean enoughToFilter()
  {
    // Always true, so filtering runs even on empty input, whatever threshold is set.
    return true;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    this.lastKeyCode = keyCode;
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setThreshold(int threshold)
  {
    super.setThreshold(threshold);
  }
}
