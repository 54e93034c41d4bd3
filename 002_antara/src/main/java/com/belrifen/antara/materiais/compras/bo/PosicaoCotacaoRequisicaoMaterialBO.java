/*
 * Builds and runs the report query that lists requisition items with their quotations, the
 * suppliers quoted and the quoted values, for one company. The single method assembles HQL step by
 * step with HQLBuilder, adding a clause and its value for each filter field that is set. It then
 * hands the text and the collected named parameters to the DaoManager, which returns
 * PosicaoRequisicaoCotacaoView rows. Rows are limited to the management structures the filter's
 * user may see, fetched from EstruturaGerencialPorUsuarioService before the query runs.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.contabil.contabilidade.service.EstruturaGerencialPorUsuarioService;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.compras.dto.PosicaoRequisicaoCotacaoView;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PosicaoCotacaoRequisicaoMaterialBO {
   
   @Resource
   private DaoManager dao;
   
   @Resource
   private EstruturaGerencialPorUsuarioService estruturaGerencialPorUsuarioService;
   
   /**
    * Utilizado na emissão do relatório
    */
   public List<PosicaoRequisicaoCotacaoView> itemRequisicaoPeriodoConsulta(PedidoCompraReportFilter pedidoCompraReportFilter) throws AntaraException{
      // Fragments are joined in order, so each filter below starts with and and relies on a
      // neighbouring space to keep words apart; the value passed with a fragment is kept for the
      // named parameter in it.
      HQLBuilder hql = new HQLBuilder();
      // The joins give one row per item, quotation and quoting supplier, so an item quoted to
      // three suppliers yields three rows, and an item with no quotation yields one row with the
      // quotation columns null.
      hql.append("select distinct rema.nrRequisicaoMaterial as remaNrRequisicaoMaterial ");
      hql.append("      ,itrm.sqItemRequisicao as itrmSqItemRequisicao ");
      hql.append("      ,itrm.nmProduto as itrmNmProduto ");
      hql.append("      ,itfo.nmRazaoSocial as fornRequisicaoNmRazaoSocial ");
      hql.append("      ,itrm.qtRequisitada as itrmQtRequisitada ");
      hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
      hql.append("      ,itrm.qtRequisitadaGer as itrmQtRequisitadaGer ");
      hql.append("      ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida ");
      hql.append("      ,itrm.dtLiberacao as itrmDtLiberacao ");
      hql.append("      ,itrm.dmSituacao as itrmDmSituacao ");
      hql.append("      ,cota.nrCotacao as cotaNrCotacao ");
      hql.append("      ,cota.dmSituacao as cotaDmSituacao ");
      hql.append("      ,forn.nmRazaoSocial as fornNmRazaoSocial ");
      hql.append("      ,cota.qtCotacaoGer as cotaQtCotacaoGer ");
      hql.append("      ,cofo.dmVencedora as cofoDmVencedora ");
      hql.append("      ,cota.qtCotacao as cotaQtCotacao ");
      hql.append("      ,cofo.vlUnitario as cofoVlUnitario ");
      hql.append("      ,cofo.vlFrete as cofoVlFrete ");
      hql.append("      ,cofo.vlSeguro as cofoVlSeguro ");
      hql.append("      ,cofo.vlDespesasAcessorias as cofoVlDespesasAcessorias ");
      hql.append("      ,cofo.peIPI as cofoPeIPI ");
      hql.append("      ,cofo.peICMS as cofoPeICMS ");
      hql.append("from ItemRequisicaoMaterial as itrm ");
      hql.append("left join itrm.cotacaoItemRequisicao as coit ");
      hql.append("left join itrm.pessoa as itfo ");
      hql.append("left join coit.cotacao as cota ");
      hql.append("left join cota.cotacoesFornecedores as cofo ");
      hql.append("left join cofo.fornecedor as forn ");
      // These inner joins drop items lacking a requisition, structure or either unit of measure,
      // while the left joins keep items without quotations or suppliers.
      hql.append("inner join itrm.requisicaoMaterial as rema ");
      hql.append("inner join rema.estruturaGerencial as esge ");
      hql.append("left join esge.tipoEstrutura as ties ");
      hql.append("inner join itrm.unidadeMedida as unme ");
      hql.append("left join itrm.pessoa as pessItrm ");
      hql.append("left join rema.pessoa as pessRema ");
      hql.append("inner join itrm.unidadeMedidaGer as unmg ");
      // The company clause is always added, so the filter's empresa must be set.
      hql.append("where rema.empresa.cdEmpresa = :cdEmpresaFilter ",pedidoCompraReportFilter.getEmpresa().getCdEmpresa());
      
      // Somente recupera atrelamento do usuário logado
      List<Integer> idsEstruturasValidas = estruturaGerencialPorUsuarioService.getListaEstruturasGerenciaisValidasParaUsuario(pedidoCompraReportFilter.getIdUsuarioAntara(), pedidoCompraReportFilter.getEmpresa());
      // With no visible structures the method returns an empty list and the query never runs.
      if (CollectionsUtil.isEmpty(idsEstruturasValidas)) {
         return new ArrayList<>();
      } else {
         hql.append(" AND esge.idEstruturaGerencial in ( :listEstruturasGerenciaisValidasFilter ) ", idsEstruturasValidas);
      }
      
      if(pedidoCompraReportFilter.getDmSituacao() != null) {
         // cota comes from a left join, so this filter also drops items that have no quotation.
         hql.append("and cota.dmSituacao = :dmSituacaoFilter ",pedidoCompraReportFilter.getDmSituacao());
     } 
     
     if(pedidoCompraReportFilter.getDmSituacaoRequisicao() != null) {
         hql.append("and itrm.dmSituacao = :dmSituacaoRequisicaoFilter ",pedidoCompraReportFilter.getDmSituacaoRequisicao());
     } 
     
     // The two alternatives are joined by or, so a row passes when either the item or the
     // requisition has no person or has the given one.
     if(pedidoCompraReportFilter.getCdRequisitante() != null) {
         hql.append("and    ((pessItrm is null or itrm.pessoa.cdPessoa = :cdPessoaRequisitanteFilter)",pedidoCompraReportFilter.getCdRequisitante());//filtra usuario item ou requisicao
         hql.append("  or (pessRema is null or rema.pessoa.cdPessoa = :cdPessoaRequisitanteFilter)) ",pedidoCompraReportFilter.getCdRequisitante());
     } 

     // Both dates set give an inclusive between on the requisition date, only the start gives an
     // exact match on that date, and an end date without a start is ignored.
     if(pedidoCompraReportFilter.getDtEmissaoDe() != null){
         if(pedidoCompraReportFilter.getDtEmissaoAte() != null){
             hql.append(" and    rema.dtRequisicaoMaterial between :dtInicialFilter ",pedidoCompraReportFilter.getDtEmissaoDe());
             hql.append(" and :dtFinalFilter ", pedidoCompraReportFilter.getDtEmissaoAte());
         }else{
             hql.append(" and    rema.dtRequisicaoMaterial = :dtEmissaoInicioFlter ",pedidoCompraReportFilter.getDtEmissaoDe());
         }
     }
     
     if(pedidoCompraReportFilter.getCdTipoEstruturaGerencial() != null) {
         // ties is left-joined, so this filter also drops requisitions whose structure has no
         // type.
         hql.append("and    ties.cdTipoEstrutura = :cdTipoEstruturaGerencialFilter ",pedidoCompraReportFilter.getCdTipoEstruturaGerencial());
     }
     
     if(pedidoCompraReportFilter.getIdEstruturaGerencial() != null) {
         hql.append("and    esge.idEstruturaGerencial = :idEstruturaGerencialFilter ",pedidoCompraReportFilter.getIdEstruturaGerencial());
     }
     
     if(pedidoCompraReportFilter.getCdProduto() != null){
         hql.append("and    itrm.produto.cdProduto = :cdProdutoFilter ",pedidoCompraReportFilter.getCdProduto());
     }
     
     if(pedidoCompraReportFilter.getCdFornecedor() != null){
         // The supplier filter reads the item's pessoa, the same column the requisitante filter
         // checks for items.
         hql.append("and    itrm.pessoa.cdPessoa = :cdFornecedor ",pedidoCompraReportFilter.getCdFornecedor());
     }        
     
     if(pedidoCompraReportFilter.getIdRequisicaoMaterial() != null){
         hql.append("and    rema.idRequisicaoMaterial = :idRequisicaoMaterialFilter ",pedidoCompraReportFilter.getIdRequisicaoMaterial());
     }        
      
     // Sorting by requisition number then item sequence keeps each requisition's rows together in
     // item order.
     hql.append("order by rema.nrRequisicaoMaterial, itrm.sqItemRequisicao");
      
      List<PosicaoRequisicaoCotacaoView> result = dao.namedQuery(PosicaoRequisicaoCotacaoView.class,hql.toString(), hql.toNamedParameters() );
      
      return result;
      
   }
   
   
   
   
}
