/*
 * Keeps the user's choice between AI-translated and original product text, saving it in the
 * "translate" shared preferences and telling a listener when it changes. A companion helper builds
 * a product detail bean that shows the original user project and service texts when the original
 * is wanted.
 */
package com.ixtanix.maiseat.product.detail.view

import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.edit
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean

class AiTranslateContainer(context: Context) : FrameLayout(context, null, 0) {
    private var translateButton: AITranslateButton? = null

    private val sharedPreferences by lazy { context.getSharedPreferences("translate", 0) }

    /**
     * Read once at construction, which first opens the lazy preferences; it defaults to true when
     * nothing is saved.
     */
    private var useAiTranslation = sharedPreferences.getBoolean("use_ai_translation", true)

    fun setBottomExtraOffset(offset: Int) {
        // Does nothing while translateButton is null.
        translateButton?.bottomExtraOffset = offset
    }

    var onTranslationStateChanged: ((Boolean) -> Unit)? = null

    fun setUseAiTranslation(useAi: Boolean) {
        useAiTranslation = useAi
        sharedPreferences.edit {
            putBoolean("use_ai_translation", useAi)
        }
        // The listener runs after the edit, so it sees the value just stored.
        onTranslationStateChanged?.invoke(useAiTranslation)
    }

    companion object {
        fun withOriginalContent(productDetailDataBean: ProductDetailDataBean, useOriginal: Boolean): ProductDetailDataBean {
            // 无需任何处理
            if (!useOriginal)
                // Returns the same instance when the translated text should stay.
                return productDetailDataBean

            // Fields are overwritten on the result of deepCopy, not on the argument.
            val newProductDetailDataBean = productDetailDataBean.deepCopy()
            // A field is replaced only when its holder, its original holder and the original value
            // are all non-null; otherwise the translated value stays.
            newProductDetailDataBean.project?.also { project ->
                project.originalUserProject?.also { originalUserProject ->
                    project.userProject?.also { userProject ->
                        originalUserProject.projectDetails?.also { userProject.projectDetails = it }
                        originalUserProject.desc?.also { userProject.desc = it }
                    }
                }
            }

            newProductDetailDataBean.serviceTips?.also { serviceTips ->
                serviceTips.originalUserServiceTips?.also { originalUserServiceTips ->
                    serviceTips.userServiceTips?.also { userServiceTips ->
                        originalUserServiceTips.services?.also { userServiceTips.services = it }
                        originalUserServiceTips.notices?.also { userServiceTips.notices = it }
                    }
                }
            }
            return newProductDetailDataBean
        }

    }
}
