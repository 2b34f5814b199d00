package com.my.adsdk.xml;

/**
 * Holds the single listener parseXML notifies; setting another replaces it.
 */
public class XMLParserCallBack {
	
	private XMLParserListener xmlParserListener;

	public void setXMLParserListener(XMLParserListener xmlParserListener){
		this.xmlParserListener = xmlParserListener;
	}
	
	public XMLParserListener getXmlParserListener() {
		return xmlParserListener;
	}
	
}
