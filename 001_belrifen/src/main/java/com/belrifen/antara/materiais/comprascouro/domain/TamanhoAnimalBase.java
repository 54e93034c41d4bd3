/*
 * Describes one size entry for a base animal as a bindable bean. It holds a product, base-animal
 * and size characteristic details, minimum and maximum skin thickness, a piece count, a kg factor,
 * a unit, a situation flag and audit stamps. Every setter records the old value, assigns the new
 * one, then fires a property change through one shared PropertyChangeSupport. Identity rests on
 * idTamanhoAnimalBase alone: equals compares ids, hashCode combines the class name with the id,
 * and toString prints only the scalar fields.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TamanhoAnimalBase
    implements Serializable
{
    /**
     * Nothing here checks that the minimum thickness is below nrMaxEspessuraPele; both may be
     * null.
     */
    private Double nrMinEspessuraPele;
    private Produto produto;
    private DetalheCaracteristica animalBase;
    /**
     * The stamp fields are filled only through their setters; no code here sets them
     * automatically.
     */
    private Date dataStamp;
    /**
     * Indica se o Valor do Registro está ativo ou não.
     */
    private String dmSituacao;
    private Double nrMaxEspessuraPele;
    private DetalheCaracteristica tamanho;
    /**
     * The name and the id carry the lookup annotations with maxLenght 30 and 10; the id is also
     * the only key used by equals and hashCode.
     */
    @LookupProperty(maxLenght = 30)
    private String nmTamanhoAnimalBase;
    private Double qtPele;
    private String usuarioStamp;
    @LookupFilter(maxLenght = 10)
    private Integer idTamanhoAnimalBase;
    private UnidadeMedida unidadeMedida;
    private Double nrFatorKg;

    /**
     * Uses this bean as the event source. Events whose old and new values are equal and non-null
     * are not delivered, so repeated identical sets notify listeners once.
     */
    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Double getNrMinEspessuraPele() {
        return nrMinEspessuraPele;
    }

    public void setNrMinEspessuraPele(Double nrMinEspessuraPele) {
        // The old value is captured before the assignment; reversing the order would make old and
        // new equal and suppress the event.
        Double oldValue = this.nrMinEspessuraPele;
        this.nrMinEspessuraPele = nrMinEspessuraPele;
        changeSupport.firePropertyChange("nrMinEspessuraPele", oldValue,
                                         nrMinEspessuraPele);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Double getNrMaxEspessuraPele() {
        return nrMaxEspessuraPele;
    }

    public void setNrMaxEspessuraPele(Double nrMaxEspessuraPele) {
        Double oldValue = this.nrMaxEspessuraPele;
        this.nrMaxEspessuraPele = nrMaxEspessuraPele;
        changeSupport.firePropertyChange("nrMaxEspessuraPele", oldValue,
                                         nrMaxEspessuraPele);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public String getNmTamanhoAnimalBase() {
        return nmTamanhoAnimalBase;
    }

    public void setNmTamanhoAnimalBase(String nmTamanhoAnimalBase) {
        String oldValue = this.nmTamanhoAnimalBase;
        this.nmTamanhoAnimalBase = nmTamanhoAnimalBase;
        changeSupport.firePropertyChange("nmTamanhoAnimalBase", oldValue,
                                         nmTamanhoAnimalBase);
    }

    public Double getQtPele() {
        return qtPele;
    }

    public void setQtPele(Double qtPele) {
        Double oldValue = this.qtPele;
        this.qtPele = qtPele;
        changeSupport.firePropertyChange("qtPele", oldValue, qtPele);
    }

    public Double getNrFatorKg() {
        return nrFatorKg;
    }

    public void setNrFatorKg(Double nrFatorKg) {
        Double oldValue = this.nrFatorKg;
        this.nrFatorKg = nrFatorKg;
        changeSupport.firePropertyChange("nrFatorKg", oldValue, nrFatorKg);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                                         usuarioStamp);
    }

    public Integer getIdTamanhoAnimalBase() {
        return idTamanhoAnimalBase;
    }

    public void setIdTamanhoAnimalBase(Integer idTamanhoAnimalBase) {
        Integer oldValue = this.idTamanhoAnimalBase;
        this.idTamanhoAnimalBase = idTamanhoAnimalBase;
        changeSupport.firePropertyChange("idTamanhoAnimalBase", oldValue,
                                         idTamanhoAnimalBase);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue,
                                         unidadeMedida);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is always equal, which is the only way two instances with null ids
        // can compare equal.
        if (this == o)
            return true;
        if (o == null)
            return false;
        // instanceof instead of a class comparison lets a subclass instance compare equal when it
        // has the same id.
        if (!(o instanceof TamanhoAnimalBase))
            return false;
        TamanhoAnimalBase castedObj = (TamanhoAnimalBase)o;
        // Verifica se os atributos identificadores são nulos, se forem, retorna falso (não iguais).
        if (this.idTamanhoAnimalBase != null &&
            castedObj.getIdTamanhoAnimalBase() != null) {
            //Regra para considerar iguais (Restrição de unicidade)
            return (this.idTamanhoAnimalBase.equals(castedObj.getIdTamanhoAnimalBase()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash follows the id. Set the id before putting instances into hash-based
        // collections, because changing it afterwards changes the hash the collection filed them
        // under.
        return BeanUtils.calculateHashcode(this.getClass().getName(),
                                           this.idTamanhoAnimalBase);
    }

    @Override
    public String toString() {
        // produto, animalBase, tamanho, unidadeMedida and nrFatorKg are left out, so printing
        // never calls toString on the related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TamanhoAnimalBase:");
        buffer.append(" idTamanhoAnimalBase: ");
        buffer.append(this.idTamanhoAnimalBase);
        buffer.append(" nrMinEspessuraPele: ");
        buffer.append(this.nrMinEspessuraPele);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" nrMaxEspessuraPele: ");
        buffer.append(this.nrMaxEspessuraPele);
        buffer.append(" nmTamanhoAnimalBase: ");
        buffer.append(this.nmTamanhoAnimalBase);
        buffer.append(" qtPele: ");
        buffer.append(this.qtPele);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public Produto getProduto() {
        return produto;
    }

    /**
     * Fires "produto" like the other setters, so bound views see product changes too.
     */
    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }
}
