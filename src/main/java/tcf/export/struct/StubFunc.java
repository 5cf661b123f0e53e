/*
 * Pairs a stub's var with its parameter vars; createStubFromVar wraps the given var itself,
 * without copying it, and leaves the parameter list empty.
 */
package tcf.export.struct;

import java.util.ArrayList;

import tcf.export.tools.ArrayTool;

public class StubFunc implements Cloneable {
	
	public Variable variable;
	
	public ArrayList<Variable> parameters;
	
	public StubFunc(){
		variable = new Variable();
		parameters = new ArrayList<Variable>();
	}
	
	public static StubFunc createStubFromVar( Variable var)
	{
		StubFunc stub = new StubFunc();
		stub.variable = var;
		
		return stub;
	}
	public StubFunc clone()
	{
		StubFunc stubFunc = null;
		try {
			stubFunc = (StubFunc) super.clone();
			// super.clone alone would leave the var and the list shared with this stub, so both
			// fields are reassigned here.
			stubFunc.variable = this.variable.clone();
			stubFunc.parameters = ArrayTool.deepCopyVarList(parameters);
			
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return stubFunc;
	}
}
