/*
 * Inside one transaction, clears the document number of the note that backs a fiscal note. An
 * outgoing note clears the customer note's number, and an incoming note clears the supplier note's
 * number. Each note is found by the fiscal note id and saved through DaoManager.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class LimpaNrNotaFiscalDuplicadaService {

    @Resource
    private NotaFiscalClienteMixBO notaFiscalClienteMixBO;

    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void limparNrNota(NotaFiscal notaFiscal) {
        // Subtypes other than NotaFiscalSaida and NotaFiscalEntrada leave everything unchanged. If
        // a lookup returns null, the setter call throws NullPointerException.
        if (notaFiscal instanceof NotaFiscalSaida) {
            NotaCliente notaCliente = notaFiscalClienteMixBO.getNotaClientePelaNotaFiscal(notaFiscal.getIdNotaFiscal());
            notaCliente.setNrNotaFiscalCliente(null);
            dao.save(notaCliente);

        } else if (notaFiscal instanceof NotaFiscalEntrada) {
            NotaFornecedor notaFornecedor = notaFiscalClienteMixBO.getNotaFornecedorPelaNotaFiscal(notaFiscal.getIdNotaFiscal());
            notaFornecedor.setNrNotaFiscalFornecedor(null);
            dao.save(notaFornecedor);
        }
    }
}
