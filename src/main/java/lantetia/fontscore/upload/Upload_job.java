/*
 * Uploads one font as a pair of local files, <name>.apk and <name>.ttf, then saves a row in the
 * Consts.LIST class that links both uploaded files. start reads and saves the apk, and only inside
 * that save's callback reads and saves the ttf; the ttf callback then saves the row. The chain of
 * callbacks ensures each ParseFile has been saved before the row refers to it. A failure to read
 * either file, and the end of the row save, each call manager.next(), and that call moves the
 * queue on.
 */
package lantetia.fontscore.upload;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ProgressCallback;
import com.parse.SaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import lantetia.fontscore.Consts;

public class Upload_job {
    /**
     * File paths are built by plain concatenation, so the trailing slash is needed.
     */
    String directory ="/mnt/sdcard/uploadFonts/";
    String eng_name = "Font";
    String locale_name = "";
    /**
     * Fixed values written into every row this class saves, together with eng_name.
     */
    String price = "2.99";
    String locale = "";

    ParseFile parse_apk_file;
    ParseFile parse_ttf_file;

    Context context;
    File apk_f;
    File ttf_f;
    Upload_job_manager manager;


    /**
     * name is the file's base name without .apk; it locates both files and is stored as the row's
     * locale_name.
     */
    public Upload_job(Context c, String name, Upload_job_manager m, String l) {
        locale_name = name;
        context = c;
        manager = m;
        locale = l;
    }

    /**
     * Sizes the array from file.length() and fills it with repeated reads. The int cast wraps for
     * files of 2 GiB or more.
     */
    public static byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);

        // Get the size of the file
        long length = file.length();

        // You cannot create an array using a long type.
        // It needs to be an int type.
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so the loop runs until the buffer is full or
        // read returns -1; for a 10-byte file read as 6 then 4 bytes, offset goes 0, 6, 10 and the
        // loop stops.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

    public void start() {
        //SAVE APK
        Toast.makeText(context, "upload apk" + locale_name, Toast.LENGTH_SHORT).show();

        Log.d("upload apk", locale_name);
        apk_f = new File(directory + locale_name + ".apk");

        try {
            byte[] data;
            data = getBytesFromFile(apk_f);

            // Every apk is stored under the same file name "font"; the local name survives only in
            // the row fields.
            parse_apk_file = new ParseFile("font", data);

        } catch (IOException e) {
            Toast.makeText(context, "apk_file error", Toast.LENGTH_SHORT).show();
            Log.d("apk_file error", locale_name);
            e.printStackTrace();
            // No save is started when the apk cannot be read; the next job starts.
            manager.next();
            return;
        }

        parse_apk_file.saveInBackground(new SaveCallback() {
            public void done(final ParseException e) {
                // A failed apk save is only logged, and the success line below is logged as well;
                // the flow goes on to the ttf either way.
                if (e != null) {
                    Log.d("upload apk file error" + locale_name, e.toString());
                }
                Log.d("upload apk file success", locale_name);
                //SAVE TTF
                ttf_f = new File(directory + locale_name + ".ttf");
                try {
                    parse_ttf_file = new ParseFile("fonts.ttf",
                            getBytesFromFile(ttf_f));
                } catch (IOException e1) {
                    Log.d("upload ttf file error", locale_name);
                    e1.printStackTrace();
                    // As with the apk, the next job starts.
                    manager.next();
                    return;
                }
                Log.d("upload ttf", locale_name);
                parse_ttf_file.saveInBackground(new SaveCallback() {
                    public void done(final ParseException e) {
                        // The exception passed to this callback is not checked, so the row is
                        // built and saved even when the ttf save failed.
                        ParseObject fontRow = new ParseObject(Consts.LIST);
                        fontRow.put("apk", parse_apk_file);
                        fontRow.put("ttf", parse_ttf_file);
                        fontRow.put("eng_name", eng_name);
                        fontRow.put("locale", locale);
                        fontRow.put("price", price);
                        // With locale th and name abc the sku is fonts.th.abc.
                        fontRow.put("sku", "fonts." + locale + "." + locale_name);
                        fontRow.put("locale_name", locale_name);

                        fontRow.saveInBackground(new SaveCallback() {

                            @Override
                            public void done(ParseException e) {
                                Toast.makeText(context, e == null ? "save done" : "save error",
                                        Toast.LENGTH_SHORT).show();
                                // Both local files are deleted once the row is saved, and then the
                                // next job starts whatever the result.
                                if (e == null) {
                                    apk_f.delete();
                                    ttf_f.delete();
                                }
                                manager.next();
                            }
                        });
                        // Shown as soon as the row save is started, before its result is known.
                        Toast.makeText(context, "upload ttf file success", Toast.LENGTH_SHORT)
                                .show();
                    }
                }, new ProgressCallback() {
                    // Upload progress is received but not shown to the user.
                    public void done(Integer percentDone) {

                    }
                });
            }

        });
    }
}
