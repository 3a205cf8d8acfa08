package com.alibaba.pictures.richtext.sdk.datacreator

import com.alibaba.pictures.richtext.sdk.bean.RichInput

/**
 * Builds view data of type T asynchronously from a RichInput and hands it to the listener.
 */
interface AsyncViewDataCreator<T> {
    fun process(input: RichInput): String?

    fun setViewDataBackListener(listener: ViewDataBackListener<T>)

    fun setModuleControl(control: ModuleControl?)
}
