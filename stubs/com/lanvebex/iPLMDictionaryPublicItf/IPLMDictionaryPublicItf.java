package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

/** Stand-in for the platform's data dictionary, which no registry serves: null for an unknown name. */
public interface IPLMDictionaryPublicItf {

    IPLMDictionaryPublicClassItf getClass(Context context, String typeName);

    IPLMDictionaryPublicInterfaceItf getInterface(Context context, String name);
}
