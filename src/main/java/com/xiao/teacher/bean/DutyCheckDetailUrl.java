/*
 * Serializable description of one image attached to a duty check: its URL, an image id and an
 * isNet flag. It travels inside DutyCheckDetail's url list.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class DutyCheckDetailUrl implements Serializable {

	public boolean isNet() {
		return isNet;
	}

	public void setNet(boolean net) {
		isNet = net;
	}

	/**
	 * Has no initializer, so it starts false; ClassDynamicModel's isNet starts true.
	 */
	private boolean isNet;

	/**
	 * Fixed version id, so changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String url;
	
	private String dutyCheckImgId;

	public static long getSerialversionuid() {
		
		return serialVersionUID;
		
	}

	public String getUrl() {
		
		return url;
		
	}

	public void setUrl(String url) {
		
		this.url = url;
		
	}

	public String getDutyCheckImgId() {
		
		return dutyCheckImgId;
		
	}

	public void setDutyCheckImgId(String dutyCheckImgId) {
		
		this.dutyCheckImgId = dutyCheckImgId;
		
	}

	@Override
	public String toString() {
		
		// Prints url and dutyCheckImgId, for example "DutyCheckDetailUrl [url=a.jpg,
		// dutyCheckImgId=7]".
		return "DutyCheckDetailUrl [url=" + url + ", dutyCheckImgId="
				+ dutyCheckImgId + "]";
		
	}

	
}
