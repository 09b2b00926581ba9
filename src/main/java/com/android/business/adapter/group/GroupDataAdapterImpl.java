/*
 * Builds device, channel and group views from two XML documents fetched through GeneralManager.
 * The device tree for a group is parsed by DeviceXMLPullParser into devices with unit nodes and
 * channels. The organisation tree is parsed by GroupXMLPullParser into nested departments. All
 * three device-list entry points funnel into readDevices, which filters by device id or channel
 * uuid. Group lookups fetch and parse the whole organisation tree again on each call and search it
 * depth-first; fetch or parse failures surface as BusinessException.
 */
package com.android.business.adapter.group;

import android.text.TextUtils;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.DeviceTreeDevice;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;
import com.android.business.dpsdk.entity.DeviceTreeUnitNodes;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.OrgTreeChannel;
import com.android.business.dpsdk.entity.OrgTreeDepartment;
import com.android.business.dpsdk.entity.OrgTreeDevice;
import com.android.business.dpsdk.entity.Organization;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Process-wide singleton that reads groups (the organisation tree) and devices (the device tree)
 * from the platform.
 */
public class GroupDataAdapterImpl implements GroupDataAdapterInterface {

    static class Instance {
        static GroupDataAdapterImpl instance = new GroupDataAdapterImpl();
    }

    public static GroupDataAdapterImpl getInstance() {
        return Instance.instance;
    }

    /**
     * Devices of one group; an empty groupId gives every device of the user.
     */
    @Override
    public DeviceWithChannelList getDeviceList(String groupId) throws BusinessException {
        return readDevices(groupId, null, null);
    }

    @Override
    public DeviceWithChannelList getDeviceList(List<String> devIdList) throws BusinessException {
        // The empty group id makes the tree cover every device, which the id filter then narrows.
        // For example, ids [A] over a tree holding A and B gives A with all of A's channels.
        return readDevices("", devIdList, null);
    }

    @Override
    public DeviceWithChannelList getDeviceListByChannelList(List<String> channelList) throws BusinessException {
        // Example: with channels [c2], where device A holds c1 and c2 and device B holds c3, the
        // result is A with only c2 in its channel uuids, and B is dropped.
        return readDevices("", null, channelList);
    }

    /**
     * Null when the group is not in the user's organisation tree.
     */
    @Override
    public GroupInfo queryGroupInfo(String groupId) throws BusinessException {
        // The search covers nested departments, not only the top level. The parent id is left null
        // because the search does not track parents.
        OrgTreeDepartment department = findDepartment(readOrganization().departmentList, groupId);
        return department == null ? null : toGroupInfo(department, null);
    }

    /**
     * The sub-groups of a group; an empty groupId gives the top-level groups.
     */
    @Override
    public List<GroupInfo> queryGroup(String groupId) throws BusinessException {
        List<OrgTreeDepartment> departments;
        if (TextUtils.isEmpty(groupId)) {
            departments = readOrganization().departmentList;
        } else {
            OrgTreeDepartment parent = findDepartment(readOrganization().departmentList, groupId);
            // An unknown groupId and a leaf group both end up as an empty list rather than null or
            // an exception.
            departments = parent == null ? null : parent.departmentList;
        }
        List<GroupInfo> groups = new ArrayList<GroupInfo>();
        if (departments != null) {
            for (OrgTreeDepartment department : departments) {
                // Each child gets the requested groupId as its parent id, so top-level groups
                // carry whatever empty or null id was passed in.
                groups.add(toGroupInfo(department, groupId));
            }
        }
        return groups;
    }

    /**
     * Keeps the devices named in devIds (all when null) and the channels named in channelIds
     * (all when null); with channelIds a device is kept only for a channel it holds.
     */
    private DeviceWithChannelList readDevices(String groupId, List<String> devIds, List<String> channelIds)
            throws BusinessException {
        // The response carries both a native result code and the XML text; both are checked before
        // any parsing.
        LoadDevicesResp resp = GeneralManager.getDevicesInfoXML(groupId);
        if (resp == null) {
            // A missing response is reported with code 14, the same code readOrganization uses for
            // an empty organisation XML.
            throw new BusinessException(14);
        }
        if (resp.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(resp.result), resp.result);
        }
        DeviceWithChannelList result = new DeviceWithChannelList();
        // A zero result with empty XML means no devices, not an error.
        if (TextUtils.isEmpty(resp.xml)) {
            return result;
        }
        DeviceTreeOrganization tree;
        try {
            // The text is encoded as UTF-8 for the parser; a parse or read failure is wrapped with
            // code 7 and the cause kept.
            tree = new DeviceXMLPullParser().parse(new ByteArrayInputStream(resp.xml.getBytes("UTF-8")));
        } catch (XmlPullParserException | IOException e) {
            throw new BusinessException(7, e);
        }
        if (tree == null || tree.orgDeviceList == null) {
            return result;
        }
        for (DeviceTreeDevice treeDevice : tree.orgDeviceList) {
            // The id filter runs before any channel work, so a skipped device contributes neither
            // itself nor its channels.
            if (devIds != null && !devIds.contains(treeDevice.id)) {
                continue;
            }
            DeviceInfo device = toDeviceInfo(treeDevice);
            if (treeDevice.unitNodesList != null) {
                for (DeviceTreeUnitNodes unit : treeDevice.unitNodesList) {
                    // The device's numeric status (0 when missing or not a number) is set on each
                    // unit node before that node's channels are read.
                    unit.setDevStatus(parseInt(treeDevice.status, 0));
                    for (ChannelInfo channel : unit.getChannelInfoList(groupId, treeDevice.rights)) {
                        if (channelIds != null && !channelIds.contains(channel.getUuid())) {
                            continue;
                        }
                        // Links run both ways: the channel records its device id, and the device
                        // lists the channel uuid.
                        channel.setDeviceUuid(treeDevice.id);
                        device.getChannelUuids().add(channel.getUuid());
                        result.getChannelList().add(channel);
                    }
                }
            }
            // Without a channel filter, every device that passed the id filter is kept, even one
            // with no channels. With a channel filter, a device that matched none is dropped.
            if (channelIds == null || !device.getChannelUuids().isEmpty()) {
                result.getDeviceList().add(device);
            }
        }
        return result;
    }

    private Organization readOrganization() throws BusinessException {
        // Every organisation lookup sends this same request, with an empty first argument and two
        // zeros.
        String xml = GeneralManager.getOrgTreeXML("", 0, 0);
        if (TextUtils.isEmpty(xml)) {
            throw new BusinessException(14);
        }
        Organization organization;
        try {
            organization = new GroupXMLPullParser().parser(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (XmlPullParserException | IOException e) {
            throw new BusinessException(7, e);
        }
        // A parser that returns nothing counts as a parse failure with code 7, so readOrganization
        // never returns null.
        if (organization == null) {
            throw new BusinessException(7);
        }
        return organization;
    }

    /**
     * Depth-first and pre-order: a department is checked before its children and the first match
     * wins. With duplicate codings, the one met earliest in that order is returned.
     */
    private OrgTreeDepartment findDepartment(List<OrgTreeDepartment> departments, String coding) {
        if (departments == null) {
            return null;
        }
        for (OrgTreeDepartment department : departments) {
            if (TextUtils.equals(department.coding, coding)) {
                return department;
            }
            OrgTreeDepartment found = findDepartment(department.departmentList, coding);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private GroupInfo toGroupInfo(OrgTreeDepartment department, String parentId) {
        GroupInfo group = new GroupInfo();
        group.setGroupId(department.coding);
        group.setGroupName(department.name);
        group.setGroupParentId(parentId);
        // hasChild is true only when there is at least one sub-department; devices or channels
        // alone do not count.
        group.setHasChild(department.departmentList != null && !department.departmentList.isEmpty());
        // Only ids are copied from the department's devices and channels, and missing lists become
        // empty ones.
        List<String> devices = new ArrayList<String>();
        if (department.deviceList != null) {
            for (OrgTreeDevice device : department.deviceList) {
                devices.add(device.id);
            }
        }
        group.setDevList(devices);
        List<String> channels = new ArrayList<String>();
        if (department.channelList != null) {
            for (OrgTreeChannel channel : department.channelList) {
                channels.add(channel.id);
            }
        }
        group.setChannelList(channels);
        return group;
    }

    private DeviceInfo toDeviceInfo(DeviceTreeDevice treeDevice) {
        DeviceInfo device = new DeviceInfo();
        device.setUuid(treeDevice.id);
        device.setName(treeDevice.name);
        device.setIp(treeDevice.ip);
        device.setPort(treeDevice.port);
        // Type text that is missing or not numeric becomes -1 before DeviceType.parseToEnum maps
        // it.
        device.setType(DeviceType.parseToEnum(parseInt(treeDevice.type, -1)));
        // State falls back to 0, the same fallback used for the unit nodes' device status.
        device.setState(parseInt(treeDevice.status, 0));
        return device;
    }

    /**
     * fallback when the text is missing or not a number.
     */
    private int parseInt(String text, int fallback) {
        try {
            // For example, "12" gives 12, while null or "abc" gives the fallback. A value beyond
            // int range or with surrounding spaces also throws NumberFormatException and falls
            // back.
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
