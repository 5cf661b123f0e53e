/*
 * Runs the command-line entry point on a temporary tc directory mixing good, unrelated, empty and
 * malformed files, and expects the tcf to hold one test case for each good tc file.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesOneTestCaseForEachGoodTcFile() throws Exception {
        File tcDir = tmp.newFolder("tc");
        Files.copy(Paths.get("src/test/resources/tc/foo.bin.tc"), new File(tcDir, "a.bin.tc").toPath());
        // This file uses CRLF endings and must still count as good.
        Files.write(new File(tcDir, "b.bin.tc").toPath(),
                "======\r\n__cilGlobVar1,g,int,GLOBAL_VAR,false,9,g\r\n@@@@@@\r\n".getBytes());
        Files.write(new File(tcDir, "notes.txt").toPath(), "======\n@@@@@@\n".getBytes());
        Files.write(new File(tcDir, "empty.bin.tc").toPath(), new byte[0]);
        Files.write(new File(tcDir, "bad.bin.tc").toPath(), "h\n======\n".getBytes());
        File outDir = new File(tmp.getRoot(), "out");

        Main.main(new String[] { tcDir.getPath(), "foo.c", "foo", outDir.getPath() });

        String tcf = new String(Files.readAllBytes(new File(outDir, "foo.tcf").toPath()), "UTF-8");
        // With limit -1 the trailing empty parts stay, so parts minus one counts every marker; two
        // means only a.bin.tc and b.bin.tc made test cases.
        assertEquals(2, tcf.split("# Begin Test Case", -1).length - 1);
    }
}
