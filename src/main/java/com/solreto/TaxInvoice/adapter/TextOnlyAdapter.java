/*
 * Shows each element of a string list as a line of text, first passing it through
 * TaxInvoiceUtil.getInvoiceTypeName. Rows are recycled with the TextView stored directly as the
 * view tag. Failures in inflation or binding are printed rather than thrown.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.List;

public final class TextOnlyAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;

    public TextOnlyAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public final View getView(int position, View convertView, ViewGroup context) {
        View view2 = null;
        TextView textView;
        try {
			if (convertView == null) {
			    convertView = this.inflater.inflate(R.layout.list_item_only_text, null);
			    textView = (TextView) convertView.findViewById(R.id.txtContent);
			    convertView.setTag(textView);
			    view2 = convertView;
			} else {
			    textView = (TextView) convertView.getTag();
			    view2 = convertView;
			}
		} catch (Exception e) {
			view2 = convertView;
			e.printStackTrace();
			return view2;
		}
        
        try {
			// Elements must be Strings; any other type throws ClassCastException, which is caught
			// and leaves a recycled row showing its previous text.
			String licenseName = TaxInvoiceUtil.getInvoiceTypeName( ((String)getItem(position)));
			textView.setText(licenseName);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return view2;
    }

	@Override
	public int getCount() {
		// A null list throws here rather than counting as empty.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
