package com.android.business.common;

import android.content.Context;

import com.android.business.dataadaptermodule.R;

/**
 * Numeric result codes. A constant with an argument takes that value. A constant without one takes
 * the previous constant's value plus one. Values are assigned in declaration order, so reordering
 * or inserting constants changes the numbers.
 */
public enum DSSErrorCode {
	/**
	 * The only negative value. Counting restarts at 0 after it.
	 */
	DPSDK_RET_SYNC_FAIL(-1),     ///< sync error, need retry

	DPSDK_RET_SUCCESS(0),                 ///< success
	DPSDK_RET_SERIALIZE_PDU_FAILED,       ///< pdu serialize failed
	DPSDK_RET_SENDDATA_FAILED,            ///< send data to server failed
	DPSDK_RET_NET_CONNECT_FAILED,         ///< net connect failed
	DPSDK_RET_ALREADY_LOGIN,              ///< user is already login
	DPSDK_RET_ALREADY_LOGOUT,             ///< user is already logout


	DPSDK_RET_SERIALIZE_XML_FAILED,       ///< xml serialize failed

	DPSDK_RET_NODE_NO_RIGHT,              ///< node no right to operate
	DPSDK_RET_UNKNOW_DEVICE,              ///< device not exist
	DPSDK_RET_UNKNOW_CHANNEL,             ///< channel not found


	/**
	 * The explicit values here (10, 16, 19, 23) equal what counting would give. If a constant
	 * above one of them is removed, that number stays fixed and a gap opens instead of a shift.
	 */
	DPSDK_RET_DEVICE_OFFLINE(10),           ///< device offline
	DPSDK_RET_RTSP_CONNECT_FAILED,        ///< rtsp connect failed
	DPSDK_RET_RTP_LISTEN_FAILED,          ///< rtp listen failed
	DPSDK_RET_RTP_CONNECT_FAILED,         ///< cms connect to devcie failed
	DPSDK_RET_PARSE_TRANSPORT_FAILED,     ///< parse transport failed
	DPSDK_RET_ALREADY_CANCELED,           ///< already cancel
	DPSDK_RET_UNKNOWN_SESSION(16),          ///< unknown session

	DPSDK_RET_TALK_INNVALIDPARAM,         ///< invalid param for talk


	DPSDK_RET_TALK_NOT_SUPPORT,           ///< talk not supported


	DPSDK_RET_DMSSESSION_NOT_FOUND(19),       ///< dmssession not found
	DPSDK_RET_ADSSESSION_NOT_FOUND,       ///< adssession not found
	DPSDK_RET_ADSSESSION_NOT_LOGIN,       ///< adssession not login
	DPSDK_RET_DATABASE_NO_RECORD,         ///< no record found in database
	DPSDK_RET_ALARMTYPE_NOT_MATCH(23),        ///< alarm type is not match when alarm occur
	DPSDK_RET_PLAYBACK_SESSION_NOT_FOUND, ///< session is not found
	DPSDK_RET_PLAYBACK_UNKNOW_PLAYTYPE,   ///< unknown paly back type
	DPSDK_RET_PLAYBACK_NETSDK_SEEK_FAIL,  ///< netsdk seek failed
	DPSDK_RET_PLAYBACK_SEEK_SIZE_ERROR,   ///< playback seek size error
	DPSDK_RET_PLAYBACK_SEEK_TIME_ERROR,   ///< playback seek time error
	DPSDK_RET_PLAYBACK_DEVICE_NOT_FOUND,  ///< device is not found
	DPSDK_RET_PLAYBACK_PLAY_REPEAT,       ///< replay
	DPSDK_RET_INVALID_CONFIGTYPE,         ///< invalid config type
	DPSDK_RET_UNSUPPORTED_STREAM,         ///< unsuported stream
	DPSDK_RET_PLAYBACK_NOTFIND_DEV,			      ///< playback device is error
	DPSDK_RET_PLAYBACK_PARAM,			          ///< playback param error
	DPSDK_RET_PLAYBACK_PARAM_CAMERA,		    ///< playback channel error
	DPSDK_RET_FTPSERVER_NOT_FIND,			      ///< ftpserver is not found
	DPSDK_RET_FTPCURL_ERROR,				        ///< curl_easy_perform() failed
	DPSDK_RET_FTPCURL_LOCALFILE_NOT_OPEN,	  ///< ftplocal file is not open
	DPSDK_RET_FTPCURL_LOCALFILE_NOT_READ,	  ///< ftplocal file is not read
	DPSDK_RET_FTPCURL_FTPFILE_ERROR,		    ///< ftp file is error
	DPSDK_RET_FTPCURL_FREE_ERROR,			      ///< downflie size is not equal to ftp file
	DPSDK_RET_PCS_ERROR,                    ///< Unknow pcs error
	DPSDK_RET_PES_ERROR,                    ///< Unknow pes error
	DPSDK_RET_PES_NOT_LOGIN,                ///< pes has not login
	DPSDK_RET_PES_ENCODE_AHSOTCMD_FAILED,   ///< pes encode ahsotcmd encode error
	DPSDK_RET_PES_ENCODE_DCTRL_FAILED,      ///< pes encode dctrl encode error
	DPSDK_RET_PES_ENCODE_PGRID_FAILED,      ///< pes encode pgrid encode error
	DPSDK_RET_CHANNEL_EMPTY,                ///< channel list is empty
	DPSDK_RET_MSG_EMPTY,                    ///< message is empty
	DPSDK_RET_MSG_INVALID_CMD,              ///< message has invalid cmd
	DPSDK_RET_DECODE_PDU_FAILED,            ///< pdu decode failed
	DPSDK_RET_SENDDATA_EMPTY,               ///< send data is empty
	DPSDK_RET_PESSESSION_NOT_FOUND,         ///< pessession is not found
	DPSDK_RET_ALARMREPORT_NEW_FAILED,	    ///< alarmreport init fail
	DPSDK_RET_PCS_NOT_LOGIN,                ///< pcs has not login
	DPSDK_RET_RTSPMDL_NOT_FIND,				///< rtspmdl is not find
	DPSDK_RET_RTSPMSG_INVALID_CMD,		    ///< message has invalid cmd
	DPSDK_RET_LOAD_XML,						///< load xml error
	DPSDK_RET_CONFIGEX_LOGIN_FAIL,			///< ConfigExLogin error
	DPSDK_RET_CONFIGEX_LOGINOUT_FAIL,		///< leave configexlogin error
	DPSDK_RET_NETSDK_ERROR,					///< netsdk return error
	DPSDK_RET_DEVCONFIG_STRUCT_UNABLE_OPERATOR,	///< unable operator the structure
	DPSDK_RET_LOCAL_INVALID_USERNAME,			///< username is invalid
	DPSDK_RET_LOCAL_INVALID_PASSWORD,			///< password is error
	DPSDK_RET_CMS_RET_ERROR,					///< cms return error
	DPSDK_RET_DMS_RET_ERROR,					///< dms return error
	DPSDK_RET_PCS_RET_ERROR,					///< pcs return error
	DPSDK_RET_RTSP_RET_ERROR,					///< rtsp return error
	DPSDK_RET_ADSCOMFIRM_FAIL,				///< adscomfirm fail
	DPSDK_RET_CMS_ERR_NOT_FOUND,		   		///< cms domainid is not find
	DPSDK_RET_NO_FOUND_MGW,				   		///< not found mgwdomain
	DPSDK_RET_ALARM_TRANSFER_FAILED,			///< alarm transfer failed
	DPSDK_RET_LOAD_JSON_FAILED,					///< load local config json error
	/**
	 * The count before this line ends at DPSDK_RET_LOAD_JSON_FAILED = 73. The next constant sets
	 * its own value, so 5001 is never handed out.
	 */
	DPSDK_RET_END(5000),                        ///< end of dpsdk error





	/**
	 * Only constants declared above can serve as a base in an argument. Here
	 * SERVER_RET_CMS_ERR_QUERY_PU_SUCCESS = 1000001 and SERVER_RET_CMS_ERR_QUERY_CENTER_SUCCESS =
	 * 1000002.
	 */
	SERVER_RET_CMS_ERR_BEGIN(1000000),        ///< begin of cms error
	SERVER_RET_CMS_ERR_QUERY_PU_SUCCESS,                ///< some PU loged CMS succesfully
	SERVER_RET_CMS_ERR_QUERY_CENTER_SUCCESS,            ///< some CMS loged Center succesfully

	/// client error
	SERVER_RET_CMS_CLIENT_ERROR_BEGIN(SERVER_RET_CMS_ERR_BEGIN.value + 420),     ///< begin of cms client error
	/**
	 * Counting continues from 1000420, so this is 1000421 and SERVER_RET_CMS_ERR_PASSWORD_LOCKED
	 * is 1000446.
	 */
	SERVER_RET_CMS_ERR_NO_USER_ID,                ///< no user id
	SERVER_RET_CMS_ERR_NO_USER_NAME_TO_ID,        ///< no user for user name
	SERVER_RET_CMS_ERR_NO_USER_NAME,              ///< no user for user id
	SERVER_RET_CMS_ERR_PASSWORD_INVALID,          ///< login password is invalid
	SERVER_RET_CMS_ERR_INVALID_USER_ID,           ///< user id is invalid
	SERVER_RET_CMS_ERR_USER_LOCKED,               ///< user is locked, cannot login
	SERVER_RET_CMS_ERR_SESSION_EXIST,             ///< session already exists
	SERVER_RET_CMS_ERR_NO_SESSION,                ///< session is not exist
	SERVER_RET_CMS_ERR_SERVER_REGISTERED,         ///< Server is already registered
	SERVER_RET_CMS_ERR_SERVER_NOT_REGISTER,       ///< Server has not registed
	SERVER_RET_CMS_ERR_INVALID_CAMERA_ID,         ///< camera id is invalid
	SERVER_RET_CMS_ERR_NO_DEVICE,                 ///< device is not exist
	SERVER_RET_CMS_ERR_MEDIA_SESSION_EXIST,       ///< media session is already exist
	SERVER_RET_CMS_ERR_GRANT_SESSION_EXIST,       ///< grant session is already exist
	SERVER_RET_CMS_ERR_NO_CAMERA_ROW,             ///< no camera row when insert to streamtransport
	SERVER_RET_CMS_ERR_UNKNOWN_TYPE,              ///< unknown user type
	SERVER_RET_CMS_ERR_TOO_MANY_GROUP_COUNT,      ///< user group count is too much
	SERVER_RET_CMS_ERR_TOO_MANY,                  ///< too much user now
	SERVER_RET_CMS_ERR_EXIST_HIGH_USER,           ///< a high user is controlling now
	SERVER_RET_CMS_ERR_REACH_SESSION_LIMIT,       ///< already reach the session limit
	SERVER_RET_CMS_ERR_USER_TIMEOUT,              ///< the operation is timeout

	SERVER_RET_CMS_ERR_INVALID_MAC_ADDR,          ///< the mac addr is invalid
	SERVER_RET_CMS_ERR_UNAUTHORIZED,              ///< the login is unauthorized
	SERVER_RET_CMS_ERR_INVALID_CU_VERSION,        ///< the version of cu which login use is invalid
	SERVER_RET_CMS_ERR_INVALID_PHONE_NUM,		  ///< The sumbmit phone num is invalid
	SERVER_RET_CMS_ERR_PASSWORD_LOCKED,		      ///< The User account have been locked
	/**
	 * Evaluates to 1000520, the same value SERVER_RET_CMS_SERVER_ERROR_BEGIN receives below.
	 */
	SERVER_RET_CMS_CLIENT_ERROR_END(SERVER_RET_CMS_ERR_BEGIN.value + 420 + 100),       ///< end of cms client error

	/// server error
	SERVER_RET_CMS_SERVER_ERROR_BEGIN(SERVER_RET_CMS_ERR_BEGIN.value + 520),     ///< begin of cms server error
	SERVER_RET_CMS_ERR_NO_CONNECTION,             ///< no connection for grant texnode
	SERVER_RET_CMS_ERR_INVALID_SERVER,            ///< no available server
	SERVER_RET_CMS_ERR_NO_DOMAIN,                 ///< domain is not exist
	SERVER_RET_CMS_ERR_NO_SERVER_BEAN,            ///< server bean is not exist
	SERVER_RET_CMS_ERR_NO_MTS_TO_USE,             ///< no available mts
	SERVER_RET_CMS_ERR_SESSION_DELETE,            ///< session has already been delete
	SERVER_RET_CMS_ERR_SERVER_RECONNECT,          ///< mts reconnect cms
	SERVER_RET_CMS_ERR_ADD_CAMERA_FAILED,         ///< add camera to mts failed
	SERVER_RET_CMS_ERR_ADD_CLIENT_FAILED,         ///< add client to mts failed
	SERVER_RET_CMS_ERR_DATABASE_ACCESS_FAILED,    ///< database access failed
	SERVER_RET_CMS_ERR_DATABASE_NO_RECORD,        ///< no record in database
	SERVER_RET_CMS_ERR_DATA_TOO_LONG,             ///< server data too long
	SERVER_RET_CMS_ERR_NO_GROUPS_OF_USER,         ///< no group for user
	SERVER_RET_CMS_ERR_QUERY_RECORD_FAILED,       ///< query record failed
	SERVER_RET_CMS_ERR_OTHER_USER_PLAYBACK,       ///< other user is playingback
	SERVER_RET_CMS_ERR_REACH_PU_PLAYBACK_LIMIT,   ///< no more playback channel in pu
	SERVER_RET_CMS_ERR_NO_DMS_TO_USE,             ///< no more dms
	SERVER_RET_CMS_ERR_DEV_GRANT_CHANGED,         ///< device grant changed
	SERVER_RET_CMS_ERR_ADD_DVR_FAILED,            ///< CMS add dev to mts failed

	SERVER_RET_CMS_ERR_GRANT_FAILED,
	SERVER_RET_CMS_ERR_SS_PLAYBACK_FAILED,        ///< server playback failed
	SERVER_RET_CMS_ERR_REACH_SYSTEM_LIMIT,        ///< Reach system limit
	SERVER_RET_CMS_ERR_INVALID_DEVICE_PROVIDER,   ///< Get Device provider failed
	SERVER_RET_CMS_ERR_NO_URL,					  ///< no available mts url
	SERVER_RET_CMS_ERR_NO_SS_TO_USE,				  ///< No Streamservice to use
	SERVER_RET_CMS_ERR_PU_QUERY_TIMEOUT,            ///<The PU query timeout.
	SERVER_RET_CMS_ERR_PU_QUERY_RECORD_FAILED,  ///<The PU query failed.
	SERVER_RET_CMS_ERR_NO_MTS_FOR_DEVICE,       ///<No MTS for the device.
	SERVER_RET_CMS_ERR_DEVICE_IN_TALKING,   ///<"The device is talking."
	SERVER_RET_CMS_ERR_DEVICE_NOT_TALKING,  ///<"The deivce is not talking."
	SERVER_RET_CMS_ERR_ENCODE_PDU,          ///<"The PDU encode failed"
	SERVER_RET_CMS_ERR_DECODE_PDU,          ///< Host version err pdu


	SERVER_RET_CMS_ERR_NOT_FOUND_LOWER_DOMAIN,   	//lower domain not found
	SERVER_RET_CMS_ERR_NOT_LOGIN_LOWER_DOMAIN,

	SERVER_RET_CMS_ERR_NO_RIGHT,

	SERVER_RET_CMS_ERR_QUERY_ALARM_FAILED,	//query alarm failed
	SERVER_RET_CMS_ERR_DEIVCE_OFFLINE,		//device offline
	SERVER_RET_CMS_ERR_LOWER_DOMAIN_EXCEPTION,   	//one of lower domain alarm check failed
	SERVER_RET_CMS_ERR_ALARM_PRE_RECORD_OPENED,	//device channel alarm pre record is opened
	SERVER_RET_CMS_ERR_RECONNECT_DEVICE,	//session start fail, device in registing  or downing
	SERVER_RET_CMS_ERR_SEND_FUN_SVR_REQ_FAIL,


	SERVER_RET_CMS_ERR_CU_START_RECORD_FAIL,
	SERVER_RET_CMS_ERR_CU_RECORING_NOW,
	SERVER_RET_CMS_ERR_CU_STOP_RECORD_FAIL,
	SERVER_RET_CMS_ERR_CU_OTHERUSER_RECORDING,
	/**
	 * The explicit 566 equals the count from SERVER_RET_CMS_SERVER_ERROR_BEGIN (+520):
	 * SERVER_RET_CMS_ERR_CU_START_RECORD_FAIL is +562 and
	 * SERVER_RET_CMS_ERR_CU_OTHERUSER_RECORDING is +565. Adding a constant between those lines
	 * makes it +566, the same value as this one.
	 */
	SERVER_RET_CMS_ERR_CU_START_RECORD_RUNNING(SERVER_RET_CMS_ERR_BEGIN.value + 566),
	SERVER_RET_CMS_ERR_CU_START_RECORD_LIMITE,
	SERVER_RET_CMS_ERR_CU_START_RECORD_NO_SS,		//no vlid streamservice to start record.

	SERVER_RET_CMS_ERR_NO_PES_TO_USE,             //no PES to use now

	SERVER_RET_CMS_ERR_UNKNOWN_PROTOCOL,
	SERVER_RET_CMS_ERR_CONFIG_FILE_TIMEOUT,
	SERVER_RET_CMS_ERR_NO_BOLCK,

	/**
	 * Evaluates to 1001000, the same value as SERVER_RET_DMS_ERR_BEGIN.
	 */
	SERVER_RET_CMS_ERR_END(SERVER_RET_CMS_ERR_BEGIN.value + 1000),        ///< end of cms error

	SERVER_RET_DMS_ERR_BEGIN(1001000),        ///< begin of dms error
	SERVER_RET_DMS_CLIENT_ERROR_BEGIN(SERVER_RET_DMS_ERR_BEGIN.value + 420),        ///< begin of dms client error
	SERVER_RET_DMS_ERR_NO_PRIVILEGE,                 ///< no privilege for the client
	/**
	 * Evaluates to 1001520, the same value as SERVER_RET_DMS_SERVER_ERROR_BEGIN.
	 */
	SERVER_RET_DMS_CLIENT_ERROR_END(SERVER_RET_DMS_ERR_BEGIN.value + 420 + 100),        ///< end of dms client error
	SERVER_RET_DMS_SERVER_ERROR_BEGIN(SERVER_RET_DMS_ERR_BEGIN.value + 520),        ///< begin of dms server error
	SERVER_RET_DMS_ERR_PTZ_FAILED,                   ///< DMS ptz failed
	SERVER_RET_DMS_ERR_CONFIG_SET_FAILED,            ///< DMS config set failed
	SERVER_RET_DMS_ERR_CONFIG_GET_FAILED,            ///< DMS config get failed
	SERVER_RET_DMS_ERR_CAMERA_OCCUPY,                ///< DMS camera has excluse operator
	SERVER_RET_DMS_ERR_PTZ_ACCESS_FAILED,            ///< DMS netsdk ptz failed
	SERVER_RET_DMS_ERR_TCP_COMM_NO_CLIENT,			 ///< DMS not find client to tcpmodule
	SERVER_RET_DMS_ERR_CLIENT_UNIT_NOT_FOUND,        ///< DMS client unit not found
	SERVER_RET_DMS_ERR_DEVICE_NOT_FOUND,             ///< DMS device not found
	SERVER_RET_DMS_ERR_PRIVILEGE_NOT_FOUND,          ///< privilege not found
	SERVER_RET_DMS_ERR_UNKNOWN_COMMAND,              ///< unknown command sent from client
	SERVER_RET_DMS_ERR_OCCUPY_BY_HIGHER_USER,        ///< the resource is occupied by a user with higher right
	SERVER_RET_DMS_ERR_NORMAL_LOCK_FAILED,           ///< do normal lock failed
	SERVER_RET_DMS_ERR_OCCUPY_BY_OTHER_USER,         ///< the resource is occupied by a user
	SERVER_RET_DMS_ERR_NORMAL_UNLOCK_FAILED,         ///< do normal unlock failed
	SERVER_RET_DMS_ERR_NO_DEVICE,                    ///< device does not exist
	SERVER_RET_DMS_ERR_NO_RIGHT,
	SERVER_RET_DMS_ERR_NOT_FOUND_LOWER_DOMAIN,    	// dms中下级域不存在
	SERVER_RET_DMS_ERR_NOT_LOGIN_LOWER_DOMAIN,    	// dms中下级域未登录
	SERVER_RET_DMS_ERR_QUERY_DIAGNOSIS_ID,
	SERVER_RET_DMS_ERR_QUERY_DIAGNOSIS_TYPE_COUNT,
	SERVER_RET_DMS_ERR_QUERY_DIAGNOSIS_INFO,
	SERVER_RET_DMS_ERR_STOP_QUERY_DIAGNOSIS_INFO,
	SERVER_RET_DMS_ERR_START_QUERY_PERSON_COUNT,
	SERVER_RET_DMS_ERR_QUERY_PERSON_COUNT,
	SERVER_RET_DMS_ERR_STOP_QUERY_PERSON_COUNT,
	/**
	 * Evaluates to 1002000, the same value as SERVER_RET_VMS_ERR_BEGIN.
	 */
	SERVER_RET_DMS_ERR_END(SERVER_RET_DMS_ERR_BEGIN.value + 1000),        ///< end of dms error

	SERVER_RET_VMS_ERR_BEGIN(1002000),        ///< begin of vms error
	SERVER_RET_VMS_SERVER_ERROR_BEGIN(SERVER_RET_VMS_ERR_BEGIN.value + 520),        ///< begin of vms server error
	/**
	 * Reuses 1002520 from SERVER_RET_VMS_SERVER_ERROR_BEGIN, so counting continues at 1002521 for
	 * SERVER_RET_VMS_ERR_ID_ALREADY_EXIST.
	 */
	SERVER_RET_VMS_ERR_FAILED(SERVER_RET_VMS_SERVER_ERROR_BEGIN.value), ///< vms failed
	SERVER_RET_VMS_ERR_ID_ALREADY_EXIST,                 ///< id has already exist for operation add
	SERVER_RET_VMS_ERR_INVALID_ID,                   ///< invalid id for operation except for add
	SERVER_RET_VMS_ERR_REACH_LIMIT,                  ///< vms count reach limit for operation add
	SERVER_RET_VMS_ERR_DEVICE_NOT_SUPPORT,           ///< device is not supported
	SERVER_RET_VMS_ERR_CONFIG_TVWALL_FAILED,         ///< config tv wall failed
	SERVER_RET_VMS_ERR_GET_VIRTUAL_CHANNEL_FAILED,   ///< get virtual channel failed
	SERVER_RET_VMS_ERR_SCREEN_SPLIT_FAILED,          ///< screen split failed
	SERVER_RET_VMS_ERR_OPEN_WINDOW_FAILED,           ///< open window failed
	SERVER_RET_VMS_ERR_MOVE_WINDOW_FAILED,           ///< move window failed
	SERVER_RET_VMS_ERR_SET_WINDOW_TOP_FAILED,        ///< set window top failed
	SERVER_RET_VMS_ERR_CLOSE_WINDOW_FAILED,          ///< close window failed
	SERVER_RET_VMS_ERR_SET_SOURCE_FAILED,            ///< set source failed
	SERVER_RET_VMS_ERR_CLOSE_SOURCE_FAILED,          ///< close source failed
	SERVER_RET_VMS_ERR_GET_SCENE_FAILED,             ///< get scene window failed
	SERVER_RET_VMS_ERR_SET_SCENE_FAILED,             ///< set scene window failed
	SERVER_RET_VMS_ERR_NETSDK_PACKET_DATA_FAILED,    ///< netsdk packet data failed
	SERVER_RET_VMS_ERR_ALARM_OUT_CONTROL_FAILED,     ///< alarm out control failed
	SERVER_RET_VMS_ERR_RESTART_FAILED,               ///< restart failed
	SERVER_RET_VMS_ERR_QUERY_STATUS_FAILED,          ///< query status failed
	SERVER_RET_VMS_ERR_QUERY_SYS_INFO_FAILED,        ///< query sys info failed
	SERVER_RET_VMS_ERR_TVWALL_LOCKED,                ///< tvwall is locked when open window
	SERVER_RET_VMS_ERR_LOCK_FAILED,                  ///< lock or unlock failed
	/**
	 * Evaluates to 1003000, the same value as SERVER_RET_RTSP_ERR_BEGIN.
	 */
	SERVER_RET_VMS_ERR_END(SERVER_RET_VMS_ERR_BEGIN.value + 1000),        ///< end of vms error


	SERVER_RET_RTSP_ERR_BEGIN(1003000),        ///< begin of rtsp error
	SERVER_RET_RTSP_SERVER_ERROR_BEGIN(SERVER_RET_RTSP_ERR_BEGIN.value + 520),        ///< begin of rtsp server error
	SERVER_RET_RTSP_ERR_RECONNECT_DEVICE,            ///< reconnect device
	SERVER_RET_RTSP_ERR_END(SERVER_RET_RTSP_ERR_BEGIN.value + 1000),        ///< end of rtsp error

	/**
	 * Anchored at 1004720, so the constants below are 1004721 to 1004730. The end value 1005720
	 * lies above SERVER_RET_MS_ERR_BEGIN (1005000).
	 */
	SERVER_RET_ALARM_ERR_BEGIN(1004720),		///< begin of alarm error
	SERVER_RET_ALARM_ERR_URL,				            ///< alarm url unknow error
	SERVER_RET_ALARM_ERR_RES,				            ///< alarm res unknow error
	SERVER_RET_ALARM_ERR_MDL_TYPE,			        ///< alarm mdl type unknow error
	SERVER_RET_ALARM_ERR_SCHEME_INDEX,	        ///< alarm scheme index uknow error
	SERVER_RET_ALARM_ERR_SCHEME_TYPE,		        ///< alarm scheme type unkonw error
	SERVER_RET_ALARM_ERR_SCHEME_STRING,	        ///< alarm scheme unkown error
	SERVER_RET_ALARM_ERR_ALARM_NODE,              ///< alarm node is not found error
	SERVER_RET_ALARM_ERR_TRANSFER_LEADER_OFFLINE, ///< alarmtransfer session leader offline
	SERVER_RET_ALARM_ERR_TRANSFER_UNKNOW_TYPE,    ///< alarmtransfer session type unkonw
	SERVER_RET_ALARM_ERR_TRANSFER_NO_SESSION,     ///< alarmtransfer session lost
	SERVER_RET_ALARM_ERR_END(SERVER_RET_ALARM_ERR_BEGIN.value + 1000),		//end of alarm error

	SERVER_RET_MS_ERR_BEGIN(1005000),        ///< begin of ms error
	SERVER_RET_MS_CLIENT_ERROR_BEGIN(SERVER_RET_MS_ERR_BEGIN.value + 420),  ///< begin of ms client error
	SERVER_RET_MS_ERR_ALREADY_LOGIN,      ///< user has already login
	SERVER_RET_MS_ERR_INVALID_SESSION_ID,	///< invalid session id
	SERVER_RET_MS_ERR_NOT_LOGIN, ///<User has not login
	SERVER_RET_MS_ERR_INVALID_CONNECTION, ///< connection id invalid
	SERVER_RET_MS_ERR_INVALID_DEV_TYPE, ///<device type is invalid
	SERVER_RET_MS_ERR_INVALID_CAMERA_ID, ///<invalid camera id
	SERVER_RET_MS_ERR_CAMERA_SESSION_EXIST, ///<The camera session is exist
	SERVER_RET_MS_ERR_NO_CAMERA_SESSION, ///<no camera session.

	SERVER_RET_MS_ERR_FIND_SAME_TOKEN,		 /* multi session use the same token. */
	SERVER_RET_MS_ERR_UNKNOWN_RECORD_TYPE,	 /* unknown record type */
	SERVER_RET_MS_ERR_INVALID_FILE_NAME,	 /* invalid file name */
	SERVER_RET_MS_ERR_INVALID_TIME_VALUE,	 /* invalid time value */
	SERVER_RET_MS_ERR_NOT_FOUND_SESSION,
	SERVER_RET_MS_ERR_INVALID_RTSP_URL,	/* Invalid RTSP url for PS stream. */
	SERVER_RET_MS_ERR_PLAN_EXIST,        ///<Record plan exists.

	/**
	 * Based on the client begin (1005420), not the group begin. The result is 1005520, the same
	 * value as SERVER_RET_MS_SERVER_ERROR_BEGIN.
	 */
	SERVER_RET_MS_CLIENT_ERROR_END(SERVER_RET_MS_CLIENT_ERROR_BEGIN.value + 100), ///< end of ms client error

	SERVER_RET_MS_SERVER_ERROR_BEGIN(SERVER_RET_MS_ERR_BEGIN.value + 520), ///< bein of ms server error
	SERVER_RET_MS_ERR_DEV_NOT_LOGIN, ///<The device is not login
	SERVER_RET_MS_ERR_SDK_OPERATE_FAILED, ///< SDK operate failed.
	SERVER_RET_MS_ERR_SESSION_USE_OUT, ///< sessoin is used out
	SERVER_RET_MS_ERR_RTSP_CONNECT_FAILED, ///< Connect rtsp server failed.
	SERVER_RET_MS_ERR_RTP_LISTEN_FAILED, ///< rtp listen failed.
	SERVER_RET_MS_ERR_RTSP_SETUP_FAILED, ///< rtsp server setup failed
	SERVER_RET_MS_ERR_RTSP_PLAY_FAILED, ///<rtsp server play failed.
	SERVER_RET_MS_ERR_ADD_RTP_SESSION_FAILED, ///< add rtp session failed.
	SERVER_RET_MS_ERR_DISK_SPACE_NOT_ENOUGH, ///< The disk space is not enough
	SERVER_RET_MS_ERR_OPEN_FILE_FAILED, ///<open file is failed
	SERVER_RET_MS_ERR_NOT_FOUND_RTSP_CLIENT, ///< the RTSP client is not found

	SERVER_RET_MS_ERR_RTSP_DISCONNECTED, ///<RTSP connect is broken
	SERVER_RET_MS_ERR_RECORD_QUERY_TIMEOUT, ///<record query timeout
	SERVER_RET_MS_ERR_SDK_CALLBACK_INVALID_DATA, ///< sdk callback invalid data
	SERVER_RET_MS_ERR_SNAP_STORE_PATH_INVALID, ///< snap store path invalid
	SERVER_RET_MS_ERR_SNAP_STORE_FILE_FAILED,  ///< snap store file failed
	SERVER_RET_MS_ERR_SNAP_ENCODE_FAILED,  ///< snap encode failed
	SERVER_RET_MS_ERR_IFRAME_2_BMP, ///< iframe to bmp failed.
	SERVER_RET_MS_ERR_DUPLICATE_PLAN_FOUND, ///<There is duplicate plan in record query.
	SERVER_RET_MS_ERR_SDK_CALLBACK_TIMEOUT, ///< SDK callback timeout.
	SERVER_RET_MS_ERR_NOT_FOUND_SESSION_ID, ///< session id not found
	SERVER_RET_MS_ERR_INVALID_STREAM_TYPE, ///< invalid stream type
	SERVER_RET_MS_ERR_ADD_LIVECHANNEL_FAILED, ///< Add live channel failed when send video to CU
	SERVER_RET_MS_ERR_GET_TALKDECODE_FAILED,  ///< get talk decode from sdk failed
	SERVER_RET_MS_ERR_LOGIN_DEV_FAILED,		/// < login dev failed when play back record
	SERVER_RET_MS_ERR_NOT_MATCH_AUDIO_TYPE,	/// < video not match audio type
	SERVER_RET_MS_ERR_NOT_FOUND_DISK,		/// < not find disk when store snap picture
	SERVER_RET_MS_ERR_NOT_FOUND_RECORD_PLAN, /// < not find record plan when query

	/**
	 * Evaluates to 1005620. The next line jumps back to the group base: 1005000 + 1000 = 1006000.
	 */
	SERVER_RET_MS_SERVER_ERROR_END(SERVER_RET_MS_SERVER_ERROR_BEGIN.value + 100), ///< end of ms server error
	/**
	 * Evaluates to 1006000, the same value as SERVER_RET_PCS_ERR_BEGIN.
	 */
	SERVER_RET_MS_ERR_END(SERVER_RET_MS_ERR_BEGIN.value + 1000),        ///< end of ms error

	SERVER_RET_PCS_ERR_BEGIN(1006000),        ///< begin of PCS error
	/**
	 * Each PCS constant carries an explicit offset, so the order within this group does not affect
	 * its numbers.
	 */
	SERVER_RET_PCS_ERR_NOT_FOUND(SERVER_RET_PCS_ERR_BEGIN.value + 404),        ///< Device is not exist
	SERVER_RET_PCS_ERR_NOT_ACCEPTABLE(SERVER_RET_PCS_ERR_BEGIN.value + 406),    ///< Device refuse this video
	SERVER_RET_PCS_ERR_DEVICE_OFFLINE(SERVER_RET_PCS_ERR_BEGIN.value + 710),    ///< Device offline
	SERVER_RET_PCS_ERR_DOMIAN_OFFLINE(SERVER_RET_PCS_ERR_BEGIN.value + 713),    ///< Domain offline
	SERVER_RET_PCS_ERR_PTS_CANNOT_PING(SERVER_RET_PCS_ERR_BEGIN.value + 714),    ///< PTS could not ping
	SERVER_RET_PCS_ERR_NO_ACK(SERVER_RET_PCS_ERR_BEGIN.value + 715),                    ///< PCS No Ack
	/**
	 * Evaluates to 1007000, the same value as SERVER_RET_CUTOCU_ERR_BEGIN.
	 */
	SERVER_RET_PCS_ERR_END(SERVER_RET_PCS_ERR_BEGIN.value + 1000),        ///< end of PCS error

	SERVER_RET_CUTOCU_ERR_BEGIN(1007000),		///<begin of cu to cu error
	SERVER_RET_CUTOCU_ERR_INVALID_CAMERA_USER_RELATION,	///< camera and user is not relationship
	SERVER_RET_CUTOCU_ERR_USER_NOT_ONLINE,	///< user offline
	SERVER_RET_CUTOCU_ERR_GRADE_IS_LOWER,	///< user grade is lower
	SERVER_RET_CUTOCU_ERR_TIMEOUT,	///< request timeout
	/**
	 * Counted rather than offset, so this end value is 1007005.
	 */
	SERVER_RET_CUTOCU_ERR_END,	///< end of cu to cu error


	SERVER_RET_SCS_ERR_BEGIN(1008000),		///< SCS error begin
	SERVER_RET_SCS_ERR_SIP_ERROR(SERVER_RET_SCS_ERR_BEGIN.value + 500),	//< sipserver server error
	SERVER_RET_SCS_ERR_END(SERVER_RET_SCS_ERR_BEGIN.value + 1000),	///< SCS error end

	/**
	 * Declared last with an explicit value, so its position affects no other constant's number.
	 */
	DPSDK_RET_FIRST_LOGIN(11314)                  //first login need to change password
	;
	// holds the value the next constant without an explicit value receives
	static class Counter{
		/**
		 * The counter lives in a nested class because an enum constructor may not read a
		 * non-constant static field of its own enum. The nested class is initialised on the first
		 * constructor call, and the constants are then built top to bottom.
		 */
		static int nextValue = 0;
	}
	private int value;
	/**
	 * Takes the running count and advances it. For example, DPSDK_RET_DEVICE_OFFLINE(10) is
	 * followed by DPSDK_RET_RTSP_CONNECT_FAILED = 11 up to DPSDK_RET_ALREADY_CANCELED = 15.
	 */
	private DSSErrorCode(){
		this.value = Counter.nextValue;
		Counter.nextValue++;
	}
	/**
	 * Re-anchors the count at value + 1. Adding or removing a constant therefore shifts only the
	 * unvalued constants up to the next explicit value. Nothing checks that an explicit value is
	 * unused, so two constants may share a number.
	 */
	private DSSErrorCode(int i){
		this.value = i;
		Counter.nextValue = this.value + 1;
	}
	public int getValue(){
		return this.value;
	}
	/**
	 * Same result as the instance getValue(). A null argument throws NullPointerException.
	 */
	public static int parseToInt(DSSErrorCode streamEnum){
		return streamEnum.value;
	}
	/**
	 * Returns the first declared constant with this value, or null when none matches. Shared
	 * values resolve to the earlier constant. For example, 1000520 gives
	 * SERVER_RET_CMS_CLIENT_ERROR_END, never SERVER_RET_CMS_SERVER_ERROR_BEGIN. Each call scans a
	 * fresh copy of values().
	 */
	public static DSSErrorCode getValue(int value){
		for(DSSErrorCode streamEnum : DSSErrorCode.values()){
			if(streamEnum.value == value){
				return streamEnum;
			}
		}
		return null;
	}

	private static Context sContext;
	/**
	 * Must run before getErrorDesc. The context is kept in a static field and used for every later
	 * lookup.
	 */
	public static void init(Context context) {
		sContext = context;
	}
	/**
	 * Matches raw integers, not enum constants, so renumbering the enum does not change which text
	 * is chosen. Any unlisted code gets the same text as 15.
	 */
	public static String getErrorDesc(int error){
		// Without init there are no resources to read, so a fixed string is returned.
		if(sContext == null){
			return "应用初始化异常";
		}
		switch (error){
			case 15:
				return sContext.getString(R.string.connection_server_failed);
			case 13:
				return sContext.getString(R.string.time_out);
			case 2:     //bad request
				return sContext.getString(R.string.bad_request);
			case 10:    //null point
				return sContext.getString(R.string.null_point);
			case 2008:
				return sContext.getString(R.string.user_locked);
			case 2009:
				return sContext.getString(R.string.user_freezing);
			case 2003:
			case 2011:
			case 2022:
				return sContext.getString(R.string.username_password_error);
			case 1000002:
				return sContext.getString(R.string.confirm_alarm_error);
			case 2019:
				return sContext.getString(R.string.user_already_login);
			case 3501:
				return sContext.getString(R.string.ptz_locked);
			default:
				return sContext.getString(R.string.connection_server_failed);
		}
	}
}
