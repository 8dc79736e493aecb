/*
 * Percent-encodes text as UTF-8 form data, so a space becomes "+", for example.
 */
package com.example.hikerview.service.parser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpParser {
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
