/*
 * Flattens one bank return record and its attached receivable installment into display-ready
 * report fields, turning codes and dates into text in the constructor. One constructor takes the
 * 240 layout record and the other the 400 layout record. Both read the installment first, then
 * client and launch data from its movements, then the carrier, then the return codes and amounts.
 * After construction the object only exposes getters, except setVlJuros, which the constructors
 * use to store the summed interest.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RetornoRemessaCobrancaReportView implements Serializable {

	private Integer idTituloParcelaReceber;
	private String nrTitulo;
	private String nrParcela;
	private Double vlTitulo;
	private String dsCodigoMovimentoRetornoT;
	private String dsCodigoMovimentoRetornoU;
	private String dmSituacao;
	private String dsOcorrencias;
	private String dsOcorrenciaSacado;
	private String dsComplementoSacado;
	private Double vlOcorrenciaSacado;
	private String dtOcorrenciaSacado;
	private LocalDate dtLiquidacao;
	private LocalDate dtVencimento;
	private String cdPortador;
	private String nmPortador;
	private String cdCliente;
	private String nmCliente;
	private String nrLancamento;
	private String nrOrigemSistema;
	private Double vlRecebido;
	private Double vlDesconto;
	private Double vlJuros;

	private Double vlOutrasDespesas;
	private Double vlLiquidoSerCreditado;
	private String excecaoSistema;

	public RetornoRemessaCobrancaReportView(IndiceEconomico indice,
					RetornoRemessaCobranca240 retornoRemessaCobranca) {

		super();
		TituloParcelaReceber tituloParcelaReceber = retornoRemessaCobranca
						.getTituloParcelaReceber();
		// The record must carry a non-null installment; its id decides whether number, value and
		// status come from the linked title or only the installment's own number is shown.
		idTituloParcelaReceber=tituloParcelaReceber.getIdTituloParcelaReceber();

		// Parcela Conciliada
		if (idTituloParcelaReceber != null) {
			nrTitulo=tituloParcelaReceber.getTituloReceber().getNrTituloReceber()
							.toString();
			nrParcela=tituloParcelaReceber.getNrParcela();
			// With no economic index the plain title value is used; with one, the overload taking
			// the index supplies the value.
			vlTitulo=indice == null ? tituloParcelaReceber.getVlTitulo()
							: tituloParcelaReceber.getVlTitulo(indice);

			// Turns the stored situation code into display text through the title-situation
			// domain; getDomainOption must return an option for the code, since toString is called
			// on the result.
			dmSituacao=DomainFactory
							.situacaoTitulo()
							.getDomainOption(tituloParcelaReceber.getDmSituacao())
							.toString();

		} else {
			// Without an id, vlTitulo and dmSituacao stay null and the title number shown is the
			// installment's own receivable number.
			nrTitulo=tituloParcelaReceber.getNrParcelaReceber();
			nrParcela=tituloParcelaReceber.getNrParcela();
		}

		dtLiquidacao=retornoRemessaCobranca.getDtLiquidacao();
		dtVencimento=tituloParcelaReceber.getDtVencimento();

		if (tituloParcelaReceber.getMovimentosClientes() != null) {
			// Each non-null movement overwrites the client and launch fields, so with several
			// movements the last one having a client or an origin wins; movements lacking either
			// keep earlier values.
			for (MovimentoCliente movCli : tituloParcelaReceber
							.getMovimentosClientes()) {
				if (movCli != null) {
					if (movCli.getCliente() != null) {
						this.cdCliente=movCli.getCliente().getCdPessoa().toString();
						this.nmCliente=movCli.getCliente().getNmRazaoSocial();
					}
					if (movCli.getOrigemPreLancamento() != null) {
						this.nrLancamento=movCli.getOrigemPreLancamento()
										.getNrLancamentoMes().toString();
						this.nrOrigemSistema=(movCli.getOrigemPreLancamento()
										.getOrigemSistema().getCdOrigemSistema()).toString();
					}
				}
			}
		}

		// Carrier fields stay null when the installment has no carrier.
		if (tituloParcelaReceber.getPortador() != null) {
			this.nmPortador=tituloParcelaReceber.getPortador().getNmRazaoSocial();
			this.cdPortador=tituloParcelaReceber.getPortador().getCdPortador()
							.toString();

		}

		// Both segment codes are converted with toString, so the 240 record must have both the T
		// and the U code set.
		dsCodigoMovimentoRetornoT=retornoRemessaCobranca
						.getDsCodigoMovimentoRetornoSegT().toString();
		dsCodigoMovimentoRetornoU=retornoRemessaCobranca
						.getDsCodigoMovimentoRetornoSegU().toString();

		dsOcorrencias=retornoRemessaCobranca.getDsMotivosOcorrencias();

		excecaoSistema=retornoRemessaCobranca.getExcecaoSistemaLiquidacao();

		OcorrenciaSacado ocorrenciaSacado=retornoRemessaCobranca
						.getOcorrenciaSacado();
		// Payer-occurrence fields are filled only when the record has one; its date is printed
		// with Joda's short date style for the default locale.
		if (ocorrenciaSacado != null) {
			dsOcorrenciaSacado=ocorrenciaSacado.getCodigoOcorrencia() != null ? ocorrenciaSacado
							.getCodigoOcorrencia().toString()
							: null;
							dsComplementoSacado=ocorrenciaSacado.getComplementoOcorrencia();
			vlOcorrenciaSacado=ocorrenciaSacado.getVlOcorrencia();
			dtOcorrenciaSacado=ocorrenciaSacado.getDtOcorrencia() != null ? DateTimeFormat
							.shortDate().print(ocorrenciaSacado.getDtOcorrencia())
							: null;
		}
		vlRecebido=retornoRemessaCobranca.getVlMovimentoBancario();
		vlDesconto=retornoRemessaCobranca.getVlDesconto();
		vlOutrasDespesas=retornoRemessaCobranca.getVlOutrasDespesas();
		vlLiquidoSerCreditado=retornoRemessaCobranca
						.getVlLancamentoMovimentoCliente();
		// The interest shown is the record's interest plus the title's interest, for example 1.50
		// + 0.25 gives 1.75.
		setVlJuros(retornoRemessaCobranca.getVlJuros()
						+ retornoRemessaCobranca.getVlJurosTitulo());

	}

	/**
	 * Follows the 240 constructor with three differences: null movements are not skipped, and a
	 * movement without a client falls back to its installment's title client. Only the single
	 * return code is copied, so dsCodigoMovimentoRetornoU and all payer-occurrence fields stay
	 * null.
	 */
	public RetornoRemessaCobrancaReportView(IndiceEconomico indice,
					RetornoRemessaCobranca400 retornoRemessaCobranca) {

		super();
		TituloParcelaReceber tituloParcelaReceber = retornoRemessaCobranca
						.getTituloParcelaReceber();
		idTituloParcelaReceber=tituloParcelaReceber.getIdTituloParcelaReceber();

		// Parcela Conciliada
		if (idTituloParcelaReceber != null) {
			nrTitulo=tituloParcelaReceber.getTituloReceber().getNrTituloReceber()
							.toString();
			nrParcela=tituloParcelaReceber.getNrParcela();
			vlTitulo=indice == null ? tituloParcelaReceber.getVlTitulo()
							: tituloParcelaReceber.getVlTitulo(indice);

			dmSituacao=DomainFactory
							.situacaoTitulo()
							.getDomainOption(tituloParcelaReceber.getDmSituacao())
							.toString();

		} else {
			nrTitulo=tituloParcelaReceber.getNrParcelaReceber();
			nrParcela=tituloParcelaReceber.getNrParcela();
		}

		dtLiquidacao=retornoRemessaCobranca.getDtLiquidacao();
		dtVencimento=tituloParcelaReceber.getDtVencimento();

		if (tituloParcelaReceber.getMovimentosClientes() != null) {
			for (MovimentoCliente movCli : tituloParcelaReceber
							.getMovimentosClientes()) {
				if (movCli.getCliente() != null) {
					this.cdCliente=movCli.getCliente().getCdPessoa().toString();
					this.nmCliente=movCli.getCliente().getNmRazaoSocial();
				} else {
					// Fallback path: the movement must link back to an installment whose title has
					// a client, or the call chain throws NullPointerException.
					this.cdCliente=movCli.getTituloParcelaReceber().getTituloReceber()
									.getCliente().getCdPessoa().toString();
					this.nmCliente=movCli.getTituloParcelaReceber().getTituloReceber()
									.getCliente().getNmRazaoSocial();
				}
				if (movCli.getOrigemPreLancamento() != null) {
					this.nrLancamento=movCli.getOrigemPreLancamento()
									.getNrLancamentoMes().toString();
					this.nrOrigemSistema=(movCli.getOrigemPreLancamento()
									.getOrigemSistema().getCdOrigemSistema()).toString();
				}
			}
		}

		if (tituloParcelaReceber.getPortador() != null) {
			this.nmPortador=tituloParcelaReceber.getPortador().getNmRazaoSocial();
			this.cdPortador=tituloParcelaReceber.getPortador().getCdPortador()
							.toString();

		}

		// The 400 layout has one return code, kept in the T slot that the report reads.
		dsCodigoMovimentoRetornoT=retornoRemessaCobranca.getDsCodigoRetorno();
		dsOcorrencias=retornoRemessaCobranca.getDsMotivosOcorrencias();

		excecaoSistema=retornoRemessaCobranca.getExcecaoSistemaLiquidacao();
		vlRecebido=retornoRemessaCobranca.getVlMovimentoBancario();
		vlDesconto=retornoRemessaCobranca.getVlDesconto();
		vlOutrasDespesas=retornoRemessaCobranca.getVlOutrasDespesas();
		vlLiquidoSerCreditado=retornoRemessaCobranca
						.getVlLancamentoMovimentoCliente();
		setVlJuros(retornoRemessaCobranca.getVlJuros()
						+ retornoRemessaCobranca.getVlJurosTitulo());

	}

	public String getNrTitulo() {
		return nrTitulo;
	}

	public String getNrParcela() {
		return nrParcela;
	}

	public Double getVlTitulo() {
		return vlTitulo;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public String getDsCodigoMovimentoRetornoT() {
		return dsCodigoMovimentoRetornoT;
	}

	public String getDsCodigoMovimentoRetornoU() {
		return dsCodigoMovimentoRetornoU;
	}

	public String getDsOcorrencias() {
		return dsOcorrencias;
	}

	public String getDsOcorrenciaSacado() {
		return dsOcorrenciaSacado;
	}

	public String getDsComplementoSacado() {
		return dsComplementoSacado;
	}

	public Double getVlOcorrenciaSacado() {
		return vlOcorrenciaSacado;
	}

	public String getDtOcorrenciaSacado() {
		return dtOcorrenciaSacado;
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	public Double getVlOutrasDespesas() {
		return vlOutrasDespesas;
	}

	public Double getVlLiquidoSerCreditado() {
		return vlLiquidoSerCreditado;
	}

	public String getExcecaoSistema() {
		return excecaoSistema;
	}

	public Integer getIdTituloParcelaReceber() {
		return idTituloParcelaReceber;
	}

	public Double getVlRecebido() {
		return vlRecebido;
	}

	public void setVlJuros(Double vlJuros) {
		this.vlJuros=vlJuros;
	}

	public Double getVlJuros() {
		return vlJuros;
	}

	public LocalDate getDtLiquidacao() {
		return dtLiquidacao;
	}

	/**
	 * Formats the settlement date with Joda's short date style, the same style used for the
	 * payer-occurrence date.
	 */
	public String getDtLiquidacaoFormated() {
		return DateTimeFormat.shortDate().print(getDtLiquidacao());
	}

	public LocalDate getDtVencimento() {
		return dtVencimento;
	}

	public String getCdPortador() {
		return cdPortador;
	}

	public String getNmPortador() {
		return nmPortador;
	}

	public String getCdCliente() {
		return cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public String getNrLancamento() {
		return nrLancamento;
	}

	public String getNrOrigemSistema() {
		return nrOrigemSistema;
	}

}
