/*
 * Contract for a user session against a server given by ip and port: login returns a UserInfo, and
 * password change and logout answer with a boolean. Unlike the others, connectSCS throws nothing
 * and reports through its int result.
 */
package com.android.business.adapter.user;

import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;

public interface UserDataAdapterInterface {
    void init(String ip, int port) throws BusinessException;

    UserInfo login(String name, String pwd, String imei, int type) throws BusinessException;

    boolean updatePassword(String oldPwd, String newPwd) throws BusinessException;

    boolean logout() throws BusinessException;

    int connectSCS(String ip, int port, String callNumber);

    String getCallNumber();
}
