/*
 * Holds one record of six values as a mutable, serializable JavaBean. Each setter stores its
 * argument unchanged and each getter returns it, with no validation or derived state.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class SystemBean implements Serializable{
	


	/**
	 * Integer fields start at 0 and String fields at null until their setters run, so an id of 0
	 * can mean the id was never set.
	 */
	private int un_id;          
	private int un_type;         //	类型
	private String un_content;  //内容
	private int un_read;        //是否已读
	
	
	private String un_bindinfo;  
	private String un_addtime;  
	
	
	
	public int getUn_id() {
		return un_id;
	}
	public void setUn_id(int un_id) {
		this.un_id = un_id;
	}
	public int getUn_type() {
		return un_type;
	}
	public void setUn_type(int un_type) {
		this.un_type = un_type;
	}
	public String getUn_content() {
		return un_content;
	}
	public void setUn_content(String un_content) {
		this.un_content = un_content;
	}
	public int getUn_read() {
		return un_read;
	}
	public void setUn_read(int un_read) {
		this.un_read = un_read;
	}
	public String getUn_bindinfo() {
		return un_bindinfo;
	}
	public void setUn_bindinfo(String un_bindinfo) {
		this.un_bindinfo = un_bindinfo;
	}
	public String getUn_addtime() {
		return un_addtime;
	}
	public void setUn_addtime(String un_addtime) {
		this.un_addtime = un_addtime;
	}

}
