/*
 * Data access for maintenance service orders: saving, deleting or inactivating them, loading and
 * searching them with their lazy associations filled in, and building printable report rows.
 * Searches build HQL from an example bean through the DaoManager where-clause helpers and add
 * hand-written conditions. Each entity returned by load, query and queryByExampleDatePeriod goes
 * through initializeOrdemServicoManut, so the associations it touches can be read afterwards. The
 * report queries return flat view rows, then attach each event's risk analysis items in a second
 * query.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.DataAberturaPrevista;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.manutencao.bo.ParametroManutencaoBO;
import com.belrifen.antara.industrial.manutencao.domain.AbertoEncerradoInativo;
import com.belrifen.antara.industrial.manutencao.domain.ExcluirInativar;
import com.belrifen.antara.industrial.manutencao.domain.GeracaoOsManutencaoPlanoItemFilter;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencaoEventoItemView;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencaoView;
import com.belrifen.antara.industrial.manutencao.domain.ParametroManutencao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OrdemServicoManutencaoDAO {

    /**
     * Shared persistence gateway used for every query, save, delete, bulk update and
     * lazy-association initialization in this class.
     */
    @Resource
    private DaoManager                          dao;

    /**
     * Supplies the company's maintenance parameters, which decide in delete whether a removal
     * becomes an inactivation.
     */
    @Resource
    private ParametroManutencaoBO               parametroManutencaoBO;

    /**
     * Persists the bean and returns its id as read back from the bean after the save, so a new
     * order gets its generated id.
     */
    @AntaraTransactional
    public Integer save(OrdemServicoManutencao bean) {
        this.dao.save(bean);
        return bean.getIdOrdemServico();
    }

    /**
     * Removal depends on the company's maintenance parameter: with INATIVAR the order is kept and
     * only marked INATIVO, otherwise the row is really deleted.
     */
    @AntaraTransactional
    public void delete(OrdemServicoManutencao bean) {
        ParametroManutencao parametroManutencao = parametroManutencaoBO.getParametroManutencao(bean.getEmpresa());
        if (parametroManutencao.getDmAcaoExcluir() == ExcluirInativar.INATIVAR) {
            bean.setDmAbertoEncerrado(AbertoEncerradoInativo.INATIVO);
            this.dao.save(bean);
        } else
            this.dao.delete(bean);
    }

    /**
     * Loads by id and forces the related entities to load before returning.
     */
    public OrdemServicoManutencao load(Integer idOrdemServicoManutencao) throws AntaraException {
        OrdemServicoManutencao ordemServicoManutencao = this.dao.load(OrdemServicoManutencao.class, idOrdemServicoManutencao);
        initializeOrdemServicoManut(ordemServicoManutencao);
        return ordemServicoManutencao;
    }

    /**
     * Search by example: createWhere turns the bean's filled fields into conditions on alias os,
     * and an optional management structure narrows the results by the machine's structure.
     */
    public List<OrdemServicoManutencao> query(OrdemServicoManutencao bean, EstruturaGerencial estruturaGerencial) {

        List<Object> parameters = new ArrayList<>();

        StringBuilder hql = new StringBuilder();
        hql.append(" select os ");
        hql.append(" from OrdemServicoManutencao os ");
        // Left joins keep orders without a machine or structure, unless the structure condition
        // below is applied.
        hql.append(" left join os.maquina maq ");
        hql.append(" left join maq.estruturaGerencial esge ");

        hql.append(this.dao.createWhere(OrdemServicoManutencao.class, bean, "os", parameters));

        if (estruturaGerencial != null) {
            if ("A".equals(estruturaGerencial.getTpAnaliticoSintetico())) {
                hql.append(" and esge.id = ? ");
                parameters.add(estruturaGerencial.getIdEstruturaGerencial());
            } else {
                hql.append(" and esge.cdEstruturaEditado like ? ");
                parameters.add(estruturaGerencial.getCdEstruturaEditado() + ".%");
            }
        }

        // Positional parameters must keep the order in which their ? markers were appended: those
        // from createWhere first, then the structure value.
        List<OrdemServicoManutencao> result = this.dao.query(hql.toString(), parameters.toArray());
        initializeListOrdemServicoManut(result);

        return result;
    }

    /**
     * Highest order number already used by the company; coalesce makes it 0 when the company has
     * no orders yet.
     */
    public Integer getMaxNrOS(Empresa empresa) {
        StringBuffer hql = new StringBuffer();
        hql.append("select coalesce(max(nrOrdemServico),0) from OrdemServicoManutencao as osma where osma.empresa = ? ");

        return (Integer) this.dao.uniqueResult(hql.toString(), new Object[] { empresa });
    }

    /**
     * True when at least one maintenance movement refers to the given order; every matching row is
     * loaded and only emptiness is checked.
     */
    public Boolean hasMovimentos(Integer idOrdemServicoManutencao) throws AntaraException {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select moma ");
        hql.append("from MovimentoOSManutencao moma ");
        hql.append("inner join moma.ordemServico orse ");
        hql.append("where orse.idOrdemServico = :id");
        params.put("id", idOrdemServicoManutencao);

        List<OrdemServicoManutencao> result = this.dao.namedQuery(hql.toString(), params);
        return !result.isEmpty();
    }

    /**
     * Search by example limited to an inclusive date range on either the opening date or the
     * expected date, chosen by dataAberturaPrevista. The bean passed in is changed: the chosen
     * date field is set to null on it.
     */
    public List<OrdemServicoManutencao> queryByExampleDatePeriod(OrdemServicoManutencao bean, DataAberturaPrevista dataAberturaPrevista, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select osma ");
        hql.append("from OrdemServicoManutencao osma ");
        // The flag for the chosen date field is cleared on the bean before createWhereNamed
        // builds the where clause, so only the between range below restricts that date.
        if (dataAberturaPrevista == DataAberturaPrevista.DATA_ABERTURA)
            bean.setDtAbertura(null);
        else if (dataAberturaPrevista == DataAberturaPrevista.DATA_PREVISTA)
            bean.setDtPrevista(null);
        hql.append(this.dao.createWhereNamed(OrdemServicoManutencao.class, bean, "osma", params));

        // Date range on the chosen date field
        if (dataAberturaPrevista == DataAberturaPrevista.DATA_ABERTURA) {
            hql.append("  and osma.dtAbertura ");
        } else if (dataAberturaPrevista == DataAberturaPrevista.DATA_PREVISTA) {
            hql.append("  and osma.dtPrevista ");
        }
        // Both bounds are inclusive because of between; the parameter values are put in after the
        // clause is built.
        hql.append(" between :dtInicial and :dtFinal ");

        params.put("dtInicial", dtInicial);
        params.put("dtFinal", dtFinal);
        List<OrdemServicoManutencao> result = this.dao.namedQuery(hql.toString(), params);
        initializeListOrdemServicoManut(result);
        return result;
    }

    /**
     * Applies the association initialization to each element of a query result.
     */
    private void initializeListOrdemServicoManut(List<OrdemServicoManutencao> list) {
        for (OrdemServicoManutencao ordemServicoManut : list) {
            initializeOrdemServicoManut(ordemServicoManut);
        }
    }

    /**
     * Touches each lazy association so it is loaded while the persistence session is still open,
     * letting callers use it later.
     */
    private void initializeOrdemServicoManut(OrdemServicoManutencao ordemServicoManutencao) {
        this.dao.initialize(ordemServicoManutencao.getEmpresa());
        this.dao.initialize(ordemServicoManutencao.getTipoOSManutencao());
        this.dao.initialize(ordemServicoManutencao.getMaquina());
        this.dao.initialize(ordemServicoManutencao.getSolicitante());

        // The machine and its structure are checked for null in turn, because reaching the
        // structure type through a missing machine or structure would throw a
        // NullPointerException.
        if (ordemServicoManutencao.getMaquina() != null)
            if (ordemServicoManutencao.getMaquina().getEstruturaGerencial() != null)
                this.dao.initialize(ordemServicoManutencao.getMaquina().getEstruturaGerencial().getTipoEstrutura());

        this.dao.initialize(ordemServicoManutencao.getMecanico());
        this.dao.initialize(ordemServicoManutencao.getEventoManutencao());
    }

    /**
     * Report filtered only by the example bean.
     */
    public List<OrdemServicoManutencaoView> queryReport(OrdemServicoManutencao bean) {
        return queryReport(bean, null);
    }

    /**
     * Builds one flat report row per order, with company header data, machine, mechanic,
     * requester, cost center and maintenance event, mapped by alias onto
     * OrdemServicoManutencaoView. Only one source of filtering is used: an explicit id list in the
     * filter, else the filter's number range, else the example bean. With neither filter nor bean,
     * every order is returned.
     */
    public List<OrdemServicoManutencaoView> queryReport(OrdemServicoManutencao bean, GeracaoOsManutencaoPlanoItemFilter filter) {

        HQLBuilder hql = new HQLBuilder();
        hql.append("select empr.nmFantasia as nmFantasiaEmpresa ");
        hql.append("\t,empr.txEndereco as txEnderecoEmpresa ");
        hql.append("\t,empr.nrEndereco as nrEnderecoEmpresa ");
        hql.append("\t,empr.txComplemento as nrComplementoEmpresa ");
        hql.append("\t,empr.dmCep as dmCepEmpresa ");
        hql.append("\t,cida.nmCidade as nmCidadeEmpresa ");
        hql.append("\t,unfe.cdUnidadeFederativa as cdEstadoEmpresa ");
        hql.append("\t,empr.nrTelefone as nrTelefoneEmpresa ");
        hql.append("\t,empr.nrFax as nrFaxEmpresa ");
        hql.append("\t,empr.nrCnpjCpf as nrCnpjCpfEmpresa ");
        hql.append("\t,empr.nrInscricaoEstadual as nrInscrEstadualEmpresa ");
        hql.append("\t,coalesce(empr.txSite, '') as txSiteEmpresa ");
        hql.append("\t,empr.txEmail as txEmailEmpresa ");
        hql.append("\t,osma.idOrdemServico as idOrdemServico ");
        hql.append("\t,osma.nrOrdemServico as nrOrdemServico ");
        hql.append("\t,tosm.nmTipoOSManutencao as dsTipoOSManutencao ");
        hql.append("\t,osma.dtAbertura as dtAbertura ");
        hql.append("\t,osma.hrAbertura as hrAbertura ");
        hql.append("\t,osma.dtPrevista as dtPrevista ");
        hql.append("\t,maqu.cdMaquina as cdMaquina ");
        hql.append("\t,maqu.nmMaquina as nmMaquina ");
        hql.append("\t,meca.cdPessoa as cdMecanico ");
        hql.append("\t,meca.nmFantasia as nmMecanico ");
        hql.append("\t,soli.nmUsuarioCompleto as nmSolicitante ");
        hql.append("\t,esge.cdEstruturaGerencial as cdCentroCusto ");
        hql.append("\t,esge.dsEstruturaGerencial as dsCentroCusto ");
        hql.append("\t,osma.prioridade as prioridade ");
        hql.append("\t,osma.manutencao as manutencao ");
        hql.append("\t,tosm.tipoOrdemManutencao as tipoOrdemManutencao ");
        hql.append("\t,osma.txServico as txServico ");
        hql.append("\t,osma.txObservacao as txObservacao ");
        hql.append("\t,evma.idEventoManutencao as idEventoManutencao ");
        hql.append("\t,evma.cdEventoManutencao as cdEventoManutencao ");
        hql.append("\t,evma.nmEventoManutencao as nmEventoManutencao ");
        hql.append("\t,evma.txInstrucao as txInstrucao ");
        hql.append("\t,grem.nmGrupoEventoManutencao as nmGrupoEventoManutencao ");
        // Correlated subquery pulling the observation of the machine event linked through the plan
        // item for this order; it is expected to find at most one row per order.
        hql.append("\t,(select maem.observacao from PlanoManutencaoItemOrdemServico plio ");
        hql.append("\t                         inner join plio.planoManutencaoItem plmi ");
        hql.append("\t\t\t\t\t\t\t inner join plmi.maquinaEventoManutencao maem ");
        hql.append("\twhere plio.ordemServicoManutencao = osma) as txObservacaoMaquinaEventoManutencao ");
        hql.append("from OrdemServicoManutencao as osma ");
        // Only the order type and the company are inner joined, so orders lacking either are left
        // out; every other association is optional.
        hql.append("\tinner join osma.tipoOSManutencao as tosm ");
        hql.append("\tinner join osma.empresa as empr ");
        hql.append("\tleft join empr.cidade as cida ");
        hql.append("\tleft join cida.unidadeFederativa as unfe ");
        hql.append("\tleft join osma.maquina as maqu ");
        hql.append("\tleft join maqu.estruturaGerencial as esge ");
        hql.append("\tleft join osma.mecanico as meca ");
        hql.append("\tleft join osma.solicitante soli ");
        hql.append("\tleft join osma.eventoManutencao as evma ");
        hql.append("\tleft join evma.grupoEventoManutencao as grem ");

        // A non-empty id list takes precedence over the number range: HQLRangeParser turns the ids
        // into a condition on idOrdemServico, and 1=1 lets it be appended with and.
        if (filter != null && CollectionsUtil.isNotEmpty(filter.getIdsOs())) {
            hql.append(" where 1=1 ");
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("osma.idOrdemServico", filter.getIdsOs(), true);
            hql.append(" and ").append(parser.hql());
        } else if (filter != null) {
            // Without ids, the filter selects an inclusive order number range limited to orders
            // generated from a maintenance plan item, as the exists subquery requires a plan item
            // link.
            hql.append(" where osma.nrOrdemServico >= :nrInicialOS ", filter.getNrInicialOS());
            hql.append(" and osma.nrOrdemServico <= :nrFinalOS ", filter.getNrFinalOS());

            hql.append(" and exists (select 1 from PlanoManutencaoItemOrdemServico plio where plio.ordemServicoManutencao = osma) ", filter.getNrSemana());

            if (filter.getMaquina() != null)
                hql.append(" and maqu.idMaquina = :idMaquina ", filter.getMaquina().getIdMaquina());

        } else if (bean != null) {
            // The example bean's conditions are added to the same named-parameter map that is
            // passed to the query below.
            hql.append(this.dao.createWhereNamed(OrdemServicoManutencao.class, bean, "osma", hql.toNamedParameters()));
        }

        List<OrdemServicoManutencaoView> list = this.dao.namedQuery(OrdemServicoManutencaoView.class, hql.toString(), hql.toNamedParameters());

        // Second step: gather the distinct event ids of all rows, fetch their risk analysis items
        // in one query, then hand each row the items of its own event.
        if (CollectionsUtil.isNotEmpty(list)) {
            Set<Integer> idsEventosManutencoes = CollectionsUtil.hashSet(list, "idEventoManutencao");
            if (CollectionsUtil.isNotEmpty(idsEventosManutencoes)) {
                List<OrdemServicoManutencaoEventoItemView> listEventosManutencoesItens = findEventosManutencoesItens(idsEventosManutencoes);
                if (CollectionsUtil.isNotEmpty(listEventosManutencoesItens)) {
                    for (OrdemServicoManutencaoView view : list) {
                        // Rows without an event, or every row when no items are found, keep
                        // whatever listAPRs the view already had.
                        if (view.getIdEventoManutencao() != null) {
                            view.setListAPRs(new ArrayList<>());
                            view.getListAPRs().addAll(getEventosManutencoesItens(listEventosManutencoesItens, view.getIdEventoManutencao()));
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Fetches, for the given event ids, the preliminary risk analysis items of each event. The
     * inner joins drop event items that have no risk analysis.
     */
    private List<OrdemServicoManutencaoEventoItemView> findEventosManutencoesItens(Set<Integer> idsEventosManutencoes) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select anpr.idAnalisePreliminarRisco as idAnalisePreliminarRisco ");
        hql.append("      ,anpr.txControleExistente as txControleExistente ");
        hql.append("      ,anpr.nmAnalisePreliminarRisco as nmAnalisePreliminarRisco ");
        hql.append("      ,evmi.idEventoManutencaoItem as idEventoManutencaoItem ");
        hql.append("      ,evma.idEventoManutencao as idEventoManutencao ");
        hql.append("from EventoManutencaoItem as evmi ");
        hql.append("inner join evmi.eventoManutencao as evma ");
        hql.append("inner join evmi.analisePreliminarRisco as anpr ");
        // The condition 1 = :p1 with value 1 is always true; it opens the where clause so that the
        // id range can follow with and.
        hql.append("where 1 = :p1 ", 1);

        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("evma.idEventoManutencao", idsEventosManutencoes, true);

        hql.append(" and ").append(parser.hql());

        return this.dao.namedQuery(OrdemServicoManutencaoEventoItemView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Linear scan picking the items that belong to one event; it runs once per report row, so the
     * cost grows with rows times items.
     */
    private List<OrdemServicoManutencaoEventoItemView> getEventosManutencoesItens(List<OrdemServicoManutencaoEventoItemView> listEventos, Integer idEventoManutencao) {
        List<OrdemServicoManutencaoEventoItemView> list = new ArrayList<>();

        for (OrdemServicoManutencaoEventoItemView view : listEventos) {
            // Compares the string forms, so equal ids match by value and not by Integer reference;
            // e.g. 7 and 7 both give "7".
            if (view.getIdEventoManutencao().toString().equals(idEventoManutencao.toString())) {
                list.add(view);
            }
        }

        return list;
    }

    /**
     * Report driven only by the plan item generation filter, with no example bean.
     */
    public List<OrdemServicoManutencaoView> queryReport(GeracaoOsManutencaoPlanoItemFilter bean) {
        return queryReport(null, bean);
    }

    /**
     * Bulk HQL update of the printed flag for one order, run directly in the database without
     * loading the entity; the values follow the order of the ? markers.
     */
    public void updateDmImpressa(Integer idOrdemServico, SimNao dmImpressa) {
        String hql = "update OrdemServicoManutencao set dmImpressa = ? where id = ? ";
        this.dao.update(hql, new Object[] { dmImpressa, idOrdemServico });
    }

}
