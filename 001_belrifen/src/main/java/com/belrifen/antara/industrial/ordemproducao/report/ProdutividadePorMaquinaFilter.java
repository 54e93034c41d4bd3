/*
 * Holds the parameters for a per-machine productivity report as a serializable bean. Nearly every
 * setter fires a property-change event named after its field through one final
 * PropertyChangeSupport. Besides plain accessors, the has* helpers tell whether a code-list filter
 * is set. getIdsEventosParadas turns the selected stop events into a comma-separated id list.
 * Dates are kept both as Joda LocalDate and as java.util.Date, and the two forms are independent.
 * setLocale is the one setter that fires no event.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoQuebraProdutividadePorMaquinaEnum;
import com.belrifen.antara.enums.TipoRelatorioProdutividadePorMaquinaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

public class ProdutividadePorMaquinaFilter implements Serializable {

	/**
	 * Final, so the listener registry cannot be swapped out; every setter except setLocale
	 * notifies through it.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private Empresa empresa;
	/**
	 * The LocalDate and Date pairs are set separately and never derived from each other; keeping
	 * them consistent is the caller's job.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Date dataInicial;
	private Date dataFinal;
	/**
	 * Code lists are held as raw strings. The has* methods below only check for presence, not
	 * format.
	 */
	private String cdsMaquinas;
	private String cdsSetores;
	private String cdsTurnos;
	/**
	 * The list reference is stored as passed in. Adding to or removing from it later fires no
	 * event and changes what getIdsEventosParadas returns.
	 */
	private List<EventoParada> eventosParadas;
	private TipoQuebraProdutividadePorMaquinaEnum tipoQuebra;
	private TipoRelatorioProdutividadePorMaquinaEnum tipoRelatorio;
	private OpcaoDataInformeEnum opcaoDtInforme;
	private TimeZone timeZone;
	private ParametroInforme parametroInforme;
	private UnidadeMedida unidadeMedida;
	private Locale locale;
	private String cdsTiposOPs;
	private String cdsGruposArtigos;
	private String cdsAnimaisBases;
	/**
	 * A SimNao value rather than a boolean, so it can also be left null (unset).
	 */
	private SimNao consideraRetrabalho;

	
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(final LocalDate dtInicial) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(final LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(final Date dataInicial) {
		final Object oldValue = this.dataInicial;
		this.dataInicial = dataInicial;
		changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(final Date dataFinal) {
		final Object oldValue = this.dataFinal;
		this.dataFinal = dataFinal;
		changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
	}

	public String getCdsMaquinas() {
		return cdsMaquinas;
	}

	public void setCdsMaquinas(final String cdsMaquinas) {
		final Object oldValue = this.cdsMaquinas;
		this.cdsMaquinas = cdsMaquinas;
		changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
	}
	
	/**
	 * True only when the string is non-null and non-empty. A blank string such as " " still counts
	 * as present.
	 */
	public boolean hasMaquinas() {
		return cdsMaquinas != null && !"".equals(cdsMaquinas);
	}

	public String getCdsTurnos() {
		return cdsTurnos;
	}

	public void setCdsTurnos(final String cdsTurnos) {
		final Object oldValue = this.cdsTurnos;
		this.cdsTurnos = cdsTurnos;
		changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
	}

	public boolean hasTurnos() {
		return cdsTurnos != null && !"".equals(cdsTurnos);
	}

	public String getCdsSetores() {
		return cdsSetores;
	}

	public void setCdsSetores(final String cdsSetores) {
		final Object oldValue = this.cdsSetores;
		this.cdsSetores = cdsSetores;
		changeSupport.firePropertyChange("cdsSetores", oldValue, cdsSetores);
	}
	
	public boolean hasSetores() {
		return cdsSetores != null && !"".equals(cdsSetores);
	}

	public List<EventoParada> getEventosParadas() {
		return eventosParadas;
	}

	/**
	 * Setting the same list instance again compares equal and sends no event.
	 */
	public void setEventosParadas(final List<EventoParada> eventosParadas) {
		final Object oldValue = this.eventosParadas;
		this.eventosParadas = eventosParadas;
		changeSupport.firePropertyChange("eventosParadas", oldValue, eventosParadas);
	}

	/**
	 * CollectionUtils.isNotEmpty returns false for both null and an empty list.
	 */
	public boolean hasEventosParadas() {
		return CollectionUtils.isNotEmpty(eventosParadas);
	}

	/**
	 * Joins the event ids in list order, separated by ", ". For events with ids 3, 7 and 12 the
	 * result is "3, 7, 12"; an empty list gives "". A null list throws NullPointerException in the
	 * loop, so callers can check hasEventosParadas first.
	 */
	public String getIdsEventosParadas() {
		final StringBuilder result = new StringBuilder();
		for (final EventoParada eventoParada : eventosParadas) {
			// A separator goes before every id except the first, so the result has no leading or
			// trailing comma.
			if (result.length() > 0) {
				result.append(", ");
			}
			result.append(eventoParada.getIdEventoParada());
		}
		return result.toString();
	}

	public TipoQuebraProdutividadePorMaquinaEnum getTipoQuebra() {
		return tipoQuebra;
	}

	public void setTipoQuebra(final TipoQuebraProdutividadePorMaquinaEnum tipoQuebra) {
		final Object oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
	}

	public TipoRelatorioProdutividadePorMaquinaEnum getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(final TipoRelatorioProdutividadePorMaquinaEnum tipoRelatorio) {
		final Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public OpcaoDataInformeEnum getOpcaoDtInforme() {
		return opcaoDtInforme;
	}

	public void setOpcaoDtInforme(final OpcaoDataInformeEnum opcaoDtInforme) {
		final Object oldValue = this.opcaoDtInforme;
		this.opcaoDtInforme = opcaoDtInforme;
		changeSupport.firePropertyChange("opcaoDtInforme", oldValue, opcaoDtInforme);
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(final TimeZone timeZone) {
		final Object oldValue = this.timeZone;
		this.timeZone = timeZone;
		changeSupport.firePropertyChange("timeZone", oldValue, timeZone);
	}

	public ParametroInforme getParametroInforme() {
		return parametroInforme;
	}

	public void setParametroInforme(final ParametroInforme parametroInforme) {
		final Object oldValue = this.parametroInforme;
		this.parametroInforme = parametroInforme;
		changeSupport.firePropertyChange("parametroInforme", oldValue, parametroInforme);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(final UnidadeMedida unidadeMedida) {
		final Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Unlike the other setters, this fires no property-change event, so listeners are not told
	 * when the locale changes.
	 */
	public void setLocale(final Locale locale) {
		this.locale = locale;
	}

	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}

	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		final Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimaisBases;
		changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}

	public String getCdsGruposArtigos() {
		return cdsGruposArtigos;
	}

	public void setCdsGruposArtigos(String cdsGruposArtigos) {
		final Object oldValue = this.cdsGruposArtigos;
		this.cdsGruposArtigos = cdsGruposArtigos;
		changeSupport.firePropertyChange("cdsGruposArtigos", oldValue, cdsGruposArtigos);
	}

	public String getCdsTiposOPs() {
		return cdsTiposOPs;
	}

	public void setCdsTiposOPs(String cdsTiposOPs) {
		final Object oldValue = this.cdsTiposOPs;
		this.cdsTiposOPs = cdsTiposOPs;
		changeSupport.firePropertyChange("cdsTiposOPs", oldValue, cdsTiposOPs);
	}

	public SimNao getConsideraRetrabalho() {
		return consideraRetrabalho;
	}

	public void setConsideraRetrabalho(SimNao consideraRetrabalho) {
		final Object oldValue = this.consideraRetrabalho;
		this.consideraRetrabalho = consideraRetrabalho;
		changeSupport.firePropertyChange("consideraRetrabalho", oldValue, consideraRetrabalho);
	}
	
}
