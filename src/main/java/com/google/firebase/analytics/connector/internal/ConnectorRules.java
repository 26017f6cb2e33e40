/*
 * Static rules, kept as fixed name lists, that decide what an origin may log through the analytics
 * connector: which origins are refused, which events and parameter keys are reserved, which user
 * properties an origin may set, and which events reach listeners. Most checks are pure lookups,
 * but isOriginEventAllowed and addOriginParams also write a parameter into the Bundle they are
 * given. ClxListenerRegistration uses isPublicEvent to skip internal events before it forwards
 * one.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * What the analytics connector lets an origin log: the measurement SDK's rules for events, their
 * parameters and user properties set through the connector.
 */
public final class ConnectorRules {
    /** Events the measurement SDK logs itself; they are not passed on to listeners. */
    private static final List<String> INTERNAL_EVENTS = Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai",
            "_ac", "campaign_details", "_ug", "_iapx", "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout",
            "_exp_expire");
    /**
     * isEventAllowed refuses these event names from any origin.
     */
    private static final List<String> RESERVED_EVENTS = Arrays.asList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
    /**
     * isOriginAllowed refuses these origins; contains(null) is false, so a null origin passes.
     */
    private static final List<String> REFUSED_ORIGINS = Arrays.asList("auto", "app", "am");
    /**
     * If any of these keys is present, isEventAllowed and isOriginEventAllowed refuse the event;
     * _r is also the key that addOriginParams sets.
     */
    private static final List<String> RESERVED_PARAMS = Arrays.asList("_r", "_dbg");
    private static final List<String> RESERVED_USER_PROPERTIES = Arrays.asList("firebase_last_notification",
            "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset",
            "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads",
            "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id", "_ln", "_fot", "_fvt",
            "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid");
    /**
     * String.matches tests these patterns against the whole name, so "_cc3" is refused while
     * "_cc6" and "x_cc3" are not.
     */
    private static final List<String> RESERVED_USER_PROPERTY_PATTERNS = Arrays.asList("^_ltv_[A-Z]{3}$", "^_cc[1-5]{1}$");

    private ConnectorRules() {
    }

    public static boolean isOriginAllowed(String origin) {
        return !REFUSED_ORIGINS.contains(origin);
    }

    public static boolean isEventAllowed(String name, Bundle params) {
        if (RESERVED_EVENTS.contains(name)) {
            return false;
        }
        // A null Bundle skips the key check, so only the event name can refuse the event.
        if (params != null) {
            for (String key : RESERVED_PARAMS) {
                if (params.containsKey(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A campaign event ("_cmp") only from an integration origin, which it is then tagged with. */
    public static boolean isOriginEventAllowed(String origin, String name, Bundle params) {
        // Events other than _cmp pass unchanged; the checks below apply only to campaign events.
        if (!"_cmp".equals(name)) {
            return true;
        }
        // A campaign event needs a Bundle, because its integration tag is written into it.
        if (!isOriginAllowed(origin) || params == null) {
            return false;
        }
        for (String key : RESERVED_PARAMS) {
            if (params.containsKey(key)) {
                return false;
            }
        }
        // Only these three origins get through. For example, origin fcm gets _cis set to
        // fcm_integration, while an otherwise allowed origin such as frc still returns false.
        if ("fcm".equals(origin) || "fdl".equals(origin) || "fiam".equals(origin)) {
            params.putString("_cis", origin + "_integration");
            return true;
        }
        return false;
    }

    /** Crashlytics' app exception event is marked real-time. */
    public static void addOriginParams(String origin, String name, Bundle params) {
        // This writes into params, so for this origin and name the caller must pass a non-null
        // Bundle.
        if ("clx".equals(origin) && "_ae".equals(name)) {
            params.putLong("_r", 1L);
        }
    }

    public static boolean isUserPropertyAllowed(String origin, String name) {
        // These names are checked before the reserved list, so the listed origins are not blocked
        // by it; _ln is in that list and stays refused for every other origin.
        if ("_ce1".equals(name) || "_ce2".equals(name)) {
            return "fcm".equals(origin) || "frc".equals(origin);
        }
        if ("_ln".equals(name)) {
            return "fcm".equals(origin) || "fiam".equals(origin);
        }
        if (RESERVED_USER_PROPERTIES.contains(name)) {
            return false;
        }
        for (String pattern : RESERVED_USER_PROPERTY_PATTERNS) {
            if (name.matches(pattern)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for every name not in INTERNAL_EVENTS, including null.
     */
    public static boolean isPublicEvent(String name) {
        return !INTERNAL_EVENTS.contains(name);
    }
}
