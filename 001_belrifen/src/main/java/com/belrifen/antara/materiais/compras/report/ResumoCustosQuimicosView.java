/*
 * Holds one row of the chemical-cost summary report as a JavaBean. Filter fields (start and end
 * dates as text, economic index, operation type) sit beside per-product result values (date,
 * month, quantity, amount paid, production, cost, product code and name). Ten of the twelve
 * setters save the previous value, assign the new one and then notify registered
 * PropertyChangeListeners through the shared changeSupport, so a bound view can refresh. The
 * product code and name setters assign without notifying. A listener must be added through
 * addPropertyChangeListener before a change is made in order to receive it.
 */
package com.belrifen.antara.materiais.compras.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoCustosQuimicosView implements Serializable {

    /**
     * The filter bounds are kept as plain strings, so no date parsing or checking happens in this
     * bean.
     */
    private String dataInicial;

    private String dataFinal;

    private String indiceEconomico;

    private String tipoOp;

    /**
     * A Joda-Time LocalDate, a date with no time-of-day or zone part.
     */
    private LocalDate data;

    private String mes;

    private Double quantidade;

    private Double totalPago;

    private Long producao;

    private Double custo;

    private String cdProduto;

    private String nmProduto;

    /**
     * One listener registry per instance, with this bean passed as the event source, so listeners
     * get this object from getSource().
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        // The old value is captured before assignment so the event carries both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null.
        Object oldValue = this.data;
        this.data = data;
        changeSupport.firePropertyChange("data", oldValue, data);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        Object oldValue = this.mes;
        this.mes = mes;
        changeSupport.firePropertyChange("mes", oldValue, mes);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Object oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Double getTotalPago() {
        return totalPago;
    }

    public void setTotalPago(Double totalPago) {
        Object oldValue = this.totalPago;
        this.totalPago = totalPago;
        changeSupport.firePropertyChange("totalPago", oldValue, totalPago);
    }

    public Long getProducao() {
        return producao;
    }

    public void setProducao(Long producao) {
        Object oldValue = this.producao;
        this.producao = producao;
        changeSupport.firePropertyChange("producao", oldValue, producao);
    }

    public Double getCusto() {
        return custo;
    }

    public void setCusto(Double custo) {
        Object oldValue = this.custo;
        this.custo = custo;
        changeSupport.firePropertyChange("custo", oldValue, custo);
    }

    public String getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(String dataInicial) {
        Object oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public String getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(String dataFinal) {
        Object oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public String getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(String indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getTipoOp() {
        return tipoOp;
    }

    public void setTipoOp(String tipoOp) {
        Object oldValue = this.tipoOp;
        this.tipoOp = tipoOp;
        changeSupport.firePropertyChange("tipoOp", oldValue, tipoOp);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        // Unlike most setters, this one and setCdProduto fire no change event, so bound listeners
        // are not told about a new product name or code.
        this.nmProduto = nmProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    @Override
    public String toString() {
        // Joins code, name, quantity, production and cost with "-/ " separators, with a space only
        // before the first one; null fields print as "null". Example: code A1, name X, quantity
        // 2.0, production 5, cost 3.5 gives "A1 -/ X-/ 2.0-/ 5-/ 3.5".
        return cdProduto + " -/ " + nmProduto + "-/ " + quantidade + "-/ " + producao + "-/ " + custo;
    }
}
