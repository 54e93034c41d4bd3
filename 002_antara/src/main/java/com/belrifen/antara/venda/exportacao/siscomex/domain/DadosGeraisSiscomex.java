/*
 * Holds the general Siscomex export data of one data block: importer and country details, customs
 * offices, sale and payment terms, currency, financing and coverage amounts, instrument codes and
 * audit stamps. Each setter keeps the previous value, assigns the new one and fires a
 * PropertyChangeEvent whose name matches the field, so a listener can follow edits field by field.
 * PropertyChangeSupport suppresses the event when both values are non-null and equal, so setting
 * the same value again reaches no listener.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DadosGeraisSiscomex implements Serializable{

	private Integer idDadosSiscomex;
	/**
	 * Back-reference to the owning data block, kept alongside its id; each has its own setter and
	 * event, so setting one does not update the other.
	 */
	private DadosSiscomex dadosSiscomex;
	private String nomeImportador; 
	private String enderecoImportador; 
	private String paisDestino;
	private String paisImportador;
	private String orgaoRfDespacho; 
	private String orgaoRfEmbarque;
	private String condicaoVenda;
	private String modalidadePagamento;
    private String moeda;
    /**
     * Amounts are boxed Doubles, so null means not filled in and differs from zero; the check that
     * suppresses unchanged events uses Double.equals.
     */
    private Double vlFinanciamento;
    /**
     * Instrument type and code are Integers compared with equals when deciding whether to fire, so
     * setting an equal value from another Integer instance fires nothing.
     */
    private Integer tipoInstrumento;
    private Integer codigoInstrumento;
    private Double vlSemCobertura;
    private Double vlComCobertura;
    private Double vlConsignado;
    private String usuarioStamp;
    private Date dataStamp;
    
    /**
     * Private here, so listeners can only be attached through the two methods below; created per
     * instance with this bean as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
            changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
            changeSupport.removePropertyChangeListener(listener);
    }

	public Integer getIdDadosSiscomex() {
		return idDadosSiscomex;
	}
	
	/**
	 * Pattern for every setter below: the old value is read before assigning, since reading it
	 * afterwards would report the new value twice and the event would be dropped as unchanged.
	 */
	public void setIdDadosSiscomex(Integer idDadosSiscomex) {
		Object oldValue = this.idDadosSiscomex;
		this.idDadosSiscomex = idDadosSiscomex;
		changeSupport.firePropertyChange("idDadosSiscomex", oldValue, idDadosSiscomex);
	}
	
	public DadosSiscomex getDadosSiscomex() {
		return dadosSiscomex;
	}
	
	public void setDadosSiscomex(DadosSiscomex dadosSiscomex) {
		Object oldValue = this.dadosSiscomex;
		this.dadosSiscomex = dadosSiscomex;
		changeSupport.firePropertyChange("dadosSiscomex", oldValue, dadosSiscomex);
	}

	public String getNomeImportador() {
		return nomeImportador;
	}

	public void setNomeImportador(String nomeImportador) {
		Object oldValue = this.nomeImportador;
		this.nomeImportador = nomeImportador;
		// The property name string must match what listeners filter on; renaming the field without
		// changing this literal leaves listeners keyed to the old name.
		changeSupport.firePropertyChange("nomeImportador", oldValue, nomeImportador);
	}

	public String getEnderecoImportador() {
		return enderecoImportador;
	}

	public void setEnderecoImportador(String enderecoImportador) {
		Object oldValue = this.enderecoImportador;
		this.enderecoImportador = enderecoImportador;
		changeSupport.firePropertyChange("enderecoImportador", oldValue, enderecoImportador);
	}

	public String getPaisDestino() {
		return paisDestino;
	}

	public void setPaisDestino(String paisDestino) {
		Object oldValue = this.paisDestino;
		this.paisDestino = paisDestino;
		changeSupport.firePropertyChange("paisDestino", oldValue, paisDestino);
	}

	public String getPaisImportador() {
		return paisImportador;
	}

	public void setPaisImportador(String paisImportador) {
		Object oldValue = this.paisImportador;
		this.paisImportador = paisImportador;
		changeSupport.firePropertyChange("paisImportador", oldValue, paisImportador);
	}

	public String getOrgaoRfDespacho() {
		return orgaoRfDespacho;
	}

	public void setOrgaoRfDespacho(String orgaoRfDespacho) {
		Object oldValue = this.orgaoRfDespacho;
		this.orgaoRfDespacho = orgaoRfDespacho;
		changeSupport.firePropertyChange("orgaoRfDespacho", oldValue, orgaoRfDespacho);
	}

	public String getOrgaoRfEmbarque() {
		return orgaoRfEmbarque;
	}

	public void setOrgaoRfEmbarque(String orgaoRfEmbarque) {
		Object oldValue = this.orgaoRfEmbarque;
		this.orgaoRfEmbarque = orgaoRfEmbarque;
		changeSupport.firePropertyChange("orgaoRfEmbarque", oldValue, orgaoRfEmbarque);
	}

	public String getCondicaoVenda() {
		return condicaoVenda;
	}

	public void setCondicaoVenda(String condicaoVenda) {
		Object oldValue = this.condicaoVenda;
		this.condicaoVenda = condicaoVenda;
		changeSupport.firePropertyChange("condicaoVenda", oldValue, condicaoVenda);
	}

	public String getModalidadePagamento() {
		return modalidadePagamento;
	}

	public void setModalidadePagamento(String modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
		this.modalidadePagamento = modalidadePagamento;
		changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	public String getMoeda() {
		return moeda;
	}

	public void setMoeda(String moeda) {
		Object oldValue = this.moeda;
		this.moeda = moeda;
		// Changing from null to a value, or from a value back to null, always fires, since the
		// equality suppression only applies when both values are non-null.
		changeSupport.firePropertyChange("moeda", oldValue, moeda);
	}
	
	public Integer getTipoInstrumento() {
		return tipoInstrumento;
	}
	
	public void setTipoInstrumento(Integer tipoInstrumento) {
		Object oldValue = this.tipoInstrumento;
		this.tipoInstrumento = tipoInstrumento;
		changeSupport.firePropertyChange("tipoInstrumento", oldValue, tipoInstrumento);
	}

	public Integer getCodigoInstrumento() {
		return codigoInstrumento;
	}

	public void setCodigoInstrumento(Integer codigoInstrumento) {
		Object oldValue = this.codigoInstrumento;
		this.codigoInstrumento = codigoInstrumento;
		changeSupport.firePropertyChange("codigoInstrumento", oldValue, codigoInstrumento);
	}

	public Double getVlFinanciamento() {
		return vlFinanciamento;
	}

	public void setVlFinanciamento(Double vlFinanciamento) {
		Object oldValue = this.vlFinanciamento;
		this.vlFinanciamento = vlFinanciamento;
		changeSupport.firePropertyChange("vlFinanciamento", oldValue, vlFinanciamento);
	}

	public Double getVlSemCobertura() {
		return vlSemCobertura;
	}

	public void setVlSemCobertura(Double vlSemCobertura) {
		Object oldValue = this.vlSemCobertura;
		this.vlSemCobertura = vlSemCobertura;
		// Setting 0.0 over null fires an event, as does null over 0.0, because null and zero are
		// treated as different values.
		changeSupport.firePropertyChange("vlSemCobertura", oldValue, vlSemCobertura);
	}

	public Double getVlComCobertura() {
		return vlComCobertura;
	}

	public void setVlComCobertura(Double vlComCobertura) {
		Object oldValue = this.vlComCobertura;
		this.vlComCobertura = vlComCobertura;
		changeSupport.firePropertyChange("vlComCobertura", oldValue, vlComCobertura);
	}

	public Double getVlConsignado() {
		return vlConsignado;
	}

	public void setVlConsignado(Double vlConsignado) {
		Object oldValue = this.vlConsignado;
		this.vlConsignado = vlConsignado;
		changeSupport.firePropertyChange("vlConsignado", oldValue, vlConsignado);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Date is mutable: editing the returned Date in place alters the stamp with no event, so pass
	 * a new Date here to notify listeners.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
