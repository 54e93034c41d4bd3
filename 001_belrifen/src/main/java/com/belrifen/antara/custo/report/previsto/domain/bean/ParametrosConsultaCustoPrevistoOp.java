/*
 * Carries everything one production order's forecast-cost calculation needs and exposes it through
 * FormacaoPrecoVendaInterface, so the sale-price formation calculators can run for an order
 * instead of a price sheet. ConsultaCustoPrevistoOpService builds one instance per order with the
 * chained with-methods, then passes it to the raw-material, chemical and operational calculators.
 * The movement and the form parameters must be set before the unit, company or technical-sheet
 * getters are called, because those getters dereference them. Several interface methods return
 * fixed values or null instead of stored state.
 */
package com.belrifen.antara.custo.report.previsto.domain.bean;

import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class ParametrosConsultaCustoPrevistoOp implements FormacaoPrecoVendaInterface
{
  
  private MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView movimento;
  
  /**
   * Keyed by product code and shared by every instance built in the same service call, so a
   * replacement value loaded for one order is reused for later orders.
   */
  private Map<String, ProdutoValorMoeda> produtoValorMoedaCache;
  
  private IndiceEconomico indiceEconomico;
  
  private ConsultaCustoOPParameters parameters;
  
  private UnidadeMedida unidadeMedidaKg;
  
  private IndiceEconomico indiceEconomicoEmpresa;
  
  private TipoCustoOperacionalEnum dmTipoCustoOperacional;

  public static ParametrosConsultaCustoPrevistoOp create() {
    return new ParametrosConsultaCustoPrevistoOp();
  }

  /**
   * Each with-method sets one field and returns this, so the whole setup can be chained after
   * create().
   */
  public ParametrosConsultaCustoPrevistoOp withMovimento(MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView movimento)
  {
    this.movimento = movimento;
    return this;
  }
  
  public ParametrosConsultaCustoPrevistoOp withProdutoValorMoedaCache(Map<String, ProdutoValorMoeda> produtoValorMoedaCache)
  {
    this.produtoValorMoedaCache = produtoValorMoedaCache;
    return this;
  }
  
  public ParametrosConsultaCustoPrevistoOp withIndiceEconomico(IndiceEconomico indiceEconomico)
  {
    this.indiceEconomico = indiceEconomico;
    return this;
  }
  
  public ParametrosConsultaCustoPrevistoOp withFormParameters(ConsultaCustoOPParameters parameters)
  {
    this.parameters = parameters;
    return this;
  }
  
  public ParametrosConsultaCustoPrevistoOp withUnidadeMedidaKg(UnidadeMedida unidadeMedidaKg)
  {
    this.unidadeMedidaKg = unidadeMedidaKg;
    return this;
  }

  public ParametrosConsultaCustoPrevistoOp withIndiceEconomicoEmpresa(IndiceEconomico indiceEconomico)
  {
    this.indiceEconomicoEmpresa = indiceEconomico;
    return this;
  }
  
  public ParametrosConsultaCustoPrevistoOp withParametroCusto(TipoCustoOperacionalEnum dmTipoCustoOperacional)
  {
    this.dmTipoCustoOperacional = dmTipoCustoOperacional;
    return this;
  }
  
  
  @Override
  public TipoCustoOperacionalEnum getDmTipoCustoOperacional()
  {
    return this.dmTipoCustoOperacional;
  }
  
  @Override
  public IndiceEconomico getIndiceEconomico()
  {
    return indiceEconomico;
  }

  public ConsultaCustoOPParameters getParameters()
  {
    return parameters;
  }
  
  public MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView getMovimento()
  {
    return movimento;
  }
  
  public Map<String, ProdutoValorMoeda> getProdutoValorMoedaCache()
  {
    return produtoValorMoedaCache;
  }
  
  /**
   * Reads through the movement's production order, so it fails with a NullPointerException if
   * withMovimento was not called.
   */
  public FtEspessuraItem getFtEspessuraItem()
  {
    return movimento.getOrdemProducao().getFtEspessuraItem();
  }

  @Override
  public UnidadeMedida getUnidadeMedida()
  {
    // Under the GERENCIAL quantity type the unit chosen for closing the order in the form wins;
    // every other type falls back to the order's own managerial unit.
    if (parameters.getTipoQuantidade() == PrincipalGerencial.GERENCIAL) {
      return parameters.getUnidadeMedidaEncerramentoOP();
    }
    return movimento.getOrdemProducao().getUnidadeMedidaGer();
  }
  
  @Override
  public UnidadeMedida getUnidadeMedidaKG()
  {
    return this.unidadeMedidaKg;
  }


  /**
   * Returns no value type for raw material; the raw-material forecast is computed separately from
   * replacement values.
   */
  @Override
  public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoMateriaPrima()
  {
    return null;
  }

  @Override
  public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoQuimico()
  {
    // Chemical products are always valued at average cost here.
    return TipoValorCustoFormacaoPrecoVenda.CUSTO_MEDIO;
  }

  @Override
  public IndiceEconomico getIndiceEconomicoEmpresa()
  {
    return this.indiceEconomicoEmpresa;
  }

  @Override
  public Empresa getEmpresa()
  {
    return parameters.getEmpresa();
  }

  @Override
  public Double getVlIndiceEconomicoContratato()
  {
    // Fixed at 1, so contracted index values pass through unscaled.
    return 1d;
  }

  @Override
  public Integer getNrAno()
  {
    // Year and month come from today's date in the default time zone, read fresh on each call.
    return new LocalDate().getYear();
  }

  @Override
  public Integer getNrMes()
  {
    return new LocalDate().getMonthOfYear();
  }

  @Override
  public LocalDate getDtFormacaoPrecoVenda()
  {
    return new LocalDate();
  }

  @Override
  public List<FtEspessuraItem> getFtEspessurasItens()
  {
    // Wraps the order's single technical-sheet thickness item, so calculators that loop over items
    // see exactly one.
    return Arrays.asList(movimento.getOrdemProducao().getFtEspessuraItem());
  }

  @Override
  public boolean isTipoCustoOperacionalPorArea()
  {
    // Always reports operational cost as area-based, whatever dmTipoCustoOperacional holds.
    return true;
  }

  @Override
  public Map<IndiceEconomico, Double> getCotacaoPorIndiceEconomico()
  {
    // No per-index quotation map is supplied; callers must handle null.
    return null;
  }

  @Override
  public ItemGrupoTamPrima getItemGrupoTamanhoPrima()
  {
    return null;
  }


}
