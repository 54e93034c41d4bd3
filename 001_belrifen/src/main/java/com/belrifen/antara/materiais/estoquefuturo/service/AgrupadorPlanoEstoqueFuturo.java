/*
 * Regroups future-stock plan rows into two lists and returns them joined, with the destination
 * groups first. The first list is keyed by document plus delivery date, and the second by origin
 * document. A map from origin document to a DocumentoOrigemView is built once from all rows and
 * shared by both steps. It links each grouped row back to every input row with the same origin.
 * Grouping works on copies made with BeanUtils.copy, and summed quantities are written to those
 * copies.
 */
package com.belrifen.antara.materiais.estoquefuturo.service;

import com.belrifen.antara.materiais.estoquefuturo.report.filter.PlanoEstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.view.DocumentoOrigemView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoDto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class AgrupadorPlanoEstoqueFuturo {

    /**
     * An empty input gives empty maps and therefore an empty result list.
     */
    public List<PlanoEstoqueFuturoDto> createPlanoEstoqueFuturoOrigemDestino(List<PlanoEstoqueFuturoDto> planos, PlanoEstoqueFuturoFilter filter) {
        List<PlanoEstoqueFuturoDto> result = new ArrayList<PlanoEstoqueFuturoDto>();
        Map<String, DocumentoOrigemView> mapDocumentoOrigemView = getMapDocumentoOrigemView(planos);
        List<PlanoEstoqueFuturoDto> planosDestino = createPlanoEstoqueDestino(planos, mapDocumentoOrigemView);
        result.addAll(planosDestino);
        List<PlanoEstoqueFuturoDto> planosOrigem = createPlanoEstoqueOrigem(planos, mapDocumentoOrigemView);
        result.addAll(planosOrigem);
        return result;
    }

    private List<PlanoEstoqueFuturoDto> createPlanoEstoqueDestino(List<PlanoEstoqueFuturoDto> planos, Map<String, DocumentoOrigemView> mapDocumentoOrigemView) {
        Map<String, PlanoEstoqueFuturoDto> mapPlanosByDocument = new HashMap<String, PlanoEstoqueFuturoDto>();
        for (PlanoEstoqueFuturoDto plano : planos) {
            // Joins the document and the delivery date's text, so document "A" delivered on two
            // dates yields two groups. A null delivery date throws NullPointerException here.
            String key = plano.getDocumento() + plano.getDtEntrega().toString();
            PlanoEstoqueFuturoDto copyPlano = new PlanoEstoqueFuturoDto();
            BeanUtils.copy(plano, copyPlano);
            // The first copy with a key becomes the group's row and keeps that copy's other
            // fields. Each later copy only contributes its quantities and its origin view.
            populaMapPlanoByDocument(mapPlanosByDocument, mapDocumentoOrigemView, copyPlano, key);
        }
        return sortPlanoByDocument(mapPlanosByDocument);
    }

    private List<PlanoEstoqueFuturoDto> sortPlanoByDocument(Map<String, PlanoEstoqueFuturoDto> mapPlanosByDocument) {
        List<PlanoEstoqueFuturoDto> result = new ArrayList<PlanoEstoqueFuturoDto>(mapPlanosByDocument.values());
        Collections.sort(result, new Comparator<PlanoEstoqueFuturoDto>() {

            @Override
            public int compare(PlanoEstoqueFuturoDto planoEstoqueFuturoDto1, PlanoEstoqueFuturoDto planoEstoqueFuturoDto2) {
                // Compares by document only, so groups with the same document but different dates
                // keep the HashMap's unspecified relative order, since the sort is stable.
                return planoEstoqueFuturoDto1.getDocumento().compareTo(planoEstoqueFuturoDto2.getDocumento());
            }
        });
        return result;
    }

    private void populaMapPlanoByDocument(Map<String, PlanoEstoqueFuturoDto> mapPlanosByDocument, Map<String, DocumentoOrigemView> mapDocumentoOrigemView, PlanoEstoqueFuturoDto plano, String key) {
        if (mapPlanosByDocument.containsKey(key)) {
            PlanoEstoqueFuturoDto cached = mapPlanosByDocument.get(key);
            // When several rows of one group share an origin, the same view is passed to the
            // cached row again.
            cached.addDocumentoOrigemView(mapDocumentoOrigemView.get(plano.getDocumentoOrigem()));
            setQtdesSum(plano, cached);
        } else {
            plano.addDocumentoOrigemView(mapDocumentoOrigemView.get(plano.getDocumentoOrigem()));
            mapPlanosByDocument.put(key, plano);
        }
    }

    /**
     * Builds one view per distinct origin document that lists every input row with that origin,
     * using the caller's objects rather than the copies. A null origin is accepted as a HashMap
     * key and gathers those rows together.
     */
    private Map<String, DocumentoOrigemView> getMapDocumentoOrigemView(List<PlanoEstoqueFuturoDto> planos) {
        Map<String, DocumentoOrigemView> result = new HashMap<String, DocumentoOrigemView>();
        for (PlanoEstoqueFuturoDto plano : planos) {
            String keyOrigem = plano.getDocumentoOrigem();
            if (result.containsKey(keyOrigem)) {
                DocumentoOrigemView cachedDocumentoOrigemView = result.get(keyOrigem);
                cachedDocumentoOrigemView.addPlanoEstoqueFuturoDtoDestino(plano);
            } else {
                DocumentoOrigemView documentoOrigemView = new DocumentoOrigemView();
                documentoOrigemView.setDocumentoOrigem(keyOrigem);
                documentoOrigemView.addPlanoEstoqueFuturoDtoDestino(plano);
                result.put(keyOrigem, documentoOrigemView);

            }
        }
        return result;
    }

    private List<PlanoEstoqueFuturoDto> createPlanoEstoqueOrigem(List<PlanoEstoqueFuturoDto> planos, Map<String, DocumentoOrigemView> mapDocumentoOrigemView) {
        Map<String, PlanoEstoqueFuturoDto> planosByDocument = new HashMap<String, PlanoEstoqueFuturoDto>();
        for (PlanoEstoqueFuturoDto plano : planos) {
            String key = plano.getDocumentoOrigem();
            // Only the first row seen for each origin is copied and flagged as origin. Its
            // quantities are not summed with later rows of the same origin, unlike the destination
            // grouping.
            if (!planosByDocument.containsKey(key)) {
                PlanoEstoqueFuturoDto copyPlano = new PlanoEstoqueFuturoDto();
                BeanUtils.copy(plano, copyPlano);
                copyPlano.setOrigem(true);
                copyPlano.addDocumentoOrigemView(mapDocumentoOrigemView.get(plano.getDocumentoOrigem()));
                planosByDocument.put(key, copyPlano);
            }
        }
        return sortByDocumentoOrigem(planosByDocument);
    }

    private List<PlanoEstoqueFuturoDto> sortByDocumentoOrigem(Map<String, PlanoEstoqueFuturoDto> planosByDocument) {
        List<PlanoEstoqueFuturoDto> result = new ArrayList<PlanoEstoqueFuturoDto>(planosByDocument.values());
        Collections.sort(result, new Comparator<PlanoEstoqueFuturoDto>() {

            @Override
            public int compare(PlanoEstoqueFuturoDto planoEstoqueFuturoDto1, PlanoEstoqueFuturoDto planoEstoqueFuturoDto2) {
                return planoEstoqueFuturoDto1.getDocumentoOrigem().compareTo(planoEstoqueFuturoDto2.getDocumentoOrigem());
            }
        });
        return result;
    }

    /**
     * Adds plano1's quantities into plano2 and leaves plano1 unchanged. For example, a gerencial
     * of 2.0 on plano2 and 3.5 on plano1 leaves 5.5 on plano2. How nulls are added is left to
     * DecimalUtil.somar.
     */
    protected void setQtdesSum(PlanoEstoqueFuturoDto plano1, PlanoEstoqueFuturoDto plano2) {
        Double qtGerencial = DecimalUtil.somar(plano2.getQtGerencial(), plano1.getQtGerencial());
        Double qtPrincipal = DecimalUtil.somar(plano2.getQtPrincipal(), plano1.getQtPrincipal());
        setQtdes(plano2, qtGerencial, qtPrincipal);

    }

    private void setQtdes(PlanoEstoqueFuturoDto plano, Double qtGerencial, Double qtPrincipal) {
        plano.setQtGerencial(qtGerencial);
        plano.setQtPrincipal(qtPrincipal);
    }

}
