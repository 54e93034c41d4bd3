/*
 * Groups report rows by product and class, summing the quantities of each pair through the base
 * class's agrupa.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProdutoClasseRepAgrupador extends ClassificadorByClassificadorProdutoRepAgrupador {
    @Override
    public List<ClassificacaoByClassificadorDetalheView> agrupa(List<? extends ClassificacaoByClassificadorDetalheView> listClassificacoes, ClassificacaoByClassificadorProdutoFilter filter) {
        HashMap<String, ClassificacaoByClassificadorDetalheView> hash = new HashMap<String, ClassificacaoByClassificadorDetalheView>();
        for (ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
            // The key is the product code, " - ", then the class code. A null product code throws
            // NullPointerException. The output order follows HashMap iteration, not the input.
            String key = view.getCdProduto().toString() + " - " + view.getCdClasse();
            this.agrupa(filter, hash, view, key);
        }
        return new ArrayList<>(hash.values());
    }


}
