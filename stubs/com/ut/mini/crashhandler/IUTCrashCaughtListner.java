// Stand-in for the UT analytics SDK's crash listener contract (com.ut.mini.crashhandler.IUTCrashCaughtListner).
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
