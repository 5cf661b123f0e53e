/*
 * Checks how TestCaseParser turns one tc file into a TestCase: formals, globals and stubs go to
 * their own lists, member lines fold into their pointer, stub values attach to the stub, and the
 * result is kept apart; a written file covers a null-pointer guard and a missing result.
 */
package tcf.export.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tcf.export.struct.StubFunc;
import tcf.export.struct.TestCase;
import tcf.export.struct.Variable;

public class TestCaseParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sortsAndMergesVarsStubsAndSformals() {
        TestCase testCase = new TestCaseParser().getTestCaseFromFile("src/test/resources/tc/foo.bin.tc", 0);

        assertEquals(2, testCase.formals.size());
        assertEquals(1, testCase.globals.size());
        assertEquals(0, testCase.unkown.size());
        Variable x = testCase.formals.get(0);
        assertEquals("5", x.value);
        // x holds a plain value, so it carries no sub-variables.
        assertEquals(0, x.subVars.size());
        Variable p = testCase.formals.get(1);
        assertTrue(p.isPointer());
        assertFalse(p.isNullPointer());
        // Member variables keep the parent name as a prefix.
        assertEquals("p.a", p.subVars.get(0).name);

        assertEquals(1, testCase.stubs.size());
        StubFunc bar = testCase.stubs.get(0);
        // The stub's own variable holds its return values, and its parameters hold the argument
        // values.
        assertEquals("3,4", bar.variable.value);
        assertEquals("8", bar.parameters.get(0).value);
        assertTrue(bar.parameters.get(0).isInitiateAsParameter());
        assertEquals("7", testCase.result.value);
    }

    @Test
    public void guardValueMakesNullPointerAndNoResultSectionGivesNoResult() throws Exception {
        File file = tmp.newFile("a.bin.tc");
        // The guard section names the pointer formal by its generated name; its value 1 is
        // expected to turn p into a null pointer with value 0.
        Files.write(file.toPath(), ("======\n__cilFormalVarP1,p,int *,FORMAL_VAR,false,5,p\n"
                + "======\n__cilNullPointerGuard1,__cilFormalVarP1,int,NULL_POINTER_GUARD_VAR,false,1,g\n"
                + "@@@@@@\n").getBytes());

        TestCase testCase = new TestCaseParser().getTestCaseFromFile(file.getPath(), 0);

        assertEquals(1, testCase.formals.size());
        assertTrue(testCase.formals.get(0).isNullPointer());
        assertEquals("0", testCase.formals.get(0).value);
        assertNull(testCase.result);
    }
}
