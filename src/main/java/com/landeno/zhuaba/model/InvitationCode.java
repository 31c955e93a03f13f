/*
 * Response model for the user's invitation code: the code, its limit and use count, status and
 * bonus, and a list of share entries with title, message, image, url, share code and share
 * message.
 */
package com.landeno.zhuaba.model;

import java.util.List;

/*
  邀请码
*/
public class InvitationCode extends HttpResult {

    /**
     * Starts null and stays null until setInvitation or deserialization fills it, so getInvitation
     * can return null.
     */
    private InvitationBean invitation;

    public InvitationBean getInvitation() {
        return invitation;
    }

    public void setInvitation(InvitationBean invitation) {
        this.invitation = invitation;
    }

    public static class InvitationBean {
        public String invitecode;
        public int codeLimit;
        public int codeUseCount;
        public int status;
        public int bonus;//奖励多少妙币

        public List<ContentBean> content;

    }

    public static class ContentBean {
        public String title;
        public String message;
        public String img;
        public String url;
        public int share_code;
        public String share_message;
    }
}
