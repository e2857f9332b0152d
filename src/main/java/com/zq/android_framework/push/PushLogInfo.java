/*
 * Serializable bean for one stored push message. PushSqlite.readList fills it from a pushlog row,
 * and PushLogAdapter reads title, content and isRead to draw it.
 */
package com.zq.android_framework.push;

import java.io.Serializable;

public class PushLogInfo implements Serializable {
    private String companyid;
    private String content;
    /**
     * 0 marks unread, and PushLogAdapter shows its dot only for 0. Group rows hold the group's
     * minimum, so 0 there means at least one message is unread.
     */
    private int isRead;
    /**
     * Filled from the pushlog column named type.
     */
    private int ptype;
    private int pushid;
    /**
     * Together with companyid, this picks the group that PushLogForTypeActivity lists, through
     * queryPushLogByType.
     */
    private String pushtype;
    private String receiveid;
    private String title;
    /**
     * The key that PushSqlite.updateIsReadById matches when it changes read state.
     */
    private String webPushId;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getPushid() {
        return pushid;
    }

    public void setPushid(int pushid) {
        this.pushid = pushid;
    }

    public String getPushtype() {
        return pushtype;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    public String getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(String receiveid) {
        this.receiveid = receiveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebPushId() {
        return webPushId;
    }

    public void setWebPushId(String webPushId) {
        this.webPushId = webPushId;
    }
}
