/*
 * Holds the criteria of the depreciation report as a JavaBean whose state is only its fields. Each
 * setter stores the new value first and then fires a property change event named after that field,
 * carrying the old and new values, to the listeners registered on this filter. The filter does not
 * check any value: an unknown tipoRelatorio, a reversed acquisition range or a null month are all
 * stored as given. How each criterion is used, and which one counts for each report type, is
 * decided by the code that reads the filter.
 */
package com.belrifen.antara.contabil.imobilizado.report;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.enums.CodigoDescricao;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter of the depreciation report per fixed asset group (tipoRelatorio "G") or per management
 * structure ("E") in one month.
 */
public class DepreciacaoGrupoImobilizadoRepFilter implements Serializable {

	/**
	 * Any string is accepted, not only the "G" and "E" codes, and changing it leaves
	 * grupoImobilizado and estruturaGerencial as they were, so both can be filled at once.
	 */
	private String tipoRelatorio;
	/**
	 * The reference month is kept as a full date exactly as received, with no move to the first or
	 * last day of the month.
	 */
	private LocalDate dtAnoMes;
	/**
	 * The start and end of the acquisition range are independent fields, and either one may be
	 * null.
	 */
	private LocalDate dtAquisicaoInicial;
	private LocalDate dtAquisicaoFinal;
	private SimNao consideraBaixas;
	/**
	 * The setter keeps the caller's list itself, not a copy. Adding to or removing from that list
	 * later changes the filter without firing any event.
	 */
	private List<Empresa> empresas;
	private GrupoImobilizado grupoImobilizado;
	private EstruturaGerencial estruturaGerencial;
	private IndiceEconomico indiceEconomico;
	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;
	/**
	 * The ordering is a code and description pair stored without any check against the orderings a
	 * report offers.
	 */
	private CodigoDescricao ordenacao;

	/**
	 * Events name this filter as their source. The field is not transient, so it is serialized
	 * together with the filter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registered listeners hear about every property. Listeners for a single property name are not
	 * offered by this class.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public String getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(String tipoRelatorio) {
		String oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		// PropertyChangeSupport fires nothing when the old and new values are equal and not null.
		// Firing after the assignment lets a listener read the new value through the getter.
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public LocalDate getDtAnoMes() {
		return dtAnoMes;
	}

	public void setDtAnoMes(LocalDate dtAnoMes) {
		LocalDate oldValue = this.dtAnoMes;
		this.dtAnoMes = dtAnoMes;
		changeSupport.firePropertyChange("dtAnoMes", oldValue, dtAnoMes);
	}

	public LocalDate getDtAquisicaoInicial() {
		return dtAquisicaoInicial;
	}

	public void setDtAquisicaoInicial(LocalDate dtAquisicaoInicial) {
		LocalDate oldValue = this.dtAquisicaoInicial;
		this.dtAquisicaoInicial = dtAquisicaoInicial;
		changeSupport.firePropertyChange("dtAquisicaoInicial", oldValue, dtAquisicaoInicial);
	}

	public LocalDate getDtAquisicaoFinal() {
		return dtAquisicaoFinal;
	}

	public void setDtAquisicaoFinal(LocalDate dtAquisicaoFinal) {
		LocalDate oldValue = this.dtAquisicaoFinal;
		this.dtAquisicaoFinal = dtAquisicaoFinal;
		changeSupport.firePropertyChange("dtAquisicaoFinal", oldValue, dtAquisicaoFinal);
	}

	public SimNao getConsideraBaixas() {
		return consideraBaixas;
	}

	public void setConsideraBaixas(SimNao consideraBaixas) {
		SimNao oldValue = this.consideraBaixas;
		this.consideraBaixas = consideraBaixas;
		changeSupport.firePropertyChange("consideraBaixas", oldValue, consideraBaixas);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		// Passing a list equal to the current one fires no event, even when it is a different list
		// instance.
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public GrupoImobilizado getGrupoImobilizado() {
		return grupoImobilizado;
	}

	public void setGrupoImobilizado(GrupoImobilizado grupoImobilizado) {
		GrupoImobilizado oldValue = this.grupoImobilizado;
		this.grupoImobilizado = grupoImobilizado;
		changeSupport.firePropertyChange("grupoImobilizado", oldValue, grupoImobilizado);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public MetodoDepreciacaoImobilizado getMetodoDepreciacaoImobilizado() {
		return metodoDepreciacaoImobilizado;
	}

	public void setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		MetodoDepreciacaoImobilizado oldValue = this.metodoDepreciacaoImobilizado;
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
		changeSupport.firePropertyChange("metodoDepreciacaoImobilizado", oldValue, metodoDepreciacaoImobilizado);
	}

	public CodigoDescricao getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(CodigoDescricao ordenacao) {
		CodigoDescricao oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		// The ordering is the last property. Like the others, its event reaches listeners only
		// after the field already holds the new value.
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}
}
