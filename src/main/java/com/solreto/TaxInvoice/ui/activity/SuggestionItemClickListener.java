/*
 * When a suggestion in the popup list is tapped, it writes that number into the target field and
 * closes the popup. It then clears oldNoEdit and asks the activity to fill the range from the
 * chosen value.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

final class SuggestionItemClickListener implements AdapterView.OnItemClickListener{

    final EditText editText;
    final PopupWindow popupWindow;
    final String[] suggestionNos;
    SuggestionItemClickListener(InvoiceSearchMoreActivity parent, EditText editText, String[] suggestionNos, PopupWindow popupWindow){
        this.activity = parent;
        this.editText = editText;
        this.suggestionNos = suggestionNos;
        this.popupWindow = popupWindow;
    }
    final InvoiceSearchMoreActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // The position i indexes suggestionNos directly, so the list's adapter must show the same
        // entries in the same order.
        editText.setText(suggestionNos[i]);
        popupWindow.dismiss();
        // oldNoEdit is emptied before fillInvoiceRange runs, so that method sees the new code with
        // a blank number field.
        activity.oldNoEdit.setText("");
        activity.fillInvoiceRange(editText, activity.oldNoEdit);
    }
	
};
