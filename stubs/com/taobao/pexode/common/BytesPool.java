// Stand-in for Pexode's bytes pool (reused scratch buffers for decoding).
package com.taobao.pexode.common;

import java.util.ArrayDeque;

public class BytesPool {
    public static final int BUFFER_SIZE = 16 * 1024;
    private final int maxKept;
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public BytesPool(int maxKept) {
        this.maxKept = maxKept;
    }

    public synchronized byte[] obtain() {
        byte[] buffer = free.poll();
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    public synchronized void release(byte[] buffer) {
        if (buffer != null && buffer.length == BUFFER_SIZE && free.size() < maxKept) free.push(buffer);
    }
}
