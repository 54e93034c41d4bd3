/*
 * Links a weighing to one composition item and a numeric factor, and tells registered listeners
 * whenever any property changes. The change support is transient, so every listener and setter
 * call goes through getChangeSupport, which recreates it when it is missing. Identity depends only
 * on idPesagemFormula: equals and hashCode agree on it. toFormattedString builds the display label
 * from the composition item's chain of codes and the factor, with the factor defaulting to one.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Representa o campo PesagemFormula de acordo com a necessidade do objeto ou do usuário.
 *
 */
public class PesagemFormula implements Serializable {

    /**
     * Atributo idPesagemFormula
     */
	private Integer idPesagemFormula;
    /**
     * Atributo pesagem
     */
    private Pesagem pesagem;
    /**
     * Atributo composicaoItem
     */
    private ComposicaoItem composicaoItem;
    /**
     * Atributo peFatorFormula
     */
	private Double peFatorFormula;
    /**
     * Atributo usuarioStamp
     */
	private String usuarioStamp;
    /**
     * Atributo dataStamp
     */
    private Date dataStamp;
    /**
     * Atributo changeSupport
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Método addPropertyChangeListener
     *
     * @param l{@link PropertyChangeListener}
     */
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        // This uses the accessor instead of the field because the transient field is null after
        // deserialization until getChangeSupport rebuilds it.
        this.getChangeSupport().addPropertyChangeListener(l);
    }
    /**
     * Método removePropertyChangeListener
     *
     * @param l{@link PropertyChangeListener}
     */
    public final void removePropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().removePropertyChangeListener(l);
    }
    /**
     * Método getChangeSupport; recria o suporte quando ausente após desserialização.
     *
     * @return PropertyChangeSupport{@link PropertyChangeSupport}
     */
    protected final PropertyChangeSupport getChangeSupport() {
        // Deserialization does not restore transient fields, so a fresh support is created here.
        // Listeners added before serialization are not carried over and must be registered again.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }

        return changeSupport;
    }
    /**
     * get idPesagemFormula
     *
     * @return Integer{@link Integer}
     */
    public Integer getIdPesagemFormula() {
        return idPesagemFormula;
    }
    /**
     * set idPesagemFormula
     *
     * @param idPesagemFormula{@link Integer}
     */
    public void setIdPesagemFormula(Integer idPesagemFormula) {
        // Each setter records the old value before assigning, so the event carries both values.
        // PropertyChangeSupport skips the event when old and new are equal and non-null.
        Object oldValue = this.idPesagemFormula;
        this.idPesagemFormula = idPesagemFormula;
        this.getChangeSupport().firePropertyChange("idPesagemFormula",
                oldValue, this.idPesagemFormula);
    }
    /**
     * get pesagem
     *
     * @return Pesagem{@link Pesagem}
     */
    public Pesagem getPesagem() {
        return pesagem;
    }
    /**
     * set pesagem
     *
     * @param pesagem{@link Pesagem}
     */
    public void setPesagem(Pesagem pesagem) {
        Object oldValue = this.pesagem;
        this.pesagem = pesagem;
        this.getChangeSupport().firePropertyChange("pesagem", oldValue,
                this.pesagem);
    }
    /**
     * get composicaoItem
     *
     * @return ComposicaoItem{@link ComposicaoItem}
     */
    public ComposicaoItem getComposicaoItem() {
        return composicaoItem;
    }
    /**
     * set composicaoItem
     *
     * @param composicaoItem{@link ComposicaoItem}
     */
    public void setComposicaoItem(ComposicaoItem composicaoItem) {
        Object oldValue = this.composicaoItem;
        this.composicaoItem = composicaoItem;
        this.getChangeSupport().firePropertyChange("composicaoItem",
                oldValue, this.composicaoItem);
    }
    /**
     * get peFatorFormula
     *
     * @return Double{@link Double}
     */
    public Double getPeFatorFormula() {
        return peFatorFormula;
    }
    /**
     * set peFatorFormula
     *
     * @param peFatorFormula{@link Double}
     */
    public void setPeFatorFormula(Double peFatorFormula) {
        Object oldValue = this.peFatorFormula;
        this.peFatorFormula = peFatorFormula;
        this.getChangeSupport().firePropertyChange("peFatorFormula",
                oldValue, this.peFatorFormula);
    }
    /**
     * get usuarioStamp
     *
     * @return String{@link String}
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    /**
     * set usuarioStamp
     *
     * @param usuarioStamp{@link String}
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.getChangeSupport().firePropertyChange("usuarioStamp", oldValue,
                this.usuarioStamp);
    }
    /**
     * get dataStamp
     *
     * @return Date{@link Date}
     */
    public Date getDataStamp() {
        return dataStamp;
    }
    /**
     * set dataStamp
     *
     * @param dataStamp{@link Date}
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.getChangeSupport().firePropertyChange("dataStamp", oldValue,
                this.dataStamp);
    }

    //-----------------------
    // toString()
    //-----------------------
    /**
     * Método toString
     *
     * @return String{@link String}
     */
    public String toString() {
        // The pesagem and composicaoItem entries are printed through their own toString, so this
        // output grows with those objects.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("idPesagemFormula", getIdPesagemFormula())
                .append("pesagem", getPesagem())
                .append("composicaoItem", getComposicaoItem())
                .append("peFatorFormula", getPeFatorFormula())
                .append("usuarioStamp", getUsuarioStamp())
                .append("dataStamp", getDataStamp()).toString();
    }

    //-----------------------
    // toFormattedString()
    //-----------------------
    public String toFormattedString() {
    	// The pattern gives grouping and exactly three decimals using the default locale's
    	// symbols; with comma grouping, 1234.5 prints as 1,234.500.
    	final DecimalFormat format = new DecimalFormat("#,##0.000");
    	
    	// A missing or zero factor is shown as 1, so a value of 0.0 prints as 1.000 and not 0.000.
    	Double fatorFormula = 1d;
    	
    	// The null check must come first, because comparing with 0d unboxes the Double and would
    	// throw on null.
    	if (peFatorFormula != null && peFatorFormula != 0d) {
    		fatorFormula = peFatorFormula;
    	}
    	
    	// When there is no composition item, the label is only the localized FATOR text and the
    	// factor, for example "<FATOR>: 2.500".
    	if (composicaoItem == null) {
    		return DefaultMessages.get("FATOR") + ": " + format.format(fatorFormula);
    	}
    	
    	// This walks composicaoVersao, then composicao, then formula, so each of those must be
    	// non-null here. With composition code C1, sequence 3, formula code F9 and factor 2.5, the
    	// result is "C1 - 3. F9 - <FATOR>: 2.500".
    	return composicaoItem.getComposicaoVersao().getComposicao().getCdComposicao() +
    			" - " +
    			composicaoItem.getSqComposicaoItem() + ". " +
    			composicaoItem.getFormula().getCdFormula() + " - " +
    			DefaultMessages.get("FATOR") + ": " +
    			format.format(fatorFormula);
    }

    //-----------------------
    // hashCode()
    //-----------------------
    /**
     * Método hashCode
     *
     * @return int
     */
    @Override
	public int hashCode() {
        // Only the id feeds the hash, so every instance without an id shares one hash code, and
        // setting the id later changes the hash of an object that is already in a hash set.
        return new HashCodeBuilder().append(getIdPesagemFormula())
                .toHashCode();
    }

    //-----------------------
    // equals()
    //-----------------------
    /**
     * Método equals
     *
     * @param obj{@link Object}
     * @return boolean
     */
    @Override
	public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Equality requires a non-null id on this object, so two separate unsaved instances are
        // never equal, even when all their other fields match.
        if ((getIdPesagemFormula() != null) &&
                (obj instanceof PesagemFormula)) {
            PesagemFormula other = (PesagemFormula) obj;

            return getIdPesagemFormula().equals(other.getIdPesagemFormula());
        }

        return false;
    }
}
