/*
 * Mutable carrier that implements ComissaoRepresentanteInterface, holding a representative's
 * commission header data and its list of day-range items. It is filled through setters, as
 * ComissaoCompanhiaDTOTransformer does. ItemNotaClienteComissaoRepresentanteTransformer and
 * ItemPedidoComissaoRepresentanteTransformer then read it back through the interface getters.
 * Items are appended one at a time with addRangeComissaoRepresentanteImpl or replaced as a whole
 * with setRangeComissaoRepresentante.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.geral.domain.ComissaoCompanhiaRepresentante;

import java.util.ArrayList;
import java.util.List;

// Dado p calculo da comissao do representante
public class ComissaoRepresentanteImpl implements ComissaoRepresentanteInterface{
    /**
     * Returned through the interface getter. The representative-side transformers read the
     * representative or the payment mode through it, so it must be set before they run.
     */
    private ComissaoRepresentanteVersao comissaoRepresentanteVersao;
    private ComissaoCompanhiaRepresentante comissaoCompanhiaRepresentante;
    private TipoValorComissaoEnum dmTipoValorComissao;
    private String usuarioStamp;
    /**
     * Starts as null and is created lazily on the first add. It is exposed through
     * getItensComissoesRepresentantes, which is the only interface view of the items.
     */
    private List<ItemComissaoRepresentanteImpl> rangeComissaoRepresentante;

    @Override
    public ComissaoRepresentanteVersao getComissaoRepresentanteVersao() {
        return comissaoRepresentanteVersao;
    }

    public void setComissaoRepresentanteVersao(ComissaoRepresentanteVersao comissaoRepresentanteVersao) {
        this.comissaoRepresentanteVersao = comissaoRepresentanteVersao;
    }


    @Override
    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return dmTipoValorComissao;
    }

    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        this.dmTipoValorComissao = dmTipoValorComissao;
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    @Override
    public List<ItemComissaoRepresentanteImpl> getItensComissoesRepresentantes() {
        // Returns the stored list itself, so changes a caller makes to it change this object. It
        // is null if nothing was ever added or set.
        return rangeComissaoRepresentante;
    }

    /**
     * Stores the given list reference as is, so later calls to addRangeComissaoRepresentanteImpl
     * append to the caller's list object.
     */
    public void setRangeComissaoRepresentante(List<ItemComissaoRepresentanteImpl> rangeComissaoRepresentante) {
        this.rangeComissaoRepresentante = rangeComissaoRepresentante;
    }

    public ComissaoCompanhiaRepresentante getComissaoCompanhiaRepresentante() {
        return comissaoCompanhiaRepresentante;
    }

    public void setComissaoCompanhiaRepresentante(ComissaoCompanhiaRepresentante comissaoCompanhiaRepresentante) {
        this.comissaoCompanhiaRepresentante = comissaoCompanhiaRepresentante;
    }

    /**
     * Lazy creation lets callers add items without first calling setRangeComissaoRepresentante.
     */
    public void addRangeComissaoRepresentanteImpl(ItemComissaoRepresentanteImpl rangeComissaoRepresentanteImpl){
        if (rangeComissaoRepresentante == null){
            rangeComissaoRepresentante = new ArrayList<ItemComissaoRepresentanteImpl>();
        }
        rangeComissaoRepresentante.add(rangeComissaoRepresentanteImpl);
    }
}
