package com.belrifen.antara.venda.faturamento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * POJO referente a ligação da tabela de domínio de cenários de faturamento e dos tipos de despesas de cenário.
 */
public class TipoCenarioFaturamento implements Serializable {

    /**
     * Events from this bean report this object as their source. Every setter fires, so bound UI
     * fields follow each change.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * Cenário
     */
    private CenarioFaturamento cenarioFaturamento;
    /**
     * chave primária sintética.
     */
    private Integer idTipoCenarioFaturamento;
    
    /**
     * Reference to the expense type this link row ties to the scenario.
     */
    private com.belrifen.antara.venda.faturamento.domain.TipoDespesaCenario tipoDespesa;
    /**
     * Coleção de itens referênte ao tipo de despesa do cenário
     */
    private java.util.List<ItemCenarioFaturamento> itensCenarios;
    /**
     * Usuário da última alteração
     */
    private String usuarioStamp;
    /**
     * Data da ultima alteração
     */
    private java.util.Date dataStamp;

    /**
     * Método de acesso a propriedade cenarioFaturamento
     *
     * @return CenarioFaturamento
     */
    public CenarioFaturamento getCenarioFaturamento() {
        return cenarioFaturamento;
    }

    public void setCenarioFaturamento(CenarioFaturamento cenarioFaturamento) {
        // The old value is captured before assignment, so listeners receive the real previous
        // value. Swapping these lines would report the new value as the old one.
        Object oldValue = this.cenarioFaturamento;
        this.cenarioFaturamento = cenarioFaturamento;
        changeSupport.firePropertyChange("cenarioFaturamento", oldValue, cenarioFaturamento);
    }

    /**
     * Método de acesso a propriedade idTipoCenarioFaturamento
     *
     * @return java.lang.Integer
     */
    public Integer getIdTipoCenarioFaturamento() {
        return idTipoCenarioFaturamento;
    }

    public void setIdTipoCenarioFaturamento(Integer idTipoCenarioFaturamento) {
        Object oldValue = this.idTipoCenarioFaturamento;
        this.idTipoCenarioFaturamento = idTipoCenarioFaturamento;
        // No event is sent when both values are equal and non-null.
        changeSupport.firePropertyChange("idTipoCenarioFaturamento", oldValue, idTipoCenarioFaturamento);
    }

    
    /**
     * Método de acesso a propriedade usuarioStamp
     *
     * @return java.lang.String
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Método de acesso a propriedade dataStamp
     *
     * @return java.util.Date
     */
    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

     /**
     * Método de acesso a propriedade itensCenarios
     */
    public void setItensCenarios(List<ItemCenarioFaturamento> itensCenarios) {
        // The list is stored and returned as the same reference, not copied. Changes made to its
        // contents after this call fire no event; only replacing the whole list does.
        Object oldValue = this.itensCenarios;
        this.itensCenarios = itensCenarios;
        changeSupport.firePropertyChange("itensCenarios", oldValue, itensCenarios);
    }

    public List<ItemCenarioFaturamento> getItensCenarios() {
        return itensCenarios;
    }

       /**
     * Método de acesso a propriedade tipoDespesa
     */
    public void setTipoDespesa(TipoDespesaCenario tipoDespesa) {
        Object oldValue = this.tipoDespesa;
        this.tipoDespesa = tipoDespesa;
        changeSupport.firePropertyChange("tipoDespesa", oldValue, tipoDespesa);
    }

    public TipoDespesaCenario getTipoDespesa() {
        return tipoDespesa;
    }

   

    /**
     * Sobrecarga de toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Prints only the id and the stamps. cenarioFaturamento, tipoDespesa and itensCenarios are
        // left out, so printing never walks the related objects.
        final StringBuilder builder = new StringBuilder();
        builder.append("[TipoCenarioFaturamento:");
        builder.append(" idTipoCenarioFaturamento: ").append(this.idTipoCenarioFaturamento);
        builder.append(" usuarioStamp: ").append(this.usuarioStamp);
        builder.append(" dataStamp: ").append(this.dataStamp);        
        return builder.toString();
    }
}
