/*
 * Service that builds the XML object for a voided numbering range. It loads the company's NF-e
 * parameters through ParametroNFeBO, keyed by the range's company code. It then pairs those
 * parameters with the range in a new InutilizacaoNotaFiscalEletronica.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class InutilizadorNotaFiscalEletronicaFactory implements NFeFactory<NumeracaoInutilizada> {

    /**
     * Filled in by injection, so an instance made with new has no BO and create would fail.
     */
    @Resource
    private ParametroNFeBO parametroNFeBO;

    /**
     * InutilizadorNotaFiscalEletronica passes this name to Registry to find this factory.
     */
    public static final String FACTORY_NAME = "inutilizadorNotaFiscalEletronicaFactory";

    @Override
    public NfeXML create(NumeracaoInutilizada numeracaoInutilizada) {
        // The range must carry a company, since its code selects which parameter set is used.
        ParametroNFe parametroNFe = parametroNFeBO.get(numeracaoInutilizada.getEmpresa().getCdEmpresa());
        InutilizacaoNotaFiscalEletronica inutilizacaoNotaFiscalEletronica = new InutilizacaoNotaFiscalEletronica(parametroNFe, numeracaoInutilizada);
        return inutilizacaoNotaFiscalEletronica;
    }
}
