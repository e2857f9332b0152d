/*
 * Holds the answer of the sign-in token check, which Gson fills by field name; success carries the
 * text "true" or "false", not a boolean.
 */
package com.zenleren.woshare.entiy;

import java.io.Serializable;

public class UserSession implements Serializable {
    private String errormessage;
    private String success;

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
