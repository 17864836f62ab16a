/*
 * Shows offline invoice records, one OffLineBean per row, with payer name, invoice number, amount,
 * issue time and upload time. getView inflates list_item_offline once per row view, keeps its five
 * TextViews in an OfflineViewHolder tag, and on each bind colors all five texts by the record's
 * success status before setting them. Exceptions are printed and swallowed at each stage, so a
 * failing row is still returned rather than stopping the list.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.OffLineBean;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.List;

/**
 * 离线发票列表适配器
 * 
 *
 */
public final class OfflineInvoiceListAdapter extends BaseAdapter {
    /**
     * Kept by reference; getCount and getItem use it with no null check, so a null list throws as
     * soon as the list asks for its size.
     */
    private List invoices;
    private Context context;

    public OfflineInvoiceListAdapter(Context context,List invoices) {
        this.invoices = invoices;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.invoices.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.invoices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        OfflineViewHolder holder = null;

        try {
        if (convertView != null) {
            holder = (OfflineViewHolder) convertView.getTag();
        } else {
            holder = new OfflineViewHolder();
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_offline, null);

        	try {
            holder.payerName = ((TextView) convertView.findViewById(R.id.tv_fkfmc));
            holder.invoiceNumber = ((TextView) convertView.findViewById(R.id.tv_fphm));
            holder.amount = ((TextView) convertView.findViewById(R.id.tv_fpje));
            holder.issueTime = ((TextView) convertView.findViewById(R.id.tv_kpTime));
            holder.uploadTime = ((TextView) convertView.findViewById(R.id.tv_uploadTime));
            // The tag is set only after all five views are found, so a row returned early carries
            // no holder.
            convertView.setTag(holder);

        } catch (Exception e) {
            // If a view lookup or cast fails, the bare inflated row is returned with no text set.
            e.printStackTrace();
            return convertView;
		}
        }
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
        try {
		// Status "0", "1" and "2" paint all five texts yellow, green and red; any other value sets
		// no color, so a recycled row keeps the color of its last record. A null status throws
		// here and the catch below leaves the row's texts as they were.
		if(((OffLineBean) this.invoices.get(position)).getIsSuccess().equals("0")){			
			holder.payerName.setTextColor(Color.YELLOW);
	        holder.invoiceNumber.setTextColor(Color.YELLOW);
	        holder.amount.setTextColor(Color.YELLOW);
	        holder.issueTime.setTextColor(Color.YELLOW);
	        holder.uploadTime.setTextColor(Color.YELLOW);
		}else if(((OffLineBean) this.invoices.get(position)).getIsSuccess().equals("1")){			
			holder.payerName.setTextColor(Color.GREEN);
	        holder.invoiceNumber.setTextColor(Color.GREEN);
	        holder.amount.setTextColor(Color.GREEN);
	        holder.issueTime.setTextColor(Color.GREEN);
	        holder.uploadTime.setTextColor(Color.GREEN);
		}else if(((OffLineBean) this.invoices.get(position)).getIsSuccess().equals("2")){			
			holder.payerName.setTextColor(Color.RED);
	        holder.invoiceNumber.setTextColor(Color.RED);
	        holder.amount.setTextColor(Color.RED);
	        holder.issueTime.setTextColor(Color.RED);
	        holder.uploadTime.setTextColor(Color.RED);
		}
        	
        holder.payerName.setText(((OffLineBean) this.invoices.get(position)).getFkfmc());
        holder.invoiceNumber.setText(((OffLineBean) this.invoices.get(position)).getFphm());
        holder.amount.setText(((OffLineBean) this.invoices.get(position)).getKpje());
        holder.issueTime.setText(((OffLineBean) this.invoices.get(position)).getKpTime());
        holder.uploadTime.setText(((OffLineBean) this.invoices.get(position)).getUploadTime());
        } catch(Exception e){
			e.printStackTrace();
		}
        // The row is returned even after a caught failure during binding.
        return convertView;
    }

}
