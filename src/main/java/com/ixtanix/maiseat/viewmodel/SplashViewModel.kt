/*
 * Declares SplashViewModel as an AbstractMviViewModel subclass with no members of its own.
 */
package com.ixtanix.maiseat.viewmodel

import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel

class SplashViewModel : AbstractMviViewModel()
