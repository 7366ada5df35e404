/*
 * Drives a ViewPager of intro pages. A static run method stores the activity and installs a fresh
 * shared adapter on the myfivepanelpager view, then sets the page count and mode. Every page but
 * the last shows drawable and caption string named "mvp" plus its position. The last page depends
 * on mode: NORMAL and ONLY_ICON show a feedback page with link and mail buttons, while OPEN_DESC
 * shows an image page and builds a timer thread. setPrimaryItem starts that thread when the last
 * page becomes current; three seconds later it opens mainIntent and finishes the activity.
 */
package lantetia.testMVC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import lantetia.fontscore.R;

public class MvpPagerAdapter extends PagerAdapter {
	/**
	 * Activity from the latest init; the timer thread uses it to start mainIntent and to finish,
	 * so a later init call changes which activity is closed.
	 */
	static Activity mA;
	private static int NORMAL = 0;
	private static int ONLY_ICON = 1;
	private static int OPEN_DESC = 2;
	/**
	 * Replaced on every init, so each run method configures only the adapter it has just
	 * installed.
	 */
	static MvpPagerAdapter adapter = null;
	private int mode = NORMAL;
	/**
	 * Page count; it stays 0 until a run method sets it, and the last page is index count - 1.
	 */
	int count = 0;
	Intent mainIntent = null;
	// the open-description wait, built with the last page and started once it is shown
	Thread openDescTimer = null;

	public static void init(Activity activity) {
		mA = activity;
		adapter = new MvpPagerAdapter();
		ViewPager myPager = (ViewPager) activity
				.findViewById(R.id.myfivepanelpager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
	}

	
	/**
	 * Gives two pages: page 0 is an image page and page 1 is the feedback page.
	 */
	public static void runMVPOnlyICON(Activity activity) {
		init(activity);
		adapter.initONLYICON();
	}

	private void initONLYICON() {
		count = 2;
		mode = ONLY_ICON;
	}

	public static void runMVP(Activity activity, int count) {
		init(activity);
		adapter.init(count);
	}

	private void initOPENDESC(Intent mainIntent) {
		mode = OPEN_DESC;
		this.mainIntent = mainIntent;
	}

	/**
	 * Mode is set before count, so both are in place when pages are built; count 4, for instance,
	 * gives image pages 0 to 2 and the timed page at index 3.
	 */
	public static void runOpenDesc(Activity activity, int count,
			Intent mainIntent) {
		init(activity);
		adapter.initOPENDESC(mainIntent);
		adapter.init(count);
	}

	public void init(int count) {
		this.count = count;
	}

	/**
	 * A missing name yields id 0, getString then throws, and the catch turns any failure into "",
	 * which callers read as no text.
	 */
	public static String getStringResourceByName(Context context,
			String aString) {
		String res = "";
		try {
			int resId = context.getResources().getIdentifier(aString, "string",
					context.getPackageName());
			res = context.getString(resId);
		} catch (Exception e) {
		}
		return res;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = null;
		// ic_launcher is the fallback image; a drawable named mvp plus the position replaces it
		// when present, e.g. position 2 uses mvp2, since getIdentifier returns 0 for missing
		// names.
		int imgID = container
				.getContext()
				.getResources()
				.getIdentifier("ic_launcher", "drawable",
						container.getContext().getPackageName());
		String mDrawableName = "mvp";
		int resID = container
				.getContext()
				.getResources()
				.getIdentifier(mDrawableName + position, "drawable",
						container.getContext().getPackageName());
		if (resID != 0) {
			imgID = resID;
		}
		// Only the last page varies by mode; NORMAL and ONLY_ICON build the same feedback layout
		// and listeners.
		if (position == count - 1) {
			if (mode == NORMAL) {
				// 显示反馈
				view = layoutInflater.inflate(R.layout.mvp_feedback, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_end);
				// 设置图片资源
				imageView.setImageResource(imgID);
				// 设置图片的缩放类型
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				String fans = getStringResourceByName(container.getContext(),
						"fans");
				ImageButton fansButton = (ImageButton) view
						.findViewById(R.id.imageButtonFans);
				// An empty or missing "fans" string hides the button, since a click would parse
				// that same string as the Uri to view.
				if (fans.length() == 0) {
					fansButton.setVisibility(View.GONE);
				}
				fansButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(getStringResourceByName(
								v.getContext(), "fans"));
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						v.getContext().startActivity(it);

					}
				});
				ImageButton mailButton = (ImageButton) view
						.findViewById(R.id.imageButtonMail);
				mailButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_SEND typed message/rfc822 so mail apps can handle it, with one
						// fixed recipient, the app name as subject and an empty body.
						Intent intent = new Intent(Intent.ACTION_SEND);
						// 设置邮件地址
						String[] tos = { "feedback@example.com" };
						intent.putExtra(Intent.EXTRA_EMAIL, tos);

						// 设置邮件标题
						intent.putExtra(Intent.EXTRA_SUBJECT,
								v.getContext().getString(R.string.app_name));
						// 设置文本内容
						intent.putExtra(Intent.EXTRA_TEXT, "");
						// 设置发送类型
						intent.setType("message/rfc822");
						v.getContext().startActivity(intent);

					}
				});
			} else if (mode == ONLY_ICON) {
				// 显示反馈
				view = layoutInflater.inflate(R.layout.mvp_feedback, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_end);
				// 设置图片资源
				imageView.setImageResource(imgID);
				// 设置图片的缩放类型
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				String fans = getStringResourceByName(container.getContext(),
						"fans");
				ImageButton fansButton = (ImageButton) view
						.findViewById(R.id.imageButtonFans);
				if (fans.length() == 0) {
					fansButton.setVisibility(View.GONE);
				}
				fansButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(getStringResourceByName(
								v.getContext(), "fans"));
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						v.getContext().startActivity(it);

					}
				});
				ImageButton mailButton = (ImageButton) view
						.findViewById(R.id.imageButtonMail);
				mailButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						// 设置邮件地址
						String[] tos = { "feedback@example.com" };
						intent.putExtra(Intent.EXTRA_EMAIL, tos);

						// 设置邮件标题
						intent.putExtra(Intent.EXTRA_SUBJECT,
								v.getContext().getString(R.string.app_name));
						// 设置文本内容
						intent.putExtra(Intent.EXTRA_TEXT, "");
						// 设置发送类型
						intent.setType("message/rfc822");
						v.getContext().startActivity(intent);

					}
				});

			} else if (mode == OPEN_DESC) {
				view = layoutInflater.inflate(R.layout.mvp_image, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_mvp);
				// 设置图片资源
				imageView.setImageResource(imgID);
				// 设置图片的缩放类型
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				TextView text = (TextView) view.findViewById(R.id.text_mvp);

				// 设置渐变动画
				AlphaAnimation myAnimation_Alpha = new AlphaAnimation(0.1f,
						1.00f);
				// 设置动画播放时长
				myAnimation_Alpha.setDuration(5000);
				((ImageView) view.findViewById(R.id.imageViewGoRight))
						.setAnimation(myAnimation_Alpha);

				// Caption is the string resource named like the drawable; without one the caption
				// view is hidden rather than left blank.
				String s = getStringResourceByName(container.getContext(),
						mDrawableName + position);
				if (s.length() == 0) {
					text.setVisibility(View.GONE);
				} else {
					text.setText(s);
				}
				// 等待3秒后启动主界面并关闭当前界面 (once, from when the last page is shown)
				if (openDescTimer == null) openDescTimer = new Thread() {
					@Override
					public void run() {
						try {
							int lTimer = 0;
							while (lTimer < 3 * 1000) {
								sleep(100);
								lTimer += 100;
							}
							mA.startActivity(mainIntent);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							mA.finish();
						}
					}
				};

			}
		} else {
			// Pages before the last: image, a right arrow fading from alpha 0.1 to 1 over 5000 ms,
			// and an optional caption.
			view = layoutInflater.inflate(R.layout.mvp_image, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image_mvp);
			// 设置图片资源
			imageView.setImageResource(imgID);
			// 设置图片的缩放类型
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			TextView text = (TextView) view.findViewById(R.id.text_mvp);

			// 设置渐变动画
			AlphaAnimation myAnimation_Alpha = new AlphaAnimation(0.1f, 1.00f);
			// 设置动画播放时长
			myAnimation_Alpha.setDuration(5000);
			((ImageView) view.findViewById(R.id.imageViewGoRight))
					.setAnimation(myAnimation_Alpha);

			String s = getStringResourceByName(container.getContext(),
					mDrawableName + position);
			if (s.length() == 0) {
				text.setVisibility(View.GONE);
			} else {
				text.setText(s);
			}
		}
		// 将该layout添加到Pager容器中
		((ViewPager) container).addView(view, 0);
		// The view itself is the page key, which isViewFromObject compares by identity and
		// destroyItem removes from the container.
		return view;

	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// ViewPager may call this many times for the same page; the NEW state check starts the
		// thread only once, as a second start would throw IllegalThreadStateException.
		if (position == count - 1 && openDescTimer != null
				&& openDescTimer.getState() == Thread.State.NEW) {
			openDescTimer.start();
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == ((View) object));
	}

	@Override
	public Parcelable saveState() {

		// No pager state is saved, so there is nothing to restore.
		return null;
	}
}
