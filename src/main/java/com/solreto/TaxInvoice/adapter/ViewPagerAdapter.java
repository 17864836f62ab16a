/*
 * Pages through a fixed list of prebuilt views. Each page is added to the pager when it is
 * instantiated and removed when it is destroyed, and the view itself serves as the page key. No
 * state is saved or restored.
 */
package com.solreto.TaxInvoice.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{
	private List<View> pages;

	public ViewPagerAdapter(List<View> list) {
		this.pages = list;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {}

}
