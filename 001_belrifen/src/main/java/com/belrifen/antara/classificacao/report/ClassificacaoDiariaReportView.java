/*
 * Holds one row of the daily classification report, with movement amounts in a principal and a
 * managerial unit, and can also act as a group row that owns child rows. The quantity getters
 * scale the raw amounts by peLoteExpediente out of 100, while add and addView merge another row's
 * amounts into this one. Once setList stores children, the totals getters group them by unit of
 * measure through AgrupadorUnidadeMedida, using either the principal or the managerial strategy.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.report.agrupadores.ClassificacaoDiariaAgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ClassificacaoDiariaReportView implements Serializable {

	private LocalDate dtMovimento;
	private String cdClasse;
	private Integer cdClassificador;
	private Number qtMovimento;
	private Number qtMovimentoGer;
	/**
	 * Percentage applied by the quantity getters. With the 100.0 default, the multiply by this
	 * value and the divide by 100 cancel out, so a new row reports its raw amounts.
	 */
	private Number peLoteExpediente = 100.0;
	private Integer nrOrdemClasse;
	private String nmClasse;
	private String nmClassificador;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private boolean totalPorUnidadeDeMedida = false;
	/**
	 * Child rows of a group row, stored by setList and read by the unit-of-measure totals.
	 */
	private List<ClassificacaoDiariaReportView> views;
	/**
	 * Row kind code. Only "99" makes the total getters return a quantity; the default "00" makes
	 * them return 0. It also prefixes getOrderNmClasse.
	 */
	private String order = "00";

	private String txOrdemProducao;
	private String cdGrupo;
	private String nmGrupo;
	private Integer nrOrdem;
	private Integer nrOrdemPai;
	private Double qtTotClasses;


	public ClassificacaoDiariaReportView() {
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}

	public Number getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Number qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public Number getQtMovimentoGer() {
		return qtMovimentoGer;
	}

	public void setQtMovimentoGer(Number qtMovimentoGer) {
		this.qtMovimentoGer = qtMovimentoGer;
	}

	public Number getPeLoteExpediente() {
		return peLoteExpediente;
	}

	public void setPeLoteExpediente(Number peLoteExpediente) {
		this.peLoteExpediente = peLoteExpediente;
	}

	public Integer getNrOrdemClasse() {
		return nrOrdemClasse;
	}

	public void setNrOrdemClasse(Integer nrOrdemClasse) {
		this.nrOrdemClasse = nrOrdemClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public boolean isTotalPorUnidadeDeMedida() {
		return this.totalPorUnidadeDeMedida;
	}

	public void setTotalPorUnidadeDeMedida(boolean totalPorUnidadeDeMedida) {
		this.totalPorUnidadeDeMedida = totalPorUnidadeDeMedida;
	}

	/**
	 * Passes qtMovimento and peLoteExpediente to DecimalUtil.multiplicar, then divides that result
	 * by 100, passing 3 to both calls. For example, qtMovimento 40 with peLoteExpediente 50 gives
	 * 40 * 50 / 100 = 20.
	 */
	public Double getQuantidadePrincipal() {
		return DecimalUtil.dividir(DecimalUtil
				.multiplicar(getQtMovimento(), getPeLoteExpediente(), 3),
				new Integer(100), 3);
	}

	public Double getQuantidadeGerencial() {
		return DecimalUtil.dividir(DecimalUtil.multiplicar(getQtMovimentoGer(),
				getPeLoteExpediente(), 3), new Integer(100), 3);
	}

	/**
	 * Sums the raw amounts of clas into this row at scale 3. Unlike addView, peLoteExpediente is
	 * not applied to either row.
	 */
	public void add(ClassificacaoDiariaReportView clas) {
		setQtMovimento(DecimalUtil.somar(3, new Number[] { getQtMovimento(),
				clas.getQtMovimento() }));
		setQtMovimentoGer(DecimalUtil.somar(3, new Number[] {
				getQtMovimentoGer(), clas.getQtMovimentoGer() }));
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedida) {
		this.cdUnidadeMedidaGer = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setList(List<ClassificacaoDiariaReportView> views) {
		this.views = views;
	}

	public List<ClassificacaoDiariaReportView> getList() {
		return views;
	}

	/**
	 * Builds a new grouper over the current views on each call, so the totals follow whatever list
	 * setList last stored.
	 */
	private AgrupadorUnidadeMedida<ClassificacaoDiariaReportView> getAgrupadorUnidadeMedidaGerencial() {
		return new AgrupadorUnidadeMedida<ClassificacaoDiariaReportView>(
				ClassificacaoDiariaAgrupadorStrategy.createForGerencial(), this.views);
	}

	private AgrupadorUnidadeMedida<ClassificacaoDiariaReportView> getAgrupadorUnidadeMedidaPrincipal() {
		return new AgrupadorUnidadeMedida<ClassificacaoDiariaReportView>(
				ClassificacaoDiariaAgrupadorStrategy.createForPrincipal(), this.views);
	}

	public List<QuantidadeUnidade> getTotaisPrincipais() {
		return getAgrupadorUnidadeMedidaPrincipal().getResult();
	}
   
	public List<QuantidadeUnidade> getTotaisGerenciais() {
		return getAgrupadorUnidadeMedidaGerencial().getResult();
	}

	/**
	 * Any order other than "99" gives 0 here, so only "99" rows contribute a quantity.
	 */
	public Double getTotalQuantidade() {
		return (order.equals("99")) ? getQuantidadePrincipal() : new Double(0);
	}

	public Double getTotalQuantidadeGerencial() {
		return (order.equals("99")) ? getQuantidadeGerencial() : new Double(0);
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Sort key made by plain concatenation: "99" and "A" give "99A", and a null nmClasse gives
	 * "99null".
	 */
	public String getOrderNmClasse() {
		return order + nmClasse;
	}

	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}

	public String getNmClassificador() {
		return nmClassificador;
	}

	public void setCdClassificador(Integer cdClassificador) {
		this.cdClassificador = cdClassificador;
	}

	public Integer getCdClassificador() {
		return cdClassificador;
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	public String getCdGrupo() {
		return cdGrupo;
	}

	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	public String getNmGrupo() {
		return nmGrupo;
	}

	public void setNmGrupo(String nmGrupo) {
		this.nmGrupo = nmGrupo;
	}

	public Integer getNrOrdem() {
		return nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		this.nrOrdem = nrOrdem;
	}

	public Integer getNrOrdemPai() {
		return nrOrdemPai;
	}

	public void setNrOrdemPai(Integer nrOrdemPai) {
		this.nrOrdemPai = nrOrdemPai;
	}

	public Double getQtTotClasses() {
		return qtTotClasses;
	}

	public void setQtTotClasses(Double qtTotClasses) {
		this.qtTotClasses = qtTotClasses;
	}

	public String getFormattedClasse() {
		return getCdClasse() + "-" + getNmClasse();
	}
	/**
	 * Merges view in absolute terms. First this row's percentage is baked into its amounts, and
	 * peLoteExpediente is reset to 100 so the getters stop scaling. Then view's scaled amounts are
	 * added at scale 2. Example: this row has qt 40 at 50 and view has qt 10 at 100; this row
	 * becomes qt 20 at 100, then 30. Resetting first would lose the 50, and skipping the reset
	 * would apply it twice. Returns this for chaining.
	 */
	public ClassificacaoDiariaReportView addView(ClassificacaoDiariaReportView view) {
		setQtMovimento(getQuantidadePrincipal());
		setQtMovimentoGer(getQuantidadeGerencial());
		setPeLoteExpediente(100);
		setQtMovimento(DecimalUtil.somar(getQuantidadePrincipal(), view.getQuantidadePrincipal(), 2));
		setQtMovimentoGer(DecimalUtil.somar(getQuantidadeGerencial(), view.getQuantidadeGerencial(), 2));
		return this;
	}
}
