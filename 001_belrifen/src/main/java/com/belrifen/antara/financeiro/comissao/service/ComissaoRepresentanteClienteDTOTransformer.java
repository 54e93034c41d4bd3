/*
 * Turns flat commission DTO rows into commission objects, one per distinct
 * ComissaoRepresentanteVersao, each holding one item per row. Rows are grouped through a HashMap
 * keyed by the version, so the grouping relies on that type's equals and hashCode. The filter
 * supplies the user stamp copied onto every commission and item created.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.dto.ComissaoRepresentanteClienteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.financeiro.comissao.transformers.ComissaoRepresentanteImpl;
import com.belrifen.antara.financeiro.comissao.transformers.ItemComissaoRepresentanteImpl;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class ComissaoRepresentanteClienteDTOTransformer {

    /**
     * Input order matters only for the header: the first row seen for a version sets its
     * dmTipoValorComissao, and later rows of that version add items without changing it. Example:
     * rows with versions A, A, B give two commissions, A with two items and B with one.
     */
    public List<ComissaoRepresentanteInterface> transform(
            List<ComissaoRepresentanteClienteDTO> comissoesRepresentantesDto,
            ComissaoRepresentanteInterfaceFilter filter) {

        // Returns null, not an empty list, so callers must check for null.
        if (CollectionsUtil.isEmpty(comissoesRepresentantesDto)) {
            return null;
        }

        Map<ComissaoRepresentanteVersao, ComissaoRepresentanteImpl> mapResult = new HashMap<>();

        for (ComissaoRepresentanteClienteDTO dto : comissoesRepresentantesDto) {
            ComissaoRepresentanteVersao comissaoRepresentanteVersao = dto.getComissaoRepresentanteVersao();
            // HashMap accepts a null key, so rows with a null version are grouped together like
            // any other version.
            ComissaoRepresentanteImpl comissaoRepresentanteCliente = mapResult.get(comissaoRepresentanteVersao);
            // Cria a comissao do represntante
            if (comissaoRepresentanteCliente == null) {
                comissaoRepresentanteCliente = new ComissaoRepresentanteImpl();
                comissaoRepresentanteCliente.setComissaoRepresentanteVersao(comissaoRepresentanteVersao);
                comissaoRepresentanteCliente.setDmTipoValorComissao(dto.getDmTipoValorComissao());
                comissaoRepresentanteCliente.setUsuarioStamp(filter.getUsuarioStamp());
                mapResult.put(comissaoRepresentanteVersao, comissaoRepresentanteCliente);
            }

            //cria o item da comissao
            ItemComissaoRepresentanteImpl itemComissaoRepresentante = new ItemComissaoRepresentanteImpl();
            itemComissaoRepresentante.setEstadoPele(dto.getEstadoPele());
            itemComissaoRepresentante.setGrupoArtigo(dto.getGrupoArtigo());
            itemComissaoRepresentante.setNrDiasInicial(dto.getNrDiasInicial());
            itemComissaoRepresentante.setNrDiasFinal(dto.getNrDiasFinal());
            itemComissaoRepresentante.setPeComissao(dto.getPeComissao());
            itemComissaoRepresentante.setUsuarioStamp(filter.getUsuarioStamp());
            // adiciona o item na comissao do represntante
            comissaoRepresentanteCliente.addRangeComissaoRepresentanteImpl(itemComissaoRepresentante);
        }

        // Output order follows HashMap iteration, not the order of the input rows.
        return new ArrayList<>(mapResult.values());
    }


}
