package com.garsavan.dolores;

public final class BuildConfig {
}
