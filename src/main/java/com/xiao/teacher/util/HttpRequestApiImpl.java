/*
 * Builds the Android ContentValues parameter maps that the teacher app's HTTP requests send, with
 * one builder method per request; most return the map they filled, while versionupdate returns
 * null. The constructor reads the logged-in TeacherInfo stored under "userInfo" through
 * SharedPreferenceUtil and caches its school id, user role, teacher id and talkId in fields that
 * default to empty strings. Most builders first call a base helper (addCommon, addCommon2,
 * addCommonTeacher or addCommonTeacherTalkId), which replaces the shared content field with a
 * fresh map holding the common keys; the builder then puts its own keys and returns that same
 * field. Some builders start a bare map with no school id. getgrouplist and batchGradeSave start
 * no map at all, so an earlier builder call on the same instance must have run, and they add to
 * the map that call returned. Builders that read teacherInfo directly, such as the
 * notice-publishing ones, need a stored TeacherInfo.
 */
package com.xiao.teacher.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.xiao.teacher.bean.TeacherInfo;

/**
 * 请求参数配置
 */
public class HttpRequestApiImpl implements HttpRequestApi {
    /**
     * Paging key; every builder that sends it puts a String value, so an int page 2 goes out as
     * "2".
     */
    private final String key_pageIndex = "pageIndex";
    /**
     * addCommonTeacher fills this key from the cached teacherId, but several builders put a
     * caller-supplied id under it instead; a later put on the same map replaces an earlier one.
     */
    private final String key_teacherId = "teacherId";    // 教师ID
    private final String key_classId = "classId";        // 班级id
    private final String key_photoId = "photoId";    // 班级相册ID
    private final String key_pictureIds = "pictureIds";    // 图片IDS
    private final String key_title = "title";    // 班级相册标题
    private final String key_joinSum = "joinSum";    // 参与人数
    private final String key_content = "content";    // 班级相册内容
    private final String key_pictureNames = "pictureNames";    // 图片NAMES
    private final String key_userName = "userName";//用户名称
    private final String key_noticeId = "noticeId";    //通知ID
    private final String key_noticeSubject = "noticeSubject";    //通知主题
    private final String key_noticeContent = "noticeContent";    //通知内容
    private final String key_noticePublish = "noticePublish";    //通知发布人姓名
    private final String key_data = "data";    //数据
    private final String key_phone = "phone";//手机号码
    /**
     * Carries the cached talkId in addCommonTeacherTalkId and caller arguments elsewhere; login
     * and getverifycode also send it, on a bare map.
     */
    private final String key_talkId = "talkId";//环信用户的id
    private final String key_courseId = "courseId";//课程id
    private final String key_completeDate = "completeDate";//截止时间
    private final String key_jobCourseId = "jobCourseId";//课程ID
    private final String key_studentId = "studentId";//学生id
    private final String key_signMessage = "signMessage";//签名字符串
    private final String key_checkId = "checkId";// 签到id

    private final String key_checkType = "checkType";// 签到类型
    private final String key_checkTime = "checkTime";// 签到时间
    private final String key_date = "date";// 日期
    private final String key_leaveId = "leaveId";// 请假号
    /**
     * Has the same wire name "approve" as key_approve: leaveconfirm uses this constant and the OA
     * approval builders use key_approve, so both produce an identical key.
     */
    private final String key_leaveapprove = "approve";// 审批结果   1 通过  2不通过
    private final String key_parentId = "parentId";// 家长ID
    private final String key_leaveType = "leaveType";// 请假类型 标识
    private final String key_startTime = "startTime";// 开始时间
    private final String key_endTime = "endTime";// 结束时间
    private final String key_leaveDays = "leaveDays";// 请假总天数
    private final String key_leaveHours = "leaveHours";// 请假总课时
    private final String key_cause = "cause";// 请假理由


    private final String key_resultId = "resultId";// 成绩Id
    /**
     * Read only by getaward_detail; its value is the plain "awardId" key.
     */
    private final String kry_awardId = "awardId";// 奖项Id
    private final String key_evaluteId = "evaluteId";// 评价Id
    private final String key_msg = "msg";// 回复内容
    private final String key_newPassword = "newPassword";// 新密码
    private final String key_code = "code";// 验证码

    private final String key_approveId = "approveId";//审批编号
    private final String key_approve = "approve";//审批结果
    private final String key_nextApprover = "nextApprover";//下一个审批人
    private final String key_advice = "advice";//审批意见
    private final String key_departmentId = "departmentId";//部门id
    private final String key_approver = "approver";//审核人
    private final String key_reason = "reason";//请假理由
    private final String key_password = "password";//密码
    /**
     * addCommon and addCommon2 put this key only when the cached school id is non-empty;
     * getteacherlist and getgrouplist also put it from their arguments.
     */
    private final String key_schoolId = "schoolId";
    private final String key_weekday = "weekday";
    /**
     * These three keys are read together by getlogininfo, each with the matching caller argument.
     */
    private final String key_Pmode = "Pmode";
    private final String key_ver = "ver";
    private final String key_os = "os";
    private final String key_noticeStudentId = "noticeStudentId";
    private final String key_noticeStudentIds = "noticeStudentIds";// 通知记录ID集合(删除用，逗号分割)
    private final String key_noticeIds = "noticeIds";// 通知ID集合(删除用，逗号分割)
    private final String key_jobStudentId = "jobStudentId";// 作业学生记录ID
    private final String key_teacherMsg = "teacherMsg";// 给家长留言
    private final String key_rank = "rank";// 等级
    private final String key_ruleId = "ruleId";// 违纪登记ID(新增时为空)
    private final String key_delSanitationImgIds = "delSanitationImgIds";// 保存照片后，删除的照片id，逗号分隔
    private final String key_studentIds = "studentIds";//学生ID
    private final String key_ruleDate = "ruleDate";//违纪日期
    private final String key_type = "type";//选择的违纪类型 多个以逗号分隔
    private final String key_isUrlEdit = "isUrlEdit";//是否url编辑过
    private final String key_teacherName = "teacherName";//老师姓名
    private final String key_noteParent = "noteParent";//是否通知家长
    private final String key_imgNames = "imgNames";//照片名称
    private final String key_sanitationId = "sanitationId";//考评组Id
    private final String key_scoreId = "scoreId";//评分ID
    private final String key_placeId = "placeId";//考评内容ID
    private final String key_entranceFlag = "entranceFlag";//入口标识：进入考评、评分查看、考评查看
    private final String key_score = "score";//分详情JSON数组:[{"scoreSetId":35000002314992,"score":50000},{"scoreSetId":35000002314993,"score":50000}]
    private final String key_checkDate = "checkDate";//查询日期
    private final String key_newsClassId = "newsClassId";//班级动态ID
    private final String key_newsTeacherId = "newsTeacherId";//班级动态教师ID
    private final String key_commentId = "commentId";//评论ID(回复时为空)
    private final String key_belongComment = "belongComment";//所属评论ID(回复评论时为空)
    private final String key_commentTalkId = "commentTalkId";//回复的评论talkId(回复评论时为空)
    private final String key_commentMsg = "commentMsg";//评论内容
    private final String key_commentType = "commentType";//评论类型：评论0 回复1
    private final String key_searchMsg = "searchMsg";//查找内容
    private final String key_wagesId = "wagesId";//wagesId
    private final String key_achievementsId = "achievementsId";//achievementsId
    private final String key_isCanDel = "isCanDel";//是否允许删除该条评论：只有userTalkId和talkId一直才能删除该评论,是：1，否 0

    private final String key_orgCode = "orgCode";
    /**
     * Sent as the constant "0" by getMonitorList and getMonitorOrg, as "1" by leavethoughteacher,
     * and from a caller value by visitorListDetail.
     */
    private final String key_flag = "flag";//拉取标识
    private final String key_repairCode = "repairCode";//报修编号
    private final String key_repairType = "repairType";//故障类型id
    private final String key_repairAddress = "repairAddress";//报修地点
    private final String key_description = "description";//故障描述
    private final String key_contacts = "contacts";//联系人
    private final String key_id = "id";//故障ID
    private final String key_remark = "remark";//反馈描述
    private final String key_repairStatus = "repairStatus";//维修结果：修复中-2，已修复-3，无法修复-4
    private final String key_assignTaskPerson = "assignTaskPerson";//分派任务人
    private final String key_assignTaskPersonId = "assignTaskPersonId";//分派任务人Id
    private final String key_assignTaskPersonPhone = "assignTaskPersonPhone";//分派任务人电话
    private final String key_checkingId = "checkingId";//考勤固定号码
    private final String key_ruleTypeId = "ruleTypeId";//规则类型ID
    private final String key_studentCode = "studentCode";//学生code
    private final String key_mode = "mode";//流程编号
    private final String key_objectType = "objectType";//对象类型0学生1教师
    private final String key_dutyCheckId = "dutyCheckId";//检查记录ID
    private final String key_dutyItemId = "dutyItemId";//常规检查项编号
    private final String key_dutyTableRangeId = "dutyTableRangeId";//值周轮岗编号
    private final String key_delDutyCheckImgIds = "delDutyCheckImgIds";//需删除的照片，逗号分割
    private final String key_dutyTableRangeIds = "dutyTableRangeIds";//值周轮岗编号数组（用逗号分隔开）
    private final String key_devId = "devId";
    private final String key_name = "name";
    private final String key_delRuleImgIds = "delRuleImgIds";//保存照片后，删除的照片id，逗号分隔
    private final String key_evaluateId = "evaluateId";
    private final String key_evaluateTitleId = "evaluateTitleId";
    private final String key_evaluateTitle = "evaluateTitle";
    private final String key_evaluateRankId = "evaluateRankId";
    private final String key_delEvaluateImgIds = "delEvaluateImgIds";
    private final String key_classifyId = "classifyId";
    private final String key_timeId = "timeId";
    private final String key_typeId = "typeId";
    private final String key_visitorName = "visitorName";//访客姓名
    private final String key_visitorPhone = "visitorPhone";//访客电话
    private final String key_visitorIdNumber = "visitorIdNumber";//访客身份证号码
    private final String key_visitorTime = "visitorTime";//来访时间
    private final String key_visitorCause = "visitorCause";//访问理由
    private final String key_visitorType = "visitorType";//被访类型name
    private final String key_visitorTypeCode = "visitorTypeCode";//被访类型code
    private final String key_menuId = "menuId";//食谱ID(新增时为空)
    private final String key_startDate = "startDate";//开始日期（yyyy-MM-dd）
    private final String key_endDate = "endDate";//结束日期（yyyy-MM-dd）
    private final String key_changeDate = "changeDate";//调整周期（用数字 “0-6”与星期一到星期日对应）
    private final String key_dayId = "dayId";//星期
    private final String key_deadTime = "deadTime";//截止时间
    private final String key_saveMode = "saveMode";//保存方式(0：保存editStatus=1，1：发布 editStatus=2)
    private final String key_warnId = "warnId";//警告类型Id
    private final String key_warnGrade = "warnGrade";//警告等级code
    private final String key_warnDate = "warnDate";//警告日期
    private final String key_warnTypeId = "warnTypeId";//警告内容类型code
    private final String key_warnLevel = "warnLevel";//警告方式code
    private final String key_checkTypeId = "checkTypeId";
    private final String key_buildId = "buildId";//楼Id
    private final String key_dormitoryId = "dormitoryId";//宿舍id
    private final String key_status = "status";//状态：0、全比赛 1、优秀 2、整洁 3、合格 4、不合格
    private final String key_parentTalkId = "parentTalkId";
    private final String key_studentName = "studentName";
    private final String key_hostId = "hostId";//会议主持人id
    private final String key_meetroomId = "meetroomId";//会议室id
    private final String key_meetTime = "meetTime";//会议时间
    private final String key_attenderIds = "attenderIds";//出席者id，英文状态逗号分隔
    private final String key_checkMode = "checkMode";//签到方式code
    private final String key_signTime = "signTime";//签到时间
    private final String key_meetId = "meetId";//会议申请id(新增时为空)
    private final String key_oldMeetImgId = "oldMeetImgId";//保存照片后，原始照片ID，逗号分隔(删除使用)
    private final String key_entranceCode = "entranceCode";//申请记录：01，审批记录:02，审核人：03
    private final String key_approveFlag = "approveFlag";//审批状态：0：通过；1：未通过
    private final String key_nextApproveId = "nextApproveId";//下一审核人id，买有下一审核人，id传空字符""
    private final String key_nextApproveName = "nextApproveName";//下一审核人名字，没有下一审核人，name传空字符""
    private final String key_resignId = "resignId";//离职申请Id(新增时为空)
    private final String key_workTime = "workTime";//在职时间(yyyy-MM)
    private final String key_resignDay = "resignDay";//离职日期(yyyy-MM-dd)
    private final String key_resignTime = "resignTime";//离职时间：08:00-08:30
    private final String key_groupName = "groupName";//组名称
    private final String key_approveName = "approveName";//审核人姓名
    private final String key_oldResignImgId = "oldResignImgId";//保存照片后，原始照片ID，逗号分隔(删除使用)
    private final String key_yearAndMonth = "yearAndMonth";// 年月：YYYY-MM
    private final String key_inOrOut = "inOrOut";//进出方式：0：进一进二，1：出一出二
    private final String key_longitude = "longitude";//经度
    private final String key_latitude = "latitude";//纬度
    private final String key_locationName = "locationName";//定位地点名字
    private final String key_uuid = "uuid";//手机uuid：高德sdk生成
    private final String key_note = "note";  //审批备注
    private final String key_typeIds = "typeIds";  //类型ID，多个以逗号分隔
    private final String key_replaceId = "replaceId";//调代课申请id,作为参数iD一致
    private final String key_viewType = "viewType";//列表来源 1：我的申请，2：调代课记录，3：审批记录
    private final String key_decision = "decision";//审批结果 1：通过，2：不通过
    private final String key_approverType = "approverType";//审核人身份
    private final String key_tTeacherId = "tTeacherId";//需要替换老师的运动id
    private final String key_tCourseId = "tCourseId";//需要替换老师的课程id
    private final String key_bTeacherId = "bTeacherId";//被替换老师的运动id
    private final String key_bCourseId = "bCourseId";//被替换老师的课程id
    private final String key_replaceList = "replaceList";//替换详情 JSON 格式
    private final String key_bReplaceList = "bReplaceList";//被替换详情 JSON 格式
    private final String key_trunkId = "trunkId";//树的id
    private final String key_announceId = "announceId";//公告Id
    private final String key_markerId = "markerId";//班主任id
    private final String key_markerIds = "markerIds";//被评分的班主任IDS（用逗号隔开）
    private final String key_evalModelId = "evalModelI";//评价模板id
    private final String key_evalTeacherId = "evalTeacherId";//评价人id
    private final String key_relationId = "relationId";//评价人身份id（老师，学生）不传时是myid
    private final String key_evalContentId = "evalContentId";//评价内容ID
    private final String key_qualityId = "qualityId";
    private final String key_answerType = "answerType";//题型
    private final String key_saveType = "saveType";//保存是发布还是保存标识：0-保存，1-发布
    private final String key_titleIds = "titleIds";//题型
    private final String key_titleId = "titleId";//日常评价题型，1-5
    private final String key_opCode = "opCode";//操作标识：评价-2，重评-3
    private final String key_sceneCode = "sceneCode";//场景code：自我新增-23，查看-24，班主任评价-25，重评-26
    private final String key_cardId = "cardId";//学生卡号
    private final String key_selfcheckId = "selfcheckId";//自查ID(填写自查表时，userScoreId)
    private final String key_changer = "changer";//整改负责人
    private final String key_changeMsg = "changeMsg";//整改内容
    private final String key_problemId = "problemId";//问题整改id
    private final String key_criterion = "criterion";//评估标准
    private final String key_replayFlag = "replayFlag";//是否需要回执0-不需要 1-需要
    private final String key_regularlyFlag = "regularlyFlag";//是否定时发布0-不是 1-是
    private final String key_regularlyDate = "regularlyDate";//定时发布时间：2017-10-17 14:17:45
    private final String key_releaseName = "releaseName";//发布人姓名
    private final String key_classIds = "classIds";
    private final String key_replayId = "replayId";//教师端回复时：1-返回-1
    private final String key_userType = "userType";//回复人类型 0-教师 1-家长 2-学生
    private final String key_newPhone = "newPhone";
    private final String key_greatId = "greatId";
    private final String key_durationHour = "durationHour";
    private final String key_durationMin = "durationMin";
    private final String key_initiatorId = "initiatorId";
    private final String key_volunteerId = "volunteerId";
    private final String key_studentVisitId = "studentVisitId";
    private final String key_visitTime = "visitTime";
    private final String key_studentType = "studentType";
    private final String key_needWarm = "needWarm";
    private final String key_visitTeacherId = "visitTeacherId";
    private final String key_visitId = "visitId";
    private final String key_detailId = "detailId";
    private final String key_address = "address";
    private final String key_deleteImgs = "deleteImgs";


    private final String key_printId = "printId";
    private final String key_expectDate = "expectDate";
    private final String key_detailList = "detailList";
    private final String key_feedback = "feedback";
    private final String key_applyFlag = "applyFlag";

    private final String key_year = "year";
    private final String key_month = "month";
    private final String key_day = "day";
    private final String key_leaveIds = "leaveIds";
    private final String key_dateTime = "dateTime";
    private final String key_autoId = "autoId";
    private final String key_all = "all";
    private final String key_leaveDateYear = "leaveDateYear";
    private final String key_leaveDateMonth = "leaveDateMonth";
    private final String key_leaveDateDay = "leaveDateDay";
    private final String key_orderType = "orderType";
    private final String key_substituteTch = "substituteTch";
    private final String key_isRead = "isRead";
    private final String key_substituteTchId = "substituteTchId";
    private final String key_prohibitTime = "prohibitTime";//禁言教师界面更新
    private final String key_usertalkId = "usertalkId";
    private final String key_finishFlag = "finishFlag";
    private final String key_confirmFlag = "confirmFlag";
    private final String key_isSubstitute = "isSubstitute";
    private final String key_substituteList = "substituteList";//替课列表，多人以逗号,隔开
    private final String key_copyId = "copyId";
    private final String key_copyList = "copyList";
    private final String key_copyName = "copyName";

    private final String key_role = "role";     //角色 0-音体美，1-班主任，2-校领导
    private final String key_dataFrom = "dataFrom"; // 数据来源：0-学生申请，1-教师申请
    private final String key_scoreType = "scoreType";   //评价类型：0-平均分，1-总和
    private final String key_q_type = "q_type"; //评价类型参数：多任务-2，非多任务-1
    private final String key_objectId = "objectId"; //对象id
    private final String key_approvalId = "approvalId";
    private final String key_approval = "approval";     //审批结果 1/通过 2/不通过
    private final String key_nextApproverId = "nextApproverId";
    private final String key_approverId = "approverId";
    private final String key_isApproval = "isApproval";
    private final String key_isStart = "isStart";
    private final String key_className = "className";   //班级名称
    private final String key_violatorId = "violatorId";
    private final String key_violatorName = "violatorName"; // 巡查对象
    private final String key_tourDate = "tourDate"; //巡查日期
    private final String key_makeId = "makeId";
    private final String key_makeName = "makeName"; // 制单人
    private final String key_tourId = "tourId";
    private final String key_usertype = "usertype"; //禁言此功能未结束的标识符 0-发布者 1-编辑
    private final String key_userId = "userId"; //禁言家长被禁言的犯错人Id
    private final String key_resultCourseId = "resultCourseId";
    private final String key_courseName = "courseName";//课程名
    private final String key_resultName = "resultName";// 成绩录入、修改 教师 名字
    private final String key_resultList = "resultList"; // 学生列表成绩数组
    private final String key_resultType = "resultType"; // 成绩类型 0、大型考试 1、小测验 2、平时考试 3、中期考试 4、期末考试
    private final String key_resultScope = "resultScope"; // 展示范围 0：班级，1：年级
    /**
     * These three keys are filled only by baiduFaceInit, on a fresh map that has no school id.
     */
    private final String key_client_id = "client_id";
    private final String key_client_secret = "client_secret";
    private final String key_grant_type = "grant_type";

    private final String key_gradeValue = "gradeValue";
    private final String key_imgUrl = "imgUrl";
    private final String key_searchName = "searchName";
    private final String key_objectList = "objectList";

    /**
     * The map currently being built, shared by all builders. Each base helper points it at a new
     * ContentValues and each builder returns this same reference, so a map already handed out is
     * left alone by later builders that start a new map.
     */
    private ContentValues content;

    /**
     * Unlike the other key fields this one is not final; only login sends it.
     */
    private String key_classMachineCode = "classMachineCode";
    /**
     * Sent only by addCommon2, and only when userRole is non-empty.
     */
    private String key_userRole = "userRole";
    /**
     * Stays "" when no TeacherInfo was stored, which makes addCommon2 leave the role key out.
     */
    private String userRole = "";   //  用户角色

    /**
     * Copied from TeacherInfo in the constructor. With the empty default, addCommon and addCommon2
     * omit the school id key.
     */
    private String schoolId = "";
    /**
     * Cached teacher id; it stays "" when no TeacherInfo was stored. addCommonTeacher still sends
     * the key in that case, with an empty value.
     */
    private String teacherId = "";
    /**
     * Kept for builders that read the name or talkId from it at call time. It is null when nothing
     * was stored, and calling a getter on it then throws NullPointerException.
     */
    private TeacherInfo teacherInfo;
    /**
     * Cached talkId, used only by addCommonTeacherTalkId; the other talkId senders read
     * teacherInfo or take an argument.
     */
    private String talkId = "";

    /**
     * Loads the stored teacher profile once. The cached ids reflect what was stored when this
     * instance was created, and a profile saved later is only seen by a new instance.
     */
    public HttpRequestApiImpl(Context context) {
        teacherInfo = (TeacherInfo) SharedPreferenceUtil.getObj(context, "userInfo");
        // When the lookup yields null, this guard leaves every cached field at its empty default.
        if (teacherInfo != null) {

            schoolId = teacherInfo.getSchoolId();
            userRole = teacherInfo.getUserRole();
            teacherId = teacherInfo.getTeacherId();
            talkId = teacherInfo.getTalkId();

        }
    }

    /**
     * 通用部分添加
     *
     * @return
     */
    @Override
    public ContentValues addCommon() {
        // Always starts a new map, so every builder that begins with addCommon returns its own
        // ContentValues instance.
        content = new ContentValues();
        // TextUtils.isEmpty is true for both null and "", so a missing school id omits the key
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(schoolId)) {
            content.put(key_schoolId, schoolId);
        }
        return content;
    }


    @Override
    public ContentValues addCommonTeacher() {
        // Reuses addCommon for the new map and school id, then adds the cached teacher id even
        // when it is empty.
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    /**
     * Puts the cached talkId on top of addCommonTeacher, giving schoolId (when present), teacherId
     * and talkId; getGradeAndClassListV600 and getRuleListV600 build on it.
     */
    public ContentValues addCommonTeacherTalkId() {
        addCommonTeacher();
        content.put(key_talkId, talkId);
        return content;
    }

    /**
     * Builds the same map as addCommonTeacher: a fresh map with the school id when present, plus
     * the cached teacher id.
     */
    public ContentValues addCommonTeacher2() {
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    /**
     * 增加登录后的通用请求
     *
     * @return
     */
    @Override
    public ContentValues addCommon2() {
        // Starts its own map instead of calling addCommon because it adds a second optional key.
        // With nothing stored, both checks fail and the map comes back empty.
        content = new ContentValues();
        if (!TextUtils.isEmpty(schoolId)) {
            content.put(key_schoolId, schoolId);
        }
        if (!TextUtils.isEmpty(userRole)) {
            content.put(key_userRole, userRole);
        }
        return content;
    }

    @Override
    public ContentValues classList(String teacherId) {
        // The teacherId argument, not the cached field, is what the server receives.
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    @Override
    public ContentValues photoList(String classId, int pageIndex) {
        // pageIndex + "" turns the int into decimal text (page 0 becomes "0"), so the map holds
        // only String values, like every other entry here.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    @Override
    public ContentValues photoGrid(String photoId, int pageIndex) {
        // Same paging pattern as photoList, but keyed by album photoId instead of classId.
        addCommon();
        content.put(key_photoId, photoId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    @Override
    public ContentValues delpic(String pictureIds) {
        // pictureIds goes out exactly as given; nothing here splits or checks a string that holds
        // several ids.
        addCommon();
        content.put(key_pictureIds, pictureIds);
        return content;
    }

    @Override
    public ContentValues photodetail(String photoId) {
        // Sends only the school id and the album id.
        addCommon();
        content.put(key_photoId, photoId);
        return content;
    }

    @Override
    public ContentValues editphoto(String photoId, String title, String joinSum, String content) {
        // The parameter named content shadows the map field. The map is therefore reached through
        // this.content, and the plain content is the album text placed under key_content.
        addCommon();
        this.content.put(key_photoId, photoId);
        this.content.put(key_title, title);
        this.content.put(key_joinSum, joinSum);
        this.content.put(key_content, content);

        return this.content;
    }

    @Override
    public ContentValues createphoto(String teacherId, String classId, String title, String joinSum, String content) {
        // As in editphoto, this.content is the map and content is the text; the teacherId here is
        // the argument, not the cached field.
        addCommon();
        this.content.put(key_teacherId, teacherId);
        this.content.put(key_classId, classId);
        this.content.put(key_title, title);
        this.content.put(key_joinSum, joinSum);
        this.content.put(key_content, content);
        return this.content;
    }

    @Override
    public ContentValues shoolprofile() {
        // Sends only the common school id; with no stored school id the map is empty.
        addCommon();
        return content;
    }

    @Override
    public ContentValues uploadpic(String classId, String photoId) {
        // Names the upload target by class and album; the pictures themselves are not part of this
        // map.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_photoId, photoId);
        return content;
    }

    @Override
    public ContentValues submitnames(String classId, String photoId, String pictureNames) {
        // Adds the pictureNames string to the same class and album pair that uploadpic uses.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_photoId, photoId);
        content.put(key_pictureNames, pictureNames);
        return content;
    }

    @Override
    public ContentValues noticereceived(int pageIndex) {
        // Uses addCommon plus explicit puts instead of addCommonTeacher, which gives the same
        // keys: schoolId when present, the cached teacherId and the page.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues noticesend(int pageIndex) {
        // For the same page this produces a map identical to noticereceived's.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    @Override
    public ContentValues releasenotice(String noticeSubject, String noticeContent, String data) {
        // The publisher name is read from teacherInfo at call time, so this builder needs a stored
        // TeacherInfo; data passes through unchanged.
        addCommon();
        content.put(key_noticeSubject, noticeSubject);
        content.put(key_noticeContent, noticeContent);
        content.put(key_noticePublish, teacherInfo.getName());
        content.put(key_teacherId, teacherId);
        content.put(key_data, data);
        return content;
    }

    @Override
    public ContentValues choosereleaseobject() {
        // The only builder that uses addCommon2, so it carries userRole when one is known; the
        // teacher's talkId from teacherInfo is sent under the userName key.
        addCommon2();
        content.put(key_userName, teacherInfo.getTalkId());
        return content;
    }

    @Override
    public ContentValues noticedetailreceived(String noticeId) {
        // Received-notice detail also sends the cached teacherId, unlike noticedetailsended, which
        // sends only the notice id.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_noticeId, noticeId);
        return content;
    }

    @Override
    public ContentValues noticedetailsended(String noticeId) {
        addCommon();
        content.put(key_noticeId, noticeId);

        return content;
    }

    @Override
    public ContentValues lookupreleaseobject(String noticeId) {
        // Builds the same keys as noticedetailsended; lookupreleaseobjectOfClass narrows the
        // request by also sending a classId.
        addCommon();
        content.put(key_noticeId, noticeId);
        return content;
    }

    @Override
    public ContentValues lookupreleaseobjectOfClass(String classId, String noticeId) {
        addCommon();
        content.put(key_classId, classId);
        content.put(key_noticeId, noticeId);
        return content;
    }

    @Override
    public ContentValues getverifycode(String phone, String talkId) {
        // Starts a bare map with no school id and does not read teacherInfo; the phone and the
        // talkId both come from the caller.
        content = new ContentValues();
        content.put(key_phone, phone);
        content.put(key_talkId, talkId);
        return content;
    }

    @Override
    public ContentValues personalinformation() {
        // Gives the same result as addCommonTeacher, written out as addCommon plus one put.
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    @Override
    public ContentValues integralinstruction() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    @Override
    public ContentValues uploadhead() {
        // Names the teacher by the cached id; the image itself is not carried in this map.
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    @Override
    public ContentValues duiba() {
        // Reads talkId from teacherInfo instead of the cached talkId field. Both come from the
        // same stored object, and this builder needs that object to exist.
        addCommon();
        content.put(key_talkId, teacherInfo.getTalkId());
        return content;
    }

    @Override
    public ContentValues versionupdate() {
        // Returns null instead of a map and does not touch content, so the previous builder's map
        // stays in the field.
        return null;
    }

    @Override
    public ContentValues banner() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    @Override
    public ContentValues classlist() {
        // Differs from classList only in taking the teacher id from the cached field instead of a
        // parameter.
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    @Override
    public ContentValues classhomework(String mainTchId, String classId, int pageIndex) {
        // mainTchId goes under key_teacherId, so the server receives that id and not the logged-in
        // teacher's cached one.
        addCommon();
        content.put(key_teacherId, mainTchId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues initassign() {
        // Combines the cached teacherId with a talkId read from teacherInfo, so a stored
        // TeacherInfo is needed.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_talkId, teacherInfo.getTalkId());
        return content;
    }

    @Override
    public ContentValues assignhomework(String classIds, String courseId, String completeDate, String content) {
        // The text parameter shadows the map field, hence this.content; classIds and courseId are
        // sent unchanged along with the cached teacher id.
        addCommon();
        this.content.put(key_teacherId, teacherId);
        this.content.put(key_classIds, classIds);
        this.content.put(key_courseId, courseId);
        this.content.put(key_completeDate, completeDate);
        this.content.put(key_content, content);
        return this.content;
    }

    @Override
    public ContentValues homeworkdetail(String jobCourseId) {
        // Keyed only by jobCourseId; no teacher key is sent.
        addCommon();
        content.put(key_jobCourseId, jobCourseId);

        return content;
    }

    @Override
    public ContentValues homeworksigneddetail(String jobCourseId, String studentId, String signMessage) {
        // signMessage is passed on untouched; no signature is computed here.
        addCommon();
        content.put(key_jobCourseId, jobCourseId);
        content.put(key_studentId, studentId);
        content.put(key_signMessage, signMessage);
        return content;
    }

    @Override
    public ContentValues contactlist() {
        // Reads talkId from teacherInfo at call time, so a stored TeacherInfo is needed.
        addCommon();
        content.put(key_talkId, teacherInfo.getTalkId());
        return content;
    }

    @Override
    public ContentValues contactinformation(String teacherId) {
        // The id looked up comes from the argument, not from the cached teacher.
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    @Override
    public ContentValues studentattendance(String classId, int pageIndex) {
        // Sends the cached teacherId with the class and page; studentAttendanceV330 builds the
        // same request without the teacher key.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues attendancedetail(String checkId) {
        // Sends only the school id and the attendance record id.
        addCommon();
        content.put(key_checkId, checkId);
        return content;
    }

    @Override
    public ContentValues todayAbnormalList(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues inOrOutSchCheckDetail(String classId, String checkDate) {
        // checkDate is put before classId. ContentValues is a map, so the order of puts does not
        // change which keys are sent.
        addCommon();
        content.put(key_checkDate, checkDate);
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues stuInOrOutSchCheckDetail(String checkDate, String studentId) {
        // Per-student form of inOrOutSchCheckDetail: studentId takes the place of classId.
        addCommon();
        content.put(key_checkDate, checkDate);
        content.put(key_studentId, studentId);
        return content;
    }

    @Override
    public ContentValues todayInOrOutSchList(String classId, String checkingId) {
        // Pairs the class with the caller's checkingId; no date key is sent.
        addCommon();
        content.put(key_checkingId, checkingId);
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues attendancetype() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    @Override
    public ContentValues rollcalllist(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues attendancestatelist() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    @Override
    public ContentValues submitrollcall(String checkType, String classId, String checkTime,
                                        String data) {
        // data carries the caller's roll-call payload string, and the teacher key comes from the
        // cached id.
        addCommon();
        content.put(key_checkType, checkType);
        content.put(key_classId, classId);
        content.put(key_checkTime, checkTime);
        content.put(key_teacherId, teacherId);
        content.put(key_data, data);
        return content;
    }

    @Override
    public ContentValues leavelist(String classId, int pageIndex) {
        // Like studentattendance, this adds the cached teacherId before the class and page.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues leavedetail(String leaveId) {
        // Sends only the school id and the leave id.
        addCommon();
        content.put(key_leaveId, leaveId);
        return content;
    }

    @Override
    public ContentValues leaveconfirm(String leaveId, String approve, String note,
                                      String nextApprover) {
        // approve goes out under "approve" through key_leaveapprove. note and nextApprover are put
        // even when null, since ContentValues.put accepts null values.
        addCommon();
        content.put(key_leaveId, leaveId);
        content.put(key_leaveapprove, approve);
        content.put(key_note, note);
        content.put(key_nextApprover, nextApprover);
        return content;
    }

    @Override
    public ContentValues leavestudentlist(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues leavetypelist() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    @Override
    public ContentValues leavethoughteacher(String studentId, String parentId, String leaveType,
                                            String startTime, String endTime, String leaveDays, String leaveHours, String cause,
                                            String flag, String talkId) {
        // The flag argument is never read: flag is always sent as "1". The talkId argument, not
        // the cached one, fills key_talkId.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_studentId, studentId);
        content.put(key_parentId, parentId);
        content.put(key_leaveType, leaveType);
        content.put(key_startTime, startTime);
        content.put(key_endTime, endTime);
        content.put(key_leaveDays, leaveDays);
        content.put(key_leaveHours, leaveHours);
        content.put(key_cause, cause);
        content.put(key_flag, "1");
        content.put(key_talkId, talkId);
        return content;
    }

    @Override
    public ContentValues gradelist(String mainTchId, String classId, int pageIndex) {
        // Like classhomework, this sends mainTchId under the teacher key instead of the cached id.
        addCommon();
        content.put(key_teacherId, mainTchId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    @Override
    public ContentValues gradedetail(String resultCourseId) {
        // Sends only the school id and the course-result id.
        addCommon();
        content.put(key_resultCourseId, resultCourseId);
        return content;
    }

    @Override
    public ContentValues getclass_manage_student_list(String classId) {
        // Uses addCommonTeacher, so the cached teacher id goes along with the class id.
        addCommonTeacher();
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues getstudent_detail(String studentId) {
        // Sends only the school id and the student.
        addCommon();
        content.put(key_studentId, studentId);
        return content;
    }

    @Override
    public ContentValues getaward_list(String classId, int pageIndex) {
        // Explicitly adds the cached teacherId to the class and page, giving the same keys
        // addCommonTeacher would plus those two.
        addCommon();

        content.put(key_teacherId, teacherId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    @Override
    public ContentValues getaward_detail(String awardId) {
        // Uses the kry_awardId constant, whose wire name is "awardId".
        addCommon();
        content.put(kry_awardId, awardId);
        return content;
    }

    @Override
    public ContentValues evalutelist(String mainTchId, String mainTalkId, String classId, String pageIndex) {
        // pageIndex is already a String here, so + "" only matters for null, which turns into the
        // text "null"; the teacher and talkId keys carry the main-teacher arguments.
        addCommon();

        content.put(key_teacherId, mainTchId);
        content.put(key_classId, classId);
        content.put(key_talkId, mainTalkId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    @Override
    public ContentValues evalutedetail(String evaluateId) {
        // Sends only the school id and the evaluation id.
        addCommon();
        content.put(key_evaluateId, evaluateId);

        return content;
    }

    @Override
    public ContentValues addevaluate(String evaluateId, String data, String evaluateTitleId, String evaluateTitle, String evaluateRankId, String remark) {
        // teacherName is read from teacherInfo at call time; the data payload, title, rank id and
        // remark are caller values.
        addCommonTeacher();
        content.put(key_evaluateId, evaluateId);
        content.put(key_data, data);
        content.put(key_evaluateTitleId, evaluateTitleId);
        content.put(key_evaluateTitle, evaluateTitle);
        content.put(key_evaluateRankId, evaluateRankId);
        content.put(key_remark, remark);
        content.put(key_teacherName, teacherInfo.getName());
        return content;
    }

    @Override
    public ContentValues chooseevaluatestudent() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    @Override
    public ContentValues editevaluate(String evaluteId, String msg, String title) {
        // Uses key_evaluteId ("evaluteId"), a different key from key_evaluateId ("evaluateId")
        // used by addevaluate.
        addCommonTeacher();
        content.put(key_evaluteId, evaluteId);
        content.put(key_title, title);
        content.put(key_msg, msg);
        return content;
    }

    @Override
    public ContentValues getvalidatecode(String phone) {
        // Bare map holding only the phone number; no school or teacher key.
        content = new ContentValues();
        content.put(key_phone, phone);
        return content;
    }

    @Override
    public ContentValues modifypassword(String phone, String newPassword, String code) {
        // Bare map with only the phone, the new password and the verification code; no school id
        // or teacher key.
        content = new ContentValues();
        content.put(key_phone, phone);
        content.put(key_newPassword, newPassword);
        content.put(key_code, code);

        return content;
    }

    @Override
    public ContentValues feedback(String content) {
        // The text parameter shadows the map field, so the feedback text is put through
        // this.content on top of the addCommonTeacher keys.
        addCommonTeacher();
        this.content.put(key_content, content);
        return this.content;
    }

    /**
     * 教师考勤-月统计
     *
     * @param date
     * @return
     */
    @Override
    public ContentValues oateacherattinmonth(String date) {
        // Month statistics for the cached teacher; date passes through unformatted.
        addCommonTeacher();
        content.put(key_date, date);
        return content;
    }

    /**
     * 教师考勤-当天详细数据
     *
     * @param date
     * @return
     */
    @Override
    public ContentValues oateacherattinday(String date) {
        // For the same date this builds a map identical to oateacherattinmonth's.
        addCommonTeacher();
        content.put(key_date, date);
        return content;
    }

    /**
     * 我的审批-新老版统一接口
     *
     * @return
     */
    @Override
    public ContentValues oaMyApprove(String teacherId, int pageIndex) {
        // Takes teacherId as a parameter instead of using addCommonTeacher, so whatever id the
        // caller passes is sent.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 我的申请
     *
     * @param teacherId
     * @param pageIndex 这个参数是数字
     * @return
     */
    @Override
    public ContentValues oaMyApply(String teacherId, int pageIndex) {
        // Same key set as oaMyApprove, with the caller's teacherId and page.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 我的申请-查看申请流程
     *
     * @return
     */
    @Override
    public ContentValues oaMyApplyDetail(String leaveId) {
        // Sends only the school id and the leave id.
        addCommon();
        content.put(key_leaveId, leaveId);
        return content;
    }

    /**
     * 我的申请-撤销申请
     *
     * @return
     */
    @Override
    public ContentValues oaCancelLeave(String leaveId) {
        // For a given leaveId this builds the same map as oaMyApplyDetail.
        addCommon();
        content.put(key_leaveId, leaveId);
        return content;
    }

    /**
     * 我的审批-查看审批流程
     *
     * @return
     */
    @Override
    public ContentValues oaMyApproveDetail(String approveId) {
        // Sends only the school id and the approval id.
        addCommon();
        content.put(key_approveId, approveId);
        return content;
    }

    /**
     * 教师请假-审批保存
     *
     * @param approveId
     * @param approve
     * @param nextApprover
     * @param advice
     * @return
     */
    @Override
    public ContentValues oaApproveTeacherLeave(String approveId,
                                               String approve, String nextApprover, String advice) {
        // Uses key_approve, whose wire name is the same as leaveconfirm's key_leaveapprove.
        addCommon();
        content.put(key_approveId, approveId);
        content.put(key_approve, approve);
        content.put(key_nextApprover, nextApprover);
        content.put(key_advice, advice);
        return content;
    }

    /**
     * oa 部门架构
     *
     * @return
     */
    @Override
    public ContentValues oaDepartmentStructure() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * oa 部门成员 // 添加教师
     *
     * @return
     */
    @Override
    public ContentValues oaDepartmentMembers(String departmentId) {
        // Sends only the school id and the department.
        addCommon();
        content.put(key_departmentId, departmentId);
        return content;
    }

    // 教师端新增接口
    @Override
    public ContentValues oateacherleaveapply(String approver,
                                             String leaveType, String startTime, String endTime, String leaveHours, String leaveDays, String reason, String talkId, String isSubstitute,
                                             String substituteList, String copyList) {
        // addCommonTeacher supplies the applicant's cached id, while talkId, substituteList and
        // copyList come from the caller as single strings.
        addCommonTeacher();

        content.put(key_approver, approver);
        content.put(key_leaveType, leaveType);
        content.put(key_startTime, startTime);
        content.put(key_endTime, endTime);
        content.put(key_leaveHours, leaveHours);
        content.put(key_leaveDays, leaveDays);
        content.put(key_reason, reason);
        content.put(key_talkId, talkId);
        content.put(key_isSubstitute, isSubstitute);
        content.put(key_substituteList, substituteList);
        content.put(key_copyList, copyList);

        return content;
    }

    @Override
    public ContentValues schoolcreditsinfo(String talkId) {
        // Sends only the school id and the caller's talkId.
        addCommon();
        content.put(key_talkId, talkId);
        return content;
    }

    @Override
    public ContentValues maintrends(String teacherId) {
        // The teacherId argument, not the cached id, is sent.
        addCommon();
        content.put(key_teacherId, teacherId);
        return content;
    }

    @Override
    public ContentValues login(String talkId, String password, String classMachineCode) {
        // Bare map, since it reads nothing from the stored profile; classMachineCode is put even
        // when the caller passes null or empty.
        content = new ContentValues();
        content.put(key_talkId, talkId);
        content.put(key_password, password);
        content.put(key_classMachineCode, classMachineCode);
        return content;
    }

    @Override
    public ContentValues getversion() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取群组列表
     *
     * @param talkId
     * @param schoolId
     * @return
     */
    @Override
    public ContentValues getgrouplist(String talkId, String schoolId) {
        // Does not reset content. It adds "huanxingid" and schoolId to whatever map the last
        // builder call on this instance left there, so some builder must have run first;
        // "huanxingid" is a literal with no key constant.
        content.put("huanxingid", talkId);
        // The schoolId argument replaces any school id that the earlier map already held.
        content.put(key_schoolId, schoolId);
        return content;
    }

    /**
     * 获取群组人员
     *
     * @param teacherId
     */
    @Override
    public ContentValues getteacherlist(String teacherId, String schoolId, String key) {
        // addCommon may put the cached school id, but the schoolId put below replaces it, so the
        // argument wins: a cached "A" with an argument "B" sends "B". "key" is a literal key name.
        addCommon();
        content.put(key_teacherId, teacherId);
        content.put(key_schoolId, schoolId);
        content.put("key", key);
        return content;
    }

    /**
     * 课程表 扫码版本2.0
     *
     * @return
     */
    @Override
    public ContentValues getschedulenew(String classId) {
        // One-argument overload: class only, with no weekday.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 课程表 扫码3.0
     *
     * @param weekday
     * @param classId
     * @return
     */
    @Override
    public ContentValues getschedulenew(String weekday, String classId) {
        // Two-argument overload that adds weekday to the class-only form.
        addCommon();
        content.put(key_weekday, weekday);
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 详细的登录信息，获取日常通讯录教师名字
     *
     * @param talkId
     * @return
     */
    @Override
    public ContentValues getlogininfo(String talkId, String Pmode, String ver, String os) {
        // Pmode, ver and os are forwarded as given, with the caller's talkId.
        addCommon();
        content.put(key_talkId, talkId);
        content.put(key_Pmode, Pmode);
        content.put(key_ver, ver);
        content.put(key_os, os);

        return content;
    }

    @Override
    public ContentValues getclassstudent(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues delsendnotice(String noticeId) {
        // Bare map with only the notice id; no school id.
        content = new ContentValues();
        content.put(key_noticeId, noticeId);
        return content;

    }

    @Override
    public ContentValues delreceivednotice(String noticeStudentId) {
        // Bare map with only the single received-record id.
        content = new ContentValues();
        content.put(key_noticeStudentId, noticeStudentId);
        return content;
    }

    @Override
    public ContentValues delreceivednotices(String noticeStudentIds) {
        // Bare map; the ids arrive as one caller-built string.
        content = new ContentValues();
        content.put(key_noticeStudentIds, noticeStudentIds);
        return content;
    }

    @Override
    public ContentValues delsentnotices(String noticeIds) {
        // Bare map; the notice ids arrive as one caller-built string.
        content = new ContentValues();
        content.put(key_noticeIds, noticeIds);
        return content;
    }

    @Override
    public ContentValues singleGrade(String jobStudentId) {
        // Bare map holding only the homework record id.
        content = new ContentValues();
        content.put(key_jobStudentId, jobStudentId);
        return content;
    }

    @Override
    public ContentValues singleGradeSave(String jobStudentId, String teacherMsg, String rank) {
        // Bare map; the comment and rank are sent as given, without the school id.
        content = new ContentValues();
        content.put(key_jobStudentId, jobStudentId);
        content.put(key_teacherMsg, teacherMsg);
        content.put(key_rank, rank);
        return content;
    }

    @Override
    public ContentValues batchGrade(String jobCourseId, String finishFlag) {
        // finishFlag is passed through unchanged beside the job course id.
        addCommon();
        content.put(key_jobCourseId, jobCourseId);
        content.put(key_finishFlag, finishFlag);

        return content;
    }

    @Override
    public ContentValues batchGradeSave(String data) {
        // Like getgrouplist, this skips the reset and adds data to the map the previous builder
        // left. For example, right after batchGrade the map holds schoolId, jobCourseId,
        // finishFlag and data.
        content.put(key_data, data);
        return content;
    }

    /**
     * 选择违纪班级
     *
     * @return
     */
    @Override
    public ContentValues getruleclasslist() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    @Override
    public ContentValues getruleclasslistOld(String talkId) {
        // Older form: names the teacher by the caller's talkId instead of the cached teacher id.
        addCommon();
        content.put(key_talkId, talkId);
        return content;
    }

    /**
     * 选择违纪班级下的学生
     *
     * @return
     */
    @Override
    public ContentValues getrulestudentlist(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 个人违纪登记主页
     *
     * @param talkId
     * @param typeIds 多个以逗号分割
     * @return
     */
    @Override
    public ContentValues breachList(String talkId, int pageIndex, String typeIds) {
        // Combines the cached teacherId from addCommonTeacher with the caller's talkId, the page
        // as text and the typeIds string.
        addCommonTeacher();
        content.put(key_talkId, talkId);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_typeIds, typeIds);
        return content;
    }

    @Override
    public ContentValues breachDetail(String ruleId) {
        // Sends the cached teacher id with the rule id.
        addCommonTeacher();
        content.put(key_ruleId, ruleId);
        return content;
    }

    @Override
    public ContentValues getRuleType() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    @Override
    public ContentValues saveRule(String ruleId, String data, String ruleDate, String msg, String teacherId, String teacherName, String noteParent, String objectType) {
        // teacherId and teacherName are arguments here, so they need not match the stored profile;
        // data is the caller's payload string.
        addCommon();
        content.put(key_ruleId, ruleId);
        content.put(key_data, data);
        content.put(key_ruleDate, ruleDate);
        content.put(key_msg, msg);
        content.put(key_teacherId, teacherId);
        content.put(key_teacherName, teacherName);
        content.put(key_noteParent, noteParent);
        content.put(key_objectType, objectType);
        return content;
    }

    /**
     * 查询个人课程表
     *
     * @return
     */
    @Override
    public ContentValues getpersonaltimetable() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 选择发布对象
     *
     * @return
     */
    @Override
    public ContentValues chooseNewsObject() {
        // Besides the cached teacher id, adds talkId read from teacherInfo, so a stored
        // TeacherInfo is needed.
        addCommonTeacher();
        content.put(key_talkId, teacherInfo.getTalkId());
        return content;
    }

    /**
     * 动态点赞
     *
     * @param newsClassId
     * @param talkId
     * @param userType    0-老师 1-家长 2-学生
     * @return
     */
    @Override
    public ContentValues clickPraise(String newsClassId, String talkId, String userType) {
        // talkId and userType are caller values; no teacher key is sent.
        addCommon();
        content.put(key_newsClassId, newsClassId);
        content.put(key_talkId, talkId);
        content.put(key_userType, userType);
        return content;
    }

    /**
     * 动态取消点赞
     *
     * @param newsClassId
     * @param greatId
     * @return
     */
    @Override
    public ContentValues cancelPraise(String newsClassId, String greatId) {
        // Bare map; the like is named by the post id and the like record id.
        content = new ContentValues();
        content.put(key_newsClassId, newsClassId);
        content.put(key_greatId, greatId);
        return content;
    }

    /**
     * 发布动态
     *
     * @return
     */
    @Override
    public ContentValues releaseNews(String usertype, String talkId, String userId, String msg, String data) {
        // usertype and userId have their own keys ("usertype", "userId"), distinct from
        // key_userType ("userType") used by clickPraise.
        addCommon();
        content.put(key_usertype, usertype);
        content.put(key_talkId, talkId);
        content.put(key_userId, userId);
        content.put(key_msg, msg);
        content.put(key_data, data);
        return content;
    }

    /**
     * 上传图片
     *
     * @return
     */
    @Override
    public ContentValues uploadLocalPic(String newsClassId) {
        // Sends only the school id and the post id.
        addCommon();
        content.put(key_newsClassId, newsClassId);
        return content;
    }

    /**
     * 同步照片
     *
     * @return
     */
    @Override
    public ContentValues getServerPic(String newsClassId, String imgNames) {
        // imgNames is the caller's joined name string for the post.
        addCommon();
        content.put(key_newsClassId, newsClassId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 卫生考核-考核列表
     *
     * @param classId
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues sanitationControlList(String classId, int pageIndex) {
        // Class and page only; no teacher key.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }


    /**
     * 卫生考核-判断是否是评分员
     *
     * @return
     */
    @Override
    public ContentValues getIsMarker() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    @Override
    public ContentValues saveScoreImgs(String scoreId, String delSanitationImgIds, String imgNames) {
        // Edit mode: sends the ids of photos to drop alongside the new names.
        addCommon();
        content.put(key_scoreId, scoreId);
        content.put(key_delSanitationImgIds, delSanitationImgIds);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 卫生考核-上传评分图片
     *
     * @param scoreId
     * @return
     */
    @Override
    public ContentValues uploadScoreImg(String scoreId) {
        // Sends only the school id and the score id.
        addCommon();
        content.put(key_scoreId, scoreId);
        return content;
    }

    /**
     * 获取两级列表
     *
     * @return
     */
    @Override
    public ContentValues sanitationControlGroupList(String classifyId, String timeId, String typeId) {
        // The three filter ids pass through unchanged.
        addCommon();
        content.put(key_classifyId, classifyId);
        content.put(key_timeId, timeId);
        content.put(key_typeId, typeId);
        return content;
    }

    /**
     * 获取考核时间、类型
     *
     * @return
     */
    @Override
    public ContentValues sanitationGetTimeAndTypeList() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取考评分组
     *
     * @return
     */
    @Override
    public ContentValues getClassify() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 评分详情
     *
     * @return
     */
    @Override
    public ContentValues sanitationScorePlaceDetail(String scoreId, String placeId, String entranceFlag) {
        // Only the school id, score id, place id and entrance flag are sent; no teacher key.
        addCommon();
        content.put(key_scoreId, scoreId);
        content.put(key_placeId, placeId);
        // 入口标识：进入考评、评分查看、考评查看
        content.put(key_entranceFlag, entranceFlag);
        return content;
    }


    /**
     * 评分
     *
     * @return
     */
    @Override
    public ContentValues sanitationControlGrade(String scoreId, String placeId, String timeId, String typeId, String data, String remark) {
        // Adds the cached teacher id to the score, place, time, type, data payload and remark.
        addCommonTeacher();
        content.put(key_scoreId, scoreId);
        content.put(key_placeId, placeId);
        content.put(key_timeId, timeId);
        content.put(key_typeId, typeId);
        content.put(key_data, data);
        content.put(key_remark, remark);


        return content;
    }

    /**
     * 班级动态
     *
     * @return
     */
    @Override
    public ContentValues getClassDynamicList(String mainTchId, String talkId, int pageIndex) {
        // mainTchId replaces the cached id under the teacher key; page as text.
        addCommon();
        content.put(key_teacherId, mainTchId);
        content.put(key_talkId, talkId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 删除班级动态
     *
     * @return
     */
    @Override
    public ContentValues delClassDynamic(int newsClassId) {
        // Bare map; the int id becomes text, so 42 goes out as "42".
        content = new ContentValues();
        content.put(key_newsClassId, newsClassId + "");
        return content;
    }

    /**
     * 获取班级动态的评论列表
     *
     * @return
     */
    @Override
    public ContentValues getClassDynamicCommonList(int newsClassId, String newsTeacherId, int pageIndex) {
        // The int post id and page both become text; the cached teacher id comes from
        // addCommonTeacher.
        addCommonTeacher();
        content.put(key_newsClassId, newsClassId + "");
        content.put(key_newsTeacherId, newsTeacherId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 保存班级动态的评论
     *
     * @return
     */
    @Override
    public ContentValues saveClassDynamicComment(int newsClassId, String commentId, String belongComment, String talkId, String commentTalkId, String commentMsg, String isCanDel) {
        // newsClassId becomes text; commentId, belongComment and commentTalkId are put even when
        // empty or null.
        addCommon();
        content.put(key_newsClassId, newsClassId + "");
        content.put(key_commentId, commentId);
        content.put(key_belongComment, belongComment);
        content.put(key_talkId, talkId);
        content.put(key_commentTalkId, commentTalkId);
        content.put(key_commentMsg, commentMsg);
        content.put(key_isCanDel, isCanDel);
        return content;
    }

    /**
     * 删除班级动态的评论或回复
     *
     * @return
     */
    @Override
    public ContentValues delClassDynamicComment(String newsClassId, String commentId, String commentType) {
        // newsClassId is already a String here, so appending "" changes nothing except turning
        // null into "null".
        content = new ContentValues();
        content.put(key_newsClassId, newsClassId + "");
        content.put(key_commentId, commentId);
        content.put(key_commentType, commentType);
        return content;
    }

    /**
     * 校园新闻-获取首页列表
     *
     * @return
     */
    @Override
    public ContentValues getSchoolNewsList(String searchMsg, int pageIndex) {
        // searchMsg goes out as given, including an empty search.
        addCommon();
        content.put(key_searchMsg, searchMsg);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 新动态
     *
     * @return
     */
    @Override
    public ContentValues getNewPointV300(String talkId, int newsClassId) {
        // The caller's talkId is sent alongside the cached teacher id from addCommonTeacher.
        addCommonTeacher();
        content.put(key_talkId, talkId);
        // -1 means no post id and is sent as an empty string; any other value, for example 17,
        // goes out as "17".
        if (newsClassId == -1) {
            content.put(key_newsClassId, "");
        } else {
            content.put(key_newsClassId, newsClassId + "");
        }
        return content;
    }

    /**
     * 获取模块权限
     *
     * @return
     */
    @Override
    public ContentValues getModuleCode() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 工资条-获取列表
     *
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues getSalaryList(String pageIndex) {
        // pageIndex arrives as a String and is put as is, unlike the int-based list builders.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex);
        return content;
    }

    /**
     * 工资条-获取详情
     *
     * @param wagesId
     * @return
     */
    @Override
    public ContentValues getSalaryDetail(String wagesId) {
        // Sends the cached teacher id with the salary record id.
        addCommonTeacher();
        content.put(key_wagesId, wagesId);
        return content;
    }


    /**
     * 绩效考评-获取列表
     *
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues getAchievementsList(String pageIndex) {
        // String page put as is, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex);
        return content;
    }

    /**
     * 绩效考评-获取详情
     *
     * @param achievementsId
     * @return
     */
    @Override
    public ContentValues getAchievementsDetail(String achievementsId) {
        // Sends the cached teacher id with the record id.
        addCommonTeacher();
        content.put(key_achievementsId, achievementsId);
        return content;
    }

    /**
     * 获取视频监控点
     *
     * @param talkId
     * @param orgCode
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues getMonitorList(String talkId, String orgCode, int pageIndex) {
        // flag is fixed at "0"; the caller picks the talkId, orgCode and page.
        addCommon();
        content.put(key_talkId, talkId);
        content.put(key_orgCode, orgCode);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_flag, "0");
        return content;
    }

    /**
     * 获取视频监控登录消息
     *
     * @return
     */
    @Override
    public ContentValues getMonitorLoginInfo() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取视频监控目录索引
     *
     * @param talkId
     * @return
     */
    @Override
    public ContentValues getMonitorOrg(String talkId) {
        // Like getMonitorList, flag is the constant "0"; talkId comes from the caller.
        addCommon();
        content.put(key_flag, "0");
        content.put(key_talkId, talkId);
        return content;
    }

    /**
     * 获取报修列表
     *
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues getRepairList(String pageIndex) {
        // String page put as is, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex);
        return content;
    }

    /**
     * 获取报修类型
     *
     * @return
     */
    @Override
    public ContentValues getRepairType() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 提交报修
     *
     * @return
     */
    @Override
    public ContentValues AddRepair(String repairCode, String repairType, String repairAddress, String description, String contacts, String phone) {
        // Every repair field is caller text; the reporter is the cached teacher id.
        addCommonTeacher();
        content.put(key_repairCode, repairCode);
        content.put(key_repairType, repairType);
        content.put(key_repairAddress, repairAddress);
        content.put(key_description, description);
        content.put(key_contacts, contacts);
        content.put(key_phone, phone);
        return content;
    }

    /**
     * 获取报修详情
     *
     * @param id
     * @return
     */
    @Override
    public ContentValues getRepairDetail(String id) {
        // The repair is named under the generic "id" key.
        addCommonTeacher();
        content.put(key_id, id);
        return content;
    }

    /**
     * 维修反馈
     *
     * @return
     */
    @Override
    public ContentValues submitRepairFeedback(String id, String remark, String repairStatus) {
        // repairStatus is sent as a code string chosen by the caller.
        addCommonTeacher();
        content.put(key_id, id);
        content.put(key_remark, remark);
        content.put(key_repairStatus, repairStatus);
        return content;
    }

    /**
     * 获取维修人员列表
     *
     * @return
     */
    @Override
    public ContentValues getTaskPerson(String id) {
        // Sends only the school id and the repair id, with no teacher key.
        addCommon();
        content.put(key_id, id);
        return content;
    }

    /**
     * 分派任务
     *
     * @return
     */
    @Override
    public ContentValues assignTask(String id, String assignTaskPerson, String assignTaskPersonId, String assignTaskPersonPhone) {
        // The assignee's name, id and phone come from the caller; the assigning teacher is the
        // cached id.
        addCommonTeacher();
        content.put(key_id, id);
        content.put(key_assignTaskPerson, assignTaskPerson);
        content.put(key_assignTaskPersonId, assignTaskPersonId);
        content.put(key_assignTaskPersonPhone, assignTaskPersonPhone);
        return content;
    }

    /**
     * 获取报修状态列表
     *
     * @return
     */
    @Override
    public ContentValues getRepairStatusType() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 考勤列表V330 替换version300
     *
     * @return
     */
    @Override
    public ContentValues studentAttendanceV330(String classId, int pageIndex) {
        // Class and page only, without the cached teacherId that studentattendance adds.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 规则类型V330
     *
     * @return
     */
    @Override
    public ContentValues chooseRuleTypeV330() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取单个学生的规则信息
     *
     * @return
     */
    @Override
    public ContentValues getRuleListForOneStu(String studentCode, String talkId, int pageIndex) {
        // studentCode, page text and the caller's talkId are added to the cached teacher keys.
        addCommonTeacher();

        content.put(key_studentCode, studentCode);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_talkId, talkId);
        return content;
    }

    /**
     * 保存常规检查
     *
     * @param dutyCheckId      修改时
     * @param dutyItemId       检查项目
     * @param dutyTableRangeId 被检查班级
     * @param content          检查内容
     * @return
     */
    @Override
    public ContentValues saveDutyCheck(String dutyCheckId, String dutyItemId, String dutyTableRangeId, String content) {
        // dutyCheckId names an existing check, which addDutyCheck leaves out; both use
        // this.content because a parameter named content shadows the map.
        addCommonTeacher();
        this.content.put(key_dutyCheckId, dutyCheckId);
        this.content.put(key_dutyItemId, dutyItemId);
        this.content.put(key_dutyTableRangeId, dutyTableRangeId);
        this.content.put(key_content, content);
        return this.content;
    }

    /**
     * 新增常规检查
     *
     * @param dutyItemId
     * @param dutyTableRangeId
     * @param content
     * @return
     */
    @Override
    public ContentValues addDutyCheck(String dutyItemId, String dutyTableRangeId, String content) {
        // Same as saveDutyCheck without dutyCheckId.
        addCommonTeacher();
        this.content.put(key_dutyItemId, dutyItemId);
        this.content.put(key_dutyTableRangeId, dutyTableRangeId);
        this.content.put(key_content, content);
        return this.content;
    }

    /**
     * 获取部门列表
     *
     * @return
     */
    @Override
    public ContentValues getDepartmentList() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取检查项列表
     *
     * @return
     */
    @Override
    public ContentValues getDutyItemList(String departmentId) {
        // Sends only the school id and the department.
        addCommon();
        content.put(key_departmentId, departmentId);
        return content;
    }

    /**
     * 常规检查上传图片-生成首位数组
     *
     * @return
     */
    @Override
    public ContentValues uploadDutyCheckImg(String dutyCheckId) {
        // Sends only the school id and the check id.
        addCommon();
        content.put(key_dutyCheckId, dutyCheckId);
        return content;
    }

    /**
     * 常规检查上传图片-修改模式
     *
     * @param dutyCheckId
     * @param delDutyCheckImgIds
     * @param imgNames
     * @return
     */
    @Override
    public ContentValues saveDutyCheckImgs(String dutyCheckId, String delDutyCheckImgIds, String imgNames) {
        // Three-argument overload that also carries the ids of photos to delete; the two-argument
        // overload below omits them.
        addCommon();
        content.put(key_dutyCheckId, dutyCheckId);
        content.put(key_delDutyCheckImgIds, delDutyCheckImgIds);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 常规检查上传图片-增加模式
     *
     * @param dutyCheckId
     * @param imgNames
     * @return
     */
    @Override
    public ContentValues saveDutyCheckImgs(String dutyCheckId, String imgNames) {
        // Add mode: only the check id and the new names.
        addCommon();
        content.put(key_dutyCheckId, dutyCheckId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 获取常规检查详情
     *
     * @return
     */
    @Override
    public ContentValues getDutyCheckDetail(String dutyCheckId) {
        // Sends the cached teacher id with the check id.
        addCommonTeacher();
        content.put(key_dutyCheckId, dutyCheckId);
        return content;
    }

    /**
     * 获取值周日历状态
     *
     * @return
     */
    @Override
    public ContentValues getDutyCalendarState(String date) {
        // Sends the cached teacher id with the date.
        addCommonTeacher();
        content.put(key_date, date);
        return content;
    }

    /**
     * 按日期获取值周列表
     *
     * @return
     */
    @Override
    public ContentValues getDutyListByDay(String dutyTableRangeIds, String date) {
        // Date plus the caller's comma-joined rotation ids, for the cached teacher.
        addCommonTeacher();
        content.put(key_date, date);
        content.put(key_dutyTableRangeIds, dutyTableRangeIds);
        return content;
    }

    /**
     * 值周明细V330 明细和操作根据角色自行区分
     *
     * @return
     */
    @Override
    public ContentValues dutyDetailListV330() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 值周轮岗列表
     *
     * @return
     */
    @Override
    public ContentValues dutyRangeList(String departmentId) {
        // Sends only the school id and the department.
        addCommon();
        content.put(key_departmentId, departmentId);
        return content;
    }


    /**
     * 判断是否是校领导
     *
     * @return
     */
    @Override
    public ContentValues dutyIsLeaderV330(String talkId) {
        // Identifies the user only by the caller's talkId.
        addCommon();
        content.put(key_talkId, talkId);
        return content;
    }

    /**
     * 常规检查-教师端列表
     *
     * @return
     */
    @Override
    public ContentValues dutyRecordByTchV330(String date) {
        // Teacher view: sends the cached teacherId, while dutyRecordByLeaderV330 sends
        // departmentId instead.
        addCommonTeacher();
        content.put(key_date, date);
        return content;
    }

    /**
     * 常规检查-校领导端列表
     *
     * @return
     */
    @Override
    public ContentValues dutyRecordByLeaderV330(String date, String departmentId) {
        // Leader view: no teacher key, with the department as a filter.
        addCommon();
        content.put(key_date, date);
        content.put(key_departmentId, departmentId);
        return content;
    }

    /**
     * 视频监控增加监控点
     *
     * @param devId
     * @param name
     * @return
     */
    @Override
    public ContentValues addMonitorPointEquipment(String devId, String name) {
        // devId and name are the caller's device values.
        addCommon();
        content.put(key_devId, devId);
        content.put(key_name, name);
        return content;
    }


    /**
     * 违纪登记上传图片-生成首位数组
     *
     * @return
     */
    @Override
    public ContentValues uploadRuleImg(String ruleId) {
        // Sends only the school id and the rule id.
        addCommon();
        content.put(key_ruleId, ruleId);
        return content;
    }

    /**
     * 违纪登记上传图片-修改模式
     *
     * @return
     */
    @Override
    public ContentValues saveRuleImgs(String ruleId, String delRuleImgIds, String imgNames) {
        // Edit mode: carries the ids of photos to drop as well as the new names.
        addCommon();
        content.put(key_ruleId, ruleId);
        content.put(key_delRuleImgIds, delRuleImgIds);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 违纪登记上传图片-增加模式
     *
     * @param ruleId
     * @param imgNames
     * @return
     */
    @Override
    public ContentValues saveRuleImgs(String ruleId, String imgNames) {
        // Add mode: rule id and new names only.
        addCommon();
        content.put(key_ruleId, ruleId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 获取评价学生列表V360
     *
     * @return
     */
    @Override
    public ContentValues evaluateStudentsV360(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 获取评价标题v360
     *
     * @return
     */
    @Override
    public ContentValues evaluateTitleV360() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取评价等级
     *
     * @return
     */
    @Override
    public ContentValues getEvaRank() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取评价图片
     *
     * @return
     */
    @Override
    public ContentValues uploadEvaImg(String evaluateId) {
        // Sends only the school id and the evaluation id.
        addCommon();
        content.put(key_evaluateId, evaluateId);
        return content;
    }

    /**
     * 保存评价图片-增加加模式
     *
     * @return
     */
    @Override
    public ContentValues saveEvaImgs(String evaluateId, String imgNames) {
        // Add mode: the evaluation id and new names.
        addCommon();
        content.put(key_evaluateId, evaluateId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 保存评价图片-修改
     *
     * @return
     */
    @Override
    public ContentValues saveEvaImgs(String evaluateId, String delEvaluateImgIds, String imgNames) {
        // Edit mode: also carries the ids of the images to delete.
        addCommon();
        content.put(key_evaluateId, evaluateId);
        content.put(key_delEvaluateImgIds, delEvaluateImgIds);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 所有值周列表V360
     *
     * @return
     */
    @Override
    public ContentValues allDutyCheckListV360(String date, String departmentId, String dutyItemId, int pageIndex) {
        // The int page becomes text; date, department and item are filters.
        addCommon();
        content.put(key_date, date);
        content.put(key_departmentId, departmentId);
        content.put(key_dutyItemId, dutyItemId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }


    /**
     * 访客管理V360
     *
     * @return
     */
    @Override
    public ContentValues visitorList(String pageIndex) {
        // String page put as is, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex);
        return content;
    }


    /**
     * 访客管理V360 里面的详情和拉取标识
     *
     * @param id
     * @param flag
     * @param msg
     * @return
     */
    @Override
    public ContentValues visitorListDetail(String id, String flag, String msg) {
        // id, flag and msg are caller values put under generic keys.
        addCommonTeacher();
        content.put(key_id, id);
        content.put(key_flag, flag);
        content.put(key_msg, msg);
        return content;
    }


    /**
     * 访客管理V360-访问类型
     *
     * @return
     */
    @Override
    public ContentValues visitorTypeList() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 访客管理V360-被访
     *
     * @return
     */
    @Override
    public ContentValues visitorParentList(String studentId) {
        // Sends only the school id and the student.
        addCommon();
        content.put(key_studentId, studentId);
        return content;
    }


    /**
     * 访客管理V360-提交
     *
     * @return
     */
    @Override
    public ContentValues visitorSave(String visitorName, String visitorPhone, String visitorIdNumber, String visitorTime, String visitorCause, String visitorType, String visitorTypeCode, String studentName, String parentTalkId) {
        // Every visitor field is caller text; the registering teacher is the cached id.
        addCommonTeacher();
        content.put(key_visitorName, visitorName);
        content.put(key_visitorPhone, visitorPhone);
        content.put(key_visitorIdNumber, visitorIdNumber);
        content.put(key_visitorTime, visitorTime);
        content.put(key_visitorCause, visitorCause);
        content.put(key_visitorType, visitorType);
        content.put(key_visitorTypeCode, visitorTypeCode);
        content.put(key_studentName, studentName);
        content.put(key_parentTalkId, parentTalkId);
        return content;
    }


    /**
     * 食谱首页列表
     *
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues menuList(String pageIndex) {
        // String page put as is, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex);
        return content;
    }

    /**
     * 发布食谱数据库删除接口
     *
     * @param menuId
     * @return
     */
    @Override
    public ContentValues cancelSubmit(String menuId) {
        // For a given menuId this builds the same map as deleteMenu, getMenu and getMenuDetail.
        addCommon();
        content.put(key_menuId, menuId);
        return content;
    }

    /**
     * 删除食谱
     *
     * @param menuId
     * @return
     */
    @Override
    public ContentValues deleteMenu(String menuId) {
        // Sends only the school id and the menu id.
        addCommon();
        content.put(key_menuId, menuId);
        return content;
    }


    /**
     * 新建食谱
     *
     * @param menuId     食谱ID(新增时为空)
     * @param startDate  开始日期（yyyy-MM-dd）
     * @param endDate    结束日期（yyyy-MM-dd）
     * @param changeDate 调整周期（用数字 “0-6”与星期一到星期日对应）
     * @return
     */
    @Override
    public ContentValues createMenu(String menuId, String startDate, String endDate, String changeDate) {
        // menuId may be empty for a new menu; the dates and changeDate pass through as given.
        addCommon();
        content.put(key_menuId, menuId);
        content.put(key_startDate, startDate);
        content.put(key_endDate, endDate);
        content.put(key_changeDate, changeDate);
        return content;
    }

    /**
     * 发布食谱 获取周数据
     *
     * @param menuId （在新增时，传空；查看时，传ID，并容发布）
     * @return
     */
    @Override
    public ContentValues getMenu(String menuId) {
        // Sends only the school id and the menu id.
        addCommon();
        content.put(key_menuId, menuId);
        return content;
    }


    /**
     * 日常一周食谱 详情（带保存）
     *
     * @param menuId
     * @return
     */
    @Override
    public ContentValues getMenuDetail(String menuId) {
        // Sends only the school id and the menu id.
        addCommon();
        content.put(key_menuId, menuId);
        return content;
    }

    /**
     * 班主任首页
     *
     * @param menuId
     * @return
     */
    @Override
    public ContentValues getHomeMenuDetail(String menuId, String classId) {
        // Adds the cached teacher id and the class to the menu id.
        addCommonTeacher();
        content.put(key_menuId, menuId);
        content.put(key_classId, classId);
        return content;
    }


    /**
     * 班级在离园人数
     *
     * @param classId
     * @return
     */
    @Override
    public ContentValues classBedListV370(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 每日食谱-获取周数据V370
     *
     * @param dayId
     * @param timeId
     * @param menuId
     * @return
     */
    @Override
    public ContentValues getMenuManagerList(String dayId, String timeId, String menuId) {
        // dayId, timeId and menuId narrow the week data.
        addCommon();
        content.put(key_dayId, dayId);
        content.put(key_timeId, timeId);
        content.put(key_menuId, menuId);
        return content;
    }


    /**
     * 每日食谱-提交食谱V370
     *
     * @param menuId
     * @param startDate
     * @param endDate
     * @param deadTime
     * @param saveMode
     * @param data
     * @return
     */
    @Override
    public ContentValues submitMenu(String menuId, String startDate, String endDate, String deadTime, String saveMode,
                                    String data) {
        // saveMode is sent as the caller's string; data is the caller-built menu payload.
        addCommonTeacher();
        content.put(key_menuId, menuId);
        content.put(key_startDate, startDate);
        content.put(key_endDate, endDate);
        content.put(key_deadTime, deadTime);
        content.put(key_saveMode, saveMode);
        content.put(key_data, data);
        return content;
    }

    /**
     * 首页列表-首页现有
     *
     * @param classId
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues homeList(String classId, String pageIndex) {
        // Class and String page, with the cached teacher id.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex);
        return content;
    }


    /**
     * 获取是否是管理员
     *
     * @return
     */
    @Override
    public ContentValues isManager() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }


    /**
     * 发送家长通知
     *
     * @param data
     * @return
     */
    @Override
    public ContentValues pushParentNotice(String data) {
        // data is passed through as the whole notice payload.
        addCommon();
        content.put(key_data, data);
        return content;
    }


    /**
     * 获取警告列表
     *
     * @return
     */
    @Override
    public ContentValues getWarningList(String studentId) {
        // Sends the cached teacher id with the student.
        addCommonTeacher();
        content.put(key_studentId, studentId);
        return content;
    }

    /**
     * 添加警告
     *
     * @return
     */
    @Override
    public ContentValues getWarnInfoList(String warnId, String studentId, String warnGrade, String warnDate, String warnTypeId, String warnLevel) {
        // Sends a full warning record (warnId, studentId, grade, date, type and level) with the
        // cached teacher id.
        addCommonTeacher();
        content.put(key_warnId, warnId);
        content.put(key_studentId, studentId);
        content.put(key_warnGrade, warnGrade);
        content.put(key_warnDate, warnDate);
        content.put(key_warnTypeId, warnTypeId);
        content.put(key_warnLevel, warnLevel);
        return content;
    }

    /**
     * 友校通发送警告
     *
     * @param warnId
     * @return
     */
    @Override
    public ContentValues pushParentWarn(String warnId, String studentId) {
        // Warning id plus student, with the cached teacher id.
        addCommonTeacher();
        content.put(key_warnId, warnId);
        content.put(key_studentId, studentId);
        return content;
    }

    /**
     * 查看宿舍检查情况
     *
     * @param checkId
     * @return
     */
    @Override
    public ContentValues getDormitoryCheckDetail(String checkId, String classId) {
        // Sends the check id and the class; no teacher key.
        addCommon();
        content.put(key_checkId, checkId);
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 寝室考核类型
     *
     * @return
     */
    @Override
    public ContentValues getClassCheckType() {
        // No-argument overload; the two-argument form below adds mainTchId and checkTypeId.
        addCommon();
        return content;
    }

    /**
     * 班级类型
     *
     * @return
     */
    @Override
    public ContentValues getTypeAndBuildList(String mainTchId, String checkTypeId) {
        // Builds the same keys as the two-argument getClassCheckType, with mainTchId under the
        // teacher key.
        addCommon();
        content.put(key_teacherId, mainTchId);
        content.put(key_checkTypeId, checkTypeId);
        return content;
    }

    /**
     * 班级类型
     *
     * @return
     */
    @Override
    public ContentValues getBuildList(String typeId, String buildId, String pageIndex) {
        // typeId, buildId and the String page pass through.
        addCommon();
        content.put(key_typeId, typeId);
        content.put(key_buildId, buildId);
        content.put(key_pageIndex, pageIndex);
        return content;
    }


    /**
     * 通过宿舍检查
     *
     * @param dormitoryId 宿舍id
     * @param typeId      1或者2
     * @param status      0、全比赛 1、优秀 2、整洁 3、合格 4、不合格
     * @return
     */
    @Override
    public ContentValues dormitoryCheckAndEdit(String dormitoryId, String typeId, String status) {
        // status is sent as the caller's code string.
        addCommon();
        content.put(key_dormitoryId, dormitoryId);
        content.put(key_typeId, typeId);
        content.put(key_status, status);
        return content;
    }

    /**
     * 保存新增的考核以及修改的考核
     *
     * @param typeId      1或者2
     * @param dormitoryId 宿舍id
     * @param data        班级积分详情 [{"classAddSocreId":3300,"addScore":1000},{"classAddSocreId":3330,"addScore":1000}]
     * @return
     */
    @Override
    public ContentValues saveDormitoryCheck(String typeId, String dormitoryId, String data) {
        // data is the caller's score payload, sent with the cached teacher id.
        addCommonTeacher();
        content.put(key_typeId, typeId);
        content.put(key_dormitoryId, dormitoryId);
        content.put(key_data, data);
        return content;
    }

    /**
     * 常规检查：表格，班级
     *
     * @return
     */
    @Override
    public ContentValues getClassCheckType(String mainTchId, String checkTypeId) {
        // mainTchId under the teacher key, with the check type id.
        addCommon();
        content.put(key_teacherId, mainTchId);
        content.put(key_checkTypeId, checkTypeId);
        return content;
    }

    /**
     * 常规检查：获取 ”记录“
     *
     * @return
     */
    @Override
    public ContentValues getInResidenceAccessible(String classId, String status) {
        // Sends the class and the status filter.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_status, status);
        return content;
    }

    /**
     * 常规检查：保存
     *
     * @return
     */
    @Override
    public ContentValues saveInResidenceAccessible(String classId, String status, String data) {
        // Same keys as getInResidenceAccessible plus the data payload.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_status, status);
        content.put(key_data, data);
        return content;
    }

    /**
     * 获取会议类型&地点
     *
     * @return
     */
    @Override
    public ContentValues getMeetTypeAndAddress() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 判断会议室冲突
     *
     * @param meetroomId
     * @param meetTime
     * @return
     */
    @Override
    public ContentValues checkMeetroomUsable(String meetroomId, String meetTime) {
        // Room id and the time string; nothing here checks for conflicts.
        addCommon();
        content.put(key_meetroomId, meetroomId);
        content.put(key_meetTime, meetTime);
        return content;
    }

    /**
     * 保存会议申请
     *
     * @return
     */
    @Override
    public ContentValues saveMeet(String title, String typeId, String hostId, String meetroomId, String content, String meetTime, String approveId, String attenderIds, String checkMode, String signTime
    ) {
        // The content parameter is the meeting text while this.content is the map; attenderIds is
        // one caller-built string.
        addCommonTeacher();
        this.content.put(key_title, title);
        this.content.put(key_typeId, typeId);
        this.content.put(key_hostId, hostId);
        this.content.put(key_meetroomId, meetroomId);
        this.content.put(key_content, content);
        this.content.put(key_meetTime, meetTime);
        this.content.put(key_approveId, approveId);
        this.content.put(key_attenderIds, attenderIds);
        this.content.put(key_checkMode, checkMode);
        this.content.put(key_signTime, signTime);
        return this.content;
    }

    /**
     * 上传图片-生成首位数组
     *
     * @return
     */
    @Override
    public ContentValues uploadMeetImg(String meetId) {
        // Sends only the school id and the meeting id.
        addCommon();
        content.put(key_meetId, meetId);
        return content;
    }

    @Override
    public ContentValues saveMeetImgs(String meetId, String oldMeetImgId, String imgNames) {
        // oldMeetImgId carries the ids of the images being replaced, along with the new names.
        addCommon();
        content.put(key_meetId, meetId);
        content.put(key_oldMeetImgId, oldMeetImgId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 获取通用入口判断申请跳转状态
     *
     * @return
     */
    @Override
    public ContentValues getEntranceCode() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 申请详情 审批详情
     *
     * @return
     */
    @Override
    public ContentValues meetDetail(String meetId, String entranceCode) {
        // The cached teacher id plus the meeting id and the entrance code.
        addCommonTeacher();
        content.put(key_meetId, meetId);
        content.put(key_entranceCode, entranceCode);
        return content;
    }

    /**
     * 撤销申请
     *
     * @param meetId
     * @return
     */
    @Override
    public ContentValues revokeMeetRequest(String meetId) {
        // Sends only the school id and the meeting id; no teacher key.
        addCommon();
        content.put(key_meetId, meetId);
        return content;
    }

    /**
     * 保存审批
     *
     * @param meetId
     * @param approveFlag
     * @param nextApproveId
     * @param nextApproveName
     * @param advice
     * @return
     */
    @Override
    public ContentValues saveMeetApprove(String meetId, String approveFlag, String nextApproveId, String nextApproveName, String advice) {
        // nextApproveId and nextApproveName are put even when empty.
        addCommon();
        content.put(key_meetId, meetId);
        content.put(key_approveFlag, approveFlag);
        content.put(key_nextApproveId, nextApproveId);
        content.put(key_nextApproveName, nextApproveName);
        content.put(key_advice, advice);
        return content;
    }

    /**
     * 会议审核列表
     *
     * @return
     */
    @Override
    public ContentValues meetCheckList(int pageIndex) {
        // The int page becomes text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 会议审核详情
     *
     * @return
     */
    @Override
    public ContentValues meetCheckDetail(String meetId) {
        // Sends only the school id and the meeting id.
        addCommon();
        content.put(key_meetId, meetId);
        return content;
    }

    /**
     * 我的申请列表
     *
     * @return
     */
    @Override
    public ContentValues getMeetList(int pageIndex) {
        // The int page becomes text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 教职工 -离职申请详情
     *
     * @return
     */
    @Override
    public ContentValues teacherResignDetail(String resignId) {
        // Sends the cached teacher id with the resignation id.
        addCommonTeacher();
        content.put(key_resignId, resignId);
        return content;
    }

    /**
     * 撤销申请
     *
     * @param resignId
     * @return
     */
    @Override
    public ContentValues revokeResignRequest(String resignId) {
        // Unlike revokeMeetRequest, this one also sends the cached teacher id.
        addCommonTeacher();
        content.put(key_resignId, resignId);
        return content;
    }

    /**
     * 保存离职申请
     *
     * @return
     */
    @Override
    public ContentValues saveResign(String checkId, String workTime, String type, String resignDay, String resignTime, String groupName, String approveId, String approveName, String reason) {
        // The first argument is sent under checkId; this map has no resignId key, unlike
        // teacherResignDetail.
        addCommonTeacher();
        content.put(key_checkId, checkId);
        content.put(key_workTime, workTime);
        content.put(key_type, type);
        content.put(key_resignDay, resignDay);
        content.put(key_resignTime, resignTime);
        content.put(key_groupName, groupName);
        content.put(key_approveId, approveId);
        content.put(key_approveName, approveName);
        content.put(key_reason, reason);
        return content;
    }

    /**
     * 上传离职申请图片-生成首位数组
     *
     * @return
     */
    @Override
    public ContentValues uploadResignImgs(String resignId) {
        // Sends only the school id and the resignation id.
        addCommon();
        content.put(key_resignId, resignId);
        return content;
    }

    /**
     * 上传离职申请图片-id图片串起来
     *
     * @param resignId
     * @param oldResignImgId
     * @param imgNames
     * @return
     */
    @Override
    public ContentValues saveResignImgs(String resignId, String oldResignImgId, String imgNames) {
        // oldResignImgId lists the ids of the images being replaced, along with the new names.
        addCommon();
        content.put(key_resignId, resignId);
        content.put(key_oldResignImgId, oldResignImgId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 出勤查询月份
     *
     * @return
     */
    @Override
    public ContentValues getMonthList() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 月统计考勤
     *
     * @return
     */
    @Override
    public ContentValues getMonthData(String yearAndMonth) {
        // yearAndMonth is sent unformatted with the cached teacher id.
        addCommonTeacher();
        content.put(key_yearAndMonth, yearAndMonth);
        return content;
    }

    /**
     * 老师日考勤
     *
     * @param date
     * @return
     */
    @Override
    public ContentValues teacherAttendanceAppInDay(String date) {
        // Day query for the cached teacher; the date passes through as given.
        addCommonTeacher();
        content.put(key_date, date);
        return content;
    }

    /**
     * 考勤提交
     *
     * @return
     */
    @Override
    public ContentValues saveTeacherAttendance(String talkId, String type, String checkId, String inOrOut, String longitude, String latitude, String locationName, String uuid, String remark, String mode) {
        // The coordinates arrive as strings and are sent unparsed; talkId comes from the caller,
        // although addCommonTeacher already supplied the cached teacher id.
        addCommonTeacher();
        content.put(key_talkId, talkId);
        content.put(key_type, type);
        content.put(key_checkId, checkId);
        content.put(key_inOrOut, inOrOut);
        content.put(key_longitude, longitude);
        content.put(key_latitude, latitude);
        content.put(key_locationName, locationName);
        content.put(key_uuid, uuid);
        content.put(key_remark, remark);
        content.put(key_mode, mode);
        return content;
    }

    /**
     * 获取友校通二维码
     */
    @Override
    public ContentValues getHealthyUrl() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();

        return content;
    }

    @Override
    public ContentValues getStudentInfo(String cardId) {
        // Looks the student up by card number only.
        addCommon();
        content.put(key_cardId, cardId);
        return content;
    }

    @Override
    public ContentValues getStudentInfoByStudentCode(String studentCode) {
        // Looks the student up by code only.
        addCommon();
        content.put(key_studentCode, studentCode);
        return content;
    }

    @Override
    public ContentValues getStudentRecord(String studentId, int pageIndex, String talkId) {
        // getStudentRecord, stuQrEvaluteList and stuQrAwardList build identical maps from the same
        // three arguments.
        addCommonTeacher();
        content.put(key_studentId, studentId);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_talkId, talkId);
        return content;
    }

    @Override
    public ContentValues stuQrEvaluteList(String studentId, int pageIndex, String talkId) {
        // The int page becomes text; the talkId is the caller's.
        addCommonTeacher();
        content.put(key_studentId, studentId);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_talkId, talkId);
        return content;
    }

    @Override
    public ContentValues stuQrAwardList(String studentId, int pageIndex, String talkId) {
        // The same map as getStudentRecord for the same arguments.
        addCommonTeacher();
        content.put(key_studentId, studentId);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_talkId, talkId);
        return content;
    }

    /**
     * 调代课审批界面的配置（参数：列表来源，调代课id，审批id）
     */
    @Override
    public ContentValues replaceDetail(String viewType, String replaceId, String approveId) {
        // The view type, the swap id and the approval id pass through.
        addCommon();
        content.put(key_viewType, viewType);
        content.put(key_replaceId, replaceId);
        content.put(key_approveId, approveId);
        return content;
    }

    /**
     * 调代课审批保存
     */
    @Override
    public ContentValues saveApprove(String approveId, String approverType, String decision, String advice, String nextApprover) {
        // nextApprover may be empty; decision is the caller's code.
        addCommon();
        content.put(key_approveId, approveId);
        content.put(key_approverType, approverType);
        content.put(key_decision, decision);
        content.put(key_advice, advice);
        content.put(key_nextApprover, nextApprover);
        return content;
    }


    /**
     * 调代课--申请---保存申请
     */
    @Override
    public ContentValues ReplaceSave(String classId, String title, String tTeacherId, String tCourseId, String bTeacherId, String bCourseId, String cause,
                                     String approver, String replaceList, String bReplaceList) {
        // Sends both sides of the swap: the t-prefixed and b-prefixed teacher and course ids, plus
        // their two detail strings.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_title, title);
        content.put(key_tTeacherId, tTeacherId);
        content.put(key_tCourseId, tCourseId);
        content.put(key_bTeacherId, bTeacherId);
        content.put(key_bCourseId, bCourseId);
        content.put(key_cause, cause);
        content.put(key_approver, approver);
        content.put(key_replaceList, replaceList);
        content.put(key_bReplaceList, bReplaceList);
        return content;
    }

    /**
     * 调代课--申请---撤销申请
     */
    @Override
    public ContentValues revokeReplaceRequest(String replaceId) {
        // Sends only the school id and the swap id.
        addCommon();
        content.put(key_replaceId, replaceId);

        return content;
    }

    /**
     * 单独日期的校历
     */
    @Override
    public ContentValues scheduleWorkDay(String date) {
        // Sends only the school id and the date.
        addCommon();
        content.put(key_date, date);

        return content;
    }

    /**
     * 班级课程表
     */
    @Override
    public ContentValues schedulenew(String classId, String date) {
        // Sends the class and the date.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_date, date);

        return content;
    }

    /****
     * 个人课程表
     */
    @Override
    public ContentValues scheduleTeacher(String date) {
        // Sends the cached teacher id with the date.
        addCommonTeacher();
        content.put(key_date, date);
        return content;
    }

    /*******
     * 常规检查--公告---评价学生
     */
    @Override
    public ContentValues getMoralitystudentlist(String classId, String announceId, String relationId) {
        // relationId may be empty; it is sent with the class and the announcement.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_announceId, announceId);
        content.put(key_relationId, relationId);
        return content;
    }

    /**
     * IM点击二维码消失
     */
    @Override
    public ContentValues tchMoralityHello(String talkId, String classId) {
        // The caller's talkId and the class are added to the cached teacher keys.
        addCommonTeacher();
        content.put(key_talkId, talkId);
        content.put(key_classId, classId);

        return content;
    }

    /**
     * 班主任评价老师评价问题类表
     */
    @Override
    public ContentValues getMoralityQuestionList(String viewType, String announceId, String markerId, String relationId) {
        // markerId and relationId are put even when empty.
        addCommon();
        content.put(key_viewType, viewType);
        content.put(key_announceId, announceId);
        content.put(key_markerId, markerId);
        content.put(key_relationId, relationId);
        return content;
    }

    /**
     * 教师德育评价个人小模块
     */
    @Override
    public ContentValues tchMoralityAssessRedPoints(String classId) {
        // Sends the cached teacher id with the class.
        addCommonTeacher();
        content.put(key_classId, classId);

        return content;
    }

    /**
     * 教师德育评价获取月份
     */
    @Override
    public ContentValues moralEduGetMonthList() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 保存分数
     */
    @Override
    public ContentValues SaveMoralityAssess(String data, String markerIds, String announceId) {
        // markerIds is one comma-joined string from the caller.
        addCommon();
        content.put(key_data, data);
        content.put(key_markerIds, markerIds);
        content.put(key_announceId, announceId);
        return content;
    }

    /**
     * 教师德育评价动态
     */
    @Override
    public ContentValues tchMoralityNews(String trunkId, String studentId, String yearAndMonth, String classId, int pageIndex) {
        // The int page becomes text; the other four filters pass through.
        addCommon();
        content.put(key_trunkId, trunkId);
        content.put(key_studentId, studentId);
        content.put(key_yearAndMonth, yearAndMonth);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 教师德育评价列表
     */
    @Override
    public ContentValues tchMoralityAssessList(String classId, int pageIndex) {
        // Class and page as text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 教师德育评价详情
     */
    @Override
    public ContentValues tchMoralityAssessStuDetail(String classId, String studentId, String announceId) {
        // Sends the class, the student and the announcement.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_studentId, studentId);
        content.put(key_announceId, announceId);
        return content;
    }

    /**
     * 德育评价上传图片
     */
    @Override
    public ContentValues uploadMoralityImg(String announceId, String evalContentId) {
        // Sends the announcement and the content id.
        addCommon();
        content.put(key_announceId, announceId);
        content.put(key_evalContentId, evalContentId);
        return content;
    }

    /**
     * 德育评价保存图片
     */
    @Override
    public ContentValues saveMoralityImg(String announceId, String markerIds, String data, String classId) {
        // Adds the cached teacher id to the announcement, markers, data and class.
        addCommonTeacher();
        content.put(key_announceId, announceId);
        content.put(key_markerIds, markerIds);
        content.put(key_data, data);
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 德育评价排行
     */
    @Override
    public ContentValues moralityRankList(String classId, String announceId) {
        // Puts the announcement before the class; order does not matter in the map.
        addCommon();
        content.put(key_announceId, announceId);
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 学生端德育评价排行
     */
    @Override
    public ContentValues moralityStuRankList(String classId, int pageIndex) {
        // The int page becomes text; no teacher key is sent.
        addCommon();
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 获取新版模块 评价类型
     */
    @Override
    public ContentValues tchAllEvaluateType() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 评价列表
     */
    @Override
    public ContentValues tchEvaluateList(String yearAndMonth, String typeId, String classId, int pageIndex) {
        // tchEvaluateListV440 sends these same keys plus q_type.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_yearAndMonth, yearAndMonth);
        content.put(key_typeId, typeId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 教师端顶部统计
     */
    @Override
    public ContentValues tchClassFinishDegree(String classId, String typeId, String qualityId, String status) {
        // status is passed through as the caller's code.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_typeId, typeId);
        content.put(key_qualityId, qualityId);
        content.put(key_status, status);
        return content;
    }

    /**
     * 教师端获取评价标题
     */
    @Override
    public ContentValues tchEvaluateTitles(String classId, String qualityId) {
        // Sends the class and the quality id with the cached teacher id.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_qualityId, qualityId);
        return content;
    }

    /**
     * 开始评价
     */
    @Override
    public ContentValues tchBeginEvaluate(String studentIds, String qualityId, String typeId, String evaluateId, String classId, String answerType, String titleIds) {
        // tchBeginEvaluateUpdate sends the same keys, with sceneCode in place of titleIds.
        addCommonTeacher();
        content.put(key_studentIds, studentIds);
        content.put(key_qualityId, qualityId);
        content.put(key_typeId, typeId);
        content.put(key_evaluateId, evaluateId);
        content.put(key_classId, classId);
        content.put(key_answerType, answerType);
        content.put(key_titleIds, titleIds);
        return content;
    }

    /**
     * 学生端日常评价分数详情
     */
    @Override
    public ContentValues getDailyEvaluateList(String studentId, String titleId, String qualityId, int pageIndex) {
        // The page becomes text; no teacher key.
        addCommon();
        content.put(key_studentId, studentId);
        content.put(key_titleId, titleId);
        content.put(key_qualityId, qualityId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 日常评价保存分数
     */
    @Override
    public ContentValues SaveAssess(String data, String saveType, String studentIds, String qualityId, String typeId, String classId) {
        // saveType is the caller's save-or-publish code; data is the score payload.
        addCommonTeacher();
        content.put(key_data, data);
        content.put(key_saveType, saveType);
        content.put(key_studentIds, studentIds);
        content.put(key_qualityId, qualityId);
        content.put(key_typeId, typeId);
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 日常评价上传图片
     */
    @Override
    public ContentValues uploadAssessImg(String evaluateId) {
        // Sends only the school id and the evaluation id.
        addCommon();
        content.put(key_evaluateId, evaluateId);
        return content;
    }

    /**
     * 日常评价保存图片
     */
    @Override
    public ContentValues saveAssessImg(String evaluateId, String studentIds, String data) {
        // data carries the image names for the listed students.
        addCommon();
        content.put(key_evaluateId, evaluateId);
        content.put(key_studentIds, studentIds);
        content.put(key_data, data);
        return content;
    }

    /**
     * 操作日常评价和德育评价
     */
    @Override
    public ContentValues tchAllEvaluateTypeOper(String evaluateId, String qualityId, String classId, String typeId, String type, String opCode) {
        // type and opCode select the operation; both are sent as given.
        addCommonTeacher();
        content.put(key_evaluateId, evaluateId);
        content.put(key_qualityId, qualityId);
        content.put(key_classId, classId);
        content.put(key_typeId, typeId);
        content.put(key_type, type);
        content.put(key_opCode, opCode);
        return content;
    }

    /**
     * 开始评价重评
     */
    @Override
    public ContentValues tchBeginEvaluateUpdate(String studentIds, String qualityId, String typeId, String evaluateId, String classId, String answerType, String sceneCode) {
        // sceneCode replaces titleIds from tchBeginEvaluate.
        addCommonTeacher();
        content.put(key_studentIds, studentIds);
        content.put(key_qualityId, qualityId);
        content.put(key_typeId, typeId);
        content.put(key_evaluateId, evaluateId);
        content.put(key_classId, classId);
        content.put(key_answerType, answerType);
        content.put(key_sceneCode, sceneCode);
        return content;
    }

    /**
     * 评价详情重评
     */
    @Override
    public ContentValues tchBeginEvaluateDetailUpdate(String qualityId, String evaluateId, String classId, String sceneCode) {
        // Sends the cached teacher id with the quality, evaluation, class and scene.
        addCommonTeacher();
        content.put(key_qualityId, qualityId);
        content.put(key_evaluateId, evaluateId);
        content.put(key_classId, classId);
        content.put(key_sceneCode, sceneCode);
        return content;
    }

    /**
     * 重评评价保存分数
     */
    @Override
    public ContentValues SaveAssessUpdate(String data, String saveType, String studentIds, String qualityId, String typeId, String classId, String evaluateId) {
        // Same keys as SaveAssess plus evaluateId.
        addCommonTeacher();
        content.put(key_data, data);
        content.put(key_saveType, saveType);
        content.put(key_studentIds, studentIds);
        content.put(key_qualityId, qualityId);
        content.put(key_typeId, typeId);
        content.put(key_classId, classId);
        content.put(key_evaluateId, evaluateId);
        return content;
    }

    /**
     * 自查列表
     *
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues tchSelfcheckList(int pageIndex) {
        // The int page becomes text; no teacher key.
        addCommon();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 问题整改列表
     *
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues tchProblemRectifyList(int pageIndex) {
        // The int page becomes text; no teacher key.
        addCommon();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 问题整改详情
     *
     * @param problemId
     * @return
     */
    @Override
    public ContentValues tchProblemRectifyDetail(String problemId) {
        // Sends only the school id and the problem id.
        addCommon();
        content.put(key_problemId, problemId);
        return content;
    }

    /**
     * 自查详情-教师端，可新增，也可预览
     *
     * @return
     */
    @Override
    public ContentValues tchSelfcheckDetail(String selfcheckId) {
        // The self-check id may be empty for a new entry, per the doc comment's add-or-preview
        // use.
        addCommonTeacher();
        content.put(key_selfcheckId, selfcheckId);
        return content;
    }


    /**
     * 问题整改-点击整改
     *
     * @return
     */
    @Override
    public ContentValues tchAddProblemRectify(String selfcheckId) {
        // Sends only the school id and the self-check id.
        addCommon();
        content.put(key_selfcheckId, selfcheckId);
        return content;
    }


    /**
     * 问题整改-保存
     *
     * @return
     */
    @Override
    public ContentValues tchSaveProblemRectify(String changeDate, String changer, String changeMsg, String selfcheckId) {
        // changeDate uses the same key that createMenu uses for its adjustment cycle.
        addCommonTeacher();
        content.put(key_changeDate, changeDate);
        content.put(key_changer, changer);
        content.put(key_changeMsg, changeMsg);
        content.put(key_selfcheckId, selfcheckId);
        return content;
    }

    /**
     * 问题整改图片上传，生成第一个字符串
     *
     * @return
     */
    @Override
    public ContentValues tchUploadProblemRectifyImg(String problemId) {
        // Sends only the school id and the problem id.
        addCommon();
        content.put(key_problemId, problemId);
        return content;
    }


    /**
     * 问题整改图片上传，拼接后续字符串
     *
     * @return
     */
    @Override
    public ContentValues tchSaveProblemRectifyImgs(String problemId, String imgNames) {
        // imgNames is the joined name string for the problem id.
        addCommon();
        content.put(key_problemId, problemId);
        content.put(key_imgNames, imgNames);
        return content;
    }


    /**
     * 自查项详情-教师端，新增自查
     *
     * @return
     */
    @Override
    public ContentValues tchSelfcheckAdd() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 自查保存
     *
     * @return
     */
    @Override
    public ContentValues tchSaveSelfcheck(String data, String remark, String criterion) {
        // data, remark and criterion pass through as the caller built them.
        addCommonTeacher();
        content.put(key_data, data);
        content.put(key_remark, remark);
        content.put(key_criterion, criterion);
        return content;
    }

    /**
     * 上传自查图片，传入空字符串获取第一个
     *
     * @return
     */
    @Override
    public ContentValues tchUploadSelfcheckImgs(String selfcheckId) {
        // The caller passes an empty id to get the first value, per the doc comment.
        addCommon();
        content.put(key_selfcheckId, selfcheckId);
        return content;
    }


    /**
     * 保存自查图片，传入拼接字符串
     *
     * @return
     */
    @Override
    public ContentValues tchSaveSelfcheckImgs(String data, String selfcheckId) {
        // data precedes the self-check id; both are caller strings.
        addCommon();
        content.put(key_data, data);
        content.put(key_selfcheckId, selfcheckId);
        return content;
    }

    /**
     * 发件箱列表
     */
    @Override
    public ContentValues tcrSentNotices(int pageIndex) {
        // The int page becomes text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 新增时增加的字段 replayFlag、regularlyFlag、regularlyDate、releaseName
     */
    @Override
    public ContentValues sendNoticeWithImg(String noticeSubject, String noticeContent, String data, String replayFlag, String regularlyFlag
            , String regularlyDate, String releaseName
    ) {
        // Starts with the same keys releasenotice sends, including the publisher name from
        // teacherInfo, then adds the four extra fields.
        addCommon();
        content.put(key_noticeSubject, noticeSubject);
        content.put(key_noticeContent, noticeContent);
        content.put(key_noticePublish, teacherInfo.getName());
        content.put(key_teacherId, teacherId);
        content.put(key_data, data);

        content.put(key_replayFlag, replayFlag);
        content.put(key_regularlyFlag, regularlyFlag);
        content.put(key_regularlyDate, regularlyDate);
        content.put(key_releaseName, releaseName);

        return content;
    }

    /***
     *
     * 班主任新增的家庭作业布置
     * @param classIds
     * @param courseId
     * @param completeDate
     * @param content
     * @return
     */
    @Override
    public ContentValues assignhomeworkNew(String classIds, String courseId, String completeDate, String content) {
        // Builds exactly the keys that assignhomework builds.
        addCommon();
        this.content.put(key_teacherId, teacherId);
        this.content.put(key_classIds, classIds);
        this.content.put(key_courseId, courseId);
        this.content.put(key_completeDate, completeDate);
        this.content.put(key_content, content);
        return this.content;
    }

    /**
     * 获取通知的回执
     */
    @Override
    public ContentValues getReplayList(String noticeId, int pageIndex) {
        // The page becomes text; no teacher key.
        addCommon();
        content.put(key_noticeId, noticeId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 获取个人回执
     */
    @Override
    public ContentValues getPersonalReplayList(String noticeId, String replayId, String userType, int pageIndex) {
        // replayId and userType are caller codes sent unchanged.
        addCommon();
        content.put(key_noticeId, noticeId);
        content.put(key_replayId, replayId);
        content.put(key_userType, userType);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 教师端通知点击回执右侧
     */
    @Override
    public ContentValues tchReplayUser(String noticeId, String replayId, String userType, String content) {
        // The content parameter is the reply text; this.content is the map.
        addCommon();
        this.content.put(key_noticeId, noticeId);
        this.content.put(key_replayId, replayId);
        this.content.put(key_userType, userType);
        this.content.put(key_content, content);
        return this.content;
    }

    /**
     * 教师端通知点击回执底部
     */
    @Override
    public ContentValues tchReplayNotice(String noticeId, String replayId, String content) {
        // Same as tchReplayUser without userType.
        addCommon();
        this.content.put(key_noticeId, noticeId);
        this.content.put(key_replayId, replayId);
        this.content.put(key_content, content);
        return this.content;
    }

    /**
     * 常见问题
     */
    @Override
    public ContentValues getCommonProblem() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 仅定时签到后调用
     */
    @Override
    public ContentValues checkRemind() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 意见反馈列表
     *
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues tFeedReplyList(int pageIndex) {
        // The int page becomes text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 意见反馈保存
     *
     * @param content
     * @return
     */
    @Override
    public ContentValues tFeedReplySave(String content) {
        // Builds the same map as feedback.
        addCommonTeacher();
        this.content.put(key_content, content);
        return this.content;
    }

    /**
     * 获取班级课程资源列表数据
     *
     * @return
     */
    @Override
    public ContentValues courseList(String classIds) {
        // classIds is one caller-built string.
        addCommonTeacher();
        content.put(key_classIds, classIds);
        return content;
    }

    /**
     * 修改密码
     *
     * @return
     */
    @Override
    public ContentValues modifyPhoneAndPsw(String newPhone, String newPassword, String code, String teacherId) {
        // Bare map using the teacherId argument; it does not consult the cached id.
        content = new ContentValues();
        content.put(key_newPhone, newPhone);
        content.put(key_code, code);
        content.put(key_teacherId, teacherId);
        content.put(key_newPassword, newPassword);

        return content;
    }

    /**
     * 教师端提示小星星
     *
     * @return
     */
    @Override
    public ContentValues getNewNotice() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }


    /**
     * 班级动态点赞列表
     *
     * @return
     */
    @Override
    public ContentValues getClassDynamicPraiseList(int newsClassId, int pageIndex) {
        // Both ints become text.
        addCommon();
        content.put(key_newsClassId, newsClassId + "");
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 同步新动态个数
     *
     * @return
     */
    @Override
    public ContentValues synNewsNumber(String newsClassId) {
        // Takes newsClassId as a String, unlike the int-typed post builders, and puts it as given.
        addCommon();
        content.put(key_newsClassId, newsClassId);
        return content;
    }

    /**
     * @param classId
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues volunteerList(String mainTchId, String classId, int pageIndex) {
        // mainTchId goes under the teacher key, with the class and the page as text.
        addCommon();
        content.put(key_teacherId, mainTchId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    @Override
    public ContentValues addVolunteer(String classId, String typeId, String startTime, String endTime, String durationHour, String durationMin, String content, String initiatorId, String studentId) {
        // The content parameter is the activity text; the duration is split into hour and minute
        // strings.
        addCommon();
        this.content.put(key_classId, classId);
        this.content.put(key_typeId, typeId);
        this.content.put(key_startTime, startTime);
        this.content.put(key_endTime, endTime);
        this.content.put(key_durationHour, durationHour);
        this.content.put(key_durationMin, durationMin);
        this.content.put(key_content, content);
        this.content.put(key_initiatorId, initiatorId);
        this.content.put(key_studentId, studentId);

        return this.content;
    }

    @Override
    public ContentValues delVolunteer(String volunteerId) {
        // Sends only the school id and the volunteer id.
        addCommon();
        content.put(key_volunteerId, volunteerId);
        return content;
    }

    /**
     * 志愿者-详情
     *
     * @param volunteerId
     * @return
     */
    @Override
    public ContentValues volunteerDetail(String volunteerId) {
        // Sends only the school id and the volunteer id.
        addCommon();
        content.put(key_volunteerId, volunteerId);
        return content;
    }

    /**
     * 志愿者 -上传图片
     */
    @Override
    public ContentValues uploadVolunteerImg(String volunteerId) {
        // Sends only the school id and the volunteer id.
        addCommon();
        content.put(key_volunteerId, volunteerId);
        return content;
    }

    /**
     * 志愿者 -保存图片
     */
    @Override
    public ContentValues saveVolunteerImgs(String volunteerId, String imgNames) {
        // imgNames is the joined name string.
        addCommon();
        content.put(key_volunteerId, volunteerId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 志愿者 -服务类型
     */
    @Override
    public ContentValues volunteerType() {
        // Sends only the school id when present.
        addCommon();

        return content;
    }


    /**
     * 教师端请假类型
     */
    @Override
    public ContentValues teacherLeaveTypelist() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取家访类型
     */
    @Override
    public ContentValues getFamilyVisitType() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }


    @Override
    public ContentValues createFamilyVisit(String name, String type, String data) {
        // name, type and data come from the caller, with the cached teacher id.
        addCommonTeacher();
        content.put(key_name, name);
        content.put(key_type, type);
        content.put(key_data, data);

        return content;
    }

    /**
     * @param detailId
     * @param visitTime
     * @param studentType
     * @param phone
     * @param needWarm
     * @param remark
     * @param address
     * @param deleteImgs
     * @return
     */
    @Override
    public ContentValues saveFamilyVisit(String detailId, String visitTime, String studentType, String phone, String needWarm
            , String remark, String address, String deleteImgs) {
        // visitTeacherId is filled from the cached teacherId, which addCommonTeacher also sends as
        // teacherId, so both keys carry the same id.
        addCommonTeacher();

        content.put(key_detailId, detailId);
        content.put(key_visitTime, visitTime);
        content.put(key_studentType, studentType);
        content.put(key_phone, phone);
        content.put(key_needWarm, needWarm);
        content.put(key_remark, remark);
        content.put(key_visitTeacherId, teacherId);
        content.put(key_address, address);
        content.put(key_deleteImgs, deleteImgs);
        return content;
    }

    /**
     * 教师端点击学生姓名显示信息之返回家庭关系
     */
    @Override
    public ContentValues tchGetStuDictionaryType() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 教师点击学生头像
     */
    @Override
    public ContentValues tchGetStuInfo(String studentId) {
        // Sends only the school id and the student.
        addCommon();
        content.put(key_studentId, studentId);
        return content;
    }


    /**
     * 获取家访首页
     *
     * @param type
     * @param yearAndMonth
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues getFamilyHomeList(String type, String yearAndMonth, int pageIndex) {
        // talkId is read from teacherInfo at call time, so a stored TeacherInfo is needed.
        addCommonTeacher();
        content.put(key_type, type);
        content.put(key_yearAndMonth, yearAndMonth);
        content.put(key_talkId, teacherInfo.getTalkId());
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues delFamilyVisit(String visitId) {
        // Sends only the school id and the visit id.
        addCommon();
        content.put(key_visitId, visitId);
        return content;
    }


    @Override
    public ContentValues getFamilyVisitClassList(String visitId) {
        // Adds talkId from teacherInfo to the cached teacher keys.
        addCommonTeacher();
        content.put(key_visitId, visitId);
        content.put(key_talkId, teacherInfo.getTalkId());
        return content;
    }


    /**
     * 家访详情界面-第一个请求
     *
     * @param visitId
     * @param pageIndex
     * @param classId
     * @return
     */
    @Override
    public ContentValues getFamilyVisitDetailFirstList(String visitId, int pageIndex, String classId) {
        // The int page becomes text after the visit and the class.
        addCommon();
        content.put(key_visitId, visitId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }


    /**
     * 家访详情界面-第二个请求
     *
     * @param detailId
     * @return
     */
    @Override
    public ContentValues getFamilyVisitDetailSecond(String detailId) {
        // Sends only the school id and the detail id.
        addCommon();
        content.put(key_detailId, detailId);
        return content;
    }

    /**
     * 家访详情界面-上传图片
     *
     * @param visitId
     * @param detailId
     * @return
     */
    @Override
    public ContentValues uploadFamilyImg(String visitId, String detailId) {
        // Sends the visit and the detail id.
        addCommon();
        content.put(key_visitId, visitId);
        content.put(key_detailId, detailId);
        return content;
    }


    /**
     * 家访详情界面-保存图片
     *
     * @param visitId
     * @param detailId
     * @return
     */
    @Override
    public ContentValues saveFamilyImgs(String visitId, String detailId, String imgNames) {
        // imgNames is the joined name string for the visit detail.
        addCommon();
        content.put(key_visitId, visitId);
        content.put(key_detailId, detailId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 创建家访获取班级列表
     *
     * @return
     */
    @Override
    public ContentValues classListForFamilyVisitCreate() {
        // talkId is read from teacherInfo, so a stored TeacherInfo is needed.
        addCommon();
        content.put(key_talkId, teacherInfo.getTalkId());
        return content;
    }

    /**
     * 打卡机上传打卡信息
     *
     * @return
     */
    @Override
    public ContentValues teacherAttendanceQuick() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 获取打印机列表
     * @return
     */
    @Override
    public ContentValues toPrint() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }


    /**
     * 我的申请
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues tchApplyList(int pageIndex) {
        // The int page becomes text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 我的审批 列表
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues tchApproveList(int pageIndex){
        // Same key shape as tchApplyList.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 我的分派列表
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues tchDistributeList(int pageIndex){
        // Same key shape as tchApplyList.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 我的申请 详情
     * @param printId
     * @return
     */
    @Override
    public ContentValues tchApplyDetail(String printId) {
        // Unlike tchApproveDetail and tchDistributeDetail, this one sends no teacher key.
        addCommon();
        content.put(key_printId, printId);
        return content;
    }

    /**
     * 我的审批 详情
     * @param printId
     * @return
     */
    @Override
    public ContentValues tchApproveDetail(String printId) {
        // Sends the cached teacher id with the print id.
        addCommonTeacher();
        content.put(key_printId, printId);
        return content;
    }

    /**
     * 我的分派 详情
     * @param printId
     * @return
     */
    @Override
    public ContentValues tchDistributeDetail(String printId) {
        // Sends the cached teacher id with the print id.
        addCommonTeacher();
        content.put(key_printId, printId);
        return content;
    }

    /**
     *获取文件类型
     * @return
     */
    @Override
    public ContentValues getFileTypeList(){
        // Sends only the school id when present.
        addCommon();
        return content;
    }
    /**
     * 文件打印 保存新增申请
     * @param name
     * @param expectDate
     * @param remark
     * @param approver
     * @param detailList
     * @return
     */
    @Override
    public ContentValues tchDistributeDetail(String name,String expectDate,String remark,String approver,String detailList) {
        // Overload of tchDistributeDetail(printId) that carries a new print application;
        // detailList is one caller-built string.
        addCommonTeacher();
        content.put(key_name,name);
        content.put(key_expectDate,expectDate);
        content.put(key_remark,remark);
        content.put(key_approver,approver);
        content.put(key_detailList,detailList);
        return content;
    }

    /**
     * 上传  我的申请 图片-生成首位数组
     *
     * @return
     */
    @Override
    public ContentValues printUploadPrintImgs(String printId) {
        // Sends only the school id and the print id.
        addCommon();
        content.put(key_printId, printId);
        return content;
    }

    /**
     * 保存 我的申请 图片
     *
     * @return
     */
    @Override
    public ContentValues printSavePrintImgs(String imgNames, String printId) {
        // The names precede the print id; both are caller strings.
        addCommon();
        content.put(key_imgNames, imgNames);
        content.put(key_printId, printId);
        return content;
    }

    /**
     * 发件人反馈留言
     *
     * @return
     */
    @Override
    public ContentValues savePrintFeedback(String printId, String feedback, String applyFlag) {
        // applyFlag is sent as the caller's code.
        addCommon();
        content.put(key_printId, printId);
        content.put(key_feedback, feedback);
        content.put(key_applyFlag, applyFlag);
        return content;
    }

    /**
     * 文件打印 审批保存
     *
     * @param printId
     * @param nextApprover
     * @param decision
     * @param advice
     * @return
     */
    @Override
    public ContentValues saveFilePrintApprove(String printId, String nextApprover, String decision, String advice) {
        // decision and nextApprover are sent as given, with the cached teacher id.
        addCommonTeacher();
        content.put(key_printId, printId);
        content.put(key_nextApprover, nextApprover);
        content.put(key_decision, decision);
        content.put(key_advice, advice);
        return content;
    }

    /** 文件打印 分派任务
     *  @return
     */
    @Override
    public ContentValues assignTaskPrint(String printId,String teacherId) {
        // teacherId is the argument here; addCommon adds no teacher key, so only the passed id is
        // sent.
        addCommon();
        content.put(key_printId, printId);
        content.put(key_teacherId, teacherId);
        return content;
    }
    /**
     * 查询结束标识
     *
     * @return
     */
    @Override
    public ContentValues getTaskFinishFlag(){
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 新增放假通知时，获取通知类型列表
     *
     * @return
     */
    @Override
    public ContentValues getNoticeTypeList() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 替换新增时 增加的三个字段
     *
     * @param noticeSubject
     * @param noticeContent
     * @param data
     * @param replayFlag
     * @param regularlyFlag
     * @param regularlyDate
     * @param releaseName
     * @param type          "type": "1", //放假类型(下面的noticeType列表
     * @param startDate     "confirmFlag": "1",  "startDate": "2017-10-20 15:04:01",   "endDate": "2017-10-20 15:04:01",
     * @param endDate
     * @param confirmFlag
     * @return
     */
    @Override
    public ContentValues sendVacationNoticeWithImg(String noticeSubject, String noticeContent, String data, String replayFlag, String regularlyFlag
            , String regularlyDate, String releaseName, String type, String startDate, String endDate, String confirmFlag
    ) {
        // Extends sendNoticeWithImg's keys with type, startDate, endDate and confirmFlag; the
        // publisher name needs a stored TeacherInfo.
        addCommon();
        content.put(key_noticeSubject, noticeSubject);
        content.put(key_noticeContent, noticeContent);
        content.put(key_noticePublish, teacherInfo.getName());
        content.put(key_teacherId, teacherId);
        content.put(key_data, data);

        content.put(key_replayFlag, replayFlag);
        content.put(key_regularlyFlag, regularlyFlag);
        content.put(key_regularlyDate, regularlyDate);
        content.put(key_releaseName, releaseName);

        content.put(key_type, type);
        content.put(key_startDate, startDate);
        content.put(key_endDate, endDate);
        content.put(key_confirmFlag, confirmFlag);
        return content;
    }


    /**
     * 获取请假类型列表
     *
     * @return
     */
    @Override
    public ContentValues getLeaveTypes() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 请假记录列表
     *
     * @return
     */
    @Override
    public ContentValues tchLeaveList(int pageIndex, String classId, String leaveType, String year, String month, String day) {
        // year, month and day are separate keys; the page becomes text.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_classId, classId);
        content.put(key_leaveType, leaveType);
        content.put(key_year, year);
        content.put(key_month, month);
        content.put(key_day, day);
        return content;
    }


    /**
     * 批量审批 列表
     *
     * @return
     */
    @Override
    public ContentValues tchBatchApproveList(String classId, String leaveType, int pageIndex) {
        // The class and the leave type filter the batch; the page becomes text.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_leaveType, leaveType);


        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 保存批量审批请假
     *
     * @return
     */
    @Override
    public ContentValues tchSaveBatchApprove(String leaveIds, String approve, String note, String nextApprover, String all, String classId, String leaveType) {
        // all is sent next to leaveIds, classId and leaveType as given; nothing here reconciles
        // them.
        addCommon();
        content.put(key_leaveIds, leaveIds);
        content.put(key_approve, approve);
        content.put(key_note, note);
        content.put(key_nextApprover, nextApprover);
        content.put(key_all, all);
        content.put(key_classId, classId);
        content.put(key_leaveType, leaveType);
        return content;
    }

    /**
     * 自动审批 问条列表
     *
     * @return
     */
    @Override
    public ContentValues tchAutoApproveList(String classId, int pageIndex) {
        // The class and the page as text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 自动审批学生状态
     *
     * @return
     */
    @Override
    public ContentValues tchAutoApproveStuList(String dateTime, String classId, String autoId, String type) {
        // type is the caller's status code; dateTime passes through.
        addCommon();
        content.put(key_dateTime, dateTime);
        content.put(key_classId, classId);
        content.put(key_autoId, autoId);
        content.put(key_type, type);
        return content;
    }

    /**
     * 获取条件列表
     *
     * @return
     */
    @Override
    public ContentValues tchAutoApproveConditionList(String dateTime, String classId) {
        // Sends the date-time and the class.
        addCommon();
        content.put(key_dateTime, dateTime);
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 自动审批学生请假详情
     *
     * @return
     */
    @Override
    public ContentValues tchAutoApproveStuDetail(String autoId, String leaveId, String studentId, String dateTime) {
        // Names one student's leave under one rule.
        addCommon();
        content.put(key_autoId, autoId);
        content.put(key_leaveId, leaveId);
        content.put(key_studentId, studentId);
        content.put(key_dateTime, dateTime);
        return content;
    }

    /**
     * 我的请假列表
     *
     * @return
     */
    @Override
    public ContentValues myLeaveApplyList(int pageIndex, String leaveType, String leaveDateYear, String leaveDateMonth, String leaveDateDay) {
        // Date filters use the leaveDateYear, leaveDateMonth and leaveDateDay keys, unlike
        // tchLeaveList's year, month and day.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");

        content.put(key_leaveType, leaveType);
        content.put(key_leaveDateYear, leaveDateYear);
        content.put(key_leaveDateMonth, leaveDateMonth);
        content.put(key_leaveDateDay, leaveDateDay);
        return content;
    }

    /**
     * 代课课程列表
     *
     * @return
     */
    @Override
    public ContentValues teacherSubstituteCoursesList(String startTime, String endTime, String teacherId) {
        // The teacherId argument, not the cached id, is sent.
        addCommon();
        content.put(key_startTime, startTime);
        content.put(key_endTime, endTime);
        content.put(key_teacherId, teacherId);
        return content;
    }

    /**
     * 上传请假图片-生成首位数组
     *
     * @return
     */
    @Override
    public ContentValues uploadTeacherLeaveImg(String leaveId) {
        // Sends only the school id and the leave id.
        addCommon();
        content.put(key_leaveId, leaveId);
        return content;
    }

    @Override
    public ContentValues saveTeacherLeaveImgs(String leaveId, String imgNames) {
        // imgNames is the joined name string for the leave.
        addCommon();
        content.put(key_leaveId, leaveId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    @Override
    public ContentValues ApproveTeacherLeave(String approveId, String approve, String nextApprover, String advice, String copyList, String isSubstitute, String substituteList
    ) {
        // Sends no teacher key. approveTeacherLeave (lower-case a) adds the cached teacher id and
        // uses copyId, copyName and substituteTch instead of copyList and substituteList.
        addCommon();
        content.put(key_approveId, approveId);
        content.put(key_approve, approve);
        content.put(key_nextApprover, nextApprover);
        content.put(key_advice, advice);
        content.put(key_copyList, copyList);
        content.put(key_isSubstitute, isSubstitute);
        content.put(key_substituteList, substituteList);

        return content;
    }

    /**
     * 抄送中 列表
     *
     * @return
     */
    @Override
    public ContentValues myApproveList(int pageIndex, String leaveType, String leaveDateYear, String leaveDateMonth, String leaveDateDay) {
        // The same filter keys as myLeaveApplyList.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_leaveType, leaveType);
        content.put(key_leaveDateYear, leaveDateYear);
        content.put(key_leaveDateMonth, leaveDateMonth);
        content.put(key_leaveDateDay, leaveDateDay);
        return content;
    }

    @Override
    public ContentValues myApproveDetail(String approveId, String orderType, String isRead) {
        // The approveId argument is sent under the leaveId key, not approveId.
        addCommon();
        content.put(key_leaveId, approveId);
        content.put(key_orderType, orderType);
        content.put(key_isRead, isRead);
        return content;
    }


    /**
     * 审批提交
     *
     * @return
     */
    @Override
    public ContentValues approveTeacherLeave(String approveId, String approve, String nextApprover, String advice, String copyId, String copyName, String isSubstitute, String substituteTch
    ) {
        // isSubstitute and substituteTch are caller strings.
        addCommonTeacher();
        content.put(key_approveId, approveId);
        content.put(key_approve, approve);
        content.put(key_nextApprover, nextApprover);
        content.put(key_advice, advice);
        content.put(key_copyId, copyId);
        content.put(key_copyName, copyName);
        content.put(key_isSubstitute, isSubstitute);
        content.put(key_substituteTch, substituteTch);
        return content;
    }

    /**
     * 我的代课列表
     *
     * @return
     */
    @Override
    public ContentValues subsTchList(String pageIndex) {
        // pageIndex is a String, so + "" leaves it unchanged except that null becomes "null".
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 我的代课 详情
     *
     * @param leaveId
     * @param substituteTchId
     * @return
     */
    @Override
    public ContentValues substituteDetail(String leaveId, String substituteTchId) {
        // Sends the leave id and the substitute id.
        addCommon();
        content.put(key_leaveId, leaveId);
        content.put(key_substituteTchId, substituteTchId);
        return content;
    }

    /***
     * 代课 详情   代课确认
     * @param leaveId
     * @param substituteTchId
     * @return
     */
    @Override
    public ContentValues substituteConfirm(String leaveId, String substituteTchId) {
        // Builds the same keys as substituteDetail.
        addCommon();
        content.put(key_leaveId, leaveId);
        content.put(key_substituteTchId, substituteTchId);

        return content;
    }

    /**
     * 获取当前季度
     *
     * @return
     */
    @Override
    public ContentValues getNowQualityV440() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 不同角色可操作的评价表 获取评价类型
     *
     * @return
     */
    @Override
    public ContentValues getEvaluateTypeInAuthorityV440(String classId, String qualityId, String role, String q_type) {
        // role and q_type are caller codes sent as given.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_qualityId, qualityId);
        content.put(key_role, role);
        content.put(key_q_type, q_type);
        return content;
    }

    /**
     * 评价列表
     *
     * @return
     */
    @Override
    public ContentValues tchEvaluateListV440(String yearAndMonth, String typeId, String classId, int pageIndex, String q_type) {
        // Same keys as tchEvaluateList plus q_type.
        addCommonTeacher();
        content.put(key_yearAndMonth, yearAndMonth);
        content.put(key_typeId, typeId);
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_q_type, q_type);
        return content;
    }

    /**
     * 评价列表上面的页签及完成度
     *
     * @return
     */
    @Override
    public ContentValues tchClassFinishDegreeV440(String typeId, String classId, String qualityId, String status, String q_type) {
        // Same keys as tchClassFinishDegree plus q_type.
        addCommonTeacher();
        content.put(key_typeId, typeId);
        content.put(key_classId, classId);
        content.put(key_qualityId, qualityId);
        content.put(key_status, status);
        content.put(key_q_type, q_type);

        return content;
    }


    /**
     * 评价列表操作 1.发送提醒 2.删除 3.撤销 可以根据evaluateId和状态，发送请求
     *
     * @return
     */
    @Override
    public ContentValues tchOprationV440(String evaluateId, String qualityId, String classId, String typeId, String type, String opCode, String q_type) {
        // Same keys as tchAllEvaluateTypeOper plus q_type.
        addCommonTeacher();
        content.put(key_evaluateId, evaluateId);
        content.put(key_qualityId, qualityId);
        content.put(key_classId, classId);
        content.put(key_typeId, typeId);
        content.put(key_type, type);
        content.put(key_opCode, opCode);
        content.put(key_q_type, q_type);

        return content;
    }


    /**
     * 开始评价 重构了多任务评
     *
     * @return
     */
    @Override
    public ContentValues getDailyEvaluateListV440(String studentId, String titleId, String qualityId, String role, int pageIndex, String clasId, String q_type) {
        // The clasId parameter fills key_classId; role, classId and q_type extend
        // getDailyEvaluateList's keys.
        addCommon();
        content.put(key_studentId, studentId);
        content.put(key_titleId, titleId);
        content.put(key_qualityId, qualityId);
        content.put(key_role, role);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_classId, clasId);

        content.put(key_q_type, q_type);

        return content;
    }

    /**
     * 获取学生所属的互助组的成员
     *
     * @return
     */
    @Override
    public ContentValues getMutualMemberV440(String studentId, String qualityId, String classId, String q_type) {
        // The student, quality, class and q_type pass through.
        addCommon();
        content.put(key_studentId, studentId);
        content.put(key_qualityId, qualityId);
        content.put(key_classId, classId);
        content.put(key_q_type, q_type);

        return content;
    }

    /*** 提交单个学生评价数据接口,联想记忆，跟 tchBeginEvaluateUpdate 方法很相似*/


    @Override
    public ContentValues tchBeginEvaluateUpdate440(String studentIds, String qualityId, String typeId, String evaluateId, String classId, String answerType, String sceneCode
            , String role, String dataFrom, String q_type, String teacherId
    ) {
        // Uses addCommon and the teacherId argument, so the teacher key carries whatever id the
        // caller passes, not the cached one.
        addCommon();
        content.put(key_studentIds, studentIds);
        content.put(key_qualityId, qualityId);
        content.put(key_typeId, typeId);
        content.put(key_evaluateId, evaluateId);
        content.put(key_classId, classId);
        content.put(key_answerType, answerType);
        content.put(key_sceneCode, sceneCode);
        content.put(key_role, role);
        content.put(key_dataFrom, dataFrom);
        content.put(key_q_type, q_type);
        content.put(key_teacherId, teacherId);

        return content;
    }

    /***
     * 开始评价   保存分数接口
     * @param data
     * @param saveType
     * @param studentIds
     * @param qualityId
     * @param typeId
     * @param classId
     * @param evaluateId
     * @param scoreType
     * @return
     */
    @Override
    public ContentValues saveAssessUpdate440(String data, String saveType, String studentIds, String qualityId, String typeId, String classId, String evaluateId, String scoreType, String q_type) {
        // Same keys as SaveAssessUpdate plus scoreType and q_type.
        addCommonTeacher();
        content.put(key_data, data);
        content.put(key_saveType, saveType);
        content.put(key_studentIds, studentIds);
        content.put(key_qualityId, qualityId);
        content.put(key_typeId, typeId);
        content.put(key_classId, classId);
        content.put(key_evaluateId, evaluateId);
        content.put(key_scoreType, scoreType);
        content.put(key_q_type, q_type);


        return content;
    }

    /***
     * 评价详情重评 想着获取所有，再获取下每页 的人
     *
     * @param qualityId
     * @param evaluateId
     * @param classId
     * @param sceneCode
     * @return
     */
    @Override
    public ContentValues tchBeginEvaluateDetailUpdate440(String qualityId, String evaluateId, String classId, String sceneCode
            , String role, String dataFrom, String teacherId, String q_type) {
        // Like tchBeginEvaluateUpdate440, the teacher key comes from the argument.
        addCommon();
        content.put(key_qualityId, qualityId);
        content.put(key_evaluateId, evaluateId);
        content.put(key_classId, classId);
        content.put(key_sceneCode, sceneCode);
        content.put(key_role, role);
        content.put(key_dataFrom, dataFrom);
        content.put(key_teacherId, teacherId);
        content.put(key_q_type, q_type);
        return content;
    }

    /**
     * 获取对应的学期+班级
     *
     * @return
     */
    @Override
    public ContentValues tchGetQualityClassV440() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 获取班级
     *
     * @return
     */
    @Override
    public ContentValues tRuleTchClassV450() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取班级某天的课程表
     *
     * @return
     */
    @Override
    public ContentValues schedulenewV450(String date, String classId) {
        // Sends the date and the class.
        addCommon();
        content.put(key_date, date);
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 获取本月巡查统计汇总，最顶部盒子
     *
     * @return
     */
    @Override
    public ContentValues tTourCourseSummaryV450(String month) {
        // Sends the cached teacher id with the month.
        addCommonTeacher();
        content.put(key_month, month);
        return content;
    }

    /**
     * 获取本月巡查统计汇总列表
     *
     * @return
     */
    @Override
    public ContentValues tRuleTchSummaryV450(String teacherName, String typeId, String month) {
        // teacherName is a caller search value, separate from the stored name.
        addCommonTeacher();
        content.put(key_teacherName, teacherName);
        content.put(key_typeId, typeId);
        content.put(key_month, month);

        return content;
    }

    /**
     * 获取某次巡查详情
     *
     * @return
     */
    @Override
    public ContentValues tTourCourseDetailV450(String tourId) {
        // Sends the cached teacher id with the tour id.
        addCommonTeacher();
        content.put(key_tourId, tourId);
        return content;
    }

    /**
     * 头部页测切换
     *
     * @return
     */
    @Override
    public ContentValues myLEDNoticeTab() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 获取led通知列表
     *
     * @return
     */
    @Override
    public ContentValues myLEDNoticeList(int pageIndex, String type) {
        // The int page becomes text; type selects the tab.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_type, type);
        return content;
    }

    /**
     * 删除LED通知
     *
     * @return
     */
    @Override
    public ContentValues delLEDNotice(String noticeId, String type) {
        // Sends the notice id and its type with the cached teacher id.
        addCommonTeacher();
        content.put(key_noticeId, noticeId);
        content.put(key_type, type);
        return content;
    }

    /**
     * 上传图片-自定义三个字段
     *
     * @return
     */
    @Override
    public ContentValues uploadLEDNoticeImg() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 上传图片-生成首位数组
     *
     * @return
     */
    @Override
    public ContentValues saveLEDNoticeImgs(String noticeId, String imgNames) {
        // imgNames is the joined name string for the notice.
        addCommon();
        content.put(key_noticeId, noticeId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 获取LED通知详情
     *
     * @return
     */
    @Override
    public ContentValues myLEDNoticeDetail(String noticeId, String type) {
        // Sends the notice id and its type; no teacher key.
        addCommon();
        content.put(key_noticeId, noticeId);
        content.put(key_type, type);
        return content;
    }

    /**
     * 保存LED通知详情
     *
     * @param approvalId
     * @param approval
     * @param nextApproverId
     * @param nextApprover
     * @param advice
     * @return
     */
    @Override
    public ContentValues saveLEDNoticeApprove(String approvalId, String approval, String nextApproverId, String nextApprover, String advice) {
        // Uses the approval-family keys (approvalId, approval, nextApproverId) but shares
        // nextApprover and advice with the leave approvals.
        addCommon();
        content.put(key_approvalId, approvalId);
        content.put(key_approval, approval);
        content.put(key_nextApproverId, nextApproverId);
        content.put(key_nextApprover, nextApprover);
        content.put(key_advice, advice);
        return content;
    }


    /**
     * 控制播放与否，审批与否
     *
     * @return
     */
    @Override
    public ContentValues getLEDShowState() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 审批与否
     *
     * @param title
     * @param msg
     * @param releaseName
     * @param startTime
     * @param endTime
     * @param isStart
     * @param isApproval
     * @param talkId
     * @param approver
     * @param approverId
     * @return
     */
    @Override
    public ContentValues addLEDNotice(String title, String msg, String releaseName, String startTime, String endTime
            , String isStart, String isApproval, String talkId, String approver, String approverId) {
        // isStart and isApproval are caller flags; the approver's name and id pass through.
        addCommonTeacher();
        content.put(key_title, title);
        content.put(key_msg, msg);
        content.put(key_releaseName, releaseName);
        content.put(key_startTime, startTime);
        content.put(key_endTime, endTime);
        content.put(key_isStart, isStart);
        content.put(key_isApproval, isApproval);
        content.put(key_talkId, talkId);
        content.put(key_approver, approver);
        content.put(key_approverId, approverId);
        return content;
    }

    /**
     * 获取权限，并控制按钮是否出现
     *
     * @return
     */
    @Override
    public ContentValues getJurisdiction() {
        // Sends only the school id and the cached teacher id.
        addCommonTeacher();
        return content;
    }

    /**
     * 巡查记录列表首页
     *
     * @return
     */
    @Override
    public ContentValues getTourCourseList(int pageIndex) {
        // The int page becomes text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 新增巡查课堂获取问题列表类型
     *
     * @return
     */
    @Override
    public ContentValues getTourCourseType() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 新增巡查课堂获取班级列表
     *
     * @return
     */
    @Override
    public ContentValues getTourCourseClass() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 提交新增的巡查课堂数据
     *
     * @return
     */
    @Override
    public ContentValues addTourCourse(String className, String msg, String violatorId, String violatorName, String typeId, String tourDate, String makeId, String makeName) {
        // Sends className as text rather than a class id; makeId and makeName come from the
        // caller.
        addCommon();
        content.put(key_className, className);
        content.put(key_msg, msg);
        content.put(key_violatorId, violatorId);
        content.put(key_violatorName, violatorName);
        content.put(key_typeId, typeId);
        content.put(key_tourDate, tourDate);
        content.put(key_makeId, makeId);
        content.put(key_makeName, makeName);
        return content;
    }

    /**
     * 图片上传获取首位key值
     *
     * @return
     */
    @Override
    public ContentValues uploadTourCourseImg() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 保存图片
     *
     * @return
     */
    @Override
    public ContentValues saveTourCourseImgs(String tourId, String imgNames) {
        // imgNames is the joined name string for the tour.
        addCommon();
        content.put(key_tourId, tourId);
        content.put(key_imgNames, imgNames);
        return content;
    }

    /**
     * 搜索数据
     *
     * @return
     */
    @Override
    public ContentValues getTourCourseSearchList(String teacherName) {
        // teacherName is the search text.
        addCommonTeacher();
        content.put(key_teacherName, teacherName);
        return content;
    }

    /**
     * 联系人拉取最新数据4.6
     *
     * @param classId
     * @return
     */
    @Override
    public ContentValues getContactListV460(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 联系人拉取id和名字
     *
     * @param talkId
     * @return
     */
    @Override
    public ContentValues getClassIdName(String talkId) {
        // Sends only the school id and the caller's talkId.
        addCommon();
        content.put(key_talkId, talkId);
        return content;
    }


    /**
     * 获取成绩列表
     *
     * @param classId
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues tLookForGrade(String classId, int pageIndex) {

        // The int page becomes text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");

        return content;
    }

    /**
     * 根据成绩id拉取详细信息
     *
     * @param resultCourseId
     * @return
     */
    @Override
    public ContentValues tLookForGradeDetail(String resultCourseId) {
        // Sends only the school id and the course-result id.
        addCommon();
        content.put(key_resultCourseId, resultCourseId);
        return content;
    }

    @Override
    public ContentValues resultInput(String classId, String courseId, String courseName, String resultName, String resultId, String resultCourseId) {
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_courseId, courseId);
        content.put(key_courseName, courseName);
        content.put(key_resultName, resultName);
        // A repeated key replaces the earlier value; both puts use the same classId, so the map
        // keeps one unchanged entry.
        content.put(key_classId, classId);
        content.put(key_resultId, resultId);
        content.put(key_resultCourseId, resultCourseId);

        return content;
    }

    @Override
    public ContentValues saveResultInput(String classId, String courseId, String resultList, String resultCourseId, String resultName, String resultId, String resultType, String type, String typeId, String resultScope) {
        // resultList is the caller's score array string; type, typeId and resultScope pass
        // through.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_courseId, courseId);
        content.put(key_resultList, resultList);
        content.put(key_resultCourseId, resultCourseId);
        content.put(key_resultName, resultName);
        content.put(key_resultId, resultId);
        content.put(key_resultType, resultType);
        content.put(key_type, type);
        content.put(key_typeId, typeId);
        content.put(key_resultScope, resultScope);

        return content;
    }

    /**
     * 设置公开
     *
     * @param resultId
     * @param type     0-不公开，1-公开
     * @return
     */
    @Override
    public ContentValues setOpenDate(String resultId, String type) {
        // type is the caller's open-or-not code.
        addCommon();
        content.put(key_resultId, resultId);
        content.put(key_type, type);
        return content;
    }

    @Override
    public ContentValues toResultRemark(String resultCourseId, String msg) {
        // Sends the course-result id and the remark text.
        addCommon();
        content.put(key_resultCourseId, resultCourseId);
        content.put(key_msg, msg);

        return content;

    }

    /**
     * 成绩类型
     *
     * @return
     */
    @Override
    public ContentValues resultType() {
        // Sends only the school id when present.
        addCommon();

        return content;
    }

    /**
     * 获取课程列表去登录
     *
     * @param classId
     * @return
     */
    @Override
    public ContentValues courseListV460(String classId) {
        // Sends the cached teacher id with the class.
        addCommonTeacher();
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 发送新通知
     * String usertype, String talkId, String userId, String msg, String data
     */
    @Override
    public ContentValues releaseNewsV460(String usertype, String talkId, String userId, String msg, String data) {
        // Builds the same map as releaseNews.
        addCommon();
        content.put(key_usertype, usertype);
        content.put(key_talkId, talkId);
        content.put(key_userId, userId);
        content.put(key_msg, msg);
        content.put(key_data, data);
        return content;
    }


    /**
     * 禁言下拉时间选择
     *
     * @return
     */
    @Override
    public ContentValues getProhibitTimeList() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 保设置禁言
     *
     * @param newsTeacherId
     * @param prohibitTime
     * @return
     */
    @Override
    public ContentValues saveProhibitPrt(String newsTeacherId, String prohibitTime, String usertype) {
        // usertype uses the lower-case "usertype" key, as releaseNews does.
        addCommonTeacher();
        content.put(key_newsTeacherId, newsTeacherId);
        content.put(key_prohibitTime, prohibitTime);
        content.put(key_usertype, usertype);
        return content;
    }

    /**
     * 家长被禁言
     *
     * @param talkId
     * @return
     */
    @Override
    public ContentValues prohibitSpeech(String talkId) {
        // Sends only the school id and the caller's talkId.
        addCommon();

        content.put(key_talkId, talkId);
        return content;
    }

    /**
     * 班级动态禁言列表
     *
     * @param classId
     * @param pageIndex
     * @return
     */
    @Override
    public ContentValues prohibitPrtList(String classId, int pageIndex) {
        // The class and the page as text, with the cached teacher id.
        addCommonTeacher();
        content.put(key_classId, classId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    /**
     * 详情界面解除禁言
     *
     * @param userTalkId
     * @return
     */
    @Override
    public ContentValues delProhibitPrtV(String userTalkId) {
        // The userTalkId argument goes under "usertalkId" (lower-case t), distinct from
        // key_talkId.
        addCommonTeacher();
        content.put(key_usertalkId, userTalkId);
        return content;
    }

    /**
     * 获取班级 用于发布动态
     *
     * @return
     */
    @Override
    public ContentValues getAllClassListV470() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    @Override
    public ContentValues baiduFaceInit(String client_id, String client_secret, String grant_type) {
        // Bare map holding only the three client parameters; none of the cached profile values are
        // added.
        content = new ContentValues();
        content.put(key_client_id, client_id);
        content.put(key_client_secret, client_secret);
        content.put(key_grant_type, grant_type);
        return content;
    }

    /**
     * @return
     */
    @Override
    public ContentValues tchGetStudentInfoByStudentCodeV600(String imgUrl) {
        // Apart from the school id, only the imgUrl argument is sent.
        addCommon();
        content.put(key_imgUrl, imgUrl);
        return content;
    }

    /**
     * 扣分统计 年级班级
     *
     * @return
     */
    @Override
    public ContentValues getGradeAndClassListV600() {
        // One of the two builders on addCommonTeacherTalkId, so schoolId when present, the cached
        // teacherId and the cached talkId are all sent.
        addCommonTeacherTalkId();
        return content;
    }

    /**
     * 扣分统计 搜索列表
     *
     * @param classId
     * @param searchName
     * @return
     */

    @Override
    public ContentValues getSearchStudentListV600(String classId, String searchName) {
        // Sends the class and the search text.
        addCommon();
        content.put(key_classId, classId);
        content.put(key_searchName, searchName);
        return content;
    }

    /**
     * 扣分统计 获取班级列表
     *
     * @return
     */
    @Override
    public ContentValues getClassStudentListV600(String classId) {
        // Sends only the school id and the class.
        addCommon();
        content.put(key_classId, classId);
        return content;
    }

    /**
     * 检查规则类型选择
     *
     * @return
     */
    @Override
    public ContentValues checkRuleTypeV600(String objectList) {
        // objectList is one caller-built string.
        addCommon();
        content.put(key_objectList, objectList);
        return content;
    }


    /**
     * 首页列表
     *
     * @return
     */
    @Override
    public ContentValues getRuleTypeListV600() {
        // Sends only the school id when present.
        addCommon();
        return content;
    }

    /**
     * 获取班级
     *
     * @return
     */
    @Override
    public ContentValues getClassListV600(String type) {
        // type is the caller's code, sent with the cached teacher id.
        addCommonTeacher();
        content.put(key_type, type);

        return content;
    }


    /**
     * 获取首页列表
     *
     * @return
     */
    @Override
    public ContentValues getRuleListV600(String pageIndex, String gradeValue, String typeIds, String classId) {
        // The page is a String put as is; gradeValue, typeIds and classId are filters added to the
        // three keys from addCommonTeacherTalkId.
        addCommonTeacherTalkId();
        content.put(key_pageIndex, pageIndex);
        content.put(key_gradeValue, gradeValue);
        content.put(key_typeIds, typeIds);
        content.put(key_classId, classId);
        return content;
    }

}
