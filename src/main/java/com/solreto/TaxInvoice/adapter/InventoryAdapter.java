/*
 * Lists the InvoiceItemRecord lines of AddInventoryActivity, showing each line's goods name and
 * amount beside a delete icon. A tap on the icon goes through an InventoryDeleteListener, which
 * calls the activity's removeItem with the row's position.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.AddInventoryActivity;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceItemRecord;

import java.util.List;

public final class InventoryAdapter extends BaseAdapter {

	/**
	 * Package-private so InventoryDeleteListener can call removeItem on it.
	 */
	AddInventoryActivity activity;

	private LayoutInflater inflater;
	// 物品及服务列表
	private List items;

	public InventoryAdapter(AddInventoryActivity activity, List list) {
		super();
		this.inflater = LayoutInflater.from(activity);
		this.items = list;

		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position) {
		// A null list gives a null item instead of throwing.
		if (null != items) {
			return items.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InventoryViewHolder holder = null;
		if (convertView == null) {
			holder = new InventoryViewHolder(this);
			convertView = inflater.inflate(R.layout.itemtabhostlistview, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.moneyView = (TextView) convertView.findViewById(R.id.item_money);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.item_delete);

			convertView.setTag(holder);
		} else {
			holder = (InventoryViewHolder) convertView.getTag();
		}
		
			// Items must be InvoiceItemRecord, and there is no try block here, so a cast or lookup
			// failure propagates to the caller.
			holder.nameView.setText(((InvoiceItemRecord)items.get(position)).getGoodsName());
			holder.moneyView.setText(((InvoiceItemRecord)items.get(position)).getAmount());
			// A new listener is attached on every bind so a recycled row deletes its current
			// position, not the one it first showed.
			holder.deleteView.setOnClickListener(new InventoryDeleteListener(this, position));

		return convertView;
	}

}
