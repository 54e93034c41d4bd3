/*
 * Assembles the comparison rows for one period granularity at a time from DAO queries. Each build
 * fetches effected weighings, order-opening quantities and order-closing quantities. It converts
 * the opening and closing quantities to the filter's units and passes everything to a result
 * builder, which produces the rows using the filter. The monthly build also loads changed formulas
 * per color, which the annual builds leave out. The current-price build reuses the annual build
 * with a modified copy of the filter.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.ComparativoAnualCustoPesagemDAO;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemAberturaOP;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemEfetivacaoPesagem;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemEncerramentoOP;
import com.belrifen.antara.custo.report.domain.ComparativoCustoPesagemResultBuilder;
import com.belrifen.antara.custo.report.domain.CustoPesagemFormulaAlterada;
import com.belrifen.antara.custo.report.filter.ComparativoAnualCustoPesagemFilter;
import com.belrifen.antara.custo.report.filter.TipoOrigemCustoPesagem;
import com.belrifen.antara.custo.report.view.ComparativoAnualCustoPesagemRepView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ComparativoAnulaCustoPesagemReportService {

    @Resource
    private ComparativoAnualCustoPesagemDAO comparativoAnualCustoPesagemDAO;


    @Resource
    private ComparativoAnualConversorService comparativoAnualConversorService;

    public List<ComparativoAnualCustoPesagemRepView> constroiListaMensal(ComparativoAnualCustoPesagemFilter filter) {
        List<ComparativoCustoPesagemEfetivacaoPesagem> pesagens = comparativoAnualCustoPesagemDAO.pesquisaCustosEfetivacoesPesagensPorMes(filter);
        List<ComparativoCustoPesagemAberturaOP> aberturasOPs = comparativoAnualCustoPesagemDAO.pesquisaQuantidadesAberturaOPPorMes(filter);
        // Conversion runs before the builder sees the lists, so the builder works in the filter's
        // units; weighings are passed as fetched, without conversion.
        comparativoAnualConversorService.converterQuantidade(aberturasOPs, filter);
        List<ComparativoCustoPesagemEncerramentoOP> encerramentosOPs = comparativoAnualCustoPesagemDAO.pesquisaQuantidadesEncerramentosOPPorMes(filter);
        comparativoAnualConversorService.converterQuantidade(encerramentosOPs, filter);

        List<CustoPesagemFormulaAlterada> formulasAlteradasPorCor = comparativoAnualCustoPesagemDAO.pesquisaFormulasCoresAlteradas(filter);

        ComparativoCustoPesagemResultBuilder comparativoCustoPesagemResultBuilder = new ComparativoCustoPesagemResultBuilder();
        // The with calls only register inputs; the rows are produced when build runs with the same
        // filter.
        comparativoCustoPesagemResultBuilder.withPesagens(pesagens).withAberturasOPs(aberturasOPs)
                .withEncerramentosOPs(encerramentosOPs).withFormulasVersoesAlteradas(formulasAlteradasPorCor);
        return comparativoCustoPesagemResultBuilder.build(filter);
    }

    public List<ComparativoAnualCustoPesagemRepView> constroiListaAnual(ComparativoAnualCustoPesagemFilter filter) {
        List<ComparativoCustoPesagemEfetivacaoPesagem> pesagens = comparativoAnualCustoPesagemDAO.pesquisaCustosEfetivacoesPesagensPorAno(filter);
        List<ComparativoCustoPesagemAberturaOP> aberturasOPs = comparativoAnualCustoPesagemDAO.pesquisaQuantidadesAberturaOPPorAno(filter);
        comparativoAnualConversorService.converterQuantidade(aberturasOPs, filter);

        List<ComparativoCustoPesagemEncerramentoOP> encerramentosOPs = comparativoAnualCustoPesagemDAO.pesquisaQuantidadesEncerramentosOPPorAno(filter);
        comparativoAnualConversorService.converterQuantidade(encerramentosOPs, filter);

        ComparativoCustoPesagemResultBuilder comparativoCustoPesagemResultBuilder = new ComparativoCustoPesagemResultBuilder();

        // No formula list is registered here, so annual rows are built without changed-formula
        // data.
        comparativoCustoPesagemResultBuilder.withPesagens(pesagens).withAberturasOPs(aberturasOPs).withEncerramentosOPs(encerramentosOPs);
        return comparativoCustoPesagemResultBuilder.build(filter);
    }

    public List<ComparativoAnualCustoPesagemRepView> constroiListaAnualPeloPrecoAtual(ComparativoAnualCustoPesagemFilter filter) {
        // The copy is changed instead of the caller's filter, so the facade can keep using its own
        // filter for the other queries after this call.
        ComparativoAnualCustoPesagemFilter newFilter = new ComparativoAnualCustoPesagemFilter();
        BeanUtils.copy(filter, newFilter);
        // Only the cost origin is set differently from a plain annual build; the other criteria
        // are as copied from the caller's filter.
        newFilter.setTipoOrigemCustoPesagem(TipoOrigemCustoPesagem.PRODUTO_VALOR_MOEDA);
        return constroiListaAnual(newFilter);

    }

    public List<DetalheCaracteristica> pesquisaCores(ComparativoAnualCustoPesagemFilter filter) {
        // Only the filter's color codes are used for this lookup.
        return comparativoAnualCustoPesagemDAO.pesquisaCores(filter.getCdsCores());
    }

}
