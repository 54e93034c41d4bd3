/*
 * Coordinates the leather necessity screen by chaining the specialised services in a fixed order.
 * Items are first generated from the sale forecast version and get technical sheet and supplier
 * suggestions. The first step then snapshots stock, adjusts quantities, firm orders and minimum
 * stock, computes the balance and saves. Later steps derive raw material items from a step, and
 * recalculation reruns the same quantity chain before saving again. Each save goes through
 * saveLeatherNessity, which locks every step and closes creation once the configured number of
 * steps exists. The CRUD and query methods only delegate to LeatherNecessityService.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityFilter;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityRepView;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySelectionView;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

/**
 * Facade responsável por orquestrar a tela de Leather Necessity
 *
 */
@AntaraService
public class LeatherNecessityFacade {

  @Resource private LeatherNecessityQuantitiesService leatherNecessityQuantitiesService;
  @Resource private LeatherNecessityFirmOrderService leatherNecessityFirmOrderService;
  @Resource private LeatherNecessityCalculatorService leatherNecessityCalculatorService;
  @Resource private LeatherNecessityEstoqueMinimoService leatherNecessityEstoqueMinimoService;
  @Resource private LeatherNecessityRawMaterialService leatherNecessityRawMaterialService;
  @Resource private LeatherNecessityFotoEstoqueService leatherNecessityFotoEstoqueService;
  @Resource private LeatherNecessityGeneratorService leatherNecessityGeneratorService;
  @Resource private LeatherNecessityService leatherNecessityService;
  @Resource private LeatherNecessityReportService reportService;
  @Resource private LeatherNecessitySugestionaFichaService leatherNecessitySugestionaFichaService;

  @Resource
  private LeatherNecessitySugestionaFornecedorService leatherNecessitySugestionaFornecedorService;

  /**
   * Builds one item per sale forecast item, then fills in suggested technical sheets and suppliers
   * for the LeatherNecessity's company before the list is returned unsaved.
   */
  public List<LeatherNecessityItem> gerarItensAPartirSaleForecast(
      LeatherNecessity leatherNecessity) {
    List<LeatherNecessityItem> leatherNecessityItens =
        leatherNecessityGeneratorService.generateBySaleForecastVersion(leatherNecessity);
    leatherNecessitySugestionaFichaService.sugestionaFichaTecnica(
        leatherNecessityItens, leatherNecessity.getEmpresa());
    leatherNecessitySugestionaFornecedorService.sugestionaFornecedoresPeloExpediente(
        leatherNecessityItens, leatherNecessity.getEmpresa());

    return leatherNecessityItens;
  }

  /**
   * The stock snapshot runs first and saves the LeatherNecessity; the returned value is the
   * instance geraFoto produces, not necessarily the step's own reference.
   */
  public LeatherNecessity gerarPrimeiraStep(LeatherNecessityStep leatherNecessityStep) {
    LeatherNecessity leatherNecessity =
        leatherNecessityFotoEstoqueService.geraFoto(leatherNecessityStep.getLeatherNecessity());
    leatherNecessityQuantitiesService.atualizaQuantidades(leatherNecessityStep);
    // Runs after atualizaQuantidades because it only raises each period's demand to at least the
    // firm order total, so it must see the base quantities.
    leatherNecessityFirmOrderService.atualizarQuantidadeDemanda(leatherNecessityStep);
    leatherNecessityEstoqueMinimoService.adicionaEstoqueMinimo(leatherNecessityStep);
    // Runs last so the first-step balance sees demand already adjusted by firm orders and minimum
    // stock.
    leatherNecessityCalculatorService.calcularBalancePrimeiraStep(leatherNecessityStep);
    
    // Saving here also locks every step and may mark creation as concluded.
    saveLeatherNessity(leatherNecessityStep); 
    
    return leatherNecessity;
  }

  /**
   * Raw material items for the next step come from this step; they are returned for the caller to
   * attach, and nothing is saved here.
   */
  public List<LeatherNecessityItem> gerarProximaStep(LeatherNecessityStep leatherNecessityStep) {
    List<LeatherNecessityItem> leatherNecessityItens =
        leatherNecessityRawMaterialService.genereateRawMaterialNecessity(leatherNecessityStep);

    Empresa empresa = leatherNecessityStep.getLeatherNecessity().getEmpresa();

    // Technical sheet suggestion is skipped when the items being generated belong to the last
    // configured step; supplier suggestion always runs.
    if (naoEstaGerandoUltimaStep(empresa, leatherNecessityStep)) {
      leatherNecessitySugestionaFichaService.sugestionaFichaTecnica(leatherNecessityItens, empresa);
    }

    leatherNecessitySugestionaFornecedorService.sugestionaFornecedoresPeloExpediente(
        leatherNecessityItens, empresa);

    return leatherNecessityItens;
  }

  /**
   * True while at least two phases remain after the current step number. With 3 configured phases,
   * step 1 gives 3 - 1 = 2 and returns true, while step 2 gives 1 and returns false. Both values
   * are unboxed, so neither may be null.
   */
  private boolean naoEstaGerandoUltimaStep(Empresa empresa, LeatherNecessityStep stepAtual) {
    Integer nrFasesTotal = stepAtual.getLeatherNecessity().getQtFazesParametroAoCriar();
    Integer nrStepAtual = stepAtual.getSqLeatherNecessityStep();
    return nrFasesTotal - nrStepAtual > 1;
  }

  /**
   * Reonaliza o balanço, somando as quantidades de pedidos firmes e estoque mínimo, por fim,
   * verifica o balanco, se a quantidade necessitada é menor que o estoque, marcando o período como
   * não necessário
   */
  @AntaraTransactional
  public LeatherNecessity atualizarQuantidadesNecessidadeDeCouro(
      LeatherNecessityStep leatherNecessityStep) {

    // Same order as the first step, but the balance uses calcularBalance instead of the first-step
    // variant, and no stock snapshot is taken.
    leatherNecessityQuantitiesService.atualizaQuantidades(leatherNecessityStep);
    leatherNecessityFirmOrderService.atualizarQuantidadeDemanda(leatherNecessityStep);
    leatherNecessityEstoqueMinimoService.adicionaEstoqueMinimo(leatherNecessityStep);
    leatherNecessityCalculatorService.calcularBalance(leatherNecessityStep);

    saveLeatherNessity(leatherNecessityStep);
    return leatherNecessityStep.getLeatherNecessity();
  }

  /**
   * Gravar LeatherNecessity, marca o mesmo como concluindo caso tenha gerado o ultimo step, o save
   * é realizado no master, cascateando para os demais elementos filho
   */
  private void saveLeatherNessity(LeatherNecessityStep leatherNecessityStep) {
    // The Integer phase count is unboxed against the int list size, so this is a numeric
    // comparison. With 3 phases, creation is concluded only once the third step is in the list.
    if (leatherNecessityStep.getLeatherNecessity().getQtFazesParametroAoCriar()
        == leatherNecessityStep.getLeatherNecessity().getLeatherNecessitySteps().size()) {
      leatherNecessityStep.getLeatherNecessity().setCriacaoConcluida(SimNao.SIM);
    }

    List<LeatherNecessityStep> allSteps =
        leatherNecessityStep.getLeatherNecessity().getLeatherNecessitySteps();

    // Every step, including the one just processed, is locked for editing after any save through
    // this path.
    for (LeatherNecessityStep row : allSteps) {
      row.setStepBloqueadaParaEdicao(SimNao.SIM);
    }

    leatherNecessityService.save(leatherNecessityStep.getLeatherNecessity());
  }

  /**
   * Delegates to the report service for one LeatherNecessity and step sequence.
   */
  public List<LeatherNecessityRepView> getReport(Integer idLeathernecessity, Integer sqStep) {
    return reportService.getReport(idLeathernecessity, sqStep);
  }

  //---------- CRUD LeatherNecessity -----------
  
  public LeatherNecessity load(Integer id) {
    return leatherNecessityService.load(id);
  }

  public LeatherNecessity save(LeatherNecessity leatherNecessity) {
    return leatherNecessityService.save(leatherNecessity);
  }

  public void delete(LeatherNecessity leatherNecessity) {
    leatherNecessityService.delete(leatherNecessity);
  }
  
  public List<LeatherNecessity> query(LeatherNecessity leatherNecessity) {
    return leatherNecessityService.query(leatherNecessity);
  }

  public List<LeatherNecessitySelectionView> pesquisaLeatherNecessity(
      LeatherNecessityFilter filter) {
    return leatherNecessityService.pesquisaLeatherNecessity(filter);
  }
}
