package com.solreto.TaxInvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.solreto.TaxInvoice.util.BluetoothHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host of the app on this machine: starts the stand-in servers, then the app from its
 * launcher activity, and acts as the device would while it reads steps from -Dsteps=FILE.
 * mvn -q test -Dtest=Launcher -Dsteps=steps.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/** The activities on the screen, bottom first, with who asked for a result and its code. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<Activity, Activity> requester = new HashMap<>();
	private final Map<Activity, Integer> requestCode = new HashMap<>();
	private final Map<Activity, Intent> requestIntent = new HashMap<>();
	private final List<Service> services = new ArrayList<>();
	/** The services of the app started last: the next start ends them, as a device ends them with the app's process. */
	private static List<Service> lastServices = new ArrayList<>();
	private int toastsSeen;
	/** The paired printer (see pairPrinter): its address, the adapter, and the bytes the app wrote to its socket. */
	public static final String PRINTER_ADDRESS = "66:12:34:56:78:9A";
	private BluetoothAdapter bluetooth;
	private int bluetoothState;
	private android.bluetooth.BluetoothSocket socket;
	private boolean socketUsed;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private int printedSeen;
	/** Intents the app sent to other apps (dialer, installer), as the device received them. */
	public final List<Intent> outside = new ArrayList<>();

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("steps", "");
		List<String> lines = steps.isEmpty() ? Collections.<String>emptyList()
				: Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
		pairPrinter();
		start();
		show("start");
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			step(line.trim());
			show(line.trim());
		}
	}

	/** Starts the stand-in servers, grants the manifest's permissions and opens the launcher activity. */
	public void start() throws Exception {
		for (Service s : lastServices) {
			s.onDestroy();
		}
		lastServices = services;
		Stubs.start();
		// On a device an app's threads end with its process; here they outlive their test. An uncaught exception in
		// one after its app is gone (e.g. a toast timer) is reported, not handed to the app's crash handler, which would
		// end the JVM.
		final Application running = RuntimeEnvironment.getApplication();
		final Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (RuntimeEnvironment.application != running) {
				System.out.println("[device] " + t.getName() + " of an ended app: " + e);
			} else if (crash != null) {
				crash.uncaughtException(t, e);
			}
		});
		// a device's external storage is mounted (Robolectric's default is "removed")
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		// the device's IMEI, which the app prints as the machine number
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch, null, -1);
		settle();
	}

	/** The device's part for the printer: Bluetooth on and one bonded printer; what the app writes to it is kept for printed(). */
	public void pairPrinter() throws Exception {
		bluetooth = BluetoothHelper.getInstance().getAdapter();
		shadowOf(bluetooth).setEnabled(true);
		bluetoothState = bluetooth.getState();
		BluetoothDevice printer = bluetooth.getRemoteDevice(PRINTER_ADDRESS);
		shadowOf(printer).setName("BT Printer");
		shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
		newSocket();
	}

	/** Robolectric hands out one socket for every device until reset; this one writes into printed. */
	private void newSocket() throws Exception {
		org.robolectric.shadows.ShadowBluetoothDevice.reset();
		socket = bluetooth.getRemoteDevice(PRINTER_ADDRESS).createRfcommSocketToServiceRecord(null);
		socketUsed = false;
		shadowOf(socket).setOutputStream(new PipedOutputStream() {
			@Override
			public void write(int b) {
				synchronized (printed) {
					printed.write(b);
				}
			}

			@Override
			public void write(byte[] b, int off, int len) {
				synchronized (printed) {
					printed.write(b, off, len);
				}
			}
		});
	}

	/** What the device's Bluetooth reports by itself: a scan ends (finding no other device), the adapter turns on or off. */
	private void bluetoothEvents() throws Exception {
		if (socket.isConnected()) {
			socketUsed = true;
		} else if (socketUsed) {
			// the app closed the connection: the next one gets a new socket, as on a device
			newSocket();
		}
		if (bluetooth.isDiscovering()) {
			bluetooth.cancelDiscovery();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		}
		if (bluetooth.getState() != bluetoothState) {
			bluetoothState = bluetooth.getState();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
					.putExtra(BluetoothAdapter.EXTRA_STATE, bluetoothState));
		}
	}

	/** What the printer received since the last call, as render() shows it. */
	public String printed() {
		byte[] b;
		synchronized (printed) {
			b = printed.toByteArray();
		}
		String out = render(java.util.Arrays.copyOfRange(b, printedSeen, b.length));
		printedSeen = b.length;
		return out;
	}

	/** Printer bytes as "[printer] " lines: GBK text, a line per LF, commands and other bytes in hex. */
	public static String render(byte[] b) {
		StringBuilder out = new StringBuilder();
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			int c = b[i] & 0xFF;
			int next = i + 1 < b.length ? b[i + 1] & 0xFF : -1;
			if (c == 0x0A) {
				out.append("[printer] ").append(line).append('\n');
				line.setLength(0);
			} else if (c >= 0x20 && c < 0x7F) {
				line.append((char) c);
			} else if (c > 0x80 && c < 0xFF && next >= 0x40 && next != 0x7F && next < 0xFF) {
				line.append(new String(b, i++, 2, Charset.forName("GBK")));
			} else if (c != 0x0D) {
				// ESC, FS or GS with its command letter and one value (none after '@'), as <1B 4A 28>
				int n = c < 0x1B || c > 0x1D || next < 0 ? 1 : next == '@' ? 2 : 3;
				line.append('<');
				for (int k = 0; k < n && i < b.length; k++) {
					line.append(k > 0 ? " " : "").append(String.format("%02X", b[i++]));
				}
				i--;
				line.append('>');
			}
		}
		if (line.length() > 0) {
			out.append("[printer] ").append(line).append('\n');
		}
		return out.toString();
	}

	public void step(String line) throws Exception {
		String[] w = line.split(" ", 3);
		switch (w[0]) {
		case "type":
			((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
			break;
		case "click":
			View v = find(w[1]);
			if (v instanceof Checkable && !v.hasOnClickListeners()) {
				((Checkable) v).toggle();
			} else {
				v.performClick();
			}
			break;
		case "touch":
			View t = find(w[1]);
			t.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
			t.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
			break;
		case "clickText":
			clickText(line.substring(line.indexOf(' ') + 1));
			break;
		case "item":
			item((AdapterView<?>) find(w[1]), Integer.parseInt(w[2]));
			break;
		case "page":
			((ViewPager) find(w[1])).setCurrentItem(Integer.parseInt(w[2]));
			break;
		case "back":
			back();
			break;
		case "wait":
			pause(w.length > 1 ? Long.parseLong(w[1]) : 1000);
			break;
		case "start":
			open(new Intent(RuntimeEnvironment.getApplication(), activityClass(w[1])), null, -1);
			break;
		case "set":
			System.setProperty(w[1], w.length > 2 ? w[2] : "");
			break;
		case "shot":
			shot(w[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
		settle();
	}

	// ---- the device's part ----

	/** Opens a screen with the given intent, as am start would, and runs until quiet. */
	public void launch(Intent intent) throws Exception {
		open(intent, null, -1);
		settle();
	}

	private void open(Intent intent, Activity from, int code) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		if (!stack.isEmpty()) {
			top().pause();
		}
		stack.add(c);
		reportTop();   // the new screen is on top while it starts (setup runs the main looper)
		c.setup();
		if (from != null && code >= 0) {
			requester.put(c.get(), from);
			requestCode.put(c.get(), code);
			requestIntent.put(c.get(), intent);
		}
		if (!stack.isEmpty() && stack.size() > 1) {
			stack.get(stack.size() - 2).stop();
		}
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	/** The activity on top, or null. */
	public Activity current() {
		return stack.isEmpty() ? null : top().get();
	}

	/** Runs the main looper and the background threads until nothing more happens. */
	public void settle() throws Exception {
		int quiet = 0;
		for (int i = 0; i < 600 && quiet < 4; i++) {
			reportTop();
			if (bluetooth != null) {
				bluetoothEvents();
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (handleStarts() | handleFinishes()) {
				quiet = 0;
				continue;
			}
			Thread.sleep(25);
			quiet = shadowOf(Looper.getMainLooper()).isIdle() && asyncIdle() ? quiet + 1 : 0;
		}
	}

	/** Tells ActivityManager which screen is on top, as getRunningTasks reports it on a device. */
	private void reportTop() {
		List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		if (!stack.isEmpty()) {
			android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
			task.topActivity = top().getIntent().getComponent();
			tasks.add(task);
		}
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/** The services the app has started and not stopped. */
	public List<Service> services() {
		return services;
	}

	/** No AsyncTask running or waiting (the app's server calls run on them). */
	private static boolean asyncIdle() {
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && !appThreadRunning();
	}

	/**
	 * An app thread is still working (running, or in a Thread.sleep of its own, as between a request's tries), e.g. a
	 * screen's server call on a plain Thread.
	 */
	private static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = t.getKey().getState();
			boolean sleeping = state == Thread.State.TIMED_WAITING && t.getValue().length > 0
					&& t.getValue()[0].getMethodName().startsWith("sleep") && t.getValue()[0].getClassName().equals("java.lang.Thread");
			if (t.getKey() == Thread.currentThread() || state != Thread.State.RUNNABLE && !sleeping) {
				continue;
			}
			for (StackTraceElement e : t.getValue()) {
				if (e.getClassName().startsWith("com.solreto.")) {
					return true;
				}
			}
		}
		return false;
	}

	private void pause(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			reportTop();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			handleStarts();
			handleFinishes();
			Thread.sleep(50);
		}
	}

	private boolean handleStarts() throws Exception {
		boolean any = false;
		Application app = RuntimeEnvironment.getApplication();
		Intent svc;
		while ((svc = shadowOf(app).getNextStartedService()) != null) {
			any = true;
			Class<? extends Service> cls = Class.forName(svc.getComponent().getClassName()).asSubclass(Service.class);
			Service running = null;
			for (Service s : services) {
				if (s.getClass() == cls) {
					running = s;
				}
			}
			if (running == null) {
				running = Robolectric.buildService(cls, svc).create().get();
				services.add(running);
			}
			running.onStartCommand(svc, 0, services.size());
		}
		while ((svc = shadowOf(app).getNextStoppedService()) != null) {
			for (Service s : new ArrayList<>(services)) {
				if (s.getClass().getName().equals(svc.getComponent().getClassName())) {
					s.onDestroy();
					services.remove(s);
				}
			}
		}
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
			any = true;
			Intent intent = next.intent;
			if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())) {
				// the system's answer: Bluetooth on (bluetoothEvents sends the state broadcast), then RESULT_OK
				shadowOf(BluetoothHelper.getInstance().getAdapter()).setEnabled(true);
				if (next.requestCode >= 0 && !stack.isEmpty()) {
					shadowOf(top().get()).receiveResult(intent, Activity.RESULT_OK, null);
				}
				continue;
			}
			if (intent.getComponent() == null) {
				System.out.println("[device] no screen for " + intent);
				outside.add(intent);
				continue;
			}
			if (!intent.getComponent().getPackageName().equals(app.getPackageName())) {
				System.out.println("[device] other app: " + intent);
				outside.add(intent);
				continue;
			}
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || isSingleTask(intent)) {
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
						while (stack.size() > i + 1) {
							ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
							gone.pause().stop().destroy();
						}
						stack.get(i).newIntent(intent).restart().resume();
						intent = null;
						break;
					}
				}
				if (intent == null) {
					continue;
				}
			}
			open(intent, stack.isEmpty() ? null : top().get(), next.requestCode);
		}
		return any;
	}

	private boolean isSingleTask(Intent intent) throws Exception {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
	}

	private boolean handleFinishes() {
		boolean any = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			Activity a = c.get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				continue;
			}
			any = true;
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			if (!a.isDestroyed()) {
				c.pause().stop().destroy();
			}
			Activity from = requester.remove(a);
			if (from != null && !from.isFinishing()) {
				ShadowActivity s = shadowOf(a);
				shadowOf(from).receiveResult(requestIntent.remove(a), s.getResultCode(), s.getResultIntent());
			}
			if (wasTop && !stack.isEmpty()) {
				top().restart().resume();
			}
		}
		return any;
	}

	private void back() {
		View root = windows().get(0);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		if (!stack.isEmpty() && root == top().get().getWindow().getDecorView()) {
			top().get().dispatchKeyEvent(down);
			top().get().dispatchKeyEvent(up);
		} else {
			root.dispatchKeyEvent(down);
			root.dispatchKeyEvent(up);
		}
	}

	// ---- finding views ----

	/** Root views of the visible windows, topmost first. */
	private List<View> windows() {
		List<View> all = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
		List<View> shown = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			View v = all.get(i);
			if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && belongsToTop(v)) {
				shown.add(v);
			}
		}
		return shown;
	}

	private boolean belongsToTop(View root) {
		if (stack.isEmpty()) {
			return true;
		}
		for (ActivityController<? extends Activity> c : stack) {
			if (c != top() && c.get().getWindow().getDecorView() == root) {
				return false;
			}
		}
		// a dialog or popup of a screen that another one covers is hidden with it
		android.content.Context owner = root.getContext();
		while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
			owner = ((android.content.ContextWrapper) owner).getBaseContext();
		}
		return !(owner instanceof Activity) || owner == top().get();
	}

	private View find(String idName) {
		int id = RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
		for (View root : windows()) {
			View v = root.findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		for (View root : windows()) {
			View v = root.findViewById(id);
			if (v != null) {
				return v;
			}
		}
		throw new IllegalArgumentException("no view " + idName);
	}

	private void clickText(String text) {
		for (View root : windows()) {
			View v = byText(root, text);
			if (v == null) {
				continue;
			}
			for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent()) {
				if (p.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) p.getParent();
					int pos = list.getPositionForView(p);
					list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
					return;
				}
				if (p.isClickable()) {
					p.performClick();
					return;
				}
			}
			v.performClick();
			return;
		}
		throw new IllegalArgumentException("no view shows " + text);
	}

	private View byText(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = byText(g.getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	private void item(AdapterView<?> list, int position) {
		if (list instanceof Spinner) {
			list.setSelection(position);
			return;
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			row = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private Class<? extends Activity> activityClass(String name) throws Exception {
		String[] packages = {"", "com.solreto.TaxInvoice.ui.activity.", "com.solreto.TaxInvoice.ui.main.",
				"com.solreto.TaxInvoice.print.", "com.solreto.TaxInvoice.ui.dialog."};
		for (String p : packages) {
			try {
				return Class.forName(p + name).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				// next package
			}
		}
		throw new ClassNotFoundException(name);
	}

	// ---- what the user sees ----

	public void show(String title) {
		System.out.print("== " + title + "\n" + look() + printed());
	}

	/** What a user sees now: the activity, the texts of each visible window (topmost first), new toasts. */
	public String look() {
		StringBuilder out = new StringBuilder();
		out.append("activity: ").append(stack.isEmpty() ? "(none)" : top().get().getClass().getSimpleName()).append('\n');
		for (View root : windows()) {
			boolean activity = !stack.isEmpty() && root == top().get().getWindow().getDecorView();
			out.append(activity ? "[screen]\n" : "[window]\n");
			texts(root, out);
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			out.append("toast: ").append(textOf(toasts.get(toastsSeen))).append('\n');
		}
		return out.toString();
	}

	private static String textOf(Toast t) {
		View v = t.getView();
		if (v != null) {
			return viewText(v).trim();
		}
		try {
			ShadowToast shadow = shadowOf(t);
			java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
			text.setAccessible(true);
			return String.valueOf(text.get(shadow));
		} catch (ReflectiveOperationException e) {
			return "";
		}
	}

	/** The texts of a custom toast's view (not attached to a window, so not "shown"). */
	private static String viewText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(viewText(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	private static void texts(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			String name = v.getId() > 0 ? idName(v) : "";
			if (t.length() > 0 || v instanceof EditText) {
				out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(v instanceof EditText ? "[" + t + "]" : t);
				if (v instanceof Checkable) {
					out.append(((Checkable) v).isChecked() ? " (on)" : " (off)");
				}
				out.append('\n');
			}
		}
		if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
			out.append("  webview: ").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), out);
			}
		}
	}

	private static String idName(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}

	private void shot(String name) throws Exception {
		View root = windows().get(0);
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bmp));
		File f = new File("target", name + ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("shot: " + f.getPath());
	}
}
