package com.garsavan.network.uploader

/**
 * 图片上传器
 */
interface IImageUploader
