package de.fentania.olympia;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads XML text from an asset or a URL and parses it into a DOM.
 */
public class XMLParser {

	public String getXmlFromFile(AssetManager assets, String file) {
		try {
			return read(assets.open(file));
		} catch (IOException e) {
			Log.e("XMLParser", "asset " + file + ": " + e);
			return null;
		}
	}

	/**
	 * The body of a GET on url, or null when the request fails.
	 */
	public String getXmlFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				return read(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.e("XMLParser", "url " + url + ": " + e);
			return null;
		}
	}

	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			Log.e("XMLParser", "parse: " + e);
			return null;
		}
	}

	/**
	 * The text of the first child element called name, or "" when there is none.
	 */
	public String getValue(Element item, String name) {
		NodeList nodes = item.getElementsByTagName(name);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}

	private String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
