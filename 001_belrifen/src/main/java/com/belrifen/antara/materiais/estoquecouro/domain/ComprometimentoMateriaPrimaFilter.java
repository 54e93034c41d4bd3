/*
 * Holds the criteria of a raw-material commitment query: company, product attributes as strings,
 * an optional production order, lot and batch, ownership and internal/external flags, a note and a
 * balance date. Each setter stores the new value, then notifies registered listeners through a
 * shared PropertyChangeSupport under the property's name, so bound views can react to each change.
 * No validation or defaults are applied, and every criterion starts null.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable, with the change support held as an ordinary field; listeners are carried along
 * only if they are serializable themselves.
 */
public class ComprometimentoMateriaPrimaFilter implements Serializable {

	private Empresa empresa;
	/**
	 * The product and descriptive attributes below are plain strings, with no format check here.
	 */
	private String produto;
	private String animalBase;
	private String classe;
	private String subTipo;
	private String cor;
	private String tipoPelo;
	private String localizacaoEstoque;
	private String estadoPelo;
	private String tamanho;
	private String artigo;
	private String espessura;
	/**
	 * Optional narrowing by production order, shipment lot or batch; each may be null.
	 */
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private  Batch batch;
	private ProprioTerceiro proprioTerceiro;
	private InternoExterno internoExterno;
	private String txObservacao;
	/**
	 * Balance date as a Joda-Time LocalDate, with no time of day.
	 */
	private LocalDate dtSaldo;

	/**
	 * Created with this filter as the event source. Setters fire through it after assigning the
	 * field, so a listener calling the getter sees the new value.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registration goes straight to the support object, so a listener added twice is notified
	 * twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener, if present.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		// The old value is captured before assignment so the event carries both values. No event
		// is sent when old and new are equal and non-null.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getProduto() {
		return produto;
	}
	public void setProduto(String produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	public String getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(String animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
	public String getClasse() {
		return classe;
	}
	public void setClasse(String classe) {
		Object oldValue = this.classe;
		this.classe = classe;
		this.changeSupport.firePropertyChange("classe", oldValue, classe);
	}
	public String getSubTipo() {
		return subTipo;
	}
	public void setSubTipo(String subTipo) {
		Object oldValue = this.subTipo;
		this.subTipo = subTipo;
		this.changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}
	public String getCor() {
		return cor;
	}
	public void setCor(String cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor", oldValue, cor);
	}
	public String getTipoPelo() {
		return tipoPelo;
	}
	public void setTipoPelo(String tipoPelo) {
		Object oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		this.changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}
	public String getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(String localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	public String getEstadoPelo() {
		return estadoPelo;
	}
	public void setEstadoPelo(String estadoPelo) {
		Object oldValue = this.estadoPelo;
		this.estadoPelo = estadoPelo;
		this.changeSupport.firePropertyChange("estadoPelo", oldValue, estadoPelo);
	}
	public String getTamanho() {
		return tamanho;
	}
	public void setTamanho(String tamanho) {
		Object oldValue = this.tamanho;
		this.tamanho = tamanho;
		this.changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}
	public String getArtigo() {
		return artigo;
	}
	public void setArtigo(String artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	public String getEspessura() {
		return espessura;
	}
	public void setEspessura(String espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		this.changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	/**
	 * Domain-object properties fire the same way, and equality is decided by their equals method.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		this.changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		this.changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	/**
	 * The enum-typed ownership and internal/external criteria are notified like the string ones.
	 */
	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		this.changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
	}

	public InternoExterno getInternoExterno() {
		return internoExterno;
	}

	public void setInternoExterno(InternoExterno internoExterno) {
		Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		this.changeSupport.firePropertyChange("internoExterno", oldValue, internoExterno);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	 * Exposes the support itself, so callers can register listeners or fire events directly.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replacing the support drops every listener registered on the old one. The event is fired on
	 * the new support, so only listeners already attached to it see it. Passing null sets the
	 * field and then throws a NullPointerException at the fire call.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	/**
	 * Same capture, assign and fire sequence as the other setters.
	 */
	public void setDtSaldo(LocalDate dtSaldo) {
		Object oldValue = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		this.changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
	}

}
