/*
 * Builds a semi-finished product valuation report as a flat list of cells, each bean carrying one
 * number plus its row, column and production-order label. getReportList loads the order ids for
 * the filter and, when there are any, fetches classified and declassified quantities, per-order
 * WIP rates and declassification costs. (A) rows value classified quantities at the WIP rate, and
 * (B) rows value declassified quantities at a rate derived from their pool cost. Both add into
 * per-OP total maps owned by getReportList, which then yield the (C) totals. (D), the cost before
 * valuation, is computed per order from the same inputs, and (E) is D minus C.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.industrial.custo.bo.CalculadoraWipRate;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dao.ValorizacaoCourosRepDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoProdutoElaboracaoSemiAcabadoService {

  
  /**
   * Supplies the per-order WIP and pool rates that price the (A) rows and feed the (D) cost.
   */
  @Resource
  private CalculadoraWipRate calculadoraWipRate;
  
  /**
   * Supplies the quantity views, for both classification and declassification, that every row is
   * matched against.
   */
  @Resource
  private ClassificacaoSemiAcabadoReportService classificacaoSemiAcabadoReportService;
  
  /**
   * Supplies the declassification costs behind the (B) rows and the declassification part of (D).
   */
  @Resource
  private CustoIntegradoDAO custoIntegradoDAO;
  
  /**
   * Resolves which production orders fall under the filter; an empty result short-circuits the
   * whole report.
   */
  @Resource
  private ValorizacaoCourosRepDAO valorizacaoCourosRepDAO;
  
  
 
  
  /**
   * Assembles every report cell for the filter; cells are not grouped or sorted here, so any
   * layout is left to whoever consumes the list.
   */
  public List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> getReportList(ValorizacaoCourosFilter filter) {

    List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> result = new ArrayList<>();
    
    List<Integer> idsOrdensProducoes = valorizacaoCourosRepDAO.queryIdsOrdensProducoes(filter);
    // With no orders, an empty list comes back and none of the quantity, rate or cost lookups run.
    if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
      return result;
    }
    
    List<ClassificacaoSemiAcabadoView> quantidades = classificacaoSemiAcabadoReportService.getReportList(filter);
    List<ValorCustoOrdemProducao> valoresWipRate = calculadoraWipRate.getVlWipRate( idsOrdensProducoes, filter.getEmpresa(), filter.getDtFinal() );
    List<ValorCustoOrdemProducao> custosDesclassificacoes = custoIntegradoDAO.getVlDesclassificacoes(idsOrdensProducoes, true);
    // Keyed by OP display name and shared by the (A) and (B) builders, so each OP's (C) total
    // combines classified and declassified amounts.
    Map<String, Double> totaisQuantidades = new HashMap<>();
    Map<String, Double> totaisValores = new HashMap<>();
    
    result.addAll(getClassificacoesList(idsOrdensProducoes, filter, valoresWipRate, quantidades, totaisQuantidades, totaisValores));
    // Must run after the classification list, and both must finish before addLinhaTotal, since
    // they fill the shared total maps.
    result.addAll(getDesclassificacoesList(idsOrdensProducoes, filter, custosDesclassificacoes, quantidades, totaisQuantidades, totaisValores));
    addLinhaTotal(result, totaisQuantidades, totaisValores);

    
    // D is computed from the raw inputs, not from the cells above, so it does not depend on which
    // (A)/(B) cells were emitted.
    Map<String, Double> totaisCustoSemiAcabadoAnteriorValorizacao = calculateTotaisSemiAcabadoAnteriorValorizacaoFromOP(
        idsOrdensProducoes,
        quantidades,
        valoresWipRate,
        custosDesclassificacoes,
        filter);
    addLinhaTotalCustoSemiAcabadoAnteriorValorizacao(result, totaisCustoSemiAcabadoAnteriorValorizacao);
    // Needs both D and the C values in totaisValores, so it comes last.
    addLinhaE(result, totaisCustoSemiAcabadoAnteriorValorizacao, totaisValores);
    
    return result;
  }




  /**
   * Emits WIP_RATE, PES_QUADRADOS and VALOR cells for each WIP rate entry that has a matching
   * classification quantity, followed by per-class and overall totals from getTotais.
   */
  private List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> getClassificacoesList(
      List<Integer> idsOrdensProducoes, 
      ValorizacaoCourosFilter filter, 
      List<ValorCustoOrdemProducao> valoresWipRate,
      List<ClassificacaoSemiAcabadoView> quantidades, 
      Map<String, Double> totaisQuantidades, 
      Map<String, Double> totaisValores) {
    
    // Local per-class accumulators, keyed by the prefixed row label, used only for this section's
    // totals; the totais* parameters are the cross-section per-OP sums.
    Map<String, Double> quantidadesAcumuladas = new HashMap<>();
    Map<String, Double> valoresAcumulados = new HashMap<>();
    List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> result = new ArrayList<ValorizacaoProdutoElaboracaoSemiAcabadoReportView>();
    for (ValorCustoOrdemProducao valorCustoOrdemProducao : valoresWipRate) {
      // Rate entries without a matching CLASSIFICACAO quantity for the same order and class are
      // skipped entirely.
      ClassificacaoSemiAcabadoView quantidade = getQuantidade(quantidades, valorCustoOrdemProducao.getIdOrdemProducao(), valorCustoOrdemProducao.getIdClasseItemEncerramento(), TipoCustoSaida.CLASSIFICACAO);
      if (quantidade != null) {
        // The "(A) " prefix makes classification labels distinct from the "(B) " declassification
        // labels, so the two sections never share accumulator keys.
        String nmClasse = "(A) " + quantidade.getNmClasse();
        // The rate depends on the cost type chosen in the filter.
        Double vlWipRate = valorCustoOrdemProducao.getVlWipRate(filter.getTipoValorCusto());
        ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
        bean.setNmColuna( DefaultMessages.get("WIP_RATE")  );
        bean.setValor(vlWipRate);
        bean.setNmOP(quantidade.getOp());
        bean.setNmLinha(nmClasse);
        result.add(bean);
        
        bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
        bean.setNmColuna( DefaultMessages.get("PES_QUADRADOS")  );
        bean.setValor(quantidade.getQuantidade());
        bean.setNmOP(quantidade.getOp());
        bean.setNmLinha(nmClasse);
        result.add(bean);
        acumulaValores(quantidadesAcumuladas, bean.getNmLinha(), bean.getValor() );
        
        
        // A missing OP starts at zero before the quantity is added.
        Double acumuladoQuantidade = totaisQuantidades.containsKey(bean.getNmOP()) ? totaisQuantidades.get( bean.getNmOP() ) : 0D;
        totaisQuantidades.put( bean.getNmOP(), DecimalUtil.somar(6, acumuladoQuantidade, bean.getValor() ) );
        
        bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
        bean.setNmColuna( DefaultMessages.get("VALOR")  );
        // Value is rate times quantity; for example a rate of 3.0 on 400 units gives 1200.
        bean.setValor(DecimalUtil.multiplicar(6, vlWipRate, quantidade.getQuantidade()));
        bean.setNmOP(quantidade.getOp());
        bean.setNmLinha(nmClasse);
        result.add(bean);
        acumulaValores(valoresAcumulados, bean.getNmLinha(), bean.getValor() );
        
        Double acumuladoValor = totaisValores.containsKey( bean.getNmOP() ) ? totaisValores.get( bean.getNmOP() ) : 0D;
        totaisValores.put( bean.getNmOP(), DecimalUtil.somar(6, acumuladoValor,  bean.getValor() ) );
      }
    }
    // Totals rows are appended after all detail rows of this section.
    result.addAll( getTotais(quantidadesAcumuladas, valoresAcumulados) );
    return result;
  }
  
  
  
  

  /**
   * Finds the first element equal to a probe built from order id, class id and cost type, so the
   * match depends on how ClassificacaoSemiAcabadoView defines equals. Returns null when nothing
   * matches.
   */
  private ClassificacaoSemiAcabadoView getQuantidade(
      List<ClassificacaoSemiAcabadoView> quantidades, 
      Integer idOrdemProducao, 
      Integer idClasse, 
      TipoCustoSaida tipoCustoOrdemProducao) {
    
    ClassificacaoSemiAcabadoView example = new ClassificacaoSemiAcabadoView();
    example.setIdOP(idOrdemProducao);
    example.setIdClasse(idClasse);
    example.setTipoCusto( tipoCustoOrdemProducao );
    int index = quantidades.indexOf(example);
    if ( index >= 0 ) {
      return quantidades.get(index);
    }
    return null;
  }
  
  
  /**
   * Adds valor to the running sum under nmClasse, treating an absent key as zero, stores it back
   * and returns the new sum.
   */
  private Double acumulaValores(Map<String, Double> acumulado, String nmClasse, Double valor) {
    Double valorAcumulado = acumulado.containsKey(nmClasse) ? acumulado.get(nmClasse) : 0D;
    valorAcumulado = DecimalUtil.somar(6, valorAcumulado, valor);
    acumulado.put(nmClasse, valorAcumulado);
    return valorAcumulado;
  }






  /**
   * Mirrors getClassificacoesList for declassified pieces, but derives each rate from the
   * declassification cost spread over the quantity instead of taking a WIP rate.
   */
  private List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> getDesclassificacoesList(
      List<Integer> idsOrdensProducoes, 
      ValorizacaoCourosFilter filter,
      List<ValorCustoOrdemProducao> custosDesclassificacoes, 
      List<ClassificacaoSemiAcabadoView> quantidades,
      Map<String, Double> totaisQuantidades, 
      Map<String, Double> totaisValores) {
    
    // Kept separate from the classification accumulators, so getTotais produces a separate totals
    // block for this section.
    Map<String, Double> quantidadesAcumuladas = new HashMap<>();
    Map<String, Double> valoresAcumulados = new HashMap<>();
    
    List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> result = new ArrayList<ValorizacaoProdutoElaboracaoSemiAcabadoReportView>();
    for (ValorCustoOrdemProducao valorCustoOrdemProducao : custosDesclassificacoes ) {
      // Only DESCLASSIFICACAO quantities are matched here.
      ClassificacaoSemiAcabadoView quantidade = 
          getQuantidade(quantidades, valorCustoOrdemProducao.getIdOrdemProducao(),
                            valorCustoOrdemProducao.getIdClasseItemEncerramento(), TipoCustoSaida.DESCLASSIFICACAO);
      
      if ( quantidade != null ) {
        
        // Looks the cost entry up again by the quantity's order and class, taking the first equal
        // element of the same list; a null result skips the class.
        ValorCustoOrdemProducao vlCustoDesclassificacao = getVlCustoDesclassificacao(custosDesclassificacoes, quantidade.getIdOP(), quantidade.getIdClasse() );
        if ( vlCustoDesclassificacao != null) {
          String nmClasse = "(B) " + quantidade.getNmClasse();
          // Pool cost for the filter's cost type, taken as the class's total cost.
          Double vlCusto = vlCustoDesclassificacao.getVlPoolRate( filter.getTipoValorCusto() );
          // The rate is cost divided by quantity, and 0 when the guard fails; for example a cost
          // of 500 on 250 units gives 2.0, and the VALOR cell then restores 2.0 × 250 = 500.
          Double vlRate = quantidade.getQuantidadePrincipal() != null && quantidade.getQuantidade() > 0 ? DecimalUtil.dividir( vlCusto,  quantidade.getQuantidade(), 6 ).doubleValue() : 0D;
  
          ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
          bean.setNmColuna( DefaultMessages.get("WIP_RATE") );
          bean.setValor(vlRate);
          bean.setNmOP(quantidade.getOp());
          bean.setNmLinha(nmClasse);
          result.add(bean);
          
          
          bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
          bean.setNmColuna( DefaultMessages.get("PES_QUADRADOS")  );
          bean.setValor(quantidade.getQuantidade());
          bean.setNmOP(quantidade.getOp());
          bean.setNmLinha(nmClasse);
          // Summed before the bean is added, unlike the (A) branch; the order does not change the
          // result.
          acumulaValores(quantidadesAcumuladas, bean.getNmLinha(), bean.getValor() );
          result.add(bean);
          Double acumuladoQuantidade = totaisQuantidades.containsKey(bean.getNmOP()) ? totaisQuantidades.get( bean.getNmOP() ) : 0D;
          totaisQuantidades.put( bean.getNmOP(), DecimalUtil.somar(6, acumuladoQuantidade, bean.getValor() ) );
          
          bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
          bean.setNmColuna( DefaultMessages.get("VALOR") );
          bean.setValor( DecimalUtil.multiplicar(6, vlRate, quantidade.getQuantidade() ) );
          bean.setNmOP(quantidade.getOp());
          bean.setNmLinha(nmClasse);
          acumulaValores(valoresAcumulados, bean.getNmLinha(), bean.getValor() );
          result.add(bean);
          Double acumuladoValor = totaisValores.containsKey(bean.getNmOP()) ? totaisValores.get( bean.getNmOP() ) : 0D;
          totaisValores.put( bean.getNmOP(), DecimalUtil.somar(6, acumuladoValor, bean.getValor() ) );
        }
      }
    }
    
    result.addAll( getTotais(quantidadesAcumuladas, valoresAcumulados) );
    return result;
  }




  /**
   * Same probe-and-indexOf lookup as getQuantidade, matching on class and order id through
   * ValorCustoOrdemProducao's equals.
   */
  private ValorCustoOrdemProducao getVlCustoDesclassificacao(List<ValorCustoOrdemProducao> custosDesclassificacoes, Integer idOp, Integer idClasse) {
    ValorCustoOrdemProducao example = new ValorCustoOrdemProducao();
    example.setIdClasseItemEncerramento(idClasse);
    example.setIdOrdemProducao(idOp);
    int index = custosDesclassificacoes.indexOf(example);
    if ( index >= 0) {
      return custosDesclassificacoes.get(index);
    }
    return null;
  }


  /**
   * Turns the per-class accumulators into TOTAL-column cells for each class, then adds a grand
   * "(C) TOTAL" quantity and value for the section. Iteration follows HashMap order, so cell order
   * is not stable.
   */
  private List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> getTotais(Map<String, Double> quantidadesAcumuladas, Map<String, Double> valoresAcumulados) {
    
    List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> result = new ArrayList<ValorizacaoProdutoElaboracaoSemiAcabadoReportView>();
    
    Double quantidadeAcumulada = 0D;
    Double valorAcumulado = 0D;
    // Iterates quantity keys only; both maps are filled in the same branches, so each key also
    // exists in valoresAcumulados.
    for (String nmClasse : quantidadesAcumuladas.keySet() ) {
      
      Double quantidade = quantidadesAcumuladas.get(nmClasse);
      Double valor = valoresAcumulados.get(nmClasse);
      
      ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
      bean.setNmColuna( DefaultMessages.get("PES_QUADRADOS")  );
      bean.setValor(quantidade);
      bean.setNmOP( DefaultMessages.get("TOTAL") );
      bean.setNmLinha(nmClasse);
      result.add(bean);
      // Grand totals add up every class of this section.
      quantidadeAcumulada = DecimalUtil.somar(6, quantidadeAcumulada, quantidade);
      
      bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
      bean.setNmColuna( DefaultMessages.get("VALOR")  );
      bean.setValor(valor);
      bean.setNmOP( DefaultMessages.get("TOTAL") );
      bean.setNmLinha(nmClasse);
      result.add(bean);
      valorAcumulado = DecimalUtil.somar(6, valorAcumulado, valor);
      
      bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
      bean.setNmColuna( DefaultMessages.get("WIP_RATE")  );
      // Average rate is total value over total quantity, for example 1200 / 400 = 3.0.
      // Non-positive or null values give 0 and skip the division.
      bean.setValor( valor != null && valor.doubleValue() > 0 ? DecimalUtil.dividir(valor, quantidade, 6).doubleValue() : 0 );
      bean.setNmOP( DefaultMessages.get("TOTAL") );
      bean.setNmLinha(nmClasse);
      result.add(bean);
      
    }
    
    
    // These grand-total cells use TOTAL as the OP label, so the (A) and (B) sections each emit a
    // cell at the same row and column label.
    ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
    bean.setNmColuna( DefaultMessages.get("PES_QUADRADOS")  );
    bean.setValor(quantidadeAcumulada);
    bean.setNmOP( DefaultMessages.get("TOTAL") );
    bean.setNmLinha("(C) " + DefaultMessages.get("TOTAL") );
    result.add(bean);
    
    bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
    bean.setNmColuna( DefaultMessages.get("VALOR")  );
    bean.setValor(valorAcumulado);
    bean.setNmOP( DefaultMessages.get("TOTAL") );
    bean.setNmLinha("(C) " + DefaultMessages.get("TOTAL") );
    result.add(bean);
    
    return result;
  }






  /**
   * Emits a "(C) TOTAL" quantity and value cell for each OP from the maps shared by both sections.
   */
  private void addLinhaTotal(
      List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> dados, 
      Map<String, Double> totaisQuantidades,
      Map<String, Double> totaisValores) {
    
    // Iterates quantity keys; each key in that map also got a value entry, because both are
    // written in the same branch.
    for ( String nmOP : totaisQuantidades.keySet() ) {
      
      ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean;
      
      bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
      bean.setNmColuna(  DefaultMessages.get("PES_QUADRADOS")  );
      bean.setValor( totaisQuantidades.get( nmOP )  );
      bean.setNmOP( nmOP );
      bean.setNmLinha( "(C) " + DefaultMessages.get("TOTAL") );
      dados.add(bean);
      
      bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
      bean.setNmColuna(  DefaultMessages.get("VALOR")  );
      bean.setValor( totaisValores.get( nmOP )  );
      bean.setNmOP( nmOP );
      bean.setNmLinha("(C) " + DefaultMessages.get("TOTAL") );
      dados.add(bean);
      
    }
  }






  /**
   * Emits one (D) VALOR cell per key of the map, including the TOTAL key that
   * calculateTotaisSemiAcabadoAnteriorValorizacaoFromOP adds.
   */
  private void addLinhaTotalCustoSemiAcabadoAnteriorValorizacao(List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> dados,
      Map<String, Double> totaisCustoSemiAcabadoAnteriorValorizacao) {


    String nmLinha = "(D) " + DefaultMessages.get("CUSTO_TOTAL_SEMI_ACABADO_ANTERIOR_A_VALORIZACAO");
    ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean;
    
    for ( String nmOP: totaisCustoSemiAcabadoAnteriorValorizacao.keySet() ) {
      bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
      bean.setNmColuna(  DefaultMessages.get("VALOR")  );
      bean.setValor( totaisCustoSemiAcabadoAnteriorValorizacao.get( nmOP )  );
      bean.setNmOP( nmOP );
      bean.setNmLinha( nmLinha );
      dados.add(bean);
    }
    

    
    
  }







  /**
   * Returns D for each OP that appears in the quantity views, keyed by its display name, plus a
   * TOTAL entry holding their sum. Orders without any quantity view are left out of both.
   */
  public Map<String, Double> calculateTotaisSemiAcabadoAnteriorValorizacaoFromOP(List<Integer> idsOrdensProducoes,
      List<ClassificacaoSemiAcabadoView> quantidades, List<ValorCustoOrdemProducao> valoresWipRate,
      List<ValorCustoOrdemProducao> custosDesclassificacoes, ValorizacaoCourosFilter filter) {

    Map<String, Double> result = new HashMap<>();
    
    Double valorAcumulado = 0D;
    for(Integer idOp : idsOrdensProducoes) {
      
      // The name comes from the first quantity view of the order, of any cost type.
      String nmOp =  getNmOp(quantidades, idOp);
      if ( nmOp != null ) {
        
        Double valor = getVlTotalCustoSemiAcabadoAnteriorValorizacaoFromOP(
            idOp, 
            quantidades, 
            valoresWipRate, 
            custosDesclassificacoes, 
            filter);
        result.put(nmOp, valor);
        valorAcumulado =  DecimalUtil.somar(6, valor, valorAcumulado );
      }
    }
    // TOTAL is always present, so it is 0 when no order matched.
    result.put(DefaultMessages.get("TOTAL"),valorAcumulado);
    return result;
  }






  /**
   * D for one order = classified quantity × pool rate + all declassification costs; for example
   * 1000 × 2.5 + 300 = 2800.
   */
  private Double getVlTotalCustoSemiAcabadoAnteriorValorizacaoFromOP(Integer idOp,
      List<ClassificacaoSemiAcabadoView> quantidades, List<ValorCustoOrdemProducao> valoresWipRate,
      List<ValorCustoOrdemProducao> custosDesclassificacoes, ValorizacaoCourosFilter filter) {

    Double qtGerencialEncerramentos = getQuantidadeGerencialEncerramentoFromOP(quantidades, idOp);
    Double vlPoolRate = getVlPoolRateFromOP(valoresWipRate, idOp, filter);
    Double vlDesclassificacoes = getVlCustoTotalDesclassificacoesFromOP(custosDesclassificacoes, idOp, filter);
    Double result = DecimalUtil.multiplicar(6, qtGerencialEncerramentos, vlPoolRate);
    result = DecimalUtil.somar(6, result, vlDesclassificacoes);
    return result;
  }






  /**
   * Sums only CLASSIFICACAO quantities of the order, so declassified pieces enter D only through
   * their cost.
   */
  private Double getQuantidadeGerencialEncerramentoFromOP(List<ClassificacaoSemiAcabadoView> quantidades, Integer idOp) {

    Double result = 0D;
    
    for ( ClassificacaoSemiAcabadoView bean: quantidades) {
      if (bean.getIdOP().equals(idOp) && (bean.getTipoCusto() == TipoCustoSaida.CLASSIFICACAO)) {
          result = DecimalUtil.somar(6, result, bean.getQuantidade());
      }
    }
    return result;
  }
  
  
  /**
   * Returns the pool rate of the first WIP entry for the order, or 0 when the order has none,
   * which zeroes the classified part of D.
   */
  private Double getVlPoolRateFromOP(List<ValorCustoOrdemProducao> valoresWipRate, Integer idOp, ValorizacaoCourosFilter filter) {
    for ( ValorCustoOrdemProducao bean:  valoresWipRate) {
      if ( bean.getIdOrdemProducao().equals(idOp) ) {
        return bean.getVlPoolRate(filter.getTipoValorCusto());
      }
    }
    return 0D;
  }

  
  
  /**
   * Adds the pool cost of every declassification entry of the order, across all classes.
   */
  private Double getVlCustoTotalDesclassificacoesFromOP(List<ValorCustoOrdemProducao> custosDesclassificacoes, Integer idOp, ValorizacaoCourosFilter filter) {
    
    Double result =0D;
    for ( ValorCustoOrdemProducao bean:  custosDesclassificacoes) {
      if ( bean.getIdOrdemProducao().equals( idOp) ) {
        result = DecimalUtil.somar(6, result, bean.getVlPoolRate( filter.getTipoValorCusto() ) );
      }
    }
    return result;
  }
  
  
  
  /**
   * Returns null when the order has no quantity views, and callers then skip that order.
   */
  private String getNmOp(List<ClassificacaoSemiAcabadoView> quantidades, Integer idOp) {
    for ( ClassificacaoSemiAcabadoView bean: quantidades  ) {
      if ( bean.getIdOP().equals( idOp  ) ) {
        return bean.getOp();
      }
    }
    return null;
  }






  /**
   * Writes an (E) cell per OP as D minus C, then a TOTAL cell computed from the summed C and D
   * instead of from the TOTAL entry of the D map.
   */
  private void addLinhaE(List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> dados,
      Map<String, Double> totaisCustoSemiAcabadoAnteriorValorizacao, 
      Map<String, Double> totaisValores) {

    String nmLinha = "(E = D-C) " + DefaultMessages.get("CUSTOS_ABSORVIDOS_EM_P_E_L");
    Double acumuladoC = 0D;
    Double acumuladoD = 0D;
    String total = DefaultMessages.get("TOTAL");
    // The TOTAL key is skipped, since TOTAL gets its own cell after the loop.
    for ( String nmOP: totaisCustoSemiAcabadoAnteriorValorizacao.keySet() ) {
      if ( !total.equals(nmOP) ) {
        acumuladoC = DecimalUtil.somar(6, acumuladoC, totaisValores.get( nmOP ) );
        acumuladoD = DecimalUtil.somar(6, acumuladoD, totaisCustoSemiAcabadoAnteriorValorizacao.get( nmOP ) );
        
        Double valor = totaisValores.get( nmOP );
        
        // For example D = 2800 and C = 2600 gives an E of 200 for that OP.
        valor = DecimalUtil.subtrair(6, totaisCustoSemiAcabadoAnteriorValorizacao.get( nmOP ), valor  );
        ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
        bean.setNmColuna(  DefaultMessages.get("VALOR")  );
        bean.setValor( valor );
        bean.setNmOP( nmOP );
        bean.setNmLinha( nmLinha );
        dados.add(bean);
      }
    }
    
    ValorizacaoProdutoElaboracaoSemiAcabadoReportView bean = new ValorizacaoProdutoElaboracaoSemiAcabadoReportView();
    bean.setNmColuna(  DefaultMessages.get("VALOR")  );
    // Difference of the accumulated sums, so it equals the sum of the per-OP E cells written
    // above.
    bean.setValor( DecimalUtil.subtrair(6, acumuladoD, acumuladoC )  );
    bean.setNmOP( total );
    bean.setNmLinha( nmLinha );
    dados.add(bean);
  }
  
  
  
  

}
