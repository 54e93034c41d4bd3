/*
 * Implements the unit-conversion contract on top of FatorConversaoBO, which answers whether a
 * factor exists and performs the conversion. Methods that take unit objects resolve to the
 * id-based existeFatorConversao. The quantity overloads funnel into the four-argument
 * valorConvertido. The bean name matches the one ConversorUnidadeMedidaComArtigoCompensacaoService
 * injects.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService("ConversorUnidadeMedidaServiceImpl")
public class ConversorUnidadeMedidaServiceImpl implements ConversorUnidadeMedidaService {

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    @Override
    public Number valorConvertido(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida,Number quantidade )
            throws AntaraException,ConversorUnidadeInexistenteException{
        return valorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade,true);
    }

    @Override
    public Number valorConvertido(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Number quantidade, boolean showMessage)
            throws AntaraException, ConversorUnidadeInexistenteException {
        // The checks run in this order. A null input unit returns 1 with no lookup. Equal units
        // return the quantity unchanged. A missing factor throws or returns 0, depending on
        // showMessage. Only after that does FatorConversaoBO convert.
        if(unidadeMedidaEntrada==null) return 1;
        if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) return quantidade;
        if (!existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida)) {
            if(showMessage)
                throw new ConversorUnidadeInexistenteException(unidadeMedidaEntrada.getCdUnidadeMedida(),unidadeMedidaSaida.getCdUnidadeMedida());
            else
                return 0;
        }
        return fatorConversaoBO.getValorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
    }

    /**
     * The id-based path skips the equality and existence checks and calls FatorConversaoBO
     * directly.
     */
    @Override
    public Double valorConvertido(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Double quantidade) {
        return fatorConversaoBO.getValorConvertido(idUnidadeMedidaEntrada, idUnidadeMedidaSaida,quantidade);
    }

    @Override
    public Boolean existeFatorConversao(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) throws AntaraException {
        // Both units must be non-null, since their ids are read before the lookup.
        return existeFatorConversao(unidadeMedidaEntrada.getIdUnidadeMedida(), unidadeMedidaSaida.getIdUnidadeMedida());
    }

    @Override
    public boolean existeFatorConversao(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida) {
        return  fatorConversaoBO.existsConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida);
    }

    @Override
    public Number converteValoreMonetarios(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida,Number valorMonetario){
        // Equal units return the value untouched; otherwise converteValorUnitario is called with
        // no existence check first.
        if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) return valorMonetario;
        return fatorConversaoBO.converteValorUnitario(unidadeMedidaEntrada,unidadeMedidaSaida, valorMonetario);
    }

    @Override
    public Number converteValorPrimeiraUnidadeConversivel(UnidadeMedida unidadeEntrada, Number quantidade, UnidadeMedida... unidadesSaida) {
        List<UnidadeMedida> listUnidadesSaida = Arrays.asList(unidadesSaida);
        // Picks the first output unit, in argument order, that has a factor from the input unit.
        // For outputs X, Y and Z where only Y and Z qualify, Y is used. If none qualify, the
        // exception carries the input code and all output codes joined as "X, Y, Z".
        UnidadeMedida unidadeMedidaSaida = listUnidadesSaida.stream()
                .filter(unidade -> existeFatorConversao(unidadeEntrada, unidade))
                .findFirst()
                .orElseThrow(() -> new ConversorUnidadeInexistenteException(unidadeEntrada.getCdUnidadeMedida(),
                    listUnidadesSaida.stream().map(UnidadeMedida::getCdUnidadeMedida).collect(Collectors.joining(", "))));

        Number valorConvertido = valorConvertido(unidadeEntrada, unidadeMedidaSaida, quantidade);
        // The converted number is rounded by the chosen output unit's roundedValue, via its double
        // value.
        return unidadeMedidaSaida.roundedValue(valorConvertido.doubleValue());
    }

}
