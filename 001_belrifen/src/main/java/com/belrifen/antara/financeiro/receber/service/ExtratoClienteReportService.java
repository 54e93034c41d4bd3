/*
 * Produces the customer statement. Rows from ExtratoClienteReportDAO are sorted by a composite
 * text key. Then vlTitulo is blanked on every row that repeats the installment id of the row just
 * before it, so each title value shows only once per run of adjacent rows.
 */
package com.belrifen.antara.financeiro.receber.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.dao.ExtratoClienteReportDAO;
import com.belrifen.antara.financeiro.receber.domain.ExtratoCliente;
import com.belrifen.antara.financeiro.receber.report.ExtratoClienteReportFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ExtratoClienteReportService {

	@Resource
	private ExtratoClienteReportDAO reportDAO;

	public List<ExtratoCliente> reportExtratoCliente(ExtratoClienteReportFilter filter) throws AntaraException {
		List<ExtratoCliente> result = reportDAO.reportExtratoCliente(filter);
		// An empty ExtratoCliente gives the first row something to compare against.
		ExtratoCliente extratoClienteAnterior = new ExtratoCliente();
		Collections.sort(result, new Comparator<ExtratoCliente>() {
			public int compare(ExtratoCliente extratoCliente1, ExtratoCliente extratoCliente2) {
				// The key joins customer name, representative, title number, installment number
				// and payment date. Each part goes through StrUtil.lpad with width 50 (20 for the
				// date) and a space, and the two keys are compared as plain strings.
				return (StrUtil.lpad(extratoCliente1.getNmCliente(), 50, " ") + "-"
						+ StrUtil.lpad(extratoCliente1.getNmRepresentante(), 50, " ") + " / "
						+ StrUtil.lpad(extratoCliente1.getNrTituloReceber().toString(), 50, " ") + " / "
						+ StrUtil.lpad(extratoCliente1.getNrParcelaReceber().toString(), 50, " ") + " / " + StrUtil.lpad(String
						.valueOf(extratoCliente1.getDtPagamento()), 20, " ")).compareTo(StrUtil.lpad(extratoCliente2
						.getNmCliente(), 50, " ")
						+ "-"
						+ StrUtil.lpad(extratoCliente2.getNmRepresentante(), 50, " ")
						+ " / "
						+ StrUtil.lpad(extratoCliente2.getNrTituloReceber().toString(), 50, " ")
						+ " / "
						+ StrUtil.lpad(extratoCliente2.getNrParcelaReceber().toString(), 50, " ")
						+ " / "
						+ StrUtil.lpad(String.valueOf(extratoCliente2.getDtPagamento()), 20, " "));
			}
		});
		for (ExtratoCliente extratoCliente : result) {
			// Only adjacent repeats are caught, which is why the sort must run first.
			if (extratoCliente.getIdTituloParcelaReceber().equals(extratoClienteAnterior.getIdTituloParcelaReceber())) {
				extratoCliente.setVlTitulo(null);
			}
			extratoClienteAnterior = extratoCliente;
		}
		return result;
	}

}
