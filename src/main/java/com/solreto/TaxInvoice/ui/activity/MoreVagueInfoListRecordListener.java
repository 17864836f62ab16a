/*
 * Dialog button that sets recordType to "RECORD" and then starts a detail query for this invoice's
 * tk_daima and tk_haoma. It closes the dialog right away, while the task's own progress dialog
 * covers the wait.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.TaxInvoice.model.InvoiceInfo;

final class MoreVagueInfoListRecordListener implements View.OnClickListener {
	private final MoreVagueInfoList list;
	private final InvoiceInfo info;
	private final AlertDialog dialog;

	MoreVagueInfoListRecordListener(MoreVagueInfoList list, InvoiceInfo info, AlertDialog dialog) {
		this.list = list;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.list.recordType = "RECORD";
		new MoreVagueInfoListQueryTask(this.list, (byte) 0).execute(new String[]{this.info.getTk_daima(), this.info.getTk_haoma()});
		this.dialog.dismiss();
	}
}
