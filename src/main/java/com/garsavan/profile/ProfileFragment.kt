package com.garsavan.profile

import com.garsavan.flutter.FlutterTabFragment

class ProfileFragment : FlutterTabFragment() {

  /**
   * Returns false so this tab opts out of lazy loading.
   */
  override fun isLazyLoadEnabled(): Boolean = false

  /** The Flutter page of the Mine tab (its route name in MainFragment.pageNameForTab). */
  override fun getUrl(): String = "userCenter"
}
