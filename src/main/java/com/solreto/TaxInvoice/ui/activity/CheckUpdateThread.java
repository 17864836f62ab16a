/*
 * Runs the version check away from the UI thread. Any exception is passed to the settings handler
 * with code 1 and the connection-failure text, and that handler dismisses the progress dialog and
 * shows the text.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.cqgs.TaxInvoice.R;

final class CheckUpdateThread extends Thread {
    final CheckUpdateListener listener;

    CheckUpdateThread(CheckUpdateListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
    	try{
    		listener.activity.checkVersion();
    	}catch(Exception e){
    		SystemSettingActivity.sendHandlerMessage(listener.activity.handler, 1, 0, listener.activity.getString(R.string.failed_connect_server));
    		e.printStackTrace();
    	}

    }
}
