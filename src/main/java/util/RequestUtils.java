package util;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Wire values of the list fields: the stored strings joined with ",". A null list gives null, an
 * empty one "", and the request leaves either out.
 */
public class RequestUtils {

    public static String formatPushNotifications(ArrayList<String> enabledFlagNames) {
        return StringUtils.join(enabledFlagNames, ",");
    }

    public static String formatFollowedTeams(ArrayList followedTeams) {
        return StringUtils.join(followedTeams, ",");
    }

    public static String formatFavoriteTeams(ArrayList favoriteTeams) {
        return StringUtils.join(favoriteTeams, ",");
    }
}
