/*
 * Editor-action listener that consumes hardware Enter key events on a text field and lets all
 * other actions through.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorEnterKeyListener implements TextView.OnEditorActionListener {
    final BaseActivity activity;

    EditorEnterKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView editText, int actionId,
                                        KeyEvent event) {
        // Soft keyboard actions deliver no key event
        if (event == null) {
            return false;
        }
        int KeyID = event.getKeyCode();
        // Returning true marks the event as handled, so Enter does not go on to the field's
        // default handling; other keys return false.
        return KeyID == KeyEvent.KEYCODE_ENTER;
    }
}
