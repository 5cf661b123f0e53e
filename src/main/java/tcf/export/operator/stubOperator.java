/*
 * Holds a TestCaseParser, a TcfParser, a CRLF line separator and a list of stubs as public fields,
 * all set at construction. The class has no methods of its own, so callers work on these fields
 * directly.
 */
package tcf.export.operator;

import java.util.ArrayList;

import tcf.export.parser.TcfParser;
import tcf.export.parser.TestCaseParser;
import tcf.export.struct.StubFunc;

public class stubOperator {

    /**
     * TestCase parser.
     */
    public TestCaseParser testCaseParser;

    /**
     * Tcf parser.
     */
    public TcfParser tcfParser;

    /**
     * linesepartor.
     */
    public String lineSep = "\r\n";

    /**
     * All stubs.
     */
    public ArrayList<StubFunc> stubs;

    /**
     * Constuctor.
     */
    public stubOperator() {
        this.testCaseParser = new TestCaseParser();
        this.tcfParser = new TcfParser();
        this.stubs = new ArrayList<StubFunc>();
    }

}
