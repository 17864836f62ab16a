package com.solreto.TaxInvoice.model;

/**
 * Holds one message with a getter and setter for each field: content, source, type, title, time,
 * biller code, link, state and one further field, all strings, plus an int id. Time and state are
 * stored as the text given. The id defaults to 0 until setM_id is called, so 0 cannot be told
 * apart from an unset id.
 */
public class MessageBean {

	/*
	 * 消息
	 */
	
	private int m_id;
	private String info;//消息内容
	private String laiyuan;//消息来源
	private String leixing;//消息类型
	private String title;//消息标题
	/**
	 * Kept as text, so ordering messages by time needs parsing or a fixed format from the source.
	 */
	private String time;//消息时间
	private String kaipiaoyuan_daima;//开票员代码
	private String lianjie;//链接
	private String state;//状态
	private String yxqz;

	
	

	public String getInfo() {
		return info;
	}

	public String getKaipiaoyuan_daima() {
		return kaipiaoyuan_daima;
	}

	public String getLaiyuan() {
		return laiyuan;
	}

	public String getLeixing() {
		return leixing;
	}

	public String getLianjie() {
		return lianjie;
	}

	public int getM_id() {
		return m_id;
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getYxqz() {
		return yxqz;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setKaipiaoyuan_daima(String kaipiaoyuan_daima) {
		this.kaipiaoyuan_daima = kaipiaoyuan_daima;
	}

	public void setLaiyuan(String laiyuan) {
		this.laiyuan = laiyuan;
	}

	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}

	public void setLianjie(String lianjie) {
		this.lianjie = lianjie;
	}

	public void setM_id(int m_id) {
		this.m_id = m_id;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setYxqz(String yxqz) {
		this.yxqz = yxqz;
	}

	
	

}
