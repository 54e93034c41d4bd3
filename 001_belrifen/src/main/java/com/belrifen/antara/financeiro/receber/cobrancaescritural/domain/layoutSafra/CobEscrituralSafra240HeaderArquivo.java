/*
 * Builds the file header line. It can be built from either payment parameters or collection
 * parameters. Both constructors read an agreement number, the remittance sequence and the account,
 * then init resolves the bearer and agency from the account's agency. toString writes the
 * company's CNPJ and name, the agreement, the bearer's name, the generation date and time, and the
 * sequence, with fixed codes and fillers in between.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

public class CobEscrituralSafra240HeaderArquivo extends RegistroPagCobEscritural {
	private Empresa empresa;

	private Agencia agencia;

	private Portador portador;

	private ContaCorrente contaCorrente;
	
	private String nrConvenioBanco;
	private Integer nrSequencial;

	/**
	 * On the payment side, the agreement column is filled from getNrContratoBanco.
	 */
	public CobEscrituralSafra240HeaderArquivo(Empresa empresa, ParametroPagamentoEscritural parametro) {
		this.nrConvenioBanco = parametro.getNrContratoBanco();
		this.nrSequencial = parametro.getNrRemessa();
		this.contaCorrente = parametro.getContaCorrente();
		this.init(empresa, contaCorrente);
	}

	/**
	 * On the collection side, the agreement column is filled from getNrConvenio.
	 */
	public CobEscrituralSafra240HeaderArquivo(Empresa empresa, ParametroCobrancaEscritural parametro) {
		this.nrConvenioBanco = parametro.getNrConvenio();
		this.nrSequencial = parametro.getNrRemessa();
		this.contaCorrente = parametro.getContaCorrente();
		this.init(empresa, contaCorrente);
	}

	@Override
	public String toString() {
		// The writer is keyed by the account's bearer code, which is the same Portador that init
		// stored in portador.
		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.contaCorrente.getAgencia().getPortador().getCdPortador());

		writer.appendColumn(EscrituralHelper.formatNumeric(
				this.portador.getCdPortador(), 3), ""); 
		// Batch "0000" and record type "0" mark the file header, unlike the batch header and
		// details, which use batch "0001".
		writer.appendColumn(EscrituralHelper.formatNumeric("0000", 4), 
				"0000"); // lote de servico
		writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0"); 

		writer.appendColumn(EscrituralHelper.formatText("", 9), "");

		// tipo de inscricao
		// 1 = CPF
		// 2 = CNPJ
		writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");

		writer.appendColumn(EscrituralHelper.formatNumeric(
				this.empresa.getNrCnpjCpf(), 14), "");

		writer.appendColumn(EscrituralHelper.formatText(this.nrConvenioBanco, 20), "");

		writer.appendColumn(EscrituralHelper.formatNumeric("0020000000000000106", 19), "");

		writer.appendColumn(" ", "");
		writer.appendColumn(EscrituralHelper.formatText(
				this.empresa.getNmRazaoSocial(), 30), "");
		writer.appendColumn(EscrituralHelper.formatText(
				this.portador.getNmRazaoSocial(), 30), "");
		writer.appendColumn(EscrituralHelper.formatText("", 10), "");

		// Código do Arquivo
		// 1 = Remessa (cliente -> banco)
		// 2 = Retorno (banco -> cliente)
		writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");

		// The date and time are taken when toString runs, so two calls can produce different
		// lines. new LocalDate() is today in the JVM's default time zone.
		writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(),
				8), "");

		writer.appendColumn(EscrituralHelper.formatText(EscrituralHelper.getTimeFormatted(), 6),
				"");

		// The file sequence comes from the parameters' nrRemessa, written in 6 digits.
		writer.appendColumn(EscrituralHelper.formatNumeric(this.nrSequencial, 6), "");

		writer.appendColumn(EscrituralHelper.formatNumeric("030", 3), "030");

		writer.appendColumn(EscrituralHelper.formatNumeric("", 5), "");
		//(FILLER)
		writer.appendColumn(EscrituralHelper.formatText("", 20), "");
		//(FILLER)
		writer.appendColumn(EscrituralHelper.formatText("", 20), "");
		//(FILLER)
		writer.appendColumn(EscrituralHelper.formatText("", 29), "");

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "HA";
	}
	
	/**
	 * This dereferences the account's agency and its bearer, so both must be non-null when either
	 * constructor runs.
	 */
	private void init(Empresa empresa, ContaCorrente contaCorrente) {
		this.empresa = empresa;
		this.portador = contaCorrente.getAgencia().getPortador();
		this.agencia = contaCorrente.getAgencia();
	}

}
