/*
 * Service-managed factory that builds a CancelamentoNotaFiscalEletronica for a note, loading the
 * NFe parameters of the note's company through ParametroNFeBO. FACTORY_NAME is the key
 * CanceladorNotaFiscalEletronica passes to Registry.createFactory to obtain it.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoNotaFiscalEletronicaFactory implements NFeFactory<NotaFiscal> {

    public static final String FACTORY_NAME = "cancelamentoNotaFiscalEletronicaFactory";

    @Resource
    private ParametroNFeBO parametroNFeBO;

    @Override
    public NfeXML create(NotaFiscal notaFiscal) {

        ParametroNFe parametroNFe = null;

        // A checked AntaraException from the lookup is rethrown as an unchecked business error,
        // dropping the original cause.
        try {
            parametroNFe = this.parametroNFeBO.get(notaFiscal.getEmpresa().getCdEmpresa());
        } catch (AntaraException e) {
            throw new BusinessRuntimeException("Erro ao gerar cancelamento NFe.");
        }

        return new CancelamentoNotaFiscalEletronica(notaFiscal, parametroNFe);
    }
}
