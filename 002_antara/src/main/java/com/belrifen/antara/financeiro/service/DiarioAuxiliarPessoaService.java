/*
 * Builds the auxiliary journal report for people. It concatenates customer entries and supplier
 * entries from the DAO into one list and sorts it in place, first by entry date and then by person
 * name.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.financeiro.dao.DiarioAuxiliarPessoaDAO;
import com.belrifen.antara.financeiro.dto.DiarioAuxiliarPessoaFilter;
import com.belrifen.antara.financeiro.report.DiarioAuxiliarPessoaView;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DiarioAuxiliarPessoaService {
	
	@Resource
	private DiarioAuxiliarPessoaDAO diarioAuxiliarPessoaDAO;

	public List<DiarioAuxiliarPessoaView> getReportList(DiarioAuxiliarPessoaFilter filter) {
		List<DiarioAuxiliarPessoaView> reportList = new ArrayList<>();
		// Customers are added before suppliers. After the sort, this order survives only among
		// rows that compare equal, because List.sort is stable.
		reportList.addAll(diarioAuxiliarPessoaDAO.queryDiarioAuxiliarCliente(filter));
		reportList.addAll(diarioAuxiliarPessoaDAO.queryDiarioAuxiliarFornecedor(filter));

		ordernarLista(reportList);
		return reportList;
	}

	@SuppressWarnings("unchecked")
	private void ordernarLista(List<DiarioAuxiliarPessoaView> reportList) {
		reportList.sort(new Comparator<DiarioAuxiliarPessoaView>() {
			@Override
			public int compare(DiarioAuxiliarPessoaView o1, DiarioAuxiliarPessoaView o2) {
				// Each comparison builds two BasicComparator keys with the date first and the name
				// second, so the name only breaks ties between equal dates.
				BasicComparator bc1 = new BasicComparator().addValue(o1.getDtLancamento()).addValue(o1.getNmPessoa());
				BasicComparator bc2 = new BasicComparator().addValue(o2.getDtLancamento()).addValue(o2.getNmPessoa());
				return bc1.compareTo(bc2);
			}
		});
	}

}
