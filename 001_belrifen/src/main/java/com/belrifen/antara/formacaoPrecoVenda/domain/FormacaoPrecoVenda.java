/*
 * Holds one sales-price formation: several cost components, each stored as a base value, a manual
 * adjustment percentage and an adjusted value, rolled up into a manufacturing total and an overall
 * total. Setting a base value or its percentage calls a calculateAjusteManual variant, which
 * computes base plus base times percentage over 100 and writes the adjusted value through its
 * setter. Most adjusted setters then recompute vlCustoTotalFabricacao, whose setter recomputes
 * vlCustoTotal, so one assignment can ripple to the totals. Each setter reports its change through
 * the shared PropertyChangeSupport, and the NG fixed cost is passed to the MarkUpStrategy instead
 * of any total.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Serves as the data source for FormacaoPrecoVendaInterface and MarkUpOwner callers, which reach
 * the dates, indices, totals and markup lists through the overridden getters. Setters are not
 * passive: many trigger the recalculation chain, so the order in which a loader fills the fields
 * decides which intermediate values get computed and which notifications fire.
 */
public class FormacaoPrecoVenda implements Serializable, FormacaoPrecoVendaInterface, MarkUpOwner {

	private static final long serialVersionUID = 1L;
	
	private Integer idFormacaoPrecoVenda;
	private Pessoa cliente;
	private Empresa empresa;
	private LocalDate dtFormacaoPrecoVenda;
	private DetalheCaracteristica artigo;
	private Produto produto;
	private IndiceEconomico indiceEconomico;
	private UnidadeMedida unidadeMedida;
	private TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoMateriaPrima;
	private TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico;
	private TipoCustoOperacionalEnum dmTipoCustoOperacional;
	private SimNao dmMateriaPrimaManual;
	/**
	 * Non-empty means the formation comes from technical sheets. This decides how raw material is
	 * valued, serves as the divisor in the per-sheet setters, and supplies the items that feed the
	 * disqualification devaluation.
	 */
	private List<FtEspessuraItem> ftEspessurasItens;
	private List<OrdemProducao> ordensProducao;
	/**
	 * Stored and notified only; the raw-material reduction reads peRendimentoArtigoAjusteManual,
	 * not this field.
	 */
	private Double peRendimentoArtigo;
	private Double peRendimentoArtigoAjusteManual;
	private Double peRejeicaoArtigo;
	/**
	 * vlMateriaPrima is the gross raw-material value and vlMateriaPrimaAjustado is that value
	 * reduced by the manual yield percentage; the adjusted one is the base that the raw-material
	 * manual adjustment is applied to.
	 */
	private Double vlMateriaPrima;
	private Double vlMateriaPrimaAjustado;
	/**
	 * Each pe/vl pair that follows belongs to a base value: the pe field is a percentage (10 means
	 * 10%) and the vlAjusteManual field holds base plus base times pe over 100, recomputed
	 * whenever the base or the percentage is set.
	 */
	private Double peAjusteManualMateriaPrima;
	private Double vlAjusteManualMateriaPrima;
	private Double vlProdutoQuimico;
	private Double peAjusteManualProdutoQuimico;
	private Double vlAjusteManualProdutoQuimico;
	private Double vlProdutoQuimicoAcabamento;
	private Double peAjusteManualProdutoQuimicoAcabamento;
	private Double vlAjusteManualProdutoQuimicoAcabamento;
	private Double vlOperacional;
	private Double peAjusteManualOperacional;
	private Double vlAjusteManualOperacional;
	private Double vlBeneficiamento;
	private Double peAjusteManualBeneficiamento;
	private Double vlAjusteManualBeneficiamento;
	private Double vlDesvalorizacaoDesclassificacoes;
	private Double peAjusteManualDesvalorizacaoDesclassificacao;
	private Double vlAjusteManualDesvalorizacaoDesclassificacao;
	private Double vlDesvalorizacao; //valor informado para o campo desvalorizacao
	private Double peAjusteManualDesvalorizacao;
	private Double vlAjusteManualDesvalorizacao;
	private Double vlValorizacaoSubProduto;
	private Double peAjusteManualRecuperacaoSubProduto;
	private Double vlAjusteManualRecuperacaoSubProduto;
	/**
	 * Derived by updateVlCustoTotalFabricacao from eight adjusted components; it is overwritten on
	 * every recalculation, so a value set directly lasts only until the next component change.
	 */
	private Double vlCustoTotalFabricacao;
	private Double vlCustoFixo;
	private Double peAjusteManualCustoFixo;
	private Double vlAjusteManualCustoFixo;
	/**
	 * The NG fixed cost has the same base, percentage and adjusted triple, but its adjusted value
	 * goes to the markup strategy rather than into either total.
	 */
	private Double vlCustoFixoNG;
	private Double peAjusteManualCustoFixoNG;
	private Double vlAjusteManualCustoFixoNG;
	/**
	 * Manufacturing total plus the adjusted fixed cost, recomputed by updateVlCustoTotal.
	 */
	private Double vlCustoTotal;
	/**
	 * A non-null value is what hasVlCambioContratado reports as a contracted exchange value.
	 */
	private Double vlIndiceEconomicoContratato;
	/**
	 * Each entry supplies getValorSobrePercentual, which is summed into the raw-material value
	 * when the formation comes from technical sheets.
	 */
	private List<FormacaoPrecoVendaMateriaPrima> materiasPrimas;
	private List<FormacaoPrecoVendaMarkUp> markUps;
	private ItemGrupoTamPrima itemGrupoTamanhoPrima;
	private String usuarioStamp;
	private Date dataStamp;
	private List<FormacaoPrecoVendaMarkUpValor> markUpsValores; 
	private UnidadeMedida unidadeMedidaKG;
	private IndiceEconomico indiceEconomicoEmpresa;
	/**
	 * Built in the constructor with this as its owner, so the strategy reads markups and costs
	 * from this instance.
	 */
	private MarkUpStrategy markUpStrategy;
	
	/**
	 * The event source is this instance. PropertyChangeSupport skips notification when old and new
	 * values are equal and non-null, but the recalculation calls in the setters still run in that
	 * case.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Field initializers run before this body, so changeSupport exists before the strategy is
	 * created and can receive listener registrations right away.
	 */
	public FormacaoPrecoVenda() {
		markUpStrategy = new MarkUpStrategy(this);
	}
	
	/**
	 * Registers a listener for every property name fired by the setters below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Registers a listener for the single property name p, which must match one of the literal
	 * strings passed to firePropertyChange.
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(p, l);
	}
	
	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(p, l);
	}
	
	public Integer getIdFormacaoPrecoVenda() {
		return idFormacaoPrecoVenda;
	}

	/**
	 * The old value is captured before assignment so that the event carries both values; the
	 * setters below that follow this pattern differ only in their field and property name.
	 */
	public void setIdFormacaoPrecoVenda(Integer idFormacaoPrecoVenda) {
		Object oldValue = this.idFormacaoPrecoVenda;
		this.idFormacaoPrecoVenda = idFormacaoPrecoVenda;
		this.changeSupport.firePropertyChange("idFormacaoPrecoVenda", oldValue, idFormacaoPrecoVenda);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	@Override
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	@Override
	public LocalDate getDtFormacaoPrecoVenda() {
		return dtFormacaoPrecoVenda;
	}

	public void setDtFormacaoPrecoVenda(LocalDate dtFormacaoPrecoVenda) {
		Object oldValue = this.dtFormacaoPrecoVenda;
		this.dtFormacaoPrecoVenda = dtFormacaoPrecoVenda;
		this.changeSupport.firePropertyChange("dtFormacaoPrecoVenda", oldValue, dtFormacaoPrecoVenda);
	}

	@Override
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	@Override
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	@Override
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	@Override
	public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoMateriaPrima() {
		return dmTipoValorCustoMateriaPrima;
	}

	public void setDmTipoValorCustoMateriaPrima(TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoMateriaPrima) {
		// Java evaluates arguments left to right, so the old field value is read before the
		// assignment in the third argument replaces it; the event therefore still carries the
		// previous value.
		this.changeSupport.firePropertyChange("dmTipoValorCustoMateriaPrima", this.dmTipoValorCustoMateriaPrima, this.dmTipoValorCustoMateriaPrima = dmTipoValorCustoMateriaPrima);
	}

	@Override
	public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoQuimico() {
		return dmTipoValorCustoQuimico;
	}

	public void setDmTipoValorCustoQuimico(TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico) {
		this.changeSupport.firePropertyChange("dmTipoValorCustoQuimico", this.dmTipoValorCustoQuimico, this.dmTipoValorCustoQuimico = dmTipoValorCustoQuimico);
	}

	@Override
	public TipoCustoOperacionalEnum getDmTipoCustoOperacional() {
		return dmTipoCustoOperacional;
	}

	/**
	 * The parameter name differs from the field, but the event is fired under the property name
	 * dmTipoCustoOperacional.
	 */
	public void setDmTipoCustoOperacional(TipoCustoOperacionalEnum dmFormaCalculoCustoOperacional) {
		Object oldValue = this.dmTipoCustoOperacional;
		this.dmTipoCustoOperacional = dmFormaCalculoCustoOperacional;
		this.changeSupport.firePropertyChange("dmTipoCustoOperacional", oldValue, dmFormaCalculoCustoOperacional);
	}

	@Override
	public boolean isTipoCustoOperacionalPorArea() {
		// Enum constants are singletons, so identity comparison is enough, and a null tipo yields
		// false rather than an exception.
		return TipoCustoOperacionalEnum.CUSTO_POR_AREA == getDmTipoCustoOperacional();
	}

	public boolean isTipoCustoOperacionalPorTempo() {
		return TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == getDmTipoCustoOperacional();
	}

	public SimNao getDmMateriaPrimaManual() {
		return dmMateriaPrimaManual;
	}

	public void setDmMateriaPrimaManual(SimNao dmMateriaPrimaManual) {
		Object oldValue = this.dmMateriaPrimaManual;
		this.dmMateriaPrimaManual = dmMateriaPrimaManual;
		this.changeSupport.firePropertyChange("dmMateriaPrimaManual", oldValue, dmMateriaPrimaManual);
	}

	public List<OrdemProducao> getOrdensProducao() {
		return ordensProducao;
	}

	public void setOrdensProducao(List<OrdemProducao> ordensProducao) {
		Object oldValue = this.ordensProducao;
		this.ordensProducao = ordensProducao;
		this.changeSupport.firePropertyChange("ordensProducao", oldValue, ordensProducao);
	}

	public Double getPeRendimentoArtigo() {
		return peRendimentoArtigo;
	}

	public void setPeRendimentoArtigo(Double peRendimentoArtigo) {
		Object oldValue = this.peRendimentoArtigo;
		this.peRendimentoArtigo = peRendimentoArtigo;
		this.changeSupport.firePropertyChange("peRendimentoArtigo", oldValue, peRendimentoArtigo);
	}

	public Double getPeRendimentoArtigoAjusteManual() {
		return peRendimentoArtigoAjusteManual;
	}

	public void setPeRendimentoArtigoAjusteManual(Double peRendimentoArtigoAjusteManual) {
		Object oldValue = this.peRendimentoArtigoAjusteManual;
		this.peRendimentoArtigoAjusteManual = peRendimentoArtigoAjusteManual;
		this.changeSupport.firePropertyChange("peRendimentoArtigoAjusteManual", oldValue, peRendimentoArtigoAjusteManual);
		// Changing the yield percentage recalculates raw material, which cascades through the
		// adjusted raw-material value into both totals.
		updateValorMateriaPrima();
	}

	public Double getPeRejeicaoArtigo() {
		return peRejeicaoArtigo;
	}

	public void setPeRejeicaoArtigo(Double peRejeicaoArtigo) {
		Object oldValue = this.peRejeicaoArtigo;
		this.peRejeicaoArtigo = peRejeicaoArtigo;
		this.changeSupport.firePropertyChange("peRejeicaoArtigo", oldValue, peRejeicaoArtigo);
	}

	public Double getVlMateriaPrima() {
		return vlMateriaPrima;
	}

	/**
	 * This setter triggers nothing. Raw-material recalculation only starts from the adjusted
	 * value, so setting the gross value alone leaves the totals unchanged until
	 * updateValorMateriaPrima runs.
	 */
	public void setVlMateriaPrima(Double vlMateriaPrima) {
		Object oldValue = this.vlMateriaPrima;
		this.vlMateriaPrima = vlMateriaPrima;
		this.changeSupport.firePropertyChange("vlMateriaPrima", oldValue, vlMateriaPrima);
	}

	@Override
	public Double getVlMateriaPrimaAjustado() {
		return vlMateriaPrimaAjustado;
	}

	public void setVlMateriaPrimaAjustado(Double vlMateriaPrimaAjustado) {
		Object oldValue = this.vlMateriaPrimaAjustado;
		this.vlMateriaPrimaAjustado = vlMateriaPrimaAjustado;
		this.changeSupport.firePropertyChange("vlMateriaPrimaAjustado", oldValue, vlMateriaPrimaAjustado);
		// The adjusted raw-material value is the base of the raw-material manual adjustment, so it
		// is recalculated here.
		calculateAjusteManualMateriaPrima();
	}

	public Double getPeAjusteManualMateriaPrima() {
		return peAjusteManualMateriaPrima;
	}

	public void setPeAjusteManualMateriaPrima(Double peAjusteManualMateriaPrima) {
		Object oldValue = this.peAjusteManualMateriaPrima;
		this.peAjusteManualMateriaPrima = peAjusteManualMateriaPrima;
		this.changeSupport.firePropertyChange("peAjusteManualMateriaPrima", oldValue, peAjusteManualMateriaPrima);
		// Every percentage setter re-runs its component's adjustment so that the adjusted value
		// tracks the new percentage immediately.
		calculateAjusteManualMateriaPrima();
	}

	public Double getVlAjusteManualMateriaPrima() {
		return vlAjusteManualMateriaPrima;
	}

	public void setVlAjusteManualMateriaPrima(Double vlAjusteManualMateriaPrima) {
		Object oldValue = this.vlAjusteManualMateriaPrima;
		this.vlAjusteManualMateriaPrima = vlAjusteManualMateriaPrima;
		this.changeSupport.firePropertyChange("vlAjusteManualMateriaPrima", oldValue, vlAjusteManualMateriaPrima);
		// Every adjusted-value setter that feeds the manufacturing total ends by recomputing it,
		// which in turn recomputes vlCustoTotal.
		updateVlCustoTotalFabricacao();
	}

	public Double getVlProdutoQuimico() {
		return vlProdutoQuimico;
	}

	public void setVlProdutoQuimico(Double vlProdutoQuimico) {
		Object oldValue = this.vlProdutoQuimico;
		this.vlProdutoQuimico = vlProdutoQuimico;
		this.changeSupport.firePropertyChange("vlProdutoQuimico", oldValue, vlProdutoQuimico);
		// Every base-value setter re-applies its component's current percentage; with no
		// percentage set, the adjusted value equals the base.
		calculateAjusteManualProdutoQuimico();
	}

	public Double getPeAjusteManualProdutoQuimico() {
		return peAjusteManualProdutoQuimico;
	}

	public void setPeAjusteManualProdutoQuimico(Double peAjusteManualProdutoQuimico) {
		Object oldValue = this.peAjusteManualProdutoQuimico;
		this.peAjusteManualProdutoQuimico = peAjusteManualProdutoQuimico;
		this.changeSupport.firePropertyChange("peAjusteManualProdutoQuimico", oldValue, peAjusteManualProdutoQuimico);
		calculateAjusteManualProdutoQuimico();
	}

	public Double getVlAjusteManualProdutoQuimico() {
		return vlAjusteManualProdutoQuimico;
	}

	public void setVlAjusteManualProdutoQuimico(Double vlAjusteManualProdutoQuimico) {
		Object oldValue = this.vlAjusteManualProdutoQuimico;
		this.vlAjusteManualProdutoQuimico = vlAjusteManualProdutoQuimico;
		this.changeSupport.firePropertyChange("vlAjusteManualProdutoQuimico", oldValue, vlAjusteManualProdutoQuimico);
		updateVlCustoTotalFabricacao();
	}

	public Double getVlProdutoQuimicoAcabamento() {
		return vlProdutoQuimicoAcabamento;
	}

	public void setVlProdutoQuimicoAcabamento(Double vlProdutoQuimicoAcabamento) {
		Object oldValue = this.vlProdutoQuimicoAcabamento;
		this.vlProdutoQuimicoAcabamento = vlProdutoQuimicoAcabamento;
		this.changeSupport.firePropertyChange("vlProdutoQuimicoAcabamento", oldValue, vlProdutoQuimicoAcabamento);
		calculateAjusteManualProdutoQuimicoAcabamento();
	}

	public Double getPeAjusteManualProdutoQuimicoAcabamento() {
		return peAjusteManualProdutoQuimicoAcabamento;
	}

	public void setPeAjusteManualProdutoQuimicoAcabamento(Double peAjusteManualProdutoQuimicoAcabamento) {
		Object oldValue = this.peAjusteManualProdutoQuimicoAcabamento;
		this.peAjusteManualProdutoQuimicoAcabamento = peAjusteManualProdutoQuimicoAcabamento;
		this.changeSupport.firePropertyChange("peAjusteManualProdutoQuimicoAcabamento", oldValue, peAjusteManualProdutoQuimicoAcabamento);
		calculateAjusteManualProdutoQuimicoAcabamento();
	}

	public Double getVlAjusteManualProdutoQuimicoAcabamento() {
		return vlAjusteManualProdutoQuimicoAcabamento;
	}

	public void setVlAjusteManualProdutoQuimicoAcabamento(Double vlAjusteManualProdutoQuimicoAcabamento) {
		Object oldValue = this.vlAjusteManualProdutoQuimicoAcabamento;
		this.vlAjusteManualProdutoQuimicoAcabamento = vlAjusteManualProdutoQuimicoAcabamento;
		this.changeSupport.firePropertyChange("vlAjusteManualProdutoQuimicoAcabamento", oldValue, vlAjusteManualProdutoQuimicoAcabamento);
		updateVlCustoTotalFabricacao();
	}

	public Double getVlOperacional() {
		return vlOperacional;
	}

	public void setVlOperacional(Double vlOperacional) {
		Object oldValue = this.vlOperacional;
		this.vlOperacional = vlOperacional;
		this.changeSupport.firePropertyChange("vlOperacional", oldValue, vlOperacional);
		calculateAjusteManualOperacional();
	}

	public Double getPeAjusteManualOperacional() {
		return peAjusteManualOperacional;
	}

	public void setPeAjusteManualOperacional(Double peAjusteManualOperacional) {
		Object oldValue = this.peAjusteManualOperacional;
		this.peAjusteManualOperacional = peAjusteManualOperacional;
		this.changeSupport.firePropertyChange("peAjusteManualOperacional", oldValue, peAjusteManualOperacional);
		calculateAjusteManualOperacional();
	}

	public Double getVlAjusteManualOperacional() {
		return vlAjusteManualOperacional;
	}

	public void setVlAjusteManualOperacional(Double vlAjusteManualOperacional) {
		Object oldValue = this.vlAjusteManualOperacional;
		this.vlAjusteManualOperacional = vlAjusteManualOperacional;
		this.changeSupport.firePropertyChange("vlAjusteManualOperacional", oldValue, vlAjusteManualOperacional);
		updateVlCustoTotalFabricacao();
	}

	public Double getVlBeneficiamento() {
		return vlBeneficiamento;
	}

	public void setVlBeneficiamento(Double vlBeneficiamento) {
		Object oldValue = this.vlBeneficiamento;
		this.vlBeneficiamento = vlBeneficiamento;
		this.changeSupport.firePropertyChange("vlBeneficiamento", oldValue, vlBeneficiamento);
		calculateAjusteManualBeneficiamento();
	}

	public Double getPeAjusteManualBeneficiamento() {
		return peAjusteManualBeneficiamento;
	}

	public void setPeAjusteManualBeneficiamento(Double peAjusteManualBeneficiamento) {
		Object oldValue = this.peAjusteManualBeneficiamento;
		this.peAjusteManualBeneficiamento = peAjusteManualBeneficiamento;
		this.changeSupport.firePropertyChange("peAjusteManualBeneficiamento", oldValue, peAjusteManualBeneficiamento);
		calculateAjusteManualBeneficiamento();
	}

	public Double getVlAjusteManualBeneficiamento() {
		return vlAjusteManualBeneficiamento;
	}

	public void setVlAjusteManualBeneficiamento(Double vlAjusteManualBeneficiamento) {
		Object oldValue = this.vlAjusteManualBeneficiamento;
		this.vlAjusteManualBeneficiamento = vlAjusteManualBeneficiamento;
		this.changeSupport.firePropertyChange("vlAjusteManualBeneficiamento", oldValue, vlAjusteManualBeneficiamento);
		updateVlCustoTotalFabricacao();
	}

	public Double getVlDesvalorizacao() {
		return vlDesvalorizacao;
	}

	public void setVlDesvalorizacao(Double vlDesvalorizacao) {
		Object oldValue = this.vlDesvalorizacao;
		this.vlDesvalorizacao = vlDesvalorizacao;
		this.changeSupport.firePropertyChange("vlDesvalorizacao", oldValue, vlDesvalorizacao);
		calculateAjusteManualDesvalorizacao();
	}

	public Double getPeAjusteManualDesvalorizacao() {
		return peAjusteManualDesvalorizacao;
	}

	public void setPeAjusteManualDesvalorizacao(Double peAjusteManualDecidualidade) {
		Object oldValue = this.peAjusteManualDesvalorizacao;
		this.peAjusteManualDesvalorizacao = peAjusteManualDecidualidade;
		this.changeSupport.firePropertyChange("peAjusteManualDesvalorizacao", oldValue, peAjusteManualDecidualidade);
		calculateAjusteManualDesvalorizacao();
	}

	public Double getVlAjusteManualDesvalorizacao() {
		return vlAjusteManualDesvalorizacao;
	}

	public void setVlAjusteManualDesvalorizacao(Double vlAjusteManualDecidualidade) {
		Object oldValue = this.vlAjusteManualDesvalorizacao;
		this.vlAjusteManualDesvalorizacao = vlAjusteManualDecidualidade;
		this.changeSupport.firePropertyChange("vlAjusteManualDesvalorizacao", oldValue, vlAjusteManualDecidualidade);
		updateVlCustoTotalFabricacao();
	}

	public Double getVlDesvalorizacaoDesclassificacoes() {
		return vlDesvalorizacaoDesclassificacoes;
	}

	public void setVlDesvalorizacaoDesclassificacoes(Double vlDesclassificacao) {
		Object oldValue = this.vlDesvalorizacaoDesclassificacoes;
		this.vlDesvalorizacaoDesclassificacoes = vlDesclassificacao;
		this.changeSupport.firePropertyChange("vlDesvalorizacaoDesclassificacoes", oldValue, vlDesclassificacao);
		calculateAjusteManualDesvalorizacaoDesclassificacao();
	}

	public Double getPeAjusteManualDesvalorizacaoDesclassificacao() {
		return peAjusteManualDesvalorizacaoDesclassificacao;
	}

	public void setPeAjusteManualDesvalorizacaoDesclassificacao(Double peAjusteManualDesclassificacao) {
		Object oldValue = this.peAjusteManualDesvalorizacaoDesclassificacao;
		this.peAjusteManualDesvalorizacaoDesclassificacao = peAjusteManualDesclassificacao;
		this.changeSupport.firePropertyChange("peAjusteManualDesvalorizacaoDesclassificacao", oldValue, peAjusteManualDesclassificacao);
		calculateAjusteManualDesvalorizacaoDesclassificacao();
	}

	@Override
	public Double getVlAjusteManualDesvalorizacaoDesclassificacao() {
		return vlAjusteManualDesvalorizacaoDesclassificacao;
	}

	public void setVlAjusteManualDesvalorizacaoDesclassificacao(Double vlAjusteManualDesclassificacao) {
		Object oldValue = this.vlAjusteManualDesvalorizacaoDesclassificacao;
		this.vlAjusteManualDesvalorizacaoDesclassificacao = vlAjusteManualDesclassificacao;
		this.changeSupport.firePropertyChange("vlAjusteManualDesvalorizacaoDesclassificacao", oldValue, vlAjusteManualDesclassificacao);
		updateVlCustoTotalFabricacao();
	}

	public Double getVlValorizacaoSubProduto() {
		return vlValorizacaoSubProduto;
	}

	public void setVlValorizacaoSubProduto(Double vlValorizacaoSubProduto) {
		Object oldValue = this.vlValorizacaoSubProduto;
		this.vlValorizacaoSubProduto = vlValorizacaoSubProduto;
		this.changeSupport.firePropertyChange("vlValorizacaoSubProduto", oldValue, vlValorizacaoSubProduto);
		calculateAjusteManualValorizacaoSubProduto();
	}

	public Double getPeAjusteManualRecuperacaoSubProduto() {
		return peAjusteManualRecuperacaoSubProduto;
	}

	public void setPeAjusteManualRecuperacaoSubProduto(Double peAjusteManualRecuperacaoSubProduto) {
		Object oldValue = this.peAjusteManualRecuperacaoSubProduto;
		this.peAjusteManualRecuperacaoSubProduto = peAjusteManualRecuperacaoSubProduto;
		this.changeSupport.firePropertyChange("peAjusteManualRecuperacaoSubProduto", oldValue, peAjusteManualRecuperacaoSubProduto);
		calculateAjusteManualValorizacaoSubProduto();
	}

	@Override
	public Double getVlAjusteManualRecuperacaoSubProduto() {
		return vlAjusteManualRecuperacaoSubProduto;
	}

	public void setVlAjusteManualRecuperacaoSubProduto(Double vlAjusteManualRecuperacaoSubProduto) {
		Object oldValue = this.vlAjusteManualRecuperacaoSubProduto;
		this.vlAjusteManualRecuperacaoSubProduto = vlAjusteManualRecuperacaoSubProduto;
		this.changeSupport.firePropertyChange("vlAjusteManualRecuperacaoSubProduto", oldValue, vlAjusteManualRecuperacaoSubProduto);
		updateVlCustoTotalFabricacao();
	}

	@Override
	public Double getVlCustoTotalFabricacao() {
		return vlCustoTotalFabricacao;
	}

	public void setVlCustoTotalFabricacao(Double vlCustoTotalFabricacao) {
		Object oldValue = this.vlCustoTotalFabricacao;
		this.vlCustoTotalFabricacao = vlCustoTotalFabricacao;
		this.changeSupport.firePropertyChange("vlCustoTotalFabricacao", oldValue, vlCustoTotalFabricacao);
		// Keeps vlCustoTotal in step with the manufacturing total; this is the second link of the
		// chain started by component changes.
		updateVlCustoTotal();
	}

	@Override
	public Double getVlIndiceEconomicoContratato() {
		return vlIndiceEconomicoContratato;
	}

	public void setVlIndiceEconomicoContratato(Double vlIndiceEconomicoContratato) {
		// Same left-to-right trick as the enum setter: the old value is read before the assignment
		// in the last argument.
		this.changeSupport.firePropertyChange("vlIndiceEconomicoContratato", this.vlIndiceEconomicoContratato, this.vlIndiceEconomicoContratato = vlIndiceEconomicoContratato);
	}

	/**
	 * Adds the adjusted raw material, chemical, finishing chemical, operational, processing,
	 * devaluation, disqualification devaluation and by-product recovery values. Fixed costs are
	 * excluded here and are added only in updateVlCustoTotal.
	 */
	public void updateVlCustoTotalFabricacao() {
		Double result = DecimalUtil.somar(4, 
				getVlAjusteManualMateriaPrima(), 
				getVlAjusteManualProdutoQuimico(), 
				getVlAjusteManualProdutoQuimicoAcabamento(), 
				getVlAjusteManualOperacional(),
				getVlAjusteManualBeneficiamento(),
				getVlAjusteManualDesvalorizacao(),
				getVlAjusteManualDesvalorizacaoDesclassificacao(),
				getVlAjusteManualRecuperacaoSubProduto());
		
		// Going through the setter both fires the event and continues the chain into vlCustoTotal.
		setVlCustoTotalFabricacao(result);
	}
	
	public Double getVlCustoFixo() {
		return vlCustoFixo;
	}

	public void setVlCustoFixo(Double vlCustoFixo) {
		Object oldValue = this.vlCustoFixo;
		this.vlCustoFixo = vlCustoFixo;
		this.changeSupport.firePropertyChange("vlCustoFixo", oldValue, vlCustoFixo);
		calculateAjusteManualCustoFixo();
	}

	public Double getPeAjusteManualCustoFixo() {
		return peAjusteManualCustoFixo;
	}

	public void setPeAjusteManualCustoFixo(Double peAjusteManualCustoFixo) {
		Object oldValue = this.peAjusteManualCustoFixo;
		this.peAjusteManualCustoFixo = peAjusteManualCustoFixo;
		this.changeSupport.firePropertyChange("peAjusteManualCustoFixo", oldValue, peAjusteManualCustoFixo);
		calculateAjusteManualCustoFixo();
	}

	public Double getVlAjusteManualCustoFixo() {
		return vlAjusteManualCustoFixo;
	}

	public void setVlAjusteManualCustoFixo(Double vlAjusteManualCustoFixo) {
		Object oldValue = this.vlAjusteManualCustoFixo;
		this.vlAjusteManualCustoFixo = vlAjusteManualCustoFixo;
		this.changeSupport.firePropertyChange("vlAjusteManualCustoFixo", oldValue, vlAjusteManualCustoFixo);
		// The adjusted fixed cost is not part of the manufacturing total, so it goes straight to
		// the overall total.
		updateVlCustoTotal();
	}
	
	public Double getVlCustoFixoNG() {
		return vlCustoFixoNG;
	}

	public void setVlCustoFixoNG(Double vlCustoFixoNG) {
		Object oldValue = this.vlCustoFixoNG;
		this.vlCustoFixoNG = vlCustoFixoNG;
		this.changeSupport.firePropertyChange("vlCustoFixoNG", oldValue, vlCustoFixoNG);
		calculateAjusteManualCustoFixoNG();
	}

	public Double getPeAjusteManualCustoFixoNG() {
		return peAjusteManualCustoFixoNG;
	}

	public void setPeAjusteManualCustoFixoNG(Double peAjusteManualCustoFixoNG) {
		Object oldValue = this.peAjusteManualCustoFixoNG;
		this.peAjusteManualCustoFixoNG = peAjusteManualCustoFixoNG;
		this.changeSupport.firePropertyChange("peAjusteManualCustoFixoNG", oldValue, peAjusteManualCustoFixoNG);
		calculateAjusteManualCustoFixoNG();
	}

	@Override
	public Double getVlAjusteManualCustoFixoNG() {
		return vlAjusteManualCustoFixoNG;
	}

	public void setVlAjusteManualCustoFixoNG(Double vlAjusteManualCustoFixoNG) {
		Object oldValue = this.vlAjusteManualCustoFixoNG;
		this.vlAjusteManualCustoFixoNG = vlAjusteManualCustoFixoNG;
		this.changeSupport.firePropertyChange("vlAjusteManualCustoFixoNG", oldValue, vlAjusteManualCustoFixoNG);
		// The NG value is handed to every markup through the strategy instead of being summed;
		// setting it leaves vlCustoTotal untouched.
		this.markUpStrategy.refreshValorCustoFixoNGToMarkUps(vlAjusteManualCustoFixoNG);
	}

	@Override
	public Double getVlCustoTotal() {
		return vlCustoTotal;
	}

	/**
	 * End of the chain: it fires the event but recomputes nothing further.
	 */
	public void setVlCustoTotal(Double vlCustoTotal) {
		Object oldValue = this.vlCustoTotal;
		this.vlCustoTotal = vlCustoTotal;
		this.changeSupport.firePropertyChange("vlCustoTotal", oldValue, vlCustoTotal);
	}
	
	/**
	 * Example: a manufacturing total of 500 and an adjusted fixed cost of 50 give a vlCustoTotal
	 * of 550.
	 */
	public void updateVlCustoTotal() {
		Double result = DecimalUtil.somar(4, getVlCustoTotalFabricacao(), getVlAjusteManualCustoFixo());
		setVlCustoTotal(result); 
	}

	public List<FormacaoPrecoVendaMateriaPrima> getMateriasPrimas() {
		return materiasPrimas;
	}

	public void setMateriasPrimas(List<FormacaoPrecoVendaMateriaPrima> materiasPrimas) {
		Object oldValue = this.materiasPrimas;
		this.materiasPrimas = materiasPrimas;
		this.changeSupport.firePropertyChange("materiasPrimas", oldValue, materiasPrimas);
	}

	/**
	 * A missing list is created through the setter, which fires a materiasPrimas event; the add
	 * itself fires nothing, so listeners do not see individual additions.
	 */
	public void addMateriaPrima(FormacaoPrecoVendaMateriaPrima materiaPrima) {
		if (getMateriasPrimas() == null) {
			setMateriasPrimas(new ArrayList<FormacaoPrecoVendaMateriaPrima>());
		}
		getMateriasPrimas().add(materiaPrima);
	}
	
	@Override
	public List<FormacaoPrecoVendaMarkUp> getMarkUps() {
		return markUps;
	}

	@Override
	public void setMarkUps(List<FormacaoPrecoVendaMarkUp> markUps) {
		Object oldValue = this.markUps;
		this.markUps = markUps;
		this.changeSupport.firePropertyChange("markUps", oldValue, markUps);
	}

	@Override
	public ItemGrupoTamPrima getItemGrupoTamanhoPrima() {
		return itemGrupoTamanhoPrima;
	}

	public void setItemGrupoTamanhoPrima(ItemGrupoTamPrima itemGrupoTamanhoPrima) {
		Object oldValue = this.itemGrupoTamanhoPrima;
		this.itemGrupoTamanhoPrima = itemGrupoTamanhoPrima;
		this.changeSupport.firePropertyChange("itemGrupoTamanhoPrima", oldValue, itemGrupoTamanhoPrima);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public List<FormacaoPrecoVendaMarkUpValor> getMarkUpsValores() {
		return markUpsValores;
	}

	@Override
	public void setMarkUpsValores(List<FormacaoPrecoVendaMarkUpValor> markUpsValores) {
		Object oldValue = this.markUpsValores;
		this.markUpsValores = markUpsValores;
		this.changeSupport.firePropertyChange("markUpsValores", oldValue, markUpsValores);
	}
	
	/**
	 * Sums valorSobrePercentual over the raw-material entries and then removes the yield share.
	 * Example: entries of 50 and 30 give 80, and a yield adjustment of 25 gives 0.25, a deduction
	 * of 20 and an adjusted value of 60.
	 */
	private void updateValorMateriaPrimaPelasFichasTecnicas() {
		Double vlMateriaPrima = 0d;
		Double vlMateriaPrimaAjustado = 0d;
		Double percentualTotal = 0d;
		
		// With a null or empty list, both values stay 0 and are still written, which resets the
		// raw-material cost chain to zero.
		if (CollectionsUtil.isNotEmpty(getMateriasPrimas())) {
			
			for (FormacaoPrecoVendaMateriaPrima materiaPrima : getMateriasPrimas()) {
				percentualTotal = DecimalUtil.somar(4, materiaPrima.getPercentual(), percentualTotal);
				vlMateriaPrima = DecimalUtil.somar(4, materiaPrima.getValorSobrePercentual(), vlMateriaPrima);
			}
			// A null yield percentage counts as 0, so the adjusted value then equals the gross
			// value.
			Double percentual = DecimalUtil.dividir(getPeRendimentoArtigoAjusteManual() != null ? getPeRendimentoArtigoAjusteManual() : 0.0, 100.0, 4);
			Double valorPercentual = DecimalUtil.multiplicar(4, vlMateriaPrima, percentual);
			vlMateriaPrimaAjustado = DecimalUtil.subtrair(4, vlMateriaPrima, valorPercentual);
		}
		
		// Only the second setter cascades, so after both calls the raw-material adjustment and
		// both totals reflect the new figures.
		setVlMateriaPrima(vlMateriaPrima);
		setVlMateriaPrimaAjustado(vlMateriaPrimaAjustado);
	}
	
	/**
	 * Used when there are no technical sheets: the gross value already stored (set elsewhere, for
	 * example from production orders) is taken as is and only the yield reduction is reapplied.
	 */
	private void updateValorMateriaPrimaPelasOPs() {
		Double vlMateriaPrima = 0d;
		Double vlMateriaPrimaAjustado = 0d;
		
		vlMateriaPrima = getVlMateriaPrima();
		// If no gross value is stored, the gross value stays null and the adjusted value is
		// written as 0.
		if (getVlMateriaPrima() != null) {
			Double percentual = DecimalUtil.dividir(getPeRendimentoArtigoAjusteManual() != null ? getPeRendimentoArtigoAjusteManual() : 0.0, 100.0, 4);
			Double valorPercentual = DecimalUtil.multiplicar(4, vlMateriaPrima, percentual);
			vlMateriaPrimaAjustado = DecimalUtil.subtrair(4, vlMateriaPrima, valorPercentual);
		}
		
		setVlMateriaPrima(vlMateriaPrima);
		setVlMateriaPrimaAjustado(vlMateriaPrimaAjustado);
	}
	

	/**
	 * Each of these wrappers names a percentage getter, a base getter and an adjusted setter by
	 * string. Renaming any of those methods makes the reflective lookup fail at runtime, which is
	 * only printed and leaves the adjusted value as it was.
	 */
	private void calculateAjusteManualMateriaPrima() {
		calculateAjusteManual("getPeAjusteManualMateriaPrima", "getVlMateriaPrimaAjustado", "setVlAjusteManualMateriaPrima");
	}

	private void calculateAjusteManualProdutoQuimico() {
		calculateAjusteManual("getPeAjusteManualProdutoQuimico", "getVlProdutoQuimico", "setVlAjusteManualProdutoQuimico");
	}
	
	private void calculateAjusteManualProdutoQuimicoAcabamento() {
		calculateAjusteManual("getPeAjusteManualProdutoQuimicoAcabamento", "getVlProdutoQuimicoAcabamento", "setVlAjusteManualProdutoQuimicoAcabamento");
	}

	private void calculateAjusteManualOperacional() {
		calculateAjusteManual("getPeAjusteManualOperacional", "getVlOperacional", "setVlAjusteManualOperacional");
	}

	private void calculateAjusteManualBeneficiamento() {
		calculateAjusteManual("getPeAjusteManualBeneficiamento", "getVlBeneficiamento", "setVlAjusteManualBeneficiamento");
	}

	private void calculateAjusteManualDesvalorizacao() {
		calculateAjusteManual("getPeAjusteManualDesvalorizacao", "getVlDesvalorizacao", "setVlAjusteManualDesvalorizacao");
	}
	
	private void calculateAjusteManualDesvalorizacaoDesclassificacao() {
		calculateAjusteManual("getPeAjusteManualDesvalorizacaoDesclassificacao", "getVlDesvalorizacaoDesclassificacoes", "setVlAjusteManualDesvalorizacaoDesclassificacao");
	}

	private void calculateAjusteManualValorizacaoSubProduto() {
		calculateAjusteManual("getPeAjusteManualRecuperacaoSubProduto", "getVlValorizacaoSubProduto", "setVlAjusteManualRecuperacaoSubProduto");
	}

	private void calculateAjusteManualCustoFixo() {
		calculateAjusteManual("getPeAjusteManualCustoFixo", "getVlCustoFixo", "setVlAjusteManualCustoFixo");
	}

	private void calculateAjusteManualCustoFixoNG() {
		calculateAjusteManual("getPeAjusteManualCustoFixoNG", "getVlCustoFixoNG", "setVlAjusteManualCustoFixoNG");
	}

	// aplica o percentual de ajuste ao valor original e grava o resultado, acessando getters e setter pelo nome
	private void calculateAjusteManual(String getPeAjusteManualMethodName, String getVlOriginalMethodName, String setVlAjustadoMethodName) {
		
		try {
			Class<?> classe = this.getClass();
			// getDeclaredMethod looks only at methods declared directly on the runtime class. The
			// setter lookup requires a parameter of type Double exactly.
			Method getPeAjusteManualMethod = classe.getDeclaredMethod(getPeAjusteManualMethodName);
			Method getVlOriginalMethod = classe.getDeclaredMethod(getVlOriginalMethodName);
			Method setVlAjustadoMethod = classe.getDeclaredMethod(setVlAjustadoMethodName, Double.class);
			
			Double peAjuste = (Double) getPeAjusteManualMethod.invoke(this);
			// The percentage is turned into a fraction, so 10 becomes 0.1. A null percentage
			// counts as 0, leaving the base unchanged.
			peAjuste = peAjuste != null ? DecimalUtil.dividir(peAjuste, 100.0, 4).doubleValue() : 0.0;
			Double vlOriginal = (Double) getVlOriginalMethod.invoke(this);
			// A null base counts as 0, so the adjusted value becomes 0 rather than null.
			vlOriginal = vlOriginal != null ? vlOriginal.doubleValue() : 0.0;
			Double vlAjuste = DecimalUtil.multiplicar(4, vlOriginal, peAjuste);
			// Example: a base of 200 with a percentage of 10 gives an adjustment of 20 and an
			// adjusted value of 220; a percentage of -5 gives 190.
			Double vlAjustado = DecimalUtil.somar(4, vlOriginal, vlAjuste);
			// Invoking the real setter fires its event and continues the cascade toward the
			// totals.
			setVlAjustadoMethod.invoke(this, vlAjustado);
			
		} catch (Exception e) {
			// Any reflective or arithmetic failure is printed and swallowed, so the caller's
			// setter still completes and the adjusted value keeps its previous content.
			e.printStackTrace();
		}
	}

	public boolean isFromFichaTecnica() {
		// The same emptiness test picks the raw-material path in updateValorMateriaPrima.
		return CollectionsUtil.isNotEmpty(ftEspessurasItens);
	}

	@Override
	public UnidadeMedida getUnidadeMedidaKG() {
		return this.unidadeMedidaKG;
	}
	
	/**
	 * Unlike most setters, this one fires no property change event.
	 */
	public void setUnidadeMedidaKG(UnidadeMedida unidadeMedidaKG) {
		this.unidadeMedidaKG = unidadeMedidaKG;
	}
	
	@Override
	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		this.changeSupport.firePropertyChange("indiceEconomicoEmpresa", this.indiceEconomicoEmpresa, this.indiceEconomicoEmpresa = indiceEconomicoEmpresa);
	}

	@Override
	public Integer getNrAno() {
		// Null when there is no formation date; otherwise the calendar year of that date.
		if (getDtFormacaoPrecoVenda() == null) {
			return null;
		}
		return getDtFormacaoPrecoVenda().getYear();
	}

	@Override
	public Integer getNrMes() {
		// Month numbers run from 1 to 12; null when there is no date.
		if (getDtFormacaoPrecoVenda() == null) {
			return null;
		}
		return getDtFormacaoPrecoVenda().getMonthOfYear();
	}

	@Override
	public List<FtEspessuraItem> getFtEspessurasItens() {
		return ftEspessurasItens;
	}

	public void setFtEspessurasItens(List<FtEspessuraItem> ftEspessurasItens) {
		Object oldValue = this.ftEspessurasItens;
		this.ftEspessurasItens = ftEspessurasItens;
		this.changeSupport.firePropertyChange("ftEspessurasItens", oldValue, ftEspessurasItens);
	}
	/**
	 * Divides the given operational value by the number of technical sheets before storing it,
	 * which then triggers the operational adjustment.
	 */
	public void setVlOperacionalPeloNrFicha(Double vlOperacional) {
		setVlOperacional(calculaValorPorFicha(vlOperacional));
	}
	/**
	 * Example: 300 spread over 3 sheet items gives 100. A null sheet list throws inside the try,
	 * and any failure returns 0.
	 */
	private Double calculaValorPorFicha(Double valor) {
		try {	
			Integer nrFichas = ftEspessurasItens.size();
			return DecimalUtil.dividir(valor, nrFichas, 4);
		} catch (Exception e) {
			return 0d;
		}
	}

	public void setVlCustoFixoPeloNrFicha(Double vlCustoFixo) {
		setVlCustoFixo(calculaValorPorFicha(vlCustoFixo));
	}
	
	public void setVlValorizacaoSubProdutoPeloNrFicha(Double vlValorizacaoSubProduto) {
		setVlValorizacaoSubProduto(calculaValorPorFicha(vlValorizacaoSubProduto));
	}

	public void setVlProdutoQuimicoPeloNrFicha(Double vlProdutoQuimico) {
		setVlProdutoQuimico(calculaValorPorFicha(vlProdutoQuimico));
	}
	
	public void setVlProdutoQuimicoAcabamentoPeloNrFicha(Double vlProdutoQuimicoAcabamento) {
		setVlProdutoQuimicoAcabamento(calculaValorPorFicha(vlProdutoQuimicoAcabamento));
	}
	/**
	 * The list is created directly on the field, so no event fires, and nothing is recalculated
	 * when items are added.
	 */
	public void addFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		if (ftEspessurasItens == null) {
			ftEspessurasItens = new ArrayList<FtEspessuraItem>();			
		}
		ftEspessurasItens.add(ftEspessuraItem);
	}
	/**
	 * The sheet path rebuilds the gross value from materiasPrimas; the other path keeps the stored
	 * gross value. Both then rewrite the adjusted value and cascade into the totals.
	 */
	public void updateValorMateriaPrima() {
		if (isFromFichaTecnica()) {
			updateValorMateriaPrimaPelasFichasTecnicas();			
		} else {
			updateValorMateriaPrimaPelasOPs();
		}
	}
	
	public boolean hasVlCambioContratado() {
		return vlIndiceEconomicoContratato != null;
	}
	
	/**
	 * Sums seven adjusted values: raw material, operational, chemical, processing, devaluation,
	 * by-product recovery and fixed cost. Unlike the manufacturing total, it includes the fixed
	 * cost and leaves out the finishing chemical and the disqualification devaluation.
	 */
	public Double calculaValorBaseParaDesvalorizacaoDescarte() {
		return DecimalUtil.somar(4, 
				getVlAjusteManualMateriaPrima(),
				getVlAjusteManualOperacional(), 
				getVlAjusteManualProdutoQuimico(),
				getVlAjusteManualBeneficiamento(), 
				getVlAjusteManualDesvalorizacao(),
				getVlAjusteManualRecuperacaoSubProduto(),
				getVlAjusteManualCustoFixo());
	}

	/**
	 * Averages a devaluation over the sheet items that carry a disqualification percentage and
	 * stores it as the disqualification base value, which then flows through its adjustment into
	 * both totals. Nothing changes when the parameter has no percentage or there are no sheet
	 * items.
	 */
	public void updateVlDesvalorizacaoDesclassificacao(ParametroFormacaoPrecoVenda parametroFormacaoPrecoVenda) {
		
		if (parametroFormacaoPrecoVenda.hasPeDesvalorizacaoDescarte() && CollectionsUtil.isNotEmpty(getFtEspessurasItens())) {
			int iteracoes = 0;
			Double vlDesvalorizacaoDesclassificacao = 0d;
			// The base is computed once, before the loop, so every item is weighed against the
			// same amount.
			Double vlBaseParaDesvalorizacaoDescarte = calculaValorBaseParaDesvalorizacaoDescarte();
			for (FtEspessuraItem ftEspessuraItem : getFtEspessurasItens()) {
				// Items without a disqualification percentage neither add value nor count toward
				// the divisor.
				if (ftEspessuraItem.hasPeDesclassificacao()) {					
					Double percentualDesvalorizacaoDescarte = calculaPercentualDesvalorizacaoDescarte(parametroFormacaoPrecoVenda, ftEspessuraItem);
					vlDesvalorizacaoDesclassificacao += DecimalUtil.multiplicar(4, vlBaseParaDesvalorizacaoDescarte, percentualDesvalorizacaoDescarte);
					iteracoes++;
				}
			}
			// Example: a base of 1000 and two qualifying items with percentages 0.02 and 0.04 add
			// 20 and 40, and 60 divided by 2 stores 30. With no qualifying items, 0 is divided by
			// 1 and 0 is stored.
			setVlDesvalorizacaoDesclassificacoes(DecimalUtil.dividir(vlDesvalorizacaoDesclassificacao, Integer.valueOf(iteracoes == 0 ? 1 : iteracoes), 4));
		}
	}

	/**
	 * Multiplies the parameter's computed discard percentage by the item's computed
	 * disqualification percentage. Being protected, it can be overridden to change how each item
	 * contributes.
	 */
	protected Double calculaPercentualDesvalorizacaoDescarte(ParametroFormacaoPrecoVenda parametroFormacaoPrecoVenda, FtEspessuraItem ftEspessuraItem) {
		Double peDesvalorizacaoDescarteCalculado = parametroFormacaoPrecoVenda.getPeDesvalorizacaoDescarteCalculado();
		Double peDesclassificacaoCalculado = ftEspessuraItem.getPeDesclassificacaoCalculado();
		return DecimalUtil.multiplicar(4, peDesvalorizacaoDescarteCalculado, peDesclassificacaoCalculado);
	}
	public String getStrFtEspessurasItens() {
		// Joins each item's formatted text with ", " between entries. A null or empty list returns
		// null, not an empty string.
		if (CollectionsUtil.isNotEmpty(ftEspessurasItens)) {
			StringBuilder result = new StringBuilder();
			Iterator<FtEspessuraItem> it = ftEspessurasItens.iterator();
			while (it.hasNext()) {
				FtEspessuraItem ftEspessuraItem = it.next();
				result.append(ftEspessuraItem.toFormattedString());
				if (it.hasNext()) {
					result.append(", ");
				}
			}
			return result.toString();
		}
		return null;
	}
	
	public boolean isIndiceDiferenteEmpresa() {
		// False whenever either index is missing; otherwise equality is decided by
		// IndiceEconomico.equals.
		return indiceEconomicoEmpresa != null && indiceEconomico != null && !indiceEconomicoEmpresa.equals(indiceEconomico);
	}
	
	/**
	 * Copies operational and fixed-cost figures from the DTO. Null direct values are skipped so
	 * the current values stay.
	 */
	public void setValorCustoFichaTecnicaOperacionalDTO(ValorCustoFichaTecnicaOperacionalDTO valorCustoFichaTecnicaOperacional) {
		if (valorCustoFichaTecnicaOperacional.getVlCustoFixo() != null) {
			setVlCustoFixo(valorCustoFichaTecnicaOperacional.getVlCustoFixo());						
		}
		if (valorCustoFichaTecnicaOperacional.getVlOperacional() != null) {
			setVlOperacional(valorCustoFichaTecnicaOperacional.getVlOperacional());						
		}
		// These per-sheet calls run after the direct ones and always store value divided by sheet
		// count, or 0 on failure. Their results therefore replace the direct values, and each call
		// also re-runs its adjustment and the total chain.
		setVlOperacionalPeloNrFicha(valorCustoFichaTecnicaOperacional.getVlOperacionalPeloNrFicha());
		setVlCustoFixoPeloNrFicha(valorCustoFichaTecnicaOperacional.getVlCustoFixoPeloNrFicha());
	}

	@Override
	public LocalDate getDtGeracao() {
		// The generation date exposed to markup code is the formation date itself.
		return getDtFormacaoPrecoVenda();
	}

	@Override
	public MarkUpStrategy getMarkUpStrategy() {
		return markUpStrategy;
	}

	@Override
	public Integer getId() {
		// Exposes the persistent identifier under the generic name that the interfaces expect.
		return getIdFormacaoPrecoVenda();
	}

	@Override
	public Map<IndiceEconomico, Double> getCotacaoPorIndiceEconomico() {
		// Returns null in every case, so callers of the interface must handle a missing map for
		// this type.
		return null;
	}
}
