/*
 * Runs one HQL report query over supplier invoice items and returns the rows as
 * NotaEntradaReportView. The query joins each item to its product group, invoice, supplier and
 * unit, plus optional nature-of-operation and indexed-value rows, then adds filter clauses in
 * turn. Every "?" gets its value appended to params right after its clause, because the order in
 * params must follow the order of the placeholders in the text. Range-style filter fields are
 * turned into HQL by a fresh HQLRangeParser for each field. The sort order depends on the grouping
 * type.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaReportView;
import com.belrifen.antara.materiais.recebimento.report.NotaEntradaReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class NotaEntradaReportDAO {

    @Resource
    private DaoManager dao;

    public List<NotaEntradaReportView> notaEntradaReportView(final NotaEntradaReportFilter filter) throws AntaraException {
        final List<Object> params = new ArrayList<Object>();
        HQLRangeParser hqlRangeParser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();

        // The aliases name each column for the NotaEntradaReportView projection. Columns with the
        // Idx suffix come from the left-joined indexed rows infi and nofx, so they are null for
        // items that have no indexed row.
        hql.append(" select naop.cdNaturezaOperacao as      cdNaturezaOperacao  ");
        hql.append("       ,naop.nmNaturezaOperacao as      nmNaturezaOperacao ");
        hql.append("       ,nofo.nrNotaFiscalFornecedor as  nrNotaFiscalFornecedor  ");
        hql.append("       ,nofo.dtRecebimento as           dtRecebimento ");
        hql.append("       ,emit.cdPessoa as                cdFornecedor   ");
        hql.append("       ,emit.nmRazaoSocial as           nmRazaoSocialFornecedor ");
        hql.append("       ,unid.cdUnidadeMedida as         cdUnidadeMedida  ");
        hql.append("       ,info.qtItem as                  qtItem ");
        hql.append("       ,infi.vlCofins as                vlCofinsIdx ");
        hql.append("       ,infi.vlIeps as                  vlIepsIdx ");
        hql.append("       ,infi.vlIpi as                   vlIpiIdx ");
        hql.append("       ,infi.vlIcms as                  vlIcmsIdx ");
        hql.append("       ,infi.vlPis as                   vlPisIdx ");
        hql.append("       ,infi.vlPrecoUnitario as         vlPrecoUnitario ");
        hql.append("       ,infi.vlItem as          \t\tvlItemNotaFornecedorIdx");
        hql.append("       ,infi.vlFrete as         \t\tvlFreteIdx");
        hql.append("       ,infi.vlSeguro as         \t\tvlSeguroIdx");
        hql.append("       ,infi.vlOutrasDespesas as       \tvlOutrasDespesasIdx");
        hql.append("       ,infi.vlDescontoAcrescimo as     vlDescontoAcrescimoIdx");
        hql.append("       ,infi.vlIpiEstoque as       \t\tvlIpiEstoqueIdx");
        hql.append("       ,infi.vlImpostoImportacao as     vlImpostoImportacaoIdx");
        hql.append("       ,infi.vlContribuicao as          vlContribuicaoIdx ");
        hql.append("       ,infi.vlCsll as          \t\tvlCsllIdx ");
        hql.append("       ,infi.vlInss as          \t\tvlInssIdx ");
        hql.append("       ,infi.vlIssqn as         \t\tvlIssqnIdx ");
        hql.append("       ,infi.vlPrevidenciaRural as      vlPrevidenciaRuralIdx ");
        hql.append("       ,infi.vlSestSenat as          \tvlSestSenatIdx ");
        hql.append("       ,infi.vlImpostoRenda as          vlImpostoRendaIdx ");
        hql.append("       ,nofx.vlNota as \t\t\t        vlNotaIdx ");
        hql.append("       ,copa.nmCondicaoPagamento as     nmCondicaoPagamento ");
        hql.append("       ,info.peIcms as \t\t\t\t    peIcms ");
        hql.append("       ,info.sqItemNotaFornecedor as \tsqItem ");
        hql.append("       ,grpr.cdGrupoProduto as          cdGrupoProduto ");
        hql.append("       ,grpr.nmGrupoProduto as          nmGrupoProduto ");

        // Inner joins drop items that lack a product, group, invoice, supplier or unit. Left joins
        // keep items with no payment condition, nature of operation or indexed values, and those
        // columns come back null.
        hql.append(" from ItemNotaFornecedor as info ");
        hql.append("  inner join info.produto as prod ");
        hql.append("  inner join prod.grupoProduto as grpr ");
        hql.append("  inner join info.notaFornecedor as nofo ");
        hql.append("  left join nofo.condicaoPagamento as copa ");
        hql.append("  inner join nofo.emitente as emit ");
        hql.append("  left join info.itemNaturezaOperacao as cfop ");
        hql.append("  left join cfop.naturezaOperacao as naop ");
        hql.append("  inner join info.unidadeMedida as unid ");
        hql.append("  left  join info.itensNotasFornecedoresIdx as infi ");
        hql.append("  left  join infi.parametroIndexador as pain ");
        hql.append("  left  join pain.indiceEconomico as inec ");
        hql.append("  left  join nofo.notasFornecedoresIdx as nofx ");
        hql.append("  left  join nofx.parametroIndexador as painn ");
        hql.append("  left  join painn.indiceEconomico as inecn ");

        // Only invoices with situation '0' or '1' and released flag 'S' are reported.
        hql.append(" where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        hql.append("   and nofo.dmNotaLiberada = 'S' ");

        // Keeps item and invoice indexed rows only for the filter's economic index, or when no
        // index row was joined. The same value is added twice because the two clauses have one
        // placeholder each.
        hql.append("   and (inec is null or inec = ?) ");
        params.add(filter.getIndiceEconomico());

        hql.append("   and (inecn is null or inecn = ?) ");
        params.add(filter.getIndiceEconomico());

        // If the chosen index equals the company's own index, invoices with no index also qualify.
        // Any other index must match exactly.
        if (filter.getIndiceEconomicoFiltro() != null) {
            if (filter.getIndiceEconomicoFiltro().equals(filter.getIndiceEconomicoEmpresa())){
                hql.append(" and (nofo.indiceEconomico is null or nofo.indiceEconomico.idIndiceEconomico = ?) ");
            } else {
                hql.append(" and nofo.indiceEconomico.idIndiceEconomico = ? ");
            }
            params.add(filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
        }

        // The date range applies only when both bounds are set. A single bound adds no date
        // condition. "between" includes both ends.
        if(filter.getDtRecebimentoInicial() != null && filter.getDtRecebimentoFinal() != null){
            hql.append(" and nofo.dtRecebimento between ? and ? ");
            params.add(filter.getDtRecebimentoInicial());
            params.add(filter.getDtRecebimentoFinal());
        }

        if(StringUtils.isNotEmpty(filter.getCdPessoa())){
            hqlRangeParser = new HQLRangeParser();
            hqlRangeParser.parse("nofo.emitente", filter.getCdPessoa(),true);
            hql.append(" and "+ hqlRangeParser.hql());
        }

        if(StringUtils.isNotEmpty(filter.getCdGrupoProduto())){
            hqlRangeParser = new HQLRangeParser();
            // This is the only range filter here that passes false as the third argument.
            hqlRangeParser.parse("grpr.cdGrupoProduto", filter.getCdGrupoProduto(),false);
            hql.append(" and "+ hqlRangeParser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdEmpresas())) {
            hqlRangeParser = new HQLRangeParser();
            hqlRangeParser.parse("nofo.empresa", filter.getCdEmpresas(), true);
            hql.append(" and ").append(hqlRangeParser.hql()).append(" ");
        }

        if(StringUtils.isNotEmpty(filter.getSqItensNatureza())){
            hqlRangeParser = new HQLRangeParser();
            hqlRangeParser.parse("cfop.sqItemNatureza", filter.getSqItensNatureza(),true);
            hql.append(" and "+ hqlRangeParser.hql());
        }
        // Because cfop is left joined, setting an operation type also drops items that have no
        // nature-of-operation row.
        if(filter.getDmTipoOperacao() != null){
            hql.append(" and cfop.dmOperacao = ? ");
            params.add(filter.getDmTipoOperacao());
        }
        if (StringUtils.isNotEmpty(filter.getCdNaturezaOperacao())) {
            hqlRangeParser = new HQLRangeParser();
            hqlRangeParser.parse("naop.cdNaturezaOperacao", filter.getCdNaturezaOperacao(), true);
            hql.append(" and ").append(hqlRangeParser.hql()).append(" ");
        }
        // Each tax flag keeps only items whose indexed value for that tax is above zero. Items
        // with no indexed row are excluded as well.
        if(filter.getIcms()){
            hql.append(" and infi.vlIcms > 0.0 ");
        }
        if(filter.getIpi()){
             hql.append(" and infi.vlIpi > 0.0 ");
        }
        if(filter.getPis()){
            hql.append(" and infi.vlPis > 0.0 ");
        }
        if(filter.getCofins()){
            hql.append(" and infi.vlCofins > 0.0 ");
        }
        // "F" sorts by supplier and "G" by product group. Any other value, null included, sorts by
        // nature of operation. Each choice then sorts by unit.
        if("F".equals(filter.getTipoAgrupamento())){
            hql.append(" order by emit.cdPessoa, unid.cdUnidadeMedida ");
        }else if("G".equals(filter.getTipoAgrupamento())){
            hql.append(" order by grpr.cdGrupoProduto, unid.cdUnidadeMedida ");
        }else{
            hql.append(" order by naop.cdNaturezaOperacao, unid.cdUnidadeMedida ");
        }
        // These tie-breakers follow whichever order was chosen. Items of one invoice stay together
        // in item-sequence order: for example, items 1, 2 and 3 of invoice 100 come before invoice
        // 101 within the same group and unit.
        hql.append(" , nofo.nrNotaFiscalFornecedor, info.sqItemNotaFornecedor  ");


        // The collected params are passed positionally, in the order their clauses were appended.
        return this.dao.query(NotaEntradaReportView.class,hql.toString(), params.toArray());
    }



}
