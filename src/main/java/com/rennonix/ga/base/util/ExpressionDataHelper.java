package com.rennonix.ga.base.util;

import com.rennonix.ga.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's face (emoticon) set: maps a face code as written in text, "[f000]" to "[f007]"
 * (any case), to its drawable; any other code has none (0).
 */
public final class ExpressionDataHelper {

    private static final Map<String, Integer> FACES = new HashMap<>();

    static {
        int[] faces = {R.drawable.face_f000, R.drawable.face_f001, R.drawable.face_f002, R.drawable.face_f003,
                R.drawable.face_f004, R.drawable.face_f005, R.drawable.face_f006, R.drawable.face_f007};
        for (int i = 0; i < faces.length; i++) {
            FACES.put(String.format(Locale.US, "[f%03d]", i), faces[i]);
        }
    }

    private ExpressionDataHelper() {
    }

    public static ExpressionDataHelper newInstance() {
        return new ExpressionDataHelper();
    }

    public int getResIdByCode(String code) {
        Integer resId = code == null ? null : FACES.get(code.toLowerCase(Locale.US));
        return resId == null ? 0 : resId;
    }
}
