/*
 * Holds the four TextViews of one power-list row, found once at inflation and reused through the
 * view tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

/**
 * PowerListAdapter的配套布局使用
 */
final class PowerListHolder {
	final PowerListAdapter adapter;
	TextView typeView;
	TextView codingView;
	TextView moneyView;
	TextView industriesView;

	PowerListHolder(PowerListAdapter adapter) {
		this.adapter = adapter;
	}
}
