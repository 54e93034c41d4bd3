/*
 * Fills a MovimentoEstoque with one MovimentoEstoqueMoeda and one MovimentoCompraMoeda for each
 * currency value that IndiceEconomicoBO.converteTodasMoedas returns. The Empresa overload looks up
 * the company's IndiceEconomico and passes it to the second overload, which does the work. Each
 * pair copies the parametroIndexador and the index value of one converted entry, links back to the
 * movement, is stamped with user "Integration" and gets zero amounts.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EstoqueFiscalHelper {

	/**
	 * Injected by the container under the name IndiceEconomicoBO. Both overloads call it, so it
	 * must be set before either is used.
	 */
	@Resource(name="IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Realiza a conversao das moedas financeiras e os respectivos valores para o movimento de estoque
	 * 
	 * @param movimentoEstoque
	 * @throws AntaraException
	 */
	public void calculaMovimentoIdx(final MovimentoEstoque movimentoEstoque, final Empresa empresa) throws AntaraException {
		final IndiceEconomico indiceEconomico = this.indiceEconomicoBO.get(empresa);
		calculaMovimentoIdx(movimentoEstoque, indiceEconomico);
	}

	/**
	 * Realiza a conversao das moedas financeiras e os respectivos valores para o movimento de estoque
	 * 
	 * @param movimentoEstoque
	 * @param indiceEconomico
	 * @throws AntaraException
	 */
	public void calculaMovimentoIdx(final MovimentoEstoque movimentoEstoque, final IndiceEconomico indiceEconomico) throws AntaraException {
		// Converts an amount of 0 for the movement's company and date. Only the per-currency index
		// values are used from the result.
		final List<ValorIndiceConvertido> valores = this.indiceEconomicoBO.converteTodasMoedas(movimentoEstoque.getEmpresa(), indiceEconomico, 0d, movimentoEstoque.getDtMovimento());
		// If the conversion returns null, the movement's existing currency lists are left
		// untouched.
		if (valores != null) {
			final List<MovimentoEstoqueMoeda> result = new ArrayList<>();
			final List<MovimentoCompraMoeda> compra = new ArrayList<>();			
			for (final ValorIndiceConvertido valorIndiceConvertido : valores) {
				final MovimentoEstoqueMoeda item = new MovimentoEstoqueMoeda();
				item.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				item.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				item.setUsuarioStamp("Integration");
				item.setMovimentoEstoque(movimentoEstoque);
				item.setVlMovimento(0.0d);
				result.add(item);
				final MovimentoCompraMoeda movimentoCompraMoeda = new MovimentoCompraMoeda();
				movimentoCompraMoeda.setMovimentoEstoque(movimentoEstoque);
				movimentoCompraMoeda.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				movimentoCompraMoeda.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				movimentoCompraMoeda.setUsuarioStamp("Integration");
				movimentoCompraMoeda.setVlCompra(0.0d);
				movimentoCompraMoeda.setVlPrecoAVista(0.0d);
				compra.add(movimentoCompraMoeda);
			}
			// Replaces both lists on the movement, so earlier entries are dropped. An empty
			// conversion result leaves both as empty lists.
			movimentoEstoque.setMovimentosEstoquesMoedas(result);
			movimentoEstoque.setMovimentosComprasMoedas(compra);
		}
	}

}
