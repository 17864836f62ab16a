/*
 * Caches the menu layout, icon, title and five buttons of one InventoryAdapter2 row for reuse when
 * that row is recycled.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
	LinearLayout menuLayout;
	ImageView icon;
	TextView titleText;
	Button toggleButton;
	Button editButton;
	Button removeButton;
	Button primaryButton;
	Button printButton;
	final InventoryAdapter2 owner;  

	ItemViewHolder(InventoryAdapter2 owner) {
		this.owner = owner;
	}
}
