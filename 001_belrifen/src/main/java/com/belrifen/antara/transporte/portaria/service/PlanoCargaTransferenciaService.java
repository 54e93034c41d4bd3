/*
 * Validates and stores load-plan transfer records, and works out how much quantity is still free
 * for them. save runs two DAO-backed checks before storing: the transfer must not be effectivated,
 * and its destination item must not be linked to another transfer. delete runs only the first
 * check. The quantity helpers take a base balance and subtract what other transfers already use,
 * doing the arithmetic through DecimalUtil with a first argument of 2. desefetivar and the two
 * inter-company methods skip these checks entirely.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.SituacaoPlanoCargaTransferenciaEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.transporte.portaria.dao.PlanoCargaTransferenciaDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoCargaTransferenciaService {

  @Resource
  protected PlanoCargaTransferenciaDAO planoCargaTransferenciaDAO;

  @Resource
  protected ProcessadorDocumento processadorDocumento;

  public void save(PlanoCargaTransferencia planoCargaTransferencia) {
    // The effectivated check runs first, so an effectivated record is rejected with that error
    // even if its item is also linked elsewhere; either exception stops the DAO save.
    validaSave(planoCargaTransferencia);
    planoCargaTransferenciaDAO.save(planoCargaTransferencia);
  }

  private void validaSave(PlanoCargaTransferencia planoCargaTransferencia) {
    validarEfetivacao(planoCargaTransferencia);
    validarVinculoItemPlanoCarga(planoCargaTransferencia);
  }

  public PlanoCargaTransferencia get(Integer id) {
    PlanoCargaTransferencia planoCargaTransferencia = planoCargaTransferenciaDAO.get(id);
    return planoCargaTransferencia;
  }

  public List<PlanoCargaTransferencia> getByExample(PlanoCargaTransferencia example) {
    List<PlanoCargaTransferencia> queryResult = planoCargaTransferenciaDAO.queryByExample(example);
    return queryResult;
  }

  public void delete(PlanoCargaTransferencia planoCargaTransferencia) {
    validaDelete(planoCargaTransferencia);

    planoCargaTransferenciaDAO.delete(planoCargaTransferencia);
  }

  /**
   * Delete checks only effectivation, because whether the item is linked to another transfer does
   * not matter when removing this one.
   */
  private void validaDelete(PlanoCargaTransferencia planoCargaTransferencia){
    validarEfetivacao(planoCargaTransferencia);
  }

  public void validarEfetivacao(PlanoCargaTransferencia planoCargaTransferencia){
    boolean isEfetivado = planoCargaTransferenciaDAO.isPlanoCargaTransferenciaEfetivado(planoCargaTransferencia);
    if (isEfetivado){
      throw new BusinessRuleException("PLANO_CARGA_TRANSFERENCIA_EFETIVADO_NAO_PODE_SER_ALTERADO", true);
    }
  }

  public void validarVinculoItemPlanoCarga(PlanoCargaTransferencia planoCargaTransferencia){
    boolean existeOutraTransferenciaVinculadaAoPlanoCargaItem = planoCargaTransferenciaDAO.existeOutraTransferenciaVinculadaAoPlanoCargaItem(planoCargaTransferencia);
    if (existeOutraTransferenciaVinculadaAoPlanoCargaItem){
      // The destination item is read only once the DAO reports a conflict, so it must be non-null
      // in that case to format the message.
      String itemPlanoCargaString = planoCargaTransferencia.getPlanoCargaItemDestino().toFormattedString();
      String message = DefaultMessages.formatMessage(DefaultMessages.get("ITEM_PLANO_CARGA_X_JA_ESTA_VINCULADO_A_UMA_TRANSFERENCIA"),new String[] {itemPlanoCargaString});
      throw new BusinessRuleException(message);
    }
  }

  /**
   * Returns the production-order quantity this transfer may still use, or 0 when the transfer or
   * its order is null. Example: a balance of 100, this transfer effectivated with 30 items and 20
   * used by other transfers gives 100 + 30 - 20 = 110.
   */
  public Double getQtOrdemProducao(PlanoCargaTransferencia planoCargaTransferencia) {
    if (planoCargaTransferencia != null && planoCargaTransferencia.getOrdemProducao() != null) {

      Double qtSaldoOrdemProducao = planoCargaTransferenciaDAO.queryQtSaldoOrdemProducao(planoCargaTransferencia.getOrdemProducao());
      Double qtOutrosPlanosCargas = planoCargaTransferenciaDAO.queryQtOrdemProducaoFromOutrasTransferencias(planoCargaTransferencia);


      // Only an effectivated transfer adds its own item total back onto the balance; for any other
      // situation the balance is used as queried.
      if (SituacaoPlanoCargaTransferenciaEnum.EFETIVADO == planoCargaTransferencia.getDmSituacao()) {
        qtSaldoOrdemProducao = DecimalUtil.somar(2, new Number[] { qtSaldoOrdemProducao, planoCargaTransferencia.getQtTotalItens() });
      }

      return DecimalUtil.subtrair(2, new Number[] { qtSaldoOrdemProducao, qtOutrosPlanosCargas });
    }

    return 0D;
  }

  public Double getQtSaldoOrdemProducao(OrdemProducao ordemProducao){
    Double qtSaldoOrdemProducao = planoCargaTransferenciaDAO.queryQtSaldoOrdemProducao(ordemProducao);
    return qtSaldoOrdemProducao;
  }

  /**
   * Takes the destination item's piece count minus what other transfers use, so 50 pieces with 12
   * used elsewhere gives 38; a null transfer or destination yields 0.
   */
  public Double getQtPlanoCargaItem(PlanoCargaTransferencia planoCargaTransferencia){
    if(planoCargaTransferencia != null && planoCargaTransferencia.getPlanoCargaItemDestino() != null){
      Double qtSaldoPlanoCargaItem = planoCargaTransferencia.getPlanoCargaItemDestino().getQtPecas();

      /**
       * Plano carga pode ter somente uma registro de transfer
       */
      Double qtOutrosPlanosCargas = planoCargaTransferenciaDAO.queryQtPlanoCargaItemFromOutrasTransferencias(planoCargaTransferencia);
      return DecimalUtil.subtrair(2, new Number[] { qtSaldoPlanoCargaItem, qtOutrosPlanosCargas });
    }
    return 0D;
  }

  /**
   * Saves straight through the DAO rather than through save(), because save() would reject a
   * record that is still effectivated.
   */
  public void desefetivar(PlanoCargaTransferencia planoCargaTransferencia){
    planoCargaTransferencia.setEfetivacaoPlanoCargaTransferencia(null);
    planoCargaTransferencia.setDmSituacao(SituacaoPlanoCargaTransferenciaEnum.GERADO);
    planoCargaTransferenciaDAO.save(planoCargaTransferencia);
  }

  /**
   * Hands the item to ProcessadorDocumento for generation; estornarTransferenciaEntreEmpresas
   * below sends the same item for cancellation.
   */
  public void executeTransferenciaEntreEmpresas(PlanoCargaItem item){
    processadorDocumento.processarGeracao(item);
  }

  public void estornarTransferenciaEntreEmpresas(PlanoCargaItem item){
    processadorDocumento.processarCancelamento(item);
  }
}
