/*
 * Builds a per-person financial ledger from payable and receivable titles. Both title lists come
 * from the report DAO and are enriched in place with the opening financial event's code and name
 * and the holder's trade name. They are then grouped into one view per person code, each with
 * separate payable and receivable collections. The person views are returned in their natural
 * order.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain.service;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.dao.RazaoFinanceiraReportDAO;
import com.belrifen.antara.financeiro.fluxocaixa.report.RazaoFinanceiraPessoaFilter;
import com.belrifen.antara.financeiro.fluxocaixa.report.RazaoFinanceiraPessoaTituloView;
import com.belrifen.antara.financeiro.fluxocaixa.report.RazaoFinanceiraPessoaView;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class RazaoFinanceiraPessoaReportService {

  @Resource
  private RazaoFinanceiraReportDAO razaoFinanceiraReportDAO;
  @Resource
  private DaoManager dao;

  public List<RazaoFinanceiraPessoaView> createReportList(RazaoFinanceiraPessoaFilter filter) {

    List<RazaoFinanceiraPessoaTituloView> titulosAPagar = criaTituloView(razaoFinanceiraReportDAO.pesquisaTitulosAPagar(filter));
    List<RazaoFinanceiraPessoaTituloView> titulosAReceber = criaTituloView(razaoFinanceiraReportDAO.pesquisaTitulosAReceber(filter));

    return agruparPorPessoa(titulosAPagar, titulosAReceber);
  }

  private List<RazaoFinanceiraPessoaTituloView> criaTituloView(List<RazaoFinanceiraPessoaTituloView> titulos) {

    for (RazaoFinanceiraPessoaTituloView tituloView : titulos) {

      // Each title with an event id or holder code costs a separate dao.load, so lookups grow with
      // the number of titles. Titles without these values keep those fields unset.
      if (tituloView.getIdEventoFinanceiroAbertura() != null) {
        EventoFinanceiro eventoFinanceiro = dao.load(EventoFinanceiro.class, tituloView.getIdEventoFinanceiroAbertura());
        tituloView.setCdEventoFinanceiroAbertura(eventoFinanceiro.getCdEventoFinanceiro());
        tituloView.setNmEventoFinanceiroAbertura(eventoFinanceiro.getNmEventoFinanceiro());
      }

      if (tituloView.getCdPortador() != null) {
        Portador portador = dao.load(Portador.class, tituloView.getCdPortador());
        tituloView.setNmPortador(portador.getNmFantasia());
      }
    }

    // Returns the same list it received, now filled in.
    return titulos;
  }

  private List<RazaoFinanceiraPessoaView> agruparPorPessoa(List<RazaoFinanceiraPessoaTituloView> titulosAPagar
                                                          , List<RazaoFinanceiraPessoaTituloView> titulosAReceber) {
    if(titulosAPagar.size() == 0 && titulosAReceber.size() == 0) return new ArrayList<RazaoFinanceiraPessoaView>();

    // Because the map is keyed by person code, a person with both payable and receivable titles
    // ends up in a single view.
    Map<Integer, RazaoFinanceiraPessoaView> map = new HashMap<Integer, RazaoFinanceiraPessoaView>();

    // Payables are added first, so for a person found in both lists the razão social name comes
    // from that person's first payable title.
    adicionarTitulo(map, titulosAPagar, RazaoFinanceiraPessoaView::getTitulosAPagar);

    adicionarTitulo(map, titulosAReceber, RazaoFinanceiraPessoaView::getTitulosAReceber);


    // Sorting drops the HashMap's arbitrary order and relies on the ordering defined by
    // RazaoFinanceiraPessoaView itself.
    return new ArrayList<RazaoFinanceiraPessoaView>(map.values())
                .stream()
                .sorted()
                .collect(Collectors.toList());
  }

  /**
   * Despite its parameter name, the list gets both payable and receivable titles; the function
   * picks which of the person view's collections each title goes into.
   */
  private void adicionarTitulo(Map<Integer, RazaoFinanceiraPessoaView> mapPessoa
                              , List<RazaoFinanceiraPessoaTituloView> titulosAPagar
                              , Function<RazaoFinanceiraPessoaView, Collection<RazaoFinanceiraPessoaTituloView>> function) {

    for (RazaoFinanceiraPessoaTituloView titulo : titulosAPagar) {
      Integer key = titulo.getCdPessoa();
      // The first title seen for a person code creates that person's view and sets its name; later
      // titles with the same code only add to a collection.
      if (!mapPessoa.containsKey(key)) {
        RazaoFinanceiraPessoaView pessoaView = new RazaoFinanceiraPessoaView();
        pessoaView.setCdPessoa(titulo.getCdPessoa());
        pessoaView.setNmRazaoSocial(titulo.getNmRazaoSocial());
        mapPessoa.put(key, pessoaView);
      }
      function.apply(mapPessoa.get(key)).add(titulo);
    }
  }
}
