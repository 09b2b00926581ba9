/*
 * A Camera tagged "DHHlsCamera"; Gson writes the runtime class's fields, including the inherited
 * className.
 */
package com.mm.Api;

import com.google.gson.Gson;

public class DHHlsCamera extends Camera {
    public DHHlsCamera() {
        this.className = "DHHlsCamera";
    }

    @Override
    public String toJsonString() {
        return new Gson().toJson(this, this.getClass());
    }
}
