/*
 * Converts font lists between Parse query results and a per-locale XML cache file. WriteFontsXML
 * serializes the ParseObject rows carried in a Message into fonts_<locale>.xml under the fonts
 * directory. It returns that locale, or an empty string on failure. ReadFontsXML parses such a
 * stream back into FontsObject maps. Both sides share one layout: a fontslist root with one fonts
 * element per font, whose attributes hold the fields; the dates written as GMT strings are what
 * FontsObject parses back.
 */
package lantetia.fontscore;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.parse.ParseObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class DomParseXML {
	//在此創造xml檔 寫入
	public static String WriteFontsXML(Message msg)
			throws ParserConfigurationException {
		//取得locale字串
		List<ParseObject> rows = (List<ParseObject>) msg.obj;		
		// The file is named after the first row's locale alone; with no rows it stays empty, a
		// file is still written, and the empty return tells the caller to skip reading it.
		String lan = "";
		for (ParseObject po : rows) {
			lan = (String) po.get("locale");
			break;
		}
		//創造檔案物件
		File newxmlfile = new File(Consts.fileDirectory + "/fonts_" + lan
				+ ".xml");
		try {
			newxmlfile.createNewFile();
		} catch (IOException e) {
			Log.e("IOException", "Exception in create new File(");
			// An empty return is the failure signal that FontsCore checks before it reads the file
			// back.
			return "";
		}
		//創造io物件OutputStream串出去
		FileOutputStream fileos = null;
		try {
			fileos = new FileOutputStream(newxmlfile);
		} catch (FileNotFoundException e) {
			Log.e("FileNotFoundException", e.toString());
			return "";
		}
		//創造xmlSerializer
		XmlSerializer serializer = Xml.newSerializer();
		try {
			//xmlSerializer setOutput
			serializer.setOutput(fileos, "UTF-8");
			serializer.startDocument(null, Boolean.valueOf(true));
			
			serializer.startTag(null, "fontslist");
			for (ParseObject po : rows) {
				//新增xml vtag
				serializer.startTag(null, "fonts");
				//新增xml 屬性
				serializer.attribute(null, "objectId", po.getObjectId());
				serializer.attribute(null, "locale_name",
						(String) po.get("locale_name"));
				serializer.attribute(null, "locale", (String) po.get("locale"));
				serializer.attribute(null, "eng_name", (String) po.get("eng_name"));
				serializer.attribute(null, "price", (String) po.get("price"));
				serializer.attribute(null, "sku", (String) po.get("sku"));
				// toGMTString output is what FontsObject's Date(String) constructor reads back, so
				// the two formats must change together.
				serializer
						.attribute(null, "createdAt", po.getCreatedAt().toGMTString());
				serializer
						.attribute(null, "updatedAt", po.getUpdatedAt().toGMTString());
				//結束此tag
				serializer.endTag(null, "fonts");
			}
			//結束此doc
			serializer.endDocument();
			//結寫入xml
			serializer.flush();
		} catch (Exception e) {
			Log.e("Exception", "Exception occured in wroting");
			// Clearing lan makes the caller skip reading a partly written file.
			lan = "";
		} finally {
			//關閉io物件
			try {
				fileos.close();
			} catch (IOException e) {
				Log.e("IOException", e.toString());
				lan = "";
			}
		}

		return lan;
	}
	
	//讀取xml檔得到fontsObject列
	public static ArrayList<FontsObject> ReadFontsXML(InputStream is, Context c) throws Exception {
		// Keeps document order: each fonts element becomes one FontsObject, which reads its
		// attributes and may load a typeface or locate an APK using the given Context.
		ArrayList<FontsObject> queryFontsList= new ArrayList<FontsObject>();
		//創造dom的factory物件
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//創造dom parse的物件
		DocumentBuilder builder = factory.newDocumentBuilder();
		//得到dom檔
		Document document = builder.parse(is);
		//得到sub listxml檔的root
		Element root = document.getDocumentElement();
		//得到tag
		NodeList items = root.getElementsByTagName("fonts");
		//loop each tag
		for (int i = 0; i < items.getLength(); i++) {
			// 得到每個tag
			Element item = (Element) items.item(i);
			FontsObject fontsObject = new FontsObject(item,c);
			queryFontsList.add(fontsObject);
		}
		return queryFontsList;
	}

}
