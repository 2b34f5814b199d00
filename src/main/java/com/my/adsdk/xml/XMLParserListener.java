package com.my.adsdk.xml;

/**
 * parseXML calls success after printing, or fail on I/O, configuration or SAX errors.
 */
public interface XMLParserListener {

    void onXMLParserSuccess();

    void onXMLParserFail();
}
