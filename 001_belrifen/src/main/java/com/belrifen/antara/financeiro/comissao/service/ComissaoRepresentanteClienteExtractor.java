/*
 * Searches the commission rows with different criteria in turn. Each constant of
 * TipoBuscaComisssaoRepresentanteCliente, in the enum's declaration order, gets its own
 * CollectionFilter from the builder, and the first non-empty result is returned.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.dto.ComissaoRepresentanteClienteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.util.compartilhado.CollectionFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ComissaoRepresentanteClienteExtractor {

    @Resource
    protected ComissaoRepresentanteCollectionFilterBuilder comissaoRepresentanteCollectionFilterBuilder;

    public List<ComissaoRepresentanteClienteDTO> extract(List<ComissaoRepresentanteClienteDTO> comissoesRepresentantesDto,
                                                   ComissaoRepresentanteInterfaceFilter filter) {

        // faz a busca pelo tipo
        for (TipoBuscaComisssaoRepresentanteCliente tipoBusca : TipoBuscaComisssaoRepresentanteCliente.values()) {
            CollectionFilter<ComissaoRepresentanteClienteDTO> collectionFilter = comissaoRepresentanteCollectionFilterBuilder.create(comissoesRepresentantesDto, filter, tipoBusca);
            // A null filter, which the builder returns for a search type it has no case for, ends
            // the whole search with null instead of moving on to the next type.
            if (collectionFilter == null) {
                return null;
            }
            List<ComissaoRepresentanteClienteDTO> result = collectionFilter.getResult();
            if (CollectionsUtil.isNotEmpty(result)) {
                return result;
            }
        }

        // Reached when every search type matched nothing.
        return null;
    }


}
