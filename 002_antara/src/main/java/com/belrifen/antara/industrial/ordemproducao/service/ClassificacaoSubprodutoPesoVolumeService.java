/*
 * Passes the peso/volume view carried by a subproduct view to the injected PesoVolumeService. It
 * saves that view every time, and deletes it only after the service reports an existing record for
 * the subproduct's volume.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeService;
import com.belrifen.antara.industrial.consumo.domain.PesoVolumeSubprodutoView;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoSubprodutoPesoVolumeService {

    @Resource(name="pesoVolumeServiceImpl")
    PesoVolumeService pesoVolumeService;

    public void savePesoVolume(PesoVolumeSubprodutoView pesoVolumeSubprodutoView){
        pesoVolumeService.save(pesoVolumeSubprodutoView.getPesoVolumeView());
    }

    public void deletePesoVolume(PesoVolumeSubprodutoView pesoVolumeSubprodutoView){
        // The existence check is made with getVolume(), while the delete receives
        // getPesoVolumeView(); when the check is false, the call does nothing.
        if(pesoVolumeService.existePesoVolume(pesoVolumeSubprodutoView.getVolume()))
            pesoVolumeService.delete(pesoVolumeSubprodutoView.getPesoVolumeView());
    }

}
