/*
 * Represents one numbered version of a sale forecast: its parent forecast, approval status and
 * date, creation date, notes, current-version flag and list of forecast items. Each setter fires a
 * bound-property event through a per-instance changeSupport after storing the new value. The item
 * list is created lazily by both addSaleForecastItem and getSaleForecastItens; adding an item or
 * editing the returned list changes it in place and fires nothing. Only setSaleForecastItens,
 * which replaces the whole list, notifies listeners. toFormatedString builds a display label from
 * the parent forecast and the version sequence.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.AprovacaoPrevisaoVendaEnum;
import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class SaleForecastVersion implements Serializable {
    /**
     * PropertyName: idSaleForecastVersion
     */
    private Integer idSaleForecastVersion;
    /**
     * PropertyName: sqVersao
     */
    private Integer sqVersao;
    /**
     * PropertyName: saleForecast
     */
    private SaleForecast saleForecast;
    /**
     * PropertyName: dtAprovacaoDesaprovacao
     */
    private LocalDate dtAprovacaoDesaprovacao;
    /**
     * PropertyName: dtCriacao
     */
    private LocalDate dtCriacao;
    /**
     * PropertyName: dataStamp
     */
    private Date dataStamp;
    /**
     * PropertyName: aprovacao
     */
    private AprovacaoPrevisaoVendaEnum aprovacao;
    /**
     * PropertyName: saleForecastItens
     */
    private List<SaleForecastItem> saleForecastItens;
    /**
     * PropertyName: usuarioStamp
     */
    private String usuarioStamp;
    /**
     * PropertyName: txObservacao
     */
    private String txObservacao;
    /**
     * PropertyName: versaoAtual
     */
    private SimNao versaoAtual;
    
    /**
     * Creates the ArrayList on first use, then appends. There is no check for null or duplicates,
     * so the same item can be added twice, and no property event is fired. No method is called on
     * the item, so any link from the item back to this version must be set by the caller.
     */
    public void addSaleForecastItem(SaleForecastItem saleForecastIten){
    	if(this.saleForecastItens == null){
    		this.saleForecastItens = new ArrayList<SaleForecastItem>();
    	}
    	this.saleForecastItens.add(saleForecastIten);
    }
    /**
     * Get propriedade: dtCriacao
     */
    public LocalDate getDtCriacao() {
		return dtCriacao;
    }
    
    /**
     * Set propriedade: dtCriacao
     */
    public void setDtCriacao(LocalDate dtCriacao) {
		// Same pattern as every setter here: read old value, assign, then fire "dtCriacao" so
		// listeners receive both values.
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
    }
    
    /**
     * Get propriedade: idSaleForecastVersion
     */
    public Integer getIdSaleForecastVersion() {
		return idSaleForecastVersion;
    }
    
    /**
     * Set propriedade: idSaleForecastVersion
     */
    public void setIdSaleForecastVersion(Integer idSaleForecastVersion) {
		Object oldValue = this.idSaleForecastVersion;
		this.idSaleForecastVersion = idSaleForecastVersion;
		changeSupport.firePropertyChange("idSaleForecastVersion", oldValue, idSaleForecastVersion);
    }
    
    /**
     * Get propriedade: sqVersao
     */
    public Integer getSqVersao() {
		return sqVersao;
    }
    
    /**
     * Set propriedade: sqVersao
     */
    public void setSqVersao(Integer sqVersao) {
		Object oldValue = this.sqVersao;
		this.sqVersao = sqVersao;
		// The sequence stored here is the number shown in brackets by toFormatedString.
		changeSupport.firePropertyChange("sqVersao", oldValue, sqVersao);
    }
    
    /**
     * Get propriedade: saleForecast
     */
    public SaleForecast getSaleForecast() {
		return saleForecast;
    }
    
    /**
     * Set propriedade: saleForecast
     */
    public void setSaleForecast(SaleForecast saleForecast) {
		Object oldValue = this.saleForecast;
		this.saleForecast = saleForecast;
		changeSupport.firePropertyChange("saleForecast", oldValue, saleForecast);
    }
    
    /**
     * Get propriedade: dtAprovacaoDesaprovacao
     */
    public LocalDate getDtAprovacaoDesaprovacao() {
		return dtAprovacaoDesaprovacao;
    }
    
    /**
     * Set propriedade: dtAprovacaoDesaprovacao
     */
    public void setDtAprovacaoDesaprovacao(LocalDate dtAprovacaoDesaprovacao) {
		Object oldValue = this.dtAprovacaoDesaprovacao;
		this.dtAprovacaoDesaprovacao = dtAprovacaoDesaprovacao;
		// The approval date is stored independently of aprovacao; setting one does not update or
		// check the other.
		changeSupport.firePropertyChange("dtAprovacaoDesaprovacao", oldValue, dtAprovacaoDesaprovacao);
    }
    
    /**
     * Get propriedade: dataStamp
     */
    public Date getDataStamp() {
		return dataStamp;
    }
    
    /**
     * Set propriedade: dataStamp
     */
    public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    /**
     * Get propriedade: aprovacao
     */
    public AprovacaoPrevisaoVendaEnum getAprovacao() {
		return aprovacao;
    }
    
    /**
     * Set propriedade: aprovacao
     */
    public void setAprovacao(AprovacaoPrevisaoVendaEnum aprovacao) {
		Object oldValue = this.aprovacao;
		this.aprovacao = aprovacao;
		// The event is fired only after the field changes, so a listener that reads getAprovacao
		// inside its handler already sees the new status.
		changeSupport.firePropertyChange("aprovacao", oldValue, aprovacao);
    }
    
    /**
     * Get propriedade: saleForecastItens
     */
    public List<SaleForecastItem> getSaleForecastItens() {
		// Stores the new empty list in the field and returns the field itself. Callers get the
		// live list, and edits through it bypass listeners.
		if(null == saleForecastItens){
			saleForecastItens = new ArrayList<SaleForecastItem>();
		}
    	return saleForecastItens;
    }
    
    /**
     * Set propriedade: saleForecastItens
     */
    public void setSaleForecastItens(List<SaleForecastItem> saleForecastItens) {
		Object oldValue = this.saleForecastItens;
		// Keeps the caller's list reference without copying, so later edits to that list show up
		// here. A null passed here becomes an empty list on the next get.
		this.saleForecastItens = saleForecastItens;
		changeSupport.firePropertyChange("saleForecastItens", oldValue, saleForecastItens);
    }
    
    /**
     * Get propriedade: usuarioStamp
     */
    public String getUsuarioStamp() {
		return usuarioStamp;
    }
    
    /**
     * Set propriedade: usuarioStamp
     */
    public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    /**
     * Get propriedade: txObservacao
     */
    public String getTxObservacao() {
		return txObservacao;
    }
    
    /**
     * Set propriedade: txObservacao
     */
    public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }
    
    /**
     * Get propriedade: versaoAtual
     */
    public SimNao getVersaoAtual() {
		return versaoAtual;
    }
    
    /**
     * The field initializer runs during construction whatever its position in the source, so the
     * setters declared above can already use it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Set propriedade: versaoAtual
     */
    public void setVersaoAtual(SimNao versaoAual) {
		// The parameter's name differs from the field's, so the unqualified versaoAtual reads the
		// field and captures the old value before it is overwritten.
		Object oldValue = versaoAtual;
		this.versaoAtual = versaoAual;
		changeSupport.firePropertyChange("versaoAtual", oldValue, versaoAual);
    }
    
    public Object toFormatedString(){
    	// Requires saleForecast to be set, or it throws NullPointerException. A null code, year or
    	// sequence is printed as "null". Example: code 15 and sequence 2 give "15 - <year> (2)".
    	return this.getSaleForecast().getCdSaleForecast() + " - " + this.getSaleForecast().getNrAno() + " (" + this.getSqVersao() + ")"; 
    }
}
