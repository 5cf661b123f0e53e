package tcf.export.parser;

import java.util.ArrayList;

import tcf.export.struct.StubFunc;
import tcf.export.struct.TestCase;
import tcf.export.struct.Variable;
import tcf.export.tools.ArrayTool;
import tcf.export.tools.StringTool;

public class StubParser {

    /**
     * Vars parser.
     */
    public VarsParser varsParser;

    /**
     * TestCase parser, to create user tmp vars.
     */
    public TestCaseParser testCaseParser;

    /**
     * All stubs.
     */
    public ArrayList<StubFunc> stubs;

    /**
     * Constructor.
     */
    public StubParser() {
        this.stubs = new ArrayList<StubFunc>();
        this.varsParser = new VarsParser();
        this.testCaseParser = new TestCaseParser();
    }

    /**
     * Point a non-null pointer parameter to a new user tmp var.
     * 
     * @param para
     * @param testCase
     */
    public void calculateSingleVarInfo(Variable para, TestCase testCase) {
        // Null pointers keep their value; only other pointers are redirected to a new tmp var.
        if (para.isPointer() && (!para.isNullPointer())) {
            Variable userValue = testCaseParser.createUserTmpVar(para, testCase);
            // The pointer value becomes the address of the new var, e.g. "&tmp1".
            para.value = "&" + userValue.name;
            testCase.tmpVars.add(userValue);
        }
    }

    /**
     * Parse a single stub. A new stub is added with its parameters, a known
     * stub gets the values at the given call position.
     * 
     * @param stub
     *            : input stub
     */
    public void parseSingleStub(StubFunc stub) {
        // The first occurrence of a name defines the stub; later ones with the same name only add
        // call values.
        if (!isStubExist(stub)) {
            // The input stub is cloned so later edits to the stored stub do not touch the caller's
            // object.
            StubFunc newStub = stub.clone();
            ArrayList<Variable> paras = splitFormalVarInfo(newStub.variable);
            if (paras != null) {
                newStub.parameters = paras;
            }
            this.stubs.add(newStub);
        } else {
            StubFunc fatherStub = findStubByName(stub.variable.name);
            // For a known stub, info starts with the call count, e.g. "3|..." writes at position
            // 3.
            String[] values = stub.variable.info.split("\\|");
            int times = Integer.valueOf(values[0]);
            setValueAtPosition(fatherStub, stub, times);
        }
    }

    /**
     * Calculate sFormalVar.
     * 
     * @param formalVar
     *            : input formal var
     * @return true if the stub was found, else false
     */
    public boolean parseSingleSformalVar(Variable formalVar) {
        // Info is "func|callTimes|name;type;order", with order counted from 1 and turned into a
        // list index here.
        String[] values = formalVar.info.split("\\|");
        String[] refInfo = values[2].split(";");
        String funcName = values[0];
        int callTimes = Integer.valueOf(values[1]);
        int order = Integer.valueOf(refInfo[2]) - 1;
        StubFunc stub = this.findStubByName(funcName);
        if (stub != null) {
            // A stub without a parameter at that index, or with a non-matching type, is skipped
            // but still reports true.
            if ((stub.parameters.size() > order)
                    && (StringTool.isContainedByWords(
                            stub.parameters.get(order).type,
                            formalVar.type))) {
                // Sub vars are copied only the first time, so later calls do not reset values
                // already placed.
                if (!stub.parameters.get(order).isInitiateAsParameter()) {
                    stub.parameters.get(order).subVars = ArrayTool
                            .deepCopyVarList(formalVar.subVars);
                    stub.parameters.get(order).setInitiateAsParameter(true);
                }
                setValueAtPosition(stub.parameters.get(order), formalVar,
                        callTimes);
            }
            return true;
        }
        return false;
    }

    /**
     * Split the parameter info of a stub into variables.
     * 
     * @param formalVar
     * @return parameter list, or null if there is no parameter info
     */
    public ArrayList<Variable> splitFormalVarInfo(Variable formalVar) {
        ArrayList<Variable> parameters = new ArrayList<Variable>();
        // Without a ":" in info there are no parameters, and null tells the caller to keep the
        // existing list.
        if (formalVar.info != null && !formalVar.info.equals("")
                && formalVar.info.contains(":")) {
            String[] mixSplit = formalVar.info.split("\\|");
            // Each parameter is "name:type:pointer", separated by ";" in the second "|" field.
            String[] paras = mixSplit[1].split(";");
            for (int i = 0; i < paras.length; i++) {
                String[] paraSplt = paras[i].split(":");
                Variable parameter = new Variable();
                parameter.name = paraSplt[0];
                parameter.type = paraSplt[1];
                parameter.setPointer(varsParser
                        .getIsPointerFromStr(paraSplt[2]));
                parameters.add(parameter);
            }
            return parameters;
        } else {
            parameters = null;
        }
        return parameters;
    }

    /**
     * Find stub by name.
     * 
     * @param stubName
     * @return StubFunc
     */
    public StubFunc findStubByName(String stubName) {
        for (int i = 0; i < stubs.size(); i++) {
            if (stubs.get(i).variable.name.equals(stubName)) {
                return stubs.get(i);
            }
        }
        return null;
    }

    /**
     * Verify whether a stub is exist.
     * 
     * @param stub
     * @return true or false
     */
    public boolean isStubExist(StubFunc stub) {
        if (findStubByName(stub.variable.name) != null) {
            return true;
        }
        return false;
    }

    /**
     * Set value to text at special position.
     * 
     * @param text
     * @param value
     * @param position
     */
    public String setValueAtPosition(String text, String value, int position) {
        if (text == null) {
            text = "";
        }
        // The -1 limit keeps trailing empty fields, so "1,," stays three entries.
        String[] values = text.split(",", -1);
        ArrayList<String> strs = new ArrayList<String>();
        for (int i = 0; i < values.length; i++) {
            strs.add(values[i].trim());
        }
        // Positions are 1-based; position 0 or below throws.
        if (position <= values.length) {
            strs.set(position - 1, value);
            return StringTool.concatStr(strs, ",");
        } else {
            // Gaps are filled with "0": setting position 4 in "5" gives "5,0,0,v".
            for (int i = 0; i < (position - values.length - 1); i++) {
                strs.add("0");
            }
            strs.add(value);
            return StringTool.concatStr(strs, ",");
        }
    }

    /**
     * Copy the values of source stub into target stub at the position.
     * 
     * @param target
     * @param source
     * @param position
     */
    public void setValueAtPosition(StubFunc target, StubFunc source,
            int position) {
        // Values are copied only when both stubs have the same number of sub vars; otherwise
        // nothing changes.
        if ((target != null) && (source != null)
                && (target.variable.subVars.size() == source.variable.subVars
                        .size())) {
            setValueAtPosition(target.variable, source.variable, position);
            // The stub's variable value is set again here after the Variable overload already set
            // it at the same position.
            target.variable.value = setValueAtPosition(target.variable.value,
                    source.variable.value, position);
        }
    }

    /**
     * Copy the values of source var and its sub vars into target at the
     * position.
     * 
     * @param target
     * @param source
     * @param position
     */
    public void setValueAtPosition(Variable target, Variable source,
            int position) {
        // Sub vars are matched by index, so both lists must line up in the same order.
        if ((target != null) && (source != null)
                && (target.subVars.size() == source.subVars.size())) {
            target.value = setValueAtPosition(target.value, source.value,
                    position);
            for (int i = 0; i < target.subVars.size(); i++) {
                target.subVars.get(i).value = setValueAtPosition(
                        target.subVars.get(i).value,
                        source.subVars.get(i).value, position);
            }
            return;
        } else {
            return;
        }
    }

}
