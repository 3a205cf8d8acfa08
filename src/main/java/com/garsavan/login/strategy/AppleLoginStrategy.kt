/*
 * Implements IOAuthLoginStrategy through Firebase. initialize caches the FirebaseAuth instance,
 * and login uses it to start or resume the provider sign-in task, then hands success and failure
 * to listeners built on the callback.
 */
package com.garsavan.login.strategy

import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import unnamed.DispatchFunction1

/**
 * Apple登录策略实现
 * 通过 Firebase 的 apple.com 提供方登录，成功后再取 idToken
 */
class AppleLoginStrategy : IOAuthLoginStrategy {

    private var firebaseAuth: FirebaseAuth? = null

    override fun initialize(activity: FragmentActivity) {
        firebaseAuth = FirebaseAuth.getInstance()
    }

    override fun login(activity: FragmentActivity, callback: OAuthLoginCallback) {
        // login also works without a prior initialize call, and the instance fetched here is kept
        // for later calls.
        val auth = firebaseAuth ?: FirebaseAuth.getInstance().also { firebaseAuth = it }
        // 已有进行中的登录（例如页面重建）时接着它的结果，否则发起新的登录
        val signIn = auth.pendingAuthResult
            ?: auth.startActivityForSignInWithProvider(activity, OAuthProvider.newBuilder("apple.com").build())
        val onSignedIn = DispatchFunction1(callback, 11)
        signIn
            .addOnSuccessListener { result -> onSignedIn.invoke(result) }
            .addOnFailureListener(OAuthFailureListener(callback, 0))
    }
}
