package com.belsatra.weixiao21325.controller.utils;

import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Turns HTML content into text, and fetches the text of a web address.
 */
public class ContentFormatter {

    /**
     * The HTML's visible text, tags removed and entities decoded; "" for null.
     */
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        // Trim removes the line breaks that fromHtml adds after block tags. For example,
        // "<p>a</p>" gives "a".
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * GETs the address and returns the body as UTF-8 text (gzip bodies are unpacked).
     */
    public static String getUrlContent(String url) throws IOException {
        // A non-success status makes getInputStream throw an IOException to the caller.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            // Unpacks only when the Content-Encoding header says gzip. The body itself is not
            // checked.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // A read into a non-empty buffer blocks until at least one byte arrives, so only -1 at
            // the end stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
