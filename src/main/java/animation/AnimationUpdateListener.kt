/*
 * Routes each frame of a ValueAnimator to one of several view targets, chosen by the integer type
 * given at construction. For each frame, the target is cast to the class its type expects and is
 * then redrawn, resized, or handed to another update listener. No state is kept between frames.
 * The animator's value type and the target's class must both match the type, otherwise the cast
 * throws ClassCastException on the first frame.
 */
package animation

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import com.ixtanix.maiseat.home.adapter.HomeArtistAdapter
import com.ixtanix.maiseat.product.detail.view.countdown.FlipClockLabel
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import com.garsavan.ticket.widget.QRCodeBorderView

/**
 * 一个灵活的属性动画更新监听器。
 *
 * 本类通过构造函数接收一个 `target` 对象和一个 `type` 标识。
 *
 * 当属性动画执行时，它根据 `type` 的值，对 `target` 对象执行特定的更新操作：
 * - **0**: 重绘目标 `QRCodeBorderView`。
 * - **1**: 动态调整目标为 `ArtistViewHolder` 中容器的宽度。
 * - **2**: 将动画交给 `MaterialMainContainerBackHelper` 处理目标 `ClippableRoundedCornerLayout`。
 * - **3**: 将动画交给 `DrawerLayoutUtils` 处理目标 `DrawerLayout`。
 * - *其他值*: 更新目标为 `FlipClockLabel` 的动画进度并重绘视图。
 *
 * @param target 要执行动画更新的视图或组件实例。
 * @param type 一个整数，用于标识动画的目标类型和更新逻辑。
 *
 */

class AnimationUpdateListener(val target: Any, val type:Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type){
            0 ->{
                animation.animatedValue as Float
                val view = target as QRCodeBorderView
                view.invalidate()
            }
            1 -> {
                val size = animation.animatedValue as Int

                val holder = target as HomeArtistAdapter.ArtistViewHolder
                val container = holder.avatarContainer

                val layoutParams = container.layoutParams
                // The width is only written back when it changes. For example, repeated frames of
                // 120 on a container already 120 wide skip the layout request that assigning
                // layoutParams causes.
                if (layoutParams.width != size) {
                    layoutParams.width = size
                    container.layoutParams = layoutParams
                }
            }
            2 -> {
                val view = target as ClippableRoundedCornerLayout
                view.updateCornerRadius(animation.animatedValue as Float)
            }
            3->{
                val drawerLayout = target as DrawerLayout
                // A new delegate listener is fetched on every frame and given this frame's
                // animator.
                DrawerLayoutUtils.getScrimCloseAnimatorUpdateListener(drawerLayout).onAnimationUpdate(animation)
            }
            else -> {
                // Any type outside 0 to 3 lands here, so the animator must produce Float values.
                val progress = animation.animatedValue as Float
                val flipClockLabel = target as FlipClockLabel
                flipClockLabel.animationProgress = progress
                flipClockLabel.invalidate()
            }
        }
    }
}
