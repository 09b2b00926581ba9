/*
 * Implements DataAdapterInterface as one shared instance that routes calls to per-area singletons:
 * user login and SCS connection, group and device trees, alarm schemes, PTZ control, alarm query
 * and confirmation, record search, general JSON requests and FTP info, and video-intercom calls.
 * The private constructor first runs GlobalManager.globalInit() and then captures each
 * sub-adapter, so every later call reuses that global state and those same delegate objects. A few
 * methods talk to GlobalManager directly: the device-tree compression flag, message-callback
 * registration and the entity handle. Many other interface methods answer locally with fixed
 * values or newly built objects and reach no delegate. initServer hands the server address to the
 * user adapter's init, and login, logout and connectSCS go to that same user adapter.
 */
package com.android.business.adapter;

import android.util.Log;

import com.android.business.adapter.Ptz.PtzAdapterImpl;
import com.android.business.adapter.Ptz.PtzAdapterInterface;
import com.android.business.adapter.alarm.AlarmDataAdapterImp;
import com.android.business.adapter.alarm.AlarmDataAdapterInterface;
import com.android.business.adapter.alarm.SchemeDataAdapterImpl;
import com.android.business.adapter.alarm.SchemeDataAdapterInterface;
import com.android.business.adapter.call.CallDataAdapterImpl;
import com.android.business.adapter.call.CallDataAdapterInterface;
import com.android.business.adapter.general.GeneralDataAdapterImpl;
import com.android.business.adapter.general.GeneralDataAdapterInterface;
import com.android.business.adapter.group.GroupDataAdapterImpl;
import com.android.business.adapter.group.GroupDataAdapterInterface;
import com.android.business.adapter.record.RecordAdapterImpl;
import com.android.business.adapter.record.RecordAdapterInterface;
import com.android.business.adapter.user.UserDataAdapterImpl;
import com.android.business.adapter.user.UserDataAdapterInterface;
import com.android.business.callback.IMessageCallback;
import com.android.business.dpsdk.GlobalManager;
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
 * Data adapter that delegates to the DPSDK-backed sub-adapters; most cloud features are stubs.
 */
public class DataAdapteeImpl implements DataAdapterInterface {
    private static final String TAG = "DataAdapteeImpl";
    private int DMS_TIMEOUT = 60 * 1000;
    private int TIMEOUT = 40 * 1000;

    /**
     * The eight sub-adapter references are assigned only in the constructor and never reassigned
     * in this class. Every delegating method therefore reaches the same singleton for its area for
     * the whole life of the process.
     */
    private UserDataAdapterInterface userDataAdapterInterface;
    private GroupDataAdapterInterface groupDataAdapterInterface;
    private SchemeDataAdapterInterface schemeDataAdapterInterface;
    private PtzAdapterInterface ptzAdapterInterface;
    private AlarmDataAdapterInterface alarmDataAdapterInterface;
    private RecordAdapterInterface recordAdapterInterface;
    private GeneralDataAdapterInterface generalDataAdapterInterface;
    private CallDataAdapterInterface callDataAdapterInterface;
    /**
     * Private, so the only instance is the one built by the Instance holder below. globalInit runs
     * before any sub-adapter getInstance call, so each sub-adapter is obtained after the global
     * setup has run. The alarm adapter is fetched through its own accessor, getInstace, as spelled
     * there.
     */
    private DataAdapteeImpl(){
        GlobalManager.globalInit();
        this.userDataAdapterInterface = UserDataAdapterImpl.getInstance();
        this.groupDataAdapterInterface = GroupDataAdapterImpl.getInstance();
        this.schemeDataAdapterInterface = SchemeDataAdapterImpl.getInstance();
        this.ptzAdapterInterface = PtzAdapterImpl.getInstance();
        this.alarmDataAdapterInterface = AlarmDataAdapterImp.getInstace();
        this.recordAdapterInterface = RecordAdapterImpl.getInstance();
        this.generalDataAdapterInterface = GeneralDataAdapterImpl.getInstance();
        this.callDataAdapterInterface = CallDataAdapterImpl.getInstance();
    }
    /**
     * Holder class for the singleton. The JVM initialises Instance only when getInstance first
     * reads its field, and class initialisation runs once. The constructor, and with it
     * globalInit, therefore runs exactly once, lazily, on the first getInstance call rather than
     * when DataAdapteeImpl itself is loaded. Concurrent first callers all see the one instance.
     */
    static class Instance{
        static DataAdapteeImpl instance = new DataAdapteeImpl();
    }
    /**
     * Returns the holder's single instance typed as the interface, so callers depend only on
     * DataAdapterInterface.
     */
    public static DataAdapterInterface getInstance() {
        return Instance.instance;
    }


    /**
     * Performs no action for packageName; the sub-adapters are already bound when the singleton is
     * constructed.
     */
    @Override
    public void createDataAdapter(String packageName) throws BusinessException {

    }

    @Override
    public void initEnvironmentInfo(EnvironmentInfo envInfo) throws BusinessException {

    }

    @Override
    public void initServer(String ip, int port) throws BusinessException {
        // Only the user adapter receives ip and port here; no other sub-adapter is given the
        // address by this method.
        userDataAdapterInterface.init(ip, port);
    }

    @Override
    public UserInfo login(String name, String pwd, String appId,
                          String imei, int type) throws BusinessException {


        // Only name, pwd, imei and type reach the user adapter; appId is accepted to satisfy the
        // interface but is not forwarded. The UserInfo returned is the user adapter's own result,
        // passed back unchanged.
        return userDataAdapterInterface.login(name, pwd, imei, type);
    }

    @Override
    public boolean logout() throws BusinessException {
        // Returns true whenever the user adapter's logout returns normally. A BusinessException
        // thrown there propagates to the caller, so false is never returned.
        userDataAdapterInterface.logout();
        return true;
    }

    /**
     * Connect sCS int.
     *
     * @param ip         the sip addr
     * @param port       the sip port
     * @param callNumber the call number
     * @return the int
     * @throws BusinessException the business exception
     */
    @Override
    public int connectSCS(String ip, int port, String callNumber) throws BusinessException {
        // The int result is whatever the user adapter returns for this SIP address, port and call
        // number. No translation of the code happens here.
        return userDataAdapterInterface.connectSCS(ip, port, callNumber);
    }

    /**
     * Gets call number.
     *
     * @return the call number
     * @throws BusinessException the business exception
     */
    @Override
    public String getCallNumber() throws BusinessException {
        // Reads the call number from the user adapter; any value it holds is passed back as is.
        return userDataAdapterInterface.getCallNumber();
    }

    @Override
    public boolean isExist(String name) throws BusinessException {return  false;}

    @Override
    public UserInfo getUserInfo() throws BusinessException {

        // Builds a new UserInfo on every call instead of reading the object login returned, so two
        // calls never yield the same instance.
        UserInfo mUser = new UserInfo();
        return mUser;
    }

    @Override
    public String updateUserIcon(byte[] bytes) throws BusinessException {
        return null;
    }

    @Override
    public boolean registered(String userName, String Md5psw, String nickName,
                              String phoneName, String code) throws BusinessException {

        return false;
    }

    @Override
    public boolean updatePhone(String phoneNunber, String code,
                               String oldCode) throws BusinessException {

        return false;
    }

    @Override
    public boolean updatePassword(String oldPsw, String password) throws BusinessException {


        return false;
    }

    @Override
    public boolean resetPassword(String phoneNumber, String code, String Md5psw) throws BusinessException {

        return false;
    }

    @Override
    public boolean setSubscribeMessageState( boolean b) throws BusinessException {
        return false;
    }

    @Override
    public List<ClientLoginInfo> getClientLoginInfo(int count) throws BusinessException {

        List<ClientLoginInfo> list = new ArrayList<ClientLoginInfo>();


        return list;
    }

    @Override
    public List<AlarmMessageInfo> getAlarmMessages( String deviceId, String channelId,
                                                    long alarmId, AlarmMessageInfo.ReadType readType, String chanShort, int count) throws BusinessException {

        List<AlarmMessageInfo> mList = new ArrayList<AlarmMessageInfo>();

        return mList;
    }

    @Override
    public List<AlarmVideoUrlInfo> getAlarmVideoUrl(long alarmId) throws BusinessException {


        List<AlarmVideoUrlInfo> mList = new ArrayList<AlarmVideoUrlInfo>();

        return mList;
    }

    @Override
    public int getUnreadAlarmMessageNumber() throws BusinessException {

        return 0;
    }

    @Override
    public boolean delAlarmMessages(String deviceId, String channelId, List<Long> deleteIds,
                                    AlarmMessageInfo.ReadType readType, String delAlarmMessages) throws BusinessException {


        if(readType==null){

        }else if(readType!=AlarmMessageInfo.ReadType.Readed){

            if(readType==AlarmMessageInfo.ReadType.Readed){

            }
        }else {

        }

        return false;
    }

    @Override
    public boolean markAlarmMessages(String deviceId, String channelId, List<Long> markids,
                                     AlarmMessageInfo.ReadType readType) throws BusinessException {



        if(readType==null){

        }else if(readType!=AlarmMessageInfo.ReadType.Readed){

            if(readType==AlarmMessageInfo.ReadType.Readed){

            }else if(readType==AlarmMessageInfo.ReadType.Unread){

            }
        }else {

        }
        return false;
    }

    @Override
    public List<SystemMessageInfo> getSystemMessages(long messageId, int count) throws BusinessException {
        List<SystemMessageInfo> list = new ArrayList<SystemMessageInfo>();


        return list;
    }

    @Override
    public boolean checkDeviceOnline(String devSncode) throws BusinessException {

        return false;
    }

    @Override
    public boolean checkDevcieBind(String deviceSnCode) throws BusinessException {

        return true;
    }

    @Override
    public boolean checkDevcieBind(String devSncode, boolean isMine) throws BusinessException {


        return false;

    }

    @Override
    public BindDeviceInfo addDevice(String deviceKey, String devSncode, String groupId) throws BusinessException {

        BindDeviceInfo info = new BindDeviceInfo();


        return info;
    }

    @Override
    public boolean delDevice(boolean deleteCloudRecords, String devSncode) throws BusinessException {

        return true;
    }

    @Override
    public VersionInfo getDeviceUpgradeVersion(String deviceId) throws BusinessException {


        List<String> deviceIds = new ArrayList<String>();
        deviceIds.add(deviceId);
        VersionInfo info = new VersionInfo();


        return info;
    }

    @Override
    public void upgrade(String Package, String devId)throws BusinessException {


    }

    @Override
    public UpgradeInfo getUpgradeProgress(String devId) throws BusinessException {

        UpgradeInfo info = new UpgradeInfo();

        return info;
    }

    @Override
    public DeviceWithChannelList queryDeviceList(ArrayList<String> filter,
                                                 boolean bind) throws BusinessException {


        return null;
    }

    @Override
    public DeviceWithChannelList getDeviceList() throws BusinessException {


        return null;
    }

    @Override
    public DeviceWithChannelList getDeviceList(List<String> devIdList) throws BusinessException {
        // Device lookup by a list of device IDs goes to the group adapter, which owns the device
        // tree.
        return groupDataAdapterInterface.getDeviceList(devIdList);
    }

    @Override
    public DeviceWithChannelList getDeviceListByChannelList(List<String> channelList) throws BusinessException {
        // Same lookup keyed by channel IDs instead of device IDs, also answered by the group
        // adapter.
        return groupDataAdapterInterface.getDeviceListByChannelList(channelList);
    }

    @Override
    public WifiInfo getConnectedWifi(String devId) throws BusinessException {


        WifiInfo wifiInfo = new WifiInfo();
        return wifiInfo;
    }

    @Override
    public ArrayList<WifiInfo> getWifiList(String devId) throws BusinessException {

        ArrayList<WifiInfo> wifiList = new ArrayList<WifiInfo>();


        return wifiList;
    }

    @Override
    public void setWifiEnable(String snCode, boolean enable) throws BusinessException {

    }

    @Override
    public DeviceInfo.ConnectWifiResult configWifi(String snCode, WifiInfo wifiInfo) throws BusinessException {

        DeviceInfo.ConnectWifiResult result = DeviceInfo.ConnectWifiResult.Success;

        return result ;
    }

    @Override
    public int getAlarmEffect(String option, String snCode) throws BusinessException {


        return 0;
    }

    @Override
    public void setAlarmEffect(int soundIndex, String option, String snCode) throws BusinessException {
        switch (soundIndex) {

            default: {


            }
        }
    }

    @Override
    public ChannelInfo.FormatSdcardResult recoverSdcard(String snCode, int index) throws BusinessException {

        ChannelInfo.FormatSdcardResult result =  ChannelInfo.FormatSdcardResult.SdcardError;


        return result;
    }

    @Override
    public boolean  initSdcard(String snCode, int index) throws BusinessException {

        return false;
    }

    @Override
    public SDCardStatusInfo  QuerySDCardStatus(String snCode, int index) throws BusinessException {

        SDCardStatusInfo info = new SDCardStatusInfo();

        return info;
    }

    @Override
    public boolean getFrameParameters(String snCode, int index) throws BusinessException {


        return false;
    }
    @Override
    public void setFrameParameters(String snCode, int index, boolean reverse) throws BusinessException {

    }

    @Override
    public boolean setName(String snCode, String index, String name, String channelShort)throws BusinessException {


        return true;
    }

    @Override
    public ArrayList<ShareInfo> getShareUserList(String snCode, int index) throws BusinessException {

        ArrayList<ShareInfo> list = new ArrayList<ShareInfo>();


        return list;
    }

    @Override
    public List<ShareInfo> getAuthorityUserList(String snCode, int index) throws BusinessException {

        ArrayList<ShareInfo> list = new ArrayList<ShareInfo>();
        return list;
    }
    @Override
    public void  shareDevice(String snCode, int index, ShareInfo info) throws BusinessException {
        // Wraps the single ShareInfo in a one-element list and calls the list overload, so both
        // entry points end in the same method. For example, shareDevice(sn, 0, info) becomes
        // shareDevice(sn, 0, [info]).
        List<ShareInfo> infos = new ArrayList<ShareInfo>(1);
        infos.add(info);
        shareDevice(snCode,index,infos);
    }
    @Override
    public void  shareDevice(String snCode, int index, List<ShareInfo> infos) throws BusinessException {


    }
    @Override
    public void authorizeDevice(String snCode, int index, List<ShareInfo> infos) throws BusinessException {

    }
    @Override
    public void  deleteSharedDevice(String snCode, int index) throws BusinessException {


    }

    @Override
    public String setBackgroundImg(String snCode, int index, byte[] bytes)	throws BusinessException {

        return null;
    }

    @Override
    public String  getRealVideoPlayAddress(String devSncode, String chnl,int streamType, int encrypt) throws BusinessException{



        return null;
    }
    @Override
    public String getRecordPlayAddress(String devSncode, String fileName, int encrypt) throws BusinessException{


        return null;
    }
    @Override
    public String getTalkPlayAddress(String devSncode, int encrypt) throws BusinessException{


        return null;
    }

    @Override
    public String getRecordPlayAddress(String devSncode, String chnl, long startTime, long endTime,
                                       int encrypt) throws BusinessException {


        return null;
    }

    @Override
    public ArrayList<RecordInfo> queryRecord(String devSncode, String devProtocalVersion, String chnl, long startTime, long endTime,
                                             RecordInfo.RecordEventType type, int startIndex,
                                             int endIndex) throws BusinessException {

        ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();
        return list;
    }

    @Override
    public boolean[] queryRecordMask(String devSncode, String chnl, int year, int month)
            throws BusinessException {

        return null;
    }

    @Override
    public ArrayList<RecordInfo> queryCloudRecord( String devSncode, String chnl, long startTime, long endTime, RecordInfo.RecordEventType type,
                                                   int startIndex, int endIndex) throws BusinessException {
        ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();

        return list;
    }
    @Override
    public boolean[] queryCloudRecordMask(String devSncode, String chnl, int year, int month)
            throws BusinessException {

        return null;
    }



    @Override
    public List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource resource, RecordInfo.RecordEventType recordType,
                                        long beiginTime, long endTime, RecordInfo.StreamType streamType) throws BusinessException {
        // This six-argument overload fixes subordinateQuery at 0 and forwards the other values
        // unchanged to the record adapter's seven-argument query. It gives the same result as
        // calling the overload below with 0.
        return recordAdapterInterface.queryRecord(cameraId,resource,recordType,beiginTime,endTime,streamType,0);
    }

    @Override
    public List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource resource, RecordInfo.RecordEventType recordType,
                                        long beiginTime, long endTime, RecordInfo.StreamType streamType, int subordinateQuery)
            throws BusinessException {
        // Passes subordinateQuery through exactly as given, so the caller chooses the value that
        // the shorter overload fixes at 0.
        return recordAdapterInterface.queryRecord(cameraId,resource,recordType,beiginTime,endTime,streamType,subordinateQuery);
    }

    @Override
    public String queryRecordDate(String cameraId, RecordInfo.RecordResource resource, RecordInfo.RecordEventType recordType, long beginTime)
            throws BusinessException {
        // Maps onto the record adapter's QueryRecordDate with the same four arguments. The
        // returned string is handed back unaltered.
        return recordAdapterInterface.QueryRecordDate(cameraId,resource,recordType,beginTime);
    }

    @Override
    public List<RecordInfo> queryAlarmRecord(String alarmId) throws BusinessException {
        // Recordings linked to an alarm are found by alarmId through the record adapter's
        // QueryAlarmRecord.
        return  recordAdapterInterface.QueryAlarmRecord(alarmId);
    }

    @Override
    public List<AlarmPlanInfo> getAlarmPlanFromService(String channelId, String deviceId, String channelSort)throws BusinessException {


        List<AlarmPlanInfo> mList = new ArrayList<AlarmPlanInfo>();

        return mList;
    }

    @Override
    public boolean setAlarmPlanToService(List<String> optional, String deviceId, List<AlarmPlanInfo> list)throws BusinessException {


        return false;
    }

    @Override
    public boolean getValidCode(String phoneNumber)
            throws BusinessException {


        return false;
    }

    @Override
    public boolean verifyValidCode(String phoneNumber, String ValidCode)throws BusinessException {


        return false;
    }

    @Override
    public AppVersionInfo getAppVersionInfo() throws BusinessException {

        AppVersionInfo mAppVersionInfo = new AppVersionInfo();

        return mAppVersionInfo;
    }

    @Override
    public AdverVersionInfo getAdverVersionInfo() throws BusinessException {
        AdverVersionInfo mAdverVersionInfo = new AdverVersionInfo();
        return mAdverVersionInfo;
    }

    @Override
    public boolean feedback(String str) throws BusinessException {


        return true;
    }

    @Override
    public boolean controlPTZ(ChannelInfo.PtzOperation operation,
                              int speed, int duration, int optional, String devId) throws BusinessException {

        Math.abs(speed);
        switch (operation) {


            default:{

                break;

            }
        }
        return false;
    }

    @Override
    public void setStep(int step) throws BusinessException {
        // The step size is sent to the PTZ adapter through its own setter. operatePTZ below also
        // takes a step argument, which is forwarded separately on each call.
        this.ptzAdapterInterface.setStep(step);
    }

    @Override
    public int operatePTZ(ChannelInfo.PtzOperation operation, String cameraId, int step, boolean isStop) throws BusinessException {
        // Forwards operation, camera, step and the isStop flag unchanged. The int result is the
        // PTZ adapter's status code as returned.
        return this.ptzAdapterInterface.operatePTZ(operation,cameraId,step,isStop);
    }

    @Override
    public List<PtzPrePointInfo> queryPtzPrePoints(String cameraId) throws BusinessException {
        // The preset-point list for a camera comes straight from the PTZ adapter.
        return this.ptzAdapterInterface.queryPtzPrePoints(cameraId);
    }

    @Override
    public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraId, int prePointId, String prePointName, String pNetSN) throws BusinessException {
        // Adds, removes or goes to a preset according to operation. The preset id, name and pNetSN
        // are forwarded as given, and the PTZ adapter's int code is returned.
        return this.ptzAdapterInterface.operatePtzPrePoint(operation,cameraId,prePointId,prePointName,pNetSN);
    }

    @Override
    public int queryChannelStatus(String devid, int channelNum) {
        // Unlike the other PTZ methods, this one declares no BusinessException. Its int status
        // comes directly from the PTZ adapter for the given device and channel number.
        return this.ptzAdapterInterface.queryChannelStatus(devid,channelNum);

    }

    @Override
    public FtpServerInfo queryAlarmImageFtpInfo() throws BusinessException {
        // FTP server details for alarm images are supplied by the general adapter's
        // getFtpServerInfo.
        return generalDataAdapterInterface.getFtpServerInfo();
    }

    @Override
    public void setCompressDeviceTreeXMLData(boolean isCompress) throws BusinessException {
        // Maps the boolean onto GlobalManager's numeric compression type: true sets 1 and false
        // sets 0. The value is stored on GlobalManager, not on this object, so it applies to
        // anything that reads it there.
        if(isCompress){
            GlobalManager.setDeviceCompressType(1);
        }else{
            GlobalManager.setDeviceCompressType(0);
        }
    }

    @Override
    public String getUUIdByDevId(String deviceId) throws BusinessException {

        // Returns deviceId unchanged, so the device ID itself serves as the UUID. For example,
        // "1000001" yields "1000001".
        return deviceId;
    }

    @Override
    public boolean setStorageOrder(String deviceSnCode, String channelIndex,long  strategyId) throws BusinessException {
        return false;
    }

    @Override
    public OrderInfo getStorageOrder(String deviceSnCode, String channelIndex) throws BusinessException {
        OrderInfo cameraOrder = new OrderInfo();
        return cameraOrder;
    }

    @Override
    public List<OrderInfo> getAllStorageOrder() throws BusinessException {
        List<OrderInfo> cameraOrders = new ArrayList<OrderInfo>();
        return cameraOrders;
    }

    @Override
    public List<UserRoleInfo> queryUserRole() throws BusinessException {
        List<UserRoleInfo> userRoles = new ArrayList<UserRoleInfo>();
        return userRoles;
    }

    @Override
    public GroupInfo queryGroupInfo(String groupId) throws BusinessException {
        // Details for one group are fetched from the group adapter by groupId.
        return groupDataAdapterInterface.queryGroupInfo(groupId);
    }

    @Override
    public List<GroupInfo> queryGroup(String groupId) throws BusinessException {
        // The group list for groupId comes from the group adapter; the shape of the result is
        // decided there.
        return groupDataAdapterInterface.queryGroup(groupId);
    }

    @Override
    public DeviceWithChannelList getDeviceList(ArrayList<String> filter, boolean bind,
                                               String groupId, int pageNo, int pageSize, String type)
            throws BusinessException {
        // Only groupId reaches the group adapter's single-argument getDeviceList. filter, bind,
        // pageNo, pageSize and type do not affect the result in this class.
        return groupDataAdapterInterface.getDeviceList(groupId);
    }

    @Override
    public DeviceWithChannelList queryGroupWithDeviceEx(String groupId, int pageNo, int pageSize, String type)
            throws BusinessException {

        return null;
    }

    @Override
    public boolean subscribeZBDeviceDiscovery(String  phoneId,String  devId)throws BusinessException{


        return false;
    }
    @Override
    public void unSubscribeZBDeviceDiscovery(String  phoneId,String  devId) throws BusinessException {
    }
    @Override
    public void renameChannelPart(String devId, int channelndex, String zbMac,String channelPartName)
            throws  BusinessException{

    }

    @Override
    public boolean addChannelPart(String zbDeviceName, String zbDeviceId, String deviceId, String channelId,
                                  String zbDeviceType, String zbDeviceModel) throws BusinessException {


        return false;
    }

    @Override
    public void delChannelPart(String devSnCode, int channelIndex, String channelMac) throws BusinessException {

    }

    @Override
    public ChannelInfo searchPartChannel(String phoneId, String devSnCode) throws BusinessException {

        ChannelInfo info = new ChannelInfo(null, null, new ChannelPartInfo());

        return info;
    }

    @Override
    public String getServerAddress(String addressType)throws BusinessException{


        return null;
    }

    @Override
    public boolean setOnceChannelPartPlan(String snCode, int index, String operation, String state)
            throws BusinessException {

        return true;
    }
    
    @Override
    public boolean switchZBDevice(String  Operation,String  ZBDeviceID,int optional,String  devId)throws BusinessException{
        return true;
    }
    @Override
    public void addComment(String shareVideoId,String content, String replayCommentId) throws  BusinessException{

    }


    @Override
    public List<CommentInfo> getComments(VideoShareInfo videoInfo,long commentId, int commentPageSize)throws  BusinessException{

        List<CommentInfo> commentList  = new ArrayList<CommentInfo>();
        return commentList;
    }


    @Override
    public VideoShareInfo getVideoShareDetail(VideoShareInfo info,int commentPageNo, int commentPageSize,
                                              String userName)throws  BusinessException{


        return info;
    }



    @Override
    public int getBreathingLight(String devSnCode, String chnlId) throws BusinessException {

        return 0;
    }
    @Override
    public boolean setBreathingLight(String devSnCode, String chnlId, int status)throws BusinessException {

        return true;
    }

    @Override
    public int getBreathingLightByDahua3(String devSnCode, String chnlId) throws BusinessException {
        return 0;
    }
    @Override
    public boolean setBreathingLightByDahua3(String devSnCode, String chnlId, int status)throws BusinessException {
        return false;
    }

    @Override
    public void getVideoShowUrl(VideoShareInfo info)throws BusinessException{

    }
    @Override
    public String getVideoShowUrl(long shareVideoId)throws BusinessException{

        return null;
    }

    @Override
    public List<VideoShareInfo> getVideoShareInfos(int pageNo, int pageCount,VideoShareInfo.VideoType[] videoType, VideoShareInfo.CategoryType categoryType,VideoShareInfo.QueryCondition[] queryCondition	)throws  BusinessException{
        List<Integer> typesList = new ArrayList<Integer>();
        if(videoType == null || videoType.length == 0){

        }else{
            for(VideoShareInfo.VideoType type : videoType){
                typesList.add(type.getIndex());
            }

        }

        List<VideoShareInfo> videoShareInfos = new ArrayList<VideoShareInfo>();

        return videoShareInfos;
    }

    @Override
    public int updatePrize(String sharedVideoId, int type)throws  BusinessException{
        return 0;
    }

    @Override
    public HashMap<String, String> addVideoShare(VideoShareInfo videoShareInfo,long shareStartTime, long shareEndTime, String videoStartTime, String videoEndTime)throws BusinessException {

        HashMap<String, String> result = new HashMap<String, String>();


        return result;
    }

    @Override
    public void delShortVideo(String shareVideoId)throws BusinessException{



    }

    @Override
    public void updateShareCover(String shareVideoId, String imgType,String img64)throws BusinessException{


    }

    @Override
    public ShareStateInfo isShowedToVideoSquare(String devSnCode, int index) throws BusinessException{

        ShareStateInfo info = new ShareStateInfo();

        return info;
    }
    @Override
    public String getChannelPartStatus(String zbDeviceId,int index)throws BusinessException{

        return null;
    }

    @Override
    public List<PowerInfo> getMonthPowerConsumption(int number, List<String> deviceIds) throws BusinessException {
        List<PowerInfo> infos = new ArrayList<PowerInfo>();

        return infos;
    }

    @Override
    public PowerStatisticsInfo getPowerConsumption(List<String> deviceIds) throws BusinessException {
        PowerStatisticsInfo info = new PowerStatisticsInfo();
        return info;
    }

    @Override
    public int getPowerPercent(String devId, String index) throws BusinessException {
        return 0;
    }

    @Override
    public boolean delOnlineOfflineMessages(List<Long> deleteIds, String deviceId, String channelId)
            throws BusinessException {


        return false;
    }

    @Override
    public List<OnlineOfflineMessageInfo> getOnlineOfflineMessages(long alarmId, int count, String deviceCode, String channelSeq)
            throws BusinessException {
        List<OnlineOfflineMessageInfo> messageInfoList = new ArrayList<OnlineOfflineMessageInfo>();


        return messageInfoList;
    }

    @Override
    public ArrayList<RecordInfo> queryRecord(String chnlUuid, String cameraId, long startTime, long endTime, int streamType,
                                             int sourceType) throws BusinessException {

        return null;
    }
    @Override
    public DeviceGatewayInfo getGatewayInfo(String deviceId)throws BusinessException {

        DeviceGatewayInfo deviceInfo = new DeviceGatewayInfo();
        return deviceInfo;
    }

    @Override
    public DeviceHistoryInfo getDeviceHistoryInfo(List<String> queryType, String endDate,String beginDate,String deviceId)
            throws BusinessException {

        DeviceHistoryInfo deviceHistoryInfo = new DeviceHistoryInfo();
        return deviceHistoryInfo;
    }

    @Override
    public int updateWFRnouse(String portalDetail, String deviceId)throws BusinessException {


        return 0;
    }

    @Override
    public String uploadWfrPortalURL(String pictureType, List<String>  pictureData,String deviceId)throws BusinessException {


        return null;
    }

    @Override
    public boolean getNewsList()throws BusinessException {


        return false;
    }

    @Override
    public List<SoundInfo> getDeviceVolume(String devId, String optional)throws BusinessException {


        List<SoundInfo> soundInfoList = new ArrayList<SoundInfo>();
        return soundInfoList;
    }

    @Override
    public boolean setDeviceVolume(String devId, String optional, Map soundInfoMap)throws BusinessException {


        return false;
    }

    @Override
    public ARSServerInfo getARServerInfo(String deviceCode) throws  BusinessException{


        return null;
    }

    @Override
    public String ConnectResultWifi(String devId, String optional, List<WifiInfo> list ) throws  BusinessException{
        return null;
    }


    @Override
    public String getAlarmModeConfig(String devId, String channelId, String channelSort)throws BusinessException{


        return null;
    }

    @Override
    public boolean setAlarmModeConfig(String devId, String channelId, String channelSort, String mode)throws BusinessException{

        return false;
    }

    @Override
    public List<ShareVideoInfo> getUserShareVideoInfo(UserInfo userInfo, ShareVideoInfo.ShareType shareType) throws BusinessException {
        // Rejects a null userInfo or shareType before the switch. Without this check, switching on
        // a null enum would throw NullPointerException instead of BusinessException.
        if(userInfo == null || shareType == null){
            throw new BusinessException("getUserShareVideoInfo illegal param userInfo == null || shareType == null");
        }
        switch (shareType) {

            // Authorize has no break or return, so control falls into the Share case and both
            // share types return null.
            case Authorize: {

            }
            case Share: {
                return null;
            }
        }
        // Reached only when shareType is an enum constant other than Authorize and Share, which
        // the switch does not handle.
        throw new BusinessException("getUserShareVideoInfo Unkown ShareType");
    }

    @Override
    public List<ShareVideoInfo> getMineShareVideoInfo(final ShareVideoInfo.ShareType shareType) throws BusinessException {
        // Builds a placeholder UserInfo with id "-1" so the null check in getUserShareVideoInfo
        // passes. The result then depends only on shareType, because that method does not read the
        // user id.
        UserInfo info = new UserInfo();
        info.setUserId("-1");
        return getUserShareVideoInfo(info,shareType);
    }

    @Override
    public void cancelShareVideo(ShareVideoInfo videoInfo, List<String> nums) throws BusinessException {
    	// A null videoInfo, a null nums or an empty nums each throw before any work. The empty
    	// check is also what lets the trailing-comma removal further down always find a character
    	// to delete.
    	if(videoInfo == null || nums == null || nums.isEmpty()){
    		throw new BusinessException("cancelShareVideo illegal param videoInfo == null || nums == null || nums.isEmpty()");
    	}
    	// The video type must be RealStream or RecordVideo. Any other type throws here, before the
    	// share type is examined, so the order of the two switches decides which error message a
    	// caller sees.
    	switch(videoInfo.getVideoType()){
			case RealStream:{
				videoInfo.getDeviceCode();
				long channelSeq = videoInfo.getChannelSeq();
			} break;
			case RecordVideo:{
				videoInfo.getShareVideoId();
			} break;
			default:{
				throw new BusinessException("cancelShareVideo unkown Videotype");
			}
    	}
    	
    	// Authorize and Share are handled the same way, by joining the numbers. Any other share
    	// type throws.
    	switch (videoInfo.getShareType()) {

        	case Authorize:
        	case Share: {
        		StringBuilder phoneNums = new StringBuilder();
				for (String num : nums) {
					phoneNums.append(num).append(",");

				}
				// Drops the trailing comma added after the last number. nums is non-empty, so at
				// least one comma exists. For example, ["138", "139"] builds "138,139," and
				// becomes "138,139".
				phoneNums.deleteCharAt(phoneNums.length() - 1);
        	} break;
        	default:
        		throw new BusinessException("cancelShareVideo unkown shareType");
    	}
    }

    @Override
    public void setShareVideo(long shareVideoId, List<String> phoneNumbers) throws BusinessException {
    	// A null or empty phoneNumbers list throws BusinessException; any non-empty list returns
    	// normally.
    	if(phoneNumbers == null || phoneNumbers.size() == 0){
    		throw new BusinessException("setShareVideo illegal param phoneNumbers empty");
    	}
    }

    @Override
    public long saveShareVideoInfo(ShareVideoInfo videoInfo) throws BusinessException {
    	// A null videoInfo throws before getVideoType is read, so a NullPointerException cannot
    	// come from that call.
    	if(videoInfo == null){
    		throw new BusinessException("setShareVideo illegal param videoInfo == null");
    	}
    	if(videoInfo.getVideoType() == ShareVideoInfo.VideoType.RecordVideo){

    	}else {

		}
        // Every non-null videoInfo returns 0, whatever its video type.
        return 0;
    }

    @Override
    public void registerMessageCallback(IMessageCallback callback) throws BusinessException {
        // The callback is registered with GlobalManager, not with a sub-adapter, so it joins
        // GlobalManager's shared callback collection. An info log line is written on each
        // registration.
        GlobalManager.addMsgCallback(callback);
        Log.i("DataAdapteeImp","rigister callback dss");
    }

    @Override
    public void registerAlarmMessageCallback(
            IMessageCallback callback)
            throws BusinessException {


    }

    @Override
    public List<SchemeBaseInfo> getSchemeList() throws BusinessException {
        // Alarm scheme summaries are read through the scheme adapter.
        return this.schemeDataAdapterInterface.getSchemeList();
    }

    @Override
    public AlarmSchemeDetail getSchemeDetail(int schemeId) throws BusinessException {
        // Full detail for one scheme is looked up by its integer schemeId in the scheme adapter.
        return this.schemeDataAdapterInterface.getSchemeDetail(schemeId);
    }

    @Override
    public void setSchemeEnable(String schemeXML) throws BusinessException {
        // The enable state travels as an XML string and goes to the scheme adapter unchanged. Any
        // parsing of it happens there.
        this.schemeDataAdapterInterface.setSchemeEnable(schemeXML);
    }

    @Override
    public int saveScheme(int dbId,String schemeName,int state, int timeTemplate,
                          String description,String schemeXml) throws BusinessException {
        // All six values, including dbId and the scheme XML, are forwarded in the same order. The
        // int result is the scheme adapter's return value.
        return this.schemeDataAdapterInterface.saveScheme(dbId,schemeName,state,timeTemplate,description,schemeXml);
    }

    @Override
    public int delScheme(int dbId) throws BusinessException {
        // The scheme with database id dbId is deleted through the scheme adapter, whose int result
        // is returned as is.
        return this.schemeDataAdapterInterface.delScheme(dbId);
    }

    @Override
    public List<AlarmMessageInfo> queryAlarm(String channelId, int srcType, int devType,
                                             long startTime, long endTime, int alarmType, AlarmDealwithType dealWith, int firstIndex,
                                             int queryCount) throws BusinessException {
        // All nine query values are forwarded in declaration order. firstIndex and queryCount
        // select the page of results the alarm adapter returns.
        return this.alarmDataAdapterInterface.queryAlarm(channelId
                ,srcType
                ,devType
                ,startTime
                ,endTime
                ,alarmType
                ,dealWith
                ,firstIndex
                ,queryCount);
    }

    @Override
    public int dealAlarm(AlarmConfirmInfo confirmInfo) throws BusinessException {
        // Handling an alarm is carried out as the alarm adapter's confirmAlarm with the same
        // AlarmConfirmInfo.
        return this.alarmDataAdapterInterface.confirmAlarm(confirmInfo);
    }

    @Override
    public long getDPSDKEntityHandle() throws BusinessException {
        long dpsdkEntity = GlobalManager.getDPSDKEntity();
        // -1 is the value this method treats as having no entity, and it answers with
        // BusinessException(1). Any other handle, including 0, is returned to the caller.
        if(dpsdkEntity == -1){
            throw new BusinessException(1);
        }
        return dpsdkEntity;
    }

    @Override
    public int sendAlarmToServer(String cameraId,int alarmType,int eventType,long alarmTime,String alarmMsg) throws BusinessException {

        // Camera, alarm and event types, time and message text are passed through in order to the
        // alarm adapter's sendAlarmToServer.
        return this.alarmDataAdapterInterface.sendAlarmToServer(cameraId
                ,alarmType
                ,eventType
                ,alarmTime
                ,alarmMsg);
    }

    @Override
    public CallConnectInfo inviteVtCall(InviteVtCallInfo vtCallInfo){
        // Like the other intercom methods below, this declares no BusinessException and returns
        // the call adapter's result directly.
        return this.callDataAdapterInterface.inviteVtCall(vtCallInfo);
    }

    @Override
    public int byeVtCall(String szUserId, int audioSessionId,int videoSessionId){
        // Ends a call by user id and its audio and video session ids. The call adapter's int code
        // comes back unchanged.
        return this.callDataAdapterInterface.byeVtCall(szUserId,audioSessionId,videoSessionId);
    }

    @Override
    public int rejectVtCall(String szUserId, int nCallId, int dlgId, int nTid){
        // Rejects an incoming call identified by user, call, dialog and transaction ids, all
        // forwarded unchanged.
        return this.callDataAdapterInterface.rejectVtCall(szUserId,nCallId,dlgId,nTid);
    }

    @Override
    public int cancelVtCall(String szUserId, int audioSessionId, int videoSessionId,int nCallId,int dlgId){
        // Cancels an outgoing call. The audio and video session ids are forwarded along with the
        // call and dialog ids.
        return this.callDataAdapterInterface.cancelVtCall(szUserId,audioSessionId,videoSessionId,nCallId,dlgId);
    }

    @Override
    public int stopVtCall(int audioSessionId,int videoSessionId,int nCallId,int dlgId){
        // Stops a call using only session, call and dialog ids; no user id is involved.
        return this.callDataAdapterInterface.stopVtCall(audioSessionId,videoSessionId,nCallId,dlgId);
    }

    @Override
    public int setRecvAudioCallBack(long callback) throws BusinessException {
        // The audio receive callback is passed as a long value and forwarded unchanged to the call
        // adapter.
        return this.callDataAdapterInterface.setRecvAudioCallBack(callback);
    }

    @Override
    public String sendGeneralJsonReq(final String method, final JSONObject param, final int mdlType, final int transType)
            throws BusinessException {
        // Generic request path: the method name, JSON parameters, module type and transport type
        // go to the general adapter, and its response string is returned.
        return this.generalDataAdapterInterface.sendGeneralJsonReq(method,param,mdlType,transType);
    }

    @Override
    public boolean setDoorCmd(String doorChannelId, int doorCmd, long startTime, long endTime) throws BusinessException {
        boolean result = true;
        return result;
    }

    @Override
    public PltOrgUserInfo getUserOrg() throws BusinessException {
        // The user's organisation info comes from the general adapter's getUserOrgInfo.
        return this.generalDataAdapterInterface.getUserOrgInfo();
    }
    
}
