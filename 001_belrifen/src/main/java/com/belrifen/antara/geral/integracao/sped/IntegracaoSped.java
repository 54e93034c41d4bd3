/*
 * Represents one imported SPED record as a row in a selectable table. It carries the record type,
 * the company, identifiers, the source file name and line number, the object built for
 * persistence, and any exception raised while importing it. The getters annotated with
 * AnnotatedTableColumn supply columns 0 to 5; column 5 is the editable selection flag required by
 * CheckTableInterface. Selection and errors are linked: setDmSelecionada forces "N" while an
 * exception is held, and setException turns index-out-of-bounds errors into a business-rule error.
 * Every setter fires a property change event.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class IntegracaoSped implements Serializable, CheckTableInterface {
    /**
     * Holds the selection flag as text. The code itself only ever assigns "N", and does so for
     * items that have an error.
     */
    private String dmSelecionada;

    private Integer idIntegracaoSped;
    private RegistroSpedEnum registroSped;
    private Empresa empresa;
    private String identificador;
    private String nmIdentificador;
    private String idRegistroOrigem;

    private String nmArquivo;
    private Integer nrLinhaArquivo;

    /**
     * Holds either a single entity or a Collection of entities.
     * IntegracaoSpedDAOImpl.saveIntegracaoSped passes each element of a Collection to the record
     * type's creator one at a time.
     */
    private Object object;

    private Date dataStamp;
    private String usuarioStamp;
    private ArquivoIntegracaoSped arquivoIntegracaoSped;

    /**
     * A non-null value marks this record as failed. It blocks selection and is read through
     * hasException.
     */
    private Exception exception;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    @Override
    @AnnotatedTableColumn(column = 5, isEditable = true)
    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

    /**
     * Ignores the caller's value and stores "N" while an exception is present. The exception is
     * checked only here, so setting an exception later does not clear a selection that was made
     * earlier.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {

        // Item com erro não pode ficar como selecionado
        if (hasException()) {
            dmSelecionada = "N";
        }

        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);

    }

    public Integer getIdIntegracaoSped() {
        return idIntegracaoSped;
    }

    public void setIdIntegracaoSped(Integer idIntegracaoSped) {
        Integer oldValue = this.idIntegracaoSped;
        this.idIntegracaoSped = idIntegracaoSped;
        changeSupport.firePropertyChange("idSpedIntegration", oldValue, idIntegracaoSped);
    }

    @AnnotatedTableColumn(column = 0, columnNameKey = "REGISTRO_SPED")
    public RegistroSpedEnum getRegistroSped() {
        return registroSped;
    }

    public void setRegistroSped(RegistroSpedEnum registroSped) {
        RegistroSpedEnum oldValue = this.registroSped;
        this.registroSped = registroSped;
        changeSupport.firePropertyChange("registroSped", oldValue, registroSped);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "IDENTIFICADOR")
    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        String oldValue = this.identificador;
        this.identificador = identificador;
        changeSupport.firePropertyChange("identificador", oldValue, identificador);
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "DESCRICAO")
    public String getNmIdentificador() {
        return nmIdentificador;
    }

    public void setNmIdentificador(String nmIdentificador) {
        String oldValue = this.nmIdentificador;
        this.nmIdentificador = nmIdentificador;
        changeSupport.firePropertyChange("nmIdentificador", oldValue, nmIdentificador);
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "ID Registro Origem")
    public String getIdRegistroOrigem() {
        return idRegistroOrigem;
    }

    public void setIdRegistroOrigem(String idRegistroOrigem) {
        String oldValue = this.idRegistroOrigem;
        this.idRegistroOrigem = idRegistroOrigem;
        changeSupport.firePropertyChange("idRegistroOrigem", oldValue, idRegistroOrigem);
    }

    public File getArquivo() {
        // Wraps the stored file name in a File, or returns null when no name is set.
        return this.getNmArquivo() == null ? null : new File(this.getNmArquivo());
    }

    public String getNmArquivo() {
        return nmArquivo;
    }

    public void setNmArquivo(String nmArquivo) {
        Object oldValue = this.nmArquivo;
        this.nmArquivo = nmArquivo;
        changeSupport.firePropertyChange("nmArquivo", oldValue, nmArquivo);
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "LINHA")
    public Integer getNrLinhaArquivo() {
        return nrLinhaArquivo;
    }

    public void setNrLinhaArquivo(Integer nrLinhaArquivo) {
        Object oldValue = this.nrLinhaArquivo;
        this.nrLinhaArquivo = nrLinhaArquivo;
        changeSupport.firePropertyChange("nrLinhaArquivo", oldValue, nrLinhaArquivo);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        Object oldValue = this.object;
        this.object = object;
        changeSupport.firePropertyChange("object", oldValue, object);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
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

    public ArquivoIntegracaoSped getArquivoIntegracaoSped() {
        return arquivoIntegracaoSped;
    }

    public void setArquivoIntegracaoSped(ArquivoIntegracaoSped arquivoIntegracaoSped) {
        Object oldValue = this.arquivoIntegracaoSped;
        this.arquivoIntegracaoSped = arquivoIntegracaoSped;
        changeSupport.firePropertyChange("arquivoIntegracaoSped", oldValue, arquivoIntegracaoSped);
    }

    /**
     * Replaces ArrayIndexOutOfBoundsException and StringIndexOutOfBoundsException with a
     * BusinessRuleException keyed "ARQUIVO_INVALIDO". The new exception is built from the
     * original's getCause(), which may be null, not from the original exception itself. Any other
     * exception, or null, is stored unchanged, and null clears the failed state.
     */
    public void setException(Exception exception) {
        if (exception != null && (exception instanceof ArrayIndexOutOfBoundsException || exception instanceof StringIndexOutOfBoundsException)) {
            Exception e = new BusinessRuleException("ARQUIVO_INVALIDO", exception.getCause(), true);
            // Copies the original stack trace so the replacement points at the location that
            // actually failed rather than at this setter.
            e.setStackTrace(exception.getStackTrace());
            exception = e;
        }
        Exception oldValue = this.exception;
        this.exception = exception;
        changeSupport.firePropertyChange("exception", oldValue, exception);
    }

    public Exception getException() {
        return this.exception;
    }

    /**
     * Returns true while any exception is stored. setDmSelecionada relies on it to keep failed
     * rows unselected.
     */
    public boolean hasException() {
        return this.getException() != null;
    }

    @Override
    public String toString() {
        // Returns null when no record type is set; otherwise returns the record type's text.
        return this.getRegistroSped() == null ? null : this.getRegistroSped().toString();
    }
}
