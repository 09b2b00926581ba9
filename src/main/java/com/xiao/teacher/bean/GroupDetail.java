/*
 * Maps one group to the xUtils table GroupDetail, with talkId as the primary-key column and
 * headUrl, name and ttype as plain columns. Equality and hashing use all four fields, so two
 * objects with the same talkId but a different name or head URL are not equal, whereas the table
 * keys rows on talkId alone.
 */
package com.xiao.teacher.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "GroupDetail")
public class GroupDetail {

	@Column(isId = true, name = "talkId")
	private String talkId;

	@Column(name = "headUrl")
	private String headUrl;

	@Column(name = "name")
	private String name;

	@Column(name = "ttype")
	private String ttype;

	@Override
	public String toString() {
		return "GroupDetail [headUrl=" + headUrl + ", name=" + name
				+ ", talkId=" + talkId + ", ttype=" + ttype + "]";
	}

	@Override
	public int hashCode() {
		// Uses the 31-multiplier hash over the same four fields that equals compares, which keeps
		// the hashes of equal objects equal. With all four fields null each step adds 0, giving 1,
		// 31, 961, 29791 and finally 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((headUrl == null) ? 0 : headUrl.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((talkId == null) ? 0 : talkId.hashCode());
		result = prime * result + ((ttype == null) ? 0 : ttype.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		GroupDetail other = (GroupDetail) obj;
		// Each field is compared null-safely: two nulls match, and a single null fails the
		// comparison.
		if (headUrl == null) {
			if (other.headUrl != null) {
				return false;
			}
		} else if (!headUrl.equals(other.headUrl)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (talkId == null) {
			if (other.talkId != null) {
				return false;
			}
		} else if (!talkId.equals(other.talkId)) {
			return false;
		}
		if (ttype == null) {
			if (other.ttype != null) {
				return false;
			}
		} else if (!ttype.equals(other.ttype)) {
			return false;
		}
		return true;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTalkId() {
		return talkId;
	}

	public void setTalkId(String talkId) {
		this.talkId = talkId;
	}

	public String getTtype() {
		return ttype;
	}

	public void setTtype(String ttype) {
		this.ttype = ttype;
	}

}
