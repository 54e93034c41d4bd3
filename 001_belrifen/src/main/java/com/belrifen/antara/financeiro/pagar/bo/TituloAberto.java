package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * This is a serializable row for an open title in payables. It carries dates, parties and many
 * amounts, most of them plain properties. Derived values come from getVlRestante, getQtDiasMist,
 * getDmDebitoCredito and getOrdenacaoNomeCodigoCliente. getVlDescAcrescimo replaces a null with 0
 * when read.
 */
public class TituloAberto implements Serializable {
	private LocalDate dtLancamento;
	private Integer idTitulo;
	private Integer nrTituloReceber;
	private String nrTituloPagar;
	private String nrSerieTituloPagar;
	private LocalDate dtEmissao;
	private Integer idTituloParcela;
	private String nrParcela;
	private LocalDate dtEntrada;
	private LocalDate dtPrevistaPagamento;
	private LocalDate dtPagamento;
	private LocalDate dtVencimento;
	private DebitoCredito debitoCredito;
	private String dmSituacaoParcela;
	private String dmNotaDuplicata;
	private String dmConvertido;
	private String txObservacao;
	private String txObservacaoMovimento;
	private Integer cdPessoaCliente;
	private String nmRazaoSocialCliente;
	private String nmFantasiaCliente;
	private String dmCnpjCpfCliente;
	private String dmDebitoCredito;
	private String nmEnderecoCliente;
	private Integer cdPessoaRepresentante;
	private String nmFantasiaRepresentante;
	private LocalDate dtCadastroCliente;
	private String nmCidadeCliente;
	private String cdUnidadeFederativa;
	private Integer cdPortador;
	private String nmFantasiaPortador;
	private Integer cdEmpresa;
	private String empresaNmFantasia;
	private String cdEventoFinanceiro;
	private String nmEventoFinanceiro;
	private String dmTipoMovimento;
	private Integer idMovimentoFornecedor;
	private Double vlLancamento;
	private Double vlLancamentoConvertido;
	private Double vlTitulo;
	private Double vlTituloConvertido;
	private Double vlVencer;
	private Double vlVencido;
	private Double vlSaldo;
	private Double vlSaldoConvertido;
	private Double valorTitulo;
	/**
	 * This field starts with a capital letter, but its accessors are getVlSaldoTotal and
	 * setVlSaldoTotal, and the CamelCaseado accessors also route here. Renaming it means updating
	 * those three places.
	 */
	private Double VlSaldoTotal;
	private Double vlSaldoTotalCamelCaseado;
	private Double vlDesconto;
	private Double vlAcrescimo;
	private Double vlJuro;
	private Double vlOutrasDespesas;
	private Double vlDescAcrescimo;
	private Double vlRestante;
	/**
	 * This starts at 0 rather than null so that getVlRestante adds nothing when no variation was
	 * set. setVlVariacao(null) removes that default.
	 */
	private Double vlVariacao = 0d;
	private Double vlVariacaoAtiva;
	private Double vlVariacaoPassiva;
	private Double vlRecebido;
	private String ordenacao;
	private LocalDate ordenacaoData;
	private LocalDate DataInicio;
	private LocalDate DataLimite;
	private Boolean movimentoVerificado;
	private Integer cdGrupoPessoa;
	private String nmGrupoPessoa;
	private Integer idContaFluxo;
	private String nmContaFluxo;
	private String obsHistoricoTitulo;
	private Double qtDiasAtraso;
	private Double vlPagamentoFornecedor;
	private Double vlComissao;
	private Double vlOutrasDespesasRecebimento;
	private Double vlDespesaCobranca;
	private Double vlComissaoRecebimento;
	private Double vlEncargoFinanceiro;

	private Integer sqMovimentoFornecedor;
	private String strOrdenacao;
	private String dmVariacaoCambial;
	private String nrExportacao;
	private String nrContaCorrente;
	private String nmModalidadeRecebimento;
	private String txNossoNumeroTituloParcelaReceber;
	private String txTelefonePessoa;
	/**
	 * This is an alias for VlSaldoTotal: it reads through getVlSaldoTotal(). The
	 * vlSaldoTotalCamelCaseado field itself is never read or written, so both property names
	 * always expose the same value.
	 */
	public Double getVlSaldoTotalCamelCaseado() {
		return getVlSaldoTotal();
	}
	/**
	 * Writes go to VlSaldoTotal, so setting either property changes what both getters return.
	 */
	public void setVlSaldoTotalCamelCaseado(Double vlSaldoTotalCamelCaseado) {
		setVlSaldoTotal(vlSaldoTotalCamelCaseado);
	}
	public Double getVlComissao() {
		return vlComissao;
	}
	public void setVlComissao(Double vlComissao) {
		this.vlComissao = vlComissao;
	}
	public Double getVlOutrasDespesasRecebimento() {
		return vlOutrasDespesasRecebimento;
	}
	public void setVlOutrasDespesasRecebimento(Double vlOutrasDespesasRecebimento) {
		this.vlOutrasDespesasRecebimento = vlOutrasDespesasRecebimento;
	}
	public Double getVlDespesaCobranca() {
		return vlDespesaCobranca;
	}
	public void setVlDespesaCobranca(Double vlDespesaCobranca) {
		this.vlDespesaCobranca = vlDespesaCobranca;
	}
	public Double getVlComissaoRecebimento() {
		return vlComissaoRecebimento;
	}
	public void setVlComissaoRecebimento(Double vlComissaoRecebimento) {
		this.vlComissaoRecebimento = vlComissaoRecebimento;
	}
	public Double getVlEncargoFinanceiro() {
		return vlEncargoFinanceiro;
	}
	public void setVlEncargoFinanceiro(Double vlEncargoFinanceiro) {
		this.vlEncargoFinanceiro = vlEncargoFinanceiro;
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
	/**
	 * @return the dtLancamento
	 */
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	/**
	 * @param dtLancamento the dtLancamento to set
	 */
	public void setDtLancamento(LocalDate dtLancamento) {
		this.dtLancamento = dtLancamento;
	}
	public Double getVlLancamento() {
		return vlLancamento;
	}
	public void setVlLancamento(Double vlLancamento) {
		this.vlLancamento = vlLancamento;
	}
	/**
	 * @return the idTitulo
	 */
	public Integer getIdTitulo() {
		return idTitulo;
	}
	/**
	 * @param idTitulo the idTitulo to set
	 */
	public void setIdTitulo(Integer idTitulo) {
		this.idTitulo = idTitulo;
	}
	/**
	 * @return the nrTituloReceber
	 */
	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}
	/**
	 * @param nrTituloReceber the nrTituloReceber to set
	 */
	public void setNrTituloReceber(Integer nrTituloReceber) {
		this.nrTituloReceber = nrTituloReceber;
	}
	/**
	 * @return the nrTituloPagar
	 */
	public String getNrTituloPagar() {
		return nrTituloPagar;
	}
	/**
	 * @param nrTituloPagar the nrTituloPagar to set
	 */
	public void setNrTituloPagar(String nrTituloPagar) {
		this.nrTituloPagar = nrTituloPagar;
	}
	/**
	 * @return the dtEmissao
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	/**
	 * @param dtEmissao the dtEmissao to set
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}
	/**
	 * @return the idTituloParcela
	 */
	public Integer getIdTituloParcela() {
		return idTituloParcela;
	}
	/**
	 * @param idTituloParcela the idTituloParcela to set
	 */
	public void setIdTituloParcela(Integer idTituloParcela) {
		this.idTituloParcela = idTituloParcela;
	}
	/**
	 * @return the nrParcela
	 */
	public String getNrParcela() {
		return nrParcela;
	}
	/**
	 * @param nrParcela the nrParcela to set
	 */
	public void setNrParcela(String nrParcela) {
		this.nrParcela = nrParcela;
	}
	/**
	 * @return the dtEntrada
	 */
	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	/**
	 * @param dtEntrada the dtEntrada to set
	 */
	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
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
	 * @return the dtPagamento
	 */
	public LocalDate getDtPagamento() {
		return dtPagamento;
	}
	/**
	 * @param dtPagamento the dtPagamento to set
	 */
	public void setDtPagamento(LocalDate dtPagamento) {
		this.dtPagamento = dtPagamento;
	}
	/**
	 * @return the dtVencimento
	 */
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	/**
	 * @param dtVencimento the dtVencimento to set
	 */
	public void setDtVencimento(LocalDate dtVencimento) {
		this.dtVencimento = dtVencimento;
	}
	/**
	 * retorna "C" para crédito
	 * "D" para débito
	 */
	public String getDmDebitoCredito() {
		if (getDebitoCredito() != null) {
			return getDebitoCredito().getValue();
		}
		return dmDebitoCredito;
	}
	/**
	 * @return the dmSituacaoParcela
	 */
	public String getDmSituacaoParcela() {
		return dmSituacaoParcela;
	}
	/**
	 * @param dmSituacaoParcela the dmSituacaoParcela to set
	 */
	public void setDmSituacaoParcela(String dmSituacaoParcela) {
		this.dmSituacaoParcela = dmSituacaoParcela;
	}
	/**
	 * @return the dmNotaDuplicata
	 */
	public String getDmNotaDuplicata() {
		return dmNotaDuplicata;
	}
	/**
	 * @param dmNotaDuplicata the dmNotaDuplicata to set
	 */
	public void setDmNotaDuplicata(String dmNotaDuplicata) {
		this.dmNotaDuplicata = dmNotaDuplicata;
	}
	/**
	 * @return the dmConvertido
	 */
	public String getDmConvertido() {
		return dmConvertido;
	}
	/**
	 * @param dmConvertido the dmConvertido to set
	 */
	public void setDmConvertido(String dmConvertido) {
		this.dmConvertido = dmConvertido;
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
	 * @return the cdPessoaCliente
	 */
	public Integer getCdPessoaCliente() {
		return cdPessoaCliente;
	}
	/**
	 * @param cdPessoaCliente the cdPessoaCliente to set
	 */
	public void setCdPessoaCliente(Integer cdPessoaCliente) {
		this.cdPessoaCliente = cdPessoaCliente;
	}
	/**
	 * @return the nmRazaoSocialCliente
	 */
	public String getNmRazaoSocialCliente() {
		return nmRazaoSocialCliente;
	}
	/**
	 * @param nmRazaoSocialCliente the nmRazaoSocialCliente to set
	 */
	public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
		this.nmRazaoSocialCliente = nmRazaoSocialCliente;
	}
	/**
	 * The key is built as razão social, then '#', then the client code, so rows with the same name
	 * still differ by code. String concatenation turns a null name or code into the text "null"
	 * rather than failing.
	 */
	public String getOrdenacaoNomeCodigoCliente() {
		return nmRazaoSocialCliente+"#"+cdPessoaCliente;
	}
	/**
	 * @return the nmFantasiaCliente
	 */
	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}
	/**
	 * @param nmFantasiaCliente the nmFantasiaCliente to set
	 */
	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
	}
	/**
	 * @return the dmCnpjCpfCliente
	 */
	public String getDmCnpjCpfCliente() {
		return dmCnpjCpfCliente;
	}
	/**
	 * @param dmCnpjCpfCliente the dmCnpjCpfCliente to set
	 */
	public void setDmCnpjCpfCliente(String dmCnpjCpfCliente) {
		this.dmCnpjCpfCliente = dmCnpjCpfCliente;
	}
	/**
	 * @return the nmEnderecoCliente
	 */
	public String getNmEnderecoCliente() {
		return nmEnderecoCliente;
	}
	/**
	 * @param nmEnderecoCliente the nmEnderecoCliente to set
	 */
	public void setNmEnderecoCliente(String nmEnderecoCliente) {
		this.nmEnderecoCliente = nmEnderecoCliente;
	}
	/**
	 * @return the cdPessoaRepresentante
	 */
	public Integer getCdPessoaRepresentante() {
		return cdPessoaRepresentante;
	}
	/**
	 * @param cdPessoaRepresentante the cdPessoaRepresentante to set
	 */
	public void setCdPessoaRepresentante(Integer cdPessoaRepresentante) {
		this.cdPessoaRepresentante = cdPessoaRepresentante;
	}
	/**
	 * @return the nmFantasiaRepresentante
	 */
	public String getNmFantasiaRepresentante() {
		return nmFantasiaRepresentante;
	}
	/**
	 * @param nmFantasiaRepresentante the nmFantasiaRepresentante to set
	 */
	public void setNmFantasiaRepresentante(String nmFantasiaRepresentante) {
		this.nmFantasiaRepresentante = nmFantasiaRepresentante;
	}
	/**
	 * @return the dtCadastroCliente
	 */
	public LocalDate getDtCadastroCliente() {
		return dtCadastroCliente;
	}
	/**
	 * @param dtCadastroCliente the dtCadastroCliente to set
	 */
	public void setDtCadastroCliente(LocalDate dtCadastroCliente) {
		this.dtCadastroCliente = dtCadastroCliente;
	}
	/**
	 * @return the nmCidadeCliente
	 */
	public String getNmCidadeCliente() {
		return nmCidadeCliente;
	}
	/**
	 * @param nmCidadeCliente the nmCidadeCliente to set
	 */
	public void setNmCidadeCliente(String nmCidadeCliente) {
		this.nmCidadeCliente = nmCidadeCliente;
	}
	/**
	 * @return the cdUnidadeFederativa
	 */
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	/**
	 * @param cdUnidadeFederativa the cdUnidadeFederativa to set
	 */
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	/**
	 * @return the cdPortador
	 */
	public Integer getCdPortador() {
		return cdPortador;
	}
	/**
	 * @param cdPortador the cdPortador to set
	 */
	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}
	/**
	 * @return the nmFantasiaPortador
	 */
	public String getNmFantasiaPortador() {
		return nmFantasiaPortador;
	}
	/**
	 * @param nmFantasiaPortador the nmFantasiaPortador to set
	 */
	public void setNmFantasiaPortador(String nmFantasiaPortador) {
		this.nmFantasiaPortador = nmFantasiaPortador;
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
	 * @return the empresaNmFantasia
	 */
	public String getEmpresaNmFantasia() {
		return empresaNmFantasia;
	}
	/**
	 * @param empresaNmFantasia the empresaNmFantasia to set
	 */
	public void setEmpresaNmFantasia(String empresaNmFantasia) {
		this.empresaNmFantasia = empresaNmFantasia;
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

	/**
	 * @return the idMovimentoFornecedor
	 */
	public Integer getIdMovimentoFornecedor() {
		return idMovimentoFornecedor;
	}

	/**
	 * @param idMovimentoFornecedor the idMovimentoFornecedor to set
	 */
	public void setIdMovimentoFornecedor(Integer idMovimentoFornecedor) {
		this.idMovimentoFornecedor = idMovimentoFornecedor;
	}
	public Double getVlTitulo() {
		return vlTitulo;
	}
	/**
	 * Setting vlTitulo does not recompute vlRestante. Only setVlDescAcrescimo derives vlRestante
	 * from vlTitulo.
	 */
	public void setVlTitulo(Double vlTitulo) {
		this.vlTitulo = vlTitulo;
	}
	public Double getVlVencer() {
		return vlVencer;
	}
	public void setVlVencer(Double vlVencer) {
		this.vlVencer = vlVencer;
	}
	public Double getVlVencido() {
		return vlVencido;
	}
	public void setVlVencido(Double vlVencido) {
		this.vlVencido = vlVencido;
	}
	public Double getVlSaldoConvertido() {
		return vlSaldoConvertido;
	}
	public void setVlSaldoConvertido(Double vlSaldoConvertido) {
		this.vlSaldoConvertido = vlSaldoConvertido;
	}
	public Double getVlSaldo() {
		return vlSaldo;
	}
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
	public Double getValorTitulo() {
		return valorTitulo;
	}
	public void setValorTitulo(Double valorTitulo) {
		this.valorTitulo = valorTitulo;
	}
	public Double getVlSaldoTotal() {
		return VlSaldoTotal;
	}
	public void setVlSaldoTotal(Double vlSaldoTotal) {
		VlSaldoTotal = vlSaldoTotal;
	}
	public Double getVlDesconto() {
		return vlDesconto;
	}
	public void setVlDesconto(Double vlDesconto) {
		this.vlDesconto = vlDesconto;
	}
	public Double getVlAcrescimo() {
		return vlAcrescimo;
	}
	public void setVlAcrescimo(Double vlAcrescimo) {
		this.vlAcrescimo = vlAcrescimo;
	}
	public Double getVlJuro() {
		return vlJuro;
	}
	public void setVlJuro(Double vlJuro) {
		this.vlJuro = vlJuro;
	}
	public Double getVlOutrasDespesas() {
		return vlOutrasDespesas;
	}
	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
		this.vlOutrasDespesas = vlOutrasDespesas;
	}
	/**
	 * Unlike the other getters, this one writes to the object: a null vlDescAcrescimo is stored as
	 * 0 before it is returned. Callers never see null from here. toString, however, reads the
	 * field directly, so it prints null until this getter has been called once.
	 */
	public Double getVlDescAcrescimo() {
		if (this.vlDescAcrescimo != null) {
			return vlDescAcrescimo;
		} else {
			this.vlDescAcrescimo = 0d;
			return vlDescAcrescimo;
		}
	}
	/**
	 * When both vlTitulo and the new value are non-null, vlRestante is recomputed as vlTitulo plus
	 * this value, rounded to 2 places. For example, vlTitulo 100.00 with -5.50 gives vlRestante
	 * 94.50. Otherwise vlRestante keeps whatever it held. vlTitulo must therefore be set before
	 * this setter for the recomputation to happen. A later setVlRestante call overwrites the
	 * result.
	 */
	public void setVlDescAcrescimo(Double vlDescAcrescimo) {
		if (this.vlTitulo != null && vlDescAcrescimo != null) {
			vlRestante = DecimalUtil.somar(vlTitulo,vlDescAcrescimo,2);
		}
		this.vlDescAcrescimo = vlDescAcrescimo;
	}
	/**
	 * This returns the stored vlRestante plus getVlVariacao(), rounded to 2 places, not the raw
	 * field. With vlRestante 94.50 and vlVariacao 1.25, it returns 95.75. Because vlVariacao
	 * starts at 0, the sum equals vlRestante until a variation is set.
	 */
	public Double getVlRestante() {
		return DecimalUtil.somar(vlRestante,getVlVariacao(),2);
	}
	public String getOrdenacao() {
		return ordenacao;
	}
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	public LocalDate getOrdenacaoData() {
		return ordenacaoData;
	}
	public void setOrdenacaoData(LocalDate ordenacaoData) {
		this.ordenacaoData = ordenacaoData;
	}
	/**
	 * The field is capitalized, DataInicio. Only this getter and its setter touch it.
	 */
	public LocalDate getDataInicio() {
		return DataInicio;
	}
	public void setDataInicio(LocalDate dataInicio) {
		DataInicio = dataInicio;
	}
	/**
	 * DataLimite is printed by toString. getQtDiasMist counts days up to it when it is set.
	 */
	public LocalDate getDataLimite() {
		return DataLimite;
	}
	public void setDataLimite(LocalDate dataLimite) {
		DataLimite = dataLimite;
	}
	public Boolean getMovimentoVerificado() {
		return movimentoVerificado;
	}
	public void setMovimentoVerificado(Boolean movimentoVerificado) {
		this.movimentoVerificado = movimentoVerificado;
	}
	/**
	 * An explicit qtDiasAtraso always takes precedence over any computed value. Without it, the
	 * result is 1 minus diferencaEmDias(dtVencimento, today). If diferencaEmDias yields 4, the
	 * result is -3.0. When DataLimite is set, it takes the place of today in that expression.
	 * Without DataLimite the computation reads the current date, so the value shifts
	 * from one day to the next. It returns null when both qtDiasAtraso and dtVencimento are null.
	 */
	public Double getQtDiasMist() {
		if (this.getQtDiasAtraso()!= null) {
			return getQtDiasAtraso();
		}
		if ((getDtVencimento()!= null) & (this.getDataLimite()!= null)) {
			return DecimalUtil.somar(DecimalUtil.multiplicar(DateUtils.diferencaEmDias(getDtVencimento(),getDataLimite()),new Integer(-1)),new Double(1),2);
		}
		if (getDtVencimento()!= null) {
			return DecimalUtil.somar(DecimalUtil.multiplicar(DateUtils.diferencaEmDias(getDtVencimento(),new LocalDate()),new Integer(-1)),new Double(1),2);
		}
		return null;
	}
	/**
	 * Only a subset of the fields is printed. Debit/credit goes through getDmDebitoCredito(), so
	 * the enum is shown when present. vlDescAcrescimo is printed from the field and may be null.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TituloAberto:");
		buffer.append(" dtLancamento: "); buffer.append(dtLancamento);
		buffer.append(" vlLancamento: "); buffer.append(vlLancamento);
		buffer.append(" dtPrevistaPagamento: "); buffer.append(dtPrevistaPagamento);
		buffer.append(" dtPagamento: "); buffer.append(dtPagamento);
		buffer.append(" dtVencimento: "); buffer.append(dtVencimento);
		buffer.append(" dmSituacaoParcela: "); buffer.append(dmSituacaoParcela);
		buffer.append(" vlTitulo: "); buffer.append(vlTitulo);
		buffer.append(" nrParcela: "); buffer.append(nrParcela);
		buffer.append(" dtEntrada: "); buffer.append(dtEntrada);
		buffer.append(" txObservacao: "); buffer.append(txObservacao);
		buffer.append(" dmNotaDuplicata: "); buffer.append(dmNotaDuplicata);
		buffer.append(" dmConvertido: "); buffer.append(dmConvertido);
		buffer.append(" cdEventoFinanceiro: "); buffer.append(cdEventoFinanceiro);
		buffer.append(" nmEventoFinanceiro: "); buffer.append(nmEventoFinanceiro);
		buffer.append(" dmTipoMovimento: "); buffer.append(dmTipoMovimento);
		buffer.append(" dtEmissao: "); buffer.append(dtEmissao);
		buffer.append(" idTitulo: "); buffer.append(idTitulo);
		buffer.append(" nrTituloPagar: "); buffer.append(nrTituloPagar);
		buffer.append(" cdPessoaCliente: "); buffer.append(cdPessoaCliente);
		buffer.append(" nmFantasiaCliente: "); buffer.append(nmFantasiaCliente);
		buffer.append(" nmEnderecoCliente: "); buffer.append(nmEnderecoCliente);
		buffer.append(" dtCadastroCliente: "); buffer.append(dtCadastroCliente);
		buffer.append(" cdPortador: "); buffer.append(cdPortador);
		buffer.append(" nmCidadeCliente: "); buffer.append(nmCidadeCliente);
		buffer.append(" cdUnidadeFederativa: "); buffer.append(cdUnidadeFederativa);
		buffer.append(" cdEmpresa: "); buffer.append(cdEmpresa);
		buffer.append(" empresaNmFantasia: "); buffer.append(empresaNmFantasia);
		buffer.append(" DataLimite: "); buffer.append(DataLimite);
		buffer.append(" idTituloParcela: "); buffer.append(idTituloParcela);
		buffer.append(" idMovimentoFornecedor: "); buffer.append(idMovimentoFornecedor);
		buffer.append(" dmDebitoCredito: "); buffer.append(getDmDebitoCredito());
		buffer.append(" nrTituloReceber: "); buffer.append(nrTituloReceber);
		buffer.append(" vlVencer: "); buffer.append(vlVencer);
		buffer.append(" vlVencido: "); buffer.append(vlVencido);
		buffer.append(" vlSaldo: "); buffer.append(vlSaldo);
		buffer.append(" vlDescAcrescimo: "); buffer.append(vlDescAcrescimo);
		buffer.append(" nmRazaoSocialCliente: "); buffer.append(nmRazaoSocialCliente);
		buffer.append(" ordenacaoData: "); buffer.append(ordenacaoData);
		buffer.append(" cdGrupoPessoa: "); buffer.append(cdGrupoPessoa);
		buffer.append(" nmGrupoPessoa: "); buffer.append(nmGrupoPessoa);
		buffer.append("]");           
		return buffer.toString();
	}
	public void setNrSerieTituloPagar(String nrSerieTituloPagar) {
		this.nrSerieTituloPagar = nrSerieTituloPagar;
	}
	public String getNrSerieTituloPagar() {
		return nrSerieTituloPagar;
	}
	public void setCdGrupoPessoa(Integer cdGrupoPessoa) {
		this.cdGrupoPessoa = cdGrupoPessoa;
	}
	public Integer getCdGrupoPessoa() {
		return cdGrupoPessoa;
	}
	public void setNmGrupoPessoa(String nmGrupoPessoa) {
		this.nmGrupoPessoa = nmGrupoPessoa;
	}
	public String getNmGrupoPessoa() {
		return nmGrupoPessoa;
	}
	/**
	 * @param qtDiasAtraso the qtDiasAtraso to set
	 */
	public void setQtDiasAtraso(Double qtDiasAtraso) {
		this.qtDiasAtraso = qtDiasAtraso;
	}
	/**
	 * @return the qtDiasAtraso
	 */
	public Double getQtDiasAtraso() {
		return qtDiasAtraso;
	}
	/**
	 * @param vlPagamentoFornecedor the vlPagamentoFornecedor to set
	 */
	public void setVlPagamentoFornecedor(Double vlPagamentoFornecedor) {
		this.vlPagamentoFornecedor = vlPagamentoFornecedor;
	}
	/**
	 * @return the vlPagamentoFornecedor
	 */
	public Double getVlPagamentoFornecedor() {
		return vlPagamentoFornecedor;
	}
	/**
	 * @return the vlVariacaoAtiva
	 */
	public Double getVlVariacaoAtiva() {
		return vlVariacaoAtiva;
	}
	/**
	 * @param vlVariacaoAtiva the vlVariacaoAtiva to set
	 */
	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		this.vlVariacaoAtiva = vlVariacaoAtiva;
	}
	/**
	 * @return the vlVariacaoPassiva
	 */
	public Double getVlVariacaoPassiva() {
		return vlVariacaoPassiva;
	}
	/**
	 * @param vlVariacaoPassiva the vlVariacaoPassiva to set
	 */
	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		this.vlVariacaoPassiva = vlVariacaoPassiva;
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
	 * @param sqMovimentoFornecedor the sqMovimentoFornecedor to set
	 */
	public void setSqMovimentoFornecedor(Integer sqMovimentoFornecedor) {
		this.sqMovimentoFornecedor = sqMovimentoFornecedor;
	}
	/**
	 * @return the sqMovimentoFornecedor
	 */
	public Integer getSqMovimentoFornecedor() {
		return sqMovimentoFornecedor;
	}
	/**
	 * @param debitoCredito the debitoCredito to set
	 */
	public void setDebitoCredito(DebitoCredito debitoCredito) {
		this.debitoCredito = debitoCredito;
	}
	/**
	 * @return the debitoCredito
	 */
	public DebitoCredito getDebitoCredito() {
		return debitoCredito;
	}
	/**
	 * @param dmDebitoCredito the dmDebitoCredito to set
	 */
	public void setDmDebitoCredito(String dmDebitoCredito) {
		this.dmDebitoCredito = dmDebitoCredito;
	}
	/**
	 * @param strOrdenacao the strOrdenacao to set
	 */
	public void setStrOrdenacao(String strOrdenacao) {
		this.strOrdenacao = strOrdenacao;
	}
	/**
	 * @return the strOrdenacao
	 */
	public String getStrOrdenacao() {
		return strOrdenacao;
	}
	/**
	 * @return the vlLancamentoConvertido
	 */
	public Double getVlLancamentoConvertido() {
		return vlLancamentoConvertido;
	}
	/**
	 * @param vlLancamentoConvertido the vlLancamentoConvertido to set
	 */
	public void setVlLancamentoConvertido(Double vlLancamentoConvertido) {
		this.vlLancamentoConvertido = vlLancamentoConvertido;
	}
	/**
	 * @return the vlTituloConvertido
	 */
	public Double getVlTituloConvertido() {
		return vlTituloConvertido;
	}
	/**
	 * @param vlTituloConvertido the vlTituloConvertido to set
	 */
	public void setVlTituloConvertido(Double vlTituloConvertido) {
		this.vlTituloConvertido = vlTituloConvertido;
	}
	/**
	 * @param vlRestante the vlRestante to set
	 */
	public void setVlRestante(Double vlRestante) {
		this.vlRestante = vlRestante;
	}
	/**
	 * @return the dmVariacaoCambial
	 */
	public String getDmVariacaoCambial() {
		return dmVariacaoCambial;
	}
	/**
	 * @param dmVariacaoCambial the dmVariacaoCambial to set
	 */
	public void setDmVariacaoCambial(String dmVariacaoCambial) {
		this.dmVariacaoCambial = dmVariacaoCambial;
	}
	/**
	 * @return the nrExportacao
	 */
	public String getNrExportacao() {
		return nrExportacao;
	}
	/**
	 * @param nrExportacao the nrExportacao to set
	 */
	public void setNrExportacao(String nrExportacao) {
		this.nrExportacao = nrExportacao;
	}
	/**
	 * @return the txObservacaoMovimento
	 */
	public String getTxObservacaoMovimento() {
		return txObservacaoMovimento;
	}
	/**
	 * @param txObservacaoMovimento the txObservacaoMovimento to set
	 */
	public void setTxObservacaoMovimento(String txObservacaoMovimento) {
		this.txObservacaoMovimento = txObservacaoMovimento;
	}
	public String getNrContaCorrente() {
		return nrContaCorrente;
	}
	public void setNrContaCorrente(String nrContaCorrente) {
		this.nrContaCorrente = nrContaCorrente;
	}
    /**
     * This reads the dmDebitoCredito field directly, not getDmDebitoCredito(). When only the enum
     * is set, it returns false even though getDmDebitoCredito() returns a value.
     */
    public boolean isDebito(){
        return "D".equals(dmDebitoCredito);

    }
	/**
	 * Like isDebito, this compares only the raw dmDebitoCredito field and ignores the
	 * debitoCredito enum.
	 */
	public boolean isCredito(){

		return "C".equals(dmDebitoCredito);

	}
	public Double getVlVariacao() {
		return vlVariacao;
	}

	/**
	 * Passing null removes the 0 default, so getVlRestante no longer has a zero variation to add.
	 */
	public void setVlVariacao(Double vlVariacao) {
		this.vlVariacao = vlVariacao;
	}
	public String getNmModalidadeRecebimento() {
		return nmModalidadeRecebimento;
	}
	public void setNmModalidadeRecebimento(String nmModalidadeRecebimento) {
		this.nmModalidadeRecebimento = nmModalidadeRecebimento;
	}
	public String getTxNossoNumeroTituloParcelaReceber() {
		return txNossoNumeroTituloParcelaReceber;
	}
	public void setTxNossoNumeroTituloParcelaReceber(String txNossoNumeroTituloParcelaReceber) {
		this.txNossoNumeroTituloParcelaReceber = txNossoNumeroTituloParcelaReceber;
	}
	public String getTxTelefonePessoa() {
		return txTelefonePessoa;
	}
	public void setTxTelefonePessoa(String txTelefonePessoa) {
		this.txTelefonePessoa = txTelefonePessoa;
	}
}
