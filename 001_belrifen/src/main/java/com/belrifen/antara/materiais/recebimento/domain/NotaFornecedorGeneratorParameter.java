/*
 * Carries the inputs used to generate a supplier note from a customer note, as a JavaBean that
 * reports changes to listeners. Most setters save the old value, assign, then fire a
 * PropertyChangeEvent named after the field through one shared PropertyChangeSupport.
 * setItemNotaCliente also keeps notaCliente in step with the chosen item, so picking an item fires
 * two events in a fixed order. usuarioAntara is the only field whose setter fires nothing, and
 * validateSituacaoNota starts as TRUE rather than null.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaFornecedorGeneratorParameter implements Serializable
{

    //~ Instance fields ----------------------------------------------------------------------------

    private UsuarioAntara         usuarioAntara;
    private NotaCliente           notaCliente;
    private Pessoa                emitente;
    private ItemNotaCliente       itemNotaCliente;
    private LocalDate             dtEntrada;
    private NaturezaOperacao      naturezaOperacaoProprio;
    private ItemNatureza          itemNaturezaProprio;
    private NaturezaOperacao      naturezaOperacaoTerceiro;
    private ItemNatureza          itemNaturezaTerceiro;
    private EventoFinanceiro      eventoFinanceiro;
    private CondicaoPagamento     condicaoPagamento;
    private EspecieNotaFiscal     especieNotaFiscal;
    private String                nrChaveNFe;
    private TipoNota              tipoNota;
    private Empresa               empresaNotaFornecedor;
    /**
     * Starts as TRUE, so a freshly built parameter asks for the situation check unless a caller
     * turns it off explicitly.
     */
    private Boolean               validateSituacaoNota = Boolean.TRUE;
    /**
     * Shared by every firing setter, with this instance as the event source.
     */
    private PropertyChangeSupport changeSupport        = new PropertyChangeSupport(this);

    //~ Methods ------------------------------------------------------------------------------------

    public void addPropertyChangeListener(
        PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(
        PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public NotaCliente getNotaCliente()
    {
        return notaCliente;
    }

    public void setNotaCliente(
        NotaCliente notaCliente)
    {
        // The typed local behaves the same as the Object locals used in other setters; only the
        // stored reference matters to the event.
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }

    public void setEmitente(
        Pessoa emitente)
    {
        Pessoa oldValue = this.emitente;
        this.emitente = emitente;
        changeSupport.firePropertyChange("emitente", oldValue, emitente);
    }

    public Pessoa getEmitente()
    {
        return emitente;
    }

    public ItemNotaCliente getItemNotaCliente()
    {
        return itemNotaCliente;
    }

    public void setItemNotaCliente(
        ItemNotaCliente itemNotaCliente)
    {
        ItemNotaCliente oldValue = this.itemNotaCliente;
        this.itemNotaCliente = itemNotaCliente;
        // The item event is fired before notaCliente is updated, so a listener reacting to
        // "itemNotaCliente" still reads the previous notaCliente from this bean.
        changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);

        // Deriving the note from the item keeps the two fields consistent: choosing an item whose
        // note is N sets notaCliente to N and fires "notaCliente" unless it was already N; a null
        // item clears notaCliente as well.
        if (itemNotaCliente != null)
            setNotaCliente(itemNotaCliente.getNotaCliente());
        else
            setNotaCliente(null);
    }

    public LocalDate getDtEntrada()
    {
        return dtEntrada;
    }

    public void setDtEntrada(
        LocalDate dtEntrada)
    {
        LocalDate oldValue = this.dtEntrada;
        this.dtEntrada = dtEntrada;
        changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);
    }

    public EventoFinanceiro getEventoFinanceiro()
    {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(
        EventoFinanceiro eventoFinanceiro)
    {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public CondicaoPagamento getCondicaoPagamento()
    {
        return condicaoPagamento;
    }

    public void setCondicaoPagamento(
        CondicaoPagamento condicaoPagamento)
    {
        CondicaoPagamento oldValue = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
    }

    public TipoNota getTipoNota()
    {
        return tipoNota;
    }

    public void setTipoNota(
        TipoNota tipoNota)
    {
        TipoNota oldValue = this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
    }

    public Empresa getEmpresaNotaFornecedor()
    {
        return empresaNotaFornecedor;
    }

    public void setEmpresaNotaFornecedor(
        Empresa empresaNotaFornecedor)
    {
        Empresa oldValue = this.empresaNotaFornecedor;
        this.empresaNotaFornecedor = empresaNotaFornecedor;
        changeSupport.firePropertyChange("empresaNotaFornecedor", oldValue, empresaNotaFornecedor);
    }

    public void setUsuarioAntara(
        UsuarioAntara usuarioAntara)
    {
        // Plain assignment with no old value or event, unlike the other setters.
        this.usuarioAntara = usuarioAntara;
    }

    public UsuarioAntara getUsuarioAntara()
    {
        return usuarioAntara;
    }

    public EspecieNotaFiscal getEspecieNotaFiscal()
    {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(
        EspecieNotaFiscal especieNotaFiscal)
    {
        Object oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    public String getNrChaveNFe()
    {
        return nrChaveNFe;
    }

    public void setNrChaveNFe(
        String nrChaveNFe)
    {
        Object oldValue = this.nrChaveNFe;
        this.nrChaveNFe = nrChaveNFe;
        changeSupport.firePropertyChange("nrChaveNFe", oldValue, nrChaveNFe);
    }

    /**
     * Returns the boxed Boolean, which is null after setValidateSituacaoNota(null), so callers
     * that unbox it need a value to have been set.
     */
    public Boolean isValidateSituacaoNota()
    {
        return validateSituacaoNota;
    }

    public void setValidateSituacaoNota(
        Boolean validateSituacaoNota)
    {
        Object oldValue = this.validateSituacaoNota;
        this.validateSituacaoNota = validateSituacaoNota;
        changeSupport.firePropertyChange("validateSituacaoNota", oldValue, validateSituacaoNota);
    }

    public NaturezaOperacao getNaturezaOperacaoProprio()
    {
        return naturezaOperacaoProprio;
    }

    /**
     * The own and third-party nature fields are stored independently; setting one operation or
     * item nature changes none of the other three fields.
     */
    public void setNaturezaOperacaoProprio(
        NaturezaOperacao naturezaOperacaoProprio)
    {
        Object oldValue = this.naturezaOperacaoProprio;
        this.naturezaOperacaoProprio = naturezaOperacaoProprio;
        changeSupport.firePropertyChange("naturezaOperacaoProprio", oldValue, naturezaOperacaoProprio);
    }

    public ItemNatureza getItemNaturezaProprio()
    {
        return itemNaturezaProprio;
    }

    public void setItemNaturezaProprio(
        ItemNatureza itemNaturezaProprio)
    {
        Object oldValue = this.itemNaturezaProprio;
        this.itemNaturezaProprio = itemNaturezaProprio;
        changeSupport.firePropertyChange("itemNaturezaProprio", oldValue, itemNaturezaProprio);
    }

    public NaturezaOperacao getNaturezaOperacaoTerceiro()
    {
        return naturezaOperacaoTerceiro;
    }

    public void setNaturezaOperacaoTerceiro(
        NaturezaOperacao naturezaOperacaoTerceiro)
    {
        Object oldValue = this.naturezaOperacaoTerceiro;
        this.naturezaOperacaoTerceiro = naturezaOperacaoTerceiro;
        // Same pattern as the other setters, with the arguments split across two lines; the name
        // string still has to match the property name.
        changeSupport.firePropertyChange("naturezaOperacaoTerceiro", oldValue,
            naturezaOperacaoTerceiro);
    }

    public ItemNatureza getItemNaturezaTerceiro()
    {
        return itemNaturezaTerceiro;
    }

    public void setItemNaturezaTerceiro(
        ItemNatureza itemNaturezaTerceiro)
    {
        Object oldValue = this.itemNaturezaTerceiro;
        this.itemNaturezaTerceiro = itemNaturezaTerceiro;
        changeSupport.firePropertyChange("itemNaturezaTerceiro", oldValue, itemNaturezaTerceiro);
    }
}
