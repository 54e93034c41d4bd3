package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.DefaultObjectInitialize;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import org.hibernate.Hibernate;

/**
 * Classe utilitária para inicialização completa dos objetos
 * 
 */
@SuppressWarnings("serial")
public class LoteExpedienteItemNotaInitialize implements DefaultObjectInitialize<LoteExpediente> {
    /**
     * Loads the lot's supplier-note links plus each linked note and its issuer, so they stay
     * readable after the Hibernate session closes. A null lot or an empty link collection leaves
     * everything untouched.
     */
    @Override
    public void initialize(LoteExpediente loex) {
        if (loex != null && CollectionsUtil.isNotEmpty(loex.getLotesExpedientesItensNotasFornecedores())) {
            // Inicializando a coleção com as Notas ligadas ao Lote
            Hibernate.initialize(loex.getLotesExpedientesItensNotasFornecedores());
            // Inicialiando a Nota e o Emitente
            for (LoteExpedienteItemNotaFornecedor loexNota : loex.getLotesExpedientesItensNotasFornecedores()) {
                // Assumes every link has an item note; a null item note here throws
                // NullPointerException.
                Hibernate.initialize(loexNota.getItemNotaFornecedor().getNotaFornecedor());
                Hibernate.initialize(loexNota.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
            } 
        }
    }
}
