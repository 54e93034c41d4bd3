/*
 * Builds the order-portfolio summary report for a filter. One HQL query over order items gives
 * rows of delivery date, country and article, which are reduced to one row per key and sorted.
 * Each row then gets per-article and per-country quantity and value totals for five class
 * positions. The class positions come from class detail lookups by nrOrdem 20, 30, 40, 50 and 60,
 * which also fill the main view's class headers. The filter must first receive dmPais from the
 * company's order parameters, because the total queries read it to decide how strictly country is
 * matched.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.ResumoCarteiraPedidoRepFilter;
import com.belrifen.antara.venda.pedido.report.ResumoCarteiraPedidoItemRepView;
import com.belrifen.antara.venda.pedido.report.ResumoCarteiraPedidoMainRepView;
import com.belrifen.antara.venda.pedido.report.ResumoCarteiraPedidoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ResumoCarteiraPedidoReportDAO {

    /**
     * Runs every query here. It is called with a view class when the select uses aliases named
     * after that view's properties, and without one when whole entities are selected.
     */
    @Resource
    private DaoManager dao;

    /**
     * Supplies the ParametroPedido of the logged-in company; this class reads only its dmPais.
     */
    @Resource
    ParametroPedidoBO parametroPedidoBO;

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Returns null when the main query finds no items, so callers must handle a missing report
     * rather than an empty one. Otherwise the returned view holds the reduced rows, the five class
     * headers and the per-row totals. It runs one main query, five class lookups and then ten
     * total queries for every row, so cost grows with the number of distinct keys.
     */
    public ResumoCarteiraPedidoMainRepView reportResumoCarteiraPedido(ResumoCarteiraPedidoRepFilter filter) throws AntaraException {

        // dmPais is copied into the filter here because getResumoPorArtigo and getResumoPorPais
        // receive only the filter, not the order parameters.
        ParametroPedido parametroPedido = parametroPedidoBO.get(filter.getEmpresaLogada());

        //SETANDO DMPAIS NO FILTRO PARA UTILZIAR DEPOIS NA CONSULTA
        filter.setDmPais(parametroPedido.getDmPais());

        // Every clause added below puts its named parameter into this map in the same step, so the
        // two stay in step whichever optional filters are present.
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select itpe.dtEntrega as dtEntrega ");
        hql.append("      ,pais.idPais as idPais ");
        hql.append("      ,pais.nmPais as nmPais ");
        hql.append("      ,arti.idDetalheCaracteristica as idArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("from ItemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join pedi.empresa as empr ");
        hql.append("inner join pedi.tipoPedido as tipe ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("left join itpe.movimentosPedidos as mope ");
        hql.append("left join pedi.representante as repr ");
        hql.append("left join itpe.pais as pais ");
        hql.append("left join itpe.artigo as arti ");
        hql.append("left join itpe.pais as pais ");
        hql.append("left join itpe.estadoPele as espe ");
        hql.append("left join repr.zonaVenda as zove ");
        // These two joins exist only for isCobrasil companies and define the alias mocl used by
        // the class filter further down; the same test guards both, and they must change together
        // or the query would name an undefined alias.
        if (isCobrasil(filter.getEmpresaLogada())) {
            hql.append("left join itpe.modulacoesItensPedidos as moip ");
            hql.append("left join moip.classe as mocl ");
        }
        //query obrigatoria
        hql.append(" where empr in (:empresas) ");
        // The company restriction is always applied, so filter.getEmpresas() is needed on every
        // call.
        params.put("empresas", filter.getEmpresas());
        //fim query obrigatoria

        if (filter.getDtInicial() != null) {
            params.put("dtInicial", filter.getDtInicial());
            if (filter.getDtFinal() != null) {
                hql.append("  and itpe.dtEntrega between :dtInicial and :dtFinal ");
                params.put("dtFinal", filter.getDtFinal());
            } else {
                hql.append("  and itpe.dtEntrega = :dtInicial ");
            }
        }
        // Each optional filter below adds one condition only when its filter value is set, and the
        // parameter names must match the placeholders text for text.
        if (filter.getRepresentante() != null) {
            hql.append("  and repr.cdPessoa = :cdRepresentante ");
            params.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
        }
        if (filter.getTipoPedido() != null) {
            hql.append("  and tipe.idTipoPedido = :idTipoPedido ");
            params.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
        }
        if (filter.getCliente() != null) {
            hql.append("  and clie.cdPessoa = :cdCliente ");
            params.put("cdCliente", filter.getCliente().getCdPessoa());
        }
        if (filter.getArtigo() != null) {
            hql.append("  and arti.idDetalheCaracteristica = :idArtigo ");
            params.put("idArtigo", filter.getArtigo().getIdDetalheCaracteristica());
        }
        if (filter.getEstadoPele() != null) {
            hql.append("  and espe.idDetalheCaracteristica = :idEstadoPele ");
            params.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());
        }
        if (filter.getZonaVenda() != null) {
            hql.append("  and zove.idZonaVenda = :idZonaVenda ");
            params.put("idZonaVenda", filter.getZonaVenda().getIdZonaVenda());
        }
        // mope is a left join, so choosing either option also drops items that have no movement
        // rows, since a null movement type fails both conditions. With any other option, movement
        // type adds no condition.
        if (filter.getDmOpcaoFaturado() == ResumoCarteiraPedidoRepFilter.OpcaoFaturado.SOMENTE_FATURADOS) {
            hql.append("  and mope.dmTipoMovimentoPedido in ('4','5') ");
        } else if (filter.getDmOpcaoFaturado() == ResumoCarteiraPedidoRepFilter.OpcaoFaturado.SOMENTE_NAO_FATURADOS) {
            hql.append("  and mope.dmTipoMovimentoPedido = '3' ");
        }
        if (isCobrasil(filter.getEmpresaLogada())) {
            // Keeps only items whose modulation class has one of the five nrOrdem values used as
            // class positions in the report.
            hql.append("  and mocl.nrOrdem in (20,30,40,50,60) ");
        }

        // This order decides which row survives for each key in
        // createUniqueListByNrSemanaPaisArtigo, since the first row seen is kept.
        hql.append("order by itpe.dtEntrega, pais.nmPais, arti.nmDetalheCaracteristica ");

        List<ResumoCarteiraPedidoRepView> result = dao.namedQuery(ResumoCarteiraPedidoRepView.class, hql.toString(), params);

        if (CollectionsUtil.isNotEmpty(result)) {
            // The rows are reduced to one per key and sorted by key before any totals are
            // computed, so the total queries run once per key rather than once per item.
            List<ResumoCarteiraPedidoRepView> list = createUniqueListByNrSemanaPaisArtigo(result);

            ResumoCarteiraPedidoMainRepView mainView = new ResumoCarteiraPedidoMainRepView();
            mainView.setDados(list);
            // Each header is the CLASSE detail with that nrOrdem, or null when none exists.
            mainView.setClasse1(createClasseQuery(20));
            mainView.setClasse2(createClasseQuery(30));
            mainView.setClasse3(createClasseQuery(40));
            mainView.setClasse4(createClasseQuery(50));
            mainView.setClasse5(createClasseQuery(60));
            for (ResumoCarteiraPedidoRepView view : list) {
                // A missing class header makes the position number 1 to 5 be passed instead of the
                // class nrOrdem. For example, with classe1 found at nrOrdem 20, getResumoPorArtigo
                // filters clas.nrOrdem = 20; with it missing, it filters clas.nrOrdem = 1.
                view.setItensArtigo1(getResumoPorArtigo(view, filter, mainView.getClasse1() == null ? 1 : mainView.getClasse1().getNrOrdem().intValue()));
                view.setItensArtigo2(getResumoPorArtigo(view, filter, mainView.getClasse2() == null ? 2 : mainView.getClasse2().getNrOrdem().intValue()));
                view.setItensArtigo3(getResumoPorArtigo(view, filter, mainView.getClasse3() == null ? 3 : mainView.getClasse3().getNrOrdem().intValue()));
                view.setItensArtigo4(getResumoPorArtigo(view, filter, mainView.getClasse4() == null ? 4 : mainView.getClasse4().getNrOrdem().intValue()));
                view.setItensArtigo5(getResumoPorArtigo(view, filter, mainView.getClasse5() == null ? 5 : mainView.getClasse5().getNrOrdem().intValue()));

                // The same five positions are reused for country totals, so article and country
                // columns line up with the same class headers.
                view.setItensPais1(getResumoPorPais(view, filter, mainView.getClasse1() == null ? 1 : mainView.getClasse1().getNrOrdem().intValue()));
                view.setItensPais2(getResumoPorPais(view, filter, mainView.getClasse2() == null ? 2 : mainView.getClasse2().getNrOrdem().intValue()));
                view.setItensPais3(getResumoPorPais(view, filter, mainView.getClasse3() == null ? 3 : mainView.getClasse3().getNrOrdem().intValue()));
                view.setItensPais4(getResumoPorPais(view, filter, mainView.getClasse4() == null ? 4 : mainView.getClasse4().getNrOrdem().intValue()));
                view.setItensPais5(getResumoPorPais(view, filter, mainView.getClasse5() == null ? 5 : mainView.getClasse5().getNrOrdem().intValue()));
            }
            return mainView;
        }
        return null;
    }

    /**
     * Keeps the first view for each getKey value, so with the input ordered by date, country and
     * article, each key holds its earliest such row; later duplicates are discarded, not merged.
     */
    private List<ResumoCarteiraPedidoRepView> createUniqueListByNrSemanaPaisArtigo(List<ResumoCarteiraPedidoRepView> result) {
        Map<String, ResumoCarteiraPedidoRepView> hashMap = new HashMap<>();
        for (ResumoCarteiraPedidoRepView view : result) {
            //gera uma chave com nr semana, pais e artigo
            ResumoCarteiraPedidoRepView viewUnique = hashMap.get(view.getKey());
            if (viewUnique == null) {
                hashMap.put(view.getKey(), view);
            }
        }
        // HashMap values come out in no fixed order, so the list is sorted by the String key,
        // which makes the final order lexicographic on the key text.
        List<ResumoCarteiraPedidoRepView> list = new ArrayList<>(hashMap.values());
        Collections.sort(list, new Comparator<ResumoCarteiraPedidoRepView>() {

            @Override
            public int compare(ResumoCarteiraPedidoRepView o1, ResumoCarteiraPedidoRepView o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return list;
    }


    /**
     * Looks up the detail of the CLASSE characteristic with the given nrOrdem; if several match,
     * the first row returned is used, and no match gives null.
     */
    private DetalheCaracteristica createClasseQuery(Integer nrOrdem) throws AntaraException {
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select deca ");
        hql.append("from DetalheCaracteristica as deca ");
        hql.append("inner join deca.caracteristica as cara ");
        hql.append("where cara.idCaracteristica = :idCaracteristica ");
        params.put("idCaracteristica", CaracteristicaEnum.CLASSE.getIdCaracteristica());

        hql.append("  and deca.nrOrdem = :nrOrdem ");
        params.put("nrOrdem", nrOrdem);

        List<DetalheCaracteristica> list = dao.namedQuery(hql.toString(), params);
        DetalheCaracteristica deca = null;
        if (CollectionsUtil.isNotEmpty(list)) {
            deca = list.get(0);
        }
        return deca;
    }

    /**
     * Sums quantity and quantity times unit value for one row's article over its own date window,
     * country and economic index, grouped by article so a match yields one total line. Only
     * company, window, index, country, article and class constrain these totals.
     */
    private List<ResumoCarteiraPedidoItemRepView> getResumoPorArtigo(ResumoCarteiraPedidoRepView view, ResumoCarteiraPedidoRepFilter filter, Integer nrOrdem) {
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select arti.idDetalheCaracteristica as idArtigo ");
        hql.append("      ,sum(itpe.qtPedido) as qtPedido ");
        hql.append("      ,sum(itpx.vlUnitario * itpe.qtPedido) as vlTotal ");
        hql.append(" from ItemPedidoIdx as itpx ");
        hql.append("inner join itpx.itemPedido as itpe ");
        hql.append(" left join itpe.modulacoesItensPedidos as moip ");
        hql.append(" left join moip.classe as clas ");
        hql.append(" left join itpe.artigo as arti ");
        hql.append(" left join itpe.pais as pais ");
        hql.append(" left join itpx.parametroIndexador as pain ");
        hql.append(" left join pain.indiceEconomico as inec ");
        hql.append("inner join itpe.pedido as pedi ");

        hql.append("inner join pedi.empresa as empr ");
        hql.append(" where empr in (:empresas) ");
        params.put("empresas", filter.getEmpresas());

        // The window comes from the reduced row, not from the filter, so totals cover that row's
        // period whatever dates were entered in the filter.
        hql.append("  and itpe.dtEntrega between :dtInicial and :dtFinal ");
        params.put("dtInicial", view.getDtInicial());
        params.put("dtFinal", view.getDtFinal());
        // filter.getIndiceEconomico() is dereferenced directly and must be set before the report
        // runs.
        hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        // When dmPais is "S", only items of exactly that country count; otherwise items with no
        // country also count. A row without a country adds no country condition and no idPais
        // parameter.
        if (view.getIdPais() != null) {
            if ("S".equals(filter.getDmPais())) {
                hql.append("  and pais.idPais = :idPais ");
            } else {
                hql.append("  and (pais is null or pais.idPais = :idPais) ");
            }
            params.put("idPais", view.getIdPais());
        }
        hql.append("  and arti.idDetalheCaracteristica = :idArtigo ");
        params.put("idArtigo", view.getIdArtigo());
        // Position 60 sums every class with nrOrdem below 60, for example 20, 30, 40 and 50
        // together; any other value matches that class exactly. The comparison unboxes nrOrdem, so
        // it must not be null.
        if (nrOrdem != 60) {
            hql.append("  and clas.nrOrdem = :nrOrdem ");
        } else if (nrOrdem == 60) {
            hql.append("  and clas.nrOrdem < :nrOrdem ");
        }
        params.put("nrOrdem", nrOrdem);
        hql.append("group by arti.idDetalheCaracteristica ");
        hql.append("order by arti.idDetalheCaracteristica ");
        List<ResumoCarteiraPedidoItemRepView> result = dao.namedQuery(ResumoCarteiraPedidoItemRepView.class, hql.toString(), params);

        return result;
    }

    /**
     * Same totals as getResumoPorArtigo but grouped by country and without the article condition,
     * so each row gets all articles of its window and country for the given class position.
     */
    private List<ResumoCarteiraPedidoItemRepView> getResumoPorPais(ResumoCarteiraPedidoRepView view, ResumoCarteiraPedidoRepFilter filter, Integer nrOrdem) {
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select pais.idPais as idPais ");
        hql.append("      ,sum(itpe.qtPedido) as qtPedido ");
        hql.append("      ,sum(itpx.vlUnitario * itpe.qtPedido) as vlTotal ");
        hql.append(" from ItemPedidoIdx as itpx ");
        hql.append("inner join itpx.itemPedido as itpe ");
        hql.append(" left join itpe.modulacoesItensPedidos as moip ");
        hql.append(" left join moip.classe as clas ");
        hql.append(" left join itpe.artigo as arti ");
        hql.append(" left join itpe.pais as pais ");
        hql.append(" left join itpx.parametroIndexador as pain ");
        hql.append(" left join pain.indiceEconomico as inec ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join pedi.empresa as empr ");
        hql.append("left join itpe.pais as pais ");
        hql.append(" where empr in (:empresas) ");
        params.put("empresas", filter.getEmpresas());

        hql.append("  and itpe.dtEntrega between :dtInicial and :dtFinal ");
        params.put("dtInicial", view.getDtInicial());
        params.put("dtFinal", view.getDtFinal());
        hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
        params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        if (view.getIdPais() != null) {
            if ("S".equals(filter.getDmPais())) {
                hql.append("  and pais.idPais = :idPais ");
            } else {
                hql.append("  and (pais is null or pais.idPais = :idPais) ");
            }
            params.put("idPais", view.getIdPais());
        }
        // The class rule matches the article totals: 60 means every class below 60, anything else
        // an exact nrOrdem.
        if (nrOrdem != 60) {
            hql.append("  and clas.nrOrdem = :nrOrdem ");
        } else if (nrOrdem == 60) {
            hql.append("  and clas.nrOrdem < :nrOrdem ");
        }
        params.put("nrOrdem", nrOrdem);
        hql.append("group by pais.idPais ");
        hql.append("order by pais.idPais ");
        List<ResumoCarteiraPedidoItemRepView> result = dao.namedQuery(ResumoCarteiraPedidoItemRepView.class, hql.toString(), params);

        return result;
    }

    private int getCdClienteSH(Empresa empresa) {
        return empresa.getCdClienteSh();
    }

    /**
     * Decides whether the class-modulation joins and the class filter are added to the main query,
     * by comparing the company's client code with ClienteSHConstants.CD_COBRASIL.
     */
    private boolean isCobrasil(Empresa empresa) {
        return getCdClienteSH(empresa) == ClienteSHConstants.CD_COBRASIL;
    }
}
