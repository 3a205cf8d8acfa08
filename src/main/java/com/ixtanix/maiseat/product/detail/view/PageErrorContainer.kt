/*
 * A centered vertical LinearLayout that inflates the error-page widget into itself, starts hidden,
 * and passes retry-button taps to a callback set via retryListener or setOnRetryListener.
 */
package com.ixtanix.maiseat.product.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.WidgetErrorPageBinding

class PageErrorContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    enum class ErrorType {
        NETWORK_ERROR,
        DATA_ERROR
    }

    var retryListener: (() -> Unit)? = null
    val binding: WidgetErrorPageBinding

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Hidden until a caller sets it visible.
        visibility = GONE
        LayoutInflater.from(context).inflate(R.layout.widget_error_page, this)
        // Binding works because inflate has already attached the layout's views as children of
        // this.
        binding = WidgetErrorPageBinding.bind(this)
        binding.btnRetry.setOnClickListener {
            // If no listener is set, the tap does nothing.
            retryListener?.invoke()
        }
    }

    fun setOnRetryListener(listener: () -> Unit) {
        this.retryListener = listener
    }
}
