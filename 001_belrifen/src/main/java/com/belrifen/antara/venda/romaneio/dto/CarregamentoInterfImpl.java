/*
 * Wraps one Romaneio so it can stand where a CarregamentoInterface is expected.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CarregamentoInterfImpl implements Serializable, CarregamentoInterface {

    private Romaneio romaneio;

    public CarregamentoInterfImpl(Romaneio romaneio) {
        this.romaneio = romaneio;
    }

    @Override
    public List<Romaneio> getCarregamentos() {
        // Returns a new fixed-size one-element list on each call; it holds null if the wrapped
        // romaneio is null.
        return Arrays.asList(romaneio);
    }

}
