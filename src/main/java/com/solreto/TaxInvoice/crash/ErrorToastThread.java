/*
 * Shows the crash toast from a new thread, giving that thread its own Looper so the toast can be
 * displayed.
 */
package com.solreto.TaxInvoice.crash;

import android.os.Looper;
import android.widget.Toast;

final class ErrorToastThread extends Thread {
	final CrashHandler crashHandler;

	ErrorToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	public final void run() {
		Looper.prepare();

		// Duration 1 is the value of Toast.LENGTH_LONG.
		Toast.makeText(this.crashHandler.application,
				"您操作出错，系统将退出，请重新登陆再试.\r\n如再出现问题，请联系客服处理（55512345-6）", 1)
				.show();

		Looper.loop();
	}
}
