package com.belrifen.antara.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Group of accounts inside a cost valuation group; each setter notifies listeners.
 */
public class GrupoContaContabil implements Serializable {

	/* Identificação do grupo dentro do grupo de valorização de custos */
	private Integer idGrupoValorizacaoContaContabil;

	/* Sequencia de contas do grupo dentro do grupo de valorização de custos */
	private Integer sqGrupoValorizacaoContaContabil;

	/* Nome do grupo */
	private NomeGrupoConta nomeGrupoConta;

	/* Grupo de valorização de custos origem */
	private GrupoValorizacaoConfiguracao grupoValorizacao;

	/**
	 * The list is stored and returned as given, so changes made by the caller are seen here
	 * without firing a property change.
	 */
	private List<ContaContabil> contasContabeis;

	/* Id do usuário que modificou registro */
	private String usuarioStamp;

	/* Data de modificação do registro */
	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Get property idGrupoValorizacaoContaContabil
	 **/

	public Integer getIdGrupoValorizacaoContaContabil() {
		return idGrupoValorizacaoContaContabil;
	}

	/**
	 * Atribui um novo valor a idGrupoValorizacaoContaContabil
	 **/
	public void setIdGrupoValorizacaoContaContabil(Integer idGrupoValorizacaoContaContabil) {
		Object oldValue = this.idGrupoValorizacaoContaContabil;
		this.idGrupoValorizacaoContaContabil = idGrupoValorizacaoContaContabil;
		changeSupport.firePropertyChange("idGrupoValorizacaoContaContabil", oldValue, idGrupoValorizacaoContaContabil);
	}

	public GrupoValorizacaoConfiguracao getGrupoValorizacao() {
		return grupoValorizacao;
	}

	public void setGrupoValorizacao(GrupoValorizacaoConfiguracao grupoValorizacao) {
		Object oldValue = this.grupoValorizacao;
		this.grupoValorizacao = grupoValorizacao;
		changeSupport.firePropertyChange("grupoValorizacao", oldValue, grupoValorizacao);
	}

	/* Lista contas enviadas ao grupo */
	public List<ContaContabil> getContasContabeis() {
		return contasContabeis;
	}

	public void setContasContabeis(List<ContaContabil> contasContabeis) {
		Object oldValue = this.contasContabeis;
		this.contasContabeis = contasContabeis;
		// The event is not fired when old and new are the same list object or are equal.
		changeSupport.firePropertyChange("contasContabeis", oldValue, contasContabeis);
	}

	/**
	 * Get property usuarioStamp
	 **/

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Atribui um novo valor a usuarioStamp
	 **/
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Get property dataStamp
	 **/

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Atribui um novo valor a dataStamp
	 **/
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getSqGrupoValorizacaoContaContabil() {
		return sqGrupoValorizacaoContaContabil;
	}

	public void setSqGrupoValorizacaoContaContabil(Integer sqGrupoValorizacaoContaContabil) {
		Object oldValue = this.sqGrupoValorizacaoContaContabil;
		this.sqGrupoValorizacaoContaContabil = sqGrupoValorizacaoContaContabil;
		changeSupport.firePropertyChange("sqGrupoValorizacaoContaContabil", oldValue, sqGrupoValorizacaoContaContabil);
	}

	public NomeGrupoConta getNomeGrupoConta() {
		return nomeGrupoConta;
	}

	public void setNomeGrupoConta(NomeGrupoConta nomeGrupoConta) {
		Object oldValue = this.nomeGrupoConta;
		this.nomeGrupoConta = nomeGrupoConta;
		changeSupport.firePropertyChange("nomeGrupoConta", oldValue, nomeGrupoConta);
	}

}
