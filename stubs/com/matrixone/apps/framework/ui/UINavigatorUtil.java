package com.matrixone.apps.framework.ui;

import matrix.db.Context;

/** Stand-in for the platform's UI helper, which no registry serves: isCloud answers the Store's cloud setting. */
public class UINavigatorUtil {

    public static boolean isCloud(Context context) {
        return context.getStore().cloud;
    }
}
