/*
 * Maps short module code strings to a tile icon, a label string resource and a target screen, and
 * builds lists of module entries from those codes. getModuleIcon returns a drawable id and
 * getModuleName a string id, each returning -1 for codes they do not list. startIntent launches an
 * activity and does nothing for such codes. The three are separate switches over the same
 * constants, so a new code needs a case in each switch that should know it. getModuleFromService
 * uses getModuleIcon as its filter, so a server code reaches the returned list only if it has an
 * icon case. All state is static constants, so no call needs setup or a particular order.
 */
package com.xiao.teacher.util.module;

import android.content.Context;
import android.content.Intent;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.ModuleAwardActivity;
import com.xiao.teacher.activity.ModuleBaiduEncyActivity;
import com.xiao.teacher.activity.ModuleBedroomManageActivity;
import com.xiao.teacher.activity.ModuleBreachListActivity;
import com.xiao.teacher.activity.ModuleClassActivity;
import com.xiao.teacher.activity.ModuleClassAttendanceLatestActivity;
import com.xiao.teacher.activity.ModuleClassHomeworkActivity;
import com.xiao.teacher.activity.ModuleClassPhotoActivity;
import com.xiao.teacher.activity.ModuleDevelopingActivity;
import com.xiao.teacher.activity.ModuleEvaluateListActivity;
import com.xiao.teacher.activity.ModuleFamilyVisitActivity;
import com.xiao.teacher.activity.ModuleFilePressActivity;
import com.xiao.teacher.activity.ModuleGradeListActivity;
import com.xiao.teacher.activity.ModuleHealthyKeeperActivity;
import com.xiao.teacher.activity.ModuleLEDNoticeActivity;
import com.xiao.teacher.activity.ModuleMeetManageActivity;
import com.xiao.teacher.activity.ModuleMenuManagerActivity;
import com.xiao.teacher.activity.ModuleMonitorPointActivity;
import com.xiao.teacher.activity.ModuleMoralEduMainActivity;
import com.xiao.teacher.activity.ModuleNoticeAnnouncementActivity;
import com.xiao.teacher.activity.ModuleQualityActivityV440;
import com.xiao.teacher.activity.ModuleRepairListActivity;
import com.xiao.teacher.activity.ModuleResourceLibraryActivity;
import com.xiao.teacher.activity.ModuleSanitationControlActivity;
import com.xiao.teacher.activity.ModuleSelfCheckActivity;
import com.xiao.teacher.activity.ModuleStuLeaveActivity;
import com.xiao.teacher.activity.ModuleTchLeaveActivity;
import com.xiao.teacher.activity.ModuleTeacherAchievementsActivity;
import com.xiao.teacher.activity.ModuleTeacherCheckActivity;
import com.xiao.teacher.activity.ModuleTeacherDutyActivity;
import com.xiao.teacher.activity.ModuleTeacherSalaryActivity;
import com.xiao.teacher.activity.ModuleTeacherSubstituteActivity;
import com.xiao.teacher.activity.ModuleTimeTableActivity;
import com.xiao.teacher.activity.ModuleTourCourseActivity;
import com.xiao.teacher.activity.ModuleVisitorManageActivity;
import com.xiao.teacher.activity.ModuleVolunteerListActivity;
import com.xiao.teacher.bean.ModuleEntity;
import com.xiao.teacher.bean.ModuleServiceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and there is no mutable field, so the code constants are the one key
 * shared by the group arrays, the three switches and the ModuleEntity objects built at the end.
 */
public class ModuleUtil {

    /**
     * Codes are compared literally by the String switches below and against
     * ModuleServiceEntity.getCode in getModuleFromService. Changing a value therefore changes
     * which server or stored codes match.
     */
    public static final String MODULE_KEBIAO = "kebiao";
    /**
     * notice heads tWorkModule but has no icon case, so getModuleFromService drops it even when
     * the server sends it.
     */
    public static final String MODULE_NOTICE = "notice";
    public static final String MODULE_TASK = "task";
    public static final String MODULE_MYCLASS = "myclass";
    /**
     * MONITOR_VIDEO opens ModuleMonitorPointActivity, while TEACH_VIDEO opens the shared
     * ModuleDevelopingActivity with a title extra. Both sit in tWorkModule, and neither has an
     * icon case.
     */
    public static final String MODULE_MONITOR_VIDEO = "monitor_video";
    public static final String MODULE_TEACH_VIDEO = "teach_video";

    /**
     * STUCHECK and PHOTO are in defaultModule and have icon cases, as does SANITATION. TCHCHECK,
     * TCHLEAVE and STULEAVE have only name and launch cases.
     */
    public static final String MODULE_STUCHECK = "stucheck";
    public static final String MODULE_TCHCHECK = "tchcheck";
    public static final String MODULE_TCHLEAVE = "tchleave";
    public static final String MODULE_STULEAVE = "stuleave";
    public static final String MODULE_PHOTO = "photo";
    public static final String MODULE_SANITATION = "sanitation";

    /**
     * RESULT, RULE, EVALUTE and AWARD each have icon, name and launch cases. SALARY has no icon
     * case, so getModuleFromService filters it out.
     */
    public static final String MODULE_RESULT = "result";
    public static final String MODULE_SALARY = "salary";
    public static final String MODULE_RULE = "rule";
    /**
     * The value "evalute" is matched character for character, so a server code spelled any other
     * way never reaches this constant's cases.
     */
    public static final String MODULE_EVALUTE = "evalute";
    public static final String MODULE_AWARD = "award";

    /**
     * RESOURCE and BDBK make up otherModule together with HEALTHY_HOUSEKEEPER. None of the three
     * has an icon case, so only the name and launch lookups succeed for them.
     */
    public static final String MODULE_RESOURCE = "resource";
    public static final String MODULE_BDBK = "bdbk";

    // 报修+维修填报工单
    public static final String MODULE_REPAIR_MANAGE = "repair_manage";

    // 会议管理
    public static final String MODULE_MEETING_MANAGE = "meeting_manage";

    // 寝室管理
    public static final String MODULE_BEDROOM_MANAGE = "bedroom_manage";

    // 我的审批
    public static final String MODULE_MY_APPROVE = "my_approve";

    // 教师值日
    public static final String MODULE_TEACHER_DUTY_ON_DAY = "teacher_duty_on_day";

    // 文件传输
    public static final String MODULE_FILE_TRANSFER = "file_transfer";

    // 教职工工作业绩
    public static final String MODULE_TEACHER_ACHIEVEMENTS = "achievements";

    // 监管中心 访客管理
    public static final String MODULE_VISITOR_MANAGEMENT = "visitor_management";

    // 监管中心 膳食管理
    public static final String MODULE_FOOD_MANAGER = "food_manager";

    // 健康管家
    public static final String MODULE_HEALTHY_HOUSEKEEPER = "healthy_housekeeper";

    // 信息中心 全部信息
    public static final String MODULE_ALL_INFO = "all_info";
    // 信息中心 招生详情
    public static final String MODULE_ENROLLMENT_DETAILS = "enrollment_details";

    // 互动教学
    public static final String MODULE_INTERACTIVE_TEACHER_T = "interactive_teaching_t";
    // 道德树
    public static final String MODULE_MORALITY_TREE_T = "morality_tree_t";
    // 成长素质评价
    public static final String MODULE_QUALITY_EVALUATE = "quality_evaluate_t";
    // 自我检查
    public static final String MODULE_SELFCHECK_T = "selfcheck_t";
    // 我的志愿者
    public static final String MODULE_VOLUNTEER_T = "t_volunteer";
    // 家访管理
    public static final String MODULE_FAMILY_VISIT = "family_visit";
    // 材料印刷
    public static final String MODULE_PRINT_T = "print_t";
    // 代班代课管理
    public static final String MODULE_TEACHER_SUBSTITUTE = "my_substitute_t";
    // LED 滚动播放
    public static final String MODULE_LED_NOTICE = "led_notice_t";

    // 电子围栏-导览路线
    public static final String MODULE_TOUR_COURSE = "tchtour";

    // 主界面，目前最大限制数量限制
    public static final int MAIN_MAX_MODULE_NUMBER = 11;

    /**
     * Lower bound paired with MAIN_MAX_MODULE_NUMBER (11). The list builders below return whatever
     * count their input yields, including zero for an empty service list, without applying either
     * bound.
     */
    public static final int MAIN_MIN_MODULE_NUMBER = 1;

    // 默认显示的应用模块
    public static final String[] defaultModule = {
            MODULE_KEBIAO,
            MODULE_TASK,
            MODULE_PHOTO,
            MODULE_STUCHECK,
            MODULE_QUALITY_EVALUATE,
            MODULE_EVALUTE,
            MODULE_RULE,
            MODULE_AWARD,
            MODULE_SANITATION,
            MODULE_RESULT,
            MODULE_VOLUNTEER_T,
            MODULE_REPAIR_MANAGE
    };

    // 老师办公模块
    public static final String[] tWorkModule = {
            MODULE_NOTICE,
            MODULE_TCHCHECK,
            MODULE_TCHLEAVE,
            MODULE_SALARY,
            MODULE_REPAIR_MANAGE,
            MODULE_MEETING_MANAGE,
            MODULE_MONITOR_VIDEO,
            MODULE_TEACH_VIDEO,
            MODULE_MY_APPROVE,
            MODULE_TEACHER_DUTY_ON_DAY,
            MODULE_FILE_TRANSFER,
            MODULE_TEACHER_ACHIEVEMENTS
    };

    // 班级管理模块
    public static final String[] teachManageModule = {
            MODULE_KEBIAO,
            MODULE_MYCLASS,
            MODULE_SANITATION,
            MODULE_RESULT,
            MODULE_TASK,
            MODULE_STUCHECK,
            MODULE_STULEAVE,
            MODULE_RULE,
            MODULE_PHOTO,
            MODULE_EVALUTE,
            MODULE_AWARD,
            MODULE_BEDROOM_MANAGE,
            MODULE_FOOD_MANAGER
    };

    // 其他应用
    public static final String[] otherModule = {
            MODULE_RESOURCE,
            MODULE_BDBK,
            MODULE_HEALTHY_HOUSEKEEPER
    };

    /**
     * Returns the drawable id for a module tile, or -1 when the code has no case. Exactly the
     * twelve codes in defaultModule have cases here. A null module throws NullPointerException,
     * because a switch on a String calls hashCode on it.
     */
    public static int getModuleIcon(String module) {
        // -1 serves as the not-found marker. It cannot clash with a real id, because generated
        // Android resource ids are positive ints.
        int mIcon = -1;

        switch (module) {
            case ModuleUtil.MODULE_KEBIAO:
                mIcon = R.drawable.icon_teacher_timetable;
                break;
            case ModuleUtil.MODULE_TASK:
                mIcon = R.drawable.icon_class_homework;
                break;
            case ModuleUtil.MODULE_STUCHECK:
                mIcon = R.drawable.icon_student_attendance;
                break;
            case ModuleUtil.MODULE_PHOTO:
                mIcon = R.drawable.icon_class_photo;
                break;
            case ModuleUtil.MODULE_SANITATION:
                mIcon = R.drawable.icon_health_manage;
                break;
            case ModuleUtil.MODULE_RESULT:
                mIcon = R.drawable.icon_mark_query;
                break;
            case ModuleUtil.MODULE_RULE:
                mIcon = R.drawable.icon_breach;
                break;
            case ModuleUtil.MODULE_EVALUTE:
                mIcon = R.drawable.icon_teacher_evaluate;
                break;
            case ModuleUtil.MODULE_AWARD:
                mIcon = R.drawable.icon_student_award;
                break;
            // 报修单处理
            case ModuleUtil.MODULE_REPAIR_MANAGE:
                // Repair is the only tWorkModule code with an icon, so it is the one work-group
                // entry that survives getModuleFromService.
                mIcon = R.drawable.icon_repair_manage;
                break;
            // 成长素质评价
            case ModuleUtil.MODULE_QUALITY_EVALUATE:
                // Quality evaluation and volunteer management have icons and appear in
                // defaultModule, but in none of the three group arrays.
                mIcon = R.drawable.icon_quality_evaluate_t;
                break;
            // 志愿者管理
            case ModuleUtil.MODULE_VOLUNTEER_T:
                mIcon = R.drawable.icon_volunteer_t;
                break;
        }

        // With no default branch, any code not listed above leaves mIcon at -1.
        // getModuleFromService reads that as "skip this code".
        return mIcon;
    }

    /**
     * Returns the string resource id for a module's label, or -1 for an unlisted code. Every code
     * constant in this class has a case here. startIntent relies on that when it passes this
     * result to context.getString for the in-development screens. As with getModuleIcon, a null
     * module throws NullPointerException.
     */
    public static int getModuleName(String module) {
        int mName = -1;

        switch (module) {
            case ModuleUtil.MODULE_NOTICE:
                mName = R.string.app_btn_notice_announcement;
                break;
            case ModuleUtil.MODULE_KEBIAO:
                mName = R.string.app_btn_teacher_timetable;
                break;
            case ModuleUtil.MODULE_TASK:
                mName = R.string.app_btn_class_homework;
                break;
            case ModuleUtil.MODULE_MYCLASS:
                mName = R.string.app_btn_my_class;
                break;
            case ModuleUtil.MODULE_TCHCHECK:
                mName = R.string.app_btn_teacher_attendance;
                break;
            case ModuleUtil.MODULE_STUCHECK:
                mName = R.string.app_btn_student_attendance;
                break;
            case ModuleUtil.MODULE_TCHLEAVE:
                mName = R.string.app_btn_teacher_leave;
                break;
            case ModuleUtil.MODULE_STULEAVE:
                mName = R.string.app_btn_student_leave;
                break;
            case ModuleUtil.MODULE_PHOTO:
                mName = R.string.app_btn_class_photo;
                break;
            case ModuleUtil.MODULE_SANITATION:
                mName = R.string.app_btn_health_manage;
                break;
            case ModuleUtil.MODULE_RESULT:
                mName = R.string.app_btn_mark_query;
                break;
            case ModuleUtil.MODULE_SALARY:
                mName = R.string.app_btn_teacher_salary;
                break;
            case ModuleUtil.MODULE_RULE:
                mName = R.string.app_btn_breach;
                break;
            case ModuleUtil.MODULE_EVALUTE:
                mName = R.string.app_btn_teacher_evaluate;
                break;
            case ModuleUtil.MODULE_AWARD:
                mName = R.string.app_btn_student_award;
                break;
            case ModuleUtil.MODULE_RESOURCE:
                mName = R.string.app_btn_resource_library;
                break;
            case ModuleUtil.MODULE_BDBK:
                mName = R.string.app_btn_baidu_encyclopedia;
                break;
            case ModuleUtil.MODULE_REPAIR_MANAGE:
                mName = R.string.app_btn_repair_manage;
                break;
            case ModuleUtil.MODULE_MEETING_MANAGE:
                mName = R.string.app_btn_meeting_manage;
                break;
            case ModuleUtil.MODULE_MONITOR_VIDEO:
                mName = R.string.app_btn_monitor_video;
                break;
            case ModuleUtil.MODULE_TEACH_VIDEO:
                mName = R.string.app_btn_teach_video;
                break;
            case ModuleUtil.MODULE_BEDROOM_MANAGE:
                mName = R.string.app_btn_bedroom_manage;
                break;
            case ModuleUtil.MODULE_MY_APPROVE:
                mName = R.string.app_btn_my_approve;
                break;
            case ModuleUtil.MODULE_TEACHER_DUTY_ON_DAY:
                mName = R.string.app_btn_teacher_duty_on_day;
                break;
            case ModuleUtil.MODULE_FILE_TRANSFER:
                mName = R.string.app_btn_file_transfer;
                break;
            case ModuleUtil.MODULE_TEACHER_ACHIEVEMENTS:
                mName = R.string.app_btn_teacher_achievements;
                break;
            case ModuleUtil.MODULE_VISITOR_MANAGEMENT:
                mName = R.string.app_btn_visitor_management;
                break;
            case ModuleUtil.MODULE_FOOD_MANAGER:
                mName = R.string.app_btn_food_manager;
                break;
            case ModuleUtil.MODULE_HEALTHY_HOUSEKEEPER:
                mName = R.string.app_btn_healthy_housekeeper;
                break;
            case ModuleUtil.MODULE_ALL_INFO:
                mName = R.string.app_btn_all_info;
                break;
            case ModuleUtil.MODULE_ENROLLMENT_DETAILS:
                mName = R.string.app_btn_enrollment_details;
                break;
            case ModuleUtil.MODULE_INTERACTIVE_TEACHER_T:
                mName = R.string.app_btn_interactive_teaching_t;
                break;
            case ModuleUtil.MODULE_MORALITY_TREE_T:
                mName = R.string.app_btn_morality_tree_t;
                break;
            case ModuleUtil.MODULE_QUALITY_EVALUATE:
                mName = R.string.app_btn_quality_evaluate_t;
                break;
            case ModuleUtil.MODULE_SELFCHECK_T:
                mName = R.string.app_self_check_t;
                break;
            case ModuleUtil.MODULE_VOLUNTEER_T:
                mName = R.string.app_volunteer_t;
                break;
            case ModuleUtil.MODULE_FAMILY_VISIT:
                mName = R.string.app_family_visit;
                break;
            case ModuleUtil.MODULE_PRINT_T:
                mName = R.string.app_print_t;
                break;
            case ModuleUtil.MODULE_TEACHER_SUBSTITUTE:
                mName = R.string.app_tch_substitute;
                break;
            case ModuleUtil.MODULE_LED_NOTICE:
                mName = R.string.app_led_notice_t;
                break;
            case ModuleUtil.MODULE_TOUR_COURSE:
                mName = R.string.app_led_tour_course;
                break;
        }

        // Callers must not pass a -1 result to getString or to a view's setText. No resource has
        // that id, so Android throws Resources.NotFoundException.
        return mName;
    }

    /**
     * Builds an explicit Intent for the activity serving the module code and starts it from the
     * given context. Every code constant has a case here. A code with no case reaches the default
     * branch, so tapping an unrecognized tile has no effect. Because startActivity sits inside
     * each case rather than after the switch, the default branch never launches the still-empty
     * Intent.
     */
    public static void startIntent(String module, Context context) {
        // A fresh Intent per call, with no flags. Only the in-development routes add an extra.
        Intent intent = new Intent();
        switch (module) {
            case ModuleUtil.MODULE_NOTICE:
                intent.setClass(context, ModuleNoticeAnnouncementActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_KEBIAO:
                intent.setClass(context, ModuleTimeTableActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_TASK:
                intent.setClass(context, ModuleClassHomeworkActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_MYCLASS:
                intent.setClass(context, ModuleClassActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_TCHCHECK:
                intent.setClass(context, ModuleTeacherCheckActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_STUCHECK:
                // Codes and screens do not pair name for name: STUCHECK goes to
                // ModuleClassAttendanceLatestActivity, and RULE below goes to
                // ModuleBreachListActivity. Use this switch as the reference rather than the
                // constant names.
                intent.setClass(context, ModuleClassAttendanceLatestActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_TCHLEAVE:
                intent.setClass(context, ModuleTchLeaveActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_STULEAVE:
                intent.setClass(context, ModuleStuLeaveActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_PHOTO:
                intent.setClass(context, ModuleClassPhotoActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_SANITATION:
                intent.setClass(context, ModuleSanitationControlActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_RESULT:
                intent.setClass(context, ModuleGradeListActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_SALARY:
                intent.setClass(context, ModuleTeacherSalaryActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_RULE:
                intent.setClass(context, ModuleBreachListActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_EVALUTE:
                intent.setClass(context, ModuleEvaluateListActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_AWARD:
                intent.setClass(context, ModuleAwardActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_RESOURCE:
                intent.setClass(context, ModuleResourceLibraryActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_BDBK:
                intent.setClass(context, ModuleBaiduEncyActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_REPAIR_MANAGE:
                intent.setClass(context, ModuleRepairListActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_MEETING_MANAGE:
                intent.setClass(context, ModuleMeetManageActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_MONITOR_VIDEO:
                intent.setClass(context, ModuleMonitorPointActivity.class);
                context.startActivity(intent);
                break;
            // 教学录像
            case ModuleUtil.MODULE_TEACH_VIDEO:
                // Six codes share ModuleDevelopingActivity and differ only by the "title" extra:
                // TEACH_VIDEO, MY_APPROVE, FILE_TRANSFER, ALL_INFO, ENROLLMENT_DETAILS and
                // INTERACTIVE_TEACHER_T. For this case the title is the text of
                // R.string.app_btn_teach_video, looked up through getModuleName.
                intent.setClass(context, ModuleDevelopingActivity.class);
                // The title is resolved to text here rather than passed as an id, so the receiving
                // screen gets a plain String. If a code routed to this screen lacked a
                // getModuleName case, -1 would come back and getString would throw.
                intent.putExtra("title", context.getString(getModuleName(module)));
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_BEDROOM_MANAGE:
                intent.setClass(context, ModuleBedroomManageActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_MY_APPROVE:
                // 我的审批
                intent.setClass(context, ModuleDevelopingActivity.class);
                // Same shared screen and the same title lookup as the teaching-video case. The
                // title text is the only thing that tells the two apart.
                intent.putExtra("title", context.getString(getModuleName(module)));
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_TEACHER_DUTY_ON_DAY:
                // 教师值日
                intent.setClass(context, ModuleTeacherDutyActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_FILE_TRANSFER:
                // 文件传输
                intent.setClass(context, ModuleDevelopingActivity.class);
                intent.putExtra("title", context.getString(getModuleName(module)));
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_TEACHER_ACHIEVEMENTS:
                // 教职工工作业绩
                intent.setClass(context, ModuleTeacherAchievementsActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_VISITOR_MANAGEMENT:
                // 监管中心 访客管理
                intent.setClass(context, ModuleVisitorManageActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_FOOD_MANAGER:
                // 监管中心 膳食管理
                intent.setClass(context, ModuleMenuManagerActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_HEALTHY_HOUSEKEEPER:
                // 健康管家
                intent.setClass(context, ModuleHealthyKeeperActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_ALL_INFO:
                // 信息中心 全部信息
                intent.setClass(context, ModuleDevelopingActivity.class);
                intent.putExtra("title", context.getString(getModuleName(module)));
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_ENROLLMENT_DETAILS:
                // 信息中心 招生详情
                intent.setClass(context, ModuleDevelopingActivity.class);
                intent.putExtra("title", context.getString(getModuleName(module)));
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_INTERACTIVE_TEACHER_T:
                // 互动教学
                intent.setClass(context, ModuleDevelopingActivity.class);
                intent.putExtra("title", context.getString(getModuleName(module)));
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_MORALITY_TREE_T:
                // 道德树
                intent.setClass(context, ModuleMoralEduMainActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_QUALITY_EVALUATE:
                // 成长素质评价
                intent.setClass(context, ModuleQualityActivityV440.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_SELFCHECK_T:
                // 自我检查
                intent.setClass(context, ModuleSelfCheckActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_VOLUNTEER_T:
                // 志愿者管理
                intent.setClass(context, ModuleVolunteerListActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_FAMILY_VISIT:
                // 家访管理
                intent.setClass(context, ModuleFamilyVisitActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_PRINT_T:
                // 材料印刷
                intent.setClass(context, ModuleFilePressActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_TEACHER_SUBSTITUTE:
                // 代班代课
                intent.setClass(context, ModuleTeacherSubstituteActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_LED_NOTICE:
                // LED 滚动播放
                intent.setClass(context, ModuleLEDNoticeActivity.class);
                context.startActivity(intent);
                break;
            case ModuleUtil.MODULE_TOUR_COURSE:
                // 电子围栏-导览路线
                intent.setClass(context, ModuleTourCourseActivity.class);
                context.startActivity(intent);
                break;
            // Unknown codes, including any server code without a case above, are ignored without
            // error, and the unused Intent is discarded.
            default:
                break;
        }
    }

    /**
     * Wraps each code of defaultModule in a new ModuleEntity, in array order. Each call builds a
     * fresh ArrayList, so callers can add, remove or reorder entries without touching the shared
     * array. With the current array that gives 12 entries, from kebiao to repair_manage.
     */
    public static List<ModuleEntity> getDefaultModule() {
        List<ModuleEntity> list = new ArrayList<>();
        for (int i = 0; i < defaultModule.length; i++) {
            ModuleEntity item = new ModuleEntity(defaultModule[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Converts the server's module list into ModuleEntity objects, keeping a code only when
     * getModuleIcon gives something other than -1. The result is therefore limited to the twelve
     * icon-mapped codes. Input order is kept and duplicates are not removed. An empty input gives
     * an empty list, while a null list, null element or null code throws NullPointerException.
     */
    public static List<ModuleEntity> getModuleFromService(List<ModuleServiceEntity> tModule) {
        List<ModuleEntity> list = new ArrayList<>();

        for (int i = 0; i < tModule.size(); i++) {
            // Example: server codes [kebiao, salary, photo, kebiao] yield entries kebiao, photo,
            // kebiao. salary has name and launch cases but no icon case, so it is dropped.
            if (getModuleIcon(tModule.get(i).getCode()) != -1) {
                ModuleEntity item = new ModuleEntity(tModule.get(i).getCode());
                list.add(item);
            }
        }

        return list;
    }
}
