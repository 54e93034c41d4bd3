/*
 * Drives the delivery-sheet lifecycle: building items from romaneios, releasing a sheet and
 * generating its export text, and cancelling or deleting it. Release posts one stock movement per
 * stock record and links each movement to its record. Cancellation follows those links to reverse
 * the movements and then drops the stock records. Item building is delegated to
 * DeliverySheetItemBuilder and text output to DeliverySheetArquivoBuilder.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SituacaoDeliverySheet;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.faturamento.dao.DeliverySheetDAO;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheetRomaneio;
import com.belrifen.antara.venda.faturamento.domain.EstoqueItemDeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.ItemDeliverySheet;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DeliverySheetService {

    @Resource
    private DeliverySheetItemBuilder itemBuilder;

    @Resource
    private DeliverySheetArquivoBuilder arquivoBuilder;

    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    @Resource
    private MovimentoBuilderFactory movimentoBuilderFactory;

    @Resource
    private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

    @Resource(name = "SerieNotaFiscalBO")
    private SerieNotaFiscalBO serieNotaFiscalBO;

    @Resource(name = "deliverySheetDAOImpl")
    private DeliverySheetDAO deliverySheetDAO;

    public List<ItemDeliverySheet> buildItensAPartirRomaneios(List<DeliverySheetRomaneio> deliveriesSheetsRomaneios, OperacaoEstoque operacaoEstoqueSaida) {
        // Prepares the romaneios through the DAO before the builder walks their lines, volumes and
        // orders.
        deliverySheetDAO.initializeRomaneios(deliveriesSheetsRomaneios);
        return itemBuilder.buildItens(deliveriesSheetsRomaneios, operacaoEstoqueSaida);
    }

    @AntaraTransactional
    @IntegrationPoint(value = "DeliverySheet", methodAlias = "cancelarDeliverySheet")
    public void cancelarDeliverySheet(DeliverySheet deliverySheet) {
        cancelaDeliverySheet(deliverySheet);

    }

    /**
     * Shared by both cancel entry points. Stock is reversed before the cancelled status is saved.
     */
    private void cancelaDeliverySheet(DeliverySheet deliverySheet) {
        extornarMovimentosEstoque(deliverySheet);
        deliverySheet.setSituacao(SituacaoDeliverySheet.CANCELADO);
        deliverySheetDAO.save(deliverySheet);
    }

    @AntaraTransactional
    public void cancelarDeliverySheetWithoutIntegration(DeliverySheet deliverySheet) {
        cancelaDeliverySheet(deliverySheet);
    }

    @AntaraTransactional
    @IntegrationPoint(value = "DeliverySheet", methodAlias = "excluirDeliverySheet")
    public void excluirDeliverySheet(DeliverySheet deliverySheet) {
        // Cancels first, so stock movements are reversed and the sheet is saved as cancelled
        // before it is deleted.
        cancelarDeliverySheet(deliverySheet);
        deliverySheetDAO.delete(deliverySheet);
    }

    @AntaraTransactional
    @IntegrationPoint(value = "DeliverySheet", methodAlias = "gerarArquivo")
    public String gerarArquivo(DeliverySheet deliverySheet) {

        // A cancelled sheet is rejected before anything is changed.
        if (SituacaoDeliverySheet.CANCELADO == deliverySheet.getSituacao()) {
            throw new BusinessRuleException(DefaultMessages.get("DELIVERYSHEET_CANCELADO_NAO_PODE_SER_LIBERADO"));
        }

        // Only a DIGITADO sheet is numbered, moved in stock and released. Any other status, such
        // as LIBERADO, goes straight to file generation, so calling this again on a released sheet
        // posts no new stock movements.
        if (SituacaoDeliverySheet.DIGITADO == deliverySheet.getSituacao()) {

            // An existing number is kept; only a missing one takes the next available number from
            // the sheet's series.
            if (deliverySheet.getNrDeliverySheet() == null) {
                deliverySheet.setNrDeliverySheet(serieNotaFiscalBO.getNumeracaoDisponivel(deliverySheet.getSerieNotaFiscal()));
            }
            movimentarEstoque(deliverySheet);
            deliverySheet.setSituacao(SituacaoDeliverySheet.LIBERADO);
            deliverySheetDAO.save(deliverySheet);
        }

        // Runs after the save, so the text reflects the released sheet; it can still throw for a
        // missing client mapping or missing item fields.
        String result = arquivoBuilder.build(deliverySheet);
        return result;
    }

    private void movimentarEstoque(DeliverySheet deliverySheet) {
        for (ItemDeliverySheet itemDeliverySheet : deliverySheet.getItensDeliveriesSheets()) {
            for (EstoqueItemDeliverySheet estoqueItemDeliverySheet : itemDeliverySheet.getEstoquesItemDeliverySheet()) {
                MovimentoEstoqueBuilder builder = movimentoBuilderFactory.createItemDeliverySheetBuilder(estoqueItemDeliverySheet);
                MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);
                // The movement is linked to the stock record before it is executed, which lets
                // extornarMovimentosEstoque find and cancel it later.
                estoqueItemDeliverySheet.setMovimentoEstoque(movimentoEstoque);
                movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
            }
        }
    }

    private void extornarMovimentosEstoque(DeliverySheet deliverySheet) {
        for (ItemDeliverySheet itemDeliverySheet : deliverySheet.getItensDeliveriesSheets()) {
            for (EstoqueItemDeliverySheet estoqueItemDeliverySheet : itemDeliverySheet.getEstoquesItemDeliverySheet()) {
                // Records with no linked movement, as on a sheet that was never released, are
                // skipped.
                if (estoqueItemDeliverySheet.getMovimentoEstoque() != null) {
                    movimentoEstoqueService.cancelarMovimentoEstoque(estoqueItemDeliverySheet.getMovimentoEstoque());
                }
            }
            // The item's stock records are dropped after reversal, so the cancelled sheet keeps
            // none.
            itemDeliverySheet.getEstoquesItemDeliverySheet().clear();
        }
    }
}
