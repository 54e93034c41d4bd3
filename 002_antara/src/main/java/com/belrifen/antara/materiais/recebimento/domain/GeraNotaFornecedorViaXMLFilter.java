/*
 * Gathers, as a mutable JavaBean, the inputs for turning one XML document (a file path or the raw
 * bytes in xmlNFe) into note data: company, user, receipt date, supplier, note kind and type,
 * payment terms, financial event, operation nature and item, product, economic index and two item
 * lists. Every setter stores the new value and then passes the old and new values to the
 * registered PropertyChangeListeners, so a bound view can follow each change. The two add
 * overloads grow the item lists lazily and send no event.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class GeraNotaFornecedorViaXMLFilter implements Serializable
{
    /**
     * filePath and xmlNFe are held side by side; nothing here checks that they describe the same
     * document or that either one is set.
     */
    private String filePath;
    private byte[] xmlNFe;
    private Empresa empresa;
    private String usuarioStamp;
    private LocalDate dtRecebimento;
    private Pessoa fornecedor;
    private EspecieNotaFiscal especieNotaFiscal;
    private TipoNota tipoNota;
    private CondicaoPagamento condicaoPagamento;
    private EventoFinanceiro eventoFinanceiro;
    private NaturezaOperacao naturezaOperacao;
    private ItemNatureza itemNatureza;
    private Produto produto;
    /**
     * Both item lists stay null until a setter or the matching add call fills them, so their
     * getters can return null.
     */
    private List<XMLToNotaItemPedido> itensPedidos;
    private List<XMLToNotaItemNotaFornecedor> itensNotaFornecedor;
    private IndiceEconomico indiceEconomico;

    /**
     * The event source is this filter. When the object is serialized, PropertyChangeSupport writes
     * only listeners that are themselves Serializable, so other listeners are gone after
     * deserialization.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        // The old value is read before the assignment so the event carries the previous value.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same path twice notifies once; null over null still fires. The other setters follow
        // the same pattern.
        Object oldValue = this.filePath;
        this.filePath = filePath;
        changeSupport.firePropertyChange("filePath",oldValue,filePath);
    }


    public TipoNota getTipoNota() {
        return tipoNota;
    }

    public void setTipoNota(TipoNota tipoNota) {
        Object oldValue = this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange("tipoNota",oldValue,tipoNota);
    }


    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        Object oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        changeSupport.firePropertyChange("naturezaOperacao",oldValue,naturezaOperacao);
    }

    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza",oldValue,itemNatureza);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto",oldValue,produto);
    }

    public CondicaoPagamento getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        Object oldValue = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento",oldValue,condicaoPagamento);
    }

    /**
     * Returns the stored list itself, so elements a caller adds here reach the filter without any
     * event.
     */
    public List<XMLToNotaItemPedido> getItensPedidos() {
        return itensPedidos;
    }

    /**
     * Lists compare with List.equals, so a new list holding the same elements in the same order as
     * the old one fires no event.
     */
    public void setItensPedidos(List<XMLToNotaItemPedido> itensPedidos) {
        Object oldValue = this.itensPedidos;
        this.itensPedidos = itensPedidos;
        changeSupport.firePropertyChange("itensPedidos",oldValue,itensPedidos);
    }

    public List<XMLToNotaItemNotaFornecedor> getItensNotaFornecedor() {
        return itensNotaFornecedor;
    }

    public void setItensNotaFornecedor(List<XMLToNotaItemNotaFornecedor> itensNotaFornecedor) {
        Object oldValue = this.itensNotaFornecedor;
        this.itensNotaFornecedor = itensNotaFornecedor;
        changeSupport.firePropertyChange("itensNotaFornecedor",oldValue,itensNotaFornecedor);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue,empresa);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro",oldValue,eventoFinanceiro);
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    /**
     * Joda LocalDate carries only a date, with no time of day or zone.
     */
    public void setDtRecebimento(LocalDate dtRecebimento) {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        changeSupport.firePropertyChange("dtRecebimento",oldValue,dtRecebimento);
    }

    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
        Object oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal",oldValue,especieNotaFiscal);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor",oldValue,fornecedor);
    }

    /**
     * Creates an ArrayList on first use, then appends. No event is fired, even when the list is
     * first created, so listeners on "itensNotaFornecedor" never see these additions. A null
     * argument is appended as it is.
     */
    public void add(XMLToNotaItemNotaFornecedor xmlToItemNota){
        if(this.itensNotaFornecedor == null){
            this.itensNotaFornecedor = new ArrayList<>();
        }
        this.itensNotaFornecedor.add(xmlToItemNota);
    }

    /**
     * Same lazy creation and silent append as the other overload, applied to itensPedidos.
     */
    public void add(XMLToNotaItemPedido xmlToItemPedido){
        if(this.itensPedidos == null){
            this.itensPedidos = new ArrayList<>();
        }
        this.itensPedidos.add(xmlToItemPedido);
    }

    /**
     * Hands out the stored array itself, so bytes changed by the caller change this filter's
     * content without an event.
     */
    public byte[] getXmlNFe() {
        return xmlNFe;
    }

    /**
     * Arrays use identity equality, so any different array fires an event even if its bytes match.
     * Passing the same array instance again after changing it in place fires nothing.
     */
    public void setXmlNFe(byte[] xmlNFe) {
        Object oldValue = this.xmlNFe;
        this.xmlNFe = xmlNFe;
        changeSupport.firePropertyChange("xmlNFe",oldValue,xmlNFe);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);
    }
}
