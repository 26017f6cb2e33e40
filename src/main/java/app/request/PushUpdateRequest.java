package app.request;

/**
 * Sent when the push notification settings change; the same fields as PushTeamsRequest.
 */
public class PushUpdateRequest extends PushTeamsRequest {
}
