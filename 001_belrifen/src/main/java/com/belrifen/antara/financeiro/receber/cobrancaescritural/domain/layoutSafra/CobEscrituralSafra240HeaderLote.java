/*
 * Builds the header line that opens batch 0001, before the detail records. The constructor stores
 * the company, remittance, account and parameters and resolves the bearer code. toString writes
 * the fixed record codes, then the company CNPJ and name, the collection agreement, and the
 * remittance number and date.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSafra240HeaderLote extends RegistroPagCobEscritural {

	private Empresa empresa;
	private Agencia agencia;
	private Integer cdPortador;

	private ContaCorrente contaCorrente;
	private RemessaCobranca remessaCobranca;
	private ParametroCobrancaEscritural parametro;

	public CobEscrituralSafra240HeaderLote(Empresa empresa, RemessaCobranca remessaCobranca, 
			ContaCorrente contaCorrente, ParametroCobrancaEscritural parametro) {
		
		// The bearer code is resolved here from the account's agency, so a missing agency or
		// bearer fails at construction.
		this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
		this.agencia = contaCorrente.getAgencia();
		this.contaCorrente = contaCorrente;
		this.remessaCobranca = remessaCobranca;
		this.empresa = empresa;
		this.parametro = parametro;
	}

	@Override
	public String toString() {

		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);

		writer.appendColumn(EscrituralHelper.formatNumeric(this.cdPortador, 3), "");
					
		// lote de servico
		writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), ""); 
		
		// Record type 1, followed by fixed operation, service and layout codes.
		writer.appendColumn(EscrituralHelper.formatNumeric("1", 1), "1"); // Codigo do registro = 1, HEADER DE LOTE
		writer.appendColumn(EscrituralHelper.formatText("R", 1), "C");
		writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "01");
		writer.appendColumn(EscrituralHelper.formatText("", 2), "");
		writer.appendColumn(EscrituralHelper.formatNumeric("043", 3), "043");
		writer.appendColumn(EscrituralHelper.formatText(" ", 1), " ");

		// Tipo de Inscrição
		// 2 - CNPJ
		writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");
					
		// Numero de Inscricao
		writer.appendColumn(EscrituralHelper.formatNumeric(
				this.empresa.getNrCnpjCpf(), 15), "");
		
		// Número do Convenio de Cobrança
		writer.appendColumn(EscrituralHelper.formatText(this.parametro.getNrConvenio(), 20), "");
		writer.appendColumn(EscrituralHelper.formatNumeric("0020000000000000106", 19), "");
		
		writer.appendColumn(" ", "");
		writer.appendColumn(EscrituralHelper.formatText(
				this.empresa.getNmRazaoSocial(), 30), "");

		writer.appendColumn(EscrituralHelper.formatText("", 40), "");
		writer.appendColumn(EscrituralHelper.formatText("", 40), "");

		// The number and date come from the remittance itself. The file header's sequence comes
		// from ParametroCobrancaEscritural.getNrRemessa instead.
		writer.appendColumn(EscrituralHelper.formatNumeric(
				this.remessaCobranca.getNrRemessa(), 8), "");
		writer.appendColumn(EscrituralHelper.formatLocalDate(
				this.remessaCobranca.getDtRemessa(), 8), "");

		writer.appendColumn(EscrituralHelper.formatNumeric("", 8), "");

		writer.appendColumn(EscrituralHelper.formatText("", 33), "");

		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "HL";
	}

}
