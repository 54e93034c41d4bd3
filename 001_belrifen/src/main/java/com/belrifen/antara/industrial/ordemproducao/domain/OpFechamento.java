package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Bean for the closing of a production order, carrying quantities, price, economic index data and
 * audit stamps; every setter fires a PropertyChangeEvent under the field name so bound listeners
 * see each change.
 */
public class OpFechamento implements java.io.Serializable {
    /* Fields    */
    private Integer idOpFechamento;
    private OrdemProducao ordemProducao;
    private UnidadeMedida unidadeMedida;
    private IndiceEconomico indiceEconomico;
    private Pessoa cliente;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica qualidade;
    private String dmOrigemPreco;
    /**
     * The counters and values start at zero rather than null, so a freshly built instance reports
     * numeric zeros, while qtGerencialConvertida and the reference fields start as null.
     */
    private Integer qtPeles = 0;
    private Double qtGerencial = 0.0;
    private Double qtPesQuadrados = 0.0;
    private Double vlPreco = 0.0;
    private Double vlIndiceEconomico = 0.0;
    private Double peFechamentoOp = 0.0;
    /**
     * Unlike the other quantities this field has no zero default, so readers must handle null
     * until it is set.
     */
    private Double qtGerencialConvertida;
    private String txObservacao;
    private LocalDate dtOpFechamento;
    private String usuarioStamp;
    private Date dataStamp;

    /* PropertyChangeSupport */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Add a PropertyChangeListener for all properties.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        // Listeners registered here receive events for every property; a listener added twice is
        // notified twice.
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove a PropertyChangeListener registered for all properties.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Constructor
     */
    public OpFechamento(){
    }

    /* Methods   */
    /**
     * Get the value of the idOpFechamento property.
     */
    public Integer getIdOpFechamento() {
        return this.idOpFechamento;
    }

    /**
     * Set the value of the idOpFechamento property.
     */
    public void setIdOpFechamento(Integer newValue) {
        Integer oldValue = idOpFechamento;
        this.idOpFechamento = newValue;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same id again notifies nobody; a null-to-null change is still fired.
        changeSupport.firePropertyChange("idOpFechamento", oldValue, newValue);
    }

    /**
     * Get the value of the ordemProducao property.
     */
    public OrdemProducao getOrdemProducao() {
        return this.ordemProducao;
    }

    /**
     * Set the value of the ordemProducao property.
     */
    public void setOrdemProducao(OrdemProducao newValue) {
        OrdemProducao oldValue = ordemProducao;
        this.ordemProducao = newValue;
        changeSupport.firePropertyChange("ordemProducao", oldValue, newValue);
    }

    /**
     * Get the value of the indiceEconomico property.
     */
    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    /**
     * Set the value of the indiceEconomico property.
     */
    public void setIndiceEconomico(IndiceEconomico newValue) {
        IndiceEconomico oldValue = indiceEconomico;
        this.indiceEconomico = newValue;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, newValue);
    }

    /**
     * Get the value of the unidadeMedida property.
     */
    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    /**
     * Set the value of the unidadeMedida property.
     */
    public void setUnidadeMedida(UnidadeMedida newValue) {
        UnidadeMedida oldValue = unidadeMedida;
        this.unidadeMedida = newValue;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, newValue);
    }

    /**
     * Get the value of the cliente property.
     */
    public Pessoa getCliente() {
        return this.cliente;
    }

    /**
     * Set the value of the cliente property.
     */
    public void setCliente(Pessoa newValue) {
        Pessoa oldValue = cliente;
        this.cliente = newValue;
        changeSupport.firePropertyChange("cliente", oldValue, newValue);
    }

    /**
     * Get the value of the artigo property.
     */
    public DetalheCaracteristica getArtigo() {
        return this.artigo;
    }

    /**
     * Set the value of the artigo property.
     */
    public void setArtigo(DetalheCaracteristica newValue) {
        DetalheCaracteristica oldValue = artigo;
        this.artigo = newValue;
        changeSupport.firePropertyChange("artigo", oldValue, newValue);
    }

    /**
     * Get the value of the classe property.
     */
    public DetalheCaracteristica getClasse() {
        return this.classe;
    }

    /**
     * Setting classe follows the same pattern as the other setters: store first, then fire with
     * the previous value so listeners receive both.
     */
    public void setClasse(DetalheCaracteristica newValue) {
        DetalheCaracteristica oldValue = classe;
        this.classe = newValue;
        changeSupport.firePropertyChange("classe", oldValue, newValue);
    }

    /**
     * Get the value of the tamanho property.
     */
    public DetalheCaracteristica getTamanho() {
        return this.tamanho;
    }

    /**
     * Fires "tamanho" with the prior value captured before assignment; swapping these steps would
     * report the new value as the old one.
     */
    public void setTamanho(DetalheCaracteristica newValue) {
        DetalheCaracteristica oldValue = tamanho;
        this.tamanho = newValue;
        changeSupport.firePropertyChange("tamanho", oldValue, newValue);
    }

    /**
     * Get the value of the qualidade property.
     */
    public DetalheCaracteristica getQualidade() {
        return this.qualidade;
    }

    /**
     * Set the value of the qualidade property.
     */
    public void setQualidade(DetalheCaracteristica newValue) {
        DetalheCaracteristica oldValue = qualidade;
        this.qualidade = newValue;
        changeSupport.firePropertyChange("qualidade", oldValue, newValue);
    }

    /**
     * Get the value of the dmOrigemPreco property.
     */
    public String getDmOrigemPreco() {
        return this.dmOrigemPreco;
    }

    /**
     * Set the value of the dmOrigemPreco property.
     */
    public void setDmOrigemPreco(String newValue) {
        String oldValue = dmOrigemPreco;
        this.dmOrigemPreco = newValue;
        changeSupport.firePropertyChange("dmOrigemPreco", oldValue, newValue);
    }

    /**
     * Get the value of the qtPeles property.
     */
    public Integer getQtPeles() {
        return this.qtPeles;
    }

    /**
     * Set the value of the qtPeles property.
     */
    public void setQtPeles(Integer newValue) {
        Integer oldValue = qtPeles;
        this.qtPeles = newValue;
        // Integer and Double values are compared with equals when deciding whether to fire, so
        // replacing 0 with another boxed 0 raises no event.
        changeSupport.firePropertyChange("qtPeles", oldValue, newValue);
    }

    /**
     * Get the value of the qtGerencial property.
     */
    public Double getQtGerencial() {
        return this.qtGerencial;
    }

    /**
     * Set the value of the qtGerencial property.
     */
    public void setQtGerencial(Double newValue) {
        Double oldValue = qtGerencial;
        this.qtGerencial = newValue;
        changeSupport.firePropertyChange("qtGerencial", oldValue, newValue);
    }

    /**
     * Get the value of the qtPesQuadrados property.
     */
    public Double getQtPesQuadrados() {
        return this.qtPesQuadrados;
    }

    /**
     * Set the value of the qtPesQuadrados property.
     */
    public void setQtPesQuadrados(Double newValue) {
        Double oldValue = qtPesQuadrados;
        this.qtPesQuadrados = newValue;
        changeSupport.firePropertyChange("qtPesQuadrados", oldValue, newValue);
    }

    /**
     * Get the value of the vlPreco property.
     */
    public Double getVlPreco() {
        return this.vlPreco;
    }

    /**
     * Set the value of the vlPreco property.
     */
    public void setVlPreco(Double newValue) {
        Double oldValue = vlPreco;
        this.vlPreco = newValue;
        changeSupport.firePropertyChange("vlPreco", oldValue, newValue);
    }

    /**
     * Get the value of the vlIndiceEconomico property.
     */
    public Double getVlIndiceEconomico() {
        return this.vlIndiceEconomico;
    }

    /**
     * Set the value of the vlIndiceEconomico property.
     */
    public void setVlIndiceEconomico(Double newValue) {
        Double oldValue = vlIndiceEconomico;
        this.vlIndiceEconomico = newValue;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, newValue);
    }

    /**
     * Get the value of the peFechamentoOp property.
     */
    public Double getPeFechamentoOp() {
        return this.peFechamentoOp;
    }

    /**
     * Set the value of the peFechamentoOp property.
     */
    public void setPeFechamentoOp(Double newValue) {
        Double oldValue = peFechamentoOp;
        this.peFechamentoOp = newValue;
        changeSupport.firePropertyChange("peFechamentoOp", oldValue, newValue);
    }

    /**
     * Get the value of the dtOpFechamento property.
     */
    public LocalDate getDtOpFechamento() {
        return this.dtOpFechamento;
    }

    /**
     * Set the value of the dtOpFechamento property.
     */
    public void setDtOpFechamento(LocalDate newValue) {
        LocalDate oldValue = dtOpFechamento;
        this.dtOpFechamento = newValue;
        // LocalDate is immutable, so handing the same reference to listeners as old or new value
        // cannot be altered by them.
        changeSupport.firePropertyChange("dtOpFechamento", oldValue, newValue);
    }

    /**
     * Get the value of the txObservacao property.
     */
    public String getTxObservacao() {
        return this.txObservacao;
    }

    /**
     * Set the value of the txObservacao property.
     */
    public void setTxObservacao(String newValue) {
        String oldValue = txObservacao;
        this.txObservacao = newValue;
        changeSupport.firePropertyChange("txObservacao", oldValue, newValue);
    }

    /**
     * Get the value of the usuarioStamp property.
     */
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * Set the value of the usuarioStamp property.
     */
    public void setUsuarioStamp(String newValue) {
        String oldValue = usuarioStamp;
        this.usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }

    /**
     * Get the value of the dataStamp property.
     */
    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * Set the value of the dataStamp property.
     */
    public void setDataStamp(Date newValue) {
        Date oldValue = dataStamp;
        this.dataStamp = newValue;
        // Date is mutable and stored by reference; changing the passed object afterwards alters
        // this field without firing any event.
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }


    /**
     * Return a string with the main properties of this object.
     */
    public String toString() {
        // Only id, observation, price and the audit stamps are printed; null fields appear as the
        // text "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[OpFechamento:");
        buffer.append(" idOpFechamento: ");
        buffer.append(idOpFechamento);
        buffer.append(" txObservacao: ");
        buffer.append(txObservacao);
        buffer.append(" vlPreco: ");
        buffer.append(vlPreco);

        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);

        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Identity rests only on idOpFechamento: two instances are equal only when both ids are
     * non-null and equal, so an unsaved record (null id) is never equal even to a field-identical
     * copy, only to itself through the reference check.
     */
    public boolean equals(Object object) {
        if (this == object)
            return true;
        // Null is checked before the instanceof test and the cast, so equals(null) returns false
        // rather than reaching the cast.
        if (object == null)
            return false;
        // The instanceof test also accepts subclasses, so a subclass instance with the same id
        // compares equal to this one.
        if (!(object instanceof OpFechamento))
            return false;
        OpFechamento castedObj = (OpFechamento) object;
        if ((this.getIdOpFechamento() != null)
                && (castedObj.getIdOpFechamento() != null))
            return ((this.getIdOpFechamento().equals(castedObj
                    .getIdOpFechamento())));
        else
            return false;
    } // end of equals

    /**
     * Hash is derived from the class name and the id alone, matching equals; because the id can
     * change through setIdOpFechamento, an instance placed in a hash-based collection before its
     * id is assigned may not be found there afterwards.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this
                .getIdOpFechamento());
    }

    /**
     * Get the value of the qtGerencialConvertida property.
     */
    public Double getQtGerencialConvertida() {
        return this.qtGerencialConvertida;
    }

    /**
     * Set the value of the qtGerencialConvertida property.
     */
    public void setQtGerencialConvertida(Double newValue) {
        Double oldValue = qtGerencialConvertida;
        this.qtGerencialConvertida = newValue;
        // The property name passed here must match the field name exactly, since bound listeners
        // filter on it.
        changeSupport.firePropertyChange("qtGerencialConvertida", oldValue,
                newValue);
    }
}
