/*
 * Rebuilds the representative commissions on every receivable title of a customer note, using the
 * commissions the note's items already hold, and then saves each title. Copying for each item goes
 * through NotaClienteTituloReceberComissaoRepresentanteService, and each title is persisted
 * through DaoManager with one save.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteTituloReceberComissaoRepresentanteFacade {

    @Resource
    protected NotaClienteTituloReceberComissaoRepresentanteService notaClienteTituloReceberComissaoRepresentanteService;

    @Resource
    protected DaoManager dao;

    public void geraTituloReceberComissoes(NotaCliente notaCliente) {
        List<TituloNotaCliente> titulosNotasClientes = notaCliente.getTitulosNotasClientes();

        for (TituloNotaCliente tituloNotaCliente : titulosNotasClientes) {
            TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();

            // Clearing first makes the method repeatable, so a second run gives the same
            // commission list instead of appending duplicates.
            if (CollectionsUtil.isNotEmpty(tituloReceber.getTitulosReceberComissoesRepresentantes())) {
                tituloReceber.getTitulosReceberComissoesRepresentantes().clear();
            }

            // Every item's commissions are added to each title. For example, a note with 2 titles
            // and 3 items that each carry one commission gives 3 entries per title, 6 in all.
            for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
                notaClienteTituloReceberComissaoRepresentanteService.geraComissoesRepresentantes(itemNotaCliente, tituloReceber);
            }

            dao.save(tituloReceber);
        }
    }
}
