package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastItem;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastVersion;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Responsável por gerar os itens de Leather Necessity de uma LeatherNecessity
 *
 */
@AntaraService
public class LeatherNecessityGeneratorService {

  /**
   * Builds one item per forecast item. A separate service is used so other parameter sources can
   * reuse it.
   */
  @Resource LeatherNecessityItemGeneratorService necessityItemGeneratorService;

  /**
   * Gerar os itens de necessidade de matéria prima, com base nos itens de Sale Forecast associados
   * a uma versão de Sale Forecast, criando os Leather Necessity Item e Leather Necessity Periods
   * para cada Forecast Item.
   */
  public List<LeatherNecessityItem> generateBySaleForecastVersion(LeatherNecessity leatherNecessity) {

    // The version must be set. Its items are iterated directly, so an empty version yields an
    // empty list.
    SaleForecastVersion saleForecastVersion = leatherNecessity.getSaleForecastVersion();

    List<LeatherNecessityItem> result = new ArrayList<>();

    for (SaleForecastItem saleForecastItem : saleForecastVersion.getSaleForecastItens()) {
      // Adapts the forecast item into the generic material parameter expected by the item
      // generator.
      LeatherNecessityMaterialSaleForecast parameters =
          new LeatherNecessityMaterialSaleForecast(leatherNecessity, saleForecastItem);

      LeatherNecessityItem leatherNecessityItem =
          necessityItemGeneratorService.createLeatherNecessityItem(parameters);
      result.add(leatherNecessityItem);
    }
    return result;
  }
}
