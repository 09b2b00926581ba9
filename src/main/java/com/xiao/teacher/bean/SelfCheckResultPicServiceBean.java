/*
 * One picture in a morning check health or temperature result, with an id, URL and image name. The
 * two-argument constructor sets only the id and URL, leaving imgeName null until its setter is
 * called.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * @功能描述：晨检--健康体检，体温检测图片bean
 */
public class SelfCheckResultPicServiceBean implements Serializable{
	private String titlrId;
	private String url;
	private String imgeName;
	public String getImgeName() {
		return imgeName;
	}
	public void setImgeName(String imgeName) {
		this.imgeName = imgeName;
	}
	public SelfCheckResultPicServiceBean() {
		super();
	}
	public SelfCheckResultPicServiceBean(String titlrId, String url) {
		super();
		this.titlrId = titlrId;
		this.url = url;
	}
	public String getTitlrId() {
		return titlrId;
	}
	public void setTitlrId(String titlrId) {
		this.titlrId = titlrId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	

}
