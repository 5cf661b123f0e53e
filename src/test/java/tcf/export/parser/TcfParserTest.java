/*
 * Feeds tc files straight to TcfParser and checks the tcf text it builds: pointer formals and
 * their generated globals, the result, stub bodies and parameters, suspension of a test case with
 * no result, and a single global body for a stub shared by several files. Helpers write small tc
 * files ending in the @@@@@@ marker and count substrings.
 */
package tcf.export.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TcfParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String export(String... tcPaths) {
        // Arrays.asList gives a fixed-size list, so the paths are copied into an ArrayList.
        return new TcfParser().exportTcf(new ArrayList<String>(Arrays.asList(tcPaths)), "foo.c", "foo");
    }

    private String write(String name, String vars) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), (vars + "@@@@@@\n").getBytes());
        return file.getPath();
    }

    private int count(String text, String part) {
        // The part is read as a regex; the markers counted here hold no special characters.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void writesPointersGlobalsResultAndStubs() {
        String tcf = export("src/test/resources/tc/foo.bin.tc");

        // The input pointer p gets Usage Z and points at the generated global __user_p_1_0, whose
        // members are set in the global section.
        assertTrue(tcf.contains("Name = p\r\n        Decl_type = struct S *\r\n        Usage = Z\r\n"
                + "        Value = &__user_p_1_0\r\n"));
        assertTrue(tcf.contains("Name = p\r\n        Decl_type = struct S *\r\n        Usage = O\r\n"));
        assertTrue(tcf.contains(" Analysis = Suspended\r\n    # End Variable"));
        assertTrue(tcf.contains("# Begin Global\r\n\r\n  File = foo.c\r\n  Name = __user_p_1_0\r\n"));
        assertTrue(tcf.contains("        __user_p_1_0.a = 1;\r\n        __user_p_1_0.b = 2;\r\n"));
        // The result appears as a variable named %.
        assertTrue(tcf.contains("Name = %\r\n        Decl_type = int\r\n        Usage = O\r\n        Value = 7\r\n"));
        assertTrue(tcf.contains("# Begin TC Stub\r\n\r\n        Procedure = bar\r\n"));
        assertTrue(tcf.contains("Name = (*q)\r\n            Type = int\r\n            Value = 8\r\n"));
        assertTrue(tcf.contains("Name = %\r\n            Type = int\r\n            Value = 3,4\r\n"));
        // The fixture has a result, so no test case may be suspended.
        assertEquals(0, count(tcf, "Suspended = True"));
    }

    @Test
    public void testCaseWithoutResultIsSuspended() throws Exception {
        String tcf = export(write("a.bin.tc", "======\n__cilGlobVar1,g,int,GLOBAL_VAR,false,9,g\n"));

        assertTrue(tcf.contains("  Procedure = foo\r\n  Suspended = True\r\n"));
    }

    @Test
    public void eachStubGetsOneGlobalBody() throws Exception {
        String bar = "======\n__cilFun1,bar,void,STUB_VAR,false,/,1\n";
        String baz = "======\n__cilFun2,baz,void,STUB_VAR,false,/,1\n";

        // bar appears in both files, yet only one Stub body may be written for it.
        String tcf = export(write("a.bin.tc", bar), write("b.bin.tc", bar + baz));

        assertEquals(1, count(tcf, "# Begin Stub\r\n\r\n    Procedure = bar\r\n"));
        assertEquals(1, count(tcf, "# Begin Stub\r\n\r\n    Procedure = baz\r\n"));
    }
}
