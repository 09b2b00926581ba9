/*
 * Contract for loading devices together with their channels, chosen by one group id, by a list of
 * device ids or by a list of channel ids, and for reading group info; every method reports failure
 * by throwing BusinessException.
 */
package com.android.business.adapter.group;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface GroupDataAdapterInterface {
    DeviceWithChannelList getDeviceList(String groupId) throws BusinessException;

    DeviceWithChannelList getDeviceList(List<String> devIdList) throws BusinessException;

    DeviceWithChannelList getDeviceListByChannelList(List<String> channelList) throws BusinessException;

    GroupInfo queryGroupInfo(String groupId) throws BusinessException;

    List<GroupInfo> queryGroup(String groupId) throws BusinessException;
}
