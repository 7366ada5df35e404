/*
 * Shows an image whose path arrives in the launching intent's "imagePath" extra and, when the
 * share button is tapped, logs in to Facebook through Parse and posts that image to the user's
 * photos. onCreate displays the file, wires the button and initializes Parse and its Facebook
 * utilities, which the click handler's login relies on. A successful login stores the Facebook
 * session in a shared field and starts a background task with the image path. The task encodes the
 * image as PNG and posts it with message, caption and time parameters, then toasts the outcome and
 * deletes the file on success.
 */
package lantetia.facebook.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.facebook.Facebook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class FacebookActivity extends Activity {
	/**
	 * Set only after a successful login; the background task reads its access token and sends
	 * requests through it.
	 */
	Facebook facebook;
	Button buttonSpenFbShare;
	ImageView imageViewSpenFont;
	String myImagePath;
	final String TAG = "Facebook圖形化近況更新";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_activity);
		// 取得intent的值
		Bundle bundle = this.getIntent().getExtras();
		// 宣告imageview
		imageViewSpenFont = (ImageView) findViewById(R.id.imageSpenFont);
		// 宣告按鈕onclick
		buttonSpenFbShare = (Button) findViewById(R.id.buttonCameraShareFb);
		buttonSpenFbShare.setOnClickListener(fbBtnClickListener);
		//取得bitmap的路徑
		myImagePath = bundle.getString("imagePath");
		//顯示圖片
		BitmapFactory.Options options = new BitmapFactory.Options();
		// If the file cannot be decoded, the bitmap is null and the view shows no image.
		Bitmap bm = BitmapFactory.decodeFile(myImagePath, options);
		imageViewSpenFont.setImageBitmap(bm);		
		// 連接parse server
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", 
				"YOUR_PARSE_CLIENT_KEY");		
		
		ParseFacebookUtils.initialize("YOUR_FACEBOOK_APP_ID");
	}
	private View.OnClickListener fbBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The callback gets either a user or null.
			ParseFacebookUtils.logIn(Arrays.asList("create_event","publish_stream", "offline_access"), FacebookActivity.this, new LogInCallback() {
				  @Override
				  public void done(ParseUser user, ParseException err) {
				    // A signed-in user, new or returning, gets the photo posted; a cancel only logs.
				    if (user == null) {
				    	Log.d(TAG, "Uh oh. The user cancelled the Facebook login.");
				    } else {
				    	Log.d(TAG, user.isNew() ? "User signed up and logged in through Facebook!"
				    			: "User logged in through Facebook!");
				    	
				    	// Captured here so doInBackground uses the session this login just opened.
				    	facebook = ParseFacebookUtils.getFacebook();
				        FacebookWallPost fbpost = new FacebookWallPost();
				        fbpost.execute(myImagePath);
				    }
				  }
				});
		}
	};
	//透過facebook open graph發佈近況
	private class FacebookWallPost extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;
		/**
		 * Kept from doInBackground so onPostExecute knows which file to delete.
		 */
		String path;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(FacebookActivity.this);
			pDialog.setMessage("Posting Picture & Message on Facebook...");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String response = null;
			try {
				// Returns "success" or an exception's message, and onPostExecute picks its toast
				// from that.
				this.path = params[0];
				Log.d(TAG, path);
				Bundle parameters = new Bundle();
				Date d = new Date();
				parameters.putString("message", d.toLocaleString()); 
				parameters.putString("caption", "Build great social apps and get more installs.");
				// Locale.US keeps the formatted digits ASCII whatever the device locale.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
				String strTime = sdf.format(new Date());
				parameters.putString("created_time", strTime);
				try {
					// 取得sdcard中之image
					File file = new File(path);
					// An undecodable file gives a null bitmap, so compress throws and its message
					// reaches the failure toast.
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] data = baos.toByteArray();

					if (data != null)
						parameters.putByteArray("picture", data);
					parameters.putString("access_token",facebook.getAccessToken());
					facebook.request("me");
					
					// The response is only logged, and any reply that does not throw counts as
					// success.
					response = facebook.request("me/photos", parameters, "POST");

					Log.d(TAG, response);
					return "success";
				} catch (Exception e) {
					return e.getMessage();
				}
			} catch (Exception e) {
				return e.getMessage();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// With the literal first, a null result from an exception without a message falls to
			// the failure branch.
			if ("success".equals(result)) {
				Toast.makeText(FacebookActivity.this,"WallPost Successfully Done", Toast.LENGTH_SHORT).show();
				// Delete the posted image
				try {
					File file = new File(path);
					file.delete();
				} catch (Exception e) {}
			} else {
				Toast.makeText(FacebookActivity.this, "Failed to post \n " + result, Toast.LENGTH_SHORT).show();
			}
		}
	}	
}
