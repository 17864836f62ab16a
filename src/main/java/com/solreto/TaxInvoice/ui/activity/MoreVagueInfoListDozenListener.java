/*
 * Dialog button that sets recordType to "USES_DOZEN_TYPE" before starting a detail query for this
 * invoice's tk_daima and tk_haoma, then closes the dialog. The query task forwards that type to
 * InvoiceDetails when it finishes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.TaxInvoice.model.InvoiceInfo;

final class MoreVagueInfoListDozenListener implements View.OnClickListener {
	private final MoreVagueInfoList list;
	private final InvoiceInfo info;
	private final AlertDialog dialog;

	MoreVagueInfoListDozenListener(MoreVagueInfoList list, InvoiceInfo info, AlertDialog dialog) {
		this.list = list;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.list.recordType = "USES_DOZEN_TYPE";
		new MoreVagueInfoListQueryTask(this.list, (byte) 0).execute(new String[]{this.info.getTk_daima(), this.info.getTk_haoma()});
		this.dialog.dismiss();
	}
}
