package tcf.export.operator;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import tcf.export.type.ReturnEnum;

/**
 * Reads tc files and writes tcf files, both in UTF-8.
 */
public class FileOperator {

    /**
     * Read a file. Each line is ended by "\n", so CRLF files read the same as LF files.
     * 
     * @param path
     *            : the file path
     * @return file content, or null when the file is empty or can't be read
     */
    public String readFile(String path) {
        // Each line is re-ended with "\n", so "a\r\nb" and "a\nb" both read as "a\nb\n".
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(path),
                StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
        } catch (IOException e) {
            return null;
        }
        // An empty file gives null just as a read failure does, so callers can't tell the two
        // apart; a file holding only a line break gives "\n".
        if (content.length() == 0) {
            return null;
        }
        return content.toString();
    }

    /**
     * Write the content to a file as given.
     * 
     * @param path
     *            : the file path
     * @param content
     *            : the file content
     * @return SUCCESS, or FAIL when the file can't be written
     */
    public ReturnEnum writeFile(String path, String content) {
        try {
            // An existing file is overwritten; a directory path throws IOException and yields
            // FAIL.
            Files.write(Paths.get(path), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return ReturnEnum.FAIL;
        }
        return ReturnEnum.SUCCESS;
    }
}
