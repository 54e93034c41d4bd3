/*
 * Wraps an InfCanc in a new NFeInfEventoImp and returns it through the NFeInfEventoInterface type.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.factory;

import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfCanc;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.NFeInfEventoImp;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;

public class NFeInfEventoFactory {

    public static NFeInfEventoInterface create(InfCanc infCanc){
        return new NFeInfEventoImp(infCanc);
    }
}
