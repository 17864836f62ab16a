/*
 * Binds PartyInfo items to rows of list_item_distributed. getView inflates a row only when none is
 * offered for reuse and caches its seven text views in a DistributedViewHolder stored as the view
 * tag. On every call it refills them from the item at that position. The rows carry no button or
 * listener, so this list only displays data.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.PartyInfo;

import java.util.List;

/**
 * 已分配列表适配器
 */
public final class DistributedAdapter extends BaseAdapter {

	/**
	 * Kept by reference; the adapter reads the caller's list directly.
	 */
	private List items;
	private LayoutInflater inflater;

	public DistributedAdapter(Context context, List list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// There is no null guard, so a null list throws here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Items must be PartyInfo; any other type throws ClassCastException, which is caught
			// below, and the row is left unfilled.
			PartyInfo cache = (PartyInfo) getItem(position);
			// 配置单元格内副件各个组件属性
			DistributedViewHolder holder = null;
			if (convertView == null) {
				// 单元格自定义视图项

				holder = new DistributedViewHolder(this, (byte) 0);
				convertView = inflater.inflate(R.layout.list_item_distributed,
						null);
				// 标题
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_distributed_title);
				// 日期
				holder.taxDateView = (TextView) convertView
						.findViewById(R.id.tv_tax_date);
				// 开票员
				holder.clerkView = (TextView) convertView
						.findViewById(R.id.tv_invoice_clerk);
				// 起始日
				holder.startDateView = (TextView) convertView
						.findViewById(R.id.tv_start_date);
				// 结束日
				holder.endDateView = (TextView) convertView
						.findViewById(R.id.tv_end_date);
				// 已超金额
				holder.excessMoneyView = (TextView) convertView
						.findViewById(R.id.tv_excess_money);
				// 待回退金额
				holder.excessBalanceView = (TextView) convertView
						.findViewById(R.id.tv_excess_balance);

				// Storing the holder in the tag lets later calls skip the view lookups.
				convertView.setTag(holder);
			} else {
				holder = (DistributedViewHolder) convertView.getTag();
			}

			// All seven texts are rewritten on every call so a recycled row keeps no values from
			// its previous position.
			holder.titleView.setText(cache.getTaxNo());
			holder.clerkView.setText(cache.getBank());

			holder.taxDateView.setText(cache.getAccount());
			holder.startDateView.setText(cache.getPhone());
			holder.endDateView.setText(cache.getContact());
			holder.excessMoneyView.setText(cache.getEmail());
			holder.excessBalanceView.setText(cache.getRemark());
		} catch (Exception e) {
			// Errors are only printed, and the possibly half-filled row is still returned.
			e.printStackTrace();
		}
		return convertView;
	}
}
