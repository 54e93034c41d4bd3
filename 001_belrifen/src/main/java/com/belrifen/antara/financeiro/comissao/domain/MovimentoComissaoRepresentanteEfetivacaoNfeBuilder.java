/*
 * Builds a MovimentoComissaoRepresentante for a receivable title and its representative commission
 * line. The constructor fills one working movement from both inputs, dated today and marked
 * NAO_PAGO. The with-methods then set the percentage, base value, commission value and direction
 * on that same instance, in any order, each returning this. build hands out a new movement filled
 * from the working one, so it can be called more than once.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.enums.ConsideraComissao;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

import org.joda.time.LocalDate;

public class MovimentoComissaoRepresentanteEfetivacaoNfeBuilder implements MovimentoComissaoRepresentanteBuilderInterface {
    
    private TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;
    private MovimentoComissaoRepresentante movimentoComissaoRepresentante;
    /**
     * Taken from the commission line, so every Money built below uses the same index together with
     * the line's index value.
     */
    private IndiceEconomico indiceEconomico;


    /**
     * Both arguments are dereferenced at once, so neither may be null. The representative, index,
     * payment modality and automatic flag come from the commission line, while the company, title
     * and user stamp come from the title.
     */
    public MovimentoComissaoRepresentanteEfetivacaoNfeBuilder(TituloReceber tituloReceber, TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
        this.indiceEconomico = tituloReceberComissaoRepresentante.getIndiceEconomico();
        this.movimentoComissaoRepresentante = new MovimentoComissaoRepresentante();
        // new LocalDate() takes the current date in the default time zone, so the movement date is
        // the day the builder is created, not the day build runs.
        movimentoComissaoRepresentante.setDtMovimento( new LocalDate());
        movimentoComissaoRepresentante.setIndiceEconomico(indiceEconomico);
        movimentoComissaoRepresentante.setRepresentante(tituloReceberComissaoRepresentante.getRepresentante());
        movimentoComissaoRepresentante.setTituloReceberComissaoRepresentante(tituloReceberComissaoRepresentante);
        movimentoComissaoRepresentante.setVlIndiceEconomico(tituloReceberComissaoRepresentante.getVlIndiceEconomico());
        movimentoComissaoRepresentante.setEmpresa(tituloReceber.getEmpresa());
        movimentoComissaoRepresentante.setTituloReceber(tituloReceber);
        movimentoComissaoRepresentante.setUsuarioStamp(tituloReceber.getUsuarioStamp());
        movimentoComissaoRepresentante.setSituacaoPagamento(SituacaoPagamentoMovimentoComissao.NAO_PAGO);
        movimentoComissaoRepresentante.setAutomaticoManual(tituloReceberComissaoRepresentante.getAutomaticoManual());
        movimentoComissaoRepresentante.setModalidadePagamento(tituloReceberComissaoRepresentante.getModalidadePagamento());

    }

    @Override
    public MovimentoComissaoRepresentanteBuilderInterface withPercentual(PercentualComissaoRepresentanteInterface percentualComissaoRepresentanteInterface) {
        movimentoComissaoRepresentante.setPercentualComissaoAplicado(percentualComissaoRepresentanteInterface.getPercentualComissao());
        return this;
    }

    @Override
    public MovimentoComissaoRepresentanteBuilderInterface withBaseValue(ValorBaseComissaoInterface valorBaseInterface) {
        // Wraps the raw base in Money with the line's index and index value, so the movement
        // carries the amount together with its index.
        movimentoComissaoRepresentante.setVlBaseAplicado(new Money(valorBaseInterface.getValorBase(), indiceEconomico, tituloReceberComissaoRepresentante.getVlIndiceEconomico()));
        return this;
    }

    @Override    
    public MovimentoComissaoRepresentanteBuilderInterface withCalculator(ValorComissaoRepresentanteInterface valorComissaoRepresentanteInterface) {
        // The calculator is queried when withCalculator runs, so later changes to its inputs do
        // not reach this movement.
        Double valorComissao = valorComissaoRepresentanteInterface.getValorComissao();
        movimentoComissaoRepresentante.setVlComissao(new Money(valorComissao, indiceEconomico, tituloReceberComissaoRepresentante.getVlIndiceEconomico()));
        return this;
    }
    
    @Override
    public MovimentoComissaoRepresentanteBuilderInterface withEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        // The direction follows the event: DEDUZ gives SAIDA, and any other setting, including
        // null, gives ENTRADA.
        movimentoComissaoRepresentante.setSentido(getSentido(eventoFinanceiro));

        return this;
    }

    @Override
    public MovimentoComissaoRepresentante build() {
        // Creates a fresh instance per call, so two build calls return two different objects.
        // Later with-calls replace fields only on the working movement, not on movements already
        // returned.
        MovimentoComissaoRepresentante oClone = new MovimentoComissaoRepresentante();
        BeanUtils.copy(this.movimentoComissaoRepresentante, oClone);
       return oClone;
    }

    private EntradaSaida getSentido(EventoFinanceiro eventoFinanceiro) {
        // Identity comparison is enough for enum constants, and with the constant on the left, a
        // null from getConsideraComissao simply falls through to ENTRADA.
        if (ConsideraComissao.DEDUZ == eventoFinanceiro.getConsideraComissao()) {
            return EntradaSaida.SAIDA;    
        }
        return EntradaSaida.ENTRADA;
    }
}
