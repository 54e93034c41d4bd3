/*
 * Carries the criteria of a volume search: a date range, a search type and link flags, a company,
 * volume numbers and a year, code strings for stock locations, packagings and clients, and lists
 * of selected locations, route items and packagings. Each setter stores the value and fires a
 * property change named after the field through one PropertyChangeSupport, which skips the event
 * when old and new are equal and non-null. Listeners can only be registered for all properties,
 * not per property name. Two helpers read the lists: one tests whether any stock location is
 * selected, and one renders the route items as text.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPesquisaVolumePedido;
import com.belrifen.antara.enums.VinculoVolumeMedicao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PedidoVolumeFilterDTO implements Serializable {

	private LocalDate dtInicio;
	private LocalDate dtFim;
	private TipoPesquisaVolumePedido dmTipoPesquisa;
	private VinculoVolumeMedicao dmVinculosMedicao;
	private SimNao dmVinculosRomaneio;
	private Empresa empresa;
	private String nrVolumes;
	private Integer anoVolumes;
	private String cdsLocalizacoesEstoques;
	private String cdsEmbalagens;
	/**
	 * Selected stock locations as objects, held apart from the cdsLocalizacoesEstoques code
	 * string. The two are set independently and nothing in this class keeps them in step.
	 */
	private List<LocalizacaoEstoque> localizacaoEstoques;
	private List<RoteiroItemPedido> roteirosItensPedidos;
	/**
	 * Selected packagings as objects, set independently of the cdsEmbalagens code string.
	 */
	private List<Embalagem> embalagens;
	private String cdsClientes;
	
	/**
	 * Serves every setter. Listeners added through addPropertyChangeListener receive all events,
	 * whatever the property name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return dtInicio
	 */
	public LocalDate getDtInicio() {
		return this.dtInicio;
	}
	
	/**
	 * @param dtInicio Novo valor
	 */
	public void setDtInicio(final LocalDate dtInicio) {
		final Object oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		this.changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	/**
	 * @return dtFim
	 */
	public LocalDate getDtFim() {
		return this.dtFim;
	}
	
	/**
	 * @param dtFim Novo valor
	 */
	public void setDtFim(final LocalDate dtFim) {
		final Object oldValue = this.dtFim;
		this.dtFim = dtFim;
		this.changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
	}

	/**
	 * @return dmTipoPesquisa
	 */
	public TipoPesquisaVolumePedido getDmTipoPesquisa() {
		return this.dmTipoPesquisa;
	}
	
	/**
	 * @param dmTipoPesquisa Novo valor
	 */
	public void setDmTipoPesquisa(final TipoPesquisaVolumePedido dmTipoPesquisa) {
		final Object oldValue = this.dmTipoPesquisa;
		this.dmTipoPesquisa = dmTipoPesquisa;
		this.changeSupport.firePropertyChange("dmTipoPesquisa", oldValue, dmTipoPesquisa);
	}

	/**
	 * @return dmVinculosMedicao
	 */
	public VinculoVolumeMedicao getDmVinculosMedicao() {
		return this.dmVinculosMedicao;
	}
	
	/**
	 * @param dmVinculosMedicao Novo valor
	 */
	public void setDmVinculosMedicao(final VinculoVolumeMedicao dmVinculosMedicao) {
		final Object oldValue = this.dmVinculosMedicao;
		this.dmVinculosMedicao = dmVinculosMedicao;
		this.changeSupport.firePropertyChange("dmVinculosMedicao", oldValue, dmVinculosMedicao);
	}

	/**
	 * @return empresa
	 */
	public Empresa getEmpresa() {
		return this.empresa;
	}
	
	/**
	 * @param empresa Novo valor
	 */
	public void setEmpresa(final Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return nrVolumes
	 */
	public String getNrVolumes() {
		return this.nrVolumes;
	}
	
	/**
	 * @param nrVolumes Novo valor
	 */
	public void setNrVolumes(final String nrVolumes) {
		final Object oldValue = this.nrVolumes;
		this.nrVolumes = nrVolumes;
		this.changeSupport.firePropertyChange("nrVolumes", oldValue, nrVolumes);
	}

	/**
	 * @return anoVolumes
	 */
	public Integer getAnoVolumes() {
		return this.anoVolumes;
	}
	
	/**
	 * @param anoVolume Novo valor
	 */
	public void setAnoVolumes(final Integer anoVolume) {
		// The parameter is named anoVolume, but the event is fired as "anoVolumes", matching the
		// field and getter names that bean listeners rely on.
		final Object oldValue = this.anoVolumes;
		this.anoVolumes = anoVolume;
		this.changeSupport.firePropertyChange("anoVolumes", oldValue, anoVolume);
	}

	/**
	 * @return cdsLocalizacoesEstoques
	 */
	public String getCdsLocalizacoesEstoques() {
		return this.cdsLocalizacoesEstoques;
	}
	
	/**
	 * @param cdsLocalizacoesEstoques Novo valor
	 */
	public void setCdsLocalizacoesEstoques(final String cdsLocalizacoesEstoques) {
		final Object oldValue = this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
		this.changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue, cdsLocalizacoesEstoques);
	}

	/**
	 * @return cdsEmbalagens
	 */
	public String getCdsEmbalagens() {
		return this.cdsEmbalagens;
	}
	
	/**
	 * @param cdsEmbalagens Novo valor
	 */
	public void setCdsEmbalagens(final String cdsEmbalagens) {
		final Object oldValue = this.cdsEmbalagens;
		this.cdsEmbalagens = cdsEmbalagens;
		this.changeSupport.firePropertyChange("cdsEmbalagens", oldValue, cdsEmbalagens);
	}

	/**
	 * @return localizacaoEstoques
	 */
	public List<LocalizacaoEstoque> getLocalizacaoEstoques() {
		return this.localizacaoEstoques;
	}
	
	/**
	 * @param localizacaoEstoques Novo valor
	 */
	public void setLocalizacaoEstoques(final List<LocalizacaoEstoque> localizacaoEstoques) {
		final Object oldValue = this.localizacaoEstoques;
		this.localizacaoEstoques = localizacaoEstoques;
		this.changeSupport.firePropertyChange("localizacaoEstoques", oldValue, localizacaoEstoques);
	}

	/**
	 * @return roteirosItensPedidos
	 */
	public List<RoteiroItemPedido> getRoteirosItensPedidos() {
		return this.roteirosItensPedidos;
	}
	
	/**
	 * @param roteirosItensPedidos Novo valor
	 */
	public void setRoteirosItensPedidos(final List<RoteiroItemPedido> roteirosItensPedidos) {
		final Object oldValue = this.roteirosItensPedidos;
		this.roteirosItensPedidos = roteirosItensPedidos;
		this.changeSupport.firePropertyChange("roteirosItensPedidos", oldValue, roteirosItensPedidos);
	}

	/**
	 * @return embalagens
	 */
	public List<Embalagem> getEmbalagens() {
		return this.embalagens;
	}
	
	/**
	 * @param embalagens Novo valor
	 */
	public void setEmbalagens(final List<Embalagem> embalagens) {
		final Object oldValue = this.embalagens;
		this.embalagens = embalagens;
		this.changeSupport.firePropertyChange("embalagens", oldValue, embalagens);
	}

	/**
	 * Appends each route item's toFormattedString followed by ", ". Two items rendered as "A" and
	 * "B" give "A, B, ", and an empty list gives "". roteirosItensPedidos must be set first,
	 * because iterating a null list throws NullPointerException. The loop builds a new string for
	 * each item.
	 */
	public String getStringFormatadaRoteiros() {
		String result = "";
		for (RoteiroItemPedido roteiro : this.roteirosItensPedidos) {
			result += roteiro.toFormattedString() + ", ";
		}
		return result;
	}

	/**
	 * True only when at least one stock location is selected. A null list and an empty list both
	 * give false, so callers can test this instead of checking the list for null themselves.
	 */
	public boolean hasLocalizacaoEstoque() {
		return ((this.localizacaoEstoques != null) && (!this.localizacaoEstoques.isEmpty()));
	}

	/**
	 * Declared after the helpers but behaves like the other setters: it fires "dmVinculosRomaneio"
	 * with the previous SimNao value as the old value.
	 */
	public void setDmVinculosRomaneio(SimNao dmVinculosRomaneio) {
		final SimNao oldValue = this.dmVinculosRomaneio;
		this.dmVinculosRomaneio = dmVinculosRomaneio;
		this.changeSupport.firePropertyChange("dmVinculosRomaneio", oldValue, dmVinculosRomaneio);
	}

	public SimNao getDmVinculosRomaneio() {
		return this.dmVinculosRomaneio;
	}

	/**
	 * @return cdsClientes
	 */
	public String getCdsClientes() {
		return this.cdsClientes;
	}
	
	/**
	 * @param cdsClientes Novo valor
	 */
	public void setCdsClientes(final String cdsClientes) {
		final Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}
}
