/*
 * Loads production-order opening and closing records for a report through HQL.
 * reportQueryAberturas builds its query from an OpPedidoMateriaPrimaFilter, joining each opening
 * to its order, order type and, through left joins, linked order items and their orders, then
 * wraps each distinct opening in an AberturaEncerramentosOP. reportQueryEncerramentos separately
 * loads closings for a set of production-order ids through SessionQueryHelperService. The two
 * methods share no state, so combining openings with closings is left to the caller.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.QualDataOrdemProducaoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaEncerramentosOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class OpPedidoMateriaPrimaReportDAO extends HibernateDaoManager {

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Requires a non-null filter with a non-null empresa, because cdEmpresa is read
     * unconditionally. Optional conditions are appended in a fixed order, all before the parser's
     * fragment and the order by clause.
     */
    public List<AberturaEncerramentosOP> reportQueryAberturas(OpPedidoMateriaPrimaFilter filter) {
        StringBuilder hql = new StringBuilder();
        Map<String, Object> params = new HashMap<>();
        HQLRangeParser parser = new HQLRangeParser();

        hql.append(" select      abop                           ");
        hql.append("   from      AberturaOP             as abop ");
        hql.append("  inner join abop.ordemProducao     as orpa ");
        hql.append("  inner join orpa.tipoOrdemProducao as tiop ");
        // Left joins keep openings whose order has no linked order items, but they can also repeat
        // an opening once per linked row, which is why results are de-duplicated below.
        hql.append("   left join orpa.pedidosOp         as peop ");
        hql.append("   left join peop.roteiroItemPedido as roip ");
        hql.append("   left join roip.itemPedido        as itpe ");
        hql.append("   left join itpe.pedido as pedi ");
        hql.append("   left join pedi.tipoPedido as tipe ");
        // Only openings whose dmSituacao is 'N' are returned.
        hql.append("  where      abop.dmSituacao = 'N' ");
        hql.append("    and      orpa.empresa.cdEmpresa = :cdEmpresa ");

        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpa.idOrdemProducao = :idOrdemProducao ");
            params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        // Both code-list filters go into one HQLRangeParser, whose combined fragment is appended
        // once after every other condition; the third argument is false here and true for the
        // order types.
        if (StrUtil.validateString(filter.getCdsTiposOrdemProducao())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdemProducao(), false);
        }

        if (filter.getItemPedido() != null) {
            hql.append(" and itpe.idItemPedido = :idItemPedido ");
            params.put("idItemPedido", filter.getItemPedido().getIdItemPedido());
        }

        // The null check on filter comes too late to matter, because filter was already
        // dereferenced above. When the start date is null only the upper bound is applied.
        if (filter != null && filter.getDtAberturaOpFim() != null) {
            // With ABERTURA and both dates this yields " and orpa.dtEntrada between :dtInicial and
            // :dtFinal "; with only the end date it yields " and orpa.dtEntrada <= :dtFinal ". A
            // start date without an end date adds no date condition.
            String periodo = filter.getDtAberturaOpInicio() != null ? " between :dtInicial and :dtFinal " : " <= :dtFinal ";
            if (QualDataOrdemProducaoEnum.ENCERRAMENTO.equals(filter.getQualDataOrdemProducao())) {
                hql.append(" and orpa.dtEncerramento").append(periodo);
            } else if (QualDataOrdemProducaoEnum.ABERTURA.equals(filter.getQualDataOrdemProducao())) {
                hql.append(" and orpa.dtEntrada").append(periodo);
            } else if (QualDataOrdemProducaoEnum.ESTOQUE.equals(filter.getQualDataOrdemProducao())) {
                hql.append(" and orpa.dtEstoque").append(periodo);
            } else {
                // Reached when an end date is given but qualDataOrdemProducao is null or any other
                // value, so no query runs without a chosen date column.
                throw new BusinessRuleException(DefaultMessages.get("INFORME_POR_QUAL_DATA_FILTRAR_OS_DADOS"));
            }

            // dtInicial is bound only when the clause names it, keeping placeholders and
            // parameters in step.
            if (filter.getDtAberturaOpInicio() != null) {
                params.put("dtInicial", filter.getDtAberturaOpInicio());
            }
            params.put("dtFinal", filter.getDtAberturaOpFim());
        }

        if (StringUtils.isNotBlank(filter.getCdsTiposPedidos())) {
            parser.parse("tipe.idTipoPedido", filter.getCdsTiposPedidos(), true);
        }

        // The " and " is appended on every call, whether or not either parse ran.
        hql.append(" and ").append(parser.hql());
        hql.append(" order by orpa.nrOrdemProducao ");

        List<AberturaOP> result = namedQuery(hql.toString(), params);

        List<AberturaEncerramentosOP> values = new ArrayList<>();
        // Membership relies on AberturaOP's equals and hashCode.
        Set<AberturaOP> vistos = new HashSet<>();
        // Removes every duplicate of an opening, keeping its first occurrence, so the order by
        // nrOrdemProducao is preserved. For example, rows A, B, A produce two entries.
        for (AberturaOP aberturaOP : result) {
            if (vistos.contains(aberturaOP)) {
                continue;
            }
            vistos.add(aberturaOP);
            values.add(new AberturaEncerramentosOP(aberturaOP));
        }

        return values;
    }

    /**
     * Returns closings whose dmSituacao is 'N' and whose batch belongs to one of the given order
     * ids. The fetch joins load the batch and its order in the same query, so callers can reach
     * enop.ordemProducaoBatch.ordemProducao without further lazy loads.
     */
    public List<EncerramentoOP> reportQueryEncerramentos(Set<Integer> idsOrdensProducoes) {

        List<EncerramentoOP> result = new ArrayList<>();

        // When CollectionsUtil.isNotEmpty rejects the set, the new empty list is returned and no
        // query runs, so no in clause without values is ever built.
        if (CollectionsUtil.isNotEmpty(idsOrdensProducoes)) {

            StringBuffer hql = new StringBuffer();
            hql.append(" select enop ");
            hql.append(" from EncerramentoOP enop ");
            hql.append(" inner join fetch enop.ordemProducaoBatch batc ");
            hql.append(" inner join fetch batc.ordemProducao orpr ");
            hql.append(" where enop.dmSituacao = 'N' ");
            // The <set> marker stays in the text for sessionQueryHelperService.find, which
            // receives idsOrdensProducoes alongside it.
            hql.append(" and orpr.idOrdemProducao in (<set>) ");

            return sessionQueryHelperService.find(hql.toString(), idsOrdensProducoes);
        }
        return result;
    }
}
