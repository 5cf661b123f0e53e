package tcf.export.parser;

import java.util.ArrayList;

import tcf.export.struct.Variable;
import tcf.export.tools.Printer;
import tcf.export.tools.StringTool;
import tcf.export.type.VarCategoryEnum;

/**
 * get the vars from the cil testcase file.
 * Merge:
 *  1, if a var has exactly one subVar and the cilName of the subVar is the same as
 *     the cilName of the var, then the value of the subVar becomes the var's value.
 *  2, find the nullpointer guard vars, remove them from the var list and merge them
 *     into the var whose cilName matches the guard's name: that var is marked as a
 *     pointer, and as a null pointer if the guard's value is not "0".
 * */

public class VarsParser{
	/**
	 * Category strings in the file are matched against the enum names, not these prefixes.
	 */
	private static String FORMAL_VAR_TYPE_POINTER_PREFIX = "__cilFormalVarP";
	private static String FORMAL_VAR_TYPE_NOMAL_PREFIX = "__cilFormalVarN";
	private static String GLOBAL_VAR_PREFIX = "__cilGlobVar";
	private static String FUN_PREFIX = "__cilFun";
	private static String SFORMAL_FUN_PREFIX = "__cilSformalFun";
	private static String NULL_POINTER_GUARD_PREFIX = "__cilNullPointerGuard";
	private static String RESULT_VAR_PREFIX = "__cilResultVar";

	/**
	 * Sub var value merge runs before the guard merge, so a guard with a single matching sub var
	 * already carries its value when compared.
	 */
	public void initVars(ArrayList<Variable> vars)
	{
		//merge pointer info and the sub var
		for(int i=0;i<vars.size();i++)
		{
			Variable var = vars.get(i);
			
			//merge the value of a single subvar with the same cilName into the var
			if (var.subVars.size() == 1 && var.cilName.equals(var.subVars.get(0).cilName))
			{
				var.value = var.subVars.get(0).value;
				var.subVars.clear();
			}
			
			//the subvars take the var's category and a name based on the var's name
			for (int j=0; j < var.subVars.size();j++){
				// Sub var names are rebuilt from the parent's name and the sub var's cilName.
				var.subVars.get(j).category = var.category;
				String newVarName = StringTool.changeName(var.name, var.subVars.get(j).cilName);
				var.subVars.get(j).name = newVarName;
			}
		}
		//merge the nullpointer to the pointer
		mergeNullPointerGuard(vars);
		
	}	
	
	public void initVar(Variable var)
	{
		ArrayList<Variable> vars = new ArrayList<Variable>();
		vars.add(var);
		this.initVars(vars);
	}
	
	/**
	 * merge the nullpointer guard info to the pointer var's info.
	 * @param vars the var is operated by directly.
	 */
	private void mergeNullPointerGuard(ArrayList<Variable> vars)
	{
		ArrayList<Variable> nullPointerGuardVars = new ArrayList<Variable>();
		//change the nullpointerguard from the vars to the nullpointerGuardVars
		for (int i = 0; i < vars.size(); i++)
		{
			if (vars.get(i).category == VarCategoryEnum.NULL_POINTER_GUARD_VAR)
			{
				nullPointerGuardVars.add(vars.get(i));
				// Stepping i back after removal keeps the next element from being skipped.
				vars.remove(i);
				i--;
			}
		}
		
		//merge the nullpointerGuardVar value to the pointer
		for (int i=0; i< nullPointerGuardVars.size();i++) 
		{
			Variable nullPointerGuardVar = nullPointerGuardVars.get(i); 
			for (int j = 0; j< vars.size();j++)
			{
				// A guard matches every var whose cilName equals the guard's name; a guard with no
				// match is simply dropped.
				if (nullPointerGuardVar.name.equals(vars.get(j).cilName))
				{
					vars.get(j).setPointer(true);
					// Any guard value other than "0" marks the var as a null pointer, which also
					// sets its value to "0".
					if (!nullPointerGuardVar.value.equals("0"))
					{
						vars.get(j).setNullPointer(true);
					}
				}
			}
		}
		
	}
	private void mergeStubFuncCall(ArrayList<Variable> stubs)
	{	
		Printer.msg("[Var_operator] begin to merge stub function calls");
	}
	
	/**
	 * Unmatched strings give UNKOWN, so such vars end up in the test case's unkown list.
	 */
	public VarCategoryEnum getCategoryFromStr(String str) {
		for (VarCategoryEnum categoryEnum :  VarCategoryEnum.values())
		{
			if (str.equals(categoryEnum.toString())) return categoryEnum;
		}
	    return VarCategoryEnum.UNKOWN;
	}
	public boolean getIsPointerFromStr(String str) {
		// Only the exact string "true" counts; any other text means not a pointer.
		if (str.equals("true")) return true;
		else return false;
	}
	
}
