/*
 * Groups one company's sales values by economic activity and keeps the totals needed for the
 * contribution records. The static agrupa walks the sales rows and finds or creates one
 * EmpresaNotasDto per company code in the controller's map, plus one grouping per company. It then
 * routes each row's NCM and accounting value into add. Only after every row is added does it copy
 * each company's gross revenue total into each of its contributions, because that total is not
 * final until the last row. The controller supplies the start date used to pick the activity
 * registry entry.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao.AtividadeEconomicaRepository;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ContribuicaoPrevidenciaria;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.VendaPorClassificacaoFiscalView;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.AtividadeEconomicaRegistry;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Classe utilizada para agrupar as atividades economicas por codigo de atividade
 */
public class AgrupadorAtividadeEconomica implements Serializable{
  private final PisCofinsController controller;
  /**
   * Keyed by the activity code returned by the registry, not the code passed to add; the TreeMap
   * keeps the entries in ascending code order.
   */
  private final Map<String, ContribuicaoPrevidenciaria> agrupados;
  /**
   * Transient, so it is left out when the grouping is serialized.
   */
  private final transient AtividadeEconomicaRepository atividadeEconomicaRepository;
  private Double vlReceitaBrutaTotal = 0D;
  private Double vlReceitaAtividadesEconomicas = 0D;

  public AgrupadorAtividadeEconomica(PisCofinsController controller, AtividadeEconomicaRepository atividadeEconomicaRepository) {
    this.controller = controller;
    this.atividadeEconomicaRepository = atividadeEconomicaRepository;
    this.agrupados = new TreeMap<>();
  }

  /**
   * Every value counts toward the gross total, but a value is grouped and added to the activity
   * revenue only when its code resolves, as of the controller's start date, to a registry entry
   * that has a rate. So the activity revenue can be lower than the gross total. Several input
   * codes that resolve to the same activity code share one contribution.
   */
  public void add(String cdAtividadeEconomica, Number vlAtividadeEconomica){
    AtividadeEconomicaRegistry atividadeEconomica = atividadeEconomicaRepository.get(cdAtividadeEconomica, controller.getDtInicio());

    if ((atividadeEconomica != null) && (atividadeEconomica.getPeAliquota() != null)) {
      String viewableCode = atividadeEconomica.getCdAtividade();
      ContribuicaoPrevidenciaria contribuicaoPrevidenciaria = this.agrupados.get(viewableCode);

      // The rate is fixed by whichever value first creates the contribution for this code; later
      // values for the same code reuse it.
      if (contribuicaoPrevidenciaria == null) {
        contribuicaoPrevidenciaria = new ContribuicaoPrevidenciaria(controller, viewableCode, atividadeEconomica.getPeAliquota());

        this.agrupados.put(viewableCode, contribuicaoPrevidenciaria);
      }
      contribuicaoPrevidenciaria.addVlAtividadeEconomica(vlAtividadeEconomica);

      this.vlReceitaAtividadesEconomicas = DecimalUtil.somar(this.vlReceitaAtividadesEconomicas, vlAtividadeEconomica);
    }
    this.vlReceitaBrutaTotal = DecimalUtil.somar(this.vlReceitaBrutaTotal, vlAtividadeEconomica);
  }

  public Map<String, ContribuicaoPrevidenciaria> getRegistrosAgrupados() {
    return agrupados;
  }

  public Double getVlReceitaAtividadesEconomicas() {
    return vlReceitaAtividadesEconomicas;
  }

  public Double getVlReceitaBrutaTotal() {
    return vlReceitaBrutaTotal;
  }

  /**
   * Recomputed on every call by summing each grouped contribution's own amount; an empty grouping
   * gives 0.
   */
  public Double getVlContribuicaoTotal(){
    Double vlContribuicaoTotal = 0D;

    for (ContribuicaoPrevidenciaria contribuicaoPrevidenciaria : this.agrupados.values()) {
      vlContribuicaoTotal += contribuicaoPrevidenciaria.getVlContribuicao();
    }
    return vlContribuicaoTotal;
  }

  public static void agrupa(PisCofinsController controller, AtividadeEconomicaRepository atividadeEconomicaRepository,
      EmpresaNotasDtoCreator empresaNotasDtoCreator, List<VendaPorClassificacaoFiscalView> vendasPorClassificacaoFiscal) {
    EmpresaNotasDto empresaNotasDto;
    AgrupadorAtividadeEconomica agrupador;

    for (VendaPorClassificacaoFiscalView view : vendasPorClassificacaoFiscal) {
      empresaNotasDto = controller.getMapEmpresaNotas(view.getCdEmpresa());

      if (empresaNotasDto == null) {
        empresaNotasDto = empresaNotasDtoCreator.create(view.getCdEmpresa());

        controller.getMapEmpresaNotas().put(empresaNotasDto.getEmpresa(), empresaNotasDto);
      }
      agrupador = empresaNotasDto.getAgrupadorAtividadeEconomica();

      if (agrupador == null) {
        agrupador = new AgrupadorAtividadeEconomica(controller, atividadeEconomicaRepository);
        empresaNotasDto.setAgrupadorAtividadeEconomica(agrupador);
      }
      agrupador.add(view.getNrNcm(), view.getVlContabil());
    }
    // Second pass over every company in the map, including ones this call did not touch, so each
    // contribution receives its company's complete gross revenue; companies without a grouping are
    // skipped.
    Iterator<EmpresaNotasDto> iterator = controller.getMapEmpresaNotas().values().iterator();

    while (iterator.hasNext()){
      empresaNotasDto = iterator.next();

      agrupador = empresaNotasDto.getAgrupadorAtividadeEconomica();
      if ((agrupador != null) && (agrupador.getRegistrosAgrupados() != null) && !agrupador.getRegistrosAgrupados().isEmpty()) {
        for (ContribuicaoPrevidenciaria contribuicaoPrevidenciaria : agrupador.getRegistrosAgrupados().values()) {
          contribuicaoPrevidenciaria.setVlReceitaBrutaTotal(agrupador.getVlReceitaBrutaTotal());
        }
      }
    }
  }
}
