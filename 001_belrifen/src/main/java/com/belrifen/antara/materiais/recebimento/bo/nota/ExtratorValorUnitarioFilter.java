/*
 * A serializable query for unit-value extraction. getOrigem selects the strategy through the
 * factory, and the other four getters are the lookup keys each strategy passes to the product
 * value BO.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.enums.OrigemPrecoUnitario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public interface ExtratorValorUnitarioFilter extends Serializable {

    OrigemPrecoUnitario getOrigem();

    Produto getProduto();

    Empresa getEmpresa();

    IndiceEconomico getIndiceEconomico();

    UnidadeMedida getUnidadeMedida();
}
