/*
 * Client-based commission service, the one the factory picks when formaCalculoComissao is
 * CLIENTE_REPRESENTANTE or null: rows fetched from RepresentanteService for the filter are grouped
 * by version through ComissaoRepresentanteClienteDTOTransformer.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.dto.ComissaoRepresentanteClienteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteService;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ComissaoRepresentanteClienteService implements ComissaoRepresentanteService {

    @Resource
    protected RepresentanteService representanteService;
    @Resource
    protected ComissaoRepresentanteClienteDTOTransformer comissaoRepresentanteClienteDTOTransformer;

    @Override
    public List<ComissaoRepresentanteInterface> criaComissoes(ComissaoRepresentanteInterfaceFilter filter) {
        List<ComissaoRepresentanteClienteDTO> comissoesRepresentantesDto = representanteService.buscaRepresentantes(filter);
        // The filter is passed again because the transformer copies its user stamp onto each
        // commission and item; an empty fetch yields null.
        return comissaoRepresentanteClienteDTOTransformer.transform(comissoesRepresentantesDto, filter);
    }

}
