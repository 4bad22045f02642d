package com.lanvebex.iPLMDictionaryPublicItf;

/** Stand-in for a data dictionary type, which no registry serves; matrix.db.Store.Type implements it. */
public interface IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicEntityItf {
}
