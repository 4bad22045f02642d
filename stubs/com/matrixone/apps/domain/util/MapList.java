package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

/** Stand-in for the platform's list of rows, which no registry serves: a serializable list of maps. */
@SuppressWarnings({"rawtypes", "serial"})
public class MapList extends ArrayList<Map> {
}
