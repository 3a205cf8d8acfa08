package com.ixtanix.maiseat.profile;

public final class R {
}
