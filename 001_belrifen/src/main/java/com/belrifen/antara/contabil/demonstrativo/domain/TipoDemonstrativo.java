/*
 * Holds the data for a type of Demonstrativo as a serializable bean. It has a code and
 * description, six nrDigitosNivel values, a TipoPlano, a GrupoIndicador, four tx text fields, two
 * enum-typed dm fields, stamp fields and a list of Demonstrativo objects. Every setter fires a
 * PropertyChangeEvent named after its field through changeSupport after assigning.
 * addDemonstrativo creates the list on first use and sets each added Demonstrativo's
 * back-reference to this instance, so both sides stay linked. equals and hashCode rest on
 * cdTipoDemonstrativo, and toString and toFormattedString render text views.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TipoDemonstrativo implements Serializable {
    /**
     * Annotation values 3 and 100 are metadata only; no method in this class reads them, and
     * cdTipoDemonstrativo alone drives equals and hashCode.
     */
    @LookupFilter(maxLenght = 3)
    private Integer cdTipoDemonstrativo;
    @LookupProperty(maxLenght = 100)
    private String dsTipoDemonstrativo;
    /**
     * Six independent Integer values with event-firing accessors; nothing here checks their range
     * or relates them to each other.
     */
    private Integer nrDigitosNivel1;
    private Integer nrDigitosNivel2;
    private Integer nrDigitosNivel3;
    private Integer nrDigitosNivel4;
    private Integer nrDigitosNivel5;
    private Integer nrDigitosNivel6;
    private TipoPlano tipoPlano;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Null until setDemonstrativos or the first addDemonstrativo; getter and setter pass the list
     * reference straight through, so outside changes to that list show up here without any event.
     */
    private List<Demonstrativo> demonstrativos;
    private GrupoIndicador grupoIndicador;

    private String txIndice;
    private String txIndica;
    private String txFormula;
    private String txInterpretacao;
    /**
     * Enum-typed values, so each holds one SimNao or PercentualValor constant or null; toString
     * leaves both out.
     */
    private SimNao dmDemonstrativoFluxoCaixa;
    private PercentualValor dmTipoApresentacao;

    /**
     * Shared by all setters as the event source; listeners come and go through
     * addPropertyChangeListener and removePropertyChangeListener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the cdTipoDemonstrativo
     */
    public Integer getCdTipoDemonstrativo() {
        return cdTipoDemonstrativo;
    }

    /**
     * @param cdTipoDemonstrativo the cdTipoDemonstrativo to set
     */
    public void setCdTipoDemonstrativo(Integer cdTipoDemonstrativo) {
        // Reads the old code before assigning so the event carries both values; firePropertyChange
        // skips the event when old and new are equal and non-null, so setting 12 over 12 notifies
        // nobody.
        Integer oldValue = this.cdTipoDemonstrativo;
        this.cdTipoDemonstrativo = cdTipoDemonstrativo;
        changeSupport.firePropertyChange("cdTipoDemonstrativo", oldValue, cdTipoDemonstrativo);
    }

    /**
     * @return the dsTipoDemonstrativo
     */
    public String getDsTipoDemonstrativo() {
        return dsTipoDemonstrativo;
    }

    /**
     * @param dsTipoDemonstrativo the dsTipoDemonstrativo to set
     */
    public void setDsTipoDemonstrativo(String dsTipoDemonstrativo) {
        String oldValue = this.dsTipoDemonstrativo;
        this.dsTipoDemonstrativo = dsTipoDemonstrativo;
        changeSupport.firePropertyChange("dsTipoDemonstrativo", oldValue, dsTipoDemonstrativo);
    }

    /**
     * @return Returns the tipoPlano.
     */
    public TipoPlano getTipoPlano() {
        return this.tipoPlano;
    }

    /**
     * @param tipoPlano The tipoPlano to set.
     */
    public void setTipoPlano(TipoPlano tipoPlano) {
        TipoPlano oldValue = this.tipoPlano;
        this.tipoPlano = tipoPlano;
        changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
    }

    /**
     * @return the nrDigitosNivel1
     */
    public Integer getNrDigitosNivel1() {
        return nrDigitosNivel1;
    }

    /**
     * @param nrDigitosNivel1 the nrDigitosNivel1 to set
     */
    public void setNrDigitosNivel1(Integer nrDigitosNivel1) {
        Integer oldValue = this.nrDigitosNivel1;
        this.nrDigitosNivel1 = nrDigitosNivel1;
        changeSupport.firePropertyChange("nrDigitosNivel1", oldValue, nrDigitosNivel1);
    }

    /**
     * @return the nrDigitosNivel2
     */
    public Integer getNrDigitosNivel2() {
        return nrDigitosNivel2;
    }

    /**
     * @param nrDigitosNivel2 the nrDigitosNivel2 to set
     */
    public void setNrDigitosNivel2(Integer nrDigitosNivel2) {
        Integer oldValue = this.nrDigitosNivel2;
        this.nrDigitosNivel2 = nrDigitosNivel2;
        changeSupport.firePropertyChange("nrDigitosNivel2", oldValue, nrDigitosNivel2);
    }

    /**
     * @return the nrDigitosNivel3
     */
    public Integer getNrDigitosNivel3() {
        return nrDigitosNivel3;
    }

    /**
     * @param nrDigitosNivel3 the nrDigitosNivel3 to set
     */
    public void setNrDigitosNivel3(Integer nrDigitosNivel3) {
        Integer oldValue = this.nrDigitosNivel3;
        this.nrDigitosNivel3 = nrDigitosNivel3;
        changeSupport.firePropertyChange("nrDigitosNivel3", oldValue, nrDigitosNivel3);
    }

    /**
     * @return the nrDigitosNivel4
     */
    public Integer getNrDigitosNivel4() {
        return nrDigitosNivel4;
    }

    /**
     * @param nrDigitosNivel4 the nrDigitosNivel4 to set
     */
    public void setNrDigitosNivel4(Integer nrDigitosNivel4) {
        Integer oldValue = this.nrDigitosNivel4;
        this.nrDigitosNivel4 = nrDigitosNivel4;
        changeSupport.firePropertyChange("nrDigitosNivel4", oldValue, nrDigitosNivel4);
    }

    /**
     * @return the nrDigitosNivel5
     */
    public Integer getNrDigitosNivel5() {
        return nrDigitosNivel5;
    }

    /**
     * @param nrDigitosNivel5 the nrDigitosNivel5 to set
     */
    public void setNrDigitosNivel5(Integer nrDigitosNivel5) {
        Integer oldValue = this.nrDigitosNivel5;
        this.nrDigitosNivel5 = nrDigitosNivel5;
        changeSupport.firePropertyChange("nrDigitosNivel5", oldValue, nrDigitosNivel5);
    }

    /**
     * @return the nrDigitosNivel6
     */
    public Integer getNrDigitosNivel6() {
        return nrDigitosNivel6;
    }

    /**
     * @param nrDigitosNivel6 the nrDigitosNivel6 to set
     */
    public void setNrDigitosNivel6(Integer nrDigitosNivel6) {
        Integer oldValue = this.nrDigitosNivel6;
        this.nrDigitosNivel6 = nrDigitosNivel6;
        changeSupport.firePropertyChange("nrDigitosNivel6", oldValue, nrDigitosNivel6);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return Returns the demonstrativos.
     */
    public List<Demonstrativo> getDemonstrativos() {
        return this.demonstrativos;
    }

    /**
     * @param demonstrativos The demonstrativos to set.
     */
    public void setDemonstrativos(List<Demonstrativo> demonstrativos) {
        // Event equality uses List.equals, so replacing the list with a different list holding the
        // same elements in the same order fires no event, while going from null to any list always
        // fires.
        List<Demonstrativo> oldValue = this.demonstrativos;
        this.demonstrativos = demonstrativos;
        changeSupport.firePropertyChange("demonstrativos", oldValue, demonstrativos);
    }

    /**
     * Appends a Demonstrativo and links it back to this instance; a null argument is ignored.
     */
    public void addDemonstrativo(Demonstrativo demonstrativo) {
        if (demonstrativo == null) {
            return;
        }

        // Creates the list on first use through setDemonstrativos, which fires a demonstrativos
        // event from null to the new empty list.
        if (getDemonstrativos() == null) {
            setDemonstrativos(new ArrayList<Demonstrativo>());
        }
        // Mutates the list in place, so no event is fired for the added element; of three adds to
        // a fresh instance only the first produces an event, and that one reports the list while
        // it is still empty.
        getDemonstrativos().add(demonstrativo);
        // Calls Demonstrativo.setTipoDemonstrativo with this instance so the child refers to the
        // same parent whose list now holds it.
        demonstrativo.setTipoDemonstrativo(this);
    }

    /**
     * Delegates to CollectionsUtil.isNotEmpty on the current list, which stays null until a list
     * is set or an element is added.
     */
    public boolean hasDemonstrativos() {
        return CollectionsUtil.isNotEmpty(getDemonstrativos());
    }

    public GrupoIndicador getGrupoIndicador() {
        return grupoIndicador;
    }

    /**
     * Events compare with GrupoIndicador.equals, which that class does not override, so any
     * different instance fires an event even when its fields match.
     */
    public void setGrupoIndicador(GrupoIndicador grupoIndicador) {
        Object oldValue = this.grupoIndicador;
        this.grupoIndicador = grupoIndicador;
        changeSupport.firePropertyChange("grupoIndicador", oldValue, grupoIndicador);
    }

    /**
     * @return the txIndice
     */
    public String getTxIndice() {
        return txIndice;
    }

    /**
     * @param txIndice the txIndice to set
     */
    public void setTxIndice(String txIndice) {
        Object oldValue = this.txIndice;
        this.txIndice = txIndice;
        changeSupport.firePropertyChange("txIndice", oldValue, txIndice);
    }

    /**
     * @return the txIndica
     */
    public String getTxIndica() {
        return txIndica;
    }

    /**
     * @param txIndica the txIndica to set
     */
    public void setTxIndica(String txIndica) {
        Object oldValue = this.txIndica;
        this.txIndica = txIndica;
        changeSupport.firePropertyChange("txIndica", oldValue, txIndica);
    }

    /**
     * @return the txFormula
     */
    public String getTxFormula() {
        return txFormula;
    }

    /**
     * @param txFormula the txFormula to set
     */
    public void setTxFormula(String txFormula) {
        Object oldValue = this.txFormula;
        this.txFormula = txFormula;
        changeSupport.firePropertyChange("txFormula", oldValue, txFormula);
    }

    /**
     * @return the txInterpretacao
     */
    public String getTxInterpretacao() {
        return txInterpretacao;
    }

    /**
     * @param txInterpretacao the txInterpretacao to set
     */
    public void setTxInterpretacao(String txInterpretacao) {
        Object oldValue = this.txInterpretacao;
        this.txInterpretacao = txInterpretacao;
        changeSupport.firePropertyChange("txInterpretacao", oldValue, txInterpretacao);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        // The same reference returns true at once, so an instance with a null code is still equal
        // to itself.
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof TipoDemonstrativo)) {
            return false;
        }

        TipoDemonstrativo castedObj = (TipoDemonstrativo) o;
        // Compares codes only when both are present: codes 5 and 5 are equal whatever the
        // descriptions, and 5 against 6 is not.
        if (this.cdTipoDemonstrativo != null && castedObj.cdTipoDemonstrativo != null) {
            return this.cdTipoDemonstrativo.equals(castedObj.cdTipoDemonstrativo);
        } else {
            // Distinct instances where either code is null are never equal, so two new instances
            // without codes stay unequal.
            return false;
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Feeds the runtime class name and cdTipoDemonstrativo to BeanUtils.calculateHashcode, so
        // instances equal by code and of the same class supply identical inputs.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdTipoDemonstrativo);
    }

    /**
     * Lists the code, description, six nrDigitosNivel values and stamp fields; tipoPlano,
     * grupoIndicador, the demonstrativos list, the tx fields and both enum fields are left out, so
     * printing never walks the child list.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("TipoDemonstrativo:");
        buffer.append(" cdTipoDemonstrativo: ");
        buffer.append(cdTipoDemonstrativo);
        buffer.append(" dsTipoDemonstrativo: ");
        buffer.append(dsTipoDemonstrativo);
        buffer.append(" nrDigitosNivel1: ");
        buffer.append(nrDigitosNivel1);
        buffer.append(" nrDigitosNivel2: ");
        buffer.append(nrDigitosNivel2);
        buffer.append(" nrDigitosNivel3: ");
        buffer.append(nrDigitosNivel3);
        buffer.append(" nrDigitosNivel4: ");
        buffer.append(nrDigitosNivel4);
        buffer.append(" nrDigitosNivel5: ");
        buffer.append(nrDigitosNivel5);
        buffer.append(" nrDigitosNivel6: ");
        buffer.append(nrDigitosNivel6);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        // Appending the empty string adds nothing; the result ends right after the dataStamp
        // value.
        buffer.append("");
        return buffer.toString();
    }

    /**
     * Joins code and description with " - ": code 12 and description "X" give "12 - X", and a null
     * part prints as "null" through string concatenation.
     */
    public String toFormattedString() {
        return cdTipoDemonstrativo + " - " + dsTipoDemonstrativo;
    }

    public SimNao getDmDemonstrativoFluxoCaixa() {
        return dmDemonstrativoFluxoCaixa;
    }

    public void setDmDemonstrativoFluxoCaixa(SimNao dmDemonstrativoFluxoCaixa) {
        Object oldValue = this.dmDemonstrativoFluxoCaixa;
        this.dmDemonstrativoFluxoCaixa = dmDemonstrativoFluxoCaixa;
        changeSupport.firePropertyChange("dmDemonstrativoFluxoCaixa", oldValue, dmDemonstrativoFluxoCaixa);
    }

    public PercentualValor getDmTipoApresentacao() {
        return dmTipoApresentacao;
    }

    public void setDmTipoApresentacao(PercentualValor dmTipoApresentacao) {
        Object oldValue = this.dmTipoApresentacao;
        this.dmTipoApresentacao = dmTipoApresentacao;
        changeSupport.firePropertyChange("dmTipoApresentacao", oldValue, dmTipoApresentacao);
    }
}
