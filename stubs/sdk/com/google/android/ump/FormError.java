// UMP consent stand-in.
package com.google.android.ump;

public class FormError {
    final int errorCode;
    final String message;

    public FormError(int c, String m) {
        errorCode = c;
        message = m;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
