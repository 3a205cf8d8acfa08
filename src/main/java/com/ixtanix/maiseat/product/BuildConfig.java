package com.ixtanix.maiseat.product;

public final class BuildConfig {}
