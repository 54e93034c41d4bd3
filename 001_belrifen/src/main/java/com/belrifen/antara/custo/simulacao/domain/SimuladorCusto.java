/*
 * Holds one cost simulation for a product and keeps its unit cost current. Per-item lists
 * (materiasPrimas, quimicosRecurtimento, quimicosAcabamento, operacionais, subProdutos,
 * listasComponentes) are summed into one unit value per category. Each category's setter then
 * calls refreshValorUnitario, which recomputes the downgrade value, the manufacturing cost and the
 * grand total, in that order. Nearly every setter fires a PropertyChangeEvent through
 * changeSupport, so listeners also see the intermediate totals. Category totals are not recomputed
 * when items change: callers must run the matching refresh method, or refreshValoresUnitarios for
 * all of them. The object also acts as the MarkUpOwner behind markUpStrategy and can copy its
 * header data into a price-formation DTO.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.enums.AcabamentoRecurtimentoEnum;
import com.belrifen.antara.enums.TipoCotacao;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoCustoProdutoValorMoeda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaDTOImpl;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUp;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUpValor;
import com.belrifen.antara.formacaoPrecoVenda.domain.MarkUpOwner;
import com.belrifen.antara.formacaoPrecoVenda.domain.MarkUpStrategy;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.transporte.domain.CustoLogisticoDestino;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Implements MarkUpOwner so that MarkUpStrategy can read this simulation's costs. Several
 * interface getters near the end of the class are plain aliases for the unit-value fields.
 */
public class SimuladorCusto implements Serializable, MarkUpOwner {

	private Integer id;
	private Empresa empresa;
	private LocalDate dtSimulacao;
	private IndiceEconomico indiceEconomico;
	/**
	 * Contracted index value. toFormacaoPrecoVendaInterface passes it to the DTO as
	 * setVlIndiceEconomicoContratato.
	 */
	private Double vlIndiceEconomico;
	private IndiceEconomico indiceEconomicoEmpresa;
	private Double quantidadePedidoPadrao;
	private UnidadeMedida unidadeMedida;
	private FtEspessuraItem ftEspessuraItem;
	private DetalheCaracteristica artigo;
	/**
	 * Percentage, for example 5 for 5%. calcularValorUnitarioDesclassificacao divides it by 100
	 * and applies it to the sum of the cost categories.
	 */
	private Double peDesclassificacaoArtigo;
	private Pessoa cliente;
	/**
	 * Percentage uplift applied to the summed raw-material item values in
	 * calcularValorUnitarioMateriaPrima. Null is treated as 0.
	 */
	private Double peRendimentoArtigo;
	private TipoCustoProdutoValorMoeda dmTipoCustoMateriaPrima;
	private List<SimuladorCustoMateriaPrima> materiasPrimas;
	private Double valorUnitarioMateriaPrima;
	private TipoCustoProdutoValorMoeda dmTipoCustoRecurtimento;
	private FaseProducao faseRecurtimento;
	private Double peRendimentoRecurtimento;
	private List<SimuladorCustoQuimico> quimicosRecurtimento;
	private Double valorUnitarioRecurtimento;
	private TipoCustoProdutoValorMoeda dmTipoCustoAcabamento;
	private FaseProducao faseAcabamento;
	private Double peRendimentoAcabamento;
	private List<SimuladorCustoQuimico> quimicosAcabamento;
	private Double valorUnitarioAcabamento;
	private Double quantidadeLoteEconomico;
	private TipoCustoOperacionalEnum dmTipoCustoOperacional;
	private FaseProducao faseOperacional;
	private Double peRendimentoOperacional;
	private UnidadeMedida unidadeMedidaGer;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica espessuraFinal;
	private ItemGrupoTamPrima itemGrupoTamPrima;
	private DetalheCaracteristica artigoBancoTempos;
	private List<SimuladorCustoOperacional> operacionais;
	private Double valorUnitarioOperacional;
	private Double valorUnitarioCustoFixo;
	private List<SimuladorCustoSubProduto> subProdutos;
	/**
	 * Multiplier applied to the summed by-product values before the sign is flipped. Null leaves
	 * the sum unscaled.
	 */
	private Double fatorSubProduto;
	private Double valorUnitarioSubProduto;
	private TipoCustoProdutoValorMoeda dmTipoCustoListaComponentes;
	private List<SimuladorCustoListaComponente> listasComponentes;
	private Double valorUnitarioListaComponentes;
	private Double valorUnitarioBeneficiamento;
	private Double valorUnitarioDesclassificacao;
	private CustoLogisticoDestino custoLogisticoDestino;
	/**
	 * Total freight for the order. calcularValorUnitarioFrete divides it by quantidadePedidoPadrao
	 * to get valorUnitarioFrete.
	 */
	private Double valorFrete;
	private Double valorUnitarioFrete;
	/**
	 * Manufacturing cost set by refreshCustoTotalFabricacao. It leaves out the fixed cost, the
	 * component lists and the freight, which valorUnitario includes.
	 */
	private Double valorUnitarioCustoFabricacao;
	/**
	 * Grand unit total, rebuilt by refreshValorUnitario whenever any category setter that calls it
	 * runs.
	 */
	private Double valorUnitario;
	/**
	 * Not part of valorUnitario. refreshMarkUps hands it to markUpStrategy as the manual
	 * fixed-cost adjustment.
	 */
	private Double valorUnitarioCustoFixoNG;
	private List<FormacaoPrecoVendaMarkUp> markUps;
	private TipoCotacao dmTipoCotacaoValorIndiceEconomico;
	private List<SimuladorCustoValorIndiceEconomico> valoresIndicesEconomicos;
	private String usuarioStamp;
	private Date dataStamp;
	private Boolean custoPadrao;
	private MarkUpStrategy markUpStrategy;
	private UnidadeMedida unidadeMedidaKG;
	private List<FormacaoPrecoVendaMarkUpValor> markUpsValores;
	private FluxoOperacional fluxoOperacional;

	/**
	 * markUpStrategy keeps a reference to this instance. changeSupport is a field initializer, so
	 * it already exists when this body runs, even though it is declared further down.
	 */
	public SimuladorCusto() {
		markUpStrategy = new MarkUpStrategy(this);
	}

	/**
	 * Source of every PropertyChangeEvent fired by the setters. Listeners added here receive
	 * events for each intermediate recalculation, not only the final total.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtSimulacao() {
		return dtSimulacao;
	}

	public void setDtSimulacao(LocalDate dtSimulacao) {
		Object oldValue = this.dtSimulacao;
		this.dtSimulacao = dtSimulacao;
		changeSupport.firePropertyChange("dtSimulacao", oldValue, dtSimulacao);
	}

	@Override
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	@Override
	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public Double getQuantidadePedidoPadrao() {
		return quantidadePedidoPadrao;
	}

	public void setQuantidadePedidoPadrao(Double quantidadePedidoPadrao) {
		Object oldValue = this.quantidadePedidoPadrao;
		this.quantidadePedidoPadrao = quantidadePedidoPadrao;
		changeSupport.firePropertyChange("quantidadePedidoPadrao", oldValue, quantidadePedidoPadrao);
	}

	@Override
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public FtEspessuraItem getFtEspessuraItem() {
		return ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	@Override
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public Double getPeDesclassificacaoArtigo() {
		return peDesclassificacaoArtigo;
	}

	public void setPeDesclassificacaoArtigo(Double peDesclassificacaoArtigo) {
		Object oldValue = this.peDesclassificacaoArtigo;
		this.peDesclassificacaoArtigo = peDesclassificacaoArtigo;
		changeSupport.firePropertyChange("peDesclassificacaoArtigo", oldValue, peDesclassificacaoArtigo);
	}

	public Double getPeRendimentoArtigo() {
		return peRendimentoArtigo;
	}

	public void setPeRendimentoArtigo(Double peRendimentoArtigo) {
		Object oldValue = this.peRendimentoArtigo;
		this.peRendimentoArtigo = peRendimentoArtigo;
		changeSupport.firePropertyChange("peRendimentoArtigo", oldValue, peRendimentoArtigo);
	}

	public TipoCustoProdutoValorMoeda getDmTipoCustoMateriaPrima() {
		return dmTipoCustoMateriaPrima;
	}

	public void setDmTipoCustoMateriaPrima(TipoCustoProdutoValorMoeda dmTipoCustoMateriaPrima) {
		Object oldValue = this.dmTipoCustoMateriaPrima;
		this.dmTipoCustoMateriaPrima = dmTipoCustoMateriaPrima;
		changeSupport.firePropertyChange("dmTipoCustoMateriaPrima", oldValue, dmTipoCustoMateriaPrima);
	}

	public List<SimuladorCustoMateriaPrima> getMateriasPrimas() {
		return materiasPrimas;
	}

	public void setMateriasPrimas(List<SimuladorCustoMateriaPrima> materiasPrimas) {
		Object oldValue = this.materiasPrimas;
		this.materiasPrimas = materiasPrimas;
		changeSupport.firePropertyChange("materiasPrimas", oldValue, materiasPrimas);
	}

	/**
	 * Creates the list on first use through setMateriasPrimas, which fires one list event. Later
	 * additions mutate that same list and fire nothing. A null argument is ignored. The item gets
	 * a back-reference to this simulation, but valorUnitarioMateriaPrima is not recomputed; call
	 * refreshValorUnitarioMateriaPrima afterwards.
	 */
	public void add(SimuladorCustoMateriaPrima materiaPrima) {
		if (materiaPrima == null) {
			return;
		}

		if (getMateriasPrimas() == null) {
			setMateriasPrimas(new ArrayList<SimuladorCustoMateriaPrima>());
		}

		getMateriasPrimas().add(materiaPrima);
		materiaPrima.setSimuladorCusto(this);
	}

	/**
	 * Needs the list to exist. The removed item keeps its back-reference, and the category total
	 * is left unchanged until the next refresh.
	 */
	public void remove(SimuladorCustoMateriaPrima materiaPrima) {
		getMateriasPrimas().remove(materiaPrima);
	}

	public boolean hasMateriasPrimas() {
		return CollectionsUtil.isNotEmpty(getMateriasPrimas());
	}

	/**
	 * Zeroes the category value first, which triggers a full total refresh. The list is then
	 * emptied in place, so it stays the same instance and no list property event fires.
	 */
	public void clearMateriasPrimas() {
		setValorUnitarioMateriaPrima(0.0);

		if (hasMateriasPrimas()) {
			getMateriasPrimas().clear();
		}
	}

	public Double getValorUnitarioCustoFabricacao() {
		return valorUnitarioCustoFabricacao;
	}

	public void setValorUnitarioCustoFabricacao(Double valorUnitarioCustoFabricacao) {
		Object oldValue = this.valorUnitarioCustoFabricacao;
		this.valorUnitarioCustoFabricacao = valorUnitarioCustoFabricacao;
		changeSupport.firePropertyChange("valorUnitarioCustoFabricacao", oldValue, valorUnitarioCustoFabricacao);
	}

	public void refreshCustoTotalFabricacao() {
		Double valorUnitarioCustoFabricacao = calcularCustoTotalFabricacao();
		setValorUnitarioCustoFabricacao(valorUnitarioCustoFabricacao);
	}

	/**
	 * Sums materia prima, recurtimento, acabamento, operacional, beneficiamento, desclassificacao
	 * and subproduto. Because the subproduto value is stored negative, by-products lower this
	 * cost.
	 */
	public Double calcularCustoTotalFabricacao() {
		Double result = DecimalUtil.somar(4, getValorUnitarioMateriaPrima(), getValorUnitarioRecurtimento(),
				getValorUnitarioAcabamento(), getValorUnitarioOperacional(), getValorUnitarioBeneficiamento(),
				getValorUnitarioDesclassificacao(), getValorUnitarioSubProduto());

		return result;
	}

	public Double getValorUnitarioMateriaPrima() {
		return valorUnitarioMateriaPrima;
	}

	/**
	 * Every category setter that ends in refreshValorUnitario makes a single assignment recompute
	 * desclassificacao, manufacturing cost and total, each firing its own event.
	 */
	public void setValorUnitarioMateriaPrima(Double valorUnitarioMateriaPrima) {
		Object oldValue = this.valorUnitarioMateriaPrima;
		this.valorUnitarioMateriaPrima = valorUnitarioMateriaPrima;
		changeSupport.firePropertyChange("valorUnitarioMateriaPrima", oldValue, valorUnitarioMateriaPrima);

		refreshValorUnitario();
	}

	public void refreshValorUnitarioMateriaPrima() {
		Double vlMateriaPrima = calcularValorUnitarioMateriaPrima();
		setValorUnitarioMateriaPrima(vlMateriaPrima);
	}

	/**
	 * Sums the item unit values, then adds peRendimentoArtigo percent of that sum. Example: items
	 * 10.0 and 5.0 give 15.0; with peRendimentoArtigo 20, the factor is 0.2, the adjustment is 3.0
	 * and the result is 18.0. An empty or null list returns 0.0 without applying any adjustment.
	 */
	private Double calcularValorUnitarioMateriaPrima() {
		if (!hasMateriasPrimas()) {
			return 0.0;
		}

		Double vlMateriaPrima = 0.0;
		for (SimuladorCustoMateriaPrima materiaPrima : getMateriasPrimas()) {
			vlMateriaPrima = DecimalUtil.somar(4, materiaPrima.getValorUnitario(), vlMateriaPrima);
		}

		Double percentualAjuste = getPeRendimentoArtigo() != null ? getPeRendimentoArtigo() : 0.0;
		percentualAjuste = DecimalUtil.dividir(percentualAjuste, 100.0, 10);
		Double valorAjuste = DecimalUtil.multiplicar(4, vlMateriaPrima, percentualAjuste);

		vlMateriaPrima = DecimalUtil.somar(4, vlMateriaPrima, valorAjuste);
		return vlMateriaPrima;
	}

	public TipoCustoProdutoValorMoeda getDmTipoCustoRecurtimento() {
		return dmTipoCustoRecurtimento;
	}

	public void setDmTipoCustoRecurtimento(TipoCustoProdutoValorMoeda dmTipoCustoRecurtimento) {
		Object oldValue = this.dmTipoCustoRecurtimento;
		this.dmTipoCustoRecurtimento = dmTipoCustoRecurtimento;
		changeSupport.firePropertyChange("dmTipoCustoRecurtimento", oldValue, dmTipoCustoRecurtimento);
	}

	public FaseProducao getFaseRecurtimento() {
		return faseRecurtimento;
	}

	public void setFaseRecurtimento(FaseProducao faseRecurtimento) {
		Object oldValue = this.faseRecurtimento;
		this.faseRecurtimento = faseRecurtimento;
		changeSupport.firePropertyChange("faseRecurtimento", oldValue, faseRecurtimento);
	}

	public Double getPeRendimentoRecurtimento() {
		return peRendimentoRecurtimento;
	}

	public void setPeRendimentoRecurtimento(Double peRendimentoRecurtimento) {
		Object oldValue = this.peRendimentoRecurtimento;
		this.peRendimentoRecurtimento = peRendimentoRecurtimento;
		changeSupport.firePropertyChange("peRendimentoRecurtimento", oldValue, peRendimentoRecurtimento);
	}

	public List<SimuladorCustoQuimico> getQuimicosRecurtimento() {
		return quimicosRecurtimento;
	}

	public void setQuimicosRecurtimento(List<SimuladorCustoQuimico> quimicosRecurtimento) {
		Object oldValue = this.quimicosRecurtimento;
		this.quimicosRecurtimento = quimicosRecurtimento;
		changeSupport.firePropertyChange("quimicosRecurtimento", oldValue, quimicosRecurtimento);
	}

	/**
	 * Stamps the chemical as RECURTIMENTO before storing it, so the same SimuladorCustoQuimico
	 * type can serve both phases. The list is created lazily, null arguments are ignored, and the
	 * category total is not refreshed.
	 */
	public void addQuimicoRecurtimento(SimuladorCustoQuimico recurtimento) {
		if (recurtimento == null) {
			return;
		}

		recurtimento.setDmTipoCustoQuimico(AcabamentoRecurtimentoEnum.RECURTIMENTO);

		if (getQuimicosRecurtimento() == null) {
			setQuimicosRecurtimento(new ArrayList<SimuladorCustoQuimico>());
		}

		getQuimicosRecurtimento().add(recurtimento);
		recurtimento.setSimuladorCusto(this);
	}

	public void removeQuimicoRecurtimento(SimuladorCustoQuimico recurtimento) {
		getQuimicosRecurtimento().remove(recurtimento);
	}

	public boolean hasQuimicosRecurtimento() {
		return CollectionsUtil.isNotEmpty(getQuimicosRecurtimento());
	}

	/**
	 * Same ordering as clearMateriasPrimas: the value is zeroed, and so the total refreshed,
	 * before the list is emptied in place.
	 */
	public void clearQuimicosRecurtimento() {
		setValorUnitarioRecurtimento(0.0);

		if (hasQuimicosRecurtimento()) {
			getQuimicosRecurtimento().clear();
		}
	}

	public Double getValorUnitarioRecurtimento() {
		return valorUnitarioRecurtimento;
	}

	public void setValorUnitarioRecurtimento(Double valorUnitarioRecurtimento) {
		Object oldValue = this.valorUnitarioRecurtimento;
		this.valorUnitarioRecurtimento = valorUnitarioRecurtimento;
		changeSupport.firePropertyChange("valorUnitarioRecurtimento", oldValue, valorUnitarioRecurtimento);

		refreshValorUnitario();
	}

	public void refreshValorUnitarioRecurtimento() {
		Double valorUnitario = calcularValorUnitarioRecurtimento();
		setValorUnitarioRecurtimento(valorUnitario);
	}

	/**
	 * Only a null list short-circuits. An empty list loops zero times and the adjustment then
	 * applies to 0.0, so it still yields 0.0. Each chemical contributes both its unit value and
	 * its setup value. Example: (4.0 + 1.0) and (2.0 + 0.0) give 7.0; with
	 * peRendimentoRecurtimento 10 the adjustment is 0.7, giving 7.7.
	 */
	private Double calcularValorUnitarioRecurtimento() {
		if (getQuimicosRecurtimento() == null) {
			return 0.0;
		}

		Double vlRecurtimento = 0.0;
		for (SimuladorCustoQuimico recurtimento : getQuimicosRecurtimento()) {
			vlRecurtimento = DecimalUtil.somar(10, vlRecurtimento, recurtimento.getValorUnitario(),
					recurtimento.getValorUnitarioSetup());
		}

		Double percentualAjuste = getPeRendimentoRecurtimento() != null ? getPeRendimentoRecurtimento() : 0.0;
		percentualAjuste = DecimalUtil.dividir(percentualAjuste, 100.0, 10);
		Double valorAjuste = DecimalUtil.multiplicar(4, vlRecurtimento, percentualAjuste);

		vlRecurtimento = DecimalUtil.somar(4, vlRecurtimento, valorAjuste);
		return vlRecurtimento;
	}

	public TipoCustoProdutoValorMoeda getDmTipoCustoAcabamento() {
		return dmTipoCustoAcabamento;
	}

	public void setDmTipoCustoAcabamento(TipoCustoProdutoValorMoeda dmTipoCustoAcabamento) {
		Object oldValue = this.dmTipoCustoAcabamento;
		this.dmTipoCustoAcabamento = dmTipoCustoAcabamento;
		changeSupport.firePropertyChange("dmTipoCustoAcabamento", oldValue, dmTipoCustoAcabamento);
	}

	public FaseProducao getFaseAcabamento() {
		return faseAcabamento;
	}

	public void setFaseAcabamento(FaseProducao faseAcabamento) {
		Object oldValue = this.faseAcabamento;
		this.faseAcabamento = faseAcabamento;
		changeSupport.firePropertyChange("faseAcabamento", oldValue, faseAcabamento);
	}

	public Double getPeRendimentoAcabamento() {
		return peRendimentoAcabamento;
	}

	public void setPeRendimentoAcabamento(Double peRendimentoAcabamento) {
		Object oldValue = this.peRendimentoAcabamento;
		this.peRendimentoAcabamento = peRendimentoAcabamento;
		changeSupport.firePropertyChange("peRendimentoAcabamento", oldValue, peRendimentoAcabamento);
	}

	public List<SimuladorCustoQuimico> getQuimicosAcabamento() {
		return quimicosAcabamento;
	}

	public void setQuimicosAcabamento(List<SimuladorCustoQuimico> quimicosAcabamento) {
		Object oldValue = this.quimicosAcabamento;
		this.quimicosAcabamento = quimicosAcabamento;
		changeSupport.firePropertyChange("quimicosAcabamento", oldValue, quimicosAcabamento);
	}

	/**
	 * Mirror of addQuimicoRecurtimento, stamping ACABAMENTO instead. Finishing chemicals must
	 * enter through this method rather than the list getter, or they lack the type and the
	 * back-reference.
	 */
	public void addQuimicoAcabamento(SimuladorCustoQuimico acabamento) {
		if (acabamento == null) {
			return;
		}

		acabamento.setDmTipoCustoQuimico(AcabamentoRecurtimentoEnum.ACABAMENTO);

		if (getQuimicosAcabamento() == null) {
			setQuimicosAcabamento(new ArrayList<SimuladorCustoQuimico>());
		}

		getQuimicosAcabamento().add(acabamento);
		acabamento.setSimuladorCusto(this);
	}

	public void removeQuimicoAcabamento(SimuladorCustoQuimico acabamento) {
		getQuimicosAcabamento().remove(acabamento);
	}

	public boolean hasQuimicosAcabamento() {
		return CollectionsUtil.isNotEmpty(getQuimicosAcabamento());
	}

	public void clearQuimicosAcabamento() {
		setValorUnitarioAcabamento(0.0);

		if (hasQuimicosAcabamento()) {
			getQuimicosAcabamento().clear();
		}
	}

	public Double getValorUnitarioAcabamento() {
		return valorUnitarioAcabamento;
	}

	public void setValorUnitarioAcabamento(Double valorUnitarioAcabamento) {
		Object oldValue = this.valorUnitarioAcabamento;
		this.valorUnitarioAcabamento = valorUnitarioAcabamento;
		changeSupport.firePropertyChange("valorUnitarioAcabamento", oldValue, valorUnitarioAcabamento);

		refreshValorUnitario();
	}

	public void refreshValorUnitarioAcabamento() {
		Double valorUnitario = calcularValorUnitarioAcabamento();
		setValorUnitarioAcabamento(valorUnitario);
	}

	/**
	 * Same rule as recurtimento, using peRendimentoAcabamento. Example: unit 3.0 plus setup 0.5
	 * gives 3.5; with 0% the result stays 3.5.
	 */
	private Double calcularValorUnitarioAcabamento() {
		if (getQuimicosAcabamento() == null) {
			return 0.0;
		}

		Double vlAcabamento = 0.0;
		for (SimuladorCustoQuimico acabamento : getQuimicosAcabamento()) {
			vlAcabamento = DecimalUtil.somar(10, vlAcabamento, acabamento.getValorUnitario(),
					acabamento.getValorUnitarioSetup());
		}

		Double percentualAjuste = getPeRendimentoAcabamento() != null ? getPeRendimentoAcabamento() : 0.0;
		percentualAjuste = DecimalUtil.dividir(percentualAjuste, 100.0, 10);
		Double valorAjuste = DecimalUtil.multiplicar(4, vlAcabamento, percentualAjuste);

		vlAcabamento = DecimalUtil.somar(4, vlAcabamento, valorAjuste);

		return vlAcabamento;
	}

	public Double getQuantidadeLoteEconomico() {
		return quantidadeLoteEconomico;
	}

	public void setQuantidadeLoteEconomico(Double quantidadeLoteEconomico) {
		Object oldValue = this.quantidadeLoteEconomico;
		this.quantidadeLoteEconomico = quantidadeLoteEconomico;
		changeSupport.firePropertyChange("quantidadeLoteEconomico", oldValue, quantidadeLoteEconomico);
	}

	public TipoCustoOperacionalEnum getDmTipoCustoOperacional() {
		return dmTipoCustoOperacional;
	}

	public void setDmTipoCustoOperacional(TipoCustoOperacionalEnum dmTipoCustoOperacional) {
		Object oldValue = this.dmTipoCustoOperacional;
		this.dmTipoCustoOperacional = dmTipoCustoOperacional;
		changeSupport.firePropertyChange("dmTipoCustoOperacional", oldValue, dmTipoCustoOperacional);
	}

	public FaseProducao getFaseOperacional() {
		return faseOperacional;
	}

	public void setFaseOperacional(FaseProducao faseOperacional) {
		Object oldValue = this.faseOperacional;
		this.faseOperacional = faseOperacional;
		changeSupport.firePropertyChange("faseOperacional", oldValue, faseOperacional);
	}

	public Double getPeRendimentoOperacional() {
		return peRendimentoOperacional;
	}

	public void setPeRendimentoOperacional(Double peRendimentoOperacional) {
		Object oldValue = this.peRendimentoOperacional;
		this.peRendimentoOperacional = peRendimentoOperacional;
		changeSupport.firePropertyChange("peRendimentoOperacional", oldValue, peRendimentoOperacional);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getEspessuraFinal() {
		return espessuraFinal;
	}

	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		Object oldValue = this.espessuraFinal;
		this.espessuraFinal = espessuraFinal;
		changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
	}

	public ItemGrupoTamPrima getItemGrupoTamPrima() {
		return itemGrupoTamPrima;
	}

	public void setItemGrupoTamPrima(ItemGrupoTamPrima itemGrupoTamPrima) {
		Object oldValue = this.itemGrupoTamPrima;
		this.itemGrupoTamPrima = itemGrupoTamPrima;
		changeSupport.firePropertyChange("itemGrupoTamPrima", oldValue, itemGrupoTamPrima);
	}

	public DetalheCaracteristica getArtigoBancoTempos() {
		return artigoBancoTempos;
	}

	public void setArtigoBancoTempos(DetalheCaracteristica artigoBancoTempos) {
		Object oldValue = this.artigoBancoTempos;
		this.artigoBancoTempos = artigoBancoTempos;
		changeSupport.firePropertyChange("artigoBancoTempos", oldValue, artigoBancoTempos);
	}

	public List<SimuladorCustoOperacional> getOperacionais() {
		return operacionais;
	}

	public void setOperacionais(List<SimuladorCustoOperacional> operacionais) {
		Object oldValue = this.operacionais;
		this.operacionais = operacionais;
		changeSupport.firePropertyChange("operacionais", oldValue, operacionais);
	}

	/**
	 * Overload of add chosen by argument type. Like the raw-material version, it ignores null,
	 * creates the list lazily, and leaves the operational totals stale until
	 * refreshValorUnitarioOperacionalECustoFixo runs.
	 */
	public void add(SimuladorCustoOperacional operacional) {
		if (operacional == null) {
			return;
		}

		if (getOperacionais() == null) {
			setOperacionais(new ArrayList<SimuladorCustoOperacional>());
		}

		getOperacionais().add(operacional);
		operacional.setSimuladorCusto(this);
	}

	public void remove(SimuladorCustoOperacional operacional) {
		getOperacionais().remove(operacional);
	}

	public boolean hasOperacionais() {
		return CollectionsUtil.isNotEmpty(getOperacionais());
	}

	public void clearOperacionais() {
		setValorUnitarioOperacional(0.0);

		if (hasOperacionais()) {
			getOperacionais().clear();
		}
	}

	public Double getValorUnitarioOperacional() {
		return valorUnitarioOperacional;
	}

	public void setValorUnitarioOperacional(Double valorUnitarioOperacional) {
		Object oldValue = this.valorUnitarioOperacional;
		this.valorUnitarioOperacional = valorUnitarioOperacional;
		changeSupport.firePropertyChange("valorUnitarioOperacional", oldValue, valorUnitarioOperacional);

		refreshValorUnitario();
	}

	public Double getValorUnitarioCustoFixo() {
		return valorUnitarioCustoFixo;
	}

	/**
	 * The fixed cost has no list of its own. It is filled from the operational items, and it
	 * counts in valorUnitario but not in the manufacturing cost.
	 */
	public void setValorUnitarioCustoFixo(Double valorUnitarioCustoFixo) {
		Object oldValue = this.valorUnitarioCustoFixo;
		this.valorUnitarioCustoFixo = valorUnitarioCustoFixo;
		changeSupport.firePropertyChange("valorUnitarioCustoFixo", oldValue, valorUnitarioCustoFixo);

		refreshValorUnitario();
	}

	/**
	 * Sums two figures per operational item in one pass. peRendimentoOperacional adjusts only the
	 * operational sum, never the fixed cost. Example: operational values 2.0 and 3.0 with fixed
	 * values 1.0 and 1.0, at 10%, give operational 5.5 and fixed 2.0. The two setters each trigger
	 * a full total refresh, so the total is rebuilt twice and is final after the second.
	 */
	public void refreshValorUnitarioOperacionalECustoFixo() {
		Double vlOperacional = 0.0;
		Double vlFixo = 0.0;

		if (hasOperacionais()) {
			for (SimuladorCustoOperacional operacional : getOperacionais()) {
				vlOperacional = DecimalUtil.somar(10, vlOperacional, operacional.getValorUnitarioOperacional());
				vlFixo = DecimalUtil.somar(10, vlFixo, operacional.getValorUnitarioCustoFixo());
			}
		}

		Double percentualAjuste = getPeRendimentoOperacional() != null ? getPeRendimentoOperacional() : 0.0;
		percentualAjuste = DecimalUtil.dividir(percentualAjuste, 100.0, 10);
		Double valorAjuste = DecimalUtil.multiplicar(4, vlOperacional, percentualAjuste);

		vlOperacional = DecimalUtil.somar(4, vlOperacional, valorAjuste);

		setValorUnitarioOperacional(vlOperacional);
		setValorUnitarioCustoFixo(vlFixo);
	}

	public List<SimuladorCustoSubProduto> getSubProdutos() {
		return subProdutos;
	}

	public void setSubProdutos(List<SimuladorCustoSubProduto> subProdutos) {
		Object oldValue = this.subProdutos;
		this.subProdutos = subProdutos;
		changeSupport.firePropertyChange("subProdutos", oldValue, subProdutos);
	}

	/**
	 * Unlike the raw-material and operational overloads, this one has no null check before the
	 * back-reference is set.
	 */
	public void add(SimuladorCustoSubProduto subProduto) {
		if (getSubProdutos() == null) {
			setSubProdutos(new ArrayList<SimuladorCustoSubProduto>());
		}

		getSubProdutos().add(subProduto);
		subProduto.setSimuladorCusto(this);
	}

	public void remove(SimuladorCustoSubProduto subProduto) {
		getSubProdutos().remove(subProduto);
	}

	public boolean hasSubProdutos() {
		return CollectionsUtil.isNotEmpty(getSubProdutos());
	}

	/**
	 * Zeroing the value here resets the by-product credit, so the total rises back by the former
	 * credit before the list is emptied.
	 */
	public void clearSubProdutos() {
		setValorUnitarioSubProduto(0.0);

		if (hasSubProdutos()) {
			getSubProdutos().clear();
		}
	}

	public Double getFatorSubProduto() {
		return fatorSubProduto;
	}

	public void setFatorSubProduto(Double fatorSubProduto) {
		Object oldValue = this.fatorSubProduto;
		this.fatorSubProduto = fatorSubProduto;
		changeSupport.firePropertyChange("fatorSubProduto", oldValue, fatorSubProduto);
	}

	public Double getValorUnitarioSubProduto() {
		return valorUnitarioSubProduto;
	}

	public void setValorUnitarioSubProduto(Double valorUnitarioSubProduto) {
		Object oldValue = this.valorUnitarioSubProduto;
		this.valorUnitarioSubProduto = valorUnitarioSubProduto;
		changeSupport.firePropertyChange("valorUnitarioSubProduto", oldValue, valorUnitarioSubProduto);

		refreshValorUnitario();
	}

	public void refreshValorUnitarioSubProduto() {
		Double valorSubProduto = calcularValorUnitarioSubProduto();
		setValorUnitarioSubProduto(valorSubProduto);
	}

	/**
	 * Sums the by-product values, scales them by fatorSubProduto when it is set, and negates the
	 * result so it acts as a credit. Example: 2.0 and 3.0 give 5.0; with fator 0.5 this is 2.5,
	 * returned as -2.5. With no by-products it returns 0.0, not -0.0.
	 */
	private Double calcularValorUnitarioSubProduto() {
		Double result = 0.0;

		if (!hasSubProdutos()) {
			return result;
		}

		for (SimuladorCustoSubProduto subProduto : getSubProdutos()) {
			result = DecimalUtil.somar(10, result, subProduto.getValorUnitario());
		}

		if (getFatorSubProduto() != null) {
			result = DecimalUtil.multiplicar(10, result, getFatorSubProduto());
		}

		return -result;
	}

	public TipoCustoProdutoValorMoeda getDmTipoCustoListaComponentes() {
		return dmTipoCustoListaComponentes;
	}

	public void setDmTipoCustoListaComponentes(TipoCustoProdutoValorMoeda dmTipoCustoListaComponentes) {
		Object oldValue = this.dmTipoCustoListaComponentes;
		this.dmTipoCustoListaComponentes = dmTipoCustoListaComponentes;
		changeSupport.firePropertyChange("dmTipoCustoListaComponentes", oldValue, dmTipoCustoListaComponentes);
	}

	public List<SimuladorCustoListaComponente> getListasComponentes() {
		return listasComponentes;
	}

	public void setListasComponentes(List<SimuladorCustoListaComponente> listasComponentes) {
		Object oldValue = this.listasComponentes;
		this.listasComponentes = listasComponentes;
		changeSupport.firePropertyChange("listasComponentes", oldValue, listasComponentes);
	}

	public void add(SimuladorCustoListaComponente listaComponente) {
		if (getListasComponentes() == null) {
			setListasComponentes(new ArrayList<SimuladorCustoListaComponente>());
		}

		getListasComponentes().add(listaComponente);
		listaComponente.setSimuladorCusto(this);
	}

	public void remove(SimuladorCustoListaComponente listaComponente) {
		getListasComponentes().remove(listaComponente);
	}

	public boolean hasListasComponentes() {
		return CollectionsUtil.isNotEmpty(getListasComponentes());
	}

	public void clearListasComponentes() {
		setValorUnitarioListaComponentes(0.0);

		if (hasListasComponentes()) {
			getListasComponentes().clear();
		}
	}

	public Double getValorUnitarioListaComponentes() {
		return valorUnitarioListaComponentes;
	}

	public void setValorUnitarioListaComponentes(Double valorUnitarioListaComponentes) {
		Object oldValue = this.valorUnitarioListaComponentes;
		this.valorUnitarioListaComponentes = valorUnitarioListaComponentes;
		changeSupport.firePropertyChange("valorUnitarioListaComponentes", oldValue, valorUnitarioListaComponentes);

		refreshValorUnitario();
	}

	public void refreshValorUnitarioListaComponentes() {
		Double valorUnitarioListaComponentes = calcularValorUnitarioListaComponentes();
		setValorUnitarioListaComponentes(valorUnitarioListaComponentes);
	}

	/**
	 * Each component list recomputes its own unit value before it is added. This category
	 * therefore, unlike the others, refreshes its items as part of the sum.
	 */
	private Double calcularValorUnitarioListaComponentes() {
		Double result = 0.0;

		if (!hasListasComponentes()) {
			return result;
		}

		for (SimuladorCustoListaComponente listaComponente : getListasComponentes()) {
			listaComponente.refreshValorUnitario();
			result = DecimalUtil.somar(10, result, listaComponente.getValorUnitario());
		}

		return result;
	}

	public Double getValorUnitarioBeneficiamento() {
		return valorUnitarioBeneficiamento;
	}

	public void setValorUnitarioBeneficiamento(Double valorUnitarioBeneficiamento) {
		Object oldValue = this.valorUnitarioBeneficiamento;
		this.valorUnitarioBeneficiamento = valorUnitarioBeneficiamento;
		changeSupport.firePropertyChange("valorUnitarioBeneficiamento", oldValue, valorUnitarioBeneficiamento);

		refreshValorUnitario();
	}

	public Double getValorUnitarioDesclassificacao() {
		return valorUnitarioDesclassificacao;
	}

	/**
	 * Unlike the other category setters, this one does not call refreshValorUnitario. That method
	 * calls refreshValorUnitarioDesclassificacao, which calls this setter, so adding the call
	 * would recurse without end.
	 */
	public void setValorUnitarioDesclassificacao(Double valorUnitarioDesclassificacao) {
		Object oldValue = this.valorUnitarioDesclassificacao;
		this.valorUnitarioDesclassificacao = valorUnitarioDesclassificacao;
		changeSupport.firePropertyChange("valorUnitarioDesclassificacao", oldValue, valorUnitarioDesclassificacao);
	}

	public void refreshValorUnitarioDesclassificacao() {
		Double valorUnitarioDesclassificacao = calcularValorUnitarioDesclassificacao();
		setValorUnitarioDesclassificacao(valorUnitarioDesclassificacao);
	}

	/**
	 * Applies the downgrade percentage to the sum of materia prima, acabamento, recurtimento,
	 * operacional, beneficiamento, subproduto and lista de componentes. The fixed cost and the
	 * freight are left out. Example: those categories total 100.0 and peDesclassificacaoArtigo is
	 * 5, giving 0.05 × 100.0 = 5.0. A null or zero percentage returns 0.0 early. It reads the
	 * current stored category values, so they must already be refreshed.
	 */
	private Double calcularValorUnitarioDesclassificacao() {
		if (getPeDesclassificacaoArtigo() == null) {
			return 0.0;
		}

		Double peDesclassificacao = DecimalUtil.dividir(getPeDesclassificacaoArtigo(), 100, 10);

		if (peDesclassificacao.equals(0.0)) {
			return 0.0;
		}

		Double result = DecimalUtil.somar(10, getValorUnitarioMateriaPrima(), getValorUnitarioAcabamento(),
				getValorUnitarioRecurtimento(), getValorUnitarioOperacional(), getValorUnitarioBeneficiamento(),
				getValorUnitarioSubProduto(), getValorUnitarioListaComponentes());

		result = DecimalUtil.multiplicar(result, peDesclassificacao, 10);

		return result;
	}

	public CustoLogisticoDestino getCustoLogisticoDestino() {
		return custoLogisticoDestino;
	}

	public void setCustoLogisticoDestino(CustoLogisticoDestino custoLogisticoDestino) {
		Object oldValue = this.custoLogisticoDestino;
		this.custoLogisticoDestino = custoLogisticoDestino;
		changeSupport.firePropertyChange("custoLogisticoDestino", oldValue, custoLogisticoDestino);
	}

	public Double getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(Double valorFrete) {
		Object oldValue = this.valorFrete;
		this.valorFrete = valorFrete;
		changeSupport.firePropertyChange("valorFrete", oldValue, valorFrete);
	}

	public Double getValorUnitarioFrete() {
		return valorUnitarioFrete;
	}

	public void setValorUnitarioFrete(Double valorUnitarioFrete) {
		Object oldValue = this.valorUnitarioFrete;
		this.valorUnitarioFrete = valorUnitarioFrete;
		changeSupport.firePropertyChange("valorUnitarioFrete", oldValue, valorUnitarioFrete);

		refreshValorUnitario();
	}

	public void refreshValorUnitarioFrete() {
		Double valorUnitarioFrete = calcularValorUnitarioFrete();
		setValorUnitarioFrete(valorUnitarioFrete);
	}

	/**
	 * Spreads the order freight over the standard order quantity. Example: valorFrete 500.0 and
	 * quantidadePedidoPadrao 1000.0 give 0.5 per unit. A null freight, or a null or zero quantity,
	 * returns 0.0, which also avoids a division by zero.
	 */
	private Double calcularValorUnitarioFrete() {
		if (getValorFrete() == null) {
			return 0.0;
		}

		if (getQuantidadePedidoPadrao() == null || getQuantidadePedidoPadrao().equals(0.0)) {
			return 0.0;
		}

		return DecimalUtil.dividir(getValorFrete(), getQuantidadePedidoPadrao(), 10);
	}

	public Double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}

	/**
	 * The downgrade value goes first because both the manufacturing cost and the grand total
	 * include it. The manufacturing cost is then refreshed before the total is set, so listeners
	 * on valorUnitario see a current valorUnitarioCustoFabricacao.
	 */
	public void refreshValorUnitario() {
		refreshValorUnitarioDesclassificacao();
		refreshCustoTotalFabricacao();

		Double valorUnitario = calcularValorUnitario();
		setValorUnitario(valorUnitario);
	}

	/**
	 * The broadest sum in the class: every category, including custo fixo, lista de componentes
	 * and frete. Only valorUnitarioCustoFixoNG and valorUnitarioCustoFabricacao are left out.
	 */
	private Double calcularValorUnitario() {
		Double result = DecimalUtil.somar(10, getValorUnitarioMateriaPrima(), getValorUnitarioAcabamento(),
				getValorUnitarioRecurtimento(), getValorUnitarioOperacional(), getValorUnitarioCustoFixo(),
				getValorUnitarioSubProduto(), getValorUnitarioListaComponentes(), getValorUnitarioDesclassificacao(),
				getValorUnitarioFrete(), getValorUnitarioBeneficiamento());

		return result;
	}

	public Double getValorUnitarioCustoFixoNG() {
		return valorUnitarioCustoFixoNG;
	}

	public void setValorUnitarioCustoFixoNG(Double valorUnitarioCustoFixoNG) {
		Object oldValue = this.valorUnitarioCustoFixoNG;
		this.valorUnitarioCustoFixoNG = valorUnitarioCustoFixoNG;
		changeSupport.firePropertyChange("valorUnitarioCustoFixoNG", oldValue, valorUnitarioCustoFixoNG);
	}

	@Override
	public List<FormacaoPrecoVendaMarkUp> getMarkUps() {
		return markUps;
	}

	/**
	 * Fires no property event, unlike most setters. The same holds for the markUpsValores,
	 * usuarioStamp, dataStamp and unidadeMedidaKG setters.
	 */
	@Override
	public void setMarkUps(List<FormacaoPrecoVendaMarkUp> markUps) {
		this.markUps = markUps;
	}

	public TipoCotacao getDmTipoCotacaoValorIndiceEconomico() {
		return dmTipoCotacaoValorIndiceEconomico;
	}

	public void setDmTipoCotacaoValorIndiceEconomico(TipoCotacao dmTipoCotacaoValorIndiceEconomico) {
		Object oldValue = this.dmTipoCotacaoValorIndiceEconomico;
		this.dmTipoCotacaoValorIndiceEconomico = dmTipoCotacaoValorIndiceEconomico;
		changeSupport.firePropertyChange("dmTipoCotacaoValorIndiceEconomico", oldValue,
				dmTipoCotacaoValorIndiceEconomico);
	}

	public List<SimuladorCustoValorIndiceEconomico> getValoresIndicesEconomicos() {
		return valoresIndicesEconomicos;
	}

	public void setValoresIndicesEconomicos(List<SimuladorCustoValorIndiceEconomico> valoresIndicesEconomicos) {
		Object oldValue = this.valoresIndicesEconomicos;
		this.valoresIndicesEconomicos = valoresIndicesEconomicos;
		changeSupport.firePropertyChange("valoresIndicesEconomicos", oldValue, valoresIndicesEconomicos);
	}

	public void add(SimuladorCustoValorIndiceEconomico valorIndiceEconomico) {
		if (getValoresIndicesEconomicos() == null) {
			setValoresIndicesEconomicos(new ArrayList<SimuladorCustoValorIndiceEconomico>());
		}

		getValoresIndicesEconomicos().add(valorIndiceEconomico);
		valorIndiceEconomico.setSimuladorCusto(this);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public UnidadeMedida getUnidadeMedidaKG() {
		return unidadeMedidaKG;
	}

	public void setUnidadeMedidaKG(UnidadeMedida unidadeMedidaKG) {
		this.unidadeMedidaKG = unidadeMedidaKG;
	}

	@Override
	public List<FormacaoPrecoVendaMarkUpValor> getMarkUpsValores() {
		return markUpsValores;
	}

	@Override
	public void setMarkUpsValores(List<FormacaoPrecoVendaMarkUpValor> markUpsValores) {
		this.markUpsValores = markUpsValores;
	}

	/**
	 * Requires dtSimulacao and valoresIndicesEconomicos to be non-null, since both are
	 * dereferenced directly. The year and month of dtSimulacao become nrAno and nrMes. The
	 * raw-material cost type is converted only when it is set; otherwise null is passed.
	 */
	public FormacaoPrecoVendaDTOImpl toFormacaoPrecoVendaInterface() {
		FormacaoPrecoVendaDTOImpl dto = new FormacaoPrecoVendaDTOImpl();

		dto.setEmpresa(getEmpresa());
		dto.setIndiceEconomico(getIndiceEconomico());
		dto.setIndiceEconomicoEmpresa(getIndiceEconomicoEmpresa());
		dto.setNrAno(getDtSimulacao().getYear());
		dto.setNrMes(getDtSimulacao().getMonthOfYear());
		dto.setUnidadeMedida(getUnidadeMedida());
		dto.setDmTipoValorCustoMateriaPrima(getDmTipoCustoMateriaPrima() != null
				? getDmTipoCustoMateriaPrima().toTipoValorCustoFormacaoPrecoVenda() : null);
		dto.setUnidadeMedidaKG(getUnidadeMedidaKG());
		dto.setVlIndiceEconomicoContratato(getVlIndiceEconomico());
		dto.setDtFormacaoPrecoVenda(getDtSimulacao());

		// Keyed by IndiceEconomico. If two entries share an index, the one later in the list
		// overwrites the earlier value.
		Map<IndiceEconomico, Double> cotacaoPorIndiceEconomico = new HashMap<IndiceEconomico, Double>();

		for (SimuladorCustoValorIndiceEconomico valorIndiceEconomico : getValoresIndicesEconomicos()) {
			cotacaoPorIndiceEconomico.put(valorIndiceEconomico.getIndiceEconomico(),
					valorIndiceEconomico.getValor());
		}

		dto.setCotacaoPorIndiceEconomico(cotacaoPorIndiceEconomico);

		return dto;
	}

	/**
	 * Recomputes each category from its items. Each setter along the way rebuilds
	 * desclassificacao, manufacturing cost and total, so intermediate events carry partial totals.
	 * The explicit desclassificacao refresh runs after every category it depends on. The freight
	 * comes last, and its setter triggers the final total refresh.
	 */
	public void refreshValoresUnitarios() {
		refreshValorUnitarioMateriaPrima();
		refreshValorUnitarioAcabamento();
		refreshValorUnitarioRecurtimento();
		refreshValorUnitarioOperacionalECustoFixo();
		refreshValorUnitarioSubProduto();
		refreshValorUnitarioListaComponentes();
		refreshValorUnitarioDesclassificacao();
		refreshValorUnitarioFrete();
	}

	/**
	 * Identity is the id alone. Two instances with a null id are never equal unless they are the
	 * same reference, so unsaved simulations behave as distinct in sets and maps.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof SimuladorCusto)) {
			return false;
		} else {
			SimuladorCusto castedObj = (SimuladorCusto) o;

			if (this.getId() != null && castedObj.getId() != null) {
				return this.getId().equals(castedObj.getId());
			} else {
				return false;
			}
		}
	}

	/**
	 * Built from the class name and the id, so it stays consistent with equals. It changes when
	 * setId is called, which matters for objects already held in hash-based collections.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getId());
	}

	/**
	 * True if any of the six item lists holds at least one entry. Scalar values such as valorFrete
	 * or valorUnitarioBeneficiamento are not considered.
	 */
	public boolean hasAnyData() {
		return hasMateriasPrimas() || hasOperacionais() || hasQuimicosAcabamento() || hasQuimicosRecurtimento()
				|| hasSubProdutos() || hasListasComponentes();
	}

	/**
	 * Each clear call zeroes its category value, triggering a total refresh, and then empties its
	 * list. Freight, beneficiamento and custo fixo are left as they were.
	 */
	public void clearData() {
		clearMateriasPrimas();
		clearOperacionais();
		clearQuimicosAcabamento();
		clearQuimicosRecurtimento();
		clearSubProdutos();
		clearListasComponentes();
	}

	/**
	 * Copies values from the same-position chemicals of modelo into this instance's chemicals,
	 * then recomputes the finishing total from the updated items.
	 */
	public void updateQuimicosAcabamento(SimuladorCusto modelo) {
		updateQuimicos(modelo.getQuimicosAcabamento(), getQuimicosAcabamento());
		refreshValorUnitarioAcabamento();
	}

	public void updateQuimicosRecurtimento(SimuladorCusto modelo) {
		updateQuimicos(modelo.getQuimicosRecurtimento(), getQuimicosRecurtimento());
		refreshValorUnitarioRecurtimento();
	}

	/**
	 * Pairs items purely by index. destino must be at least as long as origem, or get(i) throws
	 * IndexOutOfBoundsException. An empty or null destino returns without copying anything.
	 */
	private void updateQuimicos(List<SimuladorCustoQuimico> origem, List<SimuladorCustoQuimico> destino) {
		if (CollectionsUtil.isEmpty(destino)) {
			return;
		}

		for (int i = 0; i < origem.size(); i++) {
			SimuladorCustoQuimico recurtimentoOrigem = origem.get(i);
			SimuladorCustoQuimico recurtimento = destino.get(i);
			recurtimento.updateValores(recurtimentoOrigem);
		}
	}

	/**
	 * Copies the category total from origem directly instead of recomputing it from the items. The
	 * item lists are paired by index, so this list must be at least as long as the origem list.
	 */
	public void updateMateriasPrimas(SimuladorCusto origem) {
		setValorUnitarioMateriaPrima(origem.getValorUnitarioMateriaPrima());

		for (int i = 0; i < origem.getMateriasPrimas().size(); i++) {
			SimuladorCustoMateriaPrima mpOrigem = origem.getMateriasPrimas().get(i);
			SimuladorCustoMateriaPrima mpDestino = getMateriasPrimas().get(i);
			mpDestino.updateValores(mpOrigem);
		}
	}

	/**
	 * Same pattern as updateMateriasPrimas: the total is copied first, then the component lists
	 * are updated by index, with no recomputation afterwards.
	 */
	public void updateListaComponentes(SimuladorCusto origem) {
		setValorUnitarioListaComponentes(origem.getValorUnitarioListaComponentes());

		for (int i = 0; i < origem.getListasComponentes().size(); i++) {
			SimuladorCustoListaComponente listaComponenteOrigem = origem.getListasComponentes().get(i);
			SimuladorCustoListaComponente listaComponenteDestino = getListasComponentes().get(i);
			listaComponenteDestino.updateValores(listaComponenteOrigem);
		}
	}

	/**
	 * For each CDV group version supplied by the strategy, the matching markup gets two totals
	 * from the same group. The call with false sets the CDV percentage, and the call with true
	 * sets the profit margin; the combined figure is refreshed after both are set. The fixed-cost
	 * NG value is pushed to the markups only when at least one group exists, because an empty or
	 * null group list returns early.
	 */
	public void refreshMarkUps() {
		List<GrupoCDVVersao> grupos = getMarkUpStrategy().getGruposCDVVersoes();

		if (CollectionsUtil.isEmpty(grupos)) {
			return;
		}

		for (GrupoCDVVersao grupoVersao : grupos) {
			FormacaoPrecoVendaMarkUp markUp = getMarkUpStrategy().getMarkUp(grupoVersao);

			markUp.setPercentualTotalCDV(grupoVersao.getTotalPeDefinicaoCDV(false));
			markUp.setPeMargemLucro(grupoVersao.getTotalPeDefinicaoCDV(true));
			markUp.refreshPeMargemLucroMaisPeCDV();
		}

		getMarkUpStrategy().refreshValorCustoFixoNGToMarkUps(getVlAjusteManualCustoFixoNG());
	}

	@Override
	public LocalDate getDtGeracao() {
		return getDtSimulacao();
	}

	@Override
	public Double getVlCustoTotal() {
		return getValorUnitario();
	}

	@Override
	public Double getVlMateriaPrimaAjustado() {
		return getValorUnitarioMateriaPrima();
	}

	/**
	 * Returns the stored by-product value, which calcularValorUnitarioSubProduto makes negative.
	 * Consumers therefore receive a credit with a minus sign.
	 */
	@Override
	public Double getVlAjusteManualRecuperacaoSubProduto() {
		return getValorUnitarioSubProduto();
	}

	@Override
	public Double getVlAjusteManualDesvalorizacaoDesclassificacao() {
		return getValorUnitarioDesclassificacao();
	}

	@Override
	public MarkUpStrategy getMarkUpStrategy() {
		return markUpStrategy;
	}

	@Override
	public Double getVlAjusteManualCustoFixoNG() {
		return getValorUnitarioCustoFixoNG();
	}

	@Override
	public Double getVlCustoTotalFabricacao() {
		return getValorUnitarioCustoFabricacao();
	}

	public FluxoOperacional getFluxoOperacional() {
		return fluxoOperacional;
	}

	public void setFluxoOperacional(FluxoOperacional fluxoOperacional) {
		Object oldValue = this.fluxoOperacional;
		this.fluxoOperacional = fluxoOperacional;
		changeSupport.firePropertyChange("fluxoOperacional", oldValue, fluxoOperacional);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	/**
	 * Shows the id, or the localized text looked up under the key NOVO while the simulation has no
	 * id yet.
	 */
	public String toFormatedString() {
		return getId() != null ? getId().toString() : DefaultMessages.get("NOVO");
	}

	/**
	 * Blanks the per-item prices across every list, leaving quantities and structure in place. It
	 * does not touch the category totals or valorUnitario, so the stored totals keep their old
	 * values until a refresh runs.
	 */
	public void clearValores() {
		if (hasMateriasPrimas()) {
			for (SimuladorCustoMateriaPrima materiaPrima : getMateriasPrimas()) {
				materiaPrima.setValorUnitarioProduto(null);
			}
		}

		if (hasOperacionais()) {
			for (SimuladorCustoOperacional custoOperacional : getOperacionais()) {
				custoOperacional.setValorUnitarioGastosGeraisFabricacao(null);
				custoOperacional.setValorUnitarioMaoDeObraDireta(null);
				custoOperacional.setValorUnitarioMaoDeObraIndireta(null);
				custoOperacional.setValorUnitarioOutrosGastosVariaveis(null);
			}
		}

		if (hasQuimicosAcabamento()) {
			for (SimuladorCustoQuimico acabamento : getQuimicosAcabamento()) {
				// Only the formula item lists are checked for null here. getFormulas is iterated
				// directly for each chemical.
				for (SimuladorCustoFormula formula : acabamento.getFormulas()) {
					if (formula.getItens() != null) {
						for (SimuladorCustoFormulaItem formulaItem : formula.getItens()) {
							formulaItem.setValorUnitarioProduto(null);
						}
					}
				}
			}
		}

		if (hasQuimicosRecurtimento()) {
			for (SimuladorCustoQuimico recurtimento : getQuimicosRecurtimento()) {
				for (SimuladorCustoFormula formula : recurtimento.getFormulas()) {
					if (formula.getItens() != null) {
						for (SimuladorCustoFormulaItem formulaItem : formula.getItens()) {
							formulaItem.setValorUnitarioProduto(null);
						}
					}
				}
			}
		}

		if (hasSubProdutos()) {
			for (SimuladorCustoSubProduto subProduto : getSubProdutos()) {
				subProduto.setValorUnitario(null);
				subProduto.setValorUnitarioDesvalorizacao(null);
			}
		}

		if (hasListasComponentes()) {
			for (SimuladorCustoListaComponente listaComponente : getListasComponentes()) {
				// getItens is iterated without a null check for each component list.
				for (SimuladorCustoListaComponenteItem item : listaComponente.getItens()) {
					item.setValorUnitarioProduto(null);
				}
			}
		}
	}

	public Boolean getCustoPadrao() {
		return custoPadrao;
	}

	public void setCustoPadrao(Boolean custoPadrao) {
		Object oldValue = this.custoPadrao;
		this.custoPadrao = custoPadrao;
		changeSupport.firePropertyChange("custoPadrao", oldValue, custoPadrao);
	}
}
