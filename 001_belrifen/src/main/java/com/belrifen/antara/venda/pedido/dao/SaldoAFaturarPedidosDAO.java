/*
 * Builds and runs one HQL query that lists the order items of one company, emitted within a date
 * range, whose itensPedidosIdx rows link through parametroIndexador to the chosen indiceEconomico.
 * For each item it sums the quantities already served from its roteirosItensPedidos rows.
 * getSaldoItensPedidos appends select, joins, filters, group by and order by to one buffer,
 * filling a named-parameter map in step as each optional filter adds its clause.
 * appendDetalheSearch writes an artigo subquery into that same buffer. The finished text and map
 * go together to DaoManager.namedQuery, which returns ItemPedidoRepView rows.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.venda.pedido.domain.ConsultaPedidosPendentesFilter;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class SaldoAFaturarPedidosDAO  {

   @Resource
   private DaoManager dao;
     
   /**
    * bean.getEmpresa() and bean.getIndiceEconomico() are read without null checks while the where
    * clause is built, so both must be set or a NullPointerException is thrown before any query
    * runs.
    */
   public List<ItemPedidoRepView> getSaldoItensPedidos(ConsultaPedidosPendentesFilter bean) {
      // One parser serves both the client range and the order-type range, and each parse is read
      // back through hql() before the next parse call.
      HQLRangeParser parser = new HQLRangeParser();

      HashMap<String, Object> params = new HashMap<String, Object>();
      
      StringBuffer hql = new StringBuffer();
      // Both sums run over the left-joined roteirosItensPedidos rows, so an item with no such rows
      // still yields one group, with SQL null sums rather than zero.
      hql.append("select sum(roit.qtAtendidaPedido) as qtFaturadaPrincipalRoteiroItemPedido ");
      hql.append("      ,sum(roit.qtAtendidaPedidoGer) as qtFaturadaGerRoteiroItemPedido ");    
      hql.append("      ,pedi.nrPedido as nrPedido ");         
      hql.append("      ,pedi.idPedido as idPedido ");   
      hql.append("      ,pedi.dtEmissao as dtEmissao ");      
      hql.append("      ,itpe.idItemPedido as idItemPedido "); 
      hql.append("      ,itpe.sqItemPedido as sqItemPedido ");      
      hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");  
      hql.append("      ,itpe.dmSituacao as dmSituacao ");    
      hql.append("      ,itpe.qtPedido as qtPedido ");
      hql.append("      ,itpe.qtPedidoGer as qtPedidoGer ");
      hql.append("      ,itpe.dtEntrega as dtEntrega ");      
      hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
      hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
      hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
      hql.append("      ,arti.nmDetalheCaracteristica as artigo ");
      hql.append("      ,icor.nmDetalheCaracteristica as cor ");      
      hql.append("      ,itpi.vlUnitario as vlUnitarioItem ");
      hql.append("      ,itpe.qtPedido as qtPrincipalItem ");      
      hql.append("      ,clie.nmRazaoSocial as razaoCliente ");
      hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
      hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");      
      hql.append("      ,prod.nmProduto as nmProduto ");
      hql.append("      ,prod.cdProduto as cdProduto ");
	  hql.append(" 	  ,prod.nmComercial as nmComercialProduto ");
	  // This coalesce is not an aggregate, so the same expression has to appear again in the group
	  // by below.
	  hql.append("      ,coalesce(cida.nmCidade, clci.nmCidade) as destino ");
	  // mercado is selected only when a country is given, and this is the only place :idPais
	  // enters params. If the client's country id is 5 and the filter's is 1 the row gets 'ME',
	  // and if both are 1 it gets 'MI'.
	  if (bean.getPais() != null) {
    	  hql.append("      ,(CASE WHEN pais.idPais <> :idPais THEN 'ME' ELSE 'MI' END) as mercado ");
       params.put("idPais", bean.getPais().getIdPais());
	  }

      hql.append("from ItemPedido as itpe ");
      hql.append("inner join itpe.pedido as pedi ");
      hql.append("left join pedi.tipoPedido as tipe ");
      hql.append("left join itpe.produto as prod ");
      hql.append("left join prod.grupoProduto grpr ");
      hql.append("inner join pedi.cliente as clie ");
	  hql.append("inner join clie.cidade as cida ");
	  hql.append("inner join cida.unidadeFederativa unfe ");

   hql.append("inner join unfe.pais as pais ");
	  hql.append("left join clie.cidade as clci ");
	  hql.append("left join clie.enderecoEntrega as enen ");
	  hql.append("left join enen.cidade as cida ");
      hql.append("left join itpe.unidadeMedida as unme ");
      hql.append("left join itpe.unidadeMedidaGer as unmeg ");
      hql.append("left join itpe.artigo  as arti ");
      hql.append("left join itpe.cor as icor ");
      hql.append("inner join itpe.itensPedidosIdx as itpi ");
      hql.append("inner join itpi.parametroIndexador as pain ");
      hql.append("inner join pain.indiceEconomico as inec ");
      hql.append("left join itpe.roteirosItensPedidos as roit ");
      hql.append("inner join pedi.empresa as empr ");
      
      // These three conditions always apply; the dates are bound as given with no check on their
      // order.
      hql.append("where empr.cdEmpresa = :cdEmpresa ");
      params.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

      hql.append("  and pedi.dtEmissao between :dtInicial and :dtFinal ");
      params.put("dtInicial", bean.getDtInicial());
      params.put("dtFinal", bean.getDtFinal());

      hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
      params.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());

      // Client codes and order-type ids are ranges turned into HQL text by HQLRangeParser and
      // concatenated into the query, so they add nothing to params.
      if (StringUtils.isNotEmpty(bean.getCdClientes())) {
         parser.parse("clie.cdPessoa", bean.getCdClientes(), true);
         hql.append(" and " + parser.hql());
      }
      if (StringUtils.isNotEmpty(bean.getIdTiposPedidos())) {
         parser.parse("tipe.idTipoPedido", bean.getIdTiposPedidos(), true);
         hql.append(" and " + parser.hql());
      }
      // Artigo codes filter through a product subquery rather than the left-joined arti alias.
      if (StringUtils.isNotEmpty(bean.getCdArtigos())) {
      	appendDetalheSearch(hql, bean.getCdArtigos(), CaracteristicaEnum.ARTIGO);
      }
      // A null value or "X" skips the situation filter, and any other value must equal
      // itpe.dmSituacao exactly.
      if (bean.getSituacaoPedido() != null && !"X".equals(bean.getSituacaoPedido())) {
         hql.append(" and itpe.dmSituacao = :situacaoItem");
         params.put("situacaoItem", bean.getSituacaoPedido());
      }
      if (bean.getNrPedido() != null) {
         hql.append(" and pedi.nrPedido = :nrPedido ");
         params.put("nrPedido", bean.getNrPedido());
      }
      if (bean.getSqItemPedido()!=null) {
         hql.append(" and itpe.sqItemPedido = :sqItemPedido ");
         params.put("sqItemPedido", bean.getSqItemPedido());
      }
      
      // Only "0" (country differs from the filter country) and "1" (same country) restrict rows;
      // other values add nothing. :idPais was bound by the mercado block above under the same
      // getPais() check, so the parameter always exists when this clause is written.
      if (bean.getTipoMercado() != null && bean.getPais() != null) {
       if ("0".equals(bean.getTipoMercado())) {
        hql.append(" and pais.idPais <> :idPais ");
       }
       else if ("1".equals(bean.getTipoMercado())) {
        hql.append(" and pais.idPais = :idPais ");
       }
      }
      
      // Every non-aggregated select expression must be listed here. A column added to the select
      // without being added here would leave the query invalid for grouping.
      hql.append(" group by pedi.nrPedido, pedi.dtEmissao, pedi.idPedido, itpe.idItemPedido, itpe.sqItemPedido, itpe.nrPedidoCliente, itpe.dmSituacao ");
      hql.append(" , itpe.qtPedido, itpe.qtPedidoGer, itpe.dtEntrega, unme.idUnidadeMedida, unme.cdUnidadeMedida, unmeg.cdUnidadeMedida, arti.nmDetalheCaracteristica ");
      hql.append(" , icor.nmDetalheCaracteristica, itpi.vlUnitario, itpe.qtPedido, clie.nmRazaoSocial, grpr.nmGrupoProduto, grpr.cdGrupoProduto ");
      hql.append(" , prod.nmProduto, prod.cdProduto, prod.nmComercial, coalesce(cida.nmCidade,clci.nmCidade) ");
	  // pais.idPais is grouped only when the mercado CASE, which reads it, is in the select.
	  if (bean.getPais() != null) {
       hql.append(" , pais.idPais ");
	  }
               
	  // ordering depends on the report type
      if ("0".equals(bean.getTipoRelatorio())) {
         hql.append(" order by arti.nmDetalheCaracteristica, itpe.dtEntrega  ");
       }
      else if ("1".equals(bean.getTipoRelatorio())) {
         hql.append(" order by pedi.dtEmissao, pedi.idPedido, itpe.sqItemPedido ");
      }
      else if ("2".equals(bean.getTipoRelatorio())) {
         hql.append(" order by grpr.cdGrupoProduto , grpr.nmGrupoProduto , unmeg.cdUnidadeMedida , unme.cdUnidadeMedida ");
      }
  	  else if ("3".equals(bean.getTipoRelatorio()) && AnaliticoSintetico.SINTETICO.equals(bean.getAnaliticoSintetico()) && "1".equals(bean.getTipoMercado())) {
         hql.append(" order by unmeg.cdUnidadeMedida , unme.cdUnidadeMedida , arti.nmDetalheCaracteristica");
      }      
      else {
         hql.append(" order by unmeg.cdUnidadeMedida , unme.cdUnidadeMedida , prod.cdProduto");
      }
      
      List<ItemPedidoRepView> result = this.dao.namedQuery(ItemPedidoRepView.class, hql.toString(), params);

      return result;
   }
   
   /**
    * Restricts the outer query to products that have a ProdutoDetalhe whose caracteristica id
    * equals the enum's id and whose detail code matches the given range. The id is written into
    * the text as a literal and the range comes from a fresh parser, so the caller's params map is
    * left untouched.
    */
   private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
      HQLRangeParser parser = new HQLRangeParser();
      hql.append(" and prod.cdProduto in ");
      hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
      hql.append(" inner join prde2.produto as prod2 ");
      hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
      hql.append(" inner join prde2.caracteristica as cara2 ");
      hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
      parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
      hql.append(" and " + parser.hql() + " ) ");
   }
}
