/*
 * Holds the criteria for a report of orders by class, as a bean whose setters announce each
 * change. Every setter saves the old value, assigns the new one, then fires a PropertyChangeEvent
 * named after the field through one shared PropertyChangeSupport, so registered listeners see each
 * edit. Three nested enums supply choice lists: each constant carries a code string and a label
 * fetched from DefaultMessages, and TipoData can also map a code to a date property name. Code and
 * id selections are kept as raw strings, with no parsing or validation here.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PedidoPorClasseReportFilter implements Serializable {

    /**
     * Company the filter is scoped to; like every field here it stays null until set.
     */
    private Empresa empresa;
    /**
     * Lower and upper bounds of a date range; nothing here checks that both are set or that the
     * lower is not after the upper.
     */
    private LocalDate nrEmissaoDe;
    private LocalDate nrEmissaoAte;
    /**
     * Order number and the agent and client order references are single exact values, unlike the
     * cds and ids strings below, which each hold a selection as one text value.
     */
    private Integer nrPedido;
    private String nrPedidoAgente;
    private String nrPedidoCliente;
    private String cdsAnimaisBases;
    private String cdsEstadosPeles;
    private String cdsArtigos;
    private String cdsClasses;
    private String cdsTamanhos;
    private String cdsClientes;
    private String cdsRepresentantes;
    private String cdsPaises;
    private String idsZonasVendas;
    private String idsCompanhias;
    private String idsTiposPedidos;
    private String idsModulacoes;
    /**
     * Unit of measure chosen for output quantities; this class only stores it.
     */
    private UnidadeMedida unidadeMedidaSaida;

    /**
     * Enum choices start null; no default is assigned, so readers must handle an unset choice.
     */
    private TipoData tipoData;
    private TipoSituacaoPedido tipoSituacaoPedido;
    private SituacaoPedido situacaoPedido;


    /**
     * Created with this filter as the event source. PropertyChangeSupport skips firing when old
     * and new values are equal and non-null, so repeating a set is silent; when serialized it
     * writes only listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Choice of which order date the filter refers to, coded "0" and "1".
     */
    public enum TipoData implements EnumDomain{
        /**
         * Each label is resolved once, when the enum class initializes, so a later change to the
         * messages does not update constants already built.
         */
        DATA_EMISSAO ("0", DefaultMessages.get("DATA_EMISSAO")),
        DATA_ENTREGA ("1", DefaultMessages.get("DATA_ENTREGA"));

        private String meaning;
        private String value;

        TipoData(String value, String meaning){
            this.value = value;
            this.meaning = meaning;
        }
        /**
         * toString returns the label, so lists and combo boxes show the message text instead of
         * the constant name.
         */
        public String toString(){
            return this.meaning;
        }
        /**
         * Stable code string, independent of the label text.
         */
        public String getValue(){
            return this.value;
        }


        /**
         * Maps a code to a property name: "0" gives "dtEmissao", "1" gives "dtEntrega", and any
         * other input, null included, gives an empty string. It reads only its argument, not the
         * constant it is called on, so DATA_ENTREGA.lista("0") still returns "dtEmissao".
         */
        public String lista( String value ) {
            if( "0".equals( value ) )
                return "dtEmissao";
            if( "1".equals( value ) )
                return "dtEntrega";

            return "";

        }

    }
    public enum TipoSituacaoPedido implements EnumDomain{
        PRE_PEDIDO ("0", DefaultMessages.get("PRE_PEDIDO")),
        PEDIDO_NAO_LIBERADO ("1", DefaultMessages.get("PEDIDO_NAO_LIBERADO")),
        PEDIDO_LIBERADO ("2", DefaultMessages.get("PEDIDO_LIBERADO")),
        PEDIDO_CONFIRMADO ("3", DefaultMessages.get("PEDIDO_CONFIRMADO")),
        TODOS ("4", DefaultMessages.get("TODOS"));



        private String meaning;
        private String value;

        TipoSituacaoPedido(String value, String meaning){
            this.value = value;
            this.meaning = meaning;
        }
        public String toString(){
            return this.meaning;
        }
        public String getValue(){
            return this.value;
        }
    }

    /**
     * Open, closed, cancelled or all orders, coded "0" to "3".
     */
    public enum SituacaoPedido implements EnumDomain{
        ABERTOS ("0", DefaultMessages.get("ABERTOS")),
        ENCERRADOS ("1", DefaultMessages.get("ENCERRADOS")),
        CANCELADOS ("2", DefaultMessages.get("CANCELADOS")),
        TODOS ("3", DefaultMessages.get("TODOS"));

        private String meaning;
        private String value;

        SituacaoPedido(String value, String meaning){
            this.value = value;
            this.meaning = meaning;
        }
        public String toString(){
            return this.meaning;
        }
        public String getValue(){
            return this.value;
        }
    }


    /**
     * Listeners added here receive events from every setter in this class.
     */
    public void addPropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener( PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value is captured before assignment so the event carries both the previous and
        // the new state.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // Event names repeat the field names as string literals, so renaming a field means
        // renaming the literal in its setter as well.
        changeSupport.firePropertyChange( "empresa", oldValue, empresa );
    }

    public LocalDate getNrEmissaoDe() {
        return nrEmissaoDe;
    }

    public void setNrEmissaoDe(LocalDate nrEmissaoDe) {
        Object oldValue = this.nrEmissaoDe;
        this.nrEmissaoDe = nrEmissaoDe;
        changeSupport.firePropertyChange( "nrEmissaoDe", oldValue, nrEmissaoDe );
    }

    public LocalDate getNrEmissaoAte() {
        return nrEmissaoAte;
    }

    public void setNrEmissaoAte(LocalDate nrEmissaoAte) {
        Object oldValue = this.nrEmissaoAte;
        this.nrEmissaoAte = nrEmissaoAte;
        changeSupport.firePropertyChange( "nrEmissaoAte", oldValue, nrEmissaoAte );
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange( "nrPedido", oldValue, nrPedido );
    }

    public String getNrPedidoAgente() {
        return nrPedidoAgente;
    }

    public void setNrPedidoAgente(String nrPedidoAgente) {
        Object oldValue = this.nrPedidoAgente;
        this.nrPedidoAgente = nrPedidoAgente;
        changeSupport.firePropertyChange( "nrPedidoAgente", oldValue, nrPedidoAgente );
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange( "nrPedidoCliente", oldValue, nrPedidoCliente );
    }

    public UnidadeMedida getUnidadeMedidaSaida() {
        return unidadeMedidaSaida;
    }

    public void setUnidadeMedidaSaida(UnidadeMedida unidadeMedidaSaida) {
        Object oldValue = this.unidadeMedidaSaida;
        this.unidadeMedidaSaida = unidadeMedidaSaida;
        changeSupport.firePropertyChange( "unidadeMedidaSaida", oldValue, unidadeMedidaSaida );
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * The string is passed through untouched; null and an empty string are different values, so
     * switching between them fires an event.
     */
    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange( "cdsClientes", oldValue, cdsClientes );
    }

    public String getCdsRepresentantes() {
        return cdsRepresentantes;
    }

    public void setCdsRepresentantes(String cdsRepresentantes) {
        Object oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        changeSupport.firePropertyChange( "cdsRepresentantes", oldValue, cdsRepresentantes );
    }

    public String getCdsPaises() {
        return cdsPaises;
    }

    public void setCdsPaises(String cdsPaises) {
        Object oldValue = this.cdsPaises;
        this.cdsPaises = cdsPaises;
        changeSupport.firePropertyChange( "cdsPaises", oldValue, cdsPaises );
    }
    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        Object oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        changeSupport.firePropertyChange( "cdsAnimaisBases", oldValue, cdsAnimaisBases );
    }

    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(String cdsEstadosPeles) {
        Object oldValue = this.cdsEstadosPeles;
        this.cdsEstadosPeles = cdsEstadosPeles;
        changeSupport.firePropertyChange( "cdsEstadosPeles", oldValue, cdsEstadosPeles );
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange( "cdsArtigos", oldValue, cdsArtigos );
    }

    public String getCdsClasses() {
        return cdsClasses;
    }

    public void setCdsClasses(String cdsClasses) {
        Object oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        changeSupport.firePropertyChange( "cdsClasses", oldValue, cdsClasses );
    }

    public String getCdsTamanhos() {
        return cdsTamanhos;
    }

    public void setCdsTamanhos(String cdsTamanhos) {
        Object oldValue = this.cdsTamanhos;
        this.cdsTamanhos = cdsTamanhos;
        changeSupport.firePropertyChange( "cdsTamanhos", oldValue, cdsTamanhos );
    }


    public String getIdsZonasVendas() {
        return idsZonasVendas;
    }

    public void setIdsZonasVendas(String idsZonasVendas) {
        Object oldValue = this.idsZonasVendas;
        this.idsZonasVendas = idsZonasVendas;
        changeSupport.firePropertyChange( "idsZonasVendas", oldValue, idsZonasVendas );
    }

    public String getIdsCompanhias() {
        return idsCompanhias;
    }

    public void setIdsCompanhias(String idsCompanhias) {
        Object oldValue = this.idsCompanhias;
        this.idsCompanhias = idsCompanhias;
        changeSupport.firePropertyChange( "idsCompanhias", oldValue, idsCompanhias );
    }

    public String getIdsTiposPedidos() {
        return idsTiposPedidos;
    }

    public void setIdsTiposPedidos(String idsTiposPedidos) {
        Object oldValue = this.idsTiposPedidos;
        this.idsTiposPedidos = idsTiposPedidos;
        changeSupport.firePropertyChange( "idsTiposPedidos", oldValue, idsTiposPedidos );
    }

    public String getIdsModulacoes() {
        return idsModulacoes;
    }

    public void setIdsModulacoes(String idsModulacoes) {
        Object oldValue = this.idsModulacoes;
        this.idsModulacoes = idsModulacoes;
        changeSupport.firePropertyChange( "idsModulacoes", oldValue, idsModulacoes );
    }


    public TipoData getTipoData() {
        return tipoData;
    }

    /**
     * Setting the same constant again fires nothing, since an enum constant equals itself.
     */
    public void setTipoData(TipoData tipoData) {
        Object oldValue = this.tipoData;
        this.tipoData = tipoData;
        changeSupport.firePropertyChange( "tipoData", oldValue, tipoData );
    }

    public TipoSituacaoPedido getTipoSituacaoPedido() {
        return tipoSituacaoPedido;
    }

    public void setTipoSituacaoPedido(TipoSituacaoPedido tipoSituacaoPedido) {
        Object oldValue = this.tipoSituacaoPedido;
        this.tipoSituacaoPedido = tipoSituacaoPedido;
        changeSupport.firePropertyChange( "tipoSituacaoPedido", oldValue, tipoSituacaoPedido );
    }


    public SituacaoPedido getSituacaoPedido() {
        return situacaoPedido;
    }

    public void setSituacaoPedido(SituacaoPedido situacaoPedido) {
        Object oldValue = this.situacaoPedido;
        this.situacaoPedido = situacaoPedido;
        changeSupport.firePropertyChange( "situacaoPedido", oldValue, situacaoPedido );
    }
}
