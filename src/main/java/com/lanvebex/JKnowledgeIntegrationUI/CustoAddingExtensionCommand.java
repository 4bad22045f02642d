/*
 * Backs the UI commands and tables that list, add and remove customer extension interfaces on a
 * business object. Reads go through MQL print and list commands run with MqlUtil, and through the
 * shared dictionary handle mDico, which tells whether an interface is a customer one and walks the
 * type and interface hierarchies. getAvailableExtensions gathers the interfaces of the object's
 * type and of its customer-extensible ancestors, then drops those already on the object;
 * getObjectExtensions lists the object's current customer interfaces as table rows. The column
 * methods turn each row name into its name, admin type or attribute count.
 * extensionCanBeAddedToObject vetoes an extension whose hierarchy clashes with one already
 * present, and the add and remove methods run mod bus commands.
 */
package com.lanvebex.JKnowledgeIntegrationUI;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.framework.ui.UINavigatorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import matrix.db.Context;
import matrix.db.JPO;

/**
 * JPO helper functions to list, add and remove customer extensions
 * (interfaces) on business objects.
 */
public class CustoAddingExtensionCommand {

    // ////////////////////////////////////////////////////////////////////////////
    // /////////////////////// Static variables //////////////////
    // ////////////////////////////////////////////////////////////////////////////
    /** DataDico factory handle */
    static protected IPLMDictionaryPublicFactory IDicoFac = new IPLMDictionaryPublicFactory();

    /** DataDico IOM dictionary domain */
    static protected IPLMDictionaryPublicItf mDico = IDicoFac.getDictionary();

    // ////////////////////////////////////////////////////////////////////////////
    // /////////////////////// CONSTRUCTORS //////////////////
    // ////////////////////////////////////////////////////////////////////////////
    public CustoAddingExtensionCommand(Context context, String[] args)
            throws Exception {
    }

	/**
	 * Column callback: returns each row's "name" value unchanged, one entry per non-empty row map.
	 */
	public static Vector<String> getExtensionName(Context context, String[] args) throws Exception {

		int TYPE_OF_INFO = 1;
		return getExtensionInfo(context, args, TYPE_OF_INFO);

	}
	
	/**
	 * Column callback: returns the admin "type" of each row's interface, read through
	 * getExtensionAdminInfo.
	 */
	public static Vector<String> getExtensionType(Context context, String[] args) throws Exception {

		int TYPE_OF_INFO = 2;
		return getExtensionInfo(context, args, TYPE_OF_INFO);

	}

	/**
	 * Column callback: returns how many attributes each row's interface declares, as a decimal
	 * string.
	 */
	public static Vector<String> getExtensionNbrOfAttributes(Context context, String[] args) throws Exception {

		int TYPE_OF_INFO = 3;
		return getExtensionInfo(context, args, TYPE_OF_INFO);

	}


	/**
	 * Shared column worker: selector 1 gives the name, 2 gives the interface type and 3 gives the
	 * attribute count. The vector stays in the same order as objectList and skips null or empty
	 * row maps. A missing or empty list yields an empty vector.
	 */
	private static Vector<String> getExtensionInfo(Context context, String[] args, int TYPE_OF_INFO) throws Exception {
		Vector<String> vecResult = new Vector<String>();

        // The program parameters map
        HashMap programMap = (HashMap) JPO.unpackArgs(args);

        // Extract the object list info
        @SuppressWarnings("unchecked")
		MapList objectList = (MapList) programMap.get("objectList");

        if (null != objectList && objectList.size() > 0) {
            @SuppressWarnings("rawtypes")
			Iterator objectListItr = objectList.iterator();
            if (null != objectListItr) {
                while (objectListItr.hasNext()) {
                    @SuppressWarnings("unchecked")
                    HashMap mapObjectData = (HashMap) objectListItr.next();
                    if (null != mapObjectData && !mapObjectData.isEmpty()) {
                        String extName = (String) mapObjectData.get("name");
                        String txtExtension = "";
                        if (TYPE_OF_INFO==1) {
                        	txtExtension = extName;
                        }
                        if (TYPE_OF_INFO==2) {
                        	txtExtension = getExtensionAdminInfo(context, extName, "type");
                        }
                        // The dump prints attribute names separated by commas, so "a,b,c" splits
                        // into 3 and gives "3".
                        if (TYPE_OF_INFO==3) {   // return the NUMBER of adm::attribute or 0
                        	String values = getExtensionAdminInfo(context, extName, "attribute");
                        	String[] attribs = values.split(","); 
                            int len = attribs.length;
                            if ( len > 0 ) {
                                // An empty dump splits into a single empty string, so this branch
                                // reports "0" rather than "1".
                                if ( (len == 1) && (attribs[0].isEmpty()) ) {
                                    txtExtension = "0";
                                } else {
                                	txtExtension = String.valueOf(len);
                                }
                            }
                        }
    					vecResult.add(txtExtension);
                    }
                }
            }
        }
		return vecResult;
	}
	
	/**
	 * Runs "print interface <name> select <field> dump" and returns its raw output. An MQL failure
	 * is printed and yields an empty string, which the callers treat as no value.
	 */
	private static String getExtensionAdminInfo(Context context, String extName, String type) throws Exception {
		
		String txtExtension = "";
		
		String StrComposeCmd = "print interface $1 select $2 dump;";
		
	    try {
			txtExtension = MqlUtil.mqlCommand(context, StrComposeCmd, false, new String[]{extName, type});
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    return txtExtension;
	    
	}

	/**
	 * Builds the rows for the extension chooser, with both "name" and "id" set to the interface
	 * name. Any failure while reading the dictionary stops the walk and returns whatever rows were
	 * built so far, possibly none.
	 */
	public static MapList getAvailableExtensions(Context context, String[] args) throws Exception {
		
		MapList mlAvailableExtensions = new MapList(); 

		HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
		String objId = (String) programMap.get("objectId");

		String type = "";
		
        // An MQL failure here leaves type empty; the dictionary lookup below then fails and the
        // method returns an empty list.
        try {			
			String StrComposeCmd = "print bus $1 select type dump;" ;
			type = MqlUtil.mqlCommand(context, StrComposeCmd, false, objId); 
        } catch (Exception e) {}
        
		try {			
	
			// The object's own type is always a candidate, whatever its CustomerExtensible
			// property says.
			IPLMDictionaryPublicClassItf clazz = mDico.getClass(context, type);
			IPLMDictionaryPublicEntityItf entityitf = clazz.getParent(context);
			
			ArrayList<String> stringList = new ArrayList<String>();
			
			stringList.add(clazz.getName());
			
			// collect the ancestors flagged as customer extensible
			while (entityitf != null) {
				String val = entityitf.getPropertyValue(context,	"CustomerExtensible");
				// Only the values "TRUE" and "Yes" admit an ancestor; any other value, or none,
				// skips it, and the walk still continues up to the top.
				if (val != null && (val.equals("TRUE") || val.equals("Yes"))) {
					stringList.add(entityitf.getName());
				}
				entityitf = entityitf.getParent(context);
			} 

			// Interfaces already on the object are excluded, so the same extension is never
			// offered twice.
			ArrayList<String> alObjectExtensions = getExtensionOnObject(context, objId);
			ArrayList<String> usableExtensionList = getCustomerExtensions(context, stringList);

			for (int i = 0; i < usableExtensionList.size(); i++) {
				String extName = usableExtensionList.get(i);
				if (!extName.isEmpty()) {
					if (!(alObjectExtensions.contains(extName))) {
						HashMap<String, Object> mExtension  = new HashMap<String, Object>();
						mExtension.put("name", extName);
						mExtension.put("id", extName);
						mlAvailableExtensions.add(mExtension);

					}
				}
			}
		} catch (Exception e) {
		}

		return mlAvailableExtensions;
	}

	/**
	 * Lists the interfaces now on the object that the dictionary classes as customer interfaces.
	 * The dump is comma separated. An MQL failure leaves the string empty, which splits into one
	 * empty token and yields an empty list.
	 */
	private static ArrayList<String> getExtensionOnObject(Context context, String objId)
			throws Exception {
		
		String StrComposeCmd;
		String extensionList = "";
		
		try {
			StrComposeCmd = "print bus $1 select interface dump ;";
			extensionList = MqlUtil.mqlCommand(context, StrComposeCmd, false,
					objId);
		} catch (Exception e) {
		}
		
		String[] objExtension = extensionList.split(",");
		ArrayList<String> alObjectExtensions = new ArrayList<String>();
		for (String nameExt : objExtension) {
			if (!nameExt.isEmpty()) {
				IPLMDictionaryPublicInterfaceItf extension = mDico
						.getInterface(context, nameExt);
				if ((extension != null) && extension.isCustomerInterface(context)) {
					alObjectExtensions.add(nameExt);
				}
			}
		}
		
		return alObjectExtensions;

	}

	/**
	 * For each type name, lists interfaces whose type clause matches it. The names are
	 * deduplicated and only customer interfaces are kept. An MQL failure stops the loop, and the
	 * types already listed are still used.
	 */
	private static ArrayList<String> getCustomerExtensions(Context context,
			ArrayList<String> list) throws Exception {

		String StrComposeCmd;
		String res = "";

		ArrayList<String> usableExtensionList = new ArrayList<String>();

		try {
			
			for (String type : list) {
				StrComposeCmd = "list interface $1 where $2 ;";
				res = MqlUtil.mqlCommand(context, StrComposeCmd, false,
						new String[] { "*", "type == \"" + type + "\"" });
				// The list output has one interface name per line.
				usableExtensionList.addAll(Arrays.asList(res.split("\n")));
			}
		} catch (Exception e) {
		}

		ArrayList<String> cleanedList = new ArrayList<String>();
		// An interface can match several types in the hierarchy, so duplicates are removed before
		// the dictionary checks.
		removeDuplicated(usableExtensionList);
		for (String nameExt : usableExtensionList) {
			if (!nameExt.isEmpty()) {
				IPLMDictionaryPublicInterfaceItf extension = mDico
						.getInterface(context, nameExt);
				if ((extension != null) && extension.isCustomerInterface(context)) {
					cleanedList.add(nameExt);
				}
			}
		}
		
		return cleanedList;

	}

	
	/**
	 * Builds one row per customer interface on the object, keeping the object id as "id".
	 */
	public static MapList getObjectExtensions(Context context, String[] args) throws Exception {

		MapList mlObjectExtensions = new MapList();

		HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
		String objId = (String) programMap.get("objectId");
		try {
			ArrayList<String> alObjectExtensions = getExtensionOnObject(context, objId);
			for (String nameExt : alObjectExtensions) {
				if (!nameExt.isEmpty()) {
					HashMap<String, Object> mExtension  = new HashMap<String, Object>();
					mExtension.put("name", nameExt);
					mExtension.put("id", objId);
					// Rows keep the interface name in "id[connection]", so each row can still name
					// its extension while "id" points to the object.
					mExtension.put("id[connection]", nameExt);
					mlObjectExtensions.add(mExtension);
				}
			}
		} catch (Exception e) {
		}

		return mlObjectExtensions;
	}

	/**
	 * Adds the interface to the object through MQL and returns the command output. Errors go to
	 * the caller.
	 */
	public static String addExtensionToObject(Context context, String[] args) throws Exception {

		HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
		String objId = (String) programMap.get("objectId");
		String extension = (String) programMap.get("extension");

		String StrComposeCmd = "mod bus $1 add interface $2";
		return MqlUtil.mqlCommand(context, StrComposeCmd, false, new String[] { objId, extension });

	}

	/**
	 * Climbs from the requested interface to its topmost ancestor. The add is refused when any
	 * customer interface already on the object has a topmost ancestor, or, if it has none, is
	 * itself a kind of that root. So at most one extension per hierarchy can be added this way.
	 */
	public static Boolean extensionCanBeAddedToObject(Context context, String[] args) throws Exception {

		HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
		String objId = (String) programMap.get("objectId");
		String extension = (String) programMap.get("extension");

		IPLMDictionaryPublicEntityItf root = null;
		
		try {
			IPLMDictionaryPublicInterfaceItf extensionToBeAdd = mDico.getInterface(context, extension);
			root = extensionToBeAdd.getParent(context);
			
			if (root != null) {
				while (root != null) {
					IPLMDictionaryPublicEntityItf rootParent = root.getParent(context);
					if (rootParent != null) {
						root = rootParent;
					} else {
						break;
					}
				}	
			} else {
				// An interface with no parent is its own root.
				root = extensionToBeAdd;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


		ArrayList<String> alObjectExtensions = getExtensionOnObject(context, objId);
		for (String nameExt : alObjectExtensions) {
			if (!nameExt.isEmpty()) {

				IPLMDictionaryPublicInterfaceItf existingExtension = mDico.getInterface(context, nameExt);
				IPLMDictionaryPublicEntityItf topExisting = existingExtension.getParent(context);
				
				if (topExisting != null) {
					while (topExisting != null) {
						IPLMDictionaryPublicEntityItf topExistingParent = topExisting.getParent(context);
						if (topExistingParent!=null) {
							topExisting=topExistingParent;
						} else {
							break;
						}

					}
					
					if (topExisting.isKindOf(context, root.getName())) {
						return false;
					}


				} else {
					if (existingExtension.isKindOf(context, root.getName())) {
						return false;
					}
					
				}
				
			}
		}

		// Also reached when the object has no customer interfaces.
		return true;
	}

	/**
	 * Removes the interface from the object through MQL and returns the command output. Errors go
	 * to the caller.
	 */
	public static String removeExtensionFromObject(Context context, String[] args) throws Exception {
		
		HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
		String objId = (String) programMap.get("objectId");
		String extension = (String) programMap.get("extension");

		String StrComposeCmd = "mod bus $1 remove interface $2";
		return MqlUtil.mqlCommand(context, StrComposeCmd, false, new String[] { objId, extension });
		
	}


	/**
	 * True as soon as one customer interface on the object declares attributes; false when none
	 * does or when the lookup fails.
	 */
	public static Boolean isCustoAttrsOnObject(Context context, String[] args) throws Exception {

		Boolean toBeDisplayed = false;
		HashMap<?, ?> programMap = (HashMap<?, ?>) JPO.unpackArgs(args);
		String id = (String) programMap.get("objectId");
		try {
			ArrayList<String> alObjectExtensions = getExtensionOnObject(context, id);
			for (String nameExt : alObjectExtensions) {
				if (!nameExt.isEmpty()) {
					IPLMDictionaryPublicInterfaceItf extension = mDico.getInterface(context, nameExt);
					ArrayList lstAttribute = extension.getAttributes(context, false);
					if (lstAttribute.size() != 0) {
						toBeDisplayed = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return toBeDisplayed;
	}

	/**
	 * The command is offered only when the session is not running on the cloud.
	 */
	public static Boolean accessCustomerExtensionCommand(Context context, String[] args) throws Exception {
		return !UINavigatorUtil.isCloud(context);
	}
	
    
    /**
     * Removes duplicated entries from the list, keeping the first occurrence.
     * 
     * @param al
     *            the list to clean in place
     */
    public static void removeDuplicated(ArrayList<String> al){
    	// HashSet.add returns false for a value already seen, so later copies are removed in place
    	// and order is kept, e.g. [A, B, A] becomes [A, B].
    	Set<String> seen = new HashSet<String>();
    	Iterator<String> iter = al.iterator();   
 	   while(iter.hasNext()){
 	       if(!seen.add(iter.next())) iter.remove();
 	   }
 	} 

  /**
   * Pre-process check that returns Action "Continue", or returns "Stop" with a localized message,
   * depending on the relId in paramMap.
   */
  @SuppressWarnings({"unchecked","rawtypes"})
  public static HashMap isExtensionSelected(Context context, String[] args) {
	  
	  Map programMap = null;
	  
	  String language = context.getSession().getLanguage();
	  try {
		  programMap = (HashMap)JPO.unpackArgs(args);
	  } catch (Exception e) {}

	  Map paramMap = (HashMap) programMap.get("paramMap");
	  String relId = (String) paramMap.get("relId");  
	  
	  boolean numeric = false;
	  // Dots are stripped before parsing, so "1.2.3" becomes "123" and counts as numeric. A relId
	  // with no dot is never marked numeric.
	  if (relId != null && relId.contains(".")) {
		  relId = relId.replaceAll("\\.","");
		  try {
		      Double.valueOf(relId);
		      numeric = true;
		  } catch(NumberFormatException e) {
		      numeric = false;
		  }
	  }
	  
	  HashMap eventMap;
	  // Continue when relId is missing, empty, the text "null" or a dotted number. Anything else,
	  // such as an interface name or a plain "123", stops the action.
	  if ((relId == null) || (relId.isEmpty()) || (relId.equals("null")) || (numeric)) {
		  eventMap = new HashMap(1);
		  eventMap.put("Action", "Continue");
	  }
	  else {
	      
	      String alertMessage = EnoviaResourceBundle.getProperty(context, "emxQualificationStringResource", context.getLocale(), "emxQualification.ErrMessage.ExtensionsSelected");
	      eventMap = new HashMap(2);
	      eventMap.put("Action", "Stop");
	      eventMap.put("Message", alertMessage);
	  }
	  return eventMap;
  }	

}
