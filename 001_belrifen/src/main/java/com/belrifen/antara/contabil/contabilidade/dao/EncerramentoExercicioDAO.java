/*
 * Checks whether year-end closing entries were already exported for one company and date. It
 * builds a parameterised HQL count over pre-posting origins and runs it as a single-value query
 * through the injected DaoManager.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class EncerramentoExercicioDAO {
	
	@Resource
	protected DaoManager dao;

	/**
	 * Returns true only when at least one origin matches every condition: effective flag 'S', this
	 * company, exactly dtLancamento, an ENCERRAMENTO_99 origin system, and a non-null export date.
	 */
	public boolean existLancamentosContabeisEncerramento(Empresa empresa, Integer nrAnoMes, LocalDate dtLancamento) throws AntaraException {

		boolean existeLaco = false;
		StringBuffer hql = new StringBuffer("");
		List<Object> params = new ArrayList<>();

		hql.append("select count(orpl) ");
		hql.append("from OrigemPreLancamento as orpl ");
		hql.append("inner join orpl.empresa as empr ");
		hql.append("inner join orpl.origemSistema orsi ");
		hql.append("where orpl.dmLancamentoEfetivado = 'S' ");
		
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		
		hql.append("  and orpl.dtOrigPreLanc = ? ");
		params.add(dtLancamento);
		
		hql.append("  and orsi.origemContabil = ? ");
		params.add(OrigemContabilEnum.ENCERRAMENTO_99);

		hql.append("  and orpl.dtExportado is not null ");
		
		// Each ? marker is filled from params in the order its value was added, so a condition and
		// its value must be appended together.
		Object result = this.dao.uniqueResult(hql.toString(), params.toArray());

		if (result != null && ((Long)result).intValue() > 0){
			existeLaco = true;
		}

		return existeLaco;
	}
}
