/*
 * Serializable bean that ties an Empresa, a Pessoa held as funcionario, an OrdemProducao, a
 * LoteExpediente and a registration LocalDate to a list of SubProduto entries and an optional
 * GrupoSubProdutoExtension. Each setter replaces a field and fires a PropertyChangeEvent with old
 * and new values through one PropertyChangeSupport built in the constructor. The SubProduto list
 * is created lazily by addSubProduto, and hasSubProdutos tests it through CollectionsUtil. No
 * equals or hashCode is defined, so two instances with the same id are still distinct objects.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class GrupoSubProduto implements Serializable {

	private Integer idGrupoSubProduto;
	
	private Empresa empresa;
	
	private Pessoa funcionario;
	
	private OrdemProducao ordemProducao;
	
	private LoteExpediente loteExpediente;
	
	/**
	 * Joda-Time LocalDate holds a date with no time of day, unlike the java.util.Date used for
	 * dataStamp.
	 */
	private LocalDate dtRegistro;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	private GrupoSubProdutoExtension grupoSubProdutoExtension;
	
	/**
	 * Null until setSubProdutos or the first addSubProduto call, so callers of getSubProdutos must
	 * handle null.
	 */
	private List<SubProduto> subProdutos;
	
	private PropertyChangeSupport changeSupport;

	public GrupoSubProduto(){

		this.changeSupport = new PropertyChangeSupport(this);

	}

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdGrupoSubProduto() {
		return idGrupoSubProduto;
	}

	public void setIdGrupoSubProduto(Integer idGrupoSubProduto) {
		Object oldValue = this.idGrupoSubProduto;
		this.idGrupoSubProduto = idGrupoSubProduto;
		changeSupport.firePropertyChange("idGrupoSubProduto", oldValue, idGrupoSubProduto);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public LocalDate getDtRegistro() {
		return dtRegistro;
	}

	public void setDtRegistro(LocalDate dtRegistro) {
		Object oldValue = this.dtRegistro;
		this.dtRegistro = dtRegistro;
		changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this group without
	 * firing any property event.
	 */
	public List<SubProduto> getSubProdutos() {
		return subProdutos;
	}

	public void setSubProdutos(List<SubProduto> subProdutos) {
		Object oldValue = this.subProdutos;
		this.subProdutos = subProdutos;
		changeSupport.firePropertyChange("subProdutos", oldValue, subProdutos);
	}

	/**
	 * Only the creation of the list goes through setSubProdutos, so listeners get one subProdutos
	 * event when the list first appears and none for this or any later addition. Entries aren't
	 * checked for null or duplicates.
	 */
	public void addSubProduto(SubProduto subProduto) {
		if (getSubProdutos() == null) {
			setSubProdutos(new ArrayList<SubProduto>());
		}
		getSubProdutos().add(subProduto);
	}

	/**
	 * Reads the field directly rather than through getSubProdutos and leaves the emptiness test to
	 * CollectionsUtil.isNotEmpty.
	 */
	public boolean hasSubProdutos() {
		return CollectionsUtil.isNotEmpty(this.subProdutos);
	}

	public GrupoSubProdutoExtension getGrupoSubProdutoExtension() {
		return grupoSubProdutoExtension;
	}

	/**
	 * Doesn't call setGrupoSubProduto or setIdGrupoSubProduto on the extension, so its
	 * back-reference and id must be set separately.
	 */
	public void setGrupoSubProdutoExtension(GrupoSubProdutoExtension grupoSubProdutoExtension) {
		Object oldValue = this.grupoSubProdutoExtension;
		this.grupoSubProdutoExtension = grupoSubProdutoExtension;
		changeSupport.firePropertyChange("grupoSubProdutoExtension", oldValue, grupoSubProdutoExtension);
	}
	
}
