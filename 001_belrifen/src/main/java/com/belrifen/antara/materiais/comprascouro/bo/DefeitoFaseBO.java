/*
 * Business operations for DefeitoFase records: saving after a uniqueness check, loading by id or
 * by example, listing the records tied to a production phase, and checking whether a record is
 * still unreferenced. Saving builds a DefeitoFaseValidationStack and hands it to the injected
 * validation handler before persisting, and that stack's validator calls back into
 * verificaUnicidade here. Every read path passes each result through initialize, so returned
 * entities come with their fase and their three detail associations initialized.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

public class DefeitoFaseBO extends BOTemplate {
	
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	
	/**
	 * Validation runs before super.save, so a duplicate is checked against what is already stored,
	 * not against the record being written.
	 */
	public void save(DefeitoFase defeitoFase) throws AntaraException {
		validateDefeitoFase(defeitoFase);
		super.save(defeitoFase);
	}

    private void validateDefeitoFase(DefeitoFase defeitoFase) {
	    antaraValidationServerHandler.handleValidation(new DefeitoFaseValidationStack(defeitoFase));
    }

	public DefeitoFase get(Integer id) throws AntaraException {
		DefeitoFase defeitoFase = dao.load(DefeitoFase.class, id);
		initialize(defeitoFase);
		return defeitoFase;
	}

	public List<DefeitoFase> queryByExample(DefeitoFase example) throws AntaraException {

		List<DefeitoFase> list = dao.queryByExample(DefeitoFase.class, example);
		for (DefeitoFase defeitoFase : list) {
			initialize(defeitoFase);
		}
		return list;
	}

	/**
	 * A null phase skips the query and yields a new empty list. Otherwise the rows with dmSituacao
	 * 'A' for that phase come back sorted by the agrupacao, subAgrupacao and defeito codes, in
	 * that priority.
	 */
	public List<DefeitoFase> getDefeitoFase(FaseProducao faseProducao) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();

		if (faseProducao != null) {

			hql.append("select defa ");
			hql.append("from DefeitoFase as defa ");
			hql.append("inner join defa.agrupacao as agru ");
			hql.append("inner join defa.subAgrupacao as suag ");
			hql.append("inner join defa.defeito as defe ");
			hql.append("inner join defa.fase as fapr ");
			hql.append("where defa.dmSituacao = 'A' ");
			hql.append("  and fapr = ? ");
			hql.append("order by agru.cdDetalheCaracteristica, suag.cdDetalheCaracteristica, defe.cdDetalheCaracteristica ");

			param.add(faseProducao);

			List<DefeitoFase> list = (List<DefeitoFase>) dao.query(hql.toString(), param.toArray());
			if (CollectionsUtil.isNotEmpty(list)) {
				for (DefeitoFase defeitoFase : list) {
					initialize(defeitoFase);
				}
			}

			return list;

		}

		return new ArrayList<DefeitoFase>();
	}

	/**
	 * Counts the OpDefeito rows that point at this record and returns true when there are none or
	 * the count comes back null. bean.getIdDefeito() must be non-null, since it is unboxed with
	 * intValue().
	 */
	public boolean canChange(DefeitoFase bean) {

		boolean canChange = true;
		StringBuffer hql = new StringBuffer();

		hql.append(" select count(defa.idDefeito)        ");
		hql.append(" from  OpDefeito             as opde ");
		hql.append(" inner join opde.defeitoFase as defa ");
		hql.append(" where defa.idDefeito = ? ");

		Number result = (Number) dao.uniqueResult(hql.toString(), new Integer(bean.getIdDefeito().intValue()));

		if (result != null) {
			canChange = (result.intValue() == 0);
		}

		return canChange;
	}

	private void initialize(DefeitoFase defeitoFase) {
		dao.initialize(defeitoFase.getFase());
		this.initializeDetalhe(defeitoFase.getAgrupacao());
		this.initializeDetalhe(defeitoFase.getSubAgrupacao());
		this.initializeDetalhe(defeitoFase.getDefeito());
	}

	/**
	 * Counts stored rows with the same fase, agrupacao, subAgrupacao and defeito, and returns true
	 * only when that count is 0.
	 */
	public boolean verificaUnicidade(DefeitoFase defeitoFaseSalvar) {

		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT COUNT(*) ");
		hql.append(" FROM DefeitoFase defa ");
		hql.append(" WHERE defa.fase = :fase ", defeitoFaseSalvar.getFase());
		hql.append(" AND defa.agrupacao = :agrupacao ", defeitoFaseSalvar.getAgrupacao());
		hql.append(" AND defa.subAgrupacao = :subAgrupacao ", defeitoFaseSalvar.getSubAgrupacao());
		hql.append(" AND defa.defeito = :defeito ", defeitoFaseSalvar.getDefeito());

		// A record with an id is already stored, so it is left out of the count; for example,
		// re-saving record 7 unchanged counts 0 rather than 1 and still passes.
		if(defeitoFaseSalvar.getIdDefeito() != null){
			hql.append(" AND defa != :defeitoFaseSalvar ", defeitoFaseSalvar);
		}

		Long defeitosFasesCadastrados = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return defeitosFasesCadastrados.longValue() == 0L;
    }
}
