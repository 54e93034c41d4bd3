package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.prospeccao.domain.SaleForecastItem;

import java.util.List;

/** Parâmetro que informa o material e as quantidades por período de um Leather Necessity */
public interface LeatherNecessityMaterialParameter {

  /**
   * May return null. The item is then created without a forecast link.
   */
  public SaleForecastItem getSaleForecastItem();
  
  public Produto getProduto();
  
  /**
   * The unit the period quantities are expressed in. They are converted to the product's
   * management unit when it differs.
   */
  public UnidadeMedida getUnidadeMedida();
  
  public String getUsuarioStamp();

  /**
   * One entry per period. Each yields one generated period with the same reference date.
   */
  public List<LeatherNecessityPeriodParameter> getPeriods();  
}
