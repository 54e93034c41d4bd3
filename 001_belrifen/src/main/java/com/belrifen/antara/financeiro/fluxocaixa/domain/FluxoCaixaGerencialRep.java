package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable row for the management cash-flow report. Each row carries one cash-flow account,
 * its hierarchy data (cdEstrutura, nrNivel, dmAnaliticaSintetica), document and person details,
 * and up to twelve month slots that each hold a name, a number and an amount. Rows can nest
 * through fluxosCaixasGerenciais.
 */
public class FluxoCaixaGerencialRep implements Serializable {

	private String nmContaFluxo;
	private Integer idContaFluxo;
	private String dmSistema;

	private String dmIdentificacaoFluxo;
	private String cdEstrutura;
	private String nrNivel;
	private String dmAnaliticaSintetica;

	private Boolean ehMovimentoAbertura;
	private Integer idContaFluxoOrigem;
	private String dmTotalVerde;
	private String cdEventoFinanceiro;
	private Integer cdEmpresa;

	private String nrDocumento;
	private String nrParcela;
	private String txObservacao;
	private Integer cdPessoa;
	private String nmRazaoSocial;

	private LocalDate dtPrevistaPagamento;
	private LocalDate dtRecebimento;
	private LocalDate dtMovimento;

	/**
	 * Every Double amount field starts at 0.0 instead of null, so totals and getValor work on a
	 * new instance. The setters accept null, and that null then reaches any caller that unboxes
	 * the value.
	 */
	private Double vlDocumento = Double.valueOf(0d);
	private Double vlRecebido = Double.valueOf(0d);

	private DebitoCredito dmDebitoCredito;
	private String ordenacao;
	private Double vlEntrada = Double.valueOf(0d);
	private Double vlSaida = Double.valueOf(0d);

	private String nmEventoFinanceiro;

	/**
	 * The twelve month slots are separate fields, not an array. Adding or removing a month means
	 * changing the field, the getter and the setter of each triple by hand, and the slot index has
	 * no link to any calendar month in this class.
	 */
	private String nmMes01;
	private String nrMes01;
	private Double vlLancamento01 = Double.valueOf(0d);

	private String nmMes02;
	private String nrMes02;
	private Double vlLancamento02 = Double.valueOf(0d);

	private String nmMes03;
	private String nrMes03;
	private Double vlLancamento03 = Double.valueOf(0d);

	private String nmMes04;
	private String nrMes04;
	private Double vlLancamento04 = Double.valueOf(0d);

	private String nmMes05;
	private String nrMes05;
	private Double vlLancamento05 = Double.valueOf(0d);

	private String nmMes06;
	private String nrMes06;
	private Double vlLancamento06 = Double.valueOf(0d);

	private String nmMes07;
	private String nrMes07;
	private Double vlLancamento07 = Double.valueOf(0d);

	private String nmMes08;
	private String nrMes08;
	private Double vlLancamento08 = Double.valueOf(0d);

	private String nmMes09;
	private String nrMes09;
	private Double vlLancamento09 = Double.valueOf(0d);

	private String nmMes10;
	private String nrMes10;
	private Double vlLancamento10 = Double.valueOf(0d);

	private String nmMes11;
	private String nrMes11;
	private Double vlLancamento11 = Double.valueOf(0d);

	private String nmMes12;
	private String nrMes12;
	private Double vlLancamento12 = Double.valueOf(0d);

	private Double vlSaldo = Double.valueOf(0d);
	private Double vlSaldoInicial = Double.valueOf(0d);
	/**
	 * Produto must itself be Serializable for serializing this row to succeed, because the field
	 * is not transient.
	 */
	private Produto produto;
        private String nmCidadeEmbarque;
        private Integer idQuebraPeso;
        private String nrQuebraPeso;
        private Integer idMovimentoFornecedor;
        
        private String dmExtratoFichaSaldoPeriodo;
        
        private String dmTipoMovimento;
        
	/**
	 * Child rows of the same type. The list is stored and returned as the same reference with no
	 * copy, so changes made by the caller show through here, and it stays null until set.
	 */
	private List<FluxoCaixaGerencialRep> fluxosCaixasGerenciais;
        private Integer idMovimentoValorFluxo;

    private Integer cdPessoaMatriz;
    private String nmRazaoSocialMatriz;

    /**
	 * @return the dmExtratoFichaSaldoPeriodo
	 */
	public String getDmExtratoFichaSaldoPeriodo() {
		return dmExtratoFichaSaldoPeriodo;
	}

	/**
	 * @param dmExtratoFichaSaldoPeriodo the dmExtratoFichaSaldoPeriodo to set
	 */
	public void setDmExtratoFichaSaldoPeriodo(String dmExtratoFichaSaldoPeriodo) {
		this.dmExtratoFichaSaldoPeriodo = dmExtratoFichaSaldoPeriodo;
	}

	/**
	 * @return the dmTipoMovimento
	 */
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}

	/**
	 * @param dmTipoMovimento the dmTipoMovimento to set
	 */
	public void setDmTipoMovimento(String dmTipoMovimento) {
		this.dmTipoMovimento = dmTipoMovimento;
	}
	
	public Double getVlSaldo() {
		return vlSaldo;
	}

	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}

	public Double getVlSaldoInicial() {
		return vlSaldoInicial;
	}

	public void setVlSaldoInicial(Double vlSaldoInicial) {
		this.vlSaldoInicial = vlSaldoInicial;
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public String getDmTotalVerde() {
		return dmTotalVerde;
	}

	public void setDmTotalVerde(String dmTotalVerde) {
		this.dmTotalVerde = dmTotalVerde;
	}

	public String getDmSistema() {
		return dmSistema;
	}

	public void setDmSistema(String dmSistema) {
		this.dmSistema = dmSistema;
	}

	/**
	 * @return the idContaFluxo
	 */
	public Integer getIdContaFluxo() {
		return idContaFluxo;
	}

	/**
	 * @param idContaFluxo the idContaFluxo to set
	 */
	public void setIdContaFluxo(Integer idContaFluxo) {
		this.idContaFluxo = idContaFluxo;
	}

	/**
	 * @return the nmContaFluxo
	 */
	public String getNmContaFluxo() {
		return nmContaFluxo;
	}

	/**
	 * @param nmContaFluxo the nmContaFluxo to set
	 */
	public void setNmContaFluxo(String nmContaFluxo) {
		this.nmContaFluxo = nmContaFluxo;
	}

	/**
	 * @return the fluxosCaixasGerenciais
	 */
	public List<FluxoCaixaGerencialRep> getFluxosCaixasGerenciais() {
		return this.fluxosCaixasGerenciais;
	}

	/**
	 * @param meses the meses to set
	 */
	public void setFluxosCaixasGerenciais(
			List<FluxoCaixaGerencialRep> meses) {
		this.fluxosCaixasGerenciais = meses;
	}

	/**
	 * @return the dmIdentificacaoFluxo
	 */
	public String getDmIdentificacaoFluxo() {
		return dmIdentificacaoFluxo;
	}

	/**
	 * @param dmDespesaReceita the dmIdentificacaoFluxo to set
	 */
	public void setDmIdentificacaoFluxo(String dmDespesaReceita) {
		this.dmIdentificacaoFluxo = dmDespesaReceita;
	}

	/**
	 * @return the cdEstrutura
	 */
	public String getCdEstrutura() {
		return cdEstrutura;
	}

	/**
	 * @param cdEstrutura the cdEstrutura to set
	 */
	public void setCdEstrutura(String cdEstrutura) {
		this.cdEstrutura = cdEstrutura;
	}

	public Integer getIdQuebraPeso() {
		return idQuebraPeso;
	}

	public void setIdQuebraPeso(Integer idQuebraPeso) {
		this.idQuebraPeso = idQuebraPeso;
	}
	
	public String getNrQuebraPeso() {
		return nrQuebraPeso;
	}

	public void setNrQuebraPeso(String nrQuebraPeso) {
		this.nrQuebraPeso = nrQuebraPeso;
	}

	public Integer getIdMovimentoFornecedor() {
		return idMovimentoFornecedor;
	}

	public void setIdMovimentoFornecedor(Integer idMovimentoFornecedor) {
		this.idMovimentoFornecedor = idMovimentoFornecedor;
	}

	/**
	 * @return the nmMes01
	 */
	public String getNmMes01() {
		return nmMes01;
	}

	/**
	 * @param nmMes01 the nmMes01 to set
	 */
	public void setNmMes01(String nmMes01) {
		this.nmMes01 = nmMes01;
	}

	/**
	 * @return the nmMes10
	 */
	public String getNmMes10() {
		return nmMes10;
	}

	/**
	 * @param nmMes10 the nmMes10 to set
	 */
	public void setNmMes10(String nmMes10) {
		this.nmMes10 = nmMes10;
	}

	/**
	 * @return the nmMes11
	 */
	public String getNmMes11() {
		return nmMes11;
	}

	/**
	 * @param nmMes11 the nmMes11 to set
	 */
	public void setNmMes11(String nmMes11) {
		this.nmMes11 = nmMes11;
	}

	/**
	 * @return the nmMes12
	 */
	public String getNmMes12() {
		return nmMes12;
	}

	/**
	 * @param nmMes12 the nmMes12 to set
	 */
	public void setNmMes12(String nmMes12) {
		this.nmMes12 = nmMes12;
	}

	/**
	 * @return the nmMes02
	 */
	public String getNmMes02() {
		return nmMes02;
	}

	/**
	 * @param nmMes02 the nmMes02 to set
	 */
	public void setNmMes02(String nmMes02) {
		this.nmMes02 = nmMes02;
	}

	/**
	 * @return the nmMes03
	 */
	public String getNmMes03() {
		return nmMes03;
	}

	/**
	 * @param nmMes03 the nmMes03 to set
	 */
	public void setNmMes03(String nmMes03) {
		this.nmMes03 = nmMes03;
	}

	/**
	 * @return the nmMes04
	 */
	public String getNmMes04() {
		return nmMes04;
	}

	/**
	 * @param nmMes04 the nmMes04 to set
	 */
	public void setNmMes04(String nmMes04) {
		this.nmMes04 = nmMes04;
	}

	/**
	 * @return the nmMes05
	 */
	public String getNmMes05() {
		return nmMes05;
	}

	/**
	 * @param nmMes05 the nmMes05 to set
	 */
	public void setNmMes05(String nmMes05) {
		this.nmMes05 = nmMes05;
	}

	/**
	 * @return the nmMes06
	 */
	public String getNmMes06() {
		return nmMes06;
	}

	/**
	 * @param nmMes06 the nmMes06 to set
	 */
	public void setNmMes06(String nmMes06) {
		this.nmMes06 = nmMes06;
	}

	/**
	 * @return the nmMes07
	 */
	public String getNmMes07() {
		return nmMes07;
	}

	/**
	 * @param nmMes07 the nmMes07 to set
	 */
	public void setNmMes07(String nmMes07) {
		this.nmMes07 = nmMes07;
	}

	/**
	 * @return the nmMes08
	 */
	public String getNmMes08() {
		return nmMes08;
	}

	/**
	 * @param nmMes08 the nmMes08 to set
	 */
	public void setNmMes08(String nmMes08) {
		this.nmMes08 = nmMes08;
	}

	/**
	 * @return the nmMes09
	 */
	public String getNmMes09() {
		return nmMes09;
	}

	/**
	 * @param nmMes09 the nmMes09 to set
	 */
	public void setNmMes09(String nmMes09) {
		this.nmMes09 = nmMes09;
	}

	/**
	 * @return the nrMes01
	 */
	public String getNrMes01() {
		return nrMes01;
	}

	/**
	 * @param nrMes01 the nrMes01 to set
	 */
	public void setNrMes01(String nrMes01) {
		this.nrMes01 = nrMes01;
	}

	/**
	 * @return the nrMes10
	 */
	public String getNrMes10() {
		return nrMes10;
	}

	/**
	 * @param nrMes10 the nrMes10 to set
	 */
	public void setNrMes10(String nrMes10) {
		this.nrMes10 = nrMes10;
	}

	/**
	 * @return the nrMes11
	 */
	public String getNrMes11() {
		return nrMes11;
	}

	/**
	 * @param nrMes11 the nrMes11 to set
	 */
	public void setNrMes11(String nrMes11) {
		this.nrMes11 = nrMes11;
	}

	/**
	 * @return the nrMes12
	 */
	public String getNrMes12() {
		return nrMes12;
	}

	/**
	 * @param nrMes12 the nrMes12 to set
	 */
	public void setNrMes12(String nrMes12) {
		this.nrMes12 = nrMes12;
	}

	/**
	 * @return the nrMes02
	 */
	public String getNrMes02() {
		return nrMes02;
	}

	/**
	 * @param nrMes02 the nrMes02 to set
	 */
	public void setNrMes02(String nrMes02) {
		this.nrMes02 = nrMes02;
	}

	/**
	 * @return the nrMes03
	 */
	public String getNrMes03() {
		return nrMes03;
	}

	/**
	 * @param nrMes03 the nrMes03 to set
	 */
	public void setNrMes03(String nrMes03) {
		this.nrMes03 = nrMes03;
	}

	/**
	 * @return the nrMes04
	 */
	public String getNrMes04() {
		return nrMes04;
	}

	/**
	 * @param nrMes04 the nrMes04 to set
	 */
	public void setNrMes04(String nrMes04) {
		this.nrMes04 = nrMes04;
	}

	/**
	 * @return the nrMes05
	 */
	public String getNrMes05() {
		return nrMes05;
	}

	/**
	 * @param nrMes05 the nrMes05 to set
	 */
	public void setNrMes05(String nrMes05) {
		this.nrMes05 = nrMes05;
	}

	/**
	 * @return the nrMes06
	 */
	public String getNrMes06() {
		return nrMes06;
	}

	/**
	 * @param nrMes06 the nrMes06 to set
	 */
	public void setNrMes06(String nrMes06) {
		this.nrMes06 = nrMes06;
	}

	/**
	 * @return the nrMes07
	 */
	public String getNrMes07() {
		return nrMes07;
	}

	/**
	 * @param nrMes07 the nrMes07 to set
	 */
	public void setNrMes07(String nrMes07) {
		this.nrMes07 = nrMes07;
	}

	/**
	 * @return the nrMes08
	 */
	public String getNrMes08() {
		return nrMes08;
	}

	/**
	 * @param nrMes08 the nrMes08 to set
	 */
	public void setNrMes08(String nrMes08) {
		this.nrMes08 = nrMes08;
	}

	/**
	 * @return the nrMes09
	 */
	public String getNrMes09() {
		return nrMes09;
	}

	/**
	 * @param nrMes09 the nrMes09 to set
	 */
	public void setNrMes09(String nrMes09) {
		this.nrMes09 = nrMes09;
	}

	/**
	 * @return the vlLancamento01
	 */
	public Double getVlLancamento01() {
		return vlLancamento01;
	}

	/**
	 * @param vlLancamento01 the vlLancamento01 to set
	 */
	public void setVlLancamento01(Double vlLancamento01) {
		this.vlLancamento01 = vlLancamento01;
	}

	/**
	 * @return the vlLancamento10
	 */
	public Double getVlLancamento10() {
		return vlLancamento10;
	}

	/**
	 * @param vlLancamento10 the vlLancamento10 to set
	 */
	public void setVlLancamento10(Double vlLancamento10) {
		this.vlLancamento10 = vlLancamento10;
	}

	/**
	 * @return the vlLancamento11
	 */
	public Double getVlLancamento11() {
		return vlLancamento11;
	}

	/**
	 * @param vlLancamento11 the vlLancamento11 to set
	 */
	public void setVlLancamento11(Double vlLancamento11) {
		this.vlLancamento11 = vlLancamento11;
	}

	/**
	 * @return the vlLancamento12
	 */
	public Double getVlLancamento12() {
		return vlLancamento12;
	}

	/**
	 * @param vlLancamento12 the vlLancamento12 to set
	 */
	public void setVlLancamento12(Double vlLancamento12) {
		this.vlLancamento12 = vlLancamento12;
	}

	/**
	 * @return the vlLancamento02
	 */
	public Double getVlLancamento02() {
		return vlLancamento02;
	}

	/**
	 * @param vlLancamento02 the vlLancamento02 to set
	 */
	public void setVlLancamento02(Double vlLancamento02) {
		this.vlLancamento02 = vlLancamento02;
	}

	/**
	 * @return the vlLancamento03
	 */
	public Double getVlLancamento03() {
		return vlLancamento03;
	}

	/**
	 * @param vlLancamento03 the vlLancamento03 to set
	 */
	public void setVlLancamento03(Double vlLancamento03) {
		this.vlLancamento03 = vlLancamento03;
	}

	/**
	 * @return the vlLancamento04
	 */
	public Double getVlLancamento04() {
		return vlLancamento04;
	}

	/**
	 * @param vlLancamento04 the vlLancamento04 to set
	 */
	public void setVlLancamento04(Double vlLancamento04) {
		this.vlLancamento04 = vlLancamento04;
	}

	/**
	 * @return the vlLancamento05
	 */
	public Double getVlLancamento05() {
		return vlLancamento05;
	}

	/**
	 * @param vlLancamento05 the vlLancamento05 to set
	 */
	public void setVlLancamento05(Double vlLancamento05) {
		this.vlLancamento05 = vlLancamento05;
	}

	/**
	 * @return the vlLancamento06
	 */
	public Double getVlLancamento06() {
		return vlLancamento06;
	}

	/**
	 * @param vlLancamento06 the vlLancamento06 to set
	 */
	public void setVlLancamento06(Double vlLancamento06) {
		this.vlLancamento06 = vlLancamento06;
	}

	/**
	 * @return the vlLancamento07
	 */
	public Double getVlLancamento07() {
		return vlLancamento07;
	}

	/**
	 * @param vlLancamento07 the vlLancamento07 to set
	 */
	public void setVlLancamento07(Double vlLancamento07) {
		this.vlLancamento07 = vlLancamento07;
	}

	/**
	 * @return the vlLancamento08
	 */
	public Double getVlLancamento08() {
		return vlLancamento08;
	}

	/**
	 * @param vlLancamento08 the vlLancamento08 to set
	 */
	public void setVlLancamento08(Double vlLancamento08) {
		this.vlLancamento08 = vlLancamento08;
	}

	/**
	 * @return the vlLancamento09
	 */
	public Double getVlLancamento09() {
		return vlLancamento09;
	}

	/**
	 * @param vlLancamento09 the vlLancamento09 to set
	 */
	public void setVlLancamento09(Double vlLancamento09) {
		this.vlLancamento09 = vlLancamento09;
	}

	/**
	 * @return the idContaFluxoOrigem
	 */
	public Integer getIdContaFluxoOrigem() {
		return idContaFluxoOrigem;
	}

	/**
	 * @param idContaFluxoOrigem the idContaFluxoOrigem to set
	 */
	public void setIdContaFluxoOrigem(Integer idContaFluxoOrigem) {
		this.idContaFluxoOrigem = idContaFluxoOrigem;
	}

	/**
	 * @return the dmAnaliticaSintetica
	 */
	public String getDmAnaliticaSintetica() {
		return dmAnaliticaSintetica;
	}

	/**
	 * @param dmAnaliticaSintetica the dmAnaliticaSintetica to set
	 */
	public void setDmAnaliticaSintetica(String dmAnaliticaSintetica) {
		this.dmAnaliticaSintetica = dmAnaliticaSintetica;
	}

	/**
	 * @return the nrNivel
	 */
	public String getNrNivel() {
		return nrNivel;
	}

	/**
	 * @param nrNivel the nrNivel to set
	 */
	public void setNrNivel(String nrNivel) {
		this.nrNivel = nrNivel;
	}

	/**
	 * @return the cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * @param cdEmpresa the cdEmpresa to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	/**
	 * @return the cdPessoa
	 */
	public Integer getCdPessoa() {
		return cdPessoa;
	}

	/**
	 * @param cdPessoa the cdPessoa to set
	 */
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	/**
	 * @return the dmDebitoCredito
	 */
	public DebitoCredito getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	/**
	 * @param dmDebitoCredito the dmDebitoCredito to set
	 */
	public void setDmDebitoCredito(DebitoCredito dmDebitoCredito) {
		this.dmDebitoCredito = dmDebitoCredito;
	}

	/**
	 * @return the ordenacao
	 */
	public String getOrdenacao() {
		return ordenacao;
	}

	/**
	 * @param ordenacao the ordenacao to set
	 */
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	/**
	 * @return the dtPrevistaPagamento
	 */
	public LocalDate getDtPrevistaPagamento() {
		return dtPrevistaPagamento;
	}

	/**
	 * @param dtPrevistaPagamento the dtPrevistaPagamento to set
	 */
	public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
		this.dtPrevistaPagamento = dtPrevistaPagamento;
	}

	/**
	 * @return the nmEventoFinanceiro
	 */
	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}

	/**
	 * @param nmEventoFinanceiro the nmEventoFinanceiro to set
	 */
	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		this.nmEventoFinanceiro = nmEventoFinanceiro;
	}

	/**
	 * @param dtfluxo the dtPrevistaPagamento to set
	 */
	public void setDtFluxo(LocalDate dtfluxo) {
		// Writes the same field as setDtPrevistaPagamento, so whichever of the two setters runs
		// last wins; there is no separate dtFluxo field or getter, and the value is read back
		// through getDtPrevistaPagamento.
		this.dtPrevistaPagamento = dtfluxo;
	}

	/**
	 * @return the cdEventoFinanceiro
	 */
	public String getCdEventoFinanceiro() {
		return cdEventoFinanceiro;
	}

	/**
	 * @param cdEventoFinanceiro the cdEventoFinanceiro to set
	 */
	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		this.cdEventoFinanceiro = cdEventoFinanceiro;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	/**
	 * @return the nmRazaoSocial
	 */
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	/**
	 * @param nmRazaoSocial the nmRazaoSocial to set
	 */
	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public String getNrParcela() {
		return nrParcela;
	}

	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}

	/**
	 * @return the nrDocumento
	 */
	public String getNrDocumento() {
		return nrDocumento;
	}

	/**
	 * @param nrDocumento the nrDocumento to set
	 */
	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
	}

	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * @param txObservacao the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	/**
	 * @return the vlRecebido
	 */
	public Double getVlRecebido() {
		return vlRecebido;
	}

	/**
	 * @param vlRecebido the vlRecebido to set
	 */
	public void setVlRecebido(Double vlRecebido) {
		this.vlRecebido = vlRecebido;
	}

	/**
	 * @return the vlDocumento
	 */
	public Double getVlDocumento() {
		return vlDocumento;
	}

	/**
	 * @param vlDocumento the vlDocumento to set
	 */
	public void setVlDocumento(Double vlDocumento) {
		this.vlDocumento = vlDocumento;
	}

	/**
	 * @return the vlEntrada
	 */
	public Double getVlEntrada() {
		return vlEntrada;
	}

	/**
	 * @param vlEntrada the vlEntrada to set
	 */
	public void setVlEntrada(Double vlEntrada) {
		this.vlEntrada = vlEntrada;
	}

	/**
	 * @return the vlSaida
	 */
	public Double getVlSaida() {
		return vlSaida;
	}

	/**
	 * @param vlSaida the vlSaida to set
	 */
	public void setVlSaida(Double vlSaida) {
		this.vlSaida = vlSaida;
	}

	/**
	     * @return the nmCidadeEmbarque
	     */
	    public String getNmCidadeEmbarque() {
		return nmCidadeEmbarque;
	    }

	    /**
	     * @param nmCidadeEmbarque the nmCidadeEmbarque to set
	     */
	    public void setNmCidadeEmbarque(String nmCidadeEmbarque) {
		this.nmCidadeEmbarque = nmCidadeEmbarque;
	    }

    /**
     * @param idMovimentoValorFluxo the idMovimentoValorFluxo to set
     */
    public void setIdMovimentoValorFluxo(Integer idMovimentoValorFluxo) {
      this.idMovimentoValorFluxo = idMovimentoValorFluxo;
    }

    /**
     * @return the idMovimentoValorFluxo
     */
    public Integer getIdMovimentoValorFluxo() {
      return idMovimentoValorFluxo;
    }

    public Integer getCdPessoaMatriz() {
        return cdPessoaMatriz;
    }

    public void setCdPessoaMatriz(Integer cdPessoaMatriz) {
        this.cdPessoaMatriz = cdPessoaMatriz;
    }

    public String getNmRazaoSocialMatriz() {
        return nmRazaoSocialMatriz;
    }

    public void setNmRazaoSocialMatriz(String nmRazaoSocialMatriz) {
        this.nmRazaoSocialMatriz = nmRazaoSocialMatriz;
    }

    @Override
	public String toString() {
		// Only the identification and hierarchy fields are printed; amounts, dates, month slots
		// and child rows are left out, which keeps the output short for nested rows. Null fields
		// print as "null".
		StringBuffer buffer = new StringBuffer();
		// The label says FluxoCaixaGerencial rather than the class name, and is the same as in
		// FluxoCaixaGerencialRepView, so log output does not show which of the two types produced
		// it.
		buffer.append("[FluxoCaixaGerencial:");
		buffer.append(" nrNivel: ").append(nrNivel);
		buffer.append(" dmAnaliticaSintetica: ").append(dmAnaliticaSintetica);
		buffer.append(" nmContaFluxo: ").append(nmContaFluxo);
		buffer.append(" idContaFluxo: ").append(idContaFluxo);
		buffer.append(" dmSistema: ").append(dmSistema);
		buffer.append(" dmIdentificacaoFluxo: ").append(
				dmIdentificacaoFluxo);
		buffer.append(" cdEstrutura: ").append(cdEstrutura);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * @param ehMovimentoAbertura the ehMovimentoAbertura to set
	 */
	public void setEhMovimentoAbertura(Boolean ehMovimentoAbertura) {
		this.ehMovimentoAbertura = ehMovimentoAbertura;
	}

	/**
	 * @return the ehMovimentoAbertura, or false when not set
	 */
	public Boolean getEhMovimentoAbertura() {
		// Callers always get a non-null Boolean: an unset flag reads as false, so code can unbox
		// the result without a null check. The field itself keeps null until a setter call, and
		// setting null again also reads back as false.
		return ehMovimentoAbertura == null ? false : ehMovimentoAbertura;
	}

	/**
	 * @return vlSaida when it is not zero, otherwise vlEntrada
	 */
	public Double getValor() {
		// getVlSaida() is unboxed, so a null vlSaida (possible through setVlSaida(null)) throws
		// NullPointerException here; vlEntrada is never checked and may come back null. A negative
		// vlSaida counts as non-zero and is returned as is.
		if (getVlSaida().doubleValue() != 0.0D) {
			return getVlSaida();
		}
		// Reached when vlSaida is exactly 0.0, including the initial value. For example vlSaida
		// 0.0 and vlEntrada 150.0 gives 150.0, while vlSaida 80.0 and vlEntrada 150.0 gives 80.0;
		// the two values are never added or netted.
		return getVlEntrada();
	}
}
