/*
 * Service-managed factory that builds the billing group for a note's values. It passes both
 * injected BOs to DadosCobranca, which loads either receivable or payable titles depending on the
 * note type.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscalValores;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DadosCobrancaFactory implements NFeFactory<NotaFiscalValores> {

    @Resource
    private NotaClienteBO notaClienteBO;
    @Resource
    private NotaFornecedorBO notaFornecedorBO;

    /**
     * DadosNotaFiscalEletronica uses this name with Registry.createFactory to obtain this factory.
     */
    public final static String FACTORY_NAME = "dadosCobrancaFactory";

    @Override
    public NfeXML create(NotaFiscalValores notaIdx) {
        return new DadosCobranca(notaIdx, notaClienteBO, notaFornecedorBO);
    }

}
