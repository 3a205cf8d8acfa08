/*
 * Declares an empty marker interface for video progress listeners, with no members to implement.
 */
package com.garsavan.biz.uikit.ui.video

interface VideoProgressListener
