/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api): told the outcome of setting the
 * alias and tags (responseCode 0 = set).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
