/*
 * Writes the batch header line of the remittance as fixed-width columns. It follows the file
 * header's agency and agreement columns. It differs in three ways: the bearer code fills the first
 * column, the company document takes 15 positions, and the remittance's own number and date are
 * used instead of the clock. All inputs are captured in the constructor, and the remittance and
 * parameter fields are read again each time toString runs.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCaixa240SICOBHeaderLote extends RegistroPagCobEscritural{

	private Empresa empresa;
	private Agencia agencia;
	private RemessaCobranca remessaCobranca;
	private ParametroCobrancaEscritural parametro;
	private Integer cdPortador;

	public CobEscrituralCaixa240SICOBHeaderLote(Empresa empresa, RemessaCobranca remessaCobranca, ContaCorrente contaCorrente, ParametroCobrancaEscritural parametro) {
		super();
		// The agency comes from the account passed in, not from the parameter's account.
		this.agencia = contaCorrente.getAgencia();
		this.remessaCobranca = remessaCobranca;
		this.empresa = empresa;
		this.parametro = parametro;
		// The bearer code both configures the writer and fills the first 3-position column.
		this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
	}

	@Override
	public String toString() {
		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);
		writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3),"104");
		// The batch number is fixed at 0001; the batch trailer writes 1 in the same 4 positions.
		writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4),"");
		writer.appendColumn(EscrituralHelper.formatNumeric("1", 1),"1");
		writer.appendColumn(EscrituralHelper.formatText("R", 1),"C");
		writer.appendColumn(EscrituralHelper.formatNumeric("01", 2),"01");
		writer.appendColumn(EscrituralHelper.formatText("00", 2),"00");
		writer.appendColumn(EscrituralHelper.formatNumeric("020", 3),"020");
        writer.appendColumn(EscrituralHelper.formatText(" ", 1)," ");
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1),"");
        // This column takes 15 positions, against 14 in the file header.
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 15),"");
        
        // código da agência concatenado ao número do convênio
        String totalAgencia = Integer.parseInt(this.agencia.getCodigoAgenciaFormatado()) + this.parametro.getNrConvenio();
        // As in the file header, parseInt strips the agency code's leading zeros before the
        // parameter's agreement number is appended. A non-numeric code throws
        // NumberFormatException.
        writer.appendColumn(EscrituralHelper.formatNumeric(totalAgencia, 16),"");
        writer.appendColumn(EscrituralHelper.formatText("", 4),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5),"");
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(),1),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(parametro.getNrConvenioDetalhe(), 12),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 1),"");
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(),1),"");
		writer.appendColumn(EscrituralHelper.formatText(this.empresa.getNmRazaoSocial(), 30), "");
		writer.appendColumn(EscrituralHelper.formatText("", 40), "");
		writer.appendColumn(EscrituralHelper.formatText("", 40), "");
		// The number comes from the remittance itself, while the file header uses the parameter's
		// remittance number.
		writer.appendColumn(EscrituralHelper.formatNumeric(this.remessaCobranca.getNrRemessa(), 8), ""); // Número da remessa
		// The remittance date fills this column and the next one.
		writer.appendColumn(EscrituralHelper.formatLocalDate(this.remessaCobranca.getDtRemessa(), 8), "");
		writer.appendColumn(EscrituralHelper.formatLocalDate(this.remessaCobranca.getDtRemessa(), 8), "");
		writer.appendColumn(EscrituralHelper.formatText("", 33), "");
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "HL";
	}
}
