/* Stand-in for the S Pen SDK's text object (a device's SDK): keeps the font name it is given. */
package com.samsung.samm.common;

public class SObjectText {
	private String fontName;

	public void setFontName(String name) {
		fontName = name;
	}

	public String getFontName() {
		return fontName;
	}
}
