/*
 * Loads, saves, deletes and queries financial statement definitions and their types through the
 * inherited dao. The load and query methods force initialization of associations such as the plan
 * type, the origin statement and each line's ledger account. An insert is refused when another
 * statement already uses the same structure code for the same type. A delete is refused while
 * other statements name this one as their origin. Both checks run a count query built with
 * Hibernate criteria.
 */
package com.belrifen.antara.contabil.demonstrativo.bo;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class DemonstrativoContabilBO extends BOTemplate {

	/**
	 * Loads the type by id and forces its plan type and indicator group to be initialized along
	 * with it.
	 */
	public TipoDemonstrativo getTipoDemonstrativo(Integer id) throws AntaraException{
		TipoDemonstrativo result = dao.load(TipoDemonstrativo.class, id);
		dao.initialize(result.getTipoPlano());
		dao.initialize(result.getGrupoIndicador());
		return result;
	}

	/**
	 * Besides the statement, this initializes its type's plan type and its origin statement, and
	 * by iterating the account list it initializes each line's ledger account.
	 */
	public Demonstrativo getDemonstrativo(Integer id) throws AntaraException{
		Demonstrativo result = dao.load(Demonstrativo.class, id);
		dao.initialize(result.getTipoDemonstrativo().getTipoPlano());
		dao.initialize(result.getDemonstrativoOrigem());

		for(DemonstrativoConta demoConta : result.getDemonstrativosContas()){
			dao.initialize(demoConta.getContaContabil());
		}

		return result;
	}

	/**
	 * Only the insert state (3) runs the duplicate-structure check. Other states save directly, so
	 * the code-and-type rule is enforced here only when a statement is first inserted.
	 */
	public void saveDemonstrativo(Demonstrativo demonstrativo, Integer state) {

		// state 3 = insert
		if(state.intValue() == 3
				&& existeEstruturaDemonstrativo(demonstrativo)) {

			throw new BusinessRuleException(I18nMessage.create()
					.concatI18n("JA_EXISTE_DEMONSTRATIVO_COM_ESTRUTURA_PARA_O_TIPO")
					.with(demonstrativo.getCdEstrutura())
					.with(demonstrativo.getTipoDemonstrativo().getDsTipoDemonstrativo())
					.end().getResult());

		}

		super.save(demonstrativo);

	}

	/**
	 * Counts statements sharing both the structure code and the type, and any count above zero
	 * means the pair is taken.
	 */
	private boolean existeEstruturaDemonstrativo(Demonstrativo demonstrativo) {

		DetachedCriteria criteria = DetachedCriteria.forClass(Demonstrativo.class);
		criteria.add(Restrictions.eq("cdEstrutura", demonstrativo.getCdEstrutura()) );
		criteria.add(Restrictions.eq("tipoDemonstrativo", demonstrativo.getTipoDemonstrativo()) );
		criteria.setProjection(Projections.count("idDemonstrativo"));
		Long count = (Long)dao.uniqueResultByDetachedCriteria(criteria);

		return count > 0;
	}

	/**
	 * Refuses to delete a statement while any other statement points to it as demonstrativoOrigem,
	 * passing the message key with the flag true.
	 */
	public void deleteDemonstrativo(Demonstrativo demonstrativo) {

		if(demonstrativoPossuiDemonstrativosFilhos(demonstrativo)){
			throw new BusinessRuleException("EXISTE_DEMONSTRATIVO_ANALITICO_VINCULADO_A_ESSE_DEMONSTRATIVO", true);
		}

		super.delete(demonstrativo);
	}

	public Boolean demonstrativoPossuiDemonstrativosFilhos(Demonstrativo demonstrativo) {

		DetachedCriteria criteria = DetachedCriteria.forClass(Demonstrativo.class);
		criteria.add(Restrictions.eq("demonstrativoOrigem", demonstrativo) );
		criteria.setProjection(Projections.count("idDemonstrativo"));
		Long count = (Long)dao.uniqueResultByDetachedCriteria(criteria);

		return count > 0;
	}

	/**
	 * Runs a query by example on the type and initializes each result's plan type before
	 * returning.
	 */
	public List<TipoDemonstrativo> queryByExampleTipoDemonstrativo(TipoDemonstrativo example) throws AntaraException{
		List<TipoDemonstrativo> result = dao.queryByExample(TipoDemonstrativo.class, example);

		for(TipoDemonstrativo element:result){
			dao.initialize(element.getTipoPlano());
		}
		return result;
	}

	public List<Demonstrativo> queryByExampleDemonstrativo(Demonstrativo example) throws AntaraException{
		List<Demonstrativo> result = dao.queryByExample(Demonstrativo.class, example);

		for(Demonstrativo element:result){
			dao.initialize(element.getTipoDemonstrativo());
		}

        // Sorts in memory by the edited structure code, each padded to 26 characters with "0"
        // through StrUtil.lpad before a plain string comparison. This replaces whatever order
        // queryByExample returned.
        Collections.sort(result,new Comparator<Demonstrativo>() {

                @Override
                public int compare(Demonstrativo demonstrativo1, Demonstrativo demonstrativo2) {

                    String str1 = StrUtil.lpad(demonstrativo1.getCdEstruturaEditado(), 26,"0");
                    String str2 = StrUtil.lpad(demonstrativo2.getCdEstruturaEditado(), 26,"0");

                    return str1.compareTo(str2);


                }
            });


		return result;
	}

	/**
	 * Builds HQL with fetch joins for the type, the origin, the account lines and their accounts,
	 * then adds one condition for each non-null field of the example.
	 */
	@SuppressWarnings("unchecked")
    public List<Demonstrativo> reportDemonstrativo(Demonstrativo demonstrativo) throws AntaraException{

		StringBuffer hql = new StringBuffer();

		List<Object> params = new ArrayList<Object>();

		hql.append("select distinct demo ");
		hql.append("from Demonstrativo as demo ");
		hql.append("inner join fetch demo.tipoDemonstrativo as tide ");
		hql.append("left join fetch demo.demonstrativoOrigem ");
		// The fetch join on the account list returns a row per account; distinct keeps each
		// statement once.
		hql.append("left join fetch demo.demonstrativosContas as deco ");
		hql.append("left join fetch deco.contaContabil ");
		// The always-true condition lets every optional filter begin with "and".
		hql.append("where 1 = 1 ");

		// Each filter appends a positional "?" and adds its value to params in the same order, so
		// clauses and parameters stay aligned. For example, with only nrNivel and
		// tipoDemonstrativo set, params holds those two values in that order.
		if(demonstrativo.getCdDemonstrativo()!=null){
			hql.append("  and demo.cdDemonstrativo = ? ");
			params.add(demonstrativo.getCdDemonstrativo());
		}
		if(demonstrativo.getDemonstrativoOrigem()!=null){
			hql.append("  and demo.demonstrativoOrigem = ? ");
			params.add(demonstrativo.getDemonstrativoOrigem());
		}
		if(demonstrativo.getDmImprime()!=null){
			hql.append("  and demo.dmImprime = ? ");
			params.add(demonstrativo.getDmImprime());
		}
		if(demonstrativo.getDmSubTotal()!=null){
			hql.append("  and demo.dmSubTotal = ? ");
			params.add(demonstrativo.getDmSubTotal());
		}
		if(demonstrativo.getDmTipoDemonstrativo()!=null){
			hql.append("  and demo.dmTipoDemonstrativo = ? ");
			params.add(demonstrativo.getDmTipoDemonstrativo());
		}
		if(demonstrativo.getNmDemonstrativo()!=null){
			hql.append("  and demo.nmDemonstrativo = ? ");
			params.add(demonstrativo.getNmDemonstrativo());
		}
		if(demonstrativo.getNrNivel()!=null){
			hql.append("  and demo.nrNivel = ? ");
			params.add(demonstrativo.getNrNivel());
		}
		if(demonstrativo.getTxFormula()!=null){
			hql.append("  and demo.txFormula = ? ");
			params.add(demonstrativo.getTxFormula());
		}
		if(demonstrativo.getTxFormulaPercentual()!=null){
			hql.append("  and demo.txFormulaPercentual = ? ");
			params.add(demonstrativo.getTxFormulaPercentual());
		}
		if(demonstrativo.getTxObservacao()!=null){
			hql.append("  and demo.txObservacao = ? ");
			params.add(demonstrativo.getTxObservacao());
		}
		if(demonstrativo.getTipoDemonstrativo()!=null){
			hql.append("  and demo.tipoDemonstrativo = ? ");
			params.add(demonstrativo.getTipoDemonstrativo());
		}

		// Results come back grouped by type code, then by edited structure code within each type.
		hql.append("order by tide.cdTipoDemonstrativo, demo.cdEstruturaEditado ");

		List<Demonstrativo> result = dao.query(hql.toString(), params.toArray());

		// Initializes the origin, the type and each line's account on every result, which the
		// fetch joins may already have loaded.
		for(Demonstrativo demo : result){
			dao.initialize(demo.getDemonstrativoOrigem());
			dao.initialize(demo.getTipoDemonstrativo());
			for(DemonstrativoConta demoConta : demo.getDemonstrativosContas()){
				dao.initialize(demoConta.getContaContabil());
			}
		}

		return result;
	}

}
