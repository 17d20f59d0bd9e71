/*
 * Builds a HashMap from any number of Pair arguments; when two pairs share a key, the later one's
 * value wins.
 */
package com.pritezo.clock.util;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    public static <A, B> Map<A, B> toMap(Pair<A, B> ... pairs) {

        Map<A, B> res = new HashMap<>(pairs.length);

        if (pairs != null && pairs.length > 0) {

            for (Pair<A, B> pair : pairs) {
                res.put(pair.first, pair.second);
            }
        }

        return res;
    }
}
