/*
 * Finds the commission records that apply to a filter and hands them to
 * ComissaoRepresentanteClienteExtractor along with the same filter. A filter that carries a
 * commission version is looked up by that version alone. Otherwise the search goes by
 * representative or by customer, depending on the order-type commission setting.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.enums.RepresentanteComissaoPedido;
import com.belrifen.antara.financeiro.comissao.dao.ComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.comissao.dto.ComissaoRepresentanteClienteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RepresentanteService {

    @Resource
    protected ComissaoRepresentanteDAO comissaoRepresentanteDAO;

    @Resource
    protected ComissaoRepresentanteClienteExtractor comissaoRepresentanteClienteExtractor;

    public List<ComissaoRepresentanteClienteDTO> buscaRepresentantes(ComissaoRepresentanteInterfaceFilter filter) {
        // A set version takes priority over every other filter field for the database query,
        // although the extractor still receives the whole filter.
        if (filter.getComissaoRepresentanteVersao() != null) {
            List<ComissaoRepresentanteClienteDTO> list = comissaoRepresentanteDAO.buscaComissoesRepresentantesPelaComissaoRepresentanteVersao(filter.getComissaoRepresentanteVersao());

            return comissaoRepresentanteClienteExtractor.extract(list, filter);
        }


        List<ComissaoRepresentanteClienteDTO> comissoesRepresentantes = pesquisaComissoesRepresentantes(filter);

        return comissaoRepresentanteClienteExtractor.extract(comissoesRepresentantes, filter);
    }

    private List<ComissaoRepresentanteClienteDTO> pesquisaComissoesRepresentantes(ComissaoRepresentanteInterfaceFilter filter) {
        if (utilizaORepresentante(filter)) {
            return comissaoRepresentanteDAO.buscaComissoesRepresentantesDoRepresentante(filter);
        } else {
            return comissaoRepresentanteDAO.buscaComissoesRepresentantesDoCliente(filter);
        }
    }

    /**
     * A null setting falls back to the representative search, and only a non-null value other than
     * REPRESENTANTE_DO_PEDIDO selects the customer search. For example, null gives true,
     * REPRESENTANTE_DO_PEDIDO gives true, and any other constant gives false.
     */
    private boolean utilizaORepresentante(ComissaoRepresentanteInterfaceFilter filter) {
        if (filter.getTipoComissaoTipoPedido() == null) {
            return true;
        }
        return RepresentanteComissaoPedido.REPRESENTANTE_DO_PEDIDO == filter.getTipoComissaoTipoPedido();
    }
}
