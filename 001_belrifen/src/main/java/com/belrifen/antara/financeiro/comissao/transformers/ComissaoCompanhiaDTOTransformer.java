/*
 * Converts a list of company-representative commission DTOs into ComissaoRepresentanteImpl
 * objects, the ComissaoRepresentanteInterface form that the other transformers here read. Each DTO
 * becomes one ComissaoRepresentanteImpl holding exactly one ItemComissaoRepresentanteImpl. The
 * filter supplies only the user stamp, which is copied onto both the parent and its item.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.financeiro.comissao.dto.ComissaoCompanhiaRepresentanteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService
public class ComissaoCompanhiaDTOTransformer {

    public List<ComissaoRepresentanteInterface> transform(List<ComissaoCompanhiaRepresentanteDTO> listDtos, ComissaoRepresentanteInterfaceFilter filter){

        // When CollectionsUtil.isEmpty reports the list empty, the result is null rather than an
        // empty list, so callers must check for null before iterating.
        if (CollectionsUtil.isEmpty(listDtos)){
            return null;
        }

        List<ComissaoRepresentanteInterface> comissoesRepresentantes = new ArrayList<ComissaoRepresentanteInterface>();

        for (ComissaoCompanhiaRepresentanteDTO comissaoCompanhiaRepresentanteDTO: listDtos) {

            ComissaoRepresentanteImpl comissaoRepresentanteImpl = new ComissaoRepresentanteImpl();
            comissaoRepresentanteImpl.setComissaoCompanhiaRepresentante(comissaoCompanhiaRepresentanteDTO.getComissaoCompanhiaRepresentante());
            comissaoRepresentanteImpl.setDmTipoValorComissao(comissaoCompanhiaRepresentanteDTO.getTipoValorComissao());
            // The filter is read once for each DTO, so it must be non-null whenever the list has
            // elements.
            comissaoRepresentanteImpl.setUsuarioStamp(filter.getUsuarioStamp());

            // cria um único ItemComissaoRepresentanteImpl com faixa de dias fixa (0 a 999)
            ItemComissaoRepresentanteImpl itemComissaoRepresentanteImpl = new ItemComissaoRepresentanteImpl();
            itemComissaoRepresentanteImpl.setNrDiasInicial(0);
            itemComissaoRepresentanteImpl.setNrDiasFinal(999);
            // The DTO's single percentage applies to the whole 0–999 day range, so a DTO with 5.0
            // yields one item covering days 0 to 999 at 5.0.
            itemComissaoRepresentanteImpl.setPeComissao(comissaoCompanhiaRepresentanteDTO.getPeComissao());
            itemComissaoRepresentanteImpl.setUsuarioStamp(filter.getUsuarioStamp());

            // Adding the item through addRangeComissaoRepresentanteImpl creates the item list on
            // first use; the parent's list is null until this call.
            comissaoRepresentanteImpl.addRangeComissaoRepresentanteImpl(itemComissaoRepresentanteImpl);
            comissoesRepresentantes.add(comissaoRepresentanteImpl);
        }
        return comissoesRepresentantes;
    }



}
