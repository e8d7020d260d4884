package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK: the result of setting an alias (0 is success).
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
