/*
 * Stores contact-book data, as TeacherInfo and GroupDetail rows, in an xUtils database named
 * info.db at version 2. The constructor opens the database into a static handle that every
 * instance and method uses, including the static existence checks, so a PhoneDBManger must be
 * constructed before any other call. Writes go through replace or update, and reads return null
 * when a DbException occurs. Each DbException is caught, printed and logged rather than rethrown.
 */
package com.xiao.teacher.db;

import android.content.Context;

import com.xiao.teacher.bean.GroupDetail;
import com.xiao.teacher.bean.TeacherInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 通讯录 数据库帮助类
 */

public class PhoneDBManger {

    public static final String DATABASE_NAME = "info.db";
    /**
     * Static so the private static isExistInfo helpers can reach it; each constructor call
     * reassigns it.
     */
    private static DbManager db;

    public PhoneDBManger(Context context) {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(DATABASE_NAME)//创建数据库的名称
                .setAllowTransaction(true)//是否开启事务
                .setDbVersion(2) //数据库版本号
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // Any version increase drops the entire database instead of migrating it,
                        // so moving from version 1 to 2 discards all cached contacts and groups.
                        if (newVersion > oldVersion)
                            try {
                                db.dropDb();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                    }
                });
        try {
            db = x.getDb(config);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存群组信息
     */
    public void insertInfo(List<GroupDetail> list, String tableName) {
        try {
            LogUtil.e("创建");
            // A null or empty list writes nothing; otherwise replace inserts each GroupDetail or
            // overwrites the row with the same key. tableName is not read.
            if (list != null && list.size() > 0) {
                db.replace(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * 我的信息
     */
    public void insertMyInfo(TeacherInfo info, String tableName) {
        // The check matches talkId against tableName, not against fields of info, so the tableName
        // passed in decides whether the delete step runs.
        boolean isExits = isExistInfo(info, tableName);
        // deleteInfo is given the class of info; replace then writes info whether or not that call
        // succeeded.
        if (isExits)
            deleteInfo(info.getClass());
        try {
            db.replace(info);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * 删除这个用户信息
     */
    public boolean deleteInfo(Object obj) {
        // Returns true whenever db.delete raises no DbException, even if no row matched, and false
        // only on an exception.
        try {
            db.delete(obj);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
        return false;
    }


    /**
     * 数据库中根据用户名查找这个用户的登录信息
     */
    public synchronized TeacherInfo findInfoByUserName(String tableName) {
        TeacherInfo info = null;
        // tableName is used as the TeacherInfo id value. findById runs only when a row with that
        // id exists; otherwise the method returns null, and it also returns null after a logged
        // error.
        boolean isExits = isExistInfo(tableName);
        if (isExits) {
            try {
                info = db.findById(TeacherInfo.class, tableName);

            } catch (DbException e) {
                e.printStackTrace();
                LogUtil.e(e.getMessage() + e.getStackTrace());

            }
        }
        return info;
    }

    /**
     * 通过id查找 GroupDetail对象
     */
    public GroupDetail findGroupItem(String talkId) {
        // Returns null both when no GroupDetail row has this id and when the query fails, so
        // callers cannot tell the two cases apart.
        GroupDetail in = null;
        try {

            in = db.findById(GroupDetail.class, talkId);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
        return in;
    }

    /**
     * 查找所有群组信息
     */
    public List<GroupDetail> findGroupInfoList() {
        List<GroupDetail> info = null;
        try {
            // Null on failure, so callers must check before iterating.
            info = db.findAll(GroupDetail.class);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());

        }
        return info;
    }

    /**
     * 查找类型为 T 的群组数据
     */
    public List<GroupDetail> findGroupInfoListByType() {
        List<GroupDetail> list = null;
        try {
            // Filters on column ttype equal to the literal "T"; returns null if the query throws.
            list = db.selector(GroupDetail.class).where("ttype", "=", "T").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
        return list;
    }


    /**
     * 判断这个用户表格中有没有这个用户信息
     */
    private static boolean isExistInfo(Object obj, String tableName) {
        boolean isExit = false;
        try {
            // Matches the talkId column against tableName and takes the first row. The obj
            // argument is not read, and a DbException counts as not existing.
            TeacherInfo info = db.selector(TeacherInfo.class).where("talkId", "=", tableName).findFirst();//判断数据库有没有这个人
            if (info != null) {
                isExit = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
        return isExit;
    }

    /**
     * 判断这个用户表格中有没有这个用户信息
     */
    private static boolean isExistInfo(String number) {
        boolean isExit = false;
        try {
            // Looks up by primary key and returns false on a miss or a DbException, so a query
            // error makes callers treat the user as absent.
            TeacherInfo info = db.findById(TeacherInfo.class, number);//判断数据库有没有这个人
            if (info != null) {
                isExit = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
        return isExit;
    }

    /**
     * 删除表
     */
    public void deleteData(Context context) {
        try {
            // Drops the whole TeacherInfo table, which holds both the row written by insertMyInfo
            // and the saved contacts; context is not used.
            db.dropTable(TeacherInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * 删除数据库
     */
    public boolean deleteDatabase(Context context) {
        // Deletes the info.db file by name through Context, separately from the open handle, which
        // stays assigned in the static field. Returns false if the file was not deleted.
        return context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * 保存通讯录
     */
    public void insertTeacherInfoInfo(List<TeacherInfo> result, String tableName) {
        try {
            // A null or empty list skips the write; tableName is not read. Each row is inserted or
            // replaces the row with the same key.
            if (result != null && result.size() > 0) {
                db.replace(result);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * 更新通讯录
     */
    public void updateTeacherInfoInfo(List<TeacherInfo> result) {
        try {
            if (result != null && result.size() > 0) {
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    TeacherInfo info = result.get(i);
                    // A contact whose talkId already exists has only name, teacherId, headUrl and
                    // departmentName updated, so its other stored columns keep their values; an
                    // unknown contact is saved whole. A DbException on any row ends the loop, and
                    // the rows after it are not written.
                    if (isExistInfo(info.getTalkId())) {
                        db.update(info, "name", "teacherId", "headUrl", "departmentName");
                    } else {
                        db.saveOrUpdate(info);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }

    }
}
