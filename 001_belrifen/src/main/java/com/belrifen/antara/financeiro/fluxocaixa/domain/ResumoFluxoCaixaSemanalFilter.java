/*
 * Criteria for a weekly cash-flow summary. It holds three economic indices, company codes in one
 * string, a set of current-account ids, a date range, a balance and a yes/no flag for other flow
 * accounts. Account ids can be set directly or derived from a list of accounts, which maps each
 * account to its id and then goes through the event-firing setter. The id getter creates an empty
 * set on first use, so it never returns null. Changes made through setters fire property-change
 * events.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class ResumoFluxoCaixaSemanalFilter implements Serializable {

    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceApresentacao;
    private IndiceEconomico indiceFiltro;
    /**
     * Several company codes share one String; it is stored as given and not split or checked here.
     */
    private String cdsEmpresa;
    /**
     * A Set, so an account listed twice counts once.
     */
    private Set<Integer> idsContasCorrentes;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * A Double that may stay null when the caller never sets a starting balance.
     */
    private Double vlSaldo;
    private SimNao consideraContasFluxoOutras;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getCdsEmpresa() {
        return cdsEmpresa;
    }

    public void setCdsEmpresa(String cdsEmpresa) {
        Object oldValue = this.cdsEmpresa;
        this.cdsEmpresa = cdsEmpresa;
        changeSupport.firePropertyChange("cdsEmpresa", oldValue, cdsEmpresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    public void setVlSaldo(Double vlSaldo) {
        Object oldValue = this.vlSaldo;
        this.vlSaldo = vlSaldo;
        changeSupport.firePropertyChange("vlSaldo", oldValue, vlSaldo);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        Object oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public IndiceEconomico getIndiceFiltro() {
        return indiceFiltro;
    }

    public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
        Object oldValue = this.indiceFiltro;
        this.indiceFiltro = indiceFiltro;
        changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
    }

    public Set<Integer> getIdsContasCorrentes() {
        // Return the stored set once one exists, so callers can add ids to it directly; such
        // additions fire no event.
        if(this.idsContasCorrentes != null){
            return this.idsContasCorrentes;
        }
        // The lazily created empty set is stored without firing an event, so listeners are not
        // told of it.
        this.idsContasCorrentes = new HashSet<>();
        return this.idsContasCorrentes;

    }

    public void setIdsContasCorrentes(Set<Integer> idsContasCorrentes) {
        // Sets compare by contents, so replacing with a set holding the same ids fires no event.
        Object oldValue = this.idsContasCorrentes;
        this.idsContasCorrentes = idsContasCorrentes;
        changeSupport.firePropertyChange("idsContasCorrentes", oldValue, idsContasCorrentes);
    }


    /**
     * Builds a fresh set instead of clearing the current one, so a set handed out earlier by the
     * getter stays unchanged.
     */
    public void setContasCorrentes(List<ContaCorrente> contasCorrentes) {

        Set<Integer> idsContasCorrentes = new HashSet<>();

        // A null list yields an empty set, not null, and still goes through the setter; e.g.
        // accounts with ids 3, 7 and 3 give {3, 7}.
        if(contasCorrentes != null) {
            for(ContaCorrente contaCorrente : contasCorrentes) {
                idsContasCorrentes.add(contaCorrente.getIdContaCorrente());
            }
        }

        setIdsContasCorrentes(idsContasCorrentes);
    }

    /**
     * Boolean form for tests; the getter below returns the raw SimNao, which may be null.
     */
    public boolean consideraContasFluxoOutras(){
        // Answers false while the flag was never set, since equals is called on the constant.
        return SimNao.SIM.equals(this.consideraContasFluxoOutras);
    }

    public SimNao getConsideraContasFluxoOutras() {
        return consideraContasFluxoOutras;
    }

    /**
     * Setting null makes consideraContasFluxoOutras() answer false, the same as setting NAO.
     */
    public void setConsideraContasFluxoOutras(SimNao consideraContasFluxoOutras) {
        Object oldValue = this.consideraContasFluxoOutras;
        this.consideraContasFluxoOutras = consideraContasFluxoOutras;
        changeSupport.firePropertyChange("consideraContasFluxoOutras", oldValue, consideraContasFluxoOutras);
    }

}
