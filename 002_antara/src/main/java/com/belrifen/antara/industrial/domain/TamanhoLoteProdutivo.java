/*
 * Serializable bean for a production lot size: a code, a name, a quantity range from qtInicial to
 * qtLimite, a conversion unit, the owning Empresa, and user and date stamps. Every setter keeps
 * the old value, stores the new one and fires a property change under the field's own name, so
 * registered listeners see each edit.
 */
package com.belrifen.antara.industrial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TamanhoLoteProdutivo implements Serializable {

	/**
	 * Null until saved; TamanhoLoteProdutivoDAO.validaQuantidades uses a null id to tell a new
	 * record from an edit.
	 */
	private Integer idTamanhoLoteProdutivo;

	@LookupFilter(maxLenght = 10)
	private String cdTamanhoLoteProdutivo;

	@LookupProperty(maxLenght = 100)
	private String nmTamanhoLoteProdutivo;

	/**
	 * Lower bound of the range; validaQuantidades treats it and qtLimite as inclusive bounds.
	 */
	private Double qtInicial;

	private Double qtLimite;

	/**
	 * Initialized together with empresa whenever TamanhoLoteProdutivoDAO returns this bean.
	 */
	private UnidadeMedida unidadeConversao;

	/**
	 * Its cdEmpresa limits validaQuantidades to ranges of the same company, so it must be set
	 * before that call.
	 */
	private Empresa empresa;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Notifica os listeners registrados sobre alteracoes nas propriedades
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Listeners are held by changeSupport; when the bean is serialized, PropertyChangeSupport
	 * writes only listeners that are themselves Serializable.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdTamanhoLoteProdutivo() {
		return cdTamanhoLoteProdutivo;
	}
	public void setCdTamanhoLoteProdutivo(String cdTamanhoLoteProdutivo) {
		// The old value is read before assignment so the event carries both; PropertyChangeSupport
		// fires nothing when old and new are equal and non-null.
		Object oldValue = this.cdTamanhoLoteProdutivo;
		this.cdTamanhoLoteProdutivo = cdTamanhoLoteProdutivo;
		changeSupport.firePropertyChange("cdTamanhoLoteProdutivo", oldValue, cdTamanhoLoteProdutivo);
	}
	public String getNmTamanhoLoteProdutivo() {
		return nmTamanhoLoteProdutivo;
	}
	public void setNmTamanhoLoteProdutivo(String nmTamanhoLoteProdutivo) {
		Object oldValue = this.nmTamanhoLoteProdutivo;
		this.nmTamanhoLoteProdutivo = nmTamanhoLoteProdutivo;
		changeSupport.firePropertyChange("nmTamanhoLoteProdutivo", oldValue, nmTamanhoLoteProdutivo);
	}
	public Double getQtInicial() {
		return qtInicial;
	}
	public void setQtInicial(Double qtInicial) {
		Object oldValue = this.qtInicial;
		this.qtInicial = qtInicial;
		changeSupport.firePropertyChange("qtInicial", oldValue, qtInicial);
	}
	public Double getQtLimite() {
		return qtLimite;
	}
	public void setQtLimite(Double qtLimite) {
		Object oldValue = this.qtLimite;
		this.qtLimite = qtLimite;
		changeSupport.firePropertyChange("qtLimite", oldValue, qtLimite);
	}
	public UnidadeMedida getUnidadeConversao() {
		return unidadeConversao;
	}
	public void setUnidadeConversao(UnidadeMedida unidadeConversao) {
		Object oldValue = this.unidadeConversao;
		this.unidadeConversao = unidadeConversao;
		changeSupport.firePropertyChange("unidadeConversao", oldValue, unidadeConversao);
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
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public Integer getIdTamanhoLoteProdutivo() {
		return idTamanhoLoteProdutivo;
	}
	public void setIdTamanhoLoteProdutivo(Integer idTamanhoLoteProdutivo) {
		Object oldValue = this.idTamanhoLoteProdutivo;
		this.idTamanhoLoteProdutivo = idTamanhoLoteProdutivo;
		changeSupport.firePropertyChange("idTamanhoLoteProdutivo", oldValue, idTamanhoLoteProdutivo);
	}

}
