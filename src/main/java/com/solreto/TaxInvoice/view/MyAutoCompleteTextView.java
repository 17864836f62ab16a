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
  
  public MyAutoCompleteTextView(Context paramContext)
  {
    super(paramContext);
    initView();
  }
  
  public MyAutoCompleteTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }
  
  public MyAutoCompleteTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }
  
  private void initView()
  {
    // A threshold of 0, together with enoughToFilter always returning true, lets suggestions
    // appear while the field is empty.
    setThreshold(0);
    super.setOnTouchListener(new AutoCompleteTouchListener(this));
  }
  
  public final void filterText(CharSequence paramCharSequence)
  {
    // Filters using the key code of the last key press, which is 0 if no key has been pressed yet.
    performFiltering(paramCharSequence, this.lastKeyCode);
  }
  
  @Override
  public boolean enoughToFilter()
  {
    return true;
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    this.lastKeyCode = paramInt;
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public void setThreshold(int paramInt)
  {
    super.setThreshold(paramInt);
  }
}
