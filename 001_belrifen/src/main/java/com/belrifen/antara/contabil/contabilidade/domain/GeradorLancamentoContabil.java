/*
 * Holds the inputs for generating one accounting entry (date, value, credit and debit accounts,
 * source system, standard history, management structures and two buffered entries) as a bound
 * bean. Every setter stores the new value and then reports old and new values through one shared
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener see each change. The
 * list of indexed entries is also the data source for the lookup methods: getVlLancamentoIndexador
 * calls getIndexador, which runs a JXPath query over this object to find the entry for a given
 * economic index and returns its value or null.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class GeradorLancamentoContabil implements Serializable {
	
	// campos de interface:
	
	private LocalDate dtLancamento;
	/**
	 * Boxed Double, so null means no value has been set yet, which differs from a value of zero.
	 */
	private Double vlLancamento;
	private ContaContabil contaCredora;
	private ContaContabil contaDevedora;
	private OrigemSistema origemSistema;
	private HistoricoPadrao historicoPadrao;
	private String complementoHistorico;
	private IndiceEconomico indiceEconomico;
	private EstruturaGerencial estruturaGerencialCredor;
	private EstruturaGerencial estruturaGerencialDevedor;
	/**
	 * The credit-side and debit-side buffered entries are kept in two separate properties, each
	 * with its own change event.
	 */
	private LancamentoContabil lancamentoBufferCredor;
	private LancamentoContabil lancamentoBufferDevedor;
	
	/**
	 * Per-index entries searched by getIndexador; null and empty are both treated as having no
	 * entries.
	 */
	private List<LancamentoContabilIdx> lancamentosContabeisIdx;
	
	public LancamentoContabil getLancamentoBufferCredor() {
		return lancamentoBufferCredor;
	}

	public void setLancamentoBufferCredor(LancamentoContabil lancamentoBufferCredor) {
		LancamentoContabil oldValue = this.lancamentoBufferCredor;
		this.lancamentoBufferCredor = lancamentoBufferCredor;
		// PropertyChangeSupport sends no event when old and new values are equal and non-null, so
		// setting the same entry again notifies nobody.
		changeSupport.firePropertyChange("lancamentoBufferCredor", oldValue, lancamentoBufferCredor);
	}

	public LancamentoContabil getLancamentoBufferDevedor() {
		return lancamentoBufferDevedor;
	}

	public void setLancamentoBufferDevedor(LancamentoContabil lancamentoBufferDevedor) {
		LancamentoContabil oldValue = this.lancamentoBufferDevedor;
		this.lancamentoBufferDevedor = lancamentoBufferDevedor;
		changeSupport.firePropertyChange("lancamentoBufferDevedor", oldValue, lancamentoBufferDevedor);
	}

	

	/**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * @param changeSupport the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}

	public EstruturaGerencial getEstruturaGerencialCredor() {
		return estruturaGerencialCredor;
	}

	public void setEstruturaGerencialCredor(
			EstruturaGerencial estruturaGerencialCredor) {
		EstruturaGerencial oldValue = this.estruturaGerencialCredor;
		this.estruturaGerencialCredor = estruturaGerencialCredor;
		changeSupport.firePropertyChange("estruturaGerencialCredor", oldValue, estruturaGerencialCredor);
	}

	public EstruturaGerencial getEstruturaGerencialDevedor() {
		return estruturaGerencialDevedor;
	}

	public void setEstruturaGerencialDevedor(
			EstruturaGerencial estruturaGerencialDevedor) {
		EstruturaGerencial oldValue = this.estruturaGerencialDevedor;
		this.estruturaGerencialDevedor = estruturaGerencialDevedor;
		changeSupport.firePropertyChange("estruturaGerencialDevedor", oldValue, estruturaGerencialDevedor);
	}

	public List<LancamentoContabilIdx> getLancamentosContabeisIdx() {
		return lancamentosContabeisIdx;
	}

	public void setLancamentosContabeisIdx(
			List<LancamentoContabilIdx> lancamentosContabeisIdx) {
		List<LancamentoContabilIdx> oldValue = this.lancamentosContabeisIdx;
		this.lancamentosContabeisIdx = lancamentosContabeisIdx;
		// The event compares list references through equals, so adding to or removing from the
		// current list in place fires nothing; a new list must be passed in for listeners to hear
		// of it.
		changeSupport.firePropertyChange("lancamentosContabeisIdx", oldValue, lancamentosContabeisIdx);
	}


	/**
	 * Variable for managing property listeners
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here get events for every property, because no property name is given.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		LocalDate oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	public ContaContabil getContaCredora() {
		return contaCredora;
	}

	public void setContaCredora(ContaContabil contaCredora) {
		ContaContabil oldValue = this.contaCredora;
		this.contaCredora = contaCredora;
		changeSupport.firePropertyChange("contaCredora", oldValue, contaCredora);
	}

	public ContaContabil getContaDevedora() {
		return contaDevedora;
	}

	public void setContaDevedora(ContaContabil contaDevedora) {
		ContaContabil oldValue = this.contaDevedora;
		this.contaDevedora = contaDevedora;
		changeSupport.firePropertyChange("contaDevedora", oldValue, contaDevedora);
	}

	public OrigemSistema getOrigemSistema() {
		return origemSistema;
	}

	public void setOrigemSistema(OrigemSistema origemSistema) {
		OrigemSistema oldValue = this.origemSistema;
		this.origemSistema = origemSistema;
		changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
	}

	public HistoricoPadrao getHistoricoPadrao() {
		return historicoPadrao;
	}

	public void setHistoricoPadrao(HistoricoPadrao historicoPadrao) {
		HistoricoPadrao oldValue = this.historicoPadrao;
		this.historicoPadrao = historicoPadrao;
		changeSupport.firePropertyChange("historicoPadrao", oldValue, historicoPadrao);
	}

	public String getComplementoHistorico() {
		return complementoHistorico;
	}

	public void setComplementoHistorico(String complementoHistorico) {
		String oldValue = this.complementoHistorico;
		this.complementoHistorico = complementoHistorico;
		changeSupport.firePropertyChange("complementoHistorico", oldValue, complementoHistorico);
	}
	
	
	/**
	 * Pega o valor do lancamento de acordo com o indice passado
	 * @param indice
	 * @return
	 */
	public Double getVlLancamentoIndexador(IndiceEconomico indice){
		// Starts as null so that a null index, a missing entry and an entry with no value all give
		// the same null result.
		Double vlLancamtoIndexador = null;
		// A null index returns at once without building a JXPath context.
		if(indice == null){
			return vlLancamtoIndexador;
		}
		
		// Example: with entries for indices A and B, passing B returns B's entry and its
		// vlLancamento; passing C finds no entry and the method returns null.
		LancamentoContabilIdx indexador = getIndexador(indice); 
		vlLancamtoIndexador = indexador == null? null : indexador.getVlLancamento() ; 
		
		return vlLancamtoIndexador;
		
	}
	
	/**
	 * Pega o indice de acordo com o indice economico passado
	 * @param indice
	 * @return
	 */
	public LancamentoContabilIdx getIndexador(IndiceEconomico indice){
		LancamentoContabilIdx indexador = null;
		// Returning early on a null or empty list skips the JXPath setup, which would only find
		// nothing.
		if( lancamentosContabeisIdx == null || lancamentosContabeisIdx.size() == 0){
			return null;
		}
		// The context is rooted at this bean, so the path below reads lancamentosContabeisIdx
		// through its getter.
		JXPathContext context = JXPathContext.newContext(this);
		context.setLenient(true);
		// Declaring the argument as the variable $indice lets the query compare it against each
		// entry's nested index.
		context.getVariables().declareVariable("indice", indice);
		// This picks the entry whose parametroIndexador/indiceEconomico equals the given index.
		// When several entries match, JXPath getValue returns the first one. When none match,
		// the lenient context makes getValue return null.
		indexador = (LancamentoContabilIdx) context.getValue("lancamentosContabeisIdx[parametroIndexador/indiceEconomico = $indice]");
		return indexador;
	}


	/**
	 * This property is separate from the argument of getIndexador; the lookup never reads it.
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	
}
