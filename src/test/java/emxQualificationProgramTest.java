/*
 * Checks emxQualificationProgram_mxJPO against an in-memory Store that is rebuilt before every
 * test, so a change one test makes to object 1001 or to the cloud flag never reaches another. The
 * seeded types spell CustomerExtensible differently at each level, and the interfaces cover a
 * parent and child pair, one that applies to two types, a non-customer one and ones tied to Item
 * and Base. The expected lists therefore show which ancestors and interfaces count. Arguments go
 * through JPO.packArgs as the platform passes them, and results are compared as whole MapLists,
 * Lists or Maps, so order and exact values both count.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.Store;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Calls each job of emxQualificationProgram_mxJPO as the platform does, on a freshly seeded store. */
class emxQualificationProgramTest {

    private Store store;
    private Context context;

    @BeforeEach
    void seed() {
        store = new Store();
        // Part -> Product "TRUE" -> Item "true" -> Thing "Yes" -> Base (unset)
        store.addType("Base", null);
        store.addType("Thing", "Base").properties.put("CustomerExtensible", "Yes");
        store.addType("Item", "Thing").properties.put("CustomerExtensible", "true");
        store.addType("Product", "Item").properties.put("CustomerExtensible", "TRUE");
        store.addType("Part", "Product");
        // Interface arguments are name, parent, customer flag, applicable types and own
        // attributes; PartQuality has two attributes and ProductOrigin none, which the
        // attribute-count test relies on.
        store.addInterface("PartQuality", null, true, List.of("Part"), List.of("Supplier", "Grade"));
        store.addInterface("ProductOrigin", null, true, List.of("Product"), List.of());
        store.addInterface("ProductOriginEU", "ProductOrigin", true, List.of("Part"), List.of());
        // ThingLabel applies to both Part and an ancestor of Part, yet the expected available list
        // holds it only once.
        store.addInterface("ThingLabel", null, true, List.of("Part", "Thing"), List.of());
        store.addInterface("SystemTracking", null, false, List.of("Part"), List.of("Stamp"));
        // ItemNote hangs off Item, marked "true" in lower case, and BaseTag off Base, which has no
        // property; neither appears in the expected available list.
        store.addInterface("ItemNote", null, true, List.of("Item"), List.of());
        store.addInterface("BaseTag", null, true, List.of("Base"), List.of());
        // 1001 starts with the non-customer SystemTracking and the customer PartQuality.
        store.addObject("1001", "Part", "SystemTracking", "PartQuality");
        context = new Context(store);
    }

    private static String[] args(Object... keysAndValues) throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return JPO.packArgs(map);
    }

    /**
     * Builds one expected row; a call with no arguments gives an empty map, which is used both for
     * a blank table row and for an empty paramMap.
     */
    private static Map<String, String> row(String... keysAndValues) {
        HashMap<String, String> row = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /**
     * Wraps the rows in a MapList so that assertEquals compares them with list equality, element
     * by element and in order.
     */
    private static MapList rows(Map<?, ?>... rows) {
        MapList list = new MapList();
        list.addAll(List.of(rows));
        return list;
    }

    @Test
    void objectExtensionsListOnlyCustomerInterfaces() throws Exception {
        // Only PartQuality is expected: SystemTracking is on 1001 too but is not a customer
        // interface, and the connection id is expected to equal the interface name.
        assertEquals(rows(row("name", "PartQuality", "id", "1001", "id[connection]", "PartQuality")),
                emxQualificationProgram_mxJPO.getObjectExtensions(context, args("objectId", "1001")));
    }

    @Test
    void availableExtensionsFollowTheRules() throws Exception {
        // Own type and "TRUE"/"Yes" ancestors only; customer interfaces not yet on the object, once each.
        assertEquals(rows(row("name", "ProductOriginEU", "id", "ProductOriginEU"), row("name", "ThingLabel", "id", "ThingLabel"),
                row("name", "ProductOrigin", "id", "ProductOrigin")),
                emxQualificationProgram_mxJPO.getAvailableExtensions(context, args("objectId", "1001")));
        // An unknown id is expected to give an empty MapList rather than the exception MqlUtil
        // raises for a business object it lacks.
        assertEquals(new MapList(), emxQualificationProgram_mxJPO.getAvailableExtensions(context, args("objectId", "9999")));
    }

    @Test
    void extensionColumnsSkipEmptyRows() throws Exception {
        // The middle row is empty, and each expected list has two entries, so a row without a name
        // is expected to give no cell at all rather than an empty one.
        String[] table = args("objectList", rows(row("name", "PartQuality"), row(), row("name", "ProductOrigin")));
        assertEquals(List.of("PartQuality", "ProductOrigin"), emxQualificationProgram_mxJPO.getExtensionName(context, table));
        // The expected types are the ones each interface applies to: Part for PartQuality and
        // Product for ProductOrigin.
        assertEquals(List.of("Part", "Product"), emxQualificationProgram_mxJPO.getExtensionType(context, table));
        // Counts are expected as strings: "2" for Supplier and Grade, and "0" for ProductOrigin's
        // empty attribute list.
        assertEquals(List.of("2", "0"), emxQualificationProgram_mxJPO.getExtensionNbrOfAttributes(context, table));
    }

    @Test
    void addExtensionPutsItOnTheObject() throws Exception {
        emxQualificationProgram_mxJPO.addExtensionToObject(context, args("objectId", "1001", "extension", "ProductOrigin"));
        // Reads the Store directly, so the check does not depend on any of the program's own query
        // methods.
        assertTrue(store.objects.get("1001").interfaces.contains("ProductOrigin"));
    }

    @Test
    void oneExtensionPerHierarchy() throws Exception {
        // Nothing from ProductOriginEU's hierarchy is on 1001 yet, so adding it is expected to be
        // allowed.
        assertTrue(emxQualificationProgram_mxJPO.extensionCanBeAdded(context, args("objectId", "1001", "extension", "ProductOriginEU")));
        // PartQuality has no parent: it is compared directly.
        assertFalse(emxQualificationProgram_mxJPO.extensionCanBeAdded(context, args("objectId", "1001", "extension", "PartQuality")));
        // Puts ProductOriginEU straight into the Store, bypassing the program, so the next check
        // finds the child already present and must refuse its parent.
        store.objects.get("1001").interfaces.add("ProductOriginEU");
        assertFalse(emxQualificationProgram_mxJPO.extensionCanBeAdded(context, args("objectId", "1001", "extension", "ProductOrigin")));
    }

    @Test
    void removeExtensionTakesItOffOnce() throws Exception {
        // The same packed arguments serve both calls: the first leaves only SystemTracking, and
        // the second is expected to throw because MqlUtil rejects removing an interface the object
        // lacks.
        String[] remove = args("objectId", "1001", "extension", "PartQuality");
        emxQualificationProgram_mxJPO.removeExtensionFromObject(context, remove);
        assertEquals(List.of("SystemTracking"), List.copyOf(store.objects.get("1001").interfaces));
        assertThrows(Exception.class, () -> emxQualificationProgram_mxJPO.removeExtensionFromObject(context, remove));
    }

    @Test
    void attributesCommandShowsForCustomerAttributesOnly() throws Exception {
        // 1001 carries PartQuality with its two attributes, so the attributes command is expected
        // to show and its negation not to.
        assertTrue(emxQualificationProgram_mxJPO.isCustoAttrsOnObject(context, args("objectId", "1001")));
        assertFalse(emxQualificationProgram_mxJPO.isNoCustoAttrsOnObject(context, args("objectId", "1001")));
        // 1002 gets ProductOrigin, a customer interface without attributes, and SystemTracking,
        // whose Stamp belongs to a non-customer interface, so both answers flip.
        store.addObject("1002", "Part", "SystemTracking", "ProductOrigin");
        assertFalse(emxQualificationProgram_mxJPO.isCustoAttrsOnObject(context, args("objectId", "1002")));
        assertTrue(emxQualificationProgram_mxJPO.isNoCustoAttrsOnObject(context, args("objectId", "1002")));
    }

    @Test
    void extensionCommandOnlyOutsideTheCloud() throws Exception {
        assertTrue(emxQualificationProgram_mxJPO.accessCustomerExtensionCommand(context, args()));
        // The program reads this flag through UINavigatorUtil.isCloud, and seed builds a new Store
        // with it off for the next test.
        store.cloud = true;
        assertFalse(emxQualificationProgram_mxJPO.accessCustomerExtensionCommand(context, args()));
    }

    @Test
    void preProcessStopsOnSelectedExtensions() throws Exception {
        // An empty paramMap, with no relId key at all, must let the action continue.
        assertEquals(Map.of("Action", "Continue"), emxQualificationProgram_mxJPO.isExtensionSelected(context, args("paramMap", row())));
        // A blank value, the literal "null" and a dotted id are all expected to continue; relId is
        // passed as the assertion message so a failure names the case.
        for (String relId : new String[] { "", "null", "4711.1234.5678" }) {
            assertEquals(Map.of("Action", "Continue"), emxQualificationProgram_mxJPO.isExtensionSelected(context, args("paramMap", row("relId", relId))), relId);
        }
        // The expected message is read from the same bundle the program uses, so the test does not
        // depend on its wording.
        String message = ResourceBundle.getBundle("emxQualificationStringResource").getString("emxQualification.ErrMessage.ExtensionsSelected");
        // An interface name given as relId is expected to stop the action with that message.
        assertEquals(Map.of("Action", "Stop", "Message", message),
                emxQualificationProgram_mxJPO.isExtensionSelected(context, args("paramMap", row("relId", "PartQuality"))));
    }
}
