/*
 * Loads the QuebraPeso rows for one company and one slaughter-date range. Optional document,
 * expediente, supplier, base-animal and skin-state filters from QuebraPesoReportFilter narrow the
 * result. The HQL is built step by step with named parameters collected in a map, so the order of
 * clauses does not affect binding. Related entities come back in the same query through left fetch
 * joins. After the query, each row's order, lot, company and person are initialized through
 * inherited helpers and DaoManager before the list is returned.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.report.QuebraPesoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Dao para Consultar as Quebras de Peso para o Reports de Quebras de Peso.
 */
@AntaraService
public class QuebraPesoReportDAO extends BOTemplate {

    @Resource
    private DaoManager dao;

    public List<QuebraPeso> reportQuery(final QuebraPesoReportFilter filter) throws AntaraException {

        final StringBuffer hql = new StringBuffer();
        final Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select qupe ");
        hql.append("from QuebraPeso as qupe ");
        // Left fetch joins keep a QuebraPeso even when it has no lot or no production order. The
        // alias pairs anbl/anbo and espe/espa reach the base animal and skin state from either
        // side.
        hql.append("left join fetch qupe.loteExpediente as loex ");
        hql.append("left join fetch qupe.ordemProducao as orpr ");
        hql.append("left join fetch orpr.letraAno as lean ");
        hql.append("left join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("left join fetch orpr.empresa as orprEmpr ");
        hql.append("left join fetch loex.expediente as expe ");
        hql.append("left join fetch loex.animalBase as anbl ");
        hql.append("left join fetch orpr.animalBase as anbo ");
        hql.append("left join fetch loex.estadoPele as espe ");
        hql.append("left join fetch orpr.estadoPeleAtual as espa ");
        hql.append("left join fetch qupe.pessoa as forn ");
        hql.append("left join fetch qupe.empresa as empr ");

        // Although empr comes from a left join, this condition drops every row whose company is
        // missing or different. filter.getEmpresa() must be non-null.
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        hql.append("  and qupe.dtAbate between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        // Each optional clause, together with its named parameter, is added only when its filter
        // value is present.
        if (filter.getNrDocumento() != null) {
            hql.append("and qupe.nrDocumento = :nrDocumento ");
            params.put("nrDocumento", filter.getNrDocumento());
        }

        if (filter.getNrExpediente() != null) {
            hql.append("and expe.nrExpediente = :nrExpediente ");
            // Converted with longValue() before binding.
            params.put("nrExpediente", filter.getNrExpediente().longValue());
        }

        // isNotBlank skips null, empty and whitespace-only code strings, so no range condition is
        // built for them.
        if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
            HQLRangeParser parser = new HQLRangeParser();

            parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);

            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (StringUtils.isNotBlank(filter.getCdsAnimaisBases())) {
            HQLRangeParser parser = new HQLRangeParser();

            parser.parse("anbl.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);

            // The same codes are tested against the lot's base animal or the order's base animal,
            // and a row passes when either side matches. The parentheses keep the or inside this
            // filter. A new parser is created for the second field because one parser accumulates
            // every parse call into a single expression.
            hql.append(" and (").append(parser.hql()).append(" or ");

            parser = new HQLRangeParser();

            parser.parse("anbo.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);

            hql.append(parser.hql()).append(") ");
        }

        // Same either-side test for skin state, using the lot's estadoPele or the order's
        // estadoPeleAtual.
        if (StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
            HQLRangeParser parser = new HQLRangeParser();

            parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);

            hql.append(" and (").append(parser.hql()).append(" or ");

            parser = new HQLRangeParser();

            parser.parse("espa.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);

            hql.append(parser.hql()).append(") ");
        }

        // Sorted by base-animal names and skin-state names, then by slaughter date, expediente
        // number and order number.
        hql.append(" order by anbl.nmDetalheCaracteristica, anbo.nmDetalheCaracteristica, ");
        hql.append(" \t\t  espe.nmDetalheCaracteristica, espa.nmDetalheCaracteristica, ");
        hql.append(" \t\t  qupe.dtAbate, expe.nrExpediente, orpr.nrOrdemProducao ");

        final List<QuebraPeso> result = this.dao.namedQuery(hql.toString(), params);

        // Runs for each row. The order's current skin state is reached only when the order exists,
        // while initializeOrdemProducao receives the order as it is.
        for (QuebraPeso quebraPeso : result) {
            this.initializeOrdemProducao(quebraPeso.getOrdemProducao());
            if (quebraPeso.getOrdemProducao() != null) {
                this.initializeDetalhe(quebraPeso.getOrdemProducao().getEstadoPeleAtual());
            }
            this.initializeLoteExpediente(quebraPeso.getLoteExpediente());
            this.dao.initialize(quebraPeso.getEmpresa());
            this.dao.initialize(quebraPeso.getPessoa());
        }

        return result;
    }
}
