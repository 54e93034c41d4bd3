package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.CargoFuncionario;

import java.util.List;

public interface CargoFuncionarioDAO {

	/**
	 * Returns true when any CargoFuncionario already has the bean's code.
	 */
	boolean hasCargo(CargoFuncionario bean);

	/**
	 * Persiste uma nova instancia de bean no banco
	 * 
	 * @param bean
	 */
	void save(CargoFuncionario bean);

	/**
	 * Pesquisa um objeto de bean pelo exemplo
	 * 
	 * @param bean
	 * @return
	 */
	List<CargoFuncionario> queryByExample(CargoFuncionario bean);

	/**
	 * Recupera uma nova instancia de bean a partir do banco
	 * 
	 * @param idCargoFuncionario
	 * @return
	 */
	CargoFuncionario get(int idCargoFuncionario);

	/**
	 * Exclui uma instancia de bean da base
	 * 
	 * @param bean
	 */
	void delete(CargoFuncionario bean);

}
