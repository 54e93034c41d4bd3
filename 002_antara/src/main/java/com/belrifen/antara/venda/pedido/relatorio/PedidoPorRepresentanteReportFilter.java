/*
 * Holds the user's choices for an orders-by-representative report as a serializable, observable
 * bean: order and invoice numbers, a date range, enum options and selected domain entities. Every
 * setter except setReportCBC records the previous value and fires a PropertyChangeEvent named
 * after the field, so listeners registered through addPropertyChangeListener stay in step with the
 * filter. Several boolean helpers reduce the report-type, grouping and CBC enums to yes/no checks.
 * getParameters flattens the selected entities into a fresh map of codes and ids keyed by
 * parameter name. The change support is rebuilt lazily, so a deserialized copy works but starts
 * with no listeners.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoPreco;
import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.Modulacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable lets the whole filter, including its entity references, be copied or stored. The
 * listener support is transient, so listeners never travel with a serialized instance.
 */
public class PedidoPorRepresentanteReportFilter implements Serializable{

	/**
	 * Order number kept as a nullable Integer, so "no filter" is null rather than zero;
	 * getParameters passes it through unchanged.
	 */
	private Integer nrPedido;
	private String nrPedidoAgente;
	private String nrPedidoCliente;
	private String nrNotaFiscal;
	/**
	 * A single string of order-type codes; the class neither splits nor checks it, and
	 * getParameters forwards it exactly as set.
	 */
	private String cdsTiposPedidos;
	
	/**
	 * Neither setter compares dtInicial with dtFinal, so an inverted range is stored as given; the
	 * two are independent nullable bounds.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private TipoFiltroData tipoFiltroData;
	private TipoPedidoFiltro tipoFiltroPedido;
	private TipoRelatorio tipoRelatorio;
	private ComSemObservacao comSemObservacao;
	private Situacao situacao;
	private TipoPreco tipoPreco;
	/**
	 * Grouping choice read by isTipoAcabamentoOrSemanal and isTipoClienteSemana; a null value
	 * makes both return false.
	 */
	private QuebraRelatorioPedidoPorRepresentante quebraRelatorio;
	
	private Pessoa representante;
	private Pessoa cliente;
	private Pessoa clienteEntrega;
	private ContatoPessoa contatoCliente;
	private Companhia companhia;
	private ZonaVenda zonaVenda;
	private Modulacao modulacao;
	private Pais pais;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaApresentacao;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica tipoAcabado;
	private Empresa empresaFabricacao;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private String identifierPrograma;
	private SimNao reportCBC;
	
	/**
	 * Field initializers do not run when a Serializable object is deserialized, so after
	 * readObject this is null until getChangeSupport recreates it.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers through getChangeSupport rather than the field so that a deserialized instance,
	 * whose support is null, still accepts listeners; final keeps subclasses from bypassing that
	 * path.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	/**
	 * Removing a listener that was never added, or one lost through serialization, has no effect
	 * on the rebuilt support.
	 */
	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Every setter and listener method goes through here; the null check covers the deserialized
	 * case, where a new empty support is created with this bean as the event source.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	/**
	 * The old value is captured before the assignment so the event carries both values.
	 * PropertyChangeSupport fires nothing when old and new are equal and non-null: setting 42
	 * twice notifies once, while null to null still fires. The other setters follow the same
	 * three-step pattern with their own property name.
	 */
	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		getChangeSupport().firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public String getNrPedidoAgente() {
		return nrPedidoAgente;
	}

	public void setNrPedidoAgente(String nrPedidoAgente) {
		Object oldValue = this.nrPedidoAgente;
		this.nrPedidoAgente = nrPedidoAgente;
		getChangeSupport().firePropertyChange("nrPedidoAgente", oldValue, nrPedidoAgente);
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		getChangeSupport().firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Setting a start date does not touch dtFinal or fire anything for it; listeners that need a
	 * valid range must check both values themselves.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		getChangeSupport().firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	

	/**
	 * Text form of the start date for display: an empty string when no date is set, otherwise
	 * Joda's short date style in the default locale, so the same date can print differently on
	 * machines with different locales.
	 */
	public String getTxDtInicial() {
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		getChangeSupport().firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * Same formatting as getTxDtInicial, applied to the end date, with an empty string when
	 * dtFinal is null.
	 */
	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
		this.representante = representante;
		getChangeSupport().firePropertyChange("representante", oldValue, representante);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		getChangeSupport().firePropertyChange("cliente", oldValue, cliente);
	}

	public Companhia getCompanhia() {
		return companhia;
	}

	public void setCompanhia(Companhia companhia) {
		Object oldValue = this.companhia;
		this.companhia = companhia;
		getChangeSupport().firePropertyChange("companhia", oldValue, companhia);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		getChangeSupport().firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		getChangeSupport().firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		getChangeSupport().firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public ZonaVenda getZonaVenda() {
		return zonaVenda;
	}

	public void setZonaVenda(ZonaVenda zonaVenda) {
		Object oldValue = this.zonaVenda;
		this.zonaVenda = zonaVenda;
		getChangeSupport().firePropertyChange("zonaVenda", oldValue, zonaVenda);
	}

	public Modulacao getModulacao() {
		return modulacao;
	}

	public void setModulacao(Modulacao modulacao) {
		Object oldValue = this.modulacao;
		this.modulacao = modulacao;
		getChangeSupport().firePropertyChange("modulacao", oldValue, modulacao);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		Object oldValue = this.tamanho;
		this.tamanho = tamanho;
		getChangeSupport().firePropertyChange("tamanho", oldValue, tamanho);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		getChangeSupport().firePropertyChange("pais", oldValue, pais);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		getChangeSupport().firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		Object oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		getChangeSupport().firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	/**
	 * Never returns null: the first call stores a blank ContatoPessoa without firing an event, and
	 * later calls return that same instance until setContatoCliente replaces it. Setting null and
	 * then reading brings back a new blank contact.
	 */
	public ContatoPessoa getContatoCliente() {
		if (null == contatoCliente) {
			contatoCliente = new ContatoPessoa();
		}
		return contatoCliente;
	}

	/**
	 * The old value here is the raw field, which may be null even though the getter would have
	 * returned a blank contact.
	 */
	public void setContatoCliente(ContatoPessoa contatoCliente) {
		Object oldValue = this.contatoCliente;
		this.contatoCliente = contatoCliente;
		getChangeSupport().firePropertyChange("contatoCliente", oldValue, contatoCliente);
	}

	public Pessoa getClienteEntrega() {
		return clienteEntrega;
	}

	public void setClienteEntrega(Pessoa clienteEntrega) {
		Object oldValue = this.clienteEntrega;
		this.clienteEntrega = clienteEntrega;
		getChangeSupport().firePropertyChange("clienteEntrega", oldValue, clienteEntrega);
	}

	public Empresa getEmpresaFabricacao() {
		return empresaFabricacao;
	}

	public void setEmpresaFabricacao(Empresa empresaFabricacao) {
		Object oldValue = this.empresaFabricacao;
		this.empresaFabricacao = empresaFabricacao;
		getChangeSupport().firePropertyChange("empresaFabricacao", oldValue, empresaFabricacao);
	}

	public TipoFiltroData getTipoFiltroData() {
		return tipoFiltroData;
	}

	public void setTipoFiltroData(TipoFiltroData tipoFiltroData) {
		Object oldValue = this.tipoFiltroData;
		this.tipoFiltroData = tipoFiltroData;
		getChangeSupport().firePropertyChange("tipoFiltroData", oldValue, tipoFiltroData);
	}

	public TipoPedidoFiltro getTipoFiltroPedido() {
		return tipoFiltroPedido;
	}

	public void setTipoFiltroPedido(TipoPedidoFiltro tipoFiltroPedido) {
		Object oldValue = this.tipoFiltroPedido;
		this.tipoFiltroPedido = tipoFiltroPedido;
		getChangeSupport().firePropertyChange("tipoFiltroPedido", oldValue, tipoFiltroPedido);
	}

	public ComSemObservacao getComSemObservacao() {
		return comSemObservacao;
	}

	public void setComSemObservacao(ComSemObservacao comSemObservacao) {
		Object oldValue = this.comSemObservacao;
		this.comSemObservacao = comSemObservacao;
		getChangeSupport().firePropertyChange("comSemObservacao", oldValue, comSemObservacao);
	}

	public TipoRelatorio getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(TipoRelatorio tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		getChangeSupport().firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public Situacao getSituacao() {
		return situacao;
	}

	public void setSituacao(Situacao situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		getChangeSupport().firePropertyChange("situacao", oldValue, situacao);
	}

	public TipoPreco getTipoPreco() {
		return tipoPreco;
	}

	public void setTipoPreco(TipoPreco tipoPreco) {
		Object oldValue = this.tipoPreco;
		this.tipoPreco = tipoPreco;
		getChangeSupport().firePropertyChange("tipoPreco", oldValue, tipoPreco);
	}

	public QuebraRelatorioPedidoPorRepresentante getQuebraRelatorio() {
		return quebraRelatorio;
	}

	public void setQuebraRelatorio(QuebraRelatorioPedidoPorRepresentante quebraRelatorio) {
		Object oldValue = this.quebraRelatorio;
		this.quebraRelatorio = quebraRelatorio;
		getChangeSupport().firePropertyChange("quebraRelatorio", oldValue, quebraRelatorio);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		getChangeSupport().firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 * Null-safe shortcut: null when no unit is selected, otherwise the unit's own id.
	 */
	public Integer getIdUnidadeMedida() {
		return getUnidadeMedida() != null ? getUnidadeMedida().getIdUnidadeMedida() : null;
	}

	/**
	 * Same pattern as getIdUnidadeMedida, returning the unit code or null.
	 */
	public String getCdUnidadeMedida() {
		return getUnidadeMedida() != null ? getUnidadeMedida().getCdUnidadeMedida() : null;
	}

	public String getCdsTiposPedidos() {
		return cdsTiposPedidos;
	}

	public void setCdsTiposPedidos(String cdsTiposPedidos) {
		Object oldValue = this.cdsTiposPedidos;
		this.cdsTiposPedidos = cdsTiposPedidos;
		getChangeSupport().firePropertyChange("cdsTiposPedidos", oldValue, cdsTiposPedidos);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		getChangeSupport().firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public String getIdentifierPrograma() {
		return identifierPrograma;
	}

	public void setIdentifierPrograma(String identifierPrograma) {
		Object oldValue = this.identifierPrograma;
		this.identifierPrograma = identifierPrograma;
		getChangeSupport().firePropertyChange("identifierPrograma", oldValue, identifierPrograma);
	}

	public UnidadeMedida getUnidadeMedidaApresentacao() {
		return unidadeMedidaApresentacao;
	}

	public void setUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao) {
		Object oldValue = this.unidadeMedidaApresentacao;
		this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;
		getChangeSupport().firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);
	}

	/**
	 * True only for ANALITICO; a null report type counts as not analytic.
	 */
	public boolean isAnalitico() {
		return tipoRelatorio == TipoRelatorio.ANALITICO;
	}

	/**
	 * True for either article/finishing-type grouping or the week/month grouping; any other value,
	 * including null, gives false.
	 */
	public boolean isTipoAcabamentoOrSemanal() {
		return quebraRelatorio == QuebraRelatorioPedidoPorRepresentante.GRUPO_ARTIGO_TIPO_DE_ACABAMENTO || quebraRelatorio == QuebraRelatorioPedidoPorRepresentante.ARTIGO_TIPO_DE_ACABAMENTO || quebraRelatorio == QuebraRelatorioPedidoPorRepresentante.SEMANA_MES;
	}

	/**
	 * True when the grouping pairs client and week in either order, SEMANA_CLIENTE or
	 * CLIENTE_SEMANA.
	 */
	public boolean isTipoClienteSemana() {
		return quebraRelatorio == QuebraRelatorioPedidoPorRepresentante.SEMANA_CLIENTE || quebraRelatorio == QuebraRelatorioPedidoPorRepresentante.CLIENTE_SEMANA;
	}

	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		Object oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		getChangeSupport().firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
	}

	/**
	 * Builds a new map on every call, so callers may change it freely. Every key is always
	 * present, with null meaning "not filtered". Entities become their code or id, except
	 * empresaLogada, which carries the Empresa itself. The enum options, units, economic index,
	 * identifierPrograma and reportCBC are not put in the map.
	 */
	public HashMap<String, Object> getParameters() {
		HashMap<String, Object> params = new HashMap<>();

		params.put("empresaLogada", getEmpresa());
		// Each entity key follows the same rule: null entity gives a null value; otherwise the
		// entity's identifying code or id is stored.
		params.put("cdEmpresa", getEmpresa() == null ? null : getEmpresa().getCdEmpresa());
		params.put("cdEmpresaFabricacao", getEmpresaFabricacao() == null ? null : getEmpresaFabricacao().getCdEmpresa());
		params.put("dtInicial", getDtInicial());
		params.put("dtFinal", getDtFinal());
		params.put("nrPedido", getNrPedido());
		params.put("nrPedidoAgente", getNrPedidoAgente());
		params.put("nrPedidoCliente", getNrPedidoCliente());
		params.put("nrNotaFiscal", getNrNotaFiscal());
		params.put("cdRepresentante", getRepresentante() == null ? null : getRepresentante().getCdPessoa());
		params.put("cdsTiposPedidos", getCdsTiposPedidos());
		params.put("cdCliente", getCliente() == null ? null : getCliente().getCdPessoa());
		// Because getContatoCliente never returns null, this check is always false, and when no
		// contact was chosen the value is the id of the blank contact the getter created.
		params.put("idContatoCliente", getContatoCliente() == null ? null : getContatoCliente().getIdContatoPessoa());
		params.put("idCompanhia", getCompanhia() == null ? null : getCompanhia().getIdCompanhia());
		params.put("idArtigo", getArtigo() == null ? null : getArtigo().getIdDetalheCaracteristica());
		params.put("idCor", getCor() == null ? null : getCor().getIdDetalheCaracteristica());
		params.put("idEstadoPele", getEstadoPele() == null ? null : getEstadoPele().getIdDetalheCaracteristica());
		params.put("idTamanho", getTamanho() == null ? null : getTamanho().getIdDetalheCaracteristica());
		params.put("idAnimalBase", getAnimalBase() == null ? null : getAnimalBase().getIdDetalheCaracteristica());
		params.put("idTipoAcabado", getTipoAcabado() == null ? null : getTipoAcabado().getIdDetalheCaracteristica());
		params.put("idModulacao", getModulacao() == null ? null : getModulacao().getIdModulacao());
		params.put("idPais", getPais() == null ? null : getPais().getIdPais());
		params.put("idZonaVenda", getZonaVenda() == null ? null : getZonaVenda().getIdZonaVenda());
		// The delivery client is keyed separately from cdCliente, so both can be set to different
		// people at the same time.
		params.put("cdClienteEntrega", getClienteEntrega() == null ? null : getClienteEntrega().getCdPessoa());

		return params;
	}

	public SimNao getReportCBC() {
		return reportCBC;
	}

	/**
	 * Unlike the other setters, this one fires no property change, so bound listeners are not told
	 * when the CBC choice changes.
	 */
	public void setReportCBC(final SimNao reportCBC) {
		this.reportCBC = reportCBC;
	}
	
	/**
	 * True only when reportCBC is SIM; both NAO and null give false.
	 */
	public boolean isReportCBC() {
		return getReportCBC() == SimNao.SIM;
	}

}
