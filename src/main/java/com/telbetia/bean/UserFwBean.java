/*
 * Holds a shorter service record as a serializable mutable bean with plain accessors: the ids,
 * device, fault, status, price and submission time, plus province and city names. Its fields are a
 * subset of UserFWDetailBean's, with the same names and types. Neither class converts to the
 * other, so moving data between them needs field-by-field copying.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class UserFwBean implements Serializable{
	
	private int se_id	;			//服务id
	private int pro_id;				//省份id
	private int city_id;			//地市id
	private String se_model		;	//设备型号
	private String se_summary		;//故障描述
	private int se_status;			//报修状态
	private int se_paystatus		;//支付状态
	/**
	 * The price is a String here, so this class does no numeric parsing or rounding, and an empty
	 * or non-numeric value is stored as is.
	 */
	private String se_price		;	//价格
	
	private String se_time ;        //提交维修的时间
	
	//地址
	private String pro_name		;		//省份
	private String city_name		;	//地市
	
	
	
	public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getSe_time() {
		return se_time;
	}
	public void setSe_time(String se_time) {
		this.se_time = se_time;
	}
	public int getSe_id() {
		return se_id;
	}
	public void setSe_id(int se_id) {
		this.se_id = se_id;
	}
	public int getPro_id() {
		return pro_id;
	}
	public void setPro_id(int pro_id) {
		this.pro_id = pro_id;
	}
	public int getCity_id() {
		return city_id;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	public String getSe_model() {
		return se_model;
	}
	public void setSe_model(String se_model) {
		this.se_model = se_model;
	}
	public String getSe_summary() {
		return se_summary;
	}
	public void setSe_summary(String se_summary) {
		this.se_summary = se_summary;
	}
	public int getSe_status() {
		return se_status;
	}
	public void setSe_status(int se_status) {
		this.se_status = se_status;
	}
	public int getSe_paystatus() {
		return se_paystatus;
	}
	public void setSe_paystatus(int se_paystatus) {
		this.se_paystatus = se_paystatus;
	}
	public String getSe_price() {
		return se_price;
	}
	public void setSe_price(String se_price) {
		this.se_price = se_price;
	}

}
