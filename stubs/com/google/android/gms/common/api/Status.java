// Stand-in for Play services' Status: o1() is isSuccess (code 0 or below).
package com.google.android.gms.common.api;

public final class Status {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int SIGN_IN_CANCELLED = 12501;

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean o1() {
        return code <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + "}";
    }
}
