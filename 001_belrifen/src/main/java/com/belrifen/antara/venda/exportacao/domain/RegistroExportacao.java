/*
 * Holds one RegistroExportacao record as a serializable JavaBean. Each setter stores the new value
 * and then reports the change to registered PropertyChangeListeners under the field's name.
 * Identity rests on idRegistroExportacao alone: equals and hashCode both use it, while toString
 * prints only the scalar fields.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class RegistroExportacao implements Serializable {
    /**
     * The only field equals and hashCode look at; while it is null, the instance equals nothing
     * but itself.
     */
    private Integer idRegistroExportacao;
    private Enquadramento enquadramento;
    private IndiceEconomico indiceEconomico;
    private ClassificacaoFiscal classificacaoFiscal;
    private String nrRegistroExportacao;
    /**
     * A date-only Joda-Time value, unlike dataStamp, which is a java.util.Date and carries the
     * time of day as well.
     */
    private LocalDate dtRegistroExportacao;
    private Double qtTotal;
    private Double vlPesoLiquido;
    private Double vlLiquido;
    private Double vlTotal;
    private String txDadosFabricante;
    private String txObservacao;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Created per instance with this object as the event source; because it is an ordinary field,
     * it is serialized with the record, and PropertyChangeSupport writes out only listeners that
     * are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive the event from every setter; PropertyChangeSupport takes no
     * action for a null listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration, so a listener added twice keeps receiving events until it has been
     * removed twice.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdRegistroExportacao() {
        return idRegistroExportacao;
    }

    public void setIdRegistroExportacao(Integer idRegistroExportacao) {
        Integer oldValue = this.idRegistroExportacao;
        this.idRegistroExportacao = idRegistroExportacao;
        // The old value is read before assignment so the event carries both; PropertyChangeSupport
        // skips equal non-null pairs, so setting 5 over 5 fires nothing, while null over null
        // still fires.
        changeSupport.firePropertyChange("idRegistroExportacao", oldValue, idRegistroExportacao);
    }

    public Enquadramento getEnquadramento() {
        return enquadramento;
    }

    public void setEnquadramento(Enquadramento enquadramento) {
        Enquadramento oldValue = this.enquadramento;
        this.enquadramento = enquadramento;
        // Whether this fires depends on Enquadramento's equals, since the old and new values are
        // compared that way before notifying.
        changeSupport.firePropertyChange("enquadramento", oldValue, enquadramento);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public ClassificacaoFiscal getClassificacaoFiscal() {
        return classificacaoFiscal;
    }

    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        ClassificacaoFiscal oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    public String getNrRegistroExportacao() {
        return nrRegistroExportacao;
    }

    public void setNrRegistroExportacao(String nrRegistroExportacao) {
        String oldValue = this.nrRegistroExportacao;
        this.nrRegistroExportacao = nrRegistroExportacao;
        changeSupport.firePropertyChange("nrRegistroExportacao", oldValue, nrRegistroExportacao);
    }

    public LocalDate getDtRegistroExportacao() {
        return dtRegistroExportacao;
    }

    public void setDtRegistroExportacao(LocalDate dtRegistroExportacao) {
        LocalDate oldValue = this.dtRegistroExportacao;
        this.dtRegistroExportacao = dtRegistroExportacao;
        // Listeners tell properties apart only by this name string, so it has to stay in step with
        // the field name.
        changeSupport.firePropertyChange("dtRegistroExportacao", oldValue, dtRegistroExportacao);
    }

    public Double getQtTotal() {
        return qtTotal;
    }

    public void setQtTotal(Double qtTotal) {
        Double oldValue = this.qtTotal;
        this.qtTotal = qtTotal;
        // Null is accepted, and moving between null and a number always fires because only equal
        // non-null pairs are suppressed.
        changeSupport.firePropertyChange("qtTotal", oldValue, qtTotal);
    }

    public Double getVlPesoLiquido() {
        return vlPesoLiquido;
    }

    public void setVlPesoLiquido(Double vlPesoLiquido) {
        Double oldValue = this.vlPesoLiquido;
        this.vlPesoLiquido = vlPesoLiquido;
        changeSupport.firePropertyChange("vlPesoLiquido", oldValue, vlPesoLiquido);
    }

    public Double getVlLiquido() {
        return vlLiquido;
    }

    public void setVlLiquido(Double vlLiquido) {
        Double oldValue = this.vlLiquido;
        this.vlLiquido = vlLiquido;
        changeSupport.firePropertyChange("vlLiquido", oldValue, vlLiquido);
    }

    public Double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(Double vlTotal) {
        Double oldValue = this.vlTotal;
        this.vlTotal = vlTotal;
        changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
    }

    public String getTxDadosFabricante() {
        return txDadosFabricante;
    }

    public void setTxDadosFabricante(String txDadosFabricante) {
        String oldValue = this.txDadosFabricante;
        this.txDadosFabricante = txDadosFabricante;
        changeSupport.firePropertyChange("txDadosFabricante", oldValue, txDadosFabricante);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        // Fires with the Date references themselves; a Date equal to the stored one fires nothing.
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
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
    public int hashCode() {
        // Depends on idRegistroExportacao as well as the class name, so it stays stable only while
        // the id does not change.
        return BeanUtils.calculateHashcode(getClass().getName(), idRegistroExportacao);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof RegistroExportacao)) return false;

        RegistroExportacao castedObj = (RegistroExportacao) o;
        // Equality needs both ids to be non-null, so two records without ids are unequal unless
        // they are the same reference, which the first check catches.
        if ((this.idRegistroExportacao != null) && (castedObj.getIdRegistroExportacao() != null)) {
            return this.idRegistroExportacao.equals(castedObj.getIdRegistroExportacao());
        } else {
            return false;
        }

    }

    @Override
    public String toString() {
        // Leaves out enquadramento, indiceEconomico and classificacaoFiscal, so printing never
        // calls their toString; a null field prints as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RegistroExportacao:");
        buffer.append(" idRegistroExportacao: ");
        buffer.append(idRegistroExportacao);
        buffer.append(" nrRegistroExportacao: ");
        buffer.append(nrRegistroExportacao);
        buffer.append(" dtRegistroExportacao: ");
        buffer.append(dtRegistroExportacao);
        buffer.append(" qtTotal: ");
        buffer.append(qtTotal);
        buffer.append(" vlPesoLiquido: ");
        buffer.append(vlPesoLiquido);
        buffer.append(" vlLiquido: ");
        buffer.append(vlLiquido);
        buffer.append(" vlTotal: ");
        buffer.append(vlTotal);
        buffer.append(" txDadosFabricante: ");
        buffer.append(txDadosFabricante);
        buffer.append(" txObservacao: ");
        buffer.append(txObservacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

}
