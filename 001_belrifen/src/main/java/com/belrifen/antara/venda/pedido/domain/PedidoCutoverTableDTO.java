/*
 * Holds a wide, flat record of nullable Number, String and java.util.Date values as JavaBean
 * properties, and reports changes made through its setters to registered listeners. All setters
 * share one PropertyChangeSupport. Callers register through addPropertyChangeListener, and each
 * later setter call saves the prior value, stores the argument, then fires a PropertyChangeEvent
 * whose source is this object and whose name is the field's name. Nothing is validated, converted
 * or derived from other fields, and getters return exactly what was last set, or null before that.
 * A listener added after a set never learns of that earlier change.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

/**
 * Implements Serializable, and each field's declared type is Number, String, java.util.Date or
 * PropertyChangeSupport, all of which implement Serializable, so writing an instance out carries
 * the data values and the listener support together. No constructor is declared, so the implicit
 * no-argument constructor leaves every data field null and initializes only changeSupport.
 */
public class PedidoCutoverTableDTO implements Serializable {

    /**
     * Fields of the abstract type Number accept Integer, Long, BigDecimal or any other subclass
     * unchanged, and no normalization happens on set. Readers pick the narrowing themselves: a
     * BigDecimal 12.7 read through intValue() yields 12, and read through longValue() yields 12 as
     * well, so a fractional part is lost silently.
     */
    private Number cdEmpresaZim;

    private Number cdEmpresa;

    private Number idTipoPedido;

    private String cdSiglaZim;

    private Number nrPedido;

    private Number nrAno;

    /**
     * Numeric codes and their companion String fields, such as cdPessoaCliente and
     * dmCnpjCpfClienteZim, are independent storage with independent setters. Setting one never
     * reads, checks or clears the other, so a fresh instance can hold a code with a null text
     * partner, or the reverse, until the caller sets both.
     */
    private Number cdPessoaCliente;

    private String dmCnpjCpfClienteZim;

    private Number cdPessoaClienteEntrega;

    private String dmCnpjCpfZClienteEntregaZim;

    private Number cdPessoaClienteFaturamento;

    private String dmCnpjCpfZClienteFaturamentoZim;

    private String cdModalidadePagamento;

    private String cdModalidadePagamentoZim;

    private String nmModalidadePagamentoZim;

    private Number cdRepresentante;

    private String dmCnpjCpfZRepresentanteZim;

    private Number idTextoGeral;

    private Number idCondicaoPagamento;

    private String nmCondicaoPagamentoZim;

    private Number idCompanhia;

    private Number idDcGrupoArtigo;

    private String cdGrupoArtigoZim;

    private String nmGrupoArtigoZim;

    /**
     * Date fields keep the caller's instance itself, with no copy on set or get. A later setTime
     * on that same object therefore changes this DTO's state without going through a setter, and
     * so without any event reaching listeners.
     */
    private java.util.Date dtEmissaoDate;

    /**
     * Fields starting with pe are plain Numbers with no range or sign check: 150, -3, 0 and null
     * are all stored and announced exactly as passed, and nothing here applies them to any other
     * field.
     */
    private Number peTransfIcms;

    private Number peDesconto;

    private Number peImposto;

    private Number peFrete;

    private String dmReservaDespacho;

    private String dmTipoMoeda;

    private String dmTipoImposto;

    private String dmLiberacaoComercial;

    private java.util.Date dtLiberacaoComercialDate;

    private String txUsuarioLibComercial;

    private String dmLiberacaoFinanceira;

    private java.util.Date dtLiberacaoFinanceiraDate;

    private String txUsuarioLibFinanceira;

    private String txObsLibFinanceira;

    private String dmLiberacaoDirecao;

    private java.util.Date dtLiberacaoDirecaoDate;

    private String txUsuarioLibDirecao;

    private String dmClienteEntrega;

    private String dmPedidoAlterado;

    private java.util.Date dtImportacaoDate;

    private Number cdPessoaComprador;

    private String dmCnpjCpfCompradorZim;

    /**
     * nrLote is a String while nrPedido is a Number, so a value such as "007" keeps its leading
     * zeros here, whereas the same digits put into a Number field would read back as 7.
     */
    private String nrLote;

    private Number idIndiceEconomico;

    private Number cdPessoaTransportadora;

    private String dmCnpjCpfTransportadoraZim;

    private Number idSeguradora;

    private Number idTipoFrete;

    private String dmViaTransporte;

    private String txOrigem;

    private String txDestino;

    private String txEspecie;

    private String txMarca;

    private String dmSiglaFrete;

    /**
     * The class holds one value of sqItemPedido and one of sqRoteiroItemPedido, not lists, so
     * several items or several routing sequences need several instances, each with its own
     * listeners.
     */
    private Number sqItemPedido;

    private String nrPedidoCliente;

    private String nrNotaFiscal;

    private String dmSituacao;

    private Number peQuebra;

    /**
     * qtPedido and qtPedidoGer are stored separately and never computed from each other here.
     * Changing one fires only its own event, so a listener that follows both quantities must react
     * to both property names.
     */
    private Number qtPedido;

    private Number qtPedidoGer;

    private java.util.Date dtEntregaDate;

    private java.util.Date dtConfirmacaoPedidoDate;

    private java.util.Date dtDeadLineDate;

    private String dmForro;

    private String dmInspecaoFabrica;

    private String dmTipoAtendimento;

    private String dmLiberacaoIndustrial;

    private String txUsuarioLibIndustrial;

    private String txObsLibIndustrial;

    private java.util.Date dtLiberacaoIndustrialDate;

    private Number idItemNatureza;

    private Number idUnidadeMedida;

    private String cdUnidadeMedidaZim;

    private Number idUnidadeMedidaGer;

    private String cdUnidadeMedidaGer;

    private Number idCartela;

    private String cdProduto;

    private String cdProdutoZim;

    private Number idModulacao;

    private Number idRoteiroProducao;

    private Number idPais;

    private Number idTamanhoAnimalBase;

    private Number idArtigoCliente;

    private Number idProcedencia;

    private Number idItemGrupoTamPrima;

    private Number idDcCor;

    private String cdCorZim;

    private String nmCorZim;

    private Number idDcCorFundo;

    private Number idDcEspessuraFinal;

    private Number idDcArtigo;

    private String cdArtigoZim;

    private String nmArtigoZim;

    private Number idDcTamanho;

    private Number idDcQualidade;

    private Number idDcTipoAcabado;

    private String cdTipoAcabadoZim;

    private String nmTipoAcabadoZim;

    private Number idDcGrupoAnimal;

    private Number idDcModulo;

    private String cdModuloZim;

    private String nmModuloZim;

    private Number idDcAnimalBase;

    private Number idDcPigmento;

    private Number idDcBrilho;

    private Number idDcFixacao;

    private Number idDcToque;

    private Number idDcTingimento;

    private String txCorCliente;

    private String txArtigoCliente;

    private String txModeloCliente;

    /**
     * txUrlFoto is an ordinary String. It is not parsed, checked or resolved, so malformed text or
     * an empty string is stored and announced like any other value.
     */
    private String txUrlFoto;

    /**
     * nrPrioridade carries no ordering or bounds rule in this class. Two instances may hold the
     * same priority, and negative values or null are accepted.
     */
    private Number nrPrioridade;

    private Number idToleranciaPedido;

    private Number vlUnitario;

    private Number vlUnitarioOp;

    private Number idDcClasse;

    private String cdDcClasseZim;

    private String txObservacao;

    private String nmDcClasseZim;

    private Number vlModulacao;

    private Number peModulacao;

    private Number sqRoteiroItemPedido;

    private Number qtRoteiro;

    private Number qtRoteiroGer;

    private Number qtAtendidaPedido;

    private Number qtAtendidaPedidoGer;

    private Number idDcEstadoPele;

    private String cdEstadoPeleZim;

    private String nmEstadoPeleZim;

    private Number vlIndEconomico;

    private Number qtLiberada;

    private Number qtLiberadaGer;

    private Number cdEmpresaFabricacao;

    /**
     * Declared as Number, unlike most fields ending in Zim, which are String. Listeners on this
     * property receive Number old and new values, and code that copies Zim fields between beans
     * cannot assume a String type for this one.
     */
    private Number cdEmpresaFabricacaoZim;

    /**
     * The field, its accessors and the fired property name all use the spelling
     * idFaseProducaoIncial, while its text partner is nmFaseProducaoInicialZim. Bean introspection
     * and listeners that filter by name must use each spelling exactly as it is written.
     */
    private Number idFaseProducaoIncial;

    private String nmFaseProducaoInicialZim;

    private Number idFaseProducaoFinal;

    private String nmFaseProducaoFinalZim;

    private Number idFtEspessuraItem;

    private String txDocumento;

    private String dmDiaProgramacao;

    private java.util.Date dtRecebimentoDate;

    private Number nrDiasTransito;

    private Number idTipoOrdemProducao;

    private String nmTipoOrdemProducaoZim;

    private String cdAnimalBaseZim;

    private String nmAnimalBaseZim;

    private Number idDcEspessuraRebaixe;

    private String cdEspessuraRebaixeZim;

    private String nmEspessuraRebaixeZim;

    private String cdPaisZim;

    private String nmPaisZim;

    /**
     * Distinct from idItemGrupoTamPrima. The two have separate fields, setters and event names,
     * and setting one leaves the other untouched.
     */
    private Number idGrupoTamanhoPrima;

    /**
     * Built in the field initializer with this object as the event source, so every event's
     * getSource() is this DTO. It is not transient: PropertyChangeSupport is Serializable and
     * writes out only listeners that are themselves Serializable. After deserialization any other
     * listeners are gone and must be re-added. The field is restored from the stream, not
     * re-created by the initializer.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Registers l for every property at once, and no per-name registration is offered here, so the
     * listener gets all changes and must branch on getPropertyName(). PropertyChangeSupport
     * ignores a null listener and keeps duplicates, so adding the same listener twice delivers
     * each event to it twice.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of l. A listener added twice must be removed twice to stop all
     * deliveries, and removing null or a listener that was never added has no effect.
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns the stored reference as is. Before any set call it is null, since the only field
     * given an initial value is changeSupport.
     */
    public Number getCdEmpresaFabricacao(){
        return this.cdEmpresaFabricacao;
    }

    /**
     * Shared pattern of the setters: capture the old value, assign, then fire with the field name
     * as the property name. Because assignment comes before firing, a listener that calls
     * getCdEmpresaFabricacao() inside its handler already sees the new value.
     */
    public void setCdEmpresaFabricacao(Number cdEmpresaFabricacao) {
        // The old value has to be read before the assignment. Read afterwards, the event would
        // carry the new value as both old and new, and firePropertyChange would drop it whenever
        // that value is non-null.
        Object oldValue = this.cdEmpresaFabricacao;
        this.cdEmpresaFabricacao = cdEmpresaFabricacao;
        // firePropertyChange skips the event only when old and new are both non-null and equal by
        // equals(). Old Integer 7 and new Integer 7 fire nothing. Old null and new null still
        // fire. Old Integer 7 and new Long 7 fire, because Integer.equals(Long) is false.
        changeSupport.firePropertyChange("cdEmpresaFabricacao", oldValue, this.cdEmpresaFabricacao);
    }
    public Number getCdPessoaTransportadora(){
        return this.cdPessoaTransportadora;
    }

    /**
     * A RuntimeException thrown by a listener escapes this setter after the field has already been
     * assigned. The DTO keeps the new value, and any listeners later in the list are not notified
     * of this change.
     */
    public void setCdPessoaTransportadora(Number cdPessoaTransportadora) {
        Object oldValue = this.cdPessoaTransportadora;
        this.cdPessoaTransportadora = cdPessoaTransportadora;
        changeSupport.firePropertyChange("cdPessoaTransportadora", oldValue, this.cdPessoaTransportadora);
    }

    public Number getCdEmpresaZim(){
        return this.cdEmpresaZim;
    }

    public void setCdEmpresaZim(Number cdEmpresaZim) {
        Object oldValue = this.cdEmpresaZim;
        this.cdEmpresaZim = cdEmpresaZim;
        changeSupport.firePropertyChange("cdEmpresaZim", oldValue, this.cdEmpresaZim);
    }
    public Number getCdEmpresa(){
        return this.cdEmpresa;
    }

    public void setCdEmpresa(Number cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, this.cdEmpresa);
    }
    public Number getIdTipoPedido(){
        return this.idTipoPedido;
    }

    public void setIdTipoPedido(Number idTipoPedido) {
        Object oldValue = this.idTipoPedido;
        this.idTipoPedido = idTipoPedido;
        changeSupport.firePropertyChange("idTipoPedido", oldValue, this.idTipoPedido);
    }
    public String getCdSiglaZim(){
        return this.cdSiglaZim;
    }

    public void setCdSiglaZim(String cdSiglaZim) {
        Object oldValue = this.cdSiglaZim;
        this.cdSiglaZim = cdSiglaZim;
        changeSupport.firePropertyChange("cdSiglaZim", oldValue, this.cdSiglaZim);
    }
    public Number getNrPedido(){
        return this.nrPedido;
    }

    /**
     * A handler that calls a setter on this same object triggers a nested event before the outer
     * fire returns. Writing back the same non-null value stops there, because equal values are
     * dropped. Writing null while the field is already null fires again each time, so a handler
     * that always does so keeps re-entering.
     */
    public void setNrPedido(Number nrPedido) {
        Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        changeSupport.firePropertyChange("nrPedido", oldValue, this.nrPedido);
    }
    public Number getNrAno(){
        return this.nrAno;
    }

    public void setNrAno(Number nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, this.nrAno);
    }
    public Number getCdPessoaCliente(){
        return this.cdPessoaCliente;
    }

    public void setCdPessoaCliente(Number cdPessoaCliente) {
        Object oldValue = this.cdPessoaCliente;
        this.cdPessoaCliente = cdPessoaCliente;
        changeSupport.firePropertyChange("cdPessoaCliente", oldValue, this.cdPessoaCliente);
    }
    public String getDmCnpjCpfClienteZim(){
        return this.dmCnpjCpfClienteZim;
    }

    /**
     * Stored as given, with no trimming, formatting or digit check. "12.345" and "12345" are
     * different values here, and switching between them fires an event.
     */
    public void setDmCnpjCpfClienteZim(String dmCnpjCpfClienteZim) {
        Object oldValue = this.dmCnpjCpfClienteZim;
        this.dmCnpjCpfClienteZim = dmCnpjCpfClienteZim;
        changeSupport.firePropertyChange("dmCnpjCpfClienteZim", oldValue, this.dmCnpjCpfClienteZim);
    }
    public Number getCdPessoaClienteEntrega(){
        return this.cdPessoaClienteEntrega;
    }

    public void setCdPessoaClienteEntrega(Number cdPessoaClienteEntrega) {
        Object oldValue = this.cdPessoaClienteEntrega;
        this.cdPessoaClienteEntrega = cdPessoaClienteEntrega;
        changeSupport.firePropertyChange("cdPessoaClienteEntrega", oldValue, this.cdPessoaClienteEntrega);
    }
    public String getDmCnpjCpfZClienteEntregaZim(){
        return this.dmCnpjCpfZClienteEntregaZim;
    }

    /**
     * The property name fired is dmCnpjCpfZClienteEntregaZim, including its inner Z, and matches
     * the field exactly. A listener that compares getPropertyName() against a differently spelled
     * constant never matches and gets no error.
     */
    public void setDmCnpjCpfZClienteEntregaZim(String dmCnpjCpfZClienteEntregaZim) {
        Object oldValue = this.dmCnpjCpfZClienteEntregaZim;
        this.dmCnpjCpfZClienteEntregaZim = dmCnpjCpfZClienteEntregaZim;
        changeSupport.firePropertyChange("dmCnpjCpfZClienteEntregaZim", oldValue, this.dmCnpjCpfZClienteEntregaZim);
    }
    public Number getCdPessoaClienteFaturamento(){
        return this.cdPessoaClienteFaturamento;
    }

    public void setCdPessoaClienteFaturamento(Number cdPessoaClienteFaturamento) {
        Object oldValue = this.cdPessoaClienteFaturamento;
        this.cdPessoaClienteFaturamento = cdPessoaClienteFaturamento;
        changeSupport.firePropertyChange("cdPessoaClienteFaturamento", oldValue, this.cdPessoaClienteFaturamento);
    }
    public String getDmCnpjCpfZClienteFaturamentoZim(){
        return this.dmCnpjCpfZClienteFaturamentoZim;
    }

    public void setDmCnpjCpfZClienteFaturamentoZim(String dmCnpjCpfZClienteFaturamentoZim) {
        Object oldValue = this.dmCnpjCpfZClienteFaturamentoZim;
        this.dmCnpjCpfZClienteFaturamentoZim = dmCnpjCpfZClienteFaturamentoZim;
        changeSupport.firePropertyChange("dmCnpjCpfZClienteFaturamentoZim", oldValue, this.dmCnpjCpfZClienteFaturamentoZim);
    }
    public String getCdModalidadePagamento(){
        return this.cdModalidadePagamento;
    }

    public void setCdModalidadePagamento(String cdModalidadePagamento) {
        Object oldValue = this.cdModalidadePagamento;
        this.cdModalidadePagamento = cdModalidadePagamento;
        changeSupport.firePropertyChange("cdModalidadePagamento", oldValue, this.cdModalidadePagamento);
    }
    public String getCdModalidadePagamentoZim(){
        return this.cdModalidadePagamentoZim;
    }

    public void setCdModalidadePagamentoZim(String cdModalidadePagamentoZim) {
        Object oldValue = this.cdModalidadePagamentoZim;
        this.cdModalidadePagamentoZim = cdModalidadePagamentoZim;
        changeSupport.firePropertyChange("cdModalidadePagamentoZim", oldValue, this.cdModalidadePagamentoZim);
    }
    public String getNmModalidadePagamentoZim(){
        return this.nmModalidadePagamentoZim;
    }

    public void setNmModalidadePagamentoZim(String nmModalidadePagamentoZim) {
        Object oldValue = this.nmModalidadePagamentoZim;
        this.nmModalidadePagamentoZim = nmModalidadePagamentoZim;
        changeSupport.firePropertyChange("nmModalidadePagamentoZim", oldValue, this.nmModalidadePagamentoZim);
    }
    public Number getCdRepresentante(){
        return this.cdRepresentante;
    }

    public void setCdRepresentante(Number cdRepresentante) {
        Object oldValue = this.cdRepresentante;
        this.cdRepresentante = cdRepresentante;
        changeSupport.firePropertyChange("cdRepresentante", oldValue, this.cdRepresentante);
    }
    public String getDmCnpjCpfZRepresentanteZim(){
        return this.dmCnpjCpfZRepresentanteZim;
    }

    public void setDmCnpjCpfZRepresentanteZim(String dmCnpjCpfZRepresentanteZim) {
        Object oldValue = this.dmCnpjCpfZRepresentanteZim;
        this.dmCnpjCpfZRepresentanteZim = dmCnpjCpfZRepresentanteZim;
        changeSupport.firePropertyChange("dmCnpjCpfZRepresentanteZim", oldValue, this.dmCnpjCpfZRepresentanteZim);
    }
    public Number getIdTextoGeral(){
        return this.idTextoGeral;
    }

    public void setIdTextoGeral(Number idTextoGeral) {
        Object oldValue = this.idTextoGeral;
        this.idTextoGeral = idTextoGeral;
        changeSupport.firePropertyChange("idTextoGeral", oldValue, this.idTextoGeral);
    }
    public Number getIdCondicaoPagamento(){
        return this.idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Number idCondicaoPagamento) {
        Object oldValue = this.idCondicaoPagamento;
        this.idCondicaoPagamento = idCondicaoPagamento;
        changeSupport.firePropertyChange("idCondicaoPagamento", oldValue, this.idCondicaoPagamento);
    }
    public String getNmCondicaoPagamentoZim(){
        return this.nmCondicaoPagamentoZim;
    }

    public void setNmCondicaoPagamentoZim(String nmCondicaoPagamentoZim) {
        Object oldValue = this.nmCondicaoPagamentoZim;
        this.nmCondicaoPagamentoZim = nmCondicaoPagamentoZim;
        changeSupport.firePropertyChange("nmCondicaoPagamentoZim", oldValue, this.nmCondicaoPagamentoZim);
    }
    public Number getIdCompanhia(){
        return this.idCompanhia;
    }

    public void setIdCompanhia(Number idCompanhia) {
        Object oldValue = this.idCompanhia;
        this.idCompanhia = idCompanhia;
        changeSupport.firePropertyChange("idCompanhia", oldValue, this.idCompanhia);
    }
    public String getCdGrupoArtigoZim(){
        return this.cdGrupoArtigoZim;
    }

    public void setCdGrupoArtigoZim(String cdGrupoArtigoZim) {
        Object oldValue = this.cdGrupoArtigoZim;
        this.cdGrupoArtigoZim = cdGrupoArtigoZim;
        changeSupport.firePropertyChange("cdGrupoArtigoZim", oldValue, this.cdGrupoArtigoZim);
    }
    public String getNmGrupoArtigoZim(){
        return this.nmGrupoArtigoZim;
    }

    public void setNmGrupoArtigoZim(String nmGrupoArtigoZim) {
        Object oldValue = this.nmGrupoArtigoZim;
        this.nmGrupoArtigoZim = nmGrupoArtigoZim;
        changeSupport.firePropertyChange("nmGrupoArtigoZim", oldValue, this.nmGrupoArtigoZim);
    }
    public Number getIdDcGrupoArtigo(){
        return this.idDcGrupoArtigo;
    }

    public void setIdDcGrupoArtigo(Number idDcGrupoArtigo) {
        Object oldValue = this.idDcGrupoArtigo;
        this.idDcGrupoArtigo = idDcGrupoArtigo;
        changeSupport.firePropertyChange("idDcGrupoArtigo", oldValue, this.idDcGrupoArtigo);
    }
    public Number getPeTransfIcms(){
        return this.peTransfIcms;
    }

    public void setPeTransfIcms(Number peTransfIcms) {
        Object oldValue = this.peTransfIcms;
        this.peTransfIcms = peTransfIcms;
        changeSupport.firePropertyChange("peTransfIcms", oldValue, this.peTransfIcms);
    }
    public Number getPeDesconto(){
        return this.peDesconto;
    }

    public void setPeDesconto(Number peDesconto) {
        Object oldValue = this.peDesconto;
        this.peDesconto = peDesconto;
        changeSupport.firePropertyChange("peDesconto", oldValue, this.peDesconto);
    }
    public Number getPeImposto(){
        return this.peImposto;
    }

    public void setPeImposto(Number peImposto) {
        Object oldValue = this.peImposto;
        this.peImposto = peImposto;
        changeSupport.firePropertyChange("peImposto", oldValue, this.peImposto);
    }
    public Number getPeFrete(){
        return this.peFrete;
    }

    public void setPeFrete(Number peFrete) {
        Object oldValue = this.peFrete;
        this.peFrete = peFrete;
        changeSupport.firePropertyChange("peFrete", oldValue, this.peFrete);
    }
    public String getDmReservaDespacho(){
        return this.dmReservaDespacho;
    }

    public void setDmReservaDespacho(String dmReservaDespacho) {
        Object oldValue = this.dmReservaDespacho;
        this.dmReservaDespacho = dmReservaDespacho;
        changeSupport.firePropertyChange("dmReservaDespacho", oldValue, this.dmReservaDespacho);
    }
    public String getDmTipoMoeda(){
        return this.dmTipoMoeda;
    }

    public void setDmTipoMoeda(String dmTipoMoeda) {
        Object oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, this.dmTipoMoeda);
    }
    public String getDmTipoImposto(){
        return this.dmTipoImposto;
    }

    public void setDmTipoImposto(String dmTipoImposto) {
        Object oldValue = this.dmTipoImposto;
        this.dmTipoImposto = dmTipoImposto;
        changeSupport.firePropertyChange("dmTipoImposto", oldValue, this.dmTipoImposto);
    }
    public String getDmLiberacaoComercial(){
        return this.dmLiberacaoComercial;
    }

    /**
     * dmLiberacaoComercial, txUsuarioLibComercial and dtLiberacaoComercialDate are written through
     * three calls that fire three events. A listener that reads all three on the first event sees
     * the other two still holding earlier values, so the caller's order of setter calls decides
     * what such a listener observes.
     */
    public void setDmLiberacaoComercial(String dmLiberacaoComercial) {
        Object oldValue = this.dmLiberacaoComercial;
        this.dmLiberacaoComercial = dmLiberacaoComercial;
        changeSupport.firePropertyChange("dmLiberacaoComercial", oldValue, this.dmLiberacaoComercial);
    }
    public String getTxUsuarioLibComercial(){
        return this.txUsuarioLibComercial;
    }

    public void setTxUsuarioLibComercial(String txUsuarioLibComercial) {
        Object oldValue = this.txUsuarioLibComercial;
        this.txUsuarioLibComercial = txUsuarioLibComercial;
        changeSupport.firePropertyChange("txUsuarioLibComercial", oldValue, this.txUsuarioLibComercial);
    }
    public String getDmLiberacaoFinanceira(){
        return this.dmLiberacaoFinanceira;
    }

    public void setDmLiberacaoFinanceira(String dmLiberacaoFinanceira) {
        Object oldValue = this.dmLiberacaoFinanceira;
        this.dmLiberacaoFinanceira = dmLiberacaoFinanceira;
        changeSupport.firePropertyChange("dmLiberacaoFinanceira", oldValue, this.dmLiberacaoFinanceira);
    }
    public String getTxUsuarioLibFinanceira(){
        return this.txUsuarioLibFinanceira;
    }

    public void setTxUsuarioLibFinanceira(String txUsuarioLibFinanceira) {
        Object oldValue = this.txUsuarioLibFinanceira;
        this.txUsuarioLibFinanceira = txUsuarioLibFinanceira;
        changeSupport.firePropertyChange("txUsuarioLibFinanceira", oldValue, this.txUsuarioLibFinanceira);
    }
    public String getTxObsLibFinanceira(){
        return this.txObsLibFinanceira;
    }

    public void setTxObsLibFinanceira(String txObsLibFinanceira) {
        Object oldValue = this.txObsLibFinanceira;
        this.txObsLibFinanceira = txObsLibFinanceira;
        changeSupport.firePropertyChange("txObsLibFinanceira", oldValue, this.txObsLibFinanceira);
    }
    public String getDmLiberacaoDirecao(){
        return this.dmLiberacaoDirecao;
    }

    public void setDmLiberacaoDirecao(String dmLiberacaoDirecao) {
        Object oldValue = this.dmLiberacaoDirecao;
        this.dmLiberacaoDirecao = dmLiberacaoDirecao;
        changeSupport.firePropertyChange("dmLiberacaoDirecao", oldValue, this.dmLiberacaoDirecao);
    }
    public String getTxUsuarioLibDirecao(){
        return this.txUsuarioLibDirecao;
    }

    public void setTxUsuarioLibDirecao(String txUsuarioLibDirecao) {
        Object oldValue = this.txUsuarioLibDirecao;
        this.txUsuarioLibDirecao = txUsuarioLibDirecao;
        changeSupport.firePropertyChange("txUsuarioLibDirecao", oldValue, this.txUsuarioLibDirecao);
    }
    public String getDmClienteEntrega(){
        return this.dmClienteEntrega;
    }

    public void setDmClienteEntrega(String dmClienteEntrega) {
        Object oldValue = this.dmClienteEntrega;
        this.dmClienteEntrega = dmClienteEntrega;
        changeSupport.firePropertyChange("dmClienteEntrega", oldValue, this.dmClienteEntrega);
    }
    public String getDmPedidoAlterado(){
        return this.dmPedidoAlterado;
    }

    /**
     * No setter in this class writes any field but its own, so dmPedidoAlterado changes only when
     * a caller sets it explicitly, never as a side effect of other updates.
     */
    public void setDmPedidoAlterado(String dmPedidoAlterado) {
        Object oldValue = this.dmPedidoAlterado;
        this.dmPedidoAlterado = dmPedidoAlterado;
        changeSupport.firePropertyChange("dmPedidoAlterado", oldValue, this.dmPedidoAlterado);
    }
    public Number getCdPessoaComprador(){
        return this.cdPessoaComprador;
    }

    public void setCdPessoaComprador(Number cdPessoaComprador) {
        Object oldValue = this.cdPessoaComprador;
        this.cdPessoaComprador = cdPessoaComprador;
        changeSupport.firePropertyChange("cdPessoaComprador", oldValue, this.cdPessoaComprador);
    }
    public String getDmCnpjCpfCompradorZim(){
        return this.dmCnpjCpfCompradorZim;
    }

    public void setDmCnpjCpfCompradorZim(String dmCnpjCpfCompradorZim) {
        Object oldValue = this.dmCnpjCpfCompradorZim;
        this.dmCnpjCpfCompradorZim = dmCnpjCpfCompradorZim;
        changeSupport.firePropertyChange("dmCnpjCpfCompradorZim", oldValue, this.dmCnpjCpfCompradorZim);
    }
    public String getNrLote(){
        return this.nrLote;
    }

    public void setNrLote(String nrLote) {
        Object oldValue = this.nrLote;
        this.nrLote = nrLote;
        changeSupport.firePropertyChange("nrLote", oldValue, this.nrLote);
    }
    public Number getIdIndiceEconomico(){
        return this.idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Number idIndiceEconomico) {
        Object oldValue = this.idIndiceEconomico;
        this.idIndiceEconomico = idIndiceEconomico;
        changeSupport.firePropertyChange("idIndiceEconomico", oldValue, this.idIndiceEconomico);
    }
    public String getDmCnpjCpfTransportadoraZim(){
        return this.dmCnpjCpfTransportadoraZim;
    }

    public void setDmCnpjCpfTransportadoraZim(String dmCnpjCpfTransportadoraZim) {
        Object oldValue = this.dmCnpjCpfTransportadoraZim;
        this.dmCnpjCpfTransportadoraZim = dmCnpjCpfTransportadoraZim;
        changeSupport.firePropertyChange("dmCnpjCpfTransportadoraZim", oldValue, this.dmCnpjCpfTransportadoraZim);
    }
    public Number getIdSeguradora(){
        return this.idSeguradora;
    }

    public void setIdSeguradora(Number idSeguradora) {
        Object oldValue = this.idSeguradora;
        this.idSeguradora = idSeguradora;
        changeSupport.firePropertyChange("idSeguradora", oldValue, this.idSeguradora);
    }
    public Number getIdTipoFrete(){
        return this.idTipoFrete;
    }

    public void setIdTipoFrete(Number idTipoFrete) {
        Object oldValue = this.idTipoFrete;
        this.idTipoFrete = idTipoFrete;
        changeSupport.firePropertyChange("idTipoFrete", oldValue, this.idTipoFrete);
    }
    public String getTxOrigem(){
        return this.txOrigem;
    }

    public void setTxOrigem(String txOrigem) {
        Object oldValue = this.txOrigem;
        this.txOrigem = txOrigem;
        changeSupport.firePropertyChange("txOrigem", oldValue, this.txOrigem);
    }
    public String getTxDestino(){
        return this.txDestino;
    }

    public void setTxDestino(String txDestino) {
        Object oldValue = this.txDestino;
        this.txDestino = txDestino;
        changeSupport.firePropertyChange("txDestino", oldValue, this.txDestino);
    }
    public String getTxEspecie(){
        return this.txEspecie;
    }

    public void setTxEspecie(String txEspecie) {
        Object oldValue = this.txEspecie;
        this.txEspecie = txEspecie;
        changeSupport.firePropertyChange("txEspecie", oldValue, this.txEspecie);
    }
    public String getTxMarca(){
        return this.txMarca;
    }

    public void setTxMarca(String txMarca) {
        Object oldValue = this.txMarca;
        this.txMarca = txMarca;
        changeSupport.firePropertyChange("txMarca", oldValue, this.txMarca);
    }
    public String getDmSiglaFrete(){
        return this.dmSiglaFrete;
    }

    public void setDmSiglaFrete(String dmSiglaFrete) {
        Object oldValue = this.dmSiglaFrete;
        this.dmSiglaFrete = dmSiglaFrete;
        changeSupport.firePropertyChange("dmSiglaFrete", oldValue, this.dmSiglaFrete);
    }
    public Number getSqItemPedido(){
        return this.sqItemPedido;
    }

    public void setSqItemPedido(Number sqItemPedido) {
        Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue, this.sqItemPedido);
    }
    public String getNrPedidoCliente(){
        return this.nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, this.nrPedidoCliente);
    }
    public String getNrNotaFiscal(){
        return this.nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        Object oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        changeSupport.firePropertyChange("nrNotaFiscal", oldValue, this.nrNotaFiscal);
    }
    public Number getPeQuebra(){
        return this.peQuebra;
    }

    public void setPeQuebra(Number peQuebra) {
        Object oldValue = this.peQuebra;
        this.peQuebra = peQuebra;
        changeSupport.firePropertyChange("peQuebra", oldValue, this.peQuebra);
    }
    public Number getQtPedido(){
        return this.qtPedido;
    }

    /**
     * Suppression depends on the runtime type. If the current value is Integer 10 and BigDecimal
     * 10 is set, an event fires even though the quantity is numerically the same, and the stored
     * value becomes the BigDecimal.
     */
    public void setQtPedido(Number qtPedido) {
        Object oldValue = this.qtPedido;
        this.qtPedido = qtPedido;
        changeSupport.firePropertyChange("qtPedido", oldValue, this.qtPedido);
    }
    public Number getQtPedidoGer(){
        return this.qtPedidoGer;
    }

    public void setQtPedidoGer(Number qtPedidoGer) {
        Object oldValue = this.qtPedidoGer;
        this.qtPedidoGer = qtPedidoGer;
        changeSupport.firePropertyChange("qtPedidoGer", oldValue, this.qtPedidoGer);
    }
    public String getDmForro(){
        return this.dmForro;
    }

    public void setDmForro(String dmForro) {
        Object oldValue = this.dmForro;
        this.dmForro = dmForro;
        changeSupport.firePropertyChange("dmForro", oldValue, this.dmForro);
    }
    public String getDmInspecaoFabrica(){
        return this.dmInspecaoFabrica;
    }

    public void setDmInspecaoFabrica(String dmInspecaoFabrica) {
        Object oldValue = this.dmInspecaoFabrica;
        this.dmInspecaoFabrica = dmInspecaoFabrica;
        changeSupport.firePropertyChange("dmInspecaoFabrica", oldValue, this.dmInspecaoFabrica);
    }
    public String getDmTipoAtendimento(){
        return this.dmTipoAtendimento;
    }

    public void setDmTipoAtendimento(String dmTipoAtendimento) {
        Object oldValue = this.dmTipoAtendimento;
        this.dmTipoAtendimento = dmTipoAtendimento;
        changeSupport.firePropertyChange("dmTipoAtendimento", oldValue, this.dmTipoAtendimento);
    }
    public String getTxUsuarioLibIndustrial(){
        return this.txUsuarioLibIndustrial;
    }

    public void setTxUsuarioLibIndustrial(String txUsuarioLibIndustrial) {
        Object oldValue = this.txUsuarioLibIndustrial;
        this.txUsuarioLibIndustrial = txUsuarioLibIndustrial;
        changeSupport.firePropertyChange("txUsuarioLibIndustrial", oldValue, this.txUsuarioLibIndustrial);
    }
    public String getTxObsLibIndustrial(){
        return this.txObsLibIndustrial;
    }

    public void setTxObsLibIndustrial(String txObsLibIndustrial) {
        Object oldValue = this.txObsLibIndustrial;
        this.txObsLibIndustrial = txObsLibIndustrial;
        changeSupport.firePropertyChange("txObsLibIndustrial", oldValue, this.txObsLibIndustrial);
    }
    public Number getIdItemNatureza(){
        return this.idItemNatureza;
    }

    public void setIdItemNatureza(Number idItemNatureza) {
        Object oldValue = this.idItemNatureza;
        this.idItemNatureza = idItemNatureza;
        changeSupport.firePropertyChange("idItemNatureza", oldValue, this.idItemNatureza);
    }
    public Number getIdUnidadeMedida(){
        return this.idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Number idUnidadeMedida) {
        Object oldValue = this.idUnidadeMedida;
        this.idUnidadeMedida = idUnidadeMedida;
        changeSupport.firePropertyChange("idUnidadeMedida", oldValue, this.idUnidadeMedida);
    }
    public String getCdUnidadeMedidaZim(){
        return this.cdUnidadeMedidaZim;
    }

    public void setCdUnidadeMedidaZim(String cdUnidadeMedidaZim) {
        Object oldValue = this.cdUnidadeMedidaZim;
        this.cdUnidadeMedidaZim = cdUnidadeMedidaZim;
        changeSupport.firePropertyChange("cdUnidadeMedidaZim", oldValue, this.cdUnidadeMedidaZim);
    }
    public Number getIdUnidadeMedidaGer(){
        return this.idUnidadeMedidaGer;
    }

    public void setIdUnidadeMedidaGer(Number idUnidadeMedidaGer) {
        Object oldValue = this.idUnidadeMedidaGer;
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
        changeSupport.firePropertyChange("idUnidadeMedidaGer", oldValue, this.idUnidadeMedidaGer);
    }
    public String getCdUnidadeMedidaGer(){
        return this.cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, this.cdUnidadeMedidaGer);
    }
    public Number getIdCartela(){
        return this.idCartela;
    }

    public void setIdCartela(Number idCartela) {
        Object oldValue = this.idCartela;
        this.idCartela = idCartela;
        changeSupport.firePropertyChange("idCartela", oldValue, this.idCartela);
    }
    public String getCdProdutoZim(){
        return this.cdProdutoZim;
    }

    public void setCdProdutoZim(String cdProdutoZim) {
        Object oldValue = this.cdProdutoZim;
        this.cdProdutoZim = cdProdutoZim;
        changeSupport.firePropertyChange("cdProdutoZim", oldValue, this.cdProdutoZim);
    }
    public Number getIdModulacao(){
        return this.idModulacao;
    }

    public void setIdModulacao(Number idModulacao) {
        Object oldValue = this.idModulacao;
        this.idModulacao = idModulacao;
        changeSupport.firePropertyChange("idModulacao", oldValue, this.idModulacao);
    }
    public Number getIdRoteiroProducao(){
        return this.idRoteiroProducao;
    }

    public void setIdRoteiroProducao(Number idRoteiroProducao) {
        Object oldValue = this.idRoteiroProducao;
        this.idRoteiroProducao = idRoteiroProducao;
        changeSupport.firePropertyChange("idRoteiroProducao", oldValue, this.idRoteiroProducao);
    }
    public Number getIdArtigoCliente(){
        return this.idArtigoCliente;
    }

    public void setIdArtigoCliente(Number idArtigoCliente) {
        Object oldValue = this.idArtigoCliente;
        this.idArtigoCliente = idArtigoCliente;
        changeSupport.firePropertyChange("idArtigoCliente", oldValue, this.idArtigoCliente);
    }
    public Number getIdProcedencia(){
        return this.idProcedencia;
    }

    public void setIdProcedencia(Number idProcedencia) {
        Object oldValue = this.idProcedencia;
        this.idProcedencia = idProcedencia;
        changeSupport.firePropertyChange("idProcedencia", oldValue, this.idProcedencia);
    }
    public Number getIdGrupoTamanhoPrima(){
        return this.idGrupoTamanhoPrima;
    }

    public void setIdGrupoTamanhoPrima(Number idGrupoTamanhoPrima) {
        Object oldValue = this.idGrupoTamanhoPrima;
        this.idGrupoTamanhoPrima = idGrupoTamanhoPrima;
        changeSupport.firePropertyChange("idGrupoTamanhoPrima", oldValue, this.idGrupoTamanhoPrima);
    }
    public Number getIdDcCor(){
        return this.idDcCor;
    }

    public void setIdDcCor(Number idDcCor) {
        Object oldValue = this.idDcCor;
        this.idDcCor = idDcCor;
        changeSupport.firePropertyChange("idDcCor", oldValue, this.idDcCor);
    }
    public Number getIdDcCorFundo(){
        return this.idDcCorFundo;
    }

    public void setIdDcCorFundo(Number idDcCorFundo) {
        Object oldValue = this.idDcCorFundo;
        this.idDcCorFundo = idDcCorFundo;
        changeSupport.firePropertyChange("idDcCorFundo", oldValue, this.idDcCorFundo);
    }
    public Number getIdDcEspessuraFinal(){
        return this.idDcEspessuraFinal;
    }

    public void setIdDcEspessuraFinal(Number idDcEspessuraFinal) {
        Object oldValue = this.idDcEspessuraFinal;
        this.idDcEspessuraFinal = idDcEspessuraFinal;
        changeSupport.firePropertyChange("idDcEspessuraFinal", oldValue, this.idDcEspessuraFinal);
    }
    public Number getIdDcTamanho(){
        return this.idDcTamanho;
    }

    public void setIdDcTamanho(Number idDcTamanho) {
        Object oldValue = this.idDcTamanho;
        this.idDcTamanho = idDcTamanho;
        changeSupport.firePropertyChange("idDcTamanho", oldValue, this.idDcTamanho);
    }
    public Number getIdDcQualidade(){
        return this.idDcQualidade;
    }

    public void setIdDcQualidade(Number idDcQualidade) {
        Object oldValue = this.idDcQualidade;
        this.idDcQualidade = idDcQualidade;
        changeSupport.firePropertyChange("idDcQualidade", oldValue, this.idDcQualidade);
    }
    public Number getIdDcGrupoAnimal(){
        return this.idDcGrupoAnimal;
    }

    public void setIdDcGrupoAnimal(Number idDcGrupoAnimal) {
        Object oldValue = this.idDcGrupoAnimal;
        this.idDcGrupoAnimal = idDcGrupoAnimal;
        changeSupport.firePropertyChange("idDcGrupoAnimal", oldValue, this.idDcGrupoAnimal);
    }
    public String getCdModuloZim(){
        return this.cdModuloZim;
    }

    public void setCdModuloZim(String cdModuloZim) {
        Object oldValue = this.cdModuloZim;
        this.cdModuloZim = cdModuloZim;
        changeSupport.firePropertyChange("cdModuloZim", oldValue, this.cdModuloZim);
    }
    public String getNmModuloZim(){
        return this.nmModuloZim;
    }

    public void setNmModuloZim(String nmModuloZim) {
        Object oldValue = this.nmModuloZim;
        this.nmModuloZim = nmModuloZim;
        changeSupport.firePropertyChange("nmModuloZim", oldValue, this.nmModuloZim);
    }
    public Number getIdDcModulo(){
        return this.idDcModulo;
    }

    public void setIdDcModulo(Number idDcModulo) {
        Object oldValue = this.idDcModulo;
        this.idDcModulo = idDcModulo;
        changeSupport.firePropertyChange("idDcModulo", oldValue, this.idDcModulo);
    }
    public Number getIdDcPigmento(){
        return this.idDcPigmento;
    }

    public void setIdDcPigmento(Number idDcPigmento) {
        Object oldValue = this.idDcPigmento;
        this.idDcPigmento = idDcPigmento;
        changeSupport.firePropertyChange("idDcPigmento", oldValue, this.idDcPigmento);
    }
    public Number getIdDcToque(){
        return this.idDcToque;
    }

    public void setIdDcToque(Number idDcToque) {
        Object oldValue = this.idDcToque;
        this.idDcToque = idDcToque;
        changeSupport.firePropertyChange("idDcToque", oldValue, this.idDcToque);
    }
    public Number getIdDcTingimento(){
        return this.idDcTingimento;
    }

    public void setIdDcTingimento(Number idDcTingimento) {
        Object oldValue = this.idDcTingimento;
        this.idDcTingimento = idDcTingimento;
        changeSupport.firePropertyChange("idDcTingimento", oldValue, this.idDcTingimento);
    }
    public String getTxCorCliente(){
        return this.txCorCliente;
    }

    public void setTxCorCliente(String txCorCliente) {
        Object oldValue = this.txCorCliente;
        this.txCorCliente = txCorCliente;
        changeSupport.firePropertyChange("txCorCliente", oldValue, this.txCorCliente);
    }
    public String getTxArtigoCliente(){
        return this.txArtigoCliente;
    }

    public void setTxArtigoCliente(String txArtigoCliente) {
        Object oldValue = this.txArtigoCliente;
        this.txArtigoCliente = txArtigoCliente;
        changeSupport.firePropertyChange("txArtigoCliente", oldValue, this.txArtigoCliente);
    }
    public String getTxModeloCliente(){
        return this.txModeloCliente;
    }

    public void setTxModeloCliente(String txModeloCliente) {
        Object oldValue = this.txModeloCliente;
        this.txModeloCliente = txModeloCliente;
        changeSupport.firePropertyChange("txModeloCliente", oldValue, this.txModeloCliente);
    }
    public String getTxUrlFoto(){
        return this.txUrlFoto;
    }

    public void setTxUrlFoto(String txUrlFoto) {
        Object oldValue = this.txUrlFoto;
        this.txUrlFoto = txUrlFoto;
        changeSupport.firePropertyChange("txUrlFoto", oldValue, this.txUrlFoto);
    }
    public Number getNrPrioridade(){
        return this.nrPrioridade;
    }

    public void setNrPrioridade(Number nrPrioridade) {
        Object oldValue = this.nrPrioridade;
        this.nrPrioridade = nrPrioridade;
        changeSupport.firePropertyChange("nrPrioridade", oldValue, this.nrPrioridade);
    }
    public Number getIdToleranciaPedido(){
        return this.idToleranciaPedido;
    }

    public void setIdToleranciaPedido(Number idToleranciaPedido) {
        Object oldValue = this.idToleranciaPedido;
        this.idToleranciaPedido = idToleranciaPedido;
        changeSupport.firePropertyChange("idToleranciaPedido", oldValue, this.idToleranciaPedido);
    }
    public Number getVlUnitario(){
        return this.vlUnitario;
    }

    /**
     * BigDecimal equality includes scale. Going from new BigDecimal("1.5") to new
     * BigDecimal("1.50") fires an event and stores the new scale, although compareTo between the
     * two returns 0.
     */
    public void setVlUnitario(Number vlUnitario) {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, this.vlUnitario);
    }
    public Number getVlUnitarioOp(){
        return this.vlUnitarioOp;
    }

    /**
     * vlUnitarioOp is independent of vlUnitario. Neither setter recalculates or clears the other,
     * so the two can diverge freely.
     */
    public void setVlUnitarioOp(Number vlUnitarioOp) {
        Object oldValue = this.vlUnitarioOp;
        this.vlUnitarioOp = vlUnitarioOp;
        changeSupport.firePropertyChange("vlUnitarioOp", oldValue, this.vlUnitarioOp);
    }
    public Number getVlIndEconomico(){
        return this.vlIndEconomico;
    }

    public void setVlIndEconomico(Number vlIndEconomico) {
        Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, this.vlIndEconomico);
    }
    public String getCdProduto(){
        return this.cdProduto;
    }

    /**
     * String.equals compares content and is case-sensitive. Replacing "ab" with a different String
     * instance "ab" fires nothing, while "ab" to "AB" fires.
     */
    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, this.cdProduto);
    }
    public Number getIdDcClasse(){
        return this.idDcClasse;
    }

    public void setIdDcClasse(Number idDcClasse) {
        Object oldValue = this.idDcClasse;
        this.idDcClasse = idDcClasse;
        changeSupport.firePropertyChange("idDcClasse", oldValue, this.idDcClasse);
    }
    public String getCdDcClasseZim(){
        return this.cdDcClasseZim;
    }

    public void setCdDcClasseZim(String cdDcClasseZim) {
        Object oldValue = this.cdDcClasseZim;
        this.cdDcClasseZim = cdDcClasseZim;
        changeSupport.firePropertyChange("cdDcClasseZim", oldValue, this.cdDcClasseZim);
    }
    public String getNmDcClasseZim(){
        return this.nmDcClasseZim;
    }

    public void setNmDcClasseZim(String nmDcClasseZim) {
        Object oldValue = this.nmDcClasseZim;
        this.nmDcClasseZim = nmDcClasseZim;
        changeSupport.firePropertyChange("nmDcClasseZim", oldValue, this.nmDcClasseZim);
    }
    public Number getVlModulacao(){
        return this.vlModulacao;
    }

    public void setVlModulacao(Number vlModulacao) {
        Object oldValue = this.vlModulacao;
        this.vlModulacao = vlModulacao;
        changeSupport.firePropertyChange("vlModulacao", oldValue, this.vlModulacao);
    }
    public Number getPeModulacao(){
        return this.peModulacao;
    }

    public void setPeModulacao(Number peModulacao) {
        Object oldValue = this.peModulacao;
        this.peModulacao = peModulacao;
        changeSupport.firePropertyChange("peModulacao", oldValue, this.peModulacao);
    }
    public Number getSqRoteiroItemPedido(){
        return this.sqRoteiroItemPedido;
    }

    public void setSqRoteiroItemPedido(Number sqRoteiroItemPedido) {
        Object oldValue = this.sqRoteiroItemPedido;
        this.sqRoteiroItemPedido = sqRoteiroItemPedido;
        changeSupport.firePropertyChange("sqRoteiroItemPedido", oldValue, this.sqRoteiroItemPedido);
    }
    public Number getQtRoteiro(){
        return this.qtRoteiro;
    }

    public void setQtRoteiro(Number qtRoteiro) {
        Object oldValue = this.qtRoteiro;
        this.qtRoteiro = qtRoteiro;
        changeSupport.firePropertyChange("qtRoteiro", oldValue, this.qtRoteiro);
    }
    public Number getQtRoteiroGer(){
        return this.qtRoteiroGer;
    }

    public void setQtRoteiroGer(Number qtRoteiroGer) {
        Object oldValue = this.qtRoteiroGer;
        this.qtRoteiroGer = qtRoteiroGer;
        changeSupport.firePropertyChange("qtRoteiroGer", oldValue, this.qtRoteiroGer);
    }
    public Number getQtAtendidaPedido(){
        return this.qtAtendidaPedido;
    }

    /**
     * No comparison is made with qtPedido or qtLiberada. For example, 120 against an ordered 100
     * is stored and announced like any other value.
     */
    public void setQtAtendidaPedido(Number qtAtendidaPedido) {
        Object oldValue = this.qtAtendidaPedido;
        this.qtAtendidaPedido = qtAtendidaPedido;
        changeSupport.firePropertyChange("qtAtendidaPedido", oldValue, this.qtAtendidaPedido);
    }
    public Number getQtAtendidaPedidoGer(){
        return this.qtAtendidaPedidoGer;
    }

    public void setQtAtendidaPedidoGer(Number qtAtendidaPedidoGer) {
        Object oldValue = this.qtAtendidaPedidoGer;
        this.qtAtendidaPedidoGer = qtAtendidaPedidoGer;
        changeSupport.firePropertyChange("qtAtendidaPedidoGer", oldValue, this.qtAtendidaPedidoGer);
    }
    public Number getQtLiberada(){
        return this.qtLiberada;
    }

    public void setQtLiberada(Number qtLiberada) {
        Object oldValue = this.qtLiberada;
        this.qtLiberada = qtLiberada;
        changeSupport.firePropertyChange("qtLiberada", oldValue, this.qtLiberada);
    }
    public Number getQtLiberadaGer(){
        return this.qtLiberadaGer;
    }

    public void setQtLiberadaGer(Number qtLiberadaGer) {
        Object oldValue = this.qtLiberadaGer;
        this.qtLiberadaGer = qtLiberadaGer;
        changeSupport.firePropertyChange("qtLiberadaGer", oldValue, this.qtLiberadaGer);
    }
    public Number getCdEmpresaFabricacaoZim(){
        return this.cdEmpresaFabricacaoZim;
    }

    public void setCdEmpresaFabricacaoZim(Number cdEmpresaFabricacaoZim) {
        Object oldValue = this.cdEmpresaFabricacaoZim;
        this.cdEmpresaFabricacaoZim = cdEmpresaFabricacaoZim;
        changeSupport.firePropertyChange("cdEmpresaFabricacaoZim", oldValue, this.cdEmpresaFabricacaoZim);
    }
    public Number getIdFaseProducaoIncial(){
        return this.idFaseProducaoIncial;
    }

    public void setIdFaseProducaoIncial(Number idFaseProducaoIncial) {
        Object oldValue = this.idFaseProducaoIncial;
        this.idFaseProducaoIncial = idFaseProducaoIncial;
        changeSupport.firePropertyChange("idFaseProducaoIncial", oldValue, this.idFaseProducaoIncial);
    }
    public String getNmFaseProducaoInicialZim(){
        return this.nmFaseProducaoInicialZim;
    }

    public void setNmFaseProducaoInicialZim(String nmFaseProducaoInicialZim) {
        Object oldValue = this.nmFaseProducaoInicialZim;
        this.nmFaseProducaoInicialZim = nmFaseProducaoInicialZim;
        changeSupport.firePropertyChange("nmFaseProducaoInicialZim", oldValue, this.nmFaseProducaoInicialZim);
    }
    public Number getIdFaseProducaoFinal(){
        return this.idFaseProducaoFinal;
    }

    public void setIdFaseProducaoFinal(Number idFaseProducaoFinal) {
        Object oldValue = this.idFaseProducaoFinal;
        this.idFaseProducaoFinal = idFaseProducaoFinal;
        changeSupport.firePropertyChange("idFaseProducaoFinal", oldValue, this.idFaseProducaoFinal);
    }
    public String getNmFaseProducaoFinalZim(){
        return this.nmFaseProducaoFinalZim;
    }

    public void setNmFaseProducaoFinalZim(String nmFaseProducaoFinalZim) {
        Object oldValue = this.nmFaseProducaoFinalZim;
        this.nmFaseProducaoFinalZim = nmFaseProducaoFinalZim;
        changeSupport.firePropertyChange("nmFaseProducaoFinalZim", oldValue, this.nmFaseProducaoFinalZim);
    }
    public Number getIdFtEspessuraItem(){
        return this.idFtEspessuraItem;
    }

    public void setIdFtEspessuraItem(Number idFtEspessuraItem) {
        Object oldValue = this.idFtEspessuraItem;
        this.idFtEspessuraItem = idFtEspessuraItem;
        changeSupport.firePropertyChange("idFtEspessuraItem", oldValue, this.idFtEspessuraItem);
    }
    public String getTxDocumento(){
        return this.txDocumento;
    }

    public void setTxDocumento(String txDocumento) {
        Object oldValue = this.txDocumento;
        this.txDocumento = txDocumento;
        changeSupport.firePropertyChange("txDocumento", oldValue, this.txDocumento);
    }
    public String getTxObservacao(){
        return this.txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
    }
    public String getDmViaTransporte(){
        return this.dmViaTransporte;
    }

    public void setDmViaTransporte(String dmViaTransporte) {
        Object oldValue = this.dmViaTransporte;
        this.dmViaTransporte = dmViaTransporte;
        changeSupport.firePropertyChange("dmViaTransporte", oldValue, this.dmViaTransporte);
    }
    public String getDmDiaProgramacao(){
        return this.dmDiaProgramacao;
    }

    public void setDmDiaProgramacao(String dmDiaProgramacao) {
        Object oldValue = this.dmDiaProgramacao;
        this.dmDiaProgramacao = dmDiaProgramacao;
        changeSupport.firePropertyChange("dmDiaProgramacao", oldValue, this.dmDiaProgramacao);
    }

    public String getDmSituacao(){
        return this.dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }
    /**
     * Hands back the stored Date instance. Code that adjusts the returned object is editing this
     * DTO's emission date in place, and no event results.
     */
    public java.util.Date getDtEmissaoDate(){
        return this.dtEmissaoDate;
    }

    /**
     * Date.equals compares getTime(). Setting a different Date instance with the same millisecond
     * value fires nothing, while two instants 1 ms apart fire an event.
     */
    public void setDtEmissaoDate(java.util.Date dtEmissaoDate) {
        Object oldValue = this.dtEmissaoDate;
        this.dtEmissaoDate = dtEmissaoDate;
        changeSupport.firePropertyChange("dtEmissaoDate", oldValue, this.dtEmissaoDate);
    }
    public java.util.Date getDtLiberacaoComercialDate(){
        return this.dtLiberacaoComercialDate;
    }

    public void setDtLiberacaoComercialDate(java.util.Date dtLiberacaoComercialDate) {
        Object oldValue = this.dtLiberacaoComercialDate;
        this.dtLiberacaoComercialDate = dtLiberacaoComercialDate;
        changeSupport.firePropertyChange("dtLiberacaoComercialDate", oldValue, this.dtLiberacaoComercialDate);
    }
    public java.util.Date getDtLiberacaoFinanceiraDate(){
        return this.dtLiberacaoFinanceiraDate;
    }

    public void setDtLiberacaoFinanceiraDate(java.util.Date dtLiberacaoFinanceiraDate) {
        Object oldValue = this.dtLiberacaoFinanceiraDate;
        this.dtLiberacaoFinanceiraDate = dtLiberacaoFinanceiraDate;
        changeSupport.firePropertyChange("dtLiberacaoFinanceiraDate", oldValue, this.dtLiberacaoFinanceiraDate);
    }
    public java.util.Date getDtLiberacaoDirecaoDate(){
        return this.dtLiberacaoDirecaoDate;
    }

    public void setDtLiberacaoDirecaoDate(java.util.Date dtLiberacaoDirecaoDate) {
        Object oldValue = this.dtLiberacaoDirecaoDate;
        this.dtLiberacaoDirecaoDate = dtLiberacaoDirecaoDate;
        changeSupport.firePropertyChange("dtLiberacaoDirecaoDate", oldValue, this.dtLiberacaoDirecaoDate);
    }
    public java.util.Date getDtImportacaoDate(){
        return this.dtImportacaoDate;
    }

    /**
     * Null is accepted and stored. Clearing a date that held a value fires an event with the old
     * Date as old value and null as new value, so listeners must handle a null new value.
     */
    public void setDtImportacaoDate(java.util.Date dtImportacaoDate) {
        Object oldValue = this.dtImportacaoDate;
        this.dtImportacaoDate = dtImportacaoDate;
        changeSupport.firePropertyChange("dtImportacaoDate", oldValue, this.dtImportacaoDate);
    }
    public java.util.Date getDtEntregaDate(){
        return this.dtEntregaDate;
    }

    /**
     * If the caller later runs d.setTime(d.getTime() + 86400000L) on the Date it passed here, the
     * stored delivery date moves one day with no event. A following setDtEntregaDate(d) with that
     * same instance also fires nothing, because old and new are then the same equal object.
     */
    public void setDtEntregaDate(java.util.Date dtEntregaDate) {
        Object oldValue = this.dtEntregaDate;
        this.dtEntregaDate = dtEntregaDate;
        changeSupport.firePropertyChange("dtEntregaDate", oldValue, this.dtEntregaDate);
    }
    public java.util.Date getDtConfirmacaoPedidoDate(){
        return this.dtConfirmacaoPedidoDate;
    }

    public void setDtConfirmacaoPedidoDate(java.util.Date dtConfirmacaoPedidoDate) {
        Object oldValue = this.dtConfirmacaoPedidoDate;
        this.dtConfirmacaoPedidoDate = dtConfirmacaoPedidoDate;
        changeSupport.firePropertyChange("dtConfirmacaoPedidoDate", oldValue, this.dtConfirmacaoPedidoDate);
    }
    public java.util.Date getDtDeadLineDate(){
        return this.dtDeadLineDate;
    }

    /**
     * Subclasses of java.util.Date are accepted too. With an old java.sql.Timestamp and a new
     * plain Date of the same instant, Timestamp.equals returns false and an event fires. In the
     * reverse order, Date.equals compares getTime(), so no event fires.
     */
    public void setDtDeadLineDate(java.util.Date dtDeadLineDate) {
        Object oldValue = this.dtDeadLineDate;
        this.dtDeadLineDate = dtDeadLineDate;
        changeSupport.firePropertyChange("dtDeadLineDate", oldValue, this.dtDeadLineDate);
    }
    public java.util.Date getDtLiberacaoIndustrialDate(){
        return this.dtLiberacaoIndustrialDate;
    }

    public void setDtLiberacaoIndustrialDate(java.util.Date dtLiberacaoIndustrialDate) {
        Object oldValue = this.dtLiberacaoIndustrialDate;
        this.dtLiberacaoIndustrialDate = dtLiberacaoIndustrialDate;
        changeSupport.firePropertyChange("dtLiberacaoIndustrialDate", oldValue, this.dtLiberacaoIndustrialDate);
    }
    public java.util.Date getDtRecebimentoDate(){
        return this.dtRecebimentoDate;
    }

    public void setDtRecebimentoDate(java.util.Date dtRecebimentoDate) {
        Object oldValue = this.dtRecebimentoDate;
        this.dtRecebimentoDate = dtRecebimentoDate;
        changeSupport.firePropertyChange("dtRecebimentoDate", oldValue, this.dtRecebimentoDate);
    }
    public Number getNrDiasTransito(){
        return this.nrDiasTransito;
    }

    /**
     * Stored independently of dtRecebimentoDate and dtEntregaDate. Nothing here adds these days to
     * either date or checks them against each other, and negative or null values are accepted.
     */
    public void setNrDiasTransito(Number nrDiasTransito) {
        Object oldValue = this.nrDiasTransito;
        this.nrDiasTransito = nrDiasTransito;
        changeSupport.firePropertyChange("nrDiasTransito", oldValue, this.nrDiasTransito);
    }
    public Number getIdTipoOrdemProducao(){
        return this.idTipoOrdemProducao;
    }

    public void setIdTipoOrdemProducao(Number idTipoOrdemProducao) {
        Object oldValue = this.idTipoOrdemProducao;
        this.idTipoOrdemProducao = idTipoOrdemProducao;
        changeSupport.firePropertyChange("idTipoOrdemProducao", oldValue, this.idTipoOrdemProducao);
    }
    public String getNmTipoOrdemProducaoZim(){
        return this.nmTipoOrdemProducaoZim;
    }

    public void setNmTipoOrdemProducaoZim(String nmTipoOrdemProducaoZim) {
        Object oldValue = this.nmTipoOrdemProducaoZim;
        this.nmTipoOrdemProducaoZim = nmTipoOrdemProducaoZim;
        changeSupport.firePropertyChange("nmTipoOrdemProducaoZim", oldValue, this.nmTipoOrdemProducaoZim);
    }
    public Number getIdDcAnimalBase(){
        return this.idDcAnimalBase;
    }

    public void setIdDcAnimalBase(Number idDcAnimalBase) {
        Object oldValue = this.idDcAnimalBase;
        this.idDcAnimalBase = idDcAnimalBase;
        changeSupport.firePropertyChange("idDcAnimalBase", oldValue, this.idDcAnimalBase);
    }
    public String getCdAnimalBaseZim(){
        return this.cdAnimalBaseZim;
    }

    public void setCdAnimalBaseZim(String cdAnimalBaseZim) {
        Object oldValue = this.cdAnimalBaseZim;
        this.cdAnimalBaseZim = cdAnimalBaseZim;
        changeSupport.firePropertyChange("cdAnimalBaseZim", oldValue, this.cdAnimalBaseZim);
    }
    public String getNmAnimalBaseZim(){
        return this.nmAnimalBaseZim;
    }

    public void setNmAnimalBaseZim(String nmAnimalBaseZim) {
        Object oldValue = this.nmAnimalBaseZim;
        this.nmAnimalBaseZim = nmAnimalBaseZim;
        changeSupport.firePropertyChange("nmAnimalBaseZim", oldValue, this.nmAnimalBaseZim);
    }
    public Number getIdDcEstadoPele(){
        return this.idDcEstadoPele;
    }

    /**
     * A second call with the value already held finds old equal to new and fires nothing (unless
     * both are null), so listeners cannot count on one event per setter call.
     */
    public void setIdDcEstadoPele(Number idDcEstadoPele) {
        Object oldValue = this.idDcEstadoPele;
        this.idDcEstadoPele = idDcEstadoPele;
        changeSupport.firePropertyChange("idDcEstadoPele", oldValue, this.idDcEstadoPele);
    }
    public String getCdEstadoPeleZim(){
        return this.cdEstadoPeleZim;
    }

    public void setCdEstadoPeleZim(String cdEstadoPeleZim) {
        Object oldValue = this.cdEstadoPeleZim;
        this.cdEstadoPeleZim = cdEstadoPeleZim;
        changeSupport.firePropertyChange("cdEstadoPeleZim", oldValue, this.cdEstadoPeleZim);
    }
    public String getNmEstadoPeleZim(){
        return this.nmEstadoPeleZim;
    }

    public void setNmEstadoPeleZim(String nmEstadoPeleZim) {
        Object oldValue = this.nmEstadoPeleZim;
        this.nmEstadoPeleZim = nmEstadoPeleZim;
        changeSupport.firePropertyChange("nmEstadoPeleZim", oldValue, this.nmEstadoPeleZim);
    }
    public Number getIdDcEspessuraRebaixe(){
        return this.idDcEspessuraRebaixe;
    }

    public void setIdDcEspessuraRebaixe(Number idDcEspessuraRebaixe) {
        Object oldValue = this.idDcEspessuraRebaixe;
        this.idDcEspessuraRebaixe = idDcEspessuraRebaixe;
        changeSupport.firePropertyChange("idDcEspessuraRebaixe", oldValue, this.idDcEspessuraRebaixe);
    }
    public String getCdEspessuraRebaixeZim(){
        return this.cdEspessuraRebaixeZim;
    }

    public void setCdEspessuraRebaixeZim(String cdEspessuraRebaixeZim) {
        Object oldValue = this.cdEspessuraRebaixeZim;
        this.cdEspessuraRebaixeZim = cdEspessuraRebaixeZim;
        changeSupport.firePropertyChange("cdEspessuraRebaixeZim", oldValue, this.cdEspessuraRebaixeZim);
    }
    public String getNmEspessuraRebaixeZim(){
        return this.nmEspessuraRebaixeZim;
    }

    public void setNmEspessuraRebaixeZim(String nmEspessuraRebaixeZim) {
        Object oldValue = this.nmEspessuraRebaixeZim;
        this.nmEspessuraRebaixeZim = nmEspessuraRebaixeZim;
        changeSupport.firePropertyChange("nmEspessuraRebaixeZim", oldValue, this.nmEspessuraRebaixeZim);
    }
    public Number getIdDcTipoAcabado(){
        return this.idDcTipoAcabado;
    }

    public void setIdDcTipoAcabado(Number idDcTipoAcabado) {
        Object oldValue = this.idDcTipoAcabado;
        this.idDcTipoAcabado = idDcTipoAcabado;
        changeSupport.firePropertyChange("idDcTipoAcabado", oldValue, this.idDcTipoAcabado);
    }
    public String getCdTipoAcabadoZim(){
        return this.cdTipoAcabadoZim;
    }

    public void setCdTipoAcabadoZim(String cdTipoAcabadoZim) {
        Object oldValue = this.cdTipoAcabadoZim;
        this.cdTipoAcabadoZim = cdTipoAcabadoZim;
        changeSupport.firePropertyChange("cdTipoAcabadoZim", oldValue, this.cdTipoAcabadoZim);
    }
    public String getNmTipoAcabadoZim(){
        return this.nmTipoAcabadoZim;
    }

    public void setNmTipoAcabadoZim(String nmTipoAcabadoZim) {
        Object oldValue = this.nmTipoAcabadoZim;
        this.nmTipoAcabadoZim = nmTipoAcabadoZim;
        changeSupport.firePropertyChange("nmTipoAcabadoZim", oldValue, this.nmTipoAcabadoZim);
    }
    public String getCdCorZim(){
        return this.cdCorZim;
    }

    public void setCdCorZim(String cdCorZim) {
        Object oldValue = this.cdCorZim;
        this.cdCorZim = cdCorZim;
        changeSupport.firePropertyChange("cdCorZim", oldValue, this.cdCorZim);
    }
    public String getNmCorZim(){
        return this.nmCorZim;
    }

    public void setNmCorZim(String nmCorZim) {
        Object oldValue = this.nmCorZim;
        this.nmCorZim = nmCorZim;
        changeSupport.firePropertyChange("nmCorZim", oldValue, this.nmCorZim);
    }
    public Number getIdDcArtigo(){
        return this.idDcArtigo;
    }

    public void setIdDcArtigo(Number idDcArtigo) {
        Object oldValue = this.idDcArtigo;
        this.idDcArtigo = idDcArtigo;
        changeSupport.firePropertyChange("idDcArtigo", oldValue, this.idDcArtigo);
    }
    public String getCdArtigoZim(){
        return this.cdArtigoZim;
    }

    public void setCdArtigoZim(String cdArtigoZim) {
        Object oldValue = this.cdArtigoZim;
        this.cdArtigoZim = cdArtigoZim;
        changeSupport.firePropertyChange("cdArtigoZim", oldValue, this.cdArtigoZim);
    }
    public String getNmArtigoZim(){
        return this.nmArtigoZim;
    }

    public void setNmArtigoZim(String nmArtigoZim) {
        Object oldValue = this.nmArtigoZim;
        this.nmArtigoZim = nmArtigoZim;
        changeSupport.firePropertyChange("nmArtigoZim", oldValue, this.nmArtigoZim);
    }
    public String getCdPaisZim(){
        return this.cdPaisZim;
    }

    public void setCdPaisZim(String cdPaisZim) {
        Object oldValue = this.cdPaisZim;
        this.cdPaisZim = cdPaisZim;
        changeSupport.firePropertyChange("cdPaisZim", oldValue, this.cdPaisZim);
    }
    public String getNmPaisZim(){
        return this.nmPaisZim;
    }

    public void setNmPaisZim(String nmPaisZim) {
        Object oldValue = this.nmPaisZim;
        this.nmPaisZim = nmPaisZim;
        changeSupport.firePropertyChange("nmPaisZim", oldValue, this.nmPaisZim);
    }
    public Number getIdPais(){
        return this.idPais;
    }

    public void setIdPais(Number idPais) {
        Object oldValue = this.idPais;
        this.idPais = idPais;
        changeSupport.firePropertyChange("idPais", oldValue, this.idPais);
    }
    public Number getIdTamanhoAnimalBase(){
        return this.idTamanhoAnimalBase;
    }

    public void setIdTamanhoAnimalBase(Number idTamanhoAnimalBase) {
        Object oldValue = this.idTamanhoAnimalBase;
        this.idTamanhoAnimalBase = idTamanhoAnimalBase;
        changeSupport.firePropertyChange("idTamanhoAnimalBase", oldValue, this.idTamanhoAnimalBase);
    }
    public String getDmLiberacaoIndustrial(){
        return this.dmLiberacaoIndustrial;
    }

    /**
     * The fired name "dmLiberacaoIndustrial" equals the property name that bean introspection
     * derives from getDmLiberacaoIndustrial and setDmLiberacaoIndustrial. Bound-property tooling
     * and manual name checks agree only while the literal and the method names stay in step.
     */
    public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
        Object oldValue = this.dmLiberacaoIndustrial;
        this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
        changeSupport.firePropertyChange("dmLiberacaoIndustrial", oldValue, this.dmLiberacaoIndustrial);
    }
    public Number getIdItemGrupoTamPrima(){
        return this.idItemGrupoTamPrima;
    }

    public void setIdItemGrupoTamPrima(Number idItemGrupoTamPrima) {
        Object oldValue = this.idItemGrupoTamPrima;
        this.idItemGrupoTamPrima = idItemGrupoTamPrima;
        changeSupport.firePropertyChange("idItemGrupoTamPrima", oldValue, this.idItemGrupoTamPrima);
    }
    public Number getIdDcBrilho(){
        return this.idDcBrilho;
    }

    public void setIdDcBrilho(Number idDcBrilho) {
        Object oldValue = this.idDcBrilho;
        this.idDcBrilho = idDcBrilho;
        changeSupport.firePropertyChange("idDcBrilho", oldValue, this.idDcBrilho);
    }
    public Number getIdDcFixacao(){
        return this.idDcFixacao;
    }

    /**
     * As with the other setters, listeners run synchronously on the calling thread and finish
     * before this setter returns, so the cost of every registered listener is added to each set
     * call.
     */
    public void setIdDcFixacao(Number idDcFixacao) {
        Object oldValue = this.idDcFixacao;
        this.idDcFixacao = idDcFixacao;
        changeSupport.firePropertyChange("idDcFixacao", oldValue, this.idDcFixacao);
    }

}
