/*
 * Holds one customer invoice as a mutable bean: header data (series, issue and exit dates, status
 * codes, carrier, vehicle plates, payment terms), its items, and child lists for per-index totals,
 * per-index tax values, receivable titles, fiscal records, packing lists and complementary notes.
 * Every setter except setNotaFiscalSaida passes the old and new value to the shared changeSupport,
 * so registered listeners see edits. Lookup and total methods walk the item list or the index
 * lists, matching IndiceEconomico by its id. The interface methods near the end mostly forward to
 * these getters, letting stock, accounting and fiscal code read the note through their own
 * contracts.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.contabil.contabilidade.OrigemContabilItf;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.MetodoPagamento;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.service.ConfiguracaoMovimentoPedidoOutros;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class NotaCliente implements Serializable, EstoqueItf, OrigemContabilItf, NotaFiscalItf, CheckTableInterface {

    /**
     * Identity used by equals and hashCode; it stays null until the note is given an id, and while
     * null the note equals only itself.
     */
    private Integer idNotaCliente;
    private SerieNotaFiscal serieNotaFiscal;
    private TextoGeral textoGeral;
    private TipoFrete tipoFrete;
    private UnidadeFederativa unidadeFederativa;
    private CondicaoPagamento condicaoPagamento;
    private EspecieNotaFiscal especieNotaFiscal;
    private Pessoa pessoa;
    private Pessoa pessoaTransportadora;
    private Pessoa pessoaMotorista;
    private UnidadeFederativa unidadeFederativaCarreta;
    private Empresa empresa;
    private EventoFinanceiro eventoFinanceiro;
    private IndiceEconomico indiceEconomico;
    /**
     * Exposed through getNotaClienteOrigem and setNotaClienteOrigem, and its change event uses the
     * name notaClienteOrigem rather than the field name.
     */
    private NotaCliente notaFiscalClienteOrigem;
    /**
     * Kept as an Integer; getNrNotaFiscal turns it into a String for the fiscal interface, and
     * naoPossuiNrNotaFiscalCliente tests it for null.
     */
    private Integer nrNotaFiscalCliente;
    private LocalDate dtEmissao;
    private String dmTipoNota;
    private String dmTipoMoeda;
    /**
     * isNaoImpressa matches "0" and isImpressa matches "1"; null or any other value makes both
     * return false.
     */
    private String dmSituacao;
    private String nrOficio;
    private LocalDate dtValidadeOficio;
    private String nrSeloFiscal;
    private String nrSerieSeloFiscal;
    private Integer qtVolumes;
    private String txEspecie;
    private String txMarca;
    private String txNumero;
    private Double qtPesoLiquido;
    private Double qtPesoBruto;
    private String nmMotorista;
    private String nrPlacaVeiculo;
    private String nrPlacaCarreta;
    private String txViaTransporte;
    private LocalDate dtSaida;
    private Date hrSaida;
    private LocalTime hrEmissao;
    private String txObservacao;
    private String txDadoAdicional;
    private String dmAgrupaAlbara; // Indica se agrupa ou não as ovs no albara de faturamento
    private Double vlIndEconomico;
    private String usuarioStamp;
    private Date dataStamp;
    private String dmSelecionada;
    private String txLocalEmbarque;
    private UnidadeFederativa unidadeFederativaEmbarque;
    private String chaveNFe;
    private CupomFiscal cupomFiscal;
    /**
     * Starts as FinalidadeEmissao.NORMAL, so a new note has a purpose before any setter runs.
     */
    private FinalidadeEmissao dmFinalidadeEmissao = FinalidadeEmissao.NORMAL;
    private ModalidadePagamento modalidadePagamento;
    private MetodoPagamento metodoPagamento;
    private String txDescricaoLocalEmbarque;
    /**
     * Null until setItensNotasClientes or addItemNotaCliente runs; several totals iterate it
     * directly, so callers are expected to fill it before asking for sums.
     */
    private List<ItemNotaCliente> itensNotasClientes;

    /**
     * Unlike the other child lists, this deprecated list starts as an empty ArrayList, so
     * getNotasClientesComissoes returns an empty list on a fresh note, not null.
     */
    @Deprecated
    private List<NotaClienteComissao> notasClientesComissoes = new ArrayList<NotaClienteComissao>();

    /**
     * Per-index note totals; getNotaClienteIdx, getVlFaturado, getVlNota and getVlProdutoImpressao
     * read it by IndiceEconomico id, and addNotaClienteIdx fills it.
     */
    private List<NotaClienteIdx> notasClientesIdx;
	private List<TituloNotaCliente> titulosNotasClientes;
	/**
	 * Per-index, per-tax entries; the getNotaClienteImpostoIdx overloads search it by index id
	 * plus tax code or tax type.
	 */
	private List<NotaClienteImpostoIdx> notasClientesImpostosIdx;
	private List<NotaSaidaEscrita> notasSaidasEscritas;
	private List<RomaneioNotaCliente> romaneiosNotasClientes;
	private List<RomaneioVolume> romaneiosVolumes;
	private List<Beneficiamento> beneficiamentos;
	/**
	 * Created with this note as event source; java.beans.PropertyChangeSupport fires nothing when
	 * old and new values are equal and non-null, so setting the same value twice notifies once.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal;
    private NotaFiscalSaida notaFiscalSaida;
    private LocalDateTime dtCriacao;
    private String dmTipoTriangular;
    private Pessoa pessoaTriangular;
    private TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal;
    private TipoPresencaComprador dmTipoPresencaComprador;
    private ConfiguracaoMovimentoPedidoOutros configuracaoMovimentoPedidoOutros;
    
    /**
     * Leaves every field at its default: collections null except notasClientesComissoes, and
     * dmFinalidadeEmissao NORMAL.
     */
    public NotaCliente() {
		
	}
    
    
	/**
	 * Listeners added here hear every property; the two-argument forms below register for one
	 * property name, which must match the string each setter fires.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)          {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l)       {changeSupport.removePropertyChangeListener(l);}
	public void addPropertyChangeListener(String s, PropertyChangeListener l)   {changeSupport.addPropertyChangeListener(s, l);}
	public void removePropertyChangeListener(String s, PropertyChangeListener l){changeSupport.removePropertyChangeListener(s,l);}

    public Integer getIdNotaCliente() {
		return idNotaCliente;
	}
	/**
	 * The event is fired under the name idNotaFiscalCliente, not idNotaCliente, so a listener
	 * registered for one property must use that string.
	 */
	public void setIdNotaCliente(Integer idNotaFiscalCliente) {
		Integer oldValue = this.idNotaCliente;
		this.idNotaCliente = idNotaFiscalCliente;
		changeSupport.firePropertyChange("idNotaFiscalCliente", oldValue, idNotaFiscalCliente);
	}
	public SerieNotaFiscal getSerieNotaFiscal() {
		return serieNotaFiscal;
	}
	public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
		SerieNotaFiscal oldValue = this.serieNotaFiscal;
		this.serieNotaFiscal = serieNotaFiscal;
		changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
	}
	public TextoGeral getTextoGeral() {
		return textoGeral;
	}
	public void setTextoGeral(TextoGeral textoGeral) {
		TextoGeral oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
		changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
	}
	@Override
	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}
	public void setTipoFrete(TipoFrete tipoFrete) {
		TipoFrete oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}
	@Override
	public UnidadeFederativa getUnidadeFederativa() {
		return unidadeFederativa;
	}
	public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
		UnidadeFederativa oldValue = this.unidadeFederativa;
		this.unidadeFederativa = unidadeFederativa;
		changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
	}
	@Override
	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}
	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		CondicaoPagamento oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}
	public EspecieNotaFiscal getEspecieNotaFiscal() {
		return especieNotaFiscal;
	}
	public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
		EspecieNotaFiscal oldValue = this.especieNotaFiscal;
		this.especieNotaFiscal = especieNotaFiscal;
		changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
	}
	@Override
	public Pessoa getPessoa() {
		return pessoa;
	}
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}
	public Pessoa getPessoaMotorista() {
		return pessoaMotorista;
	}

	public void setPessoaMotorista(Pessoa pessoaMotorista) {
		Pessoa oldValue = this.pessoaMotorista;
		this.pessoaMotorista = pessoaMotorista;
		changeSupport.firePropertyChange("pessoaMotorista", oldValue, pessoaMotorista);
	}
	@Override
	public Pessoa getPessoaTransportadora() {
		return pessoaTransportadora;
	}
    public void setPessoaTransportadora(Pessoa pessoaTransportadora) {
 		Pessoa oldValue = this.pessoaTransportadora;
 		this.pessoaTransportadora = pessoaTransportadora;
 		changeSupport.firePropertyChange("pessoaTransportadora", oldValue, pessoaTransportadora);
 	}
 
    public UnidadeFederativa getUnidadeFederativaCarreta() {
          return unidadeFederativaCarreta;
    }
    public void setUnidadeFederativaCarreta(UnidadeFederativa unidadeFederativaCarreta) {
          UnidadeFederativa oldValue = this.unidadeFederativaCarreta;
          this.unidadeFederativaCarreta = unidadeFederativaCarreta;
          changeSupport.firePropertyChange("unidadeFederativaCarreta", oldValue, unidadeFederativaCarreta);
    }
	@Override
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}
	@Override
	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	/**
	 * Returns the note this one was derived from, stored in the notaFiscalClienteOrigem field.
	 */
	public NotaCliente getNotaClienteOrigem() {
		return notaFiscalClienteOrigem;
	}
	public void setNotaClienteOrigem(NotaCliente notaClienteOrigem) {
		NotaCliente oldValue = this.notaFiscalClienteOrigem;
		this.notaFiscalClienteOrigem = notaClienteOrigem;
		changeSupport.firePropertyChange("notaClienteOrigem", oldValue, notaClienteOrigem);
	}
	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}
	public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
		Integer oldValue = this.nrNotaFiscalCliente;
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
		changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, nrNotaFiscalCliente);
	}
	@Override
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}
	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}
	public String getDmTipoNota() {
		return dmTipoNota;
	}
	public void setDmTipoNota(String dmTipoNota) {
		String oldValue = this.dmTipoNota;
		this.dmTipoNota = dmTipoNota;
		changeSupport.firePropertyChange("dmTipoNota", oldValue, dmTipoNota);
	}
	@Override
	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}
	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	public String getNrOficio() {
		return nrOficio;
	}
	public void setNrOficio(String nrOficio) {
		String oldValue = this.nrOficio;
		this.nrOficio = nrOficio;
		changeSupport.firePropertyChange("nrOficio", oldValue, nrOficio);
	}
	public LocalDate getDtValidadeOficio() {
		return dtValidadeOficio;
	}
	public void setDtValidadeOficio(LocalDate dtValidadeOficio) {
		LocalDate oldValue = this.dtValidadeOficio;
		this.dtValidadeOficio = dtValidadeOficio;
		changeSupport.firePropertyChange("dtValidadeOficio", oldValue, dtValidadeOficio);
	}
	public String getNrSeloFiscal() {
		return nrSeloFiscal;
	}
	public void setNrSeloFiscal(String nrSeloFiscal) {
		String oldValue = this.nrSeloFiscal;
		this.nrSeloFiscal = nrSeloFiscal;
		changeSupport.firePropertyChange("nrSeloFiscal", oldValue, nrSeloFiscal);
	}
	public String getNrSerieSeloFiscal() {
		return nrSerieSeloFiscal;
	}
	public void setNrSerieSeloFiscal(String nrSerieSeloFiscal) {
		String oldValue = this.nrSerieSeloFiscal;
		this.nrSerieSeloFiscal = nrSerieSeloFiscal;
		changeSupport.firePropertyChange("nrSerieSeloFiscal", oldValue, nrSerieSeloFiscal);
	}
	/**
	 * Returns the live list, not a copy; the lookup overloads below scan the same instance.
	 */
	public List<NotaClienteImpostoIdx> getNotasClientesImpostosIdx() {
		return notasClientesImpostosIdx;
	}
	public void setNotasClientesImpostosIdx(List<NotaClienteImpostoIdx> notasClientesImpostosIdx) {
		List<NotaClienteImpostoIdx> oldValue = this.notasClientesImpostosIdx;
		this.notasClientesImpostosIdx = notasClientesImpostosIdx;
		changeSupport.firePropertyChange("notasClientesImpostosIdx", oldValue, notasClientesImpostosIdx);
	}
	public List<NotaSaidaEscrita> getNotasSaidasEscritas() {
		return notasSaidasEscritas;
	}

	public void setNotasSaidasEscritas(List<NotaSaidaEscrita> notasSaidasEscritas) {
		List<NotaSaidaEscrita> oldValue = this.notasSaidasEscritas;
		this.notasSaidasEscritas = notasSaidasEscritas;
		changeSupport.firePropertyChange("notasSaidasEscritas", oldValue, notasSaidasEscritas);
	}
	@Override
	public Integer getQtVolumes() {
		return qtVolumes;
	}
	public void setQtVolumes(Integer qtVolumes) {
		Integer oldValue = this.qtVolumes;
		this.qtVolumes = qtVolumes;
		changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);
	}
	@Override
	public String getTxEspecie() {
		return txEspecie;
	}
	public void setTxEspecie(String txEspecie) {
		String oldValue = this.txEspecie;
		this.txEspecie = txEspecie;
		changeSupport.firePropertyChange("txEspecie", oldValue, txEspecie);
	}
	@Override
	public String getTxMarca() {
		return txMarca;
	}
	public void setTxMarca(String txMarca) {
		String oldValue = this.txMarca;
		this.txMarca = txMarca;
		changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
	}
	@Override
	public String getTxNumero() {
		return txNumero;
	}
	public void setTxNumero(String txNumero) {
		String oldValue = this.txNumero;
		this.txNumero = txNumero;
		changeSupport.firePropertyChange("txNumero", oldValue, txNumero);
	}
	@Override
	public Double getQtPesoLiquido() {
		return qtPesoLiquido;
	}
	public void setQtPesoLiquido(Double qtPesoLiquido) {
		Double oldValue = this.qtPesoLiquido;
		this.qtPesoLiquido = qtPesoLiquido;
		changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
	}
	@Override
	public Double getQtPesoBruto() {
		return qtPesoBruto;
	}
	public void setQtPesoBruto(Double qtPesoBruto) {
		Double oldValue = this.qtPesoBruto;
		this.qtPesoBruto = qtPesoBruto;
		changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
	}
	@Override
	public String getNmMotorista() {
		return nmMotorista;
	}
	public void setNmMotorista(String nmMotorista) {
		String oldValue = this.nmMotorista;
		this.nmMotorista = nmMotorista;
		changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}
	@Override
	public String getNrPlacaVeiculo() {
		return nrPlacaVeiculo;
	}
	public void setNrPlacaVeiculo(String nrPlacaVeiculo) {
		String oldValue = this.nrPlacaVeiculo;
		this.nrPlacaVeiculo = nrPlacaVeiculo;
		changeSupport.firePropertyChange("nrPlacaVeiculo", oldValue, nrPlacaVeiculo);
	}
	@Override
	public String getNrPlacaCarreta() {
		return nrPlacaCarreta;
	}
	public void setNrPlacaCarreta(String nrPlacaCarreta) {
		String oldValue = this.nrPlacaCarreta;
		this.nrPlacaCarreta = nrPlacaCarreta;
		changeSupport.firePropertyChange("nrPlacaCarreta", oldValue, nrPlacaCarreta);
	}
	public String getTxViaTransporte() {
		return txViaTransporte;
	}
	public void setTxViaTransporte(String txViaTransporte) {
		String oldValue = this.txViaTransporte;
		this.txViaTransporte = txViaTransporte;
		changeSupport.firePropertyChange("txViaTransporte", oldValue, txViaTransporte);
	}
	@Override
	public LocalDate getDtSaida() {
		return dtSaida;
	}
	public void setDtSaida(LocalDate dtSaida) {
		LocalDate oldValue = this.dtSaida;
		this.dtSaida = dtSaida;
		changeSupport.firePropertyChange("dtSaida", oldValue, dtSaida);
	}
	@Override
	public Date getHrSaida() {
		return hrSaida;
	}
	public void setHrSaida(Date hrSaida) {
		Date oldValue = this.hrSaida;
		this.hrSaida = hrSaida;
		changeSupport.firePropertyChange("hrSaida", oldValue, hrSaida);
	}
	@Override
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	@Override
	public String getTxDadoAdicional() {
		return txDadoAdicional;
	}
	public void setTxDadoAdicional(String txDadoAdicional) {
		String oldValue = this.txDadoAdicional;
		this.txDadoAdicional = txDadoAdicional;
		changeSupport.firePropertyChange("txDadoAdicional", oldValue, txDadoAdicional);
	}

	public String getDmAgrupaAlbara() {
		return dmAgrupaAlbara;
	}
	public void setDmAgrupaAlbara(String dmAgrupaAlbara) {
		String oldValue = this.dmAgrupaAlbara;
		this.dmAgrupaAlbara = dmAgrupaAlbara;
		changeSupport.firePropertyChange("dmAgrupaAlbara", oldValue, dmAgrupaAlbara);
	}
	/**
	 * Returns the live list, which may be null when no item has been added yet.
	 */
	public List<ItemNotaCliente> getItensNotasClientes() {
		return itensNotasClientes;
	}
	public void setItensNotasClientes(List<ItemNotaCliente> itensNotasClientes) {
		List<ItemNotaCliente> oldValue = this.itensNotasClientes;
		this.itensNotasClientes = itensNotasClientes;
		changeSupport.firePropertyChange("itensNotasClientes", oldValue, itensNotasClientes);
	}

	/**
	 * Creates the list through the setter only when it is null, so a change event fires once for
	 * the new list, not for each added item. The back-reference is set before the item joins the
	 * list.
	 */
	public void addItemNotaCliente(ItemNotaCliente itemNotaCliente) {
	    if(getItensNotasClientes() == null) {
            setItensNotasClientes(new ArrayList<ItemNotaCliente>());
        }
		itemNotaCliente.setNotaCliente(this);
		getItensNotasClientes().add(itemNotaCliente);
	}

    /**
     * Retorna as comissões da Nota
     *
     * @return List<NotaClienteComissao>
     */
    @Override
    @Deprecated
    public List<NotaClienteComissao> getNotasClientesComissoes() {
		// Never null unless a caller sets null, because the field starts as an empty list.
		return notasClientesComissoes;
	}

    /**
     * Seta as Comissões da nota
     *
     * @param notasClientesComissoes
     */
    @Deprecated
    public void setNotasClientesComissoes(List<NotaClienteComissao> notasClientesComissoes) {
		List<NotaClienteComissao> oldValue = this.notasClientesComissoes;
		this.notasClientesComissoes = notasClientesComissoes;
		changeSupport.firePropertyChange("notasClientesComissoes", oldValue, notasClientesComissoes);
	}

	 /**
     * Retorna os indexadores
     *
     * @return List<NotaClienteIdx>
     */
    public List<NotaClienteIdx> getNotasClientesIdx() {
		return notasClientesIdx;
	}

	 /**
     * Seta os indexadores
     *
     * @param notasClientesIdx
     */
    public void setNotasClientesIdx(List<NotaClienteIdx> notasClientesIdx) {
		List<NotaClienteIdx> oldValue = this.notasClientesIdx;
		this.notasClientesIdx = notasClientesIdx;
		changeSupport.firePropertyChange("notasClientesIdx", oldValue, notasClientesIdx);
	}

    public List<TituloNotaCliente> getTitulosNotasClientes() {
		return titulosNotasClientes;
	}
	public void setTitulosNotasClientes(List<TituloNotaCliente> titulosNotasClientes) {
		List<TituloNotaCliente> oldValue = this.titulosNotasClientes;
		this.titulosNotasClientes = titulosNotasClientes;
		changeSupport.firePropertyChange("titulosNotasClientes", oldValue, titulosNotasClientes);
	}
	@Override
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	@Override
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

    /**
     * Scans notasClientesIdx in order and returns the first entry whose parametroIndexador's
     * IndiceEconomico id equals the given index's id, or null when none matches. The list is read
     * without a null check, so it must have been set or filled by addNotaClienteIdx first.
     */
    public NotaClienteIdx getNotaClienteIdx(IndiceEconomico indiceEconomico){
        // Compara pelo id do índice econômico
        for(NotaClienteIdx notaClienteidx : notasClientesIdx){
            // Matching is by id through equals, so a different IndiceEconomico instance with the
            // same id still matches.
            if(notaClienteidx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico())){
                return notaClienteidx;
            }
        }
        return null;
    }

    public String getTxLocalEmbarque() {
        return txLocalEmbarque;
    }
    public void setTxLocalEmbarque(String txLocalEmbarque) {
        String oldValue = this.txLocalEmbarque;
        this.txLocalEmbarque = txLocalEmbarque;
        changeSupport.firePropertyChange("txLocalEmbarque", oldValue, txLocalEmbarque);
    }
    public UnidadeFederativa getUnidadeFederativaEmbarque() {
        return unidadeFederativaEmbarque;
    }
    public void setUnidadeFederativaEmbarque(UnidadeFederativa unidadeFederativaEmbarque) {
        UnidadeFederativa oldValue = this.unidadeFederativaEmbarque;
        this.unidadeFederativaEmbarque = unidadeFederativaEmbarque;
        changeSupport.firePropertyChange("unidadeFederativaEmbarque", oldValue, unidadeFederativaEmbarque);
    }
    /**
     * Stored as given; nothing in this class builds or validates the key.
     */
    public String getChaveNFe() {
        return chaveNFe;
    }
    public void setChaveNFe(String chaveNFe) {
        String oldValue = this.chaveNFe;
        this.chaveNFe = chaveNFe;
        changeSupport.firePropertyChange("chaveNFe", oldValue, chaveNFe);
    }

    public CupomFiscal getCupomFiscal() {
        return cupomFiscal;
    }

    /**
     * The old value is held as Object, which firePropertyChange accepts as well as a CupomFiscal.
     */
    public void setCupomFiscal(CupomFiscal cupomFiscal) {
        final Object oldValue = this.cupomFiscal;
        this.cupomFiscal = cupomFiscal;
        changeSupport.firePropertyChange("cupomFiscal", oldValue, cupomFiscal);
    }

    /**
     * Retorna o indexador de nota a partir de um imposto e indexador
     *
     * @param indice
     * @param imposto
     * @return NotaClienteImpostoIdx
     */
    @Deprecated
    public NotaClienteImpostoIdx getNotaClienteImpostoIdx(IndiceEconomico indice, Imposto imposto) {
        // Forwards the Imposto's cdImposto to the private Integer overload, so only the tax code
        // takes part in the match.
        return getNotaClienteImpostoIdx(indice, imposto.getCdImposto());
    }

    /**
     * Retorna o indexador de nota a partir de um imposto e indexador
     *
     * @param tipoImpostoEnum
     * @param indice
     * @return para tipo imposto duplicado o primeiro elemento é retornado
     */
    public NotaClienteImpostoIdx getNotaClienteImpostoIdx(IndiceEconomico indice, TipoImpostoEnum tipoImpostoEnum) {
        // Returns null for a missing or empty list before scanning. Otherwise the loop keeps the
        // first entry whose index id and tax type both match; break stops there, which is why a
        // repeated tax type yields its earliest entry.
        if (notasClientesImpostosIdx == null || notasClientesImpostosIdx.size() == 0)
            return null;

        NotaClienteImpostoIdx indexadorRetorno = null;
        for(NotaClienteImpostoIdx indexador : notasClientesImpostosIdx){
            if(indexador.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())){
                // Compares the enum returned by getTipoImposto with the argument through equals,
                // so a null argument never matches and the method returns null.
                if(indexador.getImposto().getTipoImposto().equals(tipoImpostoEnum)){
                    indexadorRetorno = indexador;
                    break;
                }
            }
        }
        return indexadorRetorno;
    }

	/**
	 * Retorna a NotaClienteImpostoIdx a partir do Indexador e Imposto
	 *
	 * @param indice
	 * @param cdImposto
	 * @return NotaClienteImpostoIdx
	 */
	private NotaClienteImpostoIdx getNotaClienteImpostoIdx(IndiceEconomico indice, Integer cdImposto){
		// Same scan as the enum overload, but the tax side matches on cdImposto; for example, with
		// entries for index 3 under codes 1 and 2, asking for index 3 and code 2 returns the
		// second entry.
		if(notasClientesImpostosIdx == null || notasClientesImpostosIdx.size() == 0)
			return null;

		NotaClienteImpostoIdx indexadorRetorno = null;
		for(NotaClienteImpostoIdx indexador : notasClientesImpostosIdx){
			if(indexador.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())){
				if(indexador.getImposto().getCdImposto().equals(cdImposto)){
					indexadorRetorno = indexador;
					break;
				}
			}
		}
		return indexadorRetorno;
	}

	/**
	 * Retorna os impostos idx a partir do imposto
	 *
	 * @param imposto
	 * @return List<NotaClienteImpostoIdx>
	 */
	public List<NotaClienteImpostoIdx> getNotaClienteImpostoIdx(Imposto imposto) {
		// A null or empty list gives null, while a filled list with no matching code gives an
		// empty list, so callers have to handle both results.
		if (notasClientesImpostosIdx == null || notasClientesImpostosIdx.size() == 0){
			return null;
		}
		// Collects every entry with the same cdImposto, whatever its index, keeping list order.
		List<NotaClienteImpostoIdx> list = new ArrayList<NotaClienteImpostoIdx>();
		for (NotaClienteImpostoIdx notaClienteImpostoIdx : notasClientesImpostosIdx) {
			if (notaClienteImpostoIdx.getImposto().getCdImposto().equals(imposto.getCdImposto())) {
				list.add(notaClienteImpostoIdx);
			}
		}
		return list;

	}

    /**
     * @return Lista de CFOPs dos itens da nota
     */
    @Override
    public List<NaturezaOperacao> getCFOPItensNota() {
        // The list is created before the emptiness check, but a null or empty item list still
        // returns null, not the empty list.
        List<NaturezaOperacao> list = new ArrayList<NaturezaOperacao>();

        // Holds the last code added, starting at 0; a code is added only when it differs from the
        // code just added, so only adjacent repeats are skipped. Items with codes 5101, 5101,
        // 6101, 5101 yield 5101, 6101, 5101.
        Integer idCfop = new Integer(0);
        if (itensNotasClientes == null || itensNotasClientes.size() == 0) {
            return null;
        }
        for (ItemNotaCliente item : itensNotasClientes) {
            if (!item.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().equals(idCfop)) {
                list.add(item.getItemNatureza().getNaturezaOperacao());
                idCfop = item.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
            }
        }
        return list;
    }

    /**
     * Retorna as classificações fiscais distintas dos itens da nota
     * @param notaCliente
     * @return
     */
    public List<ClassificacaoFiscal> getClassificacaoFiscalItensNota(NotaCliente notaCliente) {
        // Reads the items of the notaCliente argument, not this note's own list, so callers
        // usually pass the same note.
        List<ClassificacaoFiscal> list = new ArrayList<>();
        // Items with a null ClassificacaoFiscal are skipped; the rest are added in first-seen
        // order, with duplicates found by equals in the inner loop.
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            boolean insereCF = true;
            if (itemNotaCliente.getClassificacaoFiscal() != null) {
                for (ClassificacaoFiscal classificacaoFiscal : list) {
                    if (classificacaoFiscal.equals(itemNotaCliente.getClassificacaoFiscal())) {
                        insereCF = false;
                        break;
                    }
                }
                if (insereCF) {
                    list.add(itemNotaCliente.getClassificacaoFiscal());
                }
            }
        }
        return list;
    }

    public List<Beneficiamento> getBeneficiamentos() {
        return beneficiamentos;
    }

    public void setBeneficiamentos(List<Beneficiamento> beneficiamentos) {
        List<Beneficiamento> oldValue = this.beneficiamentos;
        this.beneficiamentos = beneficiamentos;
        changeSupport.firePropertyChange("beneficiamentos", oldValue, beneficiamentos);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once; a null or a non-NotaCliente object is not.
        if (this == o)
            return true;

        if (o == null)
            return false;

        if (!(o instanceof NotaCliente))
            return false;

        NotaCliente castedObj = (NotaCliente) o;
        // Equality needs both ids non-null; two unsaved notes with null ids are unequal even if
        // every other field matches, and only the same reference equals itself.
        if(this.idNotaCliente != null && castedObj.getIdNotaCliente() != null){
            return this.idNotaCliente.equals(castedObj.getIdNotaCliente());
        }
        return false;

    }

    @Override
    public String toString(){
        // Prints only the id, number, issue date, type, status and audit stamp, leaving out the
        // items and related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NotaCliente:");
        buffer.append(" idNotaCliente: ");
        buffer.append(this.idNotaCliente);
        buffer.append(" nrNotaFiscalCliente: ");
        buffer.append(this.nrNotaFiscalCliente);
        buffer.append(" dtEmissao: ");
        buffer.append(this.dtEmissao);
        buffer.append(" dmTipoNota: ");
        buffer.append(this.dmTipoNota);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

       @Override
       public int hashCode() {
          // Combines the class name with idNotaCliente, matching equals, which also looks only at
          // the id; assigning an id after the note is placed in a hash set or map changes its
          // hash.
          return BeanUtils.calculateHashcode(this.getClass().getName(), this.idNotaCliente);
       }

	/**
	 * Flattens each item's getItensEstoquesItfs into one new list in item order, giving the stock
	 * interface the items as stock entries.
	 */
	@Override
	public List<ItemEstoqueItf> getList() {
		List<ItemEstoqueItf> itens = new ArrayList<ItemEstoqueItf>();
		for(ItemNotaCliente itemNotaCliente : getItensNotasClientes()){
			itens.addAll(itemNotaCliente.getItensEstoquesItfs());
		}
		return itens;
	}

    public List<ItemNotaOrdemProducao> getItensNotasOrdensProducoes() {
        // Gathers every item's production-order links into one new list; the item list must be
        // non-null.
        List<ItemNotaOrdemProducao> itens = new ArrayList<ItemNotaOrdemProducao>();
        for(ItemNotaCliente itemNotaCliente : getItensNotasClientes()){
            itens.addAll(itemNotaCliente.getItensNotasOrdensProducoes());
        }
        return itens;
    }

    @Override
    public LocalDate getDtMovimento() {
        // The stock movement date is the issue date; getDtLancamento below returns the same value
        // for accounting.
        return getDtEmissao();
    }

    /**
     * Verifica a quantidade de linhas já utilizadas.
     * 
     * @param parametroVenda
     * @return
     */
    public Integer getLinhasUtilizadas(ParametroVenda parametroVenda) {
        // Algoritmo só se aplica para notas sem multi-formulário;
        if (parametroVenda == null || !"N".equals(parametroVenda.getDmMultiFormulario()) || getItensNotasClientes() == null) {
            // Returns null when no ParametroVenda is given, when its multi-form flag is anything
            // other than "N", or when the note has no item list.
            return null;
        }

        // Starts from the number of body lines and takes one line per item, or two when its text
        // is longer than the column count. With 20 lines and 50 columns, an 80-character item and
        // a 30-character item leave 20 - 2 - 1 = 17.
        int linhas = parametroVenda.getNrLinhasCorpoNota();
        int colunas = parametroVenda.getNrColunasCorpoNota();

        int totalCaracs = colunas * linhas;
        int qtLinhasUtilizadas = linhas;

        for (ItemNotaCliente item : getItensNotasClientes()) {
            qtLinhasUtilizadas--;

            // An item text longer than colunas counts as exactly two lines however long it is, so
            // 200 characters on 50 columns still uses two. The count can go below zero when the
            // items need more lines than the body has.
            if (item.getTxItem() != null && item.getTxItem().length() > colunas) {
                qtLinhasUtilizadas--;
                totalCaracs -= colunas + (item.getTxItem().length() - colunas);
                continue;
            }

            totalCaracs -= colunas;
        }

        // Boxes the remaining line count as an Integer.
        return new Integer(qtLinhasUtilizadas);
    }

    @Override
    public LocalDate getDtLancamento() {
        return getDtEmissao();
    }

    @Override
    public List<?> getItensContabeisInterface() {
        // Accounting code receives the note's items through the interface's wildcard list type.
        return getItensNotasClientes();
    }

    @Override
    public List<ItemNotaCliente> getItensNotasFiscais() {
        return getItensNotasClientes();
    }

    @Deprecated
    @Override
    public NotaFiscalImpostoIdxItf getNotaImpostoIdx(IndiceEconomico indice, Imposto imposto) {
        // Resolves to the deprecated (IndiceEconomico, Imposto) overload, so the match uses the
        // tax code.
        return getNotaClienteImpostoIdx(indice, imposto);
    }

    @Override
    public NotaFiscalImpostoIdxItf getNotaImpostoIdx(IndiceEconomico indice, TipoImpostoEnum tipoImpostoEnum) {
        // Resolves to the enum overload, which returns the first entry for that index and tax
        // type, or null.
        return getNotaClienteImpostoIdx(indice, tipoImpostoEnum);
    }

    @Override
    public List<?> getTitulosNotas() {
        return getTitulosNotasClientes();
    }

    @Override
    public NotaFiscalIdxItf getNotaIdx(IndiceEconomico indice) {
        return getNotaClienteIdx(indice);
    }

    @Override
    public String getNrNotaFiscal() {
        // Returns null when no number is set, else the decimal text of the Integer.
        return getNrNotaFiscalCliente() == null ? null : getNrNotaFiscalCliente().toString();
    }

    @Override
    public BigDecimal getVlProdutoImpressao(IndiceEconomico indice, Integer cdClienteSh) {
        BigDecimal vlProduto = new BigDecimal(0);
        // When cdClienteSh equals the ClienteSHConstants constant, the value is summed from each
        // item's entry for the given index, leaving out three natureza codes. Any other client
        // reads vlProduto from the note-level entry for the index.
        if (ClienteSHConstants.CD_ABUHLER == cdClienteSh.intValue()) {
            for (ItemNotaCliente item : getItensNotasClientes()) {
                // Ignora os itens com CFOP 5124, 5125 e 6124
                if (5124 != item.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().intValue() &&
                   5125 != item.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().intValue() &&
                   6124 != item.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().intValue()) {
                    // Each item must have an ItemNotaClienteIdx for the index; values pass through
                    // doubleValue before entering the BigDecimal sum.
                    vlProduto = vlProduto.add(new BigDecimal(item.getItemNotaClienteIdx(indice).getVlItem().doubleValue()));
                }
            }
        } else {
            // Uses getNotaClienteIdx, so the note must hold an entry for the given index.
            vlProduto = new BigDecimal(getNotaClienteIdx(indice).getVlProduto().doubleValue());
        }
        return vlProduto;
    }

    public List<InformacaoComplementarNotaFiscal> getInformacoesComplementaresNotaFiscal() {
        return informacoesComplementaresNotaFiscal;
    }

    public void setInformacoesComplementaresNotaFiscal(List<InformacaoComplementarNotaFiscal> informacoesComplementaresNotaFiscal) {
        List<InformacaoComplementarNotaFiscal> oldValue = this.informacoesComplementaresNotaFiscal;
        this.informacoesComplementaresNotaFiscal = informacoesComplementaresNotaFiscal;
        changeSupport.firePropertyChange("informacoesComplementaresNotaFiscal", oldValue, informacoesComplementaresNotaFiscal);
    }

    /**
     * Adiciona uma informação complementar da nota fiscal
     * @param informacaoComplementar
     */
    public void addInformacaoComplementarNotaFiscal(InformacaoComplementarNotaFiscal informacaoComplementar) {
        // Creates the list through the setter when absent, so that one creation fires a change
        // event, then appends and sets the back-reference to this note.
        if(getInformacoesComplementaresNotaFiscal() == null) {
            setInformacoesComplementaresNotaFiscal(new ArrayList<InformacaoComplementarNotaFiscal>());
        }
        getInformacoesComplementaresNotaFiscal().add(informacaoComplementar);
        informacaoComplementar.setNotaCliente(this);
    }

    public Double getVlBaseItensIcms(IndiceEconomico indiceEmpresa){
    	// The result starts at 0.0, so a note whose items have no matching tax entry returns zero.
    	Double vlBaseIcms = new Double(0.0);
    	// A transient Imposto with cdImposto 1 and today's date acts only as the lookup key passed
    	// to each item's tax-entry search.
    	Imposto impostoIcms = new Imposto();
    	impostoIcms.setCdImposto(1);
    	impostoIcms.setDataStamp(DateUtils.convertLocalDateToDate(new LocalDate()));
    	for(ItemNotaCliente itemNotaCliente: this.itensNotasClientes){
    		if( itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEmpresa, impostoIcms)  != null){
    			// Items with no entry for this index and tax are skipped; the rest add their
    			// vlBaseCalculo through DecimalUtil.somar with 2 as its last argument.
    			vlBaseIcms = DecimalUtil.somar(vlBaseIcms, itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEmpresa, impostoIcms).getVlBaseCalculo(),2);
    		}
    	}
    	return vlBaseIcms;
    }

    public Double getVlTotalNota(IndiceEconomico indiceEmpresa){
    	// Adds vlItem for every item that has an entry for the given index, skipping items without
    	// one; an empty item list gives 0.0.
    	Double vlItens = 0.0;
    	for(ItemNotaCliente itemNotaCliente : getItensNotasClientes()){
    		ItemNotaClienteIdx idx = itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa);
    		if(idx != null){
    			vlItens = DecimalUtil.somar(idx.getVlItem(), vlItens,2);
    		}
    	}
    	return vlItens;
    }
    
    /**
     * Returns the first item whose sqItemNotaCliente equals the argument, or null. The argument is
     * the receiver of equals, so it must not be null.
     */
    public ItemNotaCliente getItemCliente(Integer sqItemNotaCliente){
    	for(ItemNotaCliente itemNotaCliente : this.getItensNotasClientes()){
    		if(sqItemNotaCliente.equals(itemNotaCliente.getSqItemNotaCliente())){
    			return itemNotaCliente;
    		}
    	}
    	return null;
    }
    
    /**
     * True as soon as any item has at least one MovimentoPedido; items with a null or empty list
     * do not count.
     */
    public Boolean possuiPedido(){
    	for(ItemNotaCliente itemNotaCliente : this.getItensNotasClientes()){
    		if(itemNotaCliente.getMovimentosPedidos() != null &&
    				itemNotaCliente.getMovimentosPedidos().size() > 0){
    			return true;
    		} 
    	}
    	return false;
    }

    @Override
    public Object getVlProdutoSemRetornos(IndiceEconomico indiceEmpresa) {
        // Unlike getVlProdutoImpressao, this sum leaves out four natureza codes, adding 6125 to
        // the three skipped there, and applies to every client.
        Double vlItens = 0.0;
        for(ItemNotaCliente itemNotaCliente : getItensNotasClientes()) {
        	Integer cdNaturezaOperacao = itemNotaCliente.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        	if(	cdNaturezaOperacao.intValue() != 5124 &&
        		cdNaturezaOperacao.intValue() != 5125 &&
        		cdNaturezaOperacao.intValue() != 6124 &&
        		cdNaturezaOperacao.intValue() != 6125){
        		// Each remaining item must hold an ItemNotaClienteIdx for the index; values are
        		// added through DecimalUtil.somar with 2 as its last argument, and the Double
        		// total is returned as Object.
        		vlItens = DecimalUtil.somar(itemNotaCliente.getItemNotaClienteIdx(indiceEmpresa).getVlItem(), vlItens,2);
        	}
        }
        return vlItens;
    }

    /**
     * This is the one setter that fires no property change event, so listeners are not told when
     * the linked output note changes.
     */
    public void setNotaFiscalSaida(NotaFiscalSaida notaFiscalSaida) {
        this.notaFiscalSaida = notaFiscalSaida;
    }
    public NotaFiscalSaida getNotaFiscalSaida() {
        return notaFiscalSaida;
    }

    /**
     * Verifica se a nota possui títulos associados
     * 
     * @return
     */
    public boolean possuiTitulos() {
    	// False when the list is null or empty; getTituloReceber relies on this guard before
    	// reading index 0.
    	return getTitulosNotasClientes() != null && getTitulosNotasClientes().size() > 0;
    }

    /**
     * Retorna o título a receber da nota caso exista
     * 
     * @return
     */
    public TituloReceber getTituloReceber() {
    	if (possuiTitulos()) {
    		// Only the first title's TituloReceber is returned; any further titles are ignored
    		// here.
    		return getTitulosNotasClientes().get(0).getTituloReceber();
    	}
    	
    	return null;
    }

    /**
     * Verifica se a nota não foi impressa
     * 
     * @return
     */
    public boolean isNaoImpressa() {
        // Compares with the literal first, so a null status gives false here and in isImpressa
        // without any exception.
        return "0".equals(getDmSituacao());
    }

    /**
     * Verifica se a nota foi impressa
     * 
     * @return
     */
    public boolean isImpressa() {
        return "1".equals(getDmSituacao());
    }

    /**
     * Verifica se a nota não possui o número da nota
     * 
     * @return
     */
    public boolean naoPossuiNrNotaFiscalCliente() {
        return getNrNotaFiscalCliente() == null;
    }

    public boolean possuiNotasSaidasEscritas() {
        // Same null-or-empty test as possuiTitulos, applied to the fiscal record list.
        return getNotasSaidasEscritas() != null && getNotasSaidasEscritas().size() > 0;
    }
    
    @Override
    public Double getSubTotalCfop(NaturezaOperacao naturezaOperacao){
    	// Uses the note's own indiceEconomico, not a parameter, to pick each item's value; items
    	// match when their natureza code equals the given one by int value.
    	Double vlItens = 0.0;
    	for(ItemNotaCliente itemNotaCliente : getItensNotasClientes()) {
    		Integer cdNaturezaOperacao = itemNotaCliente.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
    		if(cdNaturezaOperacao.intValue() == naturezaOperacao.getCdNaturezaOperacao().intValue()){
    			// Each matching item must hold an ItemNotaClienteIdx for the note's index.
    			vlItens = DecimalUtil.somar(itemNotaCliente.getItemNotaClienteIdx(getIndiceEconomico()).getVlItem(),vlItens,2);
    		}
    	}
    	return vlItens;
    }
    
    public Double getVlFaturado(IndiceEconomico indice) {
    	// Returns null, not zero, when the note has no entry for the index, unlike the item-based
    	// totals, which start at 0.0.
    	NotaClienteIdx idx = this.getNotaClienteIdx(indice);
    	if (idx != null) {
    		return idx.getVlFaturado();
    	}
    	return null;
    }

    public Double getVlNota(IndiceEconomico indice) {
        // Same lookup as getVlFaturado, returning the entry's vlNota, or null when no entry exists
        // for the index.
        NotaClienteIdx idx = this.getNotaClienteIdx(indice);
        if (idx != null) {
            return idx.getVlNota();
        }
        return null;
    }


    public void setRomaneiosVolumes(List<RomaneioVolume> romaneiosVolumes) {
		List<RomaneioVolume> oldValue = this.romaneiosVolumes;
		this.romaneiosVolumes = romaneiosVolumes;
		changeSupport.firePropertyChange("romaneiosVolumes", oldValue, romaneiosVolumes);
	}
    public List<RomaneioVolume> getRomaneiosVolumes() {
        return romaneiosVolumes;
    }

    public OrigemPreLancamento getOrigemPreLancamento(){
        // Returns the first non-null origin found among the items in list order, or null when
        // there are no items or none has one.
        OrigemPreLancamento origemPreLancamento = null;
        if(getItensNotasClientes() != null){
            for(ItemNotaCliente itemNotaCliente : getItensNotasClientes()){
                if(itemNotaCliente.getOrigemPreLancamento() != null){
                    origemPreLancamento = itemNotaCliente.getOrigemPreLancamento();
                    break;
                }
            }
        }
        return origemPreLancamento;
    }

    public void setRomaneiosNotasClientes(List<RomaneioNotaCliente> romaneiosNotasClientes) {
        // Old value typed as Object; firePropertyChange takes Object values either way.
        Object oldValue = this.romaneiosNotasClientes;
        this.romaneiosNotasClientes = romaneiosNotasClientes;
        changeSupport.firePropertyChange("romaneiosNotasClientes", oldValue, romaneiosNotasClientes);
    }
	public List<RomaneioNotaCliente> getRomaneiosNotasClientes() {
		return romaneiosNotasClientes;
	}

    public Double getQtTotalPrincipalItensNotaCliente() {
        // Sums qtItem over every item with the two-argument DecimalUtil.somar; an empty list gives
        // 0.0, while a null list is not guarded.
        Double qtTotalPrincipal = 0.0;
        for (ItemNotaCliente itemNotaCliente : itensNotasClientes) {
            qtTotalPrincipal = DecimalUtil.somar(qtTotalPrincipal, itemNotaCliente.getQtItem());
        }
        return qtTotalPrincipal;
    }

    public Double getQtTotalGerencialItensNotaCliente() {
        // Same pattern as the principal total but over qtItemGer.
        Double qtTotalGerencial = 0.0;
        for (ItemNotaCliente itemNotaCliente : itensNotasClientes) {
            qtTotalGerencial = DecimalUtil.somar(qtTotalGerencial, itemNotaCliente.getQtItemGer());
        }
        return qtTotalGerencial;
    }

    public void setDmFinalidadeEmissao(final FinalidadeEmissao dmFinalidadeEmissao) {
        final Object oldValue = this.dmFinalidadeEmissao;
        this.dmFinalidadeEmissao = dmFinalidadeEmissao;
        changeSupport.firePropertyChange("dmFinalidadeEmissao", oldValue, dmFinalidadeEmissao);
    }
	public FinalidadeEmissao getDmFinalidadeEmissao() {
		return dmFinalidadeEmissao;
	}

	public LocalDateTime getDtCriacao() {
		return dtCriacao;
	}
	public void setDtCriacao(final LocalDateTime dtCriacao) {
		final Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}
	public String getDmTipoTriangular() {
		return dmTipoTriangular;
	}
	public void setDmTipoTriangular(final String dmTipoTriangular) {
		final Object oldValue = this.dmTipoTriangular;
		this.dmTipoTriangular = dmTipoTriangular;
		changeSupport.firePropertyChange("dmTipoTriangular", oldValue, dmTipoTriangular);
	}
	public Pessoa getPessoaTriangular() {
		return pessoaTriangular;
	}
	public void setPessoaTriangular(final Pessoa pessoaTriangular) {
		final Object oldValue = this.pessoaTriangular;
		this.pessoaTriangular = pessoaTriangular;
		changeSupport.firePropertyChange("pessoaTriangular", oldValue, pessoaTriangular);
	}

    public ModalidadePagamento getModalidadePagamento() {
        return modalidadePagamento;
    }

    public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
        final Object oldValue = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
        changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
    }

    public MetodoPagamento getMetodoPagamento() {
        return metodoPagamento;
    }

    public void setMetodoPagamento(MetodoPagamento metodoPagamento) {
        final Object oldValue = this.metodoPagamento;
        this.metodoPagamento = metodoPagamento;
        changeSupport.firePropertyChange("metodoPagamento", oldValue, metodoPagamento);
    }

    /**
     * Writes the field directly, so neither creating the list nor adding an entry fires a change
     * event; the back-reference is set before the entry is appended.
     */
    public void addNotaClienteIdx(NotaClienteIdx notaClienteIdx){
        if(notasClientesIdx == null){
            notasClientesIdx = new ArrayList<NotaClienteIdx>();
        }
        notaClienteIdx.setNotaCliente(this);
        notasClientesIdx.add(notaClienteIdx);
    }

    public boolean isFreteDigitado() {
        // CollectionsUtil.isNotEmpty guards the scan, so a note without items returns false; any
        // single item with typed-in freight makes it true.
        if(CollectionsUtil.isNotEmpty(getItensNotasClientes())){
            for(ItemNotaCliente item : getItensNotasClientes()){
                if(item.isFreteDigitado()){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCFOPExportacao() {
        // True when at least one item reports isCFOPExportacao; with no items it is false.
        if(CollectionsUtil.isNotEmpty(getItensNotasClientes())){
            for(ItemNotaCliente item : getItensNotasClientes()){
                if(item.isCFOPExportacao()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the list in place if needed and appends without setting any back-reference on the
     * title, and no change event fires.
     */
    public void addTituloNotaCliente(TituloNotaCliente tituloNotaCliente) {
        if(titulosNotasClientes == null) {
            titulosNotasClientes = new ArrayList<TituloNotaCliente>();
        }
        titulosNotasClientes.add(tituloNotaCliente);
    }

    public TipoOperacaoConsumidorFinal getDmTipoOperacaoConsumidorFinal() {
        return dmTipoOperacaoConsumidorFinal;
    }

    public void setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal dmTipoOperacaoConsumidorFinal) {
        final Object oldValue = this.dmTipoOperacaoConsumidorFinal;
        this.dmTipoOperacaoConsumidorFinal = dmTipoOperacaoConsumidorFinal;
        changeSupport.firePropertyChange("dmTipoOperacaoConsumidorFinal", oldValue, dmTipoOperacaoConsumidorFinal);
    }

    public TipoPresencaComprador getDmTipoPresencaComprador() {
        return dmTipoPresencaComprador;
    }

    public void setDmTipoPresencaComprador(TipoPresencaComprador dmTipoPresencaComprador) {
        final Object oldValue = this.dmTipoPresencaComprador;
        this.dmTipoPresencaComprador = dmTipoPresencaComprador;
        changeSupport.firePropertyChange("dmTipoPresencaComprador", oldValue, dmTipoPresencaComprador);
    }

    public boolean isNFe() {
        // A note without an EspecieNotaFiscal is never treated as NF-e; otherwise
        // ModeloDocumento.isNFe decides from the species' document model.
        final EspecieNotaFiscal especieNotaFiscal = getEspecieNotaFiscal();
        if(especieNotaFiscal == null) {
            return false;
        }

        return ModeloDocumento.isNFe(especieNotaFiscal.getModeloDocumento());
    }

    public LocalTime getHrEmissao() {
        return hrEmissao;
    }

    public void setHrEmissao(LocalTime hrEmissao) {
        final Object oldValue = this.hrEmissao;
        this.hrEmissao = hrEmissao;
        changeSupport.firePropertyChange("hrEmissao", oldValue, hrEmissao);
    }

    public String getTxDescricaoLocalEmbarque() {
        return txDescricaoLocalEmbarque;
    }

    public void setTxDescricaoLocalEmbarque(String txDescricaoLocalEmbarque) {
        final Object oldValue = this.txDescricaoLocalEmbarque;
        this.txDescricaoLocalEmbarque = txDescricaoLocalEmbarque;
        changeSupport.firePropertyChange("txDescricaoLocalEmbarque", oldValue, txDescricaoLocalEmbarque);
    }

    public ConfiguracaoMovimentoPedidoOutros getConfiguracaoMovimentoPedidoOutros() {
        return configuracaoMovimentoPedidoOutros;
    }

    public void setConfiguracaoMovimentoPedidoOutros(ConfiguracaoMovimentoPedidoOutros configuracaoMovimentoPedidoOutros) {
        final Object oldValue = this.configuracaoMovimentoPedidoOutros;
        this.configuracaoMovimentoPedidoOutros = configuracaoMovimentoPedidoOutros;
        changeSupport.firePropertyChange("configuracaoMovimentoPedidoOutros", oldValue, configuracaoMovimentoPedidoOutros);
    }

    public List<MovimentoPedido> getMovimentosPedidosOutros() {
        // Gathers every item's getMovimentosPedidosOutros into one new list, skipping items whose
        // list is null or empty; the item list itself must be non-null.
        List<MovimentoPedido> result = new ArrayList<>();
        for (ItemNotaCliente itemNotaCliente : getItensNotasClientes()) {
            if (CollectionsUtil.isEmpty(itemNotaCliente.getMovimentosPedidosOutros())) continue;
            result.addAll(itemNotaCliente.getMovimentosPedidosOutros());
        }
        return result;
    }

    @Override
    public NotaFiscal getNotaFiscal() {
        // The fiscal note interface receives the linked NotaFiscalSaida, which is null until
        // setNotaFiscalSaida runs.
        return getNotaFiscalSaida();
    }
}
