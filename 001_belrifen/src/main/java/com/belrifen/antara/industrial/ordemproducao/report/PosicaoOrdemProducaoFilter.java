/*
 * Holds the search criteria for a production order position report, as a bean that notifies
 * listeners when any criterion changes. Every setter keeps the old value, stores the new one and
 * then fires a change event named exactly after its field. All events go through the one
 * PropertyChangeSupport held here, so listeners registered with addPropertyChangeListener hear
 * every setter. By that class's rules an event is skipped only when old and new values are equal
 * and non-null; setting null over null still fires. Nothing here validates or parses the criteria.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPosicaoOrdemProducaoReport;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PosicaoOrdemProducaoFilter implements Serializable {

	/**
	 * No order between dtInicial and dtFinal is enforced in this class.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String dmTipoPesquisaData;
	/**
	 * Each code and number criterion is held as one String; this class does not split or check its
	 * contents.
	 */
	private String nrsOrdensProducoes;
	private String nrsPedidos;
	private String nrsPedidosClientes;
	private String cdsClientes;
	private String cdsRepresentantes;
	private String cdsArtigos;
	private String cdsCores;
	private String cdsOperacoes;
	private String cdsProgramacoes;
	private String idsFluxosOperacionais;
	private String cdsTiposOrdensProducoes;
	private String cdsAnimaisBases;
	private String cdsShapes;
	private String cdsClasses;
	private String cdsEspessurasFinais;

	private String dmSituacao;
	private TipoPosicaoOrdemProducaoReport dmTipoPosicao;
	private SimNao dmVisualizaSaldoOP;
	private Empresa empresa;

	/**
	 * Serialized with the filter; PropertyChangeSupport writes out only the listeners that are
	 * themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before the assignment so the event reports what was replaced;
		// reading it afterwards would send the new value twice and the event would be skipped.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// Setting an equal LocalDate fires nothing, because the two dates compare equal.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getDmTipoPesquisaData() {
		return dmTipoPesquisaData;
	}

	public void setDmTipoPesquisaData(String dmTipoPesquisaData) {
		Object oldValue = this.dmTipoPesquisaData;
		this.dmTipoPesquisaData = dmTipoPesquisaData;
		// Strings compare by content, so setting the same text again fires no event.
		changeSupport.firePropertyChange("dmTipoPesquisaData", oldValue, dmTipoPesquisaData);
	}

	public String getNrsOrdensProducoes() {
		return nrsOrdensProducoes;
	}

	public void setNrsOrdensProducoes(String nrsOrdensProducoes) {
		Object oldValue = this.nrsOrdensProducoes;
		this.nrsOrdensProducoes = nrsOrdensProducoes;
		changeSupport.firePropertyChange("nrsOrdensProducoes", oldValue, nrsOrdensProducoes);
	}

	public String getNrsPedidos() {
		return nrsPedidos;
	}

	public void setNrsPedidos(String nrsPedidos) {
		Object oldValue = this.nrsPedidos;
		this.nrsPedidos = nrsPedidos;
		changeSupport.firePropertyChange("nrsPedidos", oldValue, nrsPedidos);
	}

	public String getNrsPedidosClientes() {
		return nrsPedidosClientes;
	}

	public void setNrsPedidosClientes(String nrsPedidosClientes) {
		Object oldValue = this.nrsPedidosClientes;
		this.nrsPedidosClientes = nrsPedidosClientes;
		changeSupport.firePropertyChange("nrsPedidosClientes", oldValue, nrsPedidosClientes);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		Object oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public String getCdsOperacoes() {
		return cdsOperacoes;
	}

	public void setCdsOperacoes(String cdsOperacoes) {
		Object oldValue = this.cdsOperacoes;
		this.cdsOperacoes = cdsOperacoes;
		changeSupport.firePropertyChange("cdsOperacoes", oldValue, cdsOperacoes);
	}

	public String getCdsProgramacoes() {
		return cdsProgramacoes;
	}

	public void setCdsProgramacoes(String cdsProgramacoes) {
		Object oldValue = this.cdsProgramacoes;
		this.cdsProgramacoes = cdsProgramacoes;
		changeSupport.firePropertyChange("cdsProgramacoes", oldValue, cdsProgramacoes);
	}

	public String getIdsFluxosOperacionais() {
		return idsFluxosOperacionais;
	}

	public void setIdsFluxosOperacionais(String idsFluxosOperacionais) {
		Object oldValue = this.idsFluxosOperacionais;
		this.idsFluxosOperacionais = idsFluxosOperacionais;
		changeSupport.firePropertyChange("idsFluxosOperacionais", oldValue, idsFluxosOperacionais);
	}

	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		Object oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
	}

	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}

	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimaisBases;
		changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public TipoPosicaoOrdemProducaoReport getDmTipoPosicao() {
		return dmTipoPosicao;
	}

	/**
	 * Enum constants compare by identity, so setting the current constant again fires no event.
	 */
	public void setDmTipoPosicao(TipoPosicaoOrdemProducaoReport dmTipoPosicao) {
		Object oldValue = this.dmTipoPosicao;
		this.dmTipoPosicao = dmTipoPosicao;
		changeSupport.firePropertyChange("dmTipoPosicao", oldValue, dmTipoPosicao);
	}

	public SimNao getDmVisualizaSaldoOP() {
		return dmVisualizaSaldoOP;
	}

	/**
	 * Null is accepted and fires an event unless the value was already null.
	 */
	public void setDmVisualizaSaldoOP(SimNao dmVisualizaSaldoOP) {
		Object oldValue = this.dmVisualizaSaldoOP;
		this.dmVisualizaSaldoOP = dmVisualizaSaldoOP;
		changeSupport.firePropertyChange("dmVisualizaSaldoOP", oldValue, dmVisualizaSaldoOP);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Whether setting the same company again fires depends on how Empresa defines equals.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getCdsShapes() {
		return cdsShapes;
	}

	public void setCdsShapes(String cdsShapes) {
		Object oldValue = this.cdsShapes;
		this.cdsShapes = cdsShapes;
		changeSupport.firePropertyChange("cdsShapes", oldValue, cdsShapes);
	}

	/**
	 * The property name passed must match the field name, or listeners bound to "cdsClasses" will
	 * not hear the change.
	 */
	public void setCdsClasses(String cdsClasses) {
		Object oldValue = this.cdsClasses;
		this.cdsClasses = cdsClasses;
		changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
	}

	public String getCdsClasses() {
		return cdsClasses;
	}

	/**
	 * Like every setter here, this fires synchronously on the calling thread before returning.
	 */
	public void setCdsEspessurasFinais(String cdsEspessurasFinais) {
		Object oldValue = this.cdsEspessurasFinais;
		this.cdsEspessurasFinais = cdsEspessurasFinais;
		changeSupport.firePropertyChange("cdsEspessurasFinais", oldValue, cdsEspessurasFinais);
	}

	public String getCdsEspessurasFinais() {
		return cdsEspessurasFinais;
	}
}
