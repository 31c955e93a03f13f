/*
 * Keeps the signed-in user's token and profile, sound and developer settings, invitation and share
 * text, and app-update download state in one private SharedPreferences file, behind one lazily
 * created instance shared by the whole process. initialize keeps the first Context it is given and
 * ignores later calls, while getInstance falls back to the application object from IApplication
 * when nothing was initialized yet. Every setter writes a single key with commit(), which writes
 * synchronously on the calling thread before returning. Every getter supplies its own default when
 * the key is absent.
 */
package com.landeno.zhuaba.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.landeno.zhuaba.controller.IApplication;

public class PreferenceManager {
    /**
     * Opened once in the constructor; all accessors read and write it directly, so values outlive
     * the process.
     */
    private final SharedPreferences preferences;
    /**
     * Both initialize and getInstance are synchronized on the class, so at most one instance is
     * ever created.
     */
    private static PreferenceManager instance;
    /**
     * Renaming this file name or any key string below makes values already stored under the old
     * name unreachable.
     */
    private static final String preferenceName = "com.landeno.zhuaba.preference";
    private static final String tokenKey = "com.landeno.zhuaba.preference.token";
    private static final String invitationCodeKey="com.landeno.zhuaba.preference.invitationcode";
    private static final String shareInfoKey="com.landeno.zhuaba.preference.shareinfo";
    private static final String userIdKey = "com.landeno.zhuaba.preference.id";
    private static final String genderKey = "com.landeno.zhuaba.preference.gender";
    private static final String avatarKey = "com.landeno.zhuaba.preference.avatar";
    private static final String nicknameKey = "com.landeno.zhuaba.preference.nickname";
    private static final String isStaffKey = "com.landeno.zhuaba.preference.is_staff";
    private static final String balanceKey="com.landeno.zhuaba.preference.balance";
    private static final String versionCodeKey="com.landeno.zhuaba.preference.versioncode";
    private static final String downloadUrlKey="com.landeno.zhuaba.preference.downloadurl";
    private static final String downloadIdKey="com.landeno.zhuaba.preference.downloadid";
    private static final String updateForceKey="com.landeno.zhuaba.preference.updateforce";


    private PreferenceManager(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static synchronized void initialize(Context ctx) {
        // The first Context wins; a later call with another Context changes nothing.
        if (instance == null) {
            instance = new PreferenceManager(ctx);
        }
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            // Lets callers skip explicit initialization by using the Context returned by
            // IApplication.getApplication().
            initialize(IApplication.getApplication());
        }
        return instance;
    }


    public void setToken(String token) {
        // Passing null stores nothing for the key, so token() then returns null again.
        preferences.edit().putString(tokenKey, token).commit();
    }

    public String token() {
        // Returns null when no token has been stored, so callers can test for a missing token with
        // a null check.
        return this.preferences.getString(tokenKey, null);
    }

    public void setBalance(long balance){
        preferences.edit().putLong(balanceKey,balance).commit();
    }
    public long balance(){
        // Returns 0 when no balance has been stored.
        return this.preferences.getLong(balanceKey,0);
    }
    public void setUserId(long id) {
        preferences.edit().putLong(userIdKey, id).commit();
    }

    public long userId() {
        // Returns 0 when no user id has been stored.
        return this.preferences.getLong(userIdKey, 0L);
    }

    public void setNickname(String nickname) {
        preferences.edit().putString(nicknameKey, nickname).commit();
    }

    public String nickname() {
        // Nickname and avatar both default to an empty string rather than null.
        return this.preferences.getString(nicknameKey, "");
    }

    public String avatar() {
        return this.preferences.getString(avatarKey, "");
    }

    public void setAvatar(String url) {
        preferences.edit().putString(avatarKey, url).commit();
    }

    public void setIs_staff(int is_staff) {
        preferences.edit().putInt(isStaffKey, is_staff).commit();
    }

    public int is_staff() {
        // Returns 0 when the staff flag was never stored.
        return this.preferences.getInt(isStaffKey, 0);
    }


    //是否设置背景音乐
    public void setSettingBackgroundMusic(boolean backgroundMusic){
        preferences.edit().putBoolean(settingBackgroundMusicKey,backgroundMusic).commit();
    }
    public boolean getSettingBackgroundMusic(){
        // Background music counts as on until it is explicitly set to false; sound effects below
        // behave the same.
        return preferences.getBoolean(settingBackgroundMusicKey,true);
    }

    //是否设置游戏音效
    public void setSettingSoundEffect(boolean soundEffect){
        preferences.edit().putBoolean(settingSoundEffectKey,soundEffect).commit();
    }
    public boolean getSettingSoundEffect(){
        return preferences.getBoolean(settingSoundEffectKey,true);
    }
    //设置开发者模式
    public void setDeveloperMode(boolean developerMode){
        preferences.edit().putBoolean(developerModeKey,developerMode).commit();
    }
    public boolean getDeveloperMode(){
        // Developer mode counts as off until explicitly enabled.
        return preferences.getBoolean(developerModeKey,false);
    }


    /**
     * Used above but declared here; as compile-time String constants their position in the class
     * does not matter. Unlike the other keys they carry no package prefix.
     */
    private static final String settingBackgroundMusicKey = "setting_background_music";
    private static final String settingSoundEffectKey = "setting_sound_effect";
    private static final String developerModeKey = "developer_mode";

    /**
     * 设置 setShareInfo 的值
     * @param sharerelatedcontent
     */
    public void setShareInfo(String sharerelatedcontent){
        preferences.edit().putString(shareInfoKey,sharerelatedcontent).commit();
    }

    public String ShareInfo(){
        // Share info and invitation code both default to an empty string.
        return this.preferences.getString(shareInfoKey,"");
    }


    /**
     * 设置InvitationCode
     * @param invitationCode
     */
    public void setInvitationCode(String invitationCode){
        preferences.edit().putString(invitationCodeKey, invitationCode).commit();
    }

    public String InvitationCode(){
        return this.preferences.getString(invitationCodeKey,"");
    }

    /**
     * 设置VersionCode的值
     */
    public void setLatestVersionCode(int versionCode){
        preferences.edit().putInt(versionCodeKey,versionCode).commit();
    }

    /**
     * 设置DownloadUrl的值
     */
    public void setDownloadUrl(String downloadUrl){
        preferences.edit().putString(downloadUrlKey,downloadUrl).commit();
    }
    public int LatestVersionCode(){
        // Returns 0 when no update information has been stored.
        return this.preferences.getInt(versionCodeKey,0);
    }
    public String LatestDownloadUrl(){
        return this.preferences.getString(downloadUrlKey,"");
    }

    /**
     * 设置下载的ID
     * @param downloadId
     */
    public void setDownloadId(long downloadId){
        preferences.edit().putLong(downloadIdKey,downloadId).commit();
    }
    public long DownLoadId(){
        // Returns 0 when no download id has been recorded.
        return this.preferences.getLong(downloadIdKey,0);
    }

    /**
     * 设置强制更新
     * @param updateForce
     */
    public void setUpdateForce(int updateForce){
        preferences.edit().putInt(updateForceKey,updateForce).commit();
    }
    public int UpdateForce(){
        // Returns 0 when the flag was never stored.
        return this.preferences.getInt(updateForceKey,0);
    }

}
