/*
 * Passes a machine id and company code straight to the report DAO and returns its rows unchanged,
 * adding no filtering or sorting.
 */
package com.belrifen.antara.industrial.manutencao.report.domain;

import com.belrifen.antara.industrial.manutencao.report.dao.LoteMaquinaGrupoEventoReportDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LoteMaquinaGrupoEventoReportService {
	@Resource
	private LoteMaquinaGrupoEventoReportDAO loteMaquinaGrupoEventoReportDAO;
	
	public List<LoteMaquinaGrupoEventoReportView> getResult(Integer idMaquina, Integer cdEmpresa) {
		return loteMaquinaGrupoEventoReportDAO.query(idMaquina, cdEmpresa);
	}
}
