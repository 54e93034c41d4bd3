/*
 * Holds a set of selection values as bean properties: company, order and order item, freight type,
 * invoice series and species, financial event, a list of NotaClienteItemPedido entries, user,
 * economic index and four enum-typed settings. Each value is a plain nullable field with a getter
 * and a setter. Every setter reports its change through one shared PropertyChangeSupport, so
 * registered listeners can react to any property. No setter reads or adjusts another field, so the
 * values can be set in any order.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable and keeps the listener support as an ordinary field, so serializing an
 * instance also writes changeSupport; PropertyChangeSupport writes only those listeners that are
 * themselves serializable.
 */
public class NotaClientePedidoFilter implements Serializable{

    private Empresa empresa;

    private Pedido pedido;    
    
    /**
     * Stored separately from pedido: setItemPedido does not check that this item belongs to the
     * current order, so keeping the two consistent is up to the caller.
     */
    private ItemPedido itemPedido;    
    
    private TipoFrete tipoFrete;   

    private SerieNotaFiscal serieNotaFiscal;
    
    private EspecieNotaFiscal especieNotaFiscal;
    
    private EventoFinanceiro eventoFinanceiro;
    
    /**
     * Holds the exact list reference passed to setItensPedidos, so adding or removing elements
     * through that reference changes this filter without any property event.
     */
    private List<NotaClienteItemPedido> itensPedidos;
    
    private UsuarioAntara usuarioAntara;    
   
    private IndiceEconomico indiceEconomico;
    
    /**
     * The four dm-prefixed fields hold enum constants, and enum equality is identity, so setting
     * the constant that is already stored fires no event.
     */
    private PrincipalGerencial dmPrincipalGerencial;
    
    private FinalidadeEmissao dmFinalidadeEmissao;
   
    private TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal;

    private TipoPresencaComprador dmTipoPresencaComprador;
    
    /**
     * One notifier is shared by every setter and uses this object as the event source, so a
     * listener receives events for all properties and tells them apart by property name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * A listener added twice is notified twice for each change, because PropertyChangeSupport
     * keeps duplicates.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; a null or never-added listener is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value must be read before the assignment; read afterwards, it would equal the
        // new value and PropertyChangeSupport would drop the event.
        Object oldValue= this.empresa;
        this.empresa = empresa;
        // Listeners match on this name string, so it must track the property name; re-setting an
        // Empresa equal to the stored one sends nothing.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    
    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        Object oldValue= this.pedido;
        this.pedido = pedido;
        changeSupport.firePropertyChange("pedido", oldValue, pedido);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        Object oldValue= this.itemPedido;
        this.itemPedido = itemPedido;
        // Replacing the item leaves pedido as it was, because each setter fires and changes only
        // its own property.
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }

    
    public TipoFrete getTipoFrete() {
        return tipoFrete;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        Object oldValue= this.tipoFrete;
        this.tipoFrete = tipoFrete;
        changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
    }

    
    public SerieNotaFiscal getSerieNotaFiscal() {
        return serieNotaFiscal;
    }

    public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
        Object oldValue= this.serieNotaFiscal;
        this.serieNotaFiscal = serieNotaFiscal;
        changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
    }

    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
        Object oldValue= this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    
    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        Object oldValue= this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public List<NotaClienteItemPedido> getItensPedidos() {
        return itensPedidos;
    }

    public void setItensPedidos(List<NotaClienteItemPedido> itensPedidos) {
        Object oldValue= this.itensPedidos;
        this.itensPedidos = itensPedidos;
        // Lists compare by their elements, so a different list holding the same elements in the
        // same order fires no event, while a list with one extra element fires with the old list
        // as oldValue.
        changeSupport.firePropertyChange("itensPedidos", oldValue, itensPedidos);
    }

    
    
    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue= this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue= this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public PrincipalGerencial getDmPrincipalGerencial() {
        return dmPrincipalGerencial;
    }

    public void setDmPrincipalGerencial(PrincipalGerencial dmPrincipalGerencial) {
        Object oldValue= this.dmPrincipalGerencial;
        this.dmPrincipalGerencial = dmPrincipalGerencial;
        changeSupport.firePropertyChange("dmPrincipalGerencial", oldValue, dmPrincipalGerencial);
    }

    public FinalidadeEmissao getDmFinalidadeEmissao() {
        return dmFinalidadeEmissao;
    }

    public void setDmFinalidadeEmissao(FinalidadeEmissao dmFinalidadeEmissao) {
        Object oldValue= this.dmFinalidadeEmissao;
        this.dmFinalidadeEmissao = dmFinalidadeEmissao;
        changeSupport.firePropertyChange("dmFinalidadeEmissao", oldValue, dmFinalidadeEmissao);
    }

    public TipoOperacaoConsumidorFinal getDmTipoOperacaoConsumidorFinal() {
        return dmTipoOperacaoConsumidorFinal;
    }

    public void setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal) {
        Object oldValue= this.dmTipoOperacaoConsumidorFinal;
        this.dmTipoOperacaoConsumidorFinal = dmTipoOperacaoConsumidorFinal;
        changeSupport.firePropertyChange("dmTipoOperacaoConsumidorFinal", oldValue, dmTipoOperacaoConsumidorFinal);
    }

    public TipoPresencaComprador getDmTipoPresencaComprador() {
        return dmTipoPresencaComprador;
    }

    public void setDmTipoPresencaComprador(TipoPresencaComprador dmTipoPresencaComprador) {
        Object oldValue= this.dmTipoPresencaComprador;
        this.dmTipoPresencaComprador = dmTipoPresencaComprador;
        // Passing null always fires an event, even when the field was already null, because the
        // equality shortcut applies only when both values are non-null.
        changeSupport.firePropertyChange("dmTipoPresencaComprador", oldValue, dmTipoPresencaComprador);
    }
    
    
}
