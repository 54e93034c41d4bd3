/*
 * Holds one row of per-beneficiador totals and report-wide totals for an analytic report, as a
 * JavaBean whose setters announce every change. Each setter saves the previous value, stores the
 * new one, then calls firePropertyChange on the shared changeSupport under a string that matches
 * the field name, so listeners added through addPropertyChangeListener receive both values.
 * Nothing in the class computes a figure: callers fill every quantity and total on their own, and
 * no setter checks ranges or nulls. Fields never set stay null, except ordemBeneficiador, which
 * starts as "0".
 */
package com.belrifen.antara.venda.beneficiamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoBeneficiamentoTerceirosAnaliticoTotais implements Serializable {
    
    private String nmTotBeneficiador;
    private String cdTotBeneficiador;
    /**
     * Starts as "0" rather than null, so a freshly built instance already has an ordering value
     * and the first setOrdemBeneficiador call reports "0" as the old value.
     */
    private String ordemBeneficiador ="0";
    /**
     * The qtTot, kgTot and mdTot fields are independent slots; none is derived from another here.
     * For example, qtTotSaldoFinal is not recomputed when qtTotSaldoInicial, qtTotRemessas or
     * qtTotRetornos change, and the caller must set it too.
     */
    private Double qtTotSaldoInicial;
    private Double qtTotRemessas;
    private Double kgTotRemessas;
    private Double mdTotRemessas;
    private Double qtTotRetornos;
    private Double kgTotRetornos;
    private Double mdTotRetornos;
    private Double qtTotSaldoFinal;
    /**
     * The total* fields are separate from the qtTot/kgTot/mdTot fields above and are never summed
     * from them inside this class.
     */
    private Double totalQtSaldoInicial;
    private Double totalPcRemessas;
    private Double totalKgRemessas;
    private Double totalMdRemessas;
    private Double totalPcRetornos;
    private Double totalKgRetornos;
    private Double totalMdRetornos;
    private Double totalQtSaldoFinal;
    /**
     * Joda LocalDate is immutable, so the stored reference cannot be altered behind the bean's
     * back and skip an event.
     */
    private LocalDate dataCalculo;
    
    /**
     * Used by every setter and by the listener methods. PropertyChangeSupport serializes only
     * listeners that are themselves Serializable, so other listeners are dropped when the bean is
     * serialized.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public LocalDate getDataCalculo() {
        return dataCalculo;
    }

    public void setDataCalculo(LocalDate dataCalculo) {
        LocalDate old = this.dataCalculo;
        this.dataCalculo = dataCalculo;
        // firePropertyChange sends no event when the old and new values are equal and non-null, so
        // setting the same date twice notifies only once. Going from null to null still fires.
        changeSupport.firePropertyChange("dataCalculo", old, dataCalculo);
    }

    
    
    
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Listeners stay with the support object they were added to. Replacing it silently detaches
     * every listener added earlier.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport old = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event goes out through the new support, so only listeners already on that object
        // hear of the swap. A null argument throws NullPointerException here, after the field has
        // already been replaced.
        changeSupport.firePropertyChange("changeSupport", old, changeSupport );
    }
    
    /**
     * Registers on whatever object changeSupport holds at call time, so the listener stops hearing
     * events if setChangeSupport later swaps it out.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public String getCdTotBeneficiador() {
        return cdTotBeneficiador;
    }

    public void setCdTotBeneficiador(String cdTotBeneficiador) {
        String old = this.cdTotBeneficiador;
        this.cdTotBeneficiador = cdTotBeneficiador;
        changeSupport.firePropertyChange("cdTotBeneficiador", old, cdTotBeneficiador);
    }

    public String getNmTotBeneficiador() {
        return nmTotBeneficiador;
    }

    public void setNmTotBeneficiador(String nmTotBeneficiador) {
        String old = this.nmTotBeneficiador;
        this.nmTotBeneficiador = nmTotBeneficiador;
        changeSupport.firePropertyChange("nmTotBeneficiador", old, nmTotBeneficiador);
    }

    public Double getQtTotSaldoInicial() {
        return qtTotSaldoInicial;
    }

    public void setQtTotSaldoInicial(Double qtTotSaldoInicial) {
        Double old = this.qtTotSaldoInicial;
        this.qtTotSaldoInicial = qtTotSaldoInicial;
        // Double.equals compares exact bit patterns: replacing 5.0 with 5.0 fires nothing, while
        // replacing 0.0 with -0.0 fires an event.
        changeSupport.firePropertyChange("qtTotSaldoInicial", old, qtTotSaldoInicial);
    }

    public Double getQtTotRemessas() {
        return qtTotRemessas;
    }

    public void setQtTotRemessas(Double qtTotRemessas) {
        Double old = this.qtTotRemessas;
        this.qtTotRemessas = qtTotRemessas;
        changeSupport.firePropertyChange("qtTotRemessas", old, qtTotRemessas);
    }

    public Double getKgTotRemessas() {
        return kgTotRemessas;
    }

    public void setKgTotRemessas(Double kgTotRemessas) {
        Double old = this.kgTotRemessas;
        this.kgTotRemessas = kgTotRemessas;
        changeSupport.firePropertyChange("kgTotRemessas", old, kgTotRemessas);
    }

    public Double getMdTotRemessas() {
        return mdTotRemessas;
    }

    public void setMdTotRemessas(Double mdTotRemessas) {
        Double old = this.mdTotRemessas;
        this.mdTotRemessas = mdTotRemessas;
        changeSupport.firePropertyChange("mdTotRemessas", old, mdTotRemessas);
    }

    public Double getQtTotRetornos() {
        return qtTotRetornos;
    }

    public void setQtTotRetornos(Double qtTotRetornos) {
        Double old = this.qtTotRetornos;
        this.qtTotRetornos = qtTotRetornos;
        changeSupport.firePropertyChange("qtTotRetornos", old, qtTotRetornos);
    }

    public Double getKgTotRetornos() {
        return kgTotRetornos;
    }

    public void setKgTotRetornos(Double kgTotRetornos) {
        Double old = this.kgTotRetornos;
        this.kgTotRetornos = kgTotRetornos;
        changeSupport.firePropertyChange("kgTotRetornos", old, kgTotRetornos);
    }

    public Double getMdTotRetornos() {
        return mdTotRetornos;
    }

    public void setMdTotRetornos(Double mdTotRetornos) {
        Double old = this.mdTotRetornos;
        this.mdTotRetornos = mdTotRetornos;
        changeSupport.firePropertyChange("mdTotRetornos", old, mdTotRetornos);
    }

    public Double getTotalPcRemessas() {
        return totalPcRemessas;
    }

    public void setTotalPcRemessas(Double totalPcRemessas) {
        Double old = this.totalPcRemessas;
        this.totalPcRemessas = totalPcRemessas;
        // The event name is a string literal. Renaming the field without also changing this string
        // leaves listeners that filter by the old name unaware of changes.
        changeSupport.firePropertyChange("totalPcRemessas", old, totalPcRemessas);
    }

    public Double getTotalKgRemessas() {
        return totalKgRemessas;
    }

    public void setTotalKgRemessas(Double totalKgRemessas) {
        Double old = this.totalKgRemessas;
        this.totalKgRemessas = totalKgRemessas;
        changeSupport.firePropertyChange("totalKgRemessas", old, totalKgRemessas);
    }

    public Double getTotalMdRemessas() {
        return totalMdRemessas;
    }

    public void setTotalMdRemessas(Double totalMdRemessas) {
        Double old = this.totalMdRemessas;
        this.totalMdRemessas = totalMdRemessas;
        changeSupport.firePropertyChange("totalMdRemessas", old, totalMdRemessas);
    }

    public Double getQtTotSaldoFinal() {
        return qtTotSaldoFinal;
    }

    public void setQtTotSaldoFinal(Double qtTotSaldoFinal) {
        Double old = this.qtTotSaldoFinal;
        this.qtTotSaldoFinal = qtTotSaldoFinal;
        changeSupport.firePropertyChange("qtTotSaldoFinal", old, qtTotSaldoFinal);
    }

    public Double getTotalQtSaldoInicial() {
        return totalQtSaldoInicial;
    }

    public void setTotalQtSaldoInicial(Double totalQtSaldoInicial) {
        Double old = this.totalQtSaldoInicial;
        this.totalQtSaldoInicial = totalQtSaldoInicial;
        changeSupport.firePropertyChange("totalQtSaldoInicial", old, totalQtSaldoInicial);
    }

    public Double getTotalPcRetornos() {
        return totalPcRetornos;
    }

    public void setTotalPcRetornos(Double totalPcRetornos) {
        Double old = this.totalPcRetornos;
        this.totalPcRetornos = totalPcRetornos;
        changeSupport.firePropertyChange("totalPcRetornos", old, totalPcRetornos);
    }

    public Double getTotalKgRetornos() {
        return totalKgRetornos;
    }

    public void setTotalKgRetornos(Double totalKgRetornos) {
        Double old = this.totalKgRetornos;
        this.totalKgRetornos = totalKgRetornos;
        changeSupport.firePropertyChange("totalKgRetornos", old, totalKgRetornos);
    }

    public Double getTotalMdRetornos() {
        return totalMdRetornos;
    }

    public void setTotalMdRetornos(Double totalMdRetornos) {
        Double old = this.totalMdRetornos;
        this.totalMdRetornos = totalMdRetornos;
        changeSupport.firePropertyChange("totalMdRetornos", old, totalMdRetornos);
    }

    public Double getTotalQtSaldoFinal() {
        return totalQtSaldoFinal;
    }

    public void setTotalQtSaldoFinal(Double totalQtSaldoFinal) {
        Double old = this.totalQtSaldoFinal;
        this.totalQtSaldoFinal = totalQtSaldoFinal;
        changeSupport.firePropertyChange("totalQtSaldoFinal", old, totalQtSaldoFinal);
    }

    public String getOrdemBeneficiador() {
        return ordemBeneficiador;
    }

    public void setOrdemBeneficiador(String ordemBeneficiador) {
        String old = this.ordemBeneficiador;
        this.ordemBeneficiador = ordemBeneficiador;
        // The old value seen by listeners on the first call is the "0" default, not null.
        changeSupport.firePropertyChange("ordemBeneficiador", old, ordemBeneficiador);
    }
}
