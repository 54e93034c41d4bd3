/*
 * Carries one report row for a payable installment, holding dates, supplier, head-office, company,
 * cash-flow account and opening-event data plus the supplier movements attached to it. The
 * remaining balance vlRestante has no setter and is derived. setVlTitulo and
 * setVlDescontoAcrescimo set it to their sum once both are known, and adicionaMovimento then adds
 * credit movements and subtracts all others while appending each movement to the list.
 * getVlSaldoAtualizado prefers an explicitly set balance over vlRestante. getVlVencido and
 * getVlAVencer split that balance by comparing dtVencimento with dtFimPesquisa. Both amount
 * setters must run before any movement is added, because a later call overwrites vlRestante and
 * drops the movement adjustments.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable row bean whose only non-trivial logic is the balance derivation and the overdue
 * split.
 */
public class TituloParcelaPagarReportView implements Serializable {

	private Integer idTituloParcelaPagar;

	private org.joda.time.LocalDate dtEmissao;

	private org.joda.time.LocalDate dtPrevistaPagamento;

	private org.joda.time.LocalDate dtPagamento;

	private org.joda.time.LocalDate dtVencimento;

	private org.joda.time.LocalDate dtEntrada;

	/**
	 * Plain ordering date set by the caller; nothing in this class derives it.
	 */
	private org.joda.time.LocalDate dtOrdenacao;

	private String dmSituacao;

	private Double vlTitulo;

	private Double vlDescontoAcrescimo;

	private String nrParcela;

	private Integer cdPortadorForn;

	private Integer cdPessoaForn;

	private Integer cdPessoaMatriz;

	private String txObservacao;

	private String nmFantasiaForn;

	private String nmRazaoSocialForn;

	private String nmRazaoSocialMatriz;

	private String nmEnderecoForn;

	private String cdUnidFederativaForn;

	private org.joda.time.LocalDate dtCadastroForn;

	private String nmCidadeForn;

	private String nrTituloFornecedor;

	private String nrSerieTituloFornecedor;

	/**
	 * Derived only through the two amount setters and adicionaMovimento. It stays null until both
	 * title value and discount/surcharge are set or a movement arrives.
	 */
	private Double vlRestante;

	private Integer cdEmpresa;

	private String nmFantasia;

	private Integer dias;

	private Integer idContaFluxo;

	private String nmContaFluxo;

	private String obsHistoricoTitulo;

	/**
	 * Stays null until the first adicionaMovimento call, so the getter returns null, not an empty
	 * list, for rows without movements.
	 */
	private List<MovimentoFornecedorReportView> movimentosFornecedores;

	/**
	 * Cutoff date for the overdue split. It must be set, along with dtVencimento, before calling
	 * getVlVencido or getVlAVencer, because a null dtVencimento makes isBefore throw.
	 */
	private org.joda.time.LocalDate dtFimPesquisa;
	
	/**
	 * Optional override of the balance. When left null, getVlSaldoAtualizado falls back to
	 * vlRestante.
	 */
	private Double vlSaldoAtualizado;
	
	private String cdEventoFinanceiroAbertura;
	
	private String nmEventoFinanceiroAbertura;

	/**
	 * Appends a movement and adjusts the running balance. With vlRestante at 100.00, a "C"
	 * movement of 30.00 gives 130.00, and any other debit/credit flag, including null, gives
	 * 70.00.
	 */
	public void adicionaMovimento(MovimentoFornecedorReportView mofo) {
		// Creates the list lazily on the first movement.
		if (movimentosFornecedores == null) {
			movimentosFornecedores = new ArrayList<MovimentoFornecedorReportView>();
		}

		// The constant comes first so a null flag on the movement takes the subtraction branch
		// instead of throwing.
		if ("C".equals(mofo.getDmDebitoCredito())) {
			vlRestante = DecimalUtil
					.somar(vlRestante, mofo.getVlLancamento(), 2);
		} else {
			vlRestante = DecimalUtil
					.subtrair(vlRestante, mofo.getVlLancamento(), 2);
		}

		movimentosFornecedores.add(mofo);
	}

	/**
	 * Recomputes vlRestante from the argument and the already stored discount/surcharge, and only
	 * when that discount is present. For example, a discount of -5.00 set earlier and then
	 * setVlTitulo(100.00) gives vlRestante 95.00. Calling it after movements were added resets the
	 * balance and discards them.
	 */
	public void setVlTitulo(Double vlTitulo) {
		if (vlDescontoAcrescimo != null) {
			this.vlRestante = DecimalUtil
					.somar(vlTitulo, vlDescontoAcrescimo, 2);
		}
		this.vlTitulo = vlTitulo;
	}

	/**
	 * Mirror of setVlTitulo: recomputes only when vlTitulo is already stored, so either setting
	 * order yields the same sum.
	 */
	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		if (vlTitulo != null) {
			this.vlRestante = DecimalUtil
					.somar(vlTitulo, vlDescontoAcrescimo, 2);
		}
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
	}

	public org.joda.time.LocalDate getDtOrdenacao() {
		return this.dtOrdenacao;
	}

	public Integer getDias() {
		return this.dias;
	}

	public void setDias(Integer dias) {
		this.dias = dias;
	}

	/**
	 * Due strictly before the cutoff counts as overdue. With a cutoff of the 10th, a title due on
	 * the 9th returns the balance and one due on the 10th returns 0.
	 */
	public Double getVlVencido() {
		return this.dtVencimento.isBefore(this.dtFimPesquisa) ? this
				.getVlSaldoAtualizado() : new Double(0);
	}

	/**
	 * Exact complement of getVlVencido, so for any row exactly one of the two returns the balance
	 * and the other 0.
	 */
	public Double getVlAVencer() {
		return !this.dtVencimento.isBefore(this.dtFimPesquisa) ? this
				.getVlSaldoAtualizado() : new Double(0);
	}

	public void setDtOrdenacao(org.joda.time.LocalDate dtOrdenacao) {
		this.dtOrdenacao = dtOrdenacao;
	}

	public String getNrTituloFornecedor() {
		return this.nrTituloFornecedor;
	}

	public void setNrTituloFornecedor(String nrTituloFornecedor) {
		this.nrTituloFornecedor = nrTituloFornecedor;
	}

	public Integer getIdTituloParcelaPagar() {
		return this.idTituloParcelaPagar;
	}

	public void setIdTituloParcelaPagar(Integer idTituloParcelaPagar) {
		this.idTituloParcelaPagar = idTituloParcelaPagar;
	}

	public org.joda.time.LocalDate getDtEmissao() {
		return this.dtEmissao;
	}

	public void setDtEmissao(org.joda.time.LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public org.joda.time.LocalDate getDtPrevistaPagamento() {
		return this.dtPrevistaPagamento;
	}

	public void setDtPrevistaPagamento(org.joda.time.LocalDate dtPrevistaPagamento) {
		this.dtPrevistaPagamento = dtPrevistaPagamento;
	}

	public org.joda.time.LocalDate getDtPagamento() {
		return this.dtPagamento;
	}

	public void setDtPagamento(org.joda.time.LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}

	public org.joda.time.LocalDate getDtVencimento() {
		return this.dtVencimento;
	}

	public void setDtVencimento(org.joda.time.LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}

	public org.joda.time.LocalDate getDtEntrada() {
		return this.dtEntrada;
	}

	public void setDtEntrada(org.joda.time.LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Double getVlTitulo() {
		return this.vlTitulo;
	}

	public Double getVlDescontoAcrescimo() {
		return this.vlDescontoAcrescimo;
	}

	public String getNrParcela() {
		return this.nrParcela;
	}

	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}

	public Integer getCdPortadorForn() {
		return this.cdPortadorForn;
	}

	public void setCdPortadorForn(Integer cdPortadorForn) {
		this.cdPortadorForn = cdPortadorForn;
	}

	public Integer getCdPessoaForn() {
		return this.cdPessoaForn;
	}

	public void setCdPessoaForn(Integer cdPessoaForn) {
		this.cdPessoaForn = cdPessoaForn;
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getNmFantasiaForn() {
		return this.nmFantasiaForn;
	}

	public void setNmFantasiaForn(String nmFantasiaForn) {
		this.nmFantasiaForn = nmFantasiaForn;
	}

	public String getNmRazaoSocialForn() {
		return this.nmRazaoSocialForn;
	}

	public void setNmRazaoSocialForn(String nmRazaoSocialForn) {
		this.nmRazaoSocialForn = nmRazaoSocialForn;
	}

	public String getNmEnderecoForn() {
		return this.nmEnderecoForn;
	}

	public void setNmEnderecoForn(String nmEnderecoForn) {
		this.nmEnderecoForn = nmEnderecoForn;
	}

	public String getCdUnidFederativaForn() {
		return this.cdUnidFederativaForn;
	}

	public void setCdUnidFederativaForn(String cdUnidFederativaForn) {
		this.cdUnidFederativaForn = cdUnidFederativaForn;
	}

	public org.joda.time.LocalDate getDtCadastroForn() {
		return this.dtCadastroForn;
	}

	public void setDtCadastroForn(org.joda.time.LocalDate dtCadastroForn) {
		this.dtCadastroForn = dtCadastroForn;
	}

	public String getNmCidadeForn() {
		return this.nmCidadeForn;
	}

	public void setNmCidadeForn(String nmCidadeForn) {
		this.nmCidadeForn = nmCidadeForn;
	}

	public List<MovimentoFornecedorReportView> getMovimentosFornecedores() {
		return this.movimentosFornecedores;
	}

	public Double getVlRestante() {
		return this.vlRestante;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public void setNrSerieTituloFornecedor(String nrSerieTituloFornecedor) {
		this.nrSerieTituloFornecedor = nrSerieTituloFornecedor;
	}

	public String getNrSerieTituloFornecedor() {
		return this.nrSerieTituloFornecedor;
	}

	public void setDtFimPesquisa(LocalDate dtFimPesquisa) {
		this.dtFimPesquisa = dtFimPesquisa;
	}

	public LocalDate getDtFimPesquisa() {
		return dtFimPesquisa;
	}

	public void setCdPessoaMatriz(Integer cdPessoaMatriz) {
		this.cdPessoaMatriz = cdPessoaMatriz;
	}

	public Integer getCdPessoaMatriz() {
		return cdPessoaMatriz;
	}

	public void setNmRazaoSocialMatriz(String nmRazaoSocialMatriz) {
		this.nmRazaoSocialMatriz = nmRazaoSocialMatriz;
	}

	/**
	 * Returns an empty string instead of null, so report output never shows a null head-office
	 * name.
	 */
	public String getNmRazaoSocialMatriz() {
		return nmRazaoSocialMatriz == null ? "" : nmRazaoSocialMatriz;
	}

	public Integer getIdContaFluxo() {
		return idContaFluxo;
	}

	public void setIdContaFluxo(Integer idContaFluxo) {
		this.idContaFluxo = idContaFluxo;
	}

	public String getNmContaFluxo() {
		return nmContaFluxo;
	}

	public void setNmContaFluxo(String nmContaFluxo) {
		this.nmContaFluxo = nmContaFluxo;
	}

	public String getObsHistoricoTitulo() {
		return obsHistoricoTitulo;
	}

	public void setObsHistoricoTitulo(String obsHistoricoTitulo) {
		this.obsHistoricoTitulo = obsHistoricoTitulo;
	}

	public void setVlSaldoAtualizado(Double vlSaldoAtualizado) {
		this.vlSaldoAtualizado = vlSaldoAtualizado;
	}

	/**
	 * Returns the value given to setVlSaldoAtualizado, or vlRestante when none was given.
	 */
	public Double getVlSaldoAtualizado() {
		return this.vlSaldoAtualizado != null ? this.vlSaldoAtualizado : this.vlRestante;
	}
	
	/**
	 * Difference between the updated balance and vlRestante; zero when no updated balance was
	 * given.
	 */
	public Double getVlVariacao() {
		return DecimalUtil.subtrair(this.getVlSaldoAtualizado(), this.getVlRestante(), 2);
	}
	
	public void setCdEventoFinanceiroAbertura(String cdEventoFinanceiroAbertura) {
		this.cdEventoFinanceiroAbertura = cdEventoFinanceiroAbertura;
	}

	public String getCdEventoFinanceiroAbertura() {
		return cdEventoFinanceiroAbertura;
	}

	public void setNmEventoFinanceiroAbertura(String nmEventoFinanceiroAbertura) {
		this.nmEventoFinanceiroAbertura = nmEventoFinanceiroAbertura;
	}

	public String getNmEventoFinanceiroAbertura() {
		return nmEventoFinanceiroAbertura;
	}

	@Override
	public String toString() {
		// Prints only the id, three dates and vlTitulo.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("TituloParcelaPagarReportView:");
		buffer.append(" idTituloParcelaPagar: ").append(idTituloParcelaPagar);
		buffer.append(" dtEmissao: ").append(dtEmissao);
		buffer.append(" dtPagamento: ").append(dtPagamento);
		buffer.append(" dtVencimento: ").append(dtVencimento);
		buffer.append(" vlTitulo: ").append(vlTitulo);
		buffer.append("]");
		return buffer.toString();
	}

}
