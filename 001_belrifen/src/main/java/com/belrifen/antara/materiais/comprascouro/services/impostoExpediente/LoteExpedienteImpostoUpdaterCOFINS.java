/*
 * Supplies the COFINS-specific steps to LoteExpedienteImpostoUpdaterTemplate. The tax applies only
 * when the lot's ItemNatureza reports geraCofins. The rate comes from the ItemNatureza when it has
 * one, otherwise from ParametroVenda. The base is never reduced, and in beforeCalcularVlImposto
 * the lot's transport expense is added to the base when the nature's freight flag is "S".
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class LoteExpedienteImpostoUpdaterCOFINS extends LoteExpedienteImpostoUpdaterTemplate {

  public LoteExpedienteImpostoUpdaterCOFINS() {
    super();
  }

  @Override
  protected boolean deveGerarImposto(LoteExpediente loteExpediente) {
    return loteExpediente.getItemNatureza()
                         .geraCofins();
  }

  @Override
  protected TipoImpostoEnum loadImposto() {
    return TipoImpostoEnum.COFINS;
  }

  @Override
  protected Double getPercentualImposto(LoteExpediente loteExpediente, ParametroVenda parametroVenda) {
    ItemNatureza itemNatureza = loteExpediente.getItemNatureza();
    if (itemNatureza != null && itemNatureza.getPeCofins() != null) {
      return itemNatureza.getPeCofins();
    } else {
      return parametroVenda.getPeCofins();
    }
  }

  @Override
  protected Double getPeReducaoBase(LoteExpedienteImposto loteExpedienteImposto) {
    return 0D;
  }

  @Override
  protected void beforeCalcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {
    Double vlTransporte = 0D;
    // Any flag other than "S", null included, leaves transport at 0 and the base unchanged.
    if ("S".equals(loteExpedienteImposto.getLoteExpediente().getItemNatureza().getDmSomaValorFrete())) {
      vlTransporte = loteExpedienteImposto.getLoteExpedienteIdx()
                                          .getVlDespesaPorTipo(TipoDespesaExpedienteEnum.TRANSPORTES);
    }

    // Example: base 1000 with transport expense 50 becomes 1050, rounded to 4 decimals.
    Double novaBaseCalculo =
        DecimalUtil.somar(4, loteExpedienteImposto.getVlBaseCalculo(), vlTransporte);
    loteExpedienteImposto.setVlBaseCalculo(novaBaseCalculo);
  }
}
