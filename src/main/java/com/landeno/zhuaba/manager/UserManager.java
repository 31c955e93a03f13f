package com.landeno.zhuaba.manager;

import com.landeno.zhuaba.model.ConfigResult;
import com.landeno.zhuaba.model.User;

/**
 * The signed-in user and the me.start config, kept in memory; the user id is also stored in
 * PreferenceManager so it outlives the process.
 */
public class UserManager {
    private static User curUser;
    private static ConfigResult configResult;

    public static void setCurUser(User user) {
        curUser = user;
        PreferenceManager.getInstance().setUserId(user.id);
    }

    public static long getCurUserId() {
        return curUser != null ? curUser.id : PreferenceManager.getInstance().userId();
    }

    public static void setConfigResult(ConfigResult result) {
        configResult = result;
    }

    public static ConfigResult getConfigResult() {
        return configResult;
    }

    public static void deleteCurUserInfo() {
        curUser = null;
        configResult = null;
        PreferenceManager.getInstance().setUserId(0L);
        PreferenceManager.getInstance().setNickname("");
        PreferenceManager.getInstance().setAvatar("");
        PreferenceManager.getInstance().setIs_staff(0);
    }
}
