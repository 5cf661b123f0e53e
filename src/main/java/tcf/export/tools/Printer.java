/*
 * Writes debug dumps of test cases, stubs and variables to standard output, and each path prints
 * only while the shared static debugMode flag is true. printTestCase hands each section to
 * printVarList, printStubList or printVar, and printVar recurses into sub-variables through
 * printVarList with one more tab of prefix per level.
 */
package tcf.export.tools;

import java.util.ArrayList;

import tcf.export.struct.StubFunc;
import tcf.export.struct.TestCase;
import tcf.export.struct.Variable;

public class Printer {
	/**
	 * Shared switch read by the printing helpers; it must be true before any call, or nothing is
	 * printed.
	 */
	public static boolean debugMode = false;

	public static void printTitle(String title) {
		if (!debugMode) {
			return;
		}
		System.out.println("=============================");
		System.out.println(title);
	}

	/**
	 * Sections print in a fixed order and end with the single result variable.
	 */
	public static void printTestCase(TestCase testCase) {
		if (!debugMode) {
			return;
		}
		printLine();
		System.out.println("测试用例打印");
		printLine();
		printsingleLine();
		System.out.println("[形参]");
		printVarList(testCase.formals, "");

		printsingleLine();
		System.out.println("[全局变量]");
		printVarList(testCase.globals, "");

		printsingleLine();
		System.out.println("[桩函数]");
		printStubList(testCase.stubs, "");

		printsingleLine();
		System.out.println("[外部函数地址传参]");
		printVarList(testCase.sformals, "");

		printsingleLine();
		System.out.println("[未知]");
		printVarList(testCase.unkown, "");

		printsingleLine();
		System.out.println("[用户创建变量]");
		printVarList(testCase.tmpVars, "");

		printsingleLine();
		System.out.println("[结果]");
		printVar(testCase.result, "");

	}

	/**
	 * Has no debugMode check itself, yet each call it makes returns early when the flag is false;
	 * parameters are indented one tab deeper than the stub's variable.
	 */
	public static void printStubList(ArrayList<StubFunc> stubs, String prefix) {
		Printer.printLine();
		Printer.msg("[begin] to print stubs");
		for (int i = 0; i < stubs.size(); i++) {
			Printer.printLine();
			Printer.msg("[begin] now print stub " + i);
			Printer.msg("[basic info]:");
			Printer.printVar(stubs.get(i).variable, prefix);
			Printer.msg("[parameters info]:");
			Printer.printVarList(stubs.get(i).parameters, "\t" + prefix);
		}
	}

	public static void printVarList(ArrayList<Variable> vars, String prefix) {
		if (!debugMode) {
			return;
		}
		msg(prefix + "当前共有: " + vars.size() + " 个变量");
		for (int i = 0; i < vars.size(); i++) {
			System.out.println(prefix + "====================");
			// Counting starts at 1, so index 0 prints as the first variable.
			System.out.println(prefix + "第" + (i + 1) + "个变量");
			printVar(vars.get(i), prefix);
		}
	}


	public static void printVar(Variable var, String prefix) {
		if (!debugMode) {
			return;
		}
		// A null variable prints as a bare null, without the prefix.
		if (var == null) {
			System.out.println("null");
			return;
		}
		System.out.println(prefix + "cil_name:" + var.cilName);
		System.out.println(prefix + "name:" + var.name);
		System.out.println(prefix + "type:" + var.type);
		System.out.println(prefix + "info:" + var.info);
		// Pointer and null-pointer flags appear only when true; false flags leave their lines out.
		if (var.isPointer()) {
			System.out.println(prefix + "is_pointer:" + var.isPointer());
			if (var.isNullPointer()) {
				System.out.println(prefix + "is_null_pointer:" + var.isNullPointer());
			}
		}
		if (var.isBasicType()) {
			System.out.println(prefix + "is_base_type:" + var.isBasicType());
		}
		System.out.println(prefix + "value:" + var.value);
		System.out.println(prefix + "category:" + var.category);
		if (var.subVars.size() > 0) {
			System.out.println("\t" + prefix + "[subvars-begin]");
			printVarList(var.subVars, "\t" + prefix);
			System.out.println("\t" + prefix + "[subvars-end]");
		}
	}

	public static void printLine() {
		if (!debugMode) {
			return;
		}
		System.out.println("==================================");
	}

	public static void printsingleLine() {
		if (!debugMode) {
			return;
		}
		System.out.println("----------------------------------");
	}

	public static void error(String msg) {
	}

	public static void msg(String msg) {
		if (!debugMode) {
			return;
		}
		System.out.println(msg);
	}
}
