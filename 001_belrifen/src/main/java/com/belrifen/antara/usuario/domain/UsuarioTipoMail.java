/*
 * Records which kind of mail, a TipoMailEnum, a UsuarioAntara has for an Empresa, with a situation
 * flag and audit stamps, as a serializable bean with bound properties. Each setter saves the old
 * value, assigns, then fires a change named after the field. Identity for equals and hashCode
 * rests on idUsuarioTipoMail alone, so two beans with the same id are equal whatever their other
 * fields hold, and a bean without an id equals only itself.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioTipoMail implements Serializable {

    private Integer idUsuarioTipoMail;
    private Empresa empresa;
    private UsuarioAntara usuario;
    private TipoMailEnum cdTipoMail;
    private String dmSituacao;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Listener registry used by all setters; PropertyChangeSupport raises no event when the old
     * and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdUsuarioTipoMail() {
        return idUsuarioTipoMail;
    }

    public void setIdUsuarioTipoMail(Integer idUsuarioTipoMail) {
        final Integer oldValue = this.idUsuarioTipoMail;
        this.idUsuarioTipoMail = idUsuarioTipoMail;
        this.changeSupport.firePropertyChange("idUsuarioTipoMail", oldValue, idUsuarioTipoMail);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        final Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public UsuarioAntara getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioAntara usuario) {
        final UsuarioAntara oldValue = this.usuario;
        this.usuario = usuario;
        this.changeSupport.firePropertyChange("usuario", oldValue, usuario);
    }

    public TipoMailEnum getCdTipoMail() {
        return cdTipoMail;
    }

    public void setCdTipoMail(TipoMailEnum cdTipoMail) {
        final TipoMailEnum oldValue = this.cdTipoMail;
        this.cdTipoMail = cdTipoMail;
        this.changeSupport.firePropertyChange("cdTipoMail", oldValue, cdTipoMail);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        final String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * A missing id on either side gives false even when every other field matches; only the
     * reference check above makes a bean with a null id equal to itself. Example: ids 7 and 7 give
     * true, 7 and null give false, null and null give false.
     */
    public boolean equals(Object o) {

        if (this == o) return true;

        if (o == null) return false;

        if (!(o instanceof UsuarioTipoMail)) return false;

        final UsuarioTipoMail castedObj = (UsuarioTipoMail) o;

        if ((this.idUsuarioTipoMail != null) && (castedObj.getIdUsuarioTipoMail() != null)) {
            return this.idUsuarioTipoMail.equals(castedObj.getIdUsuarioTipoMail());
        }

        return false;
    }

    /**
     * Passes BeanUtils.calculateHashcode the class name and the id, the one field equals compares,
     * so a bean's hash inputs change if its id is set after it was placed in a hash-based
     * collection.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idUsuarioTipoMail);
    }

    /**
     * Lists the id, mail type, situation and stamps only; empresa and usuario are left out, and a
     * null field prints as "null" because StringBuffer.append writes that text for a null
     * reference.
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[UsuarioTipoMail:");
        buffer.append(" idUsuarioTipoMail: "); buffer.append(this.idUsuarioTipoMail);
        buffer.append(" cdTipoMail: "); buffer.append(this.cdTipoMail);
        buffer.append(" dmSituacao: "); buffer.append(this.dmSituacao);
        buffer.append(" usuarioStamp: "); buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: "); buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

}
