package tcf.export.struct;

import java.util.ArrayList;

import tcf.export.tools.ArrayTool;

/**
 * a parsed test case: its formal, global, stub and sformal vars,
 * the tmp vars created for it and its result var.
 */
public class TestCase implements Cloneable {
	public ArrayList<Variable> formals;
	public ArrayList<Variable> globals;
	public ArrayList<StubFunc> stubs;
	public ArrayList<Variable> sformals;
	public ArrayList<Variable> unkown;  //the vars that can not parse
	public ArrayList<String> starupCodes;

	public ArrayList<Variable> tmpVars; //the tmp vars that created to handle the stub vars
	public Variable result;

	public int testCaseId;
	
	public TestCase(int id)
	{
		formals = new ArrayList<Variable>();
		globals = new ArrayList<Variable>();
		stubs = new ArrayList<StubFunc>();
		sformals = new ArrayList<Variable>();
		unkown = new ArrayList<Variable>();
		starupCodes = new ArrayList<String>();
		tmpVars = new ArrayList<Variable>();
		
		result = new Variable();
		
		testCaseId = id;
	}
	
	/**
	 * Deep copies all var and stub lists and the result, so changes to the copy leave the original
	 * untouched; starupCodes is still shared with the original, and null comes back if cloning
	 * fails.
	 */
	protected TestCase clone()
	{
		TestCase testCase = null;
		try {
			testCase = (TestCase) super.clone();
			testCase.formals = ArrayTool.deepCopyVarList(formals);
			testCase.globals = ArrayTool.deepCopyVarList(globals);
			testCase.stubs = ArrayTool.deepCopyStubList(stubs);
			
			testCase.sformals = ArrayTool.deepCopyVarList(sformals);
			testCase.unkown = ArrayTool.deepCopyVarList(unkown);
			
			testCase.tmpVars = ArrayTool.deepCopyVarList(tmpVars);
			testCase.result = result == null ? null : result.clone();
			
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return testCase;
	}
	
	/**
	 * Leaves starupCodes and testCaseId unchanged; result becomes null, not a blank var.
	 */
	public void clean(){
		formals.clear();
		globals.clear();
		stubs.clear();
		sformals.clear();
		unkown.clear();
		tmpVars.clear();
		result = null;
	}
}
