package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.ArrayList;

import matrix.db.Context;

/** Stand-in for a data dictionary interface, which no registry serves; matrix.db.Store.Interface implements it. */
public interface IPLMDictionaryPublicInterfaceItf extends IPLMDictionaryPublicEntityItf {

    boolean isCustomerInterface(Context context);

    /** The interface's attribute names. */
    ArrayList<String> getAttributes(Context context, boolean inherited);
}
