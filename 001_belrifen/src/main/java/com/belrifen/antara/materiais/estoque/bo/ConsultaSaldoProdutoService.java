/*
 * Builds a day-by-day stock balance for one product over a period. The balance on the day before
 * the start date comes from the balance report DAO. The period's movements from the report BO then
 * run through running totals for quantity, managerial quantity and value, keeping one row per
 * movement date. When the filter names a cost type, each row's value is then replaced by the
 * report BO's costed balance.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoSpecification;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueView;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Serviço responsável por calcular os saldos.
 *
 */
@AntaraService
public class ConsultaSaldoProdutoService {

	@Resource private SaldoProdutoReportDAO saldoProdutoReportDAO;
	@Resource private EstoqueReportBO estoqueReportBO;

	/**
	 * Retorna os saldos dos produtos ao fim de cada dia com movimentação no período.
	 * @param movimentoProdutoFilter <code>MovimentoProdutoFilter</code>
	 * @return <code>List<MovimentoEstoqueView></code>
	 * @throws AntaraException
	 */
	public List<MovimentoEstoqueView> getSaldosProdutos(final MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		final MovimentoEstoqueView saldoInicial = this.getSaldoInicial(movimentoProdutoFilter);
		final List<MovimentoEstoqueView> movimentosPeriodo = this.estoqueReportBO.getPesquisaMovimentoEstoquePeriodo(movimentoProdutoFilter);
		
		final List<MovimentoEstoqueView> joinSaldos = this.joinSaldos(saldoInicial, movimentosPeriodo);
		
		// The cost update runs after the running totals, so it overwrites each row's summed value
		// while leaving the quantities as summed.
		if (StringUtils.isNotEmpty(movimentoProdutoFilter.getDmTipoValorCusto())) {
			this.updateValoresCusto(movimentoProdutoFilter.getDmTipoValorCusto(), joinSaldos);
		}
		
		return joinSaldos;
	}
	
	/**
	 * Atualiza os valores de estoque conforme o tipo de custo.
	 * @param tipoValorCusto <code>String</code>
	 * @param movimentosPeriodo <code>List<MovimentoEstoqueView></code>
	 */
	private void updateValoresCusto(final String tipoValorCusto, final List<MovimentoEstoqueView> movimentosPeriodo) {
		for (MovimentoEstoqueView view : movimentosPeriodo) {
			view.setVlEstoque(this.estoqueReportBO.getSaldoComCusto(view, tipoValorCusto));
		}
	}

	/**
	 * Executa o cálculo do saldo dos produtos.
	 * @param saldoInicial <code>MovimentoEstoqueView</code>
	 * @param movimentosPeriodo <code>List<MovimentoEstoqueView></code>
	 */
	private List<MovimentoEstoqueView> joinSaldos(final MovimentoEstoqueView saldoInicial, final List<MovimentoEstoqueView> movimentosPeriodo) {
		// Walks the movements once, starting the three totals from the initial balance, and adds a
		// row only at the last movement of each date, so movements must arrive grouped by date.
		// Example: a start of 10, then on day 1 an entry of 5 and an exit of 3, then on day 2 an
		// entry of 2, gives rows of 12 for day 1 and 14 for day 2.
		final List<MovimentoEstoqueView> list = new ArrayList<MovimentoEstoqueView>();
		Double qtEstoque = saldoInicial.getQtMovimento();
		Double qtEstoqueGer = saldoInicial.getQtMovimentoGer();
		Double vlEstoque = saldoInicial.getVlEstoque();
		
		for (int i=0;i<movimentosPeriodo.size();i++) {
			final MovimentoEstoqueView movimento = movimentosPeriodo.get(i);
			MovimentoEstoqueView nextMovimento = null;
			// The last movement has no successor, so nextMovimento stays null and that movement
			// always closes a day.
			if (i < (movimentosPeriodo.size() - 1)) {
				nextMovimento = movimentosPeriodo.get(i+1);
			}
			
			qtEstoque = this.calculaQuantidadeEstoque(movimento, qtEstoque);
			qtEstoqueGer = this.calculaQuantidadeEstoqueGer(movimento, qtEstoqueGer);
			vlEstoque = this.calculaValorEstoque(movimento, vlEstoque);
			
			if (this.movimentosNaoPossuemMesmasDatas(movimento, nextMovimento)) {
				final MovimentoEstoqueView saldoMovimentosDia = this.createSaldoFromMovimento(movimento, qtEstoque, qtEstoqueGer, vlEstoque, saldoInicial);
				list.add(saldoMovimentosDia);
			}
		}
		
		return list;
	}

	private boolean movimentosNaoPossuemMesmasDatas(final MovimentoEstoqueView movimento, final MovimentoEstoqueView nextMovimento) {
		// Dates are compared with equals, so movements on one date fall into a single row only
		// when they are adjacent.
		return (nextMovimento == null) || !movimento.getDtMovimento().equals(nextMovimento.getDtMovimento());
	}

	private MovimentoEstoqueView createSaldoFromMovimento(final MovimentoEstoqueView movimento, final Double qtEstoque,
			final Double qtEstoqueGer, final Double vlEstoque, final MovimentoEstoqueView saldoInicial) {
		// Company and product come from the initial balance rather than the movement; the date
		// comes from the movement that closed the day.
		final MovimentoEstoqueView saldo = new MovimentoEstoqueView();
		saldo.setEmpresa(saldoInicial.getEmpresa());
		saldo.setProduto(saldoInicial.getProduto());
		saldo.setDtMovimento(movimento.getDtMovimento());
		saldo.setQtMovimento(qtEstoque);
		saldo.setQtMovimentoGer(qtEstoqueGer);
		saldo.setVlEstoque(vlEstoque);
		return saldo;
	}

	private Double calculaValorEstoque(final MovimentoEstoqueView movimento, Double vlEstoque) {
		// Value changes only when dmAtualizaValor is S. An E movement adds and any other kind
		// subtracts, each passing 4 as the DecimalUtil precision argument.
		if ("S".equals(movimento.getDmAtualizaValor())) {
			if ("E".equals(movimento.getDmMovimento())) {
				// The running value keeps its sign when adding or subtracting, so a negative
				// balance is carried as is. Example: a value of -10 plus an entry of 5 gives -5.
				vlEstoque = DecimalUtil.somar(vlEstoque, movimento.getVlMovimento(), 4);
			} else {
				vlEstoque = DecimalUtil.subtrair(vlEstoque, movimento.getVlMovimento(), 4);
			}
		}
		return vlEstoque;
	}

	private Double calculaQuantidadeEstoqueGer(final MovimentoEstoqueView movimento, Double qtEstoqueGer) {
		// The quantities follow dmAtualizaQtde, not the value flag, so a movement can change
		// quantities while leaving the value alone, or the reverse.
		if ("S".equals(movimento.getDmAtualizaQtde())) {
			if ("E".equals(movimento.getDmMovimento())) {
				qtEstoqueGer = DecimalUtil.somar(qtEstoqueGer, movimento.getQtMovimentoGer(), 4);
			} else {
				qtEstoqueGer = DecimalUtil.subtrair(qtEstoqueGer, movimento.getQtMovimentoGer(), 4);
			}
		}
		return qtEstoqueGer;
	}

	private Double calculaQuantidadeEstoque(final MovimentoEstoqueView movimento, Double qtEstoque) {
		// Same rule as the managerial quantity, applied to the main quantity.
		if ("S".equals(movimento.getDmAtualizaQtde())) {
			if ("E".equals(movimento.getDmMovimento())) {
				qtEstoque = DecimalUtil.somar(qtEstoque, movimento.getQtMovimento(), 4);
			} else {
				qtEstoque = DecimalUtil.subtrair(qtEstoque, movimento.getQtMovimento(), 4);
			}
		}
		return qtEstoque;
	}

	/**
	 * Calcula o saldo inicial do produto.
	 * @param movimentoProdutoFilter <code>MovimentoProdutoFilter</code>
	 * @return <code>MovimentoEstoqueView</code>
	 * @throws AntaraException
	 */
	private MovimentoEstoqueView getSaldoInicial(final MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		// Asks for balances on the day before the start date, filtered by batch, product and
		// economic index. The filter must hold an economic index, since its id is read directly.
		final SaldoProdutoSpecification specification = SaldoProdutoSpecification.createBuilder()
				.comBatch(movimentoProdutoFilter.getBatch())
				.comProduto(movimentoProdutoFilter.getProduto())
				.comIndiceEconomico(movimentoProdutoFilter.getIndiceEconomico().getIdIndiceEconomico())
				.saldoNaData(movimentoProdutoFilter.getDtInicial().minusDays(1))
				.build(movimentoProdutoFilter.getCdEmpresaLogada());
		final List<SaldoProdutoDTO> saldosProdutosDTOs = this.saldoProdutoReportDAO.getSaldosProdutos(specification);
		// Only the first DTO is used. With none, a zero balance is built from the filter's
		// company, product code and product name.
		if ((saldosProdutosDTOs != null) && (saldosProdutosDTOs.size() > 0)) {
			return this.convertSaldoProdutoToObjectArray(saldosProdutosDTOs.get(0), movimentoProdutoFilter);
		}
		return this.createEmptySaldoProdutoObjectArray(movimentoProdutoFilter);
	}

	private MovimentoEstoqueView createEmptySaldoProdutoObjectArray(final MovimentoProdutoFilter movimentoProdutoFilter) {
		final MovimentoEstoqueView obj = new MovimentoEstoqueView();
		obj.setEmpresa(new Empresa());
		obj.getEmpresa().setCdEmpresa(movimentoProdutoFilter.getCdEmpresaLogada());
		obj.setProduto(new Produto());
		obj.getProduto().setCdProduto(movimentoProdutoFilter.getCdProduto());
		obj.getProduto().setNmProduto(movimentoProdutoFilter.getNmProduto());
		// Dated the day before the start, so it sits just ahead of the period's first movement.
		obj.setDtMovimento(movimentoProdutoFilter.getDtInicial().minusDays(1));
		obj.setQtMovimento(0d);
		obj.setQtMovimentoGer(0d);
		obj.setVlEstoque(0d);
		return obj;
	}

	private MovimentoEstoqueView convertSaldoProdutoToObjectArray(final SaldoProdutoDTO saldoProdutoDTO,
			final MovimentoProdutoFilter movimentoProdutoFilter) {
		final MovimentoEstoqueView obj = new MovimentoEstoqueView();
		obj.setEmpresa(saldoProdutoDTO.getEmpresa());
		obj.setProduto(saldoProdutoDTO.getProduto());
		obj.setDtMovimento(movimentoProdutoFilter.getDtInicial().minusDays(1));
		obj.setQtMovimento(saldoProdutoDTO.getQtEstoque());
		obj.setQtMovimentoGer(saldoProdutoDTO.getQtEstoqueGer());
		obj.setVlEstoque(saldoProdutoDTO.getVlEstoque());
		return obj;
	}
}
