package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Cria os movimentos de estoque em moeda (MovimentoEstoqueMoeda) para a
 * correção monetária, guardando a cotação do índice econômico de cada
 * parâmetro indexador da empresa na data do movimento.
 */
@AntaraService
public class GeradorMovimentoEstoqueMoeda {

	@Resource
	DaoManager dao;

	@Resource
	ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	IndiceEconomicoBO indiceEconomicoBO;

	
	/**
	 * Cria os Movimentos de Correção Monetaria <br>
	 * dataInicio e dataFim é o período para a conversão
	 * 
	 * @param empresa
	 * @param dataInicio
	 * @param dataFim
	 */
	public void criaMovimentoEstoqueMoeda(Empresa empresa, LocalDate dataInicio, LocalDate dataFim) {
		// Processes one day per pass, starting at dataInicio.
		LocalDate dtInicial = dataInicio;

		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);

		// This is a do-while, so dataInicio is always processed even when it is not before
		// dataFim. dataFim itself is never processed. Example: start 1st, end 3rd processes the
		// 1st and 2nd.
		do {
			// Obtem todos os movimentos estoque que não tem MovimentoEstoqueMoeda
			// para a data que estiver sendo processada

			StringBuffer hql = new StringBuffer();
			List<Object> parameters = new ArrayList<Object>();
			hql.append(" select moes ");
			hql.append("from MovimentoEstoque as moes ");
			hql.append("\tleft join moes.movimentosEstoquesMoedas as moem ");
			// The left join with a null check picks only movements with no currency movement yet.
			// Rerunning the same period does not duplicate them.
			hql.append(" where moem  is null ");
			hql.append(" and moes.dtMovimento = ? ");
			parameters.add(dtInicial);

			List<MovimentoEstoque> movimentosEstoques = dao.query(hql.toString(), parameters.toArray());

			// Para cada parametro indexador obtem a cotacao do dia
			for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
				// The quote is read once per indexer and day, then shared by every movement of
				// that day.
				ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO
						.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(), dtInicial);

				for (MovimentoEstoque movimentoEstoque : movimentosEstoques) {
					MovimentoEstoqueMoeda movimentoIdx = new MovimentoEstoqueMoeda();
					movimentoIdx.setMovimentoEstoque(movimentoEstoque);
					movimentoIdx.setParametroIndexador(parametroIndexador);
					movimentoIdx.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
					movimentoIdx.setVlIndEconomico(valorIndiceEconomico.getVlIndEconomico());
					// The currency value starts at zero; this step records only the index quote.
					movimentoIdx.setVlMovimento(0d);
					movimentoEstoque.addMovimentoEstoqueMoeda(movimentoIdx);
				}

			}

			for (MovimentoEstoque movimentoEstoque : movimentosEstoques) {
				// Saving the movement carries the new children added to it, and a flush after each
				// one writes them immediately.
				dao.save(movimentoEstoque);
				dao.flush();
			}

			dtInicial = dtInicial.plusDays(1);
		} while (dtInicial.isBefore(dataFim));
	}

}
