/*
 * Holds a red packet's link and icon strings as received.
 */
package com.evbetec.ttshengqian.home.model.pojo;

public class RedPacket {
    private String link;
    private String icon;

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }
}
