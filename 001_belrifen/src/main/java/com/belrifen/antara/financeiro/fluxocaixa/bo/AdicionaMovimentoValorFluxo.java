/*
 * Records one cash-flow movement against a ValorFluxo. The constructor checks the amount. execute
 * asks the subclass hook gerarMovimentoValorFluxo to build the MovimentoValorFluxo, rejects it if
 * its posting date falls before the optional minimum date, links it to the ValorFluxo and persists
 * it. The repository is not passed to the constructor, so setValorFluxoRepositorio must be called
 * before execute.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;

import java.text.DateFormat;

import org.joda.time.LocalDate;

/**
 * Classe que possui a logica de negocio para criar uma adição de movimento a Fluxo de Caixa.
 */
public abstract class AdicionaMovimentoValorFluxo
{
    protected ValorFluxo valorFluxo;
    protected Double vlMovimento;
    protected ValorFluxoRepositorio repositorio;
    private LocalDate dataMinima;
    private EventoFinanceiro eventoFinanceiro;
    /**
     * Short date format in the JVM default locale, used only to print both dates in the
     * minimum-date error message.
     */
    private DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT); 

    public AdicionaMovimentoValorFluxo(ValorFluxo valorFluxo, Double vlMovimento, LocalDate dataMinima, EventoFinanceiro eventoFinanceiro)
    {
        // Every subclass goes through this check, so no movement object can exist with a null,
        // zero or negative amount.
        validaDoubleMaiorZero(vlMovimento, "Valor");
        this.valorFluxo = valorFluxo;
        this.vlMovimento = vlMovimento;
        this.dataMinima = dataMinima;
        this.eventoFinanceiro = eventoFinanceiro;
    }

    /**
     * Rejects null, zero and negative values, with the field label prefixed to the message: 0.01
     * passes, while 0 and -5 throw.
     */
    protected void validaDoubleMaiorZero(Double valor, String campo)
    {
        if (valor == null || valor <= 0D)
        {
            throw new BusinessRuntimeException(campo + " deveria ser maior que zero.");
        }
    }

    public void execute()
    {
        MovimentoValorFluxo movimentoValorFluxo = gerarMovimentoValorFluxo();
        // The comparison is strict: with a minimum on day 10, a movement dated day 9 throws and
        // one dated day 10 passes. A null minimum turns the check off.
        if (dataMinima != null && movimentoValorFluxo.getDtLancamento().isBefore(this.dataMinima))
        {
            throw new BusinessRuntimeException("Data movimento menor que data minima ("+
                                               df.format(movimentoValorFluxo.getDtLancamento().toDateTimeAtStartOfDay().toDate())+
                                               " < "+
                                               df.format(dataMinima.toDateTimeAtStartOfDay().toDate())+")");
        }
        movimentoValorFluxo.setValorFluxo(valorFluxo);
        // The movement is persisted only after the date check passes, so a rejected movement never
        // reaches the repository.
        repositorio.save(movimentoValorFluxo);
    }

    public void setValorFluxoRepositorio(ValorFluxoRepositorio repositorio)
    {
        this.repositorio = repositorio;
    }

    protected abstract MovimentoValorFluxo gerarMovimentoValorFluxo();

}
