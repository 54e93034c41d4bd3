/*
 * Holds the header of one sales order (identity, number and year, customer, billing and delivery
 * parties, payment and index settings, percentages, coded status and release flags) plus lists of
 * child rows: items, transports, observations, export addresses and documents. Each setter stores
 * the new value first and then fires a bound property event through one shared
 * PropertyChangeSupport, so listeners that read back through a getter see the new value. The add
 * methods attach a child by setting its back-reference to this order. Derived answers come from
 * the fields and the items: status and release predicates, the total value for an index, and a
 * product category suggestion. Equality and hashing rest only on idPedido, and Envers audits the
 * class, with some references and collections marked not audited or audited without their targets.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.ged.domain.PedidoVendaDocumentoInterface;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;
import org.hibernate.envers.RelationTargetAuditMode;
import org.joda.time.LocalDate;

/**
 * Persistent Class: Pedido 
 */
@Audited
public class Pedido implements Serializable, CheckTableInterface{

    /**
     * Sole identity used by equals and hashCode. While it is null, an instance equals only itself.
     */
    private Integer idPedido;
    private Empresa empresa;
    private TipoPedido tipoPedido;
    /**
     * Together with nrAno and the order type, this makes up the label built by toFormattedString.
     * With the type's code, it makes up the label built by toFormattedString2.
     */
    private Integer nrPedido;
    private Integer nrAno;
    private Pessoa cliente;
    private Pessoa clienteEntrega;
    private ContatoPessoa clienteContato;
    private Pessoa clienteFaturamento;
    private ModalidadePagamento modalidadePagamento;
    private Pessoa representante;
    private TextoGeral textoGeral;
    private CondicaoPagamento condicaoPagamento;
    private IndiceEconomico indiceEconomico;
    private Companhia companhia;
    private DetalheCaracteristica grupoArtigo;
    private LocalDate dtEmissao;
    private String nrPedidoCliente;
    private String nrPedidoIntegracao;
    private Double vlIndEconomico;
    private Double peTransfIcms;
    private Double peDesconto;
    private Double peImposto;
    private Double peFrete;
    private String dmReservaDespacho;
    private String dmTipoMoeda;
    private String dmTipoImposto;
    /**
     * Status code. isPedidoAberto, isPedidoEncerrado and isPedidoCancelado compare it against "0",
     * "1" and "9". Any other value, or null, makes all three return false.
     */
    private String dmSituacao;
    private String dmTipoPedido;
    /**
     * The commercial, financial and board releases each keep a code, a date and a user text. The
     * isLiberado* predicates read only the code and treat nothing but "S" as released.
     */
    private String dmLiberacaoComercial;
    private LocalDate dtLiberacaoComercial;
    private String txUsuarioLibComercial;
    private String dmLiberacaoFinanceira;
    private LocalDate dtLiberacaoFinanceira;
    private String txUsuarioLibFinanceira;
    private String txObsLibFinanceira;
    private String dmLiberacaoDirecao;
    private LocalDate dtLiberacaoDirecao;
    private String txUsuarioLibDirecao;
    private String txTextoGeral;
    private Date dataStamp;
    private String usuarioStamp;
    private String dmClienteEntrega;
    private String dmPedidoAlterado;
    private LocalDate dtImportacao;
    private String dmSelecionada;
    private String nrLote;
    
    private Pessoa comprador;
    private String txMarca;
    private String txHTS6;
    private String txImporterOfRecord;
    
    private Pessoa despachante;
    private Pessoa responsavelPedido;
    
    //associations
    private PedidoHeaderObservacao observacao;
    /**
     * May stay null until setItensPedidos or addItem assigns it. getValorTotal and
     * existsItemPedidoTipoAtendimentoEstoque iterate it directly, so they expect it to be set.
     */
    private List<ItemPedido> itensPedidos;
    /**
     * The element at index 0 serves as the basic transport read and written by the
     * getPedidoTransporteBasico and setPedidoTransporteBasico pair.
     */
    private List<PedidoTransporte> pedidosTransportes;
    /**
     * Never null once read, because getPedidosObservacoes creates an empty list on first access.
     */
    private List<PedidoObservacao> pedidosObservacoes;
    private List<InvoiceEnderecoPedido> enderecosExportacoes;
    /**
     * Unlike pedidosObservacoes, this list and enderecosExportacoes get no lazy creation in their
     * getters. They can be null until a setter or the matching add method runs.
     */
    private List<PedidoVendaDocumentoInterface> pedidosVendasDocumentos;
    private PedidoExtension pedidoExtension;

    /**
     * Envers stores the link to the contact in each revision but does not require the contact
     * entity itself to be audited. The same annotation on the other reference getters below does
     * the same for those relations.
     */
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public ContatoPessoa getClienteContato() {
        return this.clienteContato;
    }

    /**
     * The old value is captured before the assignment so the event can carry both values. Every
     * setter in the class follows this same capture, assign, fire sequence.
     */
    public void setClienteContato(ContatoPessoa clienteContato) {
        Object oldValue = this.clienteContato;
        this.clienteContato = clienteContato;
        changeSupport.firePropertyChange("clienteContato", oldValue, clienteContato);
    }
    /**
     * One support object per instance, with this order as the event source. PropertyChangeSupport
     * fires nothing when old and new are equal and non-null, so setting a field to an equal value
     * notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * This listener receives only events whose name matches propertyName. Names are the literal
     * strings passed to firePropertyChange in each setter.
     */
    public void addPropertyChangeListener(java.lang.String propertyName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(java.lang.String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    /**
     * This listener receives every property event fired by this order, whatever its name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    
    public Integer getNrPedido() {
        return this.nrPedido;
    }

    public void setNrPedido(Integer value) {
        Object oldValue = nrPedido;
        nrPedido = value;
        changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
    }

    public Integer getNrAno() {
        return this.nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public String getNrPedidoCliente() {
        return this.nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    public String getNrPedidoIntegracao() {
        return this.nrPedidoIntegracao;
    }

    public void setNrPedidoIntegracao(String nrPedidoIntegracao) {
        Object oldValue = this.nrPedidoIntegracao;
        this.nrPedidoIntegracao = nrPedidoIntegracao;
        changeSupport.firePropertyChange("nrPedidoIntegracao", oldValue, nrPedidoIntegracao);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Pessoa getRepresentante() {
        return this.representante;
    }

    public void setRepresentante(Pessoa representante) {
        Object oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public TextoGeral getTextoGeral() {
        return this.textoGeral;
    }

    public void setTextoGeral(TextoGeral textoGeral) {
        Object oldValue = this.textoGeral;
        this.textoGeral = textoGeral;
        changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
    }
    
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Pessoa getComprador() {
        return this.comprador;
    }

    public void setComprador(Pessoa comprador) {
        Object oldValue = this.comprador;
        this.comprador = comprador;
        changeSupport.firePropertyChange("comprador", oldValue, comprador);
    }

    public Double getPeTransfIcms() {
        return this.peTransfIcms;
    }

    public void setPeTransfIcms(Double peTransfIcms) {
        Object oldValue = this.peTransfIcms;
        this.peTransfIcms = peTransfIcms;
        changeSupport.firePropertyChange("peTransfIcms", oldValue, peTransfIcms);
    }

    public Double getPeDesconto() {
        return this.peDesconto;
    }

    public void setPeDesconto(Double peDesconto) {
        Object oldValue = this.peDesconto;
        this.peDesconto = peDesconto;
        changeSupport.firePropertyChange("peDesconto", oldValue, peDesconto);
    }

    public String getTxTextoGeral() {
        return this.txTextoGeral;
    }

    public void setTxTextoGeral(String txTextoGeral) {
        Object oldValue = this.txTextoGeral;
        this.txTextoGeral = txTextoGeral;
        changeSupport.firePropertyChange("txTextoGeral", oldValue, txTextoGeral);
    }

    public String getDmReservaDespacho() {
        return this.dmReservaDespacho;
    }

    public void setDmReservaDespacho(String dmReservaDespacho) {
        Object oldValue = this.dmReservaDespacho;
        this.dmReservaDespacho = dmReservaDespacho;
        changeSupport.firePropertyChange("dmReservaDespacho", oldValue, dmReservaDespacho);
    }

    public String getDmTipoMoeda() {
        return this.dmTipoMoeda;
    }

    public void setDmTipoMoeda(String dmTipoMoeda) {
        Object oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
    }

    public String getDmTipoImposto() {
        return this.dmTipoImposto;
    }

    public void setDmTipoImposto(String dmTipoImposto) {
        Object oldValue = this.dmTipoImposto;
        this.dmTipoImposto = dmTipoImposto;
        changeSupport.firePropertyChange("dmTipoImposto", oldValue, dmTipoImposto);
    }

    public String getDmSituacao() {
        return this.dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmTipoPedido() {
        return this.dmTipoPedido;
    }

    public void setDmTipoPedido(String dmTipoPedido) {
        Object oldValue = this.dmTipoPedido;
        this.dmTipoPedido = dmTipoPedido;
        changeSupport.firePropertyChange("dmTipoPedido", oldValue, dmTipoPedido);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Pessoa getClienteFaturamento() {
        return this.clienteFaturamento;
    }

    public void setClienteFaturamento(Pessoa clienteFaturamento) {
        Object oldValue = this.clienteFaturamento;
        this.clienteFaturamento = clienteFaturamento;
        changeSupport.firePropertyChange("clienteFaturamento", oldValue, clienteFaturamento);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Pessoa getClienteEntrega() {
        return this.clienteEntrega;
    }

    public void setClienteEntrega(Pessoa clienteEntrega) {
        Object oldValue = this.clienteEntrega;
        this.clienteEntrega = clienteEntrega;
        changeSupport.firePropertyChange("clienteEntrega", oldValue, clienteEntrega);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Companhia getCompanhia() {
        return this.companhia;
    }

    public void setCompanhia( Companhia companhia ) {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia );
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public DetalheCaracteristica getGrupoArtigo() {
        return this.grupoArtigo;
    }

    public void setGrupoArtigo( DetalheCaracteristica grupoArtigo ) {
        Object oldValue = this.grupoArtigo;
        this.grupoArtigo = grupoArtigo;
        changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo );
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public ModalidadePagamento getModalidadePagamento() {
        return this.modalidadePagamento;
    }

    public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
        Object oldValue = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
        changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
    }

    public String getTxObservacao() {
		// Delegates to the separate header observation object and returns null while that object
		// has not been created.
		return observacao == null ? null : observacao.getTxObservacao();
	}

	public void setTxObservacao(String txObservacao) {
		// The holder is created on first write and given a back-reference to this order, so a
		// caller can set the text without building the holder first.
		if(this.observacao == null){
			observacao = new PedidoHeaderObservacao(this);
		}
        // The old value is read from the holder after the holder exists. On first write it is
        // whatever a fresh holder reports.
        Object oldValue = observacao.getTxObservacao();
        observacao.setTxObservacao( txObservacao );
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Double getVlIndEconomico() {
        return this.vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Pessoa getCliente() {
        return this.cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public CondicaoPagamento getCondicaoPagamento() {
        return this.condicaoPagamento;
    }

    public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
        Object oldValue = this.condicaoPagamento;
        this.condicaoPagamento = condicaoPagamento;
        changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
    }

    public String getDmLiberacaoComercial() {
        return this.dmLiberacaoComercial;
    }

    public void setDmLiberacaoComercial(String dmLiberacaoComercial) {
        Object oldValue = this.dmLiberacaoComercial;
        this.dmLiberacaoComercial = dmLiberacaoComercial;
        changeSupport.firePropertyChange("dmLiberacaoComercial", oldValue, dmLiberacaoComercial);
    }

    public String getDmLiberacaoFinanceira() {
        return this.dmLiberacaoFinanceira;
    }

    public void setDmLiberacaoFinanceira(String dmLiberacaoFinanceira) {
        Object oldValue = this.dmLiberacaoFinanceira;
        this.dmLiberacaoFinanceira = dmLiberacaoFinanceira;
        changeSupport.firePropertyChange("dmLiberacaoFinanceira", oldValue, dmLiberacaoFinanceira);
    }

    public String getDmLiberacaoDirecao() {
        return this.dmLiberacaoDirecao;
    }

    public void setDmLiberacaoDirecao(String dmLiberacaoDirecao) {
        Object oldValue = this.dmLiberacaoDirecao;
        this.dmLiberacaoDirecao = dmLiberacaoDirecao;
        changeSupport.firePropertyChange("dmLiberacaoDirecao", oldValue, dmLiberacaoDirecao);
    }

    public LocalDate getDtLiberacaoComercial() {
        return this.dtLiberacaoComercial;
    }

    public void setDtLiberacaoComercial(LocalDate dtLiberacaoComercial) {
        java.lang.Object oldValue = this.dtLiberacaoComercial;
        this.dtLiberacaoComercial = dtLiberacaoComercial;
        changeSupport.firePropertyChange("dtLiberacaoComercial", oldValue, dtLiberacaoComercial);
    }

    public LocalDate getDtLiberacaoFinanceira() {
        return this.dtLiberacaoFinanceira;
    }

    public void setDtLiberacaoFinanceira(LocalDate dtLiberacaoFinanceira) {
        java.lang.Object oldValue = this.dtLiberacaoFinanceira;
        this.dtLiberacaoFinanceira = dtLiberacaoFinanceira;
        changeSupport.firePropertyChange("dtLiberacaoFinanceira", oldValue, dtLiberacaoFinanceira);
    }

    public LocalDate getDtLiberacaoDirecao() {
        return this.dtLiberacaoDirecao;
    }

    public void setDtLiberacaoDirecao(LocalDate dtLiberacaoDirecao) {
        java.lang.Object oldValue = this.dtLiberacaoDirecao;
        this.dtLiberacaoDirecao = dtLiberacaoDirecao;
        changeSupport.firePropertyChange("dtLiberacaoDirecao", oldValue, dtLiberacaoDirecao);
    }

    public String getTxUsuarioLibComercial() {
        return this.txUsuarioLibComercial;
    }

    public void setTxUsuarioLibComercial(String txUsuarioLibComercial) {
        Object oldValue = this.txUsuarioLibComercial;
        this.txUsuarioLibComercial = txUsuarioLibComercial;
        changeSupport.firePropertyChange("txUsuarioLibComercial", oldValue, txUsuarioLibComercial);
    }

    public String getTxUsuarioLibFinanceira() {
        return this.txUsuarioLibFinanceira;
    }

    public void setTxUsuarioLibFinanceira(String txUsuarioLibFinanceira) {
        Object oldValue = this.txUsuarioLibFinanceira;
        this.txUsuarioLibFinanceira = txUsuarioLibFinanceira;
        changeSupport.firePropertyChange("txUsuarioLibFinanceira", oldValue, txUsuarioLibFinanceira);
    }

    public String getTxObsLibFinanceira() {
        return this.txObsLibFinanceira;
    }

    public void setTxObsLibFinanceira(String txObsLibFinanceira) {
        Object oldValue = this.txObsLibFinanceira;
        this.txObsLibFinanceira = txObsLibFinanceira;
        changeSupport.firePropertyChange("txObsLibFinanceira", oldValue, txObsLibFinanceira);
    }

    public String getTxUsuarioLibDirecao() {
        return this.txUsuarioLibDirecao;
    }

    public void setTxUsuarioLibDirecao(String txUsuarioLibDirecao) {
        Object oldValue = this.txUsuarioLibDirecao;
        this.txUsuarioLibDirecao = txUsuarioLibDirecao;
        changeSupport.firePropertyChange("txUsuarioLibDirecao", oldValue, txUsuarioLibDirecao);
    }

    public Double getPeFrete() {
        return this.peFrete;
    }

    public void setPeFrete(Double peFrete) {
        Object oldValue = this.peFrete;
        this.peFrete = peFrete;
        changeSupport.firePropertyChange("peFrete", oldValue, peFrete);
    }

    public Double getPeImposto() {
        return this.peImposto;
    }

    public void setPeImposto(Double peImposto) {
        Object oldValue = this.peImposto;
        this.peImposto = peImposto;
        changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public TipoPedido getTipoPedido() {
        return this.tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
    }

    public LocalDate getDtEmissao() {
        return this.dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        java.lang.Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    public LocalDate getDtImportacao() {
        return this.dtImportacao;
    }

    public void setDtImportacao(LocalDate dtImportacao) {
        java.lang.Object oldValue = this.dtImportacao;
        this.dtImportacao = dtImportacao;
        changeSupport.firePropertyChange("dtImportacao", oldValue, dtImportacao);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getIdPedido() {
        return this.idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        Object oldValue = this.idPedido;
        this.idPedido = idPedido;
        changeSupport.firePropertyChange("idPedido", oldValue, idPedido);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getDmClienteEntrega() {
        return dmClienteEntrega;
    }

    public void setDmClienteEntrega(String dmClienteEntrega) {
        Object oldValue = this.dmClienteEntrega;
        this.dmClienteEntrega = dmClienteEntrega;
        changeSupport.firePropertyChange("dmClienteEntrega", oldValue, dmClienteEntrega);
    }

    public String getDmPedidoAlterado() {
        return dmPedidoAlterado;
    }

    public void setDmPedidoAlterado(String dmPedidoAlterado) {
        Object oldValue = this.dmPedidoAlterado;
        this.dmPedidoAlterado = dmPedidoAlterado;
        changeSupport.firePropertyChange("dmPedidoAlterado", oldValue, dmPedidoAlterado);
    }
    
    public List<ItemPedido> getItensPedidos() {
        return this.itensPedidos;
    }

    /**
     * Replaces the list reference as given. Unlike addItem, it does not set each item's
     * back-reference to this order.
     */
    public void setItensPedidos(List<ItemPedido> itensPedidos) {
        java.lang.Object oldValue = this.itensPedidos;
        this.itensPedidos = itensPedidos;
        changeSupport.firePropertyChange("itensPedidos", oldValue, itensPedidos);
    }

    public List<PedidoTransporte> getPedidosTransportes() {
        return this.pedidosTransportes;
    }

    public void setPedidosTransportes(List<PedidoTransporte> pedidosTransportes) {
        java.lang.Object oldValue = this.pedidosTransportes;
        this.pedidosTransportes = pedidosTransportes;
        changeSupport.firePropertyChange("pedidosTransportes", oldValue, pedidosTransportes);
    }
    
    public PedidoTransporte getPedidoTransporteBasico() {
        // Returns the first transport, or null when the list is null or empty. Any further
        // elements are ignored here.
        if(getPedidosTransportes() != null && getPedidosTransportes().size() > 0){
            return getPedidosTransportes().get(0);
        }
        return null;
    }
 
    public void setPedidoTransporteBasico( PedidoTransporte pedidoTransporteBasico) {
        // A null argument is ignored. The basic transport can only be replaced through this
        // method, never removed.
        if(pedidoTransporteBasico == null){ return;}
        Object oldValue = null;
        // A null list is created through setPedidosTransportes, which fires a pedidosTransportes
        // event. The old value for the basic event then stays null.
        if( pedidosTransportes == null ){
            setPedidosTransportes(new ArrayList<PedidoTransporte>());
        }else{
            oldValue = getPedidoTransporteBasico();
        }
        // The list is cleared before the add, so it always ends holding exactly this one
        // transport. For example, a list of A and B set to C becomes just C, and the event carries
        // A as old value and C as new.
        pedidosTransportes.clear();
        pedidosTransportes.add(pedidoTransporteBasico);
        changeSupport.firePropertyChange("pedidoTransporteBasico", oldValue, pedidoTransporteBasico);
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }
    
    public Double getValorTotal( IndiceEconomico indiceEconomico ){
        // A null index yields null rather than zero, so callers can tell "no index" apart from an
        // empty order. With an index and no items, the result is 0.0.
        if(indiceEconomico == null){return null;}
        Double result = 0D;

        // Each item supplies its own priced row for the given index. The line total is the item
        // quantity times that row's unit value. For example, 2 × 10.5 and 3 × 4 add up to 33.0.
        for(ItemPedido item: getItensPedidos()){
            ItemPedidoIdx itemIdx = item.getItemPedidoIdx( indiceEconomico );
            // Both DecimalUtil calls receive 4 as their first argument. Multiplication and summing
            // are delegated to DecimalUtil rather than done with plain double arithmetic.
            Double vlTotalItem = DecimalUtil.multiplicar( 4, item.getQtPedido(), itemIdx.getVlUnitario());
            result             = DecimalUtil.somar( 4, result, vlTotalItem);
        }
        return result;
    }

    @Override
    public int hashCode(){
        // The hash mixes the runtime class name with idPedido. Equal orders, which share a
        // non-null id, therefore hash alike when they have the same runtime class.
        return BeanUtils.calculateHashcode( getClass().getName()
                                                     , getIdPedido()
                                                     );
    }

    @Override
    public boolean equals( Object o ){
        if ( this == o ) {
            return( true );
        }
        if ( o == null ) {
            return( false );
        }
        if ( !(o instanceof Pedido )) {
            return( false );
        }

        Pedido castedObj = (Pedido) o;
        // Two distinct instances are equal only when both ids are non-null and match. Two unsaved
        // orders with null ids are never equal to each other.
        if ( ( this.getIdPedido() != null ) && ( castedObj.getIdPedido() != null ) ) {
            return( this.getIdPedido().equals( castedObj.getIdPedido() ) );
        }
        return( false );
    }

    /**
    * returns a string representation of this object; useful for testing and logging
    */
    public String toFormattedString(){
        // Builds number-year-type name, for example "57-3-" followed by the type's name. nrPedido,
        // nrAno and tipoPedido must be non-null, since each is dereferenced.
        return getNrPedido().toString().concat("-")
               .concat(getNrAno().toString()).concat("-")
               .concat(getTipoPedido().getNmTipoPedido());
    }

	public String toFormattedString2() {
		StringBuilder result = new StringBuilder();
		// Builds the type code, a hyphen, then the number. For example, code "PV" with number 57
		// gives "PV-57". tipoPedido must be non-null, but a null nrPedido is appended as the text
		// "null".
		result.append(getTipoPedido().getCdSigla());
		result.append("-");
		result.append(getNrPedido());
		return result.toString();
	}
    
    
    @Override
    public String toString(){
        // Reads the fields directly and lists only a subset of header values. No child list or
        // reference object is included, and null fields print as "null".
        StringBuffer buffer = new StringBuffer();

        buffer.append( "[Pedido:" );
        buffer.append( " idPedido: " );
        buffer.append( idPedido );
        buffer.append( " nrAno: " );
        buffer.append( nrAno );
        buffer.append( " nrPedido: " );
        buffer.append( nrPedido );
        buffer.append( " nrPedidoCliente: " );
        buffer.append( nrPedidoCliente );
        buffer.append( " dtEmissao: " );
        buffer.append( dtEmissao );
        buffer.append( " dmSituacao: " );
        buffer.append( dmSituacao );
        buffer.append( " dmTipoMoeda: " );
        buffer.append( dmTipoMoeda );
        buffer.append( " vlIndEconomico: " );
        buffer.append( vlIndEconomico );
        buffer.append( " dmLiberacaoComercial: " );
        buffer.append( dmLiberacaoComercial );
        buffer.append( " dtLiberacaoComercial: " );
        buffer.append( dtLiberacaoComercial );
        buffer.append( " txUsuarioLibComercial: " );
        buffer.append( txUsuarioLibComercial );
        buffer.append( " dmLiberacaoFinanceira: " );
        buffer.append( dmLiberacaoFinanceira );
        buffer.append( " dtLiberacaoFinanceira: " );
        buffer.append( dtLiberacaoFinanceira );
        buffer.append( " usuarioStamp: " );
        buffer.append( usuarioStamp );
        buffer.append( " dataStamp: " );
        buffer.append( dataStamp );
        buffer.append( "]" );

        return buffer.toString();
    }
    
    public void addItem(ItemPedido item){
        // The list is created on demand and assigned directly, so no property event fires here.
        // Only the item's back-reference is set, after the add.
        if(this.itensPedidos == null){
            this.itensPedidos = new ArrayList<ItemPedido>();
        }
        this.itensPedidos.add(item);
        item.setPedido(this);
    }

    public void addTransporte(PedidoTransporte pedidoTransporte){
        if( this.pedidosTransportes == null){
            this.pedidosTransportes = new ArrayList<PedidoTransporte>();
        }
        // The back-reference is set before the add, the reverse of addItem's order. No property
        // event fires, whether or not the list has to be created.
        pedidoTransporte.setPedido(this);
        this.pedidosTransportes.add(pedidoTransporte);
    }
    
    public String getNrLote() {
        return this.nrLote;
    }

    public void setNrLote(String nrLote) {
        Object oldValue = this.nrLote;
        this.nrLote = nrLote;
        changeSupport.firePropertyChange("nrLote", oldValue, nrLote);
    }

    public void setPedidosObservacoes(List<PedidoObservacao> pedidosObservacoes) {
        Object oldValue = this.pedidosObservacoes;
        this.pedidosObservacoes = pedidosObservacoes;
        // The event is named "pedidoObservacao", not after the field. Listeners registered by name
        // must use that exact string.
        changeSupport.firePropertyChange("pedidoObservacao", oldValue, pedidosObservacoes);
    }

    @NotAudited
    public List<PedidoObservacao> getPedidosObservacoes() {
        // Lazily creates and keeps an empty list, so callers can add observations without a null
        // check.
        if (this.pedidosObservacoes != null) {
            return pedidosObservacoes;
        } else {
            this.pedidosObservacoes = new ArrayList<PedidoObservacao>();
            return this.pedidosObservacoes;
        }
    }

    public boolean isPedidoAberto(){
        // The constant is the receiver of equals, so a null status returns false instead of
        // throwing.
        return "0".equals( getDmSituacao() );
    }

    public boolean isPedidoEncerrado(){
        return "1".equals( getDmSituacao() );
    }

    public boolean isPedidoCancelado(){
        return "9".equals( getDmSituacao() );
    }

    /**
     * Only an exact "S" counts as released. Lowercase, other codes or null all return false.
     */
    public boolean isLiberadoComercial(){
        return  "S".equals(getDmLiberacaoComercial()) ;
    }

    public boolean isLiberadoFinanceira(){
        return  "S".equals(getDmLiberacaoFinanceira()) ;
    }
    
    public boolean isLiberadoDirecao(){
        return "S".equals(getDmLiberacaoDirecao());
    }

    public ItemPedido getItemPedido(Integer sequencia) {
    	// A null item list returns null, as does the case where no item matches.
    	if(getItensPedidos() != null){
    		for(ItemPedido item : getItensPedidos()){
    			// sequencia is the receiver of equals, so it must be non-null. The first item
    			// whose sequence matches is returned.
    			if(sequencia.equals(item.getSqItemPedido())){
    				return item;
    			}
    		}
    	}
        return null;
    }

    public void setEnderecosExportacoes(List<InvoiceEnderecoPedido> enderecosExportacoes) {
        Object oldValue = this.enderecosExportacoes;
        this.enderecosExportacoes = enderecosExportacoes;
        changeSupport.firePropertyChange("enderecosExportacoes", oldValue, enderecosExportacoes);
    }

    @NotAudited
    public List<InvoiceEnderecoPedido> getEnderecosExportacoes() {
        return enderecosExportacoes;
    }

    public void setTxMarca(String txMarca) {
        Object oldValue = this.txMarca;
        this.txMarca = txMarca;
        changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
    }

    public String getTxMarca() {
        return txMarca;
    }


    public void setTxHTS6(String txHTS6) {
        Object oldValue = this.txHTS6;
        this.txHTS6 = txHTS6;
        changeSupport.firePropertyChange("txHTS6", oldValue, txHTS6);
    }

    public String getTxHTS6() {
        return txHTS6;
    }

    public void setTxImporterOfRecord(String txImporterOfRecord) {
        Object oldValue = this.txImporterOfRecord;
        this.txImporterOfRecord = txImporterOfRecord;
        changeSupport.firePropertyChange("txImporterOfRecord", oldValue, txImporterOfRecord);
    }

    public PedidoExtension getPedidoExtension() {
        return pedidoExtension;
    }

    public void setPedidoExtension(PedidoExtension pedidoExtension) {
        Object oldValue = this.pedidoExtension;
        this.pedidoExtension = pedidoExtension;
        changeSupport.firePropertyChange("pedidoExtension", oldValue, pedidoExtension);
    }

    public String getTxImporterOfRecord() {
        return txImporterOfRecord;
    }

    public boolean existsItemPedidoTipoAtendimentoEstoque() {

        // Returns true as soon as any item's service type equals "E". An empty list returns false.
        for (ItemPedido itemPedido : getItensPedidos()) {
            if ("E".equals(itemPedido.getDmTipoAtendimento())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same behaviour as addTransporte: it sets the back-reference, then appends, with no event
     * fired.
     */
    public void addPedidoTransporte( PedidoTransporte pedidoTransporte ) {
        if(pedidosTransportes == null){
            pedidosTransportes = new ArrayList<>();
        }
        pedidoTransporte.setPedido( this );
        pedidosTransportes.add( pedidoTransporte );
    }

    public void addInvoiceEnderecoPedido( InvoiceEnderecoPedido invoiceEnderecoPedido ) {
        if(enderecosExportacoes == null){
            enderecosExportacoes = new ArrayList<InvoiceEnderecoPedido>();
        }
        // Creates the list on demand and links the address back to this order before appending it.
        invoiceEnderecoPedido.setPedido( this );
        enderecosExportacoes.add( invoiceEnderecoPedido );
    }
    
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Pessoa getDespachante() {
        return despachante;
    }

    public void setDespachante(Pessoa despachante) {
        Object oldValue = this.despachante;
        this.despachante = despachante;
        changeSupport.firePropertyChange("despachante", oldValue, despachante);
    }

    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public Pessoa getResponsavelPedido() {
        return responsavelPedido;
    }

    public void setResponsavelPedido(Pessoa responsavelPedido) {
        Object oldValue = this.responsavelPedido;
        this.responsavelPedido = responsavelPedido;
        changeSupport.firePropertyChange("responsavelPedido", oldValue, responsavelPedido);
    }
    
    @NotAudited
    public List<PedidoVendaDocumentoInterface> getPedidosVendasDocumentos() {
        return pedidosVendasDocumentos;
    }

    public void setPedidosVendasDocumentos(List<PedidoVendaDocumentoInterface> pedidosVendasDocumentos) {
        Object oldValue = this.pedidosVendasDocumentos;
        this.pedidosVendasDocumentos = pedidosVendasDocumentos;
        changeSupport.firePropertyChange("pedidosVendasDocumentos", oldValue, pedidosVendasDocumentos);
    }
    
    public void addDocumento( PedidoVendaDocumentoInterface documento ) {
        if(pedidosVendasDocumentos == null){
            pedidosVendasDocumentos = new ArrayList<PedidoVendaDocumentoInterface>();
        }
        // The document receives this order through setPedidoVenda before it joins the list, and no
        // event fires.
        documento.setPedidoVenda( this );
        pedidosVendasDocumentos.add( documento );
    }
    
    public void clearPedidosVendasDocumentos(){
        // A null list is first replaced through the setter, which fires a pedidosVendasDocumentos
        // event. Clearing then empties the same list object in place, so no event fires for the
        // clear itself.
        if( getPedidosVendasDocumentos() == null ){
            setPedidosVendasDocumentos( new ArrayList<>() );
        }
        getPedidosVendasDocumentos().clear();
    }
    
    public PedidoHeaderObservacao getObservacao() {
		return observacao;
	}
    
    public boolean utilizaProdutoCliente( ParametroPedido parametroPedido ){
    	TipoPedido tipoPedido = getTipoPedido();
    	
    	// The order type's own flag wins whenever it is set, even when it is not SIM. For example,
    	// a type flagged NAO returns false whatever the parameter says. Only when the type or its
    	// flag is null does the parameter decide, and with neither present the answer is false.
    	if( tipoPedido != null && tipoPedido.getDmUtilizaProdutoCliente() != null ){
    		return SimNao.SIM == tipoPedido.getDmUtilizaProdutoCliente();
    	}else if( parametroPedido != null ){
    		return parametroPedido.utilizaProdutoCliente();
    	}
    	
    	return false;
    }

    public CategoriaProdutoEnum getSugestaoCategoriaProduto() {
        // An empty item list falls back to MATERIA_PRIMA.
        if ( CollectionsUtil.isEmpty( getItensPedidos() ) ) {
            return CategoriaProdutoEnum.MATERIA_PRIMA;
        }

        // Otherwise the last item's category is returned as it stands, so a null category on that
        // item yields null.
        return getItensPedidos().get( getItensPedidos().size() - 1 ).getDmCategoriaProduto();
    }

    public boolean possuiItemCategoriaCouro() {
        if ( CollectionsUtil.isEmpty( getItensPedidos() ) ) {
            return false;
        }

        for( ItemPedido itemPedido :  getItensPedidos() ) {
            // Returns true on the first item whose category is MATERIA_PRIMA. Items in any other
            // category, or with a null category, are skipped.
            if ( CategoriaProdutoEnum.MATERIA_PRIMA == itemPedido.getDmCategoriaProduto() ) {
                return true;
            }
        }

        return false;
    }

}
