/*
 * Static helpers: an inclusive random integer, and conversion between a string-keyed map and a
 * Bundle in both directions.
 */
package com.mimenia.educative.baselibrary.utils;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Utils {
    private static final Random random = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        // With min 1 and max 3, nextInt(3) yields 0 to 2, which becomes 1 to 3. max below min
        // gives nextInt a bound that is not positive, so it throws.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Values must be Parcelable or Serializable, as Bundle keeps them.
     */
    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // A value that is not Parcelable is cast to Serializable, so any other type throws
            // ClassCastException. A null value goes through putSerializable as null.
            if (e.getValue() instanceof Parcelable) {
                bundle.putParcelable(e.getKey(), (Parcelable) e.getValue());
            } else {
                bundle.putSerializable(e.getKey(), (Serializable) e.getValue());
            }
        }
        return bundle;
    }

    public static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        // Values are copied as the Bundle holds them, with no conversion.
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }
}
