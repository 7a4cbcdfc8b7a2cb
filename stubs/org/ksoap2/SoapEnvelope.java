/*
 * Stand-in (stubs/) for the SOAP client library, which no registry reached here serves: only what
 * WebserviceCall uses. It writes a SOAP 1.1 envelope around the request and reads the return value
 * out of the reply.
 */
package org.ksoap2;

import android.util.Xml;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request: a SoapObject. */
    public Object bodyOut;
    /** The text that the reply's operation element returns. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request document: the operation element in the envelope's body, a child per property. */
    public byte[] createRequest() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append("<n0:").append(request.getName()).append(" xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
        for (Map.Entry<String, Object> property : request.getProperties().entrySet()) {
            xml.append('<').append(property.getKey()).append('>');
            xml.append(escape(String.valueOf(property.getValue())));
            xml.append("</").append(property.getKey()).append('>');
        }
        xml.append("</n0:").append(request.getName()).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads the reply: the text of the first element inside the response element becomes bodyIn;
     * a SOAP fault is thrown as an IOException with its faultstring.
     */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        int bodyDepth = -1;
        bodyIn = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (bodyDepth < 0) {
                if (parser.getName().equals("Body") && ENV.equals(parser.getNamespace())) {
                    bodyDepth = parser.getDepth();
                }
            } else if (parser.getName().equals("faultstring")) {
                throw new IOException("SOAP fault: " + parser.nextText());
            } else if (parser.getDepth() == bodyDepth + 2) {
                bodyIn = parser.nextText();
                return;
            }
        }
    }

    static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
