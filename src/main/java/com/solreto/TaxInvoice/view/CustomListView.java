/*
 * A ListView with a pull-to-refresh header that is measured once, added above the rows and hidden
 * with a negative top padding equal to its height. onTouchEvent tracks the drag from a recorded
 * start point and moves headerState between idle, pull, release and refreshing. updateHeaderState
 * applies each state to the arrow, spinner and labels. The host must call setRefreshListener to
 * enable this, keep setFirstVisiblePosition current and call onRefreshComplete when loading ends,
 * which hides the header again.
 */
package com.solreto.TaxInvoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomListView
  extends ListView
{
  // 0: release to refresh, 1: pull to refresh, 2: refreshing, 3: idle
  public int headerState;
  private LayoutInflater inflater;
  private LinearLayout headerView;
  private TextView tipsTextView;
  private TextView lastUpdatedTextView;
  private ImageView arrowImageView;
  private ProgressBar progressBar;
  private RotateAnimation flipUpAnimation;
  private RotateAnimation flipDownAnimation;
  private boolean isRecordingTouch;
  private boolean isFlipped;
  private OnRefreshListener refreshListener;
  private int headerHeight;
  private int headerWidth;
  /**
   * Written only through setFirstVisiblePosition, never by the list itself, so a drag is recorded
   * only when the caller has reported the top row as first.
   */
  private int firstVisiblePosition;
  /**
   * Y of the touch where the current drag started; every pull distance is measured from here.
   */
  private int startY;
  /**
   * Set by setRefreshListener; until then touch events go straight to ListView unchanged.
   */
  private boolean hasRefreshListener;
  
  public CustomListView(Context context)
  {
    super(context);
    initHeader(context);
  }
  
  public CustomListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initHeader(context);
  }
  
  private void initHeader(Context context)
  {
    inflater = LayoutInflater.from(context);
    headerView = ((LinearLayout)inflater.inflate(R.layout.custom_listview_layout, null));
    arrowImageView = ((ImageView)headerView.findViewById(R.id.head_arrowImageView));
    arrowImageView.setMinimumWidth(70);
    arrowImageView.setMinimumHeight(50);
    progressBar = ((ProgressBar)headerView.findViewById(R.id.head_progressBar));
    tipsTextView = ((TextView)headerView.findViewById(R.id.head_tipsTextView));
    lastUpdatedTextView = ((TextView)headerView.findViewById(R.id.head_lastUpdatedTextView));
    LinearLayout header = this.headerView;
    // Measure the header so that its height is known before it is hidden
    try
    {
      ViewGroup.LayoutParams params = header.getLayoutParams();
      if (params == null) {
        params = new ViewGroup.LayoutParams(-1, -2);
      }
      int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
      int height = params.height;
      int heightSpec;
      // 1073741824 is MeasureSpec.EXACTLY, used for a fixed height; otherwise 0 (UNSPECIFIED) lets
      // a wrap-content header report its natural height.
      if (height > 0) {
        heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
      } else {
        heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      }
      header.measure(widthSpec, heightSpec);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.headerHeight = this.headerView.getMeasuredHeight();
    this.headerWidth = this.headerView.getMeasuredWidth();
    // Negative top padding equal to the measured height moves the header fully out of view; e.g. a
    // 60 px header gets padding -60.
    this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
    this.headerView.invalidate();
    addHeaderView(this.headerView);
    // Pivot type 1 with 0.5 rotates the arrow about its own centre; fillAfter keeps it pointing up
    // after the flip until the reverse animation runs.
    this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
    this.flipUpAnimation.setInterpolator(new LinearInterpolator());
    this.flipUpAnimation.setDuration(250L);
    this.flipUpAnimation.setFillAfter(true);
    this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.flipDownAnimation.setInterpolator(new LinearInterpolator());
    this.flipDownAnimation.setDuration(200L);
    this.flipDownAnimation.setFillAfter(true);
    this.headerState = 3;
    this.hasRefreshListener = false;
  }
  
  private void updateHeaderState()
  {
    try
    {
      // Visibility 0 is VISIBLE and 8 is GONE in every case below.
      switch (headerState)
      {
      case 0: 
        arrowImageView.setVisibility(0);
        progressBar.setVisibility(8);
        tipsTextView.setVisibility(0);
        lastUpdatedTextView.setVisibility(0);
        arrowImageView.clearAnimation();
        arrowImageView.startAnimation(flipUpAnimation);
        tipsTextView.setText("松开刷新");
        return;
      case 1: 
        progressBar.setVisibility(8);
        tipsTextView.setVisibility(0);
        lastUpdatedTextView.setVisibility(0);
        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(0);
        // isFlipped means the arrow was turned up on entering release, so returning to pull plays
        // the reverse flip once.
        if (this.isFlipped)
        {
          this.isFlipped = false;
          arrowImageView.clearAnimation();
          arrowImageView.startAnimation(flipDownAnimation);
          tipsTextView.setText("下拉刷新");
          return;
        }
        tipsTextView.setText("下拉刷新");
        return;
      case 2: 
        // Zero padding shows the whole header while loading.
        headerView.setPadding(0, 0, 0, 0);
        progressBar.setVisibility(0);
        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(8);
        tipsTextView.setText("正在刷新...");
        lastUpdatedTextView.setVisibility(0);
        return;
      case 3: 
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        progressBar.setVisibility(8);
        arrowImageView.clearAnimation();
        arrowImageView.setImageResource(R.drawable.icon_custom_listview_header_arrow_);
        tipsTextView.setText("下拉刷新");
        lastUpdatedTextView.setVisibility(0);
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public final void onRefreshComplete()
  {
    // Returns the header to idle, which hides it, and stamps the completion time in the
    // last-updated label.
    this.headerState = 3;
    String updateTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
    this.lastUpdatedTextView.setText("上次更新:" + updateTime);
    updateHeaderState();
  }
  
  public final void setFirstVisiblePosition(int position)
  {
    this.firstVisiblePosition = position;
  }
  
  public final void setAdapterWithUpdateTime(BaseAdapter adapter)
  {
    try
    {
      this.lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date()));
      super.setAdapter(adapter);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public final void setRefreshListener(OnRefreshListener refreshListener)
  {
    this.refreshListener = refreshListener;
    this.hasRefreshListener = true;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.hasRefreshListener)
    {
      switch (event.getAction())
      {
      // ACTION_DOWN starts recording only when the top row is showing and no drag is being
      // tracked.
      case 0: 
        if ((this.firstVisiblePosition == 0) && (!this.isRecordingTouch))
        {
          this.isRecordingTouch = true;
          this.startY = ((int)event.getY());
        }
        break;
      case 1: 
        // On ACTION_UP a refresh in progress is left alone. A short pull snaps back to idle, and a
        // pull past the threshold enters refreshing and calls onRefresh once.
        if ((this.headerState != 2) && (this.headerState != 4))
        {
          if (this.headerState == 1) {
            this.headerState = 3;
            updateHeaderState();
          }
          if (this.headerState == 0)
          {
            this.headerState = 2;
            updateHeaderState();
            if (this.refreshListener != null) {
              this.refreshListener.onRefresh();
            }
          }
        }
        // Cleared on every release so the next gesture records a fresh start point.
        this.isRecordingTouch = false;
        this.isFlipped = false;
        break;
      // On ACTION_MOVE a drag can also begin if the finger went down before the top row became
      // first.
      case 2: 
        int y = (int)event.getY();
        if ((!this.isRecordingTouch) && (this.firstVisiblePosition == 0))
        {
          this.isRecordingTouch = true;
          this.startY = y;
        }
        if ((this.headerState != 2) && (this.isRecordingTouch) && (this.headerState != 4))
        {
          // The state checks run one after another, so one move event can pass through several,
          // e.g. idle to pull followed by the padding update for pull.
          if (this.headerState == 0)
          {
            setSelection(0);
            // The drag counts at one third of the finger distance. With a 60 px header, release
            // needs at least 180 px, and moving back to or above the start point returns to idle.
            if (((y - this.startY) / 3 < this.headerHeight) && (y - this.startY > 0))
            {
              this.headerState = 1;
              updateHeaderState();
            }
            else if (y - this.startY <= 0)
            {
              this.headerState = 3;
              updateHeaderState();
            }
          }
          if (this.headerState == 1)
          {
            setSelection(0);
            if ((y - this.startY) / 3 >= this.headerHeight)
            {
              this.headerState = 0;
              this.isFlipped = true;
              updateHeaderState();
            }
            else if (y - this.startY <= 0)
            {
              this.headerState = 3;
              updateHeaderState();
            }
          }
          if ((this.headerState == 3) && (y - this.startY > 0))
          {
            this.headerState = 1;
            updateHeaderState();
          }
          if (this.headerState == 1) {
            // The header follows the finger at one third speed: 90 px of drag on a 60 px header
            // gives padding -30, so half of it shows.
            this.headerView.setPadding(0, -1 * this.headerHeight + (y - this.startY) / 3, 0, 0);
          }
          if (this.headerState == 0) {
            // In release the padding turns positive, e.g. 240 px of drag gives 20, adding space
            // above the header.
            this.headerView.setPadding(0, (y - this.startY) / 3 - this.headerHeight, 0, 0);
          }
        }
        break;
      }
    }
    // ListView handling always runs as well, so normal scrolling keeps working during the gesture.
    return super.onTouchEvent(event);
  }
}
