/*
 * Declares the broad contract callers use for platform work. It covers session setup and login,
 * account changes, and alarm, system and online/offline messages. It also covers device binding
 * and settings, Wi-Fi and SD card, live, record and talk addresses, record searches, PTZ, groups,
 * video sharing and comments, power figures, alarm schemes, VtCall handling and general JSON
 * requests. Failures are reported by throwing BusinessException, except in queryChannelStatus and
 * the five VtCall methods, which declare no checked exception. Many methods share their signatures
 * with the narrower adapter interfaces of this package. The device-list queries return
 * DeviceWithChannelList.
 */
package com.android.business.adapter;

import com.android.business.callback.IMessageCallback;
import com.android.business.entity.ARSServerInfo;
import com.android.business.entity.AdverVersionInfo;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.entity.AlarmPlanInfo;
import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.AlarmVideoUrlInfo;
import com.android.business.entity.AppVersionInfo;
import com.android.business.entity.BindDeviceInfo;
import com.android.business.entity.CallConnectInfo;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.ChannelPartInfo;
import com.android.business.entity.ClientLoginInfo;
import com.android.business.entity.CommentInfo;
import com.android.business.entity.DeviceGatewayInfo;
import com.android.business.entity.DeviceHistoryInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.InviteVtCallInfo;
import com.android.business.entity.OnlineOfflineMessageInfo;
import com.android.business.entity.OrderInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.entity.PowerInfo;
import com.android.business.entity.PowerStatisticsInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.entity.SDCardStatusInfo;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.entity.ShareInfo;
import com.android.business.entity.ShareStateInfo;
import com.android.business.entity.ShareVideoInfo;
import com.android.business.entity.SoundInfo;
import com.android.business.entity.SystemMessageInfo;
import com.android.business.entity.UpgradeInfo;
import com.android.business.entity.UserInfo;
import com.android.business.entity.UserRoleInfo;
import com.android.business.entity.VersionInfo;
import com.android.business.entity.VideoShareInfo;
import com.android.business.entity.WifiInfo;
import com.android.business.exception.BusinessException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * The calls of the video platform's data layer; DataAdapteeImpl answers them over the DPSDK.
 */
public interface DataAdapterInterface {
    void createDataAdapter(String packageName) throws BusinessException;

    void initEnvironmentInfo(EnvironmentInfo envInfo) throws BusinessException;

    void initServer(String ip, int port) throws BusinessException;

    UserInfo login(String name, String pwd, String appId, String imei, int type) throws BusinessException;

    boolean logout() throws BusinessException;

    int connectSCS(String ip, int port, String callNumber) throws BusinessException;

    String getCallNumber() throws BusinessException;

    boolean isExist(String name) throws BusinessException;

    UserInfo getUserInfo() throws BusinessException;

    String updateUserIcon(byte[] bytes) throws BusinessException;

    boolean registered(String userName, String Md5psw, String nickName, String phoneName, String code) throws BusinessException;

    boolean updatePhone(String phoneNunber, String code, String oldCode) throws BusinessException;

    boolean updatePassword(String oldPsw, String password) throws BusinessException;

    boolean resetPassword(String phoneNumber, String code, String Md5psw) throws BusinessException;

    boolean setSubscribeMessageState(boolean b) throws BusinessException;

    List<ClientLoginInfo> getClientLoginInfo(int count) throws BusinessException;

    /**
     * alarmId is the same long id type that getAlarmVideoUrl takes and that delAlarmMessages and
     * markAlarmMessages take in lists. The read state is given as AlarmMessageInfo.ReadType here,
     * as in deletion and marking.
     */
    List<AlarmMessageInfo> getAlarmMessages(String deviceId, String channelId, long alarmId, AlarmMessageInfo.ReadType readType, String chanShort, int count) throws BusinessException;

    List<AlarmVideoUrlInfo> getAlarmVideoUrl(long alarmId) throws BusinessException;

    int getUnreadAlarmMessageNumber() throws BusinessException;

    boolean delAlarmMessages(String deviceId, String channelId, List<Long> deleteIds, AlarmMessageInfo.ReadType readType, String delAlarmMessages) throws BusinessException;

    boolean markAlarmMessages(String deviceId, String channelId, List<Long> markids, AlarmMessageInfo.ReadType readType) throws BusinessException;

    /**
     * System messages follow the same shape as alarm messages: a long starting id plus an int
     * count.
     */
    List<SystemMessageInfo> getSystemMessages(long messageId, int count) throws BusinessException;

    boolean checkDeviceOnline(String devSncode) throws BusinessException;

    /**
     * Two overloads exist: this one takes only the serial code, and the next adds an isMine flag;
     * both answer with a boolean.
     */
    boolean checkDevcieBind(String deviceSnCode) throws BusinessException;

    boolean checkDevcieBind(String devSncode, boolean isMine) throws BusinessException;

    BindDeviceInfo addDevice(String deviceKey, String devSncode, String groupId) throws BusinessException;

    boolean delDevice(boolean deleteCloudRecords, String devSncode) throws BusinessException;

    VersionInfo getDeviceUpgradeVersion(String deviceId) throws BusinessException;

    void upgrade(String Package, String devId) throws BusinessException;

    UpgradeInfo getUpgradeProgress(String devId) throws BusinessException;

    /**
     * queryDeviceList and every getDeviceList overload return DeviceWithChannelList. That class
     * has no setters, so producers fill its two final lists through the getters, as
     * GroupDataAdapterImpl does.
     */
    DeviceWithChannelList queryDeviceList(ArrayList<String> filter, boolean bind) throws BusinessException;

    DeviceWithChannelList getDeviceList() throws BusinessException;

    /**
     * Same signature as GroupDataAdapterImpl's method, which reads the whole device tree with an
     * empty group id and keeps only the listed device ids.
     */
    DeviceWithChannelList getDeviceList(List<String> devIdList) throws BusinessException;

    /**
     * GroupDataAdapterImpl's method of this signature keeps only the listed channel uuids and
     * drops any device left with none of them.
     */
    DeviceWithChannelList getDeviceListByChannelList(List<String> channelList) throws BusinessException;

    WifiInfo getConnectedWifi(String devId) throws BusinessException;

    ArrayList<WifiInfo> getWifiList(String devId) throws BusinessException;

    void setWifiEnable(String snCode, boolean enable) throws BusinessException;

    DeviceInfo.ConnectWifiResult configWifi(String snCode, WifiInfo wifiInfo) throws BusinessException;

    int getAlarmEffect(String option, String snCode) throws BusinessException;

    void setAlarmEffect(int soundIndex, String option, String snCode) throws BusinessException;

    ChannelInfo.FormatSdcardResult recoverSdcard(String snCode, int index) throws BusinessException;

    boolean initSdcard(String snCode, int index) throws BusinessException;

    SDCardStatusInfo QuerySDCardStatus(String snCode, int index) throws BusinessException;

    boolean getFrameParameters(String snCode, int index) throws BusinessException;

    void setFrameParameters(String snCode, int index, boolean reverse) throws BusinessException;

    boolean setName(String snCode, String index, String name, String channelShort) throws BusinessException;

    ArrayList<ShareInfo> getShareUserList(String snCode, int index) throws BusinessException;

    List<ShareInfo> getAuthorityUserList(String snCode, int index) throws BusinessException;

    void shareDevice(String snCode, int index, ShareInfo info) throws BusinessException;

    void shareDevice(String snCode, int index, List<ShareInfo> infos) throws BusinessException;

    void authorizeDevice(String snCode, int index, List<ShareInfo> infos) throws BusinessException;

    void deleteSharedDevice(String snCode, int index) throws BusinessException;

    String setBackgroundImg(String snCode, int index, byte[] bytes) throws BusinessException;

    /**
     * Every address call returns a String and takes an int encrypt value; live video also picks
     * the channel and an int stream type.
     */
    String getRealVideoPlayAddress(String devSncode, String chnl,int streamType, int encrypt) throws BusinessException;

    String getRecordPlayAddress(String devSncode, String fileName, int encrypt) throws BusinessException;

    String getTalkPlayAddress(String devSncode, int encrypt) throws BusinessException;

    /**
     * Overload of the file-name form: here playback is chosen by channel and a long start and end
     * time instead of a file name.
     */
    String getRecordPlayAddress(String devSncode, String chnl, long startTime, long endTime, int encrypt) throws BusinessException;

    /**
     * One of four queryRecord overloads. This one and queryCloudRecord narrow results by event
     * type and page with startIndex and endIndex over a long time range, returning ArrayList
     * rather than List.
     */
    ArrayList<RecordInfo> queryRecord(String devSncode, String devProtocalVersion, String chnl, long startTime, long endTime, RecordInfo.RecordEventType type, int startIndex, int endIndex) throws BusinessException;

    /**
     * The mask is asked for one year and month of a channel; queryCloudRecordMask takes the same
     * arguments for cloud records.
     */
    boolean[] queryRecordMask(String devSncode, String chnl, int year, int month) throws BusinessException;

    ArrayList<RecordInfo> queryCloudRecord(String devSncode, String chnl, long startTime, long endTime, RecordInfo.RecordEventType type, int startIndex, int endIndex) throws BusinessException;

    boolean[] queryCloudRecordMask(String devSncode, String chnl, int year, int month) throws BusinessException;

    List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource resource, RecordInfo.RecordEventType recordType, long beiginTime, long endTime, RecordInfo.StreamType streamType) throws BusinessException;

    /**
     * Same as the overload above, plus an int subordinateQuery.
     */
    List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource resource, RecordInfo.RecordEventType recordType, long beiginTime, long endTime, RecordInfo.StreamType streamType, int subordinateQuery) throws BusinessException;

    String queryRecordDate(String cameraId, RecordInfo.RecordResource resource, RecordInfo.RecordEventType recordType, long beginTime) throws BusinessException;

    List<RecordInfo> queryAlarmRecord(String alarmId) throws BusinessException;

    List<AlarmPlanInfo> getAlarmPlanFromService(String channelId, String deviceId, String channelSort) throws BusinessException;

    boolean setAlarmPlanToService(List<String> optional, String deviceId, List<AlarmPlanInfo> list) throws BusinessException;

    boolean getValidCode(String phoneNumber) throws BusinessException;

    boolean verifyValidCode(String phoneNumber, String ValidCode) throws BusinessException;

    AppVersionInfo getAppVersionInfo() throws BusinessException;

    AdverVersionInfo getAdverVersionInfo() throws BusinessException;

    boolean feedback(String str) throws BusinessException;

    /**
     * controlPTZ addresses a device by devId with speed, duration and an optional int, and answers
     * with a boolean. operatePTZ below addresses a camera id and returns an int.
     */
    boolean controlPTZ(ChannelInfo.PtzOperation operation, int speed, int duration, int optional, String devId) throws BusinessException;

    /**
     * setStep through queryChannelStatus match PtzAdapterInterface. In PtzAdapterImpl a non-zero
     * native result throws BusinessException, so a normal return is 0, and a null pre-point list
     * comes back empty.
     */
    void setStep(int step) throws BusinessException;

    int operatePTZ(ChannelInfo.PtzOperation operation, String cameraId, int step, boolean isStop) throws BusinessException;

    List<PtzPrePointInfo> queryPtzPrePoints(String cameraId) throws BusinessException;

    int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraId, int prePointId, String prePointName, String pNetSN) throws BusinessException;

    /**
     * Declares no BusinessException; PtzAdapterImpl hands back PtzManager's status unchanged.
     */
    int queryChannelStatus(String devid, int channelNum);

    /**
     * Returns FtpServerInfo, as GeneralDataAdapterInterface.getFtpServerInfo does.
     */
    FtpServerInfo queryAlarmImageFtpInfo() throws BusinessException;

    void setCompressDeviceTreeXMLData(boolean isCompress) throws BusinessException;

    String getUUIdByDevId(String deviceId) throws BusinessException;

    boolean setStorageOrder(String deviceSnCode, String channelIndex,long strategyId) throws BusinessException;

    OrderInfo getStorageOrder(String deviceSnCode, String channelIndex) throws BusinessException;

    List<OrderInfo> getAllStorageOrder() throws BusinessException;

    List<UserRoleInfo> queryUserRole() throws BusinessException;

    /**
     * Matches GroupDataAdapterImpl.queryGroupInfo, which searches the whole organisation tree and
     * returns null for an unknown id.
     */
    GroupInfo queryGroupInfo(String groupId) throws BusinessException;

    /**
     * Matches GroupDataAdapterImpl.queryGroup. It returns the direct sub-groups of groupId, the
     * top-level groups for an empty id, and an empty list for an unknown id.
     */
    List<GroupInfo> queryGroup(String groupId) throws BusinessException;

    /**
     * This overload and queryGroupWithDeviceEx add a group id, pageNo, pageSize and a String type
     * to the device query.
     */
    DeviceWithChannelList getDeviceList(ArrayList<String> filter, boolean bind, String groupId, int pageNo, int pageSize, String type) throws BusinessException;

    DeviceWithChannelList queryGroupWithDeviceEx(String groupId, int pageNo, int pageSize, String type) throws BusinessException;

    boolean subscribeZBDeviceDiscovery(String phoneId,String devId) throws BusinessException;

    void unSubscribeZBDeviceDiscovery(String phoneId,String devId) throws BusinessException;

    void renameChannelPart(String devId, int channelndex, String zbMac,String channelPartName) throws BusinessException;

    boolean addChannelPart(String zbDeviceName, String zbDeviceId, String deviceId, String channelId, String zbDeviceType, String zbDeviceModel) throws BusinessException;

    void delChannelPart(String devSnCode, int channelIndex, String channelMac) throws BusinessException;

    ChannelInfo searchPartChannel(String phoneId, String devSnCode) throws BusinessException;

    String getServerAddress(String addressType) throws BusinessException;

    boolean setOnceChannelPartPlan(String snCode, int index, String operation, String state) throws BusinessException;

    boolean switchZBDevice(String Operation,String ZBDeviceID,int optional,String devId) throws BusinessException;

    void addComment(String shareVideoId,String content, String replayCommentId) throws BusinessException;

    List<CommentInfo> getComments(VideoShareInfo videoInfo,long commentId, int commentPageSize) throws BusinessException;

    VideoShareInfo getVideoShareDetail(VideoShareInfo info,int commentPageNo, int commentPageSize, String userName) throws BusinessException;

    /**
     * There are two get/set pairs here, the second differing only by a name suffix. Each pair
     * reads or writes an int status by serial code and channel id.
     */
    int getBreathingLight(String devSnCode, String chnlId) throws BusinessException;

    boolean setBreathingLight(String devSnCode, String chnlId, int status) throws BusinessException;

    int getBreathingLightByDahua3(String devSnCode, String chnlId) throws BusinessException;

    boolean setBreathingLightByDahua3(String devSnCode, String chnlId, int status) throws BusinessException;

    /**
     * This overload takes the whole VideoShareInfo and returns nothing; the next returns a String
     * for a long share id.
     */
    void getVideoShowUrl(VideoShareInfo info) throws BusinessException;

    String getVideoShowUrl(long shareVideoId) throws BusinessException;

    List<VideoShareInfo> getVideoShareInfos(int pageNo, int pageCount,VideoShareInfo.VideoType[] videoType, VideoShareInfo.CategoryType categoryType,VideoShareInfo.QueryCondition[] queryCondition ) throws BusinessException;

    int updatePrize(String sharedVideoId, int type) throws BusinessException;

    /**
     * Share start and end are longs, while video start and end are Strings; the result is a
     * String-to-String map.
     */
    HashMap<String, String> addVideoShare(VideoShareInfo videoShareInfo,long shareStartTime, long shareEndTime, String videoStartTime, String videoEndTime) throws BusinessException;

    void delShortVideo(String shareVideoId) throws BusinessException;

    void updateShareCover(String shareVideoId, String imgType,String img64) throws BusinessException;

    ShareStateInfo isShowedToVideoSquare(String devSnCode, int index) throws BusinessException;

    String getChannelPartStatus(String zbDeviceId,int index) throws BusinessException;

    List<PowerInfo> getMonthPowerConsumption(int number, List<String> deviceIds) throws BusinessException;

    PowerStatisticsInfo getPowerConsumption(List<String> deviceIds) throws BusinessException;

    int getPowerPercent(String devId, String index) throws BusinessException;

    /**
     * Deletion is by a list of long ids, the same id type that getOnlineOfflineMessages takes as
     * alarmId alongside a count.
     */
    boolean delOnlineOfflineMessages(List<Long> deleteIds, String deviceId, String channelId) throws BusinessException;

    List<OnlineOfflineMessageInfo> getOnlineOfflineMessages(long alarmId, int count, String deviceCode, String channelSeq) throws BusinessException;

    /**
     * Unlike the enum-based forms, stream and source types here are plain ints, and the channel is
     * named by both chnlUuid and cameraId.
     */
    ArrayList<RecordInfo> queryRecord(String chnlUuid, String cameraId, long startTime, long endTime, int streamType, int sourceType) throws BusinessException;

    DeviceGatewayInfo getGatewayInfo(String deviceId) throws BusinessException;

    DeviceHistoryInfo getDeviceHistoryInfo(List<String> queryType, String endDate,String beginDate,String deviceId) throws BusinessException;

    int updateWFRnouse(String portalDetail, String deviceId) throws BusinessException;

    String uploadWfrPortalURL(String pictureType, List<String> pictureData,String deviceId) throws BusinessException;

    boolean getNewsList() throws BusinessException;

    List<SoundInfo> getDeviceVolume(String devId, String optional) throws BusinessException;

    /**
     * Takes a raw Map, whereas getDeviceVolume returns a List of SoundInfo for the same devId and
     * optional.
     */
    boolean setDeviceVolume(String devId, String optional, Map soundInfoMap) throws BusinessException;

    ARSServerInfo getARServerInfo(String deviceCode) throws BusinessException;

    String ConnectResultWifi(String devId, String optional, List<WifiInfo> list ) throws BusinessException;

    String getAlarmModeConfig(String devId, String channelId, String channelSort) throws BusinessException;

    boolean setAlarmModeConfig(String devId, String channelId, String channelSort, String mode) throws BusinessException;

    List<ShareVideoInfo> getUserShareVideoInfo(UserInfo userInfo, ShareVideoInfo.ShareType shareType) throws BusinessException;

    List<ShareVideoInfo> getMineShareVideoInfo(ShareVideoInfo.ShareType shareType) throws BusinessException;

    void cancelShareVideo(ShareVideoInfo videoInfo, List<String> nums) throws BusinessException;

    void setShareVideo(long shareVideoId, List<String> phoneNumbers) throws BusinessException;

    long saveShareVideoInfo(ShareVideoInfo videoInfo) throws BusinessException;

    /**
     * Two separate registration methods take the same IMessageCallback type.
     */
    void registerMessageCallback(IMessageCallback callback) throws BusinessException;

    void registerAlarmMessageCallback(IMessageCallback callback) throws BusinessException;

    /**
     * getSchemeList through delScheme match SchemeDataAdapterInterface. Here state, description
     * and schemeXml stand where that interface names enable, schemeDefine and xmlStr.
     */
    List<SchemeBaseInfo> getSchemeList() throws BusinessException;

    AlarmSchemeDetail getSchemeDetail(int schemeId) throws BusinessException;

    void setSchemeEnable(String schemeXML) throws BusinessException;

    int saveScheme(int dbId,String schemeName,int state, int timeTemplate, String description,String schemeXml) throws BusinessException;

    int delScheme(int dbId) throws BusinessException;

    /**
     * Matches AlarmDataAdapterInterface.queryAlarm; AlarmDataAdapterImp turns a null result into
     * an empty list.
     */
    List<AlarmMessageInfo> queryAlarm(String channelId, int srcType, int devType, long startTime, long endTime, int alarmType, AlarmDealwithType dealWith, int firstIndex, int queryCount) throws BusinessException;

    /**
     * Takes the AlarmConfirmInfo that AlarmDataAdapterImp.confirmAlarm takes, which throws on a
     * non-zero native result and otherwise returns 0.
     */
    int dealAlarm(AlarmConfirmInfo confirmInfo) throws BusinessException;

    long getDPSDKEntityHandle() throws BusinessException;

    /**
     * Matches AlarmDataAdapterInterface.sendAlarmToServer, including the long alarmTime.
     */
    int sendAlarmToServer(String cameraId,int alarmType,int eventType,long alarmTime,String alarmMsg) throws BusinessException;

    /**
     * inviteVtCall through stopVtCall match CallDataAdapterInterface and declare no checked
     * exception.
     */
    CallConnectInfo inviteVtCall(InviteVtCallInfo vtCallInfo);

    int byeVtCall(String szUserId, int audioSessionId,int videoSessionId);

    int rejectVtCall(String szUserId, int nCallId, int dlgId, int nTid);

    int cancelVtCall(String szUserId, int audioSessionId, int videoSessionId,int nCallId,int dlgId);

    int stopVtCall(int audioSessionId,int videoSessionId,int nCallId,int dlgId);

    /**
     * Declares BusinessException here, while CallDataAdapterInterface's version does not; the
     * callback is passed as a long.
     */
    int setRecvAudioCallBack(long callback) throws BusinessException;

    /**
     * Same signature as GeneralDataAdapterInterface.sendGeneralJsonReq: an org.json JSONObject
     * plus two int type values.
     */
    String sendGeneralJsonReq(String method, JSONObject param, int mdlType, int transType) throws BusinessException;

    boolean setDoorCmd(String doorChannelId, int doorCmd, long startTime, long endTime) throws BusinessException;

    /**
     * Returns PltOrgUserInfo, as GeneralDataAdapterInterface.getUserOrgInfo does.
     */
    PltOrgUserInfo getUserOrg() throws BusinessException;
}
