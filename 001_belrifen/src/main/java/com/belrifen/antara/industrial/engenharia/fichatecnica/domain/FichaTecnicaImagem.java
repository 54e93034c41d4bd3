/*
 * Holds an image as a byte array with its name, the FtEspessuraItem and Empresa it belongs to, and
 * an audit user and date, as a JavaBean. Every setter reports the change through one shared
 * PropertyChangeSupport. Listeners added with addPropertyChangeListener get an event naming the
 * property with its old and new value. PropertyChangeSupport skips the event when both values are
 * equal and non-null, but null replaced by null still fires.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FichaTecnicaImagem implements Serializable {

    private Integer idFichaTecnicaImagem;
    private FtEspessuraItem ftEspessuraItem;
    private String nmImage;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;
    private byte[] imageByteArray;
    /**
     * Each instance creates its own support object with this bean as the event source. The field
     * is not transient, so it is serialized along with the data fields.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public FichaTecnicaImagem() {
    }

    public Integer getIdFichaTecnicaImagem() {
        return idFichaTecnicaImagem;
    }

    public void setIdFichaTecnicaImagem(Integer idFichaTecnicaImagem) {
        // The old value is read before assignment so the event carries what listeners saw before.
        // Reading it afterwards would make old and new identical and suppress the event.
        Object oldValue = this.idFichaTecnicaImagem;
        this.idFichaTecnicaImagem = idFichaTecnicaImagem;
        changeSupport.firePropertyChange("idFichaTecnicaImagem", oldValue, idFichaTecnicaImagem);
    }

    public FtEspessuraItem getFtEspessuraItem() {
        return ftEspessuraItem;
    }

    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date is kept and returned by reference, so changing that Date in place does not pass
     * through this setter and fires no event.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getNmImage() {
        return nmImage;
    }

    public void setNmImage(String nmImage) {
        Object oldValue = this.nmImage;
        this.nmImage = nmImage;
        changeSupport.firePropertyChange("nmImage", oldValue, nmImage);
    }

    public byte[] getImageByteArray() {
        return imageByteArray;
    }

    public void setImageByteArray(byte[] imageByteArray) {
        // Arrays compare by reference. Passing the same array again fires nothing, while a new
        // array with identical bytes does fire. Edits made inside the stored array never reach
        // listeners.
        Object oldValue = this.imageByteArray;
        this.imageByteArray = imageByteArray;
        changeSupport.firePropertyChange("imageByteArray", oldValue, imageByteArray);
    }

}
