/*
 * Maintains future-stock plans when an Expediente is generated, written off or cancelled.
 * Generation goes lot by lot. First, the purchase-order plans tied to the lot's order item are
 * scaled down by the share of the item that the lot covers. Then new plans are built for each
 * classified entry of another product and saved through the DAO. Cancellation runs the same
 * order-plan update in add-back mode and then deletes the lot's EXPEDIENTE-origin plans. Write-off
 * subtracts each order class's share of the lot, or of the item's open balance, from the matching
 * order plan.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.expediente;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.builders.PlanoEstoqueFuturoBuilderLoteExpediente;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoEstoqueFuturoExpedienteService extends AbstractPlanoEstoqueFuturoExpedienteService {

    @Resource
    protected PlanoEstoqueFuturoBuilderLoteExpediente planoEstoqueFuturoBuilder;

    @Resource(name = "planoEstoqueFuturoDAOImpl")
    protected PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;

    @Override
    public void geraPlanoEstoqueFuturo(Expediente gerador) {
        for(LoteExpediente loteExpediente : gerador.getLotesExpedientes()){
            List<PlanoEstoqueFuturo> planosEstoquesFuturosPedidoCompraCouro = buscaPlanoEstoqueFuturoPedidoCompraCouro(loteExpediente);
            // Passing false scales the order plans to the part not yet covered by this lot. The
            // lot's own plans are created only after this step.
            updatePlanoEstoqueFuturoPedidoCompraCouro(loteExpediente,planosEstoquesFuturosPedidoCompraCouro,false);

            for (ClassificadoExpediente clex : loteExpediente.getClassificadosExpedientes()) {
                if(deveCriarPlanoEstoqueFuturo(clex,loteExpediente)){
                    // The class gets its percentage of the lot. Example: lot qtPrincipal 500 with
                    // peClasseTamanho 20 gives 500 × 20 / 100 = 100. The gerencial quantity is
                    // derived the same way.
                    Double qtPrincipal = DecimalUtil.dividir(
                            DecimalUtil.multiplicar(loteExpediente.getQtPrincipal(), clex.getPeClasseTamanho()),
                            Integer.valueOf(100),6);
                    Double qtGerencial = DecimalUtil.dividir(
                            DecimalUtil.multiplicar(loteExpediente.getQtGerencial(), clex.getPeClasseTamanho()),
                            Integer.valueOf(100),6);

                    PlanoEstoqueFuturo planoEstoqueFuturo = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(clex, qtPrincipal, qtGerencial);
                    planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
                }
            }
        }
    }

    /**
     * A classified entry whose product equals the lot's product gets no plan of its own.
     */
    protected boolean deveCriarPlanoEstoqueFuturo(ClassificadoExpediente clex, LoteExpediente loteExpediente){
        return !clex.getProduto().equals(loteExpediente.getProduto());
    }

    /**
     * Delegates building to the builder with the lot, parameter and OP closing item, then saves
     * every returned plan. An empty result saves nothing.
     */
    public void geraPlanoEstoqueFuturoProgramaAlteraProjecaoVolume(LoteExpediente loteExpediente, ParametroEstoqueFuturo parametroEstoqueFuturo,ItemEncerramentoOP itemEncerramentoOP){
        List<PlanoEstoqueFuturo> planosEstoqueFuturos = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(loteExpediente,parametroEstoqueFuturo,itemEncerramentoOP);
        if(CollectionsUtil.isNotEmpty(planosEstoqueFuturos)){
            for(PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoqueFuturos){
                planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
            }
        }
    }


    /**
     * Does nothing when the lot has no order item.
     */
    protected void updatePlanoEstoqueFuturoPedidoCompraCouro(LoteExpediente loteExpediente, List<PlanoEstoqueFuturo> planosEstoquesFuturosPedidoCompraCouro,boolean isCancelamento ){
        if(loteExpediente.getItemPedidoCompraCouro() != null){
            // fraction of the order item covered by this lot, capped at 1
            Double peExpediente = DecimalUtil.dividir(DecimalUtil.multiplicar(loteExpediente.getQtPrincipal(),Integer.valueOf(100),6),
                    loteExpediente.getItemPedidoCompraCouro().getQtPrincipal() * 100.0,6);
            // Example: a lot of 1200 on an item of 1000 gives 1.2, which is cut to 1. Outside
            // cancellation the remaining factor is then 0, so the plans drop to zero rather than
            // going negative.
            if(peExpediente > 1){
                peExpediente = Double.valueOf(1);
            }
            if(!isCancelamento){
                // Outside cancellation the factor becomes the uncovered share. Example: 1 − 0.3 =
                // 0.7.
                peExpediente = DecimalUtil.subtrair(Integer.valueOf(1),peExpediente,3);
            }
            for(PlanoEstoqueFuturo planoaPedidoCompraCouro: planosEstoquesFuturosPedidoCompraCouro){
                // The result starts from the original quantities, not the current ones. Outside
                // cancellation the stored quantity is therefore replaced by original × factor, for
                // example 1000 × 0.7 = 700.
                Double qtPrincipal = DecimalUtil.multiplicar(planoaPedidoCompraCouro.getQtPrincipalOriginal(),peExpediente);
                Double qtGerencial = DecimalUtil.multiplicar(planoaPedidoCompraCouro.getQtGerencialOriginal(),peExpediente);
                // On cancellation the lot's share is added back to the current quantity. Example:
                // 1000 × 0.3 + 700 = 1000.
                if(isCancelamento){
                    qtPrincipal = DecimalUtil.somar(qtPrincipal,planoaPedidoCompraCouro.getQtPrincipal());
                    qtGerencial = DecimalUtil.somar(qtGerencial,planoaPedidoCompraCouro.getQtGerencial());
                }
                planoaPedidoCompraCouro.setQtGerencial(qtGerencial);
                planoaPedidoCompraCouro.setQtPrincipal(qtPrincipal);
                planoEstoqueFuturoDAO.saveOrUpdate(planoaPedidoCompraCouro);
            }
        }
    }

    /**
     * Finds the NORMAL-status plans of PEDIDO_COMPRA origin for the lot's order item by
     * query-by-example. A lot without an order item yields an empty list, so the callers' update
     * loops change nothing.
     */
    private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoPedidoCompraCouro(LoteExpediente loteExpediente){
        if(loteExpediente.getItemPedidoCompraCouro() != null){
            PlanoEstoqueFuturo example = new PlanoEstoqueFuturo();
            example.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA);
            example.setItemPedidoCompraCouro(loteExpediente.getItemPedidoCompraCouro());
            example.setDmSituacao(NormalCancelado.NORMAL);
            List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP = planoEstoqueFuturoDAO.queryByExample(example);
            return planosEstoquesFuturosAberturaOP;
        }
        return new ArrayList<>();
    }

    @Override
    public void baixaPlanoEstoqueFuturo(Object ... params) {
        // Only the first argument is read, and it must be a LoteExpediente.
        LoteExpediente loteExpediente = (LoteExpediente) params[0];
        List<PlanoEstoqueFuturo> planosEstoquesFuturoPai = planoEstoqueFuturoDAO.getPlanoEstoque(loteExpediente.getItemPedidoCompraCouro(), OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA);
        if(CollectionsUtil.isNotEmpty(planosEstoquesFuturoPai)){
            // For each class of the order item, only the first parent plan with the same product
            // is reduced, because both branches break after saving.
            for(ClassificadoPedidoCompraCouro cpcc: loteExpediente.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros()){
                for(PlanoEstoqueFuturo planoEstoqueFuturoPai: planosEstoquesFuturoPai){
                    if(planoEstoqueFuturoPai.getProduto().equals(cpcc.getProduto())){
                        // within the open balance: subtract the lot quantity; otherwise subtract only the remaining balance
                        if(!(loteExpediente.getQtPrincipal() > loteExpediente.getItemPedidoCompraCouro().getQtSaldoItemPedidoCompraCouro()) &&
                                !(loteExpediente.getExpediente().getPedidoCompraCouro().isPedidoEncerrado())){
                            // Example: a plan of 800, a lot of 300 and peClasseTamanho 25 give 800
                            // − 300 × 25 / 100 = 725.
                            Double qtPrincipal =
                                    DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtPrincipal(),
                                            DecimalUtil.dividir(DecimalUtil.multiplicar(loteExpediente.getQtPrincipal(),cpcc.getPeClasseTamanho()),Integer.valueOf(100),6),3);
                            Double qtGerencial =
                                    DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtGerencial(),
                                            DecimalUtil.dividir(DecimalUtil.multiplicar(loteExpediente.getQtGerencial(),cpcc.getPeClasseTamanho()),Integer.valueOf(100),6),3);
                            planoEstoqueFuturoPai.setQtPrincipal(qtPrincipal);
                            planoEstoqueFuturoPai.setQtGerencial(qtGerencial);
                            planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturoPai);
                            break;
                        }
                        else{
                            // The open balance replaces the lot quantity here. Example: balance
                            // 200 at 25 subtracts 50. The gerencial quantity uses the item's
                            // gerencial balance.
                            Double qtPrincipal =
                                    DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtPrincipal(),
                                            DecimalUtil.dividir(DecimalUtil.multiplicar(loteExpediente.getItemPedidoCompraCouro().getQtSaldoItemPedidoCompraCouro(),cpcc.getPeClasseTamanho()),Integer.valueOf(100),6),3);
                            Double qtGerencial =
                                    DecimalUtil.subtrair(planoEstoqueFuturoPai.getQtGerencial(),
                                            DecimalUtil.dividir(DecimalUtil.multiplicar(loteExpediente.getItemPedidoCompraCouro().getQtSaldoItemPedidoCompraCouroGer(),cpcc.getPeClasseTamanho()),Integer.valueOf(100),6),3);
                            planoEstoqueFuturoPai.setQtPrincipal(qtPrincipal);
                            planoEstoqueFuturoPai.setQtGerencial(qtGerencial);
                            planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturoPai);
                            break;
                        }

                    }
                }
            }

        }
    }

    /**
     * Has no body for Expediente, so a call leaves all plans unchanged.
     */
    @Override
    public void baixaPlanoEstoqueFuturoTotal(Expediente expediente) {

    }

    @Override
    public void cancelaPlanoEstoqueFuturo(Expediente expediente) {
        for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
            List<PlanoEstoqueFuturo> planosEstoquesFuturosPedidoCompraCouro = buscaPlanoEstoqueFuturoPedidoCompraCouro(loteExpediente);
            // Order plans get this lot's share added back before the lot's own EXPEDIENTE-origin
            // plans are deleted.
            updatePlanoEstoqueFuturoPedidoCompraCouro(loteExpediente,planosEstoquesFuturosPedidoCompraCouro,true);
            List<PlanoEstoqueFuturo> planosEstoquesFuturos = planoEstoqueFuturoDAO.getPlanoEstoqueFuturo(loteExpediente,OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE);
            for(PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoquesFuturos){
                planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
            }
        }
    }
}
