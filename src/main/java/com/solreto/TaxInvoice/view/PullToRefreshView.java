/*
 * Turns vertical drags into pull-to-refresh and pull-to-load gestures for the first AdapterView
 * child found after inflation. onInterceptTouchEvent records the down position and takes the
 * gesture once the drag passes the touch slop while the list sits at the matching edge.
 * onTouchEvent then updates the header or footer hint against a distance threshold and, on a
 * release past it, sets a busy flag and calls the listener. The refreshing and loadingMore flags
 * block new pulls until the matching complete method clears them.
 */
package com.solreto.TaxInvoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包裹一个列表(布局中的AdapterView子控件)的竖直LinearLayout：
 * 列表在顶部时下拉松开触发OnHeaderRefreshListener.onHeaderRefresh()，
 * 在底部时上拉松开触发OnLoadMoreListener.onLoadMore()。
 * 头部和底部提示行在代码中创建，刷新期间显示，完成后由onRefreshComplete()/onLoadMoreComplete()隐藏。
 */
public class PullToRefreshView extends LinearLayout {
	// 0: 无, 1: 下拉, 2: 上拉
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	// 触发刷新需要拖动的距离(dp)
	private static final int PULL_DISTANCE_DP = 50;

	private OnHeaderRefreshListener headerRefreshListener;
	private OnLoadMoreListener loadMoreListener;
	private AdapterView<?> adapterView;
	private TextView headerView;
	private TextView footerView;
	/**
	 * Threshold in pixels, 50 dp times density; e.g. 100 px at density 2.0, with any fraction
	 * truncated by the cast.
	 */
	private int pullDistance;
	/**
	 * The platform's minimum movement in pixels before a drag counts as a scroll.
	 */
	private int touchSlop;
	/**
	 * Raw screen Y of the last ACTION_DOWN; later deltas are measured from it and are positive
	 * when the finger moves down.
	 */
	private int downY;
	/**
	 * Direction chosen for the current gesture; reset on each down and on up or cancel.
	 */
	private int pullState = PULL_NONE;
	/**
	 * Set by a pull-down released past the threshold and cleared by onRefreshComplete; while set,
	 * startPull refuses any new pull.
	 */
	private boolean refreshing;
	private boolean loadingMore;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Must run before createTipView, which derives its padding from pullDistance.
		pullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		headerView = createTipView();
		footerView = createTipView();
	}

	private TextView createTipView() {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		// A quarter of the threshold; e.g. 25 px above and below when pullDistance is 100.
		int padding = pullDistance / 4;
		view.setPadding(0, padding, 0, padding);
		// Hidden at the start, so the rows take no space until a pull shows them.
		view.setVisibility(GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局中的列表占据头部和底部提示行之外的空间
		for (int i = 0; i < getChildCount(); i++) {
			// The loop stops at the first AdapterView; any later ones are not wired.
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				adapterView = (AdapterView<?>) child;
				// The cast holds because children inflated inside this LinearLayout carry
				// LinearLayout.LayoutParams.
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				// Zero height with weight 1 makes the list give up space when a hint row becomes
				// visible, so both stay on screen.
				params.height = 0;
				params.weight = 1;
				child.setLayoutParams(params);
				break;
			}
		}
		// The header goes to index 0 and the footer to the end, giving the order header, layout
		// children, footer.
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/** 下拉刷新完成 */
	public void onRefreshComplete() {
		// Until this runs after the refresh work, no pull of either kind can start.
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	/** 加载更多完成 */
	public void onLoadMoreComplete() {
		loadingMore = false;
		footerView.setVisibility(GONE);
	}

	// 列表第一项完整显示
	private boolean isAtTop() {
		// Without a list, no pull ever starts.
		if (adapterView == null) {
			return false;
		}
		if (adapterView.getChildCount() == 0) {
			// An empty list counts as both top and bottom, so either pull can start.
			return true;
		}
		// The first child's top at or below the top padding means nothing is scrolled past the
		// edge; e.g. top 0 with padding 0 passes, top -5 fails.
		return adapterView.getFirstVisiblePosition() == 0
				&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop();
	}

	// 列表最后一项完整显示
	private boolean isAtBottom() {
		if (adapterView == null) {
			return false;
		}
		int count = adapterView.getChildCount();
		if (count == 0) {
			return true;
		}
		// The last adapter position must be visible with its bottom inside the padded height; e.g.
		// height 800, padding 0: bottom 800 passes, 820 fails.
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& adapterView.getChildAt(count - 1).getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	// 按拖动方向和列表位置决定是否开始下拉/上拉
	private boolean startPull(int deltaY) {
		// A running refresh or load blocks both directions, so a second callback cannot start
		// until the complete method runs.
		if (refreshing || loadingMore) {
			return false;
		}
		// 超过系统最小滑动距离才接管手势，列表自身的滚动不受影响
		if (deltaY > touchSlop && headerRefreshListener != null && isAtTop()) {
			// A downward drag beyond the slop, with a header listener set and the list at the top;
			// e.g. slop 16, delta 20.
			pullState = PULL_DOWN;
		} else if (deltaY < -touchSlop && loadMoreListener != null && isAtBottom()) {
			pullState = PULL_UP;
		}
		// Once set, pullState persists for the gesture, so later calls keep returning true even if
		// the finger reverses.
		return pullState != PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Raw screen Y, so deltas here match the ones computed in onTouchEvent.
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the gesture from the list, which then receives ACTION_CANCEL;
			// the moves and the up that follow arrive in onTouchEvent.
			return startPull(y - downY);
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Computed before the switch; for ACTION_DOWN it uses the previous downY and is ignored.
		int deltaY = (int) event.getRawY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 列表为空等情况下事件直接到达这里
			downY = (int) event.getRawY();
			pullState = PULL_NONE;
			// Consuming the down keeps the rest of the gesture coming to this view when no child
			// took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_NONE) {
				// Interception is skipped when no child consumed the down, so the pull is decided
				// here instead.
				startPull(deltaY);
			}
			if (pullState == PULL_DOWN) {
				headerView.setVisibility(VISIBLE);
				// The text flips at the threshold; with pullDistance 100, a delta of 80 shows the
				// pull hint and 120 the release hint.
				headerView.setText(deltaY >= pullDistance ? "松开即可刷新" : "下拉可以刷新");
			} else if (pullState == PULL_UP) {
				footerView.setVisibility(VISIBLE);
				footerView.setText(-deltaY >= pullDistance ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The state is copied and reset first, so the next gesture starts clean whichever
			// branch runs below.
			int state = pullState;
			pullState = PULL_NONE;
			// A cancel never triggers a callback; it only hides the hint row.
			boolean released = event.getAction() == MotionEvent.ACTION_UP;
			if (state == PULL_DOWN) {
				// A release at or past the threshold keeps the header visible with the busy text
				// until onRefreshComplete.
				if (released && deltaY >= pullDistance) {
					refreshing = true;
					headerView.setText("正在刷新...");
					headerRefreshListener.onHeaderRefresh();
				} else {
					headerView.setVisibility(GONE);
				}
			} else if (state == PULL_UP) {
				// An upward delta is negative, so it is negated before comparing; e.g. delta -120
				// passes a threshold of 100.
				if (released && -deltaY >= pullDistance) {
					loadingMore = true;
					footerView.setText("正在加载...");
					loadMoreListener.onLoadMore();
				} else {
					footerView.setVisibility(GONE);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
