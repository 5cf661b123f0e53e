package tcf.export.parser;

import java.util.ArrayList;

import tcf.export.operator.FileOperator;
import tcf.export.struct.StubFunc;
import tcf.export.struct.TestCase;
import tcf.export.struct.Variable;
import tcf.export.tools.ArrayTool;
import tcf.export.tools.Printer;
import tcf.export.tools.StringTool;
import tcf.export.type.VarCategoryEnum;

/**
 * Parses one test case file: vars before the end tag, each split by the vars split tag, then the
 * result after the result begin tag.
 */
public class TestCaseParser {
	private String tcVarsSplitTag = "======";
	private String tcVarsEndTag = "@@@@@@";
	private String tcResultBeginTag = "######";
	private String userCreatedVarPrefix = "__user";
	
	private VarsParser varsParser = new VarsParser();
	private FileOperator fileOp = new FileOperator();
	
	/**
	 * Returns null when the file is empty or either section cannot be parsed; the id becomes the
	 * test case id used in generated tmp var names.
	 */
	public TestCase getTestCaseFromFile(String filePath, int id)
	{
		TestCase testCase = new TestCase(id);
		//get the string from the filepath
		String fileContent =  fileOp.readFile(filePath);
		if (fileContent== null)
		{
			System.err.println(filePath + "文件内容为空，操作失败！");
			return null;
		}
		
		//split the string into vars(in the VarsString) and result(in the SResultString)
		String[] contents = splitResult(fileContent);
		if(contents == null)
		{
			System.err.println(filePath + "返回值解析不正确！");
			return null;
		}
		
		//split the VarsString into vars
		ArrayList<Variable> variables = extractVarsInfo(contents[0]);
		if (variables == null)
		{
			System.err.println("变量解析不正确！");
			return null;
		}
		
		//store the vars into the TestCase;
		storeVarsToTestcase(testCase, variables);
		
		//store the result into the TestCase
		Variable result = extractResultInfo(contents[1]);
		storeResultToTestcase(testCase,result);
		
		// Must run after the vars are stored, since it rebuilds the stub list from both stubs and
		// sformals.
		mergeStub(testCase);
		
		//print the testcase
		Printer.printTestCase(testCase);
		Printer.msg("处理完毕！");
		return testCase;
	}

	/**
	 * merge the testCase.Stubs and testCase.Sformals into one stub list.
	 */
	private void mergeStub(TestCase testCase) {
		StubParser stubParser = new StubParser();
		// Stubs are parsed before sformals, so every stub exists in the stub parser by the time
		// sformal vars are handled.
		for (int i=0; i<testCase.stubs.size();i++)
		{
			stubParser.calculateSingleVarInfo(testCase.stubs.get(i).variable, testCase);
			stubParser.parseSingleStub(testCase.stubs.get(i));
		}
		for (int i=0; i<testCase.sformals.size();i++)
		{
			stubParser.calculateSingleVarInfo(testCase.sformals.get(i), testCase);
			stubParser.parseSingleSformalVar(testCase.sformals.get(i));
		}
		// The stub list is replaced by the parser's merged list and sformals are emptied, so
		// sformal vars live only inside stubs afterwards.
		testCase.stubs = stubParser.stubs;
		testCase.sformals.clear();
		
		Printer.printLine();
		Printer.printLine();
		Printer.printStubList(testCase.stubs,"");
	}

	
	
	/**
	 * Returns null when the end tag is missing; else the vars come before it and the result after
	 * it.
	 */
	private String[] splitResult(String fileContent) {
		if(fileContent.contains(tcVarsEndTag))
		{
			return fileContent.split(tcVarsEndTag);
		}
		return null;
	}
	
	private ArrayList<Variable> extractVarsInfo(String varContent) {
		//check if the string is correct
		if (!varContent.contains(tcVarsSplitTag)) return null;
		
		ArrayList<Variable> variables = new ArrayList<Variable>();	

		// The piece before the first split tag is skipped by starting at index 1.
		String[] varsStr = varContent.split(tcVarsSplitTag);
		for (int i = 1; i < varsStr.length; i++){
			variables.add(extractSingleVarInfo(varsStr[i]));
		}
		
		// Merging sub var values and null pointer guards runs on the whole list, so guard vars are
		// removed from it here.
		varsParser.initVars(variables);
		
		return variables;
	}

	private Variable extractSingleVarInfo(String varContent) {
		// The first line is the var itself; each following line is one of its sub vars.
		String[] contents = varContent.trim().split("\n");
		
		Variable variable = extractVarLine(contents[0]);
		
		for (int i = 1; i< contents.length; i++){
			Variable subVar = extractVarLine(contents[i]);
			variable.subVars.add(subVar);
		}
		return variable;
	}
	
	private Variable extractVarLine(String line)
	{
		// A line needs seven comma separated fields: cilName, name, type, category, pointer flag,
		// value, info; a value containing a comma shifts the later fields.
		String[] varLines = line.split(",");
		
		Variable variable = new Variable();
		
		variable.cilName = varLines[0];
		variable.name = varLines[1];
		variable.type = varLines[2];
		
		variable.category = varsParser.getCategoryFromStr(varLines[3]);

		variable.setPointer(varsParser.getIsPointerFromStr(varLines[4]));
		
		variable.value = varLines[5];		
		
		variable.info = varLines[6];
		
		return variable;
	}
	private boolean storeVarsToTestcase(TestCase testCase, ArrayList<Variable> vars)
	{
		// Vars are sorted by category; an unrecognised category goes to the unkown list.
		if (testCase == null) return false;
		for (int i=0; i < vars.size(); i++){
			Variable var = vars.get(i);
			switch(var.category)
			{
			case FORMAL_VAR:
				testCase.formals.add(var);
				break;
			case GLOBAL_VAR:
				testCase.globals.add(var);	
				break;
			case STUB_VAR:
				testCase.stubs.add(StubFunc.createStubFromVar(var));
				break;
			case SFORMAL_FUN_VAR:
				testCase.sformals.add(var);
				break;
			default:
				testCase.unkown.add(var);
				break;
			}
		}
		return true;
	}
	
	/**
	 * extract the result info, and do not merge or change it.the merge or change work
	 * will do by the varsParser.
	 */
	private Variable extractResultInfo(String resultContent) {
		if (!resultContent.contains(tcResultBeginTag)) return null;
		
		resultContent = resultContent.replace(tcResultBeginTag,"").trim();
		Variable result = extractSingleVarInfo(resultContent);
		varsParser.initVar(result);
		
		return result;
	}
	
	private boolean storeResultToTestcase(TestCase testCase, Variable result) {
		testCase.result = result;
		return true;
	}
	
	/**
	 * create a user tmp variable with a unique name from a copy of the given var.
	 * A pointer var is turned into a non-pointer var of the pointed-to type.
	 */
	public Variable createUserTmpVar(Variable var,TestCase testCase)
	{
		// Works on a clone so the given var keeps its name, type and pointer flag.
		Variable tmpVar = var.clone();
		String name = generateUniqeName(userCreatedVarPrefix,var.name,testCase);
		
		if (tmpVar.isPointer())
		{
			tmpVar.type = StringTool.getTypeWithoutPtr(tmpVar.type);
			tmpVar.setPointer(false);
		}
		
		tmpVar.changeName(name);
		tmpVar.category = VarCategoryEnum.USER_CREATED;
		
		Printer.msg("[TestCaseParser] =======Global vars=======");
		
		Printer.printVar(tmpVar,"  ");
		return tmpVar;
	}
	
	/**
	 * Names look like prefix_varName_count_id, e.g. __user_p_1_3 for var p in test case 3; count
	 * rises until no list in the test case holds the name.
	 */
	private String generateUniqeName(String prefix,String varName, TestCase testCase)
	{
		String uniqueName = prefix + "_" + varName + "_";
		int count = 1;
		
		while( isNameExist(uniqueName+count+"_"+testCase.testCaseId,testCase)) count++;
	
		return uniqueName+count+"_"+testCase.testCaseId;
	}
	
	private boolean isNameExist(String name,TestCase testCase)
	{
		if (ArrayTool.isNameExist(name, testCase.formals)) return true;
		if (ArrayTool.isNameExist(name, testCase.globals)) return true;
		if (ArrayTool.isNameExist(name, ArrayTool.getVarListFromStubList(testCase.stubs))) return true;
		if (ArrayTool.isNameExist(name, testCase.sformals)) return true;
		if (ArrayTool.isNameExist(name, testCase.unkown)) return true;
		if (ArrayTool.isNameExist(name, testCase.tmpVars)) return true;
		if ((testCase.result!=null) && (name.equals(testCase.result.name))) return true;
		
		return false;
	}
	
}
