/*
 * Shows one label per seller record, choosing between two fixed texts from the record's tax
 * number. Rows are recycled through a holder kept in the view tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

import java.util.List;

public final class InvoiceTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;

	public InvoiceTypeAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}


	public final Object getItem(int position) {
		return this.items != null ? this.items.get(position) : null;
	}


	public final long getItemId(int position) {
		return position;
	}


	public final View getView(int position, View convertView,
			ViewGroup parent) {
		InvoiceTypeViewHolder holder;
		if (convertView == null) {
			holder = new InvoiceTypeViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder.textView = ((TextView) convertView.findViewById(R.id.txtContent));
			convertView.setTag(holder);
		} else {
			holder = (InvoiceTypeViewHolder) convertView.getTag();
		}

		// Each element must be a SellerInfo, or the cast throws ClassCastException.
		SellerInfo sellerInfo = (SellerInfo) this.items.get(position);

		// TextUtils.equals treats null safely, so a null tax number falls through to the second
		// label; only the exact string "51" yields "卷式".
		if(TextUtils.equals(sellerInfo.getTaxNo(),"51")){
			holder.textView.setText("卷式");
		}else{
			holder.textView.setText("平推");
		}
		return convertView;
	}
}
