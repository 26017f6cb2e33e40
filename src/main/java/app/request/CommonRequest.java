/*
 * Supplies the shared part of every form-encoded body, plus the OkHttp RequestBody methods that
 * send it. Subclasses in this package override toString, call super.toString() first and append
 * their own pairs, so the common fields always lead the body. contentType reports the form media
 * type with UTF-8. contentLength and writeTo each rebuild the body from the current field values
 * through toString instead of caching it.
 */
package app.request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

import okio.BufferedSink;
import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Form-encoded request body carrying the fields shared by every request.
 */
public abstract class CommonRequest extends RequestBody {

    /**
     * Readable only through the private getters below, so subclasses cannot see these values
     * directly; they reach the wire only through this class's toString.
     */
    private String clientVersion, uuid, osVersion, deviceName, tzName, adtypeShowing, expires, authKey,
            password, includeRadioStations;

    /**
     * Has no setter, so the type stays form-urlencoded with charset=UTF-8, matching the UTF-8
     * passed to URLEncoder in toString.
     */
    private String formContentType = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * Package-private, so only classes in app.request can extend this abstract body.
     */
    CommonRequest () { }

    private String getAdtypeShowing() {
        return adtypeShowing;
    }

    private String getAuthKey() {
        return authKey;
    }

    private String getClientVersion() {
        return clientVersion;
    }

    private String getDeviceName() {
        return deviceName;
    }

    private String getExpires() {
        return expires;
    }

    private String getIncludeRadioStations() {
        return includeRadioStations;
    }

    private String getOsVersion() {
        return osVersion;
    }

    private String getPassword() {
        return password;
    }

    private String getTzName() {
        return tzName;
    }

    private String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid){
        this.uuid = uuid;
    }

    @Override
    public long contentLength() {
        // The body is rebuilt on each call, so this count matches what writeTo writes only if no setter
        // runs in between. Keys and URLEncoder output are pure ASCII, so in an ASCII-compatible
        // default charset the byte count equals the character count.
        return toString().getBytes().length;
    }

    @Override
    public MediaType contentType() {
        // MediaType.get parses the string on every call and throws IllegalArgumentException for a
        // malformed type; this fixed value parses.
        return MediaType.get(formContentType);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // Uses the same toString().getBytes() expression as contentLength, so change both together
        // if the charset or the encoding changes.
        bufferedSink.write(toString().getBytes());
    }

    public void setAdtypeShowing(String adtypeShowing) {
        this.adtypeShowing = adtypeShowing;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        // Starts empty so the first non-blank field gets no leading '&'; each field written after
        // that gets one.
        String delimiter = "";

        // UTF-8 is a charset every Java platform must support, so the empty catch below is not
        // reached by these calls.
        try {

            // Keys are literal strings, independent of the Java field names: this one goes out as
            // "clientVersion", while the others use snake_case. Order is fixed, so clientVersion
            // "2.1" and uuid "a b" give "clientVersion=2.1&uuid=a+b", since URLEncoder turns a
            // space into '+'.
            if (StringUtils.isNotBlank(getClientVersion())) {
                sb.append("clientVersion=").append(URLEncoder.encode(getClientVersion(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getUuid())) {
                sb.append(delimiter).append("uuid=").append(URLEncoder.encode(getUuid(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getOsVersion())) {
                sb.append(delimiter).append("os_version=").append(URLEncoder.encode(getOsVersion(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getDeviceName())) {
                sb.append(delimiter).append("device_name=").append(URLEncoder.encode(getDeviceName(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getTzName())) {
                sb.append(delimiter).append("tz_name=").append(URLEncoder.encode(getTzName(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getAdtypeShowing())) {
                sb.append(delimiter).append("adtype_showing=").append(URLEncoder.encode(getAdtypeShowing(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getExpires())) {
                sb.append(delimiter).append("expires=").append(URLEncoder.encode(getExpires(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getAuthKey())) {
                sb.append(delimiter).append("auth_key=").append(URLEncoder.encode(getAuthKey(), "UTF-8"));
                delimiter = "&";
            }
            if (StringUtils.isNotBlank(getPassword())) {
                sb.append(delimiter).append("password=").append(URLEncoder.encode(getPassword(), "UTF-8"));
                delimiter = "&";
            }
            // Final key, so the delimiter is not updated; a field added after this one needs the
            // delimiter set here first.
            if (StringUtils.isNotBlank(getIncludeRadioStations())) {
                sb.append(delimiter).append("include_radio_stations=").append(URLEncoder.encode(getIncludeRadioStations(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException ignore) { }

        // Returns "" when every field is blank. Subclasses test this through sb.length() to decide
        // whether their first pair needs a leading '&'.
        return sb.toString();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setIncludeRadioStations(String includeRadioStations) {
        this.includeRadioStations = includeRadioStations;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTzName(String tzName) {
        this.tzName = tzName;
    }
}
