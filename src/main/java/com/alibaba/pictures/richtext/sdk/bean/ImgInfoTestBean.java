/*
 * Serializable snapshot of an image item's layout values for debugging. The ImgTextBean
 * constructor copies the type name, URL text, declared size, link, list index, local file and
 * fragment geometry. screenCardWidth, minLocalSplitArea, showingBitmapW/H and resImg are not
 * touched by either constructor and stay at their defaults until assigned elsewhere.
 */
package com.alibaba.pictures.richtext.sdk.bean;

import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlParserManager;

import java.io.Serializable;

/**
 * @Description: 调试用的图片信息
 **/
public class ImgInfoTestBean implements Serializable {

    /**
     * {@link ImgTextType}的字符串
     * */
    public String imgTypeName;
    /**
     * cdn图片
     */
    public String imgUrl;
    /**
     * 图片的宽或高
     */
    public int damaiWidth, damaiHeight;
    /**
     * h5地址(不一定有)
     */
    public String href;
    /**
     * 图片在html文本中的位置，从0开始
     */
    public int indexAtTotalImgList = 0;
    /**
     * 所在空间可显示最大原图宽度
     */
    public int screenCardWidth;
    /**
     * 本地图片的最小分割长
     */
    public int minLocalSplitArea;
    /**
     * 本地原图
     */
    public ImgFile imgFileInfo = null;
    /**
     * 哪一段图
     */

    public int imgFragmentIndex = 0;
    /**
     * Fragment size in px. 0 means not yet known.
     */
    public int imgFragmentWidth = 0, imgFragmentHeight = 0;
    /**
     * 估算的高(单位px)
     */
    public int estimateHeight = -1;
    //图片的宽高
    public int showingBitmapW = 0, showingBitmapH = 0;
    //cdn适配的实体bean
    public ImgInfoResTestBean resImg;

    /**
     * imgTextInfo, its type, its cItem and cItem.text must be non-null here. The URL is taken from
     * the text, and type.name() is stored as a string. imgFile is shared by reference, not copied.
     */
    public ImgInfoTestBean(ImgTextBean imgTextInfo) {
        this.imgTypeName = imgTextInfo.type.name();
        this.imgUrl = imgTextInfo.cItem.text.toString();
        this.damaiWidth = imgTextInfo.cItem.width;
        this.damaiHeight = imgTextInfo.cItem.height;
        this.href = imgTextInfo.cItem.href;
        this.indexAtTotalImgList = imgTextInfo.cItem.index;
        this.imgFileInfo = imgTextInfo.imgFile;
        this.imgFragmentIndex = imgTextInfo.imgFragmentIndex;
        this.imgFragmentWidth = imgTextInfo.imgFragmentWidth;
        this.imgFragmentHeight = imgTextInfo.imgFragmentHeight;
        this.estimateHeight = imgTextInfo.estimateHeight;

    }

    /**
     * Empty constructor leaves every field at its declared default.
     */
    public ImgInfoTestBean() {

    }
}
