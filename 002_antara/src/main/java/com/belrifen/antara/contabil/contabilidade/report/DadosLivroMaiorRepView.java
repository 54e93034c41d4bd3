/*
 * Builds one node of an account tree. Each node holds account data copied from a Balancete, its
 * own entries and its child nodes. addLancamento keeps the final balance current as each entry
 * arrives. The credit and debit totals are computed lazily on first read: from the node's own
 * "C"/"D" entries when tpAnaliticaSintetica is "A", and otherwise by recursing into the children.
 * Totals can also be supplied directly from a Balancete, which skips the summing.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DadosLivroMaiorRepView implements Serializable {

	private Integer idContaContabil;
	private Integer cdContaContabil;
	private String dsContaContabil;
	private String cdEstruturaConta;
	private String tpDevedorCredor;
	private Double vlSaldoInicialContaContabil;
	private Double vlSaldoFinalContaContabil;
	private String tpAnaliticaSintetica;
	private Double vlTotaisCredito;
	private Double vlTotaisDebitos;
	private List<DadosLancamentoContabilLivroMaiorView> lancamentos;
	/**
	 * The children are summed when this node is not "A", or when it is "A" but has no entry list.
	 */
	private List<DadosLivroMaiorRepView> contasFilhos;

	/**
	 * The first call that finds a null field computes and caches the sum. Later calls return the
	 * cached value even if entries or children were added since. A value set through the setter or
	 * through addTotalContaContabil(Balancete) is returned unchanged.
	 */
	public Double getVlTotaisCredito() {
		if (vlTotaisCredito == null) {
			loadVlTotaisCredito();
		}
		return vlTotaisCredito;
	}

	public void setVlTotaisCredito(Double vlTotaisCredito) {
		this.vlTotaisCredito = vlTotaisCredito;
	}

	/**
	 * Starts from zero, then adds up the matching values. For example, entries C 100, D 40 and C
	 * 25 give 125. For a non-"A" node it adds each child's total instead, which may trigger that
	 * child's own lazy load.
	 */
	private void loadVlTotaisCredito() {
		if (vlTotaisCredito == null) {
			vlTotaisCredito = 0d;
		}

		if ("A".equals(getTpAnaliticaSintetica()) && lancamentos != null) {
			for (DadosLancamentoContabilLivroMaiorView lancamento : lancamentos) {
				if ("C".equals(lancamento.getTpDebitoCredito())) {
					vlTotaisCredito += lancamento.getVlLancamento();
				}
			}
		} else if (contasFilhos != null) {
			for (DadosLivroMaiorRepView filho : contasFilhos) {
				vlTotaisCredito += filho.getVlTotaisCredito();
			}
		}

	}

	/**
	 * Mirrors the credit total but sums "D" entries. The same example gives 40.
	 */
	public Double getVlTotaisDebitos() {
		if (vlTotaisDebitos == null) {
			loadVlTotaisDebitos();

		}
		return vlTotaisDebitos;
	}

	public void setVlTotaisDebitos(Double vlTotaisDebitos) {
		this.vlTotaisDebitos = vlTotaisDebitos;
	}

	private void loadVlTotaisDebitos() {
		if (vlTotaisDebitos == null) {
			vlTotaisDebitos = 0d;
		}

		if ("A".equals(getTpAnaliticaSintetica()) && lancamentos != null) {
			for (DadosLancamentoContabilLivroMaiorView lancamento : lancamentos) {
				if ("D".equals(lancamento.getTpDebitoCredito())) {
					vlTotaisDebitos += lancamento.getVlLancamento();
				}
			}
		} else if (contasFilhos != null) {
			for (DadosLivroMaiorRepView filho : contasFilhos) {
				vlTotaisDebitos += filho.getVlTotaisDebitos();
			}
		}

	}

	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Integer idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public Integer getCdContaContabil() {
		return cdContaContabil;
	}

	public void setCdContaContabil(Integer cdContaContabil) {
		this.cdContaContabil = cdContaContabil;
	}

	public String getDsContaContabil() {
		return dsContaContabil;
	}

	public void setDsContaContabil(String dsContaContabil) {
		this.dsContaContabil = dsContaContabil;
	}

	public String getCdEstruturaConta() {
		return cdEstruturaConta;
	}

	public void setCdEstruturaConta(String cdEstruturaConta) {
		this.cdEstruturaConta = cdEstruturaConta;
	}

	public String getTpDevedorCredor() {
		return tpDevedorCredor;
	}

	public void setTpDevedorCredor(String tpDevedorCredor) {
		this.tpDevedorCredor = tpDevedorCredor;
	}

	public Double getVlSaldoInicialContaContabil() {
		return vlSaldoInicialContaContabil;
	}

	public void setVlSaldoInicialContaContabil(Double vlSaldoInicialContaContabil) {
		this.vlSaldoInicialContaContabil = vlSaldoInicialContaContabil;
	}

	public List<DadosLancamentoContabilLivroMaiorView> getLancamentos() {
		return lancamentos;
	}

	public void setLancamentos(List<DadosLancamentoContabilLivroMaiorView> lancamentos) {
		this.lancamentos = lancamentos;
	}

	/**
	 * Updates the running final balance before storing the entry. An entry whose flag equals the
	 * account's nature is added and any other is subtracted. With nature "D" and balance 500, a D
	 * entry of 100 gives 600, and a C entry of 30 then gives 570. The nature must be set first, or
	 * equals throws NullPointerException.
	 */
	public void addLancamento(DadosLancamentoContabilLivroMaiorView lancamento) {
		if (lancamentos == null) {
			lancamentos = new ArrayList<>();
		}

		if (getTpDevedorCredor().equals(lancamento.getTpDebitoCredito())) {
			vlSaldoFinalContaContabil = DecimalUtil.somar(10, vlSaldoFinalContaContabil, lancamento.getVlLancamento());
		} else {
			vlSaldoFinalContaContabil = DecimalUtil.subtrair(10, vlSaldoFinalContaContabil, lancamento.getVlLancamento());
		}

		lancamentos.add(lancamento);
	}

	public Double getVlSaldoFinalContaContabil() {
		return vlSaldoFinalContaContabil;
	}

	public String getTpAnaliticaSintetica() {
		return tpAnaliticaSintetica;
	}

	public void setTpAnaliticaSintetica(String tpAnaliticaSintetica) {
		this.tpAnaliticaSintetica = tpAnaliticaSintetica;
	}

	public void addFilho(DadosLivroMaiorRepView contaFilho) {
		if (contasFilhos == null) {
			contasFilhos = new ArrayList<>();
		}
		contasFilhos.add(contaFilho);

	}

	public List<DadosLivroMaiorRepView> getContasFilhos() {
		return contasFilhos;
	}

	public void setContasFilhos(List<DadosLivroMaiorRepView> contasFilhos) {
		this.contasFilhos = contasFilhos;
	}

	public void setVlSaldoFinalContaContabil(Double vlSaldoFinalContaContabil) {
		this.vlSaldoFinalContaContabil = vlSaldoFinalContaContabil;
	}

	/**
	 * Copies only the other node's final and initial balances; totals, entries and children are
	 * left as they are.
	 */
	public void addTotalContaContabil(DadosLivroMaiorRepView pai) {
		setVlSaldoFinalContaContabil(pai.getVlSaldoFinalContaContabil());
		setVlSaldoInicialContaContabil(pai.getVlSaldoInicialContaContabil());
	}

	/**
	 * Sets both totals directly, so the getters return these figures instead of summing. A null
	 * total is still recomputed on the next read.
	 */
	public void addTotalContaContabil(Balancete balancete) {
		setVlTotaisCredito(balancete.getVlCreditos());
		setVlTotaisDebitos(balancete.getVlDebitos());
		setVlSaldoFinalContaContabil(balancete.getVlSaldoFinal());
		setVlSaldoInicialContaContabil(balancete.getVlSaldoInicial());

	}

	/**
	 * Copies identity, balances, nature and tpAnaliticaSintetica, but not totals, entries or
	 * children. Calling it before addLancamento gives the nature a value and starts the running
	 * balance from the balancete's final balance.
	 */
	public void setBalancete(Balancete balancete) {
		this.idContaContabil = balancete.getIdConta();
		this.cdContaContabil = balancete.getCdConta();
		this.dsContaContabil = balancete.getDsContaContabil();
		this.vlSaldoInicialContaContabil = balancete.getVlSaldoInicial();
		this.vlSaldoFinalContaContabil = balancete.getVlSaldoFinal();
		this.tpDevedorCredor = balancete.getTpDevedorCredor();
		this.cdEstruturaConta = balancete.getCdContaEstruturado();
		this.tpAnaliticaSintetica = balancete.getTpAnaliticaSintetica();
	}

}
