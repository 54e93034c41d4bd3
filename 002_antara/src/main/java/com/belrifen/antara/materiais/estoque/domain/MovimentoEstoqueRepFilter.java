/*
 * Holds the filter criteria for a stock-movement report as a bean whose setters notify registered
 * listeners through a shared PropertyChangeSupport. Each setter captures the previous value before
 * assigning and then fires an event under the field's own name. mostraLocalizacaoEstoque and
 * getIdsChemicalBatches derive answers from the stored criteria without changing them.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.ConsumoControladoEnum;
import com.belrifen.antara.enums.GrupoProdutoLocalizacaoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

public class MovimentoEstoqueRepFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The code strings below are tested only for null and emptiness, in mostraLocalizacaoEstoque;
	 * their content is never parsed here.
	 */
	private String cdsLocalizacoesEstoques;
	private String cdsGruposProdutos;
	private String cdsProdutos;
	private IndiceEconomico indiceEconomico;
	private SimNao dmCurvaABC;
	private GrupoProdutoLocalizacaoEnum dmTipoQuebra;
	private Empresa empresa;
	private String dmCategoriaProduto;
	private ConsumoControladoEnum dmConsumoControlado;
	/**
	 * Held by reference, so changes made to the list after the setter call fire no event.
	 */
	private List<ChemicalBatch> chemicalBatchs;
	
	
	/**
	 * Listeners registered here receive every event fired by the setters below; the event source
	 * is this filter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		// The old value must be read before the assignment, otherwise the event would report the
		// new value twice. PropertyChangeSupport skips the event when old and new are non-null and
		// equal, so re-setting the same date notifies no one.
		Object oldValue= this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue,dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue= this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue,dtFinal);
	}
	public String getCdsLocalizacoesEstoques() {
		return cdsLocalizacoesEstoques;
	}
	public void setCdsLocalizacoesEstoques(String cdsLocalizacoesEstoques) {
		Object oldValue= this.cdsLocalizacoesEstoques;
		this.cdsLocalizacoesEstoques = cdsLocalizacoesEstoques;
		changeSupport.firePropertyChange("cdsLocalizacoesEstoques", oldValue,cdsLocalizacoesEstoques);
	}
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue= this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue,cdsGruposProdutos);
	}
	public String getCdsProdutos() {
		return cdsProdutos;
	}
	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue= this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue,cdsProdutos);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue= this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,indiceEconomico);
	}
	public SimNao getDmCurvaABC() {
		return dmCurvaABC;
	}
	public void setDmCurvaABC(SimNao dmCurvaABC) {
		Object oldValue= this.dmCurvaABC;
		this.dmCurvaABC = dmCurvaABC;
		changeSupport.firePropertyChange("dmCurvaABC", oldValue,dmCurvaABC);
	}
	public GrupoProdutoLocalizacaoEnum getDmTipoQuebra() {
		return dmTipoQuebra;
	}
	public void setDmTipoQuebra(GrupoProdutoLocalizacaoEnum dmTipoQuebra) {
		Object oldValue= this.dmTipoQuebra;
		this.dmTipoQuebra = dmTipoQuebra;
		changeSupport.firePropertyChange("dmTipoQuebra", oldValue,dmTipoQuebra);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue= this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue,empresa);
	}
	
	/**
	 * Returns true when the report is broken down by stock location, or when any location code
	 * text was entered. For example, dmTipoQuebra null with cdsLocalizacoesEstoques "" gives
	 * false, but " " gives true because the text is not trimmed. The result is boxed yet never
	 * null.
	 */
	public Boolean mostraLocalizacaoEstoque() {
		if(GrupoProdutoLocalizacaoEnum.LOCALIZACAO_ESTOQUE.equals(getDmTipoQuebra()) || (getCdsLocalizacoesEstoques()!=null && !"".equals(getCdsLocalizacoesEstoques())) ) {
			return true;
		}
		return false;
	}
	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}
	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		Object oldValue= this.dmCategoriaProduto;
		this.dmCategoriaProduto = dmCategoriaProduto;
		changeSupport.firePropertyChange("dmCategoriaProduto", oldValue,dmCategoriaProduto);
	}
	public ConsumoControladoEnum getDmConsumoControlado() {
		return dmConsumoControlado;
	}
	public void setDmConsumoControlado(ConsumoControladoEnum dmConsumoControlado) {
		Object oldValue= this.dmConsumoControlado;
		this.dmConsumoControlado = dmConsumoControlado;
		changeSupport.firePropertyChange("dmConsumoControlado", oldValue,dmConsumoControlado);
	}
	public List<ChemicalBatch> getChemicalBatchs() {
		return chemicalBatchs;
	}
	/**
	 * Because equality is checked with equals, replacing the list with a different list holding
	 * equal elements fires no event.
	 */
	public void setChemicalBatchs(List<ChemicalBatch> chemicalBatchs) {
		Object oldValue = this.chemicalBatchs;
		this.chemicalBatchs = chemicalBatchs;
		changeSupport.firePropertyChange("chemicalBatchs", oldValue, chemicalBatchs);
	}
	
	/**
	 * Maps each batch to its id, keeping list order and duplicates. A null or empty list yields
	 * Collections.emptyList(), which is immutable, so callers must not add to the result.
	 */
	public List<Long> getIdsChemicalBatches() {
		return CollectionUtils.isNotEmpty(getChemicalBatchs()) ? getChemicalBatchs().stream().map(bean-> bean.getIdChemicalBatch())
																							  .collect(Collectors.toList())
							                                                            : Collections.emptyList();
	}
}
