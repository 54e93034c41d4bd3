/*
 * Business object for production programming points (PontoProgramacao). It loads points with their
 * related entities forced loaded, searches them by example for lists and reports, and validates
 * before saving. The save path runs its checks in a fixed order: machine count, code uniqueness
 * within the company, then consistency of the programming type with other active points of the
 * same operation. Any check that throws stops the save before dao.save runs. Lookups by code and a
 * line lookup by number complete the API.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoGrupoAnimal;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoLinha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoMaquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacaoQueryView;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoTonalidade;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class PontoProgramacaoBO extends BOTemplate {

	@Resource
	private ReportServer reportServer;

	/**
	 * Loads the point by id and then forces loading of its associated graph, so callers can
	 * navigate empresa, operacao, machines, animal groups, tonalities and lines.
	 */
	public PontoProgramacao get(Integer id) throws AntaraException {
		PontoProgramacao result = dao.load(PontoProgramacao.class, id);
		initializePontoProgramacao(result);
		return result;
	}

	/**
	 * Each selected column is aliased to a property name of PontoProgramacaoQueryView so
	 * namedQuery can fill the view. The where clause comes from the non-empty fields of example,
	 * and its named parameters are collected into the map.
	 */
	public List<PontoProgramacaoQueryView> queryByExample(PontoProgramacao example) throws AntaraException {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select popr.idPontoProgramacao as idPontoProgramacao ");
		hql.append("      ,popr.cdPontoProgramacao as cdPontoProgramacao ");
		hql.append("      ,popr.nmPontoProgramacao as nmPontoProgramacao ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,popr.qtCapacidade as qtCapacidade ");
		hql.append("      ,popr.dmTipoProgramacao as dmTipoProgramacao ");
		hql.append("      ,popr.dmAlocacaoDias as dmAlocacaoDias ");
		hql.append("      ,popr.dmSituacao as dmSituacao ");
		hql.append("from PontoProgramacao as popr ");
		hql.append("inner join popr.operacao as oper ");
		hql.append(dao.createWhereNamed(PontoProgramacao.class, example, "popr", parameters));
		hql.append("order by popr.cdPontoProgramacao ");
		return dao.namedQuery(PontoProgramacaoQueryView.class, hql.toString(), parameters);
	}

	/**
	 * The machine check runs first and needs no database access. Uniqueness is checked only for
	 * new points, and the type check covers both new and edited points.
	 */
	public void save(PontoProgramacao pontoProgramacao) throws AntaraException {
		validatePontoMaquinas(pontoProgramacao);
		verificaUnicidade(pontoProgramacao);
		this.verificaTipoProgramacaoOperacao(pontoProgramacao);
		dao.save(pontoProgramacao);
	}

	/**
	 * Finds the distinct programming types of the other active ('A') points that share this
	 * point's operation and company. If such a type exists and differs from this point's type, the
	 * save is refused with a message naming the expected type. For example, if the other active
	 * points of the operation use "3" and this one uses "1", result is "3" and the exception is
	 * thrown. If there are no other points, result is null and the check passes.
	 */
	private void verificaTipoProgramacaoOperacao(PontoProgramacao pontoProgramacao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(PontoProgramacao.class);
		criteria.add(Restrictions.eq("operacao", pontoProgramacao.getOperacao()));
		criteria.add(Restrictions.eq("empresa", pontoProgramacao.getEmpresa()));
		criteria.add(Restrictions.eq("dmSituacao", "A"));
		criteria.setProjection(Projections.distinct(Projections.property("dmTipoProgramacao")));
		// When editing, the point's own row is excluded so that its stored type does not count
		// against a new value.
		if (pontoProgramacao.getIdPontoProgramacao() != null) {
			criteria.add(Restrictions.ne("idPontoProgramacao", pontoProgramacao.getIdPontoProgramacao()));
		}
		String result = (String) this.dao.uniqueResultByDetachedCriteria(criteria);
		if (result != null && !result.equals(pontoProgramacao.getDmTipoProgramacao())) {
			I18nMessage message = I18nMessage.create()
												.concatI18n("EXISTEM_OUTROS_PONTOS_VINCULADOS_AO_SETOR_DESTE_PONTO")
												.concat(".\n")
												.concatI18n("TIPO_PROGRAMACAO_INVALIDO_INFORME_UM_TIPO_PROGRAMACAO_DO_TIPO")
												.concat(": ")
												.concat(DomainFactory.tipoProgramacao().getDomainOption(result).toString())
											 .end();
			throw new BusinessRuntimeInternationalizedException(message);

		}
	}

	private void validatePontoMaquinas(PontoProgramacao pontoProgramacao) throws BusinessRuleException {
		// tipos "3" e "4" (minutos e quilos) exigem exatamente uma máquina
		if ((pontoProgramacao.getDmTipoProgramacao().equals("3") ||
			 pontoProgramacao.getDmTipoProgramacao().equals("4")) &&
			(pontoProgramacao.getPontosMaquinas() == null || pontoProgramacao.getPontosMaquinas().size() != 1)) {
			throw new BusinessRuleException("MSG_PARA_MINUTOS_E_QUILOS_PODE_EXISTIR_SOMENTE_UMA_MAQUINA", true);
		}
	}

	/**
	 * Uses positional parameters and fetch-joins operacao and empresa so they come with each row.
	 * Results are ordered by company, operation and point code, and each point's remaining
	 * associations are then loaded for the report.
	 */
	public List<PontoProgramacao> reportQuery(PontoProgramacao example) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select popr ");
		hql.append("from PontoProgramacao as popr ");
		hql.append("inner join fetch popr.operacao as oper ");
		hql.append("inner join fetch popr.empresa as empr ");
		hql.append(dao.createWhere(PontoProgramacao.class, example, "popr", parameters));
		hql.append(" order by empr.cdEmpresa, oper.cdOperacao, popr.cdPontoProgramacao ");
		List<PontoProgramacao> result = dao.query(hql.toString(), parameters.toArray());
		if (CollectionsUtil.isNotEmpty(result)) {
			for (PontoProgramacao ponto : result) {
				this.initializePontoProgramacao(ponto);
			}
		}
		return result;
	}

	/**
	 * Walks every association the screens and reports navigate and forces each one to load. This
	 * includes the companies of each OperacaoEmpresa of the operation and, for each line link, the
	 * link itself, its Linha and its owning point.
	 */
	private void initializePontoProgramacao(PontoProgramacao ponto) {
		dao.initialize(ponto.getEmpresa());
		dao.initialize(ponto.getOperacao());
		for (OperacaoEmpresa operacaoEmpresa : ponto.getOperacao().getOperacoesEmpresas()) {
			dao.initialize(operacaoEmpresa.getEmpresa());
		}
		for (PontoMaquina pontoMaquina : ponto.getPontosMaquinas()) {
			dao.initialize(pontoMaquina.getMaquina());
		}
		for (PontoGrupoAnimal pontoGrupoAnimal : ponto.getPontosGruposAnimais()) {
			this.initializeDetalhe(pontoGrupoAnimal.getGrupoAnimal());
		}
		for (PontoTonalidade pontoTonalidade : ponto.getPontosTonalidades()) {			
			this.initializeDetalhe(pontoTonalidade.getTonalidade());
		}
		for (PontoLinha pontoLinha : ponto.getPontosLinhas()) {
			dao.initialize(pontoLinha);
			dao.initialize(pontoLinha.getLinha());
			dao.initialize(pontoLinha.getPontoProgramacao());
		}
	}

	/**
	 * Only new points (null id) are checked, so an edit never collides with its own row. Any
	 * existing point with the same code in the same company code blocks the insert.
	 */
	private void verificaUnicidade(PontoProgramacao pontoProgramacao) throws AntaraException {
		if (pontoProgramacao.getIdPontoProgramacao() == null) {
			StringBuffer hql = new StringBuffer();
			ArrayList<Object> params = new ArrayList<Object>();

			hql.append("select popr from PontoProgramacao as popr ");
			hql.append("where popr.cdPontoProgramacao = ? ");
			hql.append("and popr.empresa.cdEmpresa = ? ");

			params.add(pontoProgramacao.getCdPontoProgramacao());
			params.add(pontoProgramacao.getEmpresa().getCdEmpresa());

			List<PontoProgramacao> result = dao.query(hql.toString(), params.toArray());

			if (result != null && result.size() > 0) {
				throw new BusinessRuleException(DefaultMessages.get("PONTO_DE_PROGRAMACAO_JA_INFORMADO"));
			}
		}
	}

	/**
	 * Matches on point code alone, with no company filter, and returns the single result from
	 * dao.uniqueResult.
	 */
	public PontoProgramacao getByCd(Integer cdPonto) throws AntaraException {
		String hql =
				"select ponto " +
				"from PontoProgramacao as ponto " +
				"where ponto.cdPontoProgramacao = ?";

		ArrayList<Object> params = new ArrayList<Object>();
		params.add(cdPonto);

		PontoProgramacao result = (PontoProgramacao) dao.uniqueResult(hql, params.toArray());

		return result;
	}

	/**
	 * Returns the first Linha with the given number, or null when none exists.
	 */
	public Linha buscaLinha(Integer nrLinha) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> parameters = new ArrayList<Object>();
		hql.append("select linha from Linha linha  ");
		hql.append("where linha.nrLinha = ? ");
		parameters.add(nrLinha);
		List<Linha> result = dao.query(hql.toString(), parameters.toArray());
		if (result != null && result.size() > 0) {
			return result.get(0);
		}
		return null;
	}

	@AntaraTransactional
	public void delete(PontoProgramacao bean) {
		dao.delete(bean);
	}
}
