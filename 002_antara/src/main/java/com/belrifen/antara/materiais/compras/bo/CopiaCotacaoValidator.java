/*
 * Checks the input of a quotation copy before it is built: a user must be given, the supplier list
 * must not be empty, and every supplier entry must belong to the same quotation. The first rule
 * that fails throws, and the later rules are not checked.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

public class CopiaCotacaoValidator {

   public static void validate( List<CotacaoFornecedor> cotacoesFornecedoresOriginais, UsuarioAntara usuarioAntara ) {

      if( usuarioAntara == null ) {
         throw new BusinessRuntimeInternationalizedException( I18nMessage.create()
               .concatI18n( "USUARIO_ANTARA" )
               .concat( " " )
               .concatI18n( "NAO_INFORMADO" )
               .end() );
      }

      // This check comes before get(0) below, which would fail on an empty list.
      if( CollectionsUtil.isEmpty( cotacoesFornecedoresOriginais ) ) {
         throw new BusinessRuleException( "NENHUMA_COTACAO_FORNECEDOR_INFORMADA", true );
      }

      Cotacao cotacaoOriginal = cotacoesFornecedoresOriginais.get( 0 ).getCotacao();

      // Compares each entry with equals against the first entry's quotation, so entries from
      // quotations A, A and B fail on the third.
      for( CotacaoFornecedor cotacaoFornecedor : cotacoesFornecedoresOriginais ) {
         if( !cotacaoOriginal.equals( cotacaoFornecedor.getCotacao() ) ) {
            throw new BusinessRuleException( "COTACOES_FORNECEDORES_DEVEM_PERTENCER_A_MESMA_COTACAO", true );
         }
      }
   }
}
