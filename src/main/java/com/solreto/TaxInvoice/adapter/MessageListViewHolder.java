/*
 * Holds the three TextViews and the icon of a message row, set once at inflation and reused
 * through the tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageListViewHolder {

	final MessageListAdapter adapter;

	TextView titleView;
	TextView infoView;
	TextView timeView;

	ImageView iconView;

	MessageListViewHolder(MessageListAdapter adapter) {

		this.adapter = adapter;
	}
}
