/*
 * Declares one contract of request-style operations, each returning an android ContentValues
 * key/value map that the caller reads for its result. The interface holds no state and enforces no
 * call order of its own. Every parameter is a plain String or int, so ids, dates, id lists, tokens
 * and encoded images all pass as untyped text whose format is settled by the implementing class.
 * Several names are overloaded by arity, and some near-duplicates differ only by letter case or by
 * a version-like suffix, so a caller picks an operation by its exact signature.
 */
package com.xiao.teacher.util;

import android.content.ContentValues;

/**
 * No method here has a default body, so a concrete class must implement every one of them. Adding
 * another abstract method makes each existing implementation fail to compile until it supplies
 * that method too, while a default method would avoid that.
 */
public interface HttpRequestApi {
    /**
     * No method in this interface declares a checked exception, so the returned ContentValues is
     * the only channel the signature offers for reporting success or failure. Callers must inspect
     * the keys the implementation puts in, rather than treat a returned map as a successful
     * outcome.
     */
    ContentValues login(String account,String password,String deviceId);

    ContentValues getJurisdiction();

    ContentValues getversion();

    ContentValues banner();

    ContentValues attendancetype();

    ContentValues attendancestatelist();

    ContentValues attendancedetail(String classId);

    /**
     * Paging parameters are typed int for most list calls, as here. The interface does not say
     * whether the first page is 0 or 1, so callers must use the numbering the implementing class
     * expects.
     */
    ContentValues studentattendance(String userId,int page);

    ContentValues scheduleWorkDay(String data);

    ContentValues contactlist();

    ContentValues getNoticeTypeList();

    ContentValues evalutedetail(String id);

    /**
     * All six values are Strings, including score and token, so numeric range and format are not
     * checked at compile time. Swapping two arguments of this shape still compiles, which makes
     * argument order the main thing to keep right when calling.
     */
    ContentValues addevaluate(String id,String type, String score,String remark,String token,String imgs);

    ContentValues editevaluate(String id,String type, String remark);

    ContentValues evalutelist(String classId,String type,String data,String token);

    ContentValues chooseevaluatestudent();

    ContentValues personalinformation();

    ContentValues contactinformation(String userId);

    ContentValues classlist();

    ContentValues getEvaRank();

    ContentValues scheduleTeacher(String userId);

    ContentValues schedulenew(String date,String userId);

    ContentValues addCommon();

    ContentValues createphoto(String name, String describe, String userid,String openType,String photos_url);

    ContentValues photoList(String id,int page);

    ContentValues photoGrid(String id,int page);

    ContentValues photodetail(String id);

    ContentValues noticedetailreceived(String id);

    ContentValues noticedetailsended(String id);

    ContentValues noticereceived(int page);

    ContentValues noticesend(int page);

    /**
     * The image travels as one String argument, and its size is limited only by what a Java String
     * and the implementing class can hold. The tag argument selects nothing in the interface
     * itself, so its meaning lives entirely in the implementation.
     */
    ContentValues uploadpic(String tag, String base64);

    ContentValues uploadLocalPic(String base64);

    ContentValues releasenotice(String toType, String content,String token);

    /**
     * Takes two separate identifiers of the same String type. Passing them in reversed order
     * compiles without error, so callers must match the declared order of localId and serverId.
     */
    ContentValues getServerPic(String localId, String serverId);

    ContentValues homeList(String userId, String userType);

    ContentValues createFamilyVisit(String visitdate, String visittype, String studentid);

    ContentValues addDutyCheck(String dutyday, String clazz, String remark);

    /**
     * A ten-String positional signature. Latitude and longitude are Strings rather than doubles,
     * so their precision and format pass through unchanged to the implementer. Reordering any two
     * arguments at a call site still compiles, so each call must follow the declared order
     * exactly.
     */
    ContentValues saveTeacherAttendance(String token,String userId,String type,String status,String latitude,String longitude,String remark,String address,String image,String source);

    ContentValues saveScoreImgs(String clazz,String student,String url);

    ContentValues uploadScoreImg(String url);

    ContentValues isManager();

    ContentValues maintrends(String userId);

    ContentValues resultInput(String classId, String courseId, String resultType, String studentId, String result, String remark);

    ContentValues lookupreleaseobjectOfClass(String courseId, String date);

    /**
     * Several class ids are packed into a single String. The interface fixes no separator, so the
     * caller and the implementation must agree on the encoding. The same applies to every
     * plural-named String parameter, such as ids, studentIds, personIds and objectIds.
     */
    ContentValues lookupreleaseobject(String classIds);

    ContentValues getNewNotice();

    ContentValues schedulenewV450(String date,String userId);

    ContentValues getStudentInfo(String studentId);

    ContentValues modifypassword(String newPwd, String oldPwd,String studentId);

    ContentValues getverifycode(String phone,String user);

    ContentValues getvalidatecode(String phone);

    ContentValues modifyPhoneAndPsw(String phone,String isTeacher, String type, String remark);

    ContentValues integralinstruction();

    ContentValues schoolcreditsinfo(String tag);

    ContentValues gradelist(String testId, String type,int page);

    ContentValues rollcalllist(String classId);

    ContentValues submitrollcall(String classId, String id,String remark,String type);

    ContentValues submitnames(String classId, String periodday,String stuList);

    ContentValues classhomework(String classId, String date, int page);

    ContentValues courseList(String classId);

    ContentValues homeworkdetail(String id);

    ContentValues homeworksigneddetail(String id,String type,String stuId);

    ContentValues assignhomeworkNew(String content,String courseId,String classIds,String time);

    ContentValues assignhomework(String content,String time,String times,String classIds);

    ContentValues singleGrade(String type);

    ContentValues uploadhead();

    ContentValues classListForFamilyVisitCreate();

    ContentValues getgrouplist(String classId,String courseId);

    ContentValues getteacherlist(String info,String stuId,String type);

    ContentValues getClassify();

    ContentValues getruleclasslistOld(String classId);

    ContentValues getruleclasslist();

    ContentValues getclassstudent(String classId);

    ContentValues feedback(String message);

    ContentValues getclass_manage_student_list(String classId);

    ContentValues getstudent_detail(String id);

    ContentValues choosereleaseobject();

    ContentValues getEntranceCode();

    ContentValues delpic(String id);

    ContentValues delsendnotice(String id);

    ContentValues delreceivednotice(String id);

    ContentValues getrulestudentlist(String classId);

    ContentValues delsentnotices(String ids);

    ContentValues delreceivednotices(String ids);

    ContentValues getClassDynamicList(String classId, String time, int page);

    /**
     * The id parameter is an int here and in delClassDynamic and getClassDynamicCommonList, but a
     * String in cancelPraise, clickPraise and delClassDynamicComment. Callers that hold the id in
     * one form must convert it to match each signature.
     */
    ContentValues getClassDynamicPraiseList(int id, int status);

    ContentValues saveClassDynamicComment(int id, String userId, String content, String remark, String parentId, String replyUserId, String replyUserName);

    ContentValues cancelPraise(String id,String userId);

    ContentValues delClassDynamic(int id);

    ContentValues delClassDynamicComment(String id,String commentId,String userId);

    ContentValues getClassDynamicCommonList(int id,String userId, int page);

    /**
     * Takes a whole URL string as its only argument. Which address is contacted is therefore
     * decided by the caller, not by this method's name.
     */
    ContentValues synNewsNumber(String url);

    ContentValues tcrSentNotices(int page);

    ContentValues clickPraise(String id,String userId, String stuId);

    ContentValues getNewPointV300(String userId, int page);

    ContentValues getMonthList();

    ContentValues leaveconfirm(String id, String status, String reason, String remark);

    ContentValues leavelist(String type, int page);

    ContentValues leavetypelist();

    ContentValues leavestudentlist(String type);

    ContentValues leavedetail(String id);

    ContentValues getFileTypeList();

    ContentValues getMeetList(int page);

    ContentValues getMeetTypeAndAddress();

    ContentValues saveMeet(String title,String meetingType,String address,String date,String startTime,String endTime,String teacherList,String detail,String performance,String remark);

    ContentValues setOpenDate(String userId,String openDate);

    ContentValues classList(String grade);

    ContentValues getTaskFinishFlag();

    ContentValues AddRepair(String repairType, String address, String content, String phone, String imgs, String remark);

    ContentValues ApproveTeacherLeave(String id, String status, String reason, String remark, String approverId, String type, String imgs);

    ContentValues ReplaceSave(String proposerId, String date, String period, String courseId, String classId, String replaceTeacherId, String replaceDate, String replacePeriod, String type, String remark);

    ContentValues SaveAssess(String studentIds, String typeId, String score, String remark, String date, String imgs);

    ContentValues SaveAssessUpdate(String id, String studentIds, String typeId, String score, String remark, String date, String imgs);

    ContentValues SaveMoralityAssess(String studentId, String content, String date);

    ContentValues addCommon2();

    ContentValues addCommonTeacher();

    ContentValues addLEDNotice(String title, String content, String startTime, String endTime, String showType, String deviceIds, String approverId, String imgs, String remark, String type);

    ContentValues addMonitorPointEquipment(String pointId, String equipmentIds);

    ContentValues addTourCourse(String classId, String courseId, String teacherId, String date, String period, String typeId, String content, String imgs);

    ContentValues addVolunteer(String title, String type, String address, String startTime, String endTime, String studentIds, String content, String imgs, String remark);

    ContentValues allDutyCheckListV360(String date, String clazz, String type, int page);

    ContentValues approveTeacherLeave(String id, String status, String reason, String remark, String approverId, String type, String imgs, String leaveType);

    ContentValues assignTask(String title, String content, String personIds, String endTime);

    ContentValues assignTaskPrint(String id, String imgs);

    ContentValues baiduFaceInit(String studentId, String image, String type);

    ContentValues batchGrade(String classId, String examId);

    ContentValues batchGradeSave(String data);

    ContentValues breachDetail(String id);

    ContentValues breachList(String classId, int page, String date);

    ContentValues cancelSubmit(String id);

    ContentValues checkMeetroomUsable(String addressId, String date);

    ContentValues checkRemind();

    ContentValues checkRuleTypeV600(String typeId);

    ContentValues chooseNewsObject();

    ContentValues chooseRuleTypeV330();

    ContentValues classBedListV370(String classId);

    ContentValues courseListV460(String classId);

    ContentValues createMenu(String title, String date, String content, String imgs);

    ContentValues delFamilyVisit(String id);

    ContentValues delLEDNotice(String id, String type);

    ContentValues delProhibitPrtV(String id);

    ContentValues delVolunteer(String id);

    ContentValues deleteMenu(String id);

    ContentValues dormitoryCheckAndEdit(String id, String data, String remark);

    ContentValues duiba();

    ContentValues dutyDetailListV330();

    ContentValues dutyIsLeaderV330(String date);

    ContentValues dutyRangeList(String date);

    ContentValues dutyRecordByLeaderV330(String date, String rangeId);

    ContentValues dutyRecordByTchV330(String date);

    ContentValues editphoto(String id, String name, String describe, String openType);

    ContentValues evaluateStudentsV360(String classId);

    ContentValues evaluateTitleV360();

    ContentValues getAchievementsDetail(String id);

    ContentValues getAchievementsList(String classId);

    ContentValues getAllClassListV470();

    ContentValues getBuildList(String campusId, String type, String floor);

    ContentValues getClassCheckType();

    ContentValues getClassCheckType(String classId, String date);

    ContentValues getClassIdName(String classId);

    ContentValues getClassListV600(String gradeId);

    ContentValues getClassStudentListV600(String classId);

    ContentValues getCommonProblem();

    ContentValues getContactListV460(String departmentId);

    ContentValues getDailyEvaluateList(String classId, String type, String date, int page);

    /**
     * The int page sits between String parameters, so the compiler catches a page passed in a
     * String slot. Misordered String arguments, such as startDate and endDate swapped, still
     * compile.
     */
    ContentValues getDailyEvaluateListV440(String classId, String type, String startDate, String endDate, int page, String studentId, String typeId);

    ContentValues getDepartmentList();

    ContentValues getDormitoryCheckDetail(String id, String date);

    ContentValues getDutyCalendarState(String month);

    ContentValues getDutyCheckDetail(String id);

    ContentValues getDutyItemList(String rangeId);

    ContentValues getDutyListByDay(String date, String type);

    ContentValues getEvaluateTypeInAuthorityV440(String classId, String type, String courseId, String studentId);

    ContentValues getFamilyHomeList(String classId, String type, int page);

    ContentValues getFamilyVisitClassList(String type);

    ContentValues getFamilyVisitDetailFirstList(String classId, int page, String type);

    ContentValues getFamilyVisitDetailSecond(String id);

    ContentValues getFamilyVisitType();

    ContentValues getGradeAndClassListV600();

    ContentValues getHealthyUrl();

    ContentValues getHomeMenuDetail(String id, String type);

    ContentValues getInResidenceAccessible(String classId, String date);

    ContentValues getIsMarker();

    ContentValues getLEDShowState();

    ContentValues getLeaveTypes();

    ContentValues getMenu(String date);

    ContentValues getMenuDetail(String id);

    ContentValues getMenuManagerList(String startDate, String endDate, String status);

    ContentValues getModuleCode();

    ContentValues getMonitorList(String orgId, String name, int page);

    ContentValues getMonitorLoginInfo();

    ContentValues getMonitorOrg(String parentId);

    ContentValues getMonthData(String month);

    ContentValues getMoralityQuestionList(String classId, String studentId, String month, String type);

    ContentValues getMoralitystudentlist(String classId, String month, String type);

    ContentValues getMutualMemberV440(String classId, String groupId, String type, String date);

    ContentValues getNowQualityV440();

    ContentValues getPersonalReplayList(String id, String userId, String type, int page);

    ContentValues getProhibitTimeList();

    ContentValues getRepairDetail(String id);

    ContentValues getRepairList(String status);

    ContentValues getRepairStatusType();

    ContentValues getRepairType();

    ContentValues getReplayList(String id, int page);

    ContentValues getRuleListForOneStu(String studentId, String date, int page);

    ContentValues getRuleListV600(String classId, String typeId, String startDate, String endDate);

    ContentValues getRuleType();

    ContentValues getRuleTypeListV600();

    ContentValues getSalaryDetail(String id);

    ContentValues getSalaryList(String year);

    ContentValues getSchoolNewsList(String type, int page);

    ContentValues getSearchStudentListV600(String classId, String name);

    ContentValues getStudentInfoByStudentCode(String studentCode);

    ContentValues getStudentRecord(String studentId, int page, String type);

    ContentValues getTaskPerson(String id);

    ContentValues getTourCourseClass();

    ContentValues getTourCourseList(int page);

    ContentValues getTourCourseSearchList(String name);

    ContentValues getTourCourseType();

    ContentValues getTypeAndBuildList(String campusId, String type);

    /**
     * Unlike most list calls here, page is a String in this signature. A caller holding an int
     * page must convert it, for example page 2 becomes "2", before calling.
     */
    ContentValues getWarnInfoList(String classId, String studentId, String type, String startDate, String endDate, String page);

    ContentValues getWarningList(String type);

    ContentValues getaward_detail(String id);

    ContentValues getaward_list(String studentId, int page);

    ContentValues getlogininfo(String account, String password, String deviceId, String type);

    ContentValues getpersonaltimetable();

    ContentValues getschedulenew(String date);

    ContentValues getschedulenew(String date, String userId);

    ContentValues gradedetail(String id);

    ContentValues inOrOutSchCheckDetail(String classId, String date);

    ContentValues initassign();

    ContentValues leavethoughteacher(String studentIds, String type, String startTime, String endTime, String sendUserId, String courseId, String remark, String startPeriod, String endPeriod, String imgs);

    ContentValues meetCheckDetail(String id);

    ContentValues meetCheckList(int page);

    ContentValues meetDetail(String id, String type);

    ContentValues menuList(String date);

    ContentValues moralEduGetMonthList();

    ContentValues moralityRankList(String month, String gradeId);

    ContentValues moralityStuRankList(String classId, int page);

    ContentValues myApproveDetail(String id, String type, String approveId);

    ContentValues myApproveList(int page, String type, String status, String startDate, String endDate);

    ContentValues myLEDNoticeDetail(String id, String type);

    ContentValues myLEDNoticeList(int page, String type);

    ContentValues myLEDNoticeTab();

    ContentValues myLeaveApplyList(int page, String type, String status, String startDate, String endDate);

    ContentValues oaApproveTeacherLeave(String id, String status, String reason, String remark);

    ContentValues oaCancelLeave(String id);

    ContentValues oaDepartmentMembers(String departmentId);

    ContentValues oaDepartmentStructure();

    ContentValues oaMyApply(String type, int page);

    ContentValues oaMyApplyDetail(String id);

    ContentValues oaMyApprove(String type, int page);

    ContentValues oaMyApproveDetail(String id);

    ContentValues oateacherattinday(String date);

    ContentValues oateacherattinmonth(String month);

    /**
     * Eleven String parameters, with the day count also a String and both approverIds and copyIds
     * carried as packed lists. Only the implementer knows how each of them is parsed.
     */
    ContentValues oateacherleaveapply(String type, String startTime, String endTime, String startPeriod, String endPeriod, String days, String reason, String approverIds, String copyIds, String imgs, String remark);

    ContentValues printSavePrintImgs(String id, String imgs);

    ContentValues printUploadPrintImgs(String base64);

    ContentValues prohibitPrtList(String studentId, int page);

    ContentValues prohibitSpeech(String id);

    ContentValues pushParentNotice(String id);

    ContentValues pushParentWarn(String studentId, String content);

    ContentValues releaseNews(String title, String content, String objectIds, String type, String imgs);

    ContentValues releaseNewsV460(String title, String content, String objectIds, String type, String imgs);

    ContentValues replaceDetail(String id, String type, String date);

    ContentValues resultType();

    ContentValues revokeMeetRequest(String id);

    ContentValues revokeReplaceRequest(String id);

    ContentValues revokeResignRequest(String id);

    ContentValues sanitationControlGrade(String placeId, String groupId, String timeId, String score, String remark, String imgs);

    ContentValues sanitationControlGroupList(String timeId, String typeId, String date);

    ContentValues sanitationControlList(String date, int page);

    ContentValues sanitationGetTimeAndTypeList();

    ContentValues sanitationScorePlaceDetail(String placeId, String timeId, String date);

    ContentValues saveApprove(String id, String status, String reason, String remark, String type);

    ContentValues saveAssessImg(String id, String studentId, String imgs);

    ContentValues saveAssessUpdate440(String id, String studentIds, String typeId, String score, String remark, String date, String imgs, String courseId, String type);

    ContentValues saveDormitoryCheck(String bedId, String data, String remark);

    ContentValues saveDutyCheck(String dutyday, String clazz, String itemIds, String remark);

    ContentValues saveDutyCheckImgs(String id, String imgs);

    ContentValues saveDutyCheckImgs(String id, String imgs, String type);

    ContentValues saveEvaImgs(String id, String imgs);

    ContentValues saveEvaImgs(String id, String imgs, String type);

    ContentValues saveFamilyImgs(String id, String imgs, String type);

    ContentValues saveFamilyVisit(String id, String visitdate, String visittype, String address, String content, String feedback, String remark, String imgs);

    ContentValues saveFilePrintApprove(String id, String status, String reason, String remark);

    ContentValues saveInResidenceAccessible(String classId, String date, String data);

    ContentValues saveLEDNoticeApprove(String id, String status, String reason, String remark, String type);

    ContentValues saveLEDNoticeImgs(String id, String imgs);

    ContentValues saveMeetApprove(String id, String status, String reason, String remark, String type);

    ContentValues saveMeetImgs(String id, String imgs, String type);

    ContentValues saveMoralityImg(String id, String studentId, String imgs, String type);

    ContentValues savePrintFeedback(String id, String content, String imgs);

    ContentValues saveProhibitPrt(String studentId, String timeIds, String remark);

    ContentValues saveResign(String courseId, String classId, String date, String period, String signDate, String signPeriod, String type, String reason, String remark);

    ContentValues saveResignImgs(String id, String imgs, String type);

    ContentValues saveResultInput(String classId, String courseId, String resultType, String studentId, String result, String remark, String term, String date, String totalScore, String type);

    ContentValues saveRule(String studentIds, String classId, String typeId, String score, String date, String remark, String imgs, String type);

    ContentValues saveRuleImgs(String id, String imgs);

    ContentValues saveRuleImgs(String id, String imgs, String type);

    ContentValues saveTeacherLeaveImgs(String id, String imgs);

    ContentValues saveTourCourseImgs(String id, String imgs);

    ContentValues saveVolunteerImgs(String id, String imgs);

    ContentValues sendNoticeWithImg(String toType, String title, String content, String objectIds, String imgs, String sendTime, String type);

    ContentValues sendVacationNoticeWithImg(String toType, String title, String content, String objectIds, String imgs, String sendTime, String type, String startTime, String endTime, String backTime, String remark);

    ContentValues shoolprofile();

    ContentValues singleGradeSave(String id, String studentId, String result);

    ContentValues stuInOrOutSchCheckDetail(String studentId, String date);

    ContentValues stuQrAwardList(String studentId, int page, String type);

    ContentValues stuQrEvaluteList(String studentId, int page, String type);

    ContentValues studentAttendanceV330(String classId, int page);

    ContentValues submitMenu(String id, String title, String date, String content, String imgs, String status);

    ContentValues submitRepairFeedback(String id, String content, String score);

    ContentValues subsTchList(String courseId);

    ContentValues substituteConfirm(String id, String status);

    ContentValues substituteDetail(String id, String type);

    ContentValues tFeedReplyList(int page);

    ContentValues tFeedReplySave(String content);

    ContentValues tLookForGrade(String classId, int page);

    ContentValues tLookForGradeDetail(String id);

    ContentValues tRuleTchClassV450();

    ContentValues tRuleTchSummaryV450(String classId, String startDate, String endDate);

    ContentValues tTourCourseDetailV450(String id);

    ContentValues tTourCourseSummaryV450(String classId);

    ContentValues tchAddProblemRectify(String id);

    ContentValues tchAllEvaluateType();

    /**
     * operType is passed as a String alongside the item fields, so which operation runs is decided
     * by the implementing class. The interface defines no set of allowed values for it.
     */
    ContentValues tchAllEvaluateTypeOper(String id, String name, String score, String type, String parentId, String operType);

    ContentValues tchApplyDetail(String id);

    ContentValues tchApplyList(int page);

    ContentValues tchApproveDetail(String id);

    ContentValues tchApproveList(int page);

    ContentValues tchAutoApproveConditionList(String classId, String type);

    ContentValues tchAutoApproveList(String type, int page);

    ContentValues tchAutoApproveStuDetail(String id, String studentId, String startDate, String endDate);

    ContentValues tchAutoApproveStuList(String id, String classId, String startDate, String endDate);

    ContentValues tchBatchApproveList(String classId, String type, int page);

    ContentValues tchBeginEvaluate(String classId, String courseId, String studentIds, String titleIds, String scores, String remark, String date);

    ContentValues tchBeginEvaluateDetailUpdate(String id, String titleIds, String scores, String remark);

    ContentValues tchBeginEvaluateDetailUpdate440(String id, String titleIds, String scores, String remark, String imgs, String date, String courseId, String type);

    ContentValues tchBeginEvaluateUpdate(String id, String classId, String courseId, String studentIds, String titleIds, String scores, String remark);

    ContentValues tchBeginEvaluateUpdate440(String id, String classId, String courseId, String studentIds, String titleIds, String scores, String remark, String imgs, String date, String groupIds, String type);

    ContentValues tchClassFinishDegree(String classId, String courseId, String startDate, String endDate);

    ContentValues tchClassFinishDegreeV440(String classId, String courseId, String startDate, String endDate, String type);

    ContentValues tchDistributeDetail(String id);

    ContentValues tchDistributeDetail(String id, String status, String content, String imgs, String remark);

    ContentValues tchDistributeList(int page);

    ContentValues tchEvaluateList(String classId, String courseId, String date, int page);

    ContentValues tchEvaluateListV440(String classId, String courseId, String date, int page, String type);

    ContentValues tchEvaluateTitles(String classId, String courseId);

    ContentValues tchGetQualityClassV440();

    ContentValues tchGetStuDictionaryType();

    ContentValues tchGetStuInfo(String studentId);

    ContentValues tchGetStudentInfoByStudentCodeV600(String studentCode);

    ContentValues tchLeaveList(int page, String classId, String type, String status, String startDate, String endDate);

    ContentValues tchMoralityAssessList(String classId, int page);

    ContentValues tchMoralityAssessRedPoints(String classId);

    ContentValues tchMoralityAssessStuDetail(String studentId, String month, String type);

    ContentValues tchMoralityHello(String studentId, String content);

    ContentValues tchMoralityNews(String classId, String studentId, String month, String type, int page);

    ContentValues tchOprationV440(String id, String classId, String studentIds, String typeId, String score, String remark, String type);

    ContentValues tchProblemRectifyDetail(String id);

    ContentValues tchProblemRectifyList(int page);

    ContentValues tchReplayNotice(String id, String content, String type);

    ContentValues tchReplayUser(String id, String userId, String content, String type);

    /**
     * Carries a packed ids list together with one shared status, reason and remark. The signature
     * gives no way to set a different status for individual ids in a single call.
     */
    ContentValues tchSaveBatchApprove(String ids, String classId, String type, String status, String reason, String remark, String date);

    ContentValues tchSaveProblemRectify(String id, String content, String status, String remark);

    ContentValues tchSaveProblemRectifyImgs(String id, String imgs);

    ContentValues tchSaveSelfcheck(String itemIds, String content, String remark);

    ContentValues tchSaveSelfcheckImgs(String id, String imgs);

    ContentValues tchSelfcheckAdd();

    ContentValues tchSelfcheckDetail(String id);

    ContentValues tchSelfcheckList(int page);

    ContentValues tchUploadProblemRectifyImg(String base64);

    ContentValues tchUploadSelfcheckImgs(String base64);

    ContentValues teacherAttendanceAppInDay(String date);

    ContentValues teacherAttendanceQuick();

    ContentValues teacherLeaveTypelist();

    ContentValues teacherResignDetail(String id);

    ContentValues teacherSubstituteCoursesList(String startDate, String endDate, String type);

    ContentValues toPrint();

    ContentValues toResultRemark(String id, String remark);

    ContentValues todayAbnormalList(String classId);

    ContentValues todayInOrOutSchList(String classId, String date);

    ContentValues uploadAssessImg(String base64);

    ContentValues uploadDutyCheckImg(String base64);

    ContentValues uploadEvaImg(String base64);

    ContentValues uploadFamilyImg(String base64, String type);

    /**
     * Takes no parameters, unlike most upload methods, which take a base64 String. Any data it
     * needs must come from outside its argument list, and the same holds for uploadTourCourseImg
     * and uploadhead.
     */
    ContentValues uploadLEDNoticeImg();

    ContentValues uploadMeetImg(String base64);

    ContentValues uploadMoralityImg(String base64, String type);

    ContentValues uploadResignImgs(String base64);

    ContentValues uploadRuleImg(String base64);

    ContentValues uploadTeacherLeaveImg(String base64);

    ContentValues uploadTourCourseImg();

    ContentValues uploadVolunteerImg(String base64);

    ContentValues versionupdate();

    ContentValues visitorList(String date);

    ContentValues visitorListDetail(String id, String type, String date);

    ContentValues visitorParentList(String studentId);

    /**
     * Nine positional Strings, including the visitor's identity code and phone number. None of
     * these values is typed or validated by the interface, so format checks fall to the caller or
     * the implementer.
     */
    ContentValues visitorSave(String visitorName, String visitorIDCode, String visitorPhone, String gender, String studentId, String typeId, String startTime, String endTime, String remark);

    ContentValues visitorTypeList();

    ContentValues volunteerDetail(String id);

    /**
     * status and type are both Strings sitting next to each other before the int page. Passing
     * them in the wrong order compiles, so callers must follow the declared sequence of type, then
     * status, then page.
     */
    ContentValues volunteerList(String type, String status, int page);

    ContentValues volunteerType();
}
