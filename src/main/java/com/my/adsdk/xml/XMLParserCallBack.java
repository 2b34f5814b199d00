/*
 * Holds the one XMLParserListener that XMLParser reports to; it stays null until
 * setXMLParserListener is called.
 */
package com.my.adsdk.xml;

public class XMLParserCallBack {
	
	private XMLParserListener xmlParserListener;

	public void setXMLParserListener(XMLParserListener xmlParserListener){
		this.xmlParserListener = xmlParserListener;
	}
	
	public XMLParserListener getXmlParserListener() {
		return xmlParserListener;
	}
	
}
