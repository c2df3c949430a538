// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): the shared message (title, text, content).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public WXTextObject mediaObject;

    public WXMediaMessage(WXTextObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
