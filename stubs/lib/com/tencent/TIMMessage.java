// Stand-in for the Tencent IM SDK's message type (a message no other listener method takes).
package com.tencent;

public class TIMMessage {
}
