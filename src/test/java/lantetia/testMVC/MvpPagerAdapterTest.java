/*
 * Drives MvpPagerAdapter's three entry points on a bare Activity showing mvp_main and checks what
 * each pager page shows and starts. page() puts one page on screen: it selects the page, idles,
 * measures and lays the pager out at 480 × 800, then finds the page by its left edge. imageOf
 * turns an ImageView's drawable back into its resource id. runOpenDesc is checked with real sleeps
 * rather than idle(), since its start comes after a delay.
 */
package lantetia.testMVC;

import static lantetia.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lantetia.fontscore.R;

@RunWith(RobolectricTestRunner.class)
public class MvpPagerAdapterTest {

	/**
	 * mvp_main supplies the pager R.id.myfivepanelpager, which the MvpPagerAdapter calls fill.
	 */
	private static Activity showMvpMain() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.mvp_main);
		return activity;
	}

	/** The page now shown, once the pager has laid it out. */
	private static View page(ViewPager pager, int position) {
		// Without smooth scrolling, so the page is current at once.
		pager.setCurrentItem(position, false);
		idle();
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page is 480 wide, so page n lies at left n × 480 (page 2 at 960). Neighbours
			// are built too, so the child is picked by its position, not its index.
			if (pager.getChildAt(i).getLeft() == position * 480) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	private static int imageOf(View page, int id) {
		// The drawable resource the ImageView was given, compared against R.drawable ids.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void runMvpShowsImagePagesThenTheFeedbackPageWhoseButtonsSendTheirIntents() {
		Activity activity = showMvpMain();
		MvpPagerAdapter.runMVP(activity, 4);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myfivepanelpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(R.drawable.mvp0, imageOf(page(pager, 0), R.id.image_mvp));
		assertEquals(R.drawable.mvp2, imageOf(page(pager, 2), R.id.image_mvp));

		View feedback = page(pager, 3);
		assertEquals(R.drawable.ic_launcher, imageOf(feedback, R.id.image_end));
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.imageButtonFans).getVisibility());
		feedback.findViewById(R.id.imageButtonFans).performClick();
		Intent fans = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fans.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.fans)), fans.getData());
		feedback.findViewById(R.id.imageButtonMail).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		MvpPagerAdapter.runMVPOnlyICON(activity);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(R.drawable.mvp1, imageOf(page(pager, 1), R.id.image_end));
	}

	@Test
	public void runOpenDescStartsTheMainIntentOnceAfterTheLastPageIsShown() throws Exception {
		Activity activity = showMvpMain();
		Intent main = new Intent(activity, ViewActivity.class);
		MvpPagerAdapter.runOpenDesc(activity, 3, main);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myfivepanelpager);
		page(pager, 1); // the last page is built beside it, not shown
		// A last page that is built but not shown must not start the intent, even after 3.5 s.
		Thread.sleep(3500);
		assertFalse(activity.isFinishing());

		// Leaving the last page and returning rebuilds it, so it is shown twice; the single intent
		// found below shows the start happens only once.
		page(pager, 2);
		page(pager, 0);
		page(pager, 2); // built again
		// Polls for up to 100 × 100 ms = 10 s for the activity to finish. The further 500 ms gives
		// a second start time to appear before the null check.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		assertTrue(activity.isFinishing());
		assertEquals(main, shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
