/*
 * Finds the next order number from the database by taking the highest existing number for the
 * company, narrowed by type rules and year letter, and adding one. The two short overloads pass
 * nulls for type and mode, so only the company, and for the year variant the letter, filter the
 * query. When no order matches, the result is the type's initial number, looked up only among
 * types with situation 'A', or 1 when no type is given.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ControladorNumeracaoOpDAO {

	@Resource
	DaoManager dao;

	protected Integer proximoNumero(Empresa empresa) throws AntaraException {
		return proximoNumero(empresa, null, null, null);
	}
	
	protected Integer proximoNumero(Empresa empresa, LetraAno ano)
			throws AntaraException {
		return proximoNumero(empresa, null, ano, null);
	}
	
	protected Integer proximoNumero(Empresa empresa,
			TipoOrdemProducao tipo, LetraAno ano, String dmControleNumeroOP)
			throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer(
				"select max(op.nrOrdemProducao) from OrdemProducao as op ");
		hql.append("where op.empresa.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());
		// In "P", orders must have the same type and a number at or above that type's start. In
		// "L", any type counts if the number lies within this type's range. In "T", both the type
		// and the range must match. Any other mode adds no type filter.
		if (tipo != null) {
			if ("P".equals(dmControleNumeroOP)) {
				hql.append("and op.tipoOrdemProducao = ? ");
				param.add(tipo);
				hql.append("and op.nrOrdemProducao >= op.tipoOrdemProducao.nrInicialOp ");
			} else if ("L".equals(dmControleNumeroOP)) {
				hql.append("and op.nrOrdemProducao between ? and ?  ");
				param.add(tipo.getNrInicialOp());
				param.add(tipo.getNrFinalOp());
			} else if ("T".equals(dmControleNumeroOP)) {
				hql.append("and op.tipoOrdemProducao = ? ");
				param.add(tipo);
				hql.append("and op.nrOrdemProducao between ? and ?  ");
				param.add(tipo.getNrInicialOp());
				param.add(tipo.getNrFinalOp());
			}
		}
		if (ano != null) {
			hql.append("and op.letraAno = ? ");
			param.add(ano);
		}
		// The parameters are added in the same order as the "?" marks appended, which the
		// positional binding depends on.
		Integer ultimo = (Integer) dao.uniqueResult(hql.toString(),
				param.toArray());
		Integer proximo;
		// With a maximum of 120 the result is 121. With no match and type 7, it is type 7's
		// initial number. With no match and no type, it is 1.
		if (ultimo == null) {
			if (tipo != null) {
				StringBuffer hqlTipo = new StringBuffer();
				hqlTipo.append("select tior.nrInicialOp ");
				hqlTipo.append("from TipoOrdemProducao as tior ");
				hqlTipo.append("where tior.cdTipoOrdemProducao = ? ");
				hqlTipo.append("and tior.dmSituacao = 'A' ");
				param = new ArrayList<Object>();
				param.add(tipo.getCdTipoOrdemProducao());
				proximo = (Integer) dao.uniqueResult(hqlTipo.toString(),
						param.toArray());
			} else {
				proximo = new Integer(1);
			}
		} else {
			proximo = new Integer(ultimo.intValue() + 1);
		}
		return proximo;
	}

}
