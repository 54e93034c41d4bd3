/*
 * Reads time-bank records (MtBancoTempo) and their items for one company, and builds the rows for
 * the analytic and synthetic time-bank reports. findByExampleFull assembles HQL from whichever
 * example fields are set, and loadFull fetches a record by id with a criteria query; both then
 * touch every association so callers can read them without further lazy loading. Queries go
 * through the injected DaoManager or the inherited Hibernate template. findByExampleFull and
 * loadFull turn the checked AntaraException into BusinessRuntimeException, while the two report
 * methods let it propagate.
 */
package com.belrifen.antara.industrial.metodotempo.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempo;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempoItem;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempoItemRepView;
import com.belrifen.antara.industrial.metodotempo.report.MtBancoTempoReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;

/**
 * Repository for MtBancoTempo keyed by Integer, combining the generic base's HibernateTemplate
 * with the separate DaoManager below.
 */
@AntaraRepository
public class MtBancoTempoDAO extends GenericDAOHibernate<MtBancoTempo, Integer> {

    /**
     * Injected helper used for HQL execution, query-by-example, criteria lookups and initialize
     * calls; the methods here use it alongside getHibernateTemplate().
     */
    @Resource
    private DaoManager dao;

    public MtBancoTempoDAO() {
        super(MtBancoTempo.class);
    }

    /**
     * MANDATORY makes Spring reject the call unless a transaction is already active, which also
     * keeps a session open for the initialize calls at the end.
     */
    @AntaraTransactional(propagation = Propagation.MANDATORY)
    public List<MtBancoTempo> findByExampleFull(MtBancoTempo mtBancoTempo, Operacao setor, Empresa empresa) {

        // Each placeholder appended to the HQL gets its matching put in the same branch, so a
        // condition is never added without its value.
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select mtbt ");
        hql.append("from MtBancoTempo mtbt ");
        // Inner fetch joins drop any record missing its configuration, the configuration's
        // company, sector or unit, or its machine or operation.
        hql.append("inner join fetch mtbt.mtConfiguracaoBancoTempo as mcbt ");
        hql.append("inner join fetch mcbt.empresa as empr ");
        hql.append("inner join fetch mcbt.operacaoSetor as opse ");
        hql.append("inner join fetch mcbt.unidadeMedida as unme ");
        hql.append("inner join fetch mtbt.maquina as maqu ");
        hql.append("inner join fetch mtbt.operacao as oper ");
        // Optional associations are left fetch-joined so records without them still come back,
        // already loaded.
        hql.append("left join fetch mtbt.artigo as arti ");
        hql.append("left join fetch mtbt.grupoArtigo as grar ");
        hql.append("left join fetch mtbt.grupoAnimal as gran ");
        hql.append("left join fetch mtbt.espessura as espe ");
        hql.append("left join fetch mtbt.animalBase as anba ");
        // These two are joined without fetch only so they can be filtered on; the initialize loop
        // below loads them afterwards.
        hql.append("left join mtbt.itemGrupoTamPrima as igtp ");
        hql.append("left join mtbt.unidadeMedida as unmb ");
        // Every search keeps only operations whose type has flow 'O' and is limited to the given
        // company, so empresa must not be null.
        hql.append("where oper.tipoOperacao.dmTipoFluxo = 'O' ");
        hql.append("  and empr.cdEmpresa = :cdEmpresa  ");

        params.put("cdEmpresa", empresa.getCdEmpresa());

        // A null example leaves only the company, flow and sector conditions.
        if (mtBancoTempo != null) {
            // A set id makes the search exact and ignores all other example fields; the sector
            // filter below still applies.
            if (mtBancoTempo.getIdMtBancoTempo() != null) {
                hql.append("and mtbt.idMtBancoTempo = :idMtBancoTempo  ");
                params.put("idMtBancoTempo", mtBancoTempo.getIdMtBancoTempo());
            } else {

                // Each non-null association adds an equality on its id, and conditions combine
                // with AND. For example, machine id 5 plus qtOperadores 2 appends two conditions
                // and binds idMaquina=5 and qtOperadores=2 next to cdEmpresa. A condition on a
                // left-joined alias also excludes records where that association is absent.
                if (mtBancoTempo.getMaquina() != null) {
                    hql.append("and maqu.idMaquina = :idMaquina  ");
                    params.put("idMaquina", mtBancoTempo.getMaquina().getIdMaquina());
                }

                if (mtBancoTempo.getOperacao() != null) {
                    hql.append("and oper.idOperacao = :idOperacao  ");
                    params.put("idOperacao", mtBancoTempo.getOperacao().getIdOperacao());
                }

                if (mtBancoTempo.getArtigo() != null) {
                    hql.append("and arti.idDetalheCaracteristica = :idArtigo ");
                    params.put("idArtigo", mtBancoTempo.getArtigo().getIdDetalheCaracteristica());
                }

                if (mtBancoTempo.getGrupoArtigo() != null) {
                    hql.append("and grar.idDetalheCaracteristica = :idGrupoArtigo ");
                    params.put("idGrupoArtigo", mtBancoTempo.getGrupoArtigo().getIdDetalheCaracteristica());
                }

                if (mtBancoTempo.getEspessura() != null) {
                    hql.append("and espe.idDetalheCaracteristica = :idEspessura ");
                    params.put("idEspessura", mtBancoTempo.getEspessura().getIdDetalheCaracteristica());
                }

                if (mtBancoTempo.getAnimalBase() != null) {
                    hql.append("and anba.idDetalheCaracteristica = :idAnimalBase ");
                    params.put("idAnimalBase", mtBancoTempo.getAnimalBase().getIdDetalheCaracteristica());
                }

                if (mtBancoTempo.getGrupoAnimal() != null) {
                    hql.append("and gran.idDetalheCaracteristica = :idGrupoAnimal ");
                    params.put("idGrupoAnimal", mtBancoTempo.getGrupoAnimal().getIdDetalheCaracteristica());
                }

                if (mtBancoTempo.getItemGrupoTamPrima() != null) {
                    hql.append("and igtp.idItemGrupoTamPrima = :idItemGrupoTamPrima ");
                    params.put("idItemGrupoTamPrima", mtBancoTempo.getItemGrupoTamPrima().getIdItemGrupoTamPrima());
                }

                if (mtBancoTempo.getUnidadeMedida() != null) {
                    hql.append("and unmb.idUnidadeMedida = :idUnidadeMedida ");
                    params.put("idUnidadeMedida", mtBancoTempo.getUnidadeMedida().getIdUnidadeMedida());
                }
                // Scalar fields are compared directly on the record's own columns.
                if (mtBancoTempo.getQtOperadores() != null) {
                    hql.append("and mtbt.qtOperadores = :qtOperadores ");
                    params.put("qtOperadores", mtBancoTempo.getQtOperadores());
                }

                if (mtBancoTempo.getQtTempos() != null) {
                    hql.append("and mtbt.qtTempos = :qtTempos ");
                    params.put("qtTempos", mtBancoTempo.getQtTempos());
                }

                if (mtBancoTempo.getNrTempoCronometrado() != null) {
                    hql.append("and mtbt.nrTempoCronometrado = :nrTempoCronometrado ");
                    params.put("nrTempoCronometrado", mtBancoTempo.getNrTempoCronometrado());
                }

                // The leading space is harmless; every fragment ends in a space, so the appended
                // clauses never run together.
                if (mtBancoTempo.getMtConfiguracaoBancoTempo() != null) {
                    hql.append(" and mcbt.idMtConfiguracaoBancoTempo = :idMtConfiguracaoBancoTempo ");
                    params.put("idMtConfiguracaoBancoTempo", mtBancoTempo.getMtConfiguracaoBancoTempo().getIdMtConfiguracaoBancoTempo());
                }
            }
        }

        // The sector is matched through the configuration's operacaoSetor, not through the
        // record's own operation.
        if (setor != null) {
            hql.append("and opse.idOperacao = :idOperacaoSetor ");
            params.put("idOperacaoSetor", setor.getIdOperacao());
        }

        try {
            // The built HQL and its parameter map are handed to DaoManager for execution.
            List<MtBancoTempo> result = dao.namedQuery(hql.toString(), params);

            // Touches each association while the session is open, including the two filter-only
            // joins that were not fetched.
            for (MtBancoTempo banco : result) {
                getHibernateTemplate().initialize(banco.getMtConfiguracaoBancoTempo());
                getHibernateTemplate().initialize(banco.getMtConfiguracaoBancoTempo().getEmpresa());
                getHibernateTemplate().initialize(banco.getMtConfiguracaoBancoTempo().getOperacaoSetor());
                getHibernateTemplate().initialize(banco.getMtConfiguracaoBancoTempo().getUnidadeMedida());
                getHibernateTemplate().initialize(banco.getMaquina());
                getHibernateTemplate().initialize(banco.getOperacao());
                getHibernateTemplate().initialize(banco.getArtigo());
                getHibernateTemplate().initialize(banco.getAnimalBase());
                getHibernateTemplate().initialize(banco.getEspessura());
                getHibernateTemplate().initialize(banco.getGrupoAnimal());
                getHibernateTemplate().initialize(banco.getGrupoArtigo());
                getHibernateTemplate().initialize(banco.getItemGrupoTamPrima());
                getHibernateTemplate().initialize(banco.getUnidadeMedida());
                // The operation is inner-joined, so it is present here. This loads its company
                // links and each link's company as well.
                for (OperacaoEmpresa operacaoEmpresa : banco.getOperacao().getOperacoesEmpresas()) {
                    getHibernateTemplate().initialize(operacaoEmpresa.getEmpresa());
                }
            }
            return result;
        } catch (AntaraException e) {
            throw new BusinessRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Lists the items whose parent id equals the given record's id, in no declared order.
     * mtBancoTempo must not be null.
     */
    public List<MtBancoTempoItem> listMtBancoTempoItens(MtBancoTempo mtBancoTempo) {

        DetachedCriteria criteria = DetachedCriteria.forClass(MtBancoTempoItem.class);
        criteria.add(Restrictions.eq("mtBancoTempo.idMtBancoTempo", mtBancoTempo.getIdMtBancoTempo()));

        return this.getHibernateTemplate().findByCriteria(criteria);
    }

    /**
     * Returns the first record matching the example, or null when nothing matches, with its item
     * collection loaded.
     */
    public MtBancoTempo getMtBancoTempoItemByExample(MtBancoTempo mtBancoTempo) {
        // Clears the stamp on the caller's own object before it is used as the example passed to
        // queryByExample.
        mtBancoTempo.setUsuarioStamp(null);
        List<MtBancoTempo> list = dao.queryByExample(MtBancoTempo.class, mtBancoTempo);
        if (CollectionsUtil.isNotEmpty(list)) {
            MtBancoTempo result = list.get(0);
            if (result != null) {
                dao.initialize(result.getMtBancosTemposItems());
            }
            return result;
        }
        return null;
    }

    /**
     * Loads one record by id with its direct associations and item collection joined in one query.
     */
    public MtBancoTempo loadFull(Integer id) {
        try {
            DetachedCriteria detachedCriteria = DetachedCriteria.forClass(MtBancoTempo.class);
            detachedCriteria.add(Restrictions.eq("idMtBancoTempo", id));

            detachedCriteria.setFetchMode("mtConfiguracaoBancoTempo", FetchMode.JOIN);
            detachedCriteria.setFetchMode("maquina", FetchMode.JOIN);
            detachedCriteria.setFetchMode("operacao", FetchMode.JOIN);
            detachedCriteria.setFetchMode("artigo", FetchMode.JOIN);
            detachedCriteria.setFetchMode("grupoArtigo", FetchMode.JOIN);
            detachedCriteria.setFetchMode("espessura", FetchMode.JOIN);
            detachedCriteria.setFetchMode("animalBase", FetchMode.JOIN);
            detachedCriteria.setFetchMode("grupoAnimal", FetchMode.JOIN);
            detachedCriteria.setFetchMode("unidadeMedida", FetchMode.JOIN);
            detachedCriteria.setFetchMode("itemGrupoTamPrima", FetchMode.JOIN);
            detachedCriteria.setFetchMode("mtBancosTemposItems", FetchMode.JOIN);

            // The join fetch mode reaches only the record's direct associations, so the
            // configuration's nested company, sector and unit are initialized separately below.
            MtBancoTempo mtBancoTempo = (MtBancoTempo) dao.uniqueResultByDetachedCriteria(detachedCriteria);

            dao.initialize(mtBancoTempo.getMtConfiguracaoBancoTempo().getEmpresa());
            dao.initialize(mtBancoTempo.getMtConfiguracaoBancoTempo().getOperacaoSetor());
            dao.initialize(mtBancoTempo.getMtConfiguracaoBancoTempo().getUnidadeMedida());
            dao.initialize(mtBancoTempo.getOperacao());

            // Also loads the operation's company links and each link's company, as
            // findByExampleFull does.
            for (OperacaoEmpresa operacaoEmpresa : mtBancoTempo.getOperacao().getOperacoesEmpresas()) {
                dao.initialize(operacaoEmpresa.getEmpresa());
            }

            return mtBancoTempo;
        } catch (AntaraException e) {
            // Same conversion as in findByExampleFull.
            throw new BusinessRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Builds analytic report rows at item level, so each row carries an item's qtFator and
     * nrTempoCronometrado. The filter's empresa, maquina and operacao are all dereferenced, so
     * none may be null. The select aliases name the values for MtBancoTempoItemRepView.
     */
    public List<MtBancoTempoItemRepView> buscaDadosBancoTempoAnalitico(MtBancoTempoReportFilter filter) throws AntaraException {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select maqu.nmMaquina as nmMaquina ");
        hql.append("\t  ,opem.nmOperacaoEmpresa as nmOperacaoEmpresa ");
        hql.append("\t  ,anba.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append("\t  ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("\t  ,espe.nmDetalheCaracteristica as nmEspessura ");
        hql.append("\t  ,igtp.cdItemGrupoTamPrima as cdItemGrupoTamPrima ");
        hql.append("\t  ,gran.nmDetalheCaracteristica as nmGrupoAnimal ");
        hql.append("\t  ,grar.nmDetalheCaracteristica as nmGrupoArtigo ");
        hql.append("\t  ,mtbt.qtOperadores as qtOperadores ");
        hql.append("\t  ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("\t  ,mbti.qtFator as qtFator ");
        hql.append("\t  ,mbti.nrTempoCronometrado as nrTempoCronometrado ");
        hql.append("\t  ,unmc.cdUnidadeMedida as cdUnidadeMedidaConf ");
        hql.append("from MtBancoTempoItem mbti ");
        hql.append("inner join mbti.mtBancoTempo as mtbt ");
        // The chain is left-joined, but the WHERE conditions on oeem, maqu and opse drop any row
        // where those are null.
        hql.append("left join mtbt.operacao as oper ");
        hql.append("left join oper.operacoesEmpresas as opem ");
        hql.append("left join opem.empresa as oeem ");
        hql.append("left join mtbt.mtConfiguracaoBancoTempo as mcbt ");
        hql.append("left join mcbt.unidadeMedida as unmc ");
        hql.append("left join mtbt.maquina as maqu ");
        hql.append("left join mcbt.operacaoSetor as opse ");
        hql.append("left join mtbt.animalBase as anba ");
        hql.append("left join mtbt.artigo as arti ");
        hql.append("left join mtbt.espessura as espe ");
        hql.append("left join mtbt.itemGrupoTamPrima as igtp ");
        hql.append("left join mtbt.grupoAnimal as gran ");
        hql.append("left join mtbt.grupoArtigo as grar ");
        hql.append("left join mtbt.unidadeMedida as unme ");
        // The company is matched through the operation's company links, so only operations linked
        // to that company qualify.
        hql.append("where oeem.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        hql.append("  and maqu.idMaquina = :idMaquina ");
        params.put("idMaquina", filter.getMaquina().getIdMaquina());
        // The filter's operation is compared with the configuration's sector, not with the
        // record's own operation.
        hql.append("  and opse.idOperacao = :idOperacao ");
        params.put("idOperacao", filter.getOperacao().getIdOperacao());
        // Grouping by every selected column with no aggregate collapses identical rows, as a
        // distinct would. For example, an operation with two links to the same company under the
        // same name yields one row, while two different link names yield two rows.
        hql.append("group by maqu.nmMaquina ");
        hql.append("\t ,opem.nmOperacaoEmpresa ");
        hql.append("\t ,anba.nmDetalheCaracteristica ");
        hql.append("\t ,arti.nmDetalheCaracteristica ");
        hql.append("\t ,espe.nmDetalheCaracteristica ");
        hql.append("\t ,igtp.cdItemGrupoTamPrima ");
        hql.append("\t ,gran.nmDetalheCaracteristica ");
        hql.append("\t ,grar.nmDetalheCaracteristica ");
        hql.append("\t ,mtbt.qtOperadores ");
        hql.append("\t ,unme.cdUnidadeMedida ");
        hql.append("\t ,mbti.qtFator ");
        hql.append("\t ,mbti.nrTempoCronometrado ");
        hql.append("\t ,unmc.cdUnidadeMedida ");


        // Hands the report HQL, its parameters and the row type to DaoManager.
        return this.dao.namedQuery(MtBancoTempoItemRepView.class, hql.toString(), params);

    }

    /**
     * Builds synthetic report rows at record level, with the record's qtTempos and its own
     * nrTempoCronometrado instead of item values. Apart from that it uses the same filters,
     * company link path and grouping as the analytic query, so the same null rules apply.
     */
    public List<MtBancoTempoItemRepView> buscaDadosBancoTempoSintetico(MtBancoTempoReportFilter filter) throws AntaraException {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select maqu.nmMaquina as nmMaquina  ");
        hql.append("\t  ,opem.nmOperacaoEmpresa as nmOperacaoEmpresa ");
        hql.append("\t  ,anba.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append("\t  ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("\t  ,espe.nmDetalheCaracteristica as nmEspessura ");
        hql.append("\t  ,igtp.cdItemGrupoTamPrima as cdItemGrupoTamPrima ");
        hql.append("\t  ,gran.nmDetalheCaracteristica as nmGrupoAnimal ");
        hql.append("\t  ,grar.nmDetalheCaracteristica as nmGrupoArtigo ");
        hql.append("\t  ,mtbt.qtOperadores as qtOperadores ");
        hql.append("\t  ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("\t  ,mtbt.qtTempos as qtTempos ");
        hql.append("\t  ,mtbt.nrTempoCronometrado as nrTempoCronometrado ");
        hql.append("\t  ,unmc.cdUnidadeMedida as cdUnidadeMedidaConf ");
        hql.append("from MtBancoTempo mtbt ");
        // Machine and configuration are inner-joined here, while the analytic query left-joins
        // them and relies on the WHERE clause to drop rows where they are null.
        hql.append("inner join mtbt.maquina as maqu ");
        hql.append("inner join mtbt.mtConfiguracaoBancoTempo as mcbt ");
        hql.append("left join mtbt.operacao as oper ");
        hql.append("left join oper.operacoesEmpresas as opem ");
        hql.append("left join opem.empresa as oeem ");
        hql.append("left join mcbt.unidadeMedida as unmc ");
        hql.append("left join mcbt.operacaoSetor as opse ");
        hql.append("left join mtbt.animalBase as anba ");
        hql.append("left join mtbt.artigo as arti ");
        hql.append("left join mtbt.espessura as espe ");
        hql.append("left join mtbt.itemGrupoTamPrima as igtp ");
        hql.append("left join mtbt.grupoAnimal as gran ");
        hql.append("left join mtbt.grupoArtigo as grar ");
        hql.append("left join mtbt.unidadeMedida as unme ");
        hql.append("where oeem.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        hql.append("  and maqu.idMaquina = :idMaquina ");
        params.put("idMaquina", filter.getMaquina().getIdMaquina());
        hql.append("  and opse.idOperacao = :idOperacao ");
        params.put("idOperacao", filter.getOperacao().getIdOperacao());
        // As in the analytic query, grouping on all selected columns removes duplicate rows
        // produced by the company link join.
        hql.append("group by maqu.nmMaquina ");
        hql.append("\t ,opem.nmOperacaoEmpresa  ");
        hql.append("\t ,anba.nmDetalheCaracteristica ");
        hql.append("\t ,arti.nmDetalheCaracteristica ");
        hql.append("\t ,espe.nmDetalheCaracteristica ");
        hql.append("\t ,igtp.cdItemGrupoTamPrima ");
        hql.append("\t ,gran.nmDetalheCaracteristica ");
        hql.append("\t ,grar.nmDetalheCaracteristica ");
        hql.append("\t ,mtbt.qtOperadores ");
        hql.append("\t ,unme.cdUnidadeMedida ");
        hql.append("\t ,mtbt.qtTempos ");
        hql.append("\t ,mtbt.nrTempoCronometrado ");
        hql.append("\t ,unmc.cdUnidadeMedida ");

        // Uses the same row type as the analytic report; in these rows qtTempos is filled instead
        // of qtFator.
        return this.dao.namedQuery(MtBancoTempoItemRepView.class, hql.toString(), params);

    }
}
