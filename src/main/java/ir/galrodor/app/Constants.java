/*
 * Shared app constants: the API base URL and two page URLs, the prefix put before tokens, the keys
 * for latitude and longitude, and a fallback map location.
 */
package ir.galrodor.app;

import com.google.android.gms.maps.model.LatLng;

public class Constants
{
    public static final String BASE_URL = "https://api-host.example/api/v1/";
    public static final String ABOUT_US_URL = "https://api-host.example/api/v1/others/company/about";
    public static final String CONTACT_US_URL = "https://api-host.example/api/v1/blog/post/contact";
    /**
     * The trailing space separates the scheme from the token, as in "Bearer abc".
     */
    public static final String PREFIX_TOKEN = "Bearer ";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final LatLng DEFAULT_LOCATION = new LatLng(0, 00);
}
