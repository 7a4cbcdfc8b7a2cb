/*
 * Stand-in (stubs/) for the SOAP client library: the envelope that carries a SoapObject out and the
 * returned value back.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The value the operation returned, null before a call. */
    public Object getResponse() {
        return bodyIn;
    }
}
