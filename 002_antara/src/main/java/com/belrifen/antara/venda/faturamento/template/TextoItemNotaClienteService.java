/*
 * Looks up a Volume through NotaClienteBO and returns the nmDetalheEmpresa of the first item's
 * espessura that is set, or an empty string when none is.
 */
package com.belrifen.antara.venda.faturamento.template;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class TextoItemNotaClienteService {

    @Resource
    private NotaClienteBO notaClienteBO;

    public String pesquisaEspessuraVolume(Integer idVolume){
        Volume volume = notaClienteBO.pesquisaEspessuraVolume(idVolume);
        // Items are scanned in collection order, so with several thickness-bearing items the first
        // wins.
        for (VolumeItem volumeItem : volume.getVolumesItens()) {
            if (volumeItem.getEspessura() != null) {
                return volumeItem.getEspessura().getNmDetalheEmpresa();
            }
        }
        return "";
    }
}
