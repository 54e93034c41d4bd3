/*
 * Persistence and report logic for accounting budgets (PressupostoContabil) and their monthly
 * rows, built on the dao inherited from BOTemplate. Loader methods force the company, group and
 * plan-type associations to load before returning. The report method builds an HQL query from
 * whichever filter fields are set. The duplication method copies one year/version of a budget,
 * with its monthly rows, under a new year and version.
 */
package com.belrifen.antara.contabil.pressuposto.bo;

import com.belrifen.antara.contabil.pressuposto.domain.PressupostoContabil;
import com.belrifen.antara.contabil.pressuposto.domain.PressupostoContabilMes;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PressupostoContabilBO extends BOTemplate {
	/**
	 * Save and delete run inside the transaction this annotation supplies; the read methods
	 * declare none here.
	 */
	@AntaraTransactional
	public void save(PressupostoContabil bean) {
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(PressupostoContabil bean) {
		dao.delete(bean);
	}

	/**
	 * Loads by id, then initializes each association and every monthly row so callers can read
	 * them from the returned object. A result without an empresa, group or plan type is still
	 * passed to initialize.
	 */
	public PressupostoContabil getPressupostoContabil(Integer id) throws AntaraException {
		PressupostoContabil result = dao.load(PressupostoContabil.class, id);

		dao.initialize(result.getEmpresa());
		dao.initialize(result.getGrupoPressuposto());
		dao.initialize(result.getTipoPlano());

		for (PressupostoContabilMes pressContMes : result.getPressupostosContabeisMeses()) {
			dao.initialize(pressContMes);
		}
		
		return result;
	}

	/**
	 * Query by example over the set fields of the bean, then the same three associations are
	 * initialized on each match. Monthly rows are not loaded here.
	 */
	public List<PressupostoContabil> queryByExamplePressupostoContabil(PressupostoContabil example) throws AntaraException {
		List<PressupostoContabil> result = dao.queryByExample(PressupostoContabil.class, example);

		for (PressupostoContabil bean : result) {
			dao.initialize(bean.getEmpresa());
			dao.initialize(bean.getGrupoPressuposto());
			dao.initialize(bean.getTipoPlano());
		}

		return result;
	}

	/**
	 * Relatório de Pressuposto Contabil
	 */
	public List<PressupostoContabilMes> reportPressupostoContabil(PressupostoContabil pressupostoContabil) throws AntaraException {
		
		// Each appended condition adds its value to params right away, because the placeholders
		// are positional. Appending a condition without its parameter, or in another order, would
		// shift every later binding.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select prcm ");
		hql.append("from PressupostoContabilMes as prcm ");
		// Fetch joins bring the parent budget, company, company image, group and plan type in the
		// same query. The image join is left so companies without an image still appear.
		hql.append("inner join fetch prcm.pressupostoContabil as prco ");
		
		hql.append("inner join fetch prco.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
			
		hql.append("inner join fetch prco.grupoPressuposto as grpr ");
		hql.append("inner join fetch prco.tipoPlano ");

		// The company filter is mandatory: getEmpresa() is dereferenced, so a bean without a
		// company cannot be reported.
		hql.append("where prco.empresa.cdEmpresa = ? ");
		params.add(pressupostoContabil.getEmpresa().getCdEmpresa());
		
		if (pressupostoContabil.getNrAno() != null) {
			hql.append("  and prco.nrAno = ? ");
			params.add(pressupostoContabil.getNrAno());
		}
		if (pressupostoContabil.getNrVersao() != null) {
			hql.append("  and prco.nrVersao = ? ");
			params.add(pressupostoContabil.getNrVersao());
		}
		
		if (pressupostoContabil.getDmSituacao() != null) {
			hql.append("  and prco.dmSituacao = ? ");
			params.add(pressupostoContabil.getDmSituacao());
		}
		
		if (pressupostoContabil.getDmFormaAplicacao() != null) {
			hql.append("  and prco.dmFormaAplicacao = ? ");
			params.add(pressupostoContabil.getDmFormaAplicacao());
		}
		
		if (pressupostoContabil.getTpDebitoCredito() != null) {
			hql.append("  and prco.tpDebitoCredito = ? ");
			params.add(pressupostoContabil.getTpDebitoCredito());
		}
		
		if (pressupostoContabil.getGrupoPressuposto() != null) {
			hql.append("  and grpr.idGrupoPressuposto = ? ");
			params.add(pressupostoContabil.getGrupoPressuposto().getIdGrupoPressuposto());
		}
		if (pressupostoContabil.getTipoPlano() != null) {
			hql.append("  and prco.tipoPlano = ? ");
			params.add(pressupostoContabil.getTipoPlano());
		}

		// A zero expected value counts as "no filter", like null, so a search for budgets of
		// exactly 0 is not possible.
		if (pressupostoContabil.getVlPrevisto() != null && pressupostoContabil.getVlPrevisto().doubleValue() != 0) {
			hql.append("  and prco.vlPrevisto = ? ");
			params.add(pressupostoContabil.getVlPrevisto());
		}
		if (pressupostoContabil.getTxObservacao() != null) {
			hql.append("  and prco.txObservacao = ? ");
			params.add(pressupostoContabil.getTxObservacao());
		}

		// Rows come out grouped by year, then version, then group structure code.
		hql.append("order by prco.nrAno, prco.nrVersao, grpr.cdEstrutura ");
		
		List<PressupostoContabilMes> result = dao.query(hql.toString(), params.toArray());
	
		for (PressupostoContabilMes prcm : result) {
			PressupostoContabil press = prcm.getPressupostoContabil();
			dao.initialize(press.getEmpresa());
			dao.initialize(press.getGrupoPressuposto());
			dao.initialize(press.getTipoPlano());
		}
					
		return result;
	}

	/**
	 * Duplica Pressuposto
	 */
	public void duplicarPressupostoContabil(Empresa empresa, Integer nrAno, Integer nrVersao, 
			Integer nrAnoNovo, Integer nrVersaoNovo, String usuario) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select prco ");
		hql.append("from PressupostoContabil as prco ");
		hql.append("inner join prco.empresa as empr ");
		hql.append("where prco.nrAno = ? ");
		hql.append("  and prco.nrVersao = ? ");
		hql.append("  and empr.cdEmpresa = ? ");
				
		// Selects the source budget by year, version and company code.
		List<PressupostoContabil> result = dao.query(hql.toString(), nrAno, nrVersao, empresa.getCdEmpresa());
		
		// An empty result raises a business rule error marked with the flag true, and nothing is
		// saved.
		if (result == null || result.isEmpty()) {
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
		
		// Only the first match is duplicated if several budgets share the same year, version and
		// company.
		PressupostoContabil pressupostoContabil = result.get(0);
		
		PressupostoContabil pressupostoContabilNovo = new PressupostoContabil();
		
		BeanUtils.copy(pressupostoContabil, pressupostoContabilNovo);
		
		// Clearing the id makes the copy a new record instead of an update of the source; year,
		// version and user come from the arguments.
		pressupostoContabilNovo.setIdPressupostoContabil(null);
		pressupostoContabilNovo.setNrAno(nrAnoNovo);
		pressupostoContabilNovo.setNrVersao(nrVersaoNovo);
		pressupostoContabilNovo.setUsuarioStamp(usuario);
		
		List<PressupostoContabilMes> lista = pressupostoContabil.getPressupostosContabeisMeses();
		
		pressupostoContabilNovo.setPressupostosContabeisMeses(new ArrayList<PressupostoContabilMes>());
		
		List<PressupostoContabilMes> pressupostosContabeisMeses = new ArrayList<PressupostoContabilMes>();
		
		// Each monthly row gets a fresh copy with a cleared id, the new user and a link to the new
		// parent. A source without monthly rows yields a copy with an empty list.
		if (lista != null) {
			for (PressupostoContabilMes item : lista) {
				PressupostoContabilMes itemNovo = new PressupostoContabilMes();
				BeanUtils.copy(item, itemNovo);
								
				itemNovo.setIdPressupostoContabilMes(null);
				itemNovo.setUsuarioStamp(usuario);
				itemNovo.setPressupostoContabil(pressupostoContabilNovo);
				
				pressupostosContabeisMeses.add(itemNovo);
			}
		}
		
		pressupostoContabilNovo.setPressupostosContabeisMeses(pressupostosContabeisMeses);
		
		// Only the new parent is passed to save; its list holds the copied monthly rows.
		dao.save(pressupostoContabilNovo);
	}
	
}
