package com.ixtanix.maiseat.ticket;

public final class BuildConfig {
}
