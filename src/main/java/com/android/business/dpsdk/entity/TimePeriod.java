/*
 * XStream mapping of the TimePeriod element: defaultlevel and divide are read as attributes, and
 * each repeated Period child becomes one list entry.
 */
package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * divide "1" gives each Period its own alarm level; otherwise defaultlevel applies all day.
 */
public class TimePeriod {
	@XStreamAsAttribute
	public String defaultlevel;
	@XStreamAsAttribute
	public String divide;
	@XStreamImplicit(itemFieldName = "Period")
	public List<Period> periods;

	/**
	 * The start and end of one span as hour, minute and second texts, plus its level. All seven
	 * texts fit SchemeAlarmLevelPeriod's constructor, whose Integer.parseInt throws
	 * NumberFormatException on non-numeric text.
	 */
	public static class Period {
		@XStreamAsAttribute
		public String beginhour;
		@XStreamAsAttribute
		public String beginmin;
		@XStreamAsAttribute
		public String beginsec;
		@XStreamAsAttribute
		public String endhour;
		@XStreamAsAttribute
		public String endmin;
		@XStreamAsAttribute
		public String endsec;
		@XStreamAsAttribute
		public String level;
	}
}
