package app.factory

import android.content.Context
import com.garsavan.resource.maiseat.R
import com.garsavan.ticket.util.QRCodeEnlargeDialogHelper

/**
 * 本类表示一个延迟求值的值提供器。它持有一个 [Context] 实例和一个 [type] 标识，
 * 实现了 Kotlin 标准库的 [Function0] 接口。调用此类的实例（如 `instance()`）时，
 * 它会根据内部持有的 `type` 和 [Context] 执行特定逻辑，并返回一个值。
 *
 * @param context 执行操作所需的 [Context] 实例。
 * @param type 决定提供何种类型值的标识。
 */
class ContextValueSupplier(val context: Context, val type: Int) : () -> Any?{
    /**
     * Type 1 yields a string, 0 a new helper on every call, and any other value a drawable that
     * may be null.
     */
    override fun invoke(): Any? = when(type){
        1 -> {
            val langMoney_language: String = context.getString(R.string.langMoney_language)
            // The result joins both resource strings with a slash, language first.
            val langMoney_currency: String = context.getString(R.string.langMoney_currency)
            "$langMoney_language/$langMoney_currency"
        }
        0 -> {
            QRCodeEnlargeDialogHelper(context)
        }
        else -> {
            // mutate keeps later tint or alpha changes from leaking into other users of the same
            // drawable.
            context.getDrawable(com.ixtanix.maiseat.home.R.drawable.ic_home_title_language_expand)?.mutate()
        }
    }
}
