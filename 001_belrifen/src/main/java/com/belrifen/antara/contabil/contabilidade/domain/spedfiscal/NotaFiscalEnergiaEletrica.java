/*
 * Builds a C500 line of the SPED fiscal file from an inbound note, with operation "0" and issuer
 * "1" fixed. The constructor works out the situation code and copies dates and amounts read
 * through the company index. toString writes them in fixed column order through a SpedHelper
 * LineWriter, and columns the class does not track get the optional-field constant.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class NotaFiscalEnergiaEletrica implements Registro {

	private String indOper;
	private String indEmit;
	private String codPart;
	private String codMod;
	private String codSit;
	private String ser;
	private String sub;
	private String numDoc;
	private LocalDate dtDoc;
	private LocalDate dtES;
	private Double vlDoc;
	private Double vlDesc;
	private Double vlBcIcms;
	private Double vlIcms;
	/**
	 * Both fields start as the optional-field constant, and no code in this class changes them.
	 */
	private String codInf = REGISTRO_FACULTATIVO;
	private String codCons = REGISTRO_FACULTATIVO;
	private Double vlPis;
	private Double vlCofins;
	private Double vlForn;
	private Double vlOutrasDespesasAcessorias;

	public NotaFiscalEnergiaEletrica(NotaEntradaEscrita notaEntradaEscrita, IndiceEconomico indiceEmpresa) {

		indOper = "0";
		indEmit = "1";
		// Stored as text, and it is read before anything else, so getPessoa() must not be null.
		codPart = String.valueOf(notaEntradaEscrita.getPessoa().getCdPessoa());
		if (notaEntradaEscrita.getEspecieNotaFiscal() != null && notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null)
			codMod = notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
		codSit = REGISTRO_FACULTATIVO;
		// Situation "9" gives "02". Situation "1" gives "06" for type "3" notes and "00"
		// otherwise, and any other value keeps the optional constant. Unlike C100, there is no
		// special-regime or series check, and the fields below are filled whatever the situation.
		if ("9".equals(notaEntradaEscrita.getDmSituacao())) {
			codSit = "02";
		} else if ("1".equals(notaEntradaEscrita.getDmSituacao())) {
			if ("3".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota())) {
				codSit = "06";
			} else {
				codSit = "00";
			}
		}
		ser = notaEntradaEscrita.getNrSerieFornecedor();
		numDoc = notaEntradaEscrita.getNrNotaFiscalFornecedor();
		dtDoc = notaEntradaEscrita.getDtEmissao();
		dtES = notaEntradaEscrita.getDtEntrada();
		vlDoc = notaEntradaEscrita.getVlDocumento();
		sub = REGISTRO_FACULTATIVO;

		// A negative discount or surcharge is stored as its magnitude, for example -8.0 becomes
		// 8.0. The comparison unboxes the Double, so the indexed value must not be null.
		vlDesc = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlDescontoAcrescimo();
		if (vlDesc < 0)
			vlDesc = vlDesc * -1;
		// ICMS base and value come from note-level taxed totals, not the per-item sum that C100
		// uses.
		vlBcIcms = notaEntradaEscrita.getVlBaseIcmsTributado();
		vlIcms = notaEntradaEscrita.getVlIcmsTributado();

		// PIS and COFINS are read through the company index, while vlForn is taken from the
		// supplier note without it.
		vlPis = notaEntradaEscrita.getNotaFornecedor().getVlPis(indiceEmpresa);
		vlCofins = notaEntradaEscrita.getNotaFornecedor().getVlCofins(indiceEmpresa);
		vlForn = notaEntradaEscrita.getNotaFornecedor().getVlMercadorias();
		vlOutrasDespesasAcessorias = notaEntradaEscrita.getNotaFornecedor().getNotaFornecedorIdx(indiceEmpresa).getVlDespesasAcessorias();
	}

	@Override
	public String toString() {
		LineWriter lineWriter = SpedHelper.createWriter();
		lineWriter.appendColumn(getIdentificador())// COL01
				.appendColumn(indOper) // COL2
				.appendColumn(indEmit) // COL3
				.appendColumn(codPart) // COL04
				.appendColumn(codMod)// COL05
				.appendColumn(codSit) // COL06
				.appendColumn(ser)// col 07
				.appendColumn(sub)// COL08
				.appendColumn(codCons)// col09
				.appendColumn(numDoc)// col10
				.appendColumn(SpedHelper.format(dtDoc))// col11
				.appendColumn(SpedHelper.format(dtES))// col12
				.appendColumn(SpedHelper.formatDecimal(vlDoc))// col13
				.appendColumn(SpedHelper.formatDecimal(vlDesc))// col14
				.appendColumn(SpedHelper.formatDecimal(vlForn))// col15
				.appendColumn(REGISTRO_FACULTATIVO)// col16
				.appendColumn(REGISTRO_FACULTATIVO)// col17
				.appendColumn(SpedHelper.formatDecimal(vlOutrasDespesasAcessorias))// col18
				.appendColumn(SpedHelper.formatDecimal(vlBcIcms)) // col19
				.appendColumn(SpedHelper.formatDecimal(vlIcms))// col20
				.appendColumn(REGISTRO_FACULTATIVO)// col21
				.appendColumn(REGISTRO_FACULTATIVO)// col22
				.appendColumn(codInf)// col23
				.appendColumn(SpedHelper.formatDecimal(vlPis))// col24
				.appendColumn(SpedHelper.formatDecimal(vlCofins)) // col25
				.appendColumn(REGISTRO_FACULTATIVO)// col26
				.appendColumn(REGISTRO_FACULTATIVO);// col27
		return lineWriter.toString();
	}

	@Override
	public String getIdentificador() {
		return "C500";

	}

}
