// Stand-in for the Tencent live SDK's custom command message: a room text with a command code.
package com.tencent.livesdk;

public class ILVCustomCmd extends ILVText<ILVCustomCmd> {
    private int cmd;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
