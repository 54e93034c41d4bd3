/*
 * Bundles the header strings of an analytic report with two lists, one of
 * SaldoBeneficiamentoTerceirosAnaliticoCross rows and one of
 * SaldoBeneficiamentoTerceirosAnaliticoTotais rows, as a bean that reports each reassignment to
 * its listeners. The lists are kept by reference: getCross and getTotais return the stored list
 * itself, and only the setters fire events.
 */
package com.belrifen.antara.venda.beneficiamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class SaldoBeneficiamentoTerceirosAnaliticoView implements Serializable {

    private String nmBeneficiador;
    private String nmCliente;
    private String mes;
    private List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross;
    /**
     * Holds the totals rows, each of which carries its own changeSupport. Listeners on this view
     * hear nothing when a single row changes.
     */
    private List<SaldoBeneficiamentoTerceirosAnaliticoTotais> totais;
    
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public String getNmBeneficiador() {
        return nmBeneficiador;
    }

    public void setNmBeneficiador(String nmBeneficiador) {
        String old = this.nmBeneficiador;
        this.nmBeneficiador = nmBeneficiador;
        changeSupport.firePropertyChange("nmBeneficiador", old, nmBeneficiador);
    }



    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        String old = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", old, nmCliente);
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        String old = this.mes;
        this.mes = mes;
        changeSupport.firePropertyChange("mes", old, mes);
    }

    public List<SaldoBeneficiamentoTerceirosAnaliticoCross> getCross() {
        return cross;
    }

    public void setCross(List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross) {
        List<SaldoBeneficiamentoTerceirosAnaliticoCross> old = this.cross;
        this.cross = cross;
        // Passing back the same list instance, such as after adding rows to what getCross
        // returned, fires nothing because old and new are equal and non-null. Listeners learn of
        // in-place edits only when a different list object is set.
        changeSupport.firePropertyChange("cross", old, cross);
    }

    public List<SaldoBeneficiamentoTerceirosAnaliticoTotais> getTotais() {
        return totais;
    }

    public void setTotais(List<SaldoBeneficiamentoTerceirosAnaliticoTotais> totais) {
        List<SaldoBeneficiamentoTerceirosAnaliticoTotais> old = this.totais;
        this.totais = totais;
        // Follows the same reference rule as setCross. Null is accepted, and later getTotais calls
        // return it.
        changeSupport.firePropertyChange("totais", old, totais);
    }

}
