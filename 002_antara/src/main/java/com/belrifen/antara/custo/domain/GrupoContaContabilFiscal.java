/*
 * Holds a named group of accounting accounts tied to one configuration, plus a separate origin
 * account, and reports each change to registered PropertyChangeListeners. Most setters pass the
 * field's current value and an assignment expression to firePropertyChange, so a single call both
 * stores the value and sends the old and new values. Equality and hashing rest on the id only, and
 * getIdsContasContabeis reduces the account list to a set of ids.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GrupoContaContabilFiscal implements Serializable{
	
	private Integer idGrupoContaContabilFiscal;
	
	private Integer sqGrupoContaContabilFiscal;
	private NomeGrupoConta nomeGrupoConta;
	private ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal;
	private ContaContabil contaContabilOrigemPreLancamento;
	private List<ContaContabil> contasContabeis;
	private String usuarioStamp;
	private Date dataStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdGrupoContaContabilFiscal() {
		return idGrupoContaContabilFiscal;
	}

	public void setIdGrupoContaContabilFiscal(Integer idGrupoContaContabilFiscal) {
		// Java evaluates arguments left to right. The second argument reads the old id before the
		// third assigns the new one and yields it, so swapping the two would report the new value
		// as the old.
		changeSupport.firePropertyChange("idGrupoContaContabilFiscal", this.idGrupoContaContabilFiscal, this.idGrupoContaContabilFiscal = idGrupoContaContabilFiscal);
	}

	public Integer getSqGrupoContaContabilFiscal() {
		return sqGrupoContaContabilFiscal;
	}

	public void setSqGrupoContaContabilFiscal(Integer sqGrupoContaContabilFiscal) {
		changeSupport.firePropertyChange("sqGrupoContaContabilFiscal", this.sqGrupoContaContabilFiscal, this.sqGrupoContaContabilFiscal = sqGrupoContaContabilFiscal);
	}

	public NomeGrupoConta getNomeGrupoConta() {
		return nomeGrupoConta;
	}

	public void setNomeGrupoConta(NomeGrupoConta nomeGrupoConta) {
		changeSupport.firePropertyChange("nomeGrupoConta", this.nomeGrupoConta, this.nomeGrupoConta = nomeGrupoConta);
	}

	public ConfiguracaoCustoIntegradoFiscal getConfiguracaoCustoIntegradoFiscal() {
		return configuracaoCustoIntegradoFiscal;
	}

	public void setConfiguracaoCustoIntegradoFiscal(ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal) {
		changeSupport.firePropertyChange("configuracaoCustoIntegradoFiscal", this.configuracaoCustoIntegradoFiscal, this.configuracaoCustoIntegradoFiscal = configuracaoCustoIntegradoFiscal);
	}
	
	/**
	 * A conta contabil origem dos lançamentos pré lançamentos de custo 
	 * integrado fiscal
	 * @return the contaContabilOrigemPreLancamento
	 */
	public ContaContabil getContaContabilOrigemPreLancamento() {
		return contaContabilOrigemPreLancamento;
	}

	/**
	 * @param contaContabilOrigemPreLancamento the contaContabilOrigemPreLancamento to set
	 */
	public void setContaContabilOrigemPreLancamento(ContaContabil contaContabilOrigemPreLancamento) {
		// This setter uses a separate local for the old value instead of the inline assignment.
		// The event it fires is the same.
		Object oldValue = this.contaContabilOrigemPreLancamento;
		this.contaContabilOrigemPreLancamento = contaContabilOrigemPreLancamento;
		changeSupport.firePropertyChange("contaContabilOrigemPreLancamento", oldValue, contaContabilOrigemPreLancamento);
	}

	public List<ContaContabil> getContasContabeis() {
		return contasContabeis;
	}

	public void setContasContabeis(List<ContaContabil> contasContabeis) {
		changeSupport.firePropertyChange("contasContabeis", this.contasContabeis, this.contasContabeis = contasContabeis);
	}
	
	public void addContaContabil(ContaContabil contaContabil){
		// The list is created lazily through the setter, which fires one "contasContabeis" event
		// only on the first add.
		if (this.getContasContabeis() == null){
			this.setContasContabeis(new ArrayList<ContaContabil>());
		}
		// The account is appended to the list as held, so duplicates are kept and the add itself
		// fires no event.
		this.getContasContabeis().add(contaContabil);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing with getClass means a subclass instance never equals a plain
		// GrupoContaContabilFiscal, even when the ids match.
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final GrupoContaContabilFiscal other = (GrupoContaContabilFiscal) obj;
		// A null id makes this false, so a group without an id equals only itself through the
		// reference check. For example, ids 3 and 3 are equal, while null and null are not.
		return ((idGrupoContaContabilFiscal != null)
				&& (idGrupoContaContabilFiscal.equals(other.idGrupoContaContabilFiscal)));
	}

	@Override
	public int hashCode() {
		// The hash uses the same id as equals. Set the id before storing the group in a hash-based
		// collection, because changing it afterwards changes the hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idGrupoContaContabilFiscal);
	}
	
	public Set<Integer> getIdsContasContabeis(){
		// A new set is built on each call, so changing it leaves the group untouched. If
		// CollectionsUtil reports the list as empty, the empty set is returned, never null.
		Set<Integer> idsContasContabeis = new HashSet<Integer>();
		if (CollectionsUtil.isNotEmpty(this.getContasContabeis())) {
			// Repeated accounts collapse into one entry; for example, accounts with ids 4, 9 and 4
			// give the set {4, 9}.
			for (ContaContabil coco : this.getContasContabeis()) {
				idsContasContabeis.add(coco.getIdContaContabil());
			}
		}
		return idsContasContabeis;
	}
}
