/*
 * Reads event-response XML files into beans through the inherited readFromFile. Each method passes
 * the file plus the bean classes that map the expected XML shape, and casts the result to the root
 * bean type. File and encoding errors propagate to the caller unchanged.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.service;

import com.belrifen.antara.fiscal.nota.nfe.InfEvento;
import com.belrifen.antara.fiscal.nota.nfe.RetEnvEvento;
import com.belrifen.antara.fiscal.nota.nfe.RetEvento;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractXmlToBean;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.RetEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.RetEvtEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.RetInfEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj.ObjRetEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj.ObjRetInfEventoXStream;
import com.belrifen.business.annotation.AntaraService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

@AntaraService
public class XmlToBeanService extends AbstractXmlToBean {

    public RetEvtEventoXStream loadRetEnvEventoXStream(File xmlFile) throws FileNotFoundException, UnsupportedEncodingException {
        // The root bean is listed with its nested event and info classes, and the result is cast
        // back to that root.
        RetEvtEventoXStream retEnvEvento = (RetEvtEventoXStream) readFromFile(xmlFile, RetEvtEventoXStream.class, RetEventoXStream.class, RetInfEventoXStream.class);
        return retEnvEvento;
    }

    public ObjRetEventoXStream loadRetEnvEvento_ESales(File xmlFile) throws FileNotFoundException, UnsupportedEncodingException {
        // Uses a second set of bean classes for the same kind of response, registering only the
        // root and its info class.
        ObjRetEventoXStream obj = (ObjRetEventoXStream) readFromFile(xmlFile, ObjRetEventoXStream.class, ObjRetInfEventoXStream.class);
        return obj;
    }
    public RetEnvEvento loadRetEnvEvento(File xmlFile) throws FileNotFoundException, UnsupportedEncodingException {
        // Reads with the domain classes RetEnvEvento, RetEvento and InfEvento instead of the
        // XStream beans.
        RetEnvEvento retEnvEvento = (RetEnvEvento) readFromFile(xmlFile, RetEnvEvento.class, RetEvento.class, InfEvento.class);
        return retEnvEvento;
    }

    public RetEnvEvento loadRetEvento(File xmlFile) throws FileNotFoundException, UnsupportedEncodingException {
        // Only RetEvento is passed here, but the result is cast to RetEnvEvento, so a different
        // object type throws ClassCastException.
        return (RetEnvEvento) readFromFile(xmlFile, RetEvento.class);
    }



}
