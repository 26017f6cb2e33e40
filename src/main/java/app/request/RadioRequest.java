/*
 * Adds a station id, a device type and a rating to the common form body, in the order
 * radio_station_id, device_type, rating. Each non-blank value is URL-encoded and joined to the
 * rest with '&'.
 */
package app.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class RadioRequest extends CommonRequest {

    /**
     * The rating is any string; nothing here parses it or limits it to a range.
     */
    private String deviceType, radioStationId, rating;

    private String getDeviceType() {
        return deviceType;
    }

    private String getRadioStationId() {
        return radioStationId;
    }

    private String getRating() {
        return rating;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRadioStationId(String radioStationId) {
        this.radioStationId = radioStationId;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(super.toString());

        try {
            // Common body "uuid=x", station "5" and rating "4" with no device type give
            // "uuid=x&radio_station_id=5&rating=4". The skipped middle field leaves no empty pair
            // and no doubled '&'.
            String delimiter = sb.length() == 0 ? "" : "&";

            if (StringUtils.isNotBlank(getRadioStationId())) {
                sb.append(delimiter).append("radio_station_id=").append(URLEncoder.encode(getRadioStationId(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getDeviceType())) {
                sb.append(delimiter).append("device_type=").append(URLEncoder.encode(getDeviceType(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getRating())) {
                sb.append(delimiter).append("rating=").append(URLEncoder.encode(getRating(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException ignore) { }

        return sb.toString();
    }
}
