/*
 * Holds the criteria for a sales-budget balance analysis: company, date range, operation, four
 * code-list strings, an average area and three day counts. Every setter follows one pattern. It
 * keeps the previous value, stores the new one, then fires a change event through the shared
 * changeSupport so registered listeners see both values. The has* methods only report whether a
 * code-list string was filled in. isNrDiasUteisReal compares two of the day counts.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class AnaliseSaldoPressupostoVendaFilter implements Serializable {

    private Empresa      empresa;
	private LocalDate    dtInicial;
	private LocalDate    dtFinal;
	private Operacao     operacao;
	private String       cdsCores;
	private String       cdsArtigos;
	private String       cdsEspessuras;
	private String       cdsTiposOps;
	private Double       qtAreaMedia;
	private Integer      nrDiasUteisSolicitado;
	private Integer      nrDiasUteisReal;
	private Integer      nrDiasTrabalhados;

	/**
	 * Single event dispatcher with this object as the event source; every setter and both listener
	 * methods go through it, so a listener added once hears changes to all twelve properties.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The old value must be read before the assignment so the event carries both values.
	 * PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting the
	 * same company twice notifies listeners only once.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsEspessuras() {
		return cdsEspessuras;
	}

	public void setCdsEspessuras(String cdsEspessuras) {
		Object oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessuras;
		changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
	}

	public String getCdsTiposOps() {
		return cdsTiposOps;
	}

	public void setCdsTiposOps(String cdsTiposOps) {
		Object oldValue = this.cdsTiposOps;
		this.cdsTiposOps = cdsTiposOps;
		changeSupport.firePropertyChange("cdsTiposOps", oldValue, cdsTiposOps);
	}

	public Double getQtAreaMedia() {
		return qtAreaMedia;
	}

	public void setQtAreaMedia(Double qtAreaMedia) {
		Object oldValue = this.qtAreaMedia;
		this.qtAreaMedia = qtAreaMedia;
		changeSupport.firePropertyChange("qtAreaMedia", oldValue, qtAreaMedia);
	}

	public Integer getNrDiasUteisReal() {
		return nrDiasUteisReal;
	}

	public void setNrDiasUteisReal(Integer nrDiasUteisReal) {
		Object oldValue = this.nrDiasUteisReal;
		this.nrDiasUteisReal = nrDiasUteisReal;
		changeSupport.firePropertyChange("nrDiasUteisReal", oldValue, nrDiasUteisReal);
	}

	public Integer getNrDiasUteisSolicitado() {
		return nrDiasUteisSolicitado;
	}

	public void setNrDiasUteisSolicitado(Integer nrDiasUteisSolicitado) {
		Object oldValue = this.nrDiasUteisSolicitado;
		this.nrDiasUteisSolicitado = nrDiasUteisSolicitado;
		changeSupport.firePropertyChange("nrDiasUteisSolicitado", oldValue, nrDiasUteisSolicitado);
	}

	/**
	 * True only when the requested and real working-day counts hold the same value; Integer.equals
	 * compares values, so 22 and 22 gives true and 22 and 20 gives false. A null requested count
	 * throws NullPointerException, while a null real count with a non-null requested count gives
	 * false.
	 */
	public boolean isNrDiasUteisReal() {
		return getNrDiasUteisSolicitado().equals(getNrDiasUteisReal());
	}

	public Integer getNrDiasTrabalhados() {
		return nrDiasTrabalhados;
	}

	public void setNrDiasTrabalhados(Integer nrDiasTrabalhados) {
		Object oldValue = this.nrDiasTrabalhados;
		this.nrDiasTrabalhados = nrDiasTrabalhados;
		changeSupport.firePropertyChange("nrDiasTrabalhados", oldValue, nrDiasTrabalhados);
	}

	/**
	 * StringUtils.isNotEmpty is true for any non-null string of length above zero, so a value of "
	 * " still counts as having order types; hasArtigos and hasCores follow the same rule.
	 */
	public boolean hasTiposOp() {
		return StringUtils.isNotEmpty(getCdsTiposOps());
	}

	public boolean hasArtigos() {
		return StringUtils.isNotEmpty(getCdsArtigos());
	}

	public boolean hasCores() {
		return StringUtils.isNotEmpty(getCdsCores());
	}

	/**
	 * Unlike the other three checks this uses isNotBlank, so a whitespace-only thickness list such
	 * as "  " counts as absent here, while the same value in cdsCores would make hasCores true.
	 */
	public boolean hasEspessuras() {
		return StringUtils.isNotBlank(this.getCdsEspessuras());
	}

}
