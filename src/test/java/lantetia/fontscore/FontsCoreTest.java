/*
 * Exercises FontsCore and FontsObject against the backend and the file directory. getList turns
 * the asynchronous list request into a return value by idling the main looper and reading the
 * first message, or null if none came. The tests cover the list cache (backend, then the
 * per-locale XML file for an hour, then the backend again), locales with no rows, requests made
 * together, the bundled head list, one download shared by several views, a retry after a failed
 * download, SObjectText and SCanvasView resources, and lookups over the current list.
 */
package lantetia.fontscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.samm.common.SObjectText;
import com.samsung.spensdk.SCanvasView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FontsCoreTest {
	private Activity activity;
	private FontsCore core;
	private final List<Message> received = new ArrayList<Message>();
	private Handler handler;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new File(Consts.fileDirectory).mkdirs();
		// getInstancce returns one shared instance, so its state carries over from test to test.
		core = FontsCore.getInstancce(activity);
		handler = into(received);
	}

	private static Handler into(final List<Message> received) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is stored because the handled Message is recycled once handleMessage
				// returns.
				received.add(Message.obtain(msg));
			}
		};
	}

	@SuppressWarnings("unchecked")
	private List<FontsObject> getList(String locale) {
		received.clear();
		core.getList(locale, handler);
		shadowOf(Looper.getMainLooper()).idle();
		// Only the first message counts; with no message, as for a locale with no rows, the result
		// is null.
		return received.isEmpty() ? null : (List<FontsObject>) received.get(0).obj;
	}

	private static List<String> names(List<FontsObject> list) {
		List<String> names = new ArrayList<String>();
		for (FontsObject f : list) {
			names.add(f.getLocalName() + " " + f.getPrice());
		}
		return names;
	}

	@Test
	public void listComesFromTheBackendThroughTheXmlFileThenFromTheFileWithinTheHour() throws Exception {
		List<FontsObject> list = getList("en");
		assertEquals(List.of("Sans 0", "Serif 1.99", "Mono 2.99"), names(list));
		assertEquals("fonts.en.serif", list.get(1).getSku());
		assertEquals(list, core.getList());

		File xml = new File(Consts.fileDirectory + "/fonts_en.xml");
		String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
		// Changing the cached file shows that the next request within the hour reads the file, not
		// the backend.
		Files.write(xml.toPath(), text.replace("\"Mono\"", "\"Mono from the file\"").getBytes(StandardCharsets.UTF_8));
		assertEquals("Mono from the file 2.99", names(getList("en")).get(2));

		// past the hour the backend is asked again and the file written anew (the singleton keeps
		// the first test's context, which the list's fonts carry)
		list.get(0).getContext().getSharedPreferences("FontsCore", 0).edit()
				.putLong("enlasttime", System.currentTimeMillis() - 2 * 60 * 60 * 1000).commit();
		assertEquals("Mono 2.99", names(getList("en")).get(2));
		// Within the hour again, the list is read from the file just written, which matches the
		// backend.
		assertEquals(List.of("Sans 0", "Serif 1.99", "Mono 2.99"), names(getList("en")));
	}

	@Test
	public void localeWithNoRowsEndsWithNoListAndTheQueueGoesOn() {
		// ko has no rows, so no message arrives, and the zh request after it still completes.
		assertNull(getList("ko"));
		assertEquals(List.of("Hei 1.99"), names(getList("zh")));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listsAskedTogetherFromTheBackendReachTheirOwnHandlers() {
		// With both cache files deleted, both requests go to the backend at the same time.
		new File(Consts.fileDirectory + "/fonts_en.xml").delete();
		new File(Consts.fileDirectory + "/fonts_zh.xml").delete();
		List<Message> en = new ArrayList<Message>();
		List<Message> zh = new ArrayList<Message>();
		core.getList("en", into(en));
		core.getList("zh", into(zh));
		shadowOf(Looper.getMainLooper()).idle();
		// Each list reaches its own handler, whichever request finishes first.
		assertEquals(List.of("Sans 0", "Serif 1.99", "Mono 2.99"), names((List<FontsObject>) en.get(0).obj));
		assertEquals(List.of("Hei 1.99"), names((List<FontsObject>) zh.get(0).obj));
	}

	@Test
	public void headListIsTheBundledFile() {
		assertEquals(List.of("Hei 1.99", "Sans 0"), names(getList("head")).stream().sorted().toList());
	}

	@Test
	public void fontIsDownloadedOnceForTwoViewsWhileItsProgressBarFollows() {
		FontsObject serif = getList("en").get(1);
		// No .ttf yet, so there is no Typeface until a download finishes.
		assertNull(serif.getTypeface());
		ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		serif.setLoadingTTFProgressBar(bar);
		TextView first = new TextView(activity);
		TextView second = new TextView(activity);
		ShadowLog.clear();
		serif.setTTF(first);
		// The same font asked for by objectId through FontsCore while its download runs must not
		// start a second one; the single log line below shows this.
		core.setText(second, "SerifEn002");
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(serif.getTypeface());
		assertSame(serif.getTypeface(), first.getTypeface());
		assertSame(serif.getTypeface(), second.getTypeface());
		// The bar ends at 100 and is hidden once the download completes.
		assertEquals(100, bar.getProgress());
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(new File(Consts.fileDirectory + "SerifEn002.ttf").exists());
		assertEquals(1, ShadowLog.getLogsForTag("ParseDownloadJob file").size());

		// a .ttf already local is used at once, with no download
		FontsObject again = getList("en").get(1);
		assertNotNull(again.getTypeface());
		TextView third = new TextView(activity);
		again.setTTF(third);
		assertSame(again.getTypeface(), third.getTypeface());
	}

	@Test
	public void aFontWhoseDownloadFailedIsDownloadedOnItsNextRequest() {
		FontsObject sans = getList("en").get(0);
		File ttf = new File(Consts.fileDirectory + "SansEn0001.ttf");
		assertTrue(ttf.mkdir()); // the download can't be written there
		sans.setTTF(new TextView(activity));
		shadowOf(Looper.getMainLooper()).idle();
		// A failed download leaves no Typeface and must not block a later attempt.
		assertNull(sans.getTypeface());

		// With the path free again, the next setTTF downloads anew.
		assertTrue(ttf.delete());
		TextView view = new TextView(activity);
		sans.setTTF(view);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(sans.getTypeface());
		assertSame(sans.getTypeface(), view.getTypeface());
	}

	@Test
	public void sPenTextGetsTheFontNameAndTheCanvasTheDownloadedPaths() {
		List<FontsObject> list = getList("en");
		SObjectText waiting = new SObjectText();
		list.get(2).setTTF(waiting);
		// Until the download completes the text has no font name; it is set when idle() runs the
		// download.
		assertNull(waiting.getFontName());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("MonoEn0003", waiting.getFontName());

		SObjectText local = new SObjectText();
		getList("en").get(2).setTTF(local);
		assertEquals("MonoEn0003", local.getFontName());

		SCanvasView canvas = new SCanvasView(activity);
		// The canvas resource map names each downloaded font by objectId and points to its
		// absolute .ttf path.
		core.setSCanvasViewFontsResource(new FrameLayout(activity), canvas);
		assertEquals(new File(Consts.fileDirectory + "MonoEn0003.ttf").getAbsolutePath(),
				canvas.getSettingResourceMapString().get("MonoEn0003"));
	}

	@Test
	public void lookUpsOverTheCurrentList() throws Exception {
		List<FontsObject> list = getList("en");
		assertSame(list.get(1), core.getFontsObjectByObjecId("SerifEn002"));
		assertNull(core.getFontsObjectByObjecId("nothing"));
		assertSame(list.get(2), core.getFontsObjectInLastOne());
		assertTrue(list.contains(core.getFontsObjectByRandom()));

		// a list with no fonts has no random one
		Files.write(new File(Consts.fileDirectory + "/fonts_xx.xml").toPath(), "<fontslist/>".getBytes(StandardCharsets.UTF_8));
		list.get(0).getContext().getSharedPreferences("FontsCore", 0).edit()
				.putLong("xxlasttime", System.currentTimeMillis()).commit();
		assertTrue(getList("xx").isEmpty());
		assertNull(core.getFontsObjectByRandom());
	}
}
