package com.android.business.util;

import com.thoughtworks.xstream.XStream;

import java.io.ByteArrayInputStream;

/**
 * Reads an XML document into a bean laid out with XStream annotations.
 */
public class XmlUtils {

    /**
     * Returns null when the bytes are not a document of that bean.
     */
    public static <T> T toBean(Class<T> clazz, byte[] xml) {
        XStream xStream = new XStream();
        xStream.processAnnotations(clazz);
        xStream.ignoreUnknownElements();
        xStream.allowTypesByWildcard(new String[]{clazz.getPackage().getName() + ".**"});
        try {
            return clazz.cast(xStream.fromXML(new ByteArrayInputStream(xml)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
