/*
 * Service-managed entry factory. It loads the NF-e parameters for the note's company code through
 * ParametroNFeBO and builds the infNFe group, whose constructor validates itself and can throw.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DadosNotaFiscalEletronicaFactory implements NFeFactory<NotaFiscal> {

    public final static String FACTORY_NAME = "dadosNotaFiscalEletronicaFactory";
    @Resource
    private ParametroNFeBO parametroNFeBO;

    @Override
    public NfeXML create(NotaFiscal notaFiscal) {
        ParametroNFe parametroNFe = parametroNFeBO.get(notaFiscal.getEmpresa().getCdEmpresa());

        return new DadosNotaFiscalEletronica(notaFiscal, parametroNFe);
    }

}
