/*
 * Drives the font upload screen against the in-process Parse store and checks what it leaves
 * behind. Files written to the folder are paired by base name, each apk with its ttf becoming a
 * Thai list row whose sku is fonts.th plus that name, and uploaded files leave the folder. thRows
 * and bytes turn Parse's callbacks into return values by filling a list and calling idle() before
 * reading it, because every answer is posted to the main looper. tearDown empties and removes the
 * folder so no file reaches the next test.
 */
package lantetia.fontscore.upload;

import static lantetia.TestApp.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lantetia.fontscore.Consts;
import lantetia.fontscore.FontsCore;
import lantetia.fontscore.FontsObject;
import lantetia.fontscore.R;

@RunWith(RobolectricTestRunner.class)
public class UploadFontsTest {
	private final File folder = new File("/mnt/sdcard/uploadFonts");

	@After
	public void tearDown() {
		// listFiles gives null when the folder doesn't exist, as when setup failed before mkdirs,
		// so the loop guard checks for that first.
		File[] left = folder.listFiles();
		for (int i = 0; left != null && i < left.length; i++) {
			left[i].delete();
		}
		folder.delete();
	}

	/**
	 * Thai rows of Consts.LIST ordered by sku, so Kanit comes before Sarabun.
	 */
	private static List<ParseObject> thRows() {
		final List<ParseObject> rows = new ArrayList<ParseObject>();
		new ParseQuery(Consts.LIST).whereEqualTo("locale", "th").orderByAscending("sku").findInBackground(new FindCallback() {
			public void done(List<ParseObject> objects, ParseException e) {
				rows.addAll(objects);
			}
		});
		idle();
		return rows;
	}

	/**
	 * Takes Object because ParseObject.get returns one; get(0) throws if the callback still hasn't
	 * run when idle() returns.
	 */
	private static byte[] bytes(Object file) {
		final List<byte[]> data = new ArrayList<byte[]>();
		((ParseFile) file).getDataInBackground(new GetDataCallback() {
			public void done(byte[] bytes, ParseException e) {
				data.add(bytes);
			}
		}, null);
		idle();
		return data.get(0);
	}

	private void write(String name) throws Exception {
		Files.write(new File(folder, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void uploadsEachApkWithItsTtfAsAThaiFontRow() throws Exception {
		UploadFonts activity = Robolectric.buildActivity(UploadFonts.class).setup().get();
		folder.mkdirs();
		// A click with the folder empty adds no row.
		activity.findViewById(R.id.button_font_upload).performClick();
		idle();
		assertEquals(0, thRows().size());

		for (String name : new String[] { "Kanit.apk", "Kanit.ttf", "Sarabun.apk", "Sarabun.ttf" }) {
			write(name);
		}
		new File(Consts.fileDirectory).mkdirs();
		activity.findViewById(R.id.button_font_upload).performClick();
		idle();

		List<ParseObject> rows = thRows();
		assertEquals(2, rows.size());
		ParseObject kanit = rows.get(0);
		assertEquals("fonts.th.Kanit", kanit.get("sku"));
		assertEquals("Kanit", kanit.get("locale_name"));
		assertEquals("2.99", kanit.get("price"));
		assertArrayEquals("Kanit.apk".getBytes(StandardCharsets.UTF_8), bytes(kanit.get("apk")));
		assertArrayEquals("Kanit.ttf".getBytes(StandardCharsets.UTF_8), bytes(kanit.get("ttf")));
		assertEquals("fonts.th.Sarabun", rows.get(1).get("sku"));
		// Both pairs were uploaded and all four files were deleted.
		assertEquals(0, folder.list().length);

		final List<String> names = new ArrayList<String>();
		// Reads the rows back through FontsCore, whose answer arrives as a List of FontsObject in
		// msg.obj; containsAll leaves their order open.
		FontsCore.getInstancce(activity).getList("th", new Handler(Looper.getMainLooper()) {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				for (FontsObject f : (List<FontsObject>) msg.obj) {
					names.add(f.getLocalName());
				}
			}
		});
		idle();
		assertEquals(2, names.size());
		assertTrue(names.containsAll(List.of("Kanit", "Sarabun")));

		// an apk without its ttf is kept, and the next upload still runs
		for (String name : new String[] { "Lonely.apk", "Kanit.apk", "Kanit.ttf" }) {
			write(name);
		}
		// Lonely has no ttf and is queued first, so only Lonely.apk remaining shows the Kanit job
		// still ran after it.
		Upload_job_manager jobs = new Upload_job_manager();
		jobs.add(new Upload_job(activity, "Lonely", jobs, "th"));
		jobs.add(new Upload_job(activity, "Kanit", jobs, "th"));
		jobs.start();
		idle();
		assertArrayEquals(new String[] { "Lonely.apk" }, folder.list());
	}
}
