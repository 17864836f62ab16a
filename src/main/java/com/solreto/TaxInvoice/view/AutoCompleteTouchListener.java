/*
 * On each finger lift, asks the text box to filter its adapter by the box's current text and then
 * opens the suggestion list, so a tap alone brings up suggestions.
 */
package com.solreto.TaxInvoice.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸输入框时按当前文字过滤并弹出下拉提示（阈值为0，空文字也弹出）
 */
final class AutoCompleteTouchListener implements View.OnTouchListener
{
  /**
   * Box whose adapter and text are read on every touch; set once in the constructor.
   */
  final MyAutoCompleteTextView textView;

  AutoCompleteTouchListener(MyAutoCompleteTextView textView)
  {
    this.textView = textView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Only ACTION_UP acts, so one tap filters once rather than on every move; without an adapter
    // there is nothing to filter or show.
    if (event.getAction() == MotionEvent.ACTION_UP && this.textView.getAdapter() != null)
    {
      this.textView.filterText(this.textView.getText());
      this.textView.showDropDown();
    }
    // 不消费事件，输入框照常获得焦点和光标
    return false;
  }
}
