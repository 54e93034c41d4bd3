/*
 * Holds the criteria for a production plan query (dates, order numbers, people, company, product
 * characteristic details and a situation code) and publishes each change as a bound property
 * event. Every setter captures the old value, assigns the new one and fires an event named after
 * the field, so a form bound through addPropertyChangeListener sees each edit. There is no derived
 * property and no conversion method, so callers read the criteria straight through the getters.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPlanoProducaoFilter implements Serializable
{
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * The order number is numeric, while the customer and agent order numbers below are held as
     * free text.
     */
    private Integer nrPedido;
    private String nrPedidoCliente;
    private String nrPedidoAgente;
    private Pessoa representante;
    private Pessoa cliente;
    private Companhia companhia;
    /**
     * All six characteristic fields share the DetalheCaracteristica type. Nothing here checks that
     * a detail belongs to the characteristic its field is named after.
     */
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica tipoAcabado;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica moduloClasse;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica espessura;
    /**
     * The situation is kept as a raw string, with no range of values enforced here.
     */
    private String dmSituacao;

    /**
     * Built with this object as the event source when the filter is constructed.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * All criteria start null, which callers can read as not set.
     */
    public ConsultaPlanoProducaoFilter()
    {
    }

    /**
     * One registration receives events for every property of the filter.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtInicial()
    {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial)
    {
        // The old value is read before assignment so the event carries both values. No event fires
        // when old and new are equal and non-null. For example, null to a date fires once, the
        // same date again fires nothing, and clearing back to null fires with the date as the old
        // value.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue,  dtInicial);
    }

    public LocalDate getDtFinal()
    {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal)
    {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue,  dtFinal);
    }

    public Integer getNrPedido()
    {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido)
    {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue,  nrPedido);
    }

    public String getNrPedidoCliente()
    {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente)
    {
        // Strings are compared with equals, so typing the same order number again raises no event.
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue,  nrPedidoCliente);
    }

    public String getNrPedidoAgente()
    {
        return nrPedidoAgente;
    }

    public void setNrPedidoAgente(String nrPedidoAgente)
    {
        Object oldValue = this.nrPedidoAgente;
        this.nrPedidoAgente = nrPedidoAgente;
        changeSupport.firePropertyChange("nrPedidoAgente", oldValue,  nrPedidoAgente);
    }

    public Pessoa getRepresentante()
    {
        return representante;
    }

    public void setRepresentante(Pessoa representante)
    {
        Object oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue,  representante);
    }

    public Pessoa getCliente()
    {
        return cliente;
    }

    public void setCliente(Pessoa cliente)
    {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue,  cliente);
    }

    public Companhia getCompanhia()
    {
        return companhia;
    }

    public void setCompanhia(Companhia companhia)
    {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue,  companhia);
    }

    public DetalheCaracteristica getArtigo()
    {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo)
    {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue,  artigo);
    }

    public DetalheCaracteristica getTipoAcabado()
    {
        return tipoAcabado;
    }

    public void setTipoAcabado(DetalheCaracteristica tipoAcabado)
    {
        Object oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        changeSupport.firePropertyChange("tipoAcabado", oldValue,  tipoAcabado);
    }

    public DetalheCaracteristica getCor()
    {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor)
    {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue,  cor);
    }

    public DetalheCaracteristica getModuloClasse()
    {
        return moduloClasse;
    }

    public void setModuloClasse(DetalheCaracteristica moduloClasse)
    {
        Object oldValue = this.moduloClasse;
        this.moduloClasse = moduloClasse;
        changeSupport.firePropertyChange("moduloClasse", oldValue,  moduloClasse);
    }

    public DetalheCaracteristica getTamanho()
    {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho)
    {
        Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue,  tamanho);
    }

    public DetalheCaracteristica getEspessura()
    {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura)
    {
        Object oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue,  espessura);
    }

    public String getDmSituacao()
    {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao)
    {
        // Follows the same capture, assign and fire order as the other setters, so the event holds
        // the previous situation code.
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue,  dmSituacao);
    }
}
