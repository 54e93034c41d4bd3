/*
 * Builds the single header record of the remittance file as one 400-column line ending in CRLF,
 * with the column range of each field noted beside its append. The company, remittance and current
 * account come from the constructor. toString reads the remittance date and the account's agency,
 * so none of them may be null. The record carries sequence number 000001, and the detail records
 * continue from 2.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutHsbc;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralHsbc400Header {
	
	private Empresa empresa;
	private ContaCorrente contaCorrente;
	private RemessaCobranca remessaCobranca;

	public CobEscrituralHsbc400Header(StringCobrancaEscrituralParameters parameters) {
		this(parameters.getEmpresa(), parameters.getRemessaCobranca(), parameters.getContaCorrente());
	}
	
	public CobEscrituralHsbc400Header(final Empresa empresa , final RemessaCobranca remessaCobranca, final ContaCorrente contaCorrente) {
		this.remessaCobranca = remessaCobranca;
		this.empresa = empresa;
		this.contaCorrente = contaCorrente;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(EscrituralHelper.formatNumeric(0, 1));//001-001
		builder.append(EscrituralHelper.formatNumeric("1", 1));//002-002
		builder.append(EscrituralHelper.formatText("REMESSA", 7));//003-009
		builder.append(EscrituralHelper.formatNumeric("01", 2));//010-011
		builder.append(EscrituralHelper.formatText("COBRANCA", 15));//012-026
		builder.append(EscrituralHelper.formatNumeric("0", 1)); // 027-027		
		builder.append(EscrituralHelper.formatNumeric(this.contaCorrente.getAgencia().getCodigoAgenciaFormatado(), 4));//028-031	
		builder.append(EscrituralHelper.formatNumeric("55", 2));//032-033
		// Agency code, account number and check digit joined the same way as in the detail
		// records, so both records carry the same account field.
		builder.append(EscrituralHelper.formatNumeric(getNrContaCorrente(), 11));//034-044
		builder.append(EscrituralHelper.formatText("", 2));//045-046	
		// The company name is passed through the text formatter for
		// columns 047-076.
		builder.append(EscrituralHelper.formatText(this.empresa.getNmRazaoSocial(), 30));//047-076
		builder.append(EscrituralHelper.formatNumeric("399", 3));//077-079
		builder.append(EscrituralHelper.formatText("HSBC", 15));//080-094
		builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(this.remessaCobranca.getDtRemessa(), 6));//095-100
		builder.append(EscrituralHelper.formatNumeric("01600", 5));//101-105
		builder.append(EscrituralHelper.formatText("BPI", 3));//106-108
		builder.append(EscrituralHelper.formatText("", 2));//109-110
		builder.append(EscrituralHelper.formatText("LANCV08", 7));//111-117
		// Blank filler that carries the record up to column 394, just before the sequence number.
		builder.append(EscrituralHelper.formatText(" ", 277));//118-394
		builder.append(EscrituralHelper.formatNumeric("000001", 6));//395-400
		builder.append("\r\n");
		return builder.toString();
	}
	
	/**
	 * Null parts of the account become empty strings, so the text "null" never appears in the
	 * concatenation.
	 */
	private String getNrContaCorrente() {
		String cdAgencia = this.contaCorrente.getAgencia().getCdAgencia() == null ? "" : this.contaCorrente.getAgencia().getCdAgencia();
		String nrConta = this.contaCorrente.getNrContaCorrenteFormatado() == null ? "": this.contaCorrente.getNrContaCorrenteFormatado();
		String nrDigito = this.contaCorrente.getDigitoVerificadorContaCorrente() == null ? "": this.contaCorrente.getDigitoVerificadorContaCorrente();
		return cdAgencia + nrConta + nrDigito;
	}
}
