/*
 * Shows the printer names from a string array resource as a radio-style list, restores the
 * previously chosen printer from user preferences and saves a printer name back whenever an item
 * is marked. onCreate builds one item per array entry, all starting unchecked, attaches the
 * adapter and then calls restoreSelection. restoreSelection finds the saved name and re-checks its
 * index. setPrinterChecked swaps the item's drawable, shows a toast for two of the named printers,
 * writes the name to the "printer" preference and refreshes the list. Item clicks and both title
 * buttons are handled by separate listener classes that are given this activity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打印机
 */
public class ChoosePrinterActivity extends BaseActivity {

	private Button backButton, confirmButton;
	private TextView titleView;
	private ListView listView;
	/**
	 * Holds PrinterItem objects in array order, so an index here is the same index used by
	 * selectedIndex and setPrinterChecked.
	 */
	List printers;
	private PrinterListAdapter adapter;
	/** 当前选择位置 */
	int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_choose_printer);
			listView = (ListView) findViewById(R.id.lv_printer);
			backButton = (Button) findViewById(R.id.btn_title_left);
			confirmButton = (Button) findViewById(R.id.btn_title_right);
			titleView = (TextView) findViewById(R.id.tv_common_titlebar_title);

			titleView.setText(getString(R.string.title_wldw));

			listView.setOnItemClickListener(new PrinterItemClickListener(this));
			backButton.setOnClickListener(new PrinterCloseClickListener(this));
			confirmButton.setOnClickListener(new PrinterMessageClickListener(
					this));
			printers = new ArrayList();
			String[] printer_array = getResources().getStringArray(
					R.array.array_printer);
			for (int i = 0; i < printer_array.length; i++) {
				PrinterItem item = new PrinterItem(ChoosePrinterActivity.this);
				item.drawableRes = R.drawable.rdo_uncheck;
				item.name = printer_array[i];
				printers.add(item);

			}

			// The adapter must exist before restoreSelection runs, because setPrinterChecked calls
			// notifyDataSetChanged on this.adapter.
			adapter = new PrinterListAdapter(this);
			listView.setAdapter(adapter);

			restoreSelection();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void restoreSelection() {
		try {
			SharedPreferences sp = this.getUserPrefs();
			String selectedPrinter = sp.getString("printer", "");
			// A missing or empty saved name leaves every item unchecked and selectedIndex at 0.
			if (TextUtils.isEmpty(selectedPrinter))
				return;
			// The -1 sentinel means no entry matched the saved name; in that case nothing is
			// checked and selectedIndex keeps its value.
			int index = -1;
			for (int i = 0; i < printers.size(); i++) {
				if (((PrinterItem) printers.get(i)).name
						.equals(selectedPrinter)) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				// Restoring goes through the same path as a user choice, so it also shows the
				// toast and writes the same name back to preferences.
				setPrinterChecked(index, true);
				this.selectedIndex = index;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setPrinterChecked(int index, boolean isChecked) {
		try {
			PrinterListAdapter adapter = this.adapter;
			if (isChecked) {
				((PrinterItem) printers.get(index)).drawableRes = R.drawable.rdo_checked;
				if (((PrinterItem) printers.get(index)).name
						.equals(getString(R.string.printer_ym)))
					showToast("您选择了“映美”打印机", Toast.LENGTH_LONG);
				else if (((PrinterItem) printers.get(index)).name
						.equals(getString(R.string.printer_yk)))
					showToast("您选择了“研科”打印机", Toast.LENGTH_LONG);
				else if (((PrinterItem) printers.get(index)).name
						.equals(getString(R.string.printer_qt))) {
				}
			} else {
				((PrinterItem) printers.get(index)).drawableRes = R.drawable.rdo_uncheck;
			}
			// This runs for unchecking as well as checking, so unmarking an item still stores that
			// item's name under "printer".
			String name = ((PrinterItem) printers.get(index)).name;
			try {
				SharedPreferences.Editor sp = this.getUserPrefsEditor();
				sp.putString("printer", name);
				sp.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Redraws the rows so the swapped drawable shows.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
