/*
 * Binds ProductInfo items to number-fallback rows for a NumberFallbackActivity, showing a type
 * name from the unit field, a code, a range and a last-use note. Each row's button gets a
 * NumberFallbackClickListener holding its position. On click the listener reads the item at that
 * position and opens the activity's fallback dialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.NumberFallbackActivity;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

import java.util.List;

public final class NumberFallbackAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	/**
	 * Package-private so that NumberFallbackClickListener can call showFallbackDialog.
	 */
	NumberFallbackActivity activity;
	
	public NumberFallbackAdapter(NumberFallbackActivity activity,List items) {
		this.items = items;
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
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

	public final View getView(int position, View view, ViewGroup parent) {
		try {
			NumberFallbackHolder holder = null;
			// If an element is not a ProductInfo this cast fails, and the catch below prints the
			// trace and returns the incoming view unbound.
			ProductInfo item = (ProductInfo) getItem(position);

			if (view == null) {
				holder = new NumberFallbackHolder(this);

				view = inflater.inflate(
						R.layout.number_fallback_list_item_layout, null);
				holder.titleView = (TextView) view
						.findViewById(R.id.tv_number_fallback_list_item_title);
				holder.invoiceCodeView = (TextView) view
						.findViewById(R.id.tv_number_fallback_list_item_invoic_code);
				holder.invoiceRangeView = (TextView) view
						.findViewById(R.id.tv_number_fallback_list_item_invoice_startend);
				holder.lastUseView = (TextView) view
						.findViewById(R.id.tv_number_fallback_list_item_last_use);
				holder.allocationButton = (Button) view
						.findViewById(R.id.btn_number_fallback_list_item_allocation);
				
				view.setTag(holder);

			} else {
				holder = (NumberFallbackHolder) view.getTag();
			}
			// 复用的行也要绑定当前位置
			holder.allocationButton.setOnClickListener(new NumberFallbackClickListener(this,position));
			holder.titleView.setText(TaxInvoiceUtil.getInvoiceTypeName(item.getUnit()));
			holder.invoiceCodeView.setText(item.getSpec());
			// The range joins the tax-rate and tax fields with a tilde, so "100" and "199" show
			// "100~199". A null field appears as the text "null".
			holder.invoiceRangeView.setText(item.getTaxRate() + "~"
					+ item.getTax());
			holder.lastUseView.setText(item.getRemark());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
