/*
 * Supplies the welcome pages to the ViewPager from activity.pageViews, whose size sets the page
 * count. Each page gets its background image when it is instantiated and added to the pager, and
 * destroyItem removes the view at the same index, so pageViews must keep its order while the
 * adapter is in use. Pager state is not saved or restored.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solreto.cqgs.TaxInvoice.R;

final class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;

    WelcomePagerAdapter(WelcomeActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return activity.pageViews.size();
    }

    public final Object instantiateItem(View arg0, int arg1) {
        View view = activity.pageViews.get(arg1);
        Drawable backgroundDrawable = null;
        // Positions 0 to 3 each map to a background drawable, and only position 3 also shows the
        // begin button; any other position leaves backgroundDrawable null, which clears that
        // page's background.
        switch (arg1) {
            case 0:
                backgroundDrawable = activity.resources.getDrawable(R.drawable.w02);
                break;
            case 1:
                backgroundDrawable = activity.resources.getDrawable(R.drawable.w03);
                break;
            case 2:
                backgroundDrawable = activity.resources.getDrawable(R.drawable.w04);
                break;
            case 3:
                backgroundDrawable = activity.resources.getDrawable(R.drawable.w05);
                view.findViewById(R.id.beginBtn).setVisibility(View.VISIBLE);
                break;
        }
        view.findViewById(R.id.background).setBackgroundDrawable(
                backgroundDrawable);
        ((ViewPager) arg0).addView(view);
        return view;
    }

    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(activity.pageViews
                .get(arg1));
    }

    /**
     * Each page is its own key, because instantiateItem returns the view itself, so an identity
     * comparison matches a view to its key.
     */
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    public final void finishUpdate(View arg0) {
    }

    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public final Parcelable saveState() {
        return null;
    }

    public final void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    public final void startUpdate(View arg0) {
    }
}
