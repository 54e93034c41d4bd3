/*
 * Gives prefix suggestion the client and company of a declassification item. The client is taken
 * from the production order of the item's DesclassificacaoOP, and the company from that
 * DesclassificacaoOP. The chain is walked on each call, so the item needs a DesclassificacaoOP,
 * and also an order when the client is read.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;

import java.io.Serializable;

public class SugestaoPrefixoVolumeDesclassificacaoImpl
        implements SugestaoPrefixoVolumeInterface, Serializable {

    private final ItemDesclassificacaoOP itemDesclassificacaoOP;

    public SugestaoPrefixoVolumeDesclassificacaoImpl(ItemDesclassificacaoOP itemDesclassificacaoOP) {
        this.itemDesclassificacaoOP = itemDesclassificacaoOP;
    }

    @Override
    public Pessoa getCliente() {
        return itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getCliente();
    }

    @Override
    public Empresa getEmpresa() {
        return itemDesclassificacaoOP.getDesclassificacaoOP().getEmpresa();
    }
}
