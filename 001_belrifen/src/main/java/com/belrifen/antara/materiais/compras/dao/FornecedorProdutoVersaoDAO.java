/*
 * Stores, deletes and looks up the dated versions of a supplier-product record, fulfilling the
 * VersaoDAO contract for that pair of types. Every lookup keys on the parent's id. When that id is
 * null, as for a parent not yet saved, each method returns nothing, null or an empty list without
 * querying.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.geral.dao.VersaoDAO;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.FornecedorProdutoVersao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraRepository
public class FornecedorProdutoVersaoDAO implements VersaoDAO<FornecedorProdutoVersao, FornecedorProduto> {

	@Resource
	private DaoManager dao;

	@Override
	public void save(FornecedorProdutoVersao versao) {
		dao.save(versao);
	}

	@Override
	public void deleteVersoes(FornecedorProduto fornecedorProduto) {
		if (fornecedorProduto.getIdFornecedorProduto() == null) {
			return;
		}
		dao.delete("delete from FornecedorProdutoVersao v where v.fornecedorProduto.id = ? ", new Object[] { fornecedorProduto.getIdFornecedorProduto() });
	}

	@Override
	public FornecedorProdutoVersao getVersaoEmVigorNaDataHora(FornecedorProduto fornecedorProduto, LocalDateTime dataHora) {
		if (fornecedorProduto.getIdFornecedorProduto() == null) {
			return null;
		}
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select fopv  ");
		hql.append(" from FornecedorProdutoVersao as fopv "); 
		hql.append(" where fopv.fornecedorProduto.id = ? ");
		params.add(fornecedorProduto.getIdFornecedorProduto());
		// The subquery finds the latest version timestamp not after dataHora, or the latest
		// overall when dataHora is null. The parent id is added to params a second time because
		// each positional ? takes its own value.
		hql.append(" and fopv.dtHrVersao = ( ");
		hql.append("	select max(v.dtHrVersao)  ");
		hql.append("	from FornecedorProdutoVersao as v ");
		hql.append("	where v.fornecedorProduto.id = ? ");
		params.add(fornecedorProduto.getIdFornecedorProduto());
		if (dataHora != null) {
			hql.append(" and v.dtHrVersao <= ? ");
			params.add(dataHora);
		}
		hql.append("	) ");
		// Several versions can share the chosen timestamp, and sorting by id descending makes the
		// highest id win. Example: versions at 10:00 (id 1) and 12:00 (ids 2 and 3); dataHora
		// 11:00 gives id 1, and dataHora 13:00 gives id 3.
		hql.append(" order by fopv.id desc ");
		List<FornecedorProdutoVersao> queryResult = dao.query(hql.toString(), params.toArray());
		return queryResult.size() > 0 ? queryResult.get(0) : null;
	}

	@Override
	public List<FornecedorProdutoVersao> getVersoesFromVersionavel(FornecedorProduto fornecedorProduto) {
		if (fornecedorProduto.getIdFornecedorProduto() == null) {
			return Collections.<FornecedorProdutoVersao> emptyList();
		}
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select fopv  ");
		hql.append(" from FornecedorProdutoVersao as fopv");
		hql.append(" where fopv.fornecedorProduto.id = ? ");
		params.add(fornecedorProduto.getIdFornecedorProduto());
		// The full history comes back oldest first, so callers can read it in the order the
		// versions took effect.
		hql.append(" order by fopv.dtHrVersao ");
		List<FornecedorProdutoVersao> queryResult = dao.query(hql.toString(), params.toArray());
		return queryResult;
	}
}
