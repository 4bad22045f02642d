package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.db.Store;

/**
 * Stand-in for the platform's MQL gateway, which no registry serves. It answers the command forms
 * that CustoAddingExtensionCommand sends, values bound as $1, $2, from the Store of the given
 * Context. An unknown object or interface, or any other command, throws as a server error would.
 */
public class MqlUtil {

    private static final Pattern TYPE_CLAUSE = Pattern.compile("type == \"(.*)\"");

    public static String mqlCommand(Context context, String command, boolean history, String... args) throws Exception {
        Store store = context.getStore();
        // Trailing spaces and semicolons are stripped, and then only these six exact forms match;
        // other MQL, which the platform would run, throws below.
        switch (command.replaceAll("[\\s;]+$", "")) {
        case "print bus $1 select type dump":
            return object(store, args[0]).type;
        case "print bus $1 select interface dump":
            return String.join(",", object(store, args[0]).interfaces);
        case "print interface $1 select $2 dump":
            Store.Interface itf = itf(store, args[0]);
            if (args[1].equals("type")) {
                return String.join(",", itf.types);
            }
            if (args[1].equals("attribute")) {
                return String.join(",", itf.attributes);
            }
            break;
        case "list interface $1 where $2":
            // Only the name * with a single type == clause is handled; other list forms that MQL
            // accepts throw here.
            Matcher where = TYPE_CLAUSE.matcher(args[1]);
            if (args[0].equals("*") && where.matches()) {
                List<String> names = new ArrayList<String>();
                for (Store.Interface candidate : store.interfaces.values()) {
                    if (candidate.types.contains(where.group(1))) {
                        names.add(candidate.getName());
                    }
                }
                return String.join("\n", names);
            }
            break;
        case "mod bus $1 add interface $2":
            object(store, args[0]).interfaces.add(itf(store, args[1]).getName());
            return "";
        case "mod bus $1 remove interface $2":
            if (!object(store, args[0]).interfaces.remove(itf(store, args[1]).getName())) {
                throw new Exception("Interface '" + args[1] + "' is not on business object '" + args[0] + "'");
            }
            return "";
        }
        throw new Exception("Unsupported command: " + command);
    }

    private static Store.BusObject object(Store store, String id) throws Exception {
        Store.BusObject object = store.objects.get(id);
        if (object == null) {
            throw new Exception("Business object '" + id + "' does not exist");
        }
        return object;
    }

    private static Store.Interface itf(Store store, String name) throws Exception {
        Store.Interface itf = store.interfaces.get(name);
        if (itf == null) {
            throw new Exception("Interface '" + name + "' does not exist");
        }
        return itf;
    }
}
