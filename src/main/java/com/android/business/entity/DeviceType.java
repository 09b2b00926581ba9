/*
 * Numbers the platform's device types, grouped into ranges with BEGIN and END markers, so that a
 * native integer code can be turned into a constant and back. A constant given a value stores it.
 * A constant given none takes the previous constant's value plus one, through a counter that the
 * constructors update as the constants are built in declaration order. parseToEnum and getIntValue
 * convert between codes and constants.
 */
package com.android.business.entity;

public enum DeviceType {
    /**
     * UNKNOWN sets the counter to 0, and parseToEnum also returns it for any code that matches no
     * constant.
     */
    UNKNOWN(-1),
    // 编码设备
    DEV_TYPE_ENC_BEGIN(0),
    DEV_TYPE_DVR(1),
    DEV_TYPE_IPC(2),
    DEV_TYPE_NVS(3),
    DEV_TYPE_MCD(4),
    DEV_TYPE_MDVR(5),
    DEV_TYPE_NVR(6),
    DEV_TYPE_SVR(7),
    /**
     * Takes the implicit value 8, one above DEV_TYPE_SVR; the implicit run continues up to
     * DEV_TYPE_SMART_NVR at 14.
     */
    DEV_TYPE_PCNVR,
    DEV_TYPE_PVR,
    DEV_TYPE_EVS,
    DEV_TYPE_MPGS,
    DEV_TYPE_SMART_IPC,
    DEV_TYPE_SMART_TINGSHEN,
    DEV_TYPE_SMART_NVR,
    DEV_TYPE_PRC(15),
    DEV_TYPE_JT808(18),
    DEV_TYPE_VTT(21),
    /**
     * Follows VTT's 21, so HCVR, IF and VTO take 22, 23 and 24.
     */
    DEV_TYPE_HCVR,
    DEV_TYPE_IF,
    DEV_TYPE_VTO,
    DEV_TYPE_ALARM_STUB_VTA(25),
    DEVICE_TYPE_THERMAL(26),
    DEV_TYPE_MCS(35),
	DEV_TYPE_SD(42),
    /**
     * An END marker without a value sits one above the last constant in its group; this one is 43.
     */
    DEV_TYPE_ENC_END,

    // 电视墙设备
    DEV_TYPE_TVWALL_BEGIN(100),
    DEV_TYPE_BIGSCREEN(101),
    DEV_TYPE_TVWALL_END,

    // 解码设备
    DEV_TYPE_DEC_BEGIN(200),
    DEV_TYPE_NVD,
    DEV_TYPE_SNVD,
    DEV_TYPE_UDS(205),
    DEV_TYPE_DEC_END,

    // 矩阵设备
    DEV_TYPE_MATRIX_BEGIN(300),
    DEV_MATRIX_M60(301),
    DEV_MATRIX_NVR6000,
    DEV_TYPE_MATRIX_END,

    // 智能分析设备
    DEV_TYPE_IVS_BEGIN(400),
    DEV_TYPE_ISD,
    DEV_TYPE_IVS_B,			    // 智能算法宽行业或多行业盒子。
    DEV_TYPE_IVS_V,		        // 智能车牌识别盒子
    DEV_TYPE_IVS_FR, 		    // 人脸识别盒子（4U1808）
    DEV_TYPE_IVS_PC,		    // 单台式机（PC）
    DEV_TYPE_IVS_M,             // 多台式机（PC）
    DEV_TYPE_IVS_PC_BOX,	    // 多台式机批量模拟盒子
    DEV_TYPE_IVS_B_BOX,	        // 宽行业多行业批量模拟盒子
    DEV_TYPE_IVS_M_BOX,	        // 混编批量模拟盒子
    DEV_TYPE_IVS_PRC,           // 人脸布控报警盒子
    DEV_TYPE_IVS_IF,            // 大屏盒子
    DEV_TYPE_IVS_IPC,           // 智能IPC分析
    DEV_TYPE_IVS_SmartIPC,
    /**
     * Takes 414, after thirteen implicit constants running from 401 to 413.
     */
    DEV_TYPE_IVS_END,

    // 卡口设备
    DEV_TYPE_BAYONET_BEGIN(500),
    DEV_TYPE_CAPTURE,
    DEV_TYPE_SPEED,
    DEV_TYPE_TRAFFIC_LIGHT,
    DEV_TYPE_INCORPORATE,
    DEV_TYPE_PLATEDISTINGUISH,
    DEV_TYPE_VIOLATESNAPPIC,
    DEV_TYPE_PARKINGSTATUSDEV,
    DEV_TYPE_ENTRANCE,
    DEV_TYPE_VIOLATESNAPBALL,
    DEV_TYPE_THIRDBAYONET,
    DEV_TYPE_ULTRASONIC,
    DEV_TYPE_FACE_CAPTURE,
	/**
	 * The explicit 513 equals what counting up from 500 would give.
	 */
	DEV_TYPE_ITC_SMART_NVR(513),
    DEV_TYPE_BAYONET_END,

    //报警设备
    DEV_TYPE_ALARM_BEGIN(600),
    DEV_TYPE_ALARMHOST,
    DEV_TYPE_ALARM_END,

    //门禁控制设备
    DEV_TYPE_DOORCTRL_BEGIN(700),
    DEV_TYPE_DOORCTRL_DOOR,
    DEV_TYPE_DOORCTRL_END,

    // 综合监控平台
    DEV_TYPE_PE_BEGIN(800),
    DEV_TYPE_PE_PE,
    DEV_TYPE_PE_AE6016,
    DEV_TYPE_PE_NVS,
    DEV_TYPE_PE_END,
    
    // 语音,VOICE_AUDIO
	 DEV_TYPE_VOICE_BEGIN(900),
	 DEV_TYPE_VOICE_MIKE,
	 DEV_TYPE_VOICE_NET,
	 DEV_TYPE_VOICE_END,
	 
	//网络设备 ,POWER_SWITCH
	DEV_TYPE_IP_BEGIN(1000),
	DEV_TYPE_IP_SCNNER,
	DEV_TYPE_IP_SWEEP,
	DEV_TYPE_IP_POWERCONTROL(1003),
	DEV_TYPE_IP_END,
	 
    //综合报警
    DEV_TYPE_MULTIFUNALARM_BEGIN(1100),
    DEV_TYPE_VEDIO_ALARMHOST,
    DEV_TYPE_MULTIFUNALARM_END,

    // 岗亭
    DEV_TYPE_SLUICE_BEGIN(1200),
    DEV_TYPE_SLUICE_DEV,
    DEV_TYPE_SLUICE_PARKING,
    DEV_TYPE_SLUICE_STOPBUFFER,
    DEV_TYPE_SLUICE_END,

    // 电警设备
    DEV_TYPE_ELECTRIC_BEGIN(1300),
    DEV_TYPE_ELECTRIC_DEV,
    DEV_TYPE_ELECTRIC_END,

    // LED设备
    DEV_TYPE_LED_BEGIN(1400),
    DEV_TYPE_LED_DEV,
    DEV_TYPE_LED_END,
    
	// 震动光纤设备类型
	DEV_TYPE_VIBRATIONFIBER_BEGIN(1500),
	DEV_TYPE_VIBRATIONFIBER_DEV,
	DEV_TYPE_VIBRATIONFIBER_END,
	
	DEV_TYPE_PATROL_BEGIN(1600),
	DEV_TYPE_PATROL_DEV,
	DEV_TYPE_PATROL_SPOT,
	DEV_TYPE_PATROL_END,
	
	//attendance device
    DEV_TYPE_SENTRY_BOX_BEGIN(1700),
    DEV_TYPE_SENTRY_BOX_DEV,
    DEV_TYPE_SENTRY_BOX_END,
    
    //庭审设备
    DEV_TYPE_COURT_BEGIN(1800),
    DEV_TYPE_COURT_DEV,
    DEV_TYPE_COURT_END,
    //可视对讲
    DEV_TYPE_VIDEO_TALK_BEGIN(1900),
    DEV_TYPE_VIDEO_TALK_VTNC,
    DEV_TYPE_VIDEO_TALK_VTO,
    DEV_TYPE_VIDEO_TALK_VTH,
    DEV_TYPE_VIDEO_TALK_END,
    //播音
    DEV_TYPE_BROADCAST_BEGIN(2000),
    DEV_TYPE_BROADCAST_ITC_T6700R,
    DEV_TYPE_BROADCAST_END,
    
    //图像录像服务器
    DEV_TYPE_VIDEO_RECORD_SERVER_BEGIN(2100),
    DEV_TYPE_VIDEO_RECORD_SERVER_BNVR,
    DEV_TYPE_VIDEO_RECORD_SERVER_OE,
    DEV_TYPE_VIDEO_RECORD_SERVER_END,
    
    //调度电视墙
    DEV_TYPE_DISPATCHER_BEGIN(2200),
    DEV_TYPE_DISPATCHER,
    DEV_TYPE_DISPATCHER_END,
    
    //运输标准设备 高速标准协议补充
    DEVTYPE_TRANSPORT_STANDARD_BEGIN(4800),
    DEVTYPE_TRANSPORT_STANDARD_DEV(4801),
    DEVTYPE_TRANSPORT_STANDARD_END,
        
    HDVR(5000),  // HDVR设备

    /**
     * Continues from HDVR's 5000, so BOX is 5001 and DEVICE_TYPE_END comes out at 5010.
     */
    BOX, // 盒子设备
    SWITCH,
    JACK,// 接警机
    INFRARED_SENSOR,// 红外传感器
    MOVE_SENSOR,// 移动传感器
    SMARTIPC,
    PTZCAMERA,//云台
    GATEWAY,//网关
    ALARMBOX,
    DEVICE_TYPE_END;

    private int mValue;

    /**
     * Sets the counter after each explicit value, so moving a constant shifts the implicit value
     * of every constant after it.
     */
    DeviceType(int value) {
        this.mValue = value;
        Counter.nextValue = value + 1;
    }

    // 未指定值时取上一个值加一
    DeviceType() {
        // Reads the counter left by the constant declared just before this one.
        this(Counter.nextValue);
    }

    public int getValue() {
        return mValue;
    }

    public static int getIntValue(DeviceType type) {
        // A null type gives -1, the same code that UNKNOWN carries.
        return null == type ? -1 : type.getValue();
    }

    public static DeviceType parseToEnum(int iType) {
        // Searches linearly in declaration order; the first constant whose value matches wins.
        DeviceType[] deviceType = DeviceType.values();
        for (DeviceType type : deviceType) {
            if (type.getValue() == iType) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Nested so that its static field is initialized on first use, because an enum constructor
     * cannot refer to the enum's own non-constant static fields.
     */
    static class Counter {
        static int nextValue = 0;
    }
}
