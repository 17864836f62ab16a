/*
 * A serializable record of sixteen String fields, each starting as "" and set through a plain
 * setter. Only id, title, info, source, type, link and time can be read back through getters.
 * maxId, settings, sortOrder, parentCode, level, state, modifyDate, address and account can only
 * be written from this class's side. Nothing validates, parses or converts a value.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 消息（77777），取自返回的状态行。
 */
public class TaxpayerInfo2 implements Serializable {

	/**
	 * The id is a string, so as text "10" sorts before "9".
	 */
	private String id = "";//消息编号
	private String title = "";//标题
	private String info = "";//内容
	private String source = "";//来源
	private String type = "";//类型
	private String link = "";//链接
	private String maxId = "";
	private String settings = "";
	private String sortOrder = "";
	private String parentCode = "";
	private String level = "";
	private String state = "";
	/**
	 * The time is held as text, so sorting messages by it compares strings character by character.
	 * That matches time order only if every value has the same fixed-width format.
	 */
	private String time = "";//时间
	private String modifyDate = "";
	private String address = "";
	private String account = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
