/*
 * Stand-in for the Easemob IM SDK's groups: there is no IM server; the groups live in memory
 * (the "server" and the local copy are the same store). Rules: every change needs a signed-in
 * user; only the owner adds or removes members, renames or dissolves the group; a member invites
 * only when the group allows it; the owner cannot leave or be removed; a group holds at most
 * maxUsers members. A refused change throws EaseMobException.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long lastId;

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    private static String user() throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }

    private EMGroup find(String groupId) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group not found: " + groupId);
        }
        return group;
    }

    private EMGroup owned(String groupId) throws EaseMobException {
        EMGroup group = find(groupId);
        if (!group.owner.equals(user())) {
            throw new EaseMobException("only the owner may do this");
        }
        return group;
    }

    private static void add(EMGroup group, String[] newMembers) throws EaseMobException {
        List<String> members = new ArrayList<>(group.members);
        for (String member : newMembers) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        if (members.size() > group.maxUsers) {
            throw new EaseMobException("the group may hold at most " + group.maxUsers + " members");
        }
        group.members.clear();
        group.members.addAll(members);
    }

    /** Makes a group owned by the signed-in user, with the given members. */
    public synchronized EMGroup createPrivateGroup(String groupName, String desc, String[] members,
                                                   boolean allowInvite, int maxUsers) throws EaseMobException {
        String owner = user();
        long id = Math.max(System.currentTimeMillis(), lastId + 1);
        lastId = id;
        EMGroup group = new EMGroup(String.valueOf(id), groupName, desc, owner, Arrays.asList(owner),
                allowInvite, maxUsers);
        add(group, members);
        groups.put(group.groupId, group);
        return group.copy();
    }

    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group == null ? null : group.copy();
    }

    /** The groups the signed-in user is in (none when signed out). */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        String user = EMChatManager.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(user)) {
                mine.add(group.copy());
            }
        }
        return mine;
    }

    public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
        user();
        return getAllGroups();
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        user();
        return find(groupId).copy();
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.groupId, group.copy());
    }

    public synchronized void blockGroupMessage(String groupId) throws EaseMobException {
        user();
        find(groupId).msgBlocked = true;
    }

    public synchronized void unblockGroupMessage(String groupId) throws EaseMobException {
        user();
        find(groupId).msgBlocked = false;
    }

    public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        add(owned(groupId), newMembers);
    }

    public synchronized void inviteUser(String groupId, String[] newMembers, String reason) throws EaseMobException {
        EMGroup group = find(groupId);
        String user = user();
        if (!group.members.contains(user) || !(group.allowInvites || group.owner.equals(user))) {
            throw new EaseMobException("this member may not invite");
        }
        add(group, newMembers);
    }

    public synchronized void removeUserFromGroup(String groupId, String userName) throws EaseMobException {
        EMGroup group = owned(groupId);
        if (group.owner.equals(userName) || !group.members.remove(userName)) {
            throw new EaseMobException("cannot remove " + userName);
        }
    }

    public synchronized void changeGroupName(String groupId, String newName) throws EaseMobException {
        owned(groupId).groupName = newName;
    }

    /** The owner dissolves the group; its conversation goes with it. */
    public synchronized void exitAndDeleteGroup(String groupId) throws EaseMobException {
        owned(groupId);
        groups.remove(groupId);
        EMChatManager.getInstance().removeConversation(groupId);
    }

    /** A member other than the owner leaves; the group's conversation goes for them. */
    public synchronized void exitFromGroup(String groupId) throws EaseMobException {
        EMGroup group = find(groupId);
        String user = user();
        if (group.owner.equals(user) || !group.members.remove(user)) {
            throw new EaseMobException("cannot leave this group");
        }
        EMChatManager.getInstance().removeConversation(groupId);
    }
}
