/*
 * Resolves origin ids for a fiscal note by branching on its concrete subtype. It loads the
 * matching domain note through a business object obtained from XMLBusinessFactory, then hands that
 * note to the customer or supplier extractor. Entry notes are checked first, then exit notes.
 */
package com.belrifen.antara.contabil.contabilidade.extractor;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

@AntaraService
public class OrigemPreLancamentoNotaFiscalExtractorService implements OrigemPreLancamentoExtractorInterface<NotaFiscal> {
    @Override
    public List<Integer> extractIdsOrigens(NotaFiscal notaFiscal) {
        if (notaFiscal instanceof NotaFiscalEntrada) {
            return extractNfEntrada((NotaFiscalEntrada) notaFiscal);
        }

        if (notaFiscal instanceof NotaFiscalSaida) {
            return extractNfSaida((NotaFiscalSaida) notaFiscal);
        }

        // Reached for any other subtype, and also for a null argument, since instanceof is false
        // for null.
        throw new BusinessRuleException("Nota fiscal nao suportada, contate suporte");
    }

    private List<Integer> extractNfSaida(NotaFiscalSaida notaFiscal) {
        NotaClienteBO notaClienteBO = (NotaClienteBO) XMLBusinessFactory.create("NotaClienteBO");
        // The fiscal note's id is used directly as the customer note id for the lookup.
        NotaCliente notaCliente = notaClienteBO.getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());

        // The result may be null when no item of the customer note carries an origin.
        return new OrigemPreLancamentoNotaClienteExtractor().extractIdsOrigens(notaCliente);
    }

    private List<Integer> extractNfEntrada(NotaFiscalEntrada notaFiscal) {
        NotaFornecedorBO notaFornecedorBO = (NotaFornecedorBO) XMLBusinessFactory.create("NotaFornecedorBO");

        NotaFornecedor notaFornecedor = notaFornecedorBO.getNotaFornecedorSemInitialize(notaFiscal.getIdNotaFiscal());
        // The result is either empty or holds the single origin id.
        return new OrigemPreLancamentoNotaFornecedorExtractor().extractIdsOrigens(notaFornecedor);
    }
}
