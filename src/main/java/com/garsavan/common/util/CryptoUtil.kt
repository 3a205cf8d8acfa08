package com.garsavan.common.util

import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.Utils
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {
    /**
     * AES key kept in the security guard's static data store ("pswd_cypto_key"); its bytes are
     * the UTF-8 encoding of the stored string. Null when the store has no key.
     */
    val secretKeySpec: SecretKeySpec?
        get() {
            val aesKeyStr = try {
                SecurityGuardManager.getInstance(Utils.getApp())
                    ?.staticDataStoreComp?.getExtraData("pswd_cypto_key", "")
            } catch (e: SecException) {
                e.printStackTrace()
                null
            }
            if (aesKeyStr.isNullOrEmpty()) {
                LogUtils.e("无线保镖获取加密key为null，导致加密失败！！！")
                return null
            }
            return SecretKeySpec(aesKeyStr.toByteArray(Charsets.UTF_8), "AES")
        }
}
