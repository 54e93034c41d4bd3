/*
 * Groups report rows by classifier and class, summing the quantities of each pair through the base
 * class's agrupa.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassificadorClasseRepAgrupador extends ClassificadorByClassificadorProdutoRepAgrupador {

    @Override
    public List<ClassificacaoByClassificadorDetalheView> agrupa(List<? extends ClassificacaoByClassificadorDetalheView> listClassificacoes, ClassificacaoByClassificadorProdutoFilter filter) {
        HashMap<String, ClassificacaoByClassificadorDetalheView> hash = new HashMap<String, ClassificacaoByClassificadorDetalheView>();
        for (ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
            // The key is the classifier code, " - ", then the class code. A null classifier code
            // throws NullPointerException. The returned list is built from HashMap values, so its
            // order does not follow the input.
            String key = view.getCdClassificador().toString() + " - " + view.getCdClasse();
            this.agrupa(filter, hash, view, key);
        }
        return new ArrayList<>(hash.values());
    }


}
