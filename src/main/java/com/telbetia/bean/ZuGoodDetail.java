/*
 * Holds the full record for one rental item: every field of ZuGoodBean plus a description, contact
 * name and phone, a browse count, an hour value, brand and service-type ids and a collected flag.
 * It is a serializable mutable bean with one getter and setter per field and no logic, so values
 * come back exactly as they were set. The two classes share no supertype, so a field change made
 * in one must be repeated in the other.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class ZuGoodDetail implements Serializable{

	private  int            el_id;		   //	租赁物品id
	private  String         el_imgs;   //	Imgs
	private  int            el_price;  //	租赁价格
	private  String         e_model;       //	设备型号
	private  String         e_weight;      //设备多少重
	private  int            r_id;      //	租赁类型
	private  int            city_id;   //		地市ID
	private  int            el_time;   //		租赁时间
	private  int            el_status; //		状态
	private  String         el_explain;//	物品说明
	private  String         el_contact;//	物品说明的联系人
	private  String         el_tel;    //物品说明的联系电话
	/**
	 * Starts at 0 like every int field here, and nothing in this class increments it; any count
	 * comes from whatever calls the setter.
	 */
	private  int 	        el_browse ;
	private  String 		el_uptime;
	private  int    el_hour;
	
	/**
	 * b_id and et_id sit beside b_name and et_name below, but each is set on its own, so an id and
	 * its name can disagree.
	 */
	private  int    b_id ;
	private  int    et_id ;
	
	/**
	 * Stored as an int rather than a boolean, so the setter accepts any value and an unset
	 * instance reads as 0.
	 */
	private  int	 is_collect;       //	是否收藏
	
	
	private  String         b_name;           //品牌名称
	private  String         et_name;          //服务名称
	private  String         pro_name;         //省份名称
	private  String         city_name;        //地市名称
	
	
	
	/**
	 * Accessors follow JavaBean naming, so introspection maps getEl_hour to the property el_hour
	 * and getIs_collect to is_collect.
	 */
	public int getEl_hour() {
		return el_hour;
	}
	public void setEl_hour(int el_hour) {
		this.el_hour = el_hour;
	}
	public int getB_id() {
		return b_id;
	}
	public void setB_id(int b_id) {
		this.b_id = b_id;
	}
	public int getEt_id() {
		return et_id;
	}
	public void setEt_id(int et_id) {
		this.et_id = et_id;
	}
	public String getEl_uptime() {
		return el_uptime;
	}
	public void setEl_uptime(String el_uptime) {
		this.el_uptime = el_uptime;
	}
	public int getEl_id() {
		return el_id;
	}
	public void setEl_id(int el_id) {
		this.el_id = el_id;
	}
	public String getEl_imgs() {
		return el_imgs;
	}
	public void setEl_imgs(String el_imgs) {
		this.el_imgs = el_imgs;
	}
	public int getEl_price() {
		return el_price;
	}
	public void setEl_price(int el_price) {
		this.el_price = el_price;
	}
	public String getE_model() {
		return e_model;
	}
	public void setE_model(String e_model) {
		this.e_model = e_model;
	}
	public String getEl_explain() {
		return el_explain;
	}
	public void setEl_explain(String el_explain) {
		this.el_explain = el_explain;
	}
	public String getEl_contact() {
		return el_contact;
	}
	public void setEl_contact(String el_contact) {
		this.el_contact = el_contact;
	}
	public String getEl_tel() {
		return el_tel;
	}
	public void setEl_tel(String el_tel) {
		this.el_tel = el_tel;
	}
	public int getEl_browse() {
		return el_browse;
	}
	public void setEl_browse(int el_browse) {
		this.el_browse = el_browse;
	}
	public String getE_weight() {
		return e_weight;
	}
	public void setE_weight(String e_weight) {
		this.e_weight = e_weight;
	}
	public int getR_id() {
		return r_id;
	}
	public void setR_id(int r_id) {
		this.r_id = r_id;
	}
	public int getCity_id() {
		return city_id;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	public int getEl_time() {
		return el_time;
	}
	public void setEl_time(int el_time) {
		this.el_time = el_time;
	}
	public int getEl_status() {
		return el_status;
	}
	public void setEl_status(int el_status) {
		this.el_status = el_status;
	}
	public String getB_name() {
		return b_name;
	}
	public void setB_name(String b_name) {
		this.b_name = b_name;
	}
	public String getEt_name() {
		return et_name;
	}
	public void setEt_name(String et_name) {
		this.et_name = et_name;
	}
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
	public int getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

}
