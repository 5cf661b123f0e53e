package tcf.export.parser;

import java.util.ArrayList;

import tcf.export.struct.StubFunc;
import tcf.export.struct.Tcf;
import tcf.export.struct.TestCase;
import tcf.export.struct.Variable;
import tcf.export.tools.StringTool;
import tcf.export.tools.SystemTool;
import tcf.export.type.VarCategoryEnum;

/**
 * Tcf file parser 
 */
public class TcfParser {
	
	public TestCaseParser testCaseParser;
	public String lineSep = "\r\n";
	public String globalVarsContentOut;
	public String globalStubsContentOut;
	public int globalStubsNum;
	public ArrayList<String> globalStubNames;
	public String prefixTab = "    ";

	/**
	 * Constructor of the class
	 */
	public TcfParser()
	{
		testCaseParser = new TestCaseParser();
		globalVarsContentOut = "";
		globalStubsContentOut = "";
		globalStubsNum = 0;
	}
	
	/**
	 * Export testcase files to Tcf file.
	 * @param tcfilePaths paths of the testcase files
	 * @param fileName name of the tested file
	 * @param funcName name of the tested function 
	 * @return Tcf file content
	 */
	public String exportTcf(ArrayList<String> tcfilePaths, String fileName, String funcName) {
		String tcfContent = "";
		// The accumulators are reset per export because the same parser instance can be reused;
		// without this, global variables and stubs from a previous export would be appended again.
		globalVarsContentOut = "";
		globalStubsContentOut = "";
		globalStubsNum = 0;
		globalStubNames = new ArrayList<String>();
		
		for (int i = 0; i < tcfilePaths.size(); i++) {
			//get testcase from each file
			TestCase testCase = testCaseParser.getTestCaseFromFile(tcfilePaths.get(i), i);
			if (testCase != null) {
				//create Tcf object
				Tcf tcf = createTcfFromTestCase(fileName, funcName, testCase);
				//generate tcf file content
				tcfContent += generateTcfContent(tcf);
			}
		}
		//add global variables declaration
		tcfContent += this.globalVarsContentOut;
		//add global stubs bodies
		tcfContent += this.globalStubsContentOut;
		
		return tcfContent;
	}
	
	/**
	 * Create Tcf object from given test case
	 * @param fileName testcase file name
	 * @param funcName name of the tested function
	 * @param testCase testcase object
	 * @return Tcf object
	 */
	public static Tcf createTcfFromTestCase(String fileName, String funcName, TestCase testCase) {
		// Returns null if any argument is null; exportTcf passes only non-null test cases but does
		// not check the names.
		if (testCase != null && fileName != null && funcName != null) {
			Tcf tcf = new Tcf();
			tcf.file = fileName;
			tcf.procedure = funcName;
			tcf.CreationDate = SystemTool.getSystemTime();
			tcf.testCase = testCase;
			return tcf;
		}
		return null;
	}
	
	/**
	 * Generate tcf file content from tcf data structure
	 * @param tcf tcf object Data Structure
	 * @return Tcf file content
	 */
	private String generateTcfContent(Tcf tcf) {
		String prefix = "  ";
		String tcfContent = "";
		String varsContent = "";
		
		//add test case header
		tcfContent += "# Begin Test Case" + lineSep + lineSep;
		tcfContent += getSetContent("File", tcf.file, prefix);
		tcfContent += getSetContent("Procedure", tcf.procedure, prefix);
		//if return is not set, test is suspended
		if (tcf.testCase.result == null) {
			tcfContent += getSetContent("Suspended", "True", prefix);
		}
		tcfContent += getSetContent("Procedure Number", "1", prefix);
		tcfContent += getSetContent("Auto Create Object", "T", prefix);
		tcfContent += getSetContent("Creation Date", tcf.CreationDate, prefix);
		
		//add formals inputs and uses
		varsContent += getVarsContent(tcf.testCase.formals, prefixTab, tcf.testCase);
		//add global inputs and uses
		varsContent += getVarsContent(tcf.testCase.globals, prefixTab, tcf.testCase);
		//add output results
		if (tcf.testCase.result != null && !tcf.testCase.result.type.equals("void")) {
			varsContent += getResultContent(tcf.testCase.result, prefixTab);
		}
		
		String stubsContent = getStubsContent(tcf.testCase, prefixTab);
		
		//get vars which have user types and need to be added in global section
		this.globalVarsContentOut += getUserVarsContent(tcf, prefix);
		
		String startUpCode = getStartUpCode(tcf, prefixTab);
		
		tcfContent += startUpCode;
		tcfContent += varsContent;
		tcfContent += stubsContent;
		tcfContent += lineSep + "# End Test Case" + lineSep;
		return tcfContent;
	}


	/**
	 * Get all stubs content and set global content for each stub
	 * @param testCase current test case
	 * @param prefix content prefix
	 * @return stubs content
	 */
	private String getStubsContent(TestCase testCase, String prefix) {
		String tcfContent = "";
		ArrayList<StubFunc> stubs = testCase.stubs;
		
		for (int i = 0; i < stubs.size(); i++) {
			// One global stub body per procedure name, taken before getSingleStubContent renames
			// the stub variable.
			if (!globalStubNames.contains(stubs.get(i).variable.name)) {
				//add new global stub body
				globalStubNames.add(stubs.get(i).variable.name);
				getGlobalStubsContent(stubs.get(i), testCase, "");
				globalStubsNum++;
			}
			//add single stub
			tcfContent += getSingleStubContent(stubs.get(i), testCase, prefix);
		}
		return tcfContent;
	}

	/**
	 * Create content for single Stub
	 * @param stub Stub object
	 * @param testCase Test Case object
	 * @param prefix content prefix
	 * @return content for a single TC stub
	 */
	private String getSingleStubContent(StubFunc stub, TestCase testCase, String prefix) {
		String tcfContent = "";
		//begin tc stub
		tcfContent += lineSep;
		tcfContent += prefix + "# Begin TC Stub" + lineSep + lineSep;
		//add name and overloading
		tcfContent += getSetContent("Procedure", stub.variable.name, prefixTab + prefix); 
		tcfContent += getSetContent("Overloading", "Prototype", prefixTab + prefix) + lineSep;
		
		//get parameters types
		tcfContent += getStubParameterTypes(stub, prefixTab + prefix);
		
		//get output parameters
		tcfContent += getStubOutputParams(stub, prefixTab + prefix);
		
		//get return value
		if (!stub.variable.type.equals("void")) {
			tcfContent += getStubReturnValue(stub.variable, testCase, prefixTab + prefix);
		}
		
		//close tc stub
		tcfContent += prefix + "# End TC Stub" + lineSep;
		return tcfContent;
	}

	/**
	 * Get stub parameter types
	 * @param stub Stub object
	 * @param prefix content prefix
	 * @return parameter types content
	 */
	private String getStubParameterTypes(StubFunc stub, String prefix) {
		String tcfContent = "";
		//begin overloading
		tcfContent += prefix + "# Begin Overloading" + lineSep;
		//add each parameter type
		for (int i = 0; i < stub.parameters.size(); i++) {
			tcfContent += prefix + prefixTab + stub.parameters.get(i).type + lineSep;
		}
		//close overloading
		tcfContent += prefix + "# End Overloading" + lineSep;
		return tcfContent;
	}

	/**
	 * Get stub output parameters
	 * @param stub Stub object
	 * @param prefix content prefix
	 * @return output parameters content
	 */
	private String getStubOutputParams(StubFunc stub, String prefix) {
		String tcfContent = lineSep;
		
		for (int i = 0; i < stub.parameters.size(); i++) {
			Variable var = stub.parameters.get(i);
			// This renames and retypes the stub parameter in place, e.g. "p" of type "int *"
			// becomes "(*p)" of the type without the pointer, so this method must run only once
			// per stub; a second call would wrap the name again.
			if (var.isInitiateAsParameter() && var.isPointer()) {
				var.changeName("(*" + var.name + ")");
				var.type = StringTool.getTypeWithoutPtr(var.type); 
				tcfContent += getStubOutputSingleParam(var, prefix, var);
			}
		}
		return tcfContent;
	}
	
	/**
	 * Get content of single output param
	 * @param var Variable object
	 * @param prefix content prefix
	 * @param parent parent Variable object
	 * @return content of single output param
	 */
	private String getStubOutputSingleParam(Variable var, String prefix, Variable parent) {
		String tcfContent = "";
		
		// Every caller passes the original parameter as parent, so the pointer check is made
		// against the top-level parameter while leaves are reached through subVars recursion.
		if (parent.isPointer()) {
			if (var.subVars.size() != 0) {
				for (int i = 0; i < var.subVars.size(); i++) {
					tcfContent += getStubOutputSingleParam(var.subVars.get(i), prefix, parent);
				}
			} else {
				tcfContent += prefix + "# Begin TC Stub Output Params" + lineSep;
				tcfContent += getSetContent("Name", var.name, prefixTab + prefix);
				tcfContent += getSetContent("Type", var.type, prefixTab + prefix);
				tcfContent += getSetContent("Value", var.value, prefixTab + prefix);
				tcfContent += prefix + "# End TC Stub Output Params" + lineSep + lineSep;
			}
		}
		
		return tcfContent;
	}


	/**
	 * Get content of stub return value
	 * @param var Stub Variable object
	 * @param testCase Test Case object
	 * @param prefix content prefix
	 * @return content of stub return value
	 */
	private String getStubReturnValue(Variable var, TestCase testCase, String prefix) {
		return getStubReturnValueExpand(var, var, testCase, prefix);
	}
	
	/**
	 * Get content of stub return value
	 * @param var Stub Variable object
	 * @param parent parent Variable object
	 * @param testCase Test Case object
	 * @param prefix content prefix
	 * @return content of stub return value
	 */
	private String getStubReturnValueExpand(Variable var, Variable parent, TestCase testCase, String prefix) {
		String tcfContent = "";
		
		// Every level of the return value, including nested sub-variables, is renamed to "%" in
		// place, so the stub variable's original name is lost after this call.
		var.changeName("%");
		//expand sub-variables unless the parent is a pointer
		if (var.subVars.size() > 0 && !parent.isPointer()) {
			for (int i = 0; i < var.subVars.size(); i++) {
				tcfContent += getStubReturnValueExpand(var.subVars.get(i), var, testCase, prefix);
			}
		} else {
			//begin return value			
			tcfContent += prefix + "# Begin TC Stub Return Value" + lineSep;
			tcfContent += getSetContent("Name", var.name, prefixTab + prefix);
			tcfContent += getSetContent("Type", var.type, prefixTab + prefix);
			tcfContent += getSetContent("Value", var.value, prefixTab + prefix);
			tcfContent += prefix + "# End TC Stub Return Value" + lineSep + lineSep;
		}
		
		return tcfContent;
	}
	
	/**
	 * Append global stub body to the global stubs content
	 * @param stub Stub object
	 * @param testCase Test Case object
	 * @param prefix content prefix
	 */
	private void getGlobalStubsContent(StubFunc stub, TestCase testCase, String prefix) {
		this.globalStubsContentOut += lineSep;
		this.globalStubsContentOut += prefix + "# Begin Stub" + lineSep + lineSep;
		this.globalStubsContentOut += getSetContent("Procedure", stub.variable.name, prefixTab + prefix);
		this.globalStubsContentOut += getSetContent("Method", "Managed", prefixTab + prefix);
		this.globalStubsContentOut += getSetContent("Overloading", "Prototype", prefixTab + prefix) + lineSep;
	
		this.globalStubsContentOut += getStubParameterTypes(stub, prefixTab + prefix);
		
		this.globalStubsContentOut += lineSep + prefix + "# End Stub" + lineSep;
	}

	/**
	 * Return user types content
	 * @param tcf Tcf object
	 * @param prefix content prefix
	 * @return user types content
	 */
	private String getUserVarsContent(Tcf tcf, String prefix) {
		String tcfContent = "";
		
		if (tcf.testCase.tmpVars.size() > 0) {
			for (int i = 0; i < tcf.testCase.tmpVars.size(); i++) {
				Variable tmpVar = tcf.testCase.tmpVars.get(i);
				//add single user type var content
				tcfContent += getSingleUserVarContent(tcf, tmpVar, prefix);
			}
		}
		
		return tcfContent;
	}

	/**
	 * Set content for single user type variable
	 * @param tcf Tcf object
	 * @param var Variable object
	 * @param prefix content prefix
	 * @return content for single user type variable
	 */
	private String getSingleUserVarContent(Tcf tcf, Variable var, String prefix) {
		String tcfContent = "";
		
		//generate user var content
		tcfContent += lineSep;
		tcfContent += "# Begin Global" + lineSep + lineSep;
		tcfContent += getSetContent("File", tcf.file, prefix);
		tcfContent += getSetContent("Name", var.name, prefix);
		tcfContent += getSetContent("Decl_type", getDeclTypeFromVar(var), prefix);
		// A value of "/" means no value, so the Value line is omitted entirely for it.
		if (!var.value.equals("/")) {
			// A value containing "&" is only reported on stderr; the output still contains it
			// unchanged.
			if (var.value.contains("&")) {
				System.err.println("[Found &] var.name:" + var.name + " var.value:" + var.value);
			}
			tcfContent += getSetContent("Value", var.value, prefix);
		}
		tcfContent += lineSep + "# End Global" + lineSep;
		
		// Each sub-variable of a global user variable becomes one assignment line in the startup
		// code instead of a Value field.
		if (var.subVars.size() > 0) {
			//this type of global var will need Initiation code
			//keep parent name and subVars values in order to create code later
			for (int i = 0; i < var.subVars.size(); i++) {
				tcf.STARTUP_CODE.add(getInitCodeInstr(var.subVars.get(i)));
			}
		}
		return tcfContent;
	}

	/**
	 * Get compulsory startup code
	 * @param tcf Tcf object 
	 * @param prefix content prefix
	 * @return compulsory startup code or empty string
	 */
	private String getStartUpCode(Tcf tcf, String prefix) {
		if (tcf.STARTUP_CODE.size() == 0) {
			return "";
		}
		
		String startUpCode = "";
		
		startUpCode += lineSep;
		startUpCode += prefix + "# Begin Startup code" + lineSep;
		//for each startup code instruction, add to output
		for (int i = 0; i < tcf.STARTUP_CODE.size(); i++) {
			// The prefix is written twice so instructions sit one indentation level deeper than
			// the Begin and End markers; each instruction already ends with lineSep.
			startUpCode += prefix + prefix + tcf.STARTUP_CODE.get(i); 
		}
		startUpCode += prefix + "# End Startup code" + lineSep;
		return startUpCode;
	}
	
	/**
	 * Get tcf code instruction
	 * @param subVar given sub-Variable
	 * @return instructions of the sub variable
	 */
	private String getInitCodeInstr(Variable subVar) {
		// For a sub-variable named "s.a" with value "3" this gives "s.a = 3;" followed by a line
		// separator.
		return subVar.name + " = " + subVar.value + ";" + lineSep;
	}
	
	/**
	 * Return content of a vars structure
	 * @param vars given array of variables to describe
	 * @param prefix content prefix
	 * @param testCase Test Case object
	 * @return vars in tcf format
	 */
	private String getVarsContent(ArrayList<Variable> vars, String prefix, TestCase testCase) {
		String content = "";
		
		for (int i = 0; i < vars.size(); i++) {
			Variable varCurrent = vars.get(i);
			String pointerContent = "";
			
			if (varCurrent.isPointer()) {
				//create pointer output var to describe proper uses
				Variable pointerVar = createPointerOutputVar(vars.get(i));
				// Only formal pointers get the extra suspended output description; global pointers
				// are described once, as inputs.
				if (vars.get(i).category == VarCategoryEnum.FORMAL_VAR) {
					pointerContent = getVarContent(pointerVar, prefix);
				}

				//create pointed var and add changed value to current one
				if (!varCurrent.isNullPointer()) {
					// A non-null pointer is given a temporary pointed-to variable, and the
					// pointer's value becomes its address, e.g. "&" plus that variable's name; the
					// temporary is later emitted as a global by getUserVarsContent.
					Variable userVar = testCaseParser.createUserTmpVar(vars.get(i), testCase);
					varCurrent.value = "&" + userVar.name;
					testCase.tmpVars.add(userVar);
				}
			}
			
			//add single Variable mapped to string variable description
			content += getVarContent(varCurrent, prefix);
			// The pointer's suspended output entry is written after the input entry of the same
			// variable.
			content += pointerContent;
		}
		return content;
	}
	
	/**
	 * Create output variable of the given pointer. Change values to suspended.
	 * @param var given Variable instance
	 * @return variable instance of pointer output var
	 */
	private Variable createPointerOutputVar(Variable var) {
		Variable tmpVar = var.clone();
		tmpVar.setResultSuspended(true);
		return tmpVar;
	}

	/**
	 * Return content of a var structure
	 * @param var given variable to describe
	 * @param prefix content prefix
	 * @return var mapped to the string variables in tcf format
	 */
	private String getVarContent(Variable var, String prefix) {
		String content = "";
		
		// A pointer is never expanded into its sub-variables; only structures held by value are
		// flattened into one Variable block per leaf.
		if (var.subVars.size() > 0 && !var.isPointer()) {
			for (int i = 0; i < var.subVars.size(); i++) {
				content +=  getVarContent(var.subVars.get(i), prefix);
			}
		} else {
			content += lineSep + prefix + "# Begin Variable" + lineSep;
			content += getSetContent("Name", getNameFromVar(var), prefixTab + prefix);
			content += getSetContent("Decl_type", getDeclTypeFromVar(var), prefixTab + prefix);
			content += getSetContent("Usage", getUsageFromVar(var), prefixTab + prefix);
			//if value is suspended make special case output
			if (var.isResultSuspended()) {
				content += getSetContent("TBrun Analysis", "Suspended", prefixTab + prefix);
			} else {
				content += getSetContent("Value", var.value, prefixTab + prefix);
			}
			content += prefix + "# End Variable" + lineSep;
		}
		
		return content;
	}
	
	/**
	 * Return content of result var structure
	 * @param var given result variable to describe
	 * @param prefix content prefix
	 * @return content of the result variable
	 */
	private String getResultContent(Variable var, String prefix) {
		String content = "";
		
		//if return is basic type
		if (!var.isPointer() && var.isBasicType()) {
			content += this.getVarContent(var, prefix);
		} else {
			//unknown result var
			Variable varClone = var.clone();
			// The clone's sub-variables are cleared so getVarContent writes a single entry instead
			// of flattening the structure.
			varClone.subVars.clear();
			varClone.setResultSuspended(true);
			content += getVarContent(varClone, prefix);
			
			//structure result
			if (!var.isPointer()) {
				for (int i = 0; i < var.subVars.size(); i++) {
					content += getVarContent(var.subVars.get(i), prefix);
				}
			}
		}
		
		return content;
	}
	
	/**
	 * Gets content for tcf body set fields
	 * @param name field name
	 * @param value field value
	 * @param prefix the line prefix
	 * @return Tcf content for given field
	 */
	public String getSetContent(String name, String value, String prefix) {
		// Every field follows the form prefix + name + " = " + value, ended by lineSep; a null
		// value is written as the text "null".
		return prefix + name + " = " + value + lineSep;
	}
	
	/**
	 * Gets decl_type from Var tcf format
	 * @param var given variable instance
	 * @return decl_type in tcf format
	 */
	private String getDeclTypeFromVar(Variable var) {
		return var.type;
	}
	
	/**
	 * Gets usage from variable instance; suspended pointers are outputs
	 * @param var given variable instance
	 * @return usage in tcf format
	 */
	private String getUsageFromVar(Variable var) {
		String usage = "";
		//suspended pointer is output
		if (var.isPointer() && var.isResultSuspended()) {
			return "O";
		}
		
		//categorize them
		switch (var.category) {
			case FORMAL_VAR:
				usage = "Z";
				break;
			case GLOBAL_VAR:
				usage = "G";
				break;
			case RESULT_VAR:
				usage = "O";
				break;
			default:
				usage = "Z";
				break;
		}
		return usage;
	}
	
	/**
	 * Gets name from variable instance
	 * @param var given variable instance
	 * @return name in tcf format
	 */
	private String getNameFromVar(Variable var)
	{
		String result = "";
		//change result var names
		switch (var.category) {
			case RESULT_VAR:
				result = StringTool.changeName("%", var.name);
				//if pointer return variable description, it is tmp result value
				if (var.isPointer()) {
					// Naming a pointer result also marks it suspended, which changes how
					// getVarContent writes its value right after this call.
					var.setResultSuspended(true);
				}
				break;
			default:
				result = var.name;
				break;
		}
		return result;
	}
}
