/*
 * Collects optional criteria for querying lot cost movements: batch, ordemProducao,
 * loteExpediente, volume, a period, empresa, valorCusto and produto. Each setter stores the value
 * and fires a PropertyChangeEvent in a single expression. filtraPorPeriodo and the possui methods
 * let query code test which criteria are set, treating null as absent. This class itself requires
 * none of the criteria.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.enums.ValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaMovimentoLoteCustoFilter implements Serializable{
	
	private Batch batch;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Volume volume;
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	private Empresa empresa;
	
	private ValorCusto valorCusto;
	private Produto produto;
	
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	  
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
	    changeSupport.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
	    changeSupport.removePropertyChangeListener(pcl);
	}

	public Batch getBatch() {
		return batch;
	}
	
	public void setBatch(Batch batch) {
		// Java evaluates arguments left to right, so this.batch is read as the old value before
		// the assignment runs, and the assignment expression yields the new value. For example,
		// going from batch A to batch B fires (A, B). Swapping the two arguments would pass the
		// new value twice, and no event would fire for a non-null value.
		changeSupport.firePropertyChange("batch", this.batch, this.batch = batch);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		// Uses the same read-then-assign idiom as setBatch, as do the setters below.
		changeSupport.firePropertyChange("ordemProducao", this.ordemProducao, this.ordemProducao = ordemProducao);
	}
	
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		changeSupport.firePropertyChange("loteExpediente", this.loteExpediente, this.loteExpediente = loteExpediente);
	}
	
	public Volume getVolume() {
		return volume;
	}
	
	public void setVolume(Volume volume) {
		changeSupport.firePropertyChange("volume", this.volume, this.volume = volume);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	public void setDtInicial(LocalDate dtInicial) {
		// dtInicial and dtFinal are stored independently, and nothing here checks their order.
		changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
	}
	

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	/**
	 * @return the valorCusto
	 */
	public ValorCusto getValorCusto() {
		return valorCusto;
	}

	/**
	 * @param valorCusto the valorCusto to set
	 */
	public void setValorCusto(ValorCusto valorCusto) {
		changeSupport.firePropertyChange("valorCusto", this.valorCusto, this.valorCusto = valorCusto);
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto(Produto produto) {
		changeSupport.firePropertyChange("produto", this.produto, this.produto = produto);
	}

	/**
	 * A period needs both ends. With only dtInicial set, or only dtFinal, this returns false and
	 * the single date is not treated as a period.
	 */
	public boolean filtraPorPeriodo(){
		return (getDtFinal() != null && getDtInicial() != null);
	}
	
	/**
	 * Each possui check is a plain null test on its getter, so any non-null object counts as
	 * present whatever its contents.
	 */
	public boolean possuiVolume() {
		return getVolume() != null;
	}
	
	public boolean possuiLoteExpediente(){
		return getLoteExpediente() != null;
	}
	
	public boolean possuiOrdemProducao(){
		return getOrdemProducao() != null;
	}
	
	public boolean possuiBatch(){
		return getBatch() != null;
	}
	
	public boolean possuiProduto(){
		return getProduto() != null;
	}
	
}
