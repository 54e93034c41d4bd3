/*
 * Collects the options for a weekly production schedule report, then turns them into a Jasper
 * parameter map and a report file name. Every setter stores the new value and then fires a bound
 * property change through one shared PropertyChangeSupport, so screens bound to the filter see
 * each edit. The constructor fills in default choices and sets both dates to today. Callers must
 * set the company before calling getReportParameters. getNmReport picks the compiled report from
 * the schedule type and the one-point-per-page flag.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.ClienteArtigoEnum;
import com.belrifen.antara.enums.DataInicialDataFinalEnum;
import com.belrifen.antara.enums.Espessura;
import com.belrifen.antara.enums.ProgramacaoSemanaQuantidadeOPReportOption;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOpProgramacaoSemanaEnum;
import com.belrifen.antara.enums.TipoProgramacaoSemanaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ProgramacaoSemanaFilter implements Serializable {

	/**
	 * Has no default. getReportParameters reads three values from it, so a null company makes that
	 * call throw NullPointerException.
	 */
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Has no default and goes into the map as is under FORMATO_DATA, so that parameter stays null
	 * until setDateFormat is called.
	 */
	private DateFormat dateFormat;

	private String idPrograma;

	private String cdUnidadeMedidaGerF1;

	private TipoProgramacaoSemanaEnum dmTipoProgramacaoSemana;
	private TipoOpProgramacaoSemanaEnum dmTipoOpProgramacaoSemana;
	private SimNao dmComParada;
	private DataInicialDataFinalEnum dmDataInicialDataFinal;
	private ClienteArtigoEnum dmClienteArtigo;
	private Espessura dmEspessura;
	private SimNao dmPontoPorPagina;
	private SimNao dmApresentaManutencaoPreventiva;
	private String cdsSetores;
	private String cdsPontosProgramacoes;
	private String cdsClientes;
	private String cdsTiposOrdensProducoes;
	private String cdsAnimaisBases;
	private String cdsArtigos;
	private String cdsCores;
	private String cdsTiposAcabados;
	private String nrsOrdemProducao;
	private String nrsPedidoVenda;
	private String nrsPedidoCliente;
	private String nrsPedidoRepresentante;

	/**
	 * These bounds are nullable Doubles with no default. Nothing here checks that the initial
	 * bound is at most the final one.
	 */
	private Double qtPelesInicial;
	private Double qtPelesFinal;

	private RoteiroItemPedido roteiroItemPedido;
	private ItemPedido itemPedido;

	/**
	 * Has no default, unlike the enum choices set in the constructor, so it stays null until
	 * setQtOpFilter is called.
	 */
	private ProgramacaoSemanaQuantidadeOPReportOption qtOpFilter;

	/**
	 * The constructor assigns the defaults straight to the fields, not through the setters, so no
	 * change events fire for them. Both dates take today in the JVM default time zone, which gives
	 * a one-day range until the user edits it.
	 */
	public ProgramacaoSemanaFilter() {
		dmTipoProgramacaoSemana = TipoProgramacaoSemanaEnum.SETOR_PONTO_DIA;
		dmTipoOpProgramacaoSemana = TipoOpProgramacaoSemanaEnum.PENDENTES_OP_ABERTAS;
		dmComParada = SimNao.NAO;
		dmDataInicialDataFinal = DataInicialDataFinalEnum.DATA_INICIO;
		dmClienteArtigo = ClienteArtigoEnum.CLIENTE;
		dmEspessura = Espessura.FINAL;
		dtInicial = new LocalDate();
		dtFinal = new LocalDate();
		dmPontoPorPagina = SimNao.NAO;
		dmApresentaManutencaoPreventiva = SimNao.NAO;
	}

	/**
	 * Field initializers run before the constructor body, even though this one is declared after
	 * it. The filter is the source of every event. firePropertyChange sends nothing when the old
	 * and new values are equal and non-null, so setting the same value again notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// Every setter follows this order: read the old value, assign the new one, then fire under
		// a name that matches the property. Listeners bound by name stop getting updates if a
		// field is renamed and its string is not.
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue,
				this.empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(final LocalDate dtInicial) {
		final Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}

	public LocalDateTime getDtInicialDateTime() {
		// Returns midnight at the start of the initial day in the JVM default zone, as a local
		// date-time, and null when no initial date is set. This gives a lower bound that includes
		// the whole first day.
		return dtInicial == null ? null : dtInicial.toDateTimeAtStartOfDay().toDateTime().toLocalDateTime();
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(final LocalDate dtFinal) {
		final Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}

	public LocalDateTime getDtFinalDateTime() {
		// Returns the last second of the final day, counted from the zone's start of day. A final
		// day D gives D at 23:59:59 with zero milliseconds, so an inclusive range up to this value
		// covers the whole last day. It returns null when no final date is set.
		return dtFinal == null ? null
				: dtFinal.toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toLocalDateTime();
	}

	public String getIdPrograma() {
		return idPrograma;
	}

	public void setIdPrograma(final String idPrograma) {
		final Object oldValue = this.idPrograma;
		this.idPrograma = idPrograma;
		changeSupport.firePropertyChange("idPrograma", oldValue, idPrograma);
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(DateFormat dateFormat) {
		final Object oldValue = this.dateFormat;
		this.dateFormat = dateFormat;
		changeSupport.firePropertyChange("dateFormat", oldValue, this.dateFormat);
	}

	public TipoProgramacaoSemanaEnum getDmTipoProgramacaoSemana() {
		return dmTipoProgramacaoSemana;
	}

	public void setDmTipoProgramacaoSemana(TipoProgramacaoSemanaEnum dmTipoProgramacaoSemana) {
		final Object oldValue = this.dmTipoProgramacaoSemana;
		this.dmTipoProgramacaoSemana = dmTipoProgramacaoSemana;
		changeSupport.firePropertyChange("dmTipoProgramacaoSemana", oldValue,
				dmTipoProgramacaoSemana);
	}

	public TipoOpProgramacaoSemanaEnum getDmTipoOpProgramacaoSemana() {
		return dmTipoOpProgramacaoSemana;
	}

	public void setDmTipoOpProgramacaoSemana(TipoOpProgramacaoSemanaEnum dmTipoOpProgramacaoSemana) {
		final Object oldValue = this.dmTipoOpProgramacaoSemana;
		this.dmTipoOpProgramacaoSemana = dmTipoOpProgramacaoSemana;
		changeSupport.firePropertyChange("dmTipoOpProgramacaoSemana", oldValue,
				dmTipoOpProgramacaoSemana);
	}

	public SimNao getDmComParada() {
		return dmComParada;
	}

	public void setDmComParada(SimNao dmComParada) {
		final Object oldValue = this.dmComParada;
		this.dmComParada = dmComParada;
		changeSupport.firePropertyChange("dmComParada", oldValue, dmComParada);
	}

	public DataInicialDataFinalEnum getDmDataInicialDataFinal() {
		return dmDataInicialDataFinal;
	}

	public void setDmDataInicialDataFinal(
			DataInicialDataFinalEnum dmDataInicialDataFinal) {
		final Object oldValue = this.dmDataInicialDataFinal;
		this.dmDataInicialDataFinal = dmDataInicialDataFinal;
		changeSupport.firePropertyChange("dmDataInicialDataFinal", oldValue,
				dmDataInicialDataFinal);
	}

	public ClienteArtigoEnum getDmClienteArtigo() {
		return dmClienteArtigo;
	}

	public void setDmClienteArtigo(ClienteArtigoEnum dmClienteArtigo) {
		final Object oldValue = this.dmClienteArtigo;
		this.dmClienteArtigo = dmClienteArtigo;
		changeSupport.firePropertyChange("dmClienteArtigo", oldValue,
				dmClienteArtigo);
	}

	public Espessura getDmEspessura() {
		return dmEspessura;
	}

	public void setDmEspessura(Espessura dmEspessura) {
		final Object oldValue = this.dmEspessura;
		this.dmEspessura = dmEspessura;
		changeSupport.firePropertyChange("dmEspessura", oldValue, dmEspessura);
	}

	public String getCdUnidadeMedidaGerF1() {
		return cdUnidadeMedidaGerF1;
	}

	public void setCdUnidadeMedidaGerF1(String cdUnidadeMedidaGerF1) {
		final Object oldValue = this.cdUnidadeMedidaGerF1;
		this.cdUnidadeMedidaGerF1 = cdUnidadeMedidaGerF1;
		changeSupport.firePropertyChange("cdUnidadeMedidaGerF1", oldValue, cdUnidadeMedidaGerF1);
	}

	public String getCdsSetores() {
		return cdsSetores;
	}

	public void setCdsSetores(String cdsSetores) {
		final Object oldValue = this.cdsSetores;
		this.cdsSetores = cdsSetores;
		changeSupport.firePropertyChange("cdsSetores", oldValue, cdsSetores);
	}

	public String getCdsPontosProgramacoes() {
		return cdsPontosProgramacoes;
	}

	public void setCdsPontosProgramacoes(String cdsPontosProgramacoes) {
		final Object oldValue = this.cdsPontosProgramacoes;
		this.cdsPontosProgramacoes = cdsPontosProgramacoes;
		changeSupport.firePropertyChange("cdsPontosProgramacoes", oldValue, cdsPontosProgramacoes);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		final Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsTiposOrdensProducoes() {
		return cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		final Object oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue,
				cdsTiposOrdensProducoes);
	}

	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}

	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		final Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimaisBases;
		changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		final Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		final Object oldValue = this.cdsCores;
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public String getCdsTiposAcabados() {
		return cdsTiposAcabados;
	}

	public void setCdsTiposAcabados(String cdsTiposAcabados) {
		final Object oldValue = this.cdsTiposAcabados;
		this.cdsTiposAcabados = cdsTiposAcabados;
		changeSupport.firePropertyChange("cdsTiposAcabados", oldValue, cdsTiposAcabados);
	}

	public String getNrsOrdemProducao() {
		return nrsOrdemProducao;
	}

	public void setNrsOrdemProducao(String nrsOrdemProducao) {
		final Object oldValue = this.nrsOrdemProducao;
		this.nrsOrdemProducao = nrsOrdemProducao;
		changeSupport.firePropertyChange("nrsOrdemProducao", oldValue, nrsOrdemProducao);
	}

	public String getNrsPedidoVenda() {
		return nrsPedidoVenda;
	}

	public void setNrsPedidoVenda(String nrsPedidoVenda) {
		final Object oldValue = this.nrsPedidoVenda;
		this.nrsPedidoVenda = nrsPedidoVenda;
		changeSupport.firePropertyChange("nrsPedidoVenda", oldValue, nrsPedidoVenda);
	}

	public String getNrsPedidoCliente() {
		return nrsPedidoCliente;
	}

	public void setNrsPedidoCliente(String nrsPedidoCliente) {
		final Object oldValue = this.nrsPedidoCliente;
		this.nrsPedidoCliente = nrsPedidoCliente;
		changeSupport.firePropertyChange("nrsPedidoCliente", oldValue, nrsPedidoCliente);
	}

	public String getNrsPedidoRepresentante() {
		return nrsPedidoRepresentante;
	}

	public void setNrsPedidoRepresentante(String nrsPedidoRepresentante) {
		final Object oldValue = this.nrsPedidoRepresentante;
		this.nrsPedidoRepresentante = nrsPedidoRepresentante;
		changeSupport.firePropertyChange("nrsPedidoRepresentante", oldValue, nrsPedidoRepresentante);
	}

	public Double getQtPelesInicial() {
		return qtPelesInicial;
	}

	public void setQtPelesInicial(Double qtPelesInicial) {
		final Object oldValue = this.qtPelesInicial;
		this.qtPelesInicial = qtPelesInicial;
		changeSupport.firePropertyChange("qtPelesInicial", oldValue, qtPelesInicial);
	}

	public Double getQtPelesFinal() {
		return qtPelesFinal;
	}

	public void setQtPelesFinal(Double qtPelesFinal) {
		final Object oldValue = this.qtPelesFinal;
		this.qtPelesFinal = qtPelesFinal;
		changeSupport.firePropertyChange("qtPelesFinal", oldValue, qtPelesFinal);
	}

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		final Object oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		final Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	/**
	 * True when an order item is selected or any sales, customer or representative order number
	 * text holds a non-whitespace character. A blank or whitespace-only string counts as absent,
	 * and the production order numbers are not checked here.
	 */
	public boolean hasNrPedido() {
		return getItemPedido() != null || StringUtils.isNotBlank(getNrsPedidoVenda()) || StringUtils.isNotBlank(getNrsPedidoCliente()) || StringUtils.isNotBlank(getNrsPedidoRepresentante());
	}

	/**
	 * Builds a new mutable map on each call from the current field values, so later edits to the
	 * filter do not change a map already returned. Several keys are put even when their value is
	 * null, so the report sees the parameter as present with a null value.
	 */
	public Map<String, Object> getReportParameters() {
		Map<String, Object> reportParameters = new HashMap<>();

		// Precondition: empresa must be set, otherwise the first dereference throws
		// NullPointerException.
		reportParameters.put("CD_EMPRESA_LOGADA", getEmpresa().getCdEmpresa());
		reportParameters.put("NM_EMPRESA_LOGADA", getEmpresa().getNmFantasia());
		reportParameters.put("CD_CLIENTE_SH", getEmpresa().getCdClienteSh());

		// Puts the plain LocalDate fields here, not the start-of-day and end-of-day variants
		// computed by the date-time getters.
		reportParameters.put("DIA_INICIAL", getDtInicial());
		reportParameters.put("DIA_FINAL", getDtFinal());
		reportParameters.put("TIPO_ORDEM_PRODUCAO", getCdsTiposOrdensProducoes());
		reportParameters.put("ARTIGO", getCdsArtigos());
		reportParameters.put("ANIMAL_BASE", getCdsAnimaisBases());
		reportParameters.put("TIPO_ACABADO", getCdsTiposAcabados());
		reportParameters.put("COR", getCdsCores());

		// Passes the enum's toString text. A null dmDataInicialDataFinal throws
		// NullPointerException here, and only a setter call can make it null.
		reportParameters.put("TIPO_DATA", getDmDataInicialDataFinal().toString());

		// Read on every call, so a map built just after midnight carries the new day in the
		// default time zone.
		reportParameters.put("DATA_ATUAL", new LocalDate());

		// The sector key is left out of the map when the text is null or empty. A whitespace-only
		// value passes this check and is still put here.
		if (getCdsSetores() != null && !"".equals(getCdsSetores())) {
			reportParameters.put("CD_OPERACAO", getCdsSetores());
		}

		if(StringUtils.isNotBlank(getCdsSetores())){
			reportParameters.put("CD_OPERACAO", getCdsSetores());
		}
		// The point key is put only when the text holds a non-whitespace character, so a blank
		// selection leaves the key out of the map instead of mapping it to null.
		if(StringUtils.isNotBlank(getCdsPontosProgramacoes())){
			reportParameters.put("CD_PONTO_PROGRAMACAO", getCdsPontosProgramacoes());
		}

		// Unlike sectors and points, these number lists are always put, with null when nothing was
		// typed.
		reportParameters.put("NR_ORDEM_PRODUCAO", getNrsOrdemProducao());
		reportParameters.put("NR_PEDIDO_VENDA", getNrsPedidoVenda());
		reportParameters.put("NR_PEDIDO_CLIENTE", getNrsPedidoCliente());
		reportParameters.put("NR_PEDIDO_REPRESENTANTE", getNrsPedidoRepresentante());

		reportParameters.put("ANTARA_PROGRAMA", getIdPrograma());
		// Boxes the enum's numeric value. A null dmClienteArtigo throws NullPointerException here.
		reportParameters.put("CLIENTE_ARTIGO", new Integer(getDmClienteArtigo().getValue()));
		// Short-style Joda formatters with no locale fixed on them, so the locale in effect when
		// the report prints decides the date layout.
		reportParameters.put("FORMATO_DATA_LOCAL_TIME", DateTimeFormat.shortDateTime());
		reportParameters.put("FORMATO_DATA_LOCAL_DATE", DateTimeFormat.shortDate());

		reportParameters.put("FORMATO_DATA", getDateFormat());

		// Put as is, null when the unit code was never set.
		reportParameters.put("UNIDADE_MEDIDA", getCdUnidadeMedidaGerF1());

		return reportParameters;
	}

	/**
	 * Used only by getNmReport, where SIM matters only together with the DIA_PONTO_VERTICAL
	 * schedule type.
	 */
	public void setDmPontoPorPagina(SimNao dmPontoPorPagina) {
		final Object oldValue = this.dmPontoPorPagina;
		this.dmPontoPorPagina = dmPontoPorPagina;
		changeSupport.firePropertyChange("dmPontoPorPagina", oldValue, this.dmPontoPorPagina);
	}

	public SimNao getDmPontoPorPagina() {
		return dmPontoPorPagina;
	}

	public ProgramacaoSemanaQuantidadeOPReportOption getQtOpFilter() {
		return qtOpFilter;
	}

	public void setQtOpFilter(final ProgramacaoSemanaQuantidadeOPReportOption qtOpFilter) {
		final Object oldValue = this.qtOpFilter;
		this.qtOpFilter = qtOpFilter;
		changeSupport.firePropertyChange("qtOpFilter", oldValue, qtOpFilter);
	}	
	
	
	/**
	 * For DIA_PONTO_VERTICAL with one point per page set to SIM, it returns a fixed report file.
	 * For any other pair, the enum chooses the file from the given customer code.
	 */
	public String getNmReport(Integer cdClienteSh) {
		// Enums are compared by identity. Calling equals on the SIM constant lets a null page flag
		// just fall through to the enum lookup.
		if(TipoProgramacaoSemanaEnum.DIA_PONTO_VERTICAL == dmTipoProgramacaoSemana && SimNao.SIM.equals(dmPontoPorPagina)){
			return "programacaoPontoDiaVerticalPontoPorPaginaRep.jasper"	;	
		}
		// A null schedule type reaches this line and throws NullPointerException, because the
		// check above cannot match it.
		return getDmTipoProgramacaoSemana().getReport(cdClienteSh);
	}

	public SimNao getDmApresentaManutencaoPreventiva() {
		return dmApresentaManutencaoPreventiva;
	}

	/**
	 * Defaults to NAO in the constructor. It goes through the same old-value, assign, fire
	 * sequence as the other setters.
	 */
	public void setDmApresentaManutencaoPreventiva(SimNao dmApresentaManutencaoPreventiva) {
		final Object oldValue = this.dmApresentaManutencaoPreventiva;
		this.dmApresentaManutencaoPreventiva = dmApresentaManutencaoPreventiva;
		changeSupport.firePropertyChange("dmApresentaManutencaoPreventiva", oldValue, dmApresentaManutencaoPreventiva);
	}
	
}
