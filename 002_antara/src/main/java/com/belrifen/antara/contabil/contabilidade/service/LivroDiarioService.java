package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.dao.LivroDiarioDAO;
import com.belrifen.antara.contabil.contabilidade.report.DadosLancamentoContabilLivroMaiorView;
import com.belrifen.antara.contabil.contabilidade.report.DadosLivroMaiorRepView;
import com.belrifen.antara.contabil.contabilidade.report.LivroDiarioFilter;
import com.belrifen.antara.contabil.contabilidade.report.LivroDiarioRepView;
import com.belrifen.antara.contabil.contabilidade.report.LivroMaiorFilter;
import com.belrifen.antara.contabil.contabilidade.report.LivroMaiorRepView;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.ListIterator;

import javax.annotation.Resource;

/**
 * Classe para serviço do livro diário.
 */
@AntaraService
public class LivroDiarioService {

	@Resource
	private LivroDiarioDAO livroDiarioDao;

	@Resource
	private BalanceteReportService balanceteReportService;

	/**
	 * Gera o relatório do livro diário.
	 * 
	 * @param livroDiarioFormRepView
	 *            Objeto com os filtros.
	 * @return Lista com as linhas do relatório.
	 * @throws AntaraException
	 *             Erro no processamento.
	 */
	public List<LivroDiarioRepView> reportLivroDiario(LivroDiarioFilter livroDiarioFormRepView) throws AntaraException {
		return livroDiarioDao.reportLivroDiario(livroDiarioFormRepView);
	}

	/**
	 * Gera o relatório do livro maior.
	 * 
	 * @param bean
	 *            Objeto com os filtros.
	 * @return Linhas do relatório.
	 */
	public LivroMaiorRepView reportLivroMaior(LivroMaiorFilter bean) {

		ContabilidadeReportFilter filter = new ContabilidadeReportFilter();
		filter.setCdEmpresas(bean.getCdEmpresas());
		filter.setDtInicialPesquisa(bean.getDtInicio());
		filter.setDtFinalPesquisa(bean.getDtFim());
		filter.setIndiceEconomico(bean.getIndiceEconomico());
		filter.setCdTipoPlano(bean.getCdTipoPlano());
		filter.setDmTipoReport(ContabilidadeReportFilter.RELATORIO_SALDO_CONTA);

		List<Balancete> reportBalancete = balanceteReportService.reportBalancete(filter, false, null);

		List<DadosLancamentoContabilLivroMaiorView> listLancamentos = livroDiarioDao.getLancamentosParaConta(filter);

		return gerarArvore(reportBalancete, listLancamentos);
	}

	/**
	 * Gera a arvore do livro maior.
	 * 
	 * @param reportBalancete
	 *            Saldo das Contas.
	 * @param listLancamentos
	 *            Lançamentos das contas.
	 * @return Arvore do livro maior.
	 */
	protected LivroMaiorRepView gerarArvore(List<Balancete> reportBalancete, List<DadosLancamentoContabilLivroMaiorView> listLancamentos) {
		// The balance list is expected in tree order, with each account followed by its children,
		// since the tree is built in one pass over a shared iterator.
		LivroMaiorRepView result = new LivroMaiorRepView();
		ListIterator<Balancete> iteratorBalancete = reportBalancete.listIterator();

		while (iteratorBalancete.hasNext()) {
			Balancete balancete = iteratorBalancete.next();

			DadosLivroMaiorRepView view = new DadosLivroMaiorRepView();
			view.setBalancete(balancete);
			view.addTotalContaContabil(balancete);
			// The recursion moves the same iterator forward, so accounts taken as descendants are
			// not seen again by this loop.
			recursivo(view, iteratorBalancete, listLancamentos);
			result.addDadosContaContabil(view);
		}

		// CRIA UM NODO PAI VAZIO QUE AGRUPA AS CONTAS DE PRIMEIRO NIVEL
		LivroMaiorRepView paiVazio = new LivroMaiorRepView();
		DadosLivroMaiorRepView dado = new DadosLivroMaiorRepView();
		// The root is a synthetic node with structure code "0" and no balance; it only groups the
		// first-level accounts.
		dado.setCdEstruturaConta("0");
		dado.setContasFilhos(result.getDados());
		paiVazio.addDadosContaContabil(dado);

		return paiVazio;
	}

	/**
	 * Realiza a recusividade para montar a arvore do livro maior.
	 * 
	 * @param pai
	 *            Objeto pai.
	 * @param iteratorFilhos
	 *            Filhos.
	 * @param listLancamentos
	 *            Lançamentos.
	 */
	private void recursivo(DadosLivroMaiorRepView pai, ListIterator<Balancete> iteratorFilhos, List<DadosLancamentoContabilLivroMaiorView> listLancamentos) {
		while (iteratorFilhos.hasNext()) {
			Balancete balancete = iteratorFilhos.next();

			// The row is stepped back and the loop stops when its parent code differs from this
			// node's code. A row with no parent code matches only a node that also has none.
			if ((balancete.getCdContaEstruturadoOrigem() != null || pai.getCdEstruturaConta() != null)
					&& (balancete.getCdContaEstruturadoOrigem() == null
							|| !balancete.getCdContaEstruturadoOrigem().equals(pai.getCdEstruturaConta()))) {
				// The row is returned to the iterator so that an ancestor level can take it as a
				// sibling or as its own child.
				iteratorFilhos.previous();
				break;
			}

			DadosLivroMaiorRepView filho = new DadosLivroMaiorRepView();
			filho.setBalancete(balancete);
			pai.addFilho(filho);

			// "S" marks a synthetic account, which takes sub-accounts. Any other type is a leaf
			// that receives its own entries.
			if ("S".equals(balancete.getTpAnaliticaSintetica())) {
				recursivo(filho, iteratorFilhos, listLancamentos);
			} else {
				// Every entry is scanned for each leaf, so the cost grows with leaves times
				// entries.
				for (DadosLancamentoContabilLivroMaiorView lancamento : listLancamentos) {
					if (lancamento.getIdContaContabil().equals(filho.getIdContaContabil())) {
						filho.addLancamento(lancamento);
					}
				}

				filho.addTotalContaContabil(pai);
			}
		}
	}

	/**
	 * Gera o relatorio do livro diario.
	 * 
	 * @param livroDiarioFormRepView
	 */
	public List<LivroDiarioRepView> reportLivroDiarioComLote(LivroDiarioFilter livroDiarioFormRepView) {
		return livroDiarioDao.reportLivroDiarioComLote(livroDiarioFormRepView);
	}

}
