/*
 * Carries the choices of the accounting pre-entry report: a date range, company, origin and
 * account codes, an entry-number range, report type and break options, and three economic indexes.
 * Each setter stores its value and then fires a PropertyChangeEvent under the field's name, with
 * the old and new values. changeSupport is an ordinary field, so it is serialized with the filter;
 * PropertyChangeSupport writes only those listeners that are themselves Serializable.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.OrigemContabilOrigemSistema;
import com.belrifen.antara.enums.QuebraRelatorioPreLancamento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TodosLancamentosOuSomenteNaoExportados;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the accounting pre-entry report.
 */
public class PreLancamentoContabilRepFilter implements Serializable {

	/**
	 * The two dates bound the report period. Nothing here checks that the start date comes before
	 * the end date.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The four plural fields each hold several codes in one String. This class neither parses nor
	 * validates them.
	 */
	private String cdEmpresas;
	private String cdOrigensSistemas;
	private String cdContasContabeis;
	private String idSugestoesContabeis;
	private OrigemContabilEnum origemContabil;
	/**
	 * The entry-number range is kept as two Integers that may be null. Nothing here checks that
	 * the lower number is at most the upper one.
	 */
	private Integer nrLancamentoDe;
	private Integer nrLancamentoAte;
	private TodosLancamentosOuSomenteNaoExportados dmTipoRelatorio;
	private SimNao dmEfetivado;
	private OrigemContabilOrigemSistema dmQuebraOrigem;
	private QuebraRelatorioPreLancamento dmQuebra;
	private SimNao ordenaPorPessoa;
	private SimNao visualizarLancamentosZerados;
	/**
	 * Three separate index fields, and setting one leaves the other two unchanged.
	 */
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEmpresa;

	/**
	 * Created with the filter itself as the event source, so each event's getSource returns this
	 * filter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Both listener methods work on the field directly. Adding the same listener twice registers
	 * it twice, so it gets each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The event is fired after the assignment, so a listener that calls getDtInicial sees the
		// new date. Setting an equal LocalDate again fires nothing.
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

	public String getCdEmpresas() {
		return cdEmpresas;
	}

	public void setCdEmpresas(String cdEmpresas) {
		String oldValue = this.cdEmpresas;
		this.cdEmpresas = cdEmpresas;
		// A change from null to any string fires an event. Setting the same non-null string again
		// fires none, because PropertyChangeSupport compares values with equals.
		changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
	}

	public String getCdOrigensSistemas() {
		return cdOrigensSistemas;
	}

	public void setCdOrigensSistemas(String cdOrigensSistemas) {
		String oldValue = this.cdOrigensSistemas;
		this.cdOrigensSistemas = cdOrigensSistemas;
		changeSupport.firePropertyChange("cdOrigensSistemas", oldValue, cdOrigensSistemas);
	}

	public String getCdContasContabeis() {
		return cdContasContabeis;
	}

	public void setCdContasContabeis(String cdContasContabeis) {
		String oldValue = this.cdContasContabeis;
		this.cdContasContabeis = cdContasContabeis;
		changeSupport.firePropertyChange("cdContasContabeis", oldValue, cdContasContabeis);
	}

	public String getIdSugestoesContabeis() {
		return idSugestoesContabeis;
	}

	public void setIdSugestoesContabeis(String idSugestoesContabeis) {
		String oldValue = this.idSugestoesContabeis;
		this.idSugestoesContabeis = idSugestoesContabeis;
		changeSupport.firePropertyChange("idSugestoesContabeis", oldValue, idSugestoesContabeis);
	}

	public OrigemContabilEnum getOrigemContabil() {
		return origemContabil;
	}

	public void setOrigemContabil(OrigemContabilEnum origemContabil) {
		OrigemContabilEnum oldValue = this.origemContabil;
		this.origemContabil = origemContabil;
		changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
	}

	public Integer getNrLancamentoDe() {
		return nrLancamentoDe;
	}

	public void setNrLancamentoDe(Integer nrLancamentoDe) {
		Integer oldValue = this.nrLancamentoDe;
		this.nrLancamentoDe = nrLancamentoDe;
		// For example, setNrLancamentoDe(10) on a new filter fires null to 10. A second call with
		// 10 fires nothing, because Integer 10 equals 10. Setting null afterwards fires 10 to
		// null.
		changeSupport.firePropertyChange("nrLancamentoDe", oldValue, nrLancamentoDe);
	}

	public Integer getNrLancamentoAte() {
		return nrLancamentoAte;
	}

	public void setNrLancamentoAte(Integer nrLancamentoAte) {
		Integer oldValue = this.nrLancamentoAte;
		this.nrLancamentoAte = nrLancamentoAte;
		changeSupport.firePropertyChange("nrLancamentoAte", oldValue, nrLancamentoAte);
	}

	public TodosLancamentosOuSomenteNaoExportados getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	public void setDmTipoRelatorio(TodosLancamentosOuSomenteNaoExportados dmTipoRelatorio) {
		TodosLancamentosOuSomenteNaoExportados oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		// The enum setters compare enum constants, so setting the same constant twice fires only
		// the first time.
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	public SimNao getDmEfetivado() {
		return dmEfetivado;
	}

	public void setDmEfetivado(SimNao dmEfetivado) {
		SimNao oldValue = this.dmEfetivado;
		this.dmEfetivado = dmEfetivado;
		// Setting the same SimNao constant again fires nothing, and changing it fires one event
		// with the old and new constants.
		changeSupport.firePropertyChange("dmEfetivado", oldValue, dmEfetivado);
	}

	public OrigemContabilOrigemSistema getDmQuebraOrigem() {
		return dmQuebraOrigem;
	}

	public void setDmQuebraOrigem(OrigemContabilOrigemSistema dmQuebraOrigem) {
		OrigemContabilOrigemSistema oldValue = this.dmQuebraOrigem;
		this.dmQuebraOrigem = dmQuebraOrigem;
		changeSupport.firePropertyChange("dmQuebraOrigem", oldValue, dmQuebraOrigem);
	}

	public QuebraRelatorioPreLancamento getDmQuebra() {
		return dmQuebra;
	}

	public void setDmQuebra(QuebraRelatorioPreLancamento dmQuebra) {
		QuebraRelatorioPreLancamento oldValue = this.dmQuebra;
		this.dmQuebra = dmQuebra;
		// Listeners keyed to dmQuebra hear only this setter, not the separate origin-break field
		// dmQuebraOrigem.
		changeSupport.firePropertyChange("dmQuebra", oldValue, dmQuebra);
	}

	public SimNao getOrdenaPorPessoa() {
		return ordenaPorPessoa;
	}

	public void setOrdenaPorPessoa(SimNao ordenaPorPessoa) {
		SimNao oldValue = this.ordenaPorPessoa;
		this.ordenaPorPessoa = ordenaPorPessoa;
		// The event name ordenaPorPessoa matches the field name, and listeners filtering by
		// property must use it exactly.
		changeSupport.firePropertyChange("ordenaPorPessoa", oldValue, ordenaPorPessoa);
	}

	public SimNao getVisualizarLancamentosZerados() {
		return visualizarLancamentosZerados;
	}

	public void setVisualizarLancamentosZerados(SimNao visualizarLancamentosZerados) {
		SimNao oldValue = this.visualizarLancamentosZerados;
		this.visualizarLancamentosZerados = visualizarLancamentosZerados;
		// As with the other SimNao fields, null is a possible value until the field is set.
		changeSupport.firePropertyChange("visualizarLancamentosZerados", oldValue, visualizarLancamentosZerados);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		// IndiceEconomico events compare with that class's equals, so two index objects it treats
		// as equal fire no event.
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		// The filter index fires under its own name, separate from indiceEconomico, so listeners
		// can tell the two apart.
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		IndiceEconomico oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		// The company index fires under indiceEmpresa. The filter does not copy it into either of
		// the other two index fields.
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}
}
