/*
 * Builds the query parameters of a measurement hit from a streaming tag and device data, then
 * turns them into a GET URL. The constructor fills a String-to-String map through putParam, which
 * drops null or empty values and can shorten long ones. Subclasses then add their own keys to the
 * same params map after the constructor has run. buildUrl adds the network type and, in full
 * format, a timestamp, then writes every key in sorted order with an encoded value. An
 * installation id is read from a file, cached in a static field and added only for opt-in tags;
 * setDid can add a device id later.
 */
package tracking;

import android.util.Log;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import auth.Access;

import core.AppContext;

import tagging.Observer;
import tagging.TagSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import streaming.probe.ConnectionConfig;
import streaming.probe.StreamingTagImpl;

import util.InstallationId;
import logging.Logger;

public abstract class BaseRequest implements Serializable {

    /**
     * Each subclass decides this for itself; StreamingRequest always answers true.
     */
    abstract public boolean isAllowed();

    /**
     * Keys and values are Strings in practice: putParam only accepts String values, and buildUrl
     * casts both when it writes the query.
     */
    public HashMap params;
    public String path;
    public long startTime; // epoch time for request creation, in milliseconds
    public boolean consent;
    public boolean compact; // compact or full format
    public String serial;
    public String label;
    public String config;

    /**
     * Shared by every request; it supplies the random n value added to each hit.
     */
    public transient static Random random = new Random();
    public int sourceId;

    public BaseRequest() {
    }

    /**
     * source must be a StreamingTagImpl with a non-null config, or the cast or requireNonNull
     * throws before the map is built. lightTraffic is stored as compact, which later chooses the
     * base URL and whether ts is sent.
     */
    public BaseRequest(ConnectionConfig source, boolean consent, boolean lightTraffic) {

        ConnectionConfig baseTag = source;
        this.sourceId = baseTag.sourceId;
        this.path = baseTag.path;
        StreamingTagImpl tag = (StreamingTagImpl) source;
        Objects.requireNonNull(tag.config);
        this.consent = consent;
        this.compact = lightTraffic;

        // Point providing device resolution dimensions
        final Point size = AppContext.deviceInfo.screenSize;

        // new params
        HashMap params = new HashMap();

        // The map is built locally and assigned to this.params only once it is complete, so an
        // exception partway, such as from the installation file, leaves params unset.
        putParam("tag_type", "apps", -1, params);
        putParam("tn", "android", -1, params);
        putParam("scp", "32", -1, params);
        putParam("scw", String.valueOf(size.x), -1, params);
        putParam("sch", String.valueOf(size.y), -1, params);
        // nextInt covers the whole int range, so this value may be negative and its text may start
        // with a minus sign.
        putParam("n", String.valueOf(random.nextInt()), -1, params);
        putParam("v", "7.0.1", -1, params);

        // Enum.valueOf needs the uppercased tag mode name to match an OptInLevel constant exactly,
        // or it throws IllegalArgumentException; only OPTIN tags get a uid.
        if (Observer.OptInLevel.valueOf(tag.mode.name().toUpperCase()) == Observer.OptInLevel.OPTIN) {
            Context context = TagSender.context;
            String uid;
            // The installation id is created once and kept in a file
            synchronized (InstallationId.class) {
                // The static cache is checked inside the class lock, so only the first caller
                // creates or reads the file and later callers reuse InstallationId.id.
                if (InstallationId.id == null) {
                    File file = new File(context.getFilesDir(), "INSTALLATION");
                    try {
                        // A new UUID is written only when the file is missing, so once written the
                        // id stays the same across runs.
                        if (!file.exists()) {
                            FileOutputStream stream = new FileOutputStream(file);
                            boolean written = false;
                            try {
                                stream.write(UUID.randomUUID().toString().getBytes());
                                written = true;
                            } finally {
                                stream.close();
                                // If the write threw, the file it left behind is removed, so a
                                // later attempt writes a fresh UUID instead of reading a broken
                                // one.
                                if (!written) {
                                    file.delete();
                                }
                            }
                        }
                        InstallationId.id = InstallationId.readInstallationFile(file);
                    } catch (Exception e) {
                        // Any failure here aborts the constructor with an unchecked exception;
                        // InstallationId.id is still null, so the next request tries again.
                        throw new RuntimeException(e);
                    }
                }
                uid = InstallationId.id;
            }
            putParam("uid", uid, -1, params);
        }
        putParam("ds", String.valueOf(AppContext.deviceInfo.density ),-1, params);
        putParam("m_os", AppContext.deviceInfo.osName,-1, params);
        putParam("m_fw", Build.VERSION.RELEASE,-1, params);

        // Each label is cut to 256 characters: a 300-character ml1 is sent as its first 256, and
        // null or empty labels are left out.
        putParam("ml1", baseTag.ml1, 256, params);
        putParam("ml2", baseTag.ml2, 256, params);
        putParam("ml3", baseTag.ml3, 256, params);
        putParam("ml4", baseTag.ml4, 256, params);
        putParam("ml5", baseTag.ml5, 256, params);
        putParam("ml6", baseTag.ml6, 256, params);
        putParam("ml7", baseTag.ml7, 256, params);
        putParam("ml8", baseTag.ml8, 256, params);
        putParam("ml9", baseTag.ml9, 256, params);
        putParam("ml10", baseTag.ml10, 256, params);
        putParam("ml11", baseTag.ml11, 256, params);

        putParam("msCid", baseTag.msCid, 256, params);
        putParam("msDm", baseTag.diffMode, 256, params);
        putParam("msCh", baseTag.mediamatId, 256, params);

        putParam("miCh", baseTag.miCh, 256, params);

        this.params = params;

        // Set last; buildUrl adds the elapsed length to this value to compute ts.
        this.startTime = System.currentTimeMillis();
    }


    /**
     * Each call rewrites m_ntwk and, when not compact, ts in this request's own params map, so the
     * latest network state and length win.
     */
    public String buildUrl(Access access, String visitorId, long length) {

        StringBuilder url = new StringBuilder();
        // Compact requests use the caller's access.url and full ones use a fixed endpoint; path is
        // appended to either.
        url.append(compact ? access.url : "https://c.estat.com/m/web/");
        url.append(path).append("?");

        int type = -1;
        Context context = TagSender.context;
        // No context and no active network both give -1, which matches no case below and leaves
        // the value Unknown.
        if (context == null) {
            type = -1;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                type = -1;
            } else {
                type = activeNetworkInfo.getType();
            }
        }

        String connection = "Unknown";
        // Every mobile variant maps to Gsm, and Wi-Fi and WiMAX map to Wifi; any other type, such
        // as Ethernet, stays Unknown.
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                connection = "Gsm";
                break;

            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                connection = "Wifi";
                break;
        }
        putParam("m_ntwk", connection, -1, params);

        if (!compact) { // time of the hit in seconds : creation time + length
            // Integer division truncates: a startTime of 10000 ms with a length of 2500 ms gives
            // 12500 / 1000 = 12 seconds.
            long displayDate = (long) ((this.startTime + length) / 1000);
            putParam("ts", String.valueOf(displayDate), -1, params);
        }

        // The TreeMap copy sorts keys in String order, uppercase before lowercase, so the query
        // order is stable; for example msCh comes before msCid, and cmsPS before ct.
        Iterator itr = (new TreeMap(params)).keySet().iterator();
        int i = 0;
        String paramName;
        while (itr.hasNext()) {
            paramName = (String) itr.next();
            // The ampersand goes before every key except the first, so the query has no leading or
            // trailing separator.
            if (i > 0) {
                url.append("&");
            }
            url.append(paramName).append("=");

            // URLEncoder turns spaces into plus signs and escapes reserved characters in values;
            // keys are written unencoded.
            url.append(URLEncoder.encode((String) params.get(paramName)));
            i++;
        }

        return url.toString();
    }


    /**
     * Writes into the given map rather than always into params, so the constructor can fill its
     * local map. A null or empty value is skipped and leaves any earlier entry for that key
     * unchanged. A maxlen of 0 or below means no cut, while 256 keeps at most the first 256
     * characters.
     */
    public void putParam(String key, String value, int maxlen, HashMap map) {
        // We prevent the params hashmap from having entries with null or empty values,
        // and cut values to maxlen when it is positive

        if (value != null && !value.equals("")) {
            if (maxlen > 0) {
                value = value.substring(0, Math.min(maxlen, value.length()));
            }

            map.put(key, value);
        }
    }

    /**
     *	Adds the device ID to the params map
     */
    public void setDid(String did) {
        // This goes through putParam, so a null or empty did leaves any existing did unchanged,
        // and the log then shows that old value or null.
        putParam("did", did, -1, params);
        Logger.log(Log.INFO, "setup DID : " + params.get("did"));
    }
}
