/*
 * Stores a server address set by init and uses it to log in through GeneralManager, turning the
 * native response into a UserInfo or a BusinessException. Logout, connectSCS and getCallNumber
 * pass straight through to GeneralManager. init must run before login, because login rejects the
 * empty default address.
 */
package com.android.business.adapter.user;

import android.text.TextUtils;

import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

public class UserDataAdapterImpl implements UserDataAdapterInterface {

	String serverIp = "";
	int serverPort = 0;

	private UserDataAdapterImpl() {
	}

	/**
	 * Holder class: the JVM builds the single instance only when getInstance first reads this
	 * field, with no explicit locking.
	 */
	static class Instance {
		static UserDataAdapterImpl instance = new UserDataAdapterImpl();
	}

	public static UserDataAdapterImpl getInstance() {
		return Instance.instance;
	}

	@Override
	public void init(String ip, int port) throws BusinessException {
		this.serverIp = ip;
		this.serverPort = port;
	}

	@Override
	public UserInfo login(String name, String pwd, String imei, int type)
			throws BusinessException {
		// Until init supplies a non-empty ip and a positive port, login fails with code 2, the
		// same code used for an empty user name.
		if (serverIp.isEmpty() || serverPort <= 0) {
			throw new BusinessException(2);
		}
		if (TextUtils.isEmpty(name)) {
			throw new BusinessException(2);
		}
		LoginParam param = new LoginParam();
		param.ip = serverIp;
		param.port = serverPort;
		param.userName = name;
        param.type = type;
		// A null password or imei leaves the LoginParam field at its default instead of
		// overwriting it.
		if (pwd != null)
			param.passWord = pwd;
		if (imei != null)
			param.imei = imei;
		LoginResp loginResp = GeneralManager.login(param);
		// No response maps to code 14; any non-zero result is a failed login.
		if (loginResp == null) {
			throw new BusinessException(14);
		}
		if (loginResp.result != 0) {
			// The native result is mapped to a business error code, and the raw value is passed
			// along as well.
			throw new BusinessException(ErrorCodeConvertor.convert(loginResp.result), loginResp.result);
		}
		UserInfo mUser = new UserInfo();
		// Appending "" turns the numeric id into text, so an id of 42 becomes "42".
		mUser.setUserId(loginResp.userId + "");
		mUser.setName(loginResp.userName);
		mUser.setExtandAttributeValue("webPort", loginResp.webPort);
		// groupId is always "001" and does not depend on the response.
		mUser.setExtandAttributeValue("groupId", "001");
		return mUser;
	}

	@Override
	public boolean updatePassword(String oldPwd, String newPwd)
			throws BusinessException {
		return false;
	}

	@Override
	public boolean logout() throws BusinessException {
		// Returns true only when the native logout returns 0.
		return GeneralManager.logout() == 0;
	}

    @Override
    public int connectSCS(String ip, int port, String callNumber){
        return GeneralManager.connectSCS(ip, port, callNumber);
    }

    @Override
    public String getCallNumber(){
        return GeneralManager.getCallNumber();
    }

}
