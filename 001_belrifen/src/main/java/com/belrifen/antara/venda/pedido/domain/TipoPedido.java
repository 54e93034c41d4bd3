/*
 * Holds one order type as a JavaBean: an integer id, a name, a short code, audit stamps, a string
 * order-type code and a set of enum flags for commission, automatic release, samples, card
 * requirement and feature use. Each setter stores the new value and then reports the old and new
 * values through one shared PropertyChangeSupport, so registered listeners see every change.
 * Identity rests on idTipoPedido alone, through equals and hashCode. The getTx methods turn the
 * coded fields into display text, returning an empty string when a field is null, and
 * toFormattedString builds a one-line label from the code and the name.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.RepresentanteComissaoPedido;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoExigeCartela;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Being Serializable, an instance carries its changeSupport along when serialized;
 * PropertyChangeSupport writes only the listeners that are themselves Serializable, so other
 * listeners are lost after a round trip.
 */
public class TipoPedido implements Serializable {

    @LookupFilter(maxLenght = 6)
    private Integer idTipoPedido;

    @LookupProperty(maxLenght = 50)
    private String nmTipoPedido;

    private String usuarioStamp;
    private Date dataStamp;
    private String cdSigla;
    /**
     * Unlike the other dm fields this is a raw String code, not an enum, so any text can be stored
     * here; getTxDmTipoPedido resolves it to display text through DomainFactory.
     */
    private String dmTipoPedido;
    private TipoValorComissaoEnum dmTipoValorComissao;
    private SimNao dmLiberaComercialAutomatico;
    private SimNao dmLiberaFinanceiroAutomatico;
    private SimNao dmLiberaDirecaoAutomatico;
    private SimNao dmTipoPedidoAmostra;
    private RepresentanteComissaoPedido dmGeraComissaoPara;
    private TipoExigeCartela dmExigeCartela;
    private String cdIntegracao;

    /**
     * Typed only as the marker interface, so any extension class can be attached; the getter
     * returns the stored reference itself, and replacing it fires an event named
     * "tipoPedidoExtension".
     */
    private TipoPedidoExtension tipoPedidoExtension;
    private SimNao dmExigeAnaliseCritica;

    private SimNao dmUtilizaListaAcessorios;

    private SimNao dmUtilizaProdutoCliente;

    /**
     * Created with this instance as the event source and shared by every setter below, so a single
     * listener receives changes for all properties and tells them apart by property name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);


    /**
     * PropertyChangeSupport takes no action for a null listener, and a listener added twice is
     * notified twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoPedidoExtension getTipoPedidoExtension() {

        return tipoPedidoExtension;
    }

    public void setTipoPedidoExtension(TipoPedidoExtension tipoPedidoExtension) {

        // The old value is read before the assignment so that the event carries both values;
        // PropertyChangeSupport sends no event when both are non-null and equal, so setting the
        // same value again is silent.
        Object oldValue = this.tipoPedidoExtension;
        this.tipoPedidoExtension = tipoPedidoExtension;
        changeSupport.firePropertyChange("tipoPedidoExtension", oldValue, tipoPedidoExtension);
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {

        String oldValue = this.nmTipoPedido;
        this.nmTipoPedido = nmTipoPedido;
        changeSupport.firePropertyChange("nmTipoPedido", oldValue, nmTipoPedido);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {

        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {

        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getCdSigla() {
        return cdSigla;
    }

    public void setCdSigla(String cdSigla) {

        String oldValue = this.cdSigla;
        this.cdSigla = cdSigla;
        changeSupport.firePropertyChange("cdSigla", oldValue, cdSigla);
    }

    public Integer getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(Integer idTipoPedido) {

        // Changing the id changes what equals and hashCode compute, so set it before the instance
        // is placed in a HashSet or used as a HashMap key, or the entry may no longer be found.
        Integer oldValue = this.idTipoPedido;
        this.idTipoPedido = idTipoPedido;
        changeSupport.firePropertyChange("idTipoPedido", oldValue, idTipoPedido);
    }

    public String getDmTipoPedido() {
        return dmTipoPedido;
    }

    public void setDmTipoPedido(String dmTipoPedido) {

        Object oldValue = this.dmTipoPedido;
        this.dmTipoPedido = dmTipoPedido;
        changeSupport.firePropertyChange("dmTipoPedido", oldValue, dmTipoPedido);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null) {
            return false;
        }
        if (!(o instanceof TipoPedido)) {
            return false;
        }
        final TipoPedido castedObj = (TipoPedido) o;
        // Two distinct instances are equal only when both ids are non-null and match; if either id
        // is null the result is false, even when every other field matches. Because of the
        // instanceof test, a subclass instance with the same id also compares as equal.
        if (this.idTipoPedido != null && castedObj.getIdTipoPedido() != null) {
            return this.idTipoPedido.equals(castedObj.getIdTipoPedido());
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Passes the class name together with the id to BeanUtils, so the hash follows the id and
        // moves when the id is assigned or changed.
        return BeanUtils.calculateHashcode(getClass().getName(), idTipoPedido);
    }

    public String toString() {

        // Prints only the id, name, code, order-type code and the two stamps; StringBuffer writes
        // "null" for any unset field, and the commission and release flags are left out.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[TipoPedido:");
        buffer.append(" idTipoPedido: ");
        buffer.append(this.idTipoPedido);
        buffer.append(" nmTipoPedido: ");
        buffer.append(this.nmTipoPedido);
        buffer.append(" cdSigla: ");
        buffer.append(this.cdSigla);
        buffer.append(" dmTipoPedido: ");
        buffer.append(this.dmTipoPedido);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }


    public String toFormattedString() {
        // Plain concatenation, so a code "AB" with a name "Normal" gives "AB - Normal", and an
        // unset code gives "null - Normal".
        return getCdSigla() + " - " + getNmTipoPedido();
    }

    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return dmTipoValorComissao;
    }

    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        Object oldValue = this.dmTipoValorComissao;
        this.dmTipoValorComissao = dmTipoValorComissao;
        // The event passes this.dmTipoValorComissao, which after the assignment equals the
        // parameter, so it behaves like the other setters.
        changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, this.dmTipoValorComissao);
    }

    public SimNao getDmLiberaComercialAutomatico() {
        return dmLiberaComercialAutomatico;
    }

    public void setDmLiberaComercialAutomatico(SimNao dmLiberaComercialAutomatico) {

        Object oldValue = this.dmLiberaComercialAutomatico;
        this.dmLiberaComercialAutomatico = dmLiberaComercialAutomatico;
        changeSupport.firePropertyChange("dmLiberaComercialAutomatico", oldValue, dmLiberaComercialAutomatico);
    }

    public SimNao getDmLiberaFinanceiroAutomatico() {
        return dmLiberaFinanceiroAutomatico;
    }

    public void setDmLiberaFinanceiroAutomatico(SimNao dmLiberaFinanceiroAutomatico) {

        Object oldValue = this.dmLiberaFinanceiroAutomatico;
        this.dmLiberaFinanceiroAutomatico = dmLiberaFinanceiroAutomatico;
        changeSupport.firePropertyChange("dmLiberaFinanceiroAutomatico", oldValue, dmLiberaFinanceiroAutomatico);
    }

    public SimNao getDmLiberaDirecaoAutomatico() {
        return dmLiberaDirecaoAutomatico;
    }

    public void setDmLiberaDirecaoAutomatico(SimNao dmLiberaDirecaoAutomatico) {

        Object oldValue = this.dmLiberaDirecaoAutomatico;
        this.dmLiberaDirecaoAutomatico = dmLiberaDirecaoAutomatico;
        changeSupport.firePropertyChange("dmLiberaDirecaoAutomatico", oldValue, dmLiberaDirecaoAutomatico);
    }

    public SimNao getDmTipoPedidoAmostra() {
        return dmTipoPedidoAmostra;
    }

    public void setDmTipoPedidoAmostra(SimNao dmTipoPedidoAmostra) {

        Object oldValue = this.dmTipoPedidoAmostra;
        this.dmTipoPedidoAmostra = dmTipoPedidoAmostra;
        changeSupport.firePropertyChange("dmTipoPedidoAmostra", oldValue, dmTipoPedidoAmostra);
    }

    public TipoExigeCartela getDmExigeCartela() {
        return dmExigeCartela;
    }

    public void setDmExigeCartela(TipoExigeCartela dmExigeCartela) {

        Object oldValue = this.dmExigeCartela;
        this.dmExigeCartela = dmExigeCartela;
        changeSupport.firePropertyChange("dmExigeCartela", oldValue, dmExigeCartela);
    }

    public RepresentanteComissaoPedido getDmGeraComissaoPara() {
        return dmGeraComissaoPara;
    }

    public void setDmGeraComissaoPara(RepresentanteComissaoPedido dmGeraComissaoPara) {

        Object oldValue = this.dmGeraComissaoPara;
        this.dmGeraComissaoPara = dmGeraComissaoPara;
        changeSupport.firePropertyChange("dmGeraComissaoPara", oldValue, dmGeraComissaoPara);
    }

    public String getCdIntegracao() {
        return cdIntegracao;
    }

    public void setCdIntegracao(String cdIntegracao) {

        String oldValue = this.cdIntegracao;
        this.cdIntegracao = cdIntegracao;
        changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
    }

    public String getTxDmTipoPedido() {
        // Looks up the stored code in the normal/rework domain from DomainFactory and returns that
        // option's meaning as text; only a null code short-circuits to an empty string.
        return this.getDmTipoPedido() == null? "" : DomainFactory.tipoPedidoNormalRetrabalho().getDomainOption(this.getDmTipoPedido()).getMeaning().toString();
    }

    public String getTxDmTipoValorComissao() {
        // Like the other enum getTx methods below, this returns "" for null and otherwise the
        // enum's toString, which is the text a listing shows for the flag.
        return this.getDmTipoValorComissao() == null? "" : this.getDmTipoValorComissao().toString();
    }

    public String getTxDmLiberaComercialAutomatico() {
        return this.getDmLiberaComercialAutomatico() == null? "" : this.getDmLiberaComercialAutomatico().toString();
    }

    public String getTxDmLiberaFinanceiroAutomatico() {
        return this.getDmLiberaFinanceiroAutomatico() == null? "" : this.getDmLiberaFinanceiroAutomatico().toString();
    }

    public String getTxDmLiberaDirecaoAutomatico() {
        return this.getDmLiberaDirecaoAutomatico() == null? "" : this.getDmLiberaDirecaoAutomatico().toString();
    }

    public String getTxDmTipoPedidoAmostra() {
        return this.getDmTipoPedidoAmostra() == null? "" : this.getDmTipoPedidoAmostra().toString();
    }

    public String getTxDmGeraComissaoPara() {
        return this.getDmGeraComissaoPara() == null? "" : this.getDmGeraComissaoPara().toString();
    }

    public String getTxDmExigeCartela() {
        return this.getDmExigeCartela() == null? "" : this.getDmExigeCartela().toString();
    }


    /**
     * This flag and the two after it appear neither in toString nor in any getTx method; they are
     * reached only through their getters and setters, which fire events as the others do.
     */
    public SimNao getDmExigeAnaliseCritica() {
        return dmExigeAnaliseCritica;
    }

    public void setDmExigeAnaliseCritica(SimNao dmExigeAnaliseCritica) {
        Object oldValue = this.dmExigeAnaliseCritica;
        this.dmExigeAnaliseCritica = dmExigeAnaliseCritica;
        changeSupport.firePropertyChange("dmExigeAnaliseCritica", oldValue, dmExigeAnaliseCritica);
    }

    public SimNao getDmUtilizaListaAcessorios() {
        return dmUtilizaListaAcessorios;
    }

    public void setDmUtilizaListaAcessorios(SimNao dmUtilizaListaAcessorios) {
        Object oldValue = this.dmUtilizaListaAcessorios;
        this.dmUtilizaListaAcessorios = dmUtilizaListaAcessorios;
        changeSupport.firePropertyChange("dmUtilizaListaAcessorios", oldValue, dmUtilizaListaAcessorios);
    }

    public SimNao getDmUtilizaProdutoCliente() {
        return dmUtilizaProdutoCliente;
    }

    public void setDmUtilizaProdutoCliente(SimNao dmUtilizaProdutoCliente) {
        Object oldValue = this.dmUtilizaProdutoCliente;
        this.dmUtilizaProdutoCliente = dmUtilizaProdutoCliente;
        changeSupport.firePropertyChange("dmUtilizaProdutoCliente", oldValue, dmUtilizaProdutoCliente);
    }
}
