/*
 * Imports one GER measurement file as a PalletMedidora. The DTO is converted first, then matched
 * by pallet number against stored pallets. A stored pallet that allows changes takes in the new
 * items and is saved in place of the converted object. A pallet with no match gets its item
 * sequence numbered and is saved as new.
 */
package com.belrifen.antara.industrial.medicao.ger.services;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.medicao.ger.model.ArquivoGERMedidoraDTO;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.service.PalletMedidoraService;
import com.belrifen.antara.materiais.estoque.service.PalletMedidoraTransformer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class GerMedidoraService {

    @Resource
    protected DaoManager dao;
    @Resource
    protected PalletMedidoraTransformer palletMedidoraTransformer;
    @Resource
    protected PalletMedidoraService palletMedidoraService;
    @Resource
    protected PalletMedidoraDAO palletMedidoraDAO;

    public void importarArquivo(ArquivoGERMedidoraDTO arquivoGERMedidoraDTO) {
        // The pallet number used for the lookup below comes from this converted object, not from
        // the DTO.
        PalletMedidora palletMedidora = palletMedidoraTransformer.toPalletMedidora(arquivoGERMedidoraDTO, "GER integration");
        PalletMedidora palletMedidoraExistente = palletMedidoraDAO.getPalletMedidoraByNrPallet(palletMedidora.getNrPallet());
        if(palletMedidoraExistente != null) {
            // A stored pallet that refuses changes stops the import before anything is added or
            // saved; the message shows its generated volume.
            if(!palletMedidoraExistente.permiteAlteracao()){
                throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("O_VOLUME_X_NAO_PODE_SER_ALTERADO") ,
                        new String [] { palletMedidoraExistente.getVolumeGerado().toFormatedString() }));
            }
            // addPelesPallet .. ordenando a Sq Pele
            palletMedidoraService.addPelesPalletAjustandoSequencia(palletMedidora.getItensPalletsMedidora(), palletMedidoraExistente);
            // From here the stored pallet, now holding the added items, is what gets saved, and
            // the converted object is dropped.
            palletMedidora = palletMedidoraExistente;
        } else {
            palletMedidoraService.numerarSqPele(palletMedidora.getItensPalletsMedidora());
        }
        palletMedidoraDAO.save(palletMedidora);
    }
}
