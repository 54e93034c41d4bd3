/*
 * Overrides ApontamentoBO's register lookup to return only people who have a TipoPessoa row of
 * type U. Each person's turno and that turno's empresa are fetched in the same query. The entity
 * name comes from the class passed in, and the inherited buildDataFilter extends the query with
 * the date stamp.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AntaraService("PessoaApontamentoBO")
public class PessoaApontamentoBO extends ApontamentoBO {

	/**
	 * Responsável por recuperar lista de Pessoas Empregados
	 */
	@Override
	public List getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select pess ");
		hql.append(" from " + clazz.getName() + " as pess ");
		hql.append(" left join fetch pess.turno as turn ");
		hql.append(" left join fetch turn.empresa ");
		// 1=1 lets every following condition begin with "and".
		hql.append(" where 1=1 ");
		hql.append(" and exists(select tipe.dmTipoPessoa  ");
		hql.append("            from TipoPessoa as tipe ");
		hql.append("            where tipe.pessoa = pess "  );
		hql.append("            and tipe.dmTipoPessoa = 'U') ");		
		
		// Must run after the exists clause is appended, because it writes into the same hql and
		// params in order.
		buildDataFilter(dataStamp,  "pess", hql, params);
		
		return dao.query(hql.toString(), params.toArray() );
	}
	
}
