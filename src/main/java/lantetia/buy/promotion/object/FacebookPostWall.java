/*
 * Runs a post-to-wall offer in two steps: DoIt logs in through ParseFacebookUtils asking for
 * publish_stream, and with a user an AsyncTask posts the fonts_postwall_message string to me/feed
 * off the main thread. A missing user, a thrown request or a null response ends in PromotionFail,
 * and any returned response ends in PromotionSuccess. init sets ParseFacebookUtils up with the app
 * id before any of this.
 */
package lantetia.buy.promotion.object;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

import java.util.Arrays;

import lantetia.buy.promotion.core.PromotionConsts;
import lantetia.buy.promotion.core.PromotionManager;
import lantetia.buy.promotion.core.PromotionObject;
import lantetia.fontscore.Consts;
import lantetia.fontscore.R;

/**
 * Offer: post a message on the user's Facebook wall; a post that comes back is the success.
 */
public class FacebookPostWall extends PromotionObject {

	public FacebookPostWall(Activity a, PromotionManager p) {
		super(a, p);
	}

	@Override
	public void DoIt() {
		super.DoIt();
		// The callback runs once the login flow ends; a null user covers both a refused and a
		// failed login, whatever err holds.
		ParseFacebookUtils.logIn(Arrays.asList("publish_stream"), getActivity(), new LogInCallback() {
			@Override
			public void done(ParseUser user, ParseException err) {
				if (user == null) {
					PromotionFail();
				} else {
					new PostWall().execute(getActivity().getString(R.string.fonts_postwall_message));
				}
			}
		});
	}

	private class PostWall extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... message) {
			Bundle parameters = new Bundle();
			parameters.putString("message", message[0]);
			try {
				// A blocking network call, hence the background thread; any exception becomes
				// null, which onPostExecute treats as failure.
				return ParseFacebookUtils.getFacebook().request("me/feed", parameters, "POST");
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String response) {
			// onPostExecute runs on the main thread, so the promotion result is reported there.
			if (response == null) {
				PromotionFail();
			} else {
				PromotionSuccess();
			}
		}
	}

	@Override
	public int getIcon() {
		return R.drawable.fb;
	}

	@Override
	public void ShowAlert() {
		new AlertDialog.Builder(getActivity()).setTitle(getName()).setMessage(getDesc()).show();
	}

	@Override
	public void CancelIt() {
		put(PromotionConsts.beCanceled, true);
	}

	@Override
	protected void init(Bundle b) {
		ParseFacebookUtils.initialize(Consts.FB_APP_ID);
	}

	@Override
	public String getClassName() {
		return getClass().getSimpleName();
	}

	@Override
	protected String getName() {
		return getActivity().getString(R.string.facebook_postwall);
	}

	@Override
	protected String getDesc() {
		return getActivity().getString(R.string.facebook_postwall_desc);
	}
}
