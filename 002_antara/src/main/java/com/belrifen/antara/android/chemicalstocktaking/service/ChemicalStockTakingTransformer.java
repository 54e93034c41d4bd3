/*
 * Converts between the stock-taking DTOs and persistent entities. It wraps audit lists, builds a
 * ChemicalBatchResult from a ChemicalBatch, and picks the highest-stock product for a transfer
 * filter while loading its units of measure. It also assembles a ChemicalStockInventoryDTO for a
 * physical count by loading the batch, bin location and inventory referenced by id.
 */
package com.belrifen.antara.android.chemicalstocktaking.service;

import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditBeanDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditDTO;
import com.belrifen.antara.android.chemicalstocktaking.domain.ChemicalStockAuditListDTO;
import com.belrifen.antara.android.transferenciaquimico.domain.ChemicalBatchResult;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.materiais.estoque.dao.TransferenciaQuimicoDAO;
import com.belrifen.antara.materiais.estoque.domain.TransferBatchQuimicoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalStockInventoryDTO;
import com.belrifen.antara.materiais.estoquequimico.service.ChemicalBinLocationInventoryService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalStockTakingTransformer {

    @Resource
    private TransferenciaQuimicoDAO transferenciaQuimicoDAO;

    @Resource
    private PosicaoDepositoService binLocationService;

    @Resource
    private ChemicalBatchDAO chemicalBatchDAO;

    @Resource
    private ChemicalBinLocationInventoryService auditService;

    @Resource
    private DaoManager dao;


    public ChemicalStockAuditListDTO getTransformedAuditList(List<ChemicalStockAuditDTO> list){
        ChemicalStockAuditListDTO dto = new ChemicalStockAuditListDTO();
        // The list is stored by reference, not copied.
        dto.setListStockAudit(list);
        return dto;
    }


    public ChemicalBatchResult getChemicalBatchResult(ChemicalBatch chemicalBatch, ChemicalStockAuditBeanDTO saldoProdutoDTO) {
        ChemicalBatchResult chemicalBatchResult = new ChemicalBatchResult();
        // atualizaBatch fills the new result from the batch entity.
        chemicalBatchResult.atualizaBatch(chemicalBatch);
        return chemicalBatchResult;
    }


    public SaldoProdutoDTO getProdutoMaiorSaldo(TransferBatchQuimicoDTO dto) {
        List<SaldoProdutoDTO> produtosSaldos = transferenciaQuimicoDAO.getProdutoMaiorSaldo(dto);
        // Stream.max with Double.compare keeps the highest qtEstoque, and on a tie it keeps the
        // earlier entry. For example, balances 3.0, 8.5 and 8.5 yield the first 8.5 entry, and an
        // empty list yields null.
        SaldoProdutoDTO saldoDTO = produtosSaldos.stream().max((prod1, prod2) -> Double.compare(prod1.getQtEstoque(), prod2.getQtEstoque())).orElse(null);
        if ( saldoDTO != null ) {
            // Forces both of the product's units of measure to be loaded through DaoManager before
            // the DTO is returned.
            dao.initialize(saldoDTO.getProduto().getUnidadeMedida());
            dao.initialize(saldoDTO.getProduto().getUnidadeMedidaGerencial());
        }
        return saldoDTO;
    }

    public ChemicalStockInventoryDTO getTransformedBean(ChemicalStockAuditBeanDTO dto) {
        ChemicalStockInventoryDTO bean = new ChemicalStockInventoryDTO();
        bean.setChemicalBatch(chemicalBatchDAO.load(dto.getIdChemicalBatch()));
        // Maps the boolean flag onto SimNao: true becomes SIM and false becomes NAO.
        bean.setFlaggedToCheck(dto.isAssignForPhysicalCount()? SimNao.SIM : SimNao.NAO);
        bean.setUsuarioStamp(dto.getUsuarioStamp());
        // Each id is resolved to its entity here, so executarConferenciaFisica receives loaded
        // objects rather than bare ids.
        bean.setPosicaoDeposito(binLocationService.get(dto.getIdBinLocation()));
        bean.setInventario(auditService.load(dto.getNrStockAudit()));
        bean.setQtAtual(dto.getQtAtual());
        return bean;
    }
}
