/*
 * Describes one meeting notice image by url, image id and a net flag, and implements Serializable
 * so instances can go through Java serialization.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 会议通知图片详情
 */
public class MeetUrlList implements Serializable{
	private String url;
	/**
	 * 是否是网络图片
	 */
	private boolean isNet;
	/**
	 * 会议通知图片Id
	 */
	private String meetImgId;

	/***********getter and setter***********/
	
	public boolean isNet() {
		return isNet;
	}

	@Override
	public String toString() {
		return "MeetUrlList [url=" + url + ", meetImgId=" + meetImgId
				+ ", isNet=" + isNet + "]";
	}

	/**
	 * The accessors isNet and setNet form a bean property named net, not isNet, for tools that
	 * follow JavaBeans naming.
	 */
	public void setNet(boolean isNet) {
		this.isNet = isNet;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMeetImgId() {
		return meetImgId;
	}

	public void setMeetImgId(String meetImgId) {
		this.meetImgId = meetImgId;
	}

	
}
