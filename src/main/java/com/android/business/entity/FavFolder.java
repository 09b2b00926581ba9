/*
 * Maps a favorites folder to the ORMLite table favfolder, holding its name, the favorite it
 * belongs to, its parent folder name and its nesting depth. Constructors fill different subsets of
 * these fields for inserts and for lookups by ID, and getters expose them.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favfolder")
public class FavFolder {

    /**
     * Equal to the field names favoriteId and parentName, which ORMLite uses as column names when
     * no name is given.
     */
    public static final String COL_FAVORITES_ID = "favoriteId";
    public static final String COL_FAVORITES_PARENTNAME = "parentName";

    public static final String COL_FOLDER_ID = "id";
    public static final String COL_FOLDER_NAME = "name";
    
    /**
     * Assigned by the database on insert; it stays 0 in objects built without a folderId.
     */
    @DatabaseField(generatedId = true)
    long folderId;
    
    @DatabaseField
    String folderName;

    @DatabaseField
    long favoriteId;
    
    @DatabaseField
    String parentName;

    @DatabaseField
    int deepCount;

    /**
     * Sets every field but the generated ID, so the object fits an insert.
     */
    public FavFolder(String folderName, long favoritesId, String parentName, int deepCount) {
        this.folderName = folderName;
        this.favoriteId = favoritesId;
        this.parentName = parentName;
        this.deepCount = deepCount;
    }
    
	public int getDeepCount() {
		return deepCount;
	}

	public void setDeepCount(int deepCount) {
		this.deepCount = deepCount;
	}

	/**
	 * ORMLite builds rows read from the table through this no-argument constructor before filling
	 * their fields.
	 */
	public FavFolder() {
        
    }
    
    public FavFolder(long folderId) {
        this.folderId = folderId;
    }

    public FavFolder(long folderId, String folderName, long favoriteId) {
        super();
        this.folderId = folderId;
        this.folderName = folderName;
        this.favoriteId = favoriteId;
    }

    public FavFolder(String folderName, long favoriteId ,String parentname) {
        super();
        this.folderName = folderName;
        this.favoriteId = favoriteId;
        this.parentName = parentname;
    }

    public FavFolder(String folderName,String newName,long favoriteId,String parentname) {
        super();
        this.folderName = folderName;
        this.favoriteId = favoriteId;
        this.parentName = parentname;
        
    }
    
    /**
     * Carries an existing folderId together with a new name, so the object can address a row that
     * already exists.
     */
    public FavFolder(long folderId,String newFolderName, long favoriteId,String parentname) {
        super();
        this.folderId = folderId;
        this.folderName = newFolderName;
        this.favoriteId = favoriteId;
        this.parentName = parentname;
        
    }
    
    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
