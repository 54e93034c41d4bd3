/*
 * Registered service factory that turns a Pessoa into a Destinatario, using the ParametroNFe held
 * in its own state.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DestinatarioFactory implements NFeFactory<Pessoa> {

    public static final String FACTORY_NAME = "destinatarioFactory";

    /**
     * Must be set through setParametroNFe before create, because the Destinatario constructor
     * reads the environment type from it.
     */
    private ParametroNFe parametroNFe;

    @Override
    public NfeXML create(Pessoa pessoa){

        Destinatario destinatario =new Destinatario(pessoa,parametroNFe);

        return destinatario;
    }


    public void setParametroNFe(ParametroNFe parametroNFe) {
        this.parametroNFe = parametroNFe;
    }
}
