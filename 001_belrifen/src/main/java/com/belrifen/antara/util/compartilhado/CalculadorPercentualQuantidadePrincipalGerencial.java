/*
 * Sums the principal and managerial quantities of each item into one
 * PercentualQuantidadePrincipalGerencial, on two independent tracks. The first item's units become
 * the reference for each track, and later items in other units are converted through
 * ConversorUnidadeMedidaService before being added. A track whose conversion fails is switched
 * off. A principal failure while the managerial track is already off throws a business exception.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadorPercentualQuantidadePrincipalGerencial<T extends CalculadorPercentualInterface> {

  @Resource
  ConversorUnidadeMedidaService conversorUnidade;
  
  public PercentualQuantidadePrincipalGerencial<T> geraCalculador(List<T> calculadoresPercentuais) {

    PercentualQuantidadePrincipalGerencial<T> percentualQuantidade =
        new PercentualQuantidadePrincipalGerencial<T>();

    for (T calculadorPercentual : calculadoresPercentuais) {

      UnidadeMedida unidadeMedidaOP = calculadorPercentual.getUnidadeMedida();

      // Set only while still null, so the first item fixes the reference unit for every later
      // item.
      if (percentualQuantidade.getUnidadeMedida() == null) {
        percentualQuantidade.setUnidadeMedida(unidadeMedidaOP);
      }

      UnidadeMedida unidadeMedidaGerOP = calculadorPercentual.getUnidadeMedidaGer();

      if (percentualQuantidade.getUnidadeMedidaGer() == null) {
        percentualQuantidade.setUnidadeMedidaGer(unidadeMedidaGerOP);
      }

      // Skipped once the track is disabled, so items after a failed conversion add nothing to the
      // managerial total.
      if (percentualQuantidade.isCalcularPelaGerencial()) {
        if (percentualQuantidade.getUnidadeMedidaGer().equals(unidadeMedidaGerOP)) {
          percentualQuantidade.addQuantidadeGerencial(calculadorPercentual,
              calculadorPercentual.getQtGerencial());
        }
        else {
          try {

            // Passes the item's unit, then the reference unit, the quantity and true, so that
            // quantities in another unit are added in the reference unit.
            Number qtConvertida =
                conversorUnidade.valorConvertido(unidadeMedidaGerOP,
                    percentualQuantidade.getUnidadeMedidaGer(),
                    calculadorPercentual.getQtGerencial(), true);

            percentualQuantidade.addQuantidadeGerencial(calculadorPercentual, qtConvertida);

          }
          catch (ConversorUnidadeInexistenteException e) {
            // Disables only the managerial track, without throwing; the principal track continues
            // for this and later items.
            percentualQuantidade.setCalcularPelaGerencial(false);
          }
        }
      }
      if (percentualQuantidade.isCalcularPelaPrincipal()) {
        if (percentualQuantidade.getUnidadeMedida().equals(unidadeMedidaOP)) {
          percentualQuantidade.addQuantidadePrincipal(calculadorPercentual,
              calculadorPercentual.getQtPrincipal());
        }
        else {
          try {

            Number qtConvertida = conversorUnidade.valorConvertido(unidadeMedidaOP,
                percentualQuantidade.getUnidadeMedida(), calculadorPercentual.getQtPrincipal(),
                true);

            percentualQuantidade
                .addQuantidadePrincipal(calculadorPercentual, qtConvertida);

          }
          catch (ConversorUnidadeInexistenteException e) {
            percentualQuantidade.setCalcularPelaPrincipal(false);
            // Throws only when both tracks are off; a principal failure while the managerial track
            // is still active just disables the principal track.
            if (!percentualQuantidade.isCalcularPelaGerencial()) {
              throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                  .concatI18n("NAO_E_POSSIVEL_CALCULAR_O_PERCENTUAL_DA_PESAGEM_COM_UNIDADES_NAO_CONVERGIVEIS")
                  .concat(":\n\n")
                  .concatI18n(e.getMessage()).end());            }
          }
        }
      }
    }
    // An empty list returns a calculator with no units set and nothing added.
    return percentualQuantidade;
  }
  
}
