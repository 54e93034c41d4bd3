/*
 * Turns each commission of one note item into a receivable-title commission and attaches it to the
 * given title, setting both sides of the link.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteTituloReceberComissaoRepresentanteService {

    @Resource
    protected NotaClienteTituloReceberComissaoRepresentanteTransform notaClienteTituloReceberComissaoRepresentanteTransform;

    /**
     * Appends without clearing, so the caller must remove the title's old commissions first. An
     * item whose commission list is null or empty adds nothing.
     */
    public void geraComissoesRepresentantes(ItemNotaCliente itemNotaCliente, TituloReceber tituloReceber) {
        if (itemNotaCliente.getItensNotasComissoesRepresentantes() != null) {
            for (ItemNotaClienteComissaoRepresentante itemNotaComissaoRepresentante : itemNotaCliente.getItensNotasComissoesRepresentantes()) {
                TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante = notaClienteTituloReceberComissaoRepresentanteTransform.build(itemNotaComissaoRepresentante);
                // Setting the owner before adding keeps the new child pointing at the title it is
                // added to.
                tituloReceberComissaoRepresentante.setTituloReceber(tituloReceber);
                tituloReceber.addTituloReceberComissaoRepresentante(tituloReceberComissaoRepresentante);
            }
        }
    }

}
