/*
 * Holds a modulation record as a JavaBean. Each setter stores the value and then fires a property
 * change event named after the field through a shared PropertyChangeSupport, so bound listeners
 * see edits. Identity rests only on idModulacao, which drives equals and hashCode. toString prints
 * the id, code, name, type, situation and stamp fields.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class Modulacao implements Serializable  {

	/**
	 * Key used by equals and hashCode; while it is null the object is equal only to itself.
	 */
	private Integer idModulacao;
	@LookupFilter(maxLenght = 6)
	private String cdModulacao;
	@LookupProperty(maxLenght = 50)
	private String nmModulacao;
	private String dmSituacao;
	private String dmTipoModulacao;
	private TipoIndiceEconomico dmTipoMoeda;
	private IndiceEconomico indiceEconomico;
	private DetalheCaracteristica tipoArtigo;
	private Pessoa cliente;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica cor;
	private java.util.Date dataStamp;
	private String usuarioStamp;
	/**
	 * Replacing the list fires an event, but adding to or removing from the list it holds fires
	 * nothing.
	 */
	private java.util.List<ItemModulacao> itensModulacoes;

	/**
	 * One support object per instance; listeners registered here receive the events fired by the
	 * setters below. PropertyChangeSupport skips an event when the old and new values are equal
	 * and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners are notified after the field already holds the new value, so reading the getter
	 * inside a handler returns it.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
			changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
			changeSupport.removePropertyChangeListener(l);
	}

	/* constructors */

	public Modulacao() {
		super();
	}

	/* properties */

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		// Captures the previous value before overwriting it so the event carries both; every
		// setter repeats the same capture, assign, fire order.
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		final String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}


	public String getDmTipoModulacao() {
		return dmTipoModulacao;
	}

	public void setDmTipoModulacao(String dmTipoModulacao) {
		final String oldValue = this.dmTipoModulacao;
		this.dmTipoModulacao = dmTipoModulacao;
		changeSupport.firePropertyChange("dmTipoModulacao", oldValue, dmTipoModulacao);
	}


	public TipoIndiceEconomico getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(TipoIndiceEconomico dmTipoMoeda) {
		final TipoIndiceEconomico oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}


	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		final IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}


	public String getNmModulacao() {
		return nmModulacao;
	}

	public void setNmModulacao(String nmModulacao) {
		final String oldValue = this.nmModulacao;
		this.nmModulacao = nmModulacao;
		changeSupport.firePropertyChange("nmModulacao", oldValue, nmModulacao);
	}


	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		final java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public DetalheCaracteristica getTipoArtigo() {
		return tipoArtigo;
	}

	public void setTipoArtigo(DetalheCaracteristica tipoArtigo) {
		final DetalheCaracteristica oldValue = this.tipoArtigo;
		this.tipoArtigo = tipoArtigo;
		changeSupport.firePropertyChange("tipoArtigo", oldValue, tipoArtigo);
	}


	public java.util.List<ItemModulacao> getItensModulacoes() {
		return itensModulacoes;
	}

	public void setItensModulacoes(java.util.List<ItemModulacao> itensModulacoes) {
		final java.util.List<ItemModulacao> oldValue = this.itensModulacoes;
		this.itensModulacoes = itensModulacoes;
		changeSupport.firePropertyChange("itensModulacoes", oldValue, itensModulacoes);
	}


	public String getCdModulacao() {
		return cdModulacao;
	}

	public void setCdModulacao(String cdModulacao) {
		final String oldValue = this.cdModulacao;
		this.cdModulacao = cdModulacao;
		changeSupport.firePropertyChange("cdModulacao", oldValue, cdModulacao);
	}


	public Integer getIdModulacao() {
		return idModulacao;
	}

	/**
	 * Changing the id alters equals and hashCode, so set it before placing the object in a
	 * hash-based set or map.
	 */
	public void setIdModulacao(Integer idModulacao) {
		final Integer oldValue = this.idModulacao;
		this.idModulacao = idModulacao;
		changeSupport.firePropertyChange("idModulacao", oldValue, idModulacao);
	}


	/**
	 * Combines the class name with the id, so two instances of this class with the same id hash
	 * alike, matching equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idModulacao);
	}

	/**
	 * Two objects are equal only when they are the same instance, or when both ids are non-null
	 * and equal; two unsaved objects with null ids never compare equal.
	 */
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null) {
			return false;
		}
		if(!(o instanceof Modulacao)) {
			return false;
		}
		final Modulacao castedObj = (Modulacao) o;
		if(idModulacao != null && castedObj.getIdModulacao() != null) {
				return idModulacao.equals(castedObj.getIdModulacao());
		}
		return false;
	}

	/**
	 * Leaves out the currency type, index, article type, client, thickness, colour and item list.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[Modulacao:");
		buffer.append(" idModulacao: ");
		buffer.append(idModulacao);
		buffer.append(" cdModulacao: ");
		buffer.append(cdModulacao);
		buffer.append(" nmModulacao: ");
		buffer.append(nmModulacao);
		buffer.append(" dmTipoModulacao: ");
		buffer.append(dmTipoModulacao);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		final Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		final DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		final DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

}
