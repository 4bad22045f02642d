package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

/** Stand-in for a data dictionary entry, which no registry serves; matrix.db.Store's records implement it. */
public interface IPLMDictionaryPublicEntityItf {

    String getName();

    /** The parent entry, null at the top. */
    IPLMDictionaryPublicEntityItf getParent(Context context);

    /** The property's value, null when unset. */
    String getPropertyValue(Context context, String name);

    /** True when the entry or one of its ancestors has that name. */
    boolean isKindOf(Context context, String name);
}
