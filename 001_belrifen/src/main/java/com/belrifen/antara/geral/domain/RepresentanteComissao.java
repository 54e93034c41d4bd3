/*
 * Groups a representante and a cliente Pessoa, two DetalheCaracteristica values, a Double
 * peComissao, two commission enums, a String dmLancamentoEfetivado, a user id and stamps, and
 * holds a list of RepresComissaoItem rows. Each setter assigns its field and then fires a bound
 * property change named after that field, so listeners registered on the instance track every edit
 * in order. equals and hashCode depend only on idRepresentanteComissao.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

@Deprecated
public class RepresentanteComissao implements Serializable {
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
     * Child rows; this class only stores the reference and does not set each item's
     * representanteComissao back to this instance.
     */
    private List<RepresComissaoItem> represComissoesItens;

    /**
     * The annotation attribute is spelled maxLenght exactly as its declaration names it;
     * correcting the spelling here alone would not compile.
     */
    @LookupFilter(maxLenght = 6)
    private java.lang.Integer idRepresentanteComissao;
    private Pessoa representante;
    private Pessoa cliente;
    private DetalheCaracteristica grupoArtigo;
    private DetalheCaracteristica estadoPele;

    private java.lang.Double peComissao;
    private TipoValorComissaoEnum dmTipoValorComissao;
    private ValorComissaoEnum dmValorComissao;
    /**
     * A plain String, unlike the enum-typed dmTipoValorComissao and dmValorComissao beside it, so
     * any text is accepted.
     */
    private java.lang.String dmLancamentoEfetivado;
    private java.lang.Integer usuaIdLancamentoEfetivado;

    private java.lang.String usuarioStamp;
    private java.util.Date dataStamp;

    public List<RepresComissaoItem> getRepresComissoesItens() {
        return represComissoesItens;
    }

    public void setRepresComissoesItens(List<RepresComissaoItem> represComissoesItens) {
        List<RepresComissaoItem> oldValue = this.represComissoesItens;
        this.represComissoesItens = represComissoesItens;
        // One event covers the whole list swap; adding or removing items inside the same list
        // fires nothing, and passing the same list instance again fires nothing either because old
        // and new are equal.
        changeSupport.firePropertyChange("represComissoesItens", oldValue, represComissoesItens);
    }

    public DetalheCaracteristica getGrupoArtigo() {
        return grupoArtigo;
    }

    public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        DetalheCaracteristica oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public java.lang.Integer getIdRepresentanteComissao() {
        return this.idRepresentanteComissao;
    }

    public void setIdRepresentanteComissao(java.lang.Integer idRepresentanteComissao) {
        java.lang.Integer oldValue = this.idRepresentanteComissao;
        this.idRepresentanteComissao = idRepresentanteComissao;
        changeSupport.firePropertyChange("idRepresentanteComissao", oldValue, idRepresentanteComissao);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Pessoa oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public java.lang.Double getPeComissao() {
        return this.peComissao;
    }

    public void setPeComissao(java.lang.Double peComissao) {
        java.lang.Double oldValue = this.peComissao;
        this.peComissao = peComissao;
        changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
    }

    public java.lang.Integer getUsuaIdLancamentoEfetivado() {
        return this.usuaIdLancamentoEfetivado;
    }

    /**
     * Stored and fired like the other properties but left out of toString below.
     */
    public void setUsuaIdLancamentoEfetivado(java.lang.Integer usuaIdLancamentoEfetivado) {
        java.lang.Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
    }

    public java.lang.String getDmLancamentoEfetivado() {
        return this.dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(java.lang.String dmLancamentoEfetivado) {
        java.lang.String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
    }

    public java.lang.String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.util.Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public int hashCode() {
        // Only the class name and id feed the hash, so edits to peComissao, the Pessoa links or
        // the item list never change the hash input.
        return BeanUtils.calculateHashcode(getClass().getName(), idRepresentanteComissao);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof RepresentanteComissao)) {
            return false;
        }

        RepresentanteComissao castedObj = (RepresentanteComissao) o;
        // Both ids must be non-null to compare; a new instance with a null id equals only itself,
        // caught by the identity check above.
        if ((this.idRepresentanteComissao != null) && (castedObj.getIdRepresentanteComissao() != null)) {
            return this.idRepresentanteComissao.equals(castedObj.getIdRepresentanteComissao());
        }

        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints scalar fields only; the Pessoa and DetalheCaracteristica links and the item list
        // are left out, so printing never calls the items' toString.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RepresentanteComissao:");
        buffer.append(" idRepresentanteComissao: ");
        buffer.append(idRepresentanteComissao);
        buffer.append(" dmTipoValorComissao: ");
        buffer.append(dmTipoValorComissao);
        buffer.append(" peComissao: ");
        buffer.append(peComissao);
        buffer.append(" dmValorComissao: ");
        buffer.append(dmValorComissao);
        buffer.append(" dmLancamentoEfetivado: ");
        buffer.append(dmLancamentoEfetivado);
        buffer.append(" usuarioStamp: " );
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: " );
        buffer.append(dataStamp );

        buffer.append("]");
        return buffer.toString();

    }

    /**
     * Old value is typed Object here; listeners still get the previous and the new enum, and no
     * event is fired when both are the same constant.
     */
    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        Object oldValue = this.dmTipoValorComissao;
        this.dmTipoValorComissao = dmTipoValorComissao;
        changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, this.dmTipoValorComissao);
    }

    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return dmTipoValorComissao;
    }

    /**
     * Same pattern as dmTipoValorComissao: the event fires after assignment with the field's new
     * value.
     */
    public void setDmValorComissao(ValorComissaoEnum dmValorComissao) {
        Object oldValue = this.dmValorComissao;
        this.dmValorComissao = dmValorComissao;
        changeSupport.firePropertyChange("dmValorComissao", oldValue, this.dmValorComissao);
    }

    public ValorComissaoEnum getDmValorComissao() {
        return dmValorComissao;
    }

}
