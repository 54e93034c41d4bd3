/*
 * Builds and runs three HQL reports for exporting sale-price data: products with their purchase
 * currency, formula components per formula version, and order items sold within one month. Each
 * method collects named parameters from the shared FormacaoPrecoVendaFilter and passes the query
 * text to the injected DaoManager. It then copies the typed view rows into a List<Registro>, so
 * the service can hold any of the three report kinds in the same DTO. Only getVendas changes the
 * rows after the query: it fills in the delivery lead time and the period label.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain.FormacaoPrecoVendaFilter;
import com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain.FormulaView;
import com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain.ProdutoView;
import com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain.VendaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.Days;

@AntaraService
public class ExportacaoDadosPrecoVendaDao {
    
    /**
     * Runs every query in this class; each call passes a view class that the aliased columns are
     * loaded into.
     */
    @Resource
    DaoManager dao;
    
    /**
     * Returns one ProdutoView per product row; the filter must carry an economic index, because
     * its id is read without a null check.
     */
    public List<Registro> getProdutos(FormacaoPrecoVendaFilter filter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("SELECT     prod.cdProduto          as cdProduto          ");// cdProduto
        hql.append("\t      ,prod.nmProduto          as nmProduto          ");// nmProduto
        hql.append("\t      ,grpr.cdEstruturaEditado as cdEstrutura        ");// cdEstrutura
        hql.append("\t      ,grpr.nmGrupoProduto     as dsEstrutura        ");// dsEstrutura
        hql.append("\t      ,prod.cdProduto          as cdVenda            ");// cdVenda
        hql.append("\t      ,umge.cdUnidadeMedida    as unidadeMedidaVenda ");// unidadeMedidaVenda
        hql.append("\t      ,prvm.vlUltimaCompra     as vlPrecoBruto       ");// vlPrecoBruto
        // Currency label: the index acronym when the product has a currency value row, otherwise a
        // single space, so the column is never null for products without one.
        hql.append("\t      ,CASE WHEN prvm IS NOT NULL  ");
        hql.append("\t            THEN inec.nmSiglaIndiceEconomico  ");
        hql.append("\t            ELSE ' ' ");
        hql.append("\t       END as moedaCompra ");
        // Maps the group type code to a classification: '01' gives MP, '03' gives SE, and every
        // other code, including an unexpected one, falls through to PP.
        hql.append("\t      ,CASE WHEN grpr.tipoProduto = '01' THEN 'MP' ");
        hql.append("\t\t        WHEN grpr.tipoProduto = '03' THEN 'SE' ");
        hql.append("\t\t        ELSE 'PP' ");
        hql.append("\t       END as cdClassificacao ");// cdClassificacao
        // Purchase unit: type '01' uses the product's own unit and every other type uses the
        // managerial unit, so the same product can report different sale and purchase units.
        hql.append("\t      ,CASE WHEN grpr.tipoProduto = '01' ");
        hql.append("\t\t        THEN umpr.cdUnidadeMedida ");
        hql.append("\t \t        ELSE umge.cdUnidadeMedida ");
        hql.append("\t       END as unidadeMedidaCompra ");
        // Only type '01' with origin '1' or '2' is flagged 'S'; a type '01' product with origin
        // '0' is flagged 'N'.
        hql.append("\t      ,CASE WHEN grpr.tipoProduto = '01' AND prod.dmOrigemProduto IN ('1','2') ");
        hql.append("\t            THEN 'S' ");
        hql.append("\t\t        ELSE 'N' ");
        hql.append("\t\t   END as importado ");// importado 'S' ou 'N'
        // Type '01' reports the resupply days; every other type reports 0 instead of null.
        hql.append("\t      ,CASE WHEN grpr.tipoProduto = '01'  ");
        hql.append("\t            THEN prod.nrDiasRessuprimento ");
        hql.append("\t            ELSE 0 ");
        hql.append("\t       END as prazoCompra ");// prazoCompra
        // These two CASEs have no ELSE, so a type '01' row gets null group code and name; STR
        // turns the numeric group code into text.
        hql.append("\t      ,CASE WHEN grpr.tipoProduto <> '01'   ");
        hql.append("\t            THEN STR(grpr.cdGrupoProduto)  ");
        hql.append("\t       END as cdGrupoProduto ");// cdGrupoProduto
        hql.append("\t      ,CASE WHEN grpr.tipoProduto <> '01' ");
        hql.append("\t            THEN grpr.nmGrupoProduto ");
        hql.append("\t       END as nmGrupoProduto ");// nmGrupoProduto
        
        hql.append(" FROM      Produto                     as prod ");
        hql.append("INNER JOIN prod.grupoProduto           as grpr ");
        // The currency joins are LEFT joins so products with no value row still appear, with null
        // inec.
        hql.append(" LEFT JOIN prod.produtosValoresMoedas  as prvm ");
        hql.append(" LEFT JOIN prvm.parametroIndexador     as pain ");
        hql.append(" LEFT JOIN pain.indiceEconomico        as inec ");
        hql.append(" LEFT JOIN prod.unidadeMedidaGerencial as umge ");
        hql.append(" LEFT JOIN prod.unidadeMedida          as umpr ");
        
        // Keeps rows with no index or with the filter's index; a product whose only value rows
        // point at other indexes yields no row at all, and one with several rows for the chosen
        // index yields several.
        hql.append("WHERE (inec IS NULL OR inec.idIndiceEconomico = :idIndiceEconomico) ");
        
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        List<ProdutoView> result = dao.namedQuery(ProdutoView.class, hql.toString(), parameters);
        // Copying into a new ArrayList lets the List<ProdutoView> be returned as List<Registro>,
        // because Java generics are invariant.
        return new ArrayList<>(result);
    }
    
    /**
     * Returns one FormulaView per formula item, so a formula version with n components produces n
     * rows that repeat the formula columns.
     */
    public List<Registro> getFormulacoes(FormacaoPrecoVendaFilter filter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        // Both cdProduto and referenciaProduto take the formula code; the aliases match the
        // FormulaView property names and must stay in step with them.
        hql.append("select      form.cdFormula                     as cdProduto         ");// cdProduto
        hql.append("\t       ,form.cdFormula                     as referenciaProduto ");// referenciaProduto
        // The formula version id is used as the lot number; FormulaView.toString formats it as a
        // decimal.
        hql.append("\t       ,fove.idFormulaVersao               as lote              ");// lote
        // Unlike getProdutos there is no MP branch here, and a product with no group (left join)
        // also ends in PP.
        hql.append("\t       ,CASE WHEN grpr.tipoProduto = '03'                       ");
        hql.append("\t             THEN 'SE'                                          ");
        hql.append("\t\t         ELSE 'PP'                                          ");
        hql.append("\t        END                                as cdClassificacao   ");// cdClassificaoPA
        // Navigates prod.unidadeMedida directly rather than through a declared join, so the unit
        // is reached by an implicit path.
        hql.append("\t       ,prod.unidadeMedida.cdUnidadeMedida as unidadeProducao   ");// unidadeProducao
        hql.append("\t       ,CASE WHEN prvm IS NOT NULL                              ");
        hql.append("\t             THEN inec.nmSiglaIndiceEconomico                   ");
        hql.append("\t             ELSE ' '                                           ");
        hql.append("\t        END                                as moeda             ");// moeda
        hql.append("\t       ,foit.produto.cdProduto             as cdComponente      ");// cdComponente
        hql.append("\t       ,foit.produto.nmProduto             as nmComponente      ");// nmComponente
        hql.append("\t       ,foit.peMaterial                    as consumoComponente ");// consumoComponente
        
        hql.append("  from      FormulaItem                        as foit ");
        hql.append(" inner join foit.formulaVersao                 as fove ");
        hql.append(" inner join fove.formula                       as form ");
        // Inner join: formulas without a chemical product produce no rows.
        hql.append(" inner join form.produtoQuimico                as prod ");
        hql.append("  left join prod.grupoProduto                  as grpr ");
        hql.append("  left join prod.produtosValoresMoedas         as prvm ");
        hql.append("  left join prvm.parametroIndexador            as pain ");
        hql.append("  left join pain.indiceEconomico               as inec ");
        
        // Same index rule as getProdutos: rows with no currency index or with the filter's index
        // are kept.
        hql.append(" where (inec is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
        
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        List<FormulaView> result = dao.namedQuery(FormulaView.class, hql.toString(), parameters);
        return new ArrayList<>(result);
    }
    
    /**
     * Returns order items issued in the filter's month, with the price taken from the index row
     * that matches the order's own currency.
     */
    public List<Registro> getVendas(FormacaoPrecoVendaFilter filter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select      clie.cdPessoa               as cdCliente        ");// cdCliente
        hql.append("\t       ,clie.nmFantasia             as nmCliente        ");// nmCliente
        hql.append("\t       ,repr.cdPessoa               as cdRepresentante  ");// cdRepresentante
        hql.append("\t       ,repr.nmFantasia             as nmRepresentante  ");// nmRepresentante
        hql.append("\t       ,prod.cdProduto              as cdProduto        ");// cdProduto
        // Despite the alias name, this column holds the product's unit of measure code.
        hql.append("\t       ,unme.cdUnidadeMedida        as unidadeFederacao ");
        hql.append("\t       ,itpe.qtPedido               as volumeVenda      ");// volumeVenda
	// Emission and delivery dates are loaded only so the loop below can derive prazoVenda from
	// them.
	hql.append("\t       ,pedi.dtEmissao              as dtEmissao        ");// prazoVenda
	hql.append("\t       ,itpe.dtEntrega              as dtEntrega        ");// prazoVenda
        hql.append("\t       ,inec.nmSiglaIndiceEconomico as moedaVenda       ");// moedaVenda
        hql.append("\t       ,itpx.vlUnitario             as precoVenda       ");// precoVenda
        hql.append("\t       ,cida.nmCidade               as nmCidade         ");// cidade
        
        hql.append("  from      ItemPedidoIdx               as itpx ");
        hql.append(" inner join itpx.itemPedido             as itpe ");
        hql.append(" inner join itpe.pedido                 as pedi ");
        hql.append(" inner join pedi.indiceEconomico        as inec ");
        hql.append(" inner join pedi.cliente                as clie ");
        hql.append(" inner join clie.cidade                 as cida ");
        hql.append(" inner join pedi.representante          as repr ");
        hql.append(" inner join itpe.produto                as prod ");
        hql.append(" inner join prod.unidadeMedida          as unme ");
        
        // Item price rows are reached through their indexer; the WHERE clause below ties them to
        // the order's index.
        hql.append(" inner join itpx.parametroIndexador     as pain ");
        hql.append(" inner join pain.indiceEconomico        as inec ");
        
        // Keeps only price rows expressed in the same economic index as the order, so precoVenda
        // is in moedaVenda.
        hql.append(" where inec.idIndiceEconomico = pedi.indiceEconomico.idIndiceEconomico ");
        // BETWEEN includes both ends, so orders issued on the first and on the last day of the
        // month are both counted.
        hql.append("   and pedi.dtEmissao between :dtInicial and :dtFinal ");
        
        // Both bounds come from the same month in the filter, so the range always covers exactly
        // one calendar month.
        parameters.put("dtInicial", DateUtils.primeiroDiaMesLocalDate(filter.getMesAno()));
        parameters.put("dtFinal", DateUtils.ultimoDiaMesLocalDate(filter.getMesAno()));
        List<VendaView> result = dao.namedQuery(VendaView.class, hql.toString(), parameters);
        
        for (VendaView vendaView : result) {
            // Lead time in whole days from emission to delivery; delivery 10 days after emission
            // gives 10, and a delivery before emission gives a negative count.
            vendaView.setPrazoVenda(Days.daysBetween(vendaView.getDtEmissao(), vendaView.getDtEntrega()).getDays());// prazoVenda
            // Every row gets the same period label: the month as two digits followed by the
            // four-digit year.
            vendaView.setPeriodo(filter.getMesAno().toString("MMyyyy"));
        }
        
        // Widened copy to List<Registro>, as in the other two methods.
        return new ArrayList<Registro>(result);
    }
}
