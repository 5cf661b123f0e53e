/*
 * Labels classifying a variable's role, such as formal, global, stub or result.
 */
package tcf.export.type;

public enum VarCategoryEnum {
	FORMAL_VAR, GLOBAL_VAR, STUB_VAR, SFORMAL_FUN_VAR, NULL_POINTER_GUARD_VAR, RESULT_VAR, UNKOWN, USER_CREATED, SYSTEM_CREATED;
}
