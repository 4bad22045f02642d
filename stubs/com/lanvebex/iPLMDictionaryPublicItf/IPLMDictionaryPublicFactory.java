package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

/**
 * Stand-in for the platform's data dictionary factory, which no registry serves. The dictionary it
 * gives answers each call from the Store of the Context passed in.
 */
public class IPLMDictionaryPublicFactory {

    public IPLMDictionaryPublicItf getDictionary() {
        return new IPLMDictionaryPublicItf() {
            public IPLMDictionaryPublicClassItf getClass(Context context, String typeName) {
                return context.getStore().types.get(typeName);
            }

            public IPLMDictionaryPublicInterfaceItf getInterface(Context context, String name) {
                return context.getStore().interfaces.get(name);
            }
        };
    }
}
