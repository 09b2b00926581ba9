/*
 * Maps an organization group to the ORMLite table tb_groupinfo, keeping its IDs, name,
 * description, parent links, sort order, child flag and platform ID. The device and channel ID
 * lists and the filter flag are not database fields, so they live only in memory. The plain
 * getters return copies of the lists, while the raw getters expose the stored ones.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "tb_groupinfo")
public class GroupInfo extends DataInfo {
	/**
	 * Boxed, so it stays null until ORMLite assigns it on insert or a row is read.
	 */
	@DatabaseField(generatedId = true)
	protected  Integer id;
	
    @DatabaseField
    private String groupId;
    
    @DatabaseField
    private String groupName;
    
    @DatabaseField
    private String groupDesc;
    
    @DatabaseField(columnName = "groupParentId")
    private String groupParentId;
    
    @DatabaseField
    private String parentUuid;
    
	@DatabaseField
    private int sort;
	
	@DatabaseField
    private boolean hasChild = false;
	
    /**
     * Not a database field, so it is false on every object read from the table.
     */
    private boolean isFilter = false;
    
    @DatabaseField
    private int platformId;

	private List<String> devList;
    
    private List<String> channelList;

    /**
     * Returns a new list on each call, so changes the caller makes do not reach devList; returns
     * null when no list was set.
     */
    public List<String> getDevList() {
    	List<String> mList = null;
    	if (devList != null) {
    		mList = new ArrayList<String>(devList);
		}
        return mList;
    }

    /**
     * Returns the stored list itself; setDevList likewise keeps the caller's list without copying
     * it.
     */
    public List<String> getRawDevList() {
        return devList;
    }
    
    public void setDevList(List<String> devList) {
        this.devList = devList;
    }

    public List<String> getChannelList() {
		return channelList != null ?new ArrayList<String>(this.channelList):null;
	}
    
    public List<String> getRawChannelList() {
		return this.channelList;
	}

	public void setChannelList(List<String> channelList) {
		this.channelList = channelList;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupParentId() {
        return groupParentId;
    }

    public void setGroupParentId(String groupParentId) {
        this.groupParentId = groupParentId;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

	/**
	 * Unboxes id, so a null id throws NullPointerException; call this only after an insert, a
	 * query or setDBId.
	 */
	public int getDBId() {
		return id;
	}

	public void setDBId(int uid) {
		this.id = uid;
	}

}
