/*
 * Imports one measured pallet file: the DTO is turned into a PalletMedidora, then either merged
 * into a stored pallet with the same pallet number or saved as a new one. Merging is refused with
 * an AntaraException when the stored pallet does not allow changes.
 */
package com.belrifen.antara.industrial.medicao.blueWare.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.medicao.blueWare.model.ArquivoBlueWareMedidoraDTO;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.service.PalletMedidoraService;
import com.belrifen.antara.materiais.estoque.service.PalletMedidoraTransformer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class BlueWareMedidoraService {
    @Resource
    protected DaoManager dao;
    @Resource
    protected PalletMedidoraTransformer palletMedidoraTransformer;
    @Resource
    protected PalletMedidoraService palletMedidoraService;
    @Resource
    protected PalletMedidoraDAO palletMedidoraDAO;

    public void importarArquivo(ArquivoBlueWareMedidoraDTO arquivoBlueWareMedidoraDTO) {
        PalletMedidora palletMedidora = palletMedidoraTransformer.toPalletMedidora(arquivoBlueWareMedidoraDTO, "bw integration");

        // The lookup uses the pallet number produced by the transformer, so it must come after the
        // conversion.
        PalletMedidora palletMedidoraExistente = palletMedidoraDAO.getPalletMedidoraByNrPallet(palletMedidora.getNrPallet());

        if (palletMedidoraExistente != null) {
            // Checked before any items are added, so a rejected import leaves the stored pallet
            // untouched; the message is filled with the formatted generated volume.
            if (!palletMedidoraExistente.permiteAlteracao()) {
                throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("O_VOLUME_X_NAO_PODE_SER_ALTERADO"), new String[]{palletMedidoraExistente.getVolumeGerado().toFormatedString() }));
            }

            palletMedidoraService.addPelesPalletAjustandoSequencia(palletMedidora.getItensPalletsMedidora(), palletMedidoraExistente);

            // From here the stored pallet, now carrying the new items, is what gets saved, and the
            // freshly built pallet is dropped.
            palletMedidora = palletMedidoraExistente;
        }else{
            palletMedidoraService.numerarSqPele(palletMedidora.getItensPalletsMedidora());
        }

        palletMedidoraDAO.save(palletMedidora);
    }
}
