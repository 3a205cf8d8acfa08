/*
 * Its static initializer creates a ThreadLocal that gives each thread its own empty HashMap from
 * strings to SimpleDateFormat.
 */
package com.garsavan.basic.utils.blankj;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class TimeUtils {
	static {
		new ThreadLocal<Map<String, SimpleDateFormat>>() {
			@Override
			public final Map<String, SimpleDateFormat> initialValue() {
				return new HashMap<>();
			}
		};
	}
}
