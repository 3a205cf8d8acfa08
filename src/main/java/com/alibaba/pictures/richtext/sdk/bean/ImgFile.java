/*
 * Serializable description of a local image file: the original width and height, the file path,
 * and which fragment of a split image it holds. Value equality covers all four fields, so
 * ImgTextBean.equals, which compares its imgFile, treats two fragments of the same file as
 * different.
 */
package com.alibaba.pictures.richtext.sdk.bean;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @Description: 本地图片Bean
 **/
public class ImgFile implements Serializable {
    /**
     * 原图的宽或高
     */
    public int imgW, imgH;
    /**
     * 本地图片路径(完整图和分段图)
     */
    public String imgFilePath;
    /**
     * 哪一段图，从0开始
     */
    public int indexFragmentAtFile = 0;


    public ImgFile() {

    }

    public ImgFile(int imgW, int imgH, String imgFilePath, int indexFragmentAtFile) {
        this.imgW = imgW;
        this.imgH = imgH;
        this.imgFilePath = imgFilePath;
        this.indexFragmentAtFile = indexFragmentAtFile;
    }

    public String getImgFilePath() {
        return imgFilePath;
    }

    public int getImgH() {
        return imgH;
    }

    public int getImgW() {
        return imgW;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImgFile imgFile = (ImgFile) o;
        // Objects.equal compares the paths null-safely, so two instances with null paths can still
        // be equal.
        return imgW == imgFile.imgW && imgH == imgFile.imgH && indexFragmentAtFile == imgFile.indexFragmentAtFile && Objects.equal(imgFilePath, imgFile.imgFilePath);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Arrays.hashCode(new Object[]{imgW, imgH, imgFilePath, indexFragmentAtFile});
    }
}
