/*
 * Holds a vehicle's data (nrPlaca, owner name and document, cidade, cdRenavam, cdAntt,
 * pessoaTransportador and dmTipoVeiculo) as a serializable bean. Every setter reports its change
 * through one shared PropertyChangeSupport, passing the field name with the old and new values.
 * Listeners see only changes made through setters after they registered, because assigning a field
 * directly fires nothing. toFormattedString builds a one-line label from the type, the plate and
 * the city name.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoVeiculo;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class VeiculoTransportador implements Serializable{

	@LookupFilter(maxLenght = 10)
	private Integer idVeiculoTransportador;
	@LookupProperty(maxLenght = 10)
	private String nrPlaca;
	private String nmProprietario;
	private String dmCnpjCpfProprietario;
	private Cidade cidade;
	private Long cdRenavam;
	private String cdAntt;
	private Pessoa pessoaTransportador;
	private TipoVeiculo dmTipoVeiculo;	
	
	/**
	 * Built with this bean as the event source, so every event names this instance. All setters
	 * and both listener methods share this one object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public Integer getIdVeiculoTransportador() {
		return idVeiculoTransportador;
	}

	public void setIdVeiculoTransportador(Integer idVeiculoTransportador) {
		// The old value is read before the assignment so that the event can carry both values.
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
		// so setting the same id twice notifies listeners only once.
		Object oldValue = this.idVeiculoTransportador;
		this.idVeiculoTransportador = idVeiculoTransportador;
		changeSupport.firePropertyChange("idVeiculoTransportador", oldValue, idVeiculoTransportador);
	}

	public String getNmProprietario() {
		return nmProprietario;
	}

	public void setNmProprietario(String nmProprietario) {
		Object oldValue = this.nmProprietario;
		this.nmProprietario = nmProprietario;
		changeSupport.firePropertyChange("nmProprietario", oldValue, nmProprietario);
	}

	public String getDmCnpjCpfProprietario() {
		return dmCnpjCpfProprietario;
	}

	public void setDmCnpjCpfProprietario(String dmCnpjCpfProprietario) {
		Object oldValue = this.dmCnpjCpfProprietario;
		this.dmCnpjCpfProprietario = dmCnpjCpfProprietario;
		changeSupport.firePropertyChange("dmCnpjCpfProprietario", oldValue, dmCnpjCpfProprietario);
	}

	public String getNrPlaca() {
		return nrPlaca;
	}

	public void setNrPlaca(String nrPlaca) {
		Object oldValue = this.nrPlaca;
		this.nrPlaca = nrPlaca;
		changeSupport.firePropertyChange("nrPlaca", oldValue, nrPlaca);
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		Object oldValue = this.cidade;
		this.cidade = cidade;
		changeSupport.firePropertyChange("cidade", oldValue, cidade);
	}

	public Long getCdRenavam() {
		return cdRenavam;
	}

	public void setCdRenavam(Long cdRenavam) {
		Object oldValue = this.cdRenavam;
		this.cdRenavam = cdRenavam;
		changeSupport.firePropertyChange("cdRenavam", oldValue, cdRenavam);
	}

	public String getCdAntt() {
		return cdAntt;
	}

	public void setCdAntt(String cdAntt) {
		Object oldValue = this.cdAntt;
		this.cdAntt = cdAntt;
		changeSupport.firePropertyChange("cdAntt", oldValue, cdAntt);
	}
	
	public Pessoa getPessoaTransportador() {
		return pessoaTransportador;
	}

	public void setPessoaTransportador(Pessoa pessoaTransportador) {
		Object oldValue = this.pessoaTransportador;
		this.pessoaTransportador= pessoaTransportador;
		changeSupport.firePropertyChange("pessoaTransportador", oldValue, pessoaTransportador);		
	}	

	public TipoVeiculo getDmTipoVeiculo() {
		return dmTipoVeiculo;
	}

	public void setDmTipoVeiculo(TipoVeiculo dmTipoVeiculo) {
		Object oldValue = this.dmTipoVeiculo;
		this.dmTipoVeiculo = dmTipoVeiculo;
		changeSupport.firePropertyChange("dmTipoVeiculo", oldValue, dmTipoVeiculo);		
	}	

	/**
	 * No property name is given, so a listener added here receives events from every setter of
	 * this bean.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String toFormattedString() {
		StringBuilder result = new StringBuilder();
		// StringBuilder appends "null" for null objects. A vehicle with plate ABC1234 and no type
		// or city yields "null ABC1234-", keeping the trailing hyphen because the city part
		// becomes an empty string.
		result.append(getDmTipoVeiculo()).append(" ").append(getNrPlaca()).append("-")
				.append(getCidade() != null ? getCidade().getNmCidade(): "");		
		return result.toString();
	}

	
}
