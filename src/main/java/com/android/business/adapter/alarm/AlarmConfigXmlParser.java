/*
 * Builds a SchemeAlarmConfigXML from an alarm-configuration XML stream by pulling parser events
 * one at a time. parse walks the whole document. At a TimePeriod or LinkVideo start tag it hands
 * the shared parser to a reader, which consumes events up to that element's matching end tag, so
 * the outer loop resumes just after the element. All readers write into the mConfig field that
 * each parse call creates anew, so one instance must not parse two streams at the same time.
 */
package com.android.business.adapter.alarm;

import com.android.business.dpsdk.entity.SchemeAlarmConfigXML;
import com.android.business.dpsdk.entity.TimePeriod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AlarmConfigXmlParser {

    private static final String TAG_TIME_PERIOD ="TimePeriod";
    private static final String TAG_LINK_VIDEO ="LinkVideo";
    private static final String TAG_VIDEO ="Video";
    /**
     * The result being built by the current parse call; readers reach it through this field
     * instead of taking it as a parameter.
     */
    private SchemeAlarmConfigXML mConfig;


    /**
     * Tags other than TimePeriod and LinkVideo are passed over, but the loop still visits their
     * children. A second TimePeriod or LinkVideo replaces the first in mConfig.
     */
    public SchemeAlarmConfigXML parse(InputStream in) throws XmlPullParserException, IOException {
        mConfig = new SchemeAlarmConfigXML();
        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = parserFactory.newPullParser();
        // The stream is decoded as UTF-8.
        xmlPullParser.setInput(in, "utf-8");
        int type  = xmlPullParser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT){
            switch (type){
                case XmlPullParser.START_TAG:
                    String tagName =  xmlPullParser.getName();
                    if(tagName.equals(TAG_TIME_PERIOD)){//时间模板
                        readTimePeriod(xmlPullParser);
                    }else if (tagName.equals(TAG_LINK_VIDEO)){
                        readLinkVideos(xmlPullParser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // When a reader returns, the parser is on that element's end tag, so next() steps past
            // it rather than re-reading it.
            type = xmlPullParser.next();
        }

        return mConfig;
    }

    /**
     * Expects the parser to be on the TimePeriod start tag. It reads that tag's attributes, then
     * loops, adding one Period per Period start tag until the TimePeriod end tag appears.
     */
    private void readTimePeriod(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException{
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.defaultlevel =  xmlPullParser.getAttributeValue("", "defaultlevel");
        timePeriod.divide =  xmlPullParser.getAttributeValue("", "divide");
        // Attached before the children are read, so each Period that readPeriod adds to this
        // object shows up in the config.
        mConfig.timePeriod = timePeriod;
        int type = xmlPullParser.next();
        while (true){
            switch (type) {
                case XmlPullParser.START_TAG:
                    if(xmlPullParser.getName().equals("Period")){
                        readPeriod(timePeriod,xmlPullParser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Period end tags and other end tags fall through to the next event; only the
                    // closing TimePeriod ends the loop.
                    if(xmlPullParser.getName().equals("TimePeriod")){
                        return;
                    }
                    break;
            }
            type = xmlPullParser.next();
        }
    }
    /**
     * Reads only the attributes of the current Period start tag and does not advance the parser.
     * The list is created lazily, so a TimePeriod with no Period children keeps periods null.
     */
    void readPeriod(TimePeriod parent, XmlPullParser xmlPullParser){
        TimePeriod.Period item = new TimePeriod.Period();
        item.beginhour = xmlPullParser.getAttributeValue("", "beginhour");
        item.beginmin = xmlPullParser.getAttributeValue("", "beginmin");
        item.beginsec = xmlPullParser.getAttributeValue("", "beginsec");
        item.endhour = xmlPullParser.getAttributeValue("", "endhour");
        item.endmin = xmlPullParser.getAttributeValue("", "endmin");
        item.endsec = xmlPullParser.getAttributeValue("", "endsec");
        item.level = xmlPullParser.getAttributeValue("", "level");
        if(parent.periods == null){
            parent.periods = new ArrayList<>();
        }
        parent.periods.add(item);
    }
    /**
     * Each call replaces any earlier linkVideo with a fresh one. It then loops the same way as
     * readTimePeriod, handing each Video start tag to readVideoRule until the LinkVideo end tag.
     */
    void readLinkVideos(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException{
        mConfig.linkVideo = new SchemeAlarmConfigXML.LinkVideo();
        int type = xmlPullParser.next();
        while (true){
            switch (type) {
                case XmlPullParser.START_TAG:
                    if(xmlPullParser.getName().equals(TAG_VIDEO)){
                        readVideoRule(mConfig.linkVideo,xmlPullParser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if(xmlPullParser.getName().equals(TAG_LINK_VIDEO)){
                        return;
                    }
                    break;
            }
            type = xmlPullParser.next();
        }
    }

    /**
     * Unlike the other readers, it appends the Video only when the Video end tag is reached, so
     * Content children are collected first. videoList is created before the loop, so it is
     * non-null once any Video element has been seen.
     */
    void readVideoRule(SchemeAlarmConfigXML.LinkVideo parent, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException{
        SchemeAlarmConfigXML.Video video = new SchemeAlarmConfigXML.Video();
        video.ruleID = xmlPullParser.getAttributeValue("", "ruleID");
        if(parent.videoList == null){
            parent.videoList = new ArrayList<>();
        }
        boolean isEnd = false;
        int type = xmlPullParser.next();
        while (true){
            switch (type) {
                case XmlPullParser.START_TAG:
                    if(xmlPullParser.getName().equals("Content")){
                        readLinkVideoContent(video,xmlPullParser);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if(xmlPullParser.getName().equals(TAG_VIDEO)){
                        isEnd = true;
                    }
                    break;
            }
            // Checked after the switch so the method returns while the parser is still on the
            // Video end tag. readLinkVideos then moves past that tag with its own next().
            if (isEnd){
                parent.videoList.add(video);
                return;
            }
            type = xmlPullParser.next();
        }
    }
    /**
     * Like readPeriod, it reads attributes without advancing. A Video with no Content children
     * keeps videoContentList null.
     */
    void readLinkVideoContent(SchemeAlarmConfigXML.Video parent, XmlPullParser xmlPullParser){
        SchemeAlarmConfigXML.VideoContent item = new SchemeAlarmConfigXML.VideoContent();
        item.deviceid = xmlPullParser.getAttributeValue("", "deviceid");
        item.devicename = xmlPullParser.getAttributeValue("", "devicename");
        item.prepoint = xmlPullParser.getAttributeValue("", "prepoint");
        item.staytime = xmlPullParser.getAttributeValue("", "staytime");
        if(parent.videoContentList == null){
            parent.videoContentList = new ArrayList<>();
        }
        parent.videoContentList.add(item);
    }
}
