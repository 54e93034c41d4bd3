/*
 * Writes the single header line of a remittance file as fixed-width columns appended in order
 * through the line writer. The constructor reads both agreement numbers, the remittance number and
 * the account from the parameter. init then derives the agency and bearer from that account, and a
 * null agency there fails with NullPointerException. toString stamps the current date and time, so
 * two calls can produce different lines.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

public class CobEscrituralCaixa240SICOBHeaderArquivo extends RegistroPagCobEscritural{

	private Empresa empresa;
	private Agencia agencia;
	private Portador portador;
	private ContaCorrente contaCorrente;
	private String nrConvenioBanco;
	private String nrConvenioDetalhe;
	private Integer nrSequencial;
	
	public CobEscrituralCaixa240SICOBHeaderArquivo(Empresa empresa, ParametroCobrancaEscritural parametro) {
		super();
		this.nrConvenioBanco = parametro.getNrConvenio();
		this.nrConvenioDetalhe = parametro.getNrConvenioDetalhe();
		this.nrSequencial = parametro.getNrRemessa();
		this.contaCorrente = parametro.getContaCorrente();
		// init reads the contaCorrente field set just above; moving that assignment below this
		// call would pass null and fail.
		init(empresa, contaCorrente);
	}

	@Override
	public String toString() {
		// The writer is created with the bearer's code, reached through the account's agency.
		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.contaCorrente.getAgencia().getPortador().getCdPortador());
		writer.appendColumn(EscrituralHelper.formatNumeric("104", 3),"");
		writer.appendColumn(EscrituralHelper.formatNumeric("0000", 4),"0000");
		writer.appendColumn(EscrituralHelper.formatNumeric("0", 1),"0");
		writer.appendColumn(EscrituralHelper.formatText("", 9),"");
		writer.appendColumn(EscrituralHelper.formatNumeric("2", 1),"");
		writer.appendColumn(EscrituralHelper.formatNumeric(this.empresa.getNrCnpjCpf(), 14),"");
		// código da agência concatenado ao número do convênio
		String totalAgencia = Integer.parseInt(this.agencia.getCodigoAgenciaFormatado()) + this.nrConvenioBanco;
		// parseInt drops leading zeros before the agreement number is appended. For example,
		// agency "00123" and agreement "456789" give "123456789" before formatting to 16
		// positions. A non-numeric agency code throws NumberFormatException.
		writer.appendColumn(EscrituralHelper.formatNumeric(totalAgencia, 16),"0");
		writer.appendColumn(EscrituralHelper.formatText("", 4),"");
		// Unlike the combined column above, this one takes the formatted agency code as it is,
		// within 5 positions.
		writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5),"");
		writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(),1),"");
		writer.appendColumn(EscrituralHelper.formatNumeric(this.nrConvenioDetalhe, 12),"0");
		writer.appendColumn(EscrituralHelper.formatNumeric(0, 1),"");
		writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(),1),"");
		writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30),"");
		writer.appendColumn(EscrituralHelper.formatText(portador.getNmRazaoSocial(), 30),"");
		writer.appendColumn(EscrituralHelper.formatText("", 10),"");
		writer.appendColumn(EscrituralHelper.formatNumeric(1, 1),"");
		// Date and time come from the moment toString runs, not from the remittance.
		writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(), 8),"");
		writer.appendColumn(EscrituralHelper.formatText(EscrituralHelper.getTimeFormatted(),6),"");
		// The sequence number is the parameter's remittance number, read at construction.
		writer.appendColumn(EscrituralHelper.formatNumeric(this.nrSequencial, 6),"");
		writer.appendColumn(EscrituralHelper.formatNumeric("030", 3),"030");
		writer.appendColumn(EscrituralHelper.formatNumeric("", 5),"0");
		writer.appendColumn(EscrituralHelper.formatText("", 20),"");
		writer.appendColumn(EscrituralHelper.formatText("REMESSA-PRODUCAO", 20),"");
		writer.appendColumn(EscrituralHelper.formatText("", 29),"");
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "HA";
	}

	private void init(Empresa empresa, ContaCorrente contaCorrente) {
		this.empresa = empresa;
		this.portador = contaCorrente.getAgencia().getPortador();
		this.agencia = contaCorrente.getAgencia();
	}
}
