package com.alibaba.pictures.richtext.sdk.htmlparser;

import android.graphics.Color;

/**
 * Reads values out of a tag's raw attribute text, e.g. {@code font color="#ff0000" style="font-size:16px"}.
 * Sizes are in px; a value that is absent gives the "unset" default the parser expects.
 */
public final class AttrParser {
    /** textStyle values; 1 is also the parser's "unset". */
    public static final int STYLE_NORMAL = 1;
    public static final int STYLE_BOLD = 2;
    public static final int STYLE_ITALIC = 3;
    public static final int STYLE_BOLD_ITALIC = 4;
    /** align / textAlign values; -1 is unset. */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    private AttrParser() {
    }

    /**
     * Value of attribute name: double-quoted, single-quoted or bare, or null when the attribute is
     * absent. The name must start the text or follow a space, so "src" does not match "data-src".
     */
    public static String getAttribute(String text, String name) {
        if (text == null || name == null) {
            return null;
        }
        int from = 0;
        while (true) {
            int i = text.indexOf(name, from);
            if (i < 0) {
                return null;
            }
            from = i + name.length();
            if (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
                continue;
            }
            int j = from;
            while (j < text.length() && text.charAt(j) == ' ') {
                j++;
            }
            if (j >= text.length() || text.charAt(j) != '=') {
                continue;
            }
            j++;
            while (j < text.length() && text.charAt(j) == ' ') {
                j++;
            }
            if (j >= text.length()) {
                return "";
            }
            char q = text.charAt(j);
            if (q == '"' || q == '\'') {
                int end = text.indexOf(q, j + 1);
                return end < 0 ? text.substring(j + 1) : text.substring(j + 1, end);
            }
            int end = j;
            while (end < text.length() && !Character.isWhitespace(text.charAt(end)) && text.charAt(end) != '>') {
                end++;
            }
            return text.substring(j, end);
        }
    }

    /**
     * Text after key (a style property such as "font-size" or an attribute name), skipping ':' or
     * '=' and quotes, up to the next ';', quote, space or '>'. Null when key is absent.
     */
    public static String extractValue(String text, String key) {
        if (text == null) {
            return null;
        }
        int i = text.indexOf(key);
        if (i < 0) {
            return null;
        }
        int j = i + key.length();
        while (j < text.length() && (text.charAt(j) == ':' || text.charAt(j) == '=' || text.charAt(j) == ' '
                || text.charAt(j) == '"' || text.charAt(j) == '\'')) {
            j++;
        }
        int end = j;
        while (end < text.length() && ";\"' >".indexOf(text.charAt(end)) < 0) {
            end++;
        }
        return text.substring(j, end);
    }

    /** Leading whole number of a value such as "300", "300px" or "12.5px"; -1 if none. */
    public static int parseDimension(String value) {
        if (value == null) {
            return -1;
        }
        String v = value.trim();
        int end = 0;
        while (end < v.length() && Character.isDigit(v.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return -1;
        }
        try {
            return Integer.parseInt(v.substring(0, end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Number after key (e.g. "damai_width:") in a style; -1 if absent. */
    public static int getStyleInt(String style, String key) {
        return parseDimension(extractValue(style, key));
    }

    /** font-size in px from the style; 1 (unset) if none. */
    public static int parseTextSize(String text) {
        int size = parseDimension(extractValue(text, "font-size"));
        return size > 0 ? size : 1;
    }

    /** font-weight bold / font-style italic from the style; STYLE_NORMAL if neither. */
    public static int parseTextStyle(String text) {
        String weight = extractValue(text, "font-weight");
        String style = extractValue(text, "font-style");
        boolean bold = weight != null && (weight.startsWith("bold") || parseDimension(weight) >= 600);
        boolean italic = "italic".equals(style);
        if (bold && italic) {
            return STYLE_BOLD_ITALIC;
        }
        return bold ? STYLE_BOLD : italic ? STYLE_ITALIC : STYLE_NORMAL;
    }

    /** padding-left in px from a style; 0 if none. */
    public static int parsePaddingLeft(String style) {
        int v = parseDimension(extractValue(style, "padding-left"));
        return Math.max(v, 0);
    }

    /**
     * Alignment from the style's text-align (text) or the align attribute (otherwise), falling back
     * to the other; -1 if neither names left, center or right.
     */
    public static int parseAlign(String text, boolean isText) {
        String v = isText ? extractValue(text, "text-align") : getAttribute(text, "align");
        if (v == null) {
            v = isText ? getAttribute(text, "align") : extractValue(text, "text-align");
        }
        if (v == null) {
            return -1;
        }
        switch (v.trim().toLowerCase()) {
            case "left":
                return ALIGN_LEFT;
            case "center":
                return ALIGN_CENTER;
            case "right":
                return ALIGN_RIGHT;
            default:
                return -1;
        }
    }

    /** The color attribute or style colour ("#rgb", "#rrggbb" or a name); 1 (unset) if none or invalid. */
    public static int parseColor(String text) {
        String v = getAttribute(text, "color");
        if (v == null) {
            String style = getAttribute(text, "style");
            if (style != null) {
                v = extractValue(" " + style.replace("background-color", ""), " color");
                if (v == null) {
                    v = extractValue(";" + style.replace("background-color", ""), ";color");
                }
            }
        }
        if (v == null || v.isEmpty()) {
            return 1;
        }
        v = v.trim();
        if (v.length() == 4 && v.charAt(0) == '#') {
            v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
        }
        try {
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return 1;
        }
    }
}
