/*
 * A plain Serializable holder for one string, one int and one boolean, filled by constructors or
 * setters and read by getters. Fields not passed to a constructor keep their defaults: an empty
 * string, 0 and false. The boolean can only be set through its setter.
 */
package com.solreto.TaxInvoice.model;

import java.io.Serializable;

/**
 * 界面之间（Intent 的 "extra_info"、下拉列表项）传递的数据：一个文字、一个序号和一个标志。
 */
public class IntentDataInfo implements Serializable {

	private String extraString = "";//文字

	private int extraInt;//序号

	private boolean extraBoolean;//标志

	public IntentDataInfo() {
	}

	public IntentDataInfo(String extraString) {
		this.extraString = extraString;
	}

	public IntentDataInfo(String extraString, int extraInt) {
		this.extraString = extraString;
		this.extraInt = extraInt;
	}

	public String getExtraString() {
		return extraString;
	}

	public void setExtraString(String extraString) {
		this.extraString = extraString;
	}

	public int getExtraInt() {
		return extraInt;
	}

	public void setExtraInt(int extraInt) {
		this.extraInt = extraInt;
	}

	public boolean isExtraBoolean() {
		return extraBoolean;
	}

	public void setExtraBoolean(boolean extraBoolean) {
		this.extraBoolean = extraBoolean;
	}

}
