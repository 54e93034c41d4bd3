/*
 * Represents one line of an inventory register report: product code, name, unit, category, group
 * level, NCM code, stock quantity and stock value. The unit and quantity getters carry
 * TotalizadorStrategyAnnotation keys. An AnnotatedTotalizadorStrategy built over this class reads
 * those keys, and TotalizadorUnidadePrincipalGerencial applies it to reportList to total
 * quantities by unit. A row can also hold the whole list whose totals are wanted: call
 * setReportList, then getTotalUnidadesMedidas.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.NcmFormatter;

import java.io.Serializable;
import java.util.List;

public class RegistroInventarioReportView implements Serializable {
	
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	private String dmCategoriaProduto;
	private Integer cdNivelGrupoProduto;
	private String nmNivelGrupoProduto;
	private Integer nrNivelGrupoProduto;
	private Double qtEstoque;
	private Double vlEstoque;
	private String nrNcm;
	private Produto produto;

	/**
	 * Holds the rows whose totals getTotalUnidadesMedidas computes. It is set from outside and
	 * never filled by this class.
	 */
	private List<RegistroInventarioReportView> reportList;
	/**
	 * Created on first use by getStrategy and then reused for every later totaling call on this
	 * instance.
	 */
	private TotalizadorStrategy<RegistroInventarioReportView> strategy;

	public void setReportList(List<RegistroInventarioReportView> reportList) {
		this.reportList = reportList;
	}
	
	public List<RegistroInventarioReportView> getReportList() {
		return reportList;
	}

	public RegistroInventarioReportView() {
		super();
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	
	/**
	 * Returns the same unit as getCdUnidadeMedida but under the management-unit key, so the
	 * totalizer sees identical principal and management units for these rows.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getFakeCdUnidadeMedidager() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}

	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		this.dmCategoriaProduto = dmCategoriaProduto;
	}

	public String getNmNivelGrupoProduto() {
		return nmNivelGrupoProduto;
	}

	public void setNmNivelGrupoProduto(String nmNivelGrupoProduto) {
		this.nmNivelGrupoProduto = nmNivelGrupoProduto;
	}

	public Integer getNrNivelGrupoProduto() {
		return nrNivelGrupoProduto;
	}

	public void setNrNivelGrupoProduto(Integer nrNivelGrupoProduto) {
		this.nrNivelGrupoProduto = nrNivelGrupoProduto;
	}

	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getQtEstoque() {
		return qtEstoque;
	}
	
	/**
	 * Returns the same value as getQtEstoque under the management-quantity key. For a row in unit
	 * KG holding 10.0, the totalizer sees 10.0 KG as both the principal and the management
	 * quantity.
	 */
	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getFakeQtEstoqueGer() {
		return qtEstoque;
	}

	/**
	 * Always returns SUM for every row. The totalizer reads it through the totalizadorPolicy key
	 * to decide how rows of one unit are combined.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Builds the strategy from the annotations declared on RegistroInventarioReportView itself,
	 * once per instance.
	 */
	public TotalizadorStrategy<RegistroInventarioReportView> getStrategy() {
		if (strategy == null) {
			strategy = new AnnotatedTotalizadorStrategy<RegistroInventarioReportView>(
					RegistroInventarioReportView.class);
		}
		return strategy;
	}

	/**
	 * Creates a new totalizer over the current reportList on each call, so the totals reflect the
	 * list as it is at call time. Set reportList first.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalUnidadesMedidas() {
		return new TotalizadorUnidadePrincipalGerencial<RegistroInventarioReportView>(
				getStrategy(), reportList).getResult(); 
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	public Double getVlEstoque() {
		return vlEstoque;
	}

	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}

	public String getNrNcm() {
		return nrNcm;
	}

	public void setNrNcm(String nrNcm) {
		this.nrNcm = nrNcm;
	}

	/**
	 * Formatting is delegated to NcmFormatter, which is applied to the raw code stored in nrNcm.
	 */
	public String getNrNcmFormatado() {
		return NcmFormatter.format(getNrNcm());
	}

	public Integer getCdNivelGrupoProduto() {
		return cdNivelGrupoProduto;
	}

	public void setCdNivelGrupoProduto(Integer cdNivelGrupoProduto) {
		this.cdNivelGrupoProduto = cdNivelGrupoProduto;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LivroRegistroInventarioReportView [cdProduto=");
		builder.append(cdProduto);
		builder.append(", nmProduto=");
		builder.append(nmProduto);
		builder.append(", cdUnidadeMedida=");
		builder.append(cdUnidadeMedida);
		builder.append(", dmCategoriaProduto=");
		builder.append(dmCategoriaProduto);
		builder.append(", cdNivelGrupoProduto=");
		builder.append(cdNivelGrupoProduto);
		builder.append(", nmNivelGrupoProduto=");
		builder.append(nmNivelGrupoProduto);
		builder.append(", nrNivelGrupoProduto=");
		builder.append(nrNivelGrupoProduto);
		builder.append(", qtEstoque=");
		builder.append(qtEstoque);
		builder.append(", vlEstoque=");
		builder.append(vlEstoque);
		builder.append(", nrNcm=");
		builder.append(nrNcm);
		builder.append("]");
		return builder.toString();
	}

}
