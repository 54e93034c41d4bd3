/*
 * Serves as the entry point for copying quotations. It passes searches and loads to CotacaoBO,
 * while copyCotacao validates the input, builds the copy with CopiaCotacaoBuilder, numbers it and
 * saves it.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class CopiaCotacaoFacade {

   @Resource( name = "CotacaoBO" )
   protected CotacaoBO cotacaoBO;

   public List<Cotacao> queryByExample( Cotacao example, LocalDate dtGeracaoInicial, LocalDate dtGeracaoFinal ) {
      return cotacaoBO.queryByExample( example, dtGeracaoInicial, dtGeracaoFinal );
   }

   public Cotacao load( Integer idCotacao ) {
      return cotacaoBO.get( idCotacao );
   }

   /**
    * Validation runs first, so the builder never receives an empty list or a null user.
    */
   @AntaraTransactional
   public Cotacao copyCotacao( List<CotacaoFornecedor> cotacoesFornecedoresOriginais, final UsuarioAntara usuarioAntara, final LocalDate dtPrevistaEntrega ) {
      CopiaCotacaoValidator.validate( cotacoesFornecedoresOriginais, usuarioAntara );

      CopiaCotacaoBuilder builder = new CopiaCotacaoBuilder( usuarioAntara, dtPrevistaEntrega );
      Cotacao cotacaoGerada = builder.copy( cotacoesFornecedoresOriginais );
      // The number is the company's last quotation number plus one, so a last number of 41 gives
      // 42.
      cotacaoGerada.setNrCotacao( cotacaoBO.getLastNumber( cotacaoGerada.getEmpresa() ).intValue() + 1 );

      cotacaoBO.save( cotacaoGerada );
      return cotacaoGerada;
   }

}
