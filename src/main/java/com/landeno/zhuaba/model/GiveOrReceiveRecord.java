/*
 * Paged response of give-away records, each naming the giving and receiving users, their ids, a
 * time and content.
 */
package com.landeno.zhuaba.model;

import java.util.List;

public class GiveOrReceiveRecord extends HttpResult {
   public PagesBean pages;//分批返回
    public static class PagesBean {
        public int limit;
        public int next_id;//下一次展示操作的id
    }

    public static class Record {
        public int  id;
        public User giveUser;//赠送方
        public User recipientUser;//接收方
        /**
         * Plain ids kept alongside the User objects for the same two parties.
         */
        public int giveUserId;
        public int recipientUserId;
        public String time;
        public String content;
    }

    public List<Record> giveAways;//赠送记录
}
