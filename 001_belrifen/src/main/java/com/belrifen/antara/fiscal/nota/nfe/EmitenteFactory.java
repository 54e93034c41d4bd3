/*
 * Registered service factory that builds an Emitente from an Empresa, using the ParametroNFe set
 * on it.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class EmitenteFactory implements NFeFactory<Empresa> {

    public static final String FACTORY_NAME = "emitenteFactory";

    /**
     * Set through setParametroNFe before create; every Emitente this instance builds shares it.
     */
    private ParametroNFe parametroNFe;

    @Override
    public NfeXML create(Empresa empresa) {

        Emitente emitente = new Emitente(empresa, parametroNFe);

        return emitente;

    }

    public void setParametroNFe(ParametroNFe parametroNFe) {
        this.parametroNFe = parametroNFe;
    }

}
