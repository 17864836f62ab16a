/*
 * Lists invoices with their number, date, amount and a coloured state label, and can cap how many
 * rows are shown. getCount decides how many rows exist. getView fills a recycled row through a
 * cached holder and picks the label from the invoice state and the sign of its amount.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.InvoiceInfo;
import com.solreto.cqgs.TaxInvoice.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class InvoiceInfoAdapter extends BaseAdapter {
	
    public Context context;
    public LayoutInflater inflater;
    /**
     * When true, getCount reports at most 50 rows even if the list is longer.
     */
    public boolean limited;
    public List invoices;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public InvoiceInfoAdapter(Context context, List invoices, boolean limited) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.invoices = invoices;
        this.limited = limited;
    }

    /**
     * Example: 120 invoices give 50 when limited and 120 otherwise, 30 invoices give 30 either
     * way, and a null list gives 0.
     */
    public final int getCount() {
        int size = 0;
        if (this.limited) {
            if (this.invoices != null && this.invoices.size() > 50) {
                size = 50;
            } else {
                if (this.invoices != null) {
                    size = this.invoices.size();
                }
            }
        } else if (this.invoices != null) {
            size = this.invoices.size();
        }
        return size;
    }

    public final Object getItem(int position) {
        Object object = null;
        if (this.invoices != null) {
            object = this.invoices.get(position);
        }
        return object;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        InvoiceInfoViewHolder holder;
        if (convertView == null) {
            holder = new InvoiceInfoViewHolder(this);
            // Inflated with no parent, so the layout parameters on the XML root are ignored.
            convertView = this.inflater.inflate(R.layout.invoice_info_listitem, null);
            holder.numberText = ((TextView) convertView.findViewById(R.id.invoice_number));
            holder.timeText = ((TextView) convertView.findViewById(R.id.time));
            holder.moneyText = ((TextView) convertView.findViewById(R.id.invoice_money));
            holder.stateText = ((TextView) convertView.findViewById(R.id.state));
            convertView.setTag(holder);
        } else {
            holder = (InvoiceInfoViewHolder) convertView.getTag();
        }
        holder.numberText.setText(((InvoiceInfo) this.invoices.get(position)).getTk_haoma());
        // Keeps the first ten characters of the time string, the length of a yyyy-MM-dd date; a
        // shorter or null string throws.
        holder.timeText.setText(((InvoiceInfo) this.invoices.get(position)).getTk_time().substring(0, 10));
        // The amount is shown as stored, with only the yuan sign prefixed and no number
        // formatting.
        holder.moneyText.setText("￥" + ((InvoiceInfo) this.invoices.get(position)).getTk_total_money());
        // State "1" is split by the sign of the amount: positive is 正常, negative is 冲红. The amount
        // must parse as a double or NumberFormatException is thrown. State "1" with amount 0, or
        // any state not listed, shows an empty label.
        if ("1".equals(((InvoiceInfo) this.invoices.get(position)).getTk_state()) &&  Double.parseDouble(((InvoiceInfo) this.invoices.get(position)).getTk_total_money())> 0) {
        	holder.stateText.setText("正常");
            holder.stateText.setTextColor(0xFF60B16B);
		} else if ("2".equals(((InvoiceInfo) this.invoices.get(position)).getTk_state())) {
			holder.stateText.setText("作废");
			holder.stateText.setTextColor(0xFFC4C5C8);
		}else if ("1".equals(((InvoiceInfo) this.invoices.get(position)).getTk_state())&&Double.parseDouble(((InvoiceInfo) this.invoices.get(position)).getTk_total_money()) < 0) {
			holder.stateText.setText("冲红");
			holder.stateText.setTextColor(0xFFD9C142);
		}else if ("3".equals(((InvoiceInfo) this.invoices.get(position)).getTk_state())) {
			holder.stateText.setText("空白作废");
			holder.stateText.setTextColor(0xFFC4C5C8);
		} else {
			// Only the text is reset here, so the label keeps whatever colour the recycled view
			// last had.
			holder.stateText.setText("");
		}
        return convertView;
    }
}
