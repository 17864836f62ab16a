/*
 * Shows each taxpayer record's company name as a single line of text. The row's TextView itself is
 * stored as the view tag instead of a holder object. Failures in either binding step are printed
 * rather than thrown.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.TaxpayerInfo;

import java.util.List;

public final class SimpleTextAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;

    public SimpleTextAdapter(Context context, List items) {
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
			    // getView reads this tag back as a TextView, so no other object may be set as the
			    // tag of these rows.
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
        
        // If the cast or lookup fails, a recycled row keeps the text it last showed.
        try {
			String licenseName = ((TaxpayerInfo)getItem(position)).getCompanyName();
			textView.setText(licenseName);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return view2;
    }

	@Override
	public int getCount() {
		// The list must be non-null, because a null list throws here instead of counting as empty.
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
