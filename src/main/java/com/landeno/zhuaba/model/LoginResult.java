/*
 * Login response holding the session token and the signed-in user.
 */
package com.landeno.zhuaba.model;

public class LoginResult extends HttpResult {
    public String token;
    public User user;
}
