/*
 * Three result states for an operation: SUCCESS, FAIL and WARNING.
 */
package tcf.export.type;

public enum ReturnEnum {
	SUCCESS, FAIL, WARNING;
}
