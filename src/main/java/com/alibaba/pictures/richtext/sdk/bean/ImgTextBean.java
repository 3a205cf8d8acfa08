/*
 * Pairs a parsed HTML item with its display type, optional local image file and fragment size, and
 * estimates its on-screen height in px. The height is computed on the first call to estimateHeight
 * and cached in a field. Any case that yields a negative height falls back to IMG_SPLIT_HEIGHT.
 * equals and hashCode use the type, item, file and fragment fields but not the cached height.
 */
package com.alibaba.pictures.richtext.sdk.bean;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.alibaba.pictures.richtext.R;
import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager;
import com.alibaba.pictures.richtext.tool.ToolP;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @Description: 图文Bean(主要包括ConvertedItem的基础上加上计算过的一些配置）
 **/
public class ImgTextBean implements Serializable{
    /**
     * Used as the fallback height in px whenever no estimate can be derived.
     */
    public  static final int IMG_SPLIT_HEIGHT=500;//图片最小分段高度

    public ImgTextType type;
    public HtmlParserManager.ConvertedItem cItem;
    /**
     * 本地图片的宽和高
     */
    public ImgFile imgFile;
    /**
     * 哪一段图 从0开始
     */
    public int imgFragmentIndex = -1;
    /**
     * 如果是图片，需要根据比例调整显示尺寸,可以分段显示,这个是分段的宽和高,单位px
     */
    public  int imgFragmentHeight =-1;
    /**
     * Both fragment sizes start at -1. The IMG_URL branch only uses them when both are positive.
     */
    public  int imgFragmentWidth =-1;


    public ImgTextBean(ImgTextType type, HtmlParserManager.ConvertedItem cItem) {
        this.type = type;
        this.cItem = cItem;
    }

    public ImgTextBean(ImgTextType type, HtmlParserManager.ConvertedItem cItem, ImgFile imgFile) {
        this.type = type;
        this.cItem = cItem;
        this.imgFile = imgFile;
    }


    /** 占位的 **/
    public static ImgTextBean makePlaceHolder(String text) {
        // Builds a text item whose ConvertedItem has type 1 and the given text. It is used as a
        // TEXT placeholder.
        HtmlParserManager.ConvertedItem c = new  HtmlParserManager.ConvertedItem();
        c.type=1;
        c.text = new SpannableString(text);
        return new ImgTextBean(ImgTextType.TEXT, c);
    }

    /**
     * Cached result of estimateHeight. -1 means not computed yet.
     */
    public int  estimateHeight=-1;

    public int estimateHeight(Activity activity,View v) {
        // Any value of 0 or more is returned as is, so the View and width are only consulted on
        // the first call.
        if (estimateHeight>=0) return  estimateHeight;

        if (type != null) {
            int contentWidth = ToolP.getContentWidth(activity);
            switch (type) {
                case TEXT:
                    // Measures the real item view. v must contain the rich_new_project_item_text
                    // TextView, or the text branch leaves the estimate unset.
                    TextView textView= v.findViewById(R.id.rich_new_project_item_text);
                    if (textView!= null) {
                        textView.setText(cItem.text);
                        // Width is capped at the content width, and height at 20000 px.
                        v.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));

                        int h= v.getMeasuredHeight();
                        // A height of 0 is not stored, so the fallback below applies.
                        if(h>0)
                            estimateHeight =h;
                    }
                    break;
                case IMG_LOCAL_FULL_FILE:
                case IMG_LOCAL_SPLIT_FILE:
                    if (imgFile!= null) {
                        int w = imgFile.getImgW();
                        int h = imgFile.getImgH();
                        if (w > 0 && h > 0) {
                            // Scales the original image to the content width. For example, a
                            // 2000x1000 file on a 1080 px width gives 1000*1080/2000 = 540.
                            estimateHeight  = (int) ((float) h * contentWidth / w);
                        }
                    }
                    break;
                case IMG_CDN_SPLIT_URL:
                case IMG_CDN_NONE_SPLIT_URL:
                    if (cItem.width > 0) {
                        // Uses imgFragmentHeight over the declared item width. While
                        // imgFragmentHeight is still -1, the result is negative, and the fallback
                        // gives 500.
                        estimateHeight  = (int) ((float) imgFragmentHeight * contentWidth / cItem.width);

                    }
                    break;
                case IMG_URL:
                        if(imgFragmentWidth>0&&imgFragmentHeight>0) {
                            // Keeps the fragment's aspect ratio. For example, a 750x375 fragment
                            // at 1080 px width gives 540.
                            estimateHeight = (int) ((float) imgFragmentHeight * contentWidth / imgFragmentWidth);
                        }
                    break;
                default:
                    estimateHeight =IMG_SPLIT_HEIGHT;
                    break;
            }
        }
        //兜底
        if (estimateHeight<0) {
            // Also covers a null type, which skips the switch entirely.
            estimateHeight =IMG_SPLIT_HEIGHT;
        }
        return estimateHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImgTextBean that = (ImgTextBean) o;
        // estimateHeight is left out, so two beans with equal content but different cached heights
        // are equal.
        return imgFragmentIndex == that.imgFragmentIndex && imgFragmentWidth == that.imgFragmentWidth && imgFragmentHeight == that.imgFragmentHeight && Objects.equal(cItem, that.cItem) && type == that.type && Objects.equal(imgFile, that.imgFile);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{cItem, type, imgFile, imgFragmentIndex, imgFragmentWidth, imgFragmentHeight});
    }
}
