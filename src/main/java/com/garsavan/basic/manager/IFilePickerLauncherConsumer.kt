package com.garsavan.basic.manager

/**
 * 文件选择Launcher消费者接口
 */
interface IFilePickerLauncherConsumer {
}
