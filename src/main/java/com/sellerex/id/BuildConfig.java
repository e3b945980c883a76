package com.sellerex.id;

/**
 * The build's constants (what a Gradle build would generate): this source tree builds the release variant.
 */
public final class BuildConfig {
   public static final String BUILD_TYPE = "release";
}
