package com.belsatra.weixiao21325.controller.utils;

/**
 * String checks, and the reading of reply messages.
 *
 * A reply that answers another one carries the answered reply in front of its own text as
 * {@code [quote]NAME：CONTENT[/quote]BODY}: NAME is the author of the answered reply, CONTENT its
 * text and BODY the new reply. A message without a quote block is all body.
 */
public class StringUtils {
    private static final String QUOTE_START = "[quote]";
    private static final String QUOTE_END = "[/quote]";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * True when the text is a whole number of digits only, e.g. "12"; "-", "" and null are not.
     */
    public static boolean isNumeric(String s) {
        // Digits only, with no sign or decimal point, so "-1" and "1.5" are not numeric.
        return !isEmpty(s) && s.matches("\\d+");
    }

    /**
     * The file's name without its folders and extension, e.g. "/a/b/crop_17.jpg" gives "crop_17".
     */
    public static String toFileId(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole, e.g. ".nomedia" stays
        // ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The text inside the quote block, "NAME：CONTENT", or "" when the message quotes nothing.
     */
    public static String getReplyRaw(String message) {
        if (message == null) {
            return "";
        }
        int start = message.indexOf(QUOTE_START);
        int end = message.indexOf(QUOTE_END);
        // Only the first of each marker is used; a missing start, or an end before the start,
        // counts as no quote.
        if (start < 0 || end < start) {
            return "";
        }
        // e.g. "[quote]A：hi[/quote]ok" gives "A：hi".
        return message.substring(start + QUOTE_START.length(), end);
    }

    /**
     * The author of the quoted reply.
     */
    public static String getReplyAuthor(String message) {
        String raw = getReplyRaw(message);
        int split = nameEnd(raw);
        // Without a colon the author is "" and the whole quote counts as body.
        return split < 0 ? "" : raw.substring(0, split).trim();
    }

    /**
     * The text of the quoted reply.
     */
    public static String getReplyBody(String message) {
        String raw = getReplyRaw(message);
        int split = nameEnd(raw);
        return split < 0 ? raw.trim() : raw.substring(split + 1).trim();
    }

    /**
     * The reply's own text, without the quote block.
     */
    public static String getPlainText(String message) {
        if (message == null) {
            return "";
        }
        int start = message.indexOf(QUOTE_START);
        int end = message.indexOf(QUOTE_END);
        if (start < 0 || end < start) {
            // An unquoted message is returned as is, not trimmed.
            return message;
        }
        // Text before and after the block is joined and trimmed, e.g. "[quote]A:x[/quote] ok"
        // gives "ok".
        return (message.substring(0, start) + message.substring(end + QUOTE_END.length())).trim();
    }

    public static String getQuotedReply(String message) {
        return getReplyRaw(message);
    }

    public static String getQuotedName(String message) {
        return getReplyAuthor(message);
    }

    public static String getQuotedContent(String message) {
        return getReplyBody(message);
    }

    public static String getMessageBody(String message) {
        return getPlainText(message);
    }

    private static int nameEnd(String raw) {
        // Either the full-width or the ASCII colon ends the name; the earlier one wins, so "A:b：c"
        // splits at ':'.
        int full = raw.indexOf('：');
        int half = raw.indexOf(':');
        if (full < 0) {
            return half;
        }
        return half < 0 ? full : Math.min(full, half);
    }
}
