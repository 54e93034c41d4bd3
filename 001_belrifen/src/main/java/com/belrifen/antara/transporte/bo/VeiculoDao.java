package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.transporte.domain.Veiculo;

import java.util.List;

/**
 * Classe Dao de veiculo.
 *
 */
public interface VeiculoDao {

    /**
     * Retorna veiculo.
     * @param cd codigo do veiculo.
     * @return veiculo.
     */
    Veiculo get(Integer cd);

    /**
     * Pesquisa por example.
     * @param example veiculo para pesquisa.
     * @return lista.
     */
    List<Veiculo> queryByExample(Veiculo example);

    /**
     * Salva.
     * @param veiculo veiculo para salvar.
     */
    void saveVeiculo(Veiculo veiculo);

    /**
     * Exclui.
     * @param veiculo veiculo para excluir.
     */
    void deleteVeiculo(Veiculo veiculo);
}
