/*
 * Callback given to a UiWebViewCallbackAnalyzer when an H5 page ends without errors. When a result
 * arrives, it marks the captured stage model as H5, adds the analyzer's error and detail as an
 * ERROR element, and reports the model through the outer StageEyeImpl.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;

import com.taobao.monitor.terminator.ui.UiAnalyzerResult;
import com.taobao.monitor.terminator.ui.UiWebViewCallbackAnalyzer;

import java.util.HashMap;

class StageEyeImpl$2 implements UiWebViewCallbackAnalyzer.UiWebViewCallback {
	public final StageEyeImpl outer;
	/**
	 * Held here because onStageEnd clears the outer stageModel field right after it starts the
	 * traversal.
	 */
	public final StageModel stageModel;
	public final Activity activity;

	public StageEyeImpl$2(final StageEyeImpl outer, final StageModel stageModel,
		final Activity activity) {
		super();
		this.outer = outer;
		this.stageModel = stageModel;
		this.activity = activity;
	}

	@Override
	public final void onResult(final UiAnalyzerResult result) {
		// Sets the page type, so the report carries H5 as its type.
		this.stageModel.setPageType("H5");
		final HashMap<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("result", result.detail);
		final StageElement _stageElement = StageElementFactory.create("APP_INFO",
			"UiAnalyzer", "ERROR", result.error, resultMap);
		this.stageModel.addElement(_stageElement);
		this.outer.reportError(this.activity, this.stageModel);
	}
}
