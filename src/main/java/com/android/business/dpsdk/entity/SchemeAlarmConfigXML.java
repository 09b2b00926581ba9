/*
 * XStream mapping of the Config element: the TimePeriod and LinkVideo children map to fields.
 * Repeated Video and Content children are gathered into lists with no wrapping list element, and
 * scalar values are read as attributes and kept as strings.
 */
package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The config document embedded in an AlarmLink: its time template and the videos linked to each
 * rule.
 */
@XStreamAlias("Config")
public class SchemeAlarmConfigXML {
	@XStreamAlias("TimePeriod")
	public TimePeriod timePeriod;
	@XStreamAlias("LinkVideo")
	public LinkVideo linkVideo;

	public static class LinkVideo {
		@XStreamImplicit(itemFieldName = "Video")
		public List<Video> videoList;
	}

	public static class Video {
		@XStreamAsAttribute
		public String ruleID;
		/**
		 * Each Content child of a Video becomes one entry; its four attributes stay as text.
		 */
		@XStreamImplicit(itemFieldName = "Content")
		public List<VideoContent> videoContentList;
	}

	public static class VideoContent {
		@XStreamAsAttribute
		public String deviceid;
		@XStreamAsAttribute
		public String devicename;
		@XStreamAsAttribute
		public String prepoint;
		@XStreamAsAttribute
		public String staytime;
	}
}
