/*
 * Builds and runs two HQL summary queries over supplier invoice items for one company and date
 * window. The first sums indexed monetary values per supplier group and supplier, and the second
 * sums item quantities per unit of measure, supplier group and supplier. Both read the same
 * TotalCompraReportFilter. Optional filter fields add conditions only when present. Product-group
 * and note-type restrictions are not written into the query directly: they are turned into text by
 * an HQLRangeParser and appended as one final condition before grouping. grupoProdutoBO is used
 * only to turn the product-group codes into the value the parser takes.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.enums.OpcaoDataEmissaoEntrada;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.recebimento.report.TotalCompraReportFilter;
import com.belrifen.antara.materiais.recebimento.report.reportview.TotalCompraPorQuantidadeView;
import com.belrifen.antara.materiais.recebimento.report.reportview.TotalCompraView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class TotalCompraDAO {

    @Resource
    private DaoManager dao;
    @Resource
    private GrupoProdutoBO grupoProdutoBO;

    /**
     * Uses positional "?" parameters, so each params.add must happen right after the clause
     * holding its placeholder; adding a condition without keeping that order shifts every later
     * value onto the wrong placeholder. Filter fields empresa and indiceEconomicoApresentacao are
     * dereferenced without checks and must be set.
     */
    public List<TotalCompraView> searchTotalCompra(TotalCompraReportFilter filter) throws AntaraException {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        HQLRangeParser parser = new HQLRangeParser();

        hql.append("select grpe.cdGrupoPessoa as grpeCdGrupoPessoa ");
        hql.append("      ,grpe.nmGrupoPessoa as grpeNmGrupoPessoa ");
        hql.append("      ,forn.cdPessoa as fornCdPessoa ");
        hql.append("      ,forn.nmRazaoSocial as fornNmRazaoSocial ");
        // The total per row is item value plus other expenses, freight, insurance and IPI, summed
        // over every matching indexed item row of the supplier within the group.
        hql.append("      ,sum(infi.vlItem + infi.vlOutrasDespesas + infi.vlFrete + infi.vlSeguro + infi.vlIpi) as vlTotal ");
        hql.append("from ItemNotaFornecedorIdx as infi ");
        hql.append("inner join infi.itemNotaFornecedor as itnf ");
        hql.append("left join itnf.produto as prod ");
        hql.append("left join prod.grupoProduto as grpr ");
        hql.append("inner join itnf.notaFornecedor as nofo ");
        hql.append("inner join nofo.emitente as forn ");
        hql.append("inner join nofo.tipoNota as tino ");
        hql.append("inner join nofo.empresa as empr ");
        hql.append("left join nofo.indiceEconomico as inec ");
        hql.append("left join itnf.itemNaturezaOperacao as inop ");
        // TipoPessoa is joined by a comma (theta join) rather than by association; the where
        // clause below ties it to the supplier through tipp.cdPessoa = forn.cdPessoa and keeps
        // only type 'F' rows, so sums come out per supplier group and supplier pair.
        hql.append("    ,TipoPessoa as tipe ");
        hql.append("inner join tipe.pessoa as tipp ");
        hql.append("inner join tipe.grupoPessoa as grpe  ");
        hql.append("where nofo.nrNotaFiscalFornecedor is not null ");
        hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        hql.append("  and tipp.cdPessoa = forn.cdPessoa ");
        hql.append("  and tipe.dmTipoPessoa = 'F' ");
        hql.append("  and empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());

        // The date window applies to the receipt date only for DATA_ENTRADA; any other value, null
        // included, filters on the issue date. Both branches take the same two parameters added
        // below.
        if (filter.getTipoData() == OpcaoDataEmissaoEntrada.DATA_ENTRADA) {
            hql.append(" and nofo.dtRecebimento between ? and ? ");
        } else {
            hql.append(" and nofo.dtEmissao between ? and ? ");
        }
        params.add(filter.getDtInicial());
        params.add(filter.getDtFinal());
        // Picks which indexed value rows are summed, so every total is expressed in the
        // presentation index, separately from the note-level index filter further down.
        hql.append("  and infi.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        params.add(filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
        if (filter.getTipoOperacao() != null) {
            hql.append(" and inop.dmOperacao = ? ");
            params.add(filter.getTipoOperacao());
        }
        if (filter.getGrupoFornecedor() != null) {
            hql.append(" and grpe.cdGrupoPessoa = ? ");
            params.add(filter.getGrupoFornecedor().getCdGrupoPessoa());
        }
        if (filter.getFornecedor() != null) {
            hql.append(" and forn.cdPessoa = ? ");
            params.add(filter.getFornecedor().getCdPessoa());
        }
        // When the index filter equals the company's own index, notes with dmTipoMoeda 'N' also
        // pass even without a matching index. For example, with both ids 1 the clause is
        // (dmTipoMoeda = 'N' OR inec id = 1), while a filter id of 2 keeps only notes whose index
        // is 2. getIndiceEconomicoEmpresa must be set whenever the filter index is.
        if (filter.getIndiceEconomicoFiltro() != null) {
            IndiceEconomico indiceNacional = filter.getIndiceEconomicoEmpresa();
            IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
            if (indiceFiltro.getIdIndiceEconomico().equals(indiceNacional.getIdIndiceEconomico())) {
                hql.append(" and (nofo.dmTipoMoeda = 'N' OR " + " inec.idIndiceEconomico = ? ) ");
            } else {
                hql.append(" and inec.idIndiceEconomico = ? ");
            }
            params.add(indiceFiltro.getIdIndiceEconomico());
        }
        // The product-group condition is only added for a non-empty code string. grpr comes from
        // left joins, but a condition on it still drops items that have no product.
        if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
            String cdsGruposProdutos = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
            parser.parse("grpr.cdGrupoProduto", cdsGruposProdutos, false);
        }

        // The note-type restriction is always passed to the parser, whatever getIdsTiposNotas
        // holds.
        parser.parse("tino.idTipoNota", filter.getIdsTiposNotas(), true);

        // " and " is appended unconditionally, so the query depends on parser.hql() yielding a
        // condition. The parser's text goes in as literal HQL and adds nothing to params.
        hql.append(" and ").append(parser.hql()).append(" ");
        // Groups by and orders by exactly the four selected non-aggregate columns, giving one row
        // per supplier within each supplier group.
        hql.append(" group by grpe.cdGrupoPessoa, grpe.nmGrupoPessoa, forn.cdPessoa, forn.nmRazaoSocial " );
        hql.append(" order by grpe.cdGrupoPessoa, grpe.nmGrupoPessoa, forn.cdPessoa, forn.nmRazaoSocial ");

        List<TotalCompraView> x = dao.query(TotalCompraView.class, hql.toString(), params.toArray());

        return x;
    }

    /**
     * Uses named parameters held in a map, so the order of params.put calls does not matter, but
     * each key must match its ":name" in the text. It has no presentation-index condition, because
     * quantities are not indexed values.
     */
    public List<TotalCompraPorQuantidadeView> reportTotalCompraPorQuantidade (TotalCompraReportFilter filter){

        HashMap<String,Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        HQLRangeParser parser = new HQLRangeParser();

        hql.append("select grpe.cdGrupoPessoa as cdGrupoPessoa ");
        hql.append("      ,grpe.nmGrupoPessoa as nmGrupoPessoa ");
        hql.append("      ,forn.cdPessoa as cdPessoa ");
        hql.append("      ,forn.nmRazaoSocial as nmRazaoSocial");
        hql.append("      ,sum(itnf.qtItem) as quantidade ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("from ItemNotaFornecedor as itnf ");
        hql.append("inner join itnf.notaFornecedor as nofo ");
        hql.append("inner join nofo.emitente as forn ");
        // Product and product group are inner joins here, unlike in searchTotalCompra, so items
        // without a product are never counted.
        hql.append("inner join itnf.produto as prod ");
        hql.append("inner join prod.grupoProduto as grpr ");
        hql.append("inner join nofo.tipoNota as tino ");
        hql.append("left join nofo.indiceEconomico as inec ");
        hql.append("inner join itnf.unidadeMedida as unme ");
        hql.append("left join itnf.movtosPedidosCompras as mopc ");
        hql.append("left join mopc.itemPedidoCompra as itpc ");
        hql.append("left join itpc.entregasPedidosCompras as enpc ");
        hql.append("left join itnf.itemNaturezaOperacao as inop ");
        hql.append("left join forn.enderecoEntrega as enen ");
        hql.append("left join forn.enderecoCobranca as enco ");
        hql.append("left join forn.dadoRepresentante as dare ");
        hql.append("left join forn.complementoPessoa as cope ");
        // Supplier types are reached through the supplier's tiposPessoas association instead of a
        // theta join; only type 'F' rows are kept.
        hql.append("inner join forn.tiposPessoas as tipe ");
        hql.append("inner join tipe.grupoPessoa as grpe  ");
        hql.append("inner join nofo.empresa as empr ");
        hql.append("where tipe.dmTipoPessoa = 'F' ");
        hql.append("  and nofo.nrNotaFiscalFornecedor is not null ");
        hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        hql.append("  and empr.cdEmpresa = :empresa ");
        params.put("empresa" ,filter.getEmpresa().getCdEmpresa());
        if(filter.getTipoOperacao() != null){
            hql.append(" and inop.dmOperacao = :dmOperacao ");
            params.put("dmOperacao", filter.getTipoOperacao());
        }
        if(filter.getTipoData() == OpcaoDataEmissaoEntrada.DATA_ENTRADA) {
            hql.append("and nofo.dtRecebimento between :dtInicial and :dtFinal ");
        } else {
            hql.append("and nofo.dtEmissao between :dtInicial and :dtFinal ");
        }
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        if (filter.getGrupoFornecedor() != null) {
            hql.append(" and grpe.cdGrupoPessoa = :cdGrupoPessoa ");
            params.put("cdGrupoPessoa", filter.getGrupoFornecedor().getCdGrupoPessoa());
        }
        if (filter.getFornecedor() != null) {
            hql.append(" and forn.cdPessoa = :cdFornecedor ");
            params.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
        }

        if (filter.getIndiceEconomicoFiltro() != null) {
            IndiceEconomico indiceNacional = filter.getIndiceEconomicoEmpresa();
            IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
            if (indiceFiltro.getIdIndiceEconomico().equals(indiceNacional.getIdIndiceEconomico())){
                hql.append(" and (nofo.dmTipoMoeda = 'N' OR " + " inec.idIndiceEconomico = :idIndiceEconomico ) ");
            } else {
                hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
            }
            params.put("idIndiceEconomico", indiceFiltro.getIdIndiceEconomico());
        }

        if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
            String cdsGruposProdutos = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
            parser.parse("grpr.cdGrupoProduto", cdsGruposProdutos, false);
        }

        parser.parse("tino.idTipoNota", filter.getIdsTiposNotas(), true);

        hql.append(" and ").append(parser.hql()).append(" ");
        // Grouping by unit of measure keeps quantities in different units in separate rows instead
        // of adding them together. Ordering is only by unit and supplier group, so supplier order
        // inside a group is not set by the query.
        hql.append(" group by unme.cdUnidadeMedida, forn.cdPessoa, grpe.cdGrupoPessoa, grpe.nmGrupoPessoa, forn.nmRazaoSocial ");
        hql.append(" order by unme.cdUnidadeMedida, grpe.cdGrupoPessoa ");

        List<TotalCompraPorQuantidadeView> result = dao.namedQuery(TotalCompraPorQuantidadeView.class,hql.toString(), params);

        return result;
    }

}
