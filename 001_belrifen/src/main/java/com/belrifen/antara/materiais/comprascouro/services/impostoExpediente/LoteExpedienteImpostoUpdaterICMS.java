/*
 * Supplies the ICMS-specific steps to LoteExpedienteImpostoUpdaterTemplate. The tax applies only
 * when the lot's ItemNatureza reports geraIcms, and both the rate and the base reduction come from
 * that nature, with no ParametroVenda fallback. beforeCalcularVlImposto adjusts the row in three
 * ordered steps: it adds transport when the freight flag is "S", then adds the IPI amount for the
 * same economic index when ICMS is levied on IPI, then copies the deferral percentage when the tax
 * treatment code is 51. calcularVlImposto then subtracts the deferred share from the amount the
 * template computes.
 */
package com.belrifen.antara.materiais.comprascouro.services.impostoExpediente;

import com.belrifen.antara.enums.TipoDespesaExpedienteEnum;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class LoteExpedienteImpostoUpdaterICMS extends LoteExpedienteImpostoUpdaterTemplate {

  public LoteExpedienteImpostoUpdaterICMS() {
    super();
  }

  @Override
  protected boolean deveGerarImposto(LoteExpediente loteExpediente) {
    return loteExpediente.getItemNatureza()
                         .geraIcms();
  }

  @Override
  protected TipoImpostoEnum loadImposto() {
    return TipoImpostoEnum.ICMS;
  }

  @Override
  protected Double getPercentualImposto(LoteExpediente loteExpediente, ParametroVenda parametroVenda) {
    return loteExpediente.getItemNatureza()
                         .getPeIcms();
  }

  @Override
  protected void beforeCalcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {
    Double vlTransporte = 0D;

    // Any flag other than "S", null included, adds nothing for transport.
    if ("S".equals(loteExpedienteImposto.getLoteExpediente().getItemNatureza().getDmSomaValorFrete())) {
      vlTransporte = loteExpedienteImposto.getLoteExpedienteIdx()
                                          .getVlDespesaPorTipo(TipoDespesaExpedienteEnum.TRANSPORTES);
    }

    Double novaBaseCalculo =
        DecimalUtil.somar(4, loteExpedienteImposto.getVlBaseCalculo(), vlTransporte);
    loteExpedienteImposto.setVlBaseCalculo(novaBaseCalculo);

    // The IPI step runs after transport, so it adds onto a base that already includes freight.
    // Example: 1000 + freight 50 + IPI 100 gives 1150. It reads the IPI row's computed amount, so
    // IPI must already have been computed for the lot.
    LoteExpediente loteExpediente = loteExpedienteImposto.getLoteExpediente();
    if (loteExpediente.getItemNatureza()
                      .icmsIncideSobreIPI()) {
      IndiceEconomico indiceEconomico = loteExpedienteImposto.getParametroIndexador().getIndiceEconomico();
      Double novoVlBaseCalculo =
          this.getBaseDeCalculoComAdicaoDoValorDoIPI(loteExpediente, indiceEconomico, loteExpedienteImposto.getVlBaseCalculo());
      loteExpedienteImposto.setVlBaseCalculo(novoVlBaseCalculo);
    }

    ItemNatureza itemNatureza = loteExpedienteImposto.getLoteExpediente().getItemNatureza();
    // The deferral percentage is copied only when the nature has a deferral rate and its tax
    // treatment code is 51; otherwise the row's peDiferimento is left as it was.
    if (itemNatureza.getPeIcmsDiferimento() != null && itemNatureza.getTributacao() != null &&
        itemNatureza.getTributacao()
                    .getCdTributacao() == 51) {
      loteExpedienteImposto.setPeDiferimento(itemNatureza.getPeIcmsDiferimento());
    }
  }

  /**
   * Looks up the lot's IPI row by economic index, not by indexer parameter; when no such row
   * exists, the base is returned unchanged.
   */
  private Double getBaseDeCalculoComAdicaoDoValorDoIPI(LoteExpediente loteExpediente,
                                                       IndiceEconomico indiceEconomico, Double vlBaseCalculo) {
    LoteExpedienteImposto loteExpedienteImpostoIPI =
        loteExpediente.getLoteExpedienteImposto(indiceEconomico, TipoImpostoEnum.IPI);

    if (loteExpedienteImpostoIPI != null) {
      vlBaseCalculo = DecimalUtil.somar(4, vlBaseCalculo, loteExpedienteImpostoIPI.getVlImposto());
    }
    return vlBaseCalculo;
  }

  @Override
  protected Double getPeReducaoBase(LoteExpedienteImposto loteExpedienteImposto) {
    return loteExpedienteImposto.getLoteExpediente()
                                .getItemNatureza()
                                .getPeReducaoIcms();
  }

  /**
   * Takes the template's amount and, when a nonzero deferral percentage is set, subtracts that
   * share. Example: amount 180 with deferral 33.33 gives 180 × 33.33 / 100 = 59.994, rounded to
   * 59.99, leaving 120.01. The final subtraction is plain double arithmetic with no rounding step.
   */
  @Override
  protected Double calcularVlImposto(LoteExpedienteImposto loteExpedienteImposto) {
    Double vlImposto = super.calcularVlImposto(loteExpedienteImposto);
    if (loteExpedienteImposto.getPeDiferimento() != null && loteExpedienteImposto.getPeDiferimento() != 0d) {
      Double vlDiferimento =
          DecimalUtil.dividir(DecimalUtil.multiplicar(vlImposto, loteExpedienteImposto.getPeDiferimento(), 15), 100, 2);
      vlImposto = vlImposto - vlDiferimento;
    }
    return vlImposto;
  }
}
