/*
 * Turns an XML file into string maps held in shared singletons, choosing the layout from Data's
 * current XML type in each callback. parseXML runs a SAX parse with this object as handler, dumps
 * what was collected to standard output, then calls the listener in xmlParserCallBack.
 * startElement copies most elements' attributes into a fresh map or EventData, and endElement
 * appends that object to its list and clears the field, so nested day, week, month, year and item
 * entries attach to the event still open. The XML type must be set before parsing and stay fixed
 * until it ends.
 */
package com.my.adsdk.xml;

import com.my.adsdk.common.Const;
import com.my.adsdk.data.Data;
import com.my.adsdk.data.DefData;
import com.my.adsdk.data.EventData;
import com.my.adsdk.data.XMLData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that writes into shared singletons: DefData for def.xml (XML_TYPE_DEFCONFIG),
 * XMLData for the ad config (XML_TYPE_ADCONFIG).
 */
public class XMLParser extends DefaultHandler{

	/**
	 * Last of global or app whose start tag was seen; it decides which event list a closing event
	 * joins. It starts empty and is never reset, so an event before either tag is dropped, and an
	 * event after </global> but outside app still goes to the global list.
	 */
	private String curTag = "";
	/**
	 * Event open between <event> and </event>, null outside; the day, week, month, year and item
	 * end handlers add to it, so those elements must sit inside an event or a NullPointerException
	 * follows.
	 */
	private EventData eventData;
	/**
	 * Shared by day, week, month and year, so these must not nest in one another: an inner one
	 * would replace the outer map and the outer end tag would then add null.
	 */
	private Map<String, String> timeData;
	/**
	 * Attributes of the open item element, added to the current event's ad item list on </item>.
	 */
	private Map<String, String> adsData;
	/**
	 * Attributes of the open bar element, appended to XMLData's bar list on </bar>.
	 */
	private Map<String, String> barData;
	/**
	 * Attributes of one app element from the default config, appended to DefData's list on </app>.
	 */
	private Map<String, String> defData;
	
	/**
	 * Holds the listener parseXML reports to; set it with setXMLParserListener before parsing,
	 * since parseXML calls the listener without a null check.
	 */
	public XMLParserCallBack xmlParserCallBack = new XMLParserCallBack();
	
	/*********************************** SAX ***********************************/
	public void startDocument() throws SAXException {
	}

	/**
	 * Dispatches on qName, the qualified tag name, so a prefixed tag does not match. For the
	 * default config only app is read; for the ad config, AdvertiseConfig, global and app
	 * attributes go straight into XMLData's single maps, so a repeated element overwrites
	 * same-named keys, while other tags start a new holder that endElement stores. Any other XML
	 * type or tag is ignored.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(Data.getInstance().getXmlType()==Const.XML_TYPE_DEFCONFIG){
			if("app".equals(qName)) {
				defData = new HashMap<String, String>();
				for(int i=0;i<attributes.getLength();i++) {
					defData.put(attributes.getQName(i), attributes.getValue(i));
				}
			}
		}else if(Data.getInstance().getXmlType()==Const.XML_TYPE_ADCONFIG){
			if("AdvertiseConfig".equals(qName)) {
				for(int i=0;i<attributes.getLength();i++) {
					XMLData.getInstance().getConfigData().put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("bar".equals(qName)) {
				barData = new HashMap<String, String>();
				for(int i=0;i<attributes.getLength();i++) {
					barData.put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("global".equals(qName)) {
				curTag = qName;
				for(int i=0;i<attributes.getLength();i++) {
					XMLData.getInstance().getGlobalData().put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("app".equals(qName)) {
				curTag = qName;
				for(int i=0;i<attributes.getLength();i++) {
					XMLData.getInstance().getAppData().put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("event".equals(qName)) {
				// Each event gets its own EventData; its nested day, week, month, year and item
				// elements fill it before </event> stores it.
				eventData = new EventData();
				for(int i=0;i<attributes.getLength();i++) {
					eventData.getData().put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("day".equals(qName)) {
				timeData = new HashMap<String, String>();
				for(int i=0;i<attributes.getLength();i++) {
					timeData.put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("week".equals(qName)) {
				timeData = new HashMap<String, String>();
				for(int i=0;i<attributes.getLength();i++) {
					timeData.put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("month".equals(qName)) {
				timeData = new HashMap<String, String>();
				for(int i=0;i<attributes.getLength();i++) {
					timeData.put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("year".equals(qName)) {
				timeData = new HashMap<String, String>();
				for(int i=0;i<attributes.getLength();i++) {
					timeData.put(attributes.getQName(i), attributes.getValue(i));
				}
			}else if("item".equals(qName)) {
				adsData = new HashMap<String, String>();
				for(int i=0;i<attributes.getLength();i++) {
					adsData.put(attributes.getQName(i), attributes.getValue(i));
				}
			}
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	/**
	 * Stores the holder filled by the matching start tag, then nulls the field so a later element
	 * cannot reuse it. Closing global, app or AdvertiseConfig does nothing, since their attributes
	 * were stored on the start tag.
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(Data.getInstance().getXmlType()==Const.XML_TYPE_DEFCONFIG){
			if("app".equals(qName)) {
				DefData.getInstance().getDefData().add(defData);
				defData = null;
			}
		}else if(Data.getInstance().getXmlType()==Const.XML_TYPE_ADCONFIG){
			if("bar".equals(qName)) {
				XMLData.getInstance().getAdBarData().add(barData);
				barData = null;
			}else if("event".equals(qName)) {
				// Routed by curTag; with curTag still empty the event is discarded, though
				// eventData is cleared either way.
				if("global".equals(curTag)) {
					XMLData.getInstance().getGlobalEventData().add(eventData);
				} else if(("app".equals(curTag))) {
					XMLData.getInstance().getAppEventData().add(eventData);
				}
				eventData = null;
			}else if("day".equals(qName)) {
				// For <event><day a="1"/></event>, the map {a=1} is added here, before </event>
				// stores the event itself.
				eventData.getTimeData().getDayData().add(timeData);
				timeData = null;
			}else if("week".equals(qName)) {
				eventData.getTimeData().getWeekData().add(timeData);
				timeData = null;
			}else if("month".equals(qName)) {
				eventData.getTimeData().getMonthData().add(timeData);
				timeData = null;
			}else if("year".equals(qName)) {
				eventData.getTimeData().getYearData().add(timeData);
				timeData = null;
			}else if("item".equals(qName)) {
				eventData.getAdsData().getItemData().add(adsData);
				adsData = null;
			}
		}
	}

	public void endDocument() throws SAXException {
	}

	/*********************************** SAX main ***********************************/
	public void parseXML(String fileName) {
		// Parses the file at path fileName with this handler. Only IOException,
		// ParserConfigurationException and SAXException lead to onXMLParserFail; a runtime
		// exception from the handlers, such as a null eventData, leaves parseXML without calling
		// either listener method.
		System.out.println("parse xml filename = "+fileName);
		
		SAXParserFactory factory = SAXParserFactory.newInstance(); // 工厂类
		
		try {
			SAXParser parser = factory.newSAXParser(); // 得到解析器
			try {
				// keep external entities out of the parse
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// not every parser supports these features
			}
			// A missing or unreadable file raises FileNotFoundException, an IOException, so the
			// fail callback runs before any parsing.
			InputStream is = new FileInputStream(fileName);
			parser.parse(is, this); // 开始解析
			is.close();
			
			// The dump shows the whole singleton content, including anything stored by earlier
			// parses, since this class never clears those lists or maps.
			if(Data.getInstance().getXmlType()==Const.XML_TYPE_DEFCONFIG){
				printDefData();
			}else if(Data.getInstance().getXmlType()==Const.XML_TYPE_ADCONFIG){
				printData();
			}
			
			// Success is reported only after the parse and the dump both finished without
			// exception.
			xmlParserCallBack.getXmlParserListener().onXMLParserSuccess();
		} catch (IOException e) {
			xmlParserCallBack.getXmlParserListener().onXMLParserFail();
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			xmlParserCallBack.getXmlParserListener().onXMLParserFail();
			e.printStackTrace();
		} catch (SAXException e) {
			xmlParserCallBack.getXmlParserListener().onXMLParserFail();
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints every map in DefData's list, numbered from 1; key order follows HashMap iteration,
	 * not the attribute order in the file. With an empty list only the header prints.
	 */
	public void printDefData(){
		System.out.println("==================================getDefData");
		Map<String, String> data;
		for(int j=0;j<DefData.getInstance().getDefData().size();j++) {
			System.out.println("..................................def data"+(j+1));
			data = DefData.getInstance().getDefData().get(j);
			Iterator<String> iter = data.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				System.out.println(key + " " + data.get(key));
			}
		}

	}
	
	/**
	 * Prints the ad config in a fixed order: config attributes, bars, global attributes, global
	 * events, app attributes, app events, each event followed by its day, week, month, year and ad
	 * item lists.
	 */
	public void printData(){
		System.out.println("==================================getConfigData");
		Map<String, String> data;
		data = XMLData.getInstance().getConfigData();
		Iterator<String> iter = data.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			System.out.println(key + " " + data.get(key));
		}

		System.out.println("==================================getAdBarData");
		// Bar maps are numbered from 1 in the order their elements closed.
		for(int j=0;j<XMLData.getInstance().getAdBarData().size();j++) {
			System.out.println("..................................bar data"+(j+1));
			data = XMLData.getInstance().getAdBarData().get(j);
			iter = data.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				System.out.println(key + " " + data.get(key));
			}
		}

		System.out.println("==================================getGlobalData");
		data = XMLData.getInstance().getGlobalData();
		iter = data.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			System.out.println(key + " " + data.get(key));
		}
		
		System.out.println("==================================getGlobalEventData");
		// For each global event, its own attributes come first, then each nested list; an event
		// with no day elements prints the getDataDay header alone.
		for(int i=0;i<XMLData.getInstance().getGlobalEventData().size();i++) {
			System.out.println("==================================golbal event data"+(i+1));
			data = XMLData.getInstance().getGlobalEventData().get(i).getData();
			iter = data.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				System.out.println(key + " " + data.get(key));
			}
			System.out.println("----------------------------------getDataDay");
			for(int j=0;j<XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getDayData().size();j++) {
				System.out.println("..................................day"+(j+1));
				data = XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getDayData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataWeek");
			for(int j=0;j<XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getWeekData().size();j++) {
				System.out.println("..................................week"+(j+1));
				data = XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getWeekData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataMonth");
			for(int j=0;j<XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getMonthData().size();j++) {
				System.out.println("..................................month"+(j+1));
				data = XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getMonthData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataYear");
			for(int j=0;j<XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getYearData().size();j++) {
				System.out.println("..................................year"+(j+1));
				data = XMLData.getInstance().getGlobalEventData().get(i).getTimeData().getYearData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataAdsItem");
			for(int j=0;j<XMLData.getInstance().getGlobalEventData().get(i).getAdsData().getItemData().size();j++) {
				System.out.println("..................................ads item"+(j+1));
				data = XMLData.getInstance().getGlobalEventData().get(i).getAdsData().getItemData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}
		}

		System.out.println("==================================getAppData");
		data = XMLData.getInstance().getAppData();
		iter = data.keySet().iterator();
		while(iter.hasNext()) {
			String key = iter.next();
			System.out.println(key + " " + data.get(key));
		}

		System.out.println("==================================getAppEventData");

		// Same layout as the global event loop above, walking the app event list instead.
		for(int i=0;i<XMLData.getInstance().getAppEventData().size();i++) {
			System.out.println("==================================app event data"+(i+1));
			data = XMLData.getInstance().getAppEventData().get(i).getData();
			iter = data.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				System.out.println(key + " " + data.get(key));
			}
			System.out.println("----------------------------------getDataDay");
			for(int j=0;j<XMLData.getInstance().getAppEventData().get(i).getTimeData().getDayData().size();j++) {
				System.out.println("..................................day"+(j+1));
				data = XMLData.getInstance().getAppEventData().get(i).getTimeData().getDayData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataWeek");
			for(int j=0;j<XMLData.getInstance().getAppEventData().get(i).getTimeData().getWeekData().size();j++) {
				System.out.println("..................................week"+(j+1));
				data = XMLData.getInstance().getAppEventData().get(i).getTimeData().getWeekData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataMonth");
			for(int j=0;j<XMLData.getInstance().getAppEventData().get(i).getTimeData().getMonthData().size();j++) {
				System.out.println("..................................month"+(j+1));
				data = XMLData.getInstance().getAppEventData().get(i).getTimeData().getMonthData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataYear");
			for(int j=0;j<XMLData.getInstance().getAppEventData().get(i).getTimeData().getYearData().size();j++) {
				System.out.println("..................................year"+(j+1));
				data = XMLData.getInstance().getAppEventData().get(i).getTimeData().getYearData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}

			System.out.println("----------------------------------getDataAdsItem");
			for(int j=0;j<XMLData.getInstance().getAppEventData().get(i).getAdsData().getItemData().size();j++) {
				System.out.println("..................................ads item"+(j+1));
				data = XMLData.getInstance().getAppEventData().get(i).getAdsData().getItemData().get(j);
				iter = data.keySet().iterator();
				while(iter.hasNext()) {
					String key = iter.next();
					System.out.println(key + " " + data.get(key));
				}
			}
		}
		
		System.out.println("----------------------------------");
	}

}
