/*
 * Empty marker interface that implementers satisfy without providing any members.
 */
package com.alibaba.pictures.richtext.sdk.func

interface IModelResProvider
