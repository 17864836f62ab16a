/*
 * Dialog button that sets MoreVagueInfoList.recordType to "WRESE_CABCELLATION", queries the
 * details for this invoice's tk_daima and tk_haoma, and closes the dialog. The type is set before
 * execute because the task reads it after the query.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.TaxInvoice.model.InvoiceInfo;

final class MoreVagueInfoListCancelListener implements View.OnClickListener {
	private final MoreVagueInfoList list;
	private final InvoiceInfo info;
	private final AlertDialog dialog;

	MoreVagueInfoListCancelListener(MoreVagueInfoList list, InvoiceInfo info, AlertDialog dialog) {
		this.list = list;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.list.recordType = "WRESE_CABCELLATION";
		new MoreVagueInfoListQueryTask(this.list, (byte) 0).execute(new String[]{this.info.getTk_daima(), this.info.getTk_haoma()});
		this.dialog.dismiss();
	}
}
