/*
 * Holds one sales order for a cutover as a mutable JavaBean, where every property change can be
 * observed through registered PropertyChangeListeners. Most business references come in sets of
 * fields: a resolved domain object, its numeric or string key, and raw "Zim" code, name or
 * document strings. Each date comes twice, as a Joda LocalDate and as a java.util.Date. The
 * order's items and transport records hang off two lists of their own DTO types. No setter derives
 * or synchronizes one field from another, so code that fills this object must set each related
 * field itself, in whatever order it needs.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PedidoCutoverDTO implements Serializable, CheckTableInterface {

    /**
     * The company is kept three ways (object, cdEmpresaZim, cdEmpresa) that are never
     * cross-checked, so a caller can set cdEmpresa to 10 while empresa still refers to another
     * company.
     */
    private Empresa empresa;
    private Number cdEmpresaZim;
    private Number cdEmpresa;
    /**
     * The order type is held both as a TipoPedido object and as idTipoPedido. cdSiglaZim below is
     * a separate string that no code here ties to either of them.
     */
    private TipoPedido tipoPedido;
    private Number idTipoPedido;
    private String cdSiglaZim;
    /**
     * nrPedido and nrAno are plain Number values with no range check, so any Number subclass
     * (Integer, Long, BigDecimal) is accepted and stored as given.
     */
    private Number nrPedido;
    private Number nrAno;
    /**
     * Each party role (cliente, clienteEntrega, clienteFaturamento, representante, comprador)
     * follows the same layout: a Pessoa object, a numeric person key and a CNPJ/CPF string. The
     * three are stored independently.
     */
    private Pessoa cliente;
    private Number cdPessoaCliente;
    private String dmCnpjCpfClienteZim;
    private Pessoa clienteEntrega;
    private Number cdPessoaClienteEntrega;
    private String dmCnpjCpfZClienteEntregaZim;
    private Pessoa clienteFaturamento;
    private Number cdPessoaClienteFaturamento;
    private String dmCnpjCpfZClienteFaturamentoZim;
    /**
     * Unlike most keys in this class, cdModalidadePagamento is a String rather than a Number, so
     * comparisons against it use String equality, not numeric equality.
     */
    private ModalidadePagamento modalidadePagamento;
    private String cdModalidadePagamento;
    private String cdModalidadePagamentoZim;
    private String nmModalidadePagamentoZim;
    private Pessoa representante;
    private Number cdRepresentante;
    private String dmCnpjCpfZRepresentanteZim;
    private TextoGeral textoGeral;
    private Number idTextoGeral;
    private CondicaoPagamento condicaoPagamento;
    private Number idCondicaoPagamento;
    private String nmCondicaoPagamentoZim;
    private Companhia companhia;
    private Number idCompanhia;
    private UnidadeMedida unidadeMedida;
    private Number idUnidadeMedida;
    private String cdUnidadeMedidaZim;
    /**
     * grupoArtigo and estadoPele share the DetalheCaracteristica type. Each has its own code
     * string, name string and idDc key, and the setters never mix them.
     */
    private DetalheCaracteristica grupoArtigo;
    private String cdGrupoArtigoZim;
    private String nmGrupoArtigoZim;
    private Number idDcGrupoArtigo;
    private DetalheCaracteristica estadoPele;
    private String cdEstadoPeleZim;
    private String nmEstadoPeleZim;
    private Number idDcEstadoPele;
    /**
     * Every date is stored twice: a Joda LocalDate and a java.util.Date with the same base name
     * plus "Date". Setting one never updates the other, so a reader that uses only the Date field
     * sees null unless it was set explicitly.
     */
    private LocalDate dtEmissao;
    private Date dtEmissaoDate;
    private String nrPedidoCliente;
    /**
     * The percentage and value fields are Number with no defaulting, so an unset percentage reads
     * as null, not zero, and arithmetic on it must guard for null first.
     */
    private Number vlIndEconomico;
    private Number peTransfIcms;
    private Number peDesconto;
    private Number peImposto;
    private Number peFrete;
    /**
     * The dm-prefixed strings are stored exactly as passed. No setter trims them, upper-cases them
     * or checks them against a set of allowed values.
     */
    private String dmReservaDespacho;
    private String dmTipoMoeda;
    private String dmTipoImposto;
    private String dmSituacao;
    private String dmLiberacaoComercial;
    private LocalDate dtLiberacaoComercial;
    private Date dtLiberacaoComercialDate;
    private String txUsuarioLibComercial;
    private String dmLiberacaoFinanceira;
    private LocalDate dtLiberacaoFinanceira;
    private Date dtLiberacaoFinanceiraDate;
    private String txUsuarioLibFinanceira;
    private String txObsLibFinanceira;
    private String dmLiberacaoDirecao;
    private LocalDate dtLiberacaoDirecao;
    private Date dtLiberacaoDirecaoDate;
    private String txUsuarioLibDirecao;
    private String txObservacao;
    private String dmClienteEntrega;
    private String dmPedidoAlterado;
    private LocalDate dtImportacao;
    private Date dtImportacaoDate;
    /**
     * Both child lists start null rather than empty, so callers iterating them must check for null
     * first.
     */
    private List<ItemPedidoCutoverDTO> itemPedidoCutoverDTOs;
    private List<PedidoTransporteCutoverDTO> pedidoTransporteCutoverDTOs;
    private Pessoa comprador;
    private Number cdPessoaComprador;
    private String dmCnpjCpfCompradorZim;
    /**
     * Backs the CheckTableInterface accessors declared further down.
     */
    private String dmSelecionada;
    private String nrLote;
    private IndiceEconomico indiceEconomico;
    private Number idIndiceEconomico;

    /**
     * Built in the field initializer with this object as the event source, so it exists before any
     * constructor body or setter runs. Every event reports this DTO as its source. On
     * serialization, PropertyChangeSupport writes only those listeners that are themselves
     * Serializable.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Delegates to PropertyChangeSupport, which ignores a null listener without throwing. A
     * listener added twice is notified twice for each change.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener. If it was added twice, one copy stays and is still
     * notified. Removing a listener that was never added does nothing.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    /**
     * Every setter below uses the same three steps. It captures the old value first, assigns the
     * new one, then fires an event under the property's name. Reading oldValue after the
     * assignment would make old and new the same object, and PropertyChangeSupport would then fire
     * nothing for a non-null value. Listeners run synchronously on the caller's thread before the
     * setter returns.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // The event name is a string literal that must match the property name exactly. Renaming
        // the field without updating this literal leaves listeners that registered for "empresa"
        // silently unnotified.
        this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public Number getCdEmpresaZim() {
        return this.cdEmpresaZim;
    }

    /**
     * PropertyChangeSupport compares old and new with equals and skips the event only when they
     * are equal and non-null. Replacing Integer 5 with Long 5 still fires, because
     * Integer.equals(Long) is false.
     */
    public void setCdEmpresaZim(Number cdEmpresaZim) {
        Object oldValue = this.cdEmpresaZim;
        this.cdEmpresaZim = cdEmpresaZim;
        this.changeSupport.firePropertyChange("cdEmpresaZim", oldValue, this.cdEmpresaZim);
    }

    public Number getCdEmpresa() {
        return this.cdEmpresa;
    }

    /**
     * No check ties cdEmpresa to the empresa object, so listeners on "empresa" hear nothing when
     * only this key changes.
     */
    public void setCdEmpresa(Number cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        this.changeSupport.firePropertyChange("cdEmpresa", oldValue, this.cdEmpresa);
    }

    public TipoPedido getTipoPedido() {
        return this.tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        this.changeSupport.firePropertyChange("tipoPedido", oldValue, this.tipoPedido);
    }

    public Number getIdTipoPedido() {
        return this.idTipoPedido;
    }

    public void setIdTipoPedido(Number idTipoPedido) {
        Object oldValue = this.idTipoPedido;
        this.idTipoPedido = idTipoPedido;
        this.changeSupport.firePropertyChange("idTipoPedido", oldValue, this.idTipoPedido);
    }

    public String getCdSiglaZim() {
        return this.cdSiglaZim;
    }

    public void setCdSiglaZim(String cdSiglaZim) {
        Object oldValue = this.cdSiglaZim;
        this.cdSiglaZim = cdSiglaZim;
        this.changeSupport.firePropertyChange("cdSiglaZim", oldValue, this.cdSiglaZim);
    }

    public Number getNrPedido() {
        return this.nrPedido;
    }

    /**
     * Accepts any Number, including null or a negative value. Changing it fires a "nrPedido" event
     * but leaves nrAno and every related key untouched.
     */
    public void setNrPedido(Number nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        this.changeSupport.firePropertyChange("nrPedido", oldValue, this.nrPedido);
    }

    public Number getNrAno() {
        return this.nrAno;
    }

    public void setNrAno(Number nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        this.changeSupport.firePropertyChange("nrAno", oldValue, this.nrAno);
    }

    public Pessoa getCliente() {
        return this.cliente;
    }

    /**
     * Only the Pessoa reference changes here. cdPessoaCliente and dmCnpjCpfClienteZim keep their
     * old values until their own setters are called. Whether an event fires depends on Pessoa's
     * equals implementation.
     */
    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        this.changeSupport.firePropertyChange("cliente", oldValue, this.cliente);
    }

    public Number getCdPessoaCliente() {
        return this.cdPessoaCliente;
    }

    public void setCdPessoaCliente(Number cdPessoaCliente) {
        Object oldValue = this.cdPessoaCliente;
        this.cdPessoaCliente = cdPessoaCliente;
        this.changeSupport.firePropertyChange("cdPessoaCliente", oldValue, this.cdPessoaCliente);
    }

    public String getDmCnpjCpfClienteZim() {
        return this.dmCnpjCpfClienteZim;
    }

    public void setDmCnpjCpfClienteZim(String dmCnpjCpfClienteZim) {
        Object oldValue = this.dmCnpjCpfClienteZim;
        this.dmCnpjCpfClienteZim = dmCnpjCpfClienteZim;
        this.changeSupport.firePropertyChange("dmCnpjCpfClienteZim", oldValue, this.dmCnpjCpfClienteZim);
    }

    public Pessoa getClienteEntrega() {
        return this.clienteEntrega;
    }

    /**
     * The delivery party is independent of cliente. Assigning the same Pessoa to both just stores
     * two references, and each change fires under its own name.
     */
    public void setClienteEntrega(Pessoa clienteEntrega) {
        Object oldValue = this.clienteEntrega;
        this.clienteEntrega = clienteEntrega;
        this.changeSupport.firePropertyChange("clienteEntrega", oldValue, this.clienteEntrega);
    }

    public Number getCdPessoaClienteEntrega() {
        return this.cdPessoaClienteEntrega;
    }

    public void setCdPessoaClienteEntrega(Number cdPessoaClienteEntrega) {
        Object oldValue = this.cdPessoaClienteEntrega;
        this.cdPessoaClienteEntrega = cdPessoaClienteEntrega;
        this.changeSupport.firePropertyChange("cdPessoaClienteEntrega", oldValue, this.cdPessoaClienteEntrega);
    }

    public String getDmCnpjCpfZClienteEntregaZim() {
        return this.dmCnpjCpfZClienteEntregaZim;
    }

    public void setDmCnpjCpfZClienteEntregaZim(String dmCnpjCpfZClienteEntregaZim) {
        Object oldValue = this.dmCnpjCpfZClienteEntregaZim;
        this.dmCnpjCpfZClienteEntregaZim = dmCnpjCpfZClienteEntregaZim;
        this.changeSupport.firePropertyChange("dmCnpjCpfZClienteEntregaZim", oldValue, this.dmCnpjCpfZClienteEntregaZim);
    }

    public Pessoa getClienteFaturamento() {
        return this.clienteFaturamento;
    }

    public void setClienteFaturamento(Pessoa clienteFaturamento) {
        Object oldValue = this.clienteFaturamento;
        this.clienteFaturamento = clienteFaturamento;
        this.changeSupport.firePropertyChange("clienteFaturamento", oldValue, this.clienteFaturamento);
    }

    public Number getCdPessoaClienteFaturamento() {
        return this.cdPessoaClienteFaturamento;
    }

    public void setCdPessoaClienteFaturamento(Number cdPessoaClienteFaturamento) {
        Object oldValue = this.cdPessoaClienteFaturamento;
        this.cdPessoaClienteFaturamento = cdPessoaClienteFaturamento;
        this.changeSupport.firePropertyChange("cdPessoaClienteFaturamento", oldValue, this.cdPessoaClienteFaturamento);
    }

    public String getDmCnpjCpfZClienteFaturamentoZim() {
        return this.dmCnpjCpfZClienteFaturamentoZim;
    }

    public void setDmCnpjCpfZClienteFaturamentoZim(String dmCnpjCpfZClienteFaturamentoZim) {
        Object oldValue = this.dmCnpjCpfZClienteFaturamentoZim;
        this.dmCnpjCpfZClienteFaturamentoZim = dmCnpjCpfZClienteFaturamentoZim;
        this.changeSupport.firePropertyChange("dmCnpjCpfZClienteFaturamentoZim", oldValue, this.dmCnpjCpfZClienteFaturamentoZim);
    }

    public ModalidadePagamento getModalidadePagamento() {
        return this.modalidadePagamento;
    }

    /**
     * Storing a ModalidadePagamento object does not fill cdModalidadePagamento or the two Zim
     * strings, so all four can disagree after partial population.
     */
    public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
        Object oldValue = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
        this.changeSupport.firePropertyChange("modalidadePagamento", oldValue, this.modalidadePagamento);
    }

    public String getCdModalidadePagamento() {
        return this.cdModalidadePagamento;
    }

    /**
     * Because this key is a String, setting "01" over an existing "01" fires no event, while "1"
     * over "01" does.
     */
    public void setCdModalidadePagamento(String cdModalidadePagamento) {
        Object oldValue = this.cdModalidadePagamento;
        this.cdModalidadePagamento = cdModalidadePagamento;
        this.changeSupport.firePropertyChange("cdModalidadePagamento", oldValue, this.cdModalidadePagamento);
    }

    public String getCdModalidadePagamentoZim() {
        return this.cdModalidadePagamentoZim;
    }

    public void setCdModalidadePagamentoZim(String cdModalidadePagamentoZim) {
        Object oldValue = this.cdModalidadePagamentoZim;
        this.cdModalidadePagamentoZim = cdModalidadePagamentoZim;
        this.changeSupport.firePropertyChange("cdModalidadePagamentoZim", oldValue, this.cdModalidadePagamentoZim);
    }

    public String getNmModalidadePagamentoZim() {
        return this.nmModalidadePagamentoZim;
    }

    public void setNmModalidadePagamentoZim(String nmModalidadePagamentoZim) {
        Object oldValue = this.nmModalidadePagamentoZim;
        this.nmModalidadePagamentoZim = nmModalidadePagamentoZim;
        this.changeSupport.firePropertyChange("nmModalidadePagamentoZim", oldValue, this.nmModalidadePagamentoZim);
    }

    public Pessoa getRepresentante() {
        return this.representante;
    }

    public void setRepresentante(Pessoa representante) {
        Object oldValue = this.representante;
        this.representante = representante;
        this.changeSupport.firePropertyChange("representante", oldValue, this.representante);
    }

    public Number getCdRepresentante() {
        return this.cdRepresentante;
    }

    public void setCdRepresentante(Number cdRepresentante) {
        Object oldValue = this.cdRepresentante;
        this.cdRepresentante = cdRepresentante;
        this.changeSupport.firePropertyChange("cdRepresentante", oldValue, this.cdRepresentante);
    }

    public String getDmCnpjCpfZRepresentanteZim() {
        return this.dmCnpjCpfZRepresentanteZim;
    }

    public void setDmCnpjCpfZRepresentanteZim(String dmCnpjCpfZRepresentanteZim) {
        Object oldValue = this.dmCnpjCpfZRepresentanteZim;
        this.dmCnpjCpfZRepresentanteZim = dmCnpjCpfZRepresentanteZim;
        this.changeSupport.firePropertyChange("dmCnpjCpfZRepresentanteZim", oldValue, this.dmCnpjCpfZRepresentanteZim);
    }

    public TextoGeral getTextoGeral() {
        return this.textoGeral;
    }

    public void setTextoGeral(TextoGeral textoGeral) {
        Object oldValue = this.textoGeral;
        this.textoGeral = textoGeral;
        this.changeSupport.firePropertyChange("textoGeral", oldValue, this.textoGeral);
    }

    public Number getIdTextoGeral() {
        return this.idTextoGeral;
    }

    public void setIdTextoGeral(Number idTextoGeral) {
        Object oldValue = this.idTextoGeral;
        this.idTextoGeral = idTextoGeral;
        this.changeSupport.firePropertyChange("idTextoGeral", oldValue, this.idTextoGeral);
    }

    public CondicaoPagamento getCondicaoPagamento() {
        return this.condicaoPagamento;
    }

    /**
     * The payment-condition object and idCondicaoPagamento are separate, so code that looks up the
     * condition by id must set both if both are read later.
     */
    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        Object oldValue = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        this.changeSupport.firePropertyChange("condicaoPagamento", oldValue, this.condicaoPagamento);
    }

    public Number getIdCondicaoPagamento() {
        return this.idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Number idCondicaoPagamento) {
        Object oldValue = this.idCondicaoPagamento;
        this.idCondicaoPagamento = idCondicaoPagamento;
        this.changeSupport.firePropertyChange("idCondicaoPagamento", oldValue, this.idCondicaoPagamento);
    }

    public String getNmCondicaoPagamentoZim() {
        return this.nmCondicaoPagamentoZim;
    }

    public void setNmCondicaoPagamentoZim(String nmCondicaoPagamentoZim) {
        Object oldValue = this.nmCondicaoPagamentoZim;
        this.nmCondicaoPagamentoZim = nmCondicaoPagamentoZim;
        this.changeSupport.firePropertyChange("nmCondicaoPagamentoZim", oldValue, this.nmCondicaoPagamentoZim);
    }

    public Companhia getCompanhia() {
        return this.companhia;
    }

    public void setCompanhia(Companhia companhia) {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        this.changeSupport.firePropertyChange("companhia", oldValue, this.companhia);
    }

    public Number getIdCompanhia() {
        return this.idCompanhia;
    }

    public void setIdCompanhia(Number idCompanhia) {
        Object oldValue = this.idCompanhia;
        this.idCompanhia = idCompanhia;
        this.changeSupport.firePropertyChange("idCompanhia", oldValue, this.idCompanhia);
    }

    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
    }

    public Number getIdUnidadeMedida() {
        return this.idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Number idUnidadeMedida) {
        Object oldValue = this.idUnidadeMedida;
        this.idUnidadeMedida = idUnidadeMedida;
        this.changeSupport.firePropertyChange("idUnidadeMedida", oldValue, this.idUnidadeMedida);
    }

    public String getCdUnidadeMedidaZim() {
        return this.cdUnidadeMedidaZim;
    }

    public void setCdUnidadeMedidaZim(String cdUnidadeMedidaZim) {
        Object oldValue = this.cdUnidadeMedidaZim;
        this.cdUnidadeMedidaZim = cdUnidadeMedidaZim;
        this.changeSupport.firePropertyChange("cdUnidadeMedidaZim", oldValue, this.cdUnidadeMedidaZim);
    }

    public DetalheCaracteristica getGrupoArtigo() {
        return this.grupoArtigo;
    }

    /**
     * Only the grupoArtigo reference is replaced. cdGrupoArtigoZim, nmGrupoArtigoZim and
     * idDcGrupoArtigo stay as they were.
     */
    public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        Object oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        this.changeSupport.firePropertyChange("grupoArtigo", oldValue, this.grupoArtigo);
    }

    public String getCdGrupoArtigoZim() {
        return this.cdGrupoArtigoZim;
    }

    public void setCdGrupoArtigoZim(String cdGrupoArtigoZim) {
        Object oldValue = this.cdGrupoArtigoZim;
        this.cdGrupoArtigoZim = cdGrupoArtigoZim;
        this.changeSupport.firePropertyChange("cdGrupoArtigoZim", oldValue, this.cdGrupoArtigoZim);
    }

    public String getNmGrupoArtigoZim() {
        return this.nmGrupoArtigoZim;
    }

    public void setNmGrupoArtigoZim(String nmGrupoArtigoZim) {
        Object oldValue = this.nmGrupoArtigoZim;
        this.nmGrupoArtigoZim = nmGrupoArtigoZim;
        this.changeSupport.firePropertyChange("nmGrupoArtigoZim", oldValue, this.nmGrupoArtigoZim);
    }

    public Number getIdDcGrupoArtigo() {
        return this.idDcGrupoArtigo;
    }

    public void setIdDcGrupoArtigo(Number idDcGrupoArtigo) {
        Object oldValue = this.idDcGrupoArtigo;
        this.idDcGrupoArtigo = idDcGrupoArtigo;
        this.changeSupport.firePropertyChange("idDcGrupoArtigo", oldValue, this.idDcGrupoArtigo);
    }

    public DetalheCaracteristica getEstadoPele() {
        return this.estadoPele;
    }

    /**
     * Same pattern as grupoArtigo but under its own property name, so a listener registered for
     * "grupoArtigo" never receives this change.
     */
    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        this.changeSupport.firePropertyChange("estadoPele", oldValue, this.estadoPele);
    }

    public String getCdEstadoPeleZim() {
        return this.cdEstadoPeleZim;
    }

    public void setCdEstadoPeleZim(String cdEstadoPeleZim) {
        Object oldValue = this.cdEstadoPeleZim;
        this.cdEstadoPeleZim = cdEstadoPeleZim;
        this.changeSupport.firePropertyChange("cdEstadoPeleZim", oldValue, this.cdEstadoPeleZim);
    }

    public String getNmEstadoPeleZim() {
        return this.nmEstadoPeleZim;
    }

    public void setNmEstadoPeleZim(String nmEstadoPeleZim) {
        Object oldValue = this.nmEstadoPeleZim;
        this.nmEstadoPeleZim = nmEstadoPeleZim;
        this.changeSupport.firePropertyChange("nmEstadoPeleZim", oldValue, this.nmEstadoPeleZim);
    }

    public Number getIdDcEstadoPele() {
        return this.idDcEstadoPele;
    }

    public void setIdDcEstadoPele(Number idDcEstadoPele) {
        Object oldValue = this.idDcEstadoPele;
        this.idDcEstadoPele = idDcEstadoPele;
        this.changeSupport.firePropertyChange("idDcEstadoPele", oldValue, this.idDcEstadoPele);
    }

    public String getNrPedidoCliente() {
        return this.nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        this.changeSupport.firePropertyChange("nrPedidoCliente", oldValue, this.nrPedidoCliente);
    }

    public Number getVlIndEconomico() {
        return this.vlIndEconomico;
    }

    /**
     * This numeric value is independent of the indiceEconomico object and its id declared near the
     * end of the class. No conversion links them.
     */
    public void setVlIndEconomico(Number vlIndEconomico) {
        Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, this.vlIndEconomico);
    }

    public Number getPeTransfIcms() {
        return this.peTransfIcms;
    }

    public void setPeTransfIcms(Number peTransfIcms) {
        Object oldValue = this.peTransfIcms;
        this.peTransfIcms = peTransfIcms;
        this.changeSupport.firePropertyChange("peTransfIcms", oldValue, this.peTransfIcms);
    }

    public Number getPeDesconto() {
        return this.peDesconto;
    }

    /**
     * No bounds are enforced, so a discount of 150 or -5 is stored and broadcast like any other
     * value.
     */
    public void setPeDesconto(Number peDesconto) {
    	Object oldValue = this.peDesconto;
        this.peDesconto = peDesconto;
        this.changeSupport.firePropertyChange("peDesconto", oldValue, this.peDesconto);
    }

    public Number getPeImposto() {
        return this.peImposto;
    }

    public void setPeImposto(Number peImposto) {
    	Object oldValue = this.peImposto;
        this.peImposto = peImposto;
        this.changeSupport.firePropertyChange("peImposto", oldValue, this.peImposto);
    }

    public Number getPeFrete() {
        return this.peFrete;
    }

    public void setPeFrete(Number peFrete) {
    	Object oldValue = this.peFrete;
        this.peFrete = peFrete;
        this.changeSupport.firePropertyChange("peFrete", oldValue, this.peFrete);
    }

    public String getDmReservaDespacho() {
        return this.dmReservaDespacho;
    }

    public void setDmReservaDespacho(String dmReservaDespacho) {
        Object oldValue = this.dmReservaDespacho;
        this.dmReservaDespacho = dmReservaDespacho;
        this.changeSupport.firePropertyChange("dmReservaDespacho", oldValue, this.dmReservaDespacho);
    }

    public String getDmTipoMoeda() {
        return this.dmTipoMoeda;
    }

    public void setDmTipoMoeda(String dmTipoMoeda) {
        Object oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        this.changeSupport.firePropertyChange("dmTipoMoeda", oldValue, this.dmTipoMoeda);
    }

    public String getDmTipoImposto() {
        return this.dmTipoImposto;
    }

    public void setDmTipoImposto(String dmTipoImposto) {
        Object oldValue = this.dmTipoImposto;
        this.dmTipoImposto = dmTipoImposto;
        this.changeSupport.firePropertyChange("dmTipoImposto", oldValue, this.dmTipoImposto);
    }

    public String getDmSituacao() {
        return this.dmSituacao;
    }

    /**
     * String equality decides the event: setting "A" over an existing "A" notifies nobody, while
     * "a" over "A" notifies, since the comparison is case-sensitive.
     */
    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }

    public String getDmLiberacaoComercial() {
        return this.dmLiberacaoComercial;
    }

    /**
     * Each release stage keeps a flag, a user string and a pair of dates. Changing the flag does
     * not stamp the user or the date, so callers set those themselves.
     */
    public void setDmLiberacaoComercial(String dmLiberacaoComercial) {
        Object oldValue = this.dmLiberacaoComercial;
        this.dmLiberacaoComercial = dmLiberacaoComercial;
        this.changeSupport.firePropertyChange("dmLiberacaoComercial", oldValue, this.dmLiberacaoComercial);
    }

    public String getTxUsuarioLibComercial() {
        return this.txUsuarioLibComercial;
    }

    public void setTxUsuarioLibComercial(String txUsuarioLibComercial) {
        Object oldValue = this.txUsuarioLibComercial;
        this.txUsuarioLibComercial = txUsuarioLibComercial;
        this.changeSupport.firePropertyChange("txUsuarioLibComercial", oldValue, this.txUsuarioLibComercial);
    }

    public String getDmLiberacaoFinanceira() {
        return this.dmLiberacaoFinanceira;
    }

    public void setDmLiberacaoFinanceira(String dmLiberacaoFinanceira) {
        Object oldValue = this.dmLiberacaoFinanceira;
        this.dmLiberacaoFinanceira = dmLiberacaoFinanceira;
        this.changeSupport.firePropertyChange("dmLiberacaoFinanceira", oldValue, this.dmLiberacaoFinanceira);
    }

    public String getTxUsuarioLibFinanceira() {
        return this.txUsuarioLibFinanceira;
    }

    public void setTxUsuarioLibFinanceira(String txUsuarioLibFinanceira) {
        Object oldValue = this.txUsuarioLibFinanceira;
        this.txUsuarioLibFinanceira = txUsuarioLibFinanceira;
        this.changeSupport.firePropertyChange("txUsuarioLibFinanceira", oldValue, this.txUsuarioLibFinanceira);
    }

    public String getTxObsLibFinanceira() {
        return this.txObsLibFinanceira;
    }

    /**
     * Only the financial release has its own observation field. The commercial and direction
     * releases carry no counterpart here.
     */
    public void setTxObsLibFinanceira(String txObsLibFinanceira) {
        Object oldValue = this.txObsLibFinanceira;
        this.txObsLibFinanceira = txObsLibFinanceira;
        this.changeSupport.firePropertyChange("txObsLibFinanceira", oldValue, this.txObsLibFinanceira);
    }

    public String getDmLiberacaoDirecao() {
        return this.dmLiberacaoDirecao;
    }

    public void setDmLiberacaoDirecao(String dmLiberacaoDirecao) {
        Object oldValue = this.dmLiberacaoDirecao;
        this.dmLiberacaoDirecao = dmLiberacaoDirecao;
        this.changeSupport.firePropertyChange("dmLiberacaoDirecao", oldValue, this.dmLiberacaoDirecao);
    }

    public String getTxUsuarioLibDirecao() {
        return this.txUsuarioLibDirecao;
    }

    public void setTxUsuarioLibDirecao(String txUsuarioLibDirecao) {
        Object oldValue = this.txUsuarioLibDirecao;
        this.txUsuarioLibDirecao = txUsuarioLibDirecao;
        this.changeSupport.firePropertyChange("txUsuarioLibDirecao", oldValue, this.txUsuarioLibDirecao);
    }

    public String getTxObservacao() {
        return this.txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
    }

    public String getDmClienteEntrega() {
        return this.dmClienteEntrega;
    }

    public void setDmClienteEntrega(String dmClienteEntrega) {
        Object oldValue = this.dmClienteEntrega;
        this.dmClienteEntrega = dmClienteEntrega;
        this.changeSupport.firePropertyChange("dmClienteEntrega", oldValue, this.dmClienteEntrega);
    }

    public String getDmPedidoAlterado() {
        return this.dmPedidoAlterado;
    }

    public void setDmPedidoAlterado(String dmPedidoAlterado) {
        Object oldValue = this.dmPedidoAlterado;
        this.dmPedidoAlterado = dmPedidoAlterado;
        this.changeSupport.firePropertyChange("dmPedidoAlterado", oldValue, this.dmPedidoAlterado);
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing items through the returned
     * reference changes this order without firing any property event.
     */
    public List<ItemPedidoCutoverDTO> getItemPedidoCutoverDTOs() {
        return this.itemPedidoCutoverDTOs;
    }

    /**
     * Passing the same list instance that is already stored fires no event, because old and new
     * are equal and non-null, even if the list's contents changed in between. Passing a new list
     * with equal contents also fires nothing, since List.equals compares elements.
     */
    public void setItemPedidoCutoverDTOs(List<ItemPedidoCutoverDTO> itemPedidoCutoverDTOs) {
        Object oldValue = this.itemPedidoCutoverDTOs;
        this.itemPedidoCutoverDTOs = itemPedidoCutoverDTOs;
        this.changeSupport.firePropertyChange("itemPedidoCutoverDTOs", oldValue, this.itemPedidoCutoverDTOs);
    }

    public List<PedidoTransporteCutoverDTO> getPedidoTransporteCutoverDTOs() {
        return this.pedidoTransporteCutoverDTOs;
    }

    /**
     * Works like the item list: the reference is stored as given, and only replacing it with an
     * unequal list notifies listeners.
     */
    public void setPedidoTransporteCutoverDTOs(List<PedidoTransporteCutoverDTO> pedidoTransporteCutoverDTOs) {
        Object oldValue = this.pedidoTransporteCutoverDTOs;
        this.pedidoTransporteCutoverDTOs = pedidoTransporteCutoverDTOs;
        this.changeSupport.firePropertyChange("pedidoTransporteCutoverDTOs", oldValue, this.pedidoTransporteCutoverDTOs);
    }

    public Pessoa getComprador() {
        return this.comprador;
    }

    public void setComprador(Pessoa comprador) {
        Object oldValue = this.comprador;
        this.comprador = comprador;
        this.changeSupport.firePropertyChange("comprador", oldValue, this.comprador);
    }

    public Number getCdPessoaComprador() {
        return this.cdPessoaComprador;
    }

    public void setCdPessoaComprador(Number cdPessoaComprador) {
        Object oldValue = this.cdPessoaComprador;
        this.cdPessoaComprador = cdPessoaComprador;
        this.changeSupport.firePropertyChange("cdPessoaComprador", oldValue, this.cdPessoaComprador);
    }

    public String getDmCnpjCpfCompradorZim() {
        return this.dmCnpjCpfCompradorZim;
    }

    public void setDmCnpjCpfCompradorZim(String dmCnpjCpfCompradorZim) {
        Object oldValue = this.dmCnpjCpfCompradorZim;
        this.dmCnpjCpfCompradorZim = dmCnpjCpfCompradorZim;
        this.changeSupport.firePropertyChange("dmCnpjCpfCompradorZim", oldValue, this.dmCnpjCpfCompradorZim);
    }

    @Override
    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

    /**
     * Fires under "dmSelecionada" like any other property, so listeners can track selection
     * changes the same way as field edits.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
    }

    public String getNrLote() {
        return this.nrLote;
    }

    /**
     * Old and new null count as a change: calling setNrLote(null) twice on a fresh object fires
     * two events, each with null old and new values, because the skip applies only to equal
     * non-null pairs.
     */
    public void setNrLote(String nrLote) {
        Object oldValue = this.nrLote;
        this.nrLote = nrLote;
        this.changeSupport.firePropertyChange("nrLote", oldValue, this.nrLote);
    }

    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    /**
     * The index object, idIndiceEconomico and vlIndEconomico are all stored separately. Setting
     * the object leaves the other two as they were.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

    public Number getIdIndiceEconomico() {
        return this.idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Number idIndiceEconomico) {
        Object oldValue = this.idIndiceEconomico;
        this.idIndiceEconomico = idIndiceEconomico;
        this.changeSupport.firePropertyChange("idIndiceEconomico", oldValue, this.idIndiceEconomico);
    }

    /**
     * Joda LocalDate is immutable, so handing out the stored reference cannot change this DTO's
     * state.
     */
    public LocalDate getDtEmissao() {
        return this.dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        this.changeSupport.firePropertyChange("dtEmissao", oldValue, this.dtEmissao);
    }

    /**
     * java.util.Date is mutable and is returned without copying. A caller who calls setTime on the
     * result changes this field in place, and no event fires.
     */
    public Date getDtEmissaoDate() {
        return this.dtEmissaoDate;
    }

    /**
     * Stores the Date reference the caller passes in, so later mutation of that same Date object
     * by the caller also changes this field. Equality between two Dates means the same millisecond
     * instant.
     */
    public void setDtEmissaoDate(Date dtEmissaoDate) {
        Object oldValue = this.dtEmissaoDate;
        this.dtEmissaoDate = dtEmissaoDate;
        this.changeSupport.firePropertyChange("dtEmissaoDate", oldValue, this.dtEmissaoDate);
    }

    public LocalDate getDtLiberacaoComercial() {
        return this.dtLiberacaoComercial;
    }

    /**
     * Changing the LocalDate form of the commercial release date fires "dtLiberacaoComercial"
     * only. Listeners on "dtLiberacaoComercialDate" see nothing unless that setter is also called.
     */
    public void setDtLiberacaoComercial(LocalDate dtLiberacaoComercial) {
        Object oldValue = this.dtLiberacaoComercial;
        this.dtLiberacaoComercial = dtLiberacaoComercial;
        this.changeSupport.firePropertyChange("dtLiberacaoComercial", oldValue, this.dtLiberacaoComercial);
    }

    public Date getDtLiberacaoComercialDate() {
        return this.dtLiberacaoComercialDate;
    }

    public void setDtLiberacaoComercialDate(Date dtLiberacaoComercialDate) {
        Object oldValue = this.dtLiberacaoComercialDate;
        this.dtLiberacaoComercialDate = dtLiberacaoComercialDate;
        this.changeSupport.firePropertyChange("dtLiberacaoComercialDate", oldValue, this.dtLiberacaoComercialDate);
    }

    public LocalDate getDtLiberacaoFinanceira() {
        return this.dtLiberacaoFinanceira;
    }

    public void setDtLiberacaoFinanceira(LocalDate dtLiberacaoFinanceira) {
        Object oldValue = this.dtLiberacaoFinanceira;
        this.dtLiberacaoFinanceira = dtLiberacaoFinanceira;
        this.changeSupport.firePropertyChange("dtLiberacaoFinanceira", oldValue, this.dtLiberacaoFinanceira);
    }

    public Date getDtLiberacaoFinanceiraDate() {
        return this.dtLiberacaoFinanceiraDate;
    }

    public void setDtLiberacaoFinanceiraDate(Date dtLiberacaoFinanceiraDate) {
        Object oldValue = this.dtLiberacaoFinanceiraDate;
        this.dtLiberacaoFinanceiraDate = dtLiberacaoFinanceiraDate;
        this.changeSupport.firePropertyChange("dtLiberacaoFinanceiraDate", oldValue, this.dtLiberacaoFinanceiraDate);
    }

    public LocalDate getDtLiberacaoDirecao() {
        return this.dtLiberacaoDirecao;
    }

    /**
     * The direction release date keeps the same two-field split, so code converting between
     * LocalDate and Date must update both explicitly.
     */
    public void setDtLiberacaoDirecao(LocalDate dtLiberacaoDirecao) {
        Object oldValue = this.dtLiberacaoDirecao;
        this.dtLiberacaoDirecao = dtLiberacaoDirecao;
        this.changeSupport.firePropertyChange("dtLiberacaoDirecao", oldValue, this.dtLiberacaoDirecao);
    }

    public Date getDtLiberacaoDirecaoDate() {
        return this.dtLiberacaoDirecaoDate;
    }

    public void setDtLiberacaoDirecaoDate(Date dtLiberacaoDirecaoDate) {
        Object oldValue = this.dtLiberacaoDirecaoDate;
        this.dtLiberacaoDirecaoDate = dtLiberacaoDirecaoDate;
        this.changeSupport.firePropertyChange("dtLiberacaoDirecaoDate", oldValue, this.dtLiberacaoDirecaoDate);
    }

    public LocalDate getDtImportacao() {
        return this.dtImportacao;
    }

    /**
     * Fires under "dtImportacao". Setting the same LocalDate value again fires nothing, because
     * LocalDate.equals compares the date value, not the reference.
     */
    public void setDtImportacao(LocalDate dtImportacao) {
        Object oldValue = this.dtImportacao;
        this.dtImportacao = dtImportacao;
        this.changeSupport.firePropertyChange("dtImportacao", oldValue, this.dtImportacao);
    }

    public Date getDtImportacaoDate() {
        return this.dtImportacaoDate;
    }

    /**
     * Last of the Date twins. Like the others, it takes no defensive copy and never derives its
     * value from dtImportacao.
     */
    public void setDtImportacaoDate(Date dtImportacaoDate) {
        Object oldValue = this.dtImportacaoDate;
        this.dtImportacaoDate = dtImportacaoDate;
        this.changeSupport.firePropertyChange("dtImportacaoDate", oldValue, this.dtImportacaoDate);
    }

}
