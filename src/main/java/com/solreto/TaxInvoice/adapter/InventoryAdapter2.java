/*
 * Binds a list of InvoiceLine records to ListView rows and reuses inflated rows through a holder
 * kept in each row's tag. Each row shows the line's invoice code, plus an icon and status button
 * styled by whether its unit equals "1". Its four buttons get listeners that receive this adapter
 * and the row's item. A position set from outside decides which row's menu panel may show; every
 * other row keeps it hidden.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.InventoryActivity;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceLine;

import java.util.List;

/**
 * UI页面，ListView列表适配器
 */
public final class InventoryAdapter2 extends BaseAdapter {
	
	/** 布局转换器 */
	private LayoutInflater inflater;
	/** 列表数据 */
	private List items;
	/** 选中项 */
	private int selectedPosition = -1;
	/** 按钮默认文字颜色 */
	private ColorStateList defaultTextColors;
	
	/**
	 * Package-private so the listeners built below can reach the activity; ItemActionListener
	 * calls its saveGoods through this field.
	 */
	InventoryActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity InventoryActivity
	 * @param items List
	 */
	public InventoryAdapter2(InventoryActivity activity, List items) 
	{
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	/**
	 * 设置选中的项
	 * 
	 * @param position 所选中项的下角标
	 */
	public final void setSelectedPosition(int position) 
	{
		// Positions start at 0, so the initial -1 matches no row; a new value only takes effect
		// when getView next binds each row.
		selectedPosition = position;
	}
	
	@Override
	public final int getCount() 
	{
		// A null list counts as empty, so the ListView requests no rows and getItem's null branch
		// is not reached through it.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) 
	{
		if (items != null) 
		{
			return items.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{		
		ItemViewHolder holder = null;
		if (convertView == null) 
		{
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.inventory_listview_item,null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.primaryButton = (Button) convertView.findViewById(R.id.btn_state);
			if (defaultTextColors == null) 
			{
				// Taken once from the first freshly inflated button, before any recoloring, so
				// enabled rows can restore the layout's own colors on recycled buttons that were
				// turned gray.
				defaultTextColors = holder.primaryButton.getTextColors();
			}
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.linear_manger);
			holder.editButton = (Button) convertView.findViewById(R.id.btn_start_using);
			holder.removeButton = (Button) convertView.findViewById(R.id.btn_block_up);
			holder.toggleButton = (Button) convertView.findViewById(R.id.btn_modification);
			holder.printButton = (Button) convertView.findViewById(R.id.btn_delete);
			// Keeping the holder in the tag lets recycled rows skip these findViewById lookups.
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ItemViewHolder) convertView.getTag();
		}
		// 设置值
		holder.titleText.setText(((InvoiceLine) items.get(position)).getInvoiceCode());
		// 根据销售商品状态进行判断
		if (((InvoiceLine)items.get(position)).getUnit().equals("1")) 
		{
			// A unit of exactly "1" gets the normal icon, enabled background, original text colors
			// and enable label; any other unit gets the gray set below.
			holder.icon.setImageResource(R.drawable.icon_inventory_icon);
			holder.primaryButton.setBackgroundResource(R.drawable.icon_personnel_manager_enable_state);
			holder.primaryButton.setTextColor(defaultTextColors);
			holder.primaryButton.setText(activity.getString(R.string.personnel_manager_enable));
		} 
		else 
		{
			holder.icon.setImageResource(R.drawable.icon_inventory_icon_gray);
			holder.primaryButton.setBackgroundResource(R.drawable.icon_personnel_manager_disable_state);
			holder.primaryButton.setTextColor(Color.GRAY);
			holder.primaryButton.setText(activity.getString(R.string.personnel_manager_disable));
		}
		
		// 向行点击上添加监听事件
		InvoiceLine item = (InvoiceLine)items.get(position);
		// New listeners on every bind make a recycled row act on the item it now shows, not the
		// one it held before.
		holder.printButton.setOnClickListener(new ItemActionListener(this, item));
		holder.removeButton.setOnClickListener(new EnableClickListener(this, item));
		holder.editButton.setOnClickListener(new DisableClickListener(this, item));
		holder.toggleButton.setOnClickListener(new OperateClickListener(this, item));
		
		
		/*
		 * 对menuLayout进行显示、隐藏操作：选中项的菜单在显示与隐藏间切换，其他项隐藏。
		 */
		if (selectedPosition == position) 
		{
			// For the selected row the menu flips from the reused view's current state, so binding
			// that row twice shows and then hides it.
			if (holder.menuLayout.getVisibility() == View.GONE) 
			{
				// 显示列表菜单
				holder.menuLayout.setVisibility(View.VISIBLE);
			} 
			else 
			{
				// 隐藏列表菜单
				holder.menuLayout.setVisibility(View.GONE);
			}
		} 
		else 
		{
			// 不是选中项，隐藏列表菜单
			holder.menuLayout.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
}
