// Stand-in for the zhy.com.highlight tip overlay (served by no registry; the app calls it by its short names):
// b.b is a ready position callback: the tip below the anchor, at its left edge.
package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.d_2;
import zhy.com.highlight.e_2;

public class b implements e_2 {

	public b(byte unused) {
	}

	@Override
	public void a(float rightMargin, float bottomMargin, RectF rect, d_2 marginInfo) {
		marginInfo.a = rect.left;
		marginInfo.c = rect.bottom;
	}
}
