/*
 * Holds the selection criteria for a query or report. These are a date range (dtInicial/dtFinal),
 * an order-number range (nrOPInicial/nrOPFinal), several code strings (cdsArtigos, cdsCores,
 * cdsTipoOrdemProducao, cdsEstadosPeles, cdsTiposPeles), a TipoValorCusto, the dmSituacao and
 * dmTipoFaseOP strings, an Empresa, a SimNao for dmConsideraFiliais and an AnaliticoSintetico
 * report type. Each setter fires a property change named after its field, so bound form controls
 * and listeners can follow edits. The class only stores values; it neither validates nor
 * interprets them.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class EncerramentoOPPlanoCargaFilter implements Serializable {

	/**
	 * Either end of the date range may be null, and the two ends are not checked against each
	 * other. A dtInicial later than dtFinal is accepted as set.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * These String fields are stored verbatim. No splitting, trimming or format check happens in
	 * this class, and null or empty strings are accepted.
	 */
	private String cdsArtigos;
	private String cdsCores;
	private String cdsTipoOrdemProducao;

	private String cdsEstadosPeles;
	private String cdsTiposPeles;

	/**
	 * A typed enum criterion, unlike dmSituacao and dmTipoFaseOP below. Those are plain strings
	 * and accept any value, including null or empty.
	 */
	private TipoValorCusto dmTipoValorCusto;
	private String dmSituacao;
	private String dmTipoFaseOP;
	private Empresa empresa;
	/**
	 * The order-number bounds are boxed Integers, so either can be left null. No ordering between
	 * them is enforced.
	 */
	private Integer nrOPInicial;
	private Integer nrOPFinal;
	private SimNao dmConsideraFiliais;
	private AnaliticoSintetico dmTipoRelatorio;

	/**
	 * Listeners registered here receive every property event of the filter. java.beans suppresses
	 * an event only when the old and new values are equal and non-null, so setting null over null
	 * still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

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
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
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

	public String getCdsTipoOrdemProducao() {
		return cdsTipoOrdemProducao;
	}

	public void setCdsTipoOrdemProducao(String cdsTipoOrdemProducao) {
		Object oldValue = this.cdsTipoOrdemProducao;
		this.cdsTipoOrdemProducao = cdsTipoOrdemProducao;
		changeSupport.firePropertyChange("cdsTipoOrdemProducao", oldValue,
				cdsTipoOrdemProducao);
	}

	public TipoValorCusto getDmTipoValorCusto() {
		return dmTipoValorCusto;
	}

	public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
		Object oldValue = this.dmTipoValorCusto;
		this.dmTipoValorCusto = dmTipoValorCusto;
		changeSupport.firePropertyChange("dmTipoValorCusto", oldValue,
				dmTipoValorCusto);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmTipoFaseOP() {
		return dmTipoFaseOP;
	}

	public void setDmTipoFaseOP(String dmTipoFaseOP) {
		Object oldValue = this.dmTipoFaseOP;
		this.dmTipoFaseOP = dmTipoFaseOP;
		changeSupport.firePropertyChange("dmTipoFaseOP", oldValue, dmTipoFaseOP);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getNrOPFinal() {
		return nrOPFinal;
	}

	/**
	 * Pairs with setNrOPInicial. Setting the two bounds one after the other fires two separate
	 * events, so a listener can see a moment where only one end has changed.
	 */
	public void setNrOPFinal(Integer nrOPFinal) {
		Object oldValue = this.nrOPFinal;
		this.nrOPFinal = nrOPFinal;
		changeSupport.firePropertyChange("nrOPFinal", oldValue, nrOPFinal);
	}

	public Integer getNrOPInicial() {
		return nrOPInicial;
	}

	public void setNrOPInicial(Integer nrOPInicial) {
		Object oldValue = this.nrOPInicial;
		this.nrOPInicial = nrOPInicial;
		changeSupport.firePropertyChange("nrOPInicial", oldValue, nrOPInicial);
	}

	public SimNao getDmConsideraFiliais() {
		return dmConsideraFiliais;
	}

	public void setDmConsideraFiliais(SimNao dmConsideraFiliais) {
		Object oldValue = this.dmConsideraFiliais;
		this.dmConsideraFiliais = dmConsideraFiliais;
		changeSupport.firePropertyChange("dmConsideraFiliais", oldValue,
				dmConsideraFiliais);
	}

	public AnaliticoSintetico getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	/**
	 * The property name string must match the field, as in every setter here, for listeners that
	 * filter events by name.
	 */
	public void setDmTipoRelatorio(AnaliticoSintetico dmTipoRelatorio) {
		Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport
				.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadosPeles) {
		Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = cdsEstadosPeles;
		changeSupport.firePropertyChange("cdsEstadosPeles", oldValue,
				cdsEstadosPeles);
	}

	public String getCdsTiposPeles() {
		return cdsTiposPeles;
	}

	public void setCdsTiposPeles(String cdsTiposPeles) {
		Object oldValue = this.cdsTiposPeles;
		this.cdsTiposPeles = cdsTiposPeles;
		changeSupport.firePropertyChange("cdsTiposPeles", oldValue,
				cdsTiposPeles);
	}

}
