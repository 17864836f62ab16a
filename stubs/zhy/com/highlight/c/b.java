// Stand-in for the zhy.com.highlight tip overlay (served by no registry; the app calls it by its short names):
// c.b is the light shape: it clears the anchor's rect out of the overlay's dimmed background.
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class b {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public b() {
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void a(Canvas canvas, RectF rect) {
		canvas.drawRect(rect, paint);
	}
}
