/*
 * Holds one named request parameter and renders it either as a URL query fragment or as a
 * multipart text body.
 */
package com.dalnorix.core.epgapi;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

public class StringParams {

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    private String name;
    private String value;

    public StringParams(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a multipart text part. A null value becomes an empty body, and if the encoding
     * exception is caught the method returns null.
     */
    public StringBody getBody() {
        StringBody stringBody = null;
        try {
            if (value != null) {
                stringBody = new StringBody(value, Charset.forName("UTF-8"));
            }
            else {
                stringBody = new StringBody("");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringBody;
    }

    public String toString() {
        String tmpValue = "";
        try {
            // Null or empty values still produce "&name=", so the key is always present. For
            // example, name nns_token with value "a b" gives "&nns_token=a+b".
            if (!TextUtils.isEmpty(value)) {
                tmpValue = "&" + name + "=" + URLEncoder.encode(value, "utf-8");
            } else {
                tmpValue = "&" + name + "=";
            }

        } catch (UnsupportedEncodingException e) {
            // The fallback appends the raw, unencoded value.
            tmpValue = "&" + name + "=" + value;
        }
        return tmpValue;
    }
}
