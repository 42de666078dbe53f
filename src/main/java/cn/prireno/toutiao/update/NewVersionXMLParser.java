/*
 * Acts as a SAX content handler that copies the text of a few known elements into a map owned by
 * the caller. startElement records the open element, characters stores its text under a key, and
 * endElement clears it so text between elements is dropped. versionCode lands under versionNum,
 * verionName under versionName, size and location under their own names, and updateContent under
 * update.
 */
package cn.prireno.toutiao.update;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewVersionXMLParser extends DefaultHandler {

    /**
     * 這裡每個版本文件只有文件和更更新信息，因此用一個hashMap來解析
     */
    HashMap<String, String> map;

    /**
     * 當前Node
     */
    String CurrentNode = null;

    /**
     * The map is written in place, so the caller reads the results from the same object after
     * parsing.
     */
    public NewVersionXMLParser(HashMap<String, String> map) {
        this.map = map;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        CurrentNode = localName; //標簽,Node
        // Clears text left from an earlier updateContent so the appending in characters starts
        // fresh for this element.
        if (CurrentNode.equals("updateContent")) {
            map.remove("update");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (CurrentNode != null) {
            String value = new String(ch, start, length);
            if (CurrentNode.equals("versionCode")) { // 判斷當前標簽
                map.put("versionNum", value); //ch[start...start+lenth-1]
            } else if (CurrentNode.equals("verionName")) {
                map.put("versionName", value);

            } else if (CurrentNode.equals("size")) {
                map.put("size", value);
            } else if (CurrentNode.equals("location")) {
                map.put("location", value);
            } else if (CurrentNode.equals("updateContent")) {
                // SAX may split one text node over several calls, so chunks are joined: "Fix A"
                // then "B" gives "Fix AB".
                String previous = map.get("update");
                map.put("update", previous == null ? value : previous + value);
            }

        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        CurrentNode = null; // 清空標簽為NULL
    }

}
