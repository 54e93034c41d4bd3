/*
 * Copies an import addition from the tax-bookkeeping domain into a new invoice-side addition
 * record. It does this through one static method that holds no state, so callers can use it from
 * anywhere without setup.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.fiscal.escritafiscal.domain.AdicaoImportacao;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoAdicao;

public class AdicaoImportacaoConversor
{
    public static DeclaracaoImportacaoAdicao convertToDeclaracaoImportacaoAdicao( AdicaoImportacao adicaoImportacao )
    {
        DeclaracaoImportacaoAdicao declaracaoImportacaoAdicao = new DeclaracaoImportacaoAdicao();
        declaracaoImportacaoAdicao.setCdFabricante( adicaoImportacao.getCdFabricante() );
        declaracaoImportacaoAdicao.setNrAdicao( adicaoImportacao.getNrAdicao() );
        declaracaoImportacaoAdicao.setNrConcessorioDrawback( adicaoImportacao.getNrConcessorioDrawback() );
        declaracaoImportacaoAdicao.setSqAdicao( adicaoImportacao.getSqAdicao() );
        // The user stamp comes from the parent import operation, not from the addition itself, so
        // the addition must be attached to an operation or this line throws a
        // NullPointerException.
        declaracaoImportacaoAdicao.setUsuarioStamp( adicaoImportacao.getOperacaoImportacao().getUsuarioStamp() );
        declaracaoImportacaoAdicao.setVlDescontoItem( adicaoImportacao.getVlDescontoItem() );
        
        return declaracaoImportacaoAdicao;
    }
}
