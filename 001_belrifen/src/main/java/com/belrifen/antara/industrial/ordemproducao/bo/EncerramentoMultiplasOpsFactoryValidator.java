/*
 * Checks that a PalletMedidora is ready to be closed. It tests, in order, the pallet number, the
 * stock operation suggestion (entry operation, exit operation and packaging), that the item list
 * is not empty, and then each item's processing status and production order. Every failed check
 * throws instead of returning false, so validate either returns true or ends with an exception.
 * The exception type depends on the check: BusinessRuleException for the pallet and its items,
 * AntaraException for the suggestion, and an internationalized master/detail exception for the
 * production order.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

@AntaraService
public class EncerramentoMultiplasOpsFactoryValidator {

  public boolean validate(PalletMedidora palletMedidora) {

    // A missing pallet number is rejected before the suggestion or the items are read.
    if( palletMedidora.getNrPallet()==null ){
      throw new BusinessRuleException("NUMERO_DE_PALLET_INVALIDO", true);
    }
    
    // The boolean result is ignored because validateSugestaoOperacaoEstoque reports every problem
    // by throwing.
    validateSugestaoOperacaoEstoque(palletMedidora.getSugestaoOperacaoEstoque());
    
    
    // An empty item list is rejected here, before the loop, so the per-item checks only run when
    // at least one item exists.
    if(CollectionsUtil.isEmpty( palletMedidora.getItensPalletsMedidora() )){
      throw new BusinessRuleException("PALLET_MEDIDORA_SEM_ITENS", true);
    }
    
    // The first invalid item throws and ends the loop, so items after it are not checked.
    for (PalletMedidoraItem item : palletMedidora.getItensPalletsMedidora()) {
      
      validateItem(item);
    }
    
    // Reached only when no check above threw.
    return true;
  }
  
  /**
   * Válida o PalletMedidoraItem, ordens de produção não podem ser null
   * Retorna true pois usa erro de java, ao invés de boolean
   * @param item
   * @return
   */
  protected boolean validateItem(PalletMedidoraItem item){
    
    // The processing status is checked before the production order, so an unprocessed item reports
    // this error even when its order is also missing.
    if( !item.processadoComSucesso()) {
      throw new BusinessRuleException("PALLET_MEDIDORA_POSSUI_ITENS_NAO_PROCESSADOS_COM_SUCESSO", true);      
    }

    validateOrdemProducao(item);

    return true;
  }
  
  /**
   * Verifica se possui ordem de produção nula ou cancelada.
   * O tratamento de erro deve seguir este formato:
   * - hierarquia de erros internacionalizados
   * -  o erro macro é: ERRO_AO_GERAR_ENCERRAMENTO_PARA_PALLET_X
   * -  o erro de detalhe é: ORDEM_PRODUCAO_X_ESTA_CANCELADA|ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP|
   * @param item
   */
  private void validateOrdemProducao(PalletMedidoraItem item) {
    
    // The master message is built once with the item's formatted text, and all three detail cases
    // below share it.
    I18nMessage master = I18nMessage.create()
      .concatI18n("ERRO_AO_GERAR_ENCERRAMENTO_PARA_PALLET_X").with(item.toFormattedString()).end();
    
    // Null is tested first so that the later isCancelada and getAberturaOP calls never run on a
    // null order.
    if (item.getOrdemProducao() == null ){
      
      I18nMessage detail = I18nMessage.create().concat(ValidationHelper.requiredMessage( DefaultMessages.get("ORDEM_PRODUCAO") )).end();
      
      throw new BusinessRuntimeInternationalizedDetailException(master, detail);
    }
    else if ( item.getOrdemProducao().isCancelada() ) {
      
      I18nMessage detail = I18nMessage.create().concatI18n("ORDEM_PRODUCAO_X_ESTA_CANCELADA").with(item.getOrdemProducao().toFormatedString()).end();
      
      throw new BusinessRuntimeInternationalizedDetailException(master, detail);
    }
    else if( item.getOrdemProducao().getAberturaOP()==null ){
      
      I18nMessage detail = I18nMessage.create().concatI18n("ORDEM_PRODUCAO_X_NAO_POSSUI_ABERTURA_OP").with(item.getOrdemProducao().toFormatedString()).end();
      
      throw new BusinessRuntimeInternationalizedDetailException(master, detail);
    }
  }
  
  
  /**
   * Valida se há sugestaoOperacaoEstoque na pallet e se a mesma é válida.
   * @param sugestaoOperacaoEstoque
   * @return
   */
  protected boolean validateSugestaoOperacaoEstoque( SugestaoOperacaoEstoque sugestaoOperacaoEstoque ){
    
    String msg;

    // The checks stop at the first missing piece; for example, a suggestion lacking both entry and
    // exit operations reports only the entry operation.
    if( sugestaoOperacaoEstoque ==null ){

      throw new AntaraException( ValidationHelper.requiredMessage( DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE") ) );
    }
    else if( sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada() ==null ){

      msg = DefaultMessages.formatMessage( DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE_INFORMADA_DEVE_POSSUIR_X"), new String[]{ DefaultMessages.get("OPERACAO_ESTOQUE_ENTRADA") });

      throw new AntaraException( msg );
    }
    else if( sugestaoOperacaoEstoque.getOperacaoEstoqueSaida() ==null ){

      msg = DefaultMessages.formatMessage( DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE_INFORMADA_DEVE_POSSUIR_X"), new String[]{ DefaultMessages.get("OPERACAO_ESTOQUE_SAIDA") });

      throw new AntaraException( msg );
    }
    else if( sugestaoOperacaoEstoque.getEmbalagem() ==null ){
      msg = DefaultMessages.formatMessage( DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE_INFORMADA_DEVE_POSSUIR_X"), new String[]{ DefaultMessages.get("EMBALAGEM") });

      throw new AntaraException( msg );
    }

    return true;
  }
}
