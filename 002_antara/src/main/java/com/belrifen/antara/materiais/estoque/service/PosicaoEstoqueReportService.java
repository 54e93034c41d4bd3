/*
 * Produces stock-position reports by reading balance rows from the DAO and then filling in current
 * value, initial quantity and initial value from separate queries. Both report methods share
 * updateSaldos, which does nothing when the DAO returns no rows. Values are matched to report rows
 * by ordenacaoSaldoProdutoIndice, and initial quantities by
 * ordenacaoSaldoProdutoLocalizacaoEstoque. Each supplementary row is removed from its list once
 * matched, so within one call it fills at most one report row.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoque.dao.PosicaoEstoqueReportDAO;
import com.belrifen.antara.materiais.estoque.domain.SaldoLocalizacaoEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PosicaoEstoqueReportService {
	
	@Resource
	protected PosicaoEstoqueReportDAO reportDAO;
	
	/**
	 * The list from the DAO is changed in place by updateSaldos and then returned.
	 */
	public List<SaldoProdutoVO> reportPosicaoEstoque(SaldoLocalizacaoEstoqueFilter filter) throws AntaraException {
		List<SaldoProdutoVO> resultSaldos = reportDAO.reportPosicaoEstoque(filter);
		updateSaldos(filter, resultSaldos);
		return resultSaldos;
	}

	public void updateSaldos(SaldoLocalizacaoEstoqueFilter filter, List<SaldoProdutoVO> resultSaldos) {
		// The value and initial-stock queries run only when the base report has rows.
		if (CollectionsUtil.isNotEmpty(resultSaldos)) {
			
			List<SaldoProdutoVO> listSaldosProdutosMoedas = this.getSaldoProdutoMoeda(filter);
			this.atualizaSaldoAtual(resultSaldos, listSaldosProdutosMoedas);

			List<SaldoProdutoVO> listSaldosProdutosLocaisIniciais = this.getEstoqueInicial(filter);
			// The value rows are queried again with the same filter rather than reusing the
			// earlier list, from which atualizaSaldoAtual has already removed the matched entries.
			List<SaldoProdutoVO> listSaldosProdutosMoedasIniciais = this.getSaldoProdutoMoeda(filter);
			this.atualizaSaldoInicial(resultSaldos, listSaldosProdutosLocaisIniciais, listSaldosProdutosMoedasIniciais);
			
		}
	}

	/**
	 * Null supplementary lists are treated as empty. Both supplementary lists lose their matched
	 * entries, so duplicate keys in the report get only one match. Example: two report rows with
	 * location key K and one initial row K with quantity 10: the first gets 10, and the second
	 * keeps its previous initial quantity.
	 */
	public void atualizaSaldoInicial(List<SaldoProdutoVO> resultSaldos, List<SaldoProdutoVO> listSaldosProdutosLocais, List<SaldoProdutoVO> listSaldosProdutosMoedas) {		
		if(listSaldosProdutosMoedas == null)
			listSaldosProdutosMoedas = new ArrayList<SaldoProdutoVO>();
		if(listSaldosProdutosLocais == null)
			listSaldosProdutosLocais = new ArrayList<SaldoProdutoVO>();
				
		List<SaldoProdutoVO> toRemove = new ArrayList<SaldoProdutoVO>();

		// toRemove is reused for each report row, so it is cleared before each scan.
		for (SaldoProdutoVO objSaldo : resultSaldos) {
			toRemove.clear();
			
			//valor no local
			for (SaldoProdutoVO objSaldoLocal : listSaldosProdutosLocais) {										
				if(objSaldo.ordenacaoSaldoProdutoLocalizacaoEstoque().equals(objSaldoLocal.ordenacaoSaldoProdutoLocalizacaoEstoque())) {
					objSaldo.setQtEstoqueInicial(objSaldoLocal.getQtEstoque());
					toRemove.add(objSaldoLocal);
					
					// Only the first match per report row is taken.
					break;
				}
			}
			listSaldosProdutosLocais.removeAll(toRemove);
			

			toRemove.clear();
			//valor teorico
			for (SaldoProdutoVO objSaldoMoeda : listSaldosProdutosMoedas) {										
				if(objSaldo.ordenacaoSaldoProdutoIndice().equals(objSaldoMoeda.ordenacaoSaldoProdutoIndice())) {
					objSaldo.setVlEstoqueInicial(objSaldoMoeda.getVlEstoque());
					
					toRemove.add(objSaldoMoeda);
					// The match is removed directly, and the break then stops the loop before the
					// iterator is used again, which avoids a ConcurrentModificationException.
					listSaldosProdutosMoedas.remove(objSaldoMoeda);

					break;
				}
			}
			listSaldosProdutosMoedas.removeAll(toRemove);
		}
	}

	
	/**
	 * Sets the current value from the first value row with the same index key and consumes that
	 * row. Report rows with no match keep their existing value, and a null list is treated as
	 * empty.
	 */
	public void atualizaSaldoAtual(List<SaldoProdutoVO> resultSaldos, List<SaldoProdutoVO> listSaldosProdutosMoedas) {
		if(listSaldosProdutosMoedas == null)
			listSaldosProdutosMoedas = new ArrayList<SaldoProdutoVO>();
				
		for (SaldoProdutoVO objSaldo : resultSaldos) {
			for (SaldoProdutoVO objSaldoMoeda : listSaldosProdutosMoedas) {										
				if(objSaldo.ordenacaoSaldoProdutoIndice().equals(objSaldoMoeda.ordenacaoSaldoProdutoIndice())) {
					objSaldo.setVlEstoque(objSaldoMoeda.getVlEstoque());
					// Removing inside the for-each is only allowed because the break follows right
					// after it.
					listSaldosProdutosMoedas.remove(objSaldoMoeda);
					break;
				}
			}
		}
	}
	
	
	public List<SaldoProdutoVO> getSaldoProdutoMoeda(SaldoLocalizacaoEstoqueFilter filter) throws PersistenceMechanismException {
		return reportDAO.getSaldoProdutoMoeda(filter);
	}
	
	/*
	 * Faz a busca do estoque inicial
	 * **/
	public List<SaldoProdutoVO> getEstoqueInicial(SaldoLocalizacaoEstoqueFilter filter) throws AntaraException {
		return this.reportDAO.getEstoqueInicial(filter);
	}

	/**
	 * Uses the same enrichment as reportPosicaoEstoque on a different base query.
	 */
	public List<SaldoProdutoVO> reportSaldoLocalizacaoEstoque(SaldoLocalizacaoEstoqueFilter filter) throws AntaraException {
		List<SaldoProdutoVO> resultSaldos = reportDAO.reportSaldoLocalizacaoEstoque(filter);
		updateSaldos(filter, resultSaldos);
		return resultSaldos;
	}

}
