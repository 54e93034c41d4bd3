/*
 * Bean holding, for one operation nature, the code to report in each GIA RS annex field, plus a
 * user and date stamp. Each setter assigns its field and fires a bound property change carrying
 * the old and new values, so registered listeners see every edit. The formatted nature accessor is
 * annotated as column 0 of a table under the key NATUREZA_OPERACAO.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

public class DadoAnexoGIARS implements Serializable {

    private java.lang.Integer idDadoAnexoGIARS;
    /**
     * Nature this mapping applies to. The GIADao subqueries and findByNatureza match it by
     * cdNaturezaOperacao.
     */
    private NaturezaOperacao naturezaOperacao;
    private String cdAnexoIC;
    /**
     * Read by GIADao as the label for incoming ICMS transfer totals.
     */
    private String cdAnexoII;
    private String cdAnexoVA;
    private String cdAnexoVB;
    private String cdAnexoVC;
    /**
     * Read by GIADao as the label for outgoing ICMS transfer totals.
     */
    private String cdAnexoVI;
    private String usuarioStamp;
    private java.util.Date dataStamp;

    /**
     * Shared by all setters. Listeners added with a property name receive only that property's
     * events; listeners added without one receive every event.
     */
    private java.beans.PropertyChangeSupport propertyChangeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String s, java.beans.PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(s, l);
    }

    public void removePropertyChangeListener(String s, java.beans.PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(s, l);
    }

    public java.lang.Integer getIdDadoAnexoGIARS() {
        return idDadoAnexoGIARS;
    }

    public void setIdDadoAnexoGIARS(java.lang.Integer idDadoAnexoGIARS) {
        // Arguments are evaluated left to right, so the old value is read before the assignment
        // replaces it. PropertyChangeSupport sends no event when old and new are equal and
        // non-null.
        propertyChangeSupport.firePropertyChange("idDadoAnexoGIARS", this.idDadoAnexoGIARS, this.idDadoAnexoGIARS = idDadoAnexoGIARS);
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        propertyChangeSupport.firePropertyChange("naturezaOperacao", this.naturezaOperacao, this.naturezaOperacao = naturezaOperacao);
    }

    public String getCdAnexoIC() {
        return cdAnexoIC;
    }

    public void setCdAnexoIC(String cdAnexoIC) {
        propertyChangeSupport.firePropertyChange("cdAnexoIC", this.cdAnexoIC, this.cdAnexoIC = cdAnexoIC);
    }

    public String getCdAnexoII() {
        return cdAnexoII;
    }

    public void setCdAnexoII(String cdAnexoII) {
        propertyChangeSupport.firePropertyChange("cdAnexoII", this.cdAnexoII, this.cdAnexoII = cdAnexoII);
    }

    public String getCdAnexoVA() {
        return cdAnexoVA;
    }

    public void setCdAnexoVA(String cdAnexoVA) {
        propertyChangeSupport.firePropertyChange("cdAnexoVA", this.cdAnexoVA, this.cdAnexoVA = cdAnexoVA);
    }

    public String getCdAnexoVB() {
        return cdAnexoVB;
    }

    public void setCdAnexoVB(String cdAnexoVB) {
        propertyChangeSupport.firePropertyChange("cdAnexoVB", this.cdAnexoVB, this.cdAnexoVB = cdAnexoVB);
    }

    public String getCdAnexoVC() {
        return cdAnexoVC;
    }

    public void setCdAnexoVC(String cdAnexoVC) {
        propertyChangeSupport.firePropertyChange("cdAnexoVC", this.cdAnexoVC, this.cdAnexoVC = cdAnexoVC);
    }

    public String getCdAnexoVI() {
        return cdAnexoVI;
    }

    public void setCdAnexoVI(String cdAnexoVI) {
        propertyChangeSupport.firePropertyChange("cdAnexoVI", this.cdAnexoVI, this.cdAnexoVI = cdAnexoVI);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        propertyChangeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        propertyChangeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
    }

    @AnnotatedTableColumn(column=0, columnNameKey="NATUREZA_OPERACAO")
    public String getNaturezaOperacaoFormatted() {
        // Throws NullPointerException when no nature is set, so every row shown in the table must
        // carry one.
        return naturezaOperacao.toFormattedString();
    }
}
