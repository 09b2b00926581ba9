/*
 * Parses one fixed device tree with DeviceXMLPullParser and checks the DeviceTreeOrganization it
 * yields: the device, its two unit nodes, and their channels with attributes. A second case sets
 * the device status, then turns unit nodes into ChannelInfo lists with getChannelInfoList. It
 * checks which channels are kept, their types and their low rights bits.
 */
package com.android.business.adapter.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.business.dpsdk.entity.DeviceTreeDevice;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;
import com.android.business.dpsdk.entity.DeviceTreeUnitNodes;
import com.android.business.entity.ChannelInfo;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform's device tree, as DeviceXMLPullParser and DeviceTreeUnitNodes read it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTreeParseTest {
    /**
     * One device with a video unit of three channels, one of them a decoder with channelType 2,
     * and a type 3 unit whose channel carries no Status.
     */
    private static final String TREE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<Organization><Devices>"
            + "<Device id=\"1000001\" name=\"Gate NVR\" type=\"6\" status=\"1\" rights=\"100000000000000\">"
            + "<UnitNodes index=\"0\" type=\"1\" subType=\"1\" channelnum=\"3\">"
            + "<channel id=\"1000001$1$0$0\" name=\"Gate\" channelType=\"1\" cameraType=\"1\" Status=\"1\"/>"
            + "<channel id=\"1000001$1$0$1\" name=\"Yard\" channelType=\"4\" cameraType=\"2\" Status=\"0\"/>"
            + "<channel id=\"1000001$1$0$2\" name=\"Decoder\" channelType=\"2\" cameraType=\"1\" Status=\"1\"/>"
            + "</UnitNodes>"
            + "<UnitNodes index=\"1\" type=\"3\"><channel id=\"1000001$3$0$0\" name=\"Door alarm\" channelType=\"1\"/></UnitNodes>"
            + "</Device></Devices></Organization>";

    /**
     * Fails every test that uses it unless exactly one device is read.
     */
    private DeviceTreeDevice parseDevice() throws Exception {
        DeviceTreeOrganization org = new DeviceXMLPullParser().parse(new ByteArrayInputStream(TREE.getBytes("UTF-8")));
        assertEquals(1, org.orgDeviceList.size());
        return org.orgDeviceList.get(0);
    }

    @Test
    public void readsDeviceUnitsAndChannelsWithTheirAttributes() throws Exception {
        DeviceTreeDevice device = parseDevice();
        assertEquals("1000001", device.id);
        assertEquals("Gate NVR", device.name);
        assertEquals("1", device.status);
        // Both UnitNodes become entries, in document order.
        assertEquals(2, device.unitNodesList.size());
        DeviceTreeUnitNodes video = device.unitNodesList.get(0);
        assertEquals(1, video.type);
        assertEquals(3, video.channelList.size());
        assertEquals("1000001$1$0$1", video.channelList.get(1).id);
        // the channel's state is its "Status" attribute
        assertEquals("0", video.channelList.get(1).status);
        // The second unit's channel has no Status attribute, so its status stays null.
        assertNull(device.unitNodesList.get(1).channelList.get(0).status);
    }

    @Test
    public void videoUnitKeepsCameraChannelsTypesThemAndGivesVoiceRights() throws Exception {
        DeviceTreeDevice device = parseDevice();
        DeviceTreeUnitNodes video = device.unitNodesList.get(0);
        // Sets the device status on the unit before its ChannelInfo list is built.
        video.setDevStatus(1);
        // "001" and the device's rights string are passed as they stand.
        List<ChannelInfo> channels = video.getChannelInfoList("001", device.rights);
        // channelType 2 is not a camera of a video unit
        assertEquals(2, channels.size());
        assertEquals("1000001$1$0$0", channels.get(0).getUuid());
        assertEquals(ChannelInfo.ChannelType.Camera, channels.get(0).getType());
        // cameraType 1 gives Camera and cameraType 2 gives PtzCamera.
        assertEquals(ChannelInfo.ChannelType.PtzCamera, channels.get(1).getType());
        // bit 14 of the device rights grants voice
        assertEquals(3L, channels.get(0).getRights() & 3L);

        List<ChannelInfo> alarms = device.unitNodesList.get(1).getChannelInfoList("001", device.rights);
        assertEquals(ChannelInfo.ChannelType.AlarmIn, alarms.get(0).getType());
        // The alarm-in channel gets neither of the low two rights bits from the same device
        // rights.
        assertEquals(0L, alarms.get(0).getRights() & 3L);
    }
}
