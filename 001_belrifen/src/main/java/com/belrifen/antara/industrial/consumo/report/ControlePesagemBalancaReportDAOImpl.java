/*
 * Builds and runs the HQL for the scale-weighing control report from a
 * ControlePesagemBalancaFilter. The base query walks from each weighed item to its weighing,
 * operator, linked production orders, company, year letter, order type, packaging, product and
 * scale. It then adds equality clauses for a chosen weighing or order. Code lists go through an
 * HQLRangeParser, and the result is mapped onto ControlePesagemBalancaView by column alias.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraRepository
public class ControlePesagemBalancaReportDAOImpl extends HibernateDaoManager implements ControlePesagemBalancaReportDAO {

    @Override
    public List<ControlePesagemBalancaView> getReportList(final ControlePesagemBalancaFilter filter) {

        // Collects conditions for the code lists. Its accumulated text is appended once, after all
        // parse calls.
        HQLRangeParser parser = new HQLRangeParser();

        Map<String, Object> parameters = new HashMap<>();
        final StringBuffer hql = new StringBuffer();
        // Each alias must match a property name of ControlePesagemBalancaView for the row mapping.
        hql.append(" select peit.dtPesado as dtPesagem ");
        hql.append("       ,oper.cdPessoa as cdPessoa ");
        hql.append("       ,oper.nmFantasia as nmPessoa ");
        hql.append("       ,pesa.nrPesagem as nrPesagem ");
        hql.append("       ,peit.sqPesagemItem as sqPesagemItem ");
        hql.append("       ,orpr.nrOrdemProducao as nrOrdemProducao  ");
        hql.append("       ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("       ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("       ,lean.txLetraAno as txLetraAno ");
        hql.append("       ,peit.qtItem as qtPesagem ");
        hql.append("       ,emba.nmEmbalagem as nmEmbalagem ");
        hql.append("       ,bala.cdMaquina as cdMaquina ");
        hql.append("       ,bala.nmMaquina as nmMaquina ");
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,peit.txRastreabilidadeLote as txRastreabilidadeLote ");
        hql.append(" from PesagemItem peit ");
        hql.append(" inner join peit.pesagem pesa ");
        hql.append(" inner join peit.operador oper ");
        // This is an inner join, so a weighing linked to two production orders yields each of its
        // items twice, once per order, and a weighing linked to none yields nothing.
        hql.append(" inner join pesa.pesagensOrdensProducoes peop ");
        hql.append(" inner join peop.ordemProducao orpr ");
        hql.append(" inner join orpr.empresa empr ");
        hql.append(" inner join orpr.letraAno lean ");
        hql.append(" inner join orpr.tipoOrdemProducao tiop ");
        // These are left joins, so items without packaging or product still appear, with
        // nmEmbalagem or nmProduto left null.
        hql.append(" left  join peit.embalagem emba ");
        hql.append(" left  join peit.produto prod ");
        hql.append(" inner join peit.balanca bala ");
        // Both dates are always bound from the filter, whatever else is set.
        hql.append(" where peit.dtPesado between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        // The weighing and order filters compare ids only, so the filter objects need those ids
        // set.
        if (filter.getPesagem() != null) {
            hql.append(" and pesa.idPesagem = :idPesagem ");
            parameters.put("idPesagem", filter.getPesagem().getIdPesagem());
        }
        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
            parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        // A code list is parsed only when StrUtil.validateString accepts it. The last argument is
        // false for order-type codes and true for person codes.
        if (StrUtil.validateString(filter.getCdsTiposOps())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOps(), false);
        }

        if (StrUtil.validateString(filter.getCdsPessoas())) {
            parser.parse("oper.cdPessoa", filter.getCdsPessoas(), true);
        }

        // The parser's text is appended after " and " whether or not either list was parsed.
        hql.append(" and ").append(parser.hql());

        // Rows are ordered by the weighing's opening date and then operator code, not by dtPesado.
        hql.append(" order by pesa.dtAbertura, oper.cdPessoa ");

        return namedQuery(ControlePesagemBalancaView.class, hql.toString(), parameters);
    }

}
