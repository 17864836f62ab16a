/*
 * Maps the three row menu buttons to activity actions: enable passes 1 to changeStateInBackground,
 * disable passes 0, and update opens the edit dialog. Any exception from these calls is printed
 * and then swallowed.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.cqgs.TaxInvoice.R;

final class PersonnelClickListener implements View.OnClickListener {

	final PersonnelAdapter owner;

	PersonnelClickListener(PersonnelAdapter  owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.btn_personnel_manager_enable:
					owner.activity.changeStateInBackground(1);
					break;
				case R.id.btn_personnel_manager_disable:
					owner.activity.changeStateInBackground(0);
					break;
				case R.id.btn_personnel_manager_update:
					owner.activity.showEditDialog();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
