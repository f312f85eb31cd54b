/*
 * Carries two groups of summary values as a plain mutable bean: a flag with the latest message
 * text and time, and a count with the latest problem text and time.
 */
package com.telbetia.bean;

public class UnreadBean {
	
	
	/**
	 * Kept as an int rather than a boolean, so any value can be stored. Nothing here ties it to
	 * problemUnreadNum or to whether new_msg is null; each field is set on its own.
	 */
	private int   is_red;		//	是否有未读消息
	private String new_msg;		//	未读消息文本--最新一条的内容
	private String new_msgTime;		//	未读消息文本--最新一条的时间
	private int   problemUnreadNum;		//	未读问题数量
	private String problemNewMsg;		//	未读问题最新一条消息的内容
	private String problemNewMsgTime;
	
	public String getNew_msgTime() {
		return new_msgTime;
	}
	public void setNew_msgTime(String new_msgTime) {
		this.new_msgTime = new_msgTime;
	}
	public int getIs_red() {
		return is_red;
	}
	public void setIs_red(int is_red) {
		this.is_red = is_red;
	}
	
	public String getNew_msg() {
		return new_msg;
	}
	public void setNew_msg(String new_msg) {
		this.new_msg = new_msg;
	}
	public int getProblemUnreadNum() {
		return problemUnreadNum;
	}
	public void setProblemUnreadNum(int problemUnreadNum) {
		this.problemUnreadNum = problemUnreadNum;
	}
	public String getProblemNewMsg() {
		return problemNewMsg;
	}
	public void setProblemNewMsg(String problemNewMsg) {
		this.problemNewMsg = problemNewMsg;
	}
	public String getProblemNewMsgTime() {
		return problemNewMsgTime;
	}
	public void setProblemNewMsgTime(String problemNewMsgTime) {
		this.problemNewMsgTime = problemNewMsgTime;
	}

}
