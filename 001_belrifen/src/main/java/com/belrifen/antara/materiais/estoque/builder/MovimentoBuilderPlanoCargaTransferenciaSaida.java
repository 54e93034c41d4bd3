/*
 * Builds the outgoing (SAIDA) stock movement for one closed production order item sent on a
 * load-plan transfer. Batch, product, quantities and company come from the ItemEncerramentoOP.
 * Location, flags and operation come from the load-plan parameter's exit transfer operation, and
 * the document number and user come from the load-plan item.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;

import org.joda.time.LocalDate;

public class MovimentoBuilderPlanoCargaTransferenciaSaida extends MovimentoEstoqueBuilder {
    private PlanoCargaTransferenciaParameters parameters;
    private ItemEncerramentoOP itemEncerramentoOP;

    public MovimentoBuilderPlanoCargaTransferenciaSaida(PlanoCargaTransferenciaParameters parameters, ItemEncerramentoOP itemEncerramentoOP) {
        this.parameters = parameters;
        this.itemEncerramentoOP = itemEncerramentoOP;
    }


    @Override
    public void buildMovimentoEstoque() {
        // The source location of this exit transfer operation is used as the movement's location
        // below.
        OperacaoEstoque operacaoEstoque = parameters.getParametroPlanoCarga().getOperacaoEstoqueSaidaTransferencia();

        MovimentoEstoque movimentoEstoque = this.getResult();
        movimentoEstoque.setBatch(itemEncerramentoOP.getBatch());
        movimentoEstoque.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
        movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.PLANO_CARGA_TRANSFERENCIA.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
        movimentoEstoque.setDtMovimento(new LocalDate());
        // The processing date copies the movement date, so both are today.
        movimentoEstoque.setDtProcessamento(movimentoEstoque.getDtMovimento());
        // The company comes from the production order closing rather than from the load plan,
        // unlike the entry side.
        movimentoEstoque.setEmpresa(itemEncerramentoOP.getEncerramentoOP().getEmpresa());
        movimentoEstoque.setEstruturaGerencial(null);
        movimentoEstoque.setLocalizacaoEstoque(operacaoEstoque.getLocalizacaoOrigem());
        movimentoEstoque.setNrDocumento(parameters.getPlanoCargaItem().toFormattedString());
        movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
        movimentoEstoque.setProduto(itemEncerramentoOP.getProduto());
        // The item's quantity is converted to double, so a null quantity throws
        // NullPointerException here.
        movimentoEstoque.setQtMovimento(itemEncerramentoOP.getQuantidade().doubleValue());
        movimentoEstoque.setQtMovimentoGer(itemEncerramentoOP.getQuantidadeGerencial());
        movimentoEstoque.setUsuarioStamp(parameters.getPlanoCargaItem().getPlanoCargaItemVeiculo().getUsuarioStamp());
    }
}
