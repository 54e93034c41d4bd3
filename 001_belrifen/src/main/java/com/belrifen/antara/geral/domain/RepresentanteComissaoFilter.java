/*
 * Holds filter values: a representante and a cliente Pessoa, estadoPele and grupoArtigo, a
 * TipoBuscaRepresentanteComissao and a TipoValorComissaoEnum, each a bound property. The cliente,
 * estadoPele and grupoArtigo getters do not hand back the stored value; they pass it through
 * tipoBusca, so what a caller reads depends on the search type set. setTipoBusca must be given a
 * non-null value before those three getters run, since each dereferences tipoBusca.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoBuscaRepresentanteComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RepresentanteComissaoFilter implements Serializable {


    /**
     * Nao apagar a changeSupport
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Fixes the serialized form's version at 1, unlike the other beans here, which rely on the
     * computed default.
     */
    private static final long serialVersionUID = 1L;

    private Pessoa representante;
    private Pessoa cliente;
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica grupoArtigo;
    private TipoBuscaRepresentanteComissao tipoBusca;
    private TipoValorComissaoEnum dmTipoValorComissao;

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Pessoa oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public Pessoa getCliente() {
        // Returns whatever tipoBusca.getCliente makes of the stored client, so the value passed to
        // setCliente need not be what comes back; throws NullPointerException while tipoBusca is
        // null.
        return tipoBusca.getCliente(this.cliente);
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }


    public DetalheCaracteristica getEstadoPele() {
        // Routed through tipoBusca like getCliente; the raw estadoPele is reachable only through
        // this call.
        return tipoBusca.getEstadoPele(estadoPele);
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getGrupoArtigo() {
        // Also routed through tipoBusca, and also fails with NullPointerException while no search
        // type is set.
        return tipoBusca.getGrupoArtigo(grupoArtigo);
    }

    public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        DetalheCaracteristica oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
    }

    public TipoBuscaRepresentanteComissao getTipoBusca() {
        return this.tipoBusca;
    }


    /**
     * Only a tipoBusca event fires here; listeners bound to cliente, estadoPele or grupoArtigo get
     * no event even though those getters now route through the new value.
     */
    public void setTipoBusca(TipoBuscaRepresentanteComissao tipoBusca) {
        TipoBuscaRepresentanteComissao oldValue = this.tipoBusca;
        this.tipoBusca = tipoBusca;
        changeSupport.firePropertyChange("tipoBusca", oldValue, tipoBusca);
    }

    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        Object oldValue = this.dmTipoValorComissao;
        this.dmTipoValorComissao = dmTipoValorComissao;
        changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, this.dmTipoValorComissao);
    }

    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return dmTipoValorComissao;
    }
}
