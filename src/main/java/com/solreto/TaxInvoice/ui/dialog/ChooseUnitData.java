/*
 * Adds a map payload slot to IntentDataInfo for a unit-choice dialog; the dialog reference is
 * fixed at construction.
 */
package com.solreto.TaxInvoice.ui.dialog;

import com.solreto.TaxInvoice.model.IntentDataInfo;

import java.util.Map;

public final class ChooseUnitData extends IntentDataInfo 
{
	 /**
	  * Stays null until setData is called, so getData can return null.
	  */
	 private Map data;
	 final DialogChooseUnit chooseUnit;
	 
	 public ChooseUnitData(DialogChooseUnit dialogchooseunit)
	    {
	        chooseUnit = dialogchooseunit;
	    }
	 
	 /**
 * @return the data
 */
public final Map getData() {
	return data;
}

/**
 * @param data the data to set
 */
public final void setData(Map data) {
	this.data = data;
}  
}
