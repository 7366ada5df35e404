/* Stand-in for the S Pen SDK's canvas (a device's SDK): a plain View that keeps the setting maps it is handed. */
package com.samsung.spensdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class SCanvasView extends View {
	private HashMap<String, Integer> settingResourceMapInt;
	private HashMap<String, String> settingResourceMapString;

	public SCanvasView(Context context) {
		super(context);
	}

	public void createSettingView(ViewGroup container, HashMap<String, Integer> mapInt, HashMap<String, String> mapString) {
		settingResourceMapInt = mapInt;
		settingResourceMapString = mapString;
	}

	public HashMap<String, String> getSettingResourceMapString() {
		return settingResourceMapString;
	}
}
