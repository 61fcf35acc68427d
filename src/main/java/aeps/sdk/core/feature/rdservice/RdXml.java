package aeps.sdk.core.feature.rdservice;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML an RD service answers with (RD_SERVICE_INFO, DEVICE_INFO, PID_DATA): attributes and
 * texts of its elements. Every RD-service parser of the app reads through it.
 */
public class RdXml {
    private final Element root;

    private RdXml(Element root) {
        this.root = root;
    }

    /** The document, or null for blank or malformed XML. */
    public static RdXml parse(String xml) {
        if (xml == null || xml.trim().isEmpty()) return null;
        try {
            return new RdXml(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The model with each public String field set from the attribute of the same name on the
     * first element named tag; null for XML that cannot be read.
     */
    public static <T> T read(String xml, String tag, T model) {
        RdXml doc = parse(xml);
        return doc == null ? null : doc.fill(model, tag);
    }

    public <T> T fill(T model, String tag) {
        Element element = element(tag);
        if (element == null) return model;
        for (Field field : model.getClass().getFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()) && element.hasAttribute(field.getName())) {
                try {
                    field.set(model, element.getAttribute(field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return model;
    }

    private Element element(String tag) {
        if (root.getTagName().equalsIgnoreCase(tag)) return root;
        NodeList list = root.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /** The attribute of the first element named tag (the root included); "" when absent. */
    public String attr(String tag, String name) {
        Element element = element(tag);
        return element == null ? "" : element.getAttribute(name);
    }

    /** The text of the first element named tag; "" when absent. */
    public String text(String tag) {
        Element element = element(tag);
        return element == null ? "" : element.getTextContent().trim();
    }

    /** The value of the additional_info Param of that name (e.g. srno); "" when absent. */
    public String param(String name) {
        NodeList params = root.getElementsByTagName("Param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            if (param.getAttribute("name").equalsIgnoreCase(name)) return param.getAttribute("value");
        }
        return "";
    }
}
