/*
 * Empty marker interface with no members, so implementing it adds no behavior.
 */
package com.alibaba.pictures.richtext.sdk.func

interface Cancelable
