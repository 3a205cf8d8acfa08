/*
 * Collector callback used by reportError: each module's non-null parameters become a SYSTEM
 * element of the stage model, and completion starts the model's analysis.
 */
package com.taobao.monitor.terminator.impl;

import com.taobao.monitor.terminator.collector.Call;

import java.util.Map;

class StageEyeImpl$3 implements Call {
	public final StageModel stageModel;

	public StageEyeImpl$3(final StageModel stageModel) {
		super();
		this.stageModel = stageModel;
	}

	@Override
	public final void onCall(final String module, final Map params) {
		// A module reported with null params adds no element.
		if (params != null) {
			final StageElement _stageElement = StageElementFactory.create("APP_INFO",
				module, "SYSTEM", null, params);
			this.stageModel.addElement(_stageElement);
		}
	}

	@Override
	public final void onComplete() {
		this.stageModel.analyze();
	}
}
