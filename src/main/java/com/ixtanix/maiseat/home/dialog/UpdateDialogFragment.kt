package com.ixtanix.maiseat.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment

import com.ixtanix.maiseat.home.databinding.DialogUpdateBinding
import com.ixtanix.maiseat.product.R
import com.garsavan.common.config.AppUpgrade

/**
 * 应用升级提示弹窗
 *
 * 以 DialogFragment 形式展示应用版本更新信息，支持强制更新和可选更新两种模式。
 *
 * ## UI 结构
 * - 顶部：背景 + 火箭图标
 * - 标题：更新标题
 * - 正文：更新内容
 * - 底部：
 *   - 取消按钮：关闭弹窗（仅非强制更新时显示）
 *   - 升级按钮
 *
 * ## 创建方式
 * 通过 Arguments 传入 [AppUpgrade] 数据对象（键 "AppUpgrade"）。
 * 在 [onCreate] 中通过 [setStyle] 设置为 [AppCompatDialogFragment.STYLE_NO_TITLE]，
 * 并设置是否可取消（强制更新时不可取消），在 [onViewCreated] 中设置背景透明。
 */
class UpdateDialogFragment : AppCompatDialogFragment() {

    @JvmField
    var binding: DialogUpdateBinding? = null
    @JvmField
    var upgrade: AppUpgrade? = null

    /**
     * 创建时从 Arguments 中读取 [AppUpgrade] 升级数据。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, so it has to stay in onCreate.
        // Cancelable is true only when upgrade and isForced are non-null and isForced is false; a
        // missing upgrade blocks dismissal by back press or outside touch.
        setStyle(STYLE_NO_TITLE, R.style.ImportantNoticeDialogStyle)
        // 1. 从 Arguments 中反序列化获取 AppUpgrade 数据
        upgrade = arguments?.getSerializable("AppUpgrade") as? AppUpgrade
        // 2. 根据 isForced 设置是否可取消（仅 isForced 为 false 时可取消）
        isCancelable = upgrade?.isForced == false
    }

    /**
     * 加载布局并创建 ViewBinding
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout comes from the home module's R, while the style above uses the imported
        // product R.
        val view = inflater.inflate(com.ixtanix.maiseat.home.R.layout.dialog_update, container, false)
        binding = DialogUpdateBinding.bind(view)
        return view
    }

    /**
     * 视图创建后完成弹窗尺寸设置、标题/内容填充和按钮交互
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The width is 80% of the screen width, e.g. a 1080 px wide screen gives an 864 px dialog;
        // the height follows the content.
        super.onViewCreated(view, savedInstanceState)
        // 1. 设置透明背景，支持自定义形状
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // 2. 设置弹窗宽度为屏幕宽度的 80%，高度适应内容
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Relies on binding having been set in onCreateView.
        binding!!.apply {
            // 3. 设置标题和更新内容
            upgrade?.title?.let { tvTitle.text = it }
            upgrade?.content?.let { tvContent.text = it }
            // 4. 升级按钮点击处理
            btnUpgrade.setOnClickListener {
                dialog?.dismiss()
            }
            // 5. 取消按钮：仅非强制更新时显示，点击后关闭弹窗
            val isNotForced = upgrade?.isForced == false
            // Uses the same isForced == false test as isCancelable, so a hidden cancel button
            // always matches a non-cancelable dialog.
            tvCancel.visibility = if (isNotForced) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is attached only while the button is visible.
            if (isNotForced) {
                tvCancel.setOnClickListener {
                    dialog?.dismiss()
                }
            }
        }
    }

    companion object
}
