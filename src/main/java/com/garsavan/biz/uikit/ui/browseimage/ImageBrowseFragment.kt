/*
 * Full-screen pager that shows images passed in the fragment arguments, starting from a requested
 * position. It has a "current/total" indicator and a save button. onViewReady styles the toolbar,
 * attaches the adapter and a page listener that keeps currentPosition in step with the pager, then
 * jumps to the start page. The save button's DownloadClickListener reads currentPosition and
 * imageList back from this fragment, so both must stay readable from outside.
 */
package com.garsavan.biz.uikit.ui.browseimage

import android.view.LayoutInflater
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.alibaba.pictures.richtext.sdk.bean.PicInfo

import com.garsavan.basic.nav.Graph
import com.garsavan.biz_uikit.databinding.FragmentImageBrowseLayoutBinding
import com.garsavan.resource.R
import com.garsavan.uikit.ui.page.BasicFragment

import kotlin.LazyThreadSafetyMode

@Graph("imageBrowsePage")
class ImageBrowseFragment : BasicFragment() {
    companion object {
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Inflated on first access through binding. NONE mode skips locking, so only the main thread
     * should touch it.
     */
    private val bindingLazy =
        lazy(mode = LazyThreadSafetyMode.NONE) {
            FragmentImageBrowseLayoutBinding.inflate(layoutInflater)
        }
    /**
     * Index of the shown page. It is rewritten on every page selection and read by
     * DownloadClickListener.
     */
    var currentPosition: Int = 0
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Read once, on first access. It is null when the arguments or the list key are absent.
     */
    private val imageListLazy =
        lazy {
            arguments?.getParcelableArrayList<PicInfo>(
                IntentParam.RES_IMAGE_LIST_DATA,
            )
        }
    private lateinit var adapter: ImageBrowseAdapter

    override fun onViewReady(contentView: View) {
        // The position is passed as a string; a missing or non-numeric value starts at the first image
        currentPosition = arguments?.getString("position")?.toIntOrNull() ?: DEFAULT_POSITION
        getToolBar().setTitleTextColor(R.color.color_white)
        getToolBar().setToolBarBackgroundColor(R.color.color_black)
        getToolBar().setBackButtonTextColor(R.color.color_white)
        // Drawn before the pager exists, so the indicator already shows the start position.
        updateIndicator()
        adapter = ImageBrowseAdapter(context, imageList)
        binding.vpImages.adapter = adapter
        pageChangeListener =
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    updateIndicator()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }
        binding.vpImages.addOnPageChangeListener(pageChangeListener!!)
        // Set after the adapter is attached, because the pager has no pages to move to before
        // that.
        binding.vpImages.currentItem = currentPosition
        binding.ivShareList.setOnClickListener(DownloadClickListener(this))
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    private val binding: FragmentImageBrowseLayoutBinding by bindingLazy

    val imageList by imageListLazy

    /**
     * Writes a 1-based "n/total" text, so index 2 of 5 shows "3/5". With no list, or with zero or
     * one image, the text is left as it was.
     */
    private fun updateIndicator() {
        if (imageListLazy.value != null) {
            if (imageListLazy.value!!.size > 1) {
                binding.tvIndicator.text =
                    "${currentPosition + 1}/${
                        imageListLazy.value!!.size
                    }"
            }
        }
    }
}
