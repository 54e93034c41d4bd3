/*
 * Data access for CDB application movements (MovimentoAplicacaoCDB) through the shared DaoManager.
 * It offers plain save, delete and load, plus a query by example that initializes the parent
 * application. HQL helpers find an application's highest-id movement, check whether any movements
 * exist, and project movements into MovimentoAplicacaoCDBView for a set of application ids,
 * optionally up to a date.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDB;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDBView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class MovimentoAplicacaoDAO {

	@Resource private DaoManager dao;

	public void save(MovimentoAplicacaoCDB bean) {
		dao.save(bean);
	}

	public void delete(MovimentoAplicacaoCDB bean) {
		dao.delete(bean);
	}

	/**
	 * Loads by id and initializes the parent CDB application and the company. The loaded entity
	 * must exist, because initialize reads from it.
	 */
	public MovimentoAplicacaoCDB load(Integer idMovimentoAplicacaoCDB) {
		MovimentoAplicacaoCDB movimentoLoad = dao.load(MovimentoAplicacaoCDB.class, idMovimentoAplicacaoCDB);
		initialize(movimentoLoad);
		return movimentoLoad;
	}

	private void initialize(MovimentoAplicacaoCDB movimentoLoad) {
		dao.initialize(movimentoLoad.getAplicacaoCDB());
		dao.initialize(movimentoLoad.getEmpresa());
	}

	/**
	 * Query by example with dtMovimento as the property array argument. The parent application of
	 * each result is initialized.
	 */
	public List<MovimentoAplicacaoCDB> query(MovimentoAplicacaoCDB example) {
		List<MovimentoAplicacaoCDB> result = dao.queryByExample(MovimentoAplicacaoCDB.class, example, new String[]{"dtMovimento"});
		for (MovimentoAplicacaoCDB movimentoAplicacaoCDB : result) {
			dao.initialize(movimentoAplicacaoCDB.getAplicacaoCDB());
		}
		return result;
	}

	/**
	 * Picks the movement with the greatest idMovimentoAplicacaoCDB for this application. A
	 * correlated max subquery does this, bound by the single positional parameter. If the
	 * application has no movements, the subquery gives null and no row matches.
	 */
	public MovimentoAplicacaoCDB getMovimento(AplicacaoFinanceiraCDB aplicacao) {
		StringBuilder hql = new StringBuilder();

		hql.append(" select moap from MovimentoAplicacaoCDB moap ");
		hql.append(" inner join moap.aplicacaoCDB acdb ");

		hql.append(" where moap.idMovimentoAplicacaoCDB = ( select max(moap2.idMovimentoAplicacaoCDB) from MovimentoAplicacaoCDB moap2   ");
		hql.append("\t\t\t\t\t\t\t\t\t\tinner join moap2.aplicacaoCDB acdb2       ");
		hql.append("\t\t\t\t\t\t\t\t\t\twhere acdb2.idAplicacaoFinanceiraCDB = ? )");

		return dao.uniqueResult(hql.toString(), aplicacao.getIdAplicacaoFinanceiraCDB());
	}

	/**
	 * Counts the application's movements and reports true when the count is above zero. The cast
	 * relies on HQL count returning a Long.
	 */
	public boolean existsMovimentos(AplicacaoFinanceiraCDB aplicacao) {
		StringBuilder hql = new StringBuilder();

		hql.append(" select count(moap) from MovimentoAplicacaoCDB moap ");
		hql.append(" inner join moap.aplicacaoCDB acdb ");

		hql.append(" where acdb.idAplicacaoFinanceiraCDB = ? ");

		Long countMovimentos = (Long) dao.uniqueResult(hql.toString(), aplicacao.getIdAplicacaoFinanceiraCDB());
		return countMovimentos > 0;
	}

	/**
	 * Same projection with no date limit, passing null so the date clause is skipped.
	 */
	public List<MovimentoAplicacaoCDBView> getMovimentosToView(List<Integer> idsAplicacaoFinanceiraCDB) {
		return getMovimentosToView(idsAplicacaoFinanceiraCDB, null);
	}

	/**
	 * The view query starts its where clause with 1=1. That way the id restriction from
	 * HQLUtil.hugeInHQL and the optional date clause can be appended as and-conditions. Only the
	 * date adds a positional parameter to params, and rows come back in date order.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoAplicacaoCDBView> getMovimentosToView(List<Integer> idsAplicacaoFinanceiraCDB, LocalDate dtLimiteMovimentos) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select moap.dtMovimento as dtMovimento ");
		hql.append(",moap.percentIndice as percentIndice ");
		hql.append(",moap.valorResgate as valorResgate ");
		hql.append(",moap.valorIR as valorIR ");
		hql.append(",moap.valorIOF as valorIOF ");
		hql.append(",moap.valorAplicacao as valorAplicacao ");
		hql.append(",moap.valorAjuste as valorAjuste ");
		hql.append(",moap.tipoMovimentoCDB as tipoMovimento ");
		hql.append(",apcdb.idAplicacaoFinanceiraCDB as idAplicacaoCDB ");

		hql.append("from MovimentoAplicacaoCDB moap ");
		hql.append("inner join moap.aplicacaoCDB apcdb ");

		hql.append("where 1=1 ");

		HQLUtil.hugeInHQL(idsAplicacaoFinanceiraCDB, "apcdb.idAplicacaoFinanceiraCDB", hql);

		if (dtLimiteMovimentos != null) {
			hql.append("and moap.dtMovimento <= ? ");
			params.add(dtLimiteMovimentos);
		}

		hql.append("order by moap.dtMovimento ");

		return dao.query(MovimentoAplicacaoCDBView.class, hql.toString(), params.toArray());
	}
}
