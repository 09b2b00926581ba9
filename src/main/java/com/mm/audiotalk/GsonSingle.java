/*
 * Holds one shared Gson built at class load and returns it on each call.
 */
package com.mm.audiotalk;

import com.google.gson.Gson;

public class GsonSingle {
	private static final Gson GSON = new Gson();

	public static Gson getGsonInstance() {
		return GSON;
	}
}
