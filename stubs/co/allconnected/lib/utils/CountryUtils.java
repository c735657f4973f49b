/*
 * Stand-in for the VPN SDK's country names, handing on to java.util.Locale.
 */
package co.allconnected.lib.utils;

import java.util.Locale;

public class CountryUtils {
    public static String getCountryName(String code) {
        return new Locale("", code).getDisplayCountry();
    }
}
