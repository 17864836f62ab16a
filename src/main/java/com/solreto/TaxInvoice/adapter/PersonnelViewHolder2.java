/*
 * Caches the label, state, icon, menu and four button views of one exchange-unit row so
 * PersonnelAdapter2 can rebind a recycled row without new lookups.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 发票交换单位管理列表单元格
 */
final class PersonnelViewHolder2 {
    // 交换单位名称
    public TextView contentView;

    // 启用状态
    public TextView enableStateView;

    // 交换单位图标
    public TextView enableIconView;

    // 菜单
    public LinearLayout menuLayout;

    // 启用
    public Button enableButton;

    // 禁用
    public Button disableButton;

    // 编辑
    public Button updateButton;

    // 删除
    public Button deleteButton;
     final PersonnelAdapter2 adapter;

    private PersonnelViewHolder2(PersonnelAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; it only chains to the private constructor.
     */
    PersonnelViewHolder2(PersonnelAdapter2 adapter, byte unused) {
        this(adapter);
    }
}
