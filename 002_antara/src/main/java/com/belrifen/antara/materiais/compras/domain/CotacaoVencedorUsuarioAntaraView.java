/*
 * Pairs a supplier quotation with a responsible user so it can appear as a selectable table row.
 * Selection is not stored here: both CheckTableInterface methods forward to the wrapped
 * CotacaoFornecedor, and getCotacao reads through it as well.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;

public class CotacaoVencedorUsuarioAntaraView implements Serializable, CheckTableInterface{

    /**
     * Holds the real selection state; getCotacao, getDmSelecionada and setDmSelecionada all
     * dereference it, so it must be set first or they throw NullPointerException.
     */
    private CotacaoFornecedor cotacaoFornecedor;
       
    private UsuarioAntara usuarioResponsavel;
    
    public UsuarioAntara getUsuarioResponsavel() {
        return usuarioResponsavel;
    }

    public void setUsuarioResponsavel(UsuarioAntara usuarioResponsavel) {
        this.usuarioResponsavel = usuarioResponsavel;
    }

    public CotacaoFornecedor getCotacaoFornecedor() {
        return cotacaoFornecedor;
    }

    public void setCotacaoFornecedor(CotacaoFornecedor cotacaoFornecedor) {
        this.cotacaoFornecedor = cotacaoFornecedor;
    }

    public Cotacao getCotacao(){
        return getCotacaoFornecedor().getCotacao();
    }

    /**
     * Writes through to the wrapped quotation, so any other view holding the same
     * CotacaoFornecedor sees the new selection too.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        getCotacaoFornecedor().setDmSelecionada(dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return getCotacaoFornecedor().getDmSelecionada();
    }
        
}
