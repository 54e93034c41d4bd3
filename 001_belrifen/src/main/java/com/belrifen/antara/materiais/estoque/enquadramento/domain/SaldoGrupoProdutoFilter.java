/*
 * Holds the criteria for a stock balance query by product group. The criteria are the company, an
 * economic index, a stock location, a product group, a product, a start and end balance date, a
 * report break type, a material kind and a costing type. Each setter keeps the previous value,
 * stores the new one and fires a PropertyChangeEvent named after the field through the shared
 * changeSupport, so a bound view can react to every change. The class holds no logic beyond
 * storage and notification.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.domain;

import com.belrifen.antara.enums.TipoQuebraRelatorioEnquadramentoEstoque;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.romaneio.report.CouroOutros;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoGrupoProdutoFilter implements Serializable {

	private Empresa empresa;

	private IndiceEconomico indiceEconomico;

	private LocalizacaoEstoque localizacaoEstoque;

	private GrupoProduto grupoProduto;

	private Produto produto;

	private LocalDate dtSaldoInicio;

	private LocalDate dtSaldoFim;

	private TipoQuebraRelatorioEnquadramentoEstoque tipoQuebraRelatorio;

	private CouroOutros tipoMaterial;

	private TipoValorCusto tipoValorizacao;

	/**
	 * Shared by every setter. PropertyChangeSupport ignores a change whose old and new values are
	 * equal and non-null, so setting the same value again sends no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * All criteria start null, and each setter accepts any value, null included, so code that
	 * reads the filter must handle criteria that were never set.
	 */
	public SaldoGrupoProdutoFilter() {
	}

	/**
	 * Listeners registered here receive each event the setters fire, keyed by field name. For
	 * example, setProduto fires "produto" with the previous and the new Produto.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue,
				localizacaoEstoque);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalDate getDtSaldoInicio() {
		return dtSaldoInicio;
	}

	public void setDtSaldoInicio(LocalDate dtSaldoInicio) {
		Object oldValue = this.dtSaldoInicio;
		this.dtSaldoInicio = dtSaldoInicio;
		changeSupport.firePropertyChange("dtSaldoInicio", oldValue,
				dtSaldoInicio);
	}

	public LocalDate getDtSaldoFim() {
		return dtSaldoFim;
	}

	/**
	 * The two balance dates are stored independently; neither setter compares one date with the
	 * other.
	 */
	public void setDtSaldoFim(LocalDate dtSaldoFim) {
		Object oldValue = this.dtSaldoFim;
		this.dtSaldoFim = dtSaldoFim;
		changeSupport.firePropertyChange("dtSaldoFim", oldValue, dtSaldoFim);
	}

	public TipoQuebraRelatorioEnquadramentoEstoque getTipoQuebraRelatorio() {
		return tipoQuebraRelatorio;
	}

	public void setTipoQuebraRelatorio(
			TipoQuebraRelatorioEnquadramentoEstoque tipoQuebraRelatorio) {
		Object oldValue = this.tipoQuebraRelatorio;
		this.tipoQuebraRelatorio = tipoQuebraRelatorio;
		changeSupport.firePropertyChange("tipoQuebraRelatorio", oldValue,
				tipoQuebraRelatorio);
	}

	public CouroOutros getTipoMaterial() {
		return tipoMaterial;
	}

	public void setTipoMaterial(CouroOutros tipoMaterial) {
		Object oldValue = this.tipoMaterial;
		this.tipoMaterial = tipoMaterial;
		changeSupport.firePropertyChange("tipoMaterial", oldValue, tipoMaterial);
	}

	public TipoValorCusto getTipoValorizacao() {
		return tipoValorizacao;
	}

	public void setTipoValorizacao(TipoValorCusto tipoValorizacao) {
		Object oldValue = this.tipoValorizacao;
		this.tipoValorizacao = tipoValorizacao;
		changeSupport.firePropertyChange("tipoValorizacao", oldValue,
				tipoValorizacao);
	}

	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}

}
