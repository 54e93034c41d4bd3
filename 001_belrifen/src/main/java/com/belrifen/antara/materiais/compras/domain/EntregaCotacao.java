/*
 * Holds one delivery entry of a supplier quotation: a delivery date, a sequence number, two
 * quantities, the delivering person, the paying company and an audit stamp of user and time. Each
 * setter stores the new value first and then fires a PropertyChangeEvent named after the property
 * through one shared PropertyChangeSupport, so listeners registered with addPropertyChangeListener
 * see the field already updated. Identity for equals and hashCode comes from idEntregaCotacao
 * alone, while the natural ordering sorts entries by dtEntrega.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * <h1>Relat&oacute;rio de Consulta a Entrega Cota&ccedil;&atilde;o</h1>
 * <h2>Descri&ccedil;&atilde;o</h2>
 * Armazena as informa&ccedil;&otilde;es de datas de entrega da cota&ccedil;&atilde;o do
 * fornecedor.
 *
 * @see CotacaoFornecedor
 */
public class EntregaCotacao implements Serializable,
        Comparable<EntregaCotacao> {

    /**
     * The only input to equals and hashCode; while it is null the instance equals nothing but
     * itself.
     */
    private Integer idEntregaCotacao;
    private Date dataStamp;
    private CotacaoFornecedor cotacaoFornecedor;

    private Pessoa pessoaEntrega;
    private Empresa empresaPagadora;
    private Integer sqEntregaCotacao;
    /**
     * Key of the natural ordering in compareTo, and also printed by toString.
     */
    private LocalDate dtEntrega;
    private Double qtCotacao;
    private Double qtCotacaoGer;
    private String usuarioStamp;

    /**
     * One support object per instance, with this bean as the event source, and every setter
     * reports through it. PropertyChangeSupport skips the event when the old and new values are
     * equal and non-null, so setting the same value twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners receive events only for setter calls made after they register; values set earlier
     * are not replayed.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return Returns the cotacaoFornecedor.
     */
    public CotacaoFornecedor getCotacaoFornecedor() {
        return this.cotacaoFornecedor;
    }

    /**
     * @param cotacaoFornecedor The cotacaoFornecedor to set.
     */
    public void setCotacaoFornecedor(CotacaoFornecedor cotacaoFornecedor) {
        CotacaoFornecedor oldValue = this.cotacaoFornecedor;
        this.cotacaoFornecedor = cotacaoFornecedor;
        this.changeSupport.firePropertyChange("cotacaoFornecedor", oldValue,
                cotacaoFornecedor);
    }

    /**
     * @return Returns the dataStamp.
     */
    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * @param dataStamp The dataStamp to set.
     * @mostra-no-lucene false
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return Returns the dtEntrega.
     */
    public LocalDate getDtEntrega() {
        return this.dtEntrega;
    }

    /**
     * @param dtEntrega The dtEntrega to set.
     * @mostra-no-lucene true
     */
    public void setDtEntrega(LocalDate dtEntrega) {
        LocalDate oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        this.changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
    }

    /**
     * @return Returns the empresaPagadora.
     */
    public Empresa getEmpresaPagadora() {
        return this.empresaPagadora;
    }

    /**
     * @param empresaPagadora The empresaPagadora to set.
     */
    public void setEmpresaPagadora(Empresa empresaPagadora) {
        Empresa oldValue = this.empresaPagadora;
        this.empresaPagadora = empresaPagadora;
        this.changeSupport.firePropertyChange("empresaPagadora", oldValue,
                empresaPagadora);
    }

    /**
     * @return Returns the idEntregaCotacao.
     */
    public Integer getIdEntregaCotacao() {
        return this.idEntregaCotacao;
    }

    /**
     * @param idEntregaCotacao The idEntregaCotacao to set.
     */
    public void setIdEntregaCotacao(Integer idEntregaCotacao) {
        Integer oldValue = this.idEntregaCotacao;
        this.idEntregaCotacao = idEntregaCotacao;
        this.changeSupport.firePropertyChange("idEntregaCotacao", oldValue,
                idEntregaCotacao);
    }

    /**
     * @return Returns the pessoaEntrega.
     */
    public Pessoa getPessoaEntrega() {
        return this.pessoaEntrega;
    }

    /**
     * @param pessoaEntrega The pessoaEntrega to set.
     * @mostra-no-lucene true
     */
    public void setPessoaEntrega(Pessoa pessoaEntrega) {
        Pessoa oldValue = this.pessoaEntrega;
        this.pessoaEntrega = pessoaEntrega;
        this.changeSupport.firePropertyChange("pessoaEntrega", oldValue,
                pessoaEntrega);
    }

    /**
     * @return Returns the qtCotacao.
     */
    public Double getQtCotacao() {
        return this.qtCotacao;
    }

    /**
     * @param qtCotacaoPrincipal The qtCotacaoPrincipal to set.
     */
    public void setQtCotacao(Double qtCotacaoPrincipal) {
        Double oldValue = this.qtCotacao;
        // The parameter name differs from the field, but the event is still published under the
        // name qtCotacao, which is the name listeners must filter on.
        this.qtCotacao = qtCotacaoPrincipal;
        this.changeSupport.firePropertyChange("qtCotacao", oldValue,
                qtCotacaoPrincipal);
    }

    public Double getQtCotacaoGer() {
        return qtCotacaoGer;
    }

    /**
     * Follows the same store-then-fire pattern as the other setters, under the property name
     * qtCotacaoGer.
     */
    public void setQtCotacaoGer(Double qtCotacaoGer) {
        Double oldValue = this.qtCotacaoGer;
        this.qtCotacaoGer = qtCotacaoGer;
        this.changeSupport.firePropertyChange("qtCotacaoGer", oldValue,
                qtCotacaoGer);
    }

    /**
     * @return Returns the sqEntregaCotacao.
     */
    public Integer getSqEntregaCotacao() {
        return this.sqEntregaCotacao;
    }

    /**
     * @param sqEntregaCotacao The sqEntregaCotacao to set.
     * @mostra-no-lucene true
     */
    public void setSqEntregaCotacao(Integer sqEntregaCotacao) {
        Integer oldValue = this.sqEntregaCotacao;
        this.sqEntregaCotacao = sqEntregaCotacao;
        this.changeSupport.firePropertyChange("sqEntregaCotacao", oldValue,
                sqEntregaCotacao);
    }

    /**
     * @return Returns the usuarioStamp.
     */
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * @param usuarioStamp The usuarioStamp to set.
     * @mostra-no-lucene false
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
                usuarioStamp);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof EntregaCotacao))
            return false;

        EntregaCotacao castedObj = (EntregaCotacao) o;

        // A missing id on either side yields false even when every other field matches, so two
        // unsaved entries holding the same data remain distinct objects for equality.
        if (this.idEntregaCotacao == null || castedObj.getIdEntregaCotacao() == null)
            return false;
        else
            return this.idEntregaCotacao.equals(castedObj.getIdEntregaCotacao());
    }

    /**
     * Prints the scalar fields only. The linked quotation, person and company are not appended, so
     * their own toString methods are never called from here.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[EntregaCotacao:");
        buffer.append(" idEntregaCotacao: ");
        buffer.append(this.idEntregaCotacao);
        buffer.append(" sqEntregaCotacao: ");
        buffer.append(this.sqEntregaCotacao);
        buffer.append(" dtEntrega: ");
        buffer.append(this.dtEntrega);
        buffer.append(" qtCotacao: ");
        buffer.append(this.qtCotacao);
        buffer.append(" qtCotacaoGer: ");
        buffer.append(this.qtCotacaoGer);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Built from the class name and idEntregaCotacao, the same field that equals compares, so
     * entries that are equal by id get the same hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idEntregaCotacao);
    }

    /*(non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(EntregaCotacao o) {
        // Sorts by ascending delivery date, and this instance's dtEntrega must be set, since
        // calling compareTo on a null reference throws NullPointerException. Two entries on the
        // same date compare as 0 even when their ids differ, which is not how equals treats them.
        return this.getDtEntrega()
                .compareTo(o.getDtEntrega());
    }
}
