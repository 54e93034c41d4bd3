/*
 * Holds the settings tied to a TipoRomaneio: an id, the type, a client Pessoa, a SimNao flag on
 * whether the type may be changed, a SugestaoOperacaoEstoque, and an audit user and date. Each
 * setter keeps the previous value, assigns the new one and fires a property change event carrying
 * the field name. Bound views or listeners can therefore track every change without polling the
 * getters.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroTipoRomaneio implements Serializable {

	private Integer idParametroTipoRomaneio;

	private TipoRomaneio tipoRomaneio;

	private Pessoa cliente;

	private SimNao dmPermiteAlterarTipoRomaneio;

	private SugestaoOperacaoEstoque sugestaoOperacaoEstoque;


	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Listeners added here are called synchronously on the thread running the setter, so a setter
	 * returns only after every listener has handled the event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdParametroTipoRomaneio() {
		return this.idParametroTipoRomaneio;
	}

	/**
	 * A null id stands for an unset one, and setting null over a null id still fires an event
	 * because PropertyChangeSupport suppresses only equal non-null pairs.
	 */
	public void setIdParametroTipoRomaneio(Integer idParametroTipoRomaneio) {
		Object oldValue = this.idParametroTipoRomaneio;
		this.idParametroTipoRomaneio = idParametroTipoRomaneio;
		changeSupport.firePropertyChange("idParametroTipoRomaneio", oldValue, idParametroTipoRomaneio);
	}

	public TipoRomaneio getTipoRomaneio() {
		return this.tipoRomaneio;
	}

	public void setTipoRomaneio(TipoRomaneio tipoRomaneio) {
		Object oldValue = this.tipoRomaneio;
		this.tipoRomaneio = tipoRomaneio;
		changeSupport.firePropertyChange("tipoRomaneio", oldValue, tipoRomaneio);
	}

	public Pessoa getCliente() {
		return this.cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public SimNao getDmPermiteAlterarTipoRomaneio() {
		return this.dmPermiteAlterarTipoRomaneio;
	}

	/**
	 * Changing from one SimNao constant to another fires "dmPermiteAlterarTipoRomaneio" with both
	 * values, while setting the same constant again fires nothing, since an enum constant is equal
	 * to itself.
	 */
	public void setDmPermiteAlterarTipoRomaneio(SimNao dmPermiteAlterarTipoRomaneio) {
		Object oldValue = this.dmPermiteAlterarTipoRomaneio;
		this.dmPermiteAlterarTipoRomaneio = dmPermiteAlterarTipoRomaneio;
		changeSupport.firePropertyChange("dmPermiteAlterarTipoRomaneio", oldValue, dmPermiteAlterarTipoRomaneio);
	}

	public SugestaoOperacaoEstoque getSugestaoOperacaoEstoque() {
		return this.sugestaoOperacaoEstoque;
	}

	public void setSugestaoOperacaoEstoque(SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		Object oldValue = this.sugestaoOperacaoEstoque;
		this.sugestaoOperacaoEstoque = sugestaoOperacaoEstoque;
		changeSupport.firePropertyChange("sugestaoOperacaoEstoque", oldValue, sugestaoOperacaoEstoque);
	}



	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

}
