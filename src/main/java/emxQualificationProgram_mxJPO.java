/*
 * Exposes the extension helpers as a JPO program. Each static method passes its context and packed
 * arguments straight to CustoAddingExtensionCommand. All but one return that result unchanged;
 * isNoCustoAttrsOnObject returns its negation. All behaviour and state live in the helper class,
 * including its shared dictionary handle, so this class only sets the method names that callers
 * use.
 */
import com.lanvebex.JKnowledgeIntegrationUI.CustoAddingExtensionCommand;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.Vector;

import matrix.db.Context;

public class emxQualificationProgram_mxJPO {


	public emxQualificationProgram_mxJPO(Context context, String args[]) throws Exception{}
	
    /**
     * Marked ProgramCallable so the UI framework may call it to fill a table with the object's
     * current customer extensions.
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public static MapList getObjectExtensions(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.getObjectExtensions(context, args);
    }
    
    /**
     * Marked ProgramCallable to feed the table of extensions the object does not yet carry.
     */
    @com.matrixone.apps.framework.ui.ProgramCallable    
    public static MapList getAvailableExtensions(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.getAvailableExtensions(context, args);
    }
    
	public static Vector<String> getExtensionName(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.getExtensionName(context, args);
    }
    
	public static Vector<String> getExtensionNbrOfAttributes(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.getExtensionNbrOfAttributes(context, args);
    }
    
	public static Vector<String> getExtensionType(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.getExtensionType(context, args);
    }
    
	public static String addExtensionToObject(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.addExtensionToObject(context, args);
    }
	
	/**
	 * The exposed name differs from the helper's extensionCanBeAddedToObject; callers must use
	 * this name.
	 */
	public static Boolean extensionCanBeAdded(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.extensionCanBeAddedToObject(context, args);
    }

	public static String removeExtensionFromObject(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.removeExtensionFromObject(context, args);
    }
	
	public static Boolean isCustoAttrsOnObject(Context context, String[] args) throws Exception{
    	return CustoAddingExtensionCommand.isCustoAttrsOnObject(context, args);
    }
	
	/**
	 * Gives the opposite of isCustoAttrsOnObject, so a lookup failure there, which yields false,
	 * makes this true.
	 */
	public static Boolean isNoCustoAttrsOnObject(Context context, String[] args) throws Exception{
    	return ! CustoAddingExtensionCommand.isCustoAttrsOnObject(context, args);
    }
	
	public static Boolean accessCustomerExtensionCommand(Context context, String[] args) throws Exception {
		return CustoAddingExtensionCommand.accessCustomerExtensionCommand(context, args);
	}
	
	/**
	 * Marked PreProcessCallable; the returned map's Action key decides whether the action
	 * continues or stops with Message.
	 */
	@com.matrixone.apps.framework.ui.PreProcessCallable	
	public static HashMap isExtensionSelected(Context context, String[] args) throws Exception {
		return CustoAddingExtensionCommand.isExtensionSelected(context, args);
	}
	
}
