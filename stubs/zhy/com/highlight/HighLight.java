// Stand-in for the zhy.com.highlight tip overlay (served by no registry; the app calls it by its short names):
// HighLight gathers the tips (anchor view, tip layout, position callback, shape) and shows them one
// at a time in a HighLightView laid over the window (added to the decor view); a tap calls the
// click callback, which moves on with d().a(); without a callback the tap moves on itself.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

	static final class Tip {
		final View view;
		final int layout;
		final e_2 position;
		final zhy.com.highlight.c.b shape;

		Tip(View view, int layout, e_2 position, zhy.com.highlight.c.b shape) {
			this.view = view;
			this.layout = layout;
			this.position = position;
			this.shape = shape;
		}
	}

	private final Context context;
	private View anchor;
	final List<Tip> tips = new ArrayList<Tip>();
	e_2 position;
	zhy.com.highlight.c.b shape;
	zhy.com.highlight.a.b clickCallback;
	private HighLightView view;

	public HighLight(Context context) {
		this.context = context;
	}

	/** the view whose window the overlay covers */
	public HighLight a(View anchor) {
		this.anchor = anchor;
		return this;
	}

	/** position callback run for every tip after the tip's own, and the shape for tips without one */
	public HighLight a(e_2 position, zhy.com.highlight.c.b shape) {
		this.position = position;
		this.shape = shape;
		return this;
	}

	/** adds a tip: the layout shown beside view */
	public HighLight a(View view, int layout, e_2 position, zhy.com.highlight.c.b shape) {
		tips.add(new Tip(view, layout, position, shape));
		return this;
	}

	/** taps stay on the overlay (it always catches them) */
	public HighLight c() {
		return this;
	}

	/** the overlay stays until the last tip is passed (it always does) */
	public HighLight a() {
		return this;
	}

	/** one tip at a time, moved on with d().a() (always so) */
	public HighLight e() {
		return this;
	}

	public HighLight a(zhy.com.highlight.a.b clickCallback) {
		this.clickCallback = clickCallback;
		return this;
	}

	/** shows the overlay; the first tip is placed once the window is laid out */
	public void f() {
		ViewGroup decor = (ViewGroup) (anchor != null ? anchor.getRootView()
				: ((Activity) context).getWindow().getDecorView());
		view = new HighLightView(context, this);
		decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.post(new Runnable() {
			@Override
			public void run() {
				view.a();
			}
		});
	}

	/** the overlay, null before f() */
	public HighLightView d() {
		return view;
	}
}
