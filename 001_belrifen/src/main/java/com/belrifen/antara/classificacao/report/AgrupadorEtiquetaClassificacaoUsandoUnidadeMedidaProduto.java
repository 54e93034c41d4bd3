/*
 * Builds one label per volume id and ignores the package measurement argument.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;

public class AgrupadorEtiquetaClassificacaoUsandoUnidadeMedidaProduto extends AbstractAgrupadorEtiquetaClassificacao {

    public AgrupadorEtiquetaClassificacaoUsandoUnidadeMedidaProduto(EtiquetaClassificacaoDAO etiquetaClassificacaoDAO, PesoVolumeDao pesoVolumeDao) {
        super(etiquetaClassificacaoDAO, pesoVolumeDao);
    }

    @Override
    public void add(SaldoVolumeBatchLocalizacaoDTO saldo, MedicaoPacote medicaoPacote) {

        Integer idVolume = saldo.getVolumeBatch().getVolume().getIdVolume();
        // Example: balances for volumes 7, 7 and 9 yield two labels. Volume 7's label is created
        // from the first balance and updated by the second, so the weight and order lookups run
        // once per volume.
        if (etiquetas().get(idVolume) == null) {

            EtiquetaClassificacaoWebBlueCrustRepView tag = new EtiquetaClassificacaoWebBlueCrustRepView(saldo);
            etiquetas().put(idVolume, tag);
            vinculaPesoVolume(saldo.getVolumeBatch().getVolume(), tag);
            vinculaRoteiroItemPedido(idVolume, tag);

        } else {

            etiquetas().get(idVolume).update(saldo);
        }
    }

}
