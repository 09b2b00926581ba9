/*
 * Singleton adapter that forwards a door command to the native PEC layer, narrowing both times to
 * int, and reports success only when the native call returns 0.
 */
package com.android.business.adapter.pec;

import com.android.business.dpsdk.PECNative;
import com.android.business.exception.BusinessException;

public class PecDataAdapterImpl implements PecAdapterInterface{
	
	public static PecDataAdapterImpl getInstance() {
		return Instance.instance;
	}

	static class Instance {
		static PecDataAdapterImpl instance = new PecDataAdapterImpl();
	}
	
	@Override
	public boolean setDoorCmd(String doorCode,int nCmd,long lOpenTime,long lCloseTime) throws BusinessException{
		int nResult=PECNative.setDoorCmd(doorCode, nCmd, (int)lOpenTime, (int)lCloseTime);
		return nResult==0?true:false;
	}

}
