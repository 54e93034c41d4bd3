/*
 * Merges two DAO result sets, rows with and without batch, into one raw-material stock list. Each
 * row is stamped with the totals of all rows sharing its product code, the list is sorted by
 * product code, and each row receives its own copy of the full list ordered by origin product
 * code.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroMateriaPrimaFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoCouroMateriaPrimaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class SaldoCouroMateriaPrimaService {

    @Resource
    private SaldoCouroMateriaPrimaDAO saldoCouroMateriaPrimaDAO;

    public List<SaldoCouroMateriaPrimaView> reportManager(SaldoCouroMateriaPrimaFilter filter){
        List<SaldoCouroMateriaPrimaView> result = new ArrayList<>();

        result.addAll(saldoCouroMateriaPrimaDAO.queryMovimentosComBatch(filter));
        result.addAll(saldoCouroMateriaPrimaDAO.queryMovimentosSemBatch(filter));

        if (CollectionsUtil.isNotEmpty(result)) {
            calculaTotais(result);
            ordenaLista(result);
            for (SaldoCouroMateriaPrimaView view : result) {
                // A separate copy per row lets this sort leave result and the other rows' lists
                // untouched; the copies hold the same row objects, the row itself included.
                view.setList(new ArrayList<>(result));
                Collections.sort(view.getList(), new Comparator<SaldoCouroMateriaPrimaView>() {
                    public int compare(SaldoCouroMateriaPrimaView o1, SaldoCouroMateriaPrimaView o2) {
                        // Null origin codes compare as the empty string, so they sort before every
                        // non-empty code.
                        return (o1.getCdProdutoOrigem() == null ? "" : o1.getCdProdutoOrigem()).compareTo(o2.getCdProdutoOrigem() == null ? "" : o2.getCdProdutoOrigem());
                    }
                });
            }
            ordenaLista(result);
        }
        return result;
    }

    private void ordenaLista(List<SaldoCouroMateriaPrimaView> result) {
        Collections.sort(result, new Comparator<SaldoCouroMateriaPrimaView>() {
            public int compare(SaldoCouroMateriaPrimaView o1, SaldoCouroMateriaPrimaView o2) {
                GenericKey key = new GenericKey(o1.getCdProduto());
                GenericKey key2 = new GenericKey(o2.getCdProduto());
                return key.compareTo(key2);
            }
        });
    }

    /**
     * The first pass sums quantities per product code into a map, the first row of a code seeding
     * the sums and later rows added with DecimalUtil.somar at precision 2; the second pass copies
     * each code's totals onto its rows.
     */
    private void calculaTotais(List<SaldoCouroMateriaPrimaView> result) {
        Map<String,SaldoCouroMateriaPrimaView> totais = new HashMap<>();
        SaldoCouroMateriaPrimaView aux = null;
        for (SaldoCouroMateriaPrimaView view: result) {
            if ( (  aux = totais.get(view.getCdProduto())) == null ){
                aux = new SaldoCouroMateriaPrimaView();
                aux.setQtEstoque(view.getQtEstoque());
                aux.setQtEstoqueGer(view.getQtEstoqueGer());
            }else {
                aux.setQtEstoque(DecimalUtil.somar(aux.getQtEstoque(),view.getQtEstoque(),2));
                aux.setQtEstoqueGer(DecimalUtil.somar(aux.getQtEstoqueGer(),view.getQtEstoqueGer(),2));
            }
            totais.put(view.getCdProduto(), aux);
        }
        for (SaldoCouroMateriaPrimaView view : result) {
            SaldoCouroMateriaPrimaView total = totais.get(view.getCdProduto());
            // The quantity total is rounded to no decimals, a null sum counting as 0; e.g. rows of
            // 10.25 and 4.5 sum to 14.75 and show 15, while the managerial total is copied
            // unrounded.
            view.setQtTotalEstoque(DecimalUtil.roundDouble(total.getQtEstoque()==null?0d:total.getQtEstoque().doubleValue(), 0));
            view.setQtTotalEstoqueGer(total.getQtEstoqueGer());
        }
    }
}
