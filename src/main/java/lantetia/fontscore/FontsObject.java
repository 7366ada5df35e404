/*
 * Represents one font as a HashMap whose keys hold the XML attributes plus the Context, a loaded
 * Typeface, a local APK file and an optional progress bar. The constructor fills these from a
 * fonts element and, when a local copy is found, loads the typeface and locates the APK.
 * downloadApk either installs the known APK or starts a ParseDownloadJob, whose handler updates
 * the progress bar and installs once the job reports DONE. appReceiver then watches package
 * installs, logs success once and unregisters itself.
 */
package lantetia.fontscore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.samm.common.SObjectText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Element;

import lantetia.buy.BuyObject;
import lantetia.parsemanager.ParseDownloadJob;
import lantetia.parsemanager.ParseLantetiaManager;

public class FontsObject extends HashMap <String, Object> implements BuyObject{
	public FontsObject(Element els , Context c){
		
		//取得objectid
		String objectId=els.getAttribute("objectId");		
		this.put("objectId", objectId);
		//取得locale
		String locale=els.getAttribute("locale");
		this.put("locale", locale);
		//取得locale_name
		String locale_name=els.getAttribute("locale_name");
		this.put("locale_name", locale_name);
		//取得eng_name
		String eng_name=els.getAttribute("eng_name");
		this.put("eng_name", eng_name);
		//取得price
		String price=els.getAttribute("price");
		this.put("price", price);
		//取得sku
		String sku=els.getAttribute("sku");
		// A missing sku attribute reads as "", so a sku is built instead: locale "ja" and
		// locale_name "Mincho" give "fonts.ja.Mincho". Asset and APK file names derive from it.
		if ("".equals(sku)) {
			sku= "fonts."+locale+"." +locale_name;			
		}		
		this.put("sku", sku);
		//取得createdAt
		Date createdAt = new Date(els.getAttribute("createdAt"));
		this.put("createdAt", createdAt);		
		//取得updatedAt
		Date updatedAt = new Date(els.getAttribute("updatedAt"));
		this.put("updatedAt", updatedAt);
		// The Context is stored as a map entry too, and every method that needs resources reads it
		// back through getContext.
		this.put("Context", c);
		
		//if in local
		if (Utils.isFileInStroageOrAssets(c, objectId, sku, "ttf")) {
			initTypeface();
		}		
		//if in local
		if (Utils.isFileInStroageOrAssets(c, objectId, sku, "apk")) {
			initAPK();
		}	
	}


	private void initTypeface() {
		// Assets are looked up by sku but external files by objectId: a file in storage is
		// <objectId>.ttf, while a bundled one is <sku>.ttf.
		if (Utils.isFileInAssets(getContext(), getSku(), "ttf")) {
			Typeface tp = Typeface.createFromAsset(getContext()
					.getAssets(),  getSku()+ ".ttf");
			this.putTypeface(tp);
		} else {
			File ttfFile = new File(Consts.fileDirectory
					+ this.getObjectId() + ".ttf");
			// If neither file exists, no Typeface entry is set and getTypeface returns null.
			if (ttfFile.exists()==true) {
				Typeface tp = Typeface.createFromFile(ttfFile);
				this.putTypeface(tp);
			}
		}
	}

	private void initAPK() {
		// Search order: <sku>.apk in the fonts directory, then an asset <sku>.apk copied out to
		// that same path, then <objectId>.apk, the path putAPKFormFile also points at.
		File fileapk = new File(Consts.fileDirectory
				+ this.getSku()+".apk");
		if (fileapk.exists() == true) {
			this.putAPK(fileapk);
		}else{
			if (Utils.isFileInAssets(getContext(), getSku(), "apk")) {
				AssetManager assetManager = getContext().getAssets();
				InputStream in = null;
				OutputStream out = null;
				fileapk = new File(Consts.fileDirectory
						+ this.getSku()+".apk");
				try {
					in = assetManager.open(this.getSku()+ ".apk");
					out = new FileOutputStream(fileapk);

					// Copies 1 KB at a time until read stops returning bytes; read returns -1 at
					// end of stream.
					byte[] buffer = new byte[1024];
					int read;
					while ((read = in.read(buffer)) > 0) {
						out.write(buffer, 0, read);
					}
					// Closed here so the file is complete before it is used; nulling both streams
					// means the finally block receives null instead of the already closed streams.
					out.close();
					in.close();
					in = null;
					out = null;

					if (fileapk!=null) {
						this.putAPK(fileapk);
						// Returning skips the objectId fallback once the copy has succeeded; after
						// an IOException, control falls through to that fallback.
						return;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					Utils.closeQuietly(in);
					Utils.closeQuietly(out);
				}
			}		
			fileapk = new File(Consts.fileDirectory
					+ this.getObjectId()+".apk");
			if (fileapk.exists() == true) {
				this.putAPK(fileapk);
			}
		}
	}
	
	public Context getContext() {	 
		return (Context) this.get("Context"); 
	}	
	public String getObjectId(){
		return (String) this.get("objectId");
	}
	
	public String getPrice() {
		return (String) this.get("price");
	}
	public String getSku() {
		return (String) this.get("sku");
	}
	

	public String getLocalName() {	
		return (String) this.get("locale_name"); }

	public String getEngName() {
		return (String) this.get("eng_name");
	}

	public File getAPK() {	
		return (File) this.get("APK"); }
	
	public Typeface getTypeface() {	
		return (Typeface) this.get("Typeface"); }



	public void putTypeface(Typeface tp) {
		this.put("Typeface", tp);		
	}

	public void putAPK(File f) {
		this.put("APK", f);
		
	}
	private void putAPKFormFile() {
		File fileapk = new File(Consts.fileDirectory
				+ this.getObjectId()+".apk");
		// Sets the APK without checking that the file exists; downloadApk calls this only after
		// the job reports DONE.
		this.putAPK(fileapk);
	}
	public void startInstallApk() {
		File fl = this.getAPK();
		// Needs getAPK to be non-null. FLAG_ACTIVITY_NEW_TASK lets the installer start from a
		// Context that is not an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(fl), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	/**
	 * Uses the same category, action and label as the download start in downloadApk, but value 1
	 * instead of 0, so starts and completed installs can be told apart.
	 */
	public void InstallAPKSuccess() {
		//分析用
		Analytic.set(getContext(), Consts.ANALYTIC_ACTION_DOWNLOAD_TIMES,
				getPrice(), getSku(), 1);	
	}
	// this font's own receiver, registered once until the install it waits for
	appReceiver AR;
	public void downloadApk(){
		//分析用
		Analytic.set(getContext(), Consts.ANALYTIC_ACTION_DOWNLOAD_TIMES,
				getPrice(), getSku(), 0);	
		
		
		//receiver notice install success
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
		// The package scheme is needed because package broadcasts carry a package: URI; a filter
		// without it would not match them.
		intentFilter.addDataScheme("package");
		if (AR == null) {
			AR =new appReceiver() ;
			getContext().registerReceiver(AR, intentFilter);
		}
		
		// A local APK installs at once, with no download and no progress bar.
		if (this.getAPK() != null ) {
			// instlal apk
			startInstallApk();
		}else{

			
			Handler h = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);				
					// JOB_STATE messages carry "DONE" or another string in obj; JOB_PERCENT
					// messages carry an Integer progress value.
					if (Consts.JOB_STATE.equals(msg.what)) {
						if (((String) msg.obj).equals("DONE")) {
							// The APK path must be set before startInstallApk reads it.
							putAPKFormFile();
							setTTFalready();
							startInstallApk();
						} else {
							Toast.makeText(getContext(),
									getContext().getString(R.string.download_fail), Toast.LENGTH_SHORT)
									.show();
						}

					} else if (Consts.JOB_PERCENT.equals(msg.what)) {
						setLoadingTTFProgressPercent((Integer) msg.obj);
					}
				}
			};

			// Toast start download

			Toast.makeText(getContext(), R.string.start_download, Toast.LENGTH_LONG).show();
			// This cast needs the stored Context to be an Activity.
			ParseLantetiaManager PM = ParseLantetiaManager
					.getInstancce((Activity) getContext());
			ParseDownloadJob downloadJob = new ParseDownloadJob(PM, "apk", h, this.getObjectId(), getContext());
			// 加入parseLantetiaClient
			PM.add(downloadJob);
			// The progress bar is shown only if one was attached with setLoadingTTFProgressBar; it
			// is hidden again on DONE.
			ProgressBar LoadingTTFProgressBar = this.getLoadingTTFProgressBar();
			if (LoadingTTFProgressBar != null) {
				LoadingTTFProgressBar.setVisibility(View.VISIBLE);
			}
		}
		
	}
	

	public class appReceiver extends BroadcastReceiver{
		 
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	Log.d("appReceiver","appReceiver");
	        if(intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)){
	            // Data is the whole URI, e.g. "package:a.b.mincho". It is matched by substring
	            // against the lowercased locale_name, so "Mincho" matches, the success is logged
	            // and the receiver is removed.
	            String added_package = intent.getData().toString();
	            Log.i("PackageReceiver", "ACTION_PACKAGE_ADDED Added = "+added_package);
	            
	            if (added_package.contains(getName().toLowerCase())){
		            //分析用
					InstallAPKSuccess();	      			   
					getContext().unregisterReceiver(AR);
					// Cleared so that a later downloadApk registers a new receiver.
					AR = null;
	            }
	        }        
	    }     
	}


	public void setTTF(TextView textview) {
		//設置
		new TextViewSeter(textview, this);
	}


	ProgressBar getLoadingTTFProgressBar() {
		return (ProgressBar) this.get("LoadingTTFProgressBar");
	}

	public void setTTF(SObjectText so) {
		//設置
		new SObjectSeter(so, this);
	}


	public void setLoadingTTFProgressBar(ProgressBar progressBar1) {
		this.put("LoadingTTFProgressBar", progressBar1);		
	}


	public void setTTFalready() {
		ProgressBar LoadingTTFProgressBar = this.getLoadingTTFProgressBar();
		if (LoadingTTFProgressBar != null) {
			LoadingTTFProgressBar.setVisibility(View.GONE);
		}
		
	}


	/**
	 * The BuyObject name is the locale_name, which the install receiver also matches against
	 * package names.
	 */
	@Override
	public String getName() {

		return getLocalName();
	}


	public void setLoadingTTFProgressPercent(Integer integer) {

		ProgressBar LoadingTTFProgressBar = this.getLoadingTTFProgressBar();
		
		if (LoadingTTFProgressBar != null) {
			// The value comes from the download handler's JOB_PERCENT messages.
			LoadingTTFProgressBar.setProgress(integer);
		}
	}
}
