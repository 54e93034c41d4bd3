/*
 * Serializable record of a maintenance on one volume, holding the origin and destination stock
 * operation and location, the company, the date, the status and the batches involved. Each setter
 * stores its value and then notifies listeners through a PropertyChangeSupport that is recreated
 * on demand. addBatch appends a batch and sets this record as its owner, so both sides refer to
 * each other.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ManutencaoVolume implements Serializable {

	private Integer idManutencaoVolume;
	private LocalDate dtManutencao;
	/**
	 * New records start as NORMAL; any other status comes in through setDmSituacao.
	 */
	private NormalCancelado dmSituacao = NormalCancelado.NORMAL;
	private OperacaoEstoque operacaoEstoqueDestino;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	private OperacaoEstoque operacaoEstoqueOrigem;
	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private Volume volume;
	private Empresa empresa;
	/**
	 * Stays null until setManutencaoVolumeBatches or addBatch supplies a list, so the getter can
	 * return null.
	 */
	private List<ManutencaoVolumeBatch> manutencaoVolumeBatches;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Manages the listeners notified whenever a property of this object changes.
	 * Transient, so it is recreated lazily after deserialization.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	
	/**
	 * The listener methods are final and go through getChangeSupport, so registration still works
	 * after deserialization has left the field null.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}
	
	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}
	
	/**
	 * Rebuilds the support when the transient field is null, which happens after deserialization
	 * because field initializers do not run then; listeners added before serialization are not
	 * carried over.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Integer getIdManutencaoVolume() {
		return this.idManutencaoVolume;
	}

	public void setIdManutencaoVolume(Integer idManutencaoVolume) {
		Object oldValue = this.idManutencaoVolume;
		this.idManutencaoVolume = idManutencaoVolume;
		// Every setter follows this pattern: keep the old value, assign, then fire an event whose
		// property name equals the field name, so listeners can filter on that name.
		getChangeSupport().firePropertyChange("idManutencaoVolume", oldValue, idManutencaoVolume);
	}

	public NormalCancelado getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		getChangeSupport().firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public List<ManutencaoVolumeBatch> getManutencaoVolumeBatches() {
		return this.manutencaoVolumeBatches;
	}

	public void setManutencaoVolumeBatches(
			List<ManutencaoVolumeBatch> manutencaoVolumeBatches) {
		Object oldValue = this.manutencaoVolumeBatches;
		// The list is stored by reference, and later addBatch calls append to that same list
		// without firing any event.
		this.manutencaoVolumeBatches = manutencaoVolumeBatches;
		getChangeSupport().firePropertyChange("manutencaoVolumeBatches", oldValue, manutencaoVolumeBatches);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return Returns the dtManutencao.
	 */
	public LocalDate getDtManutencao() {
		return dtManutencao;
	}

	/**
	 * @param dtManutencao The dtManutencao to set.
	 */
	public void setDtManutencao(LocalDate dtManutencao) {
		Object oldValue = this.dtManutencao;
		// dtManutencao is a Joda LocalDate, a day with no time, while dataStamp is a
		// java.util.Date.
		this.dtManutencao = dtManutencao;
		getChangeSupport().firePropertyChange("dtManutencao", oldValue, dtManutencao);
	}

	/**
	 * @return Returns the operacaoEstoqueDestino.
	 */
	public OperacaoEstoque getOperacaoEstoqueDestino() {
		return operacaoEstoqueDestino;
	}

	/**
	 * @param operacaoEstoqueDestino The operacaoEstoqueDestino to set.
	 */
	public void setOperacaoEstoqueDestino(
			OperacaoEstoque operacaoEstoqueDestino) {
		Object oldValue = this.operacaoEstoqueDestino;
		this.operacaoEstoqueDestino = operacaoEstoqueDestino;
		getChangeSupport().firePropertyChange("operacaoEstoqueDestino", oldValue, operacaoEstoqueDestino);
	}

	/**
	 * @return Returns the localizacaoEstoqueDestino.
	 */
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	/**
	 * @param localizacaoEstoqueDestino The localizacaoEstoqueDestino to set.
	 */
	public void setLocalizacaoEstoqueDestino(
			LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		getChangeSupport().firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}

	/**
	 * @return Returns the operacaoEstoqueOrigem.
	 */
	public OperacaoEstoque getOperacaoEstoqueOrigem() {
		return operacaoEstoqueOrigem;
	}

	/**
	 * @param operacaoEstoqueOrigem The operacaoEstoqueOrigem to set.
	 */
	public void setOperacaoEstoqueOrigem(
			OperacaoEstoque operacaoEstoqueOrigem) {
		Object oldValue = this.operacaoEstoqueOrigem;
		this.operacaoEstoqueOrigem = operacaoEstoqueOrigem;
		getChangeSupport().firePropertyChange("operacaoEstoqueOrigem", oldValue, operacaoEstoqueOrigem);
	}

	/**
	 * @return Returns the localizacaoEstoqueOrigem.
	 */
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}

	/**
	 * @param localizacaoEstoqueOrigem The localizacaoEstoqueOrigem to set.
	 */
	public void setLocalizacaoEstoqueOrigem(
			LocalizacaoEstoque localizacaoEstoqueOrigem) {
		Object oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		getChangeSupport().firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}

	/**
	 * @return Returns the volume.
	 */
	public Volume getVolume() {
		return volume;
	}

	/**
	 * @param volume The volume to set.
	 */
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		getChangeSupport().firePropertyChange("volume", oldValue, volume);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}
	
	/**
	 * Creates the list if needed, sets this record as the batch's owner, then appends. A null
	 * batch fails on setManutencaoVolume with a NullPointerException, after the list may already
	 * have been created but before anything is added.
	 */
	public void addBatch(ManutencaoVolumeBatch manutencaoVolumeBatch){
		if (this.manutencaoVolumeBatches == null) {
			this.manutencaoVolumeBatches = new ArrayList<ManutencaoVolumeBatch>();
		}
		manutencaoVolumeBatch.setManutencaoVolume(this);
		// Duplicates are not checked, so adding the same batch twice stores it twice.
		manutencaoVolumeBatches.add(manutencaoVolumeBatch);
	}

}
