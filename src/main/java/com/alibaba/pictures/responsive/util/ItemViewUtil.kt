package com.alibaba.pictures.responsive.util

class ItemViewUtil {
}
