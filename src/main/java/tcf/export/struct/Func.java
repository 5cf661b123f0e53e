/*
 * Holds one function name as a public field, with no behaviour.
 */
package tcf.export.struct;

public class Func {
	
	public String funcName;
	
}
