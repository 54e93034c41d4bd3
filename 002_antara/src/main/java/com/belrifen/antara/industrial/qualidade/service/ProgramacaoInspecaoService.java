/*
 * Loads the inspection schedule report rows for a filter and gives each row a shared summary list
 * that holds one row per production order.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.dao.ProgramacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.report.ProgramacaoInspecaoRepFilter;
import com.belrifen.antara.industrial.qualidade.report.ProgramacaoInspecaoReportView;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService("ProgramacaoInspecaoService")
public class ProgramacaoInspecaoService implements Serializable {

	@Resource
	private ProgramacaoInspecaoDAO programacaoInspecaoDAO;

	public List<ProgramacaoInspecaoReportView> reportPosicaoOrdemProducao(ProgramacaoInspecaoRepFilter filter) throws AntaraException {
		List<ProgramacaoInspecaoReportView> result = programacaoInspecaoDAO.searchProgramacaoInspecaoReportView(filter);
		Set<Integer> idOrdensProducoes = new HashSet<Integer>();
		List<ProgramacaoInspecaoReportView> totalizadorResult = new ArrayList<ProgramacaoInspecaoReportView>();
		// Keeps the first row seen for each production order id, in DAO order. For example, rows
		// for orders 5, 5 and 7 give a summary of the first and third rows.
		for (ProgramacaoInspecaoReportView view : result) {
			if (!idOrdensProducoes.contains(view.getOpProgramacao().getOrdemProducao().getIdOrdemProducao())) {
				idOrdensProducoes.add(view.getOpProgramacao().getOrdemProducao().getIdOrdemProducao());
				totalizadorResult.add(view);
			}
		}
		
		// Every row receives the same list instance, and the full result is returned in its
		// original order.
		for (ProgramacaoInspecaoReportView view : result) {
			view.setReportList(totalizadorResult);
		}
		
		return result;
	}

}
