/*
 * Holds a cost simulation's copy of one formula: the constructor takes setup kilograms and the
 * percentage factor from a composition item, then builds one item per product of the formula's
 * current version and, when a colour is given, one per product of that colour's current version.
 * Most setters notify listeners through one shared PropertyChangeSupport, while the two-argument
 * value setters can skip that event. refreshPercentuaisAjustadosItens derives each item's adjusted
 * percentage from the formula type. updateValores copies recalculated values from another instance
 * position by position, so both instances must hold their items in the same order.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SimuladorCustoFormula implements Serializable {

	private Integer id;
	private SimuladorCustoQuimico simuladorCustoQuimico;
	private Formula formula;
	private Double kgSetupMaquina;
	private Double peFatorFormula;
	private Double valorUnitario;
	private Double valorUnitarioSetup;
	private List<SimuladorCustoFormulaItem> itens;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Plain flag with no change event, unlike the bound properties; it is only read and written
	 * through its accessors here.
	 */
	private boolean formulaChanged;
	
	/**
	 * Shared by every bound setter; PropertyChangeSupport fires nothing when old and new values
	 * are equal and non-null, so setting the same value twice notifies only once.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public SimuladorCustoFormula() {
	}

	/**
	 * A null composition item leaves an empty instance. Formula items are added before colour
	 * items, so colour products always follow the base products in the list. Colour items are
	 * added only when a colour is passed and the composition item reports colour formulas.
	 */
	public SimuladorCustoFormula(ComposicaoItem composicaoItem, DetalheCaracteristica cor) {
		this();
		
		if(composicaoItem == null)
			return;
		
		//dados da formula
		this.setKgSetupMaquina(composicaoItem.getKgSetupMaquina());
		this.setPeFatorFormula(composicaoItem.getPeFatorFormula());
		
		//dados de composicaoItem.formula
		this.updateDados(composicaoItem.getFormula());
		
		//dados de composicaoItem.formulasCores
		if(cor != null && composicaoItem.hasFormulasCores())
			this.updateDados(composicaoItem.getFormulasCores(), cor);
	}

	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SimuladorCustoQuimico getSimuladorCustoQuimico() {
		return this.simuladorCustoQuimico;
	}

	public void setSimuladorCustoQuimico(SimuladorCustoQuimico simuladorCustoQuimico) {
		Object oldValue = this.simuladorCustoQuimico;
		this.simuladorCustoQuimico = simuladorCustoQuimico;
		changeSupport.firePropertyChange("simuladorCustoQuimico", oldValue, simuladorCustoQuimico);
	}

	public Formula getFormula() {
		return this.formula;
	}

	public void setFormula(Formula formula) {
		Object oldValue = this.formula;
		this.formula = formula;
		changeSupport.firePropertyChange("formula", oldValue, formula);
	}

	public Double getKgSetupMaquina() {
		return this.kgSetupMaquina;
	}

	public void setKgSetupMaquina(Double kgSetupMaquina) {
		Object oldValue = this.kgSetupMaquina;
		this.kgSetupMaquina = kgSetupMaquina;
		changeSupport.firePropertyChange("kgSetupMaquina", oldValue, kgSetupMaquina);
	}

	public Double getPeFatorFormula() {
		return this.peFatorFormula;
	}

	public void setPeFatorFormula(Double peFatorFormula) {
		Object oldValue = this.peFatorFormula;
		this.peFatorFormula = peFatorFormula;
		changeSupport.firePropertyChange("peFatorFormula", oldValue, peFatorFormula);
	}
	
	public Double getValorUnitario() {
		return this.valorUnitario;
	}
	
	/**
	 * With fireChanges false the field is written directly and no listener is notified;
	 * updateValores uses this path to copy recalculated values silently.
	 */
	public void setValorUnitario(Double valorUnitario, boolean fireChanges) {
		
		if(fireChanges) {
			this.setValorUnitario(valorUnitario);
			return;
		}
		
		this.valorUnitario = valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}
	
	public Double getValorUnitarioSetup() {
		return this.valorUnitarioSetup;
	}
	
	/**
	 * Same rule as the value setter above: false writes the field without an event, true delegates
	 * to the bound setter.
	 */
	public void setValorUnitarioSetup(Double valorUnitarioSetup, boolean fireChanges) {
		
		if(fireChanges) {
			this.setValorUnitarioSetup(valorUnitarioSetup);
			return;
		}
		
		this.valorUnitarioSetup = valorUnitarioSetup;
	}

	public void setValorUnitarioSetup(Double valorUnitarioSetup) {
		Object oldValue = this.valorUnitarioSetup;
		this.valorUnitarioSetup = valorUnitarioSetup;
		changeSupport.firePropertyChange("valorUnitarioSetup", oldValue, valorUnitarioSetup);
	}

	public List<SimuladorCustoFormulaItem> getItens() {
		return this.itens;
	}

	public void setItens(List<SimuladorCustoFormulaItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}
	
	/**
	 * Null items are ignored. The list is created on first use through the bound setter, which
	 * fires an "itens" event. The back-reference is set so the item's getFormula returns this
	 * instance.
	 */
	public void add(SimuladorCustoFormulaItem item) {

		if(item == null)
			return;
	
		if(this.getItens() == null)
			this.setItens(new ArrayList<SimuladorCustoFormulaItem>());
		
		this.getItens().add(item);
		item.setFormula(this);
	}

	/**
	 * The list must already exist, for example after an add, because a null list is dereferenced
	 * here.
	 */
	public void remove(SimuladorCustoFormulaItem item) {
		this.getItens().remove(item);
	}
	
	public boolean hasItens(){
		return CollectionsUtil.isNotEmpty(this.getItens());
	}
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}


	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	public boolean isFormulaChanged() {
		return formulaChanged;
	}

	public void setFormulaChanged(boolean formulaChanged) {
		this.formulaChanged = formulaChanged;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if( o==null)
			return false;

		if (!(o instanceof SimuladorCustoFormula))
			return false;

		SimuladorCustoFormula castedObj = (SimuladorCustoFormula)o;

		// Instances without an id never equal another instance, so two unsaved copies are equal
		// only when they are the same reference.
		if(this.getId() == null || castedObj.getId()==null)
			return false;

		return this.getId().equals(castedObj.getId());
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, the same fields that equals compares.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getId());
	}
	
	/**
	 * Returns the percentage factor in the expected unit. A null composition on the chemical
	 * simulation returns the raw factor, which may be null. When the units match, a null factor
	 * becomes 0. Otherwise the converter translates from the composition's unit. The chemical
	 * simulation must be set, and the composition's unit must be non-null when a composition
	 * exists.
	 */
	public Double getPeFatorFormulaConvertido(UnidadeMedida unidadeMedidaEsperada, FatorConversaoBO fatorConversaoBO){
		
		Composicao composicao = this.getSimuladorCustoQuimico().getComposicao();

		if(composicao == null){
			return this.getPeFatorFormula();
		}
		
		UnidadeMedida unidadeMedidaOriginal = composicao.getUnidadeMedida();

		if(unidadeMedidaOriginal.equals(unidadeMedidaEsperada)){
			return this.getPeFatorFormula() != null ? this.getPeFatorFormula().doubleValue() : 0D;
		}

		return fatorConversaoBO.converteValor(unidadeMedidaOriginal, unidadeMedidaEsperada, this.getPeFatorFormula());
	}

	public void updateDados(Formula formula) {
		
		if(formula == null)
			return;

		// Assigned directly, so no "formula" event fires here.
		this.formula = formula;

		// Items are appended to any existing ones without clearing, so calling this twice
		// duplicates the items. Formula items without a product are skipped.
		for(FormulaItem formulaItem : this.formula.getFormulaVersaoAtual().getFormulasItens()) {

			if(formulaItem.getProduto() == null)
				continue;
			
			this.add(new SimuladorCustoFormulaItem(formulaItem));
		}
	}

	/**
	 * Only colour formulas whose colour equals the given one contribute. Every product of every
	 * addition in that colour's current version is appended, with no null-product filter, after
	 * any items already present.
	 */
	public void updateDados(List<FormulaCor> formulasCores, DetalheCaracteristica cor) {
		
		for(FormulaCor formulaCor : formulasCores) {
			
			if( !formulaCor.getCor().equals(cor) )
				continue;
			
			FormulaCorVersao formulaCorVersao = formulaCor.getVersaoAtual();
			
			for(FormulaCorAdicao adicao : formulaCorVersao.getFormulasCoresAdicoes()) {
				
				for(FormulaCorProduto formulaCorProduto : adicao.getFormulasCoresProdutos()) {
					this.add(new SimuladorCustoFormulaItem(formulaCorProduto));
				}
			}
		}
	}

	/**
	 * Dispatches on the formula type, and any other type leaves adjusted percentages unchanged.
	 * The formula must be set.
	 */
	public void refreshPercentuaisAjustadosItens() {
		
		if(formula.isTipoRecurtimento()) {
			this.refreshPercentuaisAjustadosItensRecurtimento();
			
		} else if(formula.isTipoAcabamento()) {
			this.refreshPercentuaisAjustadosItensAcabamento();
		}
	}
	
	private void refreshPercentuaisAjustadosItensRecurtimento() {
		
		if(CollectionUtils.isEmpty(this.getItens()))
			return;
		
		for(SimuladorCustoFormulaItem item : this.getItens()) {
			// Converts a percentage to a fraction at 10 decimal places; for example, 2.5 becomes
			// 0.025.
			Double peMaterialAjustado = DecimalUtil.dividir(item.getPeMaterial(), 100D, 10);
			item.setPeMaterialAjustado(peMaterialAjustado);
		}
	}

	private void refreshPercentuaisAjustadosItensAcabamento() {

		if(CollectionUtils.isEmpty(this.getItens()))
			return;
		
		// Acabamento normalises each item by the sum of all percentages. For example, items of 2
		// and 6 give a total of 8 and adjusted values of 0.25 and 0.75, so the adjusted values add
		// up to 1.
		Double peTotal = 0D;
		
		for(SimuladorCustoFormulaItem item : this.getItens()) {
			peTotal = DecimalUtil.somar(10, peTotal, item.getPeMaterial());
		}

		for(SimuladorCustoFormulaItem item : this.getItens()) {
			Double peMaterialAjustado = DecimalUtil.dividir(item.getPeMaterial(), peTotal, 10);
			item.setPeMaterialAjustado(peMaterialAjustado);
		}
	}

	/**
	 * Header values are copied without events, while each item copies its own values through its
	 * bound setters. The loop runs over this instance's items, so origem must have at least as
	 * many items and be in the same order.
	 */
	public void updateValores(SimuladorCustoFormula origem) {
		
		this.setValorUnitario(origem.getValorUnitario(), false);
		this.setValorUnitarioSetup(origem.getValorUnitarioSetup(), false);
		
		if(!this.hasItens())
			return;
		
		//ja sei que sao a mesma quantidade de itens
		for(int i=0; i < this.getItens().size(); i++) {
			
			// The recalculated item is taken from the same index in origem, which pairs items
			// purely by position.
			SimuladorCustoFormulaItem item = this.getItens().get(i);
			SimuladorCustoFormulaItem itemRecalculado = origem.getItens().get(i);
			
			item.updateValores(itemRecalculado);
		}
	}
}
