package matrix.db;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's server and database, which no registry serves: types, interfaces
 * and business objects held in memory. A Context is opened on one Store; MqlUtil, the data
 * dictionary and UINavigatorUtil in stubs/ answer from it. The example and the tests fill it.
 */
public class Store {

    public final Map<String, Type> types = new LinkedHashMap<String, Type>();
    public final Map<String, Interface> interfaces = new LinkedHashMap<String, Interface>();
    public final Map<String, BusObject> objects = new LinkedHashMap<String, BusObject>();

    /** Answered by UINavigatorUtil.isCloud; off unless set. */
    public boolean cloud;

    public Type addType(String name, String parent) {
        Type type = new Type(name, parent);
        types.put(name, type);
        return type;
    }

    public Interface addInterface(String name, String parent, boolean customer, List<String> types, List<String> attributes) {
        Interface itf = new Interface(name, parent, customer, types, attributes);
        interfaces.put(name, itf);
        return itf;
    }

    public BusObject addObject(String id, String type, String... interfaces) {
        BusObject object = new BusObject(type, interfaces);
        objects.put(id, object);
        return object;
    }

    /** A dictionary entry: a name, the name of its parent (null at the top) and its properties. */
    public abstract static class Entity implements IPLMDictionaryPublicEntityItf {
        private final String name;
        protected final String parent;
        public final Map<String, String> properties = new HashMap<String, String>();

        Entity(String name, String parent) {
            this.name = name;
            this.parent = parent;
        }

        public String getName() {
            return name;
        }

        public String getPropertyValue(Context context, String property) {
            return properties.get(property);
        }

        public boolean isKindOf(Context context, String name) {
            for (IPLMDictionaryPublicEntityItf entity = this; entity != null; entity = entity.getParent(context)) {
                if (entity.getName().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class Type extends Entity implements IPLMDictionaryPublicClassItf {
        Type(String name, String parent) {
            super(name, parent);
        }

        public IPLMDictionaryPublicEntityItf getParent(Context context) {
            return parent == null ? null : context.getStore().types.get(parent);
        }
    }

    public static class Interface extends Entity implements IPLMDictionaryPublicInterfaceItf {
        private final boolean customer;
        /** The types the interface applies to, and its own attribute names. */
        public final List<String> types, attributes;

        Interface(String name, String parent, boolean customer, List<String> types, List<String> attributes) {
            super(name, parent);
            this.customer = customer;
            this.types = types;
            this.attributes = attributes;
        }

        public IPLMDictionaryPublicEntityItf getParent(Context context) {
            return parent == null ? null : context.getStore().interfaces.get(parent);
        }

        public boolean isCustomerInterface(Context context) {
            return customer;
        }

        /** The interface's own attribute names; inherited ones are not held here. */
        public ArrayList<String> getAttributes(Context context, boolean inherited) {
            // The inherited flag is ignored, so true gives the same own-only list, where the
            // platform dictionary would add the attributes of parent interfaces.
            return new ArrayList<String>(attributes);
        }
    }

    public static class BusObject {
        public final String type;
        /** The names of the interfaces on the object, in the order they were added. */
        public final Set<String> interfaces;

        BusObject(String type, String... interfaces) {
            this.type = type;
            this.interfaces = new LinkedHashSet<String>(Arrays.asList(interfaces));
        }
    }
}
