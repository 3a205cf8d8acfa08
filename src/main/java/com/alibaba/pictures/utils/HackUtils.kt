/*
 * Wraps Java reflection lookups so that a missing member yields a holder with a null reference
 * rather than an exception. hackField finds a field declared directly on the given class and makes
 * it accessible. It returns the field in a HackedField, whose getFieldValue reads it. hackMethod
 * does the same for AnimatedFramesBuffer's newCachedEntityAt, using parameter types the caller
 * supplies. Callers must treat a null field or method as a failed lookup.
 */
package com.alibaba.pictures.utils

import android.text.TextUtils
import com.alibaba.pictures.moimage.MoImageLogger
import com.taobao.phenix.animate.AnimatedFramesBuffer
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * hack utils
 */
class HackUtils {

    class HackedMethod {
        var method: Method? = null
    }

    class HackedConstructor

    class HackedField<C, T> {
        var field: Field? = null

        /**
         * Returns null both when no field was found and when reading it throws
         * IllegalAccessException; pass null as the object to read a static field.
         */
        fun getFieldValue(`object`: Any?): Any? {
            var result: Any? = null
            try {
                if (null != field) {
                    result = field!!.get(`object`)
                }
            } catch (e: IllegalAccessException) {
                MoImageLogger.d("Hack", e.message)
            }

            return result
        }

        /**
         * Compares expectedFieldType with the field's declared type through isAssignableFrom;
         * nothing is compared when the field is null.
         */
        fun checkFieldType(expectedFieldType: Class<T>) {
            if (null != field) {
                val fieldType = field!!.type
                if (!expectedFieldType.isAssignableFrom(fieldType)) {
                    HackHandleException(ClassCastException(field!!.toString() + " is not of type " + expectedFieldType))
                }
            }
        }
    }

    companion object {

        /**
         * hack field
         *
         * @param hackedClass the hacked class
         * @param fieldName   the hacked field name
         * @param <C>         the class of field (eg, if the field is declared in class A, but accessed in class B, then the class of field is A)
         * @param <T>         the type of field
         * @return the hacked field
         */
        fun <C, T> hackField(hackedClass: Class<*>, fieldName: String): HackedField<C, T> {
            val hackedField = HackedField<C, T>()
            var field: Field? = null
            try {
                // An empty name skips the lookup, so the returned holder keeps a null field.
                if (!TextUtils.isEmpty(fieldName)) {
                    field = hackedClass.getDeclaredField(fieldName)
                    if (null != field) {
                        field.isAccessible = true
                    }
                }
            } catch (e: NoSuchFieldException) {
                MoImageLogger.d("Hack", e.message)
            } finally {
                hackedField.field = field
            }

            return hackedField
        }

        fun hackMethod(vararg parameterTypes: Class<*>): HackedMethod {
            val hackedMethod = HackedMethod()
            var method: Method? = null
            try {
                method = AnimatedFramesBuffer::class.java.getDeclaredMethod(
                    "newCachedEntityAt",
                    *parameterTypes
                )
                if (null != method) {
                    method!!.isAccessible = true
                }
            } catch (e: NoSuchMethodException) {
                val handleException = HackHandleException(e)
                handleException.hackedClass = AnimatedFramesBuffer::class.java
                handleException.hackedMethodName =
                    "newCachedEntityAt"
            } finally {
                hackedMethod.method = method
            }
            return hackedMethod
        }
    }

}
