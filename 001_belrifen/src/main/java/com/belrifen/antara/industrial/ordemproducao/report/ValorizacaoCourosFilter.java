/*
 * Serializable bean holding the criteria shared by the leather valuation reports: a date range, a
 * single lot and order, lists of suppliers, base animals and products, three code strings, the
 * company and three enum choices. Every setter stores the value and then fires a bound property
 * change event through the shared PropertyChangeSupport. A listener added with
 * addPropertyChangeListener therefore sees each change with its old and new value.
 * ValorVendaEstimadoService reads empresa, dtFinal and tipoValorCusto from it, and the whole bean
 * is passed on to DAOs and other report services.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.OpcaoRelatorioClassificacaoSemiAcabado;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoCustoTipoOrdemProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ValorizacaoCourosFilter  implements Serializable {

	private LocalDate dtInicial;
	/**
	 * Passed as the reference date to the WIP rate calculation in ValorVendaEstimadoService.
	 */
	private LocalDate dtFinal;
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private List<Pessoa> fornecedor;
	private List<DetalheCaracteristica> animalBase;
	private List<Produto> produto;
	/**
	 * Used by the facade to load ParametroIndustrial and passed to the WIP rate calculation.
	 */
	private Empresa empresa;
	private String cdsProdutos;
	private String cdsAnimalBase;
	private String cdsFornecedores;
	/**
	 * Selects which pool-rate value becomes the unit tariff of a desclassification; the switch
	 * that reads it handles CUSTO_MEDIO, VALOR_REPOSICAO and VALOR_ULTIMA_COMPRA.
	 */
	private TipoValorCusto tipoValorCusto;
	private OpcaoRelatorioClassificacaoSemiAcabado tipoRelatorio;
	private TipoCustoTipoOrdemProducao tipoCustoTipoOrdemProducao;

	/**
	 * Built per instance with this bean as the event source. PropertyChangeSupport serializes only
	 * listeners that are themselves serializable, so any other listeners are gone after
	 * deserialization.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	/**
	 * Listeners tell properties apart by the name string passed here, so it has to stay equal to
	 * the field name. firePropertyChange sends nothing when old and new are equal and non-null, so
	 * setting the same code string twice raises only one event.
	 */
	public void setCdsProdutos(String cdsProdutos) {
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsAnimalBase() {
		return cdsAnimalBase;
	}

	public void setCdsAnimalBase(String cdsAnimalBase) {
		String oldValue = this.cdsAnimalBase;
		this.cdsAnimalBase = cdsAnimalBase;
		changeSupport.firePropertyChange("cdsAnimalBase", oldValue, cdsAnimalBase);
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		String oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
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

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public List<Pessoa> getFornecedor() {
		return fornecedor;
	}

	/**
	 * The list is stored by reference, and firePropertyChange compares old and new with equals.
	 * Passing the same list back after changing its contents therefore fires no event.
	 */
	public void setFornecedor(List<Pessoa> fornecedor) {
		List<Pessoa> oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public List<DetalheCaracteristica> getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(List<DetalheCaracteristica> animalBase) {
		List<DetalheCaracteristica> oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public List<Produto> getProduto() {
		return produto;
	}

	public void setProduto(List<Produto> produto) {
		List<Produto> oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		TipoValorCusto oldValue = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
	}

	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}

	public void setTipoRelatorio(OpcaoRelatorioClassificacaoSemiAcabado tipoRelatorio) {
		OpcaoRelatorioClassificacaoSemiAcabado oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public OpcaoRelatorioClassificacaoSemiAcabado getTipoRelatorio() {
		return tipoRelatorio;
	}

	public TipoCustoTipoOrdemProducao getTipoCustoTipoOrdemProducao() {
		return tipoCustoTipoOrdemProducao;
	}

	public void setTipoCustoTipoOrdemProducao(TipoCustoTipoOrdemProducao tipoCustoTipoOrdemProducao) {
		Object oldValue = this.tipoCustoTipoOrdemProducao;
		this.tipoCustoTipoOrdemProducao = tipoCustoTipoOrdemProducao;
		changeSupport.firePropertyChange("tipoCustoTipoOrdemProducao", oldValue, tipoCustoTipoOrdemProducao);
	}

}
