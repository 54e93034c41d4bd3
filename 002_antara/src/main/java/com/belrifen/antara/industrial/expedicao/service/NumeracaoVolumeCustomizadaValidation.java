/*
 * Checks a candidate volume number against its rule. It left-pads the number to the rule's total
 * digits and rejects it if it exceeds the highest number the builder produces. It then cuts the
 * string into one segment per item and lets each item type validate its segment.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.NumeracaoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolumeItem;
import com.belrifen.antara.industrial.expedicao.domain.VolumeNumberItemFactory;
import com.belrifen.business.annotation.AntaraService;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class NumeracaoVolumeCustomizadaValidation {

  private NumeracaoVolumeCustomizadoBuilder numeracaoCustombuilder;

  public NumeracaoVolumeCustomizadaValidation() {
    numeracaoCustombuilder = new NumeracaoVolumeCustomizadoBuilder();
  }

  public void validateNumber(Long nextNrVolume, NumeracaoVolumeDTO dto) {
    // Padding restores leading zeros lost in the Long. For example, 1230045 with 8 total digits
    // becomes "01230045".
    String nextNrVolumeStr = transformToString(nextNrVolume, dto);
    validateNumber(nextNrVolumeStr, dto);
  }

  private String transformToString(Long maxNumber, NumeracaoVolumeDTO dto) {
    String maxNumberStr = String.valueOf(maxNumber);
    // A string already at or above the total length is left unchanged.
    if (maxNumberStr.length() < dto.getRegraNumeracaoVolume().getTotalDigitos()) {
      maxNumberStr = StringUtils.leftPad(maxNumberStr, dto.getRegraNumeracaoVolume().getTotalDigitos(), "0");
    }
    return maxNumberStr;
  }


  private void validateNumber(String maxNumberStr, NumeracaoVolumeDTO dto) {

    validaMaxValue(maxNumberStr, dto);

    int digitoAtual = 0;

    for (RegraNumeracaoVolumeItem item : dto.getRegraNumeracaoVolume().getItens()) {
      // Segments are read left to right in item order, each as wide as its item's digit count.
      // With items of 2 and 6 digits, "01230045" splits into "01" and "230045".
      int finalDigit = digitoAtual + item.getNroDigits();

      // If the item widths add up to more than the string length, substring throws
      // StringIndexOutOfBoundsException.
      String numberItem = maxNumberStr.substring(digitoAtual, finalDigit);
      digitoAtual = finalDigit;
      VolumeNumberItemFactory.create(item).validation(numberItem, dto.getNumeracaoVolumeParameter());
    }

  }

  private void validaMaxValue(String maxNumberStr, NumeracaoVolumeDTO dto) {
    long maxNumberLong = Long.parseLong(maxNumberStr);

    long finalValue = numeracaoCustombuilder.buildFinalNumber(dto);

    // The localized message lists the maximum and the rejected value on separate lines.
    if (maxNumberLong > finalValue) {
      I18nMessage message = I18nMessage.create();
      message.concatI18n("NUMERO_VOLUME_INVALIDO").concat("\n");
      message.concatI18n("MAXIMO").concat(": ").concat(String.valueOf(finalValue)).concat("\n");
      message.concatI18n("VALOR").concat(": ").concat(String.valueOf(maxNumberLong));
      throw new BusinessRuntimeInternationalizedException(message);
    }
  }

}
