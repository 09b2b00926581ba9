/*
 * Contract for sending one command to a door; failure throws BusinessException.
 */
package com.android.business.adapter.pec;

import com.android.business.exception.BusinessException;

public interface PecAdapterInterface {
    boolean setDoorCmd(String doorCode, int nCmd, long lOpenTime, long lCloseTime) throws BusinessException;
}
