/*
 * Loads, saves, deletes and counts GrupoValorizacaoEstadoPele records through the injected
 * HibernateDaoManager. Saving and deleting follow the getGrupoValorizacaoDependente chain, so a
 * group and its dependents are handled together. The query methods build an HQL string and a
 * named-parameter map side by side, so each ":name" appended needs a matching put. The list and
 * period-check queries only match groups of one company whose configuration has no previous
 * configuration.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.domain.ValorGrupoContaContabil;
import com.belrifen.antara.custo.service.GrupoValorizacaoServiceFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GrupoValorizacaoEstadoPeleDAOImpl implements GrupoValorizacaoEstadoPeleDAO {

	@Resource
	protected HibernateDaoManager dao;

	@Override
	public GrupoValorizacaoEstadoPele carregaGrupoValorizacaoEstadoPele(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// Reloads by id, so the argument only needs its id set. The caller gets a different
		// instance, with the associations below initialized.
		grupoValorizacaoEstadoPele = dao.load(GrupoValorizacaoEstadoPele.class, grupoValorizacaoEstadoPele.getIdGrupoValorizacaoEstadoPele());
		dao.initialize(grupoValorizacaoEstadoPele);
		dao.initialize(grupoValorizacaoEstadoPele.getIndiceEconomico());
		dao.initialize(grupoValorizacaoEstadoPele.getGrupoValorizacaoDependente());
        dao.initialize(grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao());
		dao.initialize(grupoValorizacaoEstadoPele.getValoresGruposContasContabeis());

        // Initializes each value and its group name, so each collection element is loaded along
        // with its name.
        for (ValorGrupoContaContabil valorGrupoContaContabil : grupoValorizacaoEstadoPele.getValoresGruposContasContabeis()) {
            dao.initialize(valorGrupoContaContabil);
            dao.initialize(valorGrupoContaContabil.getNomeGrupoConta());
        }

        return grupoValorizacaoEstadoPele;
	}

	@Override
	@AntaraTransactional
	public void salvar(GrupoValorizacaoEstadoPele bean) {
        // Saves the dependent chain deepest first. For A depending on B and B on C, C is saved,
        // then B, then A.
        GrupoValorizacaoEstadoPele grupoValorizacaoDependente = bean.getGrupoValorizacaoDependente();
        if(grupoValorizacaoDependente != null) {
            salvar(grupoValorizacaoDependente);
        }
		dao.save(bean);
	}

	@Override
	public List<GrupoValorizacaoEstadoPele> queryGruposValorizadores(GrupoValorizacaoServiceFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select gvep ");
		hql.append("from GrupoValorizacaoEstadoPele gvep ");
        // Only this list query fetches the configuration into the results. The count queries join
        // it just for filtering.
        hql.append("inner join fetch gvep.grupoValorizacaoEstadoPeleConfiguracao conf ");
        hql.append("inner join gvep.empresa empr ");
        hql.append("where conf.grupoValorizacaoConfiguracaoAnterior is null ");
        hql.append("and empr.cdEmpresa = :cdEmpresa ");

		// The filter must carry a company, or this call fails before any query runs.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// The date range applies only when both bounds are set, and the group's whole period must
		// lie inside it. A filter of Jan 1 to Jan 31 matches a group from Jan 5 to Jan 20, but not
		// one from Jan 25 to Feb 5.
		if(filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append("and gvep.dtInicial between :dtInicial and :dtFinal ");
			hql.append("and gvep.dtFinal between :dtInicial and :dtFinal ");

			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());
		}

        // Without a configuration in the filter, groups of every root configuration for the
        // company are returned.
        if(filter.getGrupoValorizacaoEstadoPeleConfiguracao() != null) {
            hql.append("and conf.idGrupoValorizacaoConfiguracao = :idGrupoValorizacao ");

            parameters.put("idGrupoValorizacao", filter.getGrupoValorizacaoEstadoPeleConfiguracao().getIdGrupoValorizacaoConfiguracao());
        }

		return dao.namedQuery(hql.toString(), parameters);
	}

	@Override
	public void deletar(GrupoValorizacaoEstadoPele bean) {
		// Removes dependents before the group itself. For A depending on B, B is deleted first,
		// then A.
		if(bean.existeDependente()) {
			deletar(bean.getGrupoValorizacaoDependente());
		}

        dao.delete(bean);
	}

	@Override
	public boolean existeGrupoValorizacaoParaEssePeriodo(GrupoValorizacaoServiceFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select count(gvep) ");
		hql.append("from GrupoValorizacaoEstadoPele gvep ");
        hql.append("inner join gvep.grupoValorizacaoEstadoPeleConfiguracao conf ");
        hql.append("inner join gvep.empresa empr ");
        hql.append("where conf.grupoValorizacaoConfiguracaoAnterior is null ");
        hql.append("and empr.cdEmpresa = :cdEmpresa ");

        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Unlike the list query, every filter field is required here: both dates are matched
		// exactly, and the configuration must not be null.
		hql.append("and gvep.dtInicial = :dtInicial ");
		parameters.put("dtInicial", filter.getDtInicial());

		hql.append("and gvep.dtFinal = :dtFinal ");
		parameters.put("dtFinal", filter.getDtFinal());

		hql.append("and conf.idGrupoValorizacaoConfiguracao = :idGrupoValorizacao ");
		parameters.put("idGrupoValorizacao", filter.getGrupoValorizacaoEstadoPeleConfiguracao().getIdGrupoValorizacaoConfiguracao());


        // The count comes back as a Number, so it is compared through longValue.
        Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
		return count.longValue() > 0;
	}

    @Override
    public boolean configuracaoJaUtilizada(GrupoValorizacaoConfiguracao bean) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();

        // Counts use of the configuration across all companies and periods, with no
        // previous-configuration restriction.
        hql.append("select count(gvep) ");
        hql.append("from GrupoValorizacaoEstadoPele gvep ");
        hql.append("inner join gvep.grupoValorizacaoEstadoPeleConfiguracao conf ");
        hql.append("where conf.idGrupoValorizacaoConfiguracao = :idConfiguracao ");
        parameters.put("idConfiguracao", bean.getIdGrupoValorizacaoConfiguracao());

        Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
        return count.longValue() > 0;
    }
}
