/*
 * Receives touch, key and interaction callbacks from an ActionAnalyzer and passes them to the
 * owning StageEyeImpl. Touches update the captured page history entry and, like key presses,
 * become STAGE elements of the current stage model. An interaction moves the outer start time
 * forward.
 */
package com.taobao.monitor.terminator.impl;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taobao.monitor.terminator.sysevent.ActionAnalyzer;

import java.util.HashMap;

class StageEyeImpl$1 implements ActionAnalyzer.Callback {
	public final StageEyeImpl outer;
	/**
	 * Read once from currentHistory at construction, so touches keep updating the entry of the
	 * page that was current then, even after a later onStageStart replaces currentHistory.
	 */
	public final HistoryData history;

	public StageEyeImpl$1(final StageEyeImpl outerThis) {
		super();
		this.outer = outerThis;
		this.history = this.outer.currentHistory;
	}

	@Override
	public final void onTouch(final MotionEvent e) {
		if (history != null) {
			final float touchX = e.getX();
			final float touchY = e.getY();
			history.touchX = touchX;
			history.touchY = touchY;
		}
		// The stage model is read from the outer object on every event, so touches on an excluded
		// or ended page add no element.
		if (this.outer.stageModel != null) {
			final HashMap extras = new HashMap();
			extras.put("X", e.getX());
			extras.put("Y", e.getY());
			final StageElement stageElement = StageElementFactory.create("APP_INFO",
				"Touch", "STAGE", null, extras);
			this.outer.stageModel.addElement(stageElement);
		}
	}

	@Override
	public final void onKey(final KeyEvent e) {
		if (this.outer.stageModel != null) {
			final HashMap<String, String> extras = new HashMap<String, String>();
			extras.put("key", KeyEvent.keyCodeToString(e.getKeyCode()));
			final StageElement stageElement = StageElementFactory.create("APP_INFO",
				"Key", "STAGE", null, extras);
			this.outer.stageModel.addElement(stageElement);
		}
	}

	@Override
	public final void onInteraction() {
		final long interactiveTime = SystemClock.uptimeMillis();
		// Restarting startTime shortens the elapsed time that onStageEnd and reportError compute
		// from it.
		this.outer.startTime = interactiveTime;
	}
}
