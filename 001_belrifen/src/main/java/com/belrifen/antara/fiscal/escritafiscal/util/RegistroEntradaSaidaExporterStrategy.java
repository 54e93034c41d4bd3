/*
 * Writes fiscal note summary records as tab-delimited text for an ExporterStrategy. exportHeader
 * writes 22 column titles, and exportBean writes 22 values for one record in the same order. Every
 * column, including the last, is followed by a tab. Neither method appends a line break. Null
 * numeric tax fields become zero, so they print as formatted numbers, not blanks.
 */
package com.belrifen.antara.fiscal.escritafiscal.util;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNotaEntradaRegistro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNotaRegistro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNotaSaidaRegistro;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.compartilhado.text.ExporterStrategy;

import java.text.DecimalFormat;

public class RegistroEntradaSaidaExporterStrategy
		implements
		ExporterStrategy<Object> {

	/**
	 * The tab both separates and ends each column, so every header and row ends with a trailing
	 * tab.
	 */
	private static final String DELIMITER = "\t";

	@Override
	public void exportBean(Object obj, StringBuilder builder) {
		// Any object that is not an entrada record is cast to the saida type, so any other type
		// throws ClassCastException here.
		ResumoFiscalNotaRegistro bean = null;
		if (obj instanceof ResumoFiscalNotaEntradaRegistro) {
			bean = (ResumoFiscalNotaEntradaRegistro) obj;
		} else {
			bean = (ResumoFiscalNotaSaidaRegistro) obj;
		}

		// The first column holds the entry date, left-padded to 10 with "0", only when the note is
		// ENTRADA. Other notes get a blank field padded by StrUtil.lpad, so the columns still line
		// up with the header.
		builder.append(
				EntradaSaida.ENTRADA.equals(bean.getDadosGerais().getEntradaSaida()) ?
						StrUtil.lpad(DateUtils.convertString(bean.getDadosGerais().getDtEntrada()), 10, "0")
								.concat(DELIMITER) :
						StrUtil.lpad(" ", 10, " ").concat(DELIMITER));
		builder.append(csvColumn(bean.getEspecie()));
		builder.append(csvColumn(bean.getSerieNota()));
		builder.append(csvColumn(bean.getNumeroNota()));
		builder.append(csvColumn(bean.getDtEmissao()));
		// The issuer name is right-padded to 100 characters before the tab is added.
		builder.append(csvColumn(StrUtil.rpad(bean.getEmitente(), 100, " ")));
		builder.append(csvColumn(bean.getInscricaoEstadual()));
		builder.append(csvColumn(bean.getCnpj()));
		builder.append(csvColumn(bean.getUf()));
		builder.append(csvColumn(bean.getVlContabil()));
		builder.append(csvColumn(bean.getContaContabil()));
		builder.append(csvColumn(bean.getNaturezaOperacao()));
		// ICMS
		builder.append(csvColumn(bean.getVlBaseIcms() == null ?
				0D :
				bean.getVlBaseIcms().doubleValue()));
		// Each tax value is unwrapped with doubleValue, or replaced by 0D when null. This sends it
		// through csvColumn's Double branch, so a missing rate prints "0.00".
		builder.append(csvColumn(bean.getAliquotaIcms() == null ?
				0D :
				bean.getAliquotaIcms().doubleValue()));
		builder.append(csvColumn(bean.getVlImpostoIcms() == null ?
				0D :
				bean.getVlImpostoIcms().doubleValue()));
		builder.append(csvColumn(bean.getVlBaseIsentasIcms() == null ?
				0D :
				bean.getVlBaseIsentasIcms().doubleValue()));
		builder.append(csvColumn(bean.getVlBaseOutrasIcms() == null ?
				0D :
				bean.getVlBaseOutrasIcms().doubleValue()));
		// IPI
		builder.append(csvColumn(bean.getVlBaseIpi() == null ?
				0D :
				bean.getVlBaseIpi().doubleValue()));
		builder.append(csvColumn(bean.getVlImpostoIpi() == null ?
				0D :
				bean.getVlImpostoIpi().doubleValue()));
		builder.append(csvColumn(bean.getVlBaseIsentasIpi() == null ?
				0D :
				bean.getVlBaseIsentasIpi().doubleValue()));
		builder.append(csvColumn(bean.getVlBaseOutrasIpi() == null ?
				0D :
				bean.getVlBaseOutrasIpi().doubleValue()));
		builder.append(csvColumn(bean.getObservacao()));

	}

	/**
	 * Double values are formatted with grouping and two decimals. For example, 1234.5 becomes
	 * "1,234.50" under default-locale symbols like English. Other non-null values use toString,
	 * and null becomes a single space. All three results get the tab appended.
	 */
	private static String csvColumn(
			Object value) {
		// A new DecimalFormat is created on every call, so no formatter is shared between calls or
		// threads.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		if (value != null) {
			if (value instanceof Double) {
				return df.format(value).concat(
						DELIMITER);
			} else {
				return value.toString().concat(
						DELIMITER);
			}
		}
		return " ".concat(DELIMITER);
	}

	@Override
	public void exportHeader(Object obj, StringBuilder builder) {
		// Title order must match the append order in exportBean column for column, or values will
		// sit under the wrong headings.
		builder.append("Data de Entrada")
				.append(DELIMITER);
		builder.append("Especie")
				.append(DELIMITER);
		builder.append("Serie")
				.append(DELIMITER);
		builder.append("Numero NF")
				.append(DELIMITER);
		builder.append("Data")
				.append(DELIMITER);
		builder.append("Emitente")
				.append(DELIMITER);
		builder.append("Insc. Estadual")
				.append(DELIMITER);
		builder.append("C.G.C")
				.append(DELIMITER);
		builder.append("UF")
				.append(DELIMITER);
		builder.append("Valor Contabil")
				.append(DELIMITER);
		builder.append("Conta Contabil")
				.append(DELIMITER);
		builder.append("Cod. Fiscal")
				.append(DELIMITER);
		builder.append("ICMS Base Calculo")
				.append(DELIMITER);
		builder.append("ICMS Aliquota")
				.append(DELIMITER);
		builder.append("ICMS Imposto")
				.append(DELIMITER);
		builder.append("ICMS Isentas")
				.append(DELIMITER);
		builder.append("ICMS Outras")
				.append(DELIMITER);
		builder.append("IPI Base Calculo")
				.append(DELIMITER);
		builder.append("IPI Imposto")
				.append(DELIMITER);
		builder.append("IPI Isentas")
				.append(DELIMITER);
		builder.append("IPI Outras")
				.append(DELIMITER);
		builder.append("Observacao")
				.append(DELIMITER);
	}

	@Override
	public boolean haveToExportHeader() {
		// The header is requested on every export.
		return true;
	}

}
