/*
 * Filter bean for the analytic machine productivity report. Each setter stores the new value and
 * then fires a property change event named after the field through the PropertyChangeSupport the
 * constructor creates, so registered listeners see every update. It keeps two date pairs, Joda
 * LocalDate and java.util.Date. The DAO in this document reads only the Date pair, together with
 * tipoDataInforme, empresa, ordemProducao, cdsMaquinas and cdsTurnos.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ProdutividadeMaquinaAnaliticaRepFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;

	/**
	 * The DAO binds this pair as :dtInicial and :dtFinal, so setting only the LocalDate pair
	 * leaves both query dates null.
	 */
	private Date dataInicial;
	private Date dataFinal;
	/**
	 * Range text that the DAO passes to HQLRangeParser for machine codes; blank means no machine
	 * condition. For cdsTurnos the DAO only checks isNotEmpty, so a whitespace-only value is still
	 * parsed.
	 */
	private String cdsMaquinas;
	private String cdsTurnos;

	private OrdemProducao ordemProducao;
	private Empresa empresa;

	private UnidadeMedida unidadeMedida;

	/**
	 * Selects which date column the DAO filters on; null or any other value falls back to
	 * dtInforme.
	 */
	private OpcaoDataInformeEnum tipoDataInforme;

	/**
	 * Created with this filter as the event source; every listener is registered on this object.
	 */
	private PropertyChangeSupport changeSupport;

	public ProdutividadeMaquinaAnaliticaRepFilter() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// As with every setter here, PropertyChangeSupport sends no event when the old and new
		// values are equal and non-null.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		Date oldValue = this.dataInicial;
		this.dataInicial = dataInicial;
		changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		Date oldValue = this.dataFinal;
		this.dataFinal = dataFinal;
		changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
	}

	public String getCdsMaquinas() {
		return cdsMaquinas;
	}

	public void setCdsMaquinas(String cdsMaquinas) {
		String oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replaces the support object and fires on the new one, so listeners registered on the
	 * previous object no longer receive events.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public String getCdsTurnos() {
		return cdsTurnos;
	}

	public void setCdsTurnos(String cdsTurnos) {
		String oldValue = this.cdsTurnos;
		this.cdsTurnos = cdsTurnos;
		changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public OpcaoDataInformeEnum getTipoDataInforme() {
		return tipoDataInforme;
	}

	public void setTipoDataInforme(OpcaoDataInformeEnum tipoDataInforme) {
		OpcaoDataInformeEnum oldValue = this.tipoDataInforme;
		this.tipoDataInforme = tipoDataInforme;
		changeSupport.firePropertyChange("tipoDataInforme", oldValue, tipoDataInforme);
	}

}
