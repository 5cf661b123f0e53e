package tcf.export.operator;

import java.util.ArrayList;

import tcf.export.parser.TcfParser;
import tcf.export.type.ReturnEnum;

/**
 * Collects tc paths and function info, then writes one tcf file built from all of them.
 */
public class ExportOperator {

    /**
     * Debug mode.
     */
    private boolean debugMode = false;

    /**
     * Input tc paths.
     */
    private ArrayList<String> inputTcPaths;

    /**
     * File operator.
     */
    private FileOperator fileOp;

    /**
     * Tcf parser.
     */
    private TcfParser tcfParser;

    /**
     * File path. Source of the input function.
     */
    private String filePath;

    /**
     * Function name.
     */
    private String funcName;

    /**
     * Log record,
     */
    private ArrayList<String> log;

    /**
     * Constructor.
     */
    public ExportOperator() {
        // Paths start empty, so exportTcfFile fails until addTcPath is called at least once.
        inputTcPaths = new ArrayList<String>();
        tcfParser = new TcfParser();
        fileOp = new FileOperator();
        log = new ArrayList<String>();
        // Empty strings rather than null are passed to the parser when setFuncInfo is never
        // called.
        filePath = "";
        funcName = "";
    }

    /**
     * Set debug mode.
     * 
     * @param debugMode
     *            : debug mode
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Set function name and file path.
     * 
     * @param filePath
     *            : filePath
     * @param funcName
     *            : funcName
     */
    public void setFuncInfo(String filePath, String funcName) {
        this.filePath = filePath;
        this.funcName = funcName;
    }

    /**
     * Add a tc path.
     * 
     * @param path
     */
    public void addTcPath(String path) {
        inputTcPaths.add(path);
    }

    /**
     * Clear.
     */
    public void clearTcPath() {
        inputTcPaths.clear();
    }

    /**
     * Export tcf content. Return in debug mode. Else return operate result.
     * 
     * @return tcf content
     */
    public String exportTcfContent() {
        // Debug mode lists the collected paths instead of parsing them, so the file written is not
        // a real tcf.
        if (this.debugMode) {
            String result = "";
            result += "This is debug mode! Here is the tcf content.\r\n";
            result += "The count of tcPaths is [" + inputTcPaths.size()
                    + "].\r\n";
            // Paths are numbered from 1 in the text while the list is read from index 0.
            for (int i = 1; i <= inputTcPaths.size(); i++) {
                result += "Path(" + i + "): " + inputTcPaths.get(i - 1)
                        + ".\r\n";
            }
            return result;
        } else {
            return tcfParser.exportTcf(inputTcPaths, filePath, funcName);
        }
    }

    /**
     * Export tcf file.
     * 
     * @param toWritePath
     *            : the path for storing tcf file
     * @return return code
     */
    public ReturnEnum exportTcfFile(String toWritePath) {
        // Nothing to export without tc paths.
        if (this.inputTcPaths.size() == 0) {
            // An empty path list yields FAIL and leaves any existing file at toWritePath
            // untouched.
            log.add("Export to [" + toWritePath + "] failed: no tc path.");
            return ReturnEnum.FAIL;
        }
        String fileContent = exportTcfContent();
        ReturnEnum result = fileOp.writeFile(toWritePath, fileContent);
        if (result == ReturnEnum.SUCCESS) {
            log.add("Exported [" + inputTcPaths.size() + "] tc files to ["
                    + toWritePath + "].");
        } else {
            log.add("Export to [" + toWritePath
                    + "] failed: the file can't be written.");
        }
        return result;
    }

    /**
     * Print log.
     * 
     * @return log string
     */
    public String printLog() {
        // Each entry is printed on its own line and joined by CRLF in the returned string.
        String logStr = "";
        for (int i = 0; i < log.size(); i++) {
            System.out.println(log.get(i));
            logStr += log.get(i) + "\r\n";
        }
        return logStr;
    }
}
