/*
 * Dialog button that sets recordType to "RUSH_RED", starts a detail query for this invoice's
 * tk_daima and tk_haoma, and closes the dialog. The type travels to InvoiceDetails as the
 * ACTIVITY_TYPE extra.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.TaxInvoice.model.InvoiceInfo;

final class MoreVagueInfoListRedListener implements View.OnClickListener {
	private final MoreVagueInfoList list;
	private final InvoiceInfo info;
	private final AlertDialog dialog;

	MoreVagueInfoListRedListener(MoreVagueInfoList list, InvoiceInfo info, AlertDialog dialog) {
		this.list = list;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.list.recordType = "RUSH_RED";
		new MoreVagueInfoListQueryTask(this.list, (byte) 0).execute(new String[]{this.info.getTk_daima(), this.info.getTk_haoma()});
		this.dialog.dismiss();
	}
}
