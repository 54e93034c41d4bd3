/*
 * Serializable bean for one evaluation entry that belongs to an InspecaoQualidade, whose
 * inspecoesOutros list holds such entries. Each entry links a requirement, an evaluation index and
 * a result, and also holds an observation, a time of day and audit stamps. Every setter saves the
 * old value, stores the new one and fires a property change event named after the field through
 * changeSupport, so registered listeners follow each edit. The getTx methods turn these references
 * into display strings and return an empty string when a reference is missing. getTxInspecao uses
 * the requirement's tipo to choose which value to show.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.TipoRequisitoAvaliacao;
import com.belrifen.antara.enums.TipoResultadoAvaliacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

import org.joda.time.LocalTime;

public class InspecaoOutro implements Serializable {

    /**
     * Shared by every setter, with this entry as the event source. The field is package-private,
     * so other classes in the package can reach it as well. When the bean is serialized,
     * PropertyChangeSupport writes only the listeners that are themselves Serializable.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Only whole-bean listeners can be added here: there is no per-property overload, so a
     * listener receives events for every field.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    private Integer idInspecaoOutro;
    /**
     * Back reference to the owning inspection, whose inspecoesOutros list contains this entry.
     */
    private InspecaoQualidade inspecaoQualidade;
    private Integer sequencia;
    /**
     * Its tipo decides whether getTxInspecao shows the index grade or the result.
     */
    private RequisitoAvaliacao requisitoAvaliacao;
    private IndiceAvaliacao indiceAvaliacao;
    private TipoResultadoAvaliacao resultado;
    private String observacao;
    /**
     * Joda LocalTime holds a time of day with no date or time zone.
     */
    private LocalTime tempoAmostragem;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * @return the idInspecaoOutro
     */
    public Integer getIdInspecaoOutro() {
        return idInspecaoOutro;
    }

    /**
     * @param idInspecaoOutro the idInspecaoOutro to set
     */
    public void setIdInspecaoOutro(Integer idInspecaoOutro) {
        // The old value is read before the assignment so the event can carry both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so
        // repeating the same value notifies listeners only once.
        final Object oldValue = this.idInspecaoOutro;
        this.idInspecaoOutro = idInspecaoOutro;
        changeSupport.firePropertyChange("idInspecaoOutro", oldValue, idInspecaoOutro);
    }

    /**
     * @return the sequencia
     */
    public Integer getSequencia() {
        return sequencia;
    }

    /**
     * @param sequencia the sequencia to set
     */
    public void setSequencia(Integer sequencia) {
        final Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    /**
     * @return the inspecaoQualidade
     */
    public InspecaoQualidade getInspecaoQualidade() {
        return inspecaoQualidade;
    }

    /**
     * @param inspecaoQualidade the inspecaoQualidade to set
     */
    public void setInspecaoQualidade(InspecaoQualidade inspecaoQualidade) {
        final Object oldValue = this.inspecaoQualidade;
        this.inspecaoQualidade = inspecaoQualidade;
        changeSupport.firePropertyChange("inspecaoQualidade", oldValue, inspecaoQualidade);
    }

    /**
     * @return the requisitoAvaliacao
     */
    public RequisitoAvaliacao getRequisitoAvaliacao() {
        return requisitoAvaliacao;
    }

    /**
     * @param requisitoAvaliacao the requisitoAvaliacao to set
     */
    public void setRequisitoAvaliacao(RequisitoAvaliacao requisitoAvaliacao) {
        final Object oldValue = this.requisitoAvaliacao;
        this.requisitoAvaliacao = requisitoAvaliacao;
        changeSupport.firePropertyChange("requisitoAvaliacao", oldValue, requisitoAvaliacao);
    }

    /**
     * @return the indiceAvaliacao
     */
    public IndiceAvaliacao getIndiceAvaliacao() {
        return indiceAvaliacao;
    }

    /**
     * @param indiceAvaliacao the indiceAvaliacao to set
     */
    public void setIndiceAvaliacao(IndiceAvaliacao indiceAvaliacao) {
        final Object oldValue = this.indiceAvaliacao;
        this.indiceAvaliacao = indiceAvaliacao;
        changeSupport.firePropertyChange("indiceAvaliacao", oldValue, indiceAvaliacao);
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
        final Object oldValue = this.usuarioStamp;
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
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the observacao
     */
    public String getObservacao() {
        return observacao;
    }

    /**
     * @param observacao the observacao to set
     */
    public void setObservacao(String observacao) {
        final Object oldValue = this.observacao;
        this.observacao = observacao;
        changeSupport.firePropertyChange("observacao", oldValue, observacao);
    }

    /**
     * @return the tempoAmostragem
     */
    public LocalTime getTempoAmostragem() {
        return tempoAmostragem;
    }

    /**
     * @param tempoAmostragem the tempoAmostragem to set
     */
    public void setTempoAmostragem(LocalTime tempoAmostragem) {
        // Same capture, assign and fire order as the other setters. Firing before the assignment
        // would give listeners the stale value if they read the property back.
        final Object oldValue = this.tempoAmostragem;
        this.tempoAmostragem = tempoAmostragem;
        changeSupport.firePropertyChange("tempoAmostragem", oldValue, tempoAmostragem);
    }

    /**
     * @return the resultado
     */
    public TipoResultadoAvaliacao getResultado() {
        return resultado;
    }

    /**
     * @param resultado the resultado to set
     */
    public void setResultado(TipoResultadoAvaliacao resultado) {
        final Object oldValue = this.resultado;
        this.resultado = resultado;
        changeSupport.firePropertyChange("resultado", oldValue, resultado);
    }    

    @Override
    public String toString() {
        // Only the id, sequencia and the two audit stamps are printed. The related requirement,
        // index and owner are left out, so their own toString methods are never called.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[InspecaoOutro:");
        buffer.append(" idInspecaoOutro: ");
        buffer.append(this.idInspecaoOutro);
        buffer.append(" sequencia: ");
        buffer.append(this.sequencia);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
    
    /**
     * Retorna requisito de avaliação formatado
     * @return 
     */
    public String getTxRequisitoAvaliacao() {
        // A missing requirement gives "" so callers can show a blank. A present requirement
        // returns its descricao as is, which may itself be null.
        return getRequisitoAvaliacao() == null ? "" : getRequisitoAvaliacao().getDescricao();
    }
    
    /**
     * Retorna descrição do índice de avaliação formatado
     * @return 
     */
    public String getTxIndiceAvaliacao() {
        // Same null rule as getTxRequisitoAvaliacao, applied to the index.
        return getIndiceAvaliacao() == null ? "" : getIndiceAvaliacao().getDescricao();
    }
    
    /**
     * Retorna descrição do índice de avaliação formatado com a nota
     * @return 
     */
    public String getTxIndiceAvaliacaoNota() {
        // The DecimalFormat is local because instances are not thread-safe. The pattern gives at
        // least one integer digit and exactly one decimal, using the default locale's separator: 8
        // gives "8.0" and 12.345 gives "12.3".
        final DecimalFormat df = new DecimalFormat("##0.0");
        // Puts the grade before the description in parentheses: nota 7 with descricao "Bom" gives
        // "7.0 (Bom)".
        return getIndiceAvaliacao() == null ? "" : 
                df.format(getIndiceAvaliacao().getNota()) + " (" + getIndiceAvaliacao().getDescricao() + ")";
    }    
    
    /**
     * Retorna descrição do resultado formatado
     * @return 
     */
    public String getTxResultado() {
        // Uses the enum's toString, which is the constant name unless the enum overrides it.
        return getResultado() == null ? "" : getResultado().toString();
    }
    
    /**
     * Retorna descrição da inspeção
     * @return 
     */
    public String getTxInspecao() {
        // The requirement and its tipo must both be present. Otherwise neither branch runs and the
        // method returns "".
        if (getRequisitoAvaliacao() != null && getRequisitoAvaliacao().getTipo() != null) {
            // A NOTA requirement with no index goes on to the OK test, which fails, so the method
            // returns "" even when resultado is set.
            if (TipoRequisitoAvaliacao.NOTA.equals(getRequisitoAvaliacao().getTipo()) && getIndiceAvaliacao() != null) {
                final DecimalFormat df = new DecimalFormat("##0.0");
                return df.format(getIndiceAvaliacao().getNota());
            } else if (TipoRequisitoAvaliacao.OK.equals(getRequisitoAvaliacao().getTipo()) && getResultado() != null) {
                // Reached only for an OK requirement that has a resultado. The text matches
                // getTxResultado.
                return getResultado().toString();
            }
        }
        // Also covers a tipo that is neither NOTA nor OK.
        return "";
    }
}
