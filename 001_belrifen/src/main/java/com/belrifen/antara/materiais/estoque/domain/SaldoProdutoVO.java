/*
 * Holds one product's stock balance for a company, with optional stock location, economic index,
 * owner and movement dates. It also keeps the product group and up to six origin levels, each a
 * code and a name. Quantities and values are stored in both plain and Ger fields, and the numeric
 * fields start at zero. Besides plain accessors it derives three things: an average price from
 * value over quantity, two fixed-width sort keys, and a test for whether both quantity and value
 * are non-zero. None of these derived results is cached; each call reads the current fields.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoProdutoVO implements Serializable {

	/**
	 * Company code; with cdProduto and the location or index it scopes the balance, but nothing
	 * here checks that it is set.
	 */
	private Integer cdEmpresa;
	private Integer idIndiceEconomico;
	/**
	 * Product code; both sort keys start with it, so it is the primary sort field.
	 */
	private String cdProduto;
	private String nmProduto;
	private String dmCategoriaProduto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String nmUnidadeMedida;
	/**
	 * Numeric location id; ordenacaoSaldoProdutoLocalizacaoEstoque uses this, not
	 * cdLocalizacaoEstoque.
	 */
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private String cdEstruturadoEditadoLocalizacaoEstoque;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdEstruturaEditadoGrupoProduto;
	/**
	 * Origin levels 0 to 5 are stored as independent code and name pairs, with no check that lower
	 * levels are filled before higher ones.
	 */
	private String cdEstruturaEditadoOrigem0;
	private String nmGrupoProdutoOrigem0;
	private String cdEstruturaEditadoOrigem1;
	private String nmGrupoProdutoOrigem1;
	private String cdEstruturaEditadoOrigem2;
	private String nmGrupoProdutoOrigem2;
	private String cdEstruturaEditadoOrigem3;
	private String nmGrupoProdutoOrigem3;
	private String cdEstruturaEditadoOrigem4;
	private String nmGrupoProdutoOrigem4;
	private String cdEstruturaEditadoOrigem5;
	private String nmGrupoProdutoOrigem5;
	private Integer cdPessoa;
	private String nmFantasia;
	/**
	 * Quantities and values default to 0 rather than null, so the comparisons in getVlPrecoMedio
	 * work on a fresh instance; a setter can still put null back.
	 */
	private Double qtEstoqueInicial = 0d;
	private Double qtEstoqueInicialGer = 0d;
	private Double qtEstoque = 0d;
	private Double qtEstoqueGer = 0d;
	private Double vlEstoqueInicial = 0d;
	private Double vlEstoque = 0d;
	private Double vlCustoMedio = 0d;
	private Double qtMinima = 0d;
	private Double vlCompra = 0d;
	private Double vlUltimaCompra = 0d;

	/**
	 * Defaults to 0 days, unlike the date fields below, which stay null until set.
	 */
	private Integer nrDiasRessuprimento = 0;

	/**
	 * Movement dates have no default and may be null; no method here reads them.
	 */
	private LocalDate dtMovimento;
	private LocalDate dtMovimentoCompra;
	private LocalDate dtMovimentoEntrada;
	private LocalDate dtMovimentoSaida;

	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	public void setCdEmpresa(final Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getIdIndiceEconomico() {
		return this.idIndiceEconomico;
	}

	public void setIdIndiceEconomico(final Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}

	public String getCdProduto() {
		return this.cdProduto;
	}

	public void setCdProduto(final String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getDmCategoriaProduto() {
		return this.dmCategoriaProduto;
	}

	public void setDmCategoriaProduto(final String dmCategoriaProduto) {
		this.dmCategoriaProduto = dmCategoriaProduto;
	}

	public String getNmProduto() {
		return this.nmProduto;
	}

	public void setNmProduto(final String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(final String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(final String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getNmUnidadeMedida() {
		return this.nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(final String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	public Integer getIdLocalizacaoEstoque() {
		return this.idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(final Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public String getCdLocalizacaoEstoque() {
		return this.cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(final String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public Double getQtEstoqueInicial() {
		return this.qtEstoqueInicial;
	}

	public void setQtEstoqueInicial(final Double qtEstoqueInicial) {
		this.qtEstoqueInicial = qtEstoqueInicial;
	}

	/**
	 * Read by getVlPrecoMedio and hasSaldoQuantidadeValor, so it drives both the price and the
	 * balance test.
	 */
	public Double getQtEstoque() {
		return this.qtEstoque;
	}

	/**
	 * Accepts null; hasSaldoQuantidadeValor tolerates that, but getVlPrecoMedio needs a non-null
	 * quantity because it compares it with 0.
	 */
	public void setQtEstoque(final Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	public Double getQtEstoqueGer() {
		return this.qtEstoqueGer;
	}

	public void setQtEstoqueGer(final Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}

	public Double getVlEstoqueInicial() {
		return this.vlEstoqueInicial;
	}

	public void setVlEstoqueInicial(final Double vlEstoqueInicial) {
		this.vlEstoqueInicial = vlEstoqueInicial;
	}

	/**
	 * Dividend in getVlPrecoMedio and the second condition in hasSaldoQuantidadeValor.
	 */
	public Double getVlEstoque() {
		return this.vlEstoque;
	}

	public void setVlEstoque(final Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}

	public Double getVlCustoMedio() {
		return this.vlCustoMedio;
	}

	public void setVlCustoMedio(final Double vlCustoMedio) {
		this.vlCustoMedio = vlCustoMedio;
	}

	public Double getVlCompra() {
		return this.vlCompra;
	}

	public void setVlCompra(final Double vlCompra) {
		this.vlCompra = vlCompra;
	}

	public Double getVlUltimaCompra() {
		return this.vlUltimaCompra;
	}

	public void setVlUltimaCompra(final Double vlUltimaCompra) {
		this.vlUltimaCompra = vlUltimaCompra;
	}

	public Double getQtMinima() {
		return this.qtMinima;
	}

	public void setQtMinima(final Double qtMinima) {
		this.qtMinima = qtMinima;
	}

	public String getCdEstruturaEditadoGrupoProduto() {
		return this.cdEstruturaEditadoGrupoProduto;
	}

	public void setCdEstruturaEditadoGrupoProduto(final String cdEstruturaEditadoGrupoProduto) {
		this.cdEstruturaEditadoGrupoProduto = cdEstruturaEditadoGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return this.nmGrupoProduto;
	}

	public void setNmGrupoProduto(final String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	public String getNmLocalizacaoEstoque() {
		return this.nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(final String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public void setCdEstruturadoEditadoLocalizacaoEstoque(final String cdEstruturadoEditadoLocalizacaoEstoque) {
		this.cdEstruturadoEditadoLocalizacaoEstoque = cdEstruturadoEditadoLocalizacaoEstoque;
	}

	public String getCdEstruturadoEditadoLocalizacaoEstoque() {
		return this.cdEstruturadoEditadoLocalizacaoEstoque;
	}

	public Integer getCdGrupoProduto() {
		return this.cdGrupoProduto;
	}

	public void setCdGrupoProduto(final Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public Integer getCdPessoa() {
		return this.cdPessoa;
	}

	public void setCdPessoa(final Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmFantasia() {
		return this.nmFantasia;
	}

	public void setNmFantasia(final String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public LocalDate getDtMovimento() {
		return this.dtMovimento;
	}

	public void setDtMovimento(final LocalDate data) {
		this.dtMovimento = data;
	}

	public LocalDate getDtMovimentoCompra() {
		return this.dtMovimentoCompra;
	}

	public void setDtMovimentoCompra(final LocalDate data) {
		this.dtMovimentoCompra = data;
	}

	public LocalDate getDtMovimentoEntrada() {
		return this.dtMovimentoEntrada;
	}

	public void setDtMovimentoEntrada(final LocalDate data) {
		this.dtMovimentoEntrada = data;
	}
	public LocalDate getDtMovimentoSaida() {
		return this.dtMovimentoSaida;
	}

	public void setDtMovimentoSaida(final LocalDate data) {
		this.dtMovimentoSaida = data;
	}

	public Integer getNrDiasRessuprimento() {
		return this.nrDiasRessuprimento;
	}

	public void setNrDiasRessuprimento(final Integer qt) {
		this.nrDiasRessuprimento = qt;
	}

	public String getCdEstruturaEditadoOrigem0() {
		return this.cdEstruturaEditadoOrigem0;
	}

	public void setCdEstruturaEditadoOrigem0(final String cdEstruturaEditadoOrigem0) {
		this.cdEstruturaEditadoOrigem0 = cdEstruturaEditadoOrigem0;
	}

	public String getNmGrupoProdutoOrigem0() {
		return this.nmGrupoProdutoOrigem0;
	}

	public void setNmGrupoProdutoOrigem0(final String nmGrupoProdutoOrigem0) {
		this.nmGrupoProdutoOrigem0 = nmGrupoProdutoOrigem0;
	}

	public String getCdEstruturaEditadoOrigem1() {
		return this.cdEstruturaEditadoOrigem1;
	}

	public void setCdEstruturaEditadoOrigem1(final String cdEstruturaEditadoOrigem1) {
		this.cdEstruturaEditadoOrigem1 = cdEstruturaEditadoOrigem1;
	}

	public String getNmGrupoProdutoOrigem1() {
		return this.nmGrupoProdutoOrigem1;
	}

	public void setNmGrupoProdutoOrigem1(final String nmGrupoProdutoOrigem1) {
		this.nmGrupoProdutoOrigem1 = nmGrupoProdutoOrigem1;
	}

	public String getCdEstruturaEditadoOrigem2() {
		return this.cdEstruturaEditadoOrigem2;
	}

	public void setCdEstruturaEditadoOrigem2(final String cdEstruturaEditadoOrigem2) {
		this.cdEstruturaEditadoOrigem2 = cdEstruturaEditadoOrigem2;
	}

	public String getNmGrupoProdutoOrigem2() {
		return this.nmGrupoProdutoOrigem2;
	}

	public void setNmGrupoProdutoOrigem2(final String nmGrupoProdutoOrigem2) {
		this.nmGrupoProdutoOrigem2 = nmGrupoProdutoOrigem2;
	}

	public String getCdEstruturaEditadoOrigem3() {
		return this.cdEstruturaEditadoOrigem3;
	}

	public void setCdEstruturaEditadoOrigem3(final String cdEstruturaEditadoOrigem3) {
		this.cdEstruturaEditadoOrigem3 = cdEstruturaEditadoOrigem3;
	}

	public String getNmGrupoProdutoOrigem3() {
		return this.nmGrupoProdutoOrigem3;
	}

	public void setNmGrupoProdutoOrigem3(final String nmGrupoProdutoOrigem3) {
		this.nmGrupoProdutoOrigem3 = nmGrupoProdutoOrigem3;
	}

	public String getCdEstruturaEditadoOrigem4() {
		return this.cdEstruturaEditadoOrigem4;
	}

	public void setCdEstruturaEditadoOrigem4(final String cdEstruturaEditadoOrigem4) {
		this.cdEstruturaEditadoOrigem4 = cdEstruturaEditadoOrigem4;
	}

	public String getNmGrupoProdutoOrigem4() {
		return this.nmGrupoProdutoOrigem4;
	}

	public void setNmGrupoProdutoOrigem4(final String nmGrupoProdutoOrigem4) {
		this.nmGrupoProdutoOrigem4 = nmGrupoProdutoOrigem4;
	}

	public String getCdEstruturaEditadoOrigem5() {
		return this.cdEstruturaEditadoOrigem5;
	}

	public void setCdEstruturaEditadoOrigem5(final String cdEstruturaEditadoOrigem5) {
		this.cdEstruturaEditadoOrigem5 = cdEstruturaEditadoOrigem5;
	}

	public String getNmGrupoProdutoOrigem5() {
		return this.nmGrupoProdutoOrigem5;
	}

	public void setNmGrupoProdutoOrigem5(final String nmGrupoProdutoOrigem5) {
		this.nmGrupoProdutoOrigem5 = nmGrupoProdutoOrigem5;
	}

	/**
	 * Average price is value over quantity, computed only while quantity is positive; a zero or
	 * negative quantity yields 0 instead of dividing. The division is done by DecimalUtil.dividir
	 * with scale 4, and the result is then rounded to 2 decimals. For example, vlEstoque 100 and
	 * qtEstoque 3 give about 33.3333, reported as 33.33. qtEstoque must be non-null, because the
	 * comparison unboxes it.
	 */
	public Double getVlPrecoMedio() {
		final Double preco = this.getQtEstoque() > 0
				? DecimalUtil.dividir(this.getVlEstoque(), this.getQtEstoque(), 4).doubleValue()
				: 0d;
		// The two-decimal rounding applies after the four-place division, so the result never has
		// more than 2 decimals.
		return DecimalUtil.roundDouble(preco, 2);
	}

	/**
	 * Builds a sort key of product code followed by location id, each passed through StrUtil.lpad
	 * with width 20 and a space filler. Because both parts have a fixed width, string comparison
	 * orders by product first and location second. With left padding, id 9 becomes spaces then "9"
	 * and id 10 becomes spaces then "10"; space sorts before '1', so 9 comes before 10. A null
	 * part becomes a single space before padding.
	 */
	public String ordenacaoSaldoProdutoLocalizacaoEstoque() {
		// A null product code becomes a single space, so the key never holds the text "null".
		final String strProd = StrUtil.lpad((this.getCdProduto() == null ? " " : this.getCdProduto()), 20, " ");
		final String strLoc = StrUtil
				.lpad((this.getIdLocalizacaoEstoque() == null ? " " : this.getIdLocalizacaoEstoque().toString()), 20,
						" ");
		return strProd + strLoc;
	}

	/**
	 * Same layout as the location key, but with the economic index id as the second part. Balances
	 * split by index therefore sort by product and then by index.
	 */
	public String ordenacaoSaldoProdutoIndice() {
		final String strProd = StrUtil.lpad((this.getCdProduto() == null ? " " : this.getCdProduto()), 20, " ");
		final String strLoc = StrUtil
				.lpad((this.getIdIndiceEconomico() == null ? " " : this.getIdIndiceEconomico().toString()), 20, " ");
		return strProd + strLoc;
	}

	/**
	 * True only when quantity and value are both non-null and non-zero. Negative numbers count as
	 * a balance. The null checks come first because the comparisons with 0d unbox the Double
	 * fields.
	 */
	public Boolean hasSaldoQuantidadeValor() {
		return this.getQtEstoque() != null && this.getQtEstoque() != 0d && this.getVlEstoque() != null
				&& this.getVlEstoque() != 0d;
	}

	/**
	 * Sits beside qtEstoqueInicialGer; no method here derives it from qtEstoqueInicial or combines
	 * the two.
	 */
	public void setQtEstoqueInicialGer(final Double qtEstoqueInicialGer) {
		this.qtEstoqueInicialGer = qtEstoqueInicialGer;
	}

	public Double getQtEstoqueInicialGer() {
		return this.qtEstoqueInicialGer;
	}

}
