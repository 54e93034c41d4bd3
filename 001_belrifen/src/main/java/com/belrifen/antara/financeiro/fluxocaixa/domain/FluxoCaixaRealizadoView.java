/*
 * Holds one row of a realized cash-flow listing: bank-movement details, cheque and supplier-title
 * data, account balance aggregates in two parallel sets (plain and "IndiceConta"), and summary
 * fields for an account and period. Setters for the summary and selection fields notify listeners
 * through one shared PropertyChangeSupport, while the other setters only assign. setOrdenacao
 * builds a fixed-width text sort key from the bearer, the account index from criaIndice, the
 * movement date and the movement id. getSaldoFinal derives a closing balance from the summary
 * fields, and eventosFinanceirosMovimentoBancario nests further rows of the same type under this
 * one.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FluxoCaixaRealizadoView implements Serializable {

	/**
	 * Only set through setContaCorrente, which fires a "contaCorrente" change event; no other
	 * member reads it.
	 */
	private ContaCorrente contaCorrente;

	private Integer idIndiceEconomicoConta;
	private Integer cdEmpresa;
	private String nmRazaoSocialEmpresa;
	private Integer cdPortador;
	private String nmPortador;
	private String cdAgencia;
	private Integer idContaCorrente;
	private String nrContaCorrente;
	private String nmMoedaContaCorrente;
	private String txDocumento;
	private LocalDate dtMovimento;
	private LocalDate dtCompensado;
	private Integer idMovimentoBancario;
	private Integer idTipoOperacaoBanco;
	private String nmTipoOperacaoBanco;
	private String txHistorico;
	private String dmSituacao;
	private String ordenacao;
	private String indiceMovimento;
	private Integer idCheque;
	private Integer nrCheque;
	private String nrTituloFornecedor;
	private String nrParcelaTituloParcelaPagar;
	private Double vlCheque;
	private Double vlLancamento;
	private String nmCidade;
	private String txNominalA;
	private String dmSelecionada;
	private String valorPorExtenso;

	
	private String cdEventoFinanceiro;
	
	private String dmDebitoCredito;

	/**
	 * These five balance fields start at 0, so their getters return 0 until a setter stores
	 * another value; unlike the IndiceConta set, a stored null is returned as null.
	 */
	private Double vlLimiteConta = new Double(0);
	private Double vlSaldoInicial = new Double(0);
	private Double vlMovimentoDebito = new Double(0);
	private Double vlMovimentoCredito = new Double(0);
	private Double vlSaldoBancario = new Double(0);

	/**
	 * Same aggregates as the set above, kept separately; their getters also turn a stored null
	 * into 0.0 and write that 0.0 back into the field.
	 */
	private Double vlSaldoInicialIndiceConta = new Double(0);
	private Double vlLimiteContaIndiceConta = new Double(0);
	private Double vlMovimentoCreditoIndiceConta = new Double(0);
	private Double vlMovimentoDebitoIndiceConta = new Double(0);
	private Double vlSaldoBancarioIndiceConta = new Double(0);

	/**
	 * Summary fields whose setters all fire change events; the getters for saldoInicial,
	 * totalCredito and totalDebito return 0.0 for null without storing it.
	 */
	private String dataMovimento;
	private String mesMovimento;
	private String conta;
	private Double saldoInicial;
	private Double totalCredito;
	private Double totalDebito;
	private Integer idConta;

	public String getDataMovimento() {
		return dataMovimento;
	}

	/**
	 * Stores the date as text in Joda's short date style for the default locale, so
	 * getDataMovimento returns a String; the event carries the LocalDate passed in as its new
	 * value, while the old value is the previous formatted text.
	 */
	public void setDataMovimento(LocalDate dataMovimentos) {

		Object oldValue = this.dataMovimento;
		this.dataMovimento = DateTimeFormat.shortDate().print(dataMovimentos);
		changeSupport.firePropertyChange("dataMovimento", oldValue, dataMovimentos);

	}

	public Double getSaldoInicial() {
		return saldoInicial == null ? 0.0 : saldoInicial;
	}

	/**
	 * Kept as free text with no link to dtMovimento; getAnoMovimento and getDiaMovimento read
	 * dtMovimento instead.
	 */
	public void setMesMovimento(String mesAnoMovimento) {
		Object oldValue = this.mesMovimento;
		this.mesMovimento = mesAnoMovimento;
		changeSupport.firePropertyChange("mesMovimento", oldValue, mesAnoMovimento);

	}

	public void setConta(String conta) {
		Object oldValue = this.conta;
		this.conta = conta;
		changeSupport.firePropertyChange("conta", oldValue, conta);
	}

	public void setTotalCredito(Double totalCredito) {
		Object oldValue = this.totalCredito;
		this.totalCredito = totalCredito;
		changeSupport.firePropertyChange("totalCredito", oldValue, totalCredito);
	}

	public void setTotalDebito(Double totalDebito) {
		Object oldValue = this.totalDebito;
		this.totalDebito = totalDebito;
		changeSupport.firePropertyChange("totalDebito", oldValue, totalDebito);
	}

	public void setIdConta(Integer idConta) {
		Object oldValue = this.idConta;
		this.idConta = idConta;
		changeSupport.firePropertyChange("idConta", oldValue, idConta);
	}

	/**
	 * Field initializers run before any setter can be called, so the setters above may use this
	 * even though it is declared after them; by PropertyChangeSupport rules, no event is sent when
	 * the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Starts as an empty list; the setter replaces the reference rather than copying entries.
	 */
	private List<FluxoCaixaRealizadoView> eventosFinanceirosMovimentoBancario = new ArrayList();

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmRazaoSocialEmpresa() {
		return nmRazaoSocialEmpresa;
	}

	public void setNmRazaoSocialEmpresa(String nmRazaoSocialEmpresa) {
		this.nmRazaoSocialEmpresa = nmRazaoSocialEmpresa;
	}

	public Integer getCdPortador() {
		return cdPortador;
	}

	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public void setNmPortador(String nmPortador) {
		this.nmPortador = nmPortador;
	}

	public String getCdAgencia() {
		return cdAgencia;
	}

	public void setCdAgencia(String cdAgencia) {
		this.cdAgencia = cdAgencia;
	}

	public Integer getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Integer idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public String getNrContaCorrente() {
		return nrContaCorrente;
	}

	public void setNrContaCorrente(String nrContaCorrente) {
		this.nrContaCorrente = nrContaCorrente;
	}

	public String getNmMoedaContaCorrente() {
		return nmMoedaContaCorrente;
	}

	public void setNmMoedaContaCorrente(String moedaContaCorrente) {
		this.nmMoedaContaCorrente = moedaContaCorrente;
	}

	public String getTxDocumento() {
		return txDocumento;
	}

	public void setTxDocumento(String txDocumento) {
		this.txDocumento = txDocumento;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public LocalDate getDtCompensado() {
		return dtCompensado;
	}

	public void setDtCompensado(LocalDate dtCompensado) {
		this.dtCompensado = dtCompensado;
	}

	public Integer getIdMovimentoBancario() {
		return idMovimentoBancario;
	}

	public void setIdMovimentoBancario(Integer idMovimentoBancario) {
		this.idMovimentoBancario = idMovimentoBancario;
	}

	public Integer getIdTipoOperacaoBanco() {
		return idTipoOperacaoBanco;
	}

	public void setIdTipoOperacaoBanco(Integer idTipoOperacaoBanco) {
		this.idTipoOperacaoBanco = idTipoOperacaoBanco;
	}

	public String getNmTipoOperacaoBanco() {
		return nmTipoOperacaoBanco;
	}

	public void setNmTipoOperacaoBanco(String nmTipoOperacaoBanco) {
		this.nmTipoOperacaoBanco = nmTipoOperacaoBanco;
	}

	public String getTxHistorico() {
		return txHistorico;
	}

	public void setTxHistorico(String txHistorico) {
		this.txHistorico = txHistorico;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setDmDebitoCredito(String dmDebitoCredito) {
		this.dmDebitoCredito = dmDebitoCredito;
	}

	public Double getVlLimiteConta() {
		return vlLimiteConta;
	}

	public void setVlLimiteConta(Double vlLimiteConta) {
		this.vlLimiteConta = vlLimiteConta;
	}

	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	public void setVlSaldoInicial(Double vlSaldoInicial) {
		this.vlSaldoInicial = vlSaldoInicial;
	}

	public Double getVlMovimentoDebito() {
		return vlMovimentoDebito;
	}

	public void setVlMovimentoDebito(Double vlMovimentoDebito) {
		this.vlMovimentoDebito = vlMovimentoDebito;
	}

	public Double getVlMovimentoCredito() {
		return vlMovimentoCredito;
	}

	public void setVlMovimentoCredito(Double vlMovimentoCredito) {
		this.vlMovimentoCredito = vlMovimentoCredito;
	}

	public Double getVlSaldoBancario() {
		return vlSaldoBancario;
	}

	public void setVlSaldoBancario(Double vlSaldoBancario) {
		this.vlSaldoBancario = vlSaldoBancario;
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	/**
	 * The argument is a client code, not an ordering value: null leaves ordenacao untouched,
	 * otherwise a key is appended to whatever ordenacao already holds. cdPortador, dtMovimento,
	 * idMovimentoBancario and the account fields must be set first, and the first, second and
	 * fourth of these must be non-null or toString throws NullPointerException.
	 */
	public void setOrdenacao(String cdClienteSh) {

		if (cdClienteSh != null) {

			// Key layout: bearer padded to 10, criaIndice (30), the ISO date text from
			// LocalDate.toString, for example 2024-03-05, padded to 20, then an optional
			// 3-character marker and the movement id padded to 12. Because every part has a fixed
			// width, string order follows bearer, then account, then date, then id.
			this.ordenacao = ordenacao + StrUtil.lpad(this.getCdPortador().toString(), 10, " ") + criaIndice()
					+ StrUtil.lpad(this.getDtMovimento().toString(), 20, " ");

			// Only client code "110" adds the marker; for other clients the id follows the date
			// directly.
			if ("110".equals(cdClienteSh)) {

				// trim makes surrounding spaces in txDocumento irrelevant; batch-liquidation rows
				// get " 2 " and the rest " 1 ", so for the same bearer, account and date the batch
				// rows sort after the others.
				if ((this.getTxDocumento() != null)
						&& "*** LIQUIDAcaO EM LOTE ***".equals(this.getTxDocumento().trim())) {
					this.ordenacao = ordenacao + StrUtil.lpad(" 2 ", 3, " ");
				} else {
					this.ordenacao = ordenacao + StrUtil.lpad(" 1 ", 3, " ");
				}
			}
			this.ordenacao = ordenacao + StrUtil.lpad(this.getIdMovimentoBancario().toString(), 12, " ");
		}
	}

	public String getIndiceMovimento() {
		return indiceMovimento;
	}

	public void setIndiceMovimento(String indiceMovimento) {
		this.indiceMovimento = indiceMovimento;
	}

	public Integer getNrCheque() {
		return nrCheque;
	}

	public void setNrCheque(Integer nrCheque) {
		this.nrCheque = nrCheque;
	}

	public Integer getIdCheque() {
		return idCheque;
	}

	public void setIdCheque(Integer idCheque) {
		this.idCheque = idCheque;
	}

	public String getNrTituloFornecedor() {
		return nrTituloFornecedor;
	}

	public void setNrTituloFornecedor(String nrTituloFornecedor) {
		this.nrTituloFornecedor = nrTituloFornecedor;
	}

	public String getNrParcelaTituloParcelaPagar() {
		return nrParcelaTituloParcelaPagar;
	}

	public void setNrParcelaTituloParcelaPagar(String nrParcelaTituloParcelaPagar) {
		this.nrParcelaTituloParcelaPagar = nrParcelaTituloParcelaPagar;
	}

	public Double getVlCheque() {
		return vlCheque;
	}

	public void setVlCheque(Double vlCheque) {
		this.vlCheque = vlCheque;
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}

	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	public String getTxNominalA() {
		return txNominalA;
	}

	public void setTxNominalA(String txNominalA) {
		this.txNominalA = txNominalA;
	}

	/**
	 * Builds the 30-character account part of the ordering key from the internal account id (10)
	 * and the account number (20); a null part becomes a single space, so this never throws.
	 */
	public String criaIndice() {
		return StrUtil.lpad(getIdContaCorrente() == null ? " " : getIdContaCorrente().toString(), 10, " ")
				+ StrUtil.lpad(getNrContaCorrente() == null ? " " : getNrContaCorrente().toString(), 20, " ");
	}

	/**
	 * Identifies the account by bank coordinates instead of the internal id: bearer (5), agency
	 * (10), account number (20), with null parts replaced by a space as in criaIndice.
	 */
	public String criaIndiceConta() {
		return StrUtil.lpad(getCdPortador() == null ? " " : getCdPortador().toString(), 5, " ")
				+ StrUtil.lpad(getCdAgencia() == null ? " " : getCdAgencia().toString(), 10, " ")
				+ StrUtil.lpad(getNrContaCorrente() == null ? " " : getNrContaCorrente().toString(), 20, " ");
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public void setContaCorrente(ContaCorrente contaCorrente) {
		Object oldValue = this.contaCorrente;
		this.contaCorrente = contaCorrente;
		changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
	}

	public ContaCorrente getContaCorrente() {
		return this.contaCorrente;
	}

	/**
	 * Reads dtMovimento directly, so this and getAnoMovimento throw NullPointerException when no
	 * movement date is set.
	 */
	public Integer getDiaMovimento() {

		return this.dtMovimento.getDayOfMonth();
	}

	public String getMesMovimento() {
		return this.mesMovimento;
	}

	public Integer getAnoMovimento() {
		return this.dtMovimento.getYear();
	}

	/**
	 * Joda months run 1 to 12, and the option list is indexed from 0, hence the minus one: March
	 * gives 3 - 1 = 2. The result is upper-cased and needs a non-null dtMovimento.
	 */
	public String getMesExtenso() {
		return DomainFactory.mesesAno().getDomainOption(getDtMovimento().getMonthOfYear() - 1).toString().toUpperCase();
	}

	public void setValorPorExtenso(String valorPorExtenso) {
		Object oldValue = this.valorPorExtenso;
		this.valorPorExtenso = valorPorExtenso;
		changeSupport.firePropertyChange("valorPorExtenso", oldValue, this.valorPorExtenso);
	}

	public String getValorPorExtenso() {
		return this.valorPorExtenso;
	}

	/**
	 * The pattern groups thousands and always prints two decimals using the default locale's
	 * symbols, so 1234.5 becomes "1,234.50" where comma grouping applies; that text is then padded
	 * with '*' to 14 characters. vlCheque must be set before this is called.
	 */
	public String getVlChequeFormatted() {

		DecimalFormat df = new DecimalFormat("#,###,##0.00");
		return StrUtil.lpad(df.format(this.getVlCheque()), 14, "*");
	}

	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		Object oldValue = this.cdEventoFinanceiro;
		this.cdEventoFinanceiro = cdEventoFinanceiro;
		changeSupport.firePropertyChange("cdEventoFinanceiro", oldValue, cdEventoFinanceiro);
	}
	
	
	public String getCdEventoFinanceiro() {
		return this.cdEventoFinanceiro;
	}
	
	public Integer getIdIndiceEconomicoConta() {
		return idIndiceEconomicoConta;
	}

	public void setIdIndiceEconomicoConta(Integer idIndiceEconomicoConta) {
		this.idIndiceEconomicoConta = idIndiceEconomicoConta;
	}

	/**
	 * Lazy default shared by the five IndiceConta getters: a null field is replaced by 0.0 and
	 * stored, so callers can do arithmetic without null checks.
	 */
	public Double getVlMovimentoCreditoIndiceConta() {
		return this.vlMovimentoCreditoIndiceConta != null ? this.vlMovimentoCreditoIndiceConta
				: (this.vlMovimentoCreditoIndiceConta = 0.0);
	}

	public void setVlMovimentoCreditoIndiceConta(Double vlMovimentoCreditoIndiceConta) {
		this.vlMovimentoCreditoIndiceConta = vlMovimentoCreditoIndiceConta;
	}

	public Double getVlMovimentoDebitoIndiceConta() {
		return this.vlMovimentoDebitoIndiceConta != null ? this.vlMovimentoDebitoIndiceConta
				: (this.vlMovimentoDebitoIndiceConta = 0.0);
	}

	public void setVlMovimentoDebitoIndiceConta(Double vlMovimentoDebitoIndiceConta) {
		this.vlMovimentoDebitoIndiceConta = vlMovimentoDebitoIndiceConta;
	}

	public Double getVlLimiteContaIndiceConta() {
		return this.vlLimiteContaIndiceConta != null ? this.vlLimiteContaIndiceConta
				: (this.vlLimiteContaIndiceConta = 0.0);
	}

	public void setVlLimiteContaIndiceConta(Double vlLimiteContaIndiceConta) {
		this.vlLimiteContaIndiceConta = vlLimiteContaIndiceConta;
	}

	public Double getVlSaldoBancarioIndiceConta() {
		return this.vlSaldoBancarioIndiceConta != null ? this.vlSaldoBancarioIndiceConta
				: (this.vlSaldoBancarioIndiceConta = 0.0);
	}

	public void setVlSaldoBancarioIndiceConta(Double vlSaldoBancarioIndiceConta) {
		this.vlSaldoBancarioIndiceConta = vlSaldoBancarioIndiceConta;
	}

	public Double getVlSaldoInicialIndiceConta() {
		return this.vlSaldoInicialIndiceConta != null ? this.vlSaldoInicialIndiceConta
				: (this.vlSaldoInicialIndiceConta = 0.0);
	}

	public void setVlSaldoInicialIndiceConta(Double vlSaldoInicialIndiceConta) {
		this.vlSaldoInicialIndiceConta = vlSaldoInicialIndiceConta;
	}

	public String getConta() {
		return conta;
	}

	public Double getTotalCredito() {
		return totalCredito == null ? 0.0 : totalCredito;
	}

	public Double getTotalDebito() {
		return totalDebito == null ? 0.0 : totalDebito;
	}

	public Integer getIdConta() {
		return idConta;
	}

	public void setSaldoInicial(Double saldoInicial) {
		Object oldValue = this.saldoInicial;
		this.saldoInicial = saldoInicial;
		changeSupport.firePropertyChange("saldoInicial", oldValue, saldoInicial);
	}

	/**
	 * saldoInicial plus totalCredito minus totalDebito, each null read as 0 through its getter,
	 * with 2 passed as the scale to both DecimalUtil calls; for example 100.00 + 50.25 - 30.10 =
	 * 120.15.
	 */
	public Double getSaldoFinal() {

		Double total = DecimalUtil.somar(this.getSaldoInicial(), this.getTotalCredito(), 2);

		return DecimalUtil.subtrair(total, this.getTotalDebito(), 2);

	}

	/**
	 * Keeps the caller's list as is, so later changes to that list show through the getter;
	 * passing null makes the getter return null instead of an empty list.
	 */
	public void setEventosFinanceirosMovimentoBancario(
			List<FluxoCaixaRealizadoView> buscaEventosFinanceirosMovimentoBancario) {
		this.eventosFinanceirosMovimentoBancario = buscaEventosFinanceirosMovimentoBancario;

	}

	public List<FluxoCaixaRealizadoView> getEventosFinanceirosMovimentoBancario() {
		return this.eventosFinanceirosMovimentoBancario;
	}
}
