/*
 * Per-page record that collects stage elements, holds page facts such as type, inner URL, extras
 * and visible duration, reports whether errors were recorded, and runs analysis.
 */
package com.taobao.monitor.terminator.impl;

import java.util.HashMap;

public interface StageModel {

    public void analyze();

    public void setVisibleDuration(long visibleDuration);

    public void setPageType(String pageType);

    public void setExtras(HashMap extras);

    public void addElement(StageElement stageElement);

    public boolean hasErrors();

    public void setInnerUrl(String innerUrl);

}
