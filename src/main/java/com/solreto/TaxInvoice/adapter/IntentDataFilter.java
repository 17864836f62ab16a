/*
 * Filters IntentDataAdapter's entries by a case-sensitive substring match on each entry's extra
 * string. Android's Filter runs performFiltering on a worker thread and publishResults on the UI
 * thread, where the result list replaces the adapter's items. Every search runs over the snapshot
 * in the adapter's filteredList, so narrowing and then widening the text brings entries back.
 */
package com.solreto.TaxInvoice.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.solreto.TaxInvoice.model.IntentDataInfo;

import java.util.ArrayList;
import java.util.List;

public final class IntentDataFilter extends Filter {
     final IntentDataAdapter adapter;

    public IntentDataFilter(IntentDataAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The result list becomes the adapter's items, so getCount and getView see only matches.
        this.adapter.items = (List) results.values;
        // An empty result invalidates the data set instead of reporting a change.
        if (results.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // The snapshot is taken from items on the first call only, so later changes to the
        // adapter's original list are not seen here.
        if (this.adapter.filteredList == null) {
            this.adapter.filteredList = new ArrayList(this.adapter.items);
        }
        // No text returns the snapshot list itself, not a copy.
        if (constraint == null || constraint.length() == 0) {
            List list = this.adapter.filteredList;
            results.values = list;
            results.count = list.size();
        } else {
            ArrayList filterList = this.adapter.filteredList;
            int listSize = filterList.size();
            ArrayList resultList = new ArrayList(listSize);
            // Example: with the text "ab", entries "xabc" and "ab" match, while "AB", empty
            // strings and null entries are skipped.
            for (int i = 0; i < listSize; i++) {
                IntentDataInfo tmpDataInfo = null;
                tmpDataInfo = (IntentDataInfo) filterList.get(i);
                // When the adapter's filter is disabled, every entry, null ones included, is kept
                // whatever the text.
                if (!this.adapter.isFilterEnabled()) {
                    resultList.add(tmpDataInfo);
                } else if (tmpDataInfo != null
                        && !TextUtils.isEmpty(tmpDataInfo.getExtraString())
                        && tmpDataInfo.getExtraString().contains(constraint)) {
                    resultList.add(tmpDataInfo);
                }
            }
            results.values = resultList;
            results.count = resultList.size();
        }

        return results;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Null or any other type gives an empty string.
        if (resultValue != null && resultValue instanceof IntentDataInfo) {
            return ((IntentDataInfo) resultValue).getExtraString();
        } else {
            return "";
        }
    }
}
