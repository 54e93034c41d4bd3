/*
 * A serializable filter bean holds the parameters of the sales and billing reports: the companies,
 * economic indices, unit, sales zone, skin-state and animal-group details, the date range, sort
 * orders, report options and working-day counts. Each setter stores its value and then announces
 * the change through one shared PropertyChangeSupport, so registered listeners see every property
 * by name. Some setters cascade: setting the zone, skin state or animal group also rewrites the
 * matching code string, which fires a second event. The remaining getters derive years, months,
 * formatted text and period boundaries from dtInicial and dtFinal, returning null or an empty
 * string when a date is unset.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.MaiorMenor;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorNotaMaioresClientes;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CompactoVendaReportFilter implements Serializable {

	private Empresa empresaLogada;
	/**
	 * The list is mutated in place by addEmpresa, so only replacing it through setEmpresas fires a
	 * change event.
	 */
	private List<Empresa> empresas;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoApresentacao;
	private IndiceEconomico indiceEconomicoEmpresa;
	private UnidadeMedida unidadeMedida;
	private ZonaVenda zonaVenda;
	private List<ZonaVenda> zonasVendas;
	private List<ResumoVenda> resumosVendas;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica grupoAnimal;

	/**
	 * These code strings can be set directly, but setIdsZonasVendas, setCdsEstadosPeles and
	 * setCdsGruposAnimais are also called by the object setters below, so whichever call comes
	 * last decides the value.
	 */
	private String cdsClientes;
	private String cdsEstadosPeles;
	private String cdsGruposAnimais;
	private String idsZonasVendas;
	private String cdsUnidadesMedidas;

	/**
	 * The period bounds; every date, year and month getter further down reads these two fields and
	 * nothing else.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	private MaiorMenor tipoOrdenacaoQuantidade;
	private MaiorMenor tipoOrdenacaoValor;
	private TipoOperacaoFiscal tipoOperacaoFiscal;
	private TipoValorNotaMaioresClientes tipoValorNota;
	private OpcaoRelatorio opcaoRelatorio;
	private OpcaoRelatorioOutros opcaoRelatorioOutros;
	private TipoImpostoEnum tipoImposto;
	private TipoMercado tipoMercado;
	private OpcaoQuebra opcaoQuebra;
	private SimNao agruparPorEstadoPele;

	/**
	 * Plain counters with no computation in this class; they stay null until a caller sets them.
	 */
	private Integer qtClientes;
	private Integer totalDiasUteisAno;
	private Integer totalDiasUteisMes;
	private Integer totalDiasPercorridos;
	private Integer totalDiasUteisTotal;

	/**
	 * Created with this bean as the event source; PropertyChangeSupport does not notify when the
	 * old and new values are equal and non-null, so re-setting the same value is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public CompactoVendaReportFilter() {

	}

	/**
	 * Registers the listener for every property name fired below, including the cascaded
	 * code-string events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	/**
	 * The old value is read before the field is overwritten, so the event carries both values;
	 * every setter in the class follows this order.
	 */
	public void setEmpresaLogada(Empresa empresaLogada) {

		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;

		changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
	}

	public List<ZonaVenda> getZonasVendas() {
		return zonasVendas;
	}

	public void setZonasVendas(List<ZonaVenda> zonasVendas) {

		Object oldValue = this.zonasVendas;
		this.zonasVendas = zonasVendas;

		changeSupport.firePropertyChange("zonasVendas", oldValue, zonasVendas);
	}

	public List<ResumoVenda> getResumosVendas() {
		return resumosVendas;
	}

	public void setResumosVendas(List<ResumoVenda> resumosVendas) {

		Object oldValue = this.resumosVendas;
		this.resumosVendas = resumosVendas;

		changeSupport.firePropertyChange("resumosVendas", oldValue, resumosVendas);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {

		Object oldValue = this.empresas;
		this.empresas = empresas;

		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	/**
	 * The list is created lazily through setEmpresas, so the first call fires one "empresas"
	 * event; later additions change the same list without firing any event.
	 */
	public void addEmpresa(Empresa empresa) {

		if (getEmpresas() == null) {
			setEmpresas(new ArrayList<Empresa>());
		}

		getEmpresas().add(empresa);
	}

	/**
	 * Joins the company codes with ", " by adding the separator only once the builder already
	 * holds text; for example codes 1, 4 and 7 give "1, 4, 7", while a null or empty list gives an
	 * empty string.
	 */
	public String getCdsEmpresas() {

		StringBuilder result = new StringBuilder();

		if (CollectionsUtil.isNotEmpty(getEmpresas())) {
			for (Empresa empresa : getEmpresas()) {
				if (result.length() > 0) {
					result.append(", ");
				}

				result.append(empresa.getCdEmpresa());
			}
		}

		return result.toString();

	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {

		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;

		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {

		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;

		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadosPeles) {

		Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = cdsEstadosPeles;

		changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {

		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;

		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsGruposAnimais() {
		return cdsGruposAnimais;
	}

	public void setCdsGruposAnimais(String cdsGruposAnimais) {

		Object oldValue = this.cdsGruposAnimais;
		this.cdsGruposAnimais = cdsGruposAnimais;

		changeSupport.firePropertyChange("cdsGruposAnimais", oldValue, cdsGruposAnimais);
	}

	public String getIdsZonasVendas() {
		return idsZonasVendas;
	}

	public void setIdsZonasVendas(String idsZonasVendas) {

		Object oldValue = this.idsZonasVendas;
		this.idsZonasVendas = idsZonasVendas;

		changeSupport.firePropertyChange("idsZonasVendas", oldValue, idsZonasVendas);
	}

	public String getCdsUnidadesMedidas() {
		return cdsUnidadesMedidas;
	}

	public void setCdsUnidadesMedidas(String cdsUnidadesMedidas) {

		Object oldValue = this.cdsUnidadesMedidas;
		this.cdsUnidadesMedidas = cdsUnidadesMedidas;

		changeSupport.firePropertyChange("cdsUnidadesMedidas", oldValue, cdsUnidadesMedidas);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {

		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;

		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {

		Object oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;

		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {

		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;

		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {

		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;

		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public ZonaVenda getZonaVenda() {
		return zonaVenda;
	}

	/**
	 * Besides firing "zonaVenda", this setter replaces idsZonasVendas with the single id of the
	 * new zone, or null when the zone is cleared, overwriting any id list set earlier.
	 */
	public void setZonaVenda(ZonaVenda zonaVenda) {

		Object oldValue = this.zonaVenda;
		this.zonaVenda = zonaVenda;

		changeSupport.firePropertyChange("zonaVenda", oldValue, zonaVenda);
		setIdsZonasVendas(zonaVenda == null ? null : zonaVenda.getIdZonaVenda().toString());
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {

		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;

		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
		// Keeps cdsEstadosPeles in step with the selected detail: a null detail clears the code
		// string, otherwise it becomes that detail's single code, firing its own event after
		// "estadoPele".
		setCdsEstadosPeles(estadoPele == null ? null : estadoPele.getCdDetalheCaracteristica());
	}

	public DetalheCaracteristica getGrupoAnimal() {
		return grupoAnimal;
	}

	public void setGrupoAnimal(DetalheCaracteristica grupoAnimal) {

		Object oldValue = this.grupoAnimal;
		this.grupoAnimal = grupoAnimal;

		changeSupport.firePropertyChange("grupoAnimal", oldValue, grupoAnimal);
		// Same cascade as the skin state: cdsGruposAnimais becomes the selected detail's code, or
		// null when the group is cleared.
		setCdsGruposAnimais(grupoAnimal == null ? null : grupoAnimal.getCdDetalheCaracteristica());
	}

	public MaiorMenor getTipoOrdenacaoQuantidade() {
		return tipoOrdenacaoQuantidade;
	}

	public void setTipoOrdenacaoQuantidade(MaiorMenor tipoOrdenacaoQuantidade) {

		Object oldValue = this.tipoOrdenacaoQuantidade;
		this.tipoOrdenacaoQuantidade = tipoOrdenacaoQuantidade;

		changeSupport.firePropertyChange("tipoOrdenacaoQuantidade", oldValue, tipoOrdenacaoQuantidade);
	}

	public MaiorMenor getTipoOrdenacaoValor() {
		return tipoOrdenacaoValor;
	}

	public void setTipoOrdenacaoValor(MaiorMenor tipoOrdenacaoValor) {

		Object oldValue = this.tipoOrdenacaoValor;
		this.tipoOrdenacaoValor = tipoOrdenacaoValor;

		changeSupport.firePropertyChange("tipoOrdenacaoValor", oldValue, tipoOrdenacaoValor);
	}

	public TipoOperacaoFiscal getTipoOperacaoFiscal() {
		return tipoOperacaoFiscal;
	}

	public void setTipoOperacaoFiscal(TipoOperacaoFiscal tipoOperacaoFiscal) {

		Object oldValue = this.tipoOperacaoFiscal;
		this.tipoOperacaoFiscal = tipoOperacaoFiscal;

		changeSupport.firePropertyChange("tipoOperacaoFiscal", oldValue, tipoOperacaoFiscal);
	}

	public TipoValorNotaMaioresClientes getTipoValorNota() {
		return tipoValorNota;
	}

	public void setTipoValorNota(TipoValorNotaMaioresClientes tipoValorNota) {

		Object oldValue = this.tipoValorNota;
		this.tipoValorNota = tipoValorNota;

		changeSupport.firePropertyChange("tipoValorNota", oldValue, tipoValorNota);
	}

	public TipoImpostoEnum getTipoImposto() {
		return tipoImposto;
	}

	public void setTipoImposto(TipoImpostoEnum tipoImposto) {
		Object oldValue = this.tipoImposto;
		this.tipoImposto = tipoImposto;

		changeSupport.firePropertyChange("tipoImposto", oldValue, tipoImposto);
	}

	public TipoMercado getTipoMercado() {
		return tipoMercado;
	}

	public void setTipoMercado(TipoMercado tipoMercado) {

		Object oldValue = this.tipoMercado;
		this.tipoMercado = tipoMercado;

		changeSupport.firePropertyChange("tipoMercado", oldValue, tipoMercado);
	}

	/**
	 * Derived on each call from dtInicial, with null rather than an exception when no start date
	 * is set; the three getters below follow the same pattern.
	 */
	public Integer getAnoInicial() {
		return getDtInicial() == null ? null : getDtInicial().getYear();
	}

	public Integer getMesInicial() {
		// getMonthOfYear is 1-based, so a start date in March yields 3.
		return getDtInicial() == null ? null : getDtInicial().getMonthOfYear();
	}

	public Integer getAnoFinal() {
		return getDtFinal() == null ? null : getDtFinal().getYear();
	}

	public Integer getMesFinal() {
		return getDtFinal() == null ? null : getDtFinal().getMonthOfYear();
	}

	public OpcaoRelatorio getOpcaoRelatorio() {
		return opcaoRelatorio;
	}

	public void setOpcaoRelatorio(OpcaoRelatorio opcaoRelatorio) {

		Object oldValue = this.opcaoRelatorio;
		this.opcaoRelatorio = opcaoRelatorio;

		changeSupport.firePropertyChange("opcaoRelatorio", oldValue, opcaoRelatorio);
	}

	public OpcaoRelatorioOutros getOpcaoRelatorioOutros() {
		return opcaoRelatorioOutros;
	}

	public void setOpcaoRelatorioOutros(OpcaoRelatorioOutros opcaoRelatorioOutros) {

		Object oldValue = this.opcaoRelatorioOutros;
		this.opcaoRelatorioOutros = opcaoRelatorioOutros;

		changeSupport.firePropertyChange("opcaoRelatorioOutros", oldValue, opcaoRelatorioOutros);
	}

	public SimNao getAgruparPorEstadoPele() {
		return agruparPorEstadoPele;
	}

	public void setAgruparPorEstadoPele(SimNao agruparPorEstadoPele) {

		Object oldValue = this.agruparPorEstadoPele;
		this.agruparPorEstadoPele = agruparPorEstadoPele;

		changeSupport.firePropertyChange("agruparPorEstadoPele", oldValue, agruparPorEstadoPele);
	}

	public Integer getQtClientes() {
		return qtClientes;
	}

	public void setQtClientes(Integer qtClientes) {

		Object oldValue = this.qtClientes;
		this.qtClientes = qtClientes;

		changeSupport.firePropertyChange("qtClientes", oldValue, qtClientes);
	}

	public Integer getTotalDiasPercorridos() {
		return totalDiasPercorridos;
	}

	public void setTotalDiasPercorridos(Integer totalDiasPercorridos) {

		Object oldValue = this.totalDiasPercorridos;
		this.totalDiasPercorridos = totalDiasPercorridos;

		changeSupport.firePropertyChange("totalDiasPercorridos", oldValue, totalDiasPercorridos);
	}

	public Integer getTotalDiasUteisTotal() {
		return totalDiasUteisTotal;
	}

	public void setTotalDiasUteisTotal(Integer totalDiasUteisTotal) {

		Object oldValue = this.totalDiasUteisTotal;
		this.totalDiasUteisTotal = totalDiasUteisTotal;

		changeSupport.firePropertyChange("totalDiasUteisTotal", oldValue, totalDiasUteisTotal);
	}

	public Integer getTotalDiasUteisAno() {
		return totalDiasUteisAno;
	}

	public void setTotalDiasUteisAno(Integer totalDiasUteisAno) {

		Object oldValue = this.totalDiasUteisAno;
		this.totalDiasUteisAno = totalDiasUteisAno;

		changeSupport.firePropertyChange("totalDiasUteisAno", oldValue, totalDiasUteisAno);
	}

	public Integer getTotalDiasUteisMes() {
		return totalDiasUteisMes;
	}

	public void setTotalDiasUteisMes(Integer totalDiasUteisMes) {

		Object oldValue = this.totalDiasUteisMes;
		this.totalDiasUteisMes = totalDiasUteisMes;

		changeSupport.firePropertyChange("totalDiasUteisMes", oldValue, totalDiasUteisMes);
	}

	public OpcaoQuebra getOpcaoQuebra() {
		return opcaoQuebra;
	}

	public void setOpcaoQuebra(OpcaoQuebra opcaoQuebra) {

		Object oldValue = this.opcaoQuebra;
		this.opcaoQuebra = opcaoQuebra;

		changeSupport.firePropertyChange("opcaoQuebra", oldValue, opcaoQuebra);
	}

	/**
	 * The codes are not in declaration order, since DEVOLUCAO_CLIENTE holds "3" and
	 * FATURAMENTO_SEMANAL_POR_ARTIGO holds "2", so code that stores or compares options must use
	 * getValue rather than the ordinal; toString returns the constant name text instead of a
	 * message lookup.
	 */
	public enum OpcaoRelatorioOutros implements EnumDomain {

		MAIORES_CLIENTES("1", "MAIORES_CLIENTES"),
		DEVOLUCAO_CLIENTE("3", "DEVOLUCAO_CLIENTE"),
		FATURAMENTO_SEMANAL_POR_ARTIGO("2", "FATURAMENTO_SEMANAL_POR_ARTIGO");

		private String value;
		private String meaning;

		private OpcaoRelatorioOutros(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return meaning;
		}

	}

	/**
	 * Display texts are looked up through DefaultMessages when the enum class is initialized, so
	 * they are computed once and do not change afterwards.
	 */
	public enum OpcaoRelatorio implements EnumDomain {

		FATURAMENTO_POR_CANAL_DE_VENDA("0", DefaultMessages.get("FATURAMENTO_POR_CANAL_DE_VENDA")),
		RESUMO_DE_VENDA_PELE("1", DefaultMessages.get("RESUMO_DE_VENDA_PELE")),
		/**
		 * The label is built from three separate message lookups joined by single spaces.
		 */
		FATURAMENTO_ACUMULADO("2",
				DefaultMessages.get("FATURAMENTO_ACUMULADO") + " " + DefaultMessages.get("POR") + " " + DefaultMessages.get("PRODUTO")),
		RESUMO_DE_VENDA_PELE_ACABADA("3", DefaultMessages.get("RESUMO_DE_VENDA_PELE_ACABADA")),
		RESUMO_DE_VENDA_ATRAZOS_DESPESAS("4", DefaultMessages.get("RESUMO_DE_VENDA_ATRAZOS_DESPESAS")),
		/**
		 * Unlike the other constants, this label is a literal and is not passed through
		 * DefaultMessages.
		 */
		VENDAS_POR_CLIENTE("5", "Vendas por Cliente");

		private String meaning;
		private String value;

		private OpcaoRelatorio(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}

	}

	/**
	 * Chooses how the canal-de-venda report is broken down; the two predicate methods below
	 * combine it with OpcaoRelatorio.
	 */
	public enum OpcaoQuebra implements EnumDomain {

		AGENTE("0", DefaultMessages.get("AGENTE")),
		ZONA_VENDA("1", DefaultMessages.get("ZONA_VENDA"));

		private String meaning;
		private String value;

		private OpcaoQuebra(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}

	}

	public enum TipoMercado implements EnumDomain {

		VENDAS_PAIS("0", DefaultMessages.get("VENDAS_PAIS")),
		VENDAS_EXPORTACAO("1", DefaultMessages.get("VENDAS_EXPORTACAO")),
		TODOS("2", DefaultMessages.get("TODOS"));


		private String meaning;
		private String value;

		private TipoMercado(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}

	}

	/**
	 * True only when both options are set to these exact constants; a null report option or a null
	 * break option gives false.
	 */
	public boolean isFaturamentoPorCanalVendaPorAgente() {

		if (getOpcaoRelatorio() == OpcaoRelatorio.FATURAMENTO_POR_CANAL_DE_VENDA && getOpcaoQuebra() == OpcaoQuebra.AGENTE) {
			return true;
		}

		return false;
	}

	/**
	 * The zone counterpart of the agent predicate: it requires FATURAMENTO_POR_CANAL_DE_VENDA
	 * together with OpcaoQuebra.ZONA_VENDA, and any null gives false.
	 */
	public boolean isFaturamentoPorCanalVendaPorZonaVenda() {

		if (getOpcaoRelatorio() == OpcaoRelatorio.FATURAMENTO_POR_CANAL_DE_VENDA && getOpcaoQuebra() == OpcaoQuebra.ZONA_VENDA) {
			return true;
		}

		return false;
	}

	/**
	 * Formats with Joda's short date style for the default locale; an unset date gives an empty
	 * string instead of null, so the result can be put straight into report text.
	 */
	public String getTxDtInicial() {
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

	/**
	 * Returns dtInicial unchanged, without moving it to the first of the month, so the three
	 * period starts below are computed from the actual start date.
	 */
	public LocalDate getDtInicialMes() {
		return getDtInicial() == null ? null : getDtInicial();
	}

	public LocalDate getDtInicialAno() {
		// Start of the calendar year of the start date: day 15 of month 3 in year Y gives day 1 of
		// month 1 in year Y.
		return getDtInicialMes() == null ? null : new LocalDate(getDtInicialMes().getYear(), 1, 1);
	}

	/**
	 * Same month one year back, pinned to day 1: day 15 of month 3 in year Y gives day 1 of month
	 * 3 in year Y-1.
	 */
	public LocalDate getDtInicial12Meses() {
		return getDtInicialMes() == null ? null
				: new LocalDate(getDtInicialMes().getYear() - 1, getDtInicialMes().getMonthOfYear(), 1);
	}

	/**
	 * January 1 five years before the start year: any start date in year Y gives day 1 of month 1
	 * in year Y-5.
	 */
	public LocalDate getDtInicial5Anos() {
		return getDtInicialMes() == null ? null : new LocalDate(getDtInicialMes().getYear() - 5, 1, 1);
	}

	/**
	 * First day of the end month: day 20 of month 7 gives day 1 of month 7 in the same year.
	 */
	public LocalDate getDtFinalPeriodo() {
		return getDtFinal() == null ? null : new LocalDate(getDtFinal().getYear(), getDtFinal().getMonthOfYear(), 1);
	}

	/**
	 * Passes the first day of the end month through DateUtils.ultimoDiaMesLocalDate and then
	 * DateUtils.ultimoDiaAnoLocalDate in turn; both null checks keep a missing dtFinal from
	 * reaching either helper, so the method then returns null.
	 */
	public LocalDate getDtFinalAno() {
		LocalDate dtFinalPeriodo = getDtFinalPeriodo() == null ? null : DateUtils.ultimoDiaMesLocalDate(getDtFinalPeriodo());

		LocalDate dtFinalAno = null;
		if (dtFinalPeriodo != null) {
			dtFinalAno = DateUtils.ultimoDiaAnoLocalDate(dtFinalPeriodo);
		}

		return dtFinalAno;

	}

}
