// Stand-in for the Alibaba real-person verification SDK's result code and message.
package com.alibaba.security.realidentity;

public class ErrorCode {
    public final String code;
    public final String msg;

    public ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ErrorCode[" + code + ": " + msg + "]";
    }
}
