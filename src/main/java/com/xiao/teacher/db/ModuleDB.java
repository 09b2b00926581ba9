/*
 * Persists an ordered list of ModuleEntity rows in an xUtils database named after the user
 * argument. The constructor opens that database and stores the handle in a static field shared by
 * all instances, so the most recently constructed instance decides which user's database every
 * instance reads and writes. updateModule replaces the whole table, and getModuleList reads the
 * rows back sorted by rank.
 */
package com.xiao.teacher.db;

import android.content.Context;

import com.xiao.teacher.bean.ModuleEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 模块数据库
 */

public class ModuleDB {

    private static DbManager db;

    public ModuleDB(Context context, String user) {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(user)//创建数据库的名称
                .setAllowTransaction(true)//是否开启事务
                .setDbVersion(1) //数据库版本号
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // On an upgrade the whole database is dropped instead of being migrated,
                        // so stored modules are lost whenever the configured version is raised.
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
     * 更新 模块
     */
    public void updateModule(List<ModuleEntity> modules) {

        if (modules != null) {
            for (int i = 0; i < modules.size(); i++) {
                // Rank is set to the list index, so the first module gets rank 0; getModuleList
                // sorts on this column to restore the same order.
                modules.get(i).setRank(i);
            }
        }
        try {
            // Existing rows are deleted before the write, so a null list leaves the table empty
            // and a shorter list removes the modules that are no longer in it.
            db.delete(ModuleEntity.class);
            if (modules != null)
                db.replace(modules);

        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
    }



    /**
     * 获取 模块 列表
     */
    public List<ModuleEntity> getModuleList() {
        List<ModuleEntity> infos = null;
        try {
            // Passing false to orderBy sorts by rank in ascending order. If the query throws, the
            // method returns null.
            infos = db.selector(ModuleEntity.class).orderBy("rank", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage() + e.getStackTrace());
        }
        return infos;
    }

}
