// Stand-in for the Tencent live SDK's text message: a room text.
package com.tencent.livesdk;

public class ILVText<T extends ILVText<T>> {
    public enum ILVTextType { eGroupMsg }

    private String text;

    public ILVText(ILVTextType type, String destId, String text) {
        this.text = text;
    }

    ILVText() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDestId(String destId) {
    }

    public void setType(ILVTextType type) {
    }
}
