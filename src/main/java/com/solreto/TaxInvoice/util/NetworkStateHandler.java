/*
 * On message 1, asks BaseActivity to show the network settings prompt over MyApplication's top
 * activity. All other messages are ignored.
 */
package com.solreto.TaxInvoice.util;

import android.os.Handler;
import android.os.Message;

import com.solreto.TaxInvoice.ui.activity.BaseActivity;

/**
 * 网络状态消息处理：WifiStateReceiver在wifi关闭时发送消息1，
 * 在当前(最上层)界面提示网络不可用并引导设置
 */
final class NetworkStateHandler extends Handler {
	final MyApplication application;

	NetworkStateHandler(MyApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// wifi已关闭
		case 1:
			try {
				BaseActivity.showNetworkSettingsDialog(application.getTopActivity());
			} catch (Exception e) {
				// Any exception from finding the top activity or showing the prompt is only
				// logged.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
