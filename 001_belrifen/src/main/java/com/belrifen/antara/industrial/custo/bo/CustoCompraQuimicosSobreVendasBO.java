/*
 * Builds and runs two HQL report queries that fill CustoCompraQuimicosSobreVendasView rows. One
 * runs over customer notes of sale operations and the other over supplier notes of purchase
 * operations. Both are restricted by the same filter's company, date range and economic index.
 * Each method builds the HQL text and a parameter map together, so every :name appended needs a
 * matching params.put before dao.namedQuery runs. Both queries use the aliases mes, ano, qtPecas,
 * nmArtigo and cdUnidadeMedida, and differ only in the money column: vlFaturamento here, vlNota
 * for purchases.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoCompraQuimicosSobreVendasBO {

    @Resource
    private DaoManager dao;

    /**
     * Has no aggregate functions, so the group by over every selected column only merges rows that
     * are identical in month, year, billed value, quantity, article name and unit.
     */
    public List<CustoCompraQuimicosSobreVendasView> queryNotaCliente(CustoCompraQuimicosSobreVendasFilter filter)throws AntaraException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select   ");
        hql.append("	month(nota.dtEmissao) as mes, ");
        hql.append(" 	year(nota.dtEmissao) as ano, ");
        hql.append(" 	nocl.vlFaturado as vlFaturamento, ");
        hql.append(" 	item.qtItemGer as qtPecas, ");
        hql.append(" 	deta.nmDetalheCaracteristica as nmArtigo, ");
        hql.append(" 	umge.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("from NotaCliente as nota   ");
        hql.append("inner join nota.empresa as empr  ");
        hql.append("inner join nota.notasClientesIdx as nocl   ");
        // The indexador and indice joins are left joins, but the later where on inde's id still
        // drops rows that lack them.
        hql.append("left join nocl.parametroIndexador as para   ");
        hql.append("left join para.indiceEconomico as inde   ");
        hql.append("inner join nota.itensNotasClientes as item   ");
        hql.append("inner join item.itemNatureza as itna  ");
        hql.append("inner join item.produto as prod   ");
        hql.append("inner join item.unidadeMedidaGer as umge   ");
        hql.append("inner join prod.produtosDetalhes as prode ");
        hql.append("inner join prode.detalheCaracteristica as deta ");
        hql.append("inner join deta.caracteristica as cara ");
        hql.append("where itna.dmOperacao = :tipoOperacaoFiscal ");
        params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
        // Limits articles to a single caracteristica by a fixed id that the filter does not
        // supply.
        hql.append("and cara.idCaracteristica = 4 ");
        hql.append("and empr =:empresa ");
        params.put("empresa", filter.getEmpresa());
        hql.append(" and nota.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hql.append("and inde.idIndiceEconomico = :indice ");
        // The filter's indice must be set, since its id is read here without a null check.
        params.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());
        // The article list is optional. When present, HQLRangeParser turns it into a condition on
        // cdDetalheCaracteristica, and the condition is appended after "and" so it extends the
        // where clause.
        if(filter.getListaArtigos()!=null){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" deta.cdDetalheCaracteristica ", filter.getListaArtigos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        hql.append("group by	    ");
        hql.append("	 month(nota.dtEmissao)   ");
        hql.append("	,year(nota.dtEmissao)    ");
        hql.append("	,nocl.vlFaturado    ");
        hql.append("	,item.qtItemGer ");
        hql.append("	,deta.nmDetalheCaracteristica ");
        hql.append("	,umge.cdUnidadeMedida ");
        // Sorting by month before year puts the same month of every year in the range ahead of the
        // next month.
        hql.append("order by month(nota.dtEmissao), year(nota.dtEmissao) ");
        List<CustoCompraQuimicosSobreVendasView> result = dao.namedQuery(CustoCompraQuimicosSobreVendasView.class, hql.toString(), params);
        return result;
    }

    /**
     * Unlike the sales query, this one aggregates. vlNota sums unit price times managerial
     * quantity, and qtPecas sums the quantity, per month, year, article name and unit.
     */
    public List<CustoCompraQuimicosSobreVendasView> queryNotaFornecedor(CustoCompraQuimicosSobreVendasFilter filter)throws AntaraException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select   ");
        hql.append("	month(nota.dtEmissao) as mes, ");
        hql.append(" 	year(nota.dtEmissao) as ano, ");
        hql.append(" 	sum(iidx.vlPrecoUnitario*item.qtItemGerencial) as vlNota, ");
        hql.append(" 	sum(item.qtItemGerencial) as qtPecas, ");
        hql.append(" 	deta.nmDetalheCaracteristica as nmArtigo, ");
        hql.append(" 	umge.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("from NotaFornecedor as nota   ");
        // Every join is a left join, yet the where conditions on prod, itna, empr and inde discard
        // rows where those relations are missing.
        hql.append("left join nota.empresa as empr  ");
        hql.append("left join nota.itensNotasFornecedores as item   ");
        hql.append("left join item.itemNaturezaOperacao as itna  ");
        hql.append("left join item.itensNotasFornecedoresIdx as iidx   ");
        hql.append("left join iidx.parametroIndexador as para   ");
        hql.append("left join para.indiceEconomico as inde   ");
        hql.append("left join item.produto as prod   ");
        hql.append("left join item.unidadeMedidaGerencial as umge   ");
        hql.append("left join prod.produtosDetalhes as prode ");
        hql.append("left join prode.detalheCaracteristica as deta ");
        hql.append("left join deta.caracteristica as cara ");
        hql.append("left join prod.grupoProduto as grpr   ");
        hql.append("where prod.dmCategoriaProduto = 'Q' ");
        hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
        params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.COMPRA);
        hql.append("  and empr =:empresa ");
        params.put("empresa", filter.getEmpresa());
        // The period is matched on dtRecebimento, while the month and year in the select and group
        // by come from dtEmissao.
        hql.append("  and nota.dtRecebimento between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hql.append("  and inde.idIndiceEconomico = :indice ");
        params.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());
        // The product-group list is optional like the article list, but the parser gets true as
        // its third argument where the sales query passes false.
        if(filter.getListaGrupoProdutos()!=null){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" grpr.cdGrupoProduto ", filter.getListaGrupoProdutos(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        hql.append("group by	    ");
        hql.append("	 month(nota.dtEmissao)   ");
        hql.append("	,year(nota.dtEmissao)    ");
        hql.append("	,deta.nmDetalheCaracteristica ");
        hql.append("	,umge.cdUnidadeMedida ");
        hql.append("order by month(nota.dtEmissao), year(nota.dtEmissao) ");
        List<CustoCompraQuimicosSobreVendasView> result = dao.namedQuery(CustoCompraQuimicosSobreVendasView.class, hql.toString(), params);
        return result;
    }

}
