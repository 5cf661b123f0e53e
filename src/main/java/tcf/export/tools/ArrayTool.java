/*
 * Static helpers for lists of Variable and StubFunc: copying a list element by element through
 * clone(), checking for a variable name, and collecting each stub's variable.
 */
package tcf.export.tools;

import java.util.ArrayList;

import tcf.export.struct.StubFunc;
import tcf.export.struct.Variable;

public class ArrayTool {

	public static ArrayList<Variable> deepCopyVarList(ArrayList<Variable> source) {
		ArrayList<Variable> vars = new ArrayList<Variable>();

		for (int i = 0; i < source.size(); i++) {
			vars.add(source.get(i).clone());
		}
		return vars;
	}

	public static boolean isNameExist(String name, ArrayList<Variable> vars) {
		for (int i = 0; i < vars.size(); i++) {
			if (name.equals(vars.get(i).name)) {
				return true;
			}
		}
		return false;
	}

	public static ArrayList<StubFunc> deepCopyStubList(ArrayList<StubFunc> stubs) {
		ArrayList<StubFunc> stubsCopy = new ArrayList<StubFunc>();
		for (int i = 0; i < stubs.size(); i++) {
			stubsCopy.add(stubs.get(i).clone());
		}
		return stubsCopy;
	}

	/**
	 * The returned list holds the stubs' own Variable objects rather than copies, so changes made
	 * through it show in the stubs.
	 */
	public static ArrayList<Variable> getVarListFromStubList(ArrayList<StubFunc> stubs) {
		ArrayList<Variable> vars = new ArrayList<Variable>();
		for (int i = 0; i < stubs.size(); i++) {
			vars.add(stubs.get(i).variable);
		}
		return vars;
	}

}
