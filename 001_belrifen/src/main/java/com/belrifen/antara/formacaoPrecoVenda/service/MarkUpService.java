/*
 * Builds the mark-ups available to a mark-up owner and converts values into the owner's currency
 * and unit of measure. getMarkUps asks the facade for the CDV group versions of the owner's
 * company and lets the owner's strategy create one mark-up per version. It then fills in the CDV
 * percentage and the profit margin from that version. converteValorParaMarkUp converts the
 * currency first and the unit of measure second.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUp;
import com.belrifen.antara.formacaoPrecoVenda.domain.MarkUpOwner;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.custo.facade.FormacaoPrecoVendaFacade;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MarkUpService {

  @Resource
  protected FormacaoPrecoVendaFacade formacaoPrecoVendaFacade;
  @Resource(name = "IndiceEconomicoBO")
  protected IndiceEconomicoBO indiceEconomicoBO;
  @Resource(name = "ConversorUnidadeMedidaServiceImpl")
  protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

  public List<FormacaoPrecoVendaMarkUp> getMarkUps(MarkUpOwner owner) {
    List<FormacaoPrecoVendaMarkUp> markUps = new ArrayList<>();

    List<GrupoCDVVersao> gruposCDVVersao = this.formacaoPrecoVendaFacade.getGruposCDVVersao(owner.getEmpresa());

    for (GrupoCDVVersao grupoVersao : gruposCDVVersao) {
      // The strategy supplies the mark-up object, and the service then overwrites its totals and
      // group reference. One mark-up is produced per group version, so an empty list of versions
      // gives an empty result.
      FormacaoPrecoVendaMarkUp markUp = owner.getMarkUpStrategy().getMarkUp(grupoVersao);
      // Both figures come from the same version: the false flag gives the total CDV percentage and
      // the true flag gives the profit margin.
      markUp.setPercentualTotalCDV(grupoVersao.getTotalPeDefinicaoCDV(false));
      markUp.setPeMargemLucro(grupoVersao.getTotalPeDefinicaoCDV(true));
      markUp.setGrupoCDVVersao(grupoVersao);
      markUps.add(markUp);
    }
    return markUps;
  }

  public Double converteValorParaMarkUp(Double valor, UnidadeMedida unidadeMedidaEntrada, IndiceEconomico indiceEconomicoEntrada, MarkUpOwner owner) {
    final UnidadeMedida unidadeMedida = owner.getUnidadeMedida();
    final IndiceEconomico indiceEconomicoSaida = owner.getIndiceEconomico();
    final IndiceEconomico indiceEconomicoEmpresa = owner.getIndiceEconomicoEmpresa();

    // The inner call converts the value as of today's date from the input index to the owner's
    // output index, passing the owner's company index. The outer call then converts the result
    // from the input unit to the owner's unit, and unboxes it to a Double.
    return conversorUnidadeMedidaService.converteValoreMonetarios(
      unidadeMedidaEntrada,
      unidadeMedida,
      indiceEconomicoBO.converteValor(new LocalDate(),
        indiceEconomicoEmpresa,
        indiceEconomicoEntrada,
        indiceEconomicoSaida,
        valor)).doubleValue();
  }
}
