/*
 * Holds an Alarm scheme read by XStream and converts it into an AlarmSchemeDetail.
 * parseAlarmConfig must run first: it strips the XML declaration from the config text embedded in
 * AlarmLink, parses that text with XmlUtils into alarmLink.alarmConfig, and reports whether this
 * worked. covSchemeXMLBeanToDetail then reads the time template and description, takes the time
 * periods from that parsed config, and builds one source per alarm enable, attaching the linked
 * videos that getLinkVideos finds by rule ID.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.AlarmSchemeLinkVideo;
import com.android.business.entity.AlarmSchemeSource;
import com.android.business.entity.SchemeAlarmLevelPeriod;
import com.android.business.util.XmlUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Alarm")
public class SchemeInfoXML {
	
	@XStreamAlias("AlarmMetadata")
	public AlarmMetadata alarmMetaData;
	
	@XStreamAlias("AlarmLink")
	public AlarmLinkXML alarmLink;
	
	@XStreamImplicit
	public List<AlarmEnable> alarmEnables;
	
	public boolean parseAlarmConfig() {
		boolean bRet = false;
		
		// Returns false without parsing when the link or its config text is missing or empty; in
		// that case alarmLink.alarmConfig is left as it was.
		if(alarmLink == null || alarmLink.alarmConfigXML == null 
				||alarmLink.alarmConfigXML.isEmpty()) {
			return bRet;
		}
		
		SchemeAlarmConfigXML alarmConfig = null;
		alarmConfig = XmlUtils.toBean(SchemeAlarmConfigXML.class, trimXMLHead(alarmLink.alarmConfigXML).getBytes());
		
		if(alarmConfig != null) {
			alarmLink.alarmConfig = alarmConfig;
			bRet = true;
		}	
		
		return bRet;
	}
	
	public AlarmSchemeDetail covSchemeXMLBeanToDetail() {
		AlarmSchemeDetail scheme = new AlarmSchemeDetail();
		
		if(alarmMetaData != null) {
			// Every numeric field goes through Integer.parseInt, so a missing or non-numeric value
			// throws NumberFormatException instead of taking a default.
			scheme.timeTemplate = Integer.parseInt(alarmMetaData.templateID);
			scheme.schemeDsc = alarmMetaData.describe;
		}
		
		// The null return comes after timeTemplate and the description were read, so a scheme that
		// has metadata but no enables still yields null.
		if(alarmEnables == null)
			return null;
		
	// time parse
		TimePeriod period = alarmLink.alarmConfig.timePeriod;
		// Reads alarmLink.alarmConfig, which only a successful parseAlarmConfig call fills.
		scheme.iDefaultLevel = Integer.parseInt(period.defaultlevel);
		scheme.bDivideTime = Integer.parseInt(period.divide) == 1 ? true : false;
		
		// Periods are copied only when divide equals 1; otherwise listPeriod is not set here.
		if(scheme.bDivideTime) {
			scheme.listPeriod = new ArrayList<SchemeAlarmLevelPeriod>(period.periods.size());
			for(TimePeriod.Period p : period.periods) {
				SchemeAlarmLevelPeriod levelPeriod = new SchemeAlarmLevelPeriod(p.beginhour, p.beginmin, p.beginsec,
						p.endhour, p.endmin, p.endsec, p.level);
				scheme.listPeriod.add(levelPeriod);
			}
		}
		
	// source parse
		scheme.listSource = new ArrayList<AlarmSchemeSource>(); 
		for(AlarmEnable enable : alarmEnables) {
			AlarmSchemeSource seriseScheme = new AlarmSchemeSource();
			
			// Enables without a source object or a device are skipped, so listSource can hold
			// fewer entries than alarmEnables.
			if(enable.alarmSrcObj == null) {
				continue;
			}
			
			if(enable.alarmSrcObj != null) {
				if(enable.alarmSrcObj.device == null) {
					continue;
				}
				
				AlarmEnable.Device dev = enable.alarmSrcObj.device;
				seriseScheme.codeAlarmDevice = dev.id;
				
				if(!TextUtils.isEmpty(dev.channelNum) ) {
					seriseScheme.iChl = Integer.parseInt(dev.channelNum);
				}
				
				if(!TextUtils.isEmpty(dev.inputNum)) {
					seriseScheme.iInput = Integer.parseInt(dev.inputNum);
				}
			}
			
			if(enable.type != null) {
				if(enable.type.alarmType != null) {
					seriseScheme.iAlarmType = Integer.parseInt(enable.type.alarmType.type);
					seriseScheme.strAlarmTypeName = enable.type.alarmType.baseType;
				}
			}
			
			//link video parse
			int iRuleId = Integer.parseInt(enable.ruleID);
			// listLinkVideo is set only when a video block matches the enable's rule ID; otherwise
			// it stays unset.
			List<SchemeAlarmConfigXML.VideoContent> videoContentList = getLinkVideos(iRuleId);
			if(videoContentList != null) {
				seriseScheme.listLinkVideo = new ArrayList<AlarmSchemeLinkVideo>();
				for(SchemeAlarmConfigXML.VideoContent videoContent : videoContentList) {
					AlarmSchemeLinkVideo linkVideo = new AlarmSchemeLinkVideo();
					linkVideo.codeChannelId = videoContent.deviceid;
					linkVideo.strChannelName = videoContent.devicename;
					linkVideo.iPrePoint = Integer.parseInt(videoContent.prepoint);
					linkVideo.iStayTime = Integer.parseInt(videoContent.staytime);
					seriseScheme.listLinkVideo.add(linkVideo);
				}
			}
			
			scheme.listSource.add(seriseScheme);
		}
		
		return scheme;
		
	}
	
	/**
	 * Returns the content list of the first video entry whose ruleID equals iRuleId, or null when
	 * the parsed config has no video list or no entry matches.
	 */
	private List<SchemeAlarmConfigXML.VideoContent> getLinkVideos(int iRuleId) {
		List<SchemeAlarmConfigXML.VideoContent> linkVideoContentList = null;
		
		if(alarmLink.alarmConfig == null || alarmLink.alarmConfig.linkVideo == null
				|| alarmLink.alarmConfig.linkVideo.videoList == null) {
			return linkVideoContentList;
		}
		
		List<SchemeAlarmConfigXML.Video> videoList = alarmLink.alarmConfig.linkVideo.videoList;
		for (SchemeAlarmConfigXML.Video video : videoList) {
			if(iRuleId == Integer.parseInt(video.ruleID)) {
				linkVideoContentList = video.videoContentList;
				break;
			}
		}
		
		return linkVideoContentList;
	}
	
	/**
	 * Returns the text unchanged when there is no "?>". Otherwise it drops everything through "?>",
	 * as in "<?xml version=\"1.0\"?><Config>".
	 */
	private String trimXMLHead(String xmlString) {
		String strRet = xmlString;
		
		// parseAlarmConfig passes alarmLink.alarmConfigXML itself, so the index found here applies
		// to the argument.
		int startIndex = alarmLink.alarmConfigXML.indexOf("?>");
		if(startIndex < 0) {
			return strRet;
		}
		strRet = alarmLink.alarmConfigXML.substring(startIndex + "?>".length());
				
		return strRet;
	}
}
