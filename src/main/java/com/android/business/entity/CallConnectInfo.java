/*
 * Carried by InviteVtCallResponse, yet it declares no fields of its own.
 */
package com.android.business.entity;

public class CallConnectInfo {
}
