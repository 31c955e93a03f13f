package com.landeno.zhuaba.model;

import com.google.gson.annotations.SerializedName;

/**
 * wallet.recharge_weixin: the WeChat order, in the fields a WeChat PayReq takes.
 */
public class WalletRechargeWeChat extends HttpResult {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
