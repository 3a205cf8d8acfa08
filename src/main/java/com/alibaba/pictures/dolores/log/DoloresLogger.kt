/*
 * Writes to Android's Log only while logEnable is true. It starts false, so nothing is printed
 * until it is switched on. Null messages are dropped at every level.
 */
package com.alibaba.pictures.dolores.log

import android.util.Log

class DoloresLogger : IDoloresLog {
	var logEnable: Boolean = false

	override fun verbose(tag: String?, msg: String?) {
		if (!logEnable) {
			return
		}

		if (msg != null) {
			Log.v(tag, msg)
		}
	}

	override fun debug(tag: String?, msg: String?) {
		if (!logEnable) {
			return
		}
		if (msg != null) {
			Log.d(tag, msg)
		}
	}

	override fun info(tag: String?, msg: String?) {
		if (!logEnable) {
			return
		}
		if (msg != null) {
			Log.i(tag, msg)
		}
	}

	override fun warn(tag: String?, msg: String?) {
		if (!logEnable) {
			return
		}
		if (msg != null) {
			Log.w(tag, msg)
		}
	}

	override fun error(tag: String?, msg: String?) {
		if (!logEnable) {
			return
		}
		if (msg != null) {
			Log.e(tag, msg)
		}
	}
}
