/*
 * Builds one C100 line of the SPED fiscal file from one of three sources: an inbound note, an
 * outbound note or an unused-numbering record. Which source applies depends on the constructor
 * called. The constructors only fill fields. toString then writes them in a fixed column order
 * through a SpedHelper LineWriter, and uses the optional-field constant for columns the class
 * never fills. For inbound and outbound notes, participant, dates, amounts and indicators are set
 * only when the situation is "1". Monetary values are read through the company economic index
 * passed in as indiceEmpresa.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.IndicadorTipoFrete;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class NotaFiscal implements Registro {

	private String indOper;
	private String indEmit;
	/**
	 * Stays null outside situation "1" and for document model "65"; toString then writes an empty
	 * column for it.
	 */
	private Integer codPart;
	private String codMod;
	private String codSit;
	private String ser;
	private String numDoc;
	private LocalDate dtDoc;
	private LocalDate dtES;
	private Double vlDoc;
	private String indPgto;
	private Double vlDesc;
	private Double vlMerc;
	private Double vlFrete;
	private String indFrt;
	private Double vlBcIcms;
	private Double vlIcms;
	private Double vlIpi;
	private Double vlPis;
	private Double vlCofins;
	private String chaveNFE;
	private Double vlOutDA;

	/**
	 * Inbound note: operation "0" and issuer "1" by default. The issuer switches to "0" at the end
	 * when the supplier note links to an issued entry note.
	 */
	public NotaFiscal(NotaEntradaEscrita notaEntradaEscrita, IndiceEconomico indiceEmpresa) {

		indOper = "0";
		indEmit = "1";
		// codMod stays null when the species or its document model is missing, which also affects
		// the model checks elsewhere.
		if (notaEntradaEscrita.getEspecieNotaFiscal() != null && notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null)
			codMod = notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
		codSit = REGISTRO_FACULTATIVO;

		ser = notaEntradaEscrita.getNrSerieFornecedor();
		numDoc = notaEntradaEscrita.getNrNotaFiscalFornecedor();

		// Situation "9" sets COD_SIT "02" and leaves every value field null. Any situation other
		// than "9" or "1" keeps the optional-field constant.
		if ("9".equals(notaEntradaEscrita.getDmSituacao())) {
			codSit = "02";
		} else if ("1".equals(notaEntradaEscrita.getDmSituacao())) {

			// Only the first item's nature decides this case, so the note needs at least one item
			// here. An empty list throws IndexOutOfBoundsException.
			if (notaEntradaEscrita.getItensEntradasEscritas().get(0).getItemNatureza().getDmEmissaoEmRegimeEspecial() != null
					&& SimNao.SIM.equals(notaEntradaEscrita.getItensEntradasEscritas().get(0).getItemNatureza().getDmEmissaoEmRegimeEspecial())) {
				codSit = "08";
			} else if ("3".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota())) {
				// Type "3" notes default to "06" and others to "00". In both cases a numeric
				// supplier series from 890 to 899 turns the result into "08".
				codSit = getSituacaoBySerieNf(notaEntradaEscrita, "06");
			} else {
				codSit = getSituacaoBySerieNf(notaEntradaEscrita, "00");
			}

			codPart = notaEntradaEscrita.getPessoa().getCdPessoa();
			dtDoc = notaEntradaEscrita.getDtEmissao();
			dtES = notaEntradaEscrita.getDtEntrada();
			vlDoc = notaEntradaEscrita.getVlDocumento();
			indPgto = REGISTRO_FACULTATIVO;
			// No payment condition gives "2", an average term of 0 gives "0", and any other term
			// gives "1"; for example, a 30-day average term gives "1".
			if (notaEntradaEscrita.getNotaFornecedor().getCondicaoPagamento() == null) {
				indPgto = "2";
			} else {
				if (notaEntradaEscrita.getNotaFornecedor().getCondicaoPagamento().getNrPrazoMedio() == 0)
					indPgto = "0";
				else
					indPgto = "1";
			}

			vlDesc = notaEntradaEscrita.getVlDescontoAcrescimoItens(indiceEmpresa);

			// Only the magnitude is kept, so -12.5 becomes 12.5. The comparison unboxes the
			// Double, so the getter must not return null.
			if (vlDesc < 0)
				vlDesc = vlDesc * -1;

			vlMerc = notaEntradaEscrita.getVlMercadoriaBrutoSped();

			vlFrete = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlFrete();
			vlOutDA = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlDespesasAcessorias();
			// Without a freight type the no-charge enum value is used. A freight type without an
			// indicator leaves indFrt null.
			indFrt = notaEntradaEscrita.getNotaFornecedor().getTipoFrete() == null ? IndicadorTipoFrete.SEM_COBRANCA_DE_FRETE.getValue()
					: notaEntradaEscrita.getNotaFornecedor().getTipoFrete().getDmIndicadorTipoFrete() == null ? null
							: notaEntradaEscrita.getNotaFornecedor().getTipoFrete().getDmIndicadorTipoFrete().getValue();

			vlBcIcms = notaEntradaEscrita.getVlBaseIcmsTributadoComDiferimento();
			// ICMS is summed per item through SpedHelper.getValorIcms, which also receives each
			// item's nature. The base, by contrast, comes from a note-level total.
			vlIcms = notaEntradaEscrita.getItensEntradasEscritas().stream()
					.mapToDouble(item -> SpedHelper.getValorIcms(item.getVlIcms(), item.getItemNatureza())).sum();

			vlIpi = notaEntradaEscrita.getVlIpiTributado();

		}
		// Runs after the situation branch and for every situation, so even situation "9" notes
		// carry a key. The linked entry note's key takes precedence over the supplier note's own
		// key number.
		if (notaEntradaEscrita.getNotaFornecedor() != null && notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada() != null) {
			indEmit = "0";
			chaveNFE = notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada().getChaveNFe();
		} else if (notaEntradaEscrita.getNotaFornecedor() != null) {
			chaveNFE = notaEntradaEscrita.getNotaFornecedor().getNrChaveNfe();
		}
	}

	/**
	 * Devolve o CodSit "08" quando a Série NF do fornecedor estiver entre 890 e 899; caso contrário, devolve o valor padrão.
	 * 
	 * @param notaEntradaEscrita
	 * @param defaultValue
	 * @return
	 */
	protected String getSituacaoBySerieNf(NotaEntradaEscrita notaEntradaEscrita, String defaultValue) {
		// A null series skips the check. "895" and "0890" parse into the range and give "08",
		// while "ABC" or "1000" fall through to defaultValue.
		if (notaEntradaEscrita.getNrSerieFornecedor() != null) {
			Integer convertedValue = convertStrToInt(notaEntradaEscrita.getNrSerieFornecedor());

			if (convertedValue != null
					&& (convertedValue >= Integer.valueOf(890) && convertedValue <= Integer.valueOf(899)))
				return "08";
		}
		return defaultValue;
	}

	/**
	 * Tenta converter um valor em String para um Integer. Dessa maneira caso o valor informado não possa ser convertido, não será devolvida uma exceção e sim um NULL
	 * 
	 * @param value
	 * @return
	 */
	private Integer convertStrToInt(String value) {
		// Integer.valueOf throws NumberFormatException for non-numeric or out-of-int-range text,
		// and the catch turns both into null.
		try {
			return Integer.valueOf(value);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Outbound note: operation "1" and issuer "0". The period bounds are used only by the
	 * out-of-period check that yields COD_SIT "01".
	 */
	public NotaFiscal(NotaSaidaEscrita notaSaidaEscrita, IndiceEconomico indiceEmpresa, LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo) {

		indOper = "1";
		indEmit = "0";
		if (notaSaidaEscrita.getEspecieNotaFiscal() != null && notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null)
			codMod = notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
		ser = notaSaidaEscrita.getNrSerieCliente();
		numDoc = notaSaidaEscrita.getNrNotaFiscalCliente();

		codSit = REGISTRO_FACULTATIVO;
		if ("9".equals(notaSaidaEscrita.getDmSituacao())) {
			codSit = "02";
		} else if ("1".equals(notaSaidaEscrita.getDmSituacao())) {

			// Same first-item rule as the inbound constructor. Unlike that constructor, type "3"
			// gives "06" directly with no series check.
			if (notaSaidaEscrita.getItensSaidasEscritas().get(0).getItemNatureza().getDmEmissaoEmRegimeEspecial() != null
					&& SimNao.SIM.equals(notaSaidaEscrita.getItensSaidasEscritas().get(0).getItemNatureza().getDmEmissaoEmRegimeEspecial())) {
				codSit = "08";
			} else if ("3".equals(notaSaidaEscrita.getNotaCliente().getDmTipoNota())) {
				codSit = "06";
			} else if (isDtSaidaForaPeriodo(notaSaidaEscrita.getNotaCliente().getDtSaida(), dtInicioPeriodo, dtFimPeriodo)) {
				codSit = "01";// NF regular extemporânea (confeccionada em data que não corresponde à data de saída constante nela)
			} else {
				codSit = "00";
			}

			codPart = notaSaidaEscrita.getPessoa().getCdPessoa();
			dtDoc = notaSaidaEscrita.getDtEmissao();
			dtES = notaSaidaEscrita.getNotaCliente().getDtSaida();
			vlDoc = notaSaidaEscrita.getVlDocumento();
			indPgto = REGISTRO_FACULTATIVO;
			if (notaSaidaEscrita.getNotaCliente().getCondicaoPagamento() == null) {
				indPgto = "2";
			} else {
				if (notaSaidaEscrita.getNotaCliente().getCondicaoPagamento().getNrPrazoMedio() == 0)
					indPgto = "0";
				else
					indPgto = "1";
			}

			// Discount, freight and accessory expenses come from the index-specific
			// NotaClienteIdx, whereas the inbound constructor takes its discount from an
			// item-based getter.
			vlDesc = notaSaidaEscrita.getNotaCliente().getNotaClienteIdx(indiceEmpresa).getVlDescontoAcrescimo();

			if (vlDesc < 0)
				vlDesc = vlDesc * -1;

			vlMerc = notaSaidaEscrita.getVlMercadoriaBrutoSped();

			vlFrete = notaSaidaEscrita.getNotaCliente().getNotaClienteIdx(indiceEmpresa).getVlFrete();
			vlOutDA = notaSaidaEscrita.getNotaCliente().getNotaClienteIdx(indiceEmpresa).getVlDespesasAcessorias();
			indFrt = notaSaidaEscrita.getNotaCliente().getTipoFrete() == null ? IndicadorTipoFrete.SEM_COBRANCA_DE_FRETE.getValue()
					: notaSaidaEscrita.getNotaCliente().getTipoFrete().getDmIndicadorTipoFrete() == null ? null
							: notaSaidaEscrita.getNotaCliente().getTipoFrete().getDmIndicadorTipoFrete().getValue();

			vlBcIcms = notaSaidaEscrita.getVlBaseIcmsTributadoComDiferimento();
			vlIcms = notaSaidaEscrita.getItensSaidasEscritas().stream()
					.mapToDouble(item -> SpedHelper.getValorIcms(item.getVlIcms(), item.getItemNatureza())).sum();

			vlIpi = notaSaidaEscrita.getVlIpi();

		}
		// Runs after the situation branch and overrides it for model "65" in any situation:
		// participant and IPI are cleared and IND_FRT is forced to "9".
		if ("65".equals(codMod)) {
			codPart = null;
			vlIpi = null;
			indFrt = "9";
		}
		// indEmit is never changed here, and only a linked issued note supplies the key.
		if (notaSaidaEscrita.getNotaCliente() != null && notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida() != null)
			chaveNFE = notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida().getChaveNFe();
	}

	/**
	 * Registro C100 de numeração inutilizada (COD_SIT 05)
	 * 
	 * @param numeroInutilizado
	 * @param indiceEmpresa
	 */
	public NotaFiscal(NumeracaoInutilizada numeroInutilizado, IndiceEconomico indiceEmpresa) {

		// Sets only the identifiers and COD_SIT "05", so every value column stays null. The
		// series, species and model chain is read without null checks and must be present.
		indOper = "1";
		indEmit = "0";

		codMod = numeroInutilizado.getSerieNotaFiscal().getEspecieNotaFiscal().getModeloDocumento().getValue();
		codSit = "05";
		ser = numeroInutilizado.getSerieNotaFiscal().getNrSerie();
		numDoc = numeroInutilizado.getNrNotaFiscalInutilizada();

	}

	/**
	 * Returns false when any date is null, so the two-argument constructor never yields "01". Both
	 * bounds are inclusive: an exit date equal to dtFimPeriodo counts as inside the period.
	 */
	private boolean isDtSaidaForaPeriodo(LocalDate dtSaida, LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo) {
		return (dtInicioPeriodo != null && dtFimPeriodo != null && dtSaida != null)
				&& (dtSaida.isBefore(dtInicioPeriodo) || dtSaida.isAfter(dtFimPeriodo));
	}

	/**
	 * Passes null bounds, which turns off the out-of-period check.
	 */
	public NotaFiscal(NotaSaidaEscrita notaSaidaEscrita, IndiceEconomico indiceEmpresa) {
		this(notaSaidaEscrita, indiceEmpresa, null, null);
	}

	@Override
	public String toString() {
		// Each appendColumn adds the next column, so adding or removing a call shifts every later
		// field in the line.
		LineWriter lineWriter = SpedHelper.createWriter();
		lineWriter.appendColumn(getIdentificador()).appendColumn(indOper) // COL2 - IND_OPER
				.appendColumn(indEmit) // COL3 IND_EMIT
				.appendColumn(codPart == null ? "" : String.valueOf(codPart)) // COL 04
																				// COD_PART
				.appendColumn(codMod) // COL5 VARCHAR - COD_MOD
				.appendColumn(codSit) // COL6 COD SIT
				.appendColumn(SpedHelper.stringMaxLength(ser, 3)) // COL7."SER"
				.appendColumn(SpedHelper.stringMaxLength(numDoc, 9)) // COL8."STRING
																		// (9)
																		// Número da Nota FISCAL"
				.appendColumn(chaveNFE) // COL9.CHV_NFE
				.appendColumn(dtDoc != null ? SpedHelper.format(dtDoc) : REGISTRO_FACULTATIVO) // COL10."DT_DOC"
				.appendColumn(dtES == null ? REGISTRO_FACULTATIVO : SpedHelper.format(dtES)) // COL11."DT_E/S"
				.appendColumn(SpedHelper.formatDecimal(vlDoc)) // COL12."VL_DOC"
				.appendColumn(indPgto) // COL13."IND_PGTO"
				.appendColumn(SpedHelper.formatDecimal(vlDesc)) // COL14."VL_DESC"
				.appendColumn(REGISTRO_FACULTATIVO) // COL15. Abat Não Tributado
				.appendColumn(SpedHelper.formatDecimal(vlMerc)) // COL16."VL_MERC"
				.appendColumn(indFrt) // COL17."IND_FRT"
				.appendColumn(SpedHelper.formatDecimal(vlFrete)) // COL18."VL_FRT"
				.appendColumn(REGISTRO_FACULTATIVO) // COL19." VL_SEG"
				.appendColumn(SpedHelper.formatDecimal(vlOutDA)) // COL20.”VL_OUT_DA”
				.appendColumn(SpedHelper.formatDecimal(vlBcIcms)) // COL21."VL_BC_ICMS"
				.appendColumn(SpedHelper.formatDecimal(vlIcms)) // COL22."VL_ICMS"
				.appendColumn(REGISTRO_FACULTATIVO) // COL23."VL_BC_ICMS_ST"
				.appendColumn(REGISTRO_FACULTATIVO) // COL24."VL_ICMS_ST"
				.appendColumn(SpedHelper.formatDecimal(vlIpi)) // COL25."VL_IPI"
				.appendColumn(SpedHelper.formatDecimal(vlPis)) // COL26."VL_PIS"
				.appendColumn(SpedHelper.formatDecimal(vlCofins)) // COL27."VL_COFINS"
				.appendColumn(REGISTRO_FACULTATIVO) // COL28."VL_PIS_ST"
				.appendColumn(REGISTRO_FACULTATIVO); // COL29."VL_COFINS_ST"

		return lineWriter.toString();
	}

	/**
	 * Returns the issuer code the constructors set: "1" only for inbound notes without a linked
	 * issued entry note, and "0" in every other case.
	 */
	public String getIndEmit() {
		return indEmit;
	}

	@Override
	public String getIdentificador() {
		return "C100";
	}
}
