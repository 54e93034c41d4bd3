/*
 * Looks up the raw-material origin record attached to a given origin id with one HQL join query.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.engenharia.domain.ProcedenciaMateriaPrima;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class VerificaExistenciaProcedenciaDAO {

	@Resource
	private DaoManager dao;

	public ProcedenciaMateriaPrima load(Integer idProcedencia) {
		StringBuffer hql = new StringBuffer();

		// The select names pmpr, not the joined proc, so the single result matches the cast; the
		// positional ? is bound to idProcedencia.
		hql.append(" select pmpr as procMatPri            ");
		hql.append(" from ProcedenciaMateriaPrima as pmpr ");
		hql.append(" inner join pmpr.procedencia as proc  ");
		hql.append(" where proc.idProcedencia = ?         ");

		ProcedenciaMateriaPrima proc = (ProcedenciaMateriaPrima) dao.uniqueResult(hql.toString(), idProcedencia);

		return proc;
	}

}
