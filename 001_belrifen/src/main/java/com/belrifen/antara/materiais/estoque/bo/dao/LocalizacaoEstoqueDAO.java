/*
 * Finds the distinct stock locations that have at least one stock movement with dmSituacao 'N'
 * dated within an inclusive date range, optionally limited to locations whose origin location is a
 * given one.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class LocalizacaoEstoqueDAO {

	@Resource protected DaoManager dao;
	
	public List<LocalizacaoEstoque> queryLocalizacoesEstoqueComMovimentacaoDeEstoque(LocalDate dtInicial, LocalDate dtFinal, LocalizacaoEstoque localizacaoEstoqueOrigem) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append(" select distinct loes from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		// The left join keeps locations without an origin when no origin filter is given. With a
		// filter, the id condition drops them.
		hql.append(" left join loes.localizacaoOrigem as loor ");
		hql.append(" where moes.dmSituacao = 'N' ");
		// BETWEEN includes both ends, and the two dates are added to params in the same order as
		// the markers.
		hql.append(" and moes.dtMovimento between ? and ? ");
		params.add(dtInicial);
		params.add(dtFinal);
		
		if (localizacaoEstoqueOrigem != null) {
			hql.append(" and loor.idLocalizacaoEstoque = ? ");
			params.add(localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
		}
		
		List<LocalizacaoEstoque> queryResult = dao.query(hql.toString(), params.toArray());
		return queryResult;
	}
}
