/*
 * Writes one LivroRazao as a fixed-width text line: date 12, origin account 5, entry number 12,
 * edited structure 22 and history 100. Debits, credits and final balance follow, right-aligned in
 * 18 each, then the balance sign in 2. A null field becomes blanks of the same width, and no
 * header is written.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.compartilhado.text.ExporterStrategy;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class LivroRazaoExporterStrategy implements ExporterStrategy<LivroRazao> {

	
	@Override
	public void exportBean(LivroRazao bean, StringBuilder builder) {
		// Uses the default locale's symbols; for example, 1234.5 prints as 1,234.50 with US-style
		// symbols.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		
		builder.append(bean.getDtLancamento()==null ? StrUtil.rpad("", 12, " ")     : StrUtil.rpad(DateTimeFormat.shortDate().print(bean.getDtLancamento()), 12, " "));
		builder.append(bean.getCdContaOrigem()==null ? StrUtil.rpad("", 5, " ")     : StrUtil.rpad(bean.getCdContaOrigem().toString(), 5, " "));
		builder.append(bean.getNrLancamento()==null ? StrUtil.rpad("", 12, " ")     : StrUtil.rpad(bean.getNrLancamento().toString(), 12, " "));
		builder.append(bean.getCdContaEstruturaEditado()==null ? StrUtil.rpad("".toString(), 22, " ")			: StrUtil.rpad(bean.getCdContaEstruturaEditado().toString(), 22, " "));
		// Newlines are removed so the history cannot break the one-line record.
		builder.append(bean.getTxHistorico()==null ? StrUtil.rpad("", 100, " ")   : StrUtil.rpad(getTxHistoricoFormated(bean), 100, " "));
		builder.append(bean.getVlDebitos()==null ? StrUtil.rpad("", 18," ")   : StrUtil.lpad(df.format(bean.getVlDebitos()),18," "));
		builder.append(bean.getVlCreditos()==null ? StrUtil.lpad("", 18," ")  : StrUtil.lpad(df.format(bean.getVlCreditos()),18," "));
		builder.append(bean.getVlSaldoFinal()==null ? StrUtil.lpad("", 18," ")  : StrUtil.lpad(df.format(bean.getVlSaldoFinal()),18," "));
		// vlSaldoFinal is checked first because getSinalSaldoFinal unboxes it.
		builder.append(bean.getVlSaldoFinal()==null || bean.getSinalSaldoFinal()==null ? StrUtil.rpad("", 2," ")  : StrUtil.rpad(bean.getSinalSaldoFinal(),2," "));
	}

	private String getTxHistoricoFormated(LivroRazao bean) {
		if (StringUtils.isEmpty(bean.getTxHistorico())) {
			return bean.getTxHistorico();
		}
		return bean.getTxHistorico().toString().replaceAll("\n", "");
	}

	@Override
	public void exportHeader(LivroRazao bean, StringBuilder builder) {
	}

	public boolean haveToExportHeader() {
		return false;
	}

}
