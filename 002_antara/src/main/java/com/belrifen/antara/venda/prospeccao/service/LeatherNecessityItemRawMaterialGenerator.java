package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Gerador de itens de necessidade de matéria prima, com base nos itens de Leather Necessity item
 * selecionados
 *
 */
@AntaraService
public class LeatherNecessityItemRawMaterialGenerator {

  @Resource FichaTecnicaBO fichaTecnicaBO;

  /**
   * Creates one raw-material item for each raw material on the item's technical-sheet thickness
   * entry. Each of them gets one period per source period.
   */
  public List<LeatherNecessityItem> generate(LeatherNecessityItem leatherNecessityItem) {

    validate(leatherNecessityItem);

    List<LeatherNecessityItem> result = new ArrayList<LeatherNecessityItem>();
    List<FtMateriaPrima> materiasPrimas =
        fichaTecnicaBO.buscaFtMateriasPrimas(leatherNecessityItem.getFtEspessuraItem());

    for (FtMateriaPrima ftMateriaPrima : materiasPrimas) {
      LeatherNecessityStep leatherNecessityStep = leatherNecessityItem.getLeatherNecessityStep();

      LeatherNecessityItem generated = new LeatherNecessityItem();
      generated.setProduto(ftMateriaPrima.getProduto());
      generated.setUsuarioStamp(leatherNecessityItem.getUsuarioStamp());

      for (LeatherNecessityPeriod period : leatherNecessityItem.getLeatherNecessityPeriods()) {
        // Periods not marked necessary contribute zero demand, but the period is still created so
        // the period list stays aligned.
        Double qtBalance = 0D;

        if (period.isNecessary()) {
          qtBalance = period.getQtAbsoluteBalance();
        }

        // calculo = (qtSaldo * percentual da materia prima) / 100
        Double qtNecessidadeDeCouro =
            DecimalUtil.dividir(
                DecimalUtil.multiplicar(
                    16, ftMateriaPrima.getPeMateriaPrima(), qtBalance),
                100D,
                16);

        //  compensa o percentual de quebra de desclassificacao
        qtNecessidadeDeCouro =
            calculaQtDesclassificaca(leatherNecessityItem.getFtEspessuraItem(), qtNecessidadeDeCouro);

        //  compensa o percentual de quebra de rendimento
        qtNecessidadeDeCouro =
            calculaQtRendimento(leatherNecessityItem.getFtEspessuraItem(), qtNecessidadeDeCouro);

        // o período de couro cru é igual ao período de couro verde na data de referência menos o
        // lead time
        LeatherNecessityPeriod newPeriod = new LeatherNecessityPeriod();
        // Must stay zero or positive only when the balance is; negative absolute balances are not
        // clamped here.
        newPeriod.setQtDemand(qtNecessidadeDeCouro);
        // The lead time in days comes from the step, not the item. Example: a period dated on the
        // 30th with a 10-day lead time yields the 20th.
        newPeriod.setDataReferenciaPeriodo(
            period.getDataReferenciaPeriodo().minusDays(leatherNecessityStep.getNrDiasLeadTime()));
        newPeriod.setUsuarioStamp(leatherNecessityItem.getUsuarioStamp());

        generated.addLeatherNecessityPeriod(newPeriod);
      }

      result.add(generated);
    }

    return result;
  }

  /**
   * Valida o objeto LeatherNecessityItem para execução
   */
  private void validate(LeatherNecessityItem leatherNecessityItem) {
    // Without a technical-sheet thickness entry there are no raw materials to expand, so
    // generation stops with a business error.
    if (leatherNecessityItem.getFtEspessuraItem() == null) {
      I18nMessage message =
          I18nMessage.create()
              .concatI18n("X_IS_REQUIRED")
              .withI18n("FICHA_TECNICA")
              .end();
      throw new BusinessRuleException(message);
    }
  }

  /**
   * Realiza o calculo da quantidade versus o percentual de rendimento
   */
  private Double calculaQtRendimento(FtEspessuraItem ftEspessuraItem, Double quantidade) {
    return calculaQtPeloPercentual(ftEspessuraItem.getPeQuebraRendimento(), quantidade);
  }

  /**
   * Realiza o calculo da quantidade versus o percentual de desclassificacao
   */
  private Double calculaQtDesclassificaca(FtEspessuraItem ftEspessuraItem, Double quantidade) {
    return calculaQtPeloPercentual(ftEspessuraItem.getPeDesclassificacao(), quantidade);
  }

  /**
   * Calcula quantidade / (1 - percentual / 100); em caso de erro retorna zero
   * */
  private Double calculaQtPeloPercentual(Double percentual, Double quantidade) {
    // Any exception, for example from the division when the percentage is 100, turns the quantity
    // into zero instead of propagating.
    try {
      // Example: a percentage of 20 gives a factor of 0.2, and 400 / (1 - 0.2) = 500.
      Double fator = DecimalUtil.dividir(percentual, 100D, 16);
      return DecimalUtil.dividir(quantidade, DecimalUtil.subtrair(16, 1, fator),
          16);
    } catch (Exception e) {
      return 0D;
    }
  }
}
