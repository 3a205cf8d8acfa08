/*
 * Deferred task that adds one stage element to the proxy's target model when the executor runs it.
 */
package com.taobao.monitor.terminator.impl;

class StageModelProxy$1 implements Runnable {
	public final StageModelProxy outer;
	public final StageElement stageElement;

	public StageModelProxy$1(final StageModelProxy outer,
			final StageElement stageElement) {
		super();
		this.outer = outer;
		this.stageElement = stageElement;
	}

	@Override
	public final void run() {
		this.outer.target.addElement(this.stageElement);
	}
}
