/*
 * Carries the search criteria for issued checks (date range, current accounts, economic index,
 * company and a compensation code) as a serializable bean that notifies PropertyChangeListeners on
 * every change. Setting the account list also rebuilds the string form in
 * contasCorrentesSelecionadas through MultiSelectionHelper. Listeners therefore get two events in
 * order: first for the list, then for the derived string.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ChequeEmitidoFilter implements Serializable {

    /**
     * The two codes defined for dmCompensado; setDmCompensado stores any string without checking
     * it against them.
     */
    public static final String COMPENSADO = "1";
    public static final String NAO_COMPENSADO = "2";
    private LocalDate dtInicio;
    private LocalDate dtFim;
    /**
     * The account list and contasCorrentesSelecionadas describe the same selection; only
     * setContasCorrentes updates one from the other.
     */
    private List<ContaCorrente> contasCorrentes;
    private String contasCorrentesSelecionadas;
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;
    private String dmCompensado;
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Registra listener para monitorar alterações de atributos.
     * @param l PropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove lister registrado.
     * @param l PropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        LocalDate oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        LocalDate oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
    }

    public List<ContaCorrente> getContasCorrentes() {
        return contasCorrentes;
    }

    public void setContasCorrentes(List<ContaCorrente> contasCorrentes) {
        List<ContaCorrente> oldValue = this.contasCorrentes;
        this.contasCorrentes = contasCorrentes;
        // The list event is sent before the string is rebuilt, so a listener on contasCorrentes
        // still reads the previous contasCorrentesSelecionadas.
        changeSupport.firePropertyChange("contasCorrentes", oldValue, contasCorrentes);
        // A null list leaves the previous selection string untouched rather than clearing it.
        if (contasCorrentes != null) {
        // montaStringFilter receives the current string together with the new list, and the result
        // goes through the setter so a contasCorrentesSelecionadas event follows.
        this.setContasCorrentesSelecionadas(MultiSelectionHelper.montaStringFilter(getContasCorrentesSelecionadas(), contasCorrentes));
        }
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getDmCompensado() {
        return dmCompensado;
    }

    public void setDmCompensado(String dmCompensado) {
        String oldValue = this.dmCompensado;
        this.dmCompensado = dmCompensado;
        changeSupport.firePropertyChange("dmCompensado", oldValue, dmCompensado);
    }

    public String getFormattedEmpresa() {
        // Requires empresa to be set; with a null empresa the call ends in NullPointerException.
        // Code 3 and fantasy name "Matriz" give "3 - Matriz".
        return getEmpresa().getCdEmpresa() + " - " + getEmpresa().getNmFantasia();
    }

    public String getContasCorrentesSelecionadas() {
        return contasCorrentesSelecionadas;
    }

    /**
     * Setting the string directly does not change contasCorrentes, so the list and the string can
     * disagree afterwards.
     */
    public void setContasCorrentesSelecionadas(String contasCorrentesSelecionadas) {
        String oldValue = this.contasCorrentesSelecionadas;
        this.contasCorrentesSelecionadas = contasCorrentesSelecionadas;
        changeSupport.firePropertyChange("contasCorrentesSelecionadas", oldValue, contasCorrentesSelecionadas);
    }
}
