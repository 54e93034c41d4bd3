/*
 * Associates a Maquina with an Operacao, carrying two String flags, dmSituacao and dmPadrao, plus
 * user and date stamps. Each setter reads the current value, assigns the new one and fires a
 * property change through the shared changeSupport, so listeners see every replacement except one
 * between equal non-null values. equals and hashCode depend only on idMaquinaOperacao. The id
 * should therefore be set before instances are compared or put in hash-based collections, and it
 * should not change while they are there.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MaquinaOperacao implements Serializable {

    /** id (auto-generedado) do próprio objeto. */
    private Integer idMaquinaOperacao;

    private Maquina maquina;

    private Operacao operacao;

    /**
     * Both dmSituacao and dmPadrao are free Strings; no setter checks their values.
     */
    private String dmSituacao;

    private String dmPadrao;

    private Date dataStamp;

    private String usuarioStamp;

    // Implementação do listener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdMaquinaOperacao() {
        
        return idMaquinaOperacao;
    }

    public void setIdMaquinaOperacao(Integer __idMaquinaOperacao) {
        
        Integer oldValue = this.idMaquinaOperacao;
        this.idMaquinaOperacao = __idMaquinaOperacao;
        changeSupport.firePropertyChange("idMaquinaOperacao", oldValue, idMaquinaOperacao);
    }
    
    public Maquina getMaquina() {
        
        return maquina;
    }

    public void setMaquina(Maquina __maquina) {
        
        Maquina oldValue = this.maquina;
        this.maquina = __maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }
    public Operacao getOperacao() {
        
        return operacao;
    }

    public void setOperacao(Operacao __operacao) {
        
        Operacao oldValue = this.operacao;
        this.operacao = __operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }
    
    public Date getDataStamp() {
        
        return dataStamp;
    }

    public void setDataStamp(Date __dataStamp) {
        
        Date oldValue = this.dataStamp;
        this.dataStamp = __dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public String getUsuarioStamp() {
        
        return usuarioStamp;
    }

    public void setUsuarioStamp(String __usuarioStamp) {
        
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = __usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    public String getDmSituacao() {
        
        return dmSituacao;
    }

    public void setDmSituacao(String __dmSituacao) {
        
        String oldValue = this.dmSituacao;
        this.dmSituacao = __dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmPadrao() {
        return dmPadrao;
    }

    public void setDmPadrao(String dmPadrao) {
        
        String oldValue = this.dmPadrao;
        this.dmPadrao = dmPadrao;
        changeSupport.firePropertyChange("dmPadrao", oldValue, dmPadrao);
    }

    @Override
    public int hashCode() {
        
        // Derived from the class name and the id only, so it agrees with equals for instances of
        // this exact class.
        return BeanUtils.calculateHashcode(getClass().getName(), idMaquinaOperacao);
    }

    @Override
    public boolean equals(Object o) {
        
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof MaquinaOperacao))
            return false;
        
        MaquinaOperacao castedObj = (MaquinaOperacao) o;
        
        // An instance with a null id equals only itself, through the reference check above.
        // Because instanceof is used, a subclass instance with the same id also counts as equal.
        if (idMaquinaOperacao == null
            || castedObj.getIdMaquinaOperacao() == null)
            return false;
        
        return idMaquinaOperacao.equals(castedObj.getIdMaquinaOperacao());
    }

    @Override
    public String toString() {
        
        // Prints the id, dmSituacao and both stamps; maquina, operacao and dmPadrao are left out.
        // Null fields print as the text null.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[MaquinaOperacao:");
        buffer.append(" idMaquinaOperacao: ");
        buffer.append(idMaquinaOperacao);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
                
    }
}
