// Stand-in for the QR-scanning screen's base activity (com.google.zxing.android.CaptureActivity):
// no camera; in onResume it decodes, once, the image file named by -Dcapture.image with zxing core
// and hands the result to Result(Result, Bitmap). No file or no code found: it stays open.
package com.google.zxing.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	private boolean decoded;

	/** the screen's layout (in place of the camera preview) */
	protected void setView(int layoutResId) {
		setContentView(layoutResId);
	}

	/** called with the decoded code and the image it was read from */
	protected void Result(Result result, Bitmap bitmap) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (decoded) {
			return;
		}
		decoded = true;
		String path = System.getProperty("capture.image");
		if (path == null || !new File(path).isFile()) {
			return;
		}
		// read with java.io, then decodeByteArray (decodeFile's own file handling needs
		// --add-opens java.base/java.io under Robolectric on Java 17)
		byte[] data = new byte[(int) new File(path).length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(path));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		Result result;
		try {
			result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (ReaderException e) {
			return;
		}
		Result(result, bitmap);
	}
}
