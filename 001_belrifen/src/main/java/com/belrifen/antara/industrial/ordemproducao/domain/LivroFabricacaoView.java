/*
 * Holds a set of selection values as JavaBean bound properties: a FaseLivroFabricacao, a customer,
 * two date ranges, a TipoOrdemProducao and a SituacaoOrdemProducao, an AnaliticoSintetico choice,
 * a company, an order number as text, two units of measure and a tipoData choice. Every setter
 * follows the same order: read the old value, store the new one, then fire a PropertyChangeEvent
 * through the shared changeSupport. Listeners that call a getter during the event therefore
 * already see the new value. Nothing here is mapped to a table, and no field is checked against
 * another.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AberturaLiberacaoCurtimento;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.FaseLivroFabricacao;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LivroFabricacaoView implements Serializable {
	
	private FaseLivroFabricacao faseLivroFabricacao;
	
	private Pessoa cliente;
	
	/**
	 * dtInicio and dtFim are set separately, and nothing here checks that the start is not after
	 * the end; the same holds for the dtTransferencia pair.
	 */
	private LocalDate dtInicio;

	private LocalDate dtFim;
	
	private LocalDate dtTransferenciaInicio;

	private LocalDate dtTransferenciaFim;
	
	private TipoOrdemProducao tipoOrdemProducao;
	
	private SituacaoOrdemProducao situacaoOrdemProducao;
	
	private AnaliticoSintetico analiticoSintetico;
	
	private Empresa empresa;
	
	/**
	 * Kept as a String, unlike the Integer nrOrdemProducao of LancamentoProgramacao, so this class
	 * does no parsing or range check on it.
	 */
	private String nrOrdemProducao;
	
	private UnidadeMedida unidadeMedidaEmpresa;
	
	private UnidadeMedida unidadeMedidaConversao;
	
	private AberturaLiberacaoCurtimento tipoData;

	/**
	 * Uses this bean as the event source and holds the listeners, so each bean keeps its own
	 * listener list.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for every property. A listener added twice is called twice for each
	 * change, and each call to removePropertyChangeListener drops one registration.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtInicio() {
		return dtInicio;
	}

	/**
	 * firePropertyChange compares non-null values with equals, so setting a LocalDate equal to the
	 * current one fires no event; passing null when the field is already null still fires.
	 */
	public void setDtInicio(LocalDate dtInicio) {
		LocalDate oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		LocalDate oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
	}

	public LocalDate getDtTransferenciaInicio() {
		return dtTransferenciaInicio;
	}

	public void setDtTransferenciaInicio(LocalDate dtTransferenciaInicio) {
		LocalDate oldValue = this.dtTransferenciaInicio;
		this.dtTransferenciaInicio = dtTransferenciaInicio;
		changeSupport.firePropertyChange("dtTransferenciaInicio", oldValue, dtTransferenciaInicio);
	}

	public LocalDate getDtTransferenciaFim() {
		return dtTransferenciaFim;
	}

	public void setDtTransferenciaFim(LocalDate dtTransferenciaFim) {
		LocalDate oldValue = this.dtTransferenciaFim;
		this.dtTransferenciaFim = dtTransferenciaFim;
		changeSupport.firePropertyChange("dtTransferenciaFim", oldValue, dtTransferenciaFim);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(
			TipoOrdemProducao tipoOrdemProducao) {
		TipoOrdemProducao oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	public SituacaoOrdemProducao getSituacaoOrdemProducao() {
		return situacaoOrdemProducao;
	}

	public void setSituacaoOrdemProducao(
			SituacaoOrdemProducao situacaoOrdemProducao) {
		SituacaoOrdemProducao oldValue = this.situacaoOrdemProducao;
		this.situacaoOrdemProducao = situacaoOrdemProducao;
		changeSupport.firePropertyChange("situacaoOrdemProducao", oldValue, situacaoOrdemProducao);
	}

	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		AnaliticoSintetico oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// Whether setting an Empresa again fires an event depends on Empresa.equals, since
		// firePropertyChange suppresses only old and new values that are equal and both non-null.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);				
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setFaseLivroFabricacao(FaseLivroFabricacao faseLivroFabricacao) {
		FaseLivroFabricacao oldValue = this.faseLivroFabricacao;
		this.faseLivroFabricacao = faseLivroFabricacao;
		changeSupport.firePropertyChange("faseLivroFabricacao", oldValue, faseLivroFabricacao);
	}

	public FaseLivroFabricacao getFaseLivroFabricacao() {
		return faseLivroFabricacao;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * Any text is stored as given, with no trimming and no checks.
	 */
	public void setNrOrdemProducao(String nrOrdemProducao) {
		String oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}

	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	/**
	 * The company unit and the conversion unit are independent properties, and this class converts
	 * nothing between them.
	 */
	public void setUnidadeMedidaEmpresa(UnidadeMedida unidadeMedidaEmpresa) {
		UnidadeMedida oldValue = this.unidadeMedidaEmpresa;
		this.unidadeMedidaEmpresa = unidadeMedidaEmpresa;
		changeSupport.firePropertyChange("unidadeMedidaEmpresa", oldValue, unidadeMedidaEmpresa);
		
	}

	public UnidadeMedida getUnidadeMedidaEmpresa() {
		return unidadeMedidaEmpresa;
	}

	public void setUnidadeMedidaConversao(UnidadeMedida unidadeMedidaConversao) {
		UnidadeMedida oldValue = this.unidadeMedidaConversao;
		this.unidadeMedidaConversao = unidadeMedidaConversao;
		changeSupport.firePropertyChange("unidadeMedidaConversao", oldValue, unidadeMedidaConversao);
	}

	public UnidadeMedida getUnidadeMedidaConversao() {
		return unidadeMedidaConversao;
	}

	/**
	 * Fires under the property name tipoData, which a listener must match exactly to react to this
	 * field.
	 */
	public void setTipoData(AberturaLiberacaoCurtimento tipoData) {
		AberturaLiberacaoCurtimento oldValue = this.tipoData;
		this.tipoData = tipoData;
		changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
		
	}

	public AberturaLiberacaoCurtimento getTipoData() {
		return tipoData;
	}
	
	
	
}
