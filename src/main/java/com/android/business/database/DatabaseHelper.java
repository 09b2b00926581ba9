/*
 * Manages the app's SQLite database through OrmLite under the file name "dss-baseline.db". Callers
 * get one shared instance from getHelper. On first creation, onCreate builds thirteen entity
 * tables, and onUpgrade then steps from the old version to the new one. DAOs are cached by entity
 * simple class name, and close empties that cache.
 */
package com.android.business.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.business.entity.AlarmGroupIdInfo;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.FavChannel;
import com.android.business.entity.FavFolder;
import com.android.business.entity.Favorite;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.PlatformUser;
import com.android.business.entity.PlaybackGroupIdInfo;
import com.android.business.entity.RealGroupIdInfo;
import com.android.business.entity.RecentChannel;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.VideoGroupIdInfo;
import com.example.dhcommonlib.log.LogHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	private final static  String TAG = DatabaseHelper.class.getSimpleName();
	
	/**
	 * Despite its name, this is the database file name handed to the open helper.
	 */
	private static final String TABLE_NAME = "dss-baseline.db";
	private static DatabaseHelper instance;
	/**
	 * DAO cache keyed by the entity's simple class name; it is filled lazily by getDao and emptied
	 * by close.
	 */
	private Map<String, Dao> daos = new HashMap<String, Dao>();
	
	private DatabaseHelper(Context context, int dbVersion){
		super(context, TABLE_NAME, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// A single try covers every createTable, so a failure skips the remaining tables and is
		// only printed; onCreate still returns normally.
		try {
			TableUtils.createTable(connectionSource, GroupInfo.class);//分组
			TableUtils.createTable(connectionSource, DeviceInfo.class);//设备
			TableUtils.createTable(connectionSource, ChannelInfo.class);//通道
			TableUtils.createTable(connectionSource, Favorite.class);//收藏夹
			TableUtils.createTable(connectionSource, FavChannel.class);
			TableUtils.createTable(connectionSource, FavFolder.class);
			TableUtils.createTable(connectionSource, RecentChannel.class);//最近浏览
			TableUtils.createTable(connectionSource, PlatformUser.class);//平台用户

			TableUtils.createTable(connectionSource, RealGroupIdInfo.class);//视频登录组
			TableUtils.createTable(connectionSource, PlaybackGroupIdInfo.class);//回放登录组
			TableUtils.createTable(connectionSource, VideoGroupIdInfo.class);//套图登录组
			TableUtils.createTable(connectionSource, AlarmGroupIdInfo.class);//告警登录组
			TableUtils.createTable(connectionSource, UserDBInfo.class);
			LogHelper.d(TAG, "CREATE TABLE");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// 逐版本升级，版本4之后新增用户表
		for(int i = oldVersion ; i < newVersion ; i++){
			switch (i) {
			case 4:
				try {
					TableUtils.createTable(connectionSource, UserDBInfo.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void addTableColumn(Dao tableDao,String tableName , String columnName, Object colunmType, Object defaultValue){
		 try {
			 tableDao.executeRaw("ALTER TABLE" + tableName + "ADD COLUMN" +columnName + colunmType + defaultValue);  
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	}
	
	private void droupTable(SQLiteDatabase database,ConnectionSource connectionSource , Class clazz){
		try {
			// The true flag tells OrmLite to ignore errors such as the table not existing;
			// onCreate then runs to rebuild tables.
			TableUtils.dropTable(connectionSource,clazz,true);
			onCreate(database,connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes every row of the entity's table but keeps its schema; a SQLException is printed, not
	 * thrown.
	 */
	public void clearTable(ConnectionSource connectionSource , Class clazz){
		try {
			TableUtils.clearTable(connectionSource,clazz);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized DatabaseHelper getHelper(Context context , int dbVersion) {   
		// Using the application context keeps the shared helper from holding on to a shorter-lived
		// Context.
		context = context.getApplicationContext();
		if (instance == null) {
		synchronized (DatabaseHelper.class) {		
			// Only the first call's context and dbVersion are used; later calls get the existing
			// instance whatever version they pass.
			if (instance == null)
				instance = new DatabaseHelper(context,dbVersion);
		}
	}
		return instance;
	}
	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();
		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}
	@Override
	public void close() {
		super.close();
		// Emptying the cache after closing makes later getDao calls fetch fresh DAOs from the
		// superclass.
		daos.clear();
	}
}
