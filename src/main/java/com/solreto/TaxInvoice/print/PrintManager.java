/*
 * Keeps one Bluetooth SPP socket to the printer in a lazily created singleton. Its state is
 * published in the static connectionState and, when a Handler is set, as messages: what 1 carries
 * a new state, and what 5 carries state 4 after a failed connect or a lost connection. connect
 * closes any old socket and connects on a background thread; print sends an Invoice through
 * PrinterManager only while connected. A generation counter, bumped by each closeSocket, lets a
 * late connect thread discard its socket if close or another connect came after it.
 */
package com.solreto.TaxInvoice.print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.Invoice;
import com.solreto.invoice.PrinterManager;
import com.solreto.invoice.PrinterType;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙打印机连接管理（SPP），连接状态通过Handler通知界面
 */
public final class PrintManager {

	/**
	 * 串口服务（SPP）的UUID
	 */
	private static final UUID SPP_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** 无连接 */
	private static final int STATE_NONE = 0;
	/** 正在连接 */
	private static final int STATE_CONNECTING = 2;
	/** 已连接 */
	private static final int STATE_CONNECTED = 3;
	/** 连接已关闭或失败 */
	private static final int STATE_CLOSED = 4;

	/**
	 * 当前连接状态，3为已连接
	 */
	public static int connectionState = STATE_NONE;

	private static PrintManager instance;

	private Handler handler;
	private Context context;
	private BluetoothSocket socket;
	private int connectGeneration;

	private PrintManager() {
	}

	public static PrintManager getInstance() {
		if (instance == null) {
			instance = new PrintManager();
		}
		return instance;
	}

	/**
	 * @param handler 接收连接状态消息的Handler
	 */
	public static PrintManager getInstance(Handler handler) {
		PrintManager manager = getInstance();
		// The handler is replaced on the shared instance, so only the most recent caller receives
		// status messages.
		manager.handler = handler;
		return manager;
	}

	/**
	 * @param context 用于读取打印机类型设置
	 */
	public static PrintManager getInstance(Context context) {
		PrintManager manager = getInstance();
		// Only the application context is kept, so holding it in the singleton does not keep an
		// activity alive.
		manager.context = context.getApplicationContext();
		return manager;
	}

	/**
	 * @return 当前连接状态，3为已连接
	 */
	public final int getState() {
		return connectionState;
	}

	/**
	 * 在后台线程中连接设备，结果通过Handler通知：what 1、arg1 为状态，连接失败为what 5
	 */
	public final void connect(final BluetoothDevice device) {
		closeSocket();
		// Read after closeSocket has bumped the counter, so this thread stays current until the
		// next close or connect.
		final int generation = connectGeneration;
		setState(STATE_CONNECTING);
		new Thread() {
			@Override
			public void run() {
				BluetoothSocket tmp = null;
				try {
					tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
					tmp.connect();
					synchronized (PrintManager.this) {
						// A newer connect or close has happened meanwhile, so the fresh socket is
						// closed and no state is published.
						if (generation != connectGeneration) {
							tmp.close();
							return;
						}
						socket = tmp;
						setState(STATE_CONNECTED);
					}
				} catch (IOException e) {
					Log.e("YGZ_PHONE", "connect printer failed", e);
					if (tmp != null) {
						try {
							tmp.close();
						} catch (IOException e2) {
						}
					}
					synchronized (PrintManager.this) {
						if (generation != connectGeneration) {
							return;
						}
						connectionState = STATE_CLOSED;
						sendMessage(5, STATE_CLOSED);
					}
				}
			}
		}.start();
	}

	/**
	 * 打印发票，未连接时不打印
	 */
	public final void print(Invoice invoice) {
		if (connectionState != STATE_CONNECTED || socket == null) {
			return;
		}
		try {
			PrinterManager.getInstance().setOutput(socket.getOutputStream())
					.selectPrinter(getPrinterType()).print(invoice);
		} catch (IOException | RuntimeException e) {
			// 无法取得输出流或写入中断（打印机抛出，原因为IOException），视为连接已断开
			if (e instanceof RuntimeException && !(e.getCause() instanceof IOException)) {
				throw (RuntimeException) e;
			}
			// Reached for an IOException, or for a runtime error caused by one. Any other runtime
			// error was rethrown to the caller above.
			Log.e("YGZ_PHONE", "printer connection lost", e);
			closeSocket();
			connectionState = STATE_CLOSED;
			sendMessage(5, STATE_CLOSED);
		}
	}

	/**
	 * 关闭连接（退出时调用，不再通知界面）
	 */
	public final void close() {
		closeSocket();
		connectionState = STATE_NONE;
	}

	/**
	 * 打印机类型取自选择打印机界面保存的"printer"：array_printer 的第 i 项对应
	 * PrinterType.values()[i + 2]，未选择或“其他”时为NULL
	 */
	private PrinterType getPrinterType() {
		if (context == null) {
			return PrinterType.NULL;
		}
		SharedPreferences sp = context.getSharedPreferences("user_config",
				Context.MODE_PRIVATE);
		String printer = sp.getString("printer", "");
		int index = Arrays.asList(context.getResources().getStringArray(
				R.array.array_printer)).indexOf(printer);
		// Example: if the saved value equals the second entry of array_printer, index is 1, and
		// values()[3] is returned when the enum has at least four constants. An unmatched value
		// gives index -1 and NULL.
		if (index >= 0 && index + 2 < PrinterType.values().length) {
			return PrinterType.values()[index + 2];
		}
		return PrinterType.NULL;
	}

	private void setState(int state) {
		connectionState = state;
		sendMessage(1, state);
	}

	private void sendMessage(int what, int state) {
		if (handler != null) {
			// arg2 is always -1. The message is handled on the handler's own thread, even when the
			// connect thread sends it.
			handler.obtainMessage(what, state, -1).sendToTarget();
		}
	}

	private synchronized void closeSocket() {
		// Incremented even when there is no socket, which invalidates any connect still in
		// progress.
		connectGeneration++;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
	}
}
