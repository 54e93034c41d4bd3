/*
 * Sets the supplier of each summary item from the latest suppliers the DAO returns for the step's
 * product codes and the necessity's company. The DAO is queried once, and each item is then
 * matched in memory by product code. When no row matches, the item falls back to the DTO from
 * ChemicalNecessitySupplierDTO.getEmpty().
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.prospeccao.dao.ChemicalNecessityDAO;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalNecessitySupplierDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessitySupplierService {

    @Resource
    private ChemicalNecessityDAO chemicalNecessityDAO;

    public void updateSupplier(ChemicalNecessityStep summaryStep, ChemicalNecessity chemicalNecessity) {

        List<String> cdsProdutos = summaryStep.getCdsProdutos();
        Empresa empresa = chemicalNecessity.getEmpresa();
        // One query covers every product of the step. The matching below then scans this result in
        // a straight line for each item.
        List<ChemicalNecessitySupplierDTO> suppliers = chemicalNecessityDAO.pesquisaUltimosFornecedores(cdsProdutos, empresa);

        for( ChemicalNecessityItem chemicalNecessityItem : summaryStep.getItens() ) {
            ChemicalNecessitySupplierDTO supplier = extraiSupplier(suppliers, chemicalNecessityItem);
            // Every item is overwritten, including items with no matching row, which take the
            // empty DTO's supplier.
            chemicalNecessityItem.setFornecedor(supplier.getFornecedor());
        }

    }

    private ChemicalNecessitySupplierDTO extraiSupplier(List<ChemicalNecessitySupplierDTO> suppliers,  ChemicalNecessityItem chemicalNecessityItem) {
        for( ChemicalNecessitySupplierDTO chemicalNecessitySupplierDTO : suppliers ) {
            // The first row with an equal product code wins. If the result holds several rows for
            // one product, only the earliest in list order is used.
            if( chemicalNecessitySupplierDTO.getCdProduto().equals(chemicalNecessityItem.getProdutoQuimico().getCdProduto()) ) {
                return chemicalNecessitySupplierDTO;
            }
        }
        return ChemicalNecessitySupplierDTO.getEmpty();
    }


}
