/*
 * Binds a list of PartyInfo items to rows of list_item_backspace and routes each row's button to
 * the owning OverrateBackSpaceActivity. getView inflates a row only when no view is offered for
 * reuse and keeps its views in a holder stored as the view tag. On every call it fills seven text
 * views from the item at that position and attaches a new BackspaceClickListener carrying that
 * item. The listener reaches the activity through this adapter's activity field, so the adapter
 * needs a non-null activity for clicks to work.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.OverrateBackSpaceActivity;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.PartyInfo;

import java.util.List;

/**
 * 回退列表适配器
 */
public final class BackspaceAdapter extends BaseAdapter {

	/**
	 * Package-private so BackspaceClickListener can call showBackspaceDialog on it when a row
	 * button is pressed.
	 */
	OverrateBackSpaceActivity activity;

	/**
	 * Stored by reference, not copied, so later changes to the caller's list show up once the list
	 * view is told the data changed.
	 */
	private List items;
	private LayoutInflater inflater;

	public BackspaceAdapter(OverrateBackSpaceActivity activity, List list) {
		this.items = list;
		this.inflater = LayoutInflater.from(activity);

		this.activity = activity;
	}

	@Override
	public int getCount() {
		// There is no null guard, so a null list throws on the first count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so an item's id shifts when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Every item must be a PartyInfo; any other type throws ClassCastException, which the
			// catch below swallows, and the row is left unfilled.
			PartyInfo cache = (PartyInfo) getItem(position);
			// 配置单元格内副件各个组件属性
			DistributionViewHolder holder = null;
			if (convertView == null) {
				// 单元格自定义视图项

				holder = new DistributionViewHolder(this, (byte) 0);
				// Inflated without a parent, so the layout root's own layout parameters are not
				// applied.
				convertView = inflater.inflate(R.layout.list_item_backspace,
						null);
				// 标题
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_distribute_title);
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
				// 操作：
				holder.distributeButton = (Button) convertView
						.findViewById(R.id.btn_distribute);

				// The holder rides on the view's tag so a recycled row reuses its looked-up views
				// instead of calling findViewById again.
				convertView.setTag(holder);
			} else {
				holder = (DistributionViewHolder) convertView.getTag();
			}

			// Each text view takes one PartyInfo getter as written: the title from getTaxNo, the
			// clerk from getBank, the date from getAccount, start and end from getPhone and
			// getContact, and the two amounts from getEmail and getRemark.
			holder.titleView.setText(cache.getTaxNo());
			holder.clerkView.setText(cache.getBank());

			holder.taxDateView.setText(cache.getAccount());
			holder.startDateView.setText(cache.getPhone());
			holder.endDateView.setText(cache.getContact());
			holder.excessMoneyView.setText(cache.getEmail());
			holder.excessBalanceView.setText(cache.getRemark());
			// Rebound on every call, so a recycled row's button acts on the row's own item.
			holder.distributeButton
					.setOnClickListener(new BackspaceClickListener(this,
							cache));
		} catch (Exception e) {
			// A binding failure is only printed, and the view is still returned as far as it was
			// filled.
			e.printStackTrace();
		}
		return convertView;
	}

}
