/*
 * One choice within a self check project, holding a choose flag, a score and its text, all as
 * Strings. It can be created empty or with all three values, and no field is validated.
 */
package com.xiao.teacher.bean;

/**
 * @功能描述：自查项目子bean item
 */
public class SelfCheckProjectChildItemBean {
	private String chooseFlag;
	/**
	 * Kept as text, so callers parse it before any arithmetic.
	 */
	private String score;
	private String txt;
	
	public SelfCheckProjectChildItemBean() {
		super();
	}
	
	public SelfCheckProjectChildItemBean(String chooseFlag, String score,
			String txt) {
		super();
		this.chooseFlag = chooseFlag;
		this.score = score;
		this.txt = txt;
	}

	public String getChooseFlag() {
		return chooseFlag;
	}
	public void setChooseFlag(String chooseFlag) {
		this.chooseFlag = chooseFlag;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
}
