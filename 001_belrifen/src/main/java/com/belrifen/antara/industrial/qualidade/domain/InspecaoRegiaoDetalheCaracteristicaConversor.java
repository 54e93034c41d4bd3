/*
 * Turns per-region inspection data into per-sequence rows. Regions hold items numbered by sqNota;
 * the caller's list is refilled with one row for each sequence from 1 to the highest sqNota found.
 * Each row has one item per region. The steps run in a fixed order: find the highest sequence, pad
 * each region with zero-grade items for missing sequences, then build the rows. Padding adds items
 * to the input regions themselves, so convert changes both the output list and the
 * InspecaoDetalheCaracteristica passed in.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

/**
 * Agrupa para cada região o número do pele de cada inspeção
 *
 * Ex. InspecaoRegiaoEspessura(01) InspecaoRegiaoEspessuraItem (1, 1.8);
 * InspecaoRegiaoEspessuraItem (2, 2.1); .... InspecaoRegiaoEspessura(02)
 * InspecaoRegiaoEspessuraItem (1, 1.9); InspecaoRegiaoEspessuraItem (2, 2.1);
 * .... InspecaoRegiaoEspessura(03) InspecaoRegiaoEspessuraItem (1, 1.7);
 * InspecaoRegiaoEspessuraItem (2, 2.1); ....
 */
public class InspecaoRegiaoDetalheCaracteristicaConversor {

    /**
     * Mescla em uma coleçao única de objeto
     * InspecaoRegiaoDetalheCaracteristica inspecaoDetalheCaracteristicaRegiao inspecoesRegioesDetalhesCaracteristicas
     * @param inspecoesRegioesDetalhesCaracteristicas
     * @param inspecaoDetalheCaracteristica 
     */
    public void convert(List<InspecaoRegiaoDetalheCaracteristica> inspecoesRegioesDetalhesCaracteristicas,
            final com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristica inspecaoDetalheCaracteristica) {
        
        // The caller's list is cleared in place so new rows replace earlier content. A null list
        // is not cleared, and it must be non-null whenever at least one row is built, because rows
        // are added to it.
        if (CollectionsUtil.isNotEmpty(inspecoesRegioesDetalhesCaracteristicas)) {
            inspecoesRegioesDetalhesCaracteristicas.clear();
        }

        // Taken before padding, so it reflects the highest real sequence across regions. With regions
        // holding 3, 5 and 2 items, this gives 5 rows.
        final int maiorNumeroInspecoes = getMaiorNumeroInspecoes(inspecaoDetalheCaracteristica);
        
        //Completa por zero os peles que não existem
        igualaNumeroDePelesPorRegiao(inspecaoDetalheCaracteristica, maiorNumeroInspecoes);
        
        // Sequences start at 1 to match sqNota numbering. When the highest sequence is 0 the loop
        // does not run and the list stays empty.
        for (int sequencia = 1; sequencia <= maiorNumeroInspecoes; sequencia++) {
            final InspecaoRegiaoDetalheCaracteristica inspecaoRegiaoDetalheCaracteristica = new InspecaoRegiaoDetalheCaracteristica();
            inspecaoRegiaoDetalheCaracteristica.setSequencia(sequencia);
            // Region order in getInspecoesDestalhesCaracteristicasRegioes sets the order of the
            // items inside each row.
            for (final com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao : inspecaoDetalheCaracteristica.getInspecoesDestalhesCaracteristicasRegioes()) {
                // Looked up by sequence after padding, which added a zero-grade item for every
                // sequence this same lookup had returned null for.
                final com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiaoItem inspecaoDetalheCaracteristicaRegiaoItem = inspecaoDetalheCaracteristicaRegiao.getInspecaoDetalheCaracteristicaRegiaoItem(sequencia);

                final InspecaoRegiaoDetalheCaracteristicaItem inspecaoRegiaoEspessuraItem = new InspecaoRegiaoDetalheCaracteristicaItem();
                // The wrapper keeps references to the source region and item, not copies, so edits
                // made through a row change the source objects.
                inspecaoRegiaoEspessuraItem.setInspecaoDetalheCaracteristicaRegiao(inspecaoDetalheCaracteristicaRegiao);
                inspecaoRegiaoEspessuraItem.setInspecaoDetalheCaracteristicaRegiaoItem(inspecaoDetalheCaracteristicaRegiaoItem);
                inspecaoRegiaoDetalheCaracteristica.addInspecaoRegiaoDetalheCaracteristicaItem(inspecaoRegiaoEspessuraItem);
            }
            inspecoesRegioesDetalhesCaracteristicas.add(inspecaoRegiaoDetalheCaracteristica);
        }
    }

    /**
     * For each region and each sequence from 1 to maiorNumeroInspecoes whose lookup returns null,
     * adds an item with that sqNota and grade 0. Example: a region holding items 1 and 3, with a
     * highest sequence of 4, gains items 2 and 4 with grade 0.
     */
    private void igualaNumeroDePelesPorRegiao(com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristica inspecaoDetalheCaracteristica, final int maiorNumeroInspecoes) {
        for (com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao : inspecaoDetalheCaracteristica.getInspecoesDestalhesCaracteristicasRegioes()) {
            for (int sequencia = 1; sequencia <= maiorNumeroInspecoes; sequencia++) {
                final com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiaoItem inspecaoDetalheCaracteristicaRegiaoItem = inspecaoDetalheCaracteristicaRegiao.getInspecaoDetalheCaracteristicaRegiaoItem(sequencia);
                if (inspecaoDetalheCaracteristicaRegiaoItem == null) {
                    final com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiaoItem newInspecaoDetalheCaracteristicaRegiaoItem = new com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiaoItem();
                    newInspecaoDetalheCaracteristicaRegiaoItem.setSqNota(sequencia); //Número do pele
                    newInspecaoDetalheCaracteristicaRegiaoItem.setVlNota(0d);
                    // The added item takes the region's usuarioStamp. No date stamp is set here.
                    newInspecaoDetalheCaracteristicaRegiaoItem.setUsuarioStamp(inspecaoDetalheCaracteristicaRegiao.getUsuarioStamp());
                    inspecaoDetalheCaracteristicaRegiao.addInspecaoDetalheCaracteristicaRegiaoItem(newInspecaoDetalheCaracteristicaRegiaoItem);
                }
            }
        }
    }

    /**
     * Returns 0 for no regions or all-empty regions, in which case convert produces an empty list.
     * It takes the highest sequence rather than the item count, so gaps in numbering still get a
     * row for every sequence.
     */
    private int getMaiorNumeroInspecoes(com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristica inspecaoDetalheCaracteristica) {
        // Regions with a null or empty item list are skipped, and items whose sqNota is null are
        // ignored.
        int maior = 0;
        for (com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiao inspecaoDetalheCaracteristicaRegiao : inspecaoDetalheCaracteristica.getInspecoesDestalhesCaracteristicasRegioes()) {
            if (CollectionsUtil.isNotEmpty(inspecaoDetalheCaracteristicaRegiao.getInspecoesDetalhesCaracteristicasItens())) {
                for (com.belrifen.antara.industrial.qualidade.domain.InspecaoDetalheCaracteristicaRegiaoItem item : inspecaoDetalheCaracteristicaRegiao.getInspecoesDetalhesCaracteristicasItens()) {
                    if (item.getSqNota() != null && item.getSqNota() > maior) {
                        maior = item.getSqNota();
                    }
                }
            }
        }
        return maior;
    }
}
