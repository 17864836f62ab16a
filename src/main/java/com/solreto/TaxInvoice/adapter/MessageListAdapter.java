/*
 * Binds MessageBean items to message rows showing a title, info text rendered from HTML, a time
 * and an icon, reusing rows through a MessageListViewHolder tag. A title whose position is in the
 * highlight list is drawn red, and any other title black. The icon depends on the item's leixing
 * code ("01" or "02") and its state ("1" or "2").
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.MessageBean;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的内容适配器
 */
public final class MessageListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	/**
	 * Starts empty so getView works before setHighlightPositions is called. contains(position)
	 * autoboxes the int, so the list must hold Integer values to match.
	 */
	private List highlightPositions = new ArrayList();

	public MessageListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Replaces the list by reference and does not call notifyDataSetChanged, so rows already on
	 * screen keep their colors until the list refreshes.
	 */
	public final void setHighlightPositions(List highlightPositions) {
		this.highlightPositions = highlightPositions;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup group) {

		MessageListViewHolder holder = null;
		try {
			if (view != null) {
				holder = (MessageListViewHolder) view.getTag();
			} else {
				holder = new MessageListViewHolder(this);
				view = inflater.inflate(R.layout.message_list_view_item_layout,
						null);

				holder.titleView = (TextView) view
						.findViewById(R.id.tv_message_list_item_title);
				holder.infoView = (TextView) view
						.findViewById(R.id.tv_message_list_item_info);
				holder.timeView = (TextView) view
						.findViewById(R.id.tv_message_list_item_time);
				holder.iconView = (ImageView) view
						.findViewById(R.id.iv_message_list_item_icon);
				view.setTag(holder);
			}
			// 标记的条目，标题显示为红色
			if (highlightPositions.contains(position)) {
				// The icon set here for "01" or "02" is overwritten below whenever the state is
				// "1" or "2", so it stays only for other states.
				holder.titleView.setTextColor(Color.RED);
				if (((MessageBean) items.get(position)).getLeixing().equals("01")) {
					holder.iconView
							.setImageResource(R.drawable.message_set_nor);
				} else if (((MessageBean) items.get(position)).getLeixing().equals(
						"02")) {
					holder.iconView
							.setImageResource(R.drawable.guangbo_nor);
				}
			} else {
				// The reset to black matters because a recycled row may still be red from an
				// earlier highlighted position.
				holder.titleView.setTextColor(Color.BLACK);
			}
			holder.titleView.setText(((MessageBean) items.get(position)).getTitle());
			// The info text is parsed as HTML, so its markup is rendered and its entities are
			// decoded.
			holder.infoView.setText(Html.fromHtml(((MessageBean) items.get(position)).getInfo()));
			holder.timeView.setText(((MessageBean) items.get(position)).getTime());
			// Type "01" uses the message_set images and "02" the guangbo images. State "1" picks
			// the press variant and "2" the nor variant, and any other combination leaves the icon
			// the row already shows.
			if (((MessageBean) items.get(position)).getLeixing().equals("01")
					&& ((MessageBean) items.get(position)).getState().equals("1")) {
				holder.iconView.setImageResource(R.drawable.message_set_press);
			} else if (((MessageBean) items.get(position)).getLeixing().equals(
					"01")
					&& ((MessageBean) items.get(position)).getState().equals("2")) {
				holder.iconView.setImageResource(R.drawable.message_set_nor);
			} else if (((MessageBean) items.get(position)).getLeixing().equals(
					"02")
					&& ((MessageBean) items.get(position)).getState().equals("1")) {
				holder.iconView.setImageResource(R.drawable.guangbo_press);
			} else if (((MessageBean) items.get(position)).getLeixing().equals(
					"02")
					&& ((MessageBean) items.get(position)).getState().equals("2")) {
				holder.iconView.setImageResource(R.drawable.guangbo_nor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
