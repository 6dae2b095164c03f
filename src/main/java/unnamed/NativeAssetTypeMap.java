/*
 * Builds, once at class load, a lookup from each listed NativeAssetType constant's ordinal to a
 * fixed number from 1 to 12.
 */
package unnamed;

public abstract class NativeAssetTypeMap {
    // Maps asset type ordinals to switch case indexes.
    public static final int[] ASSET_TYPE_SWITCH_MAP = new int[NativeAssetType.values().length];

    static {
        // The array length equals the number of constants, so every ordinal indexes it; constants
        // not set below keep 0.
        try {
            // Each assignment sits in its own try, so a constant missing from the loaded enum
            // throws NoSuchFieldError, is skipped, and leaves the other entries intact.
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.MAIN_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.ICON_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.IMPRESSION_TRACKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.CLICK_DESTINATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.CLICK_TRACKER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.CALL_TO_ACTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.TITLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.TEXT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.STAR_RATING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.PRIVACY_INFORMATION_ICON_IMAGE_URL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.PRIVACY_INFORMATION_ICON_CLICKTHROUGH_URL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: SPONSORED's slot holds 12, so looking up NativeAssetType.SPONSORED by
            // ordinal returns 12.
            ASSET_TYPE_SWITCH_MAP[NativeAssetType.SPONSORED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
