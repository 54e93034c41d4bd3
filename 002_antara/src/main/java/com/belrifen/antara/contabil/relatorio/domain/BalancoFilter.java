/*
 * Holds the options for a balance-sheet report as bound JavaBean properties that share one
 * PropertyChangeSupport. Each setter records the previous value, stores the new one and sends an
 * event named after the field to every registered listener. The company list can also be filled
 * with addEmpresa, which fires no event. Every field is null until it is set.
 */
package com.belrifen.antara.contabil.relatorio.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.Consideracao;
import com.belrifen.antara.enums.FormatoRelatorioEnum;
import com.belrifen.antara.enums.ReaisCentenasMilhares;
import com.belrifen.antara.enums.ResumidoCompleto;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimNaoSomente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no shared supertype with BalanceteFilter, so common fields such as tipoPlano and empresas
 * have to be copied one at a time between the two.
 */
public class BalancoFilter implements Serializable {

 
    private TipoPlano tipoPlano;
    private SimNao comTotal;
    private SimNao somenteSaldoFinal;
    /**
     * Its type is SimNaoSomente, while the field of the same name in BalanceteFilter is a SimNao,
     * so values of the two cannot be assigned to each other.
     */
    private SimNaoSomente comContasResultado;
    private ContaContabil contaContabil;
    private List<Empresa> empresas;
    private IndiceEconomico indiceEconomico;
    private Consideracao consideracaoLancamentosEncerramentos;
    /**
     * A boxed Integer that is null until it is set, and it is not checked against any range here.
     */
    private Integer nrNivelConta;
    private ResumidoCompleto resumidoCompleto;
    private FormatoRelatorioEnum formatoRelatorio;
    private ReaisCentenasMilhares unidade;
    /**
     * The one notifier used by all setters. It serializes only listeners that implement
     * Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public BalancoFilter() {
    }

 


    /**
     * A listener added twice is notified twice, and a null listener is silently ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);

    }

    public TipoPlano getTipoPlano() {
        return tipoPlano;
    }

    /**
     * Reading the old value before the assignment is what lets the event carry both values. For
     * example, going from null to a plan fires one event, and setting that same plan again fires
     * none.
     */
    public void setTipoPlano(TipoPlano tipoPlano) {
        Object oldValue = this.tipoPlano;
        this.tipoPlano = tipoPlano;
        this.changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
    }

    public SimNao getComTotal() {
        return comTotal;
    }

    public void setComTotal(SimNao comTotal) {
        Object oldValue = this.comTotal;
        this.comTotal = comTotal;
        this.changeSupport.firePropertyChange("comTotal", oldValue, comTotal);
    }

    public SimNao getSomenteSaldoFinal() {
        return somenteSaldoFinal;
    }

    public void setSomenteSaldoFinal(SimNao somenteSaldoFinal) {
        Object oldValue = this.somenteSaldoFinal;
        this.somenteSaldoFinal = somenteSaldoFinal;
        this.changeSupport.firePropertyChange("somenteSaldoFinal", oldValue, somenteSaldoFinal);
    }

    public ContaContabil getContaContabil() {
        return contaContabil;
    }

    public void setContaContabil(ContaContabil contaContabil) {
        Object oldValue = this.contaContabil;
        this.contaContabil = contaContabil;
        this.changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);

    }

    /**
     * Returns the stored list itself, not a copy, so the caller can change it without any event
     * being fired.
     */
    public List<Empresa> getEmpresas() {
        return empresas;
    }

    /**
     * Keeps a reference to the caller's list. Passing the same list object again fires nothing,
     * even if its contents have changed.
     */
    public void setEmpresas(List<Empresa> empresas) {
        Object oldValue = this.empresas;
        this.empresas = empresas;
        this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    /**
     * Creates the list lazily and then appends to it, allowing duplicates and null. It sends no
     * property-change event.
     */
    public void addEmpresa(Empresa empresaLogada) {
        if (this.empresas == null) {
            this.empresas = new ArrayList<Empresa>();
        }
        this.empresas.add(empresaLogada);
    }

    public Consideracao getConsideracaoLancamentosEncerramentos() {
        return consideracaoLancamentosEncerramentos;
    }

    public void setConsideracaoLancamentosEncerramentos(Consideracao consideracaoLancamentosEncerramentos) {
        Object oldValue = this.consideracaoLancamentosEncerramentos;
        this.consideracaoLancamentosEncerramentos = consideracaoLancamentosEncerramentos;
        this.changeSupport.firePropertyChange("consideracaoLancamentosEncerramentos", oldValue, consideracaoLancamentosEncerramentos);
    }

    public Integer getNrNivelConta() {
        return nrNivelConta;
    }

    public void setNrNivelConta(Integer nrNivelConta) {
        Object oldValue = this.nrNivelConta;
        this.nrNivelConta = nrNivelConta;
        this.changeSupport.firePropertyChange("nrNivelConta", oldValue, nrNivelConta);
    }

    public SimNaoSomente getComContasResultado() {
        return comContasResultado;
    }

    public void setComContasResultado(SimNaoSomente comContasResultado) {
        Object oldValue = this.comContasResultado;
        this.comContasResultado = comContasResultado;
        this.changeSupport.firePropertyChange("comContasResultado", oldValue, comContasResultado);
    }

    public ResumidoCompleto getResumidoCompleto() {
        return resumidoCompleto;
    }

    public void setResumidoCompleto(ResumidoCompleto resumidoCompleto) {
        Object oldValue = this.resumidoCompleto;
        this.resumidoCompleto = resumidoCompleto;
        this.changeSupport.firePropertyChange("resumidoCompleto", oldValue, resumidoCompleto);
    }

    public FormatoRelatorioEnum getFormatoRelatorio() {
        return formatoRelatorio;
    }

    public void setFormatoRelatorio(FormatoRelatorioEnum formatoRelatorio) {
        Object oldValue = this.formatoRelatorio;
        this.formatoRelatorio = formatoRelatorio;
        this.changeSupport.firePropertyChange("formatoRelatorio", oldValue, formatoRelatorio);
    }

    public ReaisCentenasMilhares getUnidade() {
        return unidade;
    }

    /**
     * The last of the bound properties. As with the others, setting an equal non-null value again
     * produces no notification.
     */
    public void setUnidade(ReaisCentenasMilhares unidade) {
        Object oldValue = this.unidade;
        this.unidade = unidade;
        this.changeSupport.firePropertyChange("unidade", oldValue, unidade);
    }
}
