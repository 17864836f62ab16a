/*
 * Wraps a Dialog built from a shared layout that holds a content frame, a text and edit pair, and
 * a footer with OK and cancel buttons. The constructor fixes the window's look and size. Callers
 * then fill the content through setContent or setContentText, reveal footer buttons as needed and
 * call show. Clicks that have no caller-supplied listener, and key events, go to listener objects
 * that receive this wrapper.
 */
package com.solreto.TaxInvoice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

public class CustomizeCommonDialog
{
  private Context context;
  Dialog dialog;
  private View.OnClickListener defaultClickListener = new DefaultButtonClickListener(this);
  
  public CustomizeCommonDialog(Context context)
  {
    this.context = context;
    this.dialog = new Dialog(this.context, R.style.custom_dialog_title_style);
    // Not cancelable, so back presses and outside touches do not dismiss it through the default
    // dialog handling.
    this.dialog.setCancelable(false);
    this.dialog.setContentView(R.layout.customize_common_dialog);
    Window window = this.dialog.getWindow();
    // -1 is opaque white as an ARGB int, and dimAmount 0.5 half-darkens the screen behind the
    // dialog.
    window.setBackgroundDrawable(new ColorDrawable(-1));
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.dimAmount = 0.5F;
    if (this.dialog != null)
    {
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Width is 90% of the screen, e.g. 972 px on a 1080 px wide display; the context must be an
      // Activity or the cast above throws.
      attributes.width = (int)(0.9 * metrics.widthPixels);
    }
    window.setAttributes(attributes);
    this.dialog.setOnKeyListener(new DialogKeyListener(this));
  }
  
  public final FrameLayout setContent(View view)
  {
    FrameLayout layout = (FrameLayout)this.dialog.findViewById(R.id.dialog_content);
    // Removes whatever was shown before, so only the latest view stays in the frame.
    layout.removeAllViews();
    layout.addView(view);
    return layout;
  }
  
  public final void show()
  {
    this.dialog.show();
  }
  
  public final void setContentText(String text)
  {
    TextView textView = (TextView)this.dialog.findViewById(R.id.tx_dialog_content);
    EditText editText = (EditText)this.dialog.findViewById(R.id.et_dialog_content);
    // Shows the plain text view and hides the edit field, turning the dialog into a message box.
    textView.setVisibility(0);
    editText.setVisibility(8);
    textView.setText(text);
  }
  
  public final void setOkButton(String label, View.OnClickListener listener)
  {
    ((LinearLayout)this.dialog.findViewById(R.id.dialog_footer)).setVisibility(0);
    Button okButton = (Button)this.dialog.findViewById(R.id.bt_dialog_footer_ok);
    okButton.setVisibility(0);
    okButton.setText(label);
    okButton.setOnClickListener(listener);
  }
  
  public final Dialog getDialog()
  {
    return this.dialog;
  }
  
  public final void setDefaultOkButton(String label)
  {
    ((LinearLayout)this.dialog.findViewById(R.id.dialog_footer)).setVisibility(0);
    Button okButton = (Button)this.dialog.findViewById(R.id.bt_dialog_footer_ok);
    okButton.setVisibility(0);
    okButton.setText(label);
    // Uses the shared default listener instead of one supplied by the caller.
    okButton.setOnClickListener(this.defaultClickListener);
  }
  
  public final void setCancelButton(String label)
  {
    ((LinearLayout)this.dialog.findViewById(R.id.dialog_footer)).setVisibility(0);
    Button cancelButton = (Button)this.dialog.findViewById(R.id.bt_dialog_footer_canncel);
    cancelButton.setVisibility(0);
    cancelButton.setText(label);
    // Cancel always gets the default listener; no variant here takes a caller's listener.
    cancelButton.setOnClickListener(this.defaultClickListener);
  }
}
