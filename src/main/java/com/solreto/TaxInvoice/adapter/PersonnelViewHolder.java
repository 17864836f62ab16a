/*
 * Caches the icons, texts, menu layout and three buttons of one personnel row; the buttons get
 * their shared click listener only once, when the row is first inflated.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PersonnelViewHolder {
	public TextView enableIcon;
	public TextView contentText;
	public TextView stateIcon;
	public TextView numberText;
	public LinearLayout menuLayout;
	public Button enableButton;
	public Button disableButton;
	public Button updateButton;
	final PersonnelAdapter owner;

	PersonnelViewHolder(PersonnelAdapter owner) {
		this.owner = owner;
	}
}
