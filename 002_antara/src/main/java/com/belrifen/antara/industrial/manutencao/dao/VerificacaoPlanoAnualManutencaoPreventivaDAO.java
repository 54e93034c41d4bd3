/*
 * Builds the weekly check of the annual preventive maintenance plan for one company, year and
 * week. The main method loads plan items scheduled in that week, wraps each in a view, attaches
 * the service orders generated for those items that week through queryOsGeradas, then adds
 * realized minutes per order from queryMinutosRealizados. Each step runs only when the previous
 * one yielded ids. Both helper queries go through SessionQueryHelperService, which receives the id
 * set alongside HQL text holding a "<set>" marker.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItem;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItemOrdemServico;
import com.belrifen.antara.industrial.manutencao.domain.VerificacaoPlanoAnualManutencaoPreventivaFilter;
import com.belrifen.antara.industrial.manutencao.domain.VerificacaoPlanoAnualManutencaoPreventivaView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class VerificacaoPlanoAnualManutencaoPreventivaDAO {

    @Resource
    private DaoManager dao;

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Company, year and week are read without null checks, so the filter must carry all three.
     * Fetch joins load the plan, machine event, event, group, machine group link, machine and
     * company in one query; the inner join to the group drops events without one.
     */
    public List<VerificacaoPlanoAnualManutencaoPreventivaView> getListVerificacaoPlanoAnualManutencaoPreventivaView(
            VerificacaoPlanoAnualManutencaoPreventivaFilter filter) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();
        hql.append(" select plmi ");

        hql.append(" from PlanoManutencaoItem as plmi ");
        hql.append(" inner join fetch plmi.planoManutencao as plma ");
        hql.append(" inner join fetch plmi.maquinaEventoManutencao as maem ");
        hql.append(" inner join fetch maem.eventoManutencao as evma ");
        hql.append(" inner join fetch evma.grupoEventoManutencao as grem ");
        hql.append(" inner join fetch maem.maquinaGrupoEvento as mage ");
        hql.append(" inner join fetch mage.maquina as maqu ");
        hql.append(" inner join fetch maqu.empresa as empr ");

        hql.append(" where empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());

        hql.append(" and plma.nrAno = ? ");
        params.add(filter.getNrAno());

        // The week is placed in the property name, not bound as a parameter: week 7 gives
        // "plmi.semana07 is true".
        hql.append(" and plmi.semana" + retornaSemana(filter) + " is true ");

        if (filter.getMaquina() != null) {
            hql.append(" and maqu.idMaquina = ? ");
            params.add(filter.getMaquina().getIdMaquina());
        }

        if (filter.getEventoManutencao() != null) {
            hql.append(" and evma.idEventoManutencao = ? ");
            params.add(filter.getEventoManutencao().getIdEventoManutencao());
        }

        if (filter.getGrupoEventoManutencao() != null) {
            hql.append(" and grem.idGrupoEventoManutencao = ? ");
            params.add(filter.getGrupoEventoManutencao().getIdGrupoEventoManutencao());
        }

        hql.append(" order by maqu.cdMaquina ");
        List<PlanoManutencaoItem> queryResult = dao.query(hql.toString(), params.toArray());
        List<VerificacaoPlanoAnualManutencaoPreventivaView> result = new ArrayList<>();
        // Item ids gathered here feed queryOsGeradas; when no item matched, both follow-up queries
        // are skipped.
        Set<Integer> setIdsPlanosItens = new HashSet<>();
        for (PlanoManutencaoItem obj : queryResult) {
            VerificacaoPlanoAnualManutencaoPreventivaView view = new VerificacaoPlanoAnualManutencaoPreventivaView();
            view.setMaquina(obj.getMaquinaEventoManutencao().getMaquinaGrupoEvento().getMaquina());
            view.setEventoManutencao(obj.getEventoManutencao());
            view.setPeriodicidade(obj.getPeriodicidade());
            view.setMinutos(obj.getMinutos());
            view.setPlanoManutencaoItem(obj);
            setIdsPlanosItens.add(obj.getIdPlanoManutencaoItem());
            result.add(view);
        }

        Set<Integer> setIdsOs = new HashSet<>();
        if (CollectionsUtil.isNotEmpty(setIdsPlanosItens)) {
            List<PlanoManutencaoItemOrdemServico> listOsGeradas = queryOsGeradas(setIdsPlanosItens, filter.getNrSemana());

            // Each generated link sets its order on every view with the same item id; if an item
            // has several links that week, the last one in the list wins.
            for (PlanoManutencaoItemOrdemServico obj : listOsGeradas) {
                setIdsOs.add(obj.getOrdemServicoManutencao().getIdOrdemServico());
                for (VerificacaoPlanoAnualManutencaoPreventivaView view : result) {
                    if (obj.getPlanoManutencaoItem().getIdPlanoManutencaoItem()
                            .equals(view.getPlanoManutencaoItem().getIdPlanoManutencaoItem())) {
                        view.setOrdemServicoManutencao(obj.getOrdemServicoManutencao());
                    }
                }
            }
        }

        // Only ids of orders actually found go to the minutes query.
        if (CollectionsUtil.isNotEmpty(setIdsOs)) {
            List<VerificacaoPlanoAnualManutencaoPreventivaView> listMinutosRealizados = queryMinutosRealizados(setIdsOs);

            if (CollectionsUtil.isNotEmpty(listMinutosRealizados)) {
                // Each movement row adds its getMinutosRealizadosOsManut to the first view holding
                // that order; the break stops there, so if two views share an order only the first
                // one accumulates. Rows come ordered by order id, then start date.
                for (VerificacaoPlanoAnualManutencaoPreventivaView viewMin : listMinutosRealizados) {
                    for (VerificacaoPlanoAnualManutencaoPreventivaView view : result) {
                        if (view.getOrdemServicoManutencao() != null && viewMin.getIdOrdemServico()
                                .equals(view.getOrdemServicoManutencao().getIdOrdemServico())) {
                            view.setMinutosRealizados(view.getMinutosRealizados().intValue()
                                    + viewMin.getMinutosRealizadosOsManut().intValue());
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the week number of the filter as a two-digit string.
     */
    private String retornaSemana(VerificacaoPlanoAnualManutencaoPreventivaFilter filter) {

        String txDigitoSemana = filter.getNrSemana().toString().trim();

        // Only a single digit is padded: 7 becomes "07", while 12 or 123 are returned as they are.
        if (txDigitoSemana.length() == 1) {
            txDigitoSemana = "0" + txDigitoSemana;
        }

        return txDigitoSemana.trim();
    }

    /**
     * Returns links generated in the given week for the given item ids, with their item and order
     * fetched; the ids reach the "<set>" marker through the helper, and only nrSemana goes into
     * the parameter map.
     */
    public List<PlanoManutencaoItemOrdemServico> queryOsGeradas(Set<Integer> setIdsPlanosItens, Integer nrSemana) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select pios ");

        hql.append(" from PlanoManutencaoItemOrdemServico as pios ");

        hql.append(" inner join fetch pios.planoManutencaoItem as plmi ");
        hql.append(" inner join fetch pios.ordemServicoManutencao as orsm ");

        hql.append(" where pios.nrSemana = :nrSemana ");

        parameters.put("nrSemana", nrSemana);

        hql.append("   and plmi.idPlanoManutencaoItem in (<set>) ");

        return sessionQueryHelperService.find(hql.toString(), parameters, setIdsPlanosItens);
    }

    /**
     * Selects the order id and each movement's start and end dates under aliases matching the view
     * class, one row per movement. The WHERE on orse keeps only movements whose order is in the
     * set, despite the left join; the parameter map stays empty.
     */
    public List<VerificacaoPlanoAnualManutencaoPreventivaView> queryMinutosRealizados(Set<Integer> setIdsOs) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select orse.idOrdemServico as idOrdemServico ");
        hql.append(" ,      mosm.dtInicial as dtInicial ");
        hql.append(" ,      mosm.dtFinal as dtFinal ");
        hql.append(" from MovimentoOSManutencao as mosm ");
        hql.append(" left join mosm.ordemServico as orse ");

        hql.append(" where orse.idOrdemServico in (<set>) ");
        hql.append(" order by orse.idOrdemServico, mosm.dtInicial ");

        return sessionQueryHelperService.find(VerificacaoPlanoAnualManutencaoPreventivaView.class, hql.toString(),
                parameters, setIdsOs);
    }
}
