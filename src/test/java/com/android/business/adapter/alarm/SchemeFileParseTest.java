package com.android.business.adapter.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.business.dpsdk.entity.SchemeInfoXML;
import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.AlarmSchemeSource;
import com.android.business.entity.SchemeAlarmLevelPeriod;

import java.io.ByteArrayInputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An alarm scheme file, as SchemeFileXMLParser and SchemeInfoXML read it into a scheme detail. */
@RunWith(RobolectricTestRunner.class)
public class SchemeFileParseTest {
    /**
     * The Config embedded in the scheme: one Period and two Video rules, 7 and 8; rule 8 matches
     * no AlarmEnable.
     */
    private static final String CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Config>"
            + "<TimePeriod defaultlevel=\"2\" divide=\"1\">"
            + "<Period beginhour=\"8\" beginmin=\"0\" beginsec=\"0\" endhour=\"17\" endmin=\"30\" endsec=\"15\" level=\"1\"/>"
            + "</TimePeriod>"
            + "<LinkVideo><Video ruleID=\"7\"><Content deviceid=\"1000001$1$0$0\" devicename=\"Gate\" prepoint=\"3\" staytime=\"20\"/></Video>"
            + "<Video ruleID=\"8\"><Content deviceid=\"1000001$1$0$1\" devicename=\"Yard\" prepoint=\"0\" staytime=\"5\"/></Video></LinkVideo>"
            + "</Config>";
    /**
     * Rule 7 has the link and a motion source, rule 9 only an input source, so rule 9 finds no
     * Video.
     */
    private static final String SCHEME = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Alarm>"
            + "<AlarmMetadata schemeID=\"12\" templateID=\"4\" describe=\"night watch\" schemeName=\"Night\"/>"
            + "<AlarmLink schemeID=\"12\" ruleID=\"7\"><Todo><![CDATA[" + CONFIG + "]]></Todo></AlarmLink>"
            + "<AlarmEnable schemeID=\"12\" ruleID=\"7\"><AlarmType type=\"1\" baseType=\"VideoMotion\"/>"
            + "<Device id=\"1000001\"><Channel num=\"0\"/></Device></AlarmEnable>"
            + "<AlarmEnable schemeID=\"12\" ruleID=\"9\"><AlarmType type=\"2\" baseType=\"AlarmIn\"/>"
            + "<Device id=\"1000002\"><Input num=\"1\"/></Device></AlarmEnable>"
            + "</Alarm>";

    @Test
    public void schemeFileBecomesPeriodsSourcesAndTheVideosEachRuleLinks() throws Exception {
        SchemeInfoXML xml = new SchemeFileXMLParser().parse(new ByteArrayInputStream(SCHEME.getBytes("UTF-8")));
        AlarmSchemeDetail detail = xml.covSchemeXMLBeanToDetail();

        // templateID 4 becomes timeTemplate, while defaultlevel 2 and divide 1 become
        // iDefaultLevel and bDivideTime.
        assertEquals(4, detail.timeTemplate);
        assertEquals("night watch", detail.schemeDsc);
        assertEquals(2, detail.iDefaultLevel);
        assertTrue(detail.bDivideTime);
        SchemeAlarmLevelPeriod period = detail.listPeriod.get(0);
        assertEquals(8, period.beginHour);
        assertEquals(17, period.endHour);
        assertEquals(30, period.endMin);
        assertEquals(15, period.endSec);
        assertEquals(1, period.level);

        // One source per AlarmEnable, in document order.
        assertEquals(2, detail.listSource.size());
        AlarmSchemeSource motion = detail.listSource.get(0);
        assertEquals("1000001", motion.codeAlarmDevice);
        assertEquals(0, motion.iChl);
        assertEquals(1, motion.iAlarmType);
        assertEquals("VideoMotion", motion.strAlarmTypeName);
        // linked videos are those of the Video with the source's ruleID
        assertEquals(1, motion.listLinkVideo.size());
        assertEquals("1000001$1$0$0", motion.listLinkVideo.get(0).codeChannelId);
        assertEquals(3, motion.listLinkVideo.get(0).iPrePoint);
        assertEquals(20, motion.listLinkVideo.get(0).iStayTime);

        AlarmSchemeSource input = detail.listSource.get(1);
        assertEquals(1, input.iInput);
        // Rule 9 has no Video in the Config, so its list stays null rather than empty.
        assertNull(input.listLinkVideo);
    }

    @Test
    public void aConfigWithItsRootRightAfterTheDeclarationIsRead() throws Exception {
        // Only the embedded Config contains the text "?>\n<Config>", so this changes its
        // declaration alone and leaves the scheme's own.
        String scheme = SCHEME.replace("?>\n<Config>", "?><Config>");
        SchemeInfoXML xml = new SchemeFileXMLParser().parse(new ByteArrayInputStream(scheme.getBytes("UTF-8")));
        assertNotNull(xml.alarmLink.alarmConfig);
        assertEquals(2, xml.covSchemeXMLBeanToDetail().iDefaultLevel);
        // the bean's own reading of the embedded config cuts the declaration the same way
        xml.alarmLink.alarmConfig = null;
        assertTrue(xml.parseAlarmConfig());
    }

    @Test
    public void aLinkWithoutTodoKeepsTheEnablesAfterIt() throws Exception {
        String scheme = SCHEME.replaceAll("(?s)<Todo>.*</Todo>", "");
        // parsed on a daemon thread, so a parser that never ends fails the case instead of hanging
        FutureTask<SchemeInfoXML> parse = new FutureTask<>(
                () -> new SchemeFileXMLParser().parse(new ByteArrayInputStream(scheme.getBytes("UTF-8"))));
        Thread thread = new Thread(parse);
        // A daemon thread does not keep the JVM alive if the parse never returns.
        thread.setDaemon(true);
        thread.start();
        // get throws TimeoutException after ten seconds, which fails the test.
        SchemeInfoXML xml = parse.get(10, TimeUnit.SECONDS);
        assertEquals("7", xml.alarmLink.ruleID);
        assertNull(xml.alarmLink.alarmConfig);
        assertEquals(2, xml.alarmEnables.size());
        assertEquals("9", xml.alarmEnables.get(1).ruleID);
    }
}
