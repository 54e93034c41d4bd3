/*
 * Sums the tax amounts of the supplier invoice items linked to a LoteExpediente into the lot's
 * list of LoteExpedienteImposto rows, keeping one row per tax type and ParametroIndexador.
 * updateImpostos walks each linked invoice item and each of that item's indexed rows
 * (ItemNotaFornecedorIdx). For each of IPI, ICMS, COFINS and PIS that the item carries with a
 * nonzero value, it finds or creates the matching row through getLoteExpedienteImpostoFromItem and
 * adds the indexed amount and base through setarValorDosImpostosSomados. The lot's tax list is
 * shared state that is appended to and accumulated in place, so totals are only correct if the
 * list starts empty, as GeradorImpostosLoteExpedienteService arranges.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeradorImpostosExpedientePorItemNotaFiscal implements GeradorImpostosLoteExpediente {

  /**
   * Used only to fetch the Imposto entity when a new row has to be created for a tax type.
   */
  @Resource
  private ImpostoBO impostoBO;

  @Override
  public void updateImpostos(LoteExpediente loteExpediente) {
    // When the lot has no linked invoice items, nothing is added and the tax list stays as it was.
    if (CollectionsUtil.isNotEmpty(loteExpediente.getLotesExpedientesItensNotasFornecedores())) {
      for (LoteExpedienteItemNotaFornecedor loteExpItemNota : loteExpediente.getLotesExpedientesItensNotasFornecedores()) {
        ItemNotaFornecedor itemNota = loteExpItemNota.getItemNotaFornecedor();
        List<ItemNotaFornecedorIdx> itensNotaFornecedorIdx = itemNota.getItensNotasFornecedoresIdx();
        // Each indexed row contributes on its own, so one invoice item with two indexers feeds two
        // different rows for the same tax.
        for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : itensNotaFornecedorIdx) {
          // The gate reads the item-level rate, while the summed amounts come from the indexed
          // row; a null or zero rate skips IPI for every indexed row of this item.
          if (itemNota.getPeIpi() != null && DecimalUtil.isValorDiferente(itemNota.getPeIpi(), 0d, 0d)) {
            LoteExpedienteImposto loteExpedienteImposto =
                this.getLoteExpedienteImpostoFromItem(TipoImpostoEnum.IPI, itemNotaFornecedorIdx.getParametroIndexador(),
                                                      loteExpediente);
            this.setarValorDosImpostosSomados(loteExpedienteImposto, itemNotaFornecedorIdx.getVlIpi(),
                                              itemNotaFornecedorIdx.getVlBaseIpi());
            // The economic index value is overwritten, not summed, so the row keeps the value from
            // the last indexed row processed for this tax and indexer.
            loteExpedienteImposto.setVlIndEconomico(itemNotaFornecedorIdx.getVlIndEconomico());
          }
          if (itemNota.getPeIcms() != null && DecimalUtil.isValorDiferente(itemNota.getPeIcms(), 0d, 0d)) {
            LoteExpedienteImposto loteExpedienteImposto =
                this.getLoteExpedienteImpostoFromItem(TipoImpostoEnum.ICMS, itemNotaFornecedorIdx.getParametroIndexador(),
                                                      loteExpediente);
            this.setarValorDosImpostosSomados(loteExpedienteImposto, itemNotaFornecedorIdx.getVlIcms(),
                                              itemNotaFornecedorIdx.getVlBaseIcms());
            loteExpedienteImposto.setVlIndEconomico(itemNotaFornecedorIdx.getVlIndEconomico());
          }
          // Unlike IPI and ICMS, COFINS and PIS are gated on the item's amount rather than its
          // rate.
          if (itemNota.getVlCofins() != null && DecimalUtil.isValorDiferente(itemNota.getVlCofins(), 0d, 0d)) {
            LoteExpedienteImposto loteExpedienteImposto =
                this.getLoteExpedienteImpostoFromItem(TipoImpostoEnum.COFINS, itemNotaFornecedorIdx.getParametroIndexador(),
                                                      loteExpediente);
            this.setarValorDosImpostosSomados(loteExpedienteImposto, itemNotaFornecedorIdx.getVlCofins(),
                                              itemNotaFornecedorIdx.getVlBaseCofins());
            loteExpedienteImposto.setVlIndEconomico(itemNotaFornecedorIdx.getVlIndEconomico());
          }
          if (itemNota.getVlPis() != null && DecimalUtil.isValorDiferente(itemNota.getVlPis(), 0d, 0d)) {
            LoteExpedienteImposto loteExpedienteImposto =
                this.getLoteExpedienteImpostoFromItem(TipoImpostoEnum.PIS, itemNotaFornecedorIdx.getParametroIndexador(),
                                                      loteExpediente);
            this.setarValorDosImpostosSomados(loteExpedienteImposto, itemNotaFornecedorIdx.getVlPis(),
                                              itemNotaFornecedorIdx.getVlBasePis());
            loteExpedienteImposto.setVlIndEconomico(itemNotaFornecedorIdx.getVlIndEconomico());
          }
        }
      }
    }

  }

  /**
   * Finds the row whose tax type equals the requested one and whose indexer has the same
   * idParametroIndexador; if none matches, creates a row tied to the lot and appends it to the
   * lot's list. A later call with the same pair therefore returns that same object, which is what
   * lets the caller accumulate across items. Existing rows must have both Imposto and
   * ParametroIndexador set for the comparison to work.
   */
  private LoteExpedienteImposto getLoteExpedienteImpostoFromItem(TipoImpostoEnum tipoImpostoEnum,
                                                                ParametroIndexador parametroIndexador,
                                                                LoteExpediente loteExpediente) {
    List<LoteExpedienteImposto> lotesExpedienteImpostos = loteExpediente.getLotesExpedientesImpostos();
    for (LoteExpedienteImposto loteExpedienteImposto : lotesExpedienteImpostos) {
      if (loteExpedienteImposto.getImposto().getTipoImposto().equals(tipoImpostoEnum) &&
          loteExpedienteImposto.getParametroIndexador().getIdParametroIndexador()
              .equals(parametroIndexador.getIdParametroIndexador())) {
        return loteExpedienteImposto;
      }
    }
    LoteExpedienteImposto loteExpedienteImposto = new LoteExpedienteImposto();
    loteExpedienteImposto.setImposto(this.getImposto(tipoImpostoEnum));
    loteExpedienteImposto.setLoteExpediente(loteExpediente);
    loteExpedienteImposto.setParametroIndexador(parametroIndexador);
    // These zeros are the starting totals that setarValorDosImpostosSomados adds to; the reduction
    // percentage is never changed afterwards in this class.
    loteExpedienteImposto.setPeImposto(0d);
    loteExpedienteImposto.setPeReducaoBase(0d);
    loteExpedienteImposto.setVlBaseCalculo(0d);
    loteExpedienteImposto.setVlImposto(0d);
    lotesExpedienteImpostos.add(loteExpedienteImposto);
    return loteExpedienteImposto;
  }

  private Imposto getImposto(TipoImpostoEnum tipoImpostoEnum) {
    return impostoBO.get(tipoImpostoEnum);
  }

  /**
   * Adds the new amount and base to the running totals at 6 decimals, then recomputes the rate as
   * total amount divided by total base times 100, giving a base-weighted rate across items.
   * Example: a row holding 10 on base 100 that receives 5 on base 100 ends at 15 on base 200, rate
   * 0.075 × 100 = 7.5.
   */
  private void setarValorDosImpostosSomados(LoteExpedienteImposto loteExpedienteImposto, Double vlImpostoToSum,
                                            Double vlBaseToSum) {
    Double vlImposto = DecimalUtil.somar(6, loteExpedienteImposto.getVlImposto(), vlImpostoToSum);
    Double vlBase = DecimalUtil.somar(6, loteExpedienteImposto.getVlBaseCalculo(), vlBaseToSum);
    Double peImposto = DecimalUtil.dividir(vlImposto, vlBase, 6);
    peImposto = DecimalUtil.multiplicar(peImposto, 100, 6);

    loteExpedienteImposto.setVlImposto(vlImposto);
    loteExpedienteImposto.setVlBaseCalculo(vlBase);
    loteExpedienteImposto.setPeImposto(peImposto);
  }
}
