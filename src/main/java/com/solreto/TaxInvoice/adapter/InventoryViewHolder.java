/*
 * Caches the name, amount and delete-icon views of one inventory row for InventoryAdapter to reuse
 * through the view tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class InventoryViewHolder {
	//物品及服务名称
	TextView nameView;
	//物品及服务价格
	TextView moneyView;
	ImageView deleteView;
     final InventoryAdapter adapter;

    InventoryViewHolder(InventoryAdapter adapter) {
        this.adapter = adapter;
    }


}
