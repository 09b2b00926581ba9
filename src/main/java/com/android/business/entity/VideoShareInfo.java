/*
 * Groups three nested enums; VideoType has no constants but keeps an index field, and the other
 * two are empty.
 */
package com.android.business.entity;

public class VideoShareInfo {
    public enum VideoType {
        ;

        private int index;

        public int getIndex() {
            return index;
        }
    }

    public enum CategoryType {
    }

    public enum QueryCondition {
    }
}
