/*
 * Callback contract that receives one SaldoVolumeLocalizacao per call to listen.
 */
package com.belrifen.antara.materiais.estoque.volume;

import com.belrifen.antara.industrial.expedicao.dto.SaldoVolumeLocalizacao;

public interface SaldoVolumeLocalizacaoListener {

    public void listen(SaldoVolumeLocalizacao saldoVolumeLocalizacao);

}
