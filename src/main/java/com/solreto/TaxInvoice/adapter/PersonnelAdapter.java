/*
 * Lists taxpayer records for a personnel screen. Each row shows an enabled or disabled look, the
 * company name, the code, and a menu of enable, disable and update buttons. The activity marks a
 * row through setSelectedPosition and redraws the list; getView then toggles that row's menu and
 * hides the menu on every other row. All buttons in every row share one PersonnelClickListener,
 * which calls back into the activity.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.MaintenancePersonnelActivity;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.TaxpayerInfo;

import java.util.List;

public final class PersonnelAdapter  extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	/**
	 * One instance is shared by all rows, and it receives only the clicked button, so no row
	 * position reaches the activity through it.
	 */
	private PersonnelClickListener clickListener;
	MaintenancePersonnelActivity activity;

	/**
	 * -1 matches no row, so every menu starts hidden.
	 */
	private int selectedPosition = -1;// 选中的位置

	public PersonnelAdapter(MaintenancePersonnelActivity activity,List items) {
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		clickListener = new PersonnelClickListener(this);
		this.activity = activity;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public final int getCount() {
		// The list must be non-null; unlike most adapters in this package, this one does not treat
		// a null list as empty.
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup paren) {
		View view2 = convertView;
		final PersonnelViewHolder holder;
		try {
			if (convertView != null) {
				holder = (PersonnelViewHolder)convertView.getTag();
			} else {
				holder = new PersonnelViewHolder(this);
				convertView = this.inflater.inflate(R.layout.maintenance_personnel_list_item_layout, null);
				holder.enableIcon=(TextView) convertView.findViewById(R.id.icon_personnel_manager_enable);
				holder.contentText=(TextView) convertView.findViewById(R.id.tv_personnel_manager_content);
				holder.stateIcon=(TextView) convertView.findViewById(R.id.icon_personnel_manager_enable_state);
				holder.numberText=(TextView) convertView.findViewById(R.id.tv_personnel_manager_number);
				holder.menuLayout=(LinearLayout) convertView.findViewById(R.id.ll_personnel_manager_menu);
				holder.enableButton=(Button) convertView.findViewById(R.id.btn_personnel_manager_enable);
				holder.disableButton=(Button) convertView.findViewById(R.id.btn_personnel_manager_disable);
				holder.updateButton=(Button) convertView.findViewById(R.id.btn_personnel_manager_update);
				holder.enableButton.setOnClickListener(clickListener);
				holder.disableButton.setOnClickListener(clickListener);
				holder.updateButton.setOnClickListener(clickListener);
				convertView.setTag(holder);
				view2 = convertView;
			}
		} catch (Resources.NotFoundException e) {
			view2 = convertView;
			e.printStackTrace();
			return view2;
		}

		try {
			TaxpayerInfo info = (TaxpayerInfo) getItem(position);
			// Only the exact flag "1" counts as enabled and any other value shows the disabled
			// look; a null flag throws NullPointerException, which the NotFoundException catch
			// does not handle.
			if (info.getFlag().equals("1")) {
				holder.enableIcon.setBackgroundResource(R.drawable.icon_personnel_manager_enable);
				holder.stateIcon.setBackgroundResource(R.drawable.icon_personnel_manager_enable_state);
				holder.stateIcon.setText(activity.getString(R.string.personnel_manager_enable));
				holder.stateIcon.setTextColor(activity.getResources().getColor(R.color.earthy));
			} else {
				holder.enableIcon.setBackgroundResource(R.drawable.icon_personnel_manager_disable);
				holder.stateIcon.setBackgroundResource(R.drawable.icon_personnel_manager_disable_state);
				holder.stateIcon.setTextColor(Color.GRAY);
				holder.stateIcon.setText(activity.getString(R.string.personnel_manager_disable));
			}
			holder.contentText.setText(info.getCompanyName());
			holder.numberText.setText(info.getCode());

			// This toggles rather than sets. If row 2 is selected and its menu is hidden, one
			// redraw shows the menu and the next redraw hides it. Because holders are recycled,
			// the starting visibility is whatever the reused view last had.
			if (selectedPosition == position) {
				if (holder.menuLayout.getVisibility() == View.GONE) {
					holder.menuLayout.setVisibility(View.VISIBLE);
				} else {
					holder.menuLayout.setVisibility(View.GONE);
				}
			} else {
				holder.menuLayout.setVisibility(View.GONE);
			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			return view2;
		}
		return view2;
	}


}
