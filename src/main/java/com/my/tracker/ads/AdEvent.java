package com.my.tracker.ads;

/**
 * Events describing ads activity.
 */
public final class AdEvent {
    /**
     * Ad network identifier.
     */
    public final int network;
    /**
     * Revenue amount.
     */
    public final double revenue;

    /**
     * Optional revenue currency specified in ISO 4217 format.
     */
    @SuppressWarnings("WeakerAccess")
    public final String currency;
    /**
     * Identifier of event source at its network.
     */
    @SuppressWarnings("WeakerAccess")
    public final String source;
    /**
     * Advertising placement identifier (e.g. advertising block).
     */
    public final String placementId;
    /**
     * Identifier of advertisement creative.
     */
    public final String adId;
    /**
     * Type of advertisement creative.
     */
    public final String adFormat;

    /**
     * Prepared android ad event activities record
     *
     * @param type event type, not stored
     * @param network ad network identifier
     * @param revenue revenue amount
     * @param currency optional revenue currency specified in ISO 4217 format
     * @param source identifier of event source at its network
     * @param placementId advertising placement identifier (e.g. advertising block).
     * @param adId identifier of advertisement creative.
     * @param adFormat type of advertisement creative.
     */
    AdEvent(int type, int network, double revenue, String currency, String source,
            String placementId, String adId, String adFormat) {
        this.network = network;
        this.revenue = revenue;
        this.currency = currency;
        this.source = source;
        this.placementId = placementId;
        this.adId = adId;
        this.adFormat = adFormat;
    }
}
