package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.materiais.estoque.dao.EstoqueEncerramentoReportDAO;
import com.belrifen.antara.materiais.estoque.dao.MovimentoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.domain.ResumoConsumoEstruturaGerencial;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class EstoqueEncerramentoReportService {
	
	@Resource	protected EstoqueEncerramentoReportDAO estoqueEncerramentoReportDAO;
	@Resource	protected MovimentoProdutoReportDAO movimentoProdutoReportDAO;
	@Resource(name="CustoProducaoBO") protected CustoProducaoBO custoProducaoBO;
	
	@SuppressWarnings("unchecked")
	public List<ResumoConsumoEstruturaGerencial> reportEstoqueEncerramento(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException{
		
		// definindo se o valor de consumo vem do estoque ou do preço de lista
		boolean valorConsumo = "0".equals(movimentoProdutoFilter.getDmTipoValorCusto());

		List<ResumoConsumoEstruturaGerencial> listOficial = new ArrayList<ResumoConsumoEstruturaGerencial>();
		
		// query que retorna dados sobre consumos
		List<SaldoProdutoVO> listQueryConsumo = estoqueEncerramentoReportDAO.reportEstoqueEncerramento(movimentoProdutoFilter);
		
		// queries de saldos de produtos
		List<SaldoProdutoVO> listDadosSaldoProduto = null;
		// A null or empty location range reads balances across all locations; any other value
		// limits them to the listed locations.
		if(movimentoProdutoFilter.getFaixaLocalizacoesEstoques() == null || "".equals(movimentoProdutoFilter.getFaixaLocalizacoesEstoques())){
			listDadosSaldoProduto = movimentoProdutoReportDAO.retornaSaldosProdutos(movimentoProdutoFilter);
		}
		else listDadosSaldoProduto = movimentoProdutoReportDAO.retornaSaldosProdutosLocais(movimentoProdutoFilter);
		
		// Product codes come from the consumption rows when there are any, otherwise from the
		// balance rows, so the last-purchase query covers the same products. A HashSet keeps each
		// code once, in no fixed order.
		Set<String> setProdutos = new HashSet<String>();
		if (CollectionsUtil.isNotEmpty(listQueryConsumo)) {
			for (SaldoProdutoVO obj : listQueryConsumo) setProdutos.add(obj.getCdProduto());
		}
		else if (CollectionsUtil.isNotEmpty(listDadosSaldoProduto)) {
			for (SaldoProdutoVO obj : listDadosSaldoProduto) setProdutos.add(obj.getCdProduto());
		}
		
		for (String obj : setProdutos) {
			// Appends to any range already in the filter, comma separated. With a null range and
			// codes A and B the result is "A,B".
			movimentoProdutoFilter.setFaixaProdutos((movimentoProdutoFilter.getFaixaProdutos() == null ? "" : movimentoProdutoFilter.getFaixaProdutos()+",")+obj);
		}
		
		// retornando query de dados a ultima compra
		List<SaldoProdutoVO> listDadosUltimaCompra = movimentoProdutoReportDAO.retornaDadosUltimaCompra(movimentoProdutoFilter);

		// percorrendo resultados da query de consumo
		if (CollectionsUtil.isNotEmpty(listQueryConsumo)) {

			// setando filter para definir o preço
			movimentoProdutoFilter.setSetProdutos(setProdutos);
			
			// cdProduto is set on the filter per row because retornaPrecoLista reads the current
			// product from the filter.
			for (SaldoProdutoVO obj : listQueryConsumo) {
				
				// setando no Filter o cdProduto para definir o preço do produto atual
				movimentoProdutoFilter.setCdProduto(obj.getCdProduto());
				
				ResumoConsumoEstruturaGerencial gerencial = new ResumoConsumoEstruturaGerencial();
				gerencial.setCdProduto(obj.getCdProduto());
				gerencial.setNmProduto(obj.getNmProduto());
				gerencial.setQtRessuprimento(obj.getNrDiasRessuprimento());
				gerencial.setCdGrupoProduto(obj.getCdEstruturaEditadoGrupoProduto());
				gerencial.setQtLimite(obj.getQtMinima() == null ? new Double(0) : obj.getQtMinima());
				gerencial.setQtConsumo(obj.getQtEstoque());
				gerencial.setCdPessoa(obj.getCdPessoa());
				gerencial.setNmFantasia(obj.getNmFantasia());
				gerencial.setOrdenacao("");
				gerencial.setOrdenacao2("");
				
				// se for para trazer o valor do estoque
				if(valorConsumo){
					gerencial.setVlConsumo(obj.getVlEstoque());
				}
				else{
					// List-price mode: value is quantity consumed times the list price, rounded to
					// 2 decimals.
					gerencial.setVlConsumo(DecimalUtil.multiplicar(gerencial.getQtConsumo(), custoProducaoBO.retornaPrecoLista(movimentoProdutoFilter), 2));
				}
				
				// povoando campos referentes ao estoque
				gerencial.setQtEstoque(new Double(0));
				gerencial.setVlEstoque(new Double(0));
				gerencial = this.setValoresSaldoProduto(listDadosSaldoProduto, null, gerencial, false);
				
				// setando valores com dados da ultima compra do produto atual
				gerencial = this.setValoresUltimaCompra(listDadosUltimaCompra, gerencial);

				// definindo quantidade média de consumo diário
				gerencial.setQtConsumoMedio(DecimalUtil.dividir(gerencial.getQtConsumo(), movimentoProdutoFilter.getNrDiasPeriodo(), 3));
				
				// setando a quantidade para ser usado em outra linha
				Double consumoMedio = gerencial.getQtConsumoMedio();
				
				// definindo quantidade de dias a consumir
				gerencial.setQtDias(new Integer((consumoMedio <= 0) ? 1 : DecimalUtil.dividir(gerencial.getQtEstoque(), consumoMedio, 0).intValue()));
				
				// definindo a categoria do produto
				gerencial.setDmCategoriaProduto(obj.getDmCategoriaProduto());
				
				listOficial.add(gerencial);
			}

			// Se escolhido opção trazer o conjunto de saldos
			if (movimentoProdutoFilter.isTodosSaldos()) {
				
				// Products with a balance but no consumption are collected apart and appended
				// after the loop, so listOficial is not changed while it is being searched.
				List<ResumoConsumoEstruturaGerencial> listAdicionarSemMovimento = new ArrayList<ResumoConsumoEstruturaGerencial>();

				// Percorrer no banco o saldo atual de todos os produtos e percorrer a list oficial, encontrando produtos que não estão nela
				for (SaldoProdutoVO saldoProdutoVOFor : listDadosSaldoProduto) {
					
					boolean adiciona = true;
					
					for (ResumoConsumoEstruturaGerencial gerencial : listOficial) {
						
						if (saldoProdutoVOFor.getCdProduto().equals(gerencial.getCdProduto())) {
							adiciona = false;
							break;
						}
					}
					
					if (adiciona) listAdicionarSemMovimento.add(this.criaResumoConsumoEstruturaGerencial(saldoProdutoVOFor, listDadosUltimaCompra));
				}

				listOficial.addAll(listAdicionarSemMovimento);
			}
			
			// fazendo percentual de consumo
			double vlConsumoAcumulado = 0;
			for (ResumoConsumoEstruturaGerencial gerencial : listOficial) vlConsumoAcumulado += gerencial.getVlConsumo();
			for (ResumoConsumoEstruturaGerencial gerencial : listOficial) {
				// Each row's share of the total consumption value. If the total is 0, double
				// division gives NaN or Infinity instead of throwing.
				gerencial.setPercConsumo(new Double((100 * gerencial.getVlConsumo()) / vlConsumoAcumulado));
			}
		}
		else if (CollectionsUtil.isNotEmpty(listDadosSaldoProduto)) {

			// Percorrer os produtos com saldo, preenchendo os detalhes
			for (SaldoProdutoVO saldoProdutoVO : listDadosSaldoProduto) {

				listOficial.add(this.criaResumoConsumoEstruturaGerencial(saldoProdutoVO, listDadosUltimaCompra));
			}
		}
		// descartando itens sem estoque e sem consumo
		List<ResumoConsumoEstruturaGerencial> listReturn = new ArrayList<ResumoConsumoEstruturaGerencial>();
		for(ResumoConsumoEstruturaGerencial resumoConsumoEstruturaGerencial: listOficial){
			// Keeps a row only if one of the four amounts is non-zero. A row with no matching
			// balance keeps qtEstoque and vlEstoque at zero.
			if(resumoConsumoEstruturaGerencial.getQtEstoque().doubleValue() != 0 || 
				resumoConsumoEstruturaGerencial.getVlEstoque().doubleValue() != 0 ||	
				resumoConsumoEstruturaGerencial.getQtConsumo().doubleValue() != 0 ||
			    resumoConsumoEstruturaGerencial.getVlConsumo().doubleValue() != 0 	)
						listReturn.add(resumoConsumoEstruturaGerencial);
		}		
		return listReturn;
	}
	
	
	// criando novos objetos a serem adicionados a lista os dados do estoque
	private ResumoConsumoEstruturaGerencial criaResumoConsumoEstruturaGerencial(SaldoProdutoVO saldoProdutoVO, List<SaldoProdutoVO> listDadosUltimaCompra){
		
		ResumoConsumoEstruturaGerencial gerencial = new ResumoConsumoEstruturaGerencial();
		gerencial.setOrdenacao("");
		gerencial.setOrdenacao2("");
		gerencial.setQtConsumo(new Double(0));
		gerencial.setVlConsumo(new Double(0));
		
		gerencial = this.setValoresSaldoProduto(null, saldoProdutoVO, gerencial, true);
		gerencial = this.setValoresUltimaCompra(listDadosUltimaCompra, gerencial);

		return gerencial;
	}
	

	// povoando campos referentes ao estoque
	private ResumoConsumoEstruturaGerencial setValoresSaldoProduto(List<SaldoProdutoVO> listDadosSaldoProduto, SaldoProdutoVO saldoProdutoVO, ResumoConsumoEstruturaGerencial gerencial, boolean alimentaProduto){

		if ((listDadosSaldoProduto != null && listDadosSaldoProduto.size() > 0) || saldoProdutoVO != null) {

			SaldoProdutoVO saldoProdutoVOAtual = null;

			if(saldoProdutoVO == null) {

				for (SaldoProdutoVO saldoProdutoVOFor : listDadosSaldoProduto) {

					if (saldoProdutoVOFor.getCdProduto().equals(gerencial.getCdProduto())) {
						saldoProdutoVOAtual = saldoProdutoVOFor;
						break;
					}
				}
			}
			else saldoProdutoVOAtual = saldoProdutoVO;

			if (saldoProdutoVOAtual != null) {

				gerencial.setQtEstoque(saldoProdutoVOAtual.getQtEstoque());
				gerencial.setVlEstoque(saldoProdutoVOAtual.getVlEstoque());
				gerencial.setCdPessoa(saldoProdutoVOAtual.getCdPessoa());
				gerencial.setNmFantasia(saldoProdutoVOAtual.getNmFantasia());
				// Must come after the consumption fields are set, because the unit price is
				// derived from them.
				gerencial.setVlUnitario(this.calculaPrecoUnitario(gerencial));

				if (alimentaProduto) {

					gerencial.setCdProduto(saldoProdutoVOAtual.getCdProduto());
					gerencial.setNmProduto(saldoProdutoVOAtual.getNmProduto());
				}
			}
		}

		return gerencial;
	}
	
	// setando valores com dados da ultima compra do produto atual
	private ResumoConsumoEstruturaGerencial setValoresUltimaCompra(List<SaldoProdutoVO> listDadosUltimaCompra, ResumoConsumoEstruturaGerencial gerencial){
		
		if(listDadosUltimaCompra != null && listDadosUltimaCompra.size() > 0){

			SaldoProdutoVO saldoProdutoVOAtual = null;

			// percorrendo dados da ultima compra
			for(SaldoProdutoVO saldoProdutoVOFor : listDadosUltimaCompra){

				if(saldoProdutoVOFor.getCdProduto().equals(gerencial.getCdProduto())){
					saldoProdutoVOAtual = saldoProdutoVOFor;
					break;
				}
			}

			if(saldoProdutoVOAtual != null){

				gerencial.setDtCompra(saldoProdutoVOAtual.getDtMovimento());
				gerencial.setNmFornecedor(saldoProdutoVOAtual.getNmFantasia());
				gerencial.setVlPrecoCompra(saldoProdutoVOAtual.getVlCompra());
			}
		}
		
		return gerencial;
	}
	
	/**
	 * Consumption value divided by quantity, rounded half up to 2 decimals; for example 100.00 / 3
	 * gives 33.33. Returns 0 unless both amounts are positive.
	 */
	private Double calculaPrecoUnitario (ResumoConsumoEstruturaGerencial obj){
		
		if(obj.getVlConsumo() > 0 && obj.getQtConsumo() > 0){
			return new Double(new BigDecimal(obj.getVlConsumo()).divide(new BigDecimal(obj.getQtConsumo()), 2, BigDecimal.ROUND_HALF_UP).doubleValue());
		}
		return new Double(0);
	}
}
