package com.alibaba.pictures.richtext.sdk.datacreator

/**
 * Declares no members. It only tags implementers with a type T.
 */
interface AsyncViewDataCreator<T>
