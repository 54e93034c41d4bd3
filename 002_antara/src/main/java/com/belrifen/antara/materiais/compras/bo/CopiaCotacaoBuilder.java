/*
 * Builds an unsaved copy of a quotation from a list of its supplier quotations. copy takes the
 * parent from the first element and clones it with copyCotacao. copyCotacoesFornecedores then
 * clones each supplier entry, and copyIndexes and copyEntregaCotacao clone its indexes and first
 * delivery, linking every clone to its new parent. Each clone has its id and data stamp cleared
 * and the builder's user as its stamp, and the quotation number is left null for the caller to
 * assign.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.materiais.compras.domain.EntregaCotacao;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class CopiaCotacaoBuilder {

   /**
    * User written into the stamp of every copy and recorded as the one who posted the new
    * quotation.
    */
   private final UsuarioAntara usuarioAntara;
   /**
    * Delivery date given to the copied delivery of each supplier entry.
    */
   private final LocalDate dtPrevistaEntrega;

   public CopiaCotacaoBuilder( final UsuarioAntara usuarioAntara, final LocalDate dtPrevistaEntrega ) {

      this.usuarioAntara = usuarioAntara;
      this.dtPrevistaEntrega = dtPrevistaEntrega;
   }

   /**
    * Copia a cotação associando as sub-entidades copiadas à cotação gerada.
    */
   public Cotacao copy( List<CotacaoFornecedor> cotacoesFornecedoresOriginais ) {

      // Expects a non-empty list whose elements share one quotation, which CopiaCotacaoValidator
      // checks before the facade calls this; only the first element is read to find the parent.
      Cotacao cotacaoOriginal = cotacoesFornecedoresOriginais.get( 0 ).getCotacao();
      Cotacao cotacaoGerada = copyCotacao( cotacaoOriginal );
      copyCotacoesFornecedores( cotacoesFornecedoresOriginais, cotacaoGerada );
      return cotacaoGerada;
   }

   protected Cotacao copyCotacao( final Cotacao cotacaoOriginal ) {

      // After cloning, the identity, number, group, lot and requisition links are cleared and the
      // status fields reset, so the copy starts as a quotation posted ("S"), in situation "A" and
      // dated today.
      Cotacao cotacaoGerada = BeanUtils.cloneBean( cotacaoOriginal );

      cotacaoGerada.setIdCotacao( null );
      cotacaoGerada.setDataStamp( null );
      cotacaoGerada.setNrCotacao( null );
      cotacaoGerada.setDmLancamentoEfetivado( "S" );
      cotacaoGerada.setDmSituacao( "A" );
      cotacaoGerada.setDtGeracao( new LocalDate() );
      cotacaoGerada.setGrupoCotacaoItem( null );
      cotacaoGerada.setLoteCotacao( null );
      cotacaoGerada.setUsuaIdLancamentoEfetivado( usuarioAntara.getIdUsuario() );
      cotacaoGerada.setUsuarioStamp( usuarioAntara.getNmUsuario() );

      cotacaoGerada.setCotacoesItensRequisicoes( null );
      // An empty list is set so that copyCotacoesFornecedores has a list of its own to fill.
      cotacaoGerada.setCotacoesFornecedores( new ArrayList<>() );

      return cotacaoGerada;
   }

   protected void copyCotacoesFornecedores( final List<CotacaoFornecedor> cotacoesFornecedoresOriginais, final Cotacao cotacaoGerada ) {

      // The sequence follows list order, so three supplier entries become 1, 2 and 3 whatever
      // their original numbers were.
      int seq = 1;
      for( CotacaoFornecedor cotacaoFornecedorOriginal : cotacoesFornecedoresOriginais ) {

         CotacaoFornecedor cotacaoFornecedorGerada = BeanUtils.cloneBean( cotacaoFornecedorOriginal );
         cotacaoFornecedorGerada.setIdCotacaoFornecedor( null );
         cotacaoFornecedorGerada.setDataStamp( null );

         cotacaoFornecedorGerada.setSqCotacaoFornecedor( seq++ );
         cotacaoFornecedorGerada.setDtCotacao( new LocalDate() );
         // The copy is not marked as winner and all prices and charges start at zero, so supplier
         // values must be entered again.
         cotacaoFornecedorGerada.setDmVencedora( "N" );
         cotacaoFornecedorGerada.setDmLancamentoEfetivado( "S" );
         cotacaoFornecedorGerada.setVlUnitario( 0D );
         cotacaoFornecedorGerada.setVlFrete( 0D );
         cotacaoFornecedorGerada.setVlSeguro( 0D );
         cotacaoFornecedorGerada.setVlDespesasAcessorias( 0D );
         cotacaoFornecedorGerada.setUsuarioStamp( usuarioAntara.getNmUsuario() );
         cotacaoFornecedorGerada.setCotacao( cotacaoGerada );
         cotacaoFornecedorGerada.setLoteCotacaoForn( null );

         // Child lists are replaced with empty ones before the children are added, so the copy
         // holds only the clones built below.
         cotacaoFornecedorGerada.setCotacoesFornecedoresIdx( new ArrayList<>() );
         cotacaoFornecedorGerada.setEntregasCotacoes( new ArrayList<>() );

         copyIndexes( cotacaoFornecedorOriginal, cotacaoFornecedorGerada );
         copyEntregaCotacao( cotacaoGerada, cotacaoFornecedorOriginal, cotacaoFornecedorGerada );

         cotacaoGerada.getCotacoesFornecedores().add( cotacaoFornecedorGerada );
      }

   }

   protected void copyEntregaCotacao( final Cotacao cotacaoGerada, final CotacaoFornecedor cotacaoFornecedorOriginal, final CotacaoFornecedor cotacaoFornecedorGerada ) {

      // Only the first delivery is copied, with sequence 1; a supplier entry with no deliveries
      // gets none.
      if( CollectionsUtil.isNotEmpty( cotacaoFornecedorOriginal.getEntregasCotacoes() ) ) {
         EntregaCotacao entregaCotacaoOriginal = cotacaoFornecedorOriginal.getEntregasCotacoes().get( 0 );
         EntregaCotacao entregaCotacaoGerada = BeanUtils.cloneBean( entregaCotacaoOriginal );

         entregaCotacaoGerada.setIdEntregaCotacao( null );
         entregaCotacaoGerada.setDataStamp( null );
         entregaCotacaoGerada.setSqEntregaCotacao( 1 );
         entregaCotacaoGerada.setDtEntrega( dtPrevistaEntrega );
         // Quantities come from the new quotation, which carries the values cloned from the
         // original, and the paying company is the quotation's company.
         entregaCotacaoGerada.setQtCotacao( cotacaoGerada.getQtCotacao() );
         entregaCotacaoGerada.setQtCotacaoGer( cotacaoGerada.getQtCotacaoGer() );
         entregaCotacaoGerada.setEmpresaPagadora( cotacaoGerada.getEmpresa() );
         entregaCotacaoGerada.setCotacaoFornecedor( cotacaoFornecedorGerada );
         entregaCotacaoGerada.setUsuarioStamp( usuarioAntara.getNmUsuario() );

         cotacaoFornecedorGerada.getEntregasCotacoes().add( entregaCotacaoGerada );
      }
   }

   protected void copyIndexes( final CotacaoFornecedor cotacaoFornecedorOriginal, final CotacaoFornecedor cotacaoFornecedorGerada ) {

      for( CotacaoFornecedorIdx idxOriginal : cotacaoFornecedorOriginal.getCotacoesFornecedoresIdx() ) {
         CotacaoFornecedorIdx idxGerado = BeanUtils.cloneBean( idxOriginal );
         idxGerado.setIdCotacaoFornecedorIdx( null );
         idxGerado.setDataStamp( null );
         idxGerado.setCotacaoFornecedor( cotacaoFornecedorGerada );
         idxGerado.setUsuarioStamp( usuarioAntara.getNmUsuario() );
         cotacaoFornecedorGerada.getCotacoesFornecedoresIdx().add( idxGerado );
      }

   }

}
