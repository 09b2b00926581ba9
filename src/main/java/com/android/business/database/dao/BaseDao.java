/*
 * Base for DAO classes: it holds the shared DatabaseHelper, requested at version 5, and offers
 * cursor helpers that accept null.
 */
package com.android.business.database.dao;

import android.content.Context;
import android.database.Cursor;

import com.android.business.database.DatabaseHelper;

public class BaseDao {
	
	protected DatabaseHelper helper;
	
	public BaseDao(Context context){
		helper = DatabaseHelper.getHelper(context, 5);
	}
	
	public void close(Cursor cursor){
		if(cursor != null)
			cursor.close();
	}
	
	public int getCount(Cursor cursor){
		// A null cursor counts as 0 rows.
		return cursor != null ? cursor.getCount() : 0;
	}
}
