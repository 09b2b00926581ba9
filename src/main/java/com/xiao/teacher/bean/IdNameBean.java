/*
 * Holds an id/name pair in public fields, along with a selection flag and an English name kept
 * behind a getter and setter.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class IdNameBean implements Serializable {

	private String english_name;
	public String id;
	public String name;
	public boolean isCheck;

	public String getEnglish_name() {
		return english_name;
	}

	public void setEnglish_name(String english_name) {
		this.english_name = english_name;
	}

	@Override
	public boolean equals(Object o) {
		// Equal when both id and name match null-safely, ignoring english_name and isCheck; any
		// other case falls through to Object identity.
		if (o instanceof IdNameBean) {
			IdNameBean bean = (IdNameBean) o;
			if ((bean.id == null ? id == null : bean.id.equals(id)) && (bean.name == null ? name == null : bean.name.equals(name))) {
				return true;
			}
		}

		return super.equals(o);
	}

}
