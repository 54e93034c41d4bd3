/*
 * Holds the form state for moving a batch of volumes from origin deposit positions to one
 * destination position, filtered by company, deposit, production order, lote expediente or
 * romaneio. Every setter stores the value and then fires a JavaBeans property change carrying the
 * old and new values, so bound listeners follow each edit. The volumes list carries one
 * AlteraPosicaoDepositoVolumeItem per row, and getVolumesSelecionados narrows it to the rows the
 * user marked.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class AlteraPosicaoDepositoVolumeEmLote implements Serializable{

	private LocalDate dataAlteracao;
	private Empresa empresa;
	private Deposito deposito;
	/**
	 * Lists are stored by reference, so adding to or removing from the same list in place changes
	 * the state without firing any change event; only a call to the setter notifies listeners.
	 */
	private List<PosicaoDeposito> posicoesDepositosOrigem;
	private PosicaoDeposito posicaoDepositoDestino;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Romaneio romaneio;
	private List<AlteraPosicaoDepositoVolumeItem> volumes;

	private String usuarioStamp;

	/**
	 * Created with this bean as the event source, so every listener sees this object as the source
	 * of each change.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added twice is notified twice per change, and each remove call takes away one
	 * registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<PosicaoDeposito> getPosicoesDepositosOrigem() {
		return posicoesDepositosOrigem;
	}

	public void setPosicoesDepositosOrigem(List<PosicaoDeposito> posicoesDepositosOrigem) {
		Object oldValue = this.posicoesDepositosOrigem;
		this.posicoesDepositosOrigem = posicoesDepositosOrigem;
		// The property name string must match the field name, since listeners filtering by name
		// depend on it. No event fires when the old and new values are equal and non-null, so
		// passing an equal list is silent.
		changeSupport.firePropertyChange("posicoesDepositosOrigem", oldValue, posicoesDepositosOrigem);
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

	public Romaneio getRomaneio() {
		return romaneio;
	}

	public void setRomaneio(Romaneio romaneio) {
		Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	public Deposito getDeposito() {
		return deposito;
	}

	public void setDeposito(Deposito deposito) {
		Object oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}

	public PosicaoDeposito getPosicaoDepositoDestino() {
		return posicaoDepositoDestino;
	}

	public void setPosicaoDepositoDestino(PosicaoDeposito posicaoDepositoDestino) {
		Object oldValue = this.posicaoDepositoDestino;
		this.posicaoDepositoDestino = posicaoDepositoDestino;
		changeSupport.firePropertyChange("posicaoDepositoDestino", oldValue, posicaoDepositoDestino);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<AlteraPosicaoDepositoVolumeItem> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<AlteraPosicaoDepositoVolumeItem> volumes) {
		Object oldValue = this.volumes;
		this.volumes = volumes;
		changeSupport.firePropertyChange("volumes", oldValue, volumes);
	}

	public LocalDate getDataAlteracao() {
		return dataAlteracao;
	}

	public void setDataAlteracao(LocalDate dataAlteracao) {
		Object oldValue = this.dataAlteracao;
		this.dataAlteracao = dataAlteracao;
		changeSupport.firePropertyChange("dataAlteracao", oldValue, dataAlteracao);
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
	 * Builds a new list on each call, in the order of volumes, with the same item instances, so
	 * editing an item in the result edits the row. For example, rows flagged "S", "N", null and
	 * "S" yield the first and fourth items. volumes must be set first, since a null list throws
	 * NullPointerException in the loop.
	 */
	public List<AlteraPosicaoDepositoVolumeItem> getVolumesSelecionados(){
		List<AlteraPosicaoDepositoVolumeItem> selecionados = new ArrayList<AlteraPosicaoDepositoVolumeItem>();
		for(AlteraPosicaoDepositoVolumeItem alteraPosicaoDepositoVolumeItem : getVolumes()){
			// Only the exact string "S" counts as selected; "s", "N" and null are skipped, and
			// calling equals on the literal keeps a null flag from throwing.
			if("S".equals(alteraPosicaoDepositoVolumeItem.getDmSelecionada())){
				selecionados.add(alteraPosicaoDepositoVolumeItem);
			}
		}
		return selecionados;
	}
}
