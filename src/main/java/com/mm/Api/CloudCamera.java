/*
 * A Camera whose className is "CloudCamera", serialized by Gson using its runtime class.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class CloudCamera extends Camera {
    public CloudCamera() {
        this.className = "CloudCamera";
    }

    @Override
    public String toJsonString() {
        return new Gson().toJson(this, this.getClass());
    }
}
