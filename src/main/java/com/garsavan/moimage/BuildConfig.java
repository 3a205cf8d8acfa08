package com.garsavan.moimage;

public final class BuildConfig {
}
