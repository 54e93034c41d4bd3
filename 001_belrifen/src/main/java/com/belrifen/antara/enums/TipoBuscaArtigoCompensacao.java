package com.belrifen.antara.enums;

import com.belrifen.antara.geral.domain.Pessoa;

/**
 * Selects which search filters apply; SOMENTE_ARTIGO drops the client so only the article is
 * matched.
 */
public enum TipoBuscaArtigoCompensacao {

    TODOS_PREENCHIDOS,
    SOMENTE_ARTIGO;

    public Pessoa getCliente(Pessoa cliente) {
        switch(this){
            case TODOS_PREENCHIDOS: return cliente;
            case SOMENTE_ARTIGO: return null;

            default: return null;
        }
    }
}
