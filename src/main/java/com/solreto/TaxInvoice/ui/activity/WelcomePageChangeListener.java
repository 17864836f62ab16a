/*
 * Updates the welcome pager's dot indicators so that only the dot for the selected page shows the
 * focused drawable.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.support.v4.view.ViewPager;

import com.solreto.cqgs.TaxInvoice.R;

final class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int arg0) {
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public final void onPageSelected(int pos) {
        // Each pass sets the focused drawable on pos again and the unfocused drawable on index i
        // when it differs; for example, selecting page 2 of 4 leaves dot 2 focused and dots 0, 1
        // and 3 unfocused.
        for (int i = 0; i < activity.indicatorImages.length; i++) {
            activity.indicatorImages[pos]
                    .setBackgroundResource(R.drawable.page_indicator_focused);
            if (pos != i) {
                activity.indicatorImages[i]
                        .setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }

    }
}
