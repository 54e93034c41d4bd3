/*
 * Holds one volume numbering line record: its code, name, owning company, the first and last
 * numbers for volumes, the dmUtilizaExpediente flag, the registration date and stamp data. Every
 * setter reports its change to listeners through one shared PropertyChangeSupport. Four getters
 * carry table-column annotations for columns 0 to 3, and two of them build display text instead of
 * returning a field. Equality and hashing rest only on the numeric id.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LinhaNumeracaoVolume implements Serializable {

    /**
     * Only this key decides equals and hashCode. Changing it on an instance already held in a
     * HashSet or used as a map key leaves that entry unreachable by lookup.
     */
    private Integer idLinhaNumeracaoVolume;
    
    /**
     * Código Linha Numeração Volume
     */
    @LookupFilter(maxLenght=20)
    private String cdLinhaNumeracaoVolume;
    
    /**
     * Nome Linha Numeração Volume
     */
    @LookupProperty(maxLenght=50)
    private String nmLinhaNumeracaoVolume;
    
    /**
     * Empresa de Origem do Registro
     */
    private Empresa empresa;
    
    /**
     * Número Inicial para o primeiro volume
     * a ser gerado.
     */
    private Long nrInicial;
    
    /**
     * Número Final para o último volume.
     */
    private Long nrFinal;
    
    /**
     * Indicador para definir se os volumes desta linha númeração
     * será usado em um Controle de Expediente
     */
    private SimNao dmUtilizaExpediente;
    
    /**
     * Data de cadastro do Registro
     */
    private LocalDate dtCadastro;
    
    /**
     * Stamp fields
     */
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Each instance has one support object with itself as the event source. Listeners registered
     * on it hear from all ten setters.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Constructor for LinhaNumeracaoVolume.
     */
    public LinhaNumeracaoVolume() {
        super();
    }

    /**
     * The listener is called after a setter stores its value and receives the old and new values.
     * PropertyChangeSupport sends no event when the two are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    @AnnotatedTableColumn(column=0, columnNameKey="CODIGO")    
    public String getCdLinhaNumeracaoVolume() {
        return cdLinhaNumeracaoVolume;
    }

    public void setCdLinhaNumeracaoVolume(String cdLinhaNumeracaoVolume) {
        // The old value is read before the assignment so the event can carry both values. Every
        // setter below repeats this capture, store and fire order.
        String oldValue = this.cdLinhaNumeracaoVolume;
        this.cdLinhaNumeracaoVolume = cdLinhaNumeracaoVolume;
        changeSupport.firePropertyChange("cdLinhaNumeracaoVolume", oldValue, this.cdLinhaNumeracaoVolume);
    }
    
    @AnnotatedTableColumn(column=1, columnNameKey="DESCRICAO")
    public String getNmLinhaNumeracaoVolume() {
        return nmLinhaNumeracaoVolume;
    }

    public void setNmLinhaNumeracaoVolume(String nmLinhaNumeracaoVolume) {
        String oldValue = this.nmLinhaNumeracaoVolume;
        this.nmLinhaNumeracaoVolume = nmLinhaNumeracaoVolume;
        changeSupport.firePropertyChange("nmLinhaNumeracaoVolume", oldValue, this.nmLinhaNumeracaoVolume);
    }
    
    public Integer getIdLinhaNumeracaoVolume() {
        return idLinhaNumeracaoVolume;
    }
    
    public void setIdLinhaNumeracaoVolume(Integer idLinhaNumeracaoVolume) {
        Integer oldValue = this.idLinhaNumeracaoVolume;
        this.idLinhaNumeracaoVolume = idLinhaNumeracaoVolume;
        changeSupport.firePropertyChange("idLinhaNumeracaoVolume", oldValue, this.idLinhaNumeracaoVolume);
    }


    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }
    
    /**
     * Getter for dataCadastro.
     *
     * @return the dataCadastro
     */
    @AnnotatedTableColumn(column=2, columnNameKey="DATA_CADASTRO")
    public String getDataCadastro() {
        // A missing date yields an empty string, so the table cell never shows "null". Otherwise
        // Joda's short date style for the default locale formats the value.
        return dtCadastro == null ? "" : DateTimeFormat.shortDate().print(dtCadastro);
    }
    
    public LocalDate getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(LocalDate dtCadastro) {
        LocalDate oldValue = this.dtCadastro;
        this.dtCadastro = dtCadastro;
        changeSupport.firePropertyChange("dtCadastro", oldValue, this.dtCadastro);
    }

    public Long getNrInicial() {
        return nrInicial;
    }

    /**
     * Any value is accepted, including null. Its ordering against nrFinal is not checked here.
     */
    public void setNrInicial(Long nrInicial) {
        Long oldValue = this.nrInicial;
        this.nrInicial = nrInicial;
        changeSupport.firePropertyChange("nrInicial", oldValue, nrInicial);
    }

    public Long getNrFinal() {
        return nrFinal;
    }

    public void setNrFinal(Long nrFinal) {
        Long oldValue = this.nrFinal;
        this.nrFinal = nrFinal;
        changeSupport.firePropertyChange("nrFinal", oldValue, nrFinal);
    }

    public SimNao getDmUtilizaExpediente() {
        return dmUtilizaExpediente;
    }

    public void setDmUtilizaExpediente(SimNao dmUtilizaExpediente) {
        SimNao oldValue = this.dmUtilizaExpediente;
        this.dmUtilizaExpediente = dmUtilizaExpediente;
        changeSupport.firePropertyChange("dmUtilizaExpediente", oldValue, this.dmUtilizaExpediente);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
    }
    
    @Override
    public String toString() {
        // Prints only the id, the number range, the name and the user stamp. Two records that
        // differ only in code, company, flag or dates print the same.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[LinhaNumeracaoVolume: ");
        buffer.append(" idLinhaNumeracaoVolume: ");
        buffer.append(idLinhaNumeracaoVolume);        
        buffer.append(" nrInicial: ");
        buffer.append(nrInicial);        
        buffer.append(" nrFinal: ");
        buffer.append(nrFinal);        
        buffer.append(" nmLinhaNumeracaoVolume: ");
        buffer.append(nmLinhaNumeracaoVolume);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
    
    @Override
    public int hashCode() {
        // Combines the class name with the id, matching equals, which compares only the id.
        // Instances with equal ids therefore hash alike.
        return BeanUtils.calculateHashcode(getClass().getName(), idLinhaNumeracaoVolume);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // instanceof also admits subclasses, so a subclass instance with the same id compares
        // equal to this one.
        if (!(obj instanceof LinhaNumeracaoVolume)) {
            return false;
        }
        LinhaNumeracaoVolume other = (LinhaNumeracaoVolume) obj;
        // Two instances whose ids are both null compare equal whatever their other fields hold.
        if (idLinhaNumeracaoVolume == null) {
            if (other.idLinhaNumeracaoVolume != null) {
                return false;
            }
        } else if (!idLinhaNumeracaoVolume.equals(other.getIdLinhaNumeracaoVolume())) {
            return false;
        }
        return true;
    }
    
    /**
     * Joins code and name with " - ". A null part appears as the text "null", so code "L1" with no
     * name gives "L1 - null".
     */
    public String toFormattedString() {
        return getCdLinhaNumeracaoVolume()
            + " - " 
            + getNmLinhaNumeracaoVolume();
    }
    
    @AnnotatedTableColumn(column=3, columnNameKey="EMPRESA")
    public String getNmFantasia() {
        // With no company set the column shows an empty string. Otherwise the value comes from
        // Empresa's getNmFantasia.
        return getEmpresa() == null ? "" : getEmpresa().getNmFantasia();
    }
    
}
