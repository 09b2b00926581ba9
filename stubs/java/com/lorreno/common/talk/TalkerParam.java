/*
 * Stand-in for the talk parameters of the Dahua player library (lorreno): the talk target as
 * JSON.
 */
package com.lorreno.common.talk;

public class TalkerParam {
    private final String json;

    public TalkerParam(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
