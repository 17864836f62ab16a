package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.solreto.invoice.model.InvoiceLine;

/**
 * Copies the tapped database item into the four edit fields and keeps it as the activity's
 * currentItem.
 */
final class AddInventoryItemClickListener implements AdapterView.OnItemClickListener {
	private final AddInventoryActivity activity;
	private final EditText codeField;
	private final EditText nameField;
	private final EditText specField;
	private final EditText unitField;

	AddInventoryItemClickListener(AddInventoryActivity activity, EditText codeField, EditText nameField,
			EditText specField, EditText unitField) {
		this.activity = activity;
		this.codeField = codeField;
		this.nameField = nameField;
		this.specField = specField;
		this.unitField = unitField;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The clicked name is looked up in productNames, whose order matches dbItems, since the
		// dropdown may be filtered. A null entry still replaces currentItem but leaves the fields
		// unchanged.
		this.activity.currentItem = (InvoiceLine) this.activity.dbItems.get(this.activity.productNames.indexOf(parent.getItemAtPosition(position)));
		if (this.activity.currentItem != null) {
			this.codeField.setText(this.activity.currentItem.getInvoiceNumber());
			this.nameField.setText(this.activity.currentItem.getSequenceNo());
			this.specField.setText(this.activity.currentItem.getAmount());
			this.unitField.setText(this.activity.currentItem.getQuantity());
		}
	}
}
