/*
 * Tests FacebookActivity's share flow and GuideActivity's screen. share starts the activity with
 * an imagePath extra, clicks the share button and drains the looper, and with AsyncTask run inline
 * the whole post finishes there. A real picture must show in the image view and give two recorded
 * requests, the second a POST to me/photos with the PNG bytes and text fields; a path that is no
 * file gives the failure toast and no request.
 */
package lantetia.facebook.widget;

import static lantetia.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseFacebookUtils;
import com.parse.facebook.Facebook;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookActivityTest {

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The requests sit in a static list, so each test starts from empty.
		Facebook.requests.clear();
		// each share here is the user's first Facebook log-in, which signs the user up
		Field signedUp = ParseFacebookUtils.class.getDeclaredField("signedUp");
		signedUp.setAccessible(true);
		// signedUp is static, so it is reset before every test.
		signedUp.set(null, false);
	}

	private static FacebookActivity share(String imagePath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookActivity.class)
				.putExtra("imagePath", imagePath);
		FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class, intent).setup().get();
		activity.findViewById(R.id.buttonCameraShareFb).performClick();
		idle();
		return activity;
	}

	@Test
	public void shareShowsThePictureAndPostsItsBytesWithTheMessage() throws Exception {
		// a copy, as the posted picture is deleted
		File picture = File.createTempFile("share", ".png");
		Files.copy(new File("src/main/res/drawable/mvp0.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		FacebookActivity activity = share(picture.getAbsolutePath());
		assertNotNull(((ImageView) activity.findViewById(R.id.imageSpenFont)).getDrawable());
		assertEquals("WallPost Successfully Done", ShadowToast.getTextOfLatestToast());

		assertEquals(2, Facebook.requests.size());
		// The photo post is the second request; the first one comes before it.
		Facebook.Request post = Facebook.requests.get(1);
		assertEquals("me/photos", post.graphPath);
		assertEquals("POST", post.httpMethod);
		Bundle p = post.parameters;
		byte[] png = p.getByteArray("picture");
		// The posted bytes must decode to a bitmap, so they form a readable image.
		assertEquals(96, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
		// Byte 1 of every PNG file is 'P' from the format's fixed signature, so the picture goes
		// out as PNG.
		assertEquals('P', png[1]);
		assertNotNull(p.getString("message"));
		assertNotNull(p.getString("caption"));
		assertNotNull(p.getString("created_time"));
		assertEquals("token-YOUR_FACEBOOK_APP_ID", p.getString("access_token"));
	}

	@Test
	public void pictureThatIsNoFileEndsInTheFailureText() {
		share("/no/such/picture.png");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to post"));
		// The failure comes before any request is made.
		assertEquals(0, Facebook.requests.size());
	}

	@Test
	public void guideScreenShowsTheGuide() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewGroup content = (ViewGroup) guide.findViewById(android.R.id.content);
		// The guide text is the first child of the content view's root layout.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(guide.getString(R.string.setting_guide), text.getText().toString());
	}
}
