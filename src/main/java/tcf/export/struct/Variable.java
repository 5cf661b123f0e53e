package tcf.export.struct;

import java.util.ArrayList;

import tcf.export.tools.ArrayTool;
import tcf.export.tools.StringTool;
import tcf.export.type.VarCategoryEnum;

public class Variable implements Cloneable{
	public String name;  //varNameC = __cilResultVar1.i;
	public String cilName; // varNameCil=__cilResultVar1
	public String type; 
	public String value;
	public String info;
	
	public VarCategoryEnum category; //the category of the var; if the var is a sformal var ,then the category is SFORMAL;
	public ArrayList<Variable> subVars; //the subvars, e.g. __resultvar.i __resultvar.j
	
	/**
	 * A null flag reads as false through the getters, so a var counts as a pointer only once set.
	 */
	private Boolean isPointer=null;       //if the var is pointer, it will work with the subVars
	private Boolean isNullPointer=null;   //if the var is nullPointer, the value is 0;
	private Boolean isResultSuspended = false;
	private Boolean isInitiateAsParameter = false;
	
	public Variable(){
		subVars = new ArrayList<Variable>();
	}
	
	/**
	 * Sub vars are deep copied while strings and flags are shared, and null comes back if cloning
	 * fails.
	 */
	public Variable clone() {
		Variable var = null;
		try {
			var = (Variable) super.clone();
			var.subVars = ArrayTool.deepCopyVarList(subVars);
			
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return var;
	}
	public boolean isPointer(){
		if (isPointer != null && isPointer == true) return true; 
		return false;
	}
	public void setPointer(boolean value)
	{
		isPointer = value;
	}
	public boolean isNullPointer(){
		if (isNullPointer != null && isNullPointer == true) return true; 
		return false;
	}
	/**
	 * Setting true also forces the value to "0"; setting false leaves the value as it was.
	 */
	public void setNullPointer(boolean value)
	{
		isNullPointer = value;
		if (value) this.value = "0";
	}
	
	public boolean isResultSuspended(){
		if (isResultSuspended != null && isResultSuspended == true) return true; 
		return false;
	}
	public void setResultSuspended(boolean value)
	{
		isResultSuspended = value;
	}
	
	public boolean isInitiateAsParameter(){
		if (isInitiateAsParameter != null && isInitiateAsParameter == true) return true; 
		return false;
	}
	public void setInitiateAsParameter(boolean value)
	{
		isInitiateAsParameter = value;
	}
	
	/**
	 * if the subVars.size() is zero return true ,else return false;
	 */
	public boolean isBasicType()
	{
		if (subVars.size() > 0) return false;
		return true;
	}
	
	/**
	 * Each sub var name is rebuilt from the new name and its cilName, so sub vars follow the
	 * parent's rename.
	 */
	public void changeName(String newName)
	{
		name =  StringTool.changeName(newName, name);
		
		for (int i = 0; i < subVars.size(); i++ )
		{
			subVars.get(i).name =  StringTool.changeName(newName, subVars.get(i).cilName);
		}
	}
}
