/*
 * Holds one line of the incoming-invoice report: invoice and supplier header data, item and
 * product data, a list of due-date entries, and two groups of money fields, one with the Idx
 * suffix and one without. Most members only store and return values. The derived getters combine
 * them. Several Idx getters turn null into 0.0 before their values reach DecimalUtil. The tax
 * getters without the suffix prefer the Idx value and fall back to the item-note value.
 * getValorLiquidoItem subtracts getValorTotalImpostos from getValorTotalItem, and all three share
 * the same two-place argument.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * POJO para o relatório de Nota de Entrada
 */
public class NotaEntradaReportView implements Serializable {
	
	private Integer cdNaturezaOperacao;

	private String nmNaturezaOperacao;

	private String nrNotaFiscalFornecedor;

	private Integer idNotaFornecedor;

	private LocalDate dtRecebimento;

	private Integer cdFornecedor;

	private String nmRazaoSocialFornecedor;
	
	private String cdUnidadeMedida;

	private Double qtItem;
	
	private Double vlNota;

	private Double vlCofinsItemNota;

	private Double vlIpiItemNota;

	private Double vlIcmsItemNota;
	
	private Double vlPisItemNota;

	/**
	 * The only money field held as BigDecimal. It can be filled through the plain BigDecimal
	 * setter or through setVlLiquidoItemNotaDoubleValue, and getVlLiquidoItem reads it back as a
	 * double.
	 */
	private BigDecimal vlLiquidoItemNota;

	private Double vlNotaIdx;

	private Double vlCofinsIdx;

	private Double vlIepsIdx;

	private Double vlIpiIdx;

	private Double vlIcmsIdx;
	
	private Double vlPisIdx;

	private Double vlLiquidoItemIdx;

	private String nmCondicaoPagamento;

	private Integer sqItemNatureza;

	private String nmProduto;

	private String cdProduto;

	private Double vlItem;

	/**
	 * Stores the caller's list reference as given. Later changes to that list show up in this
	 * view, and the getter hands out the same reference.
	 */
	private List<NotaEntradaReportVencimentosView> listVencimentos;

	private Double qtdeItem;

	private Double qtdeItemGerencial;

	private Double vlIPINota;

	private Double vlMercadorias;

	private String cdUnidadeEan;

	private Double vlPrecoUnitario;

	private Double peIcms;

	private Integer cdGrupoProduto;

	private String nmGrupoProduto;

	private Double vlItemNotaFornecedorIdx;

	private Double vlFreteIdx;

	private Double vlSeguroIdx;

	private Double vlOutrasDespesasIdx;

	private Double vlIpiEstoqueIdx;

	private Double vlImpostoImportacaoIdx;

	private Double vlDescontoAcrescimoIdx;

	private Double vlContribuicaoIdx;

	private Double vlCsllIdx;

	private Double vlInssIdx;

	private Double vlIssqnIdx;

	private Double vlPrevidenciaRuralIdx;

	private Double vlSestSenatIdx;

	private Double vlImpostoRendaIdx;

	private Integer sqItem;
	
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}
	
	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}
	
	public String getNmNaturezaOperacao() {
		return nmNaturezaOperacao;
	}
	
	public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
		this.nmNaturezaOperacao = nmNaturezaOperacao;
	}
	
	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}
	
	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}
	
	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}
	
	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}
	
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	
	public String getNmRazaoSocialFornecedor() {
		return nmRazaoSocialFornecedor;
	}
	
	public void setNmRazaoSocialFornecedor(String nmRazaoSocialFornecedor) {
		this.nmRazaoSocialFornecedor = nmRazaoSocialFornecedor;
	}
	
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	public Double getQtItem() {
		return qtItem;
	}
	
	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}
	
	public Double getVlNota() {
		return vlNota;
	}
	
	public void setVlNota(Double vlNota) {
		this.vlNota = vlNota;
	}
	
	public Double getVlCofinsItemNota() {
		return vlCofinsItemNota;
	}
	
	public void setVlCofinsItemNota(Double vlCofinsItemNota) {
		this.vlCofinsItemNota = vlCofinsItemNota;
	}
	
	public Double getVlIpiItemNota() {
		return vlIpiItemNota;
	}
	
	public void setVlIpiItemNota(Double vlIpiItemNota) {
		this.vlIpiItemNota = vlIpiItemNota;
	}
	
	public Double getVlIcmsItemNota() {
		return vlIcmsItemNota;
	}
	
	public void setVlIcmsItemNota(Double vlIcmsItemNota) {
		this.vlIcmsItemNota = vlIcmsItemNota;
	}
	
	public Double getVlPisItemNota() {
		return vlPisItemNota;
	}
	
	public void setVlPisItemNota(Double vlPisItemNota) {
		this.vlPisItemNota = vlPisItemNota;
	}

	public BigDecimal getVlLiquidoItemNota() {
		return vlLiquidoItemNota;
	}

	public void setVlLiquidoItemNota(BigDecimal vlLiquidoItemNota) {
		this.vlLiquidoItemNota = vlLiquidoItemNota;
	}
	
	/**
	 * Unboxes the Double, so a null argument throws NullPointerException. new BigDecimal(double)
	 * keeps the exact binary value, so 0.1 is stored as
	 * 0.1000000000000000055511151231257827021181583404541015625, not as 0.1. A caller needing
	 * BigDecimal.valueOf semantics must use the BigDecimal setter.
	 */
	public void setVlLiquidoItemNotaDoubleValue(Double vlLiquidoItemNota) {
		this.vlLiquidoItemNota = new BigDecimal(vlLiquidoItemNota);
	}
	
	public Double getVlNotaIdx() {
		return vlNotaIdx;
	}
	
	public void setVlNotaIdx(Double vlNotaIdx) {
		this.vlNotaIdx = vlNotaIdx;
	}
	
	public Double getVlCofinsIdx() {
		return vlCofinsIdx;
	}
	
	public void setVlCofinsIdx(Double vlCofinsIdx) {
		this.vlCofinsIdx = vlCofinsIdx;
	}
	
	public Double getVlIpiIdx() {
		return vlIpiIdx;
	}
	
	public void setVlIpiIdx(Double vlIpiIdx) {
		this.vlIpiIdx = vlIpiIdx;
	}
	
	public Double getVlIcmsIdx() {
		return vlIcmsIdx;
	}
	
	public void setVlIcmsIdx(Double vlIcmsIdx) {
		this.vlIcmsIdx = vlIcmsIdx;
	}
	
	public Double getVlPisIdx() {
		return vlPisIdx;
	}
	
	public void setVlPisIdx(Double vlPisIdx) {
		this.vlPisIdx = vlPisIdx;
	}

	public Double getVlLiquidoItemIdx() {
		return vlLiquidoItemIdx;
	}

	public void setVlLiquidoItemIdx(Double vlLiquidoItemIdx) {
		this.vlLiquidoItemIdx = vlLiquidoItemIdx;
	}
	
	/**
	 * Passes six values to DecimalUtil.somar with 10 as the first argument, where the item totals
	 * below pass 2. vlItemNotaFornecedorIdx is passed straight from the field and may be null. The
	 * other five go through getters that turn null into 0.0, so with vlFreteIdx null the freight
	 * term is 0.0. Unlike getValorTotalItem, it includes the stock IPI value and leaves out
	 * getVlDescontoAcrescimoIdx.
	 */
	public Double getVlTotalNota() {
		return DecimalUtil.somar(10,this.vlItemNotaFornecedorIdx,this.getVlFreteIdx(),this.getVlSeguroIdx(),this.getVlOutrasDespesasIdx(),this.getVlIpiEstoqueIdx(),this.getVlImpostoImportacaoIdx());
	}
	
	/**
	 * Chooses the Idx value whenever it is set, even to 0.0. Only null falls back to
	 * vlCofinsItemNota, which may itself be null. With vlCofinsIdx 3.5 and vlCofinsItemNota 4.0
	 * the result is 3.5; with vlCofinsIdx null it is 4.0. getVlIpi, getVlIcms and getVlPis follow
	 * the same rule with their own pairs.
	 */
	public Double getVlCofins() {
		return vlCofinsIdx == null ? vlCofinsItemNota : vlCofinsIdx;
	}

	/**
	 * There is no item-note IEPS field to fall back to, so a null vlIepsIdx yields 0.0 here, while
	 * getVlIepsIdx returns the raw null.
	 */
	public Double getVlIeps() {
		return vlIepsIdx == null ? 0.0 : vlIepsIdx;
	}

	public Double getVlIpi() {
		return vlIpiIdx == null ? vlIpiItemNota : vlIpiIdx;
		}

	public Double getVlIcms() {
		return vlIcmsIdx == null ? vlIcmsItemNota : vlIcmsIdx;
		}

	public Double getVlPis() {
		return vlPisIdx == null ? vlPisItemNota : vlPisIdx;
		}

	/**
	 * Follows the same Idx-first rule, but the fallback is the BigDecimal field converted with
	 * doubleValue(). When both fields are null it throws NullPointerException, so a caller must
	 * set at least one of them.
	 */
	public Double getVlLiquidoItem() {
		return vlLiquidoItemIdx == null ? vlLiquidoItemNota.doubleValue() : vlLiquidoItemIdx;
		}
	
	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}
	
	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		this.nmCondicaoPagamento = nmCondicaoPagamento;
	}
	
	public Integer getSqItemNatureza() {
		return sqItemNatureza;
	}
	
	public void setSqItemNatureza(Integer sqItemNatureza) {
		this.sqItemNatureza = sqItemNatureza;
	}
	
	public String getNmProduto() {
		return nmProduto;
	}
	
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	public Double getVlItem() {
		return vlItem;
	}
	
	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}
	
	public List<NotaEntradaReportVencimentosView> getListVencimentos() {
		return listVencimentos;
	}
	
	public void setListVencimentos(List<NotaEntradaReportVencimentosView> listVencimentos) {
		this.listVencimentos = listVencimentos;
	}

	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	public Integer getIdNotaFornecedor() {
		return this.idNotaFornecedor;
	}

	public Double getQtdeItem() {
		return qtdeItem;
	}

	public void setQtdeItem(Double qtdeItem) {
		this.qtdeItem = qtdeItem;
	}

	public Double getQtdeItemGerencial() {
		return qtdeItemGerencial;
	}

	public void setQtdeItemGerencial(Double qtdeItemGerencial) {
		this.qtdeItemGerencial = qtdeItemGerencial;
	}

	/**
	 * Replaces a stored null with 0.0 only on read. The setter still stores null as given.
	 */
	public Double getVlIPINota() {
		return vlIPINota == null ? 0.0 : vlIPINota;
	}

	public void setVlIPINota(Double vlIPINota) {
		this.vlIPINota = vlIPINota;
	}

	public Double getVlMercadorias() {
		return vlMercadorias;
	}

	public void setVlMercadorias(Double vlMercadorias) {
		this.vlMercadorias = vlMercadorias;
	}

	public String getCdUnidadeEan() {
		return cdUnidadeEan;
	}

	public void setCdUnidadeEan(String cdUnidadeEan) {
		this.cdUnidadeEan = cdUnidadeEan;
	}

	public Double getVlPrecoUnitario() {
		return vlPrecoUnitario;
	}

	public void setVlPrecoUnitario(Double vlPrecoUnitario) {
		this.vlPrecoUnitario = vlPrecoUnitario;
	}

	public Double getPeIcms() {
		return peIcms;
	}

	public void setPeIcms(Double peIcms) {
		this.peIcms = peIcms;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}
	
	public Integer getCdGrupoProduto() {
		return this.cdGrupoProduto;
	}
	
	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}
	
	public String getNmGrupoProduto() {
		return this.nmGrupoProduto;
	}

	public Double getVlItemNotaFornecedorIdx() {
		return vlItemNotaFornecedorIdx;
	}

	public void setVlItemNotaFornecedorIdx(Double vlItemNotaFornecedorIdx) {
		this.vlItemNotaFornecedorIdx = vlItemNotaFornecedorIdx;
	}

	/**
	 * The null-to-0.0 default here and in the seguro, outras despesas, IPI estoque and imposto
	 * importacao getters keeps missing values from reaching DecimalUtil as null in the totals that
	 * use them.
	 */
	public Double getVlFreteIdx() {
		return vlFreteIdx == null ? 0.0 : vlFreteIdx;
	}

	public void setVlFreteIdx(Double vlFreteIdx) {
		this.vlFreteIdx = vlFreteIdx;
	}

	public Double getVlSeguroIdx() {
		return vlSeguroIdx == null ? 0.0 : vlSeguroIdx;
	}

	public void setVlSeguroIdx(Double vlSeguroIdx) {
		this.vlSeguroIdx = vlSeguroIdx;
	}

	public Double getVlOutrasDespesasIdx() {
		return vlOutrasDespesasIdx == null ? 0.0 : vlOutrasDespesasIdx;
	}

	public void setVlOutrasDespesasIdx(Double vlOutrasDespesasIdx) {
		this.vlOutrasDespesasIdx = vlOutrasDespesasIdx;
	}

	public Double getVlIpiEstoqueIdx() {
		return vlIpiEstoqueIdx == null ? 0.0 : vlIpiEstoqueIdx;
	}

	public void setVlIpiEstoqueIdx(Double vlIpiEstoqueIdx) {
		this.vlIpiEstoqueIdx = vlIpiEstoqueIdx;
	}

	public Double getVlImpostoImportacaoIdx() {
		return vlImpostoImportacaoIdx == null ? 0.0 : vlImpostoImportacaoIdx;
	}

	public void setVlImpostoImportacaoIdx(Double vlImpostoImportacaoIdx) {
		this.vlImpostoImportacaoIdx = vlImpostoImportacaoIdx;
	}

	/**
	 * Defaults null to 0.0 like the getters above. It is read only by getValorTotalItem, where it
	 * is passed with the same sign it was stored with.
	 */
	public Double getVlDescontoAcrescimoIdx() {
		return vlDescontoAcrescimoIdx == null ? 0.0 : vlDescontoAcrescimoIdx;
	}

	public void setVlDescontoAcrescimoIdx(Double vlDescontoAcrescimoIdx) {
		this.vlDescontoAcrescimoIdx = vlDescontoAcrescimoIdx;
	}

	/**
	 * This getter and the ones through getVlImpostoRendaIdx return their fields unchanged, null
	 * included, and none of them feeds a derived total in this class.
	 */
	public Double getVlContribuicaoIdx() {
		return vlContribuicaoIdx;
	}

	public void setVlContribuicaoIdx(Double vlContribuicaoIdx) {
		this.vlContribuicaoIdx = vlContribuicaoIdx;
	}

	public Double getVlCsllIdx() {
		return vlCsllIdx;
	}

	public void setVlCsllIdx(Double vlCsllIdx) {
		this.vlCsllIdx = vlCsllIdx;
	}

	public Double getVlInssIdx() {
		return vlInssIdx;
	}

	public void setVlInssIdx(Double vlInssIdx) {
		this.vlInssIdx = vlInssIdx;
	}

	public Double getVlIssqnIdx() {
		return vlIssqnIdx;
	}

	public void setVlIssqnIdx(Double vlIssqnIdx) {
		this.vlIssqnIdx = vlIssqnIdx;
	}

	public Double getVlPrevidenciaRuralIdx() {
		return vlPrevidenciaRuralIdx;
	}

	public void setVlPrevidenciaRuralIdx(Double vlPrevidenciaRuralIdx) {
		this.vlPrevidenciaRuralIdx = vlPrevidenciaRuralIdx;
	}

	public Double getVlSestSenatIdx() {
		return vlSestSenatIdx;
	}

	public void setVlSestSenatIdx(Double vlSestSenatIdx) {
		this.vlSestSenatIdx = vlSestSenatIdx;
	}

	public Double getVlImpostoRendaIdx() {
		return vlImpostoRendaIdx;
	}

	public void setVlImpostoRendaIdx(Double vlImpostoRendaIdx) {
		this.vlImpostoRendaIdx = vlImpostoRendaIdx;
	}
	
	/**
	 * Passes the item value, freight, other expenses, discount or surcharge, import tax and
	 * insurance to DecimalUtil.somar with 2 as the first argument. The item value comes from a
	 * getter with no null default. The other five default to 0.0, so an item with only
	 * vlItemNotaFornecedorIdx and vlFreteIdx set passes four zero terms beside those two.
	 */
	public Double getValorTotalItem() {
		return DecimalUtil.somar(2, this.getVlItemNotaFornecedorIdx(),this.getVlFreteIdx(),this.getVlOutrasDespesasIdx(),this.getVlDescontoAcrescimoIdx(),this.getVlImpostoImportacaoIdx(),this.getVlSeguroIdx());
	}
	
	/**
	 * Computes the tax sum first and then calls DecimalUtil.subtrair on the item total and that
	 * sum, with 2 as the last argument. The result therefore depends on the same Idx fields as
	 * getValorTotalItem and getValorTotalImpostos, not on vlLiquidoItemIdx or vlLiquidoItemNota.
	 */
	public Double getValorLiquidoItem() {
		Double vlTotalImpostos = getValorTotalImpostos();
		Double vlLiquidoItem = DecimalUtil.subtrair(this.getValorTotalItem(), vlTotalImpostos, 2);
		return vlLiquidoItem;
	}

	/**
	 * Reads the raw Idx getters, not getVlCofins and the other fallback getters. A null Idx tax is
	 * passed as null rather than replaced by its item-note value, and IEPS comes from getVlIepsIdx
	 * rather than the 0.0-defaulting getVlIeps.
	 */
	private Double getValorTotalImpostos() {
		return DecimalUtil.somar(2, this.getVlCofinsIdx(),
												this.getVlIcmsIdx(),
												this.getVlIpiIdx(),
												this.getVlPisIdx(),
												this.getVlIepsIdx());
	}

	public Integer getSqItem() {
		return sqItem;
	}

	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}

	/**
	 * Returns the field as stored, null included. getVlIeps is the variant that maps null to 0.0.
	 */
	public Double getVlIepsIdx() {
		return vlIepsIdx;
	}

	public void setVlIepsIdx(Double vlIepsIdx) {
		this.vlIepsIdx = vlIepsIdx;
	}
}
