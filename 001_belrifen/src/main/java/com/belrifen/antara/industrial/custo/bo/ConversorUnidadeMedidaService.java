/*
 * Contract for unit conversions: quantity conversion by unit object or by unit id, a check that a
 * conversion factor exists, conversion of monetary values between units, and conversion into the
 * first of several target units that has a factor. The showMessage flag chooses between throwing
 * ConversorUnidadeInexistenteException and returning 0 when no factor is registered.
 * ConversorUnidadeMedidaServiceImpl implements it.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface ConversorUnidadeMedidaService {
    Number valorConvertido(UnidadeMedida unidadeMedidaEntra, UnidadeMedida unidadeMedidaSaida,Number quantidade, boolean showMessage)throws AntaraException,
        ConversorUnidadeInexistenteException ;
    Number valorConvertido(UnidadeMedida unidadeMedidaEntra, UnidadeMedida unidadeMedidaSaida,Number quantidade)throws AntaraException,ConversorUnidadeInexistenteException;
    Boolean existeFatorConversao(UnidadeMedida unidadeMedidaEntra, UnidadeMedida unidadeMedidaSaida) throws AntaraException;
    Number converteValoreMonetarios(UnidadeMedida unidadeMedidaEntra, UnidadeMedida unidadeMedidaSaida,Number valorMonetario);
    boolean existeFatorConversao(Integer idUnidadeMedidaEntra, Integer idUnidadeMedidaSaida);
    Double valorConvertido(Integer idUnidadeMedidaEntra, Integer idUnidadeMedidaSaida,Double quantidade);
    Number converteValorPrimeiraUnidadeConversivel(UnidadeMedida unidadeEntrada, Number quantidade, UnidadeMedida... unidadesSaida);
}
