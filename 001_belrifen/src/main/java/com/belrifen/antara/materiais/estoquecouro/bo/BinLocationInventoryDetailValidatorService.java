/*
 * Chooses the inventory detail that a pallet reading should use. A detail not yet read is returned
 * unchanged. A detail already read is copied into a new detail with no id that keeps its location,
 * count number and volume but is marked not yet checked. With no detail, the volume is looked up
 * for the inventory's products, first with balance and then without, and a business error is
 * raised if neither lookup finds it.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoquecouro.dao.BinLocationInventoryDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetail;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDetailItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

@AntaraService
public class BinLocationInventoryDetailValidatorService {

    @Resource
    protected BinLocationInventoryDAO binLocationInventoryDAO;

    public BinLocationInventoryDetail getBinLocationInventoryDetailValid(BinLocationInventoryDetail detail,
            BinLocationInventoryDetailFilter filter) {

        BinLocationInventoryDetail newDetail = null;

        if (detail != null && !detail.getPalletJaLido()) return detail;

        if (detail != null && detail.getPalletJaLido()) {

            newDetail = new BinLocationInventoryDetail();
            newDetail.setBinLocation(detail.getBinLocation());
            newDetail.setBinLocationInventory(detail.getBinLocationInventory());
            newDetail.setCurrentBinLocation(null);
            // The list is copied, but its items are the same objects, so the changes below also
            // alter the original detail's items.
            newDetail.setItens(new ArrayList<BinLocationInventoryDetailItem>(detail.getItens()));

            for (BinLocationInventoryDetailItem item : newDetail.getItens()) {

                // Clearing the id and stamp and repointing the parent ties each item to the copy.
                item.setIdDetailItem(null);
                item.setDataStamp(null);
                item.setBinLocationInventoryDetail(newDetail);
            }

            newDetail.setPalletJaLido(detail.getPalletJaLido());
            newDetail.setVerifyQuantity(detail.getVerifyQuantity());
            newDetail.setVolume(detail.getVolume());
            newDetail.setDataStamp(null);
            newDetail.setNrContagem(detail.getNrContagem());
            newDetail.setPalletJaConferido(false);
            newDetail.setUsuarioStamp(null);
            newDetail.setIdBinLocationInventoryDetail(null);

        } else {

            // Only this branch reads the filter, so the filter may be null when a detail is
            // passed.
            newDetail = binLocationInventoryDAO.findVolumeWithBalance(filter.getVolume(), filter.getBinLocationInventory().getProdutos());

            if (newDetail == null) {

                newDetail = binLocationInventoryDAO.findVolumeWithoutBalance(filter.getVolume(),
                        filter.getBinLocationInventory().getProdutos());
                
                if (newDetail == null) { throw new BusinessRuleException("VOLUME_INFORMADO_NAO_EXISTE", true); }
            }

            // Details found through the DAO always have quantity checking off, while copies keep
            // the source's value.
            newDetail.setVerifyQuantity(false);
        }

        return newDetail;
    }

}
