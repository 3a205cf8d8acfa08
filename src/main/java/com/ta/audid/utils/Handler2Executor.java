/*
 * Holds a scheduled executor field and a thread factory whose threads share one static counter for
 * their names.
 */
package com.ta.audid.utils;


import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class Handler2Executor {
    public static final AtomicInteger threadCount = new AtomicInteger();
    public ScheduledThreadPoolExecutor executor;

    public Handler2Executor() {
    }

    public static class HandlerThreadFactory implements ThreadFactory {
        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            // getAndIncrement keeps names unique across factories: the first thread is
            // "UtdidHandlerThread:0", the next ":1".
            int threadNumber = Handler2Executor.threadCount.getAndIncrement();
            return new Thread(runnable, "UtdidHandlerThread:" + threadNumber);
        }
    }
}
