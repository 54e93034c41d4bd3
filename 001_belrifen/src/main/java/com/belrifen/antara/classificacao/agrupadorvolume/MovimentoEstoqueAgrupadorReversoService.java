/*
 * Supplies the two hooks the generic reverse-movement service needs for a volume grouping. They
 * tell it which stock movements to reverse and which user and date to put on the reversal.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolumeDTO;
import com.belrifen.antara.materiais.estoque.bo.service.AbstractMovimentoEstoqueReversoService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoReversoDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class MovimentoEstoqueAgrupadorReversoService extends AbstractMovimentoEstoqueReversoService<AgrupadorVolumeDTO> {

    @Override
    protected List<MovimentoEstoque> extractMovimentosEstoques(AgrupadorVolumeDTO object) {
        // The movements attached to the grouping are returned as stored, and the base service
        // reverses them.
        return object.getAgrupadorVolume().getMovimentosEstoques();
    }

    @Override
    protected void configurePropertiesDTO(MovimentoReversoDTO movimentoReversoDTO, AgrupadorVolumeDTO object) {
        movimentoReversoDTO.setUsuarioStamp(object.getAgrupadorVolume().getUsuarioStamp());
        // The DTO's date wins when set. When it is null, the grouping date is used, so a null DTO
        // date with grouping date D gives D.
        movimentoReversoDTO.setDtMovimento(object.getDtMovimento() == null ? object.getAgrupadorVolume().getDtAgrupamento() : object.getDtMovimento() );
    }
}
