/*
 * A version of a nomenclator that owns an ordered list of NomenclatorItem entries and bound
 * properties for its release flag, release date, version number and audit stamps. Items should be
 * attached through addNomenclatorItem, which also sets each item's back-reference to this version.
 * getPercentualItens walks that list and accumulates each item's peNomenclatorItem through
 * DecimalUtil. Equality and hashing rest only on idNomenclatorVersao, and every setter notifies
 * the PropertyChangeSupport listeners after storing its value.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class NomenclatorVersao
    implements Serializable 
{
    private String               dmLiberado            ; 
    private Long                 idNomenclatorVersao   ; 
    private Long                 nrVersao              ; 
    private String               usuarioStamp          ; 
    private Date                 dataStamp             ; 
    private LocalDate            dtLiberacao           ; 
    private Nomenclator          nomenclator           ; 
    /**
     * The constructor sets this to an empty ArrayList, but setNomenclatorItens can replace it with
     * null; addNomenclatorItem recreates it in that case, while getPercentualItens iterates it
     * directly.
     */
    private List<NomenclatorItem> nomenclatorItens     ; 

    /**
     * Field initializers run before the constructor body, so this is ready when the constructor
     * calls setNomenclatorItens.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * The list is installed through the setter, which fires an event, but no listener can be
     * registered yet, so nobody receives it.
     */
    public NomenclatorVersao() 
    {
        setNomenclatorItens( new ArrayList<>() ); 
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getDmLiberado() {
        return dmLiberado;
    }

    public void setDmLiberado(String dmLiberado) {
        String oldValue = this.dmLiberado;
        this.dmLiberado = dmLiberado;
        changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
    }

    public Long getIdNomenclatorVersao() {
        return idNomenclatorVersao;
    }

    public void setIdNomenclatorVersao(Long idNomenclatorVersao) {
        Long oldValue = this.idNomenclatorVersao;
        this.idNomenclatorVersao = idNomenclatorVersao;
        changeSupport.firePropertyChange("idNomenclatorVersao", oldValue, idNomenclatorVersao);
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

    public LocalDate getDtLiberacao() {
        return dtLiberacao;
    }

    public void setDtLiberacao(LocalDate dtLiberacao) {
        LocalDate oldValue = this.dtLiberacao;
        this.dtLiberacao = dtLiberacao;
        changeSupport.firePropertyChange("dtLiberacao", oldValue, dtLiberacao);
    }

    public List<NomenclatorItem> getNomenclatorItens() {
        return nomenclatorItens;
    }

    /**
     * The list reference is swapped, not copied. PropertyChangeSupport compares the old and new
     * lists with List.equals, so replacing a list with another holding the same items in the same
     * order sends no event. Adding to the list later sends none either.
     */
    public void setNomenclatorItens(List<NomenclatorItem> list) {
       List<NomenclatorItem> oldValue = nomenclatorItens;
       this.nomenclatorItens = list;
       changeSupport.firePropertyChange("nomenclatorItens", oldValue, nomenclatorItens);
    }

    public Long getNrVersao() {
        return nrVersao;
    }

    /**
     * The event carries the field after assignment, which is the same value as the versao
     * argument.
     */
    public void setNrVersao(Long versao) {
        Long oldValue = this.nrVersao;
        this.nrVersao = versao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public Nomenclator getNomenclator() {
        return nomenclator;
    }

    public void setNomenclator(Nomenclator nomenclator) {
        Nomenclator oldValue = this.nomenclator;
        this.nomenclator = nomenclator;
        changeSupport.firePropertyChange("nomenclator", oldValue, nomenclator);
    }

    /**
     * An empty list gives 0.0. Each item's value goes to DecimalUtil.somar together with the
     * running total and the argument 2, and the result becomes the new total. For items valued
     * 30.0 and 70.0 the calls are somar(0.0, 30.0, 2), then somar(thatResult, 70.0, 2).
     */
    public Double getPercentualItens() 
    {
    	List<NomenclatorItem> itens = this.getNomenclatorItens();
    	Double total = 0.0d;
    	for (NomenclatorItem nomenclatorItem : itens) 
    	{
    		total = DecimalUtil.somar(total, nomenclatorItem.getPeNomenclatorItem(), 2);
		}
    	return total;
    }
    
    
    /**
     * The same rule as NomenclatorItem applies: versions are equal only when both keys are present
     * and equal, or when they are the same reference, so two unsaved versions never match.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || !(o instanceof NomenclatorVersao)) {
            return false;
        }
        final NomenclatorVersao castedObj = (NomenclatorVersao) o;
        if ((this.getIdNomenclatorVersao() != null && castedObj.getIdNomenclatorVersao() != null)) {
            return this.getIdNomenclatorVersao().equals(castedObj.getIdNomenclatorVersao());
        }
        return false;
    }

   @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idNomenclatorVersao);
    }

    /**
     * The owning nomenclator and the item list are not printed, which keeps the output short and
     * avoids calling each item's toString.
     */
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("NomenclatorVersao:");

        buffer.append(" dmLiberado: ").append(dmLiberado);
        buffer.append(" idNomenclatorVersao: ").append(idNomenclatorVersao);
        buffer.append(" nrVersao: ").append(nrVersao);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" dtLiberacao: ").append(dtLiberacao);
        buffer.append("]");
        return buffer.toString();
    }
    
    /**
     * The back-reference is set before the item is added, so the item's "nomenclatorVersao"
     * listeners fire. This version's "nomenclatorItens" listeners are not notified, because the
     * existing list is changed in place.
     */
    public void addNomenclatorItem(NomenclatorItem nomenclatorItem) 
    {
        if (nomenclatorItens == null)
        	nomenclatorItens = new ArrayList<NomenclatorItem>();
        
        nomenclatorItem.setNomenclatorVersao(this);
        nomenclatorItens.add(nomenclatorItem);		
    }
}
