// Stand-in for the zhy.com.highlight tip overlay (served by no registry; the app calls it by its short names):
// e_2 is the position callback: given the anchor's right and bottom margins in the overlay and its
// rect, it fills the tip's placement d_2.
package zhy.com.highlight;

import android.graphics.RectF;

public interface e_2 {

	void a(float rightMargin, float bottomMargin, RectF rect, d_2 marginInfo);
}
