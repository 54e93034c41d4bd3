/*
 * Holds one row of sub-product data for display: a record id, a registration date, two quantities,
 * and the names or texts of the related employee, production order, dispatch lot, article, stock
 * operation, stock location and machine. Each setter stores the new value and then reports the old
 * and new value through one shared PropertyChangeSupport, so registered listeners learn of each
 * change. The only derived value is the registration date rendered as short text.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 *
 * Classe que representa a 'view' de informaçoes para mostrar a frame de sub-produtos.
 */
public class SubProdutoQueryView implements Serializable {
    /**
     * The only constructor assigns nothing, so every field starts null and each getter returns
     * null until its setter has run.
     */
    private Integer idSubProduto;               // id do registro
    private LocalDate dtRegistro;               // data de registro
    private Double qtPrincipal;                 // quantidade principal
    private Double qtGerencial;                 // quantidade gerencial
    private String nmFuncionario;               // nome do funcionario
    private String txOrdemProducao;             // texto da ordem de producao
    private String txLoteExpediente;            // texto do lote expediente
    private String nmArtigo;                    // nome do artigo
    private String nmOperacaoEstoque;              // nome da operacao de estoque
    private String nmLocalizacaoEstoque;        // nome da localizacao de estoque
    private String nmMaquina;                   // nome / texto de maquinas

    /**
     * One change-support instance per object, with this object as the event source. Every setter
     * fires through it under a property name equal to the field name, so a listener filtering by
     * name must use those exact field names.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public SubProdutoQueryView() {
    }

    /**
     * A listener added here receives events for every property. PropertyChangeSupport skips an
     * event when the old and new values are equal and non-null, so setting qtPrincipal from 2.0 to
     * 2.0 notifies nobody, while setting null over null still fires.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     *
     * @return id do registro
     */
    public Integer getIdSubProduto() {
        return idSubProduto;
    }
    public void setIdSubProduto(Integer idSubProduto) {
        // The previous value is read before the assignment so the event can carry both values.
        // Swapping these two lines would report the new value as the old one, and the equal values
        // would then suppress the event.
        Integer oldValue = this.idSubProduto;
        this.idSubProduto = idSubProduto;
        changeSupport.firePropertyChange("idSubProduto", oldValue, idSubProduto);
    }


    public Double getQtPrincipal() {
        return qtPrincipal;
    }
    public void setQtPrincipal(Double qtPrincipal) {
        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }
    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public LocalDate getDtRegistro() {
        return dtRegistro;
    }
    public void setDtRegistro(LocalDate dtRegistro) {
        LocalDate oldValue = this.dtRegistro;
        this.dtRegistro = dtRegistro;
        changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);
    }
    /**
     * Derived, read-only text with no field or event of its own. A null date gives an empty
     * string; otherwise Joda's short date style for the default locale formats it, so the same
     * date can print differently on machines with different locales. No event is fired for
     * txDtRegistro when dtRegistro changes, so listeners have to watch dtRegistro instead.
     */
    public String getTxDtRegistro() {
        return ((getDtRegistro() == null) ? "" : DateTimeFormat.shortDate().print(getDtRegistro()));
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }
    public void setNmFuncionario(String nmFuncionario) {
        String oldValue = this.nmFuncionario;
        this.nmFuncionario = nmFuncionario;
        changeSupport.firePropertyChange("nmFuncionario", oldValue, nmFuncionario);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }
    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        String oldValue = this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
        changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        String oldValue = this.nmOperacaoEstoque;
        this.nmOperacaoEstoque = nmOperacaoEstoque;
        changeSupport.firePropertyChange("nmOperacaoEstoque", oldValue, nmOperacaoEstoque);
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        String oldValue = this.nmMaquina;
        this.nmMaquina = nmMaquina;
        changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        String oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;
        changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
    }

    public String getTxLoteExpediente() {
        return txLoteExpediente;
    }
    public void setTxLoteExpediente(String txLoteExpediente) {
        String oldValue = this.txLoteExpediente;
        this.txLoteExpediente = txLoteExpediente;
        changeSupport.firePropertyChange("txLoteExpediente", oldValue, txLoteExpediente);
    }
}
