/*
 * Distributes the consumed packaging cost across the shipping volumes of a component list
 * consumption and saves one cost record per volume. The total cost comes from
 * CalculadorCustoConsumoListaEmbalagem and the volumes from
 * VolumeCustoEmbalagemConsumoListaBuilder. Each volume's share comes from a percentage calculator
 * built over that same volume list. For every volume, the cost is scaled by its share and split
 * into one indexed entry per indexer parameter of the company before the volume is saved. It runs
 * with REQUIRED propagation, so it joins the caller's transaction.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.custo.dto.CustoMoedaDTOIdx;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.expedicao.dao.VolumeCustoEmbalagemDAO;
import com.belrifen.antara.industrial.expedicao.domain.VolumeCustoEmbalagem;
import com.belrifen.antara.industrial.expedicao.domain.VolumeCustoEmbalagemIdx;
import com.belrifen.antara.industrial.expedicao.service.VolumeCustoEmbalagemConsumoListaBuilder;
import com.belrifen.antara.util.compartilhado.CalculadorPercentualQuantidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.PercentualQuantidadePrincipalGerencial;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ConsumoListaEmbalagemService {

	@Resource
	private CalculadorCustoConsumoListaEmbalagem calculadorCustoConsumoListaEmbalagem;

	@Resource
	private CalculadorPercentualQuantidadePrincipalGerencial<VolumeCustoEmbalagem> calculadorPercentualService;

	@Resource
	private VolumeCustoEmbalagemConsumoListaBuilder volumeCustoEmbalagemConsumoListaBuilder;

	@Resource
	private VolumeCustoEmbalagemDAO volumeCustoEmbalagemDAO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void gerarCustoEmbalagemVolume(ConsumoListaComponente consumoListaComponente) {

		// When the outgoing operation does not update value, this is the zero cost built in
		// calculaCusto.
		CustoMoedaDTOIdx custoConsumo = calculadorCustoConsumoListaEmbalagem.calculaCusto(consumoListaComponente);

		List<VolumeCustoEmbalagem> volumesCustosEmbalagens = volumeCustoEmbalagemConsumoListaBuilder.geraVolumeCustoEmbalagem(consumoListaComponente);

		// The calculator is built from the whole volume list, so each participation is relative to
		// all volumes generated here.
		PercentualQuantidadePrincipalGerencial<VolumeCustoEmbalagem> percentualQuantidade = calculadorPercentualService
				.geraCalculador(volumesCustosEmbalagens);

		// The indexers come from the consumption's company, not from the movements that produced
		// the cost.
		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO
				.getParametrosIndexadores(consumoListaComponente.getEmpresa());

		for (VolumeCustoEmbalagem volumeCustoEmbalagem : volumesCustosEmbalagens) {

			Double percentualParticipacao = percentualQuantidade.getPercentualParticipacao(volumeCustoEmbalagem);

			// This is the volume's share of the total, obtained by applying its participation
			// through multiplica.
			CustoMoedaDTOIdx custoEmbalagem = custoConsumo.multiplica(percentualParticipacao);

			for (ParametroIndexador parametroIndexador : parametrosIndexadores) {

				IndiceEconomico indiceEconomico = parametroIndexador.getIndiceEconomico();

				// One indexed entry is created per indexer, each reading the scaled cost for that
				// indexer's economic index.
				VolumeCustoEmbalagemIdx idx = new VolumeCustoEmbalagemIdx();

				idx.setParametroIndexador(parametroIndexador);

				idx.setValorCustoMedio(custoEmbalagem.getValorCustoMedio(indiceEconomico));

				idx.setValorPrecoReposicao(custoEmbalagem.getValorPrecoReposicao(indiceEconomico));

				idx.setValorUltimaCompra(custoEmbalagem.getValorUltimaCompra(indiceEconomico));

				idx.setVlIndiceEconomico(custoEmbalagem.getValorIndiceEconomico(indiceEconomico));

				// Every indexed entry carries the user stamp of the consumption.
				idx.setUsuarioStamp(consumoListaComponente.getUsuarioStamp());

				volumeCustoEmbalagem.addVolumeCustoEmbalagemIdx(idx);
			}

			// Each volume is saved once, after all of its indexed entries are attached.
			volumeCustoEmbalagemDAO.salvar(volumeCustoEmbalagem);
		}

	}

}
