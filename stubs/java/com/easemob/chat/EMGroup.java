/*
 * Stand-in for the Easemob IM SDK: a group as the stand-in keeps it (id, name, description,
 * owner, members with the owner among them, whether members may invite, whether its messages are
 * blocked, the most members it may have). Each EMGroup handed out is a copy.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    final String groupId;
    String groupName;
    final String description;
    final String owner;
    final List<String> members;
    final boolean allowInvites;
    boolean msgBlocked;
    final int maxUsers;

    EMGroup(String groupId, String groupName, String description, String owner, List<String> members,
            boolean allowInvites, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.members = new ArrayList<>(members);
        this.allowInvites = allowInvites;
        this.maxUsers = maxUsers;
    }

    EMGroup copy() {
        EMGroup copy = new EMGroup(groupId, groupName, description, owner, members, allowInvites, maxUsers);
        copy.msgBlocked = msgBlocked;
        return copy;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public int getAffiliationsCount() {
        return members.size();
    }

    public boolean isAllowInvites() {
        return allowInvites;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }
}
