/*
 * Outcome of XMLParser.parseXML; each parse makes at most one of these two calls.
 */
package com.my.adsdk.xml;

public interface XMLParserListener {

    void onXMLParserSuccess();

    void onXMLParserFail();
}
