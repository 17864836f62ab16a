/*
 * Touch handler for an AutoCompleteTextView that opens its drop-down list when the field is
 * pressed while it holds no text.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			AddInventoryActivity

final class DropDownTouchListener
	implements android.view.View.OnTouchListener
{

	DropDownTouchListener(AddInventoryActivity addinventoryactivity, AutoCompleteTextView autocompletetextview)
	{
		activity = addinventoryactivity;
		dropDownView = autocompletetextview;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Show all suggestions when an empty field is touched
		if (motionevent.getAction() == 0 && TextUtils.isEmpty(dropDownView.getText().toString()))
		{
			// Action 0 is MotionEvent.ACTION_DOWN, so the list opens once at the start of a press
			// and not on each move or release.
			dropDownView.showDropDown();
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch itself,
		// for example by taking focus.
		return false;
	}

	final AddInventoryActivity activity;
	final AutoCompleteTextView dropDownView;
}
