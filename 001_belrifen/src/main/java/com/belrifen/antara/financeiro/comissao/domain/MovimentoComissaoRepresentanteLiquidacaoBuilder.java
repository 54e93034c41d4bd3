/*
 * Assembles one representative commission movement for a client movement that settles part of a
 * receivable title. The constructor copies the fixed fields from the client movement and from the
 * title's representative commission record, and sets the state to not paid. The with methods then
 * take the percentage, base value, commission value and direction from the strategy objects passed
 * in. Each with method sets a different field, so they can be called in any order. build returns a
 * new instance with the builder's properties copied into it, so one builder can produce several
 * movements.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.enums.ConsideraComissao;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

public class MovimentoComissaoRepresentanteLiquidacaoBuilder implements MovimentoComissaoRepresentanteBuilderInterface {

    /**
     * Commission record of the title; its economic index value is reused for every Money created
     * here.
     */
    private TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;
    private MovimentoComissaoRepresentante movimentoComissaoRepresentante;
    /**
     * Cached from the commission record in the constructor so the base and commission Money values
     * share the same index.
     */
    private IndiceEconomico indiceEconomico;

    public MovimentoComissaoRepresentanteLiquidacaoBuilder(MovimentoCliente movimentoCliente,
                                                           TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
        // Read before the movement is populated because both this field and the movement's own
        // index come from it.
        this.indiceEconomico = tituloReceberComissaoRepresentante.getIndiceEconomico();
        TituloReceber tituloReceber = tituloReceberComissaoRepresentante.getTituloReceber();
        movimentoComissaoRepresentante = new MovimentoComissaoRepresentante();
        movimentoComissaoRepresentante.setMovimentoCliente(movimentoCliente);
        // The movement date is the client movement's posting date, not the title's issue date.
        movimentoComissaoRepresentante.setDtMovimento(movimentoCliente.getDtLancamento());
        movimentoComissaoRepresentante.setEmpresa(tituloReceber.getEmpresa());
        movimentoComissaoRepresentante.setIndiceEconomico(indiceEconomico);
        // Every movement built here starts unpaid, whatever percentage or value is applied later.
        movimentoComissaoRepresentante.setSituacaoPagamento(SituacaoPagamentoMovimentoComissao.NAO_PAGO);
        movimentoComissaoRepresentante.setRepresentante(tituloReceberComissaoRepresentante.getRepresentante());
        movimentoComissaoRepresentante.setTituloReceber(tituloReceber);
        movimentoComissaoRepresentante.setTituloReceberComissaoRepresentante(tituloReceberComissaoRepresentante);
        movimentoComissaoRepresentante.setUsuarioStamp(movimentoCliente.getUsuarioStamp());
        movimentoComissaoRepresentante.setVlIndiceEconomico(tituloReceberComissaoRepresentante.getVlIndiceEconomico());
        movimentoComissaoRepresentante.setAutomaticoManual(tituloReceberComissaoRepresentante.getAutomaticoManual());
        movimentoComissaoRepresentante.setModalidadePagamento(tituloReceberComissaoRepresentante.getModalidadePagamento());
    }

    @Override
    public MovimentoComissaoRepresentanteBuilderInterface withPercentual(PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface) {
        // The percentage is stored exactly as returned; it is divided by 100 only when the
        // commission value is calculated.
        this.movimentoComissaoRepresentante.setPercentualComissaoAplicado(percentualComissaoRepresentanteInterface.getPercentualComissao());
        return this;
    }

    @Override
    public MovimentoComissaoRepresentanteBuilderInterface withBaseValue(ValorBaseComissaoInterface valorBaseInterface) {
        // The raw base number is wrapped in Money with the commission record's index and index
        // value, so the stored base uses the same index as the title commission.
        this.movimentoComissaoRepresentante.setVlBaseAplicado(new Money(valorBaseInterface.getValorBase(), indiceEconomico, tituloReceberComissaoRepresentante.getVlIndiceEconomico()));
        return this;
    }

    @Override
    public MovimentoComissaoRepresentanteBuilderInterface withCalculator(ValorComissaoRepresentanteInterface valorComissaoRepresentanteInterface) {
        Double valorComissao = valorComissaoRepresentanteInterface.getValorComissao();
        // Uses the same index and index value as the base, so the base and the commission can be
        // compared directly.
        this.movimentoComissaoRepresentante.setVlComissao(new Money(valorComissao, indiceEconomico, tituloReceberComissaoRepresentante.getVlIndiceEconomico()));
        return this;
    }

    @Override
    public MovimentoComissaoRepresentanteBuilderInterface withEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        // The event must not be null, because getSentido reads its ConsideraComissao setting.
        this.movimentoComissaoRepresentante.setSentido(getSentido(eventoFinanceiro));
        return this;
    }

    /**
     * Retorna um clone do movimentoComissaoRepresentante
     */
    @Override
    public MovimentoComissaoRepresentante build() {
        // A fresh instance is returned, so later with calls on this builder do not change
        // movements that were already built.
        MovimentoComissaoRepresentante oClone = new MovimentoComissaoRepresentante();
        BeanUtils.copy(movimentoComissaoRepresentante, oClone);
        return oClone;
    }

    private EntradaSaida getSentido(EventoFinanceiro eventoFinanceiro){
        // Only DEDUZ makes the movement an outflow; every other setting, null included, falls
        // through to ENTRADA.
        if(ConsideraComissao.DEDUZ == eventoFinanceiro.getConsideraComissao()){
            return EntradaSaida.SAIDA;
        }else{
            return EntradaSaida.ENTRADA;
        }
    }


}
