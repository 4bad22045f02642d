package com.matrixone.apps.domain.util;

import java.util.Locale;
import java.util.ResourceBundle;

import matrix.db.Context;

/** Stand-in for the platform's string-resource lookup, which no registry serves: reads the Java ResourceBundle on the classpath. */
public class EnoviaResourceBundle {

    public static String getProperty(Context context, String bundle, Locale locale, String key) {
        return ResourceBundle.getBundle(bundle, locale).getString(key);
    }
}
