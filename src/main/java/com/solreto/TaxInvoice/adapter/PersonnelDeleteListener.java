package com.solreto.TaxInvoice.adapter;

import android.content.DialogInterface;

import com.solreto.TaxInvoice.util.ClickUtil;

final class PersonnelDeleteListener implements DialogInterface.OnClickListener {

    final PersonnelClickListener2 listener;

    PersonnelDeleteListener(PersonnelClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A confirmed delete passes 2 to removeUnit and is skipped on a rapid click.
        if (!ClickUtil.isRapidClick()) this.listener.adapter.activity.removeUnit(2);
    }

}
