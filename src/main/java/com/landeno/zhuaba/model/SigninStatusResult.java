/*
 * Daily sign-in status: status, day count, and per-day reward settings with amount, high flag,
 * today flag and reward type.
 */
package com.landeno.zhuaba.model;

import java.util.List;

/*
  每日签到
*/
public class SigninStatusResult extends HttpResult {
    public static class SigninSettings extends BaseObject {
        public int day;
        public int amount;
        public boolean ishigh;
        public boolean today;
        public int coin_type;//奖励类型
    }
    public int status;
    public int days;
    public List<SigninSettings> signin_settings;

}
