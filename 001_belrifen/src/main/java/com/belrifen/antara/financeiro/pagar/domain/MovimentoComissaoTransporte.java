/*
 * Holds one transport commission movement as a mutable bean: the date, the two federative units,
 * the unit of measure, the quantity carried, the commission value, the company, the driver, a
 * note, and who stamped it and when. Every setter saves the previous value, stores the new one and
 * then fires a property change event through the single shared changeSupport. Observers registered
 * with addPropertyChangeListener therefore see each edit with its before and after values. No
 * setter validates or converts its argument, so nulls are stored and announced like any other
 * value.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoComissaoTransporte implements Serializable {
	
	
	private LocalDate dtMovimento;	
	private Integer idMovtoComissaoTransporte; 
	private String  usuarioStamp;
	private Date dataStamp;
	private UnidadeFederativa ufOrigem;
	private UnidadeFederativa ufDestino;		
	private UnidadeMedida unidadeMedida;	
	private Double qtTransportada;
	private Double vlComissao;
	private Empresa empresa; 
	private Pessoa motorista;
	private String txObservacao;

	/**
	 * Created with this bean as the event source; it keeps the registered listeners, and every
	 * setter in the class reports through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	/**
	 * Listeners get one event per changed property, named after the field; adding or removing
	 * null, or removing a listener that was never added, does nothing and throws no exception.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l ) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		// The old value is read before the assignment so the event carries both states;
		// PropertyChangeSupport drops the event when old and new are equal and both non-null, so
		// setting the same user name twice in a row notifies listeners once, while setting null
		// over null still fires.
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
	}


	public UnidadeFederativa getUfOrigem() {
		return ufOrigem;
	}


	public void setUfOrigem(UnidadeFederativa ufOrigem) {
		UnidadeFederativa oldValue = this.ufOrigem;
		this.ufOrigem = ufOrigem;
		changeSupport.firePropertyChange( "ufOrigem", oldValue, ufOrigem );
	}


	public UnidadeFederativa getUfDestino() {
		return ufDestino;
	}


	public void setUfDestino(UnidadeFederativa ufDestino) {
		UnidadeFederativa oldValue = this.ufDestino;
		this.ufDestino = ufDestino;
		changeSupport.firePropertyChange( "ufDestino", oldValue, ufDestino );
	}


	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}


	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange( "unidadeMedida", oldValue, unidadeMedida );
	}

	/**
	 * Quantity is a nullable Double; MovimentoComissaoTransporteView multiplies it by the
	 * commission value and reports a zero total when either is null.
	 */
	public void setQtTransportada(Double qtTransportada) {
		Double oldValue = this.qtTransportada;
		this.qtTransportada = qtTransportada;
		changeSupport.firePropertyChange( "qtTransportada", oldValue, qtTransportada );
	}


	public Double getQtTransportada() {
		return qtTransportada;
	}


	public void setIdMovtoComissaoTransporte(Integer idMovtoComissaoTransporte) {
		Integer oldValue = this.idMovtoComissaoTransporte;
		this.idMovtoComissaoTransporte = idMovtoComissaoTransporte;
		changeSupport.firePropertyChange( "idMovtoComissaoTransporte", oldValue, idMovtoComissaoTransporte );
	}


	public Integer getIdMovtoComissaoTransporte() {
		return idMovtoComissaoTransporte;
	}


	/**
	 * A Joda LocalDate keeps only the calendar day of the movement, unlike dataStamp, which is a
	 * java.util.Date.
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange( "dtMovimento", oldValue, dtMovimento );
	}


	public LocalDate getDtMovimento() {
		return dtMovimento;
	}


	public void setVlComissao(Double vlComissao) {
		Double oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange( "vlComissao", oldValue, vlComissao );
	}


	public Double getVlComissao() {
		return vlComissao;
	}


	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange( "empresa", oldValue, empresa );
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setMotorista(Pessoa motorista) {
		Pessoa oldValue = this.motorista;
		this.motorista = motorista;
		changeSupport.firePropertyChange( "motorista", oldValue, motorista );
	}


	public Pessoa getMotorista() {
		return motorista;
	}


	public String getTxObservacao() {
		return txObservacao;
	}


	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		// The event name must match the property name exactly, or listeners filtering by name
		// would stop hearing about this field.
		changeSupport.firePropertyChange( "txObservacao", oldValue, txObservacao );
	}
	
	
	
	

}
