/*
 * Collects criteria for searching purchase orders together with their quotations, and holds the
 * rows found as PedidoCompraCotacaoViewDTO objects. Every setter stores its value and then reports
 * the change through one PropertyChangeSupport, so listeners registered with
 * addPropertyChangeListener follow each edit. Criteria appear both as comma-separated code strings
 * and as lists of entities. Four getString methods turn entity lists into comma-joined text
 * through each element's toFormattedString, and each needs its list set first. Only the result
 * list is transient, so it is dropped when the filter is serialized.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.SimNaoAmbosEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PedidoCompraFilterDTO implements Serializable{
    // filtros
    private LocalDate dtInicio;
    /**
     * dtInicio and dtFim are independent properties; nothing here keeps dtInicio on or before
     * dtFim.
     */
    private LocalDate dtFim;
    private String dmSituacaoPedido;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private TipoEstruturaGerencial tipoEstruturaGerencial;
    private EstruturaGerencial estruturaGerencial;
    private String nrsCotacoes; //separados por virgula
    private String nrsPedidosCompras;//separados por virgula
    private String cdsFornecedores; //separados por virgula
    private String cdsCompradores; //separados por virgula
    private String cdsProdutos; //separados por virgula
    /**
     * The entity lists below are read by the getString methods. cotacoes, itensPedidosCompras,
     * fornecedores and compradores must be non-null before the matching getString call.
     */
    private List<Cotacao> cotacoes;
    private List<ItemPedidoCompra> itensPedidosCompras;
    private List<Pessoa> fornecedores;
    private List<Pessoa> compradores;
    private List<Produto> produtos;
    /**
     * Has no default, so it stays null until setDmComCotacao runs.
     */
    private SimNaoAmbosEnum dmComCotacao;
    
    /**
     * Java serialization skips this transient list, so a deserialized filter holds null here until
     * setResult is called again.
     */
    private transient List<PedidoCompraCotacaoViewDTO> result;
    
    /**
     * One PropertyChangeSupport with this filter as source serves every setter; when it is
     * serialized, only those registered listeners that are themselves serializable are written
     * with it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Listeners stay until removed; adding the same one twice makes it receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
    }
    /**
     * Removes one registration; removing a listener that was never added does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
    }
    


    /**
     * @return the dmComCotacao
     */
    public SimNaoAmbosEnum getDmComCotacao() {
        return dmComCotacao;
    }

    /**
     * @param dmComCotacao the dmComCotacao to set
     */
    public void setDmComCotacao(SimNaoAmbosEnum dmComCotacao) {
        // The old value is captured before the assignment so the event can carry both values.
        // firePropertyChange stays silent when both are equal and non-null, but going from null to
        // null still fires. Every setter in this class follows this order.
        Object oldValue = this.dmComCotacao;
        this.dmComCotacao = dmComCotacao;
        changeSupport.firePropertyChange("dmComCotacao", oldValue, dmComCotacao);
    }

    /**
     * @return the dtInicio
     */
    public LocalDate getDtInicio() {
        return dtInicio;
    }

    /**
     * @param dtInicio the dtInicio to set
     */
    public void setDtInicio(LocalDate dtInicio) {
        Object oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
    }

    /**
     * @return the dtFim
     */
    public LocalDate getDtFim() {
        return dtFim;
    }

    /**
     * @param dtFim the dtFim to set
     */
    public void setDtFim(LocalDate dtFim) {
        Object oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
    }

    /**
     * @return the dmSituacaoPedido
     */
    public String getDmSituacaoPedido() {
        return dmSituacaoPedido;
    }

    /**
     * @param dmSituacaoPedido the dmSituacaoPedido to set
     */
    public void setDmSituacaoPedido(String dmSituacaoPedido) {
        // Stored as a plain String; this class checks nothing about which values are allowed.
        Object oldValue = this.dmSituacaoPedido;
        this.dmSituacaoPedido = dmSituacaoPedido;
        changeSupport.firePropertyChange("dmSituacaoPedido", oldValue, dmSituacaoPedido);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * @param indiceEconomico the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    /**
     * @return the tipoEstruturaGerencial
     */
    public TipoEstruturaGerencial getTipoEstruturaGerencial() {
        return tipoEstruturaGerencial;
    }

    /**
     * @param tipoEstruturaGerencial the tipoEstruturaGerencial to set
     */
    public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
        Object oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = tipoEstruturaGerencial;
        changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
    }

    /**
     * @return the estruturaGerencial
     */
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    
    /**
     * @param estruturaGerencial the estruturaGerencial to set
     */
    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    /**
     * @return the nrsCotacoes
     */
    public String getNrsCotacoes() {
        return nrsCotacoes;
    }

    /**
     * @param nrsCotacoes the nrsCotacoes to set
     */
    public void setNrsCotacoes(String nrsCotacoes) {
        // Replacing this comma-separated string leaves the cotacoes list untouched, and
        // setCotacoes does not rewrite this string; neither setter changes the other.
        Object oldValue = this.nrsCotacoes;
        this.nrsCotacoes = nrsCotacoes;
        changeSupport.firePropertyChange("nrsCotacoes", oldValue, nrsCotacoes);
    }

    /**
     * @return the nrsPedidosCompras
     */
    public String getNrsPedidosCompras() {
        return nrsPedidosCompras;
    }

    /**
     * @param nrsPedidosCompras the nrsPedidosCompras to set
     */
    public void setNrsPedidosCompras(String nrsPedidosCompras) {
        Object oldValue = this.nrsPedidosCompras;
        this.nrsPedidosCompras = nrsPedidosCompras;
        changeSupport.firePropertyChange("nrsPedidosCompras", oldValue, nrsPedidosCompras);
    }

    /**
     * @return the cdsFornecedores
     */
    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    /**
     * @param cdsFornecedores the cdsFornecedores to set
     */
    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
    }

    /**
     * @return the cdsCompradores
     */
    public String getCdsCompradores() {
        return cdsCompradores;
    }

    /**
     * @param cdsCompradores the cdsCompradores to set
     */
    public void setCdsCompradores(String cdsCompradores) {
        Object oldValue = this.cdsCompradores;
        this.cdsCompradores = cdsCompradores;
        changeSupport.firePropertyChange("cdsCompradores", oldValue, cdsCompradores);
    }

    /**
     * @return the cdsProdutos
     */
    public String getCdsProdutos() {
        return cdsProdutos;
    }

    /**
     * @param cdsProdutos the cdsProdutos to set
     */
    public void setCdsProdutos(String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    /**
     * @return the cotacoes
     */
    public List<Cotacao> getCotacoes() {
        return cotacoes;
    }

    /**
     * @param cotacoes the cotacoes to set
     */
    public void setCotacoes(List<Cotacao> cotacoes) {
        // Old and new lists are compared with equals, which for lists means by contents. The same
        // instance, or a new list with equal elements, fires no event, and adding elements to the
        // list already held is never reported.
        Object oldValue = this.cotacoes;
        this.cotacoes = cotacoes;
        changeSupport.firePropertyChange("cotacoes", oldValue, cotacoes);
    }

    /**
     * @return the itensPedidosCompras
     */
    public List<ItemPedidoCompra> getItensPedidosCompras() {
        return itensPedidosCompras;
    }

    /**
     * @param itensPedidosCompras the itensPedidosCompras to set
     */
    public void setItensPedidosCompras(List<ItemPedidoCompra> itensPedidosCompras) {
        Object oldValue = this.itensPedidosCompras;
        this.itensPedidosCompras = itensPedidosCompras;
        changeSupport.firePropertyChange("itensPedidosCompras", oldValue, itensPedidosCompras);
    }

    /**
     * @return the fornecedores
     */
    public List<Pessoa> getFornecedores() {
        return fornecedores;
    }

    /**
     * @param fornecedores the fornecedores to set
     */
    public void setFornecedores(List<Pessoa> fornecedores) {
        Object oldValue = this.fornecedores;
        this.fornecedores = fornecedores;
        changeSupport.firePropertyChange("fornecedores", oldValue, fornecedores);
    }

    /**
     * @return the compradores
     */
    public List<Pessoa> getCompradores() {
        return compradores;
    }

    /**
     * @param compradores the compradores to set
     */
    public void setCompradores(List<Pessoa> compradores) {
        Object oldValue = this.compradores;
        this.compradores = compradores;
        changeSupport.firePropertyChange("compradores", oldValue, compradores);
    }

    /**
     * @return the produtos
     */
    public List<Produto> getProdutos() {
        return produtos;
    }

    /**
     * @param produtos the produtos to set
     */
    public void setProdutos(List<Produto> produtos) {
        Object oldValue = this.produtos;
        this.produtos = produtos;
        changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }
    
    /**
     * @return the result
     */
    public List<PedidoCompraCotacaoViewDTO> getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(List<PedidoCompraCotacaoViewDTO> result) {
        // A new list whose contents equal the old one fires nothing. For example, an empty result
        // replacing an empty result sends no "result" event.
        Object oldValue = this.result;
        this.result = result;
        changeSupport.firePropertyChange("result", oldValue, result);
    }

    /**
     * Appends each quotation's toFormattedString followed by a comma, so the text ends with a
     * comma whenever the list has elements. Two quotations formatted as 12 and 15 give "12,15,",
     * and an empty list gives "". A null cotacoes list throws NullPointerException.
     */
    public String getStringCotacoes(){
        // This local result hides the result field; the method never reads or changes the row
        // list.
        String result = "";
        for(Cotacao cotacao : cotacoes){
            result += cotacao.toFormattedString() + ",";
        }
        return result;
    }

    /**
     * Same construction over itensPedidosCompras: one formatted entry plus a comma per item, ""
     * for an empty list, NullPointerException for a null one.
     */
    public String getStringPedidos(){
        String result = "";
        for(ItemPedidoCompra itemPedidoCompra : itensPedidosCompras){
            result += itemPedidoCompra.toFormattedString() + ",";
        }
        return result;
    }

    /**
     * Same construction over fornecedores, using each Pessoa's toFormattedString.
     */
    public String getStringFornecedores(){
        String result = "";
        for(Pessoa pessoa : fornecedores){
            result += pessoa.toFormattedString() + ",";
        }
        return result;
    }

    /**
     * Same construction over compradores; it shares the element type and formatting of
     * getStringFornecedores, so only the source list differs.
     */
    public String getStringCompradores(){
        String result = "";
        for(Pessoa pessoa : compradores){
            result += pessoa.toFormattedString() + ",";
        }
        return result;
    }
    
}
