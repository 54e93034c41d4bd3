/*
 * Holds one production order's cost figures, all starting at zero. These are split into raw
 * material, four weighing-stage costs, finishing, four operating cost parts, and several
 * adjustment and transfer amounts. Derived getters roll them up: the four weighing costs become
 * one stage total, and the four operating parts become an operating total and also direct and
 * indirect pairs. Both of those totals, plus the remaining amounts, add up to an overall balance.
 * The add methods read the current closing, declassification or transferred amount and write back
 * the sum, so repeated calls build a running total.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CustoOpRepDTO extends AbstractCustoOpRepDTO{
	
	private Integer idOrdemProducao;
	/**
	 * Every cost field starts at 0, so totals computed before any setter call add zeros instead of
	 * missing values.
	 */
	private Double vlCustoMateriaPrima = 0.;   
	private Double vlCustoPesagemCaleiro = 0.;
	private Double vlCustoPesagemCurtimento = 0.;
	private Double vlCustoPesagemRecurtimento = 0.;
	private Double vlCustoPesagemTingimento = 0.;
	private Double vlCustoAcabamento = 0.;
	private Double vlCustoOperacionalMOD = 0.;
	private Double vlCustoOperacionalOGV = 0.;
	private Double vlCustoOperacionalMOI = 0.;
	private Double vlCustoOperacionalGGF = 0.;
	private Double vlCustoEncerramento = 0.;
	private Double vlCustoDesclassificacao = 0.;
	private Double vlCustoBeneficiamento = 0.;
	private Double vlCustoSubproduto = 0.;
	private Double vlCustoDesvalorizacaoDesclassificacao = 0.;
	private Double vlCustoDesvalorizacaoTarifaCompra = 0.;
	private Double vlCustoTransferido = 0.;
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	public Double getVlCustoMateriaPrima() {
		return vlCustoMateriaPrima;
	}
	public void setVlCustoMateriaPrima(Double vlCustoMateriaPrima) {
		this.vlCustoMateriaPrima = vlCustoMateriaPrima;
	}
	/**
	 * The weighing-stage and operating-part getters map a null field to 0, so their group sums
	 * never receive null from these fields. The other getters return the field exactly as set,
	 * which includes null if a caller set null.
	 */
	public Double getVlCustoPesagemCaleiro() {
		return vlCustoPesagemCaleiro == null ? 0. : vlCustoPesagemCaleiro;
	}
	public void setVlCustoPesagemCaleiro(Double vlCustoPesagemCaleiro) {
		this.vlCustoPesagemCaleiro = vlCustoPesagemCaleiro;
	}
	public Double getVlCustoPesagemCurtimento() {
		return vlCustoPesagemCurtimento == null ? 0. : vlCustoPesagemCurtimento;
	}
	public void setVlCustoPesagemCurtimento(Double vlCustoPesagemCurtimento) {
		this.vlCustoPesagemCurtimento = vlCustoPesagemCurtimento;
	}
	public Double getVlCustoPesagemRecurtimento() {
		return vlCustoPesagemRecurtimento == null ? 0. : vlCustoPesagemRecurtimento;
	}
	public void setVlCustoPesagemRecurtimento(Double vlCustoPesagemRecurtimento) {
		this.vlCustoPesagemRecurtimento = vlCustoPesagemRecurtimento;
	}
	public Double getVlCustoPesagemTingimento() {
		return vlCustoPesagemTingimento == null ? 0. : vlCustoPesagemTingimento;
	}
	public void setVlCustoPesagemTingimento(Double vlCustoPesagemTingimento) {
		this.vlCustoPesagemTingimento = vlCustoPesagemTingimento;
	}
	public Double getVlCustoAcabamento() {
		return vlCustoAcabamento;
	}
	public void setVlCustoAcabamento(Double vlCustoAcabamento) {
		this.vlCustoAcabamento = vlCustoAcabamento;
	}
	public Double getVlCustoOperacionalMOD() {
		return vlCustoOperacionalMOD == null ? 0. : vlCustoOperacionalMOD;
	}
	public void setVlCustoOperacionalMOD(Double vlCustoOperacionalMOD) {
		this.vlCustoOperacionalMOD = vlCustoOperacionalMOD;
	}
	public Double getVlCustoOperacionalOGV() {
		return vlCustoOperacionalOGV == null ? 0. : vlCustoOperacionalOGV;
	}
	public void setVlCustoOperacionalOGV(Double vlCustoOperacionalOGV) {
		this.vlCustoOperacionalOGV = vlCustoOperacionalOGV;
	}
	public Double getVlCustoOperacionalMOI() {
		return vlCustoOperacionalMOI == null ? 0. : vlCustoOperacionalMOI;
	}
	public void setVlCustoOperacionalMOI(Double vlCustoOperacionalMOI) {
		this.vlCustoOperacionalMOI = vlCustoOperacionalMOI;
	}
	public Double getVlCustoOperacionalGGF() {
		return vlCustoOperacionalGGF == null ? 0. : vlCustoOperacionalGGF;
	}
	public void setVlCustoOperacionalGGF(Double vlCustoOperacionalGGF) {
		this.vlCustoOperacionalGGF = vlCustoOperacionalGGF;
	}
	public Double getVlCustoEncerramento() {
		return vlCustoEncerramento;
	}
	public void setVlCustoEncerramento(Double vlCustoEncerramento) {
		this.vlCustoEncerramento = vlCustoEncerramento;
	}
	/**
	 * Reads through the getter and writes through the setter, so on a fresh object calls with 10
	 * and then 5 leave 15.
	 */
	public void addVlCustoEncerramento(Double vlCustoEncerramento) {
		this.setVlCustoEncerramento(DecimalUtil.somar(4, new Number[]{this.getVlCustoEncerramento(), vlCustoEncerramento}));
	}
	public Double getVlCustoDesclassificacao() {
		return vlCustoDesclassificacao;
	}
	public void setVlCustoDesclassificacao(Double vlCustoDesclassificacao) {
		this.vlCustoDesclassificacao = vlCustoDesclassificacao;
	}
	/**
	 * Same read-then-write accumulation as addVlCustoEncerramento, applied to the declassification
	 * cost.
	 */
	public void addVlCustoDesclassificacao(Double vlCustoDesclassificacao) {
		this.setVlCustoDesclassificacao(DecimalUtil.somar(4, new Number[]{this.getVlCustoDesclassificacao(), vlCustoDesclassificacao}));
	}
	public Double getVlCustoBeneficiamento() {
		return vlCustoBeneficiamento;
	}
	public void setVlCustoBeneficiamento(Double vlCustoBeneficiamento) {
		this.vlCustoBeneficiamento = vlCustoBeneficiamento;
	}
	public void setVlCustoSubproduto(Double vlCustoSubproduto) {
		this.vlCustoSubproduto = vlCustoSubproduto;
	}
	public Double getVlCustoSubproduto() {
		return vlCustoSubproduto;
	}
	public Double getVlCustoDesvalorizacaoDesclassificacao() {
		return vlCustoDesvalorizacaoDesclassificacao;
	}
	public void setVlCustoDesvalorizacaoDesclassificacao(
			Double vlCustoDesvalorizacaoDesclassificacao) {
		this.vlCustoDesvalorizacaoDesclassificacao = vlCustoDesvalorizacaoDesclassificacao;
	}
	public Double getVlCustoDesvalorizacaoTarifaCompra() {
		return vlCustoDesvalorizacaoTarifaCompra;
	}
	public void setVlCustoDesvalorizacaoTarifaCompra(
			Double vlCustoDesvalorizacaoTarifaCompra) {
		this.vlCustoDesvalorizacaoTarifaCompra = vlCustoDesvalorizacaoTarifaCompra;
	}
	public Double getVlCustoTransferido() {
		return vlCustoTransferido;
	}
	public void setVlCustoTransferido(Double vlCustoTransferido) {
		this.vlCustoTransferido = vlCustoTransferido;
	}
	/**
	 * Accumulates transferred cost onto the current value, which getVlSaldoCusto then includes as
	 * its last term.
	 */
	public void addVlCustoTransferido(Double vlCustoTransferido) {
		this.setVlCustoTransferido(DecimalUtil.somar(4, new Number[]{this.getVlCustoTransferido(), vlCustoTransferido}));
	}
	/**
	 * Overall balance of eleven terms. The weighing stages and operating parts enter only through
	 * their group totals, so each base field counts once. For example, raw material 100, weighing
	 * total 30 and operating total 20, with everything else 0, gives 150.
	 */
	public Double getVlSaldoCusto() {
		return DecimalUtil.somar(4, this.getVlCustoMateriaPrima(), this.getVlCustoAcabamento(), 
				this.getVlCustoOperacional(), this.getVlCustoRecurtimento(), this.getVlCustoBeneficiamento(),
				this.getVlCustoSubproduto(), this.getVlCustoDesclassificacao(), this.getVlCustoEncerramento(),
				this.getVlCustoDesvalorizacaoDesclassificacao(), this.getVlCustoDesvalorizacaoTarifaCompra(), 
				this.getVlCustoTransferido());
	}
	/**
	 * Sums all four weighing-stage costs (caleiro, curtimento, recurtimento, tingimento), not only
	 * recurtimento, and this combined figure is what getVlSaldoCusto adds.
	 */
	public Double getVlCustoRecurtimento() {
		return DecimalUtil.somar(4, this.getVlCustoPesagemCaleiro(), this.getVlCustoPesagemCurtimento(), this.getVlCustoPesagemRecurtimento(), 
				this.getVlCustoPesagemTingimento());
	}
	/**
	 * With MOD 10, OGV 5, MOI 3 and GGF 2 this returns 20, getVlCustoOperacionalDireto gives 15
	 * and getVlCustoOperacionalIndireto gives 5, so direct plus indirect equals this total.
	 */
	public Double getVlCustoOperacional() {
		return DecimalUtil.somar(4, this.getVlCustoOperacionalMOD(), this.getVlCustoOperacionalOGV(), this.getVlCustoOperacionalMOI(), 
				this.getVlCustoOperacionalGGF());
	}
	/**
	 * Pairs MOD with OGV as the direct part, passing 16 rather than the 4 used by the other sums
	 * as the first argument to DecimalUtil.somar.
	 */
	public Double getVlCustoOperacionalDireto() {
		return DecimalUtil.somar(16, new Number[]{this.getVlCustoOperacionalMOD(), this.getVlCustoOperacionalOGV()});
	}
	
	/**
	 * Pairs GGF with MOI as the indirect part, using the same first argument of 16 as the direct
	 * sum.
	 */
	public Double getVlCustoOperacionalIndireto() {
		return DecimalUtil.somar(16, new Number[]{this.getVlCustoOperacionalGGF(), this.getVlCustoOperacionalMOI()});
	}	
}
