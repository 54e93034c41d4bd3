/*
 * Assembles the rows of the CFOP consultation report from ConsultaCFOPDAO. reportQuery picks the
 * detail path or the summary path from the filter, then sorts whatever comes back. The summary
 * path concatenates the DAO's incoming and outgoing totals. The detail path turns each customer
 * and supplier note item into a view, valuing it through the escrita BOs with the filter's
 * economic index, and merges views that share a key within each side.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.ConsultaCFOPFilter;
import com.belrifen.antara.contabil.contabilidade.domain.ConsultaCFOPView;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaEntradaEscritaBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaSaidaEscritaBO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaCFOPFacade {
	@Resource
	private ConsultaCFOPDAO consultaCFOPDAO;
    @Resource
    private NotaSaidaEscritaBO notaSaidaEscritaBO;
    @Resource
    private NotaEntradaEscritaBO notaEntradaEscritaBO;

	public List<ConsultaCFOPView> reportQuery(final ConsultaCFOPFilter filter) {
		List<ConsultaCFOPView> result = new ArrayList<ConsultaCFOPView>();

        if (filter.isAnalitico()) {
            result = getDadosOpcaoAnalitica(filter);
        } else {
            result = getDadosOpcaoSintetica(filter);
        }

		// An empty result skips sorting. Otherwise rows are ordered by comparing GenericKey values
		// built from CST PIS, CST COFINS, nature code, item sequence, issue date and note number,
		// which also undoes the arbitrary order agrupar returns.
		if (CollectionsUtil.isNotEmpty(result)) {
			Collections.sort(result, new Comparator<ConsultaCFOPView>() {
				@Override
				public int compare(final ConsultaCFOPView o1, final ConsultaCFOPView o2) {
                    GenericKey key = new GenericKey(o1.getCstPis(), o1.getCstCofins(), o1.getCdNaturezaOperacao(), o1.getSqItemNatureza(), o1.getDtEmissao(), o1.getNrNotaFiscal());
                    GenericKey key2 = new GenericKey(o2.getCstPis(), o2.getCstCofins(), o2.getCdNaturezaOperacao(), o2.getSqItemNatureza(), o2.getDtEmissao(), o2.getNrNotaFiscal());
					return key.compareTo(key2);
				}
			});
		}

		return result;
	}

	private List<ConsultaCFOPView> getDadosOpcaoSintetica(final ConsultaCFOPFilter filter) {
		List<ConsultaCFOPView> result = new ArrayList<ConsultaCFOPView>();

		// Entry totals come first, then exit totals; rows from the two sides are not merged even
		// when their grouping values match.
		List<ConsultaCFOPView> queryNotasEntradas = consultaCFOPDAO.querySinteticaNotasEntradas(filter);
		result.addAll(queryNotasEntradas);

		List<ConsultaCFOPView> queryNotasSaidas = consultaCFOPDAO.querySinteticaNotasSaidas(filter);
        result.addAll(queryNotasSaidas);

		return result;
	}

	private List<ConsultaCFOPView> getDadosOpcaoAnalitica(final ConsultaCFOPFilter filter) {
		List<ConsultaCFOPView> result = new ArrayList<ConsultaCFOPView>();

        List<ConsultaCFOPView> viewsNotasClientes = new ArrayList<ConsultaCFOPView>();
        List<ItemNotaCliente> itensNotasClientes = this.consultaCFOPDAO.queryItensNotasClientes(filter);

        for (ItemNotaCliente itemNotaCliente : itensNotasClientes) {
            ConsultaCFOPView view = createView(filter, itemNotaCliente);
            viewsNotasClientes.add(view);
        }

        // Customer views are grouped before the supplier views are added, so a customer row and a
        // supplier row with the same key stay separate.
        viewsNotasClientes = agrupar(viewsNotasClientes);
        result.addAll(viewsNotasClientes);

        List<ConsultaCFOPView> viewsNotasFornecedores = new ArrayList<ConsultaCFOPView>();
        List<ItemNotaFornecedor> itensNotasFornecedores = this.consultaCFOPDAO.queryItensNotasFornecedores(filter);

        for (ItemNotaFornecedor itemNotaFornecedor : itensNotasFornecedores) {
            ConsultaCFOPView view = createView(filter, itemNotaFornecedor);
            viewsNotasFornecedores.add(view);
        }

        viewsNotasFornecedores = agrupar(viewsNotasFornecedores);
        result.addAll(viewsNotasFornecedores);

		return result;
	}

    private ConsultaCFOPView createView(final ConsultaCFOPFilter filter, final ItemNotaFornecedor itemNotaFornecedor) {
        // The accounting value comes from NotaEntradaEscritaBO for the filter's economic index,
        // while PIS and COFINS are read from the item's ItemNotaFornecedorIdx for that same index.
        Double valorContabil = this.notaEntradaEscritaBO.calcularValorContabil(filter.getIndiceEconomico(), itemNotaFornecedor);
        ConsultaCFOPView view = new ConsultaCFOPView(itemNotaFornecedor);
        view.setVlContabil(valorContabil);

        ItemNotaFornecedorIdx idx = itemNotaFornecedor.getItemNotaFornecedorIdx(filter.getIndiceEconomico());
        view.setVlCofins(idx.getVlCofins());
        view.setVlPis(idx.getVlPis());
        return view;
    }

    private ConsultaCFOPView createView(final ConsultaCFOPFilter filter, final ItemNotaCliente itemNotaCliente) {
        // Customer items take the accounting value from NotaSaidaEscritaBO and read PIS and COFINS
        // straight from the item for the index, with no idx object.
        Double valorContabil = this.notaSaidaEscritaBO.calcularValorContabil(filter.getIndiceEconomico(), itemNotaCliente);

        ConsultaCFOPView view = new ConsultaCFOPView(itemNotaCliente);
        view.setVlContabil(valorContabil);

        view.setVlPis(itemNotaCliente.getVlPis(filter.getIndiceEconomico()));
        view.setVlCofins(itemNotaCliente.getVlCofins(filter.getIndiceEconomico()));
        return view;
    }

    /**
     * Merges views that share getKey(). The first view seen for a key becomes the accumulator, and
     * each later one is added into it with somar, so input views are modified in place. Example:
     * keys A, B, A give two views, with A holding the first A plus the second.
     */
    private List<ConsultaCFOPView> agrupar(final List<ConsultaCFOPView> viewsNotasFornecedores) {
        Map<String, ConsultaCFOPView> result = new HashMap<String, ConsultaCFOPView>();

        for (ConsultaCFOPView view : viewsNotasFornecedores) {
            String key = view.getKey();
            ConsultaCFOPView viewAgrupado = result.get(key);

            if (viewAgrupado == null) {
                result.put(key, view);
                continue;
            }

            viewAgrupado.somar(view);
        }

        // Values come out in HashMap order, not input order; reportQuery sorts them afterwards.
        return new ArrayList<ConsultaCFOPView>(result.values());
    }
}
