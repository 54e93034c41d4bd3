/*
 * Computes stock balances by summing stock movement rows in HQL aggregate queries, for one company
 * up to a cutoff date, and maps the aliased result columns onto report DTOs or VOs. Each public
 * method picks an inner executor from its specification or filter. The executor builds the query
 * text and a parameter map step by step, inserting its own product-flag fragment through
 * getCurvaABCCriteria after the fixed where conditions. Shared helpers append the signed quantity
 * sums and the company/product grouping, so a change to them alters every query that calls them.
 * The per-location executor loads entities for each row after its query returns, and the audit
 * executor widens its location filter through LocalizacaoEstoqueBO.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.AuditoriaEstoqueRemapFilter;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoLoteExpedienteDTO;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoLocalVO;
import com.belrifen.antara.materiais.estoque.dto.InformacaoBatchEstoqueFilterDTO;
import com.belrifen.antara.materiais.estoque.dto.InformacaoBatchEstoqueViewDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.ConsultaSaldoCouroExpediente;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class SaldoProdutoReportDAO extends HibernateDaoManager {
	
	/**
	 * Injected by resource name. Only the audit executor's location expansion uses it, so the
	 * other queries do not depend on it.
	 */
	@Resource(name="LocalizacaoEstoqueBO")
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * Picks the executor from the specification. comCurvaABC is tested first, so if both it and
	 * semCurvaABC are true the variant with the 'S' inventory-list flag wins.
	 */
	public List<SaldoProdutoDTO> getSaldosProdutos(SaldoProdutoSpecification specification) {
		
		if( specification.comCurvaABC() ){
			return new SaldoProdutoReportQueryExecutorComCurvaABC().executeQuery(specification);
		}else if( specification.semCurvaABC() ){
			return new SaldoProdutoReportQueryExecutorSemCurvaABC().executeQuery(specification);
		}else {
			// Reached only when neither flag choice holds. SIM runs the opening/closing balance
			// query, grouped by company alone. Any other value, including null since
			// SIM.equals(null) is false, runs the default per-product query.
			if(SimNao.SIM.equals(specification.getPesquisaSaldoInicialFinal())){
				return new SaldoProdutoReportQueryExecutorDefault().executeQuerySaldoInicialFinal(specification);
			}else{
			return new SaldoProdutoReportQueryExecutorDefault().executeQuery(specification);
			}
		}
	}

	/*
	 * Busca os saldos por produto e localizacao de estoque
	 * */
	public List<SaldoProdutoLocalDTO> getSaldosProdutosLocais(SaldoProdutoSpecification specification) {

		// Follows the same precedence as getSaldosProdutos, but the local executors test
		// prod.dmControlaEstoque instead of dmListaInventario, and there is no opening/closing
		// variant.
		if( specification.comCurvaABC() ) {
			return new SaldoProdutoLocalReportQueryExecutorComCurvaABC().executeQuery(specification);
		}
		else if( specification.semCurvaABC() ) {
			return new SaldoProdutoLocalReportQueryExecutorSemCurvaABC().executeQuery(specification);
		}
		else{
			return new SaldoProdutoLocalReportQueryExecutorDefault().executeQuery(specification);
		}

	}

	/**
	 * Audit balances always go through the executor whose criteria fragment is empty, so only
	 * fields of the filter narrow the result.
	 */
	public List<SaldoProdutoLocalVO> getSaldosProdutosAuditoria(AuditoriaEstoqueRemapFilter filter) {
		return new SaldoProdutoLocalAuditoriaReportQueryExecutorDefault().executeQuery(filter);
	}
	
	/**
	 * Appends the select head with six sums shared by the product, local and audit queries. The
	 * caller must join MovimentoEstoque as moes and OperacaoEstoque as opes, and continue the
	 * select list with a leading comma. Quantity sums count only rows flagged dmAtualizaQtde 'S';
	 * 'E' rows add and 'S' rows subtract. Example: flagged rows 'E' 10 and 'S' 4, plus an
	 * unflagged row of 7, give qtEstoque 10 - 4 + 0 = 6.
	 */
	private void movimentosSumExpression(StringBuffer hql) {
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoque ");
		
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoqueGer ");
		
		// The qtExterno and qtTerceiro pairs are not signed by dmMovimento: they add the raw
		// quantity when the operation flag is 'S' and 0 when it is 'N'. Any other flag value makes
		// the CASE null, which sum skips.
		hql.append("\t,sum(CASE WHEN opes.dmAtualizaExterno = 'S' THEN moes.qtMovimento ");
		hql.append("\t\tWHEN opes.dmAtualizaExterno = 'N' THEN 0 " );
		hql.append("\t\tEND) as qtExterno ");
		
		hql.append("\t,sum(CASE WHEN opes.dmAtualizaExterno = 'S' THEN moes.qtMovimentoGer ");
		hql.append("\t\tWHEN opes.dmAtualizaExterno = 'N' THEN 0 ");
		hql.append("\t\tEND) as qtExternoGer ");
		
		hql.append("\t,sum(CASE WHEN opes.dmAtualizaTerceiro = 'S' THEN moes.qtMovimento ");
		hql.append("\t\tWHEN opes.dmAtualizaTerceiro = 'N' THEN 0 ");
		hql.append("\t\tEND) as qtTerceiro ");
		
		hql.append("\t,sum(CASE WHEN opes.dmAtualizaTerceiro = 'S' THEN moes.qtMovimentoGer ");
		hql.append("\t\tWHEN opes.dmAtualizaTerceiro = 'N' THEN 0 ");
		hql.append("\t\tEND) as qtTerceiroGer ");
		
	}
	
	/**
	 * Groups by the columns createGroupByForBean yields for the empr and prod aliases, matching a
	 * select that returns those whole entities beside the sums. Any other non-aggregated select
	 * column would need its own group entry.
	 */
	private void produtoEmpresaGroupExpression(StringBuffer hql) {
		hql.append(" group by ");
		hql.append(createGroupByForBean(Empresa.class, "empr"));
		hql.append("     ,");
		hql.append(createGroupByForBean(Produto.class, "prod"));
	}
	
	/**
	 * Base of the per-product executors. Subclasses differ only in the product-flag fragment; both
	 * query methods build everything else themselves.
	 */
	abstract class SaldoProdutoReportQueryExecutor {
		/**
		 * Builds one row per company and product. Each named parameter is put into the map right
		 * beside the fragment that uses it, so every :name in the text has an entry. The company,
		 * cutoff date and economic index conditions are always present; the others appear only
		 * when the specification asks for them.
		 */
		protected List<SaldoProdutoDTO> executeQuery(SaldoProdutoSpecification specification) {
			
			//HQL HEADER
			StringBuffer hql = new StringBuffer();
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			/**
			 * aqui os nomes dos campos precisam ser de acordo com o bean SaldoProdutoDTO
			 */
			
			movimentosSumExpression(hql);
			
			//aqui começa o calculo dos valores
			hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
			hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
					hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
					
					hql.append("\t\t\t\tELSE 0 ");
					hql.append("\t\t\tEND) as vlEstoque ");
					
					//empresa produto
					hql.append("\t,empr as empresa ");
					hql.append("\t,prod as produto ");
					
					//data do saldo
					hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
					
					//hql
					hql.append(" from MovimentoEstoque as moes ");
					hql.append("\tleft  join moes.chemicalBatch chem ");
					hql.append("\tinner join moes.produto as prod ");
					hql.append("\tinner join prod.grupoProduto as grpr ");
					hql.append("\tinner join moes.localizacaoEstoque as loes ");
					hql.append("\tinner join loes.empresa as empr ");
					hql.append("\tinner join moes.operacaoEstoque as opes ");
					hql.append("\tleft  join moes.movimentosEstoquesMoedas as moem ");
					hql.append("\tinner join moem.parametroIndexador as pain ");
					hql.append("\tinner join pain.indiceEconomico as inec ");
					hql.append("\tleft  join empr.empresaImagem as emprImg ");
					hql.append("    left  join moes.chemicalBatch chba ");
					
					//where - data saldo
					hql.append(" where empr.cdEmpresa = :cdEmpresa ");
					parameters.put("cdEmpresa", specification.empresa());
					
					hql.append("\tand moes.dtMovimento <= :dtSaldo ");
					parameters.put("dtSaldo", specification.dataSaldo());
					
					// The subclass fragment is appended as is, right after the fixed conditions.
					// It must therefore begin with " and " or be empty.
					hql.append(getCurvaABCCriteria());
					
					// The category text is parsed by HQLRangeParser against
					// prod.dmCategoriaProduto, and the parser output is joined with " and ". A
					// blank category string adds nothing.
					if(StringUtils.isNotBlank(specification.getCategoriasProdutos())) {
						HQLRangeParser parser = new HQLRangeParser();
						parser.parse("prod.dmCategoriaProduto", specification.getCategoriasProdutos(), false);

						hql.append(" and ").append(parser.hql());
					}
					
					//produtos
					if (specification.filtraPorProduto()) {
						// Product codes are copied into a new list and passed, with the buffer and
						// the parameter map, to HQLUtil.hugeInHQL. Each hugeInHQL call in this
						// method passes a different last argument (pp, pg, pl, cb).
						HQLUtil.hugeInHQL(
								new ArrayList<>(specification.produtos()),
								"prod.cdProduto", hql, parameters, "pp");
					}
					
					//grupos de produtos
					if (specification.filtraPorGrupoProduto()) {
						HQLUtil.hugeInHQL(
								new ArrayList<>(specification.gruposProdutos()),
								"grpr.cdGrupoProduto", hql, parameters, "pg");
					}
					
					// Batch is an exact match on moes.batch, added only when the specification
					// asks for it.
					if (specification.filtraPorBatch()) {
						hql.append("\tand moes.batch = :batch ");
						parameters.put("batch", specification.batch());
					}
					
					if(StringUtils.isNotEmpty(specification.getDmConsumoControlado())){
						hql.append(" and prod.dmConsumoControlado = :dmConsumoControlado ");
						parameters.put("dmConsumoControlado", specification.getDmConsumoControlado());
					}
					
					//--------------ChemicalBatch--------------------------------
					if (specification.filtraComChemicalBatch()) {
						// The single chemical batch is matched through alias chem, while the list
						// filter below goes through chba. Both aliases join moes.chemicalBatch.
						hql.append("\tand chem.idChemicalBatch = :idChemicalBatch ");
						parameters.put("idChemicalBatch", specification.getChemicalBatch().getIdChemicalBatch() );
					}
					//--------------ChemicalBatch--------------------------------
					
					//localizacao estoque
					if (specification.filtraPorLocalizacao()) {
						HQLUtil.hugeInHQL(
								new ArrayList<>(specification.localizacoes()),
								 "loes.cdLocalizacaoEstoque", hql, parameters, "pl");
					}
		
					if (specification.filtraPorChemicalBatches()) {
						HQLUtil.hugeInHQL(
							new ArrayList<>(specification.chemicalBatches()), 
							"chba.idChemicalBatch", hql, parameters, "cb");
					}
					
					//indice economico
					hql.append("\tand inec.idIndiceEconomico = :idIndiceEconomico ");
					parameters.put("idIndiceEconomico", specification.indiceEconomico());
					
					produtoEmpresaGroupExpression(hql);
					
					// Aliases are mapped to SaldoProdutoDTO by namedQuery. dtSaldo in each row is
					// the latest movement date within its group, not the requested cutoff.
					return namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
		}
		
		/**
		 * Returns opening and closing totals in one pass. The where clause limits rows to
		 * dataSaldoFinal, and each CASE adds its own date test, so the first three sums count only
		 * rows up to dataSaldo. Example: 'E' 10 on day 3 and 'S' 4 on day 8, with dataSaldo day 5
		 * and dataSaldoFinal day 10, give qtEstoque 10 and qtEstoqueFinal 6. If dataSaldo is after
		 * dataSaldoFinal, both pairs cover the same rows.
		 */
		public List<SaldoProdutoDTO> executeQuerySaldoInicialFinal(SaldoProdutoSpecification specification) {
			//HQL HEADER
			HQLBuilder hql = new HQLBuilder();
			
			//movimento e quantidade saldo inicial
			hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtSaldo ", specification.dataSaldo() );
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtEstoque ");
			
			hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtSaldo ", specification.dataSaldo() );
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("\t\t\tEND) ");
			
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtEstoqueGer ");
			
			hql.append("    ,sum(CASE WHEN moes.dmAtualizaValor = 'S' and moes.dtMovimento <= :dtSaldo ", specification.dataSaldo() );
			hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
			hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");				
			hql.append("\t\t\t\tELSE 0 ");
			hql.append("\t\t\tEND) as vlEstoque ");
		
			//movimento e quantidade saldo final	
			hql.append(" \t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtSaldoFinal ", specification.dataSaldoFinal() );
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtEstoqueFinal ");
			
			hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtSaldoFinal ", specification.dataSaldoFinal() );
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("\t\t\tEND) ");
			
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtEstoqueGerFinal ");
		
			hql.append("    ,sum(CASE WHEN moes.dmAtualizaValor = 'S' and moes.dtMovimento <= :dtSaldoFinal ", specification.dataSaldoFinal() );
			hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
			hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");				
			hql.append("\t\t\t\tELSE 0 ");
			hql.append("\t\t\tEND) as vlEstoqueFinal ");
						
			//empresa
			hql.append("\t,empr.cdEmpresa as cdEmpresa ");
		
			//data do saldo (maximo)
			hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
			
			
			//hql
			hql.append(" from MovimentoEstoque as moes ");
			hql.append("\tleft  join moes.chemicalBatch chem ");
			hql.append("\tinner join moes.produto as prod ");
			hql.append("\tinner join moes.localizacaoEstoque as loes ");
			hql.append("\tinner join loes.empresa as empr ");
			hql.append("\tleft  join moes.movimentosEstoquesMoedas as moem ");
			hql.append("\tinner join moem.parametroIndexador as pain ");
			hql.append("\tinner join pain.indiceEconomico as inec ");
			hql.append("    left  join moes.chemicalBatch chba ");
		
			//where - data saldo
			hql.append(" where empr.cdEmpresa = :cdEmpresa ", specification.empresa());
			
			hql.append("\tand moes.dtMovimento <= :dtLimite ",specification.dataSaldoFinal());			
			
			//produtos
			if (specification.filtraPorProduto()) {
							HQLRangeParser parser = new HQLRangeParser();
							parser.parse("prod.cdProduto", specification.produtos(), false);
							hql.append("and ").append(parser.hql());
			}
			
			if (specification.filtraPorLocalizacao()) {
							HQLRangeParser parser = new HQLRangeParser();
							parser.parse("loes.cdLocalizacaoEstoque", specification.localizacoes(), false);
							hql.append("and ").append(parser.hql());
			}
		
				if (specification.filtraPorChemicalBatches()) {
					HQLRangeParser parser = new HQLRangeParser();
					// Only this parse passes true as its last argument.
					parser.parse("chba.idChemicalBatch", specification.chemicalBatches(), true);
					hql.append("and ").append(parser.hql());
				}
				
			if (specification.filtraComChemicalBatch()) {
				hql.append("\tand chem.idChemicalBatch = :idChemicalBatch ",specification.getChemicalBatch().getIdChemicalBatch());
			}				
							
		//indice economico
			hql.append("\tand inec.idIndiceEconomico = :idIndiceEconomico ",specification.indiceEconomico());
			
			// Grouping by company alone, combined with the company condition, yields at most one
			// row. The product and location filters only narrow the movements summed into that
			// row.
			hql.append(" group by empr.cdEmpresa ");
			return namedQuery(SaldoProdutoDTO.class, hql.toString(), hql.toNamedParameters());
		}
	
		/**
		 * Returns a where fragment that begins with " and ", or an empty string for no extra
		 * condition.
		 */
		abstract String getCurvaABCCriteria();
	}

	protected class SaldoProdutoReportQueryExecutorComCurvaABC extends SaldoProdutoReportQueryExecutor {

		protected SaldoProdutoReportQueryExecutorComCurvaABC() {
			super();
		}

		@Override
		String getCurvaABCCriteria() {
			// Restricts to products whose dmListaInventario is 'S'; the Sem variant uses 'N', and
			// the default adds nothing.
			return " and prod.dmListaInventario = 'S' ";
		}
	}

	protected class SaldoProdutoReportQueryExecutorSemCurvaABC extends SaldoProdutoReportQueryExecutor {

		protected SaldoProdutoReportQueryExecutorSemCurvaABC() {
			super();
		}

		@Override
		String getCurvaABCCriteria() {
			return " and prod.dmListaInventario = 'N' ";
		}
	}

	protected class SaldoProdutoReportQueryExecutorDefault extends SaldoProdutoReportQueryExecutor {

		protected SaldoProdutoReportQueryExecutorDefault() {
			super();
		}

		@Override
		String getCurvaABCCriteria() {
			return "";
		}
	}

	/**
	 * Base of the per-location executors. The query returns only ids per company, product and
	 * location, and the entities are loaded afterwards.
	 */
	abstract class SaldoProdutoLocalReportQueryExecutor {
		protected List<SaldoProdutoLocalDTO> executeQuery(SaldoProdutoSpecification specification) {
			
			//HQL HEADER
			StringBuffer hql = new StringBuffer();
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			/**
			 * aqui os nomes dos campos precisam ser de acordo com o bean SaldoProdutoLocalDTO
			 */
			
			movimentosSumExpression(hql);
			
			//aqui começa o calculo dos valores
			hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
			hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
			hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");

			hql.append("\t\t\t\tELSE 0 ");
			hql.append("\t\t\tEND) as vlEstoque ");
					
			//localizacao, empresa, produto
			hql.append("\t,loes.id as idLocalizacaoEstoque ");
			hql.append("\t,empr.id as cdEmpresa ");
			hql.append("\t,prod.id as cdProduto ");
					
			//data do saldo
			hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
					
			//hql
			hql.append(" from MovimentoEstoque as moes ");
			hql.append("\tleft  join moes.movimentosEstoquesMoedas as moem ");
			hql.append("\tinner join moem.parametroIndexador as pain ");
			hql.append("\tinner join pain.indiceEconomico as inec ");
			hql.append("\tinner join moes.produto as prod ");
			hql.append("\tinner join prod.grupoProduto as grpr ");
			hql.append("\tinner join moes.localizacaoEstoque as loes ");
			hql.append("\tinner join loes.empresa as empr ");
			hql.append("\tinner join moes.operacaoEstoque as opes ");
			hql.append("\tinner join moes.localizacaoEstoque as loes ");
			hql.append("\tleft join empr.empresaImagem as emprImg ");
			hql.append("    left  join moes.chemicalBatch chba ");
					
			//where - data saldo
			hql.append(" where moes.dtMovimento <= :dtSaldo ");
			parameters.put("dtSaldo", specification.dataSaldo());
			
			hql.append("\tand empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", specification.empresa());

			// Here the subclass fragments test prod.dmControlaEstoque.
			hql.append(getCurvaABCCriteria());
			
			if(StringUtils.isNotBlank(specification.getCategoriasProdutos())) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("prod.dmCategoriaProduto", specification.getCategoriasProdutos(), false);

				hql.append(" and ").append(parser.hql());
			}
			
			//produtos
			if (specification.filtraPorProduto()) {
				HQLUtil.hugeInHQL(
						new ArrayList<>(specification.produtos()),
						"prod.cdProduto", hql, parameters, "pp");
			}
					
			//grupos de produtos
			if (specification.filtraPorGrupoProduto()) {
				HQLUtil.hugeInHQL(
						new ArrayList<>(specification.gruposProdutos()),
						"grpr.cdGrupoProduto", hql, parameters, "pg");
			}
					
			//localizacao estoque
			if (specification.filtraPorLocalizacao()) {
				HQLUtil.hugeInHQL(
						new ArrayList<>(specification.localizacoes()),
						 "loes.cdLocalizacaoEstoque", hql, parameters, "pl");
			}
			if (specification.filtraPorChemicalBatches()) {
				HQLUtil.hugeInHQL(
					new ArrayList<>(specification.chemicalBatches()), 
					"chba.idChemicalBatch", hql, parameters, "cb");

			}
			if (specification.filtraPorBatch()) {
				hql.append("\tand moes.batch = :batch ");
				parameters.put("batch", specification.batch());
			}

			if(StringUtils.isNotEmpty(specification.getDmConsumoControlado())){
				hql.append(" and prod.dmConsumoControlado = :dmConsumoControlado ");
				parameters.put("dmConsumoControlado", specification.getDmConsumoControlado());
			}
					
			//indice economico
			hql.append("\tand inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", specification.indiceEconomico());
			
			// The select exposes loes.id, empr.id and prod.id under the aliases
			// idLocalizacaoEstoque, cdEmpresa and cdProduto. The loop below uses those aliases as
			// keys.
			hql.append(" group by empr.id, prod.id, loes.id ");
			
			List<SaldoProdutoLocalDTO> list = namedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
			// Each row triggers three get calls, for Empresa, Produto and LocalizacaoEstoque, so n
			// rows mean up to 3n loads before the list is returned.
			for (SaldoProdutoLocalDTO saldoProdutoLocalDTO : list) {
				saldoProdutoLocalDTO.setEmpresa(SaldoProdutoReportDAO.this.get(Empresa.class, saldoProdutoLocalDTO.getCdEmpresa()));
				saldoProdutoLocalDTO.setProduto(SaldoProdutoReportDAO.this.get(Produto.class, saldoProdutoLocalDTO.getCdProduto()));
				saldoProdutoLocalDTO.setLocalizacaoEstoque(SaldoProdutoReportDAO.this.get(LocalizacaoEstoque.class, saldoProdutoLocalDTO.getIdLocalizacaoEstoque()));
			}
			
			return list;
		}
	
		abstract String getCurvaABCCriteria();
	}

	/**
	 * Audit executor: returns codes, names and units per location and product as flat VO columns.
	 * It groups by those same descriptive columns instead of by entities.
	 */
	abstract class SaldoProdutoLocalAuditoriaReportQueryExecutor{
		protected List<SaldoProdutoLocalVO> executeQuery(AuditoriaEstoqueRemapFilter filter){

			StringBuffer hql = new StringBuffer();
			Map<String, Object> parameters = new HashMap<String, Object>();

			movimentosSumExpression(hql);
			hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
			hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
			hql.append(", loes.cdEstruturaEditado as cdEstruturaEditadoLocalizacaoEstoque ");
			hql.append(", prod.cdProduto as cdProduto \t ");
			hql.append(", prod.nmProduto as nmProduto \t ");
			hql.append(", grpr.cdEstruturaEditado as cdEstruturaEditadoGrupoProduto ");
			hql.append(", grpr.nmGrupoProduto as nmGrupoProduto ");
			hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida \t ");
			hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
			hql.append(", max(moes.dtMovimento) as dtSaldo ");
			hql.append(", pode.cdPosicaoDeposito as cdPosicaoDeposito ");

			hql.append("  from MovimentoEstoque as moes ");
			hql.append("\t inner join moes.produto as prod ");
			hql.append("\t inner join prod.grupoProduto as grpr ");
			hql.append("\t left join  prod.posicaoDeposito as pode ");
			hql.append("     left join moes.chemicalBatch as chb ");
			hql.append("\t inner join moes.localizacaoEstoque as loes ");
			hql.append("\t inner join loes.empresa as empr ");
			hql.append("\t inner join prod.unidadeMedida as unme ");
			hql.append("\t inner join prod.unidadeMedidaGerencial as unmg ");
			hql.append("\t inner join moes.operacaoEstoque as opes ");

			// Only products with dmSituacao 'A' and movements with dmSituacao 'N' are summed.
			hql.append(" where prod.dmSituacao = 'A' ");
			hql.append(" and moes.dmSituacao = 'N' ");
			hql.append("    and moes.dtMovimento <= :dtSaldo ");
			parameters.put("dtSaldo", filter.getDtLimite());


			hql.append("\tand empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getCdEmpresa());

			hql.append(getCurvaABCCriteria());

			if( null != filter.getIdChemicalBatch() ) {
				hql.append(" and chb.idChemicalBatch = :idChemicalBatch ");
				parameters.put("idChemicalBatch", filter.getIdChemicalBatch() );
			}

			// One parser collects up to three optional lists, and its combined text is appended
			// once after " and ". Each printed set has its ", " separators collapsed to "," before
			// parsing. Only the product group parse passes true.
			HQLRangeParser parser = new HQLRangeParser();

			if ( verificaSet(filter.getCdsProdutos()) ) {
				parser.parse("prod.cdProduto", CollectionsUtil.print(filter.getCdsProdutos()).replace(", ", ","), false);
			}

			if ( verificaSet(filter.getCdsGruposProdutos()) ) {
				parser.parse("grpr.cdGrupoProduto", CollectionsUtil.print(filter.getCdsGruposProdutos()).replace(", ", ","), true);
			}

			// Requested locations are widened before parsing, so the filter also matches analytic
			// locations under the synthetic ones given.
			if ( verificaSet(filter.getCdsLocalizacoesEstoques()) ) {
				Set<String> localizacoesExpandidas = this.expandeLocalizacoesSinteticas(filter.getCdsLocalizacoesEstoques(), filter.getCdEmpresa());
				parser.parse("loes.cdLocalizacaoEstoque", CollectionsUtil.print(localizacoesExpandidas).replace(", ", ","), false);
			}

			hql.append(" and ").append(parser.hql());

			hql.append("group by loes.cdLocalizacaoEstoque ");
			hql.append(",loes.nmLocalizacaoEstoque ");
			hql.append(",loes.cdEstruturaEditado ");
			hql.append(",prod.cdProduto ");
			hql.append(",prod.nmProduto ");
			hql.append(",pode.cdPosicaoDeposito ");
			hql.append(",grpr.cdEstruturaEditado ");
			hql.append(",grpr.nmGrupoProduto ");
			hql.append(",unme.cdUnidadeMedida ");
			hql.append(",unmg.cdUnidadeMedida ");
			// When getComSaldo holds, the having clause drops groups whose net quantity is zero.
			// Example: 'E' 5 and 'S' 5 sum to 0, so that location/product pair is left out.
			if(filter.getComSaldo()) {
				hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
				hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
				hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
				hql.append("\t\t\tEND) ");
				hql.append("\t\tELSE 0 END) != 0) ");
				
			}

			return namedQuery(SaldoProdutoLocalVO.class, hql.toString(), parameters);
		}

		/**
		 * Starts from a copy of the requested codes, so they are always kept, and the set removes
		 * duplicates. The BO is called only when some requested code is synthetic. Its analytic
		 * results are added only when their company equals cdEmpresa. Example: {"01","02"}, with
		 * "02" synthetic and analytic "02.1" in this company, gives {"01","02","02.1"}.
		 */
		private Set<String> expandeLocalizacoesSinteticas ( Set<String> cdsLocalizacoesEstoques, Integer cdEmpresa){

			Set<String> result = new HashSet<>(cdsLocalizacoesEstoques);

			List<LocalizacaoEstoque> localizacoesSinteticas = this.extraiLocalizacoesSinteticas(cdsLocalizacoesEstoques, cdEmpresa);

			if (!localizacoesSinteticas.isEmpty()){
				List<LocalizacaoEstoque> localizacoesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacoesSinteticas);

				for ( LocalizacaoEstoque localizacao: localizacoesAnaliticas){
					// equals is called on cdEmpresa, so it must not be null once analytic
					// locations are returned.
					if ( cdEmpresa.equals( localizacao.getEmpresa().getCdEmpresa() ) ){
						result.add(localizacao.getCdLocalizacaoEstoque());
					}
				}
			}

			return result;
		}

		/**
		 * Returns the requested locations that are flagged dmAnaliticoSintetico 'S' and belong to
		 * the company. The company code is written into the text, and the codes go through
		 * HQLRangeParser.
		 */
		private List<LocalizacaoEstoque> extraiLocalizacoesSinteticas ( Set<String> cdsLocalizacoesEstoques, Integer cdEmpresa ){
			HQLBuilder hql = new HQLBuilder();

			hql.append(" SELECT loes ");
			hql.append(" FROM LocalizacaoEstoque loes ");
			hql.append(" INNER JOIN loes.empresa empr ");
			hql.append(" WHERE loes.dmAnaliticoSintetico = 'S' ");
			hql.append("   AND empr.cdEmpresa = " + cdEmpresa);

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", cdsLocalizacoesEstoques, false);

			hql.append(" AND ").append(parser.hql());

			return find(hql.toString());
		}

		/**
		 * True only for a non-null, non-empty set; either case makes the caller skip that filter.
		 */
		private boolean verificaSet(Set<?> set){
			return ( null != set && set.size() > 0);
		}

		abstract String getCurvaABCCriteria();
	}

	protected class SaldoProdutoLocalReportQueryExecutorComCurvaABC extends SaldoProdutoLocalReportQueryExecutor {

		protected SaldoProdutoLocalReportQueryExecutorComCurvaABC() {
			super();
		}

		@Override
		String getCurvaABCCriteria() {
			// The local variants test dmControlaEstoque; 'S' here, 'N' in the Sem variant.
			return " and prod.dmControlaEstoque = 'S' ";
		}
	}

	protected class SaldoProdutoLocalReportQueryExecutorSemCurvaABC extends SaldoProdutoLocalReportQueryExecutor {

		protected SaldoProdutoLocalReportQueryExecutorSemCurvaABC() {
			super();
		}

		@Override
		String getCurvaABCCriteria() {
			return " and prod.dmControlaEstoque = 'N' ";
		}
	}

	protected class SaldoProdutoLocalReportQueryExecutorDefault extends SaldoProdutoLocalReportQueryExecutor {

		protected SaldoProdutoLocalReportQueryExecutorDefault() {
			super();
		}

		@Override
		String getCurvaABCCriteria() {
			return "";
		}
	}

	public List<SaldoLoteExpedienteDTO> getSaldosLotesExpedientes(ConsultaSaldoCouroExpediente consultaSaldoCouroExpediente) {
		
		return null;
	}
	
	protected class SaldoProdutoLocalAuditoriaReportQueryExecutorDefault extends SaldoProdutoLocalAuditoriaReportQueryExecutor {

		protected SaldoProdutoLocalAuditoriaReportQueryExecutorDefault() {
			super();
		}

		@Override
		String getCurvaABCCriteria() {
			return "";
		}
	}
	
	/**
	 * Balance of one product per location for the logged company and economic index. Parameters
	 * are positional: params.add calls must stay in the same order as the ? marks, or values bind
	 * to the wrong conditions.
	 */
	public List<SaldoProdutoLocalDTO> getPesquisaSaldoProdutoLocal(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer("");
		hql.append(" select loes as localizacaoEstoque ");
		//qt estoque
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoque ");
		
		//qtd estoque gerencial
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoqueGer ");
		
		//vl estoque
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");				
		hql.append("\t\t\t\tELSE 0 ");
		hql.append("\t\t\tEND) as vlEstoque ");
				
		//hql
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" left  join moes.batch as batc ");
		hql.append(" left  join moes.movimentosEstoquesMoedas as moem ");
		hql.append(" left  join moem.parametroIndexador as pain ");
		hql.append(" left  join pain.indiceEconomico as inec ");
		 
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(movimentoProdutoFilter.getCdEmpresaLogada());
		hql.append("   and moes.dtMovimento <= ? ");
		// saldo inicial considera os movimentos ate o dia anterior
		if (movimentoProdutoFilter.isSaldoInicial()){
			// Example: with dataMovimento on day 10, the opening balance uses day 9 as its limit,
			// so day 10's own movements are excluded.
			params.add(movimentoProdutoFilter.getDataMovimento().minusDays(1));
		} else {
			params.add(movimentoProdutoFilter.getDataMovimento());
		}
		
		// getProduto and getIndiceEconomico are dereferenced unconditionally, so both must be
		// non-null. The location and batch filters below are optional.
		hql.append("   and prod.cdProduto = ? ");
		params.add(movimentoProdutoFilter.getProduto().getCdProduto());
		
		hql.append("   and inec.idIndiceEconomico = ? ");
		params.add(movimentoProdutoFilter.getIndiceEconomico().getIdIndiceEconomico());
		
		if (movimentoProdutoFilter.getLocalizacaoEstoque() != null){
			hql.append("   and loes.idLocalizacaoEstoque = ? ");
			params.add(movimentoProdutoFilter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		
		if (movimentoProdutoFilter.getBatch() != null){
			hql.append("   and batc.idBatch = ? ");
			params.add(movimentoProdutoFilter.getBatch().getIdBatch());
		}
		
		// Grouping by the columns createGroupByForBean yields for loes gives one row per location,
		// with the whole entity returned as localizacaoEstoque.
		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		
		return query(SaldoProdutoLocalDTO.class, hql.toString(), params.toArray());
	}

	/**
	 * Obtém informações dos batches e chemical batches atrelados aos movimentos com saldo,
	 * por localização e produto, no formato {@link InformacaoBatchEstoqueViewDTO}.
	 *
	 * @param filterDto filtro de empresa, data limite, produtos e localizações
	 * @return informações das chemical_batch e batch atrelados aos movimentos por localizações
	 */
	public List<InformacaoBatchEstoqueViewDTO> findBatchesComSaldoByLocalAndCdProduto( InformacaoBatchEstoqueFilterDTO filterDto ) {
		// Each result row is one distinct combination of location, product, chemical batch and
		// batch columns, kept only when its movements still have a net quantity.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		hql.append("select loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,chb.nrChemicalBatch as nrChemicalBatch ");
		hql.append("      ,chb.nrAno as nrAnoChemicalBatch ");
		hql.append("      ,chb.nrLoteFornecedor as nrLoteFornecedorChemicalBatch ");
		hql.append("      ,chb.dtVencimento as dtVencimento ");
		hql.append("      ,batc.nrBatch as nrBatch ");
		hql.append("      ,batc.nrAno as nrAnoBatch ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("left join moes.chemicalBatch as chb ");
		hql.append("left join moes.batch as batc ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("where prod.dmSituacao = 'A' ");
		// Movements linked to neither a chemical batch nor a batch are skipped, so each row
		// carries at least one of the two.
		hql.append("and (chb is not null or batc is not null ) ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", filterDto.getDtLimteSaldoEstoque() );
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filterDto.getCdEmpresa() );

		// Each list is parsed only when non-null, and the parser's combined text is appended once
		// after " and ".
		HQLRangeParser parser = new HQLRangeParser();
		if ( filterDto.getCdsProdutos() != null) {
			parser.parse("prod.cdProduto", filterDto.getCdsProdutos(), false);
		}
		if ( filterDto.getCdsLocalizacoesEstoques() != null) {
			parser.parse("loes.cdLocalizacaoEstoque", filterDto.getCdsLocalizacoesEstoques(), false);
		}
		hql.append(" and ").append(parser.hql());

		hql.append("group by loes.cdLocalizacaoEstoque ");
		hql.append(",prod.cdProduto ");
		hql.append(",chb.nrChemicalBatch ");
		hql.append(",chb.nrAno ");
		hql.append(",chb.nrLoteFornecedor ");
		hql.append(",chb.dtVencimento ");
		hql.append(",batc.nrBatch ");
		hql.append(",batc.nrAno ");
		
		// Same net-quantity test as the audit query. Example: 'E' 8 and 'S' 3 leave 5, so the row
		// stays; 'E' 4 and 'S' 4 leave 0, so it is dropped.
		hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 END) != 0) ");
		
		// Aliases map to InformacaoBatchEstoqueViewDTO properties through namedQuery.
		List<InformacaoBatchEstoqueViewDTO> result = namedQuery( InformacaoBatchEstoqueViewDTO.class, hql.toString(), parameters );
		return result;
	}
	
}
