package com.alibaba.pictures.richtext;

public final class BuildConfig {
}
