/*
 * Signs the user in with Google through the Credential Manager API and reports the outcome to an
 * OAuthLoginCallback. login checks the web client ID, creates the manager if needed, and stores
 * the callback. It then launches a coroutine on the main scope that builds a request with a hashed
 * nonce and waits for the credential on the IO dispatcher. handleCredentialResponse turns the
 * credential into an OAuthSDKLoginResult or an error, and every path clears the stored callback
 * after reporting. logout clears Credential Manager state on the same scope.
 */
package com.garsavan.login.strategy

import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.garsavan.login.model.OAuthLoginError
import com.garsavan.login.model.OAuthSDKLoginResult
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Google登录策略实现
 * 使用Credential Manager API
 */
class GoogleLoginStrategy(
    private val webClientId: String
) : IOAuthLoginStrategy {

    /**
     * Stays null until initialize runs; login calls initialize lazily, so a caller may skip the
     * explicit call.
     */
    private var credentialManager: CredentialManager? = null
    /**
     * Callback of the login in flight, read by the coroutine and by handleCredentialResponse; a
     * second login before the first finishes replaces it.
     */
    private var callback: OAuthLoginCallback? = null
    /**
     * Main dispatcher, so callbacks run on the main thread; only the credential call moves to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun initialize(activity: FragmentActivity) {
        try {
            // Uses the application context so the manager does not hold on to the activity.
            credentialManager = CredentialManager.create(activity.applicationContext)
            Log.d("GoogleLoginStrategy", "Google Login Strategy initialized with Credential Manager")
        } catch (e: Exception) {
            Log.e("GoogleLoginStrategy", "Initialize Google Login failed", e)
            throw e
        }
    }

    override fun login(activity: FragmentActivity, callback: OAuthLoginCallback) {
        // Rejects an empty client ID before any state changes, so no callback is stored and no
        // coroutine starts.
        if (webClientId.isEmpty()) {
            callback.onError(
                OAuthLoginError.ConfigurationError("Google Web Client ID未配置")
            )
            return
        }

        // 确保credentialManager已初始化
        if (credentialManager == null) {
            initialize(activity)
        }

        this.callback = callback

        Log.d("GoogleLoginStrategy", "Starting Google sign-in with Credential Manager")

        scope.launch {
            try {
                // 生成nonce
                val nonce = generateHashedNonce()

                // 创建Google ID选项
                val googleIdOption = GetSignInWithGoogleOption.Builder(
                    serverClientId = webClientId
                )
                    .setNonce(nonce)
                    .build()

                // 创建credential请求
                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build()

                Log.d("GoogleLoginStrategy", "Prompting user to sign in with any Google account...")

                // 执行credential请求
                val result = withContext(Dispatchers.IO) {
                    // Passes the activity rather than the stored context because this call shows
                    // the account picker.
                    credentialManager!!.getCredential(
                        context = activity,
                        request = request
                    )
                }

                // Runs back on the main dispatcher once withContext returns.
                handleCredentialResponse(result)

            } catch (e: GetCredentialCancellationException) {
                // This catch comes before the GetCredentialException catch because cancellation is
                // a subclass of it; reversing them would report cancels as failures.
                Log.d("GoogleLoginStrategy", "User canceled sign-in")
                this@GoogleLoginStrategy.callback?.onError(OAuthLoginError.UserCanceled())
                this@GoogleLoginStrategy.callback = null
            } catch (e: GetCredentialException) {
                Log.e("GoogleLoginStrategy", "Sign in with Google failed", e)

                // Messages that contain "16:" become a configuration error with setup hints; all
                // other failures become AuthorizationFailed.
                val error = when {
                    e.message?.contains("16:") == true -> {
                        OAuthLoginError.ConfigurationError(
                            """
                            Google配置错误
                            请检查：
                            1. SHA-1证书指纹是否已添加到Google Cloud Console
                            2. Web Client ID是否正确
                            3. 是否已创建并配置 Android OAuth 客户端
                            """.trimIndent(), e
                        )
                    }
                    else -> OAuthLoginError.AuthorizationFailed(e.message.toString(), e)
                }

                this@GoogleLoginStrategy.callback?.onError(error)
                this@GoogleLoginStrategy.callback = null
            }
        }
    }

    /**
     * 处理Credential响应
     */
    private fun handleCredentialResponse(response: GetCredentialResponse) {
        // If the callback was already cleared, the response is dropped without reporting.
        val currentCallback = callback ?: return

        try {
            val credential = response.credential

            // Only a CustomCredential of the Google ID token type is accepted; anything else is
            // reported as Unknown.
            when (credential) {
                is CustomCredential -> {
                    if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        try {
                            val googleIdTokenCredential = GoogleIdTokenCredential
                                .createFrom(credential.data)

                            Log.d("GoogleLoginStrategy", "Google sign-in successful")
                            // The account id fills the first two arguments, and absent family
                            // name, given name or phone number become empty strings in the extras
                            // map.
                            currentCallback.onSuccess(
                                OAuthSDKLoginResult(
                                    googleIdTokenCredential.id,
                                    googleIdTokenCredential.id,
                                    googleIdTokenCredential.displayName,
                                    googleIdTokenCredential.profilePictureUri?.toString(),
                                    googleIdTokenCredential.idToken,
                                    null,
                                    "GOOGLE",
                                    mapOf(
                                        "familyName" to (googleIdTokenCredential.familyName ?: ""),
                                        "givenName" to (googleIdTokenCredential.givenName ?: ""),
                                        "phoneNumber" to (googleIdTokenCredential.phoneNumber ?: "")
                                    )
                                )
                            )
                        } catch (e: GoogleIdTokenParsingException) {
                            Log.e("GoogleLoginStrategy", "Invalid Google ID token response", e)
                            currentCallback.onError(
                                OAuthLoginError.TokenVerificationFailed("解析Google ID Token失败: ${e.message}", e)
                            )
                        }
                    } else {
                        Log.e("GoogleLoginStrategy", "Unexpected credential type: ${credential.type}")
                        currentCallback.onError(
                            OAuthLoginError.Unknown("不支持的凭据类型: ${credential.type}")
                        )
                    }
                }
                else -> {
                    Log.e("GoogleLoginStrategy", "Unexpected credential class: ${credential.javaClass.name}")
                    currentCallback.onError(
                        OAuthLoginError.Unknown("未知的凭据类型")
                    )
                }
            }
        } catch (e: Exception) {
            // Any other exception thrown while reading or reporting the credential is reported as
            // Unknown with its message.
            Log.e("GoogleLoginStrategy", "Handle sign-in result failed", e)
            currentCallback.onError(
                OAuthLoginError.Unknown("处理登录结果失败: ${e.message}", e)
            )
        } finally {
            // Runs on every path, so each response is reported at most once.
            callback = null
        }
    }

    /**
     * Does nothing when initialize never ran. Failures are only logged, and the caller gets no
     * result.
     */
    fun logout() {
        scope.launch {
            try {
                credentialManager?.clearCredentialState(
                    ClearCredentialStateRequest()
                )
                Log.d("GoogleLoginStrategy", "Google credential state cleared")
            } catch (e: Exception) {
                Log.e("GoogleLoginStrategy", "Failed to clear credential state", e)
            }
        }
    }

    /**
     * Turns a random UUID string into a SHA-256 digest, which is 32 bytes, giving 64 lowercase hex
     * characters.
     */
    private fun generateHashedNonce(): String {
        val rawNonce = UUID.randomUUID().toString()
        val bytes = rawNonce.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val digest = messageDigest.digest(bytes)
        // "%02x" formats a negative byte as unsigned, so each byte gives exactly two characters:
        // 10 becomes "0a" and -1 becomes "ff".
        return digest.fold("") { str, byte -> str + "%02x".format(byte) }
    }
}
