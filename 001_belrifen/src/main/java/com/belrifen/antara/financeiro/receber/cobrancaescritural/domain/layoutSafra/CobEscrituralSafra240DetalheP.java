/*
 * Builds one fixed-width "P" detail line for a single receivable installment. The line carries the
 * bank account, the title number and installment, the due date, the outstanding balance, interest,
 * protest settings and a free reference field. toString creates a LineWriterPagCobEscritural for
 * the bearer code and appends columns one after another, so the order of the appendColumn calls is
 * the record layout. The constructor only stores references and resolves the agency and bearer
 * code. The balance is computed inside toString, from the installment and the economic index.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Each instance renders exactly one line. CobEscrituralSafra240DetalhesBuilder pairs it with a
 * CobEscrituralSafra240DetalheQ that gets the next sequence number.
 */
public class CobEscrituralSafra240DetalheP extends RegistroPagCobEscritural {

	private Integer nrRegistroLote;
	/**
	 * Filled only by atribuiValoresTitulos during toString, so it stays null until the first
	 * render.
	 */
	private Double vlTitulo;

	private Agencia agencia;
	private IndiceEconomico indice;
	private ContaCorrente contaCorrente;
	private RemessaCobranca remessaCobranca;
	private TituloParcelaReceber parcelaReceber;
	private ParametroCobrancaEscritural parametro;
	private Integer cdPortador;
	
	/**
	 * The account, its agency and the agency's bearer must all be non-null, because the chain is
	 * dereferenced right away and would throw a NullPointerException. nrRegistroLote is this
	 * record's sequence number inside the batch.
	 */
	public CobEscrituralSafra240DetalheP(ParametroCobrancaEscritural parametro, ContaCorrente contaCorrente, RemessaCobranca remessaCobranca,
			IndiceEconomico indice, TituloParcelaReceber parcelaReceber, Integer nrRegistroLote) {

		this.nrRegistroLote = nrRegistroLote;
		this.indice = indice;
		this.parametro = parametro;
		this.contaCorrente = contaCorrente;
		this.parcelaReceber = parcelaReceber;
		this.remessaCobranca = remessaCobranca;

		this.agencia = contaCorrente.getAgencia();
		this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();

	}

	@Override
	public String toString() {

		// The writer is keyed by the same bearer code that is written as the first column.
		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);
		// The balance is taken here rather than in the constructor, so it reflects the
		// installment's balance and index at render time, and each call recomputes it.
		this.atribuiValoresTitulos(this.parcelaReceber);

		writer.appendColumn(EscrituralHelper.formatNumeric(this.cdPortador, 3),
				"");
		// The batch number is fixed at 0001, the same value the batch header and the Q records
		// write.
		writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), ""); // lote
																			// de
																			// servico

		// registro detalhe - P
		writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
		// The sequence number is written in 5 digits. The builder hands P records the odd numbers
		// 1, 3, 5 and so on.
		writer.appendColumn(EscrituralHelper.formatNumeric(this.nrRegistroLote,
				5), "3");
		writer.appendColumn(EscrituralHelper.formatText("P", 1), "P");
		writer.appendColumn(EscrituralHelper.formatText("", 1), "");
		writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), ""); // codigo
																			// de
																			// movimento
		// fim do registro detalhe - P

		writer.appendColumn(EscrituralHelper.formatNumeric(this.agencia.getCodigoAgenciaFormatado(), 5),
				"");
		writer.appendColumn(EscrituralHelper.formatText(this.agencia
				.getDigitoVerificadorAgencia(), 1), "");
		writer.appendColumn(EscrituralHelper.formatNumeric(
				this.contaCorrente.getNrContaCorrenteFormatado(), 12), "");
		writer
				.appendColumn(EscrituralHelper
						.formatText(this.contaCorrente
								.getDigitoVerificadorContaCorrente(), 1), "");

		// digito verificador
		writer.appendColumn(EscrituralHelper.formatText("", 1), "");

		writer.appendColumn(EscrituralHelper.formatText("000000000000", 20), "");

		writer.appendColumn(EscrituralHelper
				.formatNumeric(this.remessaCobranca.getCarteiraCobranca()
						.getTipoCarteira().getValue(), 1), "");

		writer.appendColumn(EscrituralHelper.formatNumeric(1, 1),
				""); // Forma de Cadastr. 1-Convencional
		writer.appendColumn(EscrituralHelper.formatText("1", 1), ""); // tipo
																				// de
																				// documento
																				// 1-tradicional
		writer.appendColumn(EscrituralHelper.formatNumeric(1, 1),
				""); // emissao
																				// papeletas
																				// 1=Banco
																				// emite
		writer.appendColumn(EscrituralHelper.formatText("1", 1), ""); // distribuicao
																			// papeletas
																			// 1-Banco
																			// distribui

		writer.appendColumn(EscrituralHelper.formatText(
				this.parcelaReceber.getTituloReceber().getNrTituloReceber().toString(), 7),
				""); // num documento titulo

		// The document number is written as three columns: the title number (7 wide), a slash, and
		// the installment number (7 wide). For example, title 1234 with installment 2 gives
		// "1234", "/" and "2", each padded to its width.
		writer.appendColumn(EscrituralHelper.formatText("/", 1), "");

		writer.appendColumn(EscrituralHelper.formatText(
				this.parcelaReceber.getNrParcela(), 7),
				""); // num documento
																			// titulo

		writer.appendColumn(EscrituralHelper.formatLocalDate(
				this.parcelaReceber.getDtVencimento(),
				8), ""); // vencimento
		// This is the balance from getVlSaldo, not a stored face value, so partial payments
		// already recorded lower it.
		writer.appendColumn(EscrituralHelper.formatNumeric(this.vlTitulo,
				15), ""); // Valor Nominal
		writer.appendColumn(EscrituralHelper.formatNumeric("", 5), ""); // Agencia
																	// encarregada
																	// cobranca
		writer.appendColumn(EscrituralHelper.formatText("", 1), ""); // Digito
																		// verificador
		writer.appendColumn(EscrituralHelper.formatNumeric(this.remessaCobranca
				.getTxEspecieTitulo(), 2), ""); // Especie do titulo
		// Writes "A" only when dmAceite is SimNao.SIM; any other value, including null, writes
		// "N".
		writer.appendColumn(EscrituralHelper.formatText(
				remessaCobranca.getDmAceite() == SimNao.SIM ? "A" : "N", 1), "");

		writer.appendColumn(EscrituralHelper.formatLocalDate(this.parcelaReceber.getTituloReceber().getDtEmissao(),
				8), "");
		// Tipo de JUROS
		writer.appendColumn(EscrituralHelper.formatNumeric("2", 1),
				"");
		// The interest start date is the due date for accounts matched by the IdentificaPortador
		// bearer check; for all other accounts it is getDtCobrarJuros.
		writer.appendColumn(EscrituralHelper.formatLocalDate(
				(IdentificaPortador.isVotorantim(this.contaCorrente) ? this.parcelaReceber.getDtVencimento() 
						: this.parcelaReceber.getDtCobrarJuros()),
				8), "");

		// The interest value comes from the collection parameters, so every installment in the
		// file gets the same one.
		writer.appendColumn(EscrituralHelper.formatNumeric(this.parametro
				.getVlTaxaJuro(), 15), "");

		writer.appendColumn(EscrituralHelper.formatNumeric("", 1),
				""); // 1 Desconto
		writer.appendColumn(EscrituralHelper.formatNumeric("", 8),
				"");
		writer.appendColumn(EscrituralHelper.formatNumeric("",
				15), ""); // Percentual de Desconto
		writer.appendColumn(EscrituralHelper.formatNumeric("", 15),
				""); // 1 IOF
		writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");

		// The free field links the line back to this system's records: the title id, a hyphen and
		// the installment id. For example, ids 88 and 301 give "88-301", formatted to 25
		// characters.
		writer.appendColumn(EscrituralHelper.formatText(
				this.parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + 
				this.parcelaReceber.getIdTituloParcelaReceber(), 
				25), ""); // Campo de trabalho livre para uso do contribuinte

		// The protest block always writes four columns. A positive integer after trimming takes
		// the protest branch; null, empty, zero or negative values take the other branch. A blank
		// or non-numeric value makes Integer.parseInt throw NumberFormatException, and no line is
		// produced.
		if (parametro.getNrDiasProtesto() != null && !parametro.getNrDiasProtesto().equals("") &&
				Integer.parseInt(parametro.getNrDiasProtesto().trim()) > 0) {
			// With nrDiasProtesto "5", this branch writes 1, then 5 in two digits, then 2, then 0
			// in three digits.
			writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), ""); // 1
																			// =DIAS
			// (3=Não Protestar)
			writer.appendColumn(EscrituralHelper.formatNumeric(
					parametro.getNrDiasProtesto(), 2), "0");
			writer.appendColumn(EscrituralHelper.formatNumeric(2, 1), "0"); // 1
																				// =Corridos,
			// 2=Uteis
			writer.appendColumn(EscrituralHelper
					.formatNumeric(0, 3), "0");
		} else {
			// When there is no protest, the columns are 3, 0 in two digits, 1, and then the
			// parameter's nrDiaMes in three digits.
			writer.appendColumn(EscrituralHelper.formatNumeric(3, 1),
					"");
			writer.appendColumn(EscrituralHelper.formatNumeric(0, 2),
					"0");
			writer.appendColumn(EscrituralHelper.formatNumeric(1, 1),
					"");
			writer.appendColumn(EscrituralHelper.formatNumeric(
					this.parametro.getNrDiaMes(), 3), "0");
		}

		// The fixed code 9 goes in two digits (default "09"), followed by a ten-digit zero field.
		writer.appendColumn(EscrituralHelper.formatNumeric(9, 2),
				"09"); // 06 - Alegacao n opagamento;
		// 09 - Baixar P/ Transferencia
		writer.appendColumn(EscrituralHelper
				.formatNumeric(0, 10), "");

		writer.appendColumn(EscrituralHelper.formatText("", 1), "");

		return writer.toString();
	}

	private void atribuiValoresTitulos(
			TituloParcelaReceber parcelaReceber) {
		// The index is passed to getVlSaldo, so the balance depends on the index given to the
		// constructor.
		this.vlTitulo = parcelaReceber.getVlSaldo(this.indice);
	}

	@Override
	public String getIdentificador() {
		// Both detail record types return the same identifier "DL".
		return "DL";
	}

}
