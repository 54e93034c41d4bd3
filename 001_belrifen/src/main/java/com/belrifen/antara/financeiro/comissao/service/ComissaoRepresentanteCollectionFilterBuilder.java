/*
 * Maps each search type to a CollectionFilter over the same commission rows, keyed on the
 * properties cliente, artigo, grupoArtigo and estadoPele. For each key a case passes either the
 * matching value from the interface filter or null, so the search type fixes which of the four
 * criteria come from the request and which are given as null. The filter is only built here;
 * ComissaoRepresentanteClienteExtractor evaluates it by calling getResult.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.dto.ComissaoRepresentanteClienteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.util.compartilhado.CollectionFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

/**
 * Keeps no state between calls; each call builds a new CollectionFilter.
 */
@AntaraService
public class ComissaoRepresentanteCollectionFilterBuilder {

    /**
     * In every case name, COM before a criterion means the value is read from the filter and SEM
     * means null is passed for it; for example
     * COM_CLIENTE_SEM_ARTIGO_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE takes cliente and grupoArtigo from
     * the filter and passes null for artigo and estadoPele.
     */
    public CollectionFilter<ComissaoRepresentanteClienteDTO> create(
            List<ComissaoRepresentanteClienteDTO> comissoes,
            ComissaoRepresentanteInterfaceFilter filter,
            TipoBuscaComisssaoRepresentanteCliente tipoBusca) {

        // A null tipoBusca makes the switch throw a NullPointerException before any case runs.
        switch (tipoBusca) {
            // Uses all four values from the request.
            case TODOS_PREENCHIDOS:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", filter.getCliente())
                        .with("artigo", filter.getArtigo())
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", filter.getEstadoPele());
            // Every case that reads artigo from the filter also reads grupoArtigo from it; no case
            // here pairs a requested artigo with a null grupoArtigo.
            case COM_CLIENTE_COM_ARTIGO_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", filter.getCliente())
                        .with("artigo", filter.getArtigo())
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", null);
            case COM_CLIENTE_SEM_ARTIGO_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", filter.getCliente())
                        .with("artigo", null)
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", null);
            case COM_CLIENTE_SEM_ARTIGO_SEM_GRUPO_ARTIGO_COM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", filter.getCliente())
                        .with("artigo", null)
                        .with("grupoArtigo", null)
                        .with("estadoPele", filter.getEstadoPele());
            case COM_CLIENTE_SEM_ARTIGO_COM_GRUPO_ARTIGO_COM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", filter.getCliente())
                        .with("artigo", null)
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", filter.getEstadoPele());
            case SEM_CLIENTE_COM_ARTIGO_COM_GRUPO_ARTIGO_COM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", null)
                        .with("artigo", filter.getArtigo())
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", filter.getEstadoPele());
            case SEM_CLIENTE_COM_ARTIGO_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", null)
                        .with("artigo", filter.getArtigo())
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", null);
            // Group alone: cliente, artigo and estadoPele are passed as null.
            case SEM_CLIENTE_SEM_ARTIGO_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", null)
                        .with("artigo", null)
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", null);
            // Skin state alone, with the other three keys passed as null.
            case SEM_CLIENTE_SEM_ARTIGO_SEM_GRUPO_ARTIGO_COM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", null)
                        .with("artigo", null)
                        .with("grupoArtigo", null)
                        .with("estadoPele", filter.getEstadoPele());
            // Group and skin state come from the filter, with client and article passed as null.
            case SEM_CLIENTE_SEM_ARTIGO_COM_GRUPO_ARTIGO_COM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", null)
                        .with("artigo", null)
                        .with("grupoArtigo", filter.getGrupoArtigo())
                        .with("estadoPele", filter.getEstadoPele());
            // The only case that never calls the filter's getters, passing null for all four keys.
            case TODOS_NULOS:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", null)
                        .with("artigo", null)
                        .with("grupoArtigo", null)
                        .with("estadoPele", null);
            // Only the client criterion is read from the filter here.
            case COM_CLIENTE_SEM_ARTIGO_SEM_GRUPO_ARTIGO_SEM_ESTADO_PELE:
                return new CollectionFilter<ComissaoRepresentanteClienteDTO>(comissoes)
                        .with("cliente", filter.getCliente())
                        .with("artigo", null)
                        .with("grupoArtigo", null)
                        .with("estadoPele", null);
            // Any enum constant without a case gets null, which the extractor treats as the end of
            // the search and returns null.
            default:
                return null;
        }


    }


}
