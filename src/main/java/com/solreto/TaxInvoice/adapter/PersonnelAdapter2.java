/*
 * Lists InvoiceSummary exchange units for ExchangeUnitsActivity; each row shows an enabled or
 * disabled state, a name(number) label and a hidden action menu. After setSelectedPosition, the
 * next getView for that position toggles that row's menu and hides the menus of all other rows. A
 * second bind of the same row closes its menu again. One shared PersonnelClickListener2 handles
 * the enable, disable, edit and delete buttons of every row and calls back into the activity.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.ExchangeUnitsActivity;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceSummary;

import java.util.List;

/**
 * 发票交换单位管理列表
 */
public final class PersonnelAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;

    private List items;

    /**
     * -1 matches no position, so every menu starts hidden.
     */
    private int selectedPosition = -1;

    /**
     * Shared by all rows; it holds only the last item given to setPersonnel.
     */
    private PersonnelClickListener2 clickListener;

    /**
     * The state label's default text colors, captured from the first inflated row. They are put
     * back on enabled rows because disabled rows set the text gray and views are recycled.
     */
    private ColorStateList enableStateTextColors;

    /**
     * Package-private so PersonnelClickListener2 and PersonnelDeleteListener can reach the
     * activity.
     */
    ExchangeUnitsActivity activity;

    public PersonnelAdapter2(ExchangeUnitsActivity activity, List list) {
        this.inflater = LayoutInflater.from(activity);
        this.items = list;
        this.clickListener = new PersonnelClickListener2(this, (byte) 0);
        this.activity = activity;
    }

    /**
     * Does not refresh the list itself; it only affects the next getView for that position.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // There is no null guard; a null list throws here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            PersonnelViewHolder2 holder = null;
            if (convertView == null) {

                holder = new PersonnelViewHolder2(this, (byte) 0);
                convertView = inflater.inflate(R.layout.maintenance_personnel_list_item, null);

                // 状态图标
                holder.enableIconView = (TextView) convertView
                        .findViewById(R.id.icon_personnel_manager_enable);
                // 名称和编号
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_personnel_manager_content);

                // 启用状态
                holder.enableStateView = (TextView) convertView
                        .findViewById(R.id.icon_personnel_manager_enable_state);
                // Read once, before any row changes its color, so it holds the layout's own
                // colors.
                if (enableStateTextColors == null) {
                    enableStateTextColors = holder.enableStateView.getTextColors();
                }
                // 菜单
                holder.menuLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_personnel_manager_menu);
                // 启用：可对禁用的交换单位操作
                holder.enableButton = (Button) convertView
                        .findViewById(R.id.btn_personnel_manager_enable);
                // 禁用：可对启用的交换单位操作
                holder.disableButton = (Button) convertView
                        .findViewById(R.id.btn_personnel_manager_disable);
                // 编辑：修改已存在的交换单位信息
                holder.updateButton = (Button) convertView
                        .findViewById(R.id.btn_personnel_manager_update);
                // 删除：删除已存在的交换单位
                holder.deleteButton = (Button) convertView
                        .findViewById(R.id.btn_personnel_manager_detele);

                // The shared listener records the item at the position whose row is being
                // inflated; binding a reused row leaves it unchanged.
                InvoiceSummary cache = (InvoiceSummary) this.getItem(position);
                clickListener.setPersonnel(cache);

                // All four buttons share one listener, which tells them apart by view id.
                holder.enableButton.setOnClickListener(clickListener);
                holder.disableButton.setOnClickListener(clickListener);
                holder.updateButton.setOnClickListener(clickListener);
                holder.deleteButton.setOnClickListener(clickListener);

                // The tag holds the holder, so reused rows skip the view lookups and listener
                // setup.
                convertView.setTag(holder);
            } else {
                holder = (PersonnelViewHolder2) convertView.getTag();
            }

            InvoiceSummary cache = (InvoiceSummary) this.getItem(position);
            // Only the exact string "1" counts as enabled; anything else gets the disabled look. A
            // null value throws, and the catch below handles it.
            if (cache.getBank().equals("1")) {
                // 启用状态图标
                holder.enableIconView.setBackgroundResource(R.drawable.exchange_unit_enable);
                // 启用状态背景
                holder.enableStateView.setBackgroundResource(R.drawable.icon_personnel_manager_enable_state);
                // Restores the default colors that a recycled row may have lost to gray.
                if (enableStateTextColors != null) {
                    holder.enableStateView.setTextColor(enableStateTextColors);
                }
                // 启用状态文字
                holder.enableStateView.setText(activity.getString(R.string.personnel_manager_enable));
            } else {
                // 禁用状态图标
                holder.enableIconView.setBackgroundResource(R.drawable.exchange_unit_disable);
                // 禁用状态背景
                holder.enableStateView.setBackgroundResource(R.drawable.icon_personnel_manager_disable_state);
                // 禁用状态文字颜色：灰色
                holder.enableStateView.setTextColor(Color.GRAY);
                // 禁用状态文字
                holder.enableStateView.setText(activity.getString(R.string.personnel_manager_disable));
            }

            // 显示名称(编号)
            holder.contentView.setText(cache.getTaxNo() + "(" + cache.getAccount() + ")");

            // 点击任何一项显示可操作的菜单,再次点击则菜单消失
            if (selectedPosition == position) {
                // The toggle reads the reused view's current visibility. Example: with
                // selectedPosition 2 and row 2 hidden, the menu is shown, and the next bind of row
                // 2 hides it again.
                if (holder.menuLayout.getVisibility() == View.GONE) {
                    holder.menuLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.menuLayout.setVisibility(View.GONE);
                }
            } else {
                // 点击与当前显示菜单不匹配的项会隐藏菜单
                holder.menuLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors are only printed, and the row is returned as far as it was updated.
            e.printStackTrace();
        }
        return convertView;
    }
}
