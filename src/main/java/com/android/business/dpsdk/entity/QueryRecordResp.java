/*
 * Answer to RecordNativeManager's record queries: a result value and the matching records. Source,
 * record type and stream type stay as ints here.
 */
package com.android.business.dpsdk.entity;

import java.util.List;

public class QueryRecordResp {
	public int result;
	public List<DSSRecordInfo> records;

	/**
	 * One recording's fields, with getters only: no setter or constructor in this class assigns
	 * them. The ssId, diskId and fileHandle values have matching setters in RecordInfo.
	 */
	public static class DSSRecordInfo {
		private String devId;
		private int channelNo;
		private String name;
		private long startTime;
		private long endTime;
		private long length;
		private int source;
		private int recordType;
		private int streamType;
		private int ssId;
		private int diskId;
		private int fileHandle;

		public String getDevId() {
			return devId;
		}

		public int getChannelNo() {
			return channelNo;
		}

		public String getName() {
			return name;
		}

		public long getStartTime() {
			return startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public long getLength() {
			return length;
		}

		public int getSource() {
			return source;
		}

		public int getRecordType() {
			return recordType;
		}

		public int getStreamType() {
			return streamType;
		}

		public int getSsId() {
			return ssId;
		}

		public int getDiskId() {
			return diskId;
		}

		public int getFileHandle() {
			return fileHandle;
		}
	}
}
