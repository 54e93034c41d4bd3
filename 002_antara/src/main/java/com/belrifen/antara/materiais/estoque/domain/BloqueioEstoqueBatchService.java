/*
 * Records a stock block batch, spreads it into per-location blocks, and later releases them.
 * bloquearEstoque accepts only unsaved batches and saves them. For each item it then looks up the
 * locations the DAO reports with balance and hands each derived BloqueadorEstoqueData to
 * BloqueioLocalizacaoEstoqueService. desbloquearEstoque stamps the release date, time and
 * DESBLOQUEADO situation, releases each item and saves the batch. The remaining methods pass
 * queries straight to the DAO.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SituacaoBloqueioEstoqueBatch;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.dao.BloqueioEstoqueBatchDAO;
import com.belrifen.antara.materiais.estoque.dto.BloqueadorEstoqueData;
import com.belrifen.antara.materiais.estoque.service.BloqueioLocalizacaoEstoqueService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class BloqueioEstoqueBatchService {

   @Resource
   private BloqueioEstoqueBatchDAO bloqueioEstoqueBatchDAO;
   @Resource
   private BloqueioLocalizacaoEstoqueService bloqueioLocalizacaoEstoqueService;

   @AntaraTransactional
   @IntegrationPoint(value = "BloqueioEstoqueBatch", methodAlias = "bloquearEstoque")
   public void bloquearEstoque(BloqueioEstoqueBatch bean) {
      // A bean that already has an id is refused, so this path only creates batches and never
      // changes a stored one.
      if (bean.getIdBloqueioEstoqueBatch() != null) {
         throw new BusinessRuleException(I18nMessage.create().concatI18n("REGISTRO_NAO_PODE_SER_ALTERADO").end());
      }
      // The batch is saved before any location block is made, so an item that fails below raises
      // its error after salvar was already called.
      bloqueioEstoqueBatchDAO.salvar(bean);
      criarBloqueiosLocalizacoes(bean);
   }

   private void criarBloqueiosLocalizacoes(BloqueioEstoqueBatch bean) {
      // Items run in order, and the first item without a location stops the loop after the earlier
      // items' blocks were already sent.
      for (BloqueioEstoqueBatchItem item : bean.getItens()) {
         List<LocalizacaoEstoque> locaisComSaldo = bloqueioEstoqueBatchDAO.pesquisaLocaisComSaldo(item);
         //TODO: Validar quantidade residual?
         if (CollectionsUtil.isEmpty(locaisComSaldo)) {
            I18nMessage message = I18nMessage.create();
            message.concatI18n("X_IS_REQUIRED").withI18n("LOCALIZACAO_ESTOQUE").concat(": ");
            message.concat(item.getEstoqueFormatted());
            throw new BusinessRuleException(message);
         }
         // One item may yield several block entries, and each is sent as its own call.
         List<BloqueadorEstoqueData> bloqueiosDatas = item.getBloqueadorEstoqueDataParaBloqueio(locaisComSaldo);
         for (BloqueadorEstoqueData bloqueadorEstoqueData : bloqueiosDatas) {
            bloqueioLocalizacaoEstoqueService.bloquearEstoque(bloqueadorEstoqueData);
         }
      }
   }

   @AntaraTransactional
   public void desbloquearEstoque(BloqueioEstoqueBatch bean) {
      // The date and time come from the default clock and zone at call time, and are set before
      // any item is released.
      bean.setDtDesbloqueio(new LocalDate());
      bean.setHoraDesbloqueio(new LocalTime());
      bean.setSituacao(SituacaoBloqueioEstoqueBatch.DESBLOQUEADO);
      for (BloqueioEstoqueBatchItem item : bean.getItens()) {
         // Release data comes from the item itself, and unlike blocking, no location lookup is
         // made.
         bloqueioLocalizacaoEstoqueService.desbloquear(item.getBloqueadorEstoqueDataParaDesbloqueio());
      }
      bloqueioEstoqueBatchDAO.salvar(bean);
   }

   public List<BloqueioEstoqueBatch> query(BloqueioEstoqueBatch example) {
      return bloqueioEstoqueBatchDAO.query(example);
   }

   public BloqueioEstoqueBatch load(Integer idBloqueioEstoqueBatch) {
      return bloqueioEstoqueBatchDAO.load(idBloqueioEstoqueBatch);
   }

   public List<BloqueioEstoqueBatchProduto> getSaldo(BloqueioEstoqueBatchItem item) {
      return bloqueioEstoqueBatchDAO.pesquisaSaldoLocal(item);
   }

}
