package com.garsavan.profile

import com.garsavan.flutter.FlutterTabFragment

class ProfileFragment : FlutterTabFragment() {

  /**
   * Returns false so this tab opts out of lazy loading.
   */
  override fun isLazyLoadEnabled(): Boolean = false
}
