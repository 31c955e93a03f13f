/*
 * The user as replies carry them; UserManager keeps the signed-in one in memory and setCurUser
 * persists its id through PreferenceManager.
 */
package com.landeno.zhuaba.model;

public class User extends BaseObject {
    public long id;
    public String nickname;
    public String avatar;
    public String live_stream_user_id;
    public int is_staff;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_staff() {
        return is_staff;
    }
}
