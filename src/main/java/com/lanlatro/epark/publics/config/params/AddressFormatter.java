/*
 * Builds the parameter map that requests send, signs it, and turns server image names into
 * addresses. createStringParams gives the common fields, and callers add their own before passing
 * the map to sign, which must come last because the signature covers only what the map holds at
 * that moment. The image methods leave full http addresses untouched and prefix bare names with
 * ServerUrls.imageUrl.
 */
package com.lanlatro.epark.publics.config.params;

import com.ecar.ecarnetwork.http.config.HttpConfig;
import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.publics.config.ServerUrls;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters, their signature, and the addresses of server images. The other
 * AddressFormatter classes are this one under the names that other parts import.
 */
public class AddressFormatter {

    /**
     * A raw-typed alias of createStringParams, for callers that use an untyped TreeMap.
     */
    public static TreeMap createParams() {
        return createStringParams();
    }

    /** The parameters every request carries: app, platform, version and the signed-in user. */
    public static TreeMap<String, String> createStringParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appId", AppConfig.APP_ID);
        params.put("platform", AppConfig.PLATFORM);
        params.put("version", AppConfig.VERSION_NAME);
        // userId is present only when signed in, so the signed text differs between signed-in and
        // anonymous requests.
        if (UserPrefs.getInstance().isLogin()) params.put("userId", UserPrefs.getInstance().getUserId());
        return params;
    }

    /** Adds "sign": the MD5 of the sorted k=v pairs joined by '&', followed by the HttpConfig key. */
    public static TreeMap<String, String> sign(TreeMap params) {
        // The map is changed in place and also returned; its sorted keys fix the order of the
        // signed text.
        TreeMap<String, String> map = (TreeMap<String, String>) params;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // E.g. {appId=A, platform=P, version=V} gives "appId=A&platform=P&version=V", and the
            // key is then appended with no separator.
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(HttpConfig.get().getKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // %032x pads with leading zeros, so the hex is always 32 characters even when the
            // digest starts with a zero nibble.
            map.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** A server image name → its address; a full address is kept. */
    public static String getFullUrl(String path) {
        if (path == null || path.startsWith("http")) return path;
        return ServerUrls.imageUrl + "name=" + path;
    }

    /** An address as shown: trimmed, "" for none. */
    public static String format(String address) {
        return address == null ? "" : address.trim();
    }

    /** The address of a server image in the given size; a full address is kept. */
    public static String buildImageUrl(String domain, String path, String width, String height) {
        if (path == null) return null;
        if (path.startsWith("http")) return path;
        // A null or empty domain falls back to ServerUrls.imageUrl.
        String base = domain == null || domain.isEmpty() ? ServerUrls.imageUrl : domain;
        return base + "name=" + path + "&width=" + width + "&height=" + height;
    }
}
