/*
 * Serializable description of one evaluation image: its URL, an image id and an isNet flag that
 * starts false.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class EvaUrlList implements Serializable {

	public boolean isNet() {
		return isNet;
	}

	public void setNet(boolean net) {
		isNet = net;
	}

	/**
	 * Has no initializer, so it reads false until setNet is called.
	 */
	private boolean isNet;

	private String url;

	private String evaluateImgId;

	public String getUrl() {

		return url;

	}

	public void setUrl(String url) {

		this.url = url;

	}

	public String getEvaluateImgId() {

		return evaluateImgId;

	}

	public void setEvaluateImgId(String evaluateImgId) {

		this.evaluateImgId = evaluateImgId;

	}

	@Override
	public String toString() {

		// Prints url and evaluateImgId, for example "EvaUrlList [url=a.jpg, evaluateImgId=3]";
		// unset fields print as null.
		return "EvaUrlList [url=" + url + ", evaluateImgId=" + evaluateImgId
				+ "]";

	}

}
