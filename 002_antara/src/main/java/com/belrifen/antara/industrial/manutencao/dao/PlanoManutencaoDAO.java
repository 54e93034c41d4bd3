/*
 * Stores and reads maintenance plans (PlanoManutencao) through the injected DaoManager, building
 * HQL text with either positional or named parameters. Only save and delete carry
 * AntaraTransactional; the read methods don't. load, queryByExample and findByFilter return plans
 * and then call dao.initialize on their items, machines and event groups, so those associations
 * are loaded before the list is returned. getListPlanoManutencaoItem builds new, unsaved plan
 * items from the active machine maintenance events of a company. reportList returns stored items
 * filtered by service order numbers and week properties.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.PeriodicidadeEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.manutencao.domain.MaquinaEventoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoFilter;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PlanoManutencaoDAO {

    @Resource
    private DaoManager dao;

    /**
     * Hands the plan to dao.save inside a transaction and returns the same instance that was
     * passed in.
     */
    @AntaraTransactional
    public PlanoManutencao save(PlanoManutencao planoManutencao) {
        dao.save(planoManutencao);
        return planoManutencao;
    }

    @AntaraTransactional
    public void delete(PlanoManutencao planoManutencao) {
        dao.delete(planoManutencao);
    }

    /**
     * Tells whether any plan already exists for the bean's company and year by counting matching
     * rows. Validation runs first, so a missing company or year raises BusinessRuleException
     * rather than failing at getCdEmpresa. The bean's own id is not excluded, so an already saved
     * plan counts itself.
     */
    public boolean existePlanoManutencao(PlanoManutencao bean) {
        validaPlanoManutencao(bean);

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("select count( plma.idPlanoManutencao ) ");

        hql.append("from PlanoManutencao as plma ");
        hql.append("inner join plma.empresa as empr ");

        hql.append(" where empr.cdEmpresa = ? ");
        params.add(bean.getEmpresa().getCdEmpresa());

        hql.append("  and plma.nrAno = ? ");
        params.add(bean.getNrAno());

        // HQL count comes back as a Long, and any value above zero means a plan exists.
        Long quantidadeRegistros = (Long) dao.uniqueResult(hql.toString(), params.toArray());
        return (quantidadeRegistros > 0);
    }

    /**
     * Company is checked before year, so when both are missing only the company message is thrown,
     * built as the EMPRESA label, then ": ", then the OBRIGATORIO text.
     */
    private void validaPlanoManutencao(PlanoManutencao bean) {

        if (bean.getEmpresa() == null) {
            String txMessage = (DefaultMessages.get("EMPRESA") + ": " + DefaultMessages.get("OBRIGATORIO"));
            throw new BusinessRuleException(txMessage);
        }

        if (bean.getNrAno() == null) {
            String txMessage = (DefaultMessages.get("ANO") + ": " + DefaultMessages.get("OBRIGATORIO"));
            throw new BusinessRuleException(txMessage);
        }

    }

    /**
     * Loads the plan by id, then initialize fills its company and, per item, the machine, machine
     * event, event and event group before returning.
     */
    public PlanoManutencao load(Integer id) {
        PlanoManutencao obj = dao.load(PlanoManutencao.class, id);
        initialize(obj);
        return obj;
    }

    /**
     * Only the example's company and year are used; a null in either drops that condition, so an
     * example with both null returns every plan, newest year first.
     */
    public List<PlanoManutencao> queryByExample(PlanoManutencao example) throws AntaraException {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("select distinct plma ");

        hql.append("from PlanoManutencao as plma ");
        hql.append("inner join plma.empresa as empr ");

        // "1=1" gives every optional condition a WHERE to follow, so each one can start with "
        // and" whatever the order in which they are added.
        hql.append(" where 1=1 ");

        if (example.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(example.getEmpresa().getCdEmpresa());
        }
        if (example.getNrAno() != null) {
            hql.append(" and plma.nrAno = ? ");
            params.add(example.getNrAno());
        }

        hql.append(" order by plma.nrAno desc ");

        List<PlanoManutencao> queryResult = dao.query(hql.toString(), params.toArray());

        // Loads each plan's item collection and, per item, its machine and its event's group;
        // getEventoManutencao() is dereferenced, so every item needs an event here.
        for (PlanoManutencao plano : queryResult) {
            dao.initialize(plano.getPlanosManutencoesItens());
            for (PlanoManutencaoItem item : plano.getPlanosManutencoesItens()) {
                dao.initialize(item.getMaquina());
                dao.initialize(item.getEventoManutencao().getGrupoEventoManutencao());
            }
        }
        return queryResult;
    }

    /**
     * Inner joins to items, machines and events mean plans without items are never returned, and
     * "distinct" collapses the one row per joined item back to one plan. A plan matches when at
     * least one of its items meets the machine, group, event and periodicity conditions, yet its
     * whole item collection is loaded afterwards, not only the matching items.
     */
    public List<PlanoManutencao> findByFilter(PlanoManutencaoFilter filter) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append("select distinct plma ");

        hql.append("from PlanoManutencao as plma ");
        hql.append("inner join plma.empresa as empr ");

        hql.append("inner join plma.planosManutencoesItens pmit ");
        hql.append("inner join pmit.maquina maqu ");
        hql.append("inner join pmit.eventoManutencao evma ");
        // Left join, so events without a group still pass unless a group filter is set; the group
        // condition then needs a group to match.
        hql.append("left join evma.grupoEventoManutencao grem ");

        hql.append(" where 1=1 ");

        // Company is matched by the filter's code directly, while machine, group and event are
        // matched through the objects the filter holds.
        if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(filter.getCdEmpresa());
        }

        if (filter.getNrAno() != null) {
            hql.append(" and plma.nrAno = ? ");
            params.add(filter.getNrAno());
        }

        if (filter.getMaquina() != null) {
            // Machine is matched by cdMaquina here, whereas getListPlanoManutencaoItem matches by
            // idMaquina.
            hql.append(" and maqu.cdMaquina = ? ");
            params.add(filter.getMaquina().getCdMaquina());
        }

        if (filter.getGrupoEventoManutencao() != null) {
            hql.append(" and grem.idGrupoEventoManutencao = ? ");
            params.add(filter.getGrupoEventoManutencao().getIdGrupoEventoManutencao());
        }

        if (filter.getEventoManutencao() != null) {
            hql.append(" and evma.idEventoManutencao = ? ");
            params.add(filter.getEventoManutencao().getIdEventoManutencao());
        }

        if (filter.getPeriodicidade() != null) {
            hql.append(" and pmit.periodicidade = ? ");
            params.add(filter.getPeriodicidade());
        }

        hql.append(" order by plma.nrAno desc ");

        List<PlanoManutencao> queryResult = dao.query(hql.toString(), params.toArray());

        // Same loading loop as queryByExample, with the same need for every item to have an event.
        for (PlanoManutencao plano : queryResult) {
            dao.initialize(plano.getPlanosManutencoesItens());
            for (PlanoManutencaoItem item : plano.getPlanosManutencoesItens()) {
                dao.initialize(item.getMaquina());
                dao.initialize(item.getEventoManutencao().getGrupoEventoManutencao());
            }
        }

        return queryResult;
    }

    /**
     * Company is always initialized; the per-item loop runs only when CollectionsUtil reports the
     * item collection as not empty.
     */
    private void initialize(PlanoManutencao result) {
        dao.initialize(result.getEmpresa());

        if (CollectionsUtil.isNotEmpty(result.getPlanosManutencoesItens())) {

            for (PlanoManutencaoItem item : result.getPlanosManutencoesItens()) {
                dao.initialize(item.getMaquina());
                dao.initialize(item.getMaquinaEventoManutencao());
                dao.initialize(item.getEventoManutencao());
                dao.initialize(item.getEventoManutencao().getGrupoEventoManutencao());
            }

        }
    }

    /**
     * Returns one new, unsaved PlanoManutencaoItem per machine-event link of the company, copying
     * event, machine, the link itself, minutes, observation and periodicity. Fetch joins load
     * event, group, machine group link, machine and company in the same query, and the inner join
     * to the group drops events without one. cdEmpresa is always bound, with no null check.
     */
    public List<PlanoManutencaoItem> getListPlanoManutencaoItem(PlanoManutencaoFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select maem ");
        hql.append(" from MaquinaEventoManutencao as maem ");
        hql.append(" inner join fetch maem.eventoManutencao as evma ");
        hql.append(" inner join fetch evma.grupoEventoManutencao as grem ");
        hql.append(" inner join fetch maem.maquinaGrupoEvento as mage ");
        hql.append(" inner join fetch mage.maquina as maqu ");
        hql.append(" inner join fetch maqu.empresa as empr ");

        hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
        // Only links whose machine group link is ATIVO become items.
        hql.append(" AND mage.dmAtivoInativo =:dmAtivoInativo ", AtivoInativo.ATIVO);

        if (filter.getMaquina() != null) {
            hql.append(" and maqu.idMaquina = :idMaquina ", filter.getMaquina().getIdMaquina());
        }

        if (filter.getGrupoEventoManutencao() != null) {
            hql.append(" and grem.idGrupoEventoManutencao = :idGrupoEventoManutencao ",
                    filter.getGrupoEventoManutencao().getIdGrupoEventoManutencao());
        }

        if (filter.getEventoManutencao() != null) {
            hql.append(" and evma.idEventoManutencao = :idEventoManutencao ",
                    filter.getEventoManutencao().getIdEventoManutencao());
        }

        if (filter.getPeriodicidade() != null) {
            hql.append(" and maem.periodicidade = :periodicidade ", filter.getPeriodicidade());
        }

        hql.append(" order by maqu.cdMaquina ");
        // HQLBuilder collected each ":name" with the value given to append, and toNamedParameters
        // hands them to namedQuery together with the text.
        List<MaquinaEventoManutencao> queryResult = dao.namedQuery(hql.toString(),
                hql.toNamedParameters());
        List<PlanoManutencaoItem> result = new ArrayList<>();

        for (MaquinaEventoManutencao obj : queryResult) {
            PlanoManutencaoItem item = new PlanoManutencaoItem();
            item.setEventoManutencao(obj.getEventoManutencao());
            item.setMaquina(obj.getMaquinaGrupoEvento().getMaquina());
            item.setMaquinaEventoManutencao(obj);
            item.setMinutos(obj.getMinutos());
            item.setObservacao(obj.getObservacao());
            item.setPeriodicidade(obj.getPeriodicidade());

            // Periodicity selects which preset runs on the new item: DIARIA calls setPlano(true),
            // SEMANAL through ANUAL call their matching setter, and any other value or null leaves
            // the item as constructed. Comparing with == or equals gives the same result for enum
            // constants.
            if (PeriodicidadeEnum.DIARIA == obj.getPeriodicidade()) {
                item.setPlano(true);
            } else if (PeriodicidadeEnum.SEMANAL.equals(obj.getPeriodicidade())) {
                item.setPlanoSemanal();
            } else if (PeriodicidadeEnum.QUINZENAL.equals(obj.getPeriodicidade())) {
                item.setPlanoQuinzenal();
            } else if (PeriodicidadeEnum.MENSAL.equals(obj.getPeriodicidade())) {
                item.setPlanoMensal();
            } else if (PeriodicidadeEnum.TRIMESTRAL.equals(obj.getPeriodicidade())) {
                item.setPlanoTrimestral();
            } else if (PeriodicidadeEnum.SEMESTRAL.equals(obj.getPeriodicidade())) {
                item.setPlanoSemestral();
            } else if (PeriodicidadeEnum.ANUAL.equals(obj.getPeriodicidade())) {
                item.setPlanoAnual();
            }

            result.add(item);
        }

        return result;
    }

    /**
     * Company is always bound through append, while year and plan id go through appendNullable. No
     * ORDER BY is added, so the list comes in the order the database returns.
     */
    public List<PlanoManutencaoItem> reportList(PlanoManutencaoFilter filter) {

        HQLBuilder hql = new HQLBuilder();
        hql.append(" select distinct plmi ");
        hql.append(" from PlanoManutencaoItem as plmi ");
        hql.append(" inner join plmi.planoManutencao plma ");
        hql.append(" inner join plma.empresa as empr ");
        hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());

        hql.appendNullable(" and plma.nrAno = :nrAno ", filter.getNrAno());
        hql.appendNullable(" and plma.idPlanoManutencao = :idPlanoManutencao", filter.getIdPlanoManutencao());

        // Keeps only items that have at least one linked service order whose number meets the
        // condition HQLRangeParser builds from the filter text for osma.nrOrdemServico; a blank
        // text skips this condition.
        if (StringUtils.isNotBlank(filter.getNrsOrdensServicoManutencao())) {
            hql.append(" and exists ( ");
            hql.append("from PlanoManutencaoItemOrdemServico pios ");
            hql.append("inner join pios.ordemServicoManutencao osma ");
            hql.append("where pios.planoManutencaoItem = plmi ");

            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("osma.nrOrdemServico", filter.getNrsOrdensServicoManutencao(), true);

            hql.append("and ").append(parser.hql()).append(") ");
        }

        // Each string in getSemanasToPrint is appended after "plmi." as a property name and joined
        // with "or". For example, semana01 and semana02 give "( plmi.semana01 or plmi.semana02 )",
        // so an item matches when any listed property holds.
        if (CollectionsUtil.isNotEmpty(filter.getSemanasToPrint())) {
            hql.append(" and ( ");

            Iterator<String> iterator = filter.getSemanasToPrint().iterator();
            while (iterator.hasNext()) {
                String semanaFilter = iterator.next();
                hql.append("plmi.").append(semanaFilter);

                if (iterator.hasNext()) {
                    hql.append(" or ");
                }
            }

            hql.append(" ) ");
        }

        List<PlanoManutencaoItem> result = dao.namedQuery(hql.toString(),
                hql.toNamedParameters());

        // Loads each item's machine, event group and plan; getEventoManutencao() is dereferenced,
        // so every returned item needs an event.
        for (PlanoManutencaoItem item : result) {
            dao.initialize(item.getMaquina());
            dao.initialize(item.getEventoManutencao().getGrupoEventoManutencao());
            dao.initialize(item.getPlanoManutencao());
        }
        return result;
    }
}
