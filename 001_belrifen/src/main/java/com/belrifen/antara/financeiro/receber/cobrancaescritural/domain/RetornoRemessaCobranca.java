/*
 * Abstract base for one result read from text lines. Subclasses decide from a line whether any
 * field is zeroed or blank, split and store motivos, and answer recebimentoConfirmado,
 * recebimentoRejeitado and isMovimentoDespesa. The base only stores the TituloParcelaReceber, the
 * monetary values, dtLiquidacao, an exception text and the Empresa, through plain accessors with
 * no checks. It also supplies a CalculadoraDiasUteis on demand.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.system.XMLBusinessFactory;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public abstract  class RetornoRemessaCobranca implements Serializable {
    protected TituloParcelaReceber tituloParcelaReceber;
    
    /**
     * The amounts are boxed Doubles that start as null, so code that unboxes them must handle an
     * unset value.
     */
    protected Double vlMovimentoBancario;
    protected Double vlDesconto;
    protected Double vlOutrasDespesas;

    protected Double vlLancamentoMovimentoCliente;
    protected Double vlJuros;
    /**
     * No setter derives one amount from another; vlJuros and vlJurosTitulo, for instance, are
     * stored independently.
     */
    protected Double vlJurosTitulo;

    protected LocalDate dtLiquidacao;
    
    protected String excecaoSistemaLiquidacao;
    
    protected Empresa empresa;
    
    /**
     * transient, so it is null after deserialisation, and getCalculadoraDiasUteis builds a new one
     * on the next call.
     */
    protected transient CalculadoraDiasUteis calculadoraDiasUteis;
    
    protected abstract boolean algumRegistroEstaZerado(String linha);

    protected abstract boolean algumRegistroEstaEmBranco(String linha);

    /**
     * Each subclass defines the format of the motivos string and how it is cut into the returned
     * array.
     */
    protected abstract String [] separarMotivosRetorno(String motivos);
    
    protected abstract void setMotivosRetornosCnab(String dsMotivos);
    
    public abstract boolean isMovimentoDespesa();

    public abstract boolean recebimentoConfirmado();

    public abstract String getDsMotivosOcorrencias();

    /**
     * List<?> lets each subclass return its own element type; callers can read the elements only
     * as Object.
     */
    public abstract List<?> getMotivosOcorrencias();

    public abstract boolean recebimentoRejeitado();
    
    public String getExcecaoSistemaLiquidacao() {
        return excecaoSistemaLiquidacao;
    }
    
    public void setExcecaoSistemaLiquidacao(String excecaoSistemaLiquidacao) {
        this.excecaoSistemaLiquidacao  = excecaoSistemaLiquidacao;
    }    

    public Double getVlMovimentoBancario() {
        return vlMovimentoBancario;
    }    
    
    public Double getVlLancamentoMovimentoCliente() {
        return vlLancamentoMovimentoCliente;
    }    
    
    public Double getVlDesconto() {
        return vlDesconto;
    }        

    public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }        

    public Double getVlJuros() {
        return vlJuros;
    }
    
    public Double getVlJurosTitulo() {
        return vlJurosTitulo;
    }
    
    public LocalDate getDtLiquidacao() {
        return dtLiquidacao;
    }    

    public TituloParcelaReceber getTituloParcelaReceber() {
        return tituloParcelaReceber;
    }    
    
    /**
     * Creates the calculator through XMLBusinessFactory with the key "calculadoraDiasUteis", but
     * only when none is held. An instance set through setCalculadoraDiasUteis is returned without
     * consulting the factory, and setting null makes the next call create one again.
     */
    public CalculadoraDiasUteis getCalculadoraDiasUteis() {
        if (calculadoraDiasUteis == null) {
            calculadoraDiasUteis = (CalculadoraDiasUteis) XMLBusinessFactory.create("calculadoraDiasUteis");
        }
        return calculadoraDiasUteis;
    }

    public void setCalculadoraDiasUteis(CalculadoraDiasUteis calculadoraDiasUteis) {
        this.calculadoraDiasUteis = calculadoraDiasUteis;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }    
    
    public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
        this.tituloParcelaReceber = tituloParcelaReceber;
    }

    public void setVlMovimentoBancario(Double vlMovimentoBancario) {
        this.vlMovimentoBancario = vlMovimentoBancario;
    }

    public void setVlDesconto(Double vlDesconto) {
        this.vlDesconto = vlDesconto;
    }

    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        this.vlOutrasDespesas = vlOutrasDespesas;
    }

    public void setVlLancamentoMovimentoCliente(Double vlLancamentoMovimentoCliente) {
        this.vlLancamentoMovimentoCliente = vlLancamentoMovimentoCliente;
    }

    public void setVlJuros(Double vlJuros) {
        this.vlJuros = vlJuros;
    }

    public void setVlJurosTitulo(Double vlJurosTitulo) {
        this.vlJurosTitulo = vlJurosTitulo;
    }    

    public void setDtLiquidacao(LocalDate dtLiquidacao) {
        this.dtLiquidacao = dtLiquidacao;
    }
}
