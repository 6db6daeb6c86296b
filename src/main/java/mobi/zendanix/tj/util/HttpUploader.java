/*
 * Writes to and reads from two kinds of file storage. One is an app-private log that uploadLog
 * appends, zips and passes to UploadHelper. The other is a small encoded value stored under a
 * hidden directory on external storage. saveEncodedString and readEncodedString use CodeUtil to
 * encode and decode those values, and getStoragePath, writeFile and deleteFile supply the path
 * handling. DeviceKeyUtil uses this file pair to keep its ID.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class HttpUploader {
    /**
     * Appends reqjson to ZendanixTjLog.txt in the app files directory. When upload is false it
     * stops there. Otherwise it zips the log and uploads both files. Each stage that fails returns
     * its own message string.
     */
    public static String uploadLog(Context context, String reqjson, boolean upload, String uploadUrl,
                                   UploadHelper.UploadListener callback) {
        String dirName;
        String fileName;
        try {
            // 32 × 1024 = 32768, which equals Context.MODE_APPEND, so each call adds to the log
            // instead of replacing it.
            int bufsize = 32 * 1024;
            FileOutputStream fos = context.openFileOutput("ZendanixTjLog.txt", bufsize);
            fos.write(reqjson.getBytes());
            fos.close();

            // The path is rebuilt from getFilesDir because openFileOutput writes into that
            // directory, and the zip step needs a full path.
            dirName = context.getFilesDir().getPath();
            fileName = dirName + File.separator + "ZendanixTjLog.txt";

            if (!upload) {
                return "record success";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "文件创建出错";
        }

        File srcfile;
        File zipfile;
        try {
            srcfile = new File(fileName);
            zipfile = new File(dirName, "ZendanixTjLog.zip");
            // The empty zip is created first so that a storage failure returns a different message
            // from a compression failure.
            if (!zipfile.exists()) {
                zipfile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "压缩包创建出错";
        }

        try {
            ZipUtils.zip(fileName, zipfile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return "压缩出错";
        }

        // A null result from UploadHelper.upload is treated as failure; any other result counts as
        // success.
        if (UploadHelper.upload(srcfile, zipfile, uploadUrl, callback) == null) {
            return "upload fail";
        } else {
            return "upload success";
        }
    }

    /**
     * Returns false when external storage is not mounted, because there is no path, or when
     * encoding or writing throws.
     */
    public static boolean saveEncodedString(Context context, String str, String fileName) {
        boolean ret = false;
        try {
            String filePath = getStoragePath(context, fileName);
            if (filePath != null) {
                String encodePrefix = CodeUtil.encode(str);
                ret = writeFile(filePath, encodePrefix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Never returns null. A missing path or missing file throws inside the try, which gives an
     * empty result. The existence check only matters when the reader opened successfully.
     */
    public static String readEncodedString(Context context, String fileName) {
        String value = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            value = "";
            File file = new File(getStoragePath(context, fileName));
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            if (file.exists()) {
                String temp = null;
                while ((temp = bufferedReader.readLine()) != null) {
                    value += temp;
                }
            }
        } catch (Exception e) {
            value = "";
        } finally {
            try {
                if (null != fileReader) {
                    fileReader.close();
                }
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            } catch (IOException ie) {
            }
        }
        String decodeValue = "";
        try {
            if (!TextUtils.isEmpty(value)) {
                decodeValue = CodeUtil.decode(value);
            }
        } catch (Exception e) {
            // Content that fails to decode is deleted, so the next read returns empty rather than
            // failing again.
            e.printStackTrace();
            deleteFile(context, fileName);
        }

        return decodeValue;
    }

    /**
     * Gives a path in a dot-prefixed directory under the external storage root, but only while
     * that storage is mounted; otherwise it returns null.
     */
    public static String getStoragePath(Context context, String fileName) {
        try {
            String MOUNT_STATE = android.os.Environment.MEDIA_MOUNTED;
            boolean SDCARD_EXIST = Environment.getExternalStorageState().equals(MOUNT_STATE);
            String packageName = context.getPackageName();
            if (SDCARD_EXIST) {
                File file = Environment.getExternalStorageDirectory();
                String basePath = file.getAbsolutePath() + "/.shoumengsdk/";
                return basePath + fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Creates missing parent directories and overwrites any existing content. It returns true only
     * after the write and flush succeed, and otherwise logs and returns false.
     */
    public static boolean writeFile(String fileName, String content) {
        FileOutputStream fos = null;
        try {
            File file = new File(fileName);

            File filepath = file.getParentFile();
            if (!filepath.exists()) {
                filepath.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.flush();
            return true;
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Logger2.logDebug("fail to write uuid to sdcard ");

        return false;
    }

    /**
     * Does nothing when there is no storage path or the file does not exist. Failures are ignored.
     */
    public static void deleteFile(Context context, String fileName) {
        try {

            String filePath = getStoragePath(context, fileName);
            if (filePath != null) {
                File localFile = new File(filePath);
                String path = localFile.getAbsolutePath();
                boolean exist = localFile.exists();
                if (exist) {
                    localFile.delete();
                    Logger2.logDebug("delete file successful : " + path);
                }
            }
        } catch (Exception e) {
        }
    }
}
