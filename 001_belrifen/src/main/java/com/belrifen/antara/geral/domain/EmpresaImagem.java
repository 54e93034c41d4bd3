/*
 * Holds the image data linked to one Empresa: a URL, an uploaded byte array with its name, a text
 * field and audit stamps. Each value is set through a setter that fires a PropertyChangeEvent
 * named after the field via changeSupport. Empresa.setEmpresaImagem calls setEmpresa to point the
 * image back at its owner. cdEmpresa here is a separate field that setEmpresa leaves untouched.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EmpresaImagem implements Serializable {
    private Integer cdEmpresa;

    private Empresa empresa;

    private String txUrlImagem;

    private Date dataStamp;

    private String usuarioStamp;

    private String txContratoLegal;

    /**
     * Held by reference: the setter stores the caller's array, and the getter returns that same
     * array, so changes to its contents are shared and fire no event.
     */
    private byte[] imageByteArrayFromUpload;

    private String nmImageFromUpload;

    /**
     * Source of every event in this class, created with this instance as the source bean.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public byte[] getImageByteArrayFromUpload() {
        return imageByteArrayFromUpload;
    }

    /**
     * PropertyChangeSupport compares arrays by identity, so a new array holding the same bytes
     * still fires an event, while the same array object passed again does not.
     */
    public void setImageByteArrayFromUpload(byte[] imageByteArrayFromUpload) {
        byte[] oldValue = this.imageByteArrayFromUpload;
        this.imageByteArrayFromUpload = imageByteArrayFromUpload;
        changeSupport.firePropertyChange("imageByteArrayFromUpload", oldValue, imageByteArrayFromUpload);
    }

    public String getNmImageFromUpload() {
        return nmImageFromUpload;
    }

    public void setNmImageFromUpload(String nmImageFromUpload) {
        String oldValue = this.nmImageFromUpload;
        this.nmImageFromUpload = nmImageFromUpload;
        changeSupport.firePropertyChange("nmImageFromUpload", oldValue, nmImageFromUpload);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Called from Empresa.setEmpresaImagem. It does not call back into Empresa, so linking cannot
     * loop, and it does not update cdEmpresa.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getTxUrlImagem() {
        return txUrlImagem;
    }

    public void setTxUrlImagem(String txUrlImagem) {
        String oldValue = this.txUrlImagem;
        this.txUrlImagem = txUrlImagem;
        changeSupport.firePropertyChange("txUrlImagem", oldValue, txUrlImagem);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public String toString() {
        // Leaves out empresa and the upload bytes, so printing neither walks back into Empresa nor
        // dumps the byte array.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[EmpresaImagem:");
        buffer.append(" cdEmpresa: ");
        buffer.append(cdEmpresa);
        buffer.append(" txUrlImagem: ");
        buffer.append(txUrlImagem);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);

        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Combines usuarioStamp, txUrlImagem, cdEmpresa and dataStamp in that order, with each
        // null counting as 0; when all four are null the result is 31 to the fourth power, 923521.
        // The upload fields, txContratoLegal and empresa take no part.
        final int prime = 31;
        int hashCode = 1;
        hashCode = prime * hashCode + ((this.getUsuarioStamp() == null) ? 0 : this.getUsuarioStamp().hashCode());
        hashCode = prime * hashCode + ((this.getTxUrlImagem() == null) ? 0 : this.getTxUrlImagem().hashCode());
        hashCode = prime * hashCode + ((this.getCdEmpresa() == null) ? 0 : this.getCdEmpresa().hashCode());
        hashCode = prime * hashCode + ((this.getDataStamp() == null) ? 0 : this.getDataStamp().hashCode());

        return hashCode;
    }

    public String getTxContratoLegal() {
        return txContratoLegal;
    }

    public void setTxContratoLegal(String txContratoLegal) {
        String oldValue = this.txContratoLegal;
        this.txContratoLegal = txContratoLegal;
        changeSupport.firePropertyChange("txContratoLegal", oldValue, txContratoLegal);
    }

}
