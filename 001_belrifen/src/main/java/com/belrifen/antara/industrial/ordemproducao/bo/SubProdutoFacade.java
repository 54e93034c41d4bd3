/*
 * Entry point for saving and cancelling SubProduto records. salvarSubProduto first rejects items
 * whose qtGerencial/qtPrincipal ratio falls outside the product's area limits, then runs the OP
 * validation. It then swaps the OP or LoteExpediente reference for a session-loaded one and hands
 * the record to subProdutoService. deletarSubProduto reloads the record by id and passes it to
 * cancelamentoSubProdutoService. Both public methods are transactional and exposed as integration
 * points under SubProduto. An OP with a stop reason either blocks the save or has the subproduct
 * passed to saveFromSubProdutoOPComMotivoParada.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import static com.belrifen.resources.DefaultMessages.formatMessage;
import static com.belrifen.resources.DefaultMessages.get;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.text.DecimalFormat;

import javax.annotation.Resource;

@AntaraService
public class SubProdutoFacade {

    /**
     * Two beans of the same abstract type, told apart by name: this one performs the save, and the
     * next one performs the cancellation.
     */
    @Resource(name = "subProdutoService")
    private AbstractSubProdutoService subProdutoService;

    @Resource(name = "cancelamentoSubProdutoService")
    private AbstractSubProdutoService cancelamentoSubProdutoService;

    @Resource
    private DaoManager dao;

    @Resource
    private GeracaoSubProdutoOrdemProducaoValidation geracaoSubProdutoOrdemProducaoValidation;

    @Resource
    protected AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;

    @IntegrationPoint(value = "SubProduto", methodAlias = "salvarSubProduto")
    @AntaraTransactional
    public SubProduto salvarSubProduto(SubProduto subProduto) {
        // The area checks run before anything is loaded, so a ratio outside the limits fails
        // before validaOP or the service touches the record.
        validaAreaMaximaPecaProduto(subProduto);
        validaAreaMinimaPecaProduto(subProduto);

        geracaoSubProdutoOrdemProducaoValidation.validaOP(subProduto);
        // Replaces the incoming references with entities loaded by id, so the service works on
        // session-bound objects rather than the ones received.
        carregarObjetosNaSessao(subProduto);
        subProdutoService.execute(subProduto);
        return subProduto;
    }

    private void carregarObjetosNaSessao(SubProduto subProduto) {
        // An OP source is checked for stop reasons before loading, while a lot source is only
        // reloaded. If neither flag is set, the references stay as received.
        if (subProduto.isFromOP()) {
            validarOPBeforeLoad(subProduto);
            subProduto.setOrdemProducao(dao.load(OrdemProducao.class, subProduto.getOrdemProducao().getIdOrdemProducao()));
        } else if (subProduto.isFromLote()) {
            subProduto.setLoteExpediente(dao.load(LoteExpediente.class, subProduto.getLoteExpediente().getIdLoteExpediente()));
        }
    }

    @IntegrationPoint(value = "SubProduto", methodAlias = "deletarSubProduto")
    @AntaraTransactional
    public void deletarSubProduto(SubProduto subProduto) {
        // Only the id of the argument is used; the cancellation runs on the freshly loaded entity.
        subProduto = dao.load(SubProduto.class, subProduto.getIdSubProduto());
        cancelamentoSubProdutoService.execute(subProduto);
    }

    protected boolean validarOPBeforeLoad(SubProduto subProduto) {
        OrdemProducao ordemProducao = subProduto.getOrdemProducao();
        // Returns true whenever it does not throw. A stop reason that blocks subproducts aborts
        // the save with a formatted message naming that reason. Any other stop reason lets the
        // save continue and hands the subproduct to saveFromSubProdutoOPComMotivoParada.
        if (ordemProducao.possuiMotivoParada()) {
            MotivoParada motivoParada = ordemProducao.getMotivoParada();
            if (motivoParada.bloqueiaSubProduto()) {
                String message = formatMessage(get("OP_POSSUI_MOTIVO_PARADA_X_QUE_NAO_PERMITE_Y"), new String[] { motivoParada.getNmMotivoParada(),
                    get("SUB_PRODUTO") });
                throw new BusinessRuleException(message);
            }
            alteracaoDadosSenhaUsuarioProgramaService.saveFromSubProdutoOPComMotivoParada(subProduto);
        }
        return true;
    }

    private void validaAreaMaximaPecaProduto(SubProduto item) {
        Produto produto = item.getProduto();
        // Only products with a positive qtAreaMaximaPeca are checked. Example: qtGerencial 30 and
        // qtPrincipal 10 give fator 3.00. With a maximum of 2.50, diferenca is 0.50 > 0 and the
        // save is rejected; a fator equal to the maximum passes.
        if (produto != null && produto.getQtAreaMaximaPeca() != null && produto.getQtAreaMaximaPeca() > 0) {

            Double fator = DecimalUtil.dividir(item.getQtGerencial(), item.getQtPrincipal(), 2);
            Double diferenca = DecimalUtil.subtrair(fator, produto.getQtAreaMaximaPeca(), 2);
            if (diferenca > 0) {

                DecimalFormat df = new DecimalFormat("##0.00");
                String msg = get("PRODUTO") + ": " + item.getProduto().toFormattedString() + "\n " + get("FATOR_MAXIMO_PERMITIDO") + ": "
                        + df.format(produto.getQtAreaMaximaPeca().doubleValue()) + "\n " + get("FATOR_REAL") + ": " + df.format(fator.doubleValue()) + "\n "
                        + get("ACIMA_DO_MAXIMO") + ": " + df.format(diferenca.doubleValue());
                throw new BusinessRuleException(msg);
            }
        }
    }

    private void validaAreaMinimaPecaProduto(SubProduto item) {
        Produto produto = item.getProduto();
        // Only products with a positive qtAreaMinimaPeca are checked, and fator is compared
        // directly against the minimum. Example: qtGerencial 12 and qtPrincipal 10 give fator
        // 1.20. With a minimum of 1.50 the save is rejected, and the message shows diferenca as
        // -0.30.
        if (produto != null && produto.getQtAreaMinimaPeca() != null && produto.getQtAreaMinimaPeca() > 0) {
            System.out.println("max: " + produto.getQtAreaMaximaPeca());
            System.out.println("min: " + produto.getQtAreaMinimaPeca());
            Double fator = DecimalUtil.dividir(item.getQtGerencial(), item.getQtPrincipal(), 2);
            Double diferenca = DecimalUtil.subtrair(fator, produto.getQtAreaMinimaPeca(), 2);
            if (fator < produto.getQtAreaMinimaPeca()) {

                DecimalFormat df = new DecimalFormat("##0.00");

                String msg = get("PRODUTO") + ": " + item.getProduto().toFormattedString() + "\n " + get("VALOR_MINIMO") + ": "
                        + df.format(produto.getQtAreaMinimaPeca().doubleValue()) + "\n " + get("FATOR_REAL") + ": " + df.format(fator.doubleValue()) + "\n "
                        + get("ABAIXO_DO_MINIMO") + ": " + df.format(diferenca.doubleValue());

                throw new BusinessRuleException(msg);
            }
        }
    }
}
