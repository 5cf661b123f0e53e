package tcf.export.struct;

import java.util.ArrayList;

public class Tcf {
	public String file; //the file that the procedure in which the test case it for.
	public String procedure; //the name of the procedure that the testcase is for.
	/**
	 * Each code list starts empty and holds lines of generated code for its section.
	 */
	public String CreationDate;
	
	public TestCase testCase;
	
	public ArrayList<String> DECLARATIONS_CODE;
	public ArrayList<String> GLOBAL_DECLARATIONS_CODE;
	public ArrayList<String> STARTUP_CODE;
	public ArrayList<String> CLEAN_UP_CODE;

	public Tcf(){
		DECLARATIONS_CODE = new ArrayList<String>();
		GLOBAL_DECLARATIONS_CODE = new ArrayList<String>();
		STARTUP_CODE = new ArrayList<String>();
		CLEAN_UP_CODE = new ArrayList<String>();
	}
	
	
}
