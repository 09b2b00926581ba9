/*
 * One photo attached to a place score, holding its URL, score image id and an isNet flag, each
 * with a plain accessor.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * @功能描述：场所打分 图片
 */
public class SanitationScoreUrl implements Serializable {
	private String url; // 图片地址
	private String scoreImgId; //打分图片id
	/**
	 * Starts false and is left out of toString, which shows only url and scoreImgId.
	 */
	private boolean	isNet;
	public boolean isNet() {
		return isNet;
	}

	public void setNet(boolean isNet) {
		this.isNet = isNet;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getScoreImgId() {
		return scoreImgId;
	}

	public void setScoreImgId(String scoreImgId) {
		this.scoreImgId = scoreImgId;
	}

	@Override
	public String toString() {
		return "ScoreUrl [url=" + url + ", scoreImgId=" + scoreImgId + "]";
	}

	
	
}
