/*
 * Groups three lists of rows, one each of principal, class and continent rows, into a single
 * serializable object with the same decimal format and change-notification plumbing as the row
 * types. Each list setter swaps the stored list reference and fires one property change event
 * under that list's name; nothing here builds, filters or sums the rows.
 */
package com.belrifen.antara.venda.agrolatina.report;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class VendasExportacaoMensalView implements Serializable  {
    
    /**
     * All three lists start as null, so a getter returns null until its setter is called.
     */
    private List<VendasExportacaoMensalSubPrincipal> subPrincipal;
    private List<VendasExportacaoMensalSubClasse> subClasse;
    private List<VendasExportacaoMensalSubContinente> subContinente;
    /**
     * Same two-decimal, locale-grouped pattern as the row classes, stored and exposed but not
     * applied here.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        
    public DecimalFormat getFormat() {
        return format;
    }

    public void setFormat(DecimalFormat format) {
        DecimalFormat oldFormat = this.format;
        this.format = format;
        changeSupport.firePropertyChange("format", oldFormat, format);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldChangeSupport = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event goes to the new support object; a null argument leaves the field null and
        // throws here.
        changeSupport.firePropertyChange("changeSupport", oldChangeSupport, changeSupport);
    }
    
    /**
     * @return the subPrincipal
     */
    public List<VendasExportacaoMensalSubPrincipal> getSubPrincipal() {
        return subPrincipal;
    }

    /**
     * @param subPrincipal the subPrincipal to set
     */
    public void setSubPrincipal(List<VendasExportacaoMensalSubPrincipal> subPrincipal) {
        List<VendasExportacaoMensalSubPrincipal> oldSubPrincipal = this.subPrincipal;
        // Keeps the caller's list itself, not a copy, so rows added to that list later show
        // through the getter but fire no event; only replacing the list fires one, and passing the
        // same list again fires none because old and new are equal.
        this.subPrincipal=subPrincipal;
        changeSupport.firePropertyChange("subPrincipal", oldSubPrincipal, subPrincipal);
    }   

    /**
     * @return the subClasse
     */
    public List<VendasExportacaoMensalSubClasse> getSubClasse() {
        return subClasse;
    }

    public void setSubClasse(List<VendasExportacaoMensalSubClasse> subClasse) {
        List<VendasExportacaoMensalSubClasse> oldSubClasse = this.subClasse;
        this.subClasse=subClasse;
        changeSupport.firePropertyChange("subClasse", oldSubClasse, subClasse);
    }
    
    public List<VendasExportacaoMensalSubContinente> getSubContinente() {
        return subContinente;
    }

    public void setSubContinente(List<VendasExportacaoMensalSubContinente> subContinente) {
        List<VendasExportacaoMensalSubContinente> oldSubContinente = this.subContinente;
        this.subContinente=subContinente;
        changeSupport.firePropertyChange("subContinente", oldSubContinente, subContinente);
    }
    
}
