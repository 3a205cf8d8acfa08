package com.garsavan.login;

public final class BuildConfig {
}
