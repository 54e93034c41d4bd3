/*
 * Holds one row of a stock-balance report: product, unit, storage location, product group with six
 * ancestor code/name pairs, quantities and values, movement dates, and two enum flags with their
 * string names. The average price is derived from vlEstoque divided by qtEstoque in three places.
 * Each of those two setters refreshes the cached precoMedio when both are positive. getPrecoMedio
 * recomputes and overwrites the cache on every call, and getVlPrecoMedio computes its own rounded
 * figure. A row may also carry child rows that getQtUnidadeEstoque groups by unit. The ordenacao
 * methods build fixed-width string keys for sorting rows.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.materiais.estoque.report.bo.SaldoEstoqueAgrupadorReportStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoEstoqueView implements Serializable {

	private Integer cdEmpresa;
	private Integer idIndiceEconomico;
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String nmUnidadeMedida;
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private String cdEstruturadoEditadoLocalizacaoEstoque;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdEstruturaEditadoGrupoProduto;
	
	/**
	 * Six code/name pairs indexed 0 to 5, filled by the caller; this class only stores and returns
	 * them.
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
	
	/**
	 * Numeric fields start at zero rather than null because the setters and getPrecoMedio unbox
	 * them in comparisons; once set they must stay non-null or those comparisons throw
	 * NullPointerException.
	 */
	private Double qtEstoqueInicial = 0.0;
	private Double qtEstoqueInicialGer = 0.0;
	private Double qtEstoque = 0.0;
	private Double qtEstoqueGer = 0.0;
	private Double vlEstoqueInicial = 0.0;
	private Double vlEstoque = 0.0;
	private Double vlCustoMedio = 0.0;
	private Double qtMinima = 0.0;
	private Double vlCompra = 0.0;
	private Double vlUltimaCompra = 0.0;
	private Integer nrDiasRessuprimento = 0;
	
	
	private Integer cdPessoa;
	private String nmFantasia;
	
	private LocalDate dtMovimento;
	private LocalDate dtMovimentoCompra;
	private LocalDate dtMovimentoEntrada;
	private LocalDate dtMovimentoSaida;
	
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	private String stInternoExterno;
	private String stProprioTerceiro;
	
	/**
	 * Cached average price, overwritten by setQtEstoque, setVlEstoque and every call to
	 * getPrecoMedio, so a value stored here lasts only until one of those runs.
	 */
	private Double precoMedio = new Double(0);
	
	/**
	 * Child rows for this row; only getQtUnidadeEstoque reads them.
	 */
	private List<SaldoEstoqueView> reportQtEstoque;
	
	public List<SaldoEstoqueView> getReportQtEstoque() {
		return reportQtEstoque;
	}
	public void setReportQtEstoque(List<SaldoEstoqueView> reportQtEstoque) {
		this.reportQtEstoque = reportQtEstoque;
	}
	
	/**
	 * Hands the child rows and the grouping strategy from createTotalUnMe to
	 * AgrupadorUnidadeMedida, adds this row's company code as the named parameter cdEmpresa, and
	 * returns the grouper's per-unit quantities. Calling this before setReportQtEstoque passes a
	 * null list to the grouper.
	 */
	public List<QuantidadeUnidade> getQtUnidadeEstoque() {
		return new AgrupadorUnidadeMedida<SaldoEstoqueView>(SaldoEstoqueAgrupadorReportStrategy.createTotalUnMe(), reportQtEstoque)
				.with("cdEmpresa", getCdEmpresa()).getResult();
	}
	
	/**
	 * Recomputes on every call and stores the result, passing 4 to dividir where the setters pass
	 * 2. For example, vlEstoque 100.0 and qtEstoque 3.0 give dividir(100.0, 3.0, 4). If either
	 * value is zero or negative the result is 0, even if a setter had cached something else.
	 */
	public Double getPrecoMedio() {
		if(getVlEstoque() > 0 && getQtEstoque() > 0) {
			precoMedio = DecimalUtil.dividir(getVlEstoque(), getQtEstoque(), 4);
		}
		else {
			precoMedio = new Double(0);
		}
		
		return precoMedio;
	}
	/**
	 * Whatever is stored here is replaced on the next getPrecoMedio call, because that getter
	 * always assigns the field before returning it.
	 */
	public void setPrecoMedio(Double precoMedio) {
		this.precoMedio = precoMedio;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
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
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}
	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}
	public Double getQtEstoqueInicial() {
		return qtEstoqueInicial;
	}
	public void setQtEstoqueInicial(Double qtEstoqueInicial) {
		this.qtEstoqueInicial = qtEstoqueInicial;
	}
	public Double getQtEstoque() {
		return qtEstoque;
	}
	/**
	 * Setting quantity also refreshes the cached average price, but only when both value and
	 * quantity are positive. Otherwise the previous precoMedio stays. Whichever of setQtEstoque
	 * and setVlEstoque runs second produces the price from the final pair. A null argument throws
	 * when it is unboxed for the comparison, after the field has already been assigned.
	 */
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
		
		if( getVlEstoque() > 0 && this.qtEstoque > 0 )
			precoMedio = DecimalUtil.dividir( getVlEstoque(), this.qtEstoque, 2 );
	}
	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}
	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}
	public Double getVlEstoqueInicial() {
		return vlEstoqueInicial;
	}
	public void setVlEstoqueInicial(Double vlEstoqueInicial) {
		this.vlEstoqueInicial = vlEstoqueInicial;
	}
	public Double getVlEstoque() {
		return vlEstoque;
	}
	/**
	 * Mirrors setQtEstoque: the price is recomputed with 2 passed to dividir only when both values
	 * are positive, and a null argument throws on unboxing after assignment.
	 */
	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
		
		if( getQtEstoque() > 0 && this.vlEstoque > 0 )
			precoMedio = DecimalUtil.dividir( this.vlEstoque, getQtEstoque(), 2 );
	}
	public Double getVlCustoMedio() {
		return vlCustoMedio;
	}
	public void setVlCustoMedio(Double vlCustoMedio) {
		this.vlCustoMedio = vlCustoMedio;
	}
	public Double getVlCompra() {
		return vlCompra;
	}
	public void setVlCompra(Double vlCompra) {
		this.vlCompra = vlCompra;
	}
	public Double getVlUltimaCompra() {
		return vlUltimaCompra;
	}
	public void setVlUltimaCompra(Double vlUltimaCompra) {
		this.vlUltimaCompra = vlUltimaCompra;
	}
	public Double getQtMinima() {
		return qtMinima;
	}
	public void setQtMinima(Double qtMinima) {
		this.qtMinima = qtMinima;
	}
	public String getCdEstruturaEditadoGrupoProduto() {
		return cdEstruturaEditadoGrupoProduto;
	}
	public void setCdEstruturaEditadoGrupoProduto(String cdEstruturaEditadoGrupoProduto) {
		this.cdEstruturaEditadoGrupoProduto = cdEstruturaEditadoGrupoProduto;
	}
	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}
	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}
	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}
	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}
	public void setCdEstruturadoEditadoLocalizacaoEstoque(String cdEstruturadoEditadoLocalizacaoEstoque) {
		this.cdEstruturadoEditadoLocalizacaoEstoque = cdEstruturadoEditadoLocalizacaoEstoque;
	}
	public String getCdEstruturadoEditadoLocalizacaoEstoque() {
		return cdEstruturadoEditadoLocalizacaoEstoque;
	}
	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}
	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	public String getNmFantasia() {
		return nmFantasia;
	}
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	public LocalDate getDtMovimentoCompra() {
		return dtMovimentoCompra;
	}
	public void setDtMovimentoCompra(LocalDate dtMovimentoCompra) {
		this.dtMovimentoCompra = dtMovimentoCompra;
	}
	public LocalDate getDtMovimentoEntrada() {
		return dtMovimentoEntrada;
	}
	public void setDtMovimentoEntrada(LocalDate dtMovimentoEntrada) {
		this.dtMovimentoEntrada = dtMovimentoEntrada;
	}
	public LocalDate getDtMovimentoSaida() {
		return dtMovimentoSaida;
	}
	public void setDtMovimentoSaida(LocalDate dtMovimentoSaida) {
		this.dtMovimentoSaida = dtMovimentoSaida;
	}
	public Integer getNrDiasRessuprimento() {
		return nrDiasRessuprimento;
	}
	public void setNrDiasRessuprimento(Integer nrDiasRessuprimento) {
		this.nrDiasRessuprimento = nrDiasRessuprimento;
	}
	public String getCdEstruturaEditadoOrigem0() {
		return cdEstruturaEditadoOrigem0;
	}
	public void setCdEstruturaEditadoOrigem0(String cdEstruturaEditadoOrigem0) {
		this.cdEstruturaEditadoOrigem0 = cdEstruturaEditadoOrigem0;
	}
	public String getNmGrupoProdutoOrigem0() {
		return nmGrupoProdutoOrigem0;
	}
	public void setNmGrupoProdutoOrigem0(String nmGrupoProdutoOrigem0) {
		this.nmGrupoProdutoOrigem0 = nmGrupoProdutoOrigem0;
	}
	public String getCdEstruturaEditadoOrigem1() {
		return cdEstruturaEditadoOrigem1;
	}
	public void setCdEstruturaEditadoOrigem1(String cdEstruturaEditadoOrigem1) {
		this.cdEstruturaEditadoOrigem1 = cdEstruturaEditadoOrigem1;
	}
	public String getNmGrupoProdutoOrigem1() {
		return nmGrupoProdutoOrigem1;
	}
	public void setNmGrupoProdutoOrigem1(String nmGrupoProdutoOrigem1) {
		this.nmGrupoProdutoOrigem1 = nmGrupoProdutoOrigem1;
	}
	public String getCdEstruturaEditadoOrigem2() {
		return cdEstruturaEditadoOrigem2;
	}
	public void setCdEstruturaEditadoOrigem2(String cdEstruturaEditadoOrigem2) {
		this.cdEstruturaEditadoOrigem2 = cdEstruturaEditadoOrigem2;
	}
	public String getNmGrupoProdutoOrigem2() {
		return nmGrupoProdutoOrigem2;
	}
	public void setNmGrupoProdutoOrigem2(String nmGrupoProdutoOrigem2) {
		this.nmGrupoProdutoOrigem2 = nmGrupoProdutoOrigem2;
	}
	public String getCdEstruturaEditadoOrigem3() {
		return cdEstruturaEditadoOrigem3;
	}
	public void setCdEstruturaEditadoOrigem3(String cdEstruturaEditadoOrigem3) {
		this.cdEstruturaEditadoOrigem3 = cdEstruturaEditadoOrigem3;
	}
	public String getNmGrupoProdutoOrigem3() {
		return nmGrupoProdutoOrigem3;
	}
	public void setNmGrupoProdutoOrigem3(String nmGrupoProdutoOrigem3) {
		this.nmGrupoProdutoOrigem3 = nmGrupoProdutoOrigem3;
	}
	public String getCdEstruturaEditadoOrigem4() {
		return cdEstruturaEditadoOrigem4;
	}
	public void setCdEstruturaEditadoOrigem4(String cdEstruturaEditadoOrigem4) {
		this.cdEstruturaEditadoOrigem4 = cdEstruturaEditadoOrigem4;
	}
	public String getNmGrupoProdutoOrigem4() {
		return nmGrupoProdutoOrigem4;
	}
	public void setNmGrupoProdutoOrigem4(String nmGrupoProdutoOrigem4) {
		this.nmGrupoProdutoOrigem4 = nmGrupoProdutoOrigem4;
	}
	public String getCdEstruturaEditadoOrigem5() {
		return cdEstruturaEditadoOrigem5;
	}
	public void setCdEstruturaEditadoOrigem5(String cdEstruturaEditadoOrigem5) {
		this.cdEstruturaEditadoOrigem5 = cdEstruturaEditadoOrigem5;
	}
	public String getNmGrupoProdutoOrigem5() {
		return nmGrupoProdutoOrigem5;
	}
	public void setNmGrupoProdutoOrigem5(String nmGrupoProdutoOrigem5) {
		this.nmGrupoProdutoOrigem5 = nmGrupoProdutoOrigem5;
	}
	/**
	 * Computed independently of the precoMedio cache. It divides with 4 passed to dividir and then
	 * rounds with 2 passed to roundDouble. Only quantity is checked, so a zero or negative
	 * quantity gives 0. A negative value with positive quantity still divides, where getPrecoMedio
	 * would return 0.
	 */
	public Double getVlPrecoMedio() {
		return DecimalUtil.roundDouble(getQtEstoque() > 0 ? 
				DecimalUtil.dividir(getVlEstoque(), getQtEstoque(), 4) : 0, 2);
	}
	/**
	 * Sort key made of the product code and the location id, each left-padded with spaces to width
	 * 20, so ids compare by length first. For example, 7 becomes 19 spaces plus "7", which sorts
	 * before 18 spaces plus "12" because a space sorts below '1'. A null part is replaced by a
	 * single space, which pads to all spaces and sorts before any value.
	 */
	public String ordenacaoSaldoProdutoLocalizacaoEstoque() {
		return StrUtil.lpad(	getCdProduto() == null ? " " : getCdProduto(), 20, " ")
				+ StrUtil.lpad(getIdLocalizacaoEstoque() == null ? " " : getIdLocalizacaoEstoque().toString(), 20, " ");
	}
	/**
	 * Same layout as the product/location key, with the economic index id as the second part.
	 */
	public String ordenacaoSaldoProdutoIndice() {
		return StrUtil.lpad(	getCdProduto() == null ? " " : getCdProduto(), 20, " ")
				+ StrUtil.lpad(getIdIndiceEconomico() == null ? " " : getIdIndiceEconomico().toString(), 20, " ");
	}
	
	/**
	 * getGrupoProduto never returns null, so the null branch here never applies. A row without a
	 * group is keyed by the text "null" padded to 20.
	 */
	public String ordenacaoSaldoGrupoProdutoLocalizacaoEstoque() {
		return StrUtil.lpad(	getGrupoProduto() == null ? " " : getGrupoProduto(), 20, " ")
				+ StrUtil.lpad(getIdLocalizacaoEstoque() == null ? " " : getIdLocalizacaoEstoque().toString(), 20, " ");
	}
	
	/**
	 * Same group-based key as above, with the economic index id as the second part.
	 */
	public String ordenacaoSaldoGrupoProdutoIndice() {
		return StrUtil.lpad(	getGrupoProduto() == null ? " " : getGrupoProduto(), 20, " ")
				+ StrUtil.lpad(getIdIndiceEconomico() == null ? " " : getIdIndiceEconomico().toString(), 20, " ");
	}
	
	/**
	 * String concatenation turns a null group code into the four-letter text "null" rather than a
	 * null reference.
	 */
	public String getGrupoProduto() {
		return "" + getCdGrupoProduto();
	}

	/**
	 * True only when quantity and value are both non-null and non-zero; negative balances count.
	 * The null checks come first so that short-circuiting stops before a null is unboxed for the
	 * comparison with 0.
	 */
	public Boolean hasSaldoQuantidadeValor() {
		return 	getQtEstoque() != null && getQtEstoque() != 0 &&  
				getVlEstoque() != null && getVlEstoque() != 0	;
	}
	
	public void setQtEstoqueInicialGer(Double qtEstoqueInicialGer) {
		this.qtEstoqueInicialGer = qtEstoqueInicialGer;
	}
	
	public Double getQtEstoqueInicialGer() {
		return qtEstoqueInicialGer;
	}
	
	public InternoExterno getInternoExterno() {
		return internoExterno;
	}
	/**
	 * Keeps the enum and its name() string in step. A null argument assigns the field and then
	 * throws NullPointerException at name(), leaving the string unchanged.
	 */
	public void setInternoExterno(InternoExterno internoExterno) {
		this.internoExterno = internoExterno;
		setStInternoExterno(this.internoExterno.name());
	}
	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}
	/**
	 * Same pairing as setInternoExterno, for the own/third-party flag and its string.
	 */
	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		this.proprioTerceiro = proprioTerceiro;
		setStProprioTerceiro(this.proprioTerceiro.name());
	}
	public String getStInternoExterno() {
		return stInternoExterno;
	}
	/**
	 * Writing the string directly does not touch the enum field, so the two can disagree if this
	 * setter is used alone.
	 */
	public void setStInternoExterno(String stInternoExterno) {
		this.stInternoExterno = stInternoExterno;
	}
	public String getStProprioTerceiro() {
		return stProprioTerceiro;
	}
	public void setStProprioTerceiro(String stProprioTerceiro) {
		this.stProprioTerceiro = stProprioTerceiro;
	}	
	
	
}
