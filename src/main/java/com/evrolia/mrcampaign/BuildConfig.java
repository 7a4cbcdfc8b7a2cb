package com.evrolia.mrcampaign;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
