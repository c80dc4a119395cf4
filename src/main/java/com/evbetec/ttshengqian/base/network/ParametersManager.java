/*
 * Adds the common request fields and a signature to a parameter map, and can re-sign a map after
 * changing some of its values. Each public method mutates and returns the same map it is given.
 * Two helpers percent-encode or decode its string values in place.
 */
package com.evbetec.ttshengqian.base.network;

import android.content.Context;
import android.net.Uri;

import com.evbetec.ttshengqian.base.utils.DeviceInfoUtils;
import com.evbetec.ttshengqian.base.utils.Installation;
import com.evbetec.ttshengqian.base.utils.LogCat;
import com.evbetec.ttshengqian.base.utils.ManifestsUtils;
import com.evbetec.ttshengqian.base.utils.SignUtils;
import com.evbetec.ttshengqian.base.utils.StringUtils;

import java.security.DigestException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class ParametersManager {
    private Context mContext;

    private ParametersManager(Context context) {
        mContext = context;
    }

    /**
     * Each call creates a new manager that keeps the application context rather than the caller's
     * context.
     */
    public static ParametersManager getInstance(Context context) {
        return new ParametersManager(context.getApplicationContext());
    }


    public Map<String, Object> initParameters(Map<String, Object> parameters) {
        try {
            // With a null map or context nothing is added and the map comes back as given,
            // unsigned.
            if (parameters != null && mContext != null) {
                parameters.put("app", "ttsq-a");
                parameters.put("appv", StringUtils.clearSpace(ManifestsUtils.getVersionName(mContext)));
                parameters.put("dt", StringUtils.clearSpace(DeviceInfoUtils.getDeviceType()));
                parameters.put("guid", StringUtils.clearSpace(Installation.id(mContext)));
                parameters.put("osn", StringUtils.clearSpace(DeviceInfoUtils.getOSName()));
                parameters.put("osv", StringUtils.clearSpace(DeviceInfoUtils.getOSVersion()));
                // Seconds since the epoch: integer division drops the milliseconds, so 12,345 ms
                // becomes 12, stored as a Long.
                parameters.put("ts", (new Date().getTime()) / 1000);
                parameters.put("utm_source", StringUtils.clearSpace(ManifestsUtils.getUmengChannel(mContext)));

                LogCat.d("sign", "guid(用户唯一标示): " + Installation.id(mContext));
                LogCat.d("sign", "dt(设备类型): " + DeviceInfoUtils.getDeviceType());
                LogCat.d("sign", "ts(时间戳): " + (new Date().getTime()) / 1000);

                // The signature covers every entry put so far, including any the caller already
                // had. It is added afterwards, so it is not part of its own input. If hashing
                // throws DigestException, the map is returned without a sign entry.
                String sign = SignUtils.SHA1(parameters);
                parameters.put("sign", sign);
            }
        } catch (DigestException e) {
            e.printStackTrace();
        }

        return parameters;
    }

    public Map<String, Object> editParameters(Map<String, Object> parameters, String[] keys, Object[] values) {
        try {
            // An empty map is returned untouched. The old sign is removed first so it is not
            // hashed into the new one. values must be at least as long as keys, since they are
            // paired by index.
            if (parameters != null && !parameters.isEmpty()) {
                parameters.remove("sign");
                for (int i = 0; i < keys.length; i++) {
                    parameters.put(keys[i], values[i]);
                }

                String sign = SignUtils.SHA1(parameters);
                parameters.put("sign", sign);
            }
        } catch (DigestException e) {
            e.printStackTrace();
        }

        return parameters;
    }

    public Map<String, Object> parseChineseUrlParams(Map<String, Object> params) {
        LogCat.d("fragment", "parseChineseUrlParams()");
        Set<Map.Entry<String, Object>> set = params.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                String valueStr = (String) value;
                // Replacing the value of an existing key is not a structural change, so putting
                // during the entry-set loop keeps iterating; for example "a b" becomes "a%20b".
                params.put(key, Uri.encode(valueStr, "utf-8"));
            }
        }


        return params;
    }

    private Map<String, Object> toChineseUrlParams(Map<String, Object> params) {
        Set<Map.Entry<String, Object>> set = params.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                String valueStr = (String) value;
                params.put(key, Uri.decode(valueStr));
            }
        }


        return params;
    }


}
