/*
 * Deletes a customer note by id in one transaction. It loads the note, asks NotaClienteBO to
 * cancel it with code "C" and a null third argument, then has the same business object delete that
 * cancelled instance. Cancellation runs first because the deletion is called only on the cancelled
 * note.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteDeleteService {

    @Resource private NotaClienteBO notaClienteBO;
    @Resource private DaoManager    dao;

    @AntaraTransactional
    public void deleteNota(Integer idNotaCliente) throws Exception {

        NotaCliente notaCliente = this.dao.load(NotaCliente.class, idNotaCliente);

        // cancelar a nota
        this.notaClienteBO.solicitarCancelamentoNotaCliente(notaCliente, "C", null);
        // excluir a nota
        this.notaClienteBO.deleteNotaCancelada(notaCliente);
    }
}
