/*
 * Holds one row of a leather cost query as a Serializable bean: order identity, client, article,
 * colour, class, several cost and price values, and a production order link. Every setter reads
 * the old value, stores the new one and then fires a PropertyChangeEvent named after the field
 * through the shared changeSupport, so listeners added with addPropertyChangeListener see each
 * change. The row also implements CheckTableInterface through dmSelecionada, which fires like the
 * other properties. getNrPedidoFormated is worked out on each read from three stored fields and
 * has no event of its own.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConsultaCustoCouroView implements Serializable, CheckTableInterface{

    /**
     * Selection marker exchanged through CheckTableInterface; any String is accepted and stored
     * without checks.
     */
    private String dmSelecionada;
    private Integer idPedido;
    private Integer nrPedido;
    private String nmCliente;
    private String nmArtigo;
    private String cor;
    /**
     * The monetary values here and below are boxed Doubles, so each may be null until set; no
     * getter substitutes zero.
     */
    private Double vlPrecoVenda;
    private Integer idItempedido;
    private String cdSiglaTipoPedido;
    private Integer sqItemPedido;
    /**
     * Four process cost values follow; each has its own setter and event, and the class never sums
     * or cross-checks them.
     */
    private Double vlRecurtimento;
    private Double vlImpregracao;
    private Double vlAcabamento;
    private Double vlAcabamentoImpregracao;
    private Integer idOrdemProducao;
    /**
     * Primitive flag, so it starts false and, unlike the boxed fields, can never be null.
     */
    private boolean possuiOpNaoEncerrada;
    private Double vlQuebra;
    /**
     * nrExpediente is the only Long field; the other identifiers are Integer.
     */
    private Long nrExpediente;
    private String nmClasse;
    private Double vlPrecoWb;
    private Double vlPrecoCusto;    
    
    /**
     * One support object per row, created with this row as event source; it is not transient, so
     * it is serialized along with the row.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Listeners added here receive every event fired by the setters below; the same listener added
     * twice is notified twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removing a listener that was never added does nothing; if it was added several times, one
     * registration is removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Joins three stored fields with hyphens, e.g. nrPedido 1520, cdSiglaTipoPedido "PV",
     * sqItemPedido 3 gives "1520-PV-3"; a null part prints as the text null. It fires no event, so
     * listeners only learn of a change through the events of those three setters.
     */
    public String getNrPedidoFormated() {
        return nrPedido+"-"+cdSiglaTipoPedido+"-"+sqItemPedido;
    }
    
    /**
     * @param dmSelecionada
     *            the dmSelecionada to set
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // The old value is captured before assignment so the event can report both;
        // PropertyChangeSupport drops the event when old and new are equal and non-null, so
        // setting the same selection again notifies nobody.
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }    

    /**
     * @return the dmSelecionada
     */
    @Override
    public String getDmSelecionada() {        
        // Returns whatever was last set, null before any call, since the field has no initial
        // value.
        return this.dmSelecionada;
    }

    /**
     * @return the idPedido
     */
    public Integer getIdPedido() {
        return idPedido;
    }
    
    /**
     * @param idPedido the idPedido to set
     */
    public void setIdPedido(Integer idPedido) {
        // Same pattern as every setter below: read, assign, fire; listeners that filter by
        // property name rely on the string matching the field name.
        Object oldValue = this.idPedido;
        this.idPedido = idPedido;
        changeSupport.firePropertyChange("idPedido", oldValue, idPedido);
    }
    
    /**
     * @return the nrPedido
     */
    public Integer getNrPedido() {
        return nrPedido;
    }
    
    /**
     * @param nrPedido the nrPedido to set
     */
    public void setNrPedido(Integer nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }
    
    /**
     * @return the nmCliente
     */
    public String getNmCliente() {
        return nmCliente;
    }
    
    /**
     * @param nmCliente the nmCliente to set
     */
    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }
    
    /**
     * @return the nmArtigo
     */
    public String getNmArtigo() {
        return nmArtigo;
    }
    
    /**
     * @param nmArtigo the nmArtigo to set
     */
    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }
    
    /**
     * @return the cor
     */
    public String getCor() {
        return cor;
    }
    
    /**
     * @param cor the cor to set
     */
    public void setCor(String cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }
    
    /**
     * @return the vlPrecoVenda
     */
    public Double getVlPrecoVenda() {
        return vlPrecoVenda;
    }
    
    /**
     * @param vlPrecoVenda the vlPrecoVenda to set
     */
    public void setVlPrecoVenda(Double vlPrecoVenda) {
        Object oldValue = this.vlPrecoVenda;
        this.vlPrecoVenda = vlPrecoVenda;
        changeSupport.firePropertyChange("vlPrecoVenda", oldValue, vlPrecoVenda);
    }
    
    /**
     * @return the idItempedido
     */
    public Integer getIdItempedido() {
        return idItempedido;
    }
    
    /**
     * @param idItempedido the idItempedido to set
     */
    public void setIdItempedido(Integer idItempedido) {
        Object oldValue = this.idItempedido;
        this.idItempedido = idItempedido;
        // The event name keeps the lowercase p of idItempedido, so listeners filtering by name
        // must use that exact spelling.
        changeSupport.firePropertyChange("idItempedido", oldValue, idItempedido);
    }
    
    /**
     * @return the cdSiglaTipoPedido
     */
    public String getCdSiglaTipoPedido() {
        return cdSiglaTipoPedido;
    }
    
    /**
     * @param cdSiglaTipoPedido the cdSiglaTipoPedido to set
     */
    public void setCdSiglaTipoPedido(String cdSiglaTipoPedido) {
        Object oldValue = this.cdSiglaTipoPedido;
        this.cdSiglaTipoPedido = cdSiglaTipoPedido;
        changeSupport.firePropertyChange("cdSiglaTipoPedido", oldValue, cdSiglaTipoPedido);
    }
    
    /**
     * @return the sqItemPedido
     */
    public Integer getSqItemPedido() {
        return sqItemPedido;
    }
    
    /**
     * @param sqItemPedido the sqItemPedido to set
     */
    public void setSqItemPedido(Integer sqItemPedido) {
        Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue, sqItemPedido);        
    }
    
    /**
     * @return the vlRecurtimento
     */
    public Double getVlRecurtimento() {
        return vlRecurtimento;
    }
    
    /**
     * @param vlRecurtimento the vlRecurtimento to set
     */
    public void setVlRecurtimento(Double vlRecurtimento) {
        Object oldValue = this.vlRecurtimento;
        this.vlRecurtimento = vlRecurtimento;
        changeSupport.firePropertyChange("vlRecurtimento", oldValue, vlRecurtimento);        
    }
    
    /**
     * @return the vlImpregracao
     */
    public Double getVlImpregracao() {
        return vlImpregracao;
    }
    
    /**
     * @param vlImpregracao the vlImpregracao to set
     */
    public void setVlImpregracao(Double vlImpregracao) {
        // The event name is spelled exactly as the field, vlImpregracao, and name-based listeners
        // must match it literally.
        Object oldValue = this.vlImpregracao;
        this.vlImpregracao = vlImpregracao;
        changeSupport.firePropertyChange("vlImpregracao", oldValue, vlImpregracao);                
    }
    
    /**
     * @return the vlAcabamento
     */
    public Double getVlAcabamento() {
        return vlAcabamento;
    }
    
    /**
     * @param vlAcabamento the vlAcabamento to set
     */
    public void setVlAcabamento(Double vlAcabamento) {
        Object oldValue = this.vlAcabamento;
        this.vlAcabamento = vlAcabamento;
        changeSupport.firePropertyChange("vlAcabamento", oldValue, vlAcabamento);                
    }
    
    /**
     * @return the vlAcabamentoImpregracao
     */
    public Double getVlAcabamentoImpregracao() {
        return vlAcabamentoImpregracao;
    }
    
    /**
     * @param vlAcabamentoImpregracao the vlAcabamentoImpregracao to set
     */
    public void setVlAcabamentoImpregracao(Double vlAcabamentoImpregracao) {
        Object oldValue = this.vlAcabamentoImpregracao;
        this.vlAcabamentoImpregracao = vlAcabamentoImpregracao;
        changeSupport.firePropertyChange("vlAcabamentoImpregracao", oldValue, vlAcabamentoImpregracao);                        
    }
    
    /**
     * Carries no Javadoc but follows the same bound-property pattern; a null id is stored and
     * fired like any other value.
     */
    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }
    
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Object oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    /**
     * @return the vlQuebra
     */
    public Double getVlQuebra() {
        return vlQuebra;
    }

    /**
     * @param vlQuebra the vlQuebra to set
     */
    public void setVlQuebra(Double vlQuebra) {
        Object oldValue = this.vlQuebra;
        this.vlQuebra = vlQuebra;
        changeSupport.firePropertyChange("vlQuebra", oldValue, vlQuebra);
    }
    
    /**
     * @return the nrExpediente
     */
    public Long getNrExpediente() {
        return nrExpediente;
    }

    /**
     * @param nrExpediente the nrExpediente to set
     */
    public void setNrExpediente(Long nrExpediente) {
        Object oldValue = this.nrExpediente;
        this.nrExpediente = nrExpediente;
        changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
    }

    /**
     * @return the nmClasse
     */
    public String getNmClasse() {
        return nmClasse;
    }

    /**
     * @param nmClasse the nmClasse to set
     */
    public void setNmClasse(String nmClasse) {
        Object oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }
    
    /**
     * @return the vlPrecoWb
     */
    public Double getVlPrecoWb() {
        return vlPrecoWb;
    }

    /**
     * @param vlPrecoWb the vlPrecoWb to set
     */
    public void setVlPrecoWb(Double vlPrecoWb) {
        Object oldValue = this.vlPrecoWb;
        this.vlPrecoWb = vlPrecoWb;
        changeSupport.firePropertyChange("vlPrecoWb", oldValue, vlPrecoWb);
    }

    /**
     * @return the vlPrecoCusto
     */
    public Double getVlPrecoCusto() {
        return vlPrecoCusto;
    }

    /**
     * @param vlPrecoCusto the vlPrecoCusto to set
     */
    public void setVlPrecoCusto(Double vlPrecoCusto) {
        Object oldValue = this.vlPrecoCusto;
        this.vlPrecoCusto = vlPrecoCusto;
        // Last of the cost values; nothing here derives it from the other values, it is only
        // stored and announced.
        changeSupport.firePropertyChange("vlPrecoCusto", oldValue, vlPrecoCusto);
    }

    /**
     * The getter lacks a get or is prefix, so JavaBeans introspection will not pair it with
     * setPossuiOpNaoEncerrada; callers read the flag by calling this method directly.
     */
    public boolean possuiOpNaoEncerrada() {
        return possuiOpNaoEncerrada;
    }

    public void setPossuiOpNaoEncerrada(boolean possuiOpNaoEncerrada) {
         // Assigning the primitive to Object autoboxes it, so the event compares two Boolean
         // values: setting false when already false, or true when already true, fires nothing.
         Object oldValue = this.possuiOpNaoEncerrada;
        this.possuiOpNaoEncerrada = possuiOpNaoEncerrada;
        changeSupport.firePropertyChange("possuiOpNaoEncerrada", oldValue, Boolean.valueOf(possuiOpNaoEncerrada));
            
    }

}
