/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.alibaba.pictures.richtext.sdk.func

interface CallBack
