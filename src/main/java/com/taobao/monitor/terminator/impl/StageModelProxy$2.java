/*
 * Deferred task that runs analysis on the proxy's target model.
 */
package com.taobao.monitor.terminator.impl;

class StageModelProxy$2 implements Runnable {
	public final StageModelProxy outer;

	public StageModelProxy$2(final StageModelProxy outer) {
		super();
		this.outer = outer;
	}

	@Override
	public final void run() {
		this.outer.target.analyze();
	}
}
