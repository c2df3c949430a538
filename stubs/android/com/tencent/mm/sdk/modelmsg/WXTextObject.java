// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served): a text as the content of a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
