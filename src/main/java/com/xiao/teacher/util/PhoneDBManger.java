/*
 * Wraps one xUtils DbManager on "info.db", which stores TeacherInfo and GroupDetail rows. The
 * constructor opens the database into a static field, so all instances share the manager opened
 * last, and a constructor must run before any method is used. Inserts use replace, which
 * overwrites rows that have the same primary key. Lookups call findById with a talkId, so talkId
 * is treated as TeacherInfo's key. Every DbException is caught and logged; methods then return
 * null or false rather than throwing.
 */
package com.xiao.teacher.util;

import android.content.Context;

import com.xiao.teacher.bean.GroupDetail;
import com.xiao.teacher.bean.TeacherInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * xutils数据库操作
 */
public class PhoneDBManger {

    /**
     * deleteDatabase also uses this name to remove the file.
     */
    public static final String DATABASE_NAME = "info.db";

    /**
     * Static, so it is shared across instances and reassigned by each constructor call.
     */
    private static DbManager db;

    public PhoneDBManger(Context context) {
        // Version 2: a stored database with a lower version triggers the listener below.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DATABASE_NAME)
                .setAllowTransaction(true)
                .setDbVersion(2)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // 版本升级时删除整个数据库
                        if (newVersion > oldVersion) {
                            try {
                                // An upgrade drops the whole database, so all TeacherInfo and
                                // GroupDetail rows from the older version are lost.
                                db.dropDb();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        try {
            // If opening fails, db keeps its previous value, which is null before the first
            // successful open.
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*****************************************分类列表数据库start*******************/
    /*插入数据*/
    public void insertInfo(List<GroupDetail> list, String keyId) {

        try {
            LogUtil.e("创建");
            // A null or empty list does nothing. Otherwise every row is written, and a row with an
            // existing key overwrites it.
            if (list != null && list.size() > 0) {
                db.replace(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /*****************************************分类列表数据库end*******************/

    /*************************************************adapter里部分数据直接存入数据库start******************************************************************************************************/
    /*插入数据*/
    public void insertMyInfo(TeacherInfo fff, String keyId) {

        boolean isExits;
        // Checks whether a TeacherInfo row whose talkId column equals keyId exists.
        isExits = isExistInfo(fff, keyId);
        if (isExits) {
            // The argument passed is fff's Class object, not fff itself.
            deleteInfo(fff.getClass());
        }

        try {
            db.replace(fff);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /*删除单条数据*/
    public boolean deleteInfo(Object ff) {

        // Returns true unless delete threw.
        boolean result = true;
        try {
            db.delete(ff);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
            result = false;
        }

        return result;
    }

    /*根据talkId查找数据*/
    public synchronized TeacherInfo findInfoByUserName(String userName) {

        TeacherInfo info = null;
        // The existence check runs first, so findById only runs when a row exists; a missing user
        // returns null. The lock is on this instance.
        boolean result = isExistInfo(userName);
        if (result) {
            try {
                info = db.findById(TeacherInfo.class, userName);

            } catch (DbException e) {
                e.printStackTrace();
                LogUtil.e(e.getMessage() + e.getStackTrace());
            }
        }
        return info;
    }


    /*全部班级数据*/
    public List<GroupDetail> findGroupInfoList() {

        List<GroupDetail> info = null;
        try {
            info = db.findAll(GroupDetail.class);
        } catch (DbException e) {
            e.printStackTrace();

            LogUtil.e(e.getMessage() + e.getStackTrace());
        }

        return info;
    }

    /*ttype为T的班级数据*/
    public List<GroupDetail> findGroupInfoListByType() {

        List<GroupDetail> info = null;
        try {
            // Selects only the rows whose ttype column equals "T". An empty result comes from
            // findAll, and an exception leaves null.
            info = db.selector(GroupDetail.class).where("ttype", "=", "T").findAll();
        } catch (DbException e) {
            e.printStackTrace();

            LogUtil.e(e.getMessage() + e.getStackTrace());
        }

        return info;
    }


    /*******************************************************************************************************************************************/
    /*根据talkId检索信息是否存在*/
    private static boolean isExistInfo(Object ff, String userName) {
        boolean result = false;
        try {
            // findFirst returns null when no row matches, which maps to false.
            TeacherInfo mysub = db.selector(TeacherInfo.class).where("talkId", "=", userName).findFirst();
            if (mysub == null) {
                result = false;
            } else {
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }

        return result;
    }

    /*根据主键检索信息是否存在*/
    private static boolean isExistInfo(String userName) {
        boolean result = false;
        try {
            // Looks the row up by primary key; the callers pass a talkId here.
            TeacherInfo contact = db.findById(TeacherInfo.class, userName);
            if (contact == null) {
                result = false;
            } else {
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }

        return result;
    }

    /*******************************************************************************************************************************************/

    /*删除表*/
    public void deleteData(Context context) {
        try {
            // Removes only the TeacherInfo table and its rows; GroupDetail rows stay.
            db.dropTable(TeacherInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /*删除数据库文件*/
    public boolean deleteDatabase(Context context) {
        // Android's deleteDatabase returns true only when the file was deleted.
        return context.deleteDatabase(DATABASE_NAME);
    }

    /*************************************************adapter里部分数据直接存入数据库end******************************************************************************************************/

    /**************************************************************存入通讯录数据库***************************************************************/
    public void insertTeacherInfoInfo(List<TeacherInfo> list, String keyId) {

        try {
            if (list != null && list.size() > 0) {
                // Same rule as insertInfo: an empty list does nothing, and rows with an existing
                // key are replaced whole.
                db.replace(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /*修改表中数据*/
    public void updateTeacherInfoInfo(List<TeacherInfo> list) {

        try {
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    TeacherInfo teacherInfo = list.get(i);
                    // For an existing talkId, only name, teacherId, headUrl and departmentName are
                    // updated, and every other column keeps its stored value. For a new talkId,
                    // saveOrUpdate writes the whole row.
                    boolean result = PhoneDBManger.isExistInfo(teacherInfo.getTalkId());
                    if (result) {
                        db.update(teacherInfo, "name", "teacherId", "headUrl", "departmentName");
                    } else {
                        db.saveOrUpdate(teacherInfo);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

}
