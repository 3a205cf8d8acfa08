/*
 * Produces an identifier string by trying sources in order: two system properties, then a static
 * getCloudUUID method looked up by reflection. If all of these are empty, it encodes 16 locally
 * generated bytes with Base64.
 */
package com.ta.utdid2.android.utils;

import android.text.TextUtils;

import java.util.Random;
import java.util.regex.Pattern;

public class PhoneInfoUtils {
    public static boolean isForeground;

    public static String getUuid() {
        Pattern pattern = StringUtils.whitespacePattern;
        String str = SystemProperties.get("ro.aliyun.clouduuid");
        if (TextUtils.isEmpty(str)) {
            str = SystemProperties.get("ro.sys.aliyun.clouduuid");
        }
        if (TextUtils.isEmpty(str)) {
            String fallback = "";
            try {
                // invoke receives null because the method is static; a missing class or method
                // lands in the catch and yields "", and a null return is also treated as empty
                // below.
                str = (String) Class.forName("com.yunos.baseservice.clouduuid.CloudUUID").getMethod("getCloudUUID", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                str = fallback;
            }
        }
        if (StringUtils.isEmpty(str)) {
            // no cloud UUID available: build 16 bytes from time and random values
            int seconds = (int) (System.currentTimeMillis() / 1000);
            int nanoTime = (int) System.nanoTime();
            int random1 = new Random().nextInt();
            int random2 = new Random().nextInt();
            // IntUtils.toBytes lays out each int big-endian: the seconds go in bytes 0-3, the low
            // 32 bits of nanoTime in 4-7, then the two random ints.
            byte[] secondsBytes = IntUtils.toBytes(seconds);
            byte[] nanoBytes = IntUtils.toBytes(nanoTime);
            byte[] randomBytes1 = IntUtils.toBytes(random1);
            byte[] randomBytes2 = IntUtils.toBytes(random2);
            byte[] uuidBytes = new byte[16];
            System.arraycopy(secondsBytes, 0, uuidBytes, 0, 4);
            System.arraycopy(nanoBytes, 0, uuidBytes, 4, 4);
            System.arraycopy(randomBytes1, 0, uuidBytes, 8, 4);
            System.arraycopy(randomBytes2, 0, uuidBytes, 12, 4);
            str = Base64.encodeToString(uuidBytes);
        }
        return str;
    }
}
