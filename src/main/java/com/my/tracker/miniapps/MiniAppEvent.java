package com.my.tracker.miniapps;

import java.util.Map;

/**
 * MiniApp Event
 */
@SuppressWarnings("WeakerAccess")
public final class MiniAppEvent {
    public final String miniAppId;
    public final String platformUserId;
    public final String query;
    public final String customUserId;
    public final String name;
    public final Map<String, String> eventParams;

    /**
     * Prepared mini app event activities record
     *
     * @param type event type, not stored
     * @param miniAppId miniApp identifier
     * @param platformUserId user identifier on mini app side
     * @param query referral query
     * @param customUserId custom user identifier
     * @param name event name
     * @param eventParams additional parameters
     */
    MiniAppEvent(int type, String miniAppId, String platformUserId, String query, String customUserId,
                 String name, Map<String, String> eventParams) {
        this.miniAppId = miniAppId;
        this.platformUserId = platformUserId;
        this.query = query;
        this.customUserId = customUserId;
        this.name = name;
        this.eventParams = eventParams;
    }
}
