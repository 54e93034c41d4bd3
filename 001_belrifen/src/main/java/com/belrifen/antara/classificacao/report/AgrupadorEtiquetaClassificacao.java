/*
 * Contract for collecting stock balances into classification label views: feed balances one by one
 * or as a list, then read the resulting labels.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;

import java.util.List;

public interface AgrupadorEtiquetaClassificacao {
    void addAll(List<SaldoVolumeBatchLocalizacaoDTO> saldos);

    void add(SaldoVolumeBatchLocalizacaoDTO saldo
            , MedicaoPacote medicaoPacote);

    List<EtiquetaClassificacaoWebBlueCrustRepView> getResult();
}
