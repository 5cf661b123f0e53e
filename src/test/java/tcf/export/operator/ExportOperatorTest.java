/*
 * Checks ExportOperator through its public calls: debug output lists the queued tc paths, an
 * export with no tc path fails without creating a file, and the log records either where a good
 * export went or that the write failed.
 */
package tcf.export.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tcf.export.type.ReturnEnum;

public class ExportOperatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void debugModeListsTcPaths() {
        ExportOperator operator = new ExportOperator();
        operator.setDebugMode(true);
        operator.addTcPath("a.bin.tc");
        operator.addTcPath("b.bin.tc");

        String content = operator.exportTcfContent();

        // Lines end in CRLF, and paths are numbered from 1 in the order they were added.
        assertTrue(content.contains("The count of tcPaths is [2].\r\nPath(1): a.bin.tc.\r\nPath(2): b.bin.tc.\r\n"));
    }

    @Test
    public void exportWithoutTcPathFailsAndWritesNothing() {
        File out = new File(tmp.getRoot(), "foo.tcf");
        ExportOperator operator = new ExportOperator();

        assertEquals(ReturnEnum.FAIL, operator.exportTcfFile(out.getPath()));
        // The failed export must leave no file behind.
        assertFalse(out.exists());
        assertTrue(operator.printLog().contains("no tc path"));
    }

    @Test
    public void logTellsWhereTheTcfWentOrThatTheWriteFailed() throws Exception {
        File out = new File(tmp.getRoot(), "foo.tcf");
        ExportOperator operator = new ExportOperator();
        operator.setFuncInfo("foo.c", "foo");
        operator.addTcPath("src/test/resources/tc/foo.bin.tc");

        assertEquals(ReturnEnum.SUCCESS, operator.exportTcfFile(out.getPath()));
        assertTrue(operator.printLog().contains("[1] tc files to [" + out.getPath() + "]"));

        ExportOperator failing = new ExportOperator();
        failing.addTcPath("src/test/resources/tc/foo.bin.tc");
        // A directory cannot be written as a file, so this export must fail and say so in the log.
        assertEquals(ReturnEnum.FAIL, failing.exportTcfFile(tmp.newFolder("dir").getPath()));
        assertTrue(failing.printLog().contains("can't be written"));
    }
}
