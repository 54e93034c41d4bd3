/*
 * Reads and writes stock depots and their stock locations through the injected DaoManager,
 * building HQL strings with positional or named parameters. save first runs a uniqueness query on
 * the depot code and saves only when it finds nothing; otherwise it throws a BusinessRuleException
 * describing the depot already using that code. delete first checks by depot code for dependent
 * PosicaoDeposito and LocalizacaoEstoque rows. getDepositos delegates to queryByExample, which
 * adds a condition only for each filled field of the example.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.report.LocalizacaoEstoquePorDepositoFilter;
import com.belrifen.antara.materiais.estoque.report.views.LocalizacaoEstoquePorDepositoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class DepositoDAO {

	@Resource private DaoManager dao;

	public List<Deposito> getDepositos(Deposito deposito) {
		return queryByExample(deposito);
	}

	/**
	 * Returns one view row per stock location together with its depot. The depot and location
	 * filters are each optional, so a filter with both left null returns every location, ordered
	 * by depot code and then location code.
	 */
	public List<LocalizacaoEstoquePorDepositoView> getLocalizacoesPorDeposito(LocalizacaoEstoquePorDepositoFilter filter) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append(" select ");
		hql.append(" 	 depo.cdDeposito as cdDeposito ");
		hql.append(" 	,depo.dsDeposito as dsDeposito ");
		hql.append(" 	,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append(" 	,loes.nmLocalizacaoEstoque as  dsLocalizacaoEstoque ");
		hql.append(" 	,loes.cdEstruturaEditado as cdEstruturadoLocalizacaoEstoque ");
		hql.append(" from LocalizacaoEstoque as loes ");
		hql.append(" inner join loes.deposito as depo ");
		// The always-true "1 = 1" lets each optional condition below be appended with a leading
		// "and".
		hql.append(" where 1 = 1 ");
		
		if (filter.getDeposito() != null) {
			hql.append(" and depo.idDeposito = ? ");
			params.add(filter.getDeposito().getIdDeposito());
		}
		
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append(" and loes.idLocalizacaoEstoque = ? ");
			params.add(filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		
		hql.append(" order by depo.cdDeposito, loes.cdLocalizacaoEstoque ");
		
		// The params list is filled in the same order as the "?" markers are appended, which
		// positional binding depends on.
		return dao.query(LocalizacaoEstoquePorDepositoView.class, hql.toString(), params.toArray());
	}

	/**
	 * A depot with a null id conflicts with any depot of the same code; one with an id conflicts
	 * only with other ids, so re-saving an unchanged depot passes.
	 */
	public void save(Deposito deposito) {
		List<Deposito> list = getDepositosUnicidade(deposito);

		// Verificação de unicidade através do código do depósito
		if ( CollectionsUtil.isEmpty(list)) {
			dao.save(deposito);
		} else {
			// Only the first conflicting depot goes into the message, and the company line is left
			// out when that depot has no empresa.
			Deposito depositoJaExistente = list.get(0);
			Empresa empresa = depositoJaExistente.getEmpresa();
			String txtMessage = DefaultMessages.get("MSG_CODIGO_JA_CADASTRADO") + "\n"
					+ DefaultMessages.get("CODIGO") + ": " + depositoJaExistente.getCdDeposito() + "\n"
					+ DefaultMessages.get("DESCRICAO") + ": " + depositoJaExistente.getDsDeposito() + "\n"
					+ (empresa  == null ? "" : (DefaultMessages.get("EMPRESA") + ": " +  empresa.toFormattedString()));
			throw new BusinessRuleException(txtMessage);
		}
	}

	/**
	 * Deletion goes ahead only when validaDelete finds no dependent rows; otherwise a
	 * BusinessRuleException is thrown instead of deleting.
	 */
	public void delete(Deposito deposito) {
		if ( validaDelete(deposito) ) {
			dao.delete(deposito);
		} else {
			throw new BusinessRuleException("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO", true);
		}
	}

	private List<Deposito> getDepositosUnicidade(Deposito deposito) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append(" select distinct depo ");
		hql.append(" from Deposito as depo ");
		hql.append(" where 1 = 1 ");

		hql.append(" and depo.cdDeposito = ? ");
		params.add(deposito.getCdDeposito());

		// Excluding the depot's own id keeps an update from matching itself: saving depot id 5
		// with code "A" only finds other depots coded "A".
		if (deposito.getIdDeposito() != null) {
			hql.append(" and depo.idDeposito <> ? ");
			params.add(deposito.getIdDeposito());
		}

		List<Deposito> list = dao.query(hql.toString(), params.toArray());

		return list;
	}

	/**
	 * Returns false at the first query that finds rows, so the location query runs only when no
	 * PosicaoDeposito matched. Both queries match by cdDeposito rather than by id, so rows of any
	 * depot sharing the code count.
	 */
	private boolean validaDelete(Deposito deposito) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(" select pode ");
		hql.append(" from PosicaoDeposito as pode ");
		hql.append(" inner join pode.deposito as depo ");
		hql.append(" where 1 = 1 ");
		hql.append(" and depo.cdDeposito = ? ");
		params.add(deposito.getCdDeposito());

		List<Deposito> listPosicaoDeposito = dao.query(hql.toString(), params.toArray());
		
		if(listPosicaoDeposito != null && listPosicaoDeposito.size() > 0){
			return false;
		}

		hql = new StringBuilder();
		params = new ArrayList<>();
		
		hql.append(" select loes ");
		hql.append(" from LocalizacaoEstoque as loes ");
		hql.append(" inner join loes.deposito as depo ");
		hql.append(" where 1 = 1 ");
		hql.append(" and depo.cdDeposito = ? ");
		params.add(deposito.getCdDeposito());

		List<Deposito> listLocalizacaoEstoque = dao.query(hql.toString(), params.toArray());
		
		if(listLocalizacaoEstoque != null && listLocalizacaoEstoque.size() > 0){
			return false;
		}
		
		return true;
	}

	/****
	 * Query By Example
	 * 
	 * @param deposito
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<Deposito> queryByExample(Deposito deposito) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT depo ");
		hql.append(" FROM Deposito depo ");
		hql.append(" LEFT JOIN depo.empresa empr ");
		hql.append(" WHERE 1=1 ");

		// A null example adds no conditions and returns every depot.
		if (deposito != null) {
			if (deposito.getEmpresa() != null) {
				// The left join plus "empr is null" keeps depots with no company alongside those
				// of the given company.
				hql.append(" and (empr is null or empr = :empresa ) ", deposito.getEmpresa());
			}
			if (StringUtils.isNotBlank(deposito.getCdDeposito())) {
				hql.append(" and depo.cdDeposito = :cdDeposito ", deposito.getCdDeposito());
			}
			if (StringUtils.isNotBlank(deposito.getDsDeposito())) {
				// LIKE uses the value as given, so the caller must supply any wildcards;
				// cdDeposito, by contrast, must match exactly.
				hql.append(" and depo.dsDeposito LIKE :dsDeposito ", deposito.getDsDeposito());
			}
			if (deposito.getDmRegistroCustoms() != null) {
				hql.append(" and depo.dmRegistroCustoms = :dmRegistroCustoms ", deposito.getDmRegistroCustoms());
			}
			if (StringUtils.isNotBlank(deposito.getPrefixoCustom())) {
				hql.append(" and depo.prefixoCustom LIKE :prefixoCustom ", deposito.getPrefixoCustom());
			}
		}

		// The values passed with each append are collected by the HQLBuilder and bound here by
		// name.
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	public Deposito get(Integer idDeposito) {
		return dao.get(Deposito.class, idDeposito);
	}

}
