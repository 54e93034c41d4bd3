/*
 * Carries a flat, display-oriented copy of a PlanoCargaItem. Related records appear only as name
 * strings, alongside a form number, a supplier mark code and an invoice number and quantity that
 * PlanoCargaItem does not hold. Each setter saves the old value, assigns the new one and fires a
 * PropertyChangeEvent through one shared PropertyChangeSupport, so bound views update. The class
 * defines no equals or hashCode, so two instances compare by identity even when they share an id.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SituacaoPlanoCargaItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PlanoCargaItemDTO implements Serializable{
    
    /**
     * A plain copied id with no reference to the entity object itself.
     */
    private Integer idPlanoCargaItem;
    /**
     * Has no matching field on PlanoCargaItem, so it must be filled from another source.
     */
    private Integer numeroFormulario;
    private Integer numeroItem;
    private LocalDate dtPlanoCargaItem;
    /**
     * Names are held as plain strings, so this object never reaches product or person records, and
     * later renames of those records do not show here.
     */
    private String nmProduto;
    private String nmPessoaFornecedor;
    private String nmPessoaTransportador;
    private Double qtPecas;
    /**
     * Kept as the enum itself; getSituacaoToFormattedString turns it into text.
     */
    private SituacaoPlanoCargaItem situacaoPlanoCargaItem;
    
    /**
     * These three fields have no counterpart on PlanoCargaItem; the invoice number is held as a
     * String here, while its quantity is a Double.
     */
    private String cdMarcaFornecedor;
    private String nrNotaFiscal;
    private Double qtNotaFiscal;
    
    /**
     * One support object serves all properties; PropertyChangeSupport drops events whose old and
     * new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    
    
    /**
     * Listeners added here hear changes to every property, each event named after its field.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    
    /**
     * @return the idPlanoCargaItem
     */
    public Integer getIdPlanoCargaItem() {
        return idPlanoCargaItem;
    }
    /**
     * @param idPlanoCargaItem the idPlanoCargaItem to set
     */
    public void setIdPlanoCargaItem(Integer idPlanoCargaItem) {
        Object oldValue = this.idPlanoCargaItem;
        this.idPlanoCargaItem = idPlanoCargaItem;
        // The field is read back after assignment as the event's new value, which equals the
        // argument just stored.
        this.changeSupport.firePropertyChange("idPlanoCargaItem", oldValue, this.idPlanoCargaItem);
    }
    /**
     * @return the numeroFormulario
     */
    public Integer getNumeroFormulario() {
        return numeroFormulario;
    }
    /**
     * @param numeroFormulario the numeroFormulario to set
     */
    public void setNumeroFormulario(Integer numeroFormulario) {
        Object oldValue = this.numeroFormulario;
        this.numeroFormulario = numeroFormulario;
        this.changeSupport.firePropertyChange("numeroFormulario", oldValue, this.numeroFormulario);
    }
    /**
     * @return the numeroItem
     */
    public Integer getNumeroItem() {
        return numeroItem;
    }
    /**
     * @param numeroItem the numeroItem to set
     */
    public void setNumeroItem(Integer numeroItem) {
        Object oldValue = this.numeroItem;
        this.numeroItem = numeroItem;
        this.changeSupport.firePropertyChange("numeroItem", oldValue, this.numeroItem);
    }
    /**
     * @return the dtPlanoCargaItem
     */
    public LocalDate getDtPlanoCargaItem() {
        return dtPlanoCargaItem;
    }
    /**
     * @param dtPlanoCargaItem the dtPlanoCargaItem to set
     */
    public void setDtPlanoCargaItem(LocalDate dtPlanoCargaItem) {
        Object oldValue = this.dtPlanoCargaItem;
        this.dtPlanoCargaItem = dtPlanoCargaItem;
        this.changeSupport.firePropertyChange("dtPlanoCargaItem", oldValue, this.dtPlanoCargaItem);
    }
    /**
     * @return the nmProduto
     */
    public String getNmProduto() {
        return nmProduto;
    }
    /**
     * @param nmProduto the nmProduto to set
     */
    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        this.changeSupport.firePropertyChange("nmProduto", oldValue, this.nmProduto);
    }
    /**
     * @return the nmPessoaFornecedor
     */
    public String getNmPessoaFornecedor() {
        return nmPessoaFornecedor;
    }
    /**
     * @param nmPessoaFornecedor the nmPessoaFornecedor to set
     */
    public void setNmPessoaFornecedor(String nmPessoaFornecedor) {
        Object oldValue = this.nmPessoaFornecedor;
        this.nmPessoaFornecedor = nmPessoaFornecedor;
        this.changeSupport.firePropertyChange("nmPessoaFornecedor", oldValue, this.nmPessoaFornecedor);
    }
    /**
     * @return the nmPessoaTransportador
     */
    public String getNmPessoaTransportador() {
        return nmPessoaTransportador;
    }
    /**
     * @param nmPessoaTransportador the nmPessoaTransportador to set
     */
    public void setNmPessoaTransportador(String nmPessoaTransportador) {
        Object oldValue = this.nmPessoaTransportador;
        this.nmPessoaTransportador = nmPessoaTransportador;
        this.changeSupport.firePropertyChange("nmPessoaTransportador", oldValue, this.nmPessoaTransportador);
    }
    /**
     * @return the qtPecas
     */
    public Double getQtPecas() {
        return qtPecas;
    }
    /**
     * @param qtPecas the qtPecas to set
     */
    public void setQtPecas(Double qtPecas) {
        Object oldValue = this.qtPecas;
        this.qtPecas = qtPecas;
        // No range or null check is made, so any Double, null included, is stored and reported.
        this.changeSupport.firePropertyChange("qtPecas", oldValue, this.qtPecas);
    }
    /**
     * @return the situacaoPlanoCargaItem
     */
    public SituacaoPlanoCargaItem getSituacaoPlanoCargaItem() {
        return situacaoPlanoCargaItem;
    }
    /**
     * @param situacaoPlanoCargaItem the situacaoPlanoCargaItem to set
     */
    public void setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem situacaoPlanoCargaItem) {
        Object oldValue = this.situacaoPlanoCargaItem;
        this.situacaoPlanoCargaItem = situacaoPlanoCargaItem;
        this.changeSupport.firePropertyChange("situacaoPlanoCargaItem", oldValue, this.situacaoPlanoCargaItem);
    }
    
    /**
     * Follows the same rule as PlanoCargaItem: the enum's toString, or null when no status is set.
     */
    public String getSituacaoToFormattedString() {
        return (getSituacaoPlanoCargaItem() != null) ? getSituacaoPlanoCargaItem().toString() : null;
    }
    
    /**
     * @return the cdMarcaFornecedor
     */
    public String getCdMarcaFornecedor() {
        return cdMarcaFornecedor;
    }
    
    /**
     * @param cdMarcaFornecedor the cdMarcaFornecedor to set
     */
    public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
        Object oldValue = this.cdMarcaFornecedor;
        this.cdMarcaFornecedor = cdMarcaFornecedor;
        this.changeSupport.firePropertyChange("cdMarcaFornecedor", oldValue, this.cdMarcaFornecedor);
    }
    
    /**
     * @return the nrNotaFiscal
     */
    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }
    
    /**
     * @param nrNotaFiscal the nrNotaFiscal to set
     */
    public void setNrNotaFiscal(String nrNotaFiscal) {
        Object oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        this.changeSupport.firePropertyChange("nrNotaFiscal", oldValue, this.nrNotaFiscal);
    }
    
    /**
     * @return the qtNotaFiscal
     */
    public Double getQtNotaFiscal() {
        return qtNotaFiscal;
    }
    
    /**
     * @param qtNotaFiscal the qtNotaFiscal to set
     */
    public void setQtNotaFiscal(Double qtNotaFiscal) {
        Object oldValue = this.qtNotaFiscal;
        this.qtNotaFiscal = qtNotaFiscal;
        // Like every setter here, it fires for null-to-value and value-to-null changes, since only
        // equal non-null pairs are dropped.
        this.changeSupport.firePropertyChange("qtNotaFiscal", oldValue, this.qtNotaFiscal);
    }
    
    
}
