/*
 * Turns a material parameter into a new, unsaved LeatherNecessityItem carrying the product, user
 * stamp and one period per period parameter. Each period's demand is converted into the product's
 * managerial unit when the parameter uses another unit. When the parameter references a sale
 * forecast item, that item is reloaded by id and linked.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

/**
 * Serviço responsável por gerar Ítens de Leather Necessity a partir de um parâmetro de matéria
 * prima
 *
 */
@AntaraService
public class LeatherNecessityItemGeneratorService {

  @Resource FatorConversaoBO fatorConversaoBO;

  @Resource DaoManager dao;

  /**
   * Accepts any LeatherNecessityMaterialParameter implementation; the sale forecast generator
   * passes one built from a LeatherNecessity and one SaleForecastItem.
   */
  public LeatherNecessityItem createLeatherNecessityItem(
      LeatherNecessityMaterialParameter leatherNecessityMaterialParameter) {
    
    // The optional forecast item is resolved before building, and it is attached only at the end.
    SaleForecastItem saleForecastItem = carregaSaleForecastItem(leatherNecessityMaterialParameter);

    LeatherNecessityItem leatherNecessityItem = new LeatherNecessityItem();
    leatherNecessityItem.setProduto(leatherNecessityMaterialParameter.getProduto());
    leatherNecessityItem.setUsuarioStamp(leatherNecessityMaterialParameter.getUsuarioStamp());

    // Periods follow the order of the parameter's list, one new period for each entry with its
    // reference date and stamp.
    for (LeatherNecessityPeriodParameter periodParameter :
        leatherNecessityMaterialParameter.getPeriods()) {
      LeatherNecessityPeriod leatherNecessityPeriod = new LeatherNecessityPeriod();
      leatherNecessityPeriod.setDataReferenciaPeriodo(periodParameter.getDataReferencia());
      leatherNecessityPeriod.setUsuarioStamp(leatherNecessityMaterialParameter.getUsuarioStamp());

      // faz a conversão caso a unidade de medida seja diferente da gerencial do produto
      Double qtDemand =
          converteSeNecessario(
              leatherNecessityMaterialParameter.getProduto(),
              leatherNecessityMaterialParameter.getUnidadeMedida(),
              periodParameter.getQuantidade());
      // The demand is the parameter quantity, unchanged when the units match and converted
      // otherwise.
      leatherNecessityPeriod.setQtDemand(qtDemand);

      leatherNecessityItem.addLeatherNecessityPeriod(leatherNecessityPeriod);
    }

    // When no forecast item is referenced, the item is still returned, just without that link.
    if (saleForecastItem != null) {
      leatherNecessityItem.setSaleForecastItem(saleForecastItem);
    }

    return leatherNecessityItem;
  }

  /**
   * Converte o valor de quantidade em caso de diferença entre as unidades de medida
   */
  private Double converteSeNecessario(
      Produto produto, UnidadeMedida unidadeMedidaSaida, Double quantidade) {
    // The product's managerial unit must be set, since equals is called on it.
    UnidadeMedida unidadeMedidaGerencial = produto.getUnidadeMedidaGerencial();

    // Units are compared with equals, so matching units skip FatorConversaoBO entirely.
    if (unidadeMedidaGerencial.equals(unidadeMedidaSaida)) {
      return quantidade;
    }

    // Conversion is delegated to FatorConversaoBO with the managerial unit and the parameter's
    // unit.
    return fatorConversaoBO.converteValor(unidadeMedidaGerencial, unidadeMedidaSaida, quantidade);
  }

  /**
   * Carrega o objecto de SaleForecastItem associado, é opcional, cria o leather necessitiy item
   * independentemente desse objeto
   */
  private SaleForecastItem carregaSaleForecastItem(
      LeatherNecessityMaterialParameter leatherNecessityMaterialParameter) {
    SaleForecastItem saleForecastItem =
        leatherNecessityMaterialParameter.getSaleForecastItem();
    // A null reference returns null and leaves the item unlinked.
    if (saleForecastItem != null) {
      // The parameter's instance is replaced by the one DaoManager loads by its id.
      saleForecastItem =
          
          dao.load(SaleForecastItem.class, saleForecastItem.getIdSaleForecastItem());
      return saleForecastItem;
    }
    return null;
  }
}
