// Stand-in for the zhy.com.highlight tip overlay (served by no registry; the app calls it by its short names):
// HighLightView is the overlay: dims the window, clears the current anchor's shape, shows the tip
// layout where the position callbacks put it; a() moves to the next tip and removes the overlay after the last.
package zhy.com.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HighLightView extends FrameLayout implements View.OnClickListener {

	private final HighLight highLight;
	private int index = -1;
	private View tipView;
	private RectF rect;
	private zhy.com.highlight.c.b shape;

	HighLightView(Context context, HighLight highLight) {
		super(context);
		this.highLight = highLight;
		setWillNotDraw(false);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (highLight.clickCallback != null) {
			highLight.clickCallback.a();
		} else {
			a();
		}
	}

	/** next tip */
	public void a() {
		if (tipView != null) {
			removeView(tipView);
			tipView = null;
		}
		index++;
		if (index >= highLight.tips.size()) {
			((ViewGroup) getParent()).removeView(this);
			return;
		}
		HighLight.Tip tip = highLight.tips.get(index);
		int[] overlay = new int[2];
		int[] anchor = new int[2];
		getLocationInWindow(overlay);
		tip.view.getLocationInWindow(anchor);
		float left = anchor[0] - overlay[0];
		float top = anchor[1] - overlay[1];
		rect = new RectF(left, top, left + tip.view.getWidth(), top + tip.view.getHeight());
		shape = tip.shape != null ? tip.shape : highLight.shape;

		d_2 info = new d_2();
		float rightMargin = getWidth() - rect.right;
		float bottomMargin = getHeight() - rect.bottom;
		if (tip.position != null) {
			tip.position.a(rightMargin, bottomMargin, rect, info);
		}
		if (highLight.position != null) {
			highLight.position.a(rightMargin, bottomMargin, rect, info);
		}
		tipView = LayoutInflater.from(getContext()).inflate(tip.layout, this, false);
		LayoutParams lp = (LayoutParams) tipView.getLayoutParams();
		if (info.b >= 0) {
			lp.gravity = Gravity.RIGHT;
			lp.rightMargin = (int) info.b;
		} else {
			lp.gravity = Gravity.LEFT;
			lp.leftMargin = (int) Math.max(info.a, 0);
		}
		if (info.d >= 0) {
			lp.gravity |= Gravity.BOTTOM;
			lp.bottomMargin = (int) info.d;
		} else {
			lp.gravity |= Gravity.TOP;
			lp.topMargin = (int) Math.max(info.c, 0);
		}
		addView(tipView, lp);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawColor(0xCC000000);
		if (shape != null && rect != null) {
			shape.a(canvas, rect);
		}
		canvas.restoreToCount(layer);
	}
}
