/*
 * Checks a disqualification before its items are grouped into a single volume, and does nothing
 * when grouping is off. It first requires that the disqualification generates volumes and carries
 * a volume with packaging. It then requires one stock location across items, and one product when
 * the packaging forbids mixed products. Each failure throws a business exception built from i18n
 * message keys.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class DesclassificacaoVolumeUnicoValidator {

  public void validate(DesclassificacaoOP desclassificacaoOP) {

    if (!desclassificacaoOP.getAgruparItensVolumeUnico()) {
      return;
    }

    // The order matters: validaItensDesclassificacao reads getVolumeDTO().getEmbalagem() without a
    // null check, so it relies on validaDesclassificacao throwing first.
    this.validaDesclassificacao(desclassificacaoOP);
    this.validaItensDesclassificacao(desclassificacaoOP);

  }


  private void validaDesclassificacao(DesclassificacaoOP desclassificacaoOP) {

    if (!desclassificacaoOP.deveGerarVolumes()) {
      I18nMessage message = I18nMessage.create();
      message.concatI18n("A_DESCLASSIFICACAO_ORDEM_PRODUCAO_DEVE_GERAR_VOLUME");
      throw new BusinessRuleException(message);
    }

    VolumeDTO volumeDTO = desclassificacaoOP.getVolumeDTO();
    // A missing volume and a volume without packaging both report the same required-packaging
    // message.
    if (volumeDTO == null || volumeDTO.getEmbalagem() == null) {
      I18nMessage message = I18nMessage.create();
      message.concatI18n( "X_IS_REQUIRED").withI18n("EMBALAGEM");
      throw new BusinessRuleException(message);
    }

  }

  /**
   * valida produtos e localizações de estoque dos itens a serem agrupados no volume
   *
   * @param desclassificacaoOP
   */
  private void validaItensDesclassificacao(DesclassificacaoOP desclassificacaoOP) {
    Embalagem embalagem = desclassificacaoOP.getVolumeDTO().getEmbalagem();
    // Only NAO restricts products; any other value, null included, skips the product check.
    if (embalagem.getDmPermiteProdutosDiferentes() == SimNao.NAO) {
      // Products are compared with equals, so items with products A, A, B count 2 and fail.
      long countProdutosDiferentes = getQuantidadeProdutosDiferentes(desclassificacaoOP);
      if (countProdutosDiferentes > 1) {
        // embalagem não permite varios produtos diferentes no volume
        I18nMessage msg = I18nMessage.create().concatI18n("TODOS_BATCHES_DO_VOLUME_DEVEM_POSSUIR_MESMO_PRODUTO").with("").end();
        I18nMessage detail = I18nMessage.create().concatI18n("VERIFIQUE_SE_EMBALAGEM_VOLUME_PERMITE_VARIOS_PRODUTOS").end();
        throw new BusinessRuntimeInternationalizedDetailException(msg, detail);
      }
    }

    // The location rule holds for every packaging; an empty item list counts 0 and passes.
    long countLocalizacoesDiferentes = getQuantidadeLocalizacoesDiferentes(desclassificacaoOP);
    if (countLocalizacoesDiferentes > 1) {
      I18nMessage message = I18nMessage.create();
      message.concatI18n( "LOCALIZACAO_DE_ESTOQUE_DEVE_SER_A_MESMA_ENTRE_OS_ITENS");
      throw new BusinessRuleException(message);
    }
  }

  private long getQuantidadeLocalizacoesDiferentes(DesclassificacaoOP desclassificacaoOP) {
    // Stream distinct keeps one null, so items without a location count as one more distinct
    // value.
    return desclassificacaoOP.getItensDesclassificacoesOP().stream().map(ItemDesclassificacaoOP::getLocalizacaoEstoque).distinct().count();
  }

  private long getQuantidadeProdutosDiferentes(DesclassificacaoOP desclassificacaoOP) {
    return desclassificacaoOP.getItensDesclassificacoesOP().stream().map(ItemDesclassificacaoOP::getProduto).distinct().count();
  }

}
