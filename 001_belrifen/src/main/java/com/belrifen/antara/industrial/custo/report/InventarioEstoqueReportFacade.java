/*
 * Builds stock inventory report rows for a balance date and totals them. reportInventarioEstoque
 * merges product balances from the report DAO with fiscal leather valuation rows. Each leather row
 * is resolved to a Produto from its product code, from a matching fiscal classification detail, or
 * from a fixed fallback product. Rows are then merged per product code and optionally sorted by
 * code or description within a break mode. reportInventarioEstoqueLocal sorts location-level rows
 * the same way without merging, and the two calcula methods total the values of an already built
 * list.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.OrdenaInventarioEstoque;
import com.belrifen.antara.enums.QuebraInventarioEstoque;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.dao.InventarioEstoqueReportDAO;
import com.belrifen.antara.industrial.custo.report.domain.ValorEstoqueFiscalInventarioDTO;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.dao.ClassificacaoFiscalDetalheDAO;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.report.InventarioEstoqueLocalReportFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Stateless service; every report call builds its own lists and maps from the injected DAOs and
 * BOs.
 */
@AntaraService
public class InventarioEstoqueReportFacade {
	
	@Resource (name = "DetalheCaracteristicaBO")
	private DetalheCaracteristicaBO detalheCaracteristicaBO;
	
	/**
	 * Supplies both the product balance rows and the fiscal leather valuation DTOs.
	 */
	@Resource
	protected InventarioEstoqueReportDAO inventarioEstoqueReportDAO;

	/**
	 * Used only to load the fiscal classification details matched against leather rows that have
	 * no product code.
	 */
	@Resource
	protected ClassificacaoFiscalDetalheDAO classificacaoFiscalDetalheDAO;
	
	@Resource (name="ProdutoBO")
	protected ProdutoBO produtoBO;
	
	@Resource (name = "EstoqueBO")
	protected EstoqueBO estoqueBO;

	/**
	 * Combines balance rows with leather rows for the filter's company and date, merges them by
	 * product code, and sorts them only when the filter sets a recognised ordering; otherwise the
	 * order comes from HashMap iteration.
	 */
	public List<InventarioEstoque> reportInventarioEstoque(InventarioEstoqueLocalReportFilter filter) {
	
		List<InventarioEstoque> inventariosEstoques = inventarioEstoqueReportDAO.reportInventarioEstoqueSaldoProduto(filter);
		
		//Couro que nao possui vinculo
		Empresa empresa = filter.getEmpresa();
		
		LocalDate dtSaldo = filter.getDtSaldo();
		
		// Each DTO carries an optional product code, the animal base and pelt state characteristic
		// ids, both quantities and a total value.
		List<ValorEstoqueFiscalInventarioDTO> dtos = inventarioEstoqueReportDAO.queryValorEstoqueFiscalInventario(dtSaldo, empresa);
		// Queried with a fresh, unfilled example object and then scanned in full for each DTO
		// without a product code, so the cost grows with DTOs times details.
		List<ClassificacaoFiscalDetalhe> classificacoesDetalhes = classificacaoFiscalDetalheDAO.queryByExample(new ClassificacaoFiscalDetalhe());
		List<InventarioEstoque> inventariosCouros = new ArrayList<InventarioEstoque>();
		Set<String> cdsProdutos = new HashSet<String>();
		Set<Integer> idsDetalhesCaracteristicas = new HashSet<Integer>();
		// Collecting codes and ids into sets first lets the two BO calls below load products and
		// characteristics in one batch each instead of once per DTO.
		populateCdsProdutosEIdsDetalhesCaracteristicasSet(dtos, cdsProdutos, idsDetalhesCaracteristicas);
		Map<String, Produto> produtosMap = produtoBO.getProdutosMapByCdsProdutos(new ArrayList<String>(cdsProdutos));
		Map<Integer, DetalheCaracteristica> detalhesCaracteristicasMap = detalheCaracteristicaBO.getDetalhesCaracteristicasMapByIdsDetalhesCaracteristicas(new ArrayList<Integer>(idsDetalhesCaracteristicas));
		for (ValorEstoqueFiscalInventarioDTO dto : dtos) { 
			DetalheCaracteristica estadoPele = detalhesCaracteristicasMap.get(dto.getIdEstadoPele());
			DetalheCaracteristica animalBase = detalhesCaracteristicasMap.get(dto.getIdAnimalBase());
			InventarioEstoque inventarioEstoque = new InventarioEstoque();
			
			Produto produto = null;
			if(dto.getCdProduto() == null) {
				for (ClassificacaoFiscalDetalhe classificacaoFiscalDetalhe : classificacoesDetalhes) {
					
					// A detail matches only when both its pelt state and its animal base ids equal
					// the DTO's; the first match ends the scan.
					if(classificacaoFiscalDetalhe.getEstadoPele().getIdDetalheCaracteristica().equals(estadoPele.getIdDetalheCaracteristica())
							&& classificacaoFiscalDetalhe.getAnimalBase().getIdDetalheCaracteristica().equals(animalBase.getIdDetalheCaracteristica())) {
						ClassificacaoFiscal classificacaoFiscal = classificacaoFiscalDetalhe.getClassificacaoFiscal();
						produto = classificacaoFiscalDetalhe.getProduto();
						if(produto == null) {
							// A matching detail without its own product falls back to EstoqueBO,
							// which looks up a leather product from animal base, pelt state and
							// the detail's classification.
							produto = estoqueBO.buscaProdutoCouro(animalBase, estadoPele, classificacaoFiscal); 
						}
						break;
					}
				}
			} else {
				produto = produtosMap.get(dto.getCdProduto());
			}
			
			// Reached when no detail matched, the BO found nothing, or the code is not in
			// produtosMap; the row is then reported under the fallback product.
			if(produto == null) {
				produto = createNewProduto();
			}
			
			inventarioEstoque.setDtSaldo(filter.getDtSaldo());
			inventarioEstoque.setCdProduto(produto.getCdProduto());
			inventarioEstoque.setNmProduto(produto.getNmProduto());
			inventarioEstoque.setNrNcm(produto.getClassificacaoFiscal().getNrNcm());
			inventarioEstoque.setPeIpi(produto.getClassificacaoFiscal().getPeIpi());
			inventarioEstoque.setCdUnidadeMedida(produto.getUnidadeMedida() == null? null : produto.getUnidadeMedida().getCdUnidadeMedida());
			// The origin name is the meaning of the DomainFactory option for the product's origin
			// code.
			inventarioEstoque.setNmOrigemProduto((String) DomainFactory.origemProduto().getDomainOption(produto.getDmOrigemProduto()).getMeaning());
			// A filter unit flag of "G" reports the DTO's managerial quantity; any other value,
			// including null, reports the principal quantity.
			if("G".equals(filter.getDmUnidadeMedida())) {
				inventarioEstoque.setQtEstoque(dto.getQtGerencial());
			} else {
				inventarioEstoque.setQtEstoque(dto.getQtPrincipal());
			}
			inventarioEstoque.setDmUnidadeMedida(filter.getDmUnidadeMedida());
			inventarioEstoque.setVlEstoque(dto.getVlTotal());
			inventarioEstoque.setGrupoProduto(produto.getGrupoProduto());
			
			// Walks up the origin chain to the top-level group; for group C with origin B whose
			// origin is A, grupoProdutoOrigem ends as A.
			GrupoProduto grupoProduto = produto.getGrupoProduto();
			while(grupoProduto.getGrupoProdutoOrigem() != null) {
				grupoProduto = grupoProduto.getGrupoProdutoOrigem();
				inventarioEstoque.setGrupoProdutoOrigem(grupoProduto);
			}
			// A group with no origin is its own top-level group, so grupoProdutoOrigem is never
			// left null here.
			if(inventarioEstoque.getGrupoProdutoOrigem() == null) {
				inventarioEstoque.setGrupoProdutoOrigem(produto.getGrupoProduto());
			}
			String[] idsGrupoProduto = null;
			// The group filter is a comma-separated list of group codes; entries are compared
			// as-is against the row's own group code, not its top-level group.
			if(StringUtils.isNotBlank(filter.getCdsGruposProdutos()))
				idsGrupoProduto = filter.getCdsGruposProdutos().split(",");
			
			// The group filter is applied only to leather rows; rows from the balance query are
			// added unfiltered.
			if(idsGrupoProduto != null && idsGrupoProduto.length > 0) {
				for(int i = 0; i < idsGrupoProduto.length; i++) {
					if(idsGrupoProduto[i].equals(inventarioEstoque.getGrupoProduto().getCdGrupoProduto().toString())) {
						inventariosCouros.add(inventarioEstoque);
						break;
					}
				}
			} else {
				inventariosCouros.add(inventarioEstoque);
			}
		}
		
		// Balance rows go in first, so when a leather row shares a product code its amounts are
		// added onto the balance row's object.
		Map<String, InventarioEstoque> inventarioPorProduto = new HashMap<String, InventarioEstoque>();
		populateInventarioPorProduto(inventarioPorProduto, inventariosEstoques);
		populateInventarioPorProduto(inventarioPorProduto, inventariosCouros);
		
		List<InventarioEstoque> inventarios = new ArrayList<InventarioEstoque>(inventarioPorProduto.values());
		
		if(OrdenaInventarioEstoque.CODIGO == filter.getOrdenacao()) {
			orderResultByCodigo(inventarios, filter.getQuebraReport());
		} else if(OrdenaInventarioEstoque.DESCRICAO == filter.getOrdenacao()) {
			orderResultByDescricao(inventarios, filter.getQuebraReport());
		}
		
		return inventarios;
	}

	/**
	 * Builds the fallback product used for unresolved leather rows; all such rows share its fixed
	 * product code and so merge into one report line.
	 */
	private Produto createNewProduto() {
		Produto produto = new Produto();
		produto.setCdProduto("SEM_VINCULO_COURO_EXEMPLO");
		produto.setNmProduto(DefaultMessages.get("SEM_VINCULO_COM") + " " + DefaultMessages.get("PRODUTO"));
		GrupoProduto grupoProduto = new GrupoProduto();
		grupoProduto.setCdGrupoProduto(new Integer(99999));
		grupoProduto.setNmGrupoProduto(DefaultMessages.get("SEM_VINCULO_COM") + " " + DefaultMessages.get("GRUPO_PRODUTO"));
		produto.setGrupoProduto(grupoProduto);
		ClassificacaoFiscal classificacaoFiscal = new ClassificacaoFiscal();
		classificacaoFiscal.setNrNcm("99999");
		classificacaoFiscal.setNmClassificacaoFiscal(DefaultMessages.get("SEM_VINCULO_COM") + " " + DefaultMessages.get("CLASSIFICACAO_FISCAL"));
		produto.setClassificacaoFiscal(classificacaoFiscal);
		return produto;
	}
	
	/**
	 * DTOs without a product code still add their null code to cdsProdutos; both characteristic
	 * ids of each DTO go into one shared set.
	 */
	private void populateCdsProdutosEIdsDetalhesCaracteristicasSet(List<ValorEstoqueFiscalInventarioDTO> resultCouro, Set<String> cdsProdutos, Set<Integer> idsDetalhesCaracteristicas) {
		for(ValorEstoqueFiscalInventarioDTO dto : resultCouro) {
			cdsProdutos.add(dto.getCdProduto());
			idsDetalhesCaracteristicas.add(dto.getIdAnimalBase());
			idsDetalhesCaracteristicas.add(dto.getIdEstadoPele());
		}
	}

	/**
	 * Keys on product code and keeps the first row seen; later rows with the same code are added
	 * into it, so input objects are modified.
	 */
	private void populateInventarioPorProduto( Map<String, InventarioEstoque> inventarioPorProduto, List<InventarioEstoque> inventariosEstoques) {
		for(InventarioEstoque inventarioEstoque : inventariosEstoques) {
			// junta os saldos de produtos iguais
			if(!inventarioPorProduto.containsKey(inventarioEstoque.getCdProduto())) {
				inventarioPorProduto.put(inventarioEstoque.getCdProduto(), inventarioEstoque);					
			} else {
				InventarioEstoque oldValue = inventarioPorProduto.get(inventarioEstoque.getCdProduto());
				// Quantities add directly, e.g. 10 plus 5 gives 15, while value uses
				// DecimalUtil.somar at 4 decimal places.
				oldValue.setQtEstoque(inventarioEstoque.getQtEstoque() + oldValue.getQtEstoque());
				oldValue.setQtEstoqueGer(inventarioEstoque.getQtEstoqueGer() + oldValue.getQtEstoqueGer());
				oldValue.setVlEstoque(DecimalUtil.somar(inventarioEstoque.getVlEstoque(), oldValue.getVlEstoque(), 4));
			}
		}
	}

	/**
	 * Picks the description comparator for the break mode; a null or unknown break leaves the list
	 * in its current order.
	 */
	private void orderResultByDescricao(List<InventarioEstoque> inventariosEstoques, QuebraInventarioEstoque quebra) {
		if(QuebraInventarioEstoque.GRUPO_PRODUTO == quebra) {
			orderByDescricaoQuebraPorGrupoProduto(inventariosEstoques);
		} else if(QuebraInventarioEstoque.LINHA == quebra) {
			orderByDescricaoQuebraPorLinha(inventariosEstoques);
		} else if(QuebraInventarioEstoque.LOCALIZACAO_ESTOQUE == quebra) {
			orderByDescricaoQuebraPorLocalizacao(inventariosEstoques);
		} else if(QuebraInventarioEstoque.SEM_QUEBRA == quebra) {
			orderByDescricaoSemQuebra(inventariosEstoques);
		}
	}
	
	/**
	 * Same dispatch as orderResultByDescricao, but with comparators that sort by product code.
	 */
	private void orderResultByCodigo(List<InventarioEstoque> inventariosEstoques, QuebraInventarioEstoque quebra) {
		if(QuebraInventarioEstoque.GRUPO_PRODUTO == quebra) {
			orderByCodigoQuebraPorGrupoProduto(inventariosEstoques);
		} else if(QuebraInventarioEstoque.LINHA == quebra) {
			orderByCodigoQuebraPorLinha(inventariosEstoques);
		} else if(QuebraInventarioEstoque.LOCALIZACAO_ESTOQUE == quebra) {
			orderByCodigoQuebraPorLocalizacao(inventariosEstoques);
		} else if(QuebraInventarioEstoque.SEM_QUEBRA == quebra) {
			orderByCodigoSemQuebra(inventariosEstoques);
		}
	}
	
	/**
	 * Location-level rows come straight from the DAO and are not merged, so one product can appear
	 * once per location.
	 */
	public List<InventarioEstoque> reportInventarioEstoqueLocal(InventarioEstoqueLocalReportFilter filter) throws AntaraException{
		
		List<InventarioEstoque> inventariosEstoques = inventarioEstoqueReportDAO.reportInventarioEstoqueSaldoProdutoLocal(filter, true);
		if(OrdenaInventarioEstoque.CODIGO == filter.getOrdenacao()) {
			orderResultByCodigo(inventariosEstoques, filter.getQuebraReport());
		} else if(OrdenaInventarioEstoque.DESCRICAO == filter.getOrdenacao()) {
			orderResultByDescricao(inventariosEstoques, filter.getQuebraReport());
		}
		
		return inventariosEstoques;
		
	}
	
	private void orderByDescricaoSemQuebra(List<InventarioEstoque> inventariosEstoque) {
		Collections.sort(inventariosEstoque, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacaoProduto1 = o1.getNmProduto();
				String ordenacaoProduto2 = o2.getNmProduto();
				return ordenacaoProduto1.compareTo(ordenacaoProduto2);
			}
		});	
	}

	/**
	 * Codes are left-padded with zeros to 18 characters so numeric codes sort by value; "42" sorts
	 * before "137" as a string would not.
	 */
	private void orderByCodigoSemQuebra(List<InventarioEstoque> inventariosEstoque) {
		Collections.sort(inventariosEstoque, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacaoProduto1 = StrUtil.lpad(o1.getCdProduto(), 18, "0");
				String ordenacaoProduto2 = StrUtil.lpad(o2.getCdProduto(), 18, "0");
				return ordenacaoProduto1.compareTo(ordenacaoProduto2);
			}
		});
	}

	/**
	 * The key is the top-level group's edited structure code padded to 10 characters, then its
	 * name, then the product name, so rows group by line before sorting by name.
	 */
	private void orderByDescricaoQuebraPorLinha(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacao1 = StrUtil.rpad(o1.getGrupoProdutoOrigem() == null ? "0" : o1.getGrupoProdutoOrigem().getCdEstruturaEditado(),10,"0");
				ordenacao1 += o1.getGrupoProdutoOrigem().getNmGrupoProduto();
				ordenacao1 += o1.getNmProduto();
				String ordenacao2 = StrUtil.rpad(o2.getGrupoProdutoOrigem() == null ? "0" : o2.getGrupoProdutoOrigem().getCdEstruturaEditado(),10,"0");
				ordenacao2 += o2.getGrupoProdutoOrigem().getNmGrupoProduto();
				ordenacao2 += o2.getNmProduto();
				return ordenacao1.compareTo(ordenacao2);
			}
		});
	}

	/**
	 * Same line key as orderByDescricaoQuebraPorLinha, ending with the zero-padded product code
	 * instead of the name.
	 */
	private void orderByCodigoQuebraPorLinha(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacao1 = StrUtil.rpad(o1.getGrupoProdutoOrigem() == null ? "0" : o1.getGrupoProdutoOrigem().getCdEstruturaEditado(), 10, "0");
				ordenacao1 += o1.getGrupoProdutoOrigem().getNmGrupoProduto();
				ordenacao1 += StrUtil.lpad(o1.getCdProduto(), 18, "0");
				String ordenacao2 = StrUtil.rpad(o2.getGrupoProdutoOrigem() == null ? "0" : o2.getGrupoProdutoOrigem().getCdEstruturaEditado(), 10, "0");
				ordenacao2 += o2.getGrupoProdutoOrigem().getNmGrupoProduto();
				ordenacao2 += StrUtil.lpad(o2.getCdProduto(), 18, "0");
				return ordenacao1.compareTo(ordenacao2);
			}
		});
	}

	/**
	 * Groups rows by their own product group rather than the top-level group, then sorts by
	 * product name.
	 */
	private void orderByDescricaoQuebraPorGrupoProduto(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacao1 = StrUtil.rpad(o1.getGrupoProduto() == null ? "0" : o1.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
				ordenacao1 += o1.getGrupoProduto().getNmGrupoProduto();
				ordenacao1 += o1.getNmProduto();
				String ordenacao2 = StrUtil.rpad(o2.getGrupoProduto() == null ? "0" : o2.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
				ordenacao2 += o2.getGrupoProduto().getNmGrupoProduto();
				ordenacao2 += o2.getNmProduto();
				return ordenacao1.compareTo(ordenacao2);
			}
		});
	}

	/**
	 * Groups by the row's own product group, then by zero-padded product code.
	 */
	private void orderByCodigoQuebraPorGrupoProduto(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacao1 = StrUtil.rpad(o1.getGrupoProduto() == null ? "0" : o1.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
				ordenacao1 += o1.getGrupoProduto().getNmGrupoProduto();
				ordenacao1 += StrUtil.lpad(o1.getCdProduto(), 18, "0");
				String ordenacao2 = StrUtil.rpad(o2.getGrupoProduto() == null ? "0" : o2.getGrupoProduto().getCdEstruturaEditado(), 10, "0");
				ordenacao2 += o2.getGrupoProduto().getNmGrupoProduto();
				ordenacao2 += StrUtil.lpad(o2.getCdProduto(), 18, "0");
				return ordenacao1.compareTo(ordenacao2);
			}
		});
	}

	/**
	 * Location codes are left-padded to 10 characters, so numeric location codes order by value
	 * before the product code key.
	 */
	private void orderByCodigoQuebraPorLocalizacao(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacao1 = StrUtil.lpad(o1.getCdLocalizacaoEstoque() == null ? "0" : o1.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao1 += StrUtil.lpad(o1.getCdProduto(), 18, "0");
				String ordenacao2 = StrUtil.lpad(o2.getCdLocalizacaoEstoque() == null ? "0" : o2.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao2 += StrUtil.lpad(o2.getCdProduto(), 18, "0");
				return ordenacao1.compareTo(ordenacao2);
			}
		});
	}
	
	/**
	 * Sorts by padded location code, then by product name.
	 */
	private void orderByDescricaoQuebraPorLocalizacao(List<InventarioEstoque> inventariosEstoques) {
		Collections.sort(inventariosEstoques, new Comparator<InventarioEstoque>() {
			@Override public int compare(InventarioEstoque o1, InventarioEstoque o2) {
				String ordenacao1 = StrUtil.lpad(o1.getCdLocalizacaoEstoque() == null ? "0" : o1.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao1 += o1.getNmProduto();
				String ordenacao2 = StrUtil.lpad(o2.getCdLocalizacaoEstoque() == null ? "0" : o2.getCdLocalizacaoEstoque(), 10, "0");
				ordenacao2 += o2.getNmProduto();
				return ordenacao1.compareTo(ordenacao2);
			}
		});
	}

	/**
	 * Sums stock value per top-level group name; rows without a top-level group are skipped, and
	 * two groups with the same name share one total.
	 */
	public Map<String, Double> calculaValorPorGrupo(List<InventarioEstoque> result){
		double valorTotal=0;
		String chave="";
		Map<String, Double> gruposProdutos = new HashMap<String,Double>();
		for(InventarioEstoque inventarioEstoque : result){
			if(inventarioEstoque.getGrupoProdutoOrigem() != null){
				if(gruposProdutos.get(inventarioEstoque.getGrupoProdutoOrigem().getNmGrupoProduto())==null){
					// The first value for a group is stored as is; later ones are added with
					// DecimalUtil.somar at 2 decimal places.
					valorTotal = inventarioEstoque.getVlEstoque();
					chave = inventarioEstoque.getGrupoProdutoOrigem().getNmGrupoProduto();
					gruposProdutos.put(inventarioEstoque.getGrupoProdutoOrigem().getNmGrupoProduto(), valorTotal);
				}else{
					chave = inventarioEstoque.getGrupoProdutoOrigem().getNmGrupoProduto();
					gruposProdutos.put(chave, DecimalUtil.somar(gruposProdutos.get(chave), inventarioEstoque.getVlEstoque(), 2));
				}
			}
		}
		return gruposProdutos;
	}
	
	/**
	 * Counts each product code once, taking only the first row's value, so rows A 10.0, A 5.0 and
	 * B 2.5 total 12.5.
	 */
	public double calculaValorTotalEstoque(List<InventarioEstoque> result){
		double valorTotal=0;
		HashMap<String,InventarioEstoque> codProdutos = new HashMap<>();
		for(InventarioEstoque inventarioEstoque : result){
			if(codProdutos.get(inventarioEstoque.getCdProduto())==null){
				codProdutos.put(inventarioEstoque.getCdProduto(),inventarioEstoque);
				valorTotal= DecimalUtil.somar(valorTotal, inventarioEstoque.getVlEstoque(), 2);
			}
		}
		return valorTotal;
	}
	
}
