/*
 * Command-line entry point that exports one tcf file from a directory of tc files. It collects
 * every file ending in ".bin.tc" from the directory given as the first argument. It hands them to
 * an ExportOperator along with the file path and function name. It writes the result to "<output
 * dir>/<funcName>.tcf" and prints the log. All four arguments are read by position.
 */
import java.io.File;
import java.util.ArrayList;

import tcf.export.operator.ExportOperator;
import tcf.export.tools.Printer;

/**
 * 
 * Main class, used to parse arguments.
 *
 */
public class Main {
    
    /**
     * 
     * @param args: 0: tc directory; 1: filePath; 2: funcName; 3: output directory
     */
    public static void main(String[] args)
    {
        Printer.debugMode = false;
        // The output directory is created first so that the later write into it has a parent
        // directory.
        File outputDir = new File(args[3]);
        if (!outputDir.exists())
        {
            outputDir.mkdirs();
        }
        ArrayList<String> binTcPaths = getAllTcPaths(args[0]);
        // With no ".bin.tc" files, nothing is exported and no log is printed.
        if (binTcPaths.size() > 0)
        {
            ExportOperator exportOperator = new ExportOperator();
            exportOperator.setFuncInfo(args[1], args[2]);
            for (int i = 0; i < binTcPaths.size(); i++)
            {
                exportOperator.addTcPath(binTcPaths.get(i));
            }
            exportOperator.exportTcfFile(args[3] + "/" + args[2] + ".tcf");
            exportOperator.printLog();
        }
    }
    
    /**
     * 
     * @param tcDir
     * @return allTcPaths
     */
    public static ArrayList<String> getAllTcPaths(String tcDir)
    {
        ArrayList<String> binTcPaths = new ArrayList<String>();
        File tcRoot = new File(tcDir);
        if (tcRoot.isDirectory())
        {
            File[] allFiles = tcRoot.listFiles();
            for (int i = 0; i < allFiles.length; i++)
            {
                String curFilePath = allFiles[i].getPath();
                // Only files directly inside the directory are checked, not files in
                // subdirectories.
                if (curFilePath.endsWith(".bin.tc"))
                {
                    binTcPaths.add(curFilePath);
                }
            }
        }
        return binTcPaths;
    }
    
    /**
     * Format a number with at least two digits.
     * 
     * @param num
     * @return number string, zero-padded below 10
     */
    public static String getNum(int num)
    {
        // For example, 7 gives "07" and 12 gives "12".
        if (num < 10)
        {
            return "0" + num;
        }
        return "" + num;
    }
}
