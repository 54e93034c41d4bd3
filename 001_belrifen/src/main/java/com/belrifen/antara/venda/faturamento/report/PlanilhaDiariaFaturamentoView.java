/*
 * Groups the rows of a daily billing sheet: a list of value rows, a list of rows per unit of
 * measure (both of PlanilhaDiariaFaturamentoValorView), and the number of days covered. Setters
 * announce each replacement to registered listeners.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class PlanilhaDiariaFaturamentoView implements Serializable {

    private List<PlanilhaDiariaFaturamentoValorView> valores;
    private List<PlanilhaDiariaFaturamentoValorView> unidades;
    private Integer totalDiasPercorridos;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public List<PlanilhaDiariaFaturamentoValorView> getValores() {
        return valores;
    }

    /**
     * The list is stored by reference. An event fires only when the new list differs from the old
     * one by equals, so changing the held list in place and then setting it again notifies no one.
     */
    public void setValores(List<PlanilhaDiariaFaturamentoValorView> valores) {
        List<PlanilhaDiariaFaturamentoValorView> oldValue = this.valores;
        this.valores = valores;
        changeSupport.firePropertyChange("valores", oldValue, valores);
    }

    public List<PlanilhaDiariaFaturamentoValorView> getUnidades() {
        return unidades;
    }

    public void setUnidades(List<PlanilhaDiariaFaturamentoValorView> unidades) {
        List<PlanilhaDiariaFaturamentoValorView> oldValue = this.unidades;
        this.unidades = unidades;
        changeSupport.firePropertyChange("unidades", oldValue, unidades);
    }

    public Integer getTotalDiasPercorridos() {
        return totalDiasPercorridos;
    }

    /**
     * Stored as given; nothing here relates it to the size of valores or unidades.
     */
    public void setTotalDiasPercorridos(Integer totalDiasPercorridos) {
        Integer oldValue = this.totalDiasPercorridos;
        this.totalDiasPercorridos = totalDiasPercorridos;
        changeSupport.firePropertyChange("totalDiasPercorridos", oldValue, totalDiasPercorridos);
    }
}
