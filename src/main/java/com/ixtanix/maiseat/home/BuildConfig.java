package com.ixtanix.maiseat.home;

public final class BuildConfig {
}
