/*
 * Returns the current local time as a US-English month abbreviation, day, four-digit year and
 * 24-hour time.
 */
package tcf.export.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemTool {

	public static String getSystemTime() {
		SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.US);//设置日期格式
		return df.format(new Date());// new Date()为获取当前系统时间
	}
}
