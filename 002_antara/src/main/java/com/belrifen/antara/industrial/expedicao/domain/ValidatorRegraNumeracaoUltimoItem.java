/*
 * Records an error when the last item of a volume numbering rule is neither a packaging
 * (EMBALAGEM) nor a numbering-line (LINHA_NUMERACAO) item.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.VolumeNumberRule;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

public class ValidatorRegraNumeracaoUltimoItem implements AntaraValidator {

  private RegraNumeracaoVolume regraNumeracaoVolume;

  public ValidatorRegraNumeracaoUltimoItem(RegraNumeracaoVolume regraNumeracaoVolume) {
    this.regraNumeracaoVolume = regraNumeracaoVolume;
  }

  @Override
  public void validate(AntaraValidationResult result) {
    List<RegraNumeracaoVolumeItem> itens = regraNumeracaoVolume.getItens();

    // A rule with no items adds no error, so an empty list passes this check.
    if (CollectionsUtil.isEmpty(itens)) {
      return;
    }

    // Only the final position is checked; earlier items may be of any rule type.
    RegraNumeracaoVolumeItem lastItem = itens.get(itens.size() - 1);

    if (lastItem.getVolumeNumberRule() != VolumeNumberRule.EMBALAGEM &&
        lastItem.getVolumeNumberRule() != VolumeNumberRule.LINHA_NUMERACAO) {
      result.addError("ULTIMO_ITEM_DEVE_SER_DO_TIPO_EMBALAGEM_LINHA");
    }
  }
}
