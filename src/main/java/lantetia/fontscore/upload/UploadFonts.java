/*
 * Sets up the Parse client for an Activity and, on each tap of the upload button, uploads fonts
 * from a fixed directory on external storage. It lists the .apk files there and queues one
 * Upload_job per file, giving each the file's base name, the view's context, the shared job
 * manager and this activity's locale value. The manager then runs the jobs one after another. Each
 * job calls back into the manager when it ends, so the next job begins.
 */
package lantetia.fontscore.upload;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.parse.Parse;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.PushService;

import java.io.File;
import java.io.FilenameFilter;

import lantetia.fontscore.R;

public class UploadFonts extends Activity {
    ParseFile apk_file = null;
    ParseFile ttf_file = null;
    /**
     * Passed to every job; it becomes the row's locale field and the middle part of its sku.
     */
    String locale = "th";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");
        PushService.subscribe(this, "", getClass());
        ParseUser.enableAutomaticUser();

        // Set View to upload.xml
        setContentView(R.layout.upload);

        Button upload_button = (Button) findViewById(R.id.button_font_upload);
        // Capture button clicks
        upload_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {

                //filter only .apk files, in the lower case that the job reads
                FilenameFilter only_apk = new FilenameFilter() {

                    // The match is case-sensitive, so a name ending in .APK is not queued.
                    public boolean accept(File directory, String fileName) {
                        return fileName.endsWith(".apk");

                    }

                };


                //upload directory
                String fontdirectory = "/mnt/sdcard/uploadFonts";
                File file = new File(fontdirectory);

                //job manager
                Upload_job_manager job_m = new Upload_job_manager();
                //apk file
                String[] apkfiles = file.list(only_apk);
                //missing directory or nothing to upload
                if (apkfiles == null || apkfiles.length == 0) {
                    // list returns null when the path is not a readable directory, and returning
                    // here also keeps the manager from calling jobs.get(0) on an empty list.
                    return;
                }

                //job 加入work
                for (String apkfile : apkfiles) {
                    // replace strips every occurrence of .apk, not only the suffix; a.apk.apk
                    // becomes a, and the job then looks for a.apk.
                    String af = apkfile.replace(".apk", "");
                    job_m.add(new Upload_job(view.getContext(), af, job_m, locale));
                }

                //start job manager
                job_m.start();


            }
        });


    }


}
