/*
 * Encrypts and decrypts strings through SecurityGuard's dynamic data encryption component. It uses
 * the context held by the DoloresBusiness singleton.
 */
package com.alibaba.pictures.dolores.business

import android.content.Context
import com.alibaba.pictures.dolores.DoloresBusiness
import com.taobao.wireless.security.sdk.SecurityGuardManager

object DoloresDefaultEncryptor : IDoloresEncryptor {
    /**
     * 默认采用SecurityGuard进行加解密
     */
    private fun decryptBySecurityGuard(context: Context?, text: String?): String? {
        // If the context or text is null, the input comes back unchanged. If the manager or its
        // component is null, the result is null.
        return if (context == null || text == null) text else SecurityGuardManager.getInstance(context)
            ?.dynamicDataEncryptComp?.dynamicDecrypt(text)
    }

    private fun encryptBySecurityGuard(context: Context?, text: String?): String? {
        return if (context == null || text == null) text else SecurityGuardManager.getInstance(context)
            ?.dynamicDataEncryptComp?.dynamicEncrypt(text)
    }

    /**
     * The context is read on every call, so while it is null the text passes through unencrypted.
     */
    override fun encrypt(text: String?): String? {
        return encryptBySecurityGuard(DoloresBusiness.instance().context, text)
    }

    override fun decrypt(text: String?): String? {
        return decryptBySecurityGuard(DoloresBusiness.instance().context, text)
    }
}
