/*
 * Decides whether the declassified quantity of an OP exceeds the tolerance configured for its
 * article and client. The tolerance percentage comes from an ArtigoCompensacao lookup and is
 * turned into a maximum quantity based on the OP's management quantity. That maximum is compared
 * with the sum of the OP's declassification items, each converted into the OP's management unit.
 * The last loaded item list stays in a field that getDesclassificacoes exposes.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorToleranciaDesclassificacaoImpl implements ValidadorToleranciaDesclassificacao {

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource(name = "desclassificacaoOPDAOImpl")
	protected DesclassificacaoOPDAO desclassificacaoOPDAO;

	@Resource(name = "ArtigoCompensacaoBO")
	protected ArtigoCompensacaoBO artigoCompensacaoBO;

	/**
	 * Holds the item list from the most recent calculaQtTotalDesclassificada call on this
	 * instance; it is null until the first call.
	 */
	protected List<ItemDesclassificacaoOP> itensDesclassificacoesOp;

	@Override
	public boolean toleranciaDesclassificacaoFoiUltrapassada(OrdemProducao ordemProducao) throws AntaraException {

		// A null OP counts as not exceeded.
		if (ordemProducao == null) {
			return false;
		}

		// calculaQtTotalDesclassificada loads the declassifications of this OP on every call.
		Double peToleranciaDesclassificacao = possuiToleranciaDesclassificacao(ordemProducao);

		// A zero or negative percentage returns false before any declassification query runs. This
		// includes the 0 returned when no matching active article is found.
		if (peToleranciaDesclassificacao <= 0d) {
			return false;
		}

		Double qtTotalDesclassificada = calculaQtTotalDesclassificada(ordemProducao);

		Double qtTotalMaximaDesclassificar =
				calculaPorcentagemDesclassificadaDaOrdemProducao(ordemProducao, peToleranciaDesclassificacao);

		return peDesclassificaEhMaiorQuePeTolerancia(qtTotalDesclassificada, qtTotalMaximaDesclassificar);
	}

	private Double possuiToleranciaDesclassificacao(OrdemProducao ordemProducao) {
		ArtigoCompensacao artigoCompensacao =
				artigoCompensacaoBO.findArtigoCompesacao(new ArtigoCompensacaoFilter(ordemProducao.getArtigo(),
						ordemProducao.getCliente(), "A", "P"));

		Double percentual = 0d;

		// Only a record whose adjustment factor is "P" and whose situation is "A" supplies a
		// percentage. The filter already asks for these values, and this check applies them again
		// to whatever the BO returns.
		if (artigoCompensacao != null && "P".equals(artigoCompensacao.getDmFatorAjuste())
				&& "A".equals(artigoCompensacao.getDmSituacao())) {
			percentual = artigoCompensacao.getPeDesclassificacao();
		}
		return percentual;
	}

	public List<ItemDesclassificacaoOP> getDesclassificacoes() {
		return itensDesclassificacoesOp;
	}

	private Double calculaPorcentagemDesclassificadaDaOrdemProducao(OrdemProducao ordemProducao,
			Double peToleranciaDesclassificacao) {
		// Maximum = management quantity × percentage / 100. For example, 500 with 2 gives 1000 /
		// 100 = 10.
		return DecimalUtil.dividir(
				DecimalUtil.multiplicar(ordemProducao.getQtGerencial(), peToleranciaDesclassificacao, 6), 100d, 3);
	}

	private boolean peDesclassificaEhMaiorQuePeTolerancia(Double qtTotalDesclassificada,
			Double qtTotalMaximaDesclassificar) {
		// The comparison is strictly greater: a declassified total of exactly 10 against a maximum
		// of 10 is not exceeded, while 10.5 is.
		return qtTotalDesclassificada > qtTotalMaximaDesclassificar;
	}

	public Double calculaQtTotalDesclassificada(OrdemProducao ordemProducao) throws AntaraException {

		Double qtDesclassificadaOrdemProducao = 0d;
		UnidadeMedida unidadeOP = ordemProducao.getUnidadeMedidaGer();

		// Queried on every call into a local list, so each call uses only its own OP, also when
		// another call on this shared service runs at the same time.
		List<ItemDesclassificacaoOP> itensDesclassificacoes = this.desclassificacaoOPDAO.findItensDesclassificacoes(ordemProducao);
		itensDesclassificacoesOp = itensDesclassificacoes;

		// A null list leaves the total at 0.
		if (itensDesclassificacoes != null) {

			for (ItemDesclassificacaoOP itemDesclassificacao : itensDesclassificacoes) {

				Double qtGerDesclassificacao = 0d;
				UnidadeMedida unidadeDesclassificacao =
						itemDesclassificacao.getBatch().getProduto().getUnidadeMedidaGerencial();

				// Items already in the OP's unit add their quantity as is. Others are converted
				// when a factor exists and otherwise add 0. For example, 4.0 in the OP's unit plus
				// 3.0 in an unconvertible unit totals 4.0.
				if (unidadeDesclassificacao.equals(unidadeOP)) {

					qtGerDesclassificacao = itemDesclassificacao.getQuantidadeGerencial();

				} else if (conversorUnidadeMedidaService.existeFatorConversao(unidadeDesclassificacao, unidadeOP)) {

					qtGerDesclassificacao =
							conversorUnidadeMedidaService.valorConvertido(unidadeDesclassificacao, unidadeOP,
									itemDesclassificacao.getQuantidadeGerencial()).doubleValue();
				}

				qtDesclassificadaOrdemProducao =
						DecimalUtil.somar(qtDesclassificadaOrdemProducao, qtGerDesclassificacao, 3);
			}
		}
		return qtDesclassificadaOrdemProducao;
	}

}
