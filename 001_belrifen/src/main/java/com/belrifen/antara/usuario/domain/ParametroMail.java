/*
 * Holds one set of outgoing mail settings: txSmtp host, nrPorta, from and cc addresses, login user
 * and password, and authentication, SSL and TLS choices. It also holds attachmentsFolder, the
 * utilizaMailInterno and utilizaEmailUsuarioReply flags, and the audit stamps. Each setter stores
 * its value and fires a property change named after the field to listeners added through
 * addPropertyChangeListener. Identity rests on cdEmpresa alone: equals and hashCode both use it,
 * while toString lists the connection fields with the password masked.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroMail implements Serializable
{

    /**
     * The only key for equals and hashCode. It is kept apart from the empresa field, and setting
     * one does not update the other.
     */
    private Integer cdEmpresa;

    private String txSmtp;

    private String txMailFrom;

    private String txMailCc;

    /**
     * Kept as a free string, unlike autenticacaoSSL (a SimNao) and the utiliza flags (Boolean); no
     * value is validated here.
     */
    private String dmRequerAutenticacao;

    private Integer nrPorta;

    private String txUsuario;

    /**
     * Held as plain text in memory. toString masks it, but getTxSenha returns it unchanged.
     */
    private String txSenha;

    private SimNao autenticacaoSSL;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Set independently of cdEmpresa; neither equals nor hashCode looks at it.
     */
    private Empresa empresa;
    
    private String attachmentsFolder;
    
    /**
     * These Boolean wrappers start as null, so unboxing getUtilizaMailInterno, getUtilizaTLS or
     * getUtilizaEmailUsuarioReply into a boolean throws NullPointerException until a value is set.
     */
    private Boolean utilizaMailInterno;
    
    private Boolean utilizaTLS;
    
    private Boolean utilizaEmailUsuarioReply;

    /**
     * Serves every setter. An event fires unless the old and new values are both non-null and
     * equal.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
    }

    public String getTxSmtp()
    {
        return txSmtp;
    }

    public void setTxSmtp(String txSmtp)
    {
        String oldValue = this.txSmtp;
        this.txSmtp = txSmtp;
        changeSupport.firePropertyChange("txSmtp", oldValue, txSmtp);
    }

    public String getTxMailFrom()
    {
        return txMailFrom;
    }

    public void setTxMailFrom(String txMailFrom)
    {
        String oldValue = this.txMailFrom;
        this.txMailFrom = txMailFrom;
        changeSupport.firePropertyChange("txMailFrom", oldValue, txMailFrom);
    }

    public String getTxMailCc()
    {
        return txMailCc;
    }

    public void setTxMailCc(String txMailCc)
    {
        String oldValue = this.txMailCc;
        this.txMailCc = txMailCc;
        changeSupport.firePropertyChange("txMailCc", oldValue, txMailCc);
    }

    public String getTxUsuario()
    {
        return txUsuario;
    }

    public void setTxUsuario(String txUsuario)
    {
        String oldValue = this.txUsuario;
        this.txUsuario = txUsuario;
        changeSupport.firePropertyChange("txUsuario", oldValue, txUsuario);
    }

    public String getTxSenha()
    {
        return txSenha;
    }

    public void setTxSenha(String txSenha)
    {
        String oldValue = this.txSenha;
        this.txSenha = txSenha;
        // Sends the old and new password as plain values to every registered listener.
        changeSupport.firePropertyChange("txSenha", oldValue, txSenha);
    }

    public SimNao getAutenticacaoSSL()
    {
        return autenticacaoSSL;
    }

    public void setAutenticacaoSSL(SimNao autenticacaoSSL)
    {
        SimNao oldValue = this.autenticacaoSSL;
        this.autenticacaoSSL = autenticacaoSSL;
        changeSupport.firePropertyChange("autenticacaoSSL", oldValue, autenticacaoSSL);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmRequerAutenticacao()
    {
        return dmRequerAutenticacao;
    }

    public void setDmRequerAutenticacao(String dmRequerAutenticacao)
    {
        String oldValue = this.dmRequerAutenticacao;
        this.dmRequerAutenticacao = dmRequerAutenticacao;
        changeSupport.firePropertyChange("dmRequerAutenticacao", oldValue, dmRequerAutenticacao);
    }

    public Integer getNrPorta()
    {
        return nrPorta;
    }

    public void setNrPorta(Integer nrPorta)
    {
        Integer oldValue = this.nrPorta;
        this.nrPorta = nrPorta;
        changeSupport.firePropertyChange("nrPorta", oldValue, nrPorta);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Empresa getEmpresa()
    {
        return empresa;
    }

    public void setEmpresa(Empresa empresa)
    {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getCdEmpresa()
    {
        return cdEmpresa;
    }

    /**
     * The parameter name differs from the field, but the event still reports the field, which
     * already holds the new value once the assignment has run.
     */
    public void setCdEmpresa(Integer integer)
    {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = integer;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public void setAttachmentsFolder(String attachmentsFolder)
    {
        String oldValue = this.attachmentsFolder;
        this.attachmentsFolder = attachmentsFolder;
        changeSupport.firePropertyChange("attachmentsFolder", oldValue, attachmentsFolder);
    }

    public String getAttachmentsFolder()
    {
        return attachmentsFolder;
    }

    public void setUtilizaMailInterno(Boolean utilizaMailInterno)
    {
        Boolean oldValue = this.utilizaMailInterno;
        this.utilizaMailInterno = utilizaMailInterno;
        changeSupport.firePropertyChange("utilizaMailInterno", oldValue, utilizaMailInterno);
    }

    public Boolean getUtilizaMailInterno()
    {
        return utilizaMailInterno;
    }

    public void setUtilizaTLS(Boolean utilizaTLS)
    {
        Boolean oldValue = this.utilizaTLS;
        this.utilizaTLS = utilizaTLS;
        changeSupport.firePropertyChange("utilizaTLS", oldValue, utilizaTLS);
    }

    public Boolean getUtilizaTLS()
    {
        return utilizaTLS;
    }

    public void setUtilizaEmailUsuarioReply(Boolean utilizaEmailUsuarioReply)
    {
        Boolean oldValue = this.utilizaEmailUsuarioReply;
        this.utilizaEmailUsuarioReply = utilizaEmailUsuarioReply;
        changeSupport.firePropertyChange("utilizaEmailUsuarioReply", oldValue, utilizaEmailUsuarioReply);
    }

    public Boolean getUtilizaEmailUsuarioReply()
    {
        return utilizaEmailUsuarioReply;
    }

    /**
     * Two instances are equal only when both carry a non-null cdEmpresa and the codes match; a
     * null code on either side gives false unless both references are the same object. For
     * example, codes 3 and 3 give true even if txSmtp differs, while codes null and null give
     * false.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The instanceof check also accepts subclasses of ParametroMail.
        if (!(o instanceof ParametroMail)) return false;
        ParametroMail castedObj = (ParametroMail) o;
        if (cdEmpresa != null && castedObj.cdEmpresa != null) {
            return cdEmpresa.equals(castedObj.cdEmpresa);
        }
        return false;
    }

    /**
     * Leaves out nrPorta, txMailCc, empresa, cdEmpresa and the flags. A null txSenha prints as
     * "null"; any other value prints as asterisks.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroMail:");
        buffer.append(" txSmtp: ");
        buffer.append(txSmtp);
        buffer.append(" txMailFrom: ");
        buffer.append(txMailFrom);
        buffer.append(" dmRequerAutenticacao: ");
        buffer.append(dmRequerAutenticacao);
        buffer.append(" txUsuario: ");
        buffer.append(txUsuario);
        buffer.append(" txSenha: ");
        // the password itself is never exposed
        buffer.append(txSenha == null ? null : "********");
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Combines the class name with cdEmpresa through BeanUtils.calculateHashcode, so two instances
     * of the same class with the same cdEmpresa get the same hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), cdEmpresa);
    }


}
