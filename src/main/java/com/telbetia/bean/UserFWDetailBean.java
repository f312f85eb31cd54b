/*
 * Holds one service record with joined lookup names and the provider's display fields, as a
 * mutable bean whose accessors read and write fields directly. It carries every field of
 * UserFwBean plus user, payment, brand, service-type and provider details. The two classes share
 * no supertype, so a field added to one is not seen in the other. Nothing is computed: status,
 * payment and level values are stored as given, and times come in as preformatted values rather
 * than date types.
 */
package com.telbetia.bean;

public class UserFWDetailBean {
	
	
	/**
	 * Integer ids default to 0 when not set, and callers cannot tell that apart from a stored 0.
	 */
	private int se_id	;			
	private int to_uid	;			
	private int et_id	;			//服务商类型id
	private int b_id	;			//品牌id
	private int pro_id;				//省份id
	private int city_id;			//地市id
	private String se_model		;	//设备型号
	private String se_summary		;//故障描述
	private int se_status;			//报修状态
	private int se_paystatus		;//支付状态
	private String se_price		;	//维修价格
	private String se_username		;//用户名
	private String se_mobile		;//用户手机
	private int se_paytype ;    	//付款方式
	private String se_time ;        //提交时间
	/**
	 * Typed as Object, unlike se_time, which is a String. The setter therefore accepts any value,
	 * including null, and callers must check or cast whatever the getter returns.
	 */
	private Object se_quotetime 	;//服务商报价时间
	private Object se_paytime 		;//服务商收到款项时间
	//服务类型
	private String et_name		;		//服务类型
	//品牌
	private String b_name		;		//品牌名称
	//地址
	private String pro_name		;		//省份
	/**
	 * Like pro_name, et_name and b_name, this name sits beside a matching id field (city_id) but
	 * is set separately, so nothing keeps the name in step with its id.
	 */
	private String city_name		;	//地市
	
	
	//服务商信息
	private String u_name		;			//店铺名称
	private String u_img		;			//头像
	private int u_lev		;				//	认证状态
	
	
	/**
	 * JavaBean introspection derives the property name from these accessors, so getSe_quotetime
	 * maps to se_quotetime; renaming an accessor renames the property.
	 */
	public Object getSe_quotetime() {
		return se_quotetime;
	}
	public void setSe_quotetime(Object se_quotetime) {
		this.se_quotetime = se_quotetime;
	}
	public Object getSe_paytime() {
		return se_paytime;
	}
	public void setSe_paytime(Object se_paytime) {
		this.se_paytime = se_paytime;
	}
	public int getSe_id() {
		return se_id;
	}
	public void setSe_id(int se_id) {
		this.se_id = se_id;
	}
	public int getTo_uid() {
		return to_uid;
	}
	public void setTo_uid(int to_uid) {
		this.to_uid = to_uid;
	}
	public int getEt_id() {
		return et_id;
	}
	public void setEt_id(int et_id) {
		this.et_id = et_id;
	}
	public int getB_id() {
		return b_id;
	}
	public void setB_id(int b_id) {
		this.b_id = b_id;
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
	public String getSe_username() {
		return se_username;
	}
	public void setSe_username(String se_username) {
		this.se_username = se_username;
	}
	public String getSe_mobile() {
		return se_mobile;
	}
	public void setSe_mobile(String se_mobile) {
		this.se_mobile = se_mobile;
	}
	public int getSe_paytype() {
		return se_paytype;
	}
	public void setSe_paytype(int se_paytype) {
		this.se_paytype = se_paytype;
	}
	public String getSe_time() {
		return se_time;
	}
	public void setSe_time(String se_time) {
		this.se_time = se_time;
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
	public String getEt_name() {
		return et_name;
	}
	public void setEt_name(String et_name) {
		this.et_name = et_name;
	}
	public String getB_name() {
		return b_name;
	}
	public void setB_name(String b_name) {
		this.b_name = b_name;
	}
	
	public String getU_name() {
		return u_name;
	}
	public void setU_name(String u_name) {
		this.u_name = u_name;
	}
	public String getU_img() {
		return u_img;
	}
	public void setU_img(String u_img) {
		this.u_img = u_img;
	}
	public int getU_lev() {
		return u_lev;
	}
	public void setU_lev(int u_lev) {
		this.u_lev = u_lev;
	}

}
