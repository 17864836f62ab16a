package com.solreto.TaxInvoice.view;

/**
 * DatePickDialog的选择方式
 */
public enum DatePickMode {
	/** 选择年月日 */
	DATE
}
