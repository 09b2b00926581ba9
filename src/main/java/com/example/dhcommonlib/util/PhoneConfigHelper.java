/*
 * Collects device identifiers from Android system services and build properties, and keeps
 * app-generated UUIDs. getPhoneId joins the IMEI, a 13-digit string derived from build-field
 * lengths, the Android ID, the Wi-Fi MAC and the Bluetooth MAC, then hashes that text with MD5
 * into 32 uppercase hex characters. The other getters return those parts one at a time.
 * getCheckUuid stores a random UUID in preferences on its first call. getLongTimeUnique keeps one
 * in a file on external storage and writes a fresh one when no stored id can be read. Callers need
 * the permissions noted beside each system call.
 */
package com.example.dhcommonlib.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

public class PhoneConfigHelper {
	public static String getPhoneId(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		String m_szImei = telephonyManager.getDeviceId(); // Requires 	android.permission.READ_PHONE_STATE


		// Each of the 13 build fields adds its length mod 10 as one digit, e.g. a BRAND of length
		// 7 adds "7" and a MODEL of length 12 adds "2".
		String m_szDevIdShort = "" +
				Build.BOARD.length()%10+ Build.BRAND.length()%10 +
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
				Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
				Build.TAGS.length()%10 + Build.TYPE.length()%10 +
				Build.USER.length()%10 ; //13 digits


		String m_szAndroidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		WifiManager wf = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		String m_szWlanMac = wf.getConnectionInfo().getMacAddress(); // Requires android.permission.ACCESS_WIFI_STATE

		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		// On a device without Bluetooth the adapter is null, so this part stays null.
		String m_saBtMac = ba == null ? null : ba.getAddress(); // Requires android.permission.BLUETOOTH




		// String concatenation turns a null part into the text "null", so a missing identifier
		// still yields an input string.
		String m_szLongId = m_szImei + m_szDevIdShort + m_szAndroidId + m_szWlanMac + m_saBtMac;

		// compute md5
		MessageDigest md = null;
		try
		{
			md = MessageDigest.getInstance("MD5");
		}
		catch (Exception e)
		{
			;
		}
		md.update(m_szLongId.getBytes(), 0, m_szLongId.length());
		// get md5 bytes
		byte p_md5Data[] = md.digest();
		// create a hex string
		String m_szUniqueId = new String();
		// Each digest byte becomes two hex digits: 0x0A is padded to "0a" and 0xAB gives "ab". The
		// 16 MD5 bytes therefore give 32 characters.
		for (int i=0;i<p_md5Data.length;i++)
		{
			int b =  (0xFF & p_md5Data[i]);
			// if it is a single digit, make sure it have 0 in front (proper padding)
			if (b <= 0xF)
			{
				m_szUniqueId+="0";
			}
			// add number to string
			m_szUniqueId+=Integer.toHexString(b);
		}   // hex string to uppercase
		return m_szUniqueId.toUpperCase();
	}

	public static String getSystemInfo(){
		// Produces the same 13 length-mod-10 digits used inside getPhoneId, returned without
		// hashing.
		String systemInfo = "" +
				Build.BOARD.length()%10 + Build.BRAND.length()%10 +
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
				Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
				Build.TAGS.length()%10 + Build.TYPE.length()%10 +
				Build.USER.length()%10 ; //13 digits
		return systemInfo;
	}

	public static String getAndroidId(Context context){
		//android_id
		String szAndroidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return szAndroidId;
	}

	public static String getWifiMac(Context context){
		//wifi mac
		WifiManager wf = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		String szWlanMac = wf.getConnectionInfo().getMacAddress(); // Requires android.permission.ACCESS_WIFI_STATE
		return szWlanMac;
	}

	public static String getBluetoothMac(Context context){
		//bluetooth mac
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		String saBtMac = ba == null ? null : ba.getAddress(); // Requires android.permission.BLUETOOTH
		return saBtMac;
	}

	/**
	 * 获取手机的IMEI
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = telephonyManager.getDeviceId();
		return szImei;
	}



	/**
	 * 获取检查版本曾经产生的UUID
	 */
	public static String getCheckUuid(Context context){
		String key = "CheckUuid";
		String uuid = PreferencesHelper.getInstance(context).getString(key);
		// Null means nothing is stored yet. The new UUID is saved, so later calls return the same
		// value.
		if(uuid==null){
			uuid =  UUID.randomUUID().toString();
			PreferencesHelper.getInstance(context).set(key,uuid);
		}
		return uuid;
	}


	/**
	 * 产生的一个长久不变的unique标识，在程序被卸载之前。
	 */
	public static String getLongTimeUnique(Context context,String projectName){
		String result = null;
		// Without external storage there is no file to read or write, so the method returns null.
		if(!FileStorageUtil.checkSDCard()){
			return null;
		}
		String unique = "LongTimeUnique.jpg";
		String filepath = FileStorageUtil.getCommonPath(projectName, unique);

		FileInputStream fInput = null;
		try {
			fInput = new FileInputStream(filepath);
		} catch (FileNotFoundException e) {
		}
		boolean readuuidsuccess = false;
		String uuid = null;
		int byteRead = -1;
		byte[] bs = new byte[100];
		// A file that could not be opened leaves fInput null, and a new UUID is generated and
		// written below.
		if(fInput!=null){
			try {
				// The stored id is used only when the first byte is nonzero. That byte and the
				// next read of up to 99 bytes then form it.
				if((byteRead = fInput.read())>0){
					bs[0] = (byte) byteRead;
					readuuidsuccess = true;
				}
			} catch (IOException e) {
			}
			if(readuuidsuccess){
				try {
					// byteRead + 1 also counts the first byte read earlier, so 35 more bytes give
					// a 36-character string from bs[0..35]. When only the first byte exists, this
					// read returns -1 and uuid stays null.
					if((byteRead = fInput.read(bs, 1, bs.length - 1))>0){
						uuid = new String(bs, 0, byteRead + 1);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(fInput!=null){
						try {
							fInput.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				if(fInput!=null){
					try {
						fInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		// This branch is reached when the file is missing, empty, starts with a zero byte or could
		// not be read. The new UUID overwrites the file and is returned; if writing fails, the
		// method returns null instead of the unsaved UUID.
		if(uuid==null){
			uuid =  UUID.randomUUID().toString();
			FileOutputStream fOutput = null;
			try {
				fOutput = new FileOutputStream(filepath);
				bs = uuid.getBytes();
				fOutput.write(bs, 0, bs.length);
				result = uuid;
			} catch (FileNotFoundException e1) {
				result = null;
			} catch (IOException e) {
				result = null;
			}finally{
				if(fOutput!=null){
					try {
						fOutput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			result = uuid;
		}
		return result;
	}


}
