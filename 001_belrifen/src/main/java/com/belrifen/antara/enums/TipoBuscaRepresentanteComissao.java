/*
 * Encodes which of three filters (client, article group, skin state) a representative commission
 * search applies, with one constant per combination. Each getter takes the caller's value and
 * returns it when the constant's name includes that filter, and null otherwise. A caller can
 * therefore pass all three values and let the constant blank out the ones it does not use.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public enum TipoBuscaRepresentanteComissao {

    TODOS_PREENCHIDOS,
    COM_CLIENTE_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE,
    COM_CLIENTE_SEM_GRUPO_ARTIGO_SEM_ESTADO_PELE,
    COM_CLIENTE_SEM_GRUPO_ARTIGO_COM_ESTADO_PELE,
    SEM_CLIENTE_COM_GRUPO_ARTIGO_COM_ESTADO_PELE,
    SEM_CLIENTE_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE,
    SEM_CLIENTE_SEM_GRUPO_ARTIGO_COM_ESTADO_PELE,
    TODOS_NULOS;

    public Pessoa getCliente(Pessoa cliente) {
        switch(this){
            case TODOS_PREENCHIDOS: return cliente;
            case COM_CLIENTE_SEM_GRUPO_ARTIGO_COM_ESTADO_PELE: return cliente;
            case COM_CLIENTE_SEM_GRUPO_ARTIGO_SEM_ESTADO_PELE: return cliente;
            case COM_CLIENTE_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE: return cliente;

            default: return null;
        }
    }

    public DetalheCaracteristica getEstadoPele(DetalheCaracteristica estadoPele) {
        switch(this){
            case TODOS_PREENCHIDOS: return estadoPele;
            case COM_CLIENTE_SEM_GRUPO_ARTIGO_COM_ESTADO_PELE: return estadoPele;
            case SEM_CLIENTE_COM_GRUPO_ARTIGO_COM_ESTADO_PELE: return estadoPele;
            case SEM_CLIENTE_SEM_GRUPO_ARTIGO_COM_ESTADO_PELE: return estadoPele;

            default: return null;
        }
    }

    /**
     * Constants that are not listed fall out of the switch to the trailing return null, which has
     * the same effect as a default branch.
     */
    public DetalheCaracteristica getGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        switch(this){
            case TODOS_PREENCHIDOS: return grupoArtigo;
            case COM_CLIENTE_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE: return grupoArtigo;
            case SEM_CLIENTE_COM_GRUPO_ARTIGO_COM_ESTADO_PELE: return grupoArtigo;
            case SEM_CLIENTE_COM_GRUPO_ARTIGO_SEM_ESTADO_PELE: return grupoArtigo;
        }

        return null;
    }
}
