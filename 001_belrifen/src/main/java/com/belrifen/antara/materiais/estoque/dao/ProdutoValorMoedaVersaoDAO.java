/*
 * Persists and reads the timestamped versions of a ProdutoValorMoeda under the VersaoDAO contract
 * for that pair of types, and also reports each product's latest purchase date. A version is
 * chosen by its dtHrVersao: the one in force at a moment is the version with the latest time not
 * after that moment.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.geral.dao.VersaoDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDataView;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaVersao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraRepository
public class ProdutoValorMoedaVersaoDAO implements VersaoDAO<ProdutoValorMoedaVersao, ProdutoValorMoeda> {

	@Resource
	protected DaoManager dao;
	

	@Override
	public void save(ProdutoValorMoedaVersao versao) {
		dao.save(versao);
	}


	@Override
	public ProdutoValorMoedaVersao getVersaoEmVigorNaDataHora(ProdutoValorMoeda produtoValorMoeda, LocalDateTime dataHora) {
		
		// An unsaved ProdutoValorMoeda has no versions, so no query is run.
		if (produtoValorMoeda.getIdProdutoValorMoeda() == null){
			return null;
		}
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select pvmv  ");
		hql.append(" from ProdutoValorMoedaVersao as pvmv inner join pvmv.produtoValorMoeda as pvmo ");

		hql.append(" where pvmo.idProdutoValorMoeda = ? ");
		params.add(produtoValorMoeda.getIdProdutoValorMoeda());
		
		// The subquery finds the latest version time up to dataHora, or the latest overall when
		// dataHora is null: with versions at 10:00 and 12:00, 11:00 selects the 10:00 one, while
		// 09:00 makes max null so no row matches and null is returned.
		hql.append(" and pvmv.dtHrVersao = ( ");
		hql.append("	select max(v.dtHrVersao)  ");
		hql.append("	from ProdutoValorMoedaVersao as v inner join v.produtoValorMoeda as pvm ");
		hql.append("	where pvm.idProdutoValorMoeda = ? ");
		params.add(produtoValorMoeda.getIdProdutoValorMoeda());
		if(dataHora != null){
			hql.append(" and v.dtHrVersao <= ? ");
			params.add(dataHora);
		}
		hql.append("	) ");
		
		// When two versions share that time, the higher id comes first and is the one returned.
		hql.append(" order by pvmv.idProdutoValorMoedaVersao desc ");
		
		List<ProdutoValorMoedaVersao> queryResult = dao.query(hql.toString(), params.toArray());
		return queryResult.size() > 0 ? queryResult.get(0) : null;
	}

	@Override
	public List<ProdutoValorMoedaVersao> getVersoesFromVersionavel(ProdutoValorMoeda produtoValorMoeda) {
		
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select pvmv  ");
		hql.append(" from ProdutoValorMoedaVersao as pvmv inner join pvmv.produtoValorMoeda as pvmo ");

		hql.append(" where pvmo.idProdutoValorMoeda = ? ");
		params.add(produtoValorMoeda.getIdProdutoValorMoeda());
		
		// Versions come back oldest first.
		hql.append(" order by pvmv.dtHrVersao ");
		
		List<ProdutoValorMoedaVersao> queryResult = dao.query(hql.toString(), params.toArray());
		return queryResult;
	}

	@Override
	public void deleteVersoes(ProdutoValorMoeda produtoValorMoeda) {
		// Deletes every version of the given ProdutoValorMoeda in one bulk statement.
		dao.delete("delete from ProdutoValorMoedaVersao pvmv where pvmv.produtoValorMoeda = ? ", new Object[]{produtoValorMoeda});
	}


	
	public List<ProdutoDataView> getProdutoDtUltimaCompra(List<String> cdsProdutos, Empresa empresaLogada){
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" SELECT prod.cdProduto as cdProduto ");
		hql.append("			,MAX(prvm.dtUltimaCompra) as data ");
		hql.append(" FROM ProdutoValorMoeda prvm ");
		hql.append(" INNER JOIN prvm.produto prod ");
		hql.append(" INNER JOIN prvm.empresa emp ");
		hql.append(" WHERE prvm.dtUltimaCompra is not null ");
		// Restricts to the codes in cdsProdutos; the builder collects this and the cdEmpresa value
		// as named parameters, which toNamedParameters passes to the query.
		hql.appendParser("prod.cdProduto", cdsProdutos, false);
		hql.append(" and emp.cdEmpresa = :cdEmpresa", empresaLogada.getCdEmpresa());
		// Grouping by product code with MAX gives one row per product holding its latest non-null
		// purchase date across that company's rows, under the aliases cdProduto and data.
		hql.append(" GROUP BY prod.cdProduto ");
		
		return dao.namedQuery(ProdutoDataView.class, hql.toString(), hql.toNamedParameters());
	}
	
	
}
