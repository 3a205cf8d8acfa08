/*
 * Because queued additions land later, a hasErrors or setPageType call made right after addElement
 * can act before that element is stored. Whether analyze sees every earlier element depends on the
 * executor running tasks in submission order.
 */
package com.taobao.monitor.terminator.impl;

import com.taobao.monitor.terminator.common.Global;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * 将元素的添加与分析投递到执行器中异步执行，其余调用直接转发给目标对象
 */
class StageModelProxy implements StageModel {

    /**
     * The wrapped model; the deferred tasks call it directly.
     */
    public final StageModel target;

    public StageModelProxy(StageModelImpl stageModel) {
        this.target = stageModel;
    }

    @Override
    public final void analyze() {
        Executor executor = Global.instance().getExecutor();
        Runnable runnable = new StageModelProxy$2(this);
        // With no executor, the analysis does not run at all.
        if (null != executor) {
            executor.execute(runnable);
        }
    }

    @Override
    public final void setVisibleDuration(long visibleDuration) {
        target.setVisibleDuration(visibleDuration);
    }

    @Override
    public final void setPageType(String pageType) {
        target.setPageType(pageType);
    }

    @Override
    public final void setExtras(HashMap extras) {
        target.setExtras(extras);
    }

    @Override
    public final void addElement(final StageElement stageElement) {
        Executor executor = Global.instance().getExecutor();
        Runnable runnable = new StageModelProxy$1(this, stageElement);
        // With no executor, the element is not added at all.
        if (null != executor) {
            executor.execute(runnable);
        }

    }

    @Override
    public final boolean hasErrors() {
        // Reads the target immediately, so it reflects only additions the executor has already
        // run.
        return target.hasErrors();
    }

    @Override
    public final void setInnerUrl(String innerUrl) {
        target.setInnerUrl(innerUrl);
    }
}
