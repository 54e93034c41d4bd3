/*
 * Factory that wraps an Ipi in NfeIPI for the XML. A null Ipi yields DefaultEmptyNfeXML, so
 * callers always get an object to render.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Ipi;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

@AntaraService("IpiNfeFactory")
public class IpiNfeFactory implements NFeFactory<Ipi> {

    public static final String FACTORY_NAME = "IpiNfeFactory";

    @Override
    public NfeXML create(Ipi ipi) {
        if (ipi != null) {
            return new NfeIPI(ipi);
        }
        return new DefaultEmptyNfeXML();
    }

}
