/*
 * Click handler bound to one row position. On click it forwards that position to the
 * ItemListAdapter's delete listener, and does nothing when no listener is set.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final ItemListAdapter owner;
	final int position;

	DeleteClickListener(ItemListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (owner.deleteListener != null) {
			owner.deleteListener.onItemDelete(position);
		}
	}

}
