package com.alibaba.pictures.dolores.business

/**
 * Encrypts and decrypts the text Dolores keeps (e.g. encrypted cache entries).
 */
interface IDoloresEncryptor {
    fun encrypt(text: String?): String?

    fun decrypt(text: String?): String?
}
