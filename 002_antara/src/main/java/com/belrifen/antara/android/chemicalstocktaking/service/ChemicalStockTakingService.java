/*
 * Facade behind ChemicalStockTakingController that routes each request to the DAO, the transformer
 * or the inventory service. Listing and log lookups query ChemicalStockAuditDAO. Batch selection
 * loads a ChemicalBatch, converts it to a ChemicalBatchResult, and then overlays quantity and
 * current bin from the audit's inventory detail. Saving converts the bean into a
 * ChemicalStockInventoryDTO and hands it to executarConferenciaFisica. Apart from its injected
 * collaborators, the class holds no state.
 */
package com.belrifen.antara.android.chemicalstocktaking.service;

import com.belrifen.antara.android.chemicalbatchbinlocation.ChemicalBatchRequestService;
import com.belrifen.antara.android.chemicalbatchbinlocation.domain.ChemicalBatchRequestDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditBeanDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditListDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockTakingLogListDTO;
import com.belrifen.antara.android.domain.DefaultRequestFilter;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchDTO;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchResult;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquequimico.service.ChemicalBinLocationInventoryService;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.business.annotation.AntaraService;

import java.util.Optional;

import javax.annotation.Resource;

@AntaraService
@JsonWebService
public class ChemicalStockTakingService {
    @Resource
    private ChemicalStockAuditDAO chemicalStockAuditDAO;

    @Resource
    private ChemicalStockTakingTransformer transformer;

    @Resource
    private ChemicalBatchRequestService chemicalService;

    @Resource
    private ChemicalBatchDAO chemicalBatchDAO;

    @Resource
    private ChemicalBinLocationInventoryService chemicalBinLocationInventoryService;


    public ChemicalStockAuditListDTO getAuditList(DefaultRequestFilter filter){
        // filter.getCdEmpresa() scopes the query to one company; the resulting list is wrapped by
        // reference, not copied.
        return transformer.getTransformedAuditList(chemicalStockAuditDAO.getAuditList(filter.getCdEmpresa()));
    }

    public ChemicalBatchRequestDTO getChemicalBatchRequest(ChemicalBatchRequestDTO chemicalBatchRequestDTO) {
        return chemicalService.getChemicalBatch(chemicalBatchRequestDTO);
    }


    /**
     * Returns whatever chemicalBatchDAO.load gives; the controller treats null as a missing batch.
     */
    public ChemicalBatch loadChemicalBatch(Long id) {
        return chemicalBatchDAO.load(id);
    }


    /**
     * Picks, through the transformer, the product with the largest stock balance for the batch
     * filter.
     */
    public SaldoProdutoDTO getProdutoMaiorSaldoChemicalBatch(ChemicalBatchDTO filter) {
        return transformer.getProdutoMaiorSaldo(filter);
    }

    /**
     * The result is built from the batch entity; the audit bean is passed through to the
     * transformer.
     */
    public ChemicalBatchResult getTransformedChemicalBatchResult(ChemicalBatch chemicalBatch, ChemicalStockAuditBeanDTO saldoProdutoDTO) {
        return transformer.getChemicalBatchResult(chemicalBatch, saldoProdutoDTO);
    }


    /**
     * Must run after getTransformedChemicalBatchResult. When the audit has a detail line for this
     * batch, it overwrites the batch balance with the detail's total and sets the current bin's
     * name and id; otherwise the result keeps the values taken from the batch.
     */
    public void fillInventoryDetailBatch(ChemicalBatchResult result, ChemicalStockAuditBeanDTO filter) {
        ChemicalBinLocationInventoryDetail detail = chemicalBinLocationInventoryService.getDetail(filter.getNrStockAudit(), filter.getIdChemicalBatch());

        if(detail!=null) {
            result.setQtSaldoBatch(detail.getQuantidadeTotal());
            // Optional covers a detail with no current bin, in which case both the name and the id
            // are set to null.
            result.setCurrentBinLocationName(Optional.ofNullable(detail.getCurrentBinLocation()).map(c -> c.toFormattedString()).orElse(null));
            result.setCurrentBinLocationId(Optional.ofNullable(detail.getCurrentBinLocation()).map(c -> c.getIdPosicaoDeposito()).orElse(null));
        }
    }

    public void save(ChemicalStockAuditBeanDTO dto) {
        // The conversion loads the batch, bin location and inventory from their ids before the
        // physical count is executed.
        chemicalBinLocationInventoryService.executarConferenciaFisica(transformer.getTransformedBean(dto));
    }

    public ChemicalStockTakingLogListDTO getLogForAudit(ChemicalStockAuditBeanDTO dto) {
        ChemicalStockTakingLogListDTO result = new ChemicalStockTakingLogListDTO();
        // The wrapper is always newly created, so this method never returns null.
        result.setItens(chemicalStockAuditDAO.buscaLog(dto.getUsuarioStamp(), dto.getNrStockAudit()));
        return result;
    }
}
