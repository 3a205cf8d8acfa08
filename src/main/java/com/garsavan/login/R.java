package com.garsavan.login;

public final class R {
}
