package com.garsavan.resource.vtseller;

public final class BuildConfig {
}
