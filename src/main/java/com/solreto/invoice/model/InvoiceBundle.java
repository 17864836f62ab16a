/*
 * Pairs one InvoiceItemRecord with a raw List of its records and inherits from IntentDataInfo.
 * detail starts as a blank record, while items stays null until setItems runs.
 */
package com.solreto.invoice.model;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 一条发票品目：品目行（detail）和其清单（items，InvoiceItemRecord 的列表）。
 */
public class InvoiceBundle extends IntentDataInfo implements Serializable {

	private InvoiceItemRecord detail = new InvoiceItemRecord();//品目
	/**
	 * A raw List, so element types are not checked and readers must cast each element.
	 */
	private List items;//清单

	public InvoiceItemRecord getDetail() {
		return detail;
	}

	public void setDetail(InvoiceItemRecord detail) {
		this.detail = detail;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
