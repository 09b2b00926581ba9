/*
 * A Camera tagged "RTSPCamera"; Gson serializes it through its runtime class, including className.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class RTSPCamera extends Camera {
    public RTSPCamera() {
        this.className = "RTSPCamera";
    }

    @Override
    public String toJsonString() {
        return new Gson().toJson(this, this.getClass());
    }
}
