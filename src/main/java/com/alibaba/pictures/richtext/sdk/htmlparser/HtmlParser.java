/*
 * Tokenizes an HTML string in one forward pass and reports what it finds to a ParserCallback:
 * startDocument, then startTag with an HtmlNode carrying parsed attributes, endTag, characters for
 * decoded text, and finally endDocument. parse resets the shared cursor state (src, pos, cur,
 * prev, buf, tokLen) and runs a loop that dispatches on cur. advance is the only reader of input,
 * and reaching the end inside it calls finish, which closes every element still open. readText
 * collects text with entity decoding and whitespace folding, and identifyTag turns a lower-cased
 * name in buf into a numeric id. openTags holds open elements, both to match end tags and to let a
 * child inherit unset style fields from its parent, and the callback must be set before parse is
 * called.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser;

import android.text.TextUtils;
import android.util.Log;


import java.util.Stack;

/**
 * All parse state lives in public instance fields that parse resets, so an instance runs one parse
 * at a time and can be reused for the next input.
 */
public class HtmlParser {
    /**
     * Character cur held before the last advance; it is 0xFFFF while cur is on the first
     * character. The main loop reads text only when this is '>' or 0xFFFF, and comment scanning
     * uses it to spot "--". After a skipped '\r' it holds '\r' rather than the character before
     * it.
     */
    public char prev;
    /**
     * Input characters copied from the string given to parse.
     */
    public char[] src;
    public int srcLen;
    /**
     * Index of the next character advance will read, so it stays one past the position of cur.
     */
    public int pos;
    /**
     * Current character; 0xFFFF marks the end of input and stops every scanning loop.
     */
    public char cur;
    /**
     * Scratch buffer for tag names, attribute text and text runs, valid only in [0, tokLen). parse
     * sizes it to the input length. Tag-name and attribute reads store into it directly, which
     * fits because each stored character is a distinct input character, while readText grows it
     * through appendChar.
     */
    public char[] buf;
    /**
     * Number of valid characters in buf; anything past it is left over from an earlier token.
     */
    public int tokLen;
    /**
     * Number of pre tags (id 70) open now: incremented on each pre start tag, and decremented on
     * each pre end tag but not below zero. While it is above zero, readText keeps text verbatim.
     */
    public int preDepth;
    /**
     * Receiver of all parse events. If it is null, parse resets state and returns without reading
     * anything.
     */
    public ParserCallback callback;
    /**
     * HtmlNode stack of open elements other than br, img and hr, with the innermost on top. End
     * tags pop it, and each new start tag inherits unset attribute fields from its top node.
     */
    public Stack openTags;

    public HtmlParser() {
        // Created once and cleared at the start of each parse.
        openTags = new Stack();
    }

    /**
     * Moves cur one character forward and returns it, saving the old value in prev. Past the last
     * character, cur becomes 0xFFFF.
     */
    public final char advance() {
        prev = cur;
        if (pos < srcLen) {
            cur = src[pos++];
        } else {
            cur = 0xFFFF;
        }

        // Carriage returns are skipped by reading again, so cur never holds '\r' and CRLF acts as
        // a single '\n'.
        if (cur == '\r') {
            advance();
        } else if (cur == 0xFFFF) {
            // Each advance that runs off the end calls finish, so endTag for the open elements and
            // endDocument are sent from inside whatever read was in progress.
            finish();
        }

        return cur;
    }

    /**
     * Always moves past cur first, even if cur is not whitespace, then stops on the first
     * character that is not a space, tab or newline. It returns 0xFFFF if input ends first; with
     * cur on '/' in "</ b>" it returns 'b'.
     */
    public final char nextNonSpace() {
        while (cur != 0xFFFF) {
            advance();
            if (cur != '\n' && cur != '\r' && cur != '\t' && cur != ' ') {
                return cur;
            }
        }
        return 0xFFFF;
    }

    /**
     * Stops on '>' without consuming it, or at the end of input. The main loop then sees '>', and
     * its '>' case advances past it and reads the text that follows.
     */
    public final void skipToTagEnd() {
        while (cur != 0xFFFF && cur != '>') {
            advance();
        }
    }

    /**
     * When the token fills buf, replaces it with a new array a third larger, keeping the first
     * tokLen characters, then appends.
     */
    public final void appendChar(int ch) {
        if (tokLen == buf.length) {
            // The new size is tokLen * 4 / 3 + 4, so a full buffer of 9 grows to 16. The + 4 still
            // gives room for 4 when buf has length 0, which parse creates for an empty input.
            char[] newbuf = new char[tokLen * 4 / 3 + 4];
            System.arraycopy(buf, 0, newbuf, 0, tokLen);
            buf = newbuf;
        }
        buf[tokLen++] = (char) ch;
    }

    /**
     * Collects one text run into buf, starting at cur, and passes it to callback.characters,
     * leaving cur on the '<', '>' or end marker that stopped it. Only &nbsp; &amp; &apos; &gt;
     * &lt; and &quot; are decoded; anything else that begins with '&' is kept as written.
     */
    public final void readText() {
        tokLen = 0;
        while (true) {
            // '<' and '>' stay in cur so the main loop can dispatch on them.
            if (cur == 0xFFFF || cur == '<' || cur == '>') {
                break;
            }
            // Inside pre, once the token has a character, input is kept verbatim, with no entity
            // decoding and no whitespace folding. The first character still takes the normal path,
            // so leading whitespace is folded to one space.
            if (preDepth > 0 && tokLen > 0) {
                appendChar(cur);
            } else {
                // Entities are matched letter by letter. On a mismatch the consumed prefix is
                // appended as plain text, and cur is left on the mismatching character, which the
                // step below then handles; "&gtx" yields "&gtx".
                if (cur == '&') {
                    advance();
                    if (cur != 0xFFFF && cur == 'n') {
                        advance();
                        if (cur != 0xFFFF && cur == 'b') {
                            advance();
                            if (cur != 0xFFFF && cur == 's') {
                                advance();
                                if (cur != 0xFFFF && cur == 'p') {
                                    advance();
                                    if (cur != 0xFFFF && cur == ';') {
                                        appendChar(' ');
                                        advance();
                                        // continue skips the whitespace step and the advance at
                                        // the bottom of the loop, since advance here has already
                                        // moved past ';'. A decoded &nbsp; space is never folded,
                                        // but it causes a following real space to be dropped,
                                        // because the fold test looks at the last character in
                                        // buf.
                                        continue;
                                    } else {
                                        appendChar('&');
                                        appendChar('n');
                                        appendChar('b');
                                        appendChar('s');
                                        appendChar('p');
                                    }
                                } else {
                                    appendChar('&');
                                    appendChar('n');
                                    appendChar('b');
                                    appendChar('s');
                                }
                            } else {
                                appendChar('&');
                                appendChar('n');
                                appendChar('b');
                            }
                        } else {
                            appendChar('&');
                            appendChar('n');
                        }
                    } else if (cur != 0xFFFF && cur == 'a') {
                        advance();
                        if (cur != 0xFFFF && cur == 'm') {
                            advance();
                            if (cur != 0xFFFF && cur == 'p') {
                                advance();
                                if (cur != 0xFFFF && cur == ';') {
                                    appendChar('&');
                                    advance();
                                    continue;
                                } else {
                                    appendChar('&');
                                    appendChar('a');
                                    appendChar('m');
                                    appendChar('p');
                                }
                            } else {
                                appendChar('&');
                                appendChar('a');
                                appendChar('m');
                            }
                        } else if (cur != 0xFFFF && cur == 'p') {
                            advance();
                            if (cur != 0xFFFF && cur == 'o') {
                                advance();
                                if (cur != 0xFFFF && cur == 's') {
                                    advance();
                                    if (cur != 0xFFFF && cur == ';') {
                                        appendChar('\'');
                                        advance();
                                        continue;
                                    } else {
                                        appendChar('&');
                                        appendChar('a');
                                        appendChar('p');
                                        appendChar('o');
                                        appendChar('s');
                                    }
                                } else {
                                    appendChar('&');
                                    appendChar('a');
                                    appendChar('p');
                                    appendChar('o');
                                }
                            } else {
                                appendChar('&');
                                appendChar('a');
                                appendChar('p');
                            }
                        } else {
                            appendChar('&');
                            appendChar('a');
                        }
                    } else if (cur != 0xFFFF && cur == 'g') {
                        advance();
                        if (cur != 0xFFFF && cur == 't') {
                            advance();
                            if (cur != 0xFFFF && cur == ';') {
                                appendChar('>');
                                advance();
                                continue;
                            } else {
                                appendChar('&');
                                appendChar('g');
                                appendChar('t');
                            }
                        } else {
                            appendChar('&');
                            appendChar('g');
                        }
                    } else if (cur != 0xFFFF && cur == 'l') {
                        advance();
                        if (cur != 0xFFFF && cur == 't') {
                            advance();
                            if (cur != 0xFFFF && cur == ';') {
                                appendChar('<');
                                advance();
                                continue;
                            } else {
                                appendChar('&');
                                appendChar('l');
                                appendChar('t');
                            }
                        } else {
                            appendChar('&');
                            appendChar('l');
                        }
                    } else if (cur != 0xFFFF && cur == 'q') {
                        advance();
                        if (cur != 0xFFFF && cur == 'u') {
                            advance();
                            if (cur != 0xFFFF && cur == 'o') {
                                advance();
                                if (cur != 0xFFFF && cur == 't') {
                                    advance();
                                    if (cur != 0xFFFF && cur == ';') {
                                        appendChar('\"');
                                        advance();
                                        continue;
                                    } else {
                                        appendChar('&');
                                        appendChar('q');
                                        appendChar('u');
                                        appendChar('o');
                                        appendChar('t');
                                    }
                                } else {
                                    appendChar('&');
                                    appendChar('q');
                                    appendChar('u');
                                    appendChar('o');
                                }
                            } else {
                                appendChar('&');
                                appendChar('q');
                                appendChar('u');
                            }
                        } else {
                            appendChar('&');
                            appendChar('q');
                        }
                    } else {
                        // A second '&' right after the first is not decoded. "&&amp;" reaches here
                        // with cur on the second '&', which the step below appends as text, and
                        // "amp;" follows as plain letters, so the output is "&&amp;".
                        appendChar('&');
                    }
                }
                // Input ended inside a partial entity; the prefix is already in buf and is still
                // sent below.
                if (cur == 0xFFFF) {
                    break;
                }

                // Runs of spaces and newlines fold into one space; a leading one is kept for the
                // callback to fold with the text before it. Tabs are kept as they are. Writing ' '
                // into cur makes prev read as a space after the next advance.
                if (cur == ' ' || cur == '\n') {
                    if (tokLen == 0 || buf[tokLen - 1] != ' ') {
                        cur = ' ';
                        appendChar(' ');
                    }
                } else {
                    // The mismatching character of a partial entity also lands here without the
                    // loop's stop test, so in "&lt<b>" the '<' becomes text and the run reads
                    // "&lt<b".
                    appendChar(cur);
                }
            }
            advance();
        }

        // Empty runs are not reported; tokLen counts characters after decoding and folding.
        if (tokLen > 0 && callback != null) {
            callback.characters(buf, tokLen);
        }
    }

    // Maps the lower-case tag name held in buf[0..tokLen) to its numeric tag id, or -1 if unknown.
    public final int identifyTag() {
        // Dispatches on the name length first, so every character test stays inside
        // buf[0..tokLen). parse compares against these ids: 16, 15 and 72 (br, img, hr) are never
        // pushed on openTags, and 70 (pre) drives preDepth.
        switch (tokLen) {
            case 1:
                switch (buf[0]) {
                    case 'b':
                        return 11;
                    case 'u':
                        return 6;
                    case 'a':
                        return 14;
                    case 'i':
                        return 3;
                    case 's':
                        return 21;
                    case 'q':
                        return 24;
                    case 'p':
                        return 54;
                }
                break;
            case 2:
                switch (buf[0]) {
                    case 'b':
                        if (buf[1] == 'r') {
                            return 16;
                        }
                        break;
                    case 't':
                        switch (buf[1]) {
                            case 'r':
                                return 86;
                            case 'd':
                                return 88;
                            case 'h':
                                return 87;
                            case 't':
                                return 2;
                        }
                        break;
                    case 'u':
                        if (buf[1] == 'l') {
                            return 55;
                        }
                        break;
                    case 'o':
                        if (buf[1] == 'l') {
                            return 56;
                        }
                        break;
                    case 'l':
                        if (buf[1] == 'i') {
                            return 57;
                        }
                        break;
                    case 'h':
                        // Digits are compared by character code: for "h3", '3' is 51, so the
                        // result is 63.
                        int ch = buf[1];
                        if (ch >= '1' && ch <= '6') {
                            // h1..h6 map to 61..66
                            return ch + 12;
                        } else if (ch == 'r') {
                            return 72;
                        }
                        break;
                    case 'e':
                        // "em" and "er" both map to 9.
                        if (buf[1] == 'm' || buf[1] == 'r') {
                            return 9;
                        }
                        break;
                }
                break;
            case 3:
                switch (buf[0]) {
                    case 'd':
                        if (buf[1] == 'e' && buf[2] == 'l') {
                            return 20;
                        } else if (buf[1] == 'f' && buf[2] == 'n') {
                            return 5;
                        } else if (buf[1] == 'i' && buf[2] == 'v') {
                            return 53;
                        }
                        break;
                    case 'b':
                        if (buf[1] == 'i' && buf[2] == 'g') {
                            return 7;
                        }
                        break;
                    case 'p':
                        if (buf[1] == 'r' && buf[2] == 'e') {
                            return 70;
                        }
                        break;
                    case 'k':
                        if (buf[1] == 'b' && buf[2] == 'd') {
                            return 12;
                        }
                        break;
                    case 'i':
                        if (buf[1] == 'm' && buf[2] == 'g') {
                            return 15;
                        } else if (buf[1] == 'n' && buf[2] == 's') {
                            return 19;
                        }
                        break;
                    case 's':
                        if (buf[1] == 'u') {
                            if (buf[2] == 'b') {
                                return 17;
                            } else if (buf[2] == 'p') {
                                return 18;
                            }
                        }
                        break;
                }
                break;
            case 4:
                switch (buf[0]) {
                    case 'f':
                        if (buf[1] == 'o' && buf[2] == 'n' && buf[3] == 't') {
                            return 1;
                        }
                        break;
                    case 's':
                        if (buf[1] == 'p' && buf[2] == 'a' && buf[3] == 'n') {
                            return 23;
                        }
                        break;
                    case 'm':
                        if (buf[1] == 'a' && buf[2] == 'r' && buf[3] == 'k') {
                            return 13;
                        }
                        break;
                    case 'c':
                        if (buf[1] == 'i' && buf[2] == 't' && buf[3] == 'e') {
                            return 4;
                        } else if (buf[1] == 'o' && buf[2] == 'd' && buf[3] == 'e') {
                            return 25;
                        }
                        break;
                }
                break;
            case 5:
                // Five-letter names ending in "dio" are audio (92) and video (91); the other
                // five-letter names are tried by their first letter.
                if (matchesAt(2, "dio")) {
                    if (buf[0] == 'a' && buf[1] == 'u') {
                        return 92;
                    } else if (buf[0] == 'v' && buf[1] == 'e') {
                        return 91;
                    }
                } else {
                    switch (buf[0]) {
                        case 's':
                            if (matchesAt(1, "mall")) {
                                return 8;
                            }
                            break;
                        case 't':
                            if (matchesAt(1, "able")) {
                                return 81;
                            } else if (matchesAt(1, "body")) {
                                return 85;
                            }
                            if (matchesAt(1, "head")) {
                                return 83;
                            }
                            if (matchesAt(1, "foot")) {
                                return 84;
                            }
                            break;
                    }
                }
                break;
            case 6:
                // Six-letter names either start with "str" (strong 10, strike 22) or end in "er"
                // (header 50, footer 51).
                if (matchesAt(0, "str")) {
                    if (buf[3] == 'o' && buf[4] == 'n' && buf[5] == 'g') {
                        return 10;
                    } else if (buf[3] == 'i' && buf[4] == 'k' && buf[5] == 'e') {
                        return 22;
                    }
                } else {
                    if (buf[4] == 'e' && buf[5] == 'r') {
                        if (buf[0] == 'h' && buf[1] == 'e' && buf[2] == 'a' && buf[3] == 'd') {
                            return 50;
                        } else if (buf[0] == 'f' && buf[1] == 'o' && buf[2] == 'o' && buf[3] == 't') {
                            return 51;
                        }
                    }
                }
                break;
            case 7:
                if (matchesAt(0, "caption")) {
                    return 82;
                }
                break;
            case 10:
                if (matchesAt(0, "blockquote")) {
                    return 71;
                }
                break;
        }

        return -1;
    }

    /**
     * Compares str with buf from offset on, with no bounds check, so callers must keep offset +
     * str.length() within tokLen. identifyTag keeps this through its length switch, which also
     * stops stale characters past tokLen from matching.
     */
    public final boolean matchesAt(int offset, String str) {
        for (int i = 0; i < str.length(); ++i) {
            if (buf[offset + i] != str.charAt(i)) return false;
        }
        return true;
    }

    /**
     * Sends endTag for every node still on openTags, innermost first, then endDocument. callback
     * is used without a null test; parse only starts reading, and so only gets here, after
     * checking callback.
     */
    public final void finish() {
        while (true) {
            if (openTags.isEmpty()) {
                break;
            }

            HtmlNode node = (HtmlNode) openTags.pop();
            callback.endTag(node.type, node.name);
        }
        cur = 0xFFFF;

        callback.endDocument();
    }

    /**
     * Reads input from start to end, sending startDocument first and then each tag and text run to
     * callback as it is met. A null input throws NullPointerException, and a null callback leaves
     * state reset and produces no events. An empty input gives startDocument followed directly by
     * endDocument.
     */
    public final void parse(String input) {
        if (input == null) {
            throw new NullPointerException("input cant be null");
        }

        src = input.toCharArray();
        pos = 0;
        srcLen = src.length;
        int bufSize = src.length;

        openTags.clear();
        preDepth = 0;
        // Setting cur to 0xFFFF before the first advance makes prev 0xFFFF on the first character,
        // which lets the main loop treat leading text as text.
        cur = 0xFFFF;
        // Sized to the input, which is zero for an empty string; see buf for why tag and attribute
        // reads cannot overrun it.
        buf = new char[bufSize];

        if (callback == null) {
            return;
        }
        callback.startDocument();
        // Loads the first character; for an empty input this reaches the end at once and calls
        // finish.
        advance();

        while (true) {
            if (cur == 0xFFFF) {
                break;
            }
            // Every branch under '<' except the lone-'<' one stops with cur on the closing '>' or
            // the end marker, so the next pass takes the '>' case, which reads the text after the
            // markup.
            switch (cur) {
                case '<':
                    advance();
                    switch (cur) {
                        case '/':
                            tokLen = 0;
                            // Whitespace anywhere in the end tag is skipped, so "</ b >" reads
                            // "b". Names stop at 16 characters, and the rest of a longer name is
                            // left for the main loop. As with start tags, letters are
                            // lower-cased here, and the stack match below compares names exactly.
                            while (cur != 0xFFFF) {
                                // nextNonSpace first moves past cur, so the '/' and each stored
                                // character are consumed before the next one is read.
                                cur = nextNonSpace();
                                if (cur == '>' || tokLen >= 16) {
                                    break;
                                }
                                if (cur >= 'A' && cur <= 'Z') {
                                    cur = (char) (cur + ('a' - 'A'));
                                }
                                buf[tokLen++] = cur;
                            }

                            // An end tag with no name, as in "</>", still reaches endTag with id
                            // -1.
                            String tagName = new String(buf, 0, tokLen);
                            int tagId = identifyTag();
                            tokLen = 0;
                            // Only a recognised pre end tag lowers preDepth, and never below zero,
                            // so an extra </pre> has no effect on later text.
                            if (tagId == 70) {
                                if (preDepth > 0) {
                                    preDepth--;
                                }
                            }

                            // End tags of br, img and hr leave openTags alone, since their start
                            // tags are never pushed; endTag is still sent for them.
                            if (tagId != 16 &&
                                    tagId != 15 &&
                                    tagId != 72 &&
                                    !openTags.isEmpty()) {
                                HtmlNode node = (HtmlNode) openTags.peek();
                                if (node != null) {
                                    // A node is closed only when both id and name match. Unknown
                                    // tags all share id -1, so the name tells them apart.
                                    if (tagId == node.type && tagName.equals(node.name)) {
                                        openTags.pop();
                                    } else {
                                        int j;
                                        // Searches below the top, down to index 0, for an open tag
                                        // with the same id and name.
                                        for (j = openTags.size() - 1; j >= 0; --j) {
                                            if (tagId == ((HtmlNode) openTags.get(j)).type
                                                    && tagName.equals(((HtmlNode) openTags.get(j)).name)) {
                                                break;
                                            }
                                        }
                                        if (j >= 0) {
                                            // Pops from the top down to and including index j.
                                            // With openTags [div, b, i] and "</b>", j is 1, so i
                                            // and b are removed and the skipped i gets no endTag
                                            // of its own. If no match is found, the stack is left
                                            // unchanged.
                                            for (int k = openTags.size() - 1; k != j - 1; --k) {
                                                openTags.pop();
                                            }
                                        }
                                    }
                                }
                            }

                            // Sent for every end tag, whether or not it matched an open element.
                            callback.endTag(tagId, tagName);
                            break;
                        case '!':
                            // After "<!", only "--" starts a comment; "<!" followed by anything
                            // else, such as a doctype, is skipped to the next '>'.
                            advance();
                            if (cur == '-') {
                                if (advance() == '-') {
                                    while (true) {
                                        if (cur == 0xFFFF) {
                                            break;
                                        }
                                        advance();
                                        // A comment ends at two or more dashes followed by '>'.
                                        // For "<!---->" the first advance here lands on the third
                                        // dash with prev on the second; the dash run is consumed
                                        // and cur stops on '>'. A dash run not followed by '>'
                                        // keeps the scan going, and an unterminated comment runs
                                        // to the end of input.
                                        if (cur == '-' && prev == '-') {
                                            while (cur == '-') {
                                                advance();
                                            }
                                            if (cur == '>') {
                                                break;
                                            }
                                        }
                                    }
                                } else if (cur != '>') {
                                    // "<!-" followed by something other than '-' is skipped like a
                                    // declaration; in "<!->" cur is already on '>'.
                                    skipToTagEnd();
                                }
                            } else {
                                skipToTagEnd();
                            }
                            break;
                        case '?':
                            // Processing instructions such as "<?xml ...?>" are skipped whole.
                            skipToTagEnd();
                            break;
                        default:
                            // A tag name must start with an ASCII letter. After that, letters and
                            // digits are read and lower-cased, up to 16 characters, and any rest
                            // of a longer name is read as attribute text.
                            if (cur >= 'a' && cur <= 'z' || cur >= 'A' && cur <= 'Z') {
                                //read tag name
                                tokLen = 0;
                                do {
                                    if (cur >= 'A' && cur <= 'Z') {
                                        cur = (char) (cur + ('a' - 'A'));
                                    }
                                    buf[tokLen++] = cur;
                                    advance();
                                }
                                while (cur != 0xFFFF &&
                                        tokLen < 16 &&
                                        (cur >= 'a' && cur <= 'z' || cur >= 'A' && cur <= 'Z' || cur >= '0' && cur <= '9'));
                                tagName = new String(buf, 0, tokLen);
                                tagId = identifyTag();
                                tokLen = 0;

                                //read attrbutes
                                if (cur == '/') { // '<br/' '<img/'
                                    advance();
                                }

                                if (cur != '>') {
                                    // Whitespace after the name is skipped so that attribute text
                                    // starts at its first real character; nextNonSpace passes over
                                    // the current space first.
                                    if (cur == ' ' || cur == '\n' || cur == '\r') {
                                        cur = nextNonSpace();
                                    }
                                    if (cur == '/') {//'<br/ >' '<img/ >'
                                        advance();
                                    }

                                    // Copies raw attribute text, with its case kept, up to '>' or
                                    // 384 characters. Any text past the limit is dropped by
                                    // skipToTagEnd below.
                                    if (cur != '>') {
                                        tokLen = 0;
                                        do {
                                            buf[tokLen++] = cur;
                                            advance();
                                        }
                                        while (cur != 0xFFFF && cur != '>' && tokLen < 384);
                                        // A trailing '/' as in "<img src=x/>" is removed from the
                                        // attribute text.
                                        if (buf[tokLen - 1] == '/') {
                                            tokLen--;
                                        }

                                        if (cur != '>') {
                                            skipToTagEnd();
                                        }
                                    }
                                }

                                HtmlNode.HtmlAttr attr = null;

                                if (callback != null) {
                                    // Increments for each pre start tag, nested or not.
                                    if (tagId == 70) {
                                        preDepth++;
                                    }

                                    // Attribute text shorter than five characters gives no attr,
                                    // so the node may take its parent's attr whole below. tokLen
                                    // is 0 here when the tag had no attributes.
                                    if (tokLen >= 5) {
                                        attr = new HtmlNode.HtmlAttr();
                                        // 1 for textSize and textStyle and -1 for textAlign and
                                        // align mark a field as unset, and the inheritance step
                                        // below replaces these unset values with the parent's.
                                        attr.textSize = 1;
                                        attr.textStyle = 1;
                                        attr.fontSize = -1;
                                        attr.textAlign = -1;
                                        attr.textDecoration = -1;
                                        attr.align = -1;
                                        String attrText = new String(buf, 0, tokLen);
                                        // Which attributes are parsed depends on the tag id; other
                                        // tags keep the defaults above.
                                        switch (tagId) {
                                            case 1:
                                            case 23: {
                                                attr.textSize = AttrParser.parseTextSize(attrText);
                                                attr.textStyle = AttrParser.parseTextStyle(attrText);
                                                attr.color = AttrParser.parseColor(attrText);
                                                String size = AttrParser.getAttribute(attrText, "size");
                                                // fontSize stays -1 unless a size attribute is
                                                // present, all digits and a valid int.
                                                try {
                                                    // A value of "3" gives 3. "+1" fails isDigitsOnly,
                                                    // and "99999999999" passes it but overflows int, so
                                                    // the catch leaves -1.
                                                    attr.fontSize = size == null || !TextUtils.isDigitsOnly(size) ? -1
                                                            : Integer.parseInt(size);
                                                } catch (NumberFormatException ex) {
                                                    attr.fontSize = -1;
                                                }
                                                // Padding is parsed from the text after the first
                                                // "style", and only when padding-left: appears
                                                // somewhere in the attributes.
                                                if (attrText.contains("style") && attrText.contains("padding-left:")) {
                                                    attr.paddingLeft = AttrParser.parsePaddingLeft(
                                                            attrText.substring(attrText.indexOf("style")));
                                                }
                                                break;
                                            }
                                            case 14:
                                                attr.href = AttrParser.getAttribute(attrText, "href");
                                                // Only &amp; is decoded in links and image sources.
                                                // Other entities stay as written.
                                                if (attr.href != null && attr.href.contains("&")) {
                                                    // replace covers every occurrence, so
                                                    // a=1&amp;b=2&amp;c=3 becomes a=1&b=2&c=3.
                                                    attr.href = attr.href.replace("&amp;", "&");
                                                }
                                                break;
                                            case 15: {
                                                attr.src = AttrParser.getAttribute(attrText, "src");
                                                if (attr.src != null && attr.src.contains("&")) {
                                                    attr.src = attr.src.replace("&amp;", "&");
                                                }
                                                attr.align = AttrParser.parseAlign(attrText, false);
                                                attr.displayWidth = -1;
                                                attr.displayHeight = -1;
                                                String imgSrc = attr.src;
                                                // Width and height are only looked up when a src is
                                                // present.
                                                if (imgSrc != null) {
                                                    // only jpg/png images read their size from the attributes
                                                    boolean isJpgOrPng = false;
                                                    // The extension is everything from the last '.', so
                                                    // "x.PNG?w=1" gives ".PNG?w=1", which contains "png"
                                                    // once lower-cased. A src with no dot is not treated
                                                    // as jpg or png.
                                                    if (!TextUtils.isEmpty(imgSrc) && imgSrc.contains(".")) {
                                                        String ext = imgSrc.substring(imgSrc.lastIndexOf("."));
                                                        if (!TextUtils.isEmpty(ext)) {
                                                            String lowerExt = ext.toLowerCase();
                                                            isJpgOrPng = lowerExt.contains("jpg") || lowerExt.contains("png");
                                                        }
                                                    }
                                                    try {
                                                        // First source: the custom width and height keys
                                                        // inside the style text. A positive width or height
                                                        // from there clears the flag, so the plain attribute
                                                        // lookup below is skipped.
                                                        if (isJpgOrPng && attrText.contains("style")) {
                                                            String style = attrText.substring(attrText.indexOf("style"));
                                                            attr.width = AttrParser.getStyleInt(style, "damai_width:");
                                                            attr.height = AttrParser.getStyleInt(style, "damai_height:");
                                                            if (attr.width > 0 || attr.height > 0) {
                                                                isJpgOrPng = false;
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                        // malformed style, fall back to the plain attributes
                                                    }
                                                    try {
                                                        // Second source: the same keys written outside
                                                        // style, and both must appear somewhere in the
                                                        // attribute text. A failure is printed and leaves
                                                        // whatever values were already assigned.
                                                        if (isJpgOrPng && attrText.contains("damai_width")
                                                                && attrText.contains("damai_height")) {
                                                            attr.width = AttrParser.parseDimension(AttrParser.extractValue(
                                                                    attrText.substring(attrText.indexOf("damai_width")), "damai_width"));
                                                            attr.height = AttrParser.parseDimension(AttrParser.extractValue(
                                                                    attrText.substring(attrText.indexOf("damai_height")), "damai_height"));
                                                        }
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    // Logs the resulting width and height under the tag
                                                    // "AttrParser" for every image with a src.
                                                    Log.d("AttrParser", attr.width + "*" + attr.height);
                                                }
                                                break;
                                            }
                                            case 53:
                                            case 55:
                                            case 56:
                                                // div, ul and ol read only align.
                                                attr.align = AttrParser.parseAlign(attrText, false);
                                                break;
                                            case 54:
                                                // p reads textAlign with the second argument true,
                                                // as the headings do, while align for img, div, ul
                                                // and ol passes false.
                                                attr.textSize = AttrParser.parseTextSize(attrText);
                                                attr.textStyle = AttrParser.parseTextStyle(attrText);
                                                attr.textAlign = AttrParser.parseAlign(attrText, true);
                                                if (attrText.contains("style") && attrText.contains("padding-left:")) {
                                                    attr.paddingLeft = AttrParser.parsePaddingLeft(
                                                            attrText.substring(attrText.indexOf("style")));
                                                }
                                                break;
                                            case 61:
                                            case 62:
                                            case 63:
                                            case 64:
                                            case 65:
                                            case 66:
                                                // Headings h1 to h6 read only the size and the text
                                                // alignment.
                                                attr.textSize = AttrParser.parseTextSize(attrText);
                                                attr.textAlign = AttrParser.parseAlign(attrText, true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    HtmlNode newNode = new HtmlNode();
                                    // Every node starts with start -1; nothing in this class
                                    // changes it.
                                    newNode.start = -1;

                                    //compose css
                                    newNode.type = tagId;
                                    newNode.name = tagName;
                                    newNode.attr = attr;

                                    // br, img and hr neither inherit from the parent nor go on
                                    // openTags, so they never wait for an end tag.
                                    if (tagId != 16 &&
                                            tagId != 15 &&
                                            tagId != 72) {
                                        if (!openTags.isEmpty()) {
                                            HtmlNode.HtmlAttr parentAttr = ((HtmlNode) openTags.peek()).attr;
                                            if (parentAttr != null) {
                                                HtmlNode.HtmlAttr currentAttr = newNode.attr;
                                                if (currentAttr == null) {
                                                    // With no attr of its own, the node shares the
                                                    // parent's attr object itself rather than a copy, so
                                                    // a later change through one is seen through the
                                                    // other.
                                                    newNode.attr = parentAttr;
                                                } else {
                                                    // Fields still at their unset values take the
                                                    // parent's, which already hold inherited values, so
                                                    // a setting flows down any number of levels until a
                                                    // descendant sets its own.
                                                    if (currentAttr.textSize == 1) {
                                                        currentAttr.textSize = parentAttr.textSize;
                                                    }

                                                    if (currentAttr.textStyle == 1) {
                                                        currentAttr.textStyle = parentAttr.textStyle;
                                                    }

                                                    if (currentAttr.textAlign == -1) {
                                                        currentAttr.textAlign = parentAttr.textAlign;
                                                    }

                                                    if (currentAttr.align == -1) {
                                                        currentAttr.align = parentAttr.align;
                                                    }

                                                    if (currentAttr.textDecoration == 0) {
                                                        currentAttr.textDecoration = parentAttr.textDecoration;
                                                    }
                                                }
                                            }

                                        }
                                        // Pushed before startTag, so the callback already sees the
                                        // node on openTags.
                                        openTags.push(newNode);
                                    }

                                    // Sent for every start tag, void tags included.
                                    callback.startTag(newNode);
                                }
                            } else { // '<' exists alone wihtout matching '>'
                                // cur is not advanced, so the next character is dispatched on its
                                // own. Since prev is then '<', the default case passes over the
                                // following characters without reading them as text until the next
                                // '<' or '>'.
                                continue;//dont advance here
                            }
                    }
                    break;
                // This is also the usual way into text after markup, since the tag branches leave
                // cur on '>'.
                case '>':
                    // '>' exists alone wihtout matching '<'
                    advance();
                    readText();
                    break;
                default:
                    if (cur == 0xFFFF) {
                        finish();
                    } else if (prev == '>' || prev == 0xFFFF) {
                        readText();
                    } else {
                        advance();
                    }
                    break;
            }
        }
    }
}
