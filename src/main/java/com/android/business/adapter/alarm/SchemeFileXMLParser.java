package com.android.business.adapter.alarm;

import android.text.TextUtils;

import com.android.business.dpsdk.entity.AlarmEnable;
import com.android.business.dpsdk.entity.AlarmLinkXML;
import com.android.business.dpsdk.entity.AlarmMetadata;
import com.android.business.dpsdk.entity.SchemeAlarmConfigXML;
import com.android.business.dpsdk.entity.SchemeInfoXML;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SchemeFileXMLParser {
    private final static String TAG_ALARM = "Alarm";
    private final static String TAG_AlarmMetadata = "AlarmMetadata";
    private final static String TAG_AlarmLink = "AlarmLink";
    private final static String TAG_AlarmEnable = "AlarmEnable";
    private final static String TAG_AlarmType = "AlarmType";
    private final static String TAG_Device = "Device";
    /**
     * Result under construction, shared by all readers and replaced on each Alarm start tag, so a
     * second Alarm element discards what the first gathered; parse returns it as is, so with no
     * Alarm tag the result is null on a new instance.
     */
    private SchemeInfoXML schemeInfoXML;

    public SchemeInfoXML parse(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory
                .newInstance();
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(inputStream, "utf-8");
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tag = xpp.getName();
                    // Tags other than these four, and all end tags, are skipped here; each reader
                    // starts positioned on its own start tag.
                    if (tag.equals(TAG_ALARM)) {
                        schemeInfoXML = new SchemeInfoXML();
                    } else if (tag.equals(TAG_AlarmMetadata)) {
                        readMetaData(xpp);
                    } else if (tag.equals(TAG_AlarmLink)) {
                        readAlarmLink(xpp);
                    } else if (tag.equals(TAG_AlarmEnable)) {
                        readAlarmEnable(xpp);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = xpp.next();
        }
        return schemeInfoXML;
    }

    /**
     * Copies four attributes without moving the parser; an absent attribute gives null. Needs
     * schemeInfoXML already created by an Alarm tag.
     */
    private void readMetaData(XmlPullParser xpp) {
        AlarmMetadata alarmMetaData = new AlarmMetadata();
        alarmMetaData.schemeID = xpp.getAttributeValue("", "schemeID");
        alarmMetaData.templateID = xpp.getAttributeValue("", "templateID");
        alarmMetaData.describe = xpp.getAttributeValue("", "describe");
        alarmMetaData.schemeName = xpp.getAttributeValue("", "schemeName");
        schemeInfoXML.alarmMetaData = alarmMetaData;
    }

    private void readAlarmLink(XmlPullParser xpp) throws XmlPullParserException, IOException {
        AlarmLinkXML alarmLink = new AlarmLinkXML();
        alarmLink.schemeID = xpp.getAttributeValue("", "schemeID");
        alarmLink.ruleID = xpp.getAttributeValue("", "ruleID");
        schemeInfoXML.alarmLink = alarmLink;
        String tag;
        int eventType = xpp.next();
        boolean bAlarmConfig = false;
        while (true) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tag = xpp.getName();
                    if (tag.equals("Todo")) {
                        //这种方式只能返回CDATA标签的内容，其他标签不能被返回
                        alarmLink.alarmConfigXML = xpp.nextText();
                        bAlarmConfig = true;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getName().equals(TAG_AlarmLink)) {
                        return;
                    }
                    break;
                default:
                    break;
            }
            if (bAlarmConfig) {
                break;
            }
            eventType = xpp.next();
        }
        if (!TextUtils.isEmpty(alarmLink.alarmConfigXML)) {
            alarmLink.alarmConfig = parseAlarmConfigXML(alarmLink.alarmConfigXML);
        }
    }

    /**
     * Returns null when the inner parse throws; the error is only printed.
     */
    private SchemeAlarmConfigXML parseAlarmConfigXML(String cdataXML) {
        String configXML = trimXMLHead(cdataXML);
        InputStream inputStream = new ByteArrayInputStream(configXML.getBytes());
        AlarmConfigXmlParser parser = new AlarmConfigXmlParser();
        try {
            return parser.parse(inputStream);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each AlarmEnable element appends one entry, in document order, to a list created on first
     * use. The entry is added before its fields are filled, so it stays in the list even if
     * reading its children throws.
     */
    private void readAlarmEnable(XmlPullParser xpp) throws XmlPullParserException, IOException {
        AlarmEnable alarmEnable = new AlarmEnable();
        if (schemeInfoXML.alarmEnables == null) {
            schemeInfoXML.alarmEnables = new ArrayList<>();
        }
        schemeInfoXML.alarmEnables.add(alarmEnable);
        // Must run before next() moves off the start tag, where the attributes are readable.
        readAlarmEnableAttr(alarmEnable, xpp);
        int eventType = xpp.next();
        String tag;
        while (true) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tag = xpp.getName();
                    if (tag.equals(TAG_AlarmType)) {
                        readEnableAlarmType(alarmEnable, xpp);
                    } else if (tag.equals(TAG_Device)) {
                        readEnableDeviceObject(alarmEnable, xpp);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String end = xpp.getName();
                    if (end.equals(TAG_AlarmEnable)) {
                        return;
                    }
                    break;
                default:
                    break;
            }
            eventType = xpp.next();
        }
    }

    private void readAlarmEnableAttr(AlarmEnable alarmEnable, XmlPullParser xpp) {
        alarmEnable.schemeID = xpp.getAttributeValue("", "schemeID");
        alarmEnable.ruleID = xpp.getAttributeValue("", "ruleID");
    }

    /**
     * Each AlarmType child replaces alarmEnable.type, so with several only the last is kept.
     */
    private void readEnableAlarmType(AlarmEnable alarmEnable, XmlPullParser xpp) {
        AlarmEnable.BaseType baseType = new AlarmEnable.BaseType();
        AlarmEnable.AlarmType alarmType = new AlarmEnable.AlarmType();
        baseType.alarmType = alarmType;
        alarmEnable.type = baseType;
        alarmType.type = xpp.getAttributeValue("", "type");
        alarmType.baseType = xpp.getAttributeValue("", "baseType");
    }

    /**
     * Reads the device id, then the num attributes of Input and Channel children until the Device
     * end tag; a later Input or Channel overwrites an earlier one. Parse errors here are printed
     * and swallowed, returning to readAlarmEnable with the parser wherever it failed.
     */
    private void readEnableDeviceObject(AlarmEnable alarmEnable, XmlPullParser xpp) {
        AlarmEnable.AlarmSourceObject alarmSrcObj = new AlarmEnable.AlarmSourceObject();
        AlarmEnable.Device device = new AlarmEnable.Device();
        alarmSrcObj.device = device;
        alarmEnable.alarmSrcObj = alarmSrcObj;
        device.id = xpp.getAttributeValue("", "id");
        try {
            int eventType = xpp.next();
            String tag;
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = xpp.getName();
                        if (tag.equals("Input")) {
                            device.inputNum = xpp.getAttributeValue("", "num");
                        } else if (tag.equals("Channel")) {
                            device.channelNum = xpp.getAttributeValue("", "num");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String end = xpp.getName();
                        if (end.equals(TAG_Device)) {
                            return;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops everything through the "?>" of the XML declaration, e.g. "<?xml version=\"1.0\"?><A/>"
     * becomes "<A/>". Text without "?>" is returned unchanged.
     */
    private String trimXMLHead(String headXML) {
        String tag = "?>";
        int index = headXML.indexOf(tag);
        if (index >= 0) {
            return headXML.substring(index + tag.length());
        }
        return headXML;
    }
}
