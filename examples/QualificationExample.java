/*
 * Seeds a Store with a Product to Part type chain, four interfaces and object 1001, which carries
 * only the non-customer SystemTracking. It then drives emxQualificationProgram_mxJPO through
 * listing, adding, checking and removing extensions on that one object. Each call goes through
 * args, so the program receives a serialized copy of a key/value map and never the objects built
 * here. The MapList from getAvailableExtensions is fed back as objectList to the three column
 * methods. Order matters: ProductOriginEU is added before ProductOrigin is checked, and
 * PartQuality is added before the attribute checks and the final removal, so each printed answer
 * depends on the calls above it.
 */
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.List;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.Store;

/**
 * Plays the platform's part: opens a Context on a small stand-in store and calls each job of
 * emxQualificationProgram_mxJPO by name with packed arguments, as the UI would, printing each result.
 */
public class QualificationExample {

    public static void main(String[] a) throws Exception {
        Store store = new Store();
        // Only Product gets the CustomerExtensible property; Part, its child, has none of its own.
        store.addType("Product", null).properties.put("CustomerExtensible", "TRUE");
        store.addType("Part", "Product");
        // The arguments are name, parent, customer flag, applicable types and own attributes;
        // ProductOriginEU names ProductOrigin as its parent, so the two form one hierarchy.
        store.addInterface("ProductOrigin", null, true, List.of("Product"), List.of());
        store.addInterface("ProductOriginEU", "ProductOrigin", true, List.of("Part"), List.of());
        store.addInterface("PartQuality", null, true, List.of("Part"), List.of("Supplier", "Grade"));
        // This is the only interface whose customer flag is false, and the next line puts it on
        // 1001 from the start.
        store.addInterface("SystemTracking", null, false, List.of("Part"), List.of("Stamp"));
        store.addObject("1001", "Part", "SystemTracking");
        Context context = new Context(store);

        MapList available = emxQualificationProgram_mxJPO.getAvailableExtensions(context, args("objectId", "1001"));
        System.out.println("getAvailableExtensions: " + available);
        // The rows of available are packed back under objectList, the shape a table column program
        // receives, so all three column calls read the same rows.
        String[] rows = args("objectList", available);
        System.out.println("getExtensionName: " + emxQualificationProgram_mxJPO.getExtensionName(context, rows));
        System.out.println("getExtensionType: " + emxQualificationProgram_mxJPO.getExtensionType(context, rows));
        System.out.println("getExtensionNbrOfAttributes: " + emxQualificationProgram_mxJPO.getExtensionNbrOfAttributes(context, rows));

        System.out.println("extensionCanBeAdded ProductOriginEU: " + emxQualificationProgram_mxJPO.extensionCanBeAdded(context, args("objectId", "1001", "extension", "ProductOriginEU")));
        emxQualificationProgram_mxJPO.addExtensionToObject(context, args("objectId", "1001", "extension", "ProductOriginEU"));
        System.out.println("addExtensionToObject ProductOriginEU: done");
        System.out.println("extensionCanBeAdded ProductOrigin: " + emxQualificationProgram_mxJPO.extensionCanBeAdded(context, args("objectId", "1001", "extension", "ProductOrigin")));
        System.out.println("isCustoAttrsOnObject: " + emxQualificationProgram_mxJPO.isCustoAttrsOnObject(context, args("objectId", "1001")));
        emxQualificationProgram_mxJPO.addExtensionToObject(context, args("objectId", "1001", "extension", "PartQuality"));
        System.out.println("addExtensionToObject PartQuality: done");
        System.out.println("getObjectExtensions: " + emxQualificationProgram_mxJPO.getObjectExtensions(context, args("objectId", "1001")));
        System.out.println("isCustoAttrsOnObject: " + emxQualificationProgram_mxJPO.isCustoAttrsOnObject(context, args("objectId", "1001")));
        System.out.println("isNoCustoAttrsOnObject: " + emxQualificationProgram_mxJPO.isNoCustoAttrsOnObject(context, args("objectId", "1001")));
        System.out.println("accessCustomerExtensionCommand: " + emxQualificationProgram_mxJPO.accessCustomerExtensionCommand(context, args()));

        // The map is nested under paramMap and reused; packArgs serializes it at each call, so
        // replacing relId below leaves the first call's copy as it was.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("relId", "PartQuality");
        System.out.println("isExtensionSelected PartQuality: " + emxQualificationProgram_mxJPO.isExtensionSelected(context, args("paramMap", paramMap)));
        paramMap.put("relId", "4711.1234.5678.9012");
        System.out.println("isExtensionSelected 4711.1234.5678.9012: " + emxQualificationProgram_mxJPO.isExtensionSelected(context, args("paramMap", paramMap)));

        // A second removal of the same name would throw, since MqlUtil fails when the interface is
        // not on the object.
        emxQualificationProgram_mxJPO.removeExtensionFromObject(context, args("objectId", "1001", "extension", "PartQuality"));
        System.out.println("removeExtensionFromObject PartQuality: done");
        System.out.println("getObjectExtensions: " + emxQualificationProgram_mxJPO.getObjectExtensions(context, args("objectId", "1001")));
    }

    /** Packs key, value pairs into a HashMap, as the platform hands arguments to a program. */
    static String[] args(Object... keysAndValues) throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Reads pairs two at a time: an odd count throws ArrayIndexOutOfBoundsException and a
        // non-String key throws ClassCastException, and values must be Serializable for packArgs.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return JPO.packArgs(map);
    }
}
