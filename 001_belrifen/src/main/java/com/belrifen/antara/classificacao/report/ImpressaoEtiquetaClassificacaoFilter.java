/*
 * Holds the fields of a label-print filter as a bean. These are a date range, single entities such
 * as volume, batch, production order, lot, product, company, stock location and deposit position,
 * two free-text lists, a note, a display flag and a set of volume ids. Most setters save the old
 * value, assign the new one and fire a property change through changeSupport, so bound form
 * controls and listeners can react. The class does not check or combine the criteria; it only
 * stores them for whatever code reads the getters.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

import org.joda.time.LocalDate;

public class ImpressaoEtiquetaClassificacaoFilter implements Serializable {
	/**
	 * dtInicio and dtFim are independent: no setter checks that either one is set or that the
	 * start comes before the end.
	 */
	private LocalDate dtInicio;
	private LocalDate dtFim;
	private VolumeBatch volumeBatch;
	private Volume volume;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Produto produto;
	private Empresa empresa;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Kept as the raw string it is given, with no parsing or splitting of ids here. The same holds
	 * for nrsVolumes.
	 */
	private String idsOrdensProducoes;
	private String observacao;
	private String nrsVolumes;
	private SimNao mostrarProduto;
	private PosicaoDeposito posicaoDeposito;
	/**
	 * The set is stored by reference, so changes made through the caller's set or the getter's
	 * result alter the filter without firing an event.
	 */
	private Set<Integer> idsVolumes;
	/**
	 * An event is suppressed only when the old and new values are equal and non-null. Setting
	 * dtFim to an equal LocalDate fires nothing, while setting it from null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * As a primitive it starts false and can never be null, unlike the SimNao flag mostrarProduto,
	 * which starts null.
	 */
	private boolean impressaoQtProduto;


	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		final Object oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		final Object oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
	}

	public VolumeBatch getVolumeBatch() {
		return volumeBatch;
	}

	public void setVolumeBatch(VolumeBatch volumeBatch) {
		final Object oldValue = this.volumeBatch;
		this.volumeBatch = volumeBatch;
		changeSupport.firePropertyChange("volumeBatch", oldValue, volumeBatch);
	}

	public Volume getVolume() {
		return volume;
	}

	/**
	 * Only stores the value and fires; it derives no id or number fields from the volume.
	 */
	public void setVolume(Volume volume) {
		final Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		final Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		final Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		final Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		final Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getIdsOrdensProducoes() {
		return idsOrdensProducoes;
	}
	public void setIdsOrdensProducoes(String idsOrdensProducoes) {
		final Object oldValue = this.idsOrdensProducoes;
		this.idsOrdensProducoes = idsOrdensProducoes;
		changeSupport.firePropertyChange("idsOrdensProducoes", oldValue, idsOrdensProducoes);
	}

	public boolean isImpressaoQtProduto() {
		return impressaoQtProduto;
	}

	/**
	 * Fires no event, so listeners are not told when this flag changes; setObservacao behaves the
	 * same way.
	 */
	public void setImpressaoQtProduto(boolean impressaoQtProduto) {
		this.impressaoQtProduto = impressaoQtProduto;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public String getNrsVolumes() {
		return nrsVolumes;
	}

	public void setNrsVolumes(String nrsVolumes) {
		final Object oldValue = this.nrsVolumes;
		this.nrsVolumes = nrsVolumes;
		changeSupport.firePropertyChange("nrsVolumes", oldValue, nrsVolumes);
	}

	public void setMostrarProduto(SimNao mostrarProduto) {
		final Object oldValue = this.mostrarProduto;
		this.mostrarProduto = mostrarProduto;
		changeSupport.firePropertyChange("mostrarProduto", oldValue, mostrarProduto);
	}

	public SimNao getMostrarProduto() {
		return mostrarProduto;
	}

	public Set<Integer> getIdsVolumes() {
		return idsVolumes;
	}

	/**
	 * The event compares the two sets with equals, so replacing the set with another one holding
	 * the same ids notifies nobody.
	 */
	public void setIdsVolumes(Set<Integer> idsVolumes) {
		final Object oldValue = this.idsVolumes;
		this.idsVolumes = idsVolumes;
		changeSupport.firePropertyChange("idsVolumes", oldValue, idsVolumes);
	}

	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		final Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}
}
