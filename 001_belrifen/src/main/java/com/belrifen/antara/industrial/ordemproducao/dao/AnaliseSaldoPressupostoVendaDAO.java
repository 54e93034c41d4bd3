/*
 * Builds three HQL queries that group figures by article, colour and thickness, all driven by the
 * same filter. They select the same aliases (idArtigo, idCorOP, idEspessura and their codes and
 * names), so their rows fill the same fields of AnaliseSaldoPressupostoVendaDTO.
 * buscaEstoqueNaPlantaPorOpOperacao sums the quantities of orders still pending at an operation at
 * the end of the final date. buscaQuantidadeDespachadasPorOperacao sums the pieces reported at
 * that operation between the two dates and applies a per-article break percentage.
 * buscaPrevisaoVendaPorMesEAno reads the forecast columns for the month and year of the initial
 * date and merges them into a map by DTO key.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.PrevisaoVendaMesesEnum;
import com.belrifen.antara.industrial.ordemproducao.report.AnaliseSaldoPressupostoVendaDTO;
import com.belrifen.antara.industrial.ordemproducao.report.AnaliseSaldoPressupostoVendaFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 * The only state is the injected DaoManager; each method builds its own HQL buffer and parameter
 * map, so calls share nothing and can run in any order.
 */
@AntaraService
public class AnaliseSaldoPressupostoVendaDAO {

    @Resource
    private DaoManager dao;

    /**
     * Returns one row per article, order colour, opening colour, final thickness and pair of
     * units. It sums qtPrincipal and qtGerencial of the orders whose step at the filter's
     * operation was still open at the end of dtFinal. Filter empresa, operacao and dtFinal must be
     * set, because they are dereferenced or bound without checks. Only qtGerencialSemPercentual is
     * selected here, not qtGerencial.
     */
    public List<AnaliseSaldoPressupostoVendaDTO> buscaEstoqueNaPlantaPorOpOperacao(AnaliseSaldoPressupostoVendaFilter filter) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        // Espessura is the one left join, so orders without a final thickness still appear with
        // null thickness columns. Every other join is inner, so an order is dropped if it lacks
        // any of them or lacks an opening item whose product has a colour detail. Orders with
        // situation '2' or '5' are excluded.
        hql.append("select oart.idDetalheCaracteristica as idArtigo ").
                append("\t, oart.cdDetalheCaracteristica as cdArtigo ").
                append("\t, oart.nmDetalheCaracteristica as nmArtigo ").
                append("\t, ocor.idDetalheCaracteristica as idCorOP ").
                append("\t, ocor.cdDetalheCaracteristica as cdCorOP ").
                append("\t, ocor.nmDetalheCaracteristica as nmCorOP ").
                append("\t, deca.idDetalheCaracteristica as idCorAbertura ").
                append("\t, deca.cdDetalheCaracteristica as cdCorAbertura ").
                append("\t, deca.nmDetalheCaracteristica as nmCorAbertura ").
                append("\t, oesp.idDetalheCaracteristica as idEspessura ").
                append("\t, oesp.cdDetalheCaracteristica as cdEspessura ").
                append("\t, oesp.nmDetalheCaracteristica as nmEspessura ").
                append("\t, sum(orpr.qtPrincipal) as qtPrincipal ").
                append("\t, unme.idUnidadeMedida as idUnidadeMedida ").
                append("\t, unme.cdUnidadeMedida as cdUnidadeMedida ").
                append("\t, sum(orpr.qtGerencial) as qtGerencialSemPercentual ").
                append("\t, unmg.idUnidadeMedida as idUnidadeMedidaGer ").
                append("\t, unmg.cdUnidadeMedida as cdUnidadeMedidaGer ").
                append("\t, count(orpr.idOrdemProducao) as nrOrdensProducoes ").
                append("from OpOperacional opop ").
                append("\tinner join opop.operacao oper ").
                append("\tinner join opop.ordemProducao orpr ").
                append("\tinner join orpr.tipoOrdemProducao tiop ").
                append("\tinner join orpr.empresa empr ").
                append("\tinner join orpr.unidadeMedida unme ").
                append("\tinner join orpr.unidadeMedidaGer unmg ").
                append("\tinner join orpr.artigo oart ").
                append("\tinner join orpr.cor ocor ").
                append("\tleft  join orpr.espessuraFinal oesp ").
                append("\tinner join opop.programacao prog ").
                append("\tinner join orpr.aberturaOP aber ").
                append("\tinner join aber.itensAbertura itab ").
                append("\tinner join itab.produto prod ").
                append("\tinner join prod.produtosDetalhes prde ").
                append("\tinner join prde.detalheCaracteristica deca ").
                append("\tinner join prde.caracteristica cara ").
                append(" where ((orpr.dmSituacao <> '2') and  (orpr.dmSituacao <> '5')) ").
                append("\tand empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // dtEstoque is compared with the plain final date, while dtRealizado below is compared
        // with the last hour of that day. An order stocked on dtFinal therefore counts.
        hql.append("\tand orpr.dtEstoque <= :dtFinal ");
        parameters.put("dtFinal", filter.getDtFinal());

        // A step counts as pending when it has no completion date or was completed after dtFinal.
        // A step done the day after dtFinal is included; one done late on dtFinal itself is not.
        hql.append("\tand ((opop.dtRealizado is null) OR (opop.dtRealizado > :dtFinalDate)) ");
        parameters.put("dtFinalDate", DateUtils.retornaUltimaHoraDoDia(filter.getDtFinal()));

        hql.append("\tand oper.idOperacao = :idOperacao ");
        parameters.put("idOperacao", filter.getOperacao().getIdOperacao());

        // Restricts the product-detail join to the colour characteristic, so deca carries the
        // opening's colour and not another characteristic of the product.
        hql.append("\tand cara.idCaracteristica = :idCaracteristicaCor ");
        parameters.put("idCaracteristicaCor", CaracteristicaEnum.COR.getIdCaracteristica());

        // Each optional filter strips spaces from the entered code list before parsing. The
        // parser's fragment is appended straight after "and", so it has to form a complete
        // condition on the given alias.
        if (filter.hasTiposOp()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOps().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasArtigos()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oart.cdDetalheCaracteristica", filter.getCdsArtigos().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasCores()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("ocor.cdDetalheCaracteristica", filter.getCdsCores().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasEspessuras()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oesp.cdDetalheCaracteristica", filter.getCdsEspessuras().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        // Keeps only the opening item with the lowest id for each order. Each order then joins a
        // single item, and its quantities are summed once instead of once per opening item.
        hql.append("\tand itab.idItemAberturaOP = (select min(iaop.idItemAberturaOP) from ItemAberturaOP iaop inner join iaop.aberturaOP iabe where iabe.idOrdemProducao = aber.idOrdemProducao) ");
        // cara.nmCaracteristica is grouped but not selected; cara is fixed to the colour
        // characteristic above, so it never splits a group.
        hql.append("\tgroup by oart.idDetalheCaracteristica ").
                append("\t, oart.cdDetalheCaracteristica ").
                append("\t, oart.nmDetalheCaracteristica ").
                append("\t, ocor.idDetalheCaracteristica ").
                append("\t, ocor.cdDetalheCaracteristica ").
                append("\t, ocor.nmDetalheCaracteristica ").
                append("\t, cara.nmCaracteristica ").
                append("\t, deca.idDetalheCaracteristica ").
                append("\t, deca.cdDetalheCaracteristica  ").
                append("\t, deca.nmDetalheCaracteristica ").
                append("\t, oesp.idDetalheCaracteristica ").
                append("\t, oesp.cdDetalheCaracteristica ").
                append("\t, oesp.nmDetalheCaracteristica ").
                append("\t, unme.idUnidadeMedida ").
                append("\t, unme.cdUnidadeMedida ").
                append("\t, unmg.idUnidadeMedida ").
                append("\t, unmg.cdUnidadeMedida ");

        return dao.namedQuery(AnaliseSaldoPressupostoVendaDTO.class, hql.toString(), parameters);
    }

    /**
     * Returns one row per article, colour, thickness and pair of units, summing Informe pieces
     * reported at the filter's operation from the start of dtInicial to the last hour of dtFinal.
     * qtPrincipal is the piece count cast to double, qtGerencialSemPercentual is pieces times the
     * order factor, and qtGerencial is that product times peQuebra over 100. For example, 10
     * pieces with factor 2.5 and peQuebra 4 give 25 and 1.0.
     */
    public List<AnaliseSaldoPressupostoVendaDTO> buscaQuantidadeDespachadasPorOperacao(AnaliseSaldoPressupostoVendaFilter filter) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        // PercentualQuebraArtigo is a theta join matched on article, management unit and period. A
        // report whose article and unit have no break row for that period is therefore left out of
        // every sum. Reports linked to a stop event are excluded as well.
        // count(orpr.idOrdemProducao) counts joined report rows, not distinct orders.
        hql.append("select oart.idDetalheCaracteristica as idArtigo ").
                append("\t, oart.cdDetalheCaracteristica as cdArtigo ").
                append("\t, oart.nmDetalheCaracteristica as nmArtigo ").
                append("\t, ocor.idDetalheCaracteristica as idCorOP ").
                append("\t, ocor.cdDetalheCaracteristica as cdCorOP ").
                append("\t, ocor.nmDetalheCaracteristica as nmCorOP ").
                append("\t, oesp.idDetalheCaracteristica as idEspessura ").
                append("\t, oesp.cdDetalheCaracteristica as cdEspessura ").
                append("\t, oesp.nmDetalheCaracteristica as nmEspessura ").
                append("\t, sum(cast(info.qtPeles as double)) as qtPrincipal ").
                append("\t, unme.idUnidadeMedida as idUnidadeMedida ").
                append("\t, unme.cdUnidadeMedida as cdUnidadeMedida ").
                append("\t, sum(info.qtPeles * orpr.qtFator) as qtGerencialSemPercentual ").
                append("\t, sum(info.qtPeles * orpr.qtFator * peqa.peQuebra / 100) as qtGerencial ").
                append("\t, unmg.idUnidadeMedida as idUnidadeMedidaGer ").
                append("\t, unmg.cdUnidadeMedida as cdUnidadeMedidaGer ").
                append("\t, count(orpr.idOrdemProducao) as nrOrdensProducoes ").
                append("from Informe info  ").
                append("inner join info.opOperacional opop  ").
                append("inner join opop.operacao oper ").
                append("inner join opop.ordemProducao orpr ").
                append("inner join orpr.tipoOrdemProducao tiop ").
                append("inner join orpr.empresa empr ").
                append("inner join orpr.unidadeMedida unme ").
                append("inner join orpr.unidadeMedidaGer unmg ").
                append("inner join orpr.artigo oart ").
                append("inner join orpr.cor ocor ").
                append("left  join orpr.espessuraFinal oesp ").
                append("inner join opop.programacao prog, PercentualQuebraArtigo peqa ").
                append(" inner join peqa.artigo artiPeqa ").
                append(" inner join peqa.unidadeMedida unmePeqa ").
                append(" where ((orpr.dmSituacao <> '2') and  (orpr.dmSituacao <> '5'))  ").
                append("   and info.eventoParada is null ").
                append(" and artiPeqa = oart ").
                append(" and unmePeqa = unmg ").
                append(" and peqa.periodo = :periodoPeqa ");
        // The break-row period is matched against dtInicial exactly as given, so only a row whose
        // period equals that date applies.
        parameters.put("periodoPeqa", filter.getDtInicial());

        hql.append("\tand empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // between includes both ends; with the start at midnight of dtInicial and the end at the
        // last hour of dtFinal, every day in the range is covered completely.
        hql.append("\tand info.dtInformeAjustada between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial().toDateTimeAtStartOfDay().toDate());
        parameters.put("dtFinal", DateUtils.retornaUltimaHoraDoDia(filter.getDtFinal()));

        hql.append("\tand oper.idOperacao = :idOperacao ");
        parameters.put("idOperacao", filter.getOperacao().getIdOperacao());

        // Same optional range filters as the stock query, on the same aliases; there is no
        // opening-colour join here.
        if (filter.hasTiposOp()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOps().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasArtigos()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oart.cdDetalheCaracteristica", filter.getCdsArtigos().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasCores()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("ocor.cdDetalheCaracteristica", filter.getCdsCores().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasEspessuras()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oesp.cdDetalheCaracteristica", filter.getCdsEspessuras().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        // The grouping lists exactly the non-aggregated select columns, so each combination of
        // article, colour, thickness and units gives one row.
        hql.append("  group by oart.idDetalheCaracteristica ").
                append("\t, oart.cdDetalheCaracteristica ").
                append("\t, oart.nmDetalheCaracteristica ").
                append("\t, ocor.idDetalheCaracteristica ").
                append("\t, ocor.cdDetalheCaracteristica ").
                append("\t, ocor.nmDetalheCaracteristica ").
                append("\t, oesp.idDetalheCaracteristica ").
                append("\t, oesp.cdDetalheCaracteristica ").
                append("\t, oesp.nmDetalheCaracteristica ").
                append("\t, unme.idUnidadeMedida  ").
                append("\t, unme.cdUnidadeMedida  ").
                append("\t, unmg.idUnidadeMedida  ").
                append("\t, unmg.cdUnidadeMedida  ");

        return dao.namedQuery(AnaliseSaldoPressupostoVendaDTO.class, hql.toString(), parameters);
    }

    /**
     * Returns forecast quantities keyed by DTO key, using only the year and month of dtInicial.
     * dtFinal, company, operation and order-type filters play no part here.
     */
    public HashMap<String, AnaliseSaldoPressupostoVendaDTO> buscaPrevisaoVendaPorMesEAno(AnaliseSaldoPressupostoVendaFilter filter) {
        // The month number picks, through PrevisaoVendaMesesEnum, which item columns are read. The
        // enum's column names are spliced into the HQL text instead of being bound, becoming
        // qtPrevisaoMes and qtPrevisaoExtraMes.
        int nrMesFiltro = filter.getDtInicial().getMonthOfYear();
        HashMap<String, AnaliseSaldoPressupostoVendaDTO> map = new HashMap<>();
        HashMap<String, Object> parameters = new HashMap<>();

        StringBuffer hql = new StringBuffer();
        hql.append("select arti.idDetalheCaracteristica as idArtigo ").
                append("\t, arti.nmDetalheCaracteristica as nmArtigo ").
                append("\t, arti.cdDetalheCaracteristica as cdArtigo ").
                append("\t, cor.idDetalheCaracteristica as idCorOP ").
                append("\t, cor.nmDetalheCaracteristica as nmCorOP ").
                append("\t, cor.cdDetalheCaracteristica as cdCorOP ").
                append("\t, espe.idDetalheCaracteristica as idEspessura ").
                append("\t, espe.cdDetalheCaracteristica as cdEspessura ").
                append("\t, espe.nmDetalheCaracteristica as nmEspessura ").
                append("\t, itpv." + PrevisaoVendaMesesEnum.value(nrMesFiltro).getColunaMes() + " as qtPrevisaoMes ").
                append("\t, itpv." + PrevisaoVendaMesesEnum.value(nrMesFiltro).getColunaExtraMes() + " as qtPrevisaoExtraMes ").
                append("from ItemPrevisaoVenda itpv ").
                append("inner join itpv.previsaoVenda prve ").
                append("inner join itpv.artigo arti ").
                append("inner join itpv.cor cor ").
                append("left  join itpv.espessura espe ").
                append("where prve.nrAno = :nrAno ");
        // The year also comes from dtInicial, so a range that crosses a year boundary still reads
        // only the starting year's forecast.
        parameters.put("nrAno", filter.getDtInicial().getYear());

        if (filter.hasArtigos()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasCores()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        if (filter.hasEspessuras()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEspessuras().replace(" ", ""), false);
            hql.append("\tand " + parser.hql());
        }

        List<AnaliseSaldoPressupostoVendaDTO> list = dao.namedQuery(AnaliseSaldoPressupostoVendaDTO.class, hql.toString(), parameters);

        // When the query returns nothing, the map stays empty.
        if (CollectionsUtil.isNotEmpty(list)) {
            for (AnaliseSaldoPressupostoVendaDTO analiseSaldoPressupostoVendaDTO : list) {
                String key = analiseSaldoPressupostoVendaDTO.getKey();

                // Rows that share a key are merged: the current row takes the sum of its own
                // values and the stored row's values, then replaces the stored row. The last row
                // seen carries the total, so forecasts of 100 and 50 end as one entry with 150.
                if (map.containsKey(analiseSaldoPressupostoVendaDTO.getKey())) {
                    analiseSaldoPressupostoVendaDTO.setQtPrevisaoMes(DecimalUtil.somar(analiseSaldoPressupostoVendaDTO.getQtPrevisaoMes(), map.get(key).getQtPrevisaoMes(), 16));
                    analiseSaldoPressupostoVendaDTO.setQtPrevisaoExtraMes(DecimalUtil.somar(analiseSaldoPressupostoVendaDTO.getQtPrevisaoExtraMes(), map.get(key).getQtPrevisaoExtraMes(), 16));
                }

                map.put(key, analiseSaldoPressupostoVendaDTO);
            }
        }

        return map;
    }
}
