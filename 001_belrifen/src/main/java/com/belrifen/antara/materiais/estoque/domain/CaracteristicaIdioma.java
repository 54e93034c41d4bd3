/*
 * Holds the name of one Caracteristica in one Idioma, so a characteristic can show a translated
 * name. Caracteristica builds one of these per language in its list-taking constructor, setting
 * the idioma and the back-reference. Its getNmCaracteristicaIdioma then picks the entry whose
 * idioma abbreviation matches and returns that entry's nmCaracteristica, falling back to the base
 * name when no entry matches. Setters report changes through a PropertyChangeSupport, and equals
 * and hashCode rest on idCaracteristicaIdioma alone.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CaracteristicaIdioma implements Serializable {

    //Atributos
    private Integer idCaracteristicaIdioma;
    /**
     * Back-reference to the owning Caracteristica; the owner also keeps this object in its
     * caracteristicasIdiomas list, so both sides point at each other.
     */
    private Caracteristica caracteristica;
    private Idioma idioma;
    /**
     * Translated name, left null by Caracteristica's constructor until filled in; while it is
     * null, getNmCaracteristicaIdioma returns null for that language instead of the base name.
     */
    private String nmCaracteristica;
    
    private Date dataStamp;
    private String usuarioStamp;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return idCaracteristicaIdioma
     */
    public Integer getIdCaracteristicaIdioma() {
        return idCaracteristicaIdioma;
    }

    /**
     * @param idCaracteristicaIdioma
     */
    public void setIdCaracteristicaIdioma(final Integer idCaracteristicaIdioma) {
        final Integer oldValue = this.idCaracteristicaIdioma;
        this.idCaracteristicaIdioma = idCaracteristicaIdioma;
        changeSupport.firePropertyChange("idCaracteristicaIdioma", oldValue, idCaracteristicaIdioma);
    }
    
    /**
     * @return caracteristica
     */
    public Caracteristica getCaracteristica() {
        return caracteristica;
    }

    /**
     * @param caracteristica
     */
    public void setCaracteristica(final Caracteristica caracteristica) {
        final Caracteristica oldValue = this.caracteristica;
        this.caracteristica = caracteristica;
        // firePropertyChange compares old and new with equals, and Caracteristica.equals compares
        // ids, so swapping in another instance with the same non-null id fires no event.
        changeSupport.firePropertyChange("caracteristica", oldValue, caracteristica);
    }

    /**
     * @return idioma
     */
    public Idioma getIdioma() {
        return idioma;
    }

    /**
     * @param idioma
     */
    public void setIdioma(final Idioma idioma) {
        final Idioma oldValue = this.idioma;
        this.idioma = idioma;
        // Caracteristica's lookup reads getIdioma().getNmAbreviacao() on every entry it scans, so
        // an entry with a null idioma makes that lookup throw NullPointerException.
        changeSupport.firePropertyChange("idioma", oldValue, idioma);
    }
    
    /**
     * Nome da Característica.
     * @return nmCaracteristica String
     */
    public String getNmCaracteristica() {
        return nmCaracteristica;
    }

    /**
     * Nome da Característica.
     * @param nmCaracteristica String
     */
    public void setNmCaracteristica(final String nmCaracteristica) {
        final String oldValue = this.nmCaracteristica;
        this.nmCaracteristica = nmCaracteristica;
        changeSupport.firePropertyChange("nmCaracteristica",oldValue, nmCaracteristica);
    }
 
    /**
     * @return dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp
     */
    public void setDataStamp(final Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
    }

    /**
     * Atributo preenchido automaticamente pelo sistema com o nome do usuário/nick logado. Quem e quando foi feita a última atualização (Sistema)
     * @return usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Atributo preenchido automaticamente pelo sistema com o nome do usuário/nick logado. Quem e quando foi feita a última atualização (Sistema)
     * @param usuarioStamp
     */
    public void setUsuarioStamp(final String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    //Metodos para verificar equals, hashCode e o toString
    @Override
    public boolean equals(final Object o) {

       if (this==o)
           return true;
       if (o==null)
           return false;
       if (!(o instanceof CaracteristicaIdioma))
           return false;

       CaracteristicaIdioma castedObj = (CaracteristicaIdioma) o;
        // An unsaved entry with a null id equals only itself, so two fresh entries for different
        // languages stay distinct in a list.
        if( idCaracteristicaIdioma==null || castedObj.getIdCaracteristicaIdioma()==null ) {
            return false;
        }
        return idCaracteristicaIdioma.equals(castedObj.getIdCaracteristicaIdioma());
    }

    @Override
    public int hashCode() {
        // Built from the class name and the id, matching equals, which also compares only the id.
        return BeanUtils.calculateHashcode(getClass().getName(), idCaracteristicaIdioma);
    }

    @Override
    public String toString() {
        // Prints only scalar fields and leaves out caracteristica and idioma, so printing this
        // object does not call the linked objects' toString.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[CaracteristicaIdioma:");
        buffer.append(" idCaracteristicaIdioma: ");
        buffer.append(idCaracteristicaIdioma);
        buffer.append(" nmCaracteristica: ");
        buffer.append(nmCaracteristica);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);        
        buffer.append("]");
        return buffer.toString();
    }

}
