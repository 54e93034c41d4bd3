/*
 * Holds one flat report row that joins a salary header with one of its items. The header part is
 * the month, year, vlSalarios, vlDiversos, an observation, and the index and company names. The
 * item part is the employee name, vlSalario and the item observation. Related entities appear only
 * as name strings, so the row holds no references to them. Each setter stores the value and fires
 * a change event named after the field.
 */
package com.belrifen.antara.transporte.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ValorSalarioViewReport implements Serializable {

    private Integer nrMes;
    private Integer nrAno;
    /**
     * vlSalarios is the header total, while vlSalario below is the single item's amount. The names
     * differ by one letter, so take care not to swap them.
     */
    private Double  vlSalarios;
    private Double  vlDiversos;
    /**
     * txObservacao belongs to the header and txObservacaoItem to the item. Keep them apart when
     * filling a row.
     */
    private String  txObservacao;
    private String  nmIndiceEconomico;
    private String  nmEmpresa;
    
    private String  nmFuncionario;
    private Double  vlSalario;
    private String  txObservacaoItem;
    
    /**
     * This field is not transient, so it is serialized with the row. PropertyChangeSupport writes
     * only the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ValorSalarioViewReport() {
        super();
    }

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNrMes() {
        return nrMes;
    }

    public void setNrMes(final Integer nrMes) {
        final Object oldValue = this.nrMes;
        this.nrMes = nrMes;
        changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(final Integer nrAno) {
        final Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    /**
     * Returns the raw field, so it is null when the value was never set. The same applies to
     * getVlDiversos and getVlSalario.
     */
    public Double getVlSalarios() {
        return vlSalarios;
    }

    public void setVlSalarios(final Double vlSalarios) {
        final Object oldValue = this.vlSalarios;
        this.vlSalarios = vlSalarios;
        changeSupport.firePropertyChange("vlSalarios", oldValue, vlSalarios);
    }

    public Double getVlDiversos() {
        return vlDiversos;
    }

    public void setVlDiversos(final Double vlDiversos) {
        final Object oldValue = this.vlDiversos;
        this.vlDiversos = vlDiversos;
        changeSupport.firePropertyChange("vlDiversos", oldValue, vlDiversos);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(final String txObservacao) {
        final Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    /**
     * Unlike the setters above, the parameter is not final. This does not change the behavior: the
     * value is stored and the event fired in the same order.
     */
    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        final Object oldValue = this.nmIndiceEconomico;
        this.nmIndiceEconomico = nmIndiceEconomico;
        changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, nmIndiceEconomico);
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        final Object oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }
    
    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        final Object oldValue = this.nmFuncionario;
        this.nmFuncionario = nmFuncionario;
        changeSupport.firePropertyChange("nmFuncionario", oldValue, nmFuncionario);
    }

    public Double getVlSalario() {
        return vlSalario;
    }

    public void setVlSalario(Double vlSalario) {
        final Object oldValue = this.vlSalario;
        this.vlSalario = vlSalario;
        changeSupport.firePropertyChange("vlSalario", oldValue, vlSalario);
    }
    
    public String getTxObservacaoItem() {
        return txObservacaoItem;
    }

    public void setTxObservacaoItem(String txObservacaoItem) {
        final Object oldValue = this.txObservacaoItem;
        this.txObservacaoItem = txObservacaoItem;
        changeSupport.firePropertyChange("txObservacaoItem", oldValue, txObservacaoItem);
    }

}
