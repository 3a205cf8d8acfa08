/*
 * Shared base for UI elements. A mutable Builder is copied into an immutable BaseInfo, and
 * describe turns that info, the subclass type and its text into one space-separated line.
 */
package com.taobao.monitor.terminator.ui.uielement;

public abstract class BaseElement implements Element {

    public final BaseInfo info;

    public BaseElement(BaseInfo info) {
        this.info = info;
    }

    /**
     * Produces type, name, a literal 0, index, x, width, height, y and text, in that order; a null
     * text prints as "null".
     */
    @Override
    public final String describe() {
        return new StringBuilder()
                .append(type())
                .append(" ")
                .append(info.name)
                .append(" ")
                .append("0" + " " + info.index + " " + info.x + " " + info.width + " " + info.height + " "
                        + info.y)
                .append(" ")
                .append(getText())
                .toString();
    }

    /**
     * Values are copied when it is constructed, so later changes to the builder do not affect it.
     */
    public static class BaseInfo {
        public final String name;
        public final int index;
        public final int x;
        public final int width;
        public final int height;
        public final int y;

        // Build by builder
        public BaseInfo(Builder builder) {
            this.name = builder.name;
            this.index = builder.index;
            this.x = builder.x;
            this.width = builder.width;
            this.height = builder.height;
            this.y = builder.y;
        }
    }

    /**
     * Unset int fields stay at 0.
     */
    public static class Builder {

        // element name
        public String name;

        // default value 0
        public int index;

        // the x axis, default value 0
        public int x;

        // the y axis, default value 0
        public int y;

        // the content width in px
        public int width;

        // the content height in px
        public int height;

    }
}
