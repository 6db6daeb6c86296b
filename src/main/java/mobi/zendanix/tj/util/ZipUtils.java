package mobi.zendanix.tj.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * Writes srcFile as the single entry of zipFile, replacing its content.
	 */
	public static void zip(String srcFile, String zipFile) throws Exception {
		File src = new File(srcFile);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		FileInputStream in = new FileInputStream(src);
		try {
			out.putNextEntry(new ZipEntry(src.getName()));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.closeEntry();
		} finally {
			in.close();
			out.close();
		}
	}
}
