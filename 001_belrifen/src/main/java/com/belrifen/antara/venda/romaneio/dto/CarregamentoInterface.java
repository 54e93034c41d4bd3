/*
 * Contract for any type that supplies Romaneio loads as a list.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.util.List;

public interface CarregamentoInterface {

    List<Romaneio> getCarregamentos();

}
