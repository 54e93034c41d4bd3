/*
 * Builds stock report rows by assembling HQL text with optional filter clauses, running it through
 * the inherited dao, and reshaping the returned rows in memory. The valued inventory path starts
 * at the filter overload of reportInventarioEstoque and goes to the map overload. That overload
 * reads fiscal value items, adds movement-based rows from reportInventarioEstoqueSaldoProduto (a
 * quantity query priced by a separate per-product value query), merges both with resumeInventarios
 * and sorts the result. Several methods write into the caller's parameter map, so keys such as
 * DM_EXIBE_COURO, idIndiceEconomico or dtInicioMovimento stay there afterwards. The other public
 * methods each build their own query for conferencia, category 'C' reconciliation, stock age,
 * audit, period movement and cost totals.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.OrdenacoAuditoriaEstoqueRel;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.ProdutoSaldoAuditoriaEstoqueRel;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.QuebrarPorAuditoriaEstoqueRel;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.report.ClasseTamanhoImpressaoOp;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoSpecification;
import com.belrifen.antara.materiais.estoque.domain.AuditoriaEstoqueRemapFilter;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoEstoque;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueValorView;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueView;
import com.belrifen.antara.materiais.estoque.domain.MovimentoProduto;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaView;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoLocalVO;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.EnquadramentoEstoqueExpedicaoFilter;
import com.belrifen.antara.materiais.estoque.report.AuditoriaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.report.ConferenciaDigitacaoFilter;
import com.belrifen.antara.materiais.estoque.report.InventarioEstoqueFilter;
import com.belrifen.antara.materiais.estoque.report.views.ConferenciaDigitacaoRepView;
import com.belrifen.antara.materiais.estoquecouro.domain.EnquadramentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.EnquadramentoEstoqueReportWrapper;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoquePorAntiguidade;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * dao, queryByExample and getTranslation are not declared here and come from BOTemplate; every
 * field of the class is an injected collaborator, so each call keeps its working data in locals
 * and in the parameter maps it is given.
 */
public class EstoqueReportBO extends BOTemplate {

	@Resource private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	/**
	 * estoqueBO looks up a product from animalBase, estadoPele and classificacaoFiscal when a
	 * fiscal value row has no product code and its matching detail has no product either.
	 */
	@Resource(name = "EstoqueBO") private EstoqueBO estoqueBO;
	@Resource private GrupoProdutoBO grupoProdutoBO;
	/**
	 * saldoProdutoReportDAO answers the audit balance and product balance searches, and is also
	 * handed to the batch finder used by the filter-based audit report.
	 */
	@Resource private SaldoProdutoReportDAO saldoProdutoReportDAO;
	/**
	 * produtoBO loads products by code in one call for the inventory report, and fetches a single
	 * product to read dmControlaBatch in the cost queries.
	 */
	@Resource(name = "ProdutoBO") private ProdutoBO produtoBO;
	/**
	 * detalheCaracteristicaBO loads in one call every detail referenced by the estadoPele and
	 * animalBase ids of the fiscal value rows.
	 */
	@Resource(name = "DetalheCaracteristicaBO") private DetalheCaracteristicaBO detalheCaracteristicaBO;

	/**
	 * Relatorio de Valores do Estoque
	 */
	public List<InventarioEstoque> reportInventarioEstoque(Map<String, Object> parameters) throws AntaraException {

		// Positional parameters: every params.add must follow the order of the ? marks in hql. The
		// select order fixes the obj[] indexes read below: 0 estadoPele id, 1 animalBase id, 2
		// product code, 3 summed value, 4 summed qtPrincipal, 5 summed qtGerencial, 6 company
		// code, 7 company name, and 8 interno/externo only when TIPO_RELATORIO is TL.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select vefi.estadoPele.idDetalheCaracteristica ");
		hql.append("      ,vefi.animalBase.idDetalheCaracteristica ");
		// TIPO_RELATORIO changes both the select and the group by, so the C3 and TL branches below
		// must stay matched between the two.
		String tipoRelatorio = (String) parameters.get("TIPO_RELATORIO");

		//Agrupa por produto superior caso o tipo relatorio seja C3
		if ("C3".equals(tipoRelatorio)) {
			// coalesce takes the parent product code when one exists, so a child product P1 under
			// parent P rolls into row P, while a product without a parent keeps its own code; the
			// same expression is repeated in the group by.
			hql.append("      , coalesce(prsu.cdProduto, prod.cdProduto) ");
		} else {
			hql.append("      ,prod.cdProduto ");
		}

		hql.append("	  ,sum(vefi.vlTotal) ");
		hql.append("	  ,sum(vefi.qtPrincipal) ");
		hql.append("	  ,sum(vefi.qtGerencial) ");
		hql.append("	  ,empr.cdEmpresa ");
		hql.append("	  ,empr.nmRazaoSocial ");

		// TL adds the location's interno/externo value as an extra column and group key, so one
		// product can yield an internal and an external row.
		if ( "TL".equals(tipoRelatorio)) hql.append(" ,loes.internoExterno ");

		hql.append(" from ValorEstoqueFiscalItem as vefi ");
		hql.append(" inner join vefi.valorEstoqueFiscal as vef ");
		hql.append(" inner join vef.empresa as empr ");
		hql.append(" left join vefi.localizacaoEstoque loes ");
		hql.append(" left join vefi.produto as prod ");
		hql.append(" left join prod.produtoSuperior as prsu ");
		hql.append(" left join prod.grupoProduto as grpr ");
		hql.append(" left join grpr.metodoValorizacao meva ");
		hql.append(" left join grpr.grupoEstoque as gres ");
		hql.append(" where vef.nrAno = ? ");
		hql.append(" and vef.nrMes = ? ");
		// DT_SALDO is required; only its year and month are used, compared with nrAno and nrMes of
		// the fiscal value header, so any day of a month selects that month's header. A date in
		// the third month binds nrMes 3.
		LocalDate dtPesquisa=(LocalDate) parameters.get("DT_SALDO");
		params.add(new Integer(dtPesquisa.getYear()));
		params.add(new Integer(dtPesquisa.getMonthOfYear()));

		// empresaEscolhida is an Empresa entity whose code narrows the header's company;
		// CDS_EMPRESAS below is a separate range filter, and both can apply at once.
		if (parameters.get("empresaEscolhida") != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(((Empresa) parameters.get("empresaEscolhida")).getCdEmpresa());
		}
		//Tratamento de Metodo de Valorizacao
		if (parameters.get("TIPO_VALORIZACAO_GRUPO_PRODUTO") != null) {
			hql.append(" and meva.dmTipoValorizacao = ? ");
			params.add(parameters.get("TIPO_VALORIZACAO_GRUPO_PRODUTO"));
		}

		// CURVA_ABC is a SimNao whose value is compared with dmListaInventario only when the key
		// is present.
		SimNao curvaAbc = (SimNao) parameters.get("CURVA_ABC");
		if (curvaAbc != null) {
			hql.append("	and prod.dmListaInventario = ? ");
			params.add(curvaAbc.getValue());
		}
		if (parameters.get("CDS_EMPRESAS") != null) {
			// The range parser returns clause text that is appended as it is; nothing is added to
			// params, so the range filters never shift the positional bindings.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", (String) parameters.get("CDS_EMPRESAS"), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if ((String) parameters.get("GRUPO_PRODUTO") != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("	grpr.cdGrupoProduto", (String) parameters.get("GRUPO_PRODUTO"), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// GRUPO_ESTOQUE is skipped when null or empty, whereas CDS_EMPRESAS and GRUPO_PRODUTO
		// above are skipped only when null.
		if(!StringUtils.isEmpty((String) parameters.get("GRUPO_ESTOQUE"))) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("	gres.cdGrupoEstoque", (String) parameters.get("GRUPO_ESTOQUE"), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// CONSUMO_CONTROLADO is bound as a String and skipped when empty.
		if(StringUtils.isNotEmpty((String) parameters.get("CONSUMO_CONTROLADO"))){
			hql.append(" and prod.dmConsumoControlado = ? ");
			params.add((String) parameters.get("CONSUMO_CONTROLADO"));
		}
		
		// The group by mirrors the select: estadoPele and animalBase as entities, company code and
		// name, the same product expression chosen for the select, and the TL column when present;
		// changing one side without the other breaks the query.
		hql.append("group by vefi.estadoPele, vefi.animalBase, empr.cdEmpresa, empr.nmRazaoSocial ");
		if ("C3".equals(tipoRelatorio))	hql.append("      , coalesce(prsu.cdProduto, prod.cdProduto) ");
		else hql.append("      ,prod.cdProduto ");

		if ("TL".equals(tipoRelatorio))	hql.append("	  ,loes.internoExterno ");

		// Groups whose summed principal quantity or summed value is zero are discarded, so
		// combinations with no quantity or no value produce no row.
		hql.append("having (sum(vefi.qtPrincipal) != 0 and sum(vefi.vlTotal) != 0)");

		// Each resultCouro row follows the index layout set by the select.
		List<Object[]> resultCouro = dao.query(hql.toString(), params.toArray());
		// All detail rows are loaded once before the loop; they are scanned only for result rows
		// that have no product code.
		List<ClassificacaoFiscalDetalhe> classificacoesDetalhes=queryByExample(new ClassificacaoFiscalDetalhe());

		//Busca todos os produtos e detalhes de caracteristicas de uma unica vez
		Set<String> cdsProdutos = new HashSet<String>();
		Set<Integer> idsDetalhesCaracteristicas = new HashSet<Integer>();
		// Collecting every code and id first lets the two lookups below run once each instead of
		// once per row; a null product code from index 2 also lands in the set, which HashSet
		// accepts.
		populateCdsProdutosEIdsDetalhesCaracteristicasSet(resultCouro, cdsProdutos, idsDetalhesCaracteristicas);
		Map<String, Produto> produtosMap = produtoBO.getProdutosMapByCdsProdutos(new ArrayList<String>(cdsProdutos));
		Map<Integer, DetalheCaracteristica> detalhesCaracteristicasMap = detalheCaracteristicaBO.getDetalhesCaracteristicasMapByIdsDetalhesCaracteristicas(new ArrayList<Integer>(idsDetalhesCaracteristicas));

		InventarioEstoque inventarioEstoque;
		List<InventarioEstoque> inventarioValorEstoqueFiscal = new ArrayList<InventarioEstoque>();
		for(Object[] obj: resultCouro){

			DetalheCaracteristica estadoPele= detalhesCaracteristicasMap.get((Integer) obj[0]);
			DetalheCaracteristica animalBase= detalhesCaracteristicasMap.get((Integer) obj[1]);

			inventarioEstoque = new InventarioEstoque();

			Produto produto = null;
			// With no product code, the row takes the first detail whose estadoPele and animalBase
			// ids equal the row's ids, compared as strings. That detail's product wins; if it has
			// none, estoqueBO.buscaProdutoCouro is tried with the detail's classificacao fiscal.
			// If no detail matches, produto stays null.
			if(obj[2] == null){
				for(ClassificacaoFiscalDetalhe classificacaoFiscalDetalhe: classificacoesDetalhes){
					if(classificacaoFiscalDetalhe.getEstadoPele().getIdDetalheCaracteristica().toString().equals(estadoPele.getIdDetalheCaracteristica().toString())
							&& classificacaoFiscalDetalhe.getAnimalBase().getIdDetalheCaracteristica().toString().equals(animalBase.getIdDetalheCaracteristica().toString())){
						ClassificacaoFiscal classificacaoFiscal = classificacaoFiscalDetalhe.getClassificacaoFiscal();
						produto = classificacaoFiscalDetalhe.getProduto();
						if(produto == null) {
							//Busca pela combinacao se tem uma PadraoBusca escolhida
							produto = estoqueBO.buscaProdutoCouro(animalBase, estadoPele, classificacaoFiscal);
						}
						break;
					}
				}		

			}else{
				produto = produtosMap.get((String) obj[2]);
			}

			//Aplicando produto XXX na impossibilidade de encontrar um produto
			if(produto == null){
				// The placeholder comes with a grupoProduto and a classificacaoFiscal, so the
				// reads of those below have objects to work on for unmatched rows.
				produto = createProdutoXXX();
				dao.initialize(produto.getGrupoProduto());
				dao.initialize(produto.getGrupoProduto().getGrupoEstoque());
			}

			inventarioEstoque.setDtSaldo((LocalDate) parameters.get("DT_SALDO"));
			inventarioEstoque.setProduto(produto);
			inventarioEstoque.setCdProduto(produto.getCdProduto());
			inventarioEstoque.setNmProduto(produto.getNmProduto());
			inventarioEstoque.setNrNcm(produto.getClassificacaoFiscal().getNrNcm());
			inventarioEstoque.setPeIpi(produto.getClassificacaoFiscal().getPeIpi());
			// Default managerial quantity from index 5; the GERENCIAL branch below overwrites it.
			inventarioEstoque.setQtEstoqueGer((Double) obj[5]);

			inventarioEstoque.setNmOrigemProduto( (String) DomainFactory.origemProduto().getDomainOption(produto.getDmOrigemProduto()).getMeaning());

			// When the group controls stock in the managerial unit, principal and managerial swap:
			// the unit codes come from the opposite fields, qtEstoque takes index 5 and
			// qtEstoqueGer takes index 4. Sums of qtPrincipal 100 and qtGerencial 40 give
			// qtEstoque 40 and qtEstoqueGer 100.
			if(PrincipalGerencial.GERENCIAL.equals(produto.getGrupoProduto().getDmUnidadeControleEstoque())){
				inventarioEstoque.setCdUnidadeMedida(produto.getUnidadeMedidaGerencial() == null ? null : produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
				inventarioEstoque.setCdUnidadeMedidaGer(produto.getUnidadeMedida() == null ? null : produto.getUnidadeMedida().getCdUnidadeMedida());
				inventarioEstoque.setQtEstoque((Double) obj[5]);
				inventarioEstoque.setQtEstoqueGer((Double) obj[4]);
			}
			else{
				// Otherwise qtEstoque is the principal sum and qtEstoqueGer keeps index 5 from
				// above.
				inventarioEstoque.setCdUnidadeMedida(produto.getUnidadeMedida() == null ? null : produto.getUnidadeMedida().getCdUnidadeMedida());
				inventarioEstoque.setCdUnidadeMedidaGer(produto.getUnidadeMedidaGerencial() == null ? null : produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
				inventarioEstoque.setQtEstoque((Double) obj[4]);

			}

			inventarioEstoque.setCdEmpresa((Integer) obj[6]);
			inventarioEstoque.setNmEmpresa((String) obj[7]);

			// UNIDADE_MEDIDA is copied unchanged onto every row, and vlEstoque is the summed
			// fiscal value at index 3.
			inventarioEstoque.setDmUnidadeMedida((String) parameters.get("UNIDADE_MEDIDA"));
			inventarioEstoque.setVlEstoque((Double) obj[3]);

			if ("TL".equals(tipoRelatorio)) inventarioEstoque.setLocalizacaoInternaExterna((InternoExterno) obj[8]);


			//Preenche o grupo produto, o grupo produto de origem e o grupo estoque.
			GrupoProduto grupoProduto = produto.getGrupoProduto();
			// The grupoEstoque is passed to dao.initialize before being stored on the row.
			if(grupoProduto != null){
				inventarioEstoque.setGrupoProduto(grupoProduto);
				if(grupoProduto.getGrupoEstoque() != null) {
					dao.initialize(produto.getGrupoProduto().getGrupoEstoque());
					inventarioEstoque.setGrupoEstoque(produto.getGrupoProduto().getGrupoEstoque());
				}
			}
			// Follows grupoProdutoOrigem links to the last ancestor and stores it as the origin.
			// Group A with origin B, whose origin is C, ends with C.
			while(grupoProduto.getGrupoProdutoOrigem() != null){
				grupoProduto = grupoProduto.getGrupoProdutoOrigem();
				inventarioEstoque.setGrupoProdutoOrigem(grupoProduto);
			}

			// A group with no origin is recorded as its own origin.
			if(inventarioEstoque.getGrupoProdutoOrigem() == null) inventarioEstoque.setGrupoProdutoOrigem(produto.getGrupoProduto());

			// ID_GRUPOS_PRODUTOS is a comma-separated list of group codes, read again for every
			// row.
			String[] idsGrupoProduto = null;
			if (parameters.get("ID_GRUPOS_PRODUTOS") != null) {
				idsGrupoProduto = ((String) parameters.get("ID_GRUPOS_PRODUTOS")).split(",");
			}

			// Without a list every row is kept; with a list, a row is kept only when its
			// grupoProduto code, as text, equals one entry, and the loop stops at the first match
			// so the row is added once. The list "10,20" keeps a row of group 20 and drops one of
			// group 30.
			if ( idsGrupoProduto == null || ((idsGrupoProduto != null) && (idsGrupoProduto.length <= 0)) )
			{
				inventarioValorEstoqueFiscal.add(inventarioEstoque);
				continue;
			}
			for (int i = 0; i < idsGrupoProduto.length; i++) {
				if (idsGrupoProduto[i].equals(inventarioEstoque.getGrupoProduto().getCdGrupoProduto().toString())) {
					inventarioValorEstoqueFiscal.add(inventarioEstoque);
					break;
				}
			}

		}

		//Adiciona os produtos do Saldo de Produto
		parameters.put("DM_EXIBE_COURO", SimNao.NAO);
		// After this call the caller's map also carries DM_EXIBE_COURO and the keys written by the
		// movement query.
		List<InventarioEstoque> inventarioMovimentosEstoque = reportInventarioEstoqueSaldoProduto(parameters);

		// Rows of both lists with the same key become one entry; the movement list is passed
		// first, so its object is the one kept and the fiscal row is added into it.
		// resumeInventarios returns map values in no set order, so the sort that follows fixes the
		// printed order.
		List<InventarioEstoque> result = resumeInventarios(tipoRelatorio, inventarioMovimentosEstoque, inventarioValorEstoqueFiscal);

		//ordena
		new OrdenadorInventarioEstoque().ordenar(result, parameters);
		return result;
	}

	/**
	 * Fills the two sets from the row layout of reportInventarioEstoque: index 2 into cdsProdutos,
	 * indexes 0 and 1 into idsDetalhesCaracteristicas; repeated values collapse in the sets.
	 */
	private void populateCdsProdutosEIdsDetalhesCaracteristicasSet(List<Object[]> queryResult, Set<String> cdsProdutos, Set<Integer> idsDetalhesCaracteristicas) {
		for (Object[] objects : queryResult) {
			cdsProdutos.add((String)objects[2]);
			idsDetalhesCaracteristicas.add((Integer)objects[0]);
			idsDetalhesCaracteristicas.add((Integer)objects[1]);
		}
	}
	
	/**
	 * Inventario do Estoque por Localizacao
	 */
	public List<InventarioEstoque> reportInventarioEstoqueLocal(Map<String, Object> parameters) throws AntaraException {
		// Passing true adds location code and name to the select and group by, so rows are split
		// per location while the unit value applied to them is still per product and company.
		List<InventarioEstoque> inventariosEstoques= reportInventarioEstoqueSaldoProdutoLocalComValor(parameters,true);
		new OrdenadorInventarioEstoque().ordenar(inventariosEstoques, parameters);
		return inventariosEstoques;
	}

	/**
	 * Merges any number of lists by createKeyResume: the first object seen for a key is kept, and
	 * later ones are added into it with somar, so input objects change in place. Product P of
	 * company 1 with rows of quantity 10 and 5 leaves one row that has absorbed the 5. Input order
	 * decides which object is kept.
	 */
	private List<InventarioEstoque> resumeInventarios(String tipoRelatorio, List<InventarioEstoque> ... arrayInventariosEstoques ) {
		Map<GenericKey,InventarioEstoque> resultMap=new HashMap<GenericKey, InventarioEstoque>();
		for (List<InventarioEstoque> inventariosEstoques : arrayInventariosEstoques) {
			for (InventarioEstoque inventarioEstoque : inventariosEstoques) {
				GenericKey key=createKeyResume(inventarioEstoque,tipoRelatorio);
				InventarioEstoque agrupado=resultMap.get(key);
				if(agrupado==null){
					resultMap.put(key, inventarioEstoque);
				}else{
					agrupado.somar(inventarioEstoque);
				}
			}
		}
		return new ArrayList<InventarioEstoque>(resultMap.values());
	}

	/**
	 * The key is product code plus company code; TL adds interno/externo so internal and external
	 * stock of the same product are not summed together.
	 */
	private GenericKey createKeyResume(InventarioEstoque inventarioEstoque,String tipoRelatorio) {
		if("TL".equals(tipoRelatorio)){
			return new GenericKey(inventarioEstoque.getCdProduto(), inventarioEstoque.getCdEmpresa(), inventarioEstoque.getLocalizacaoInternaExterna());
		}else{
			return new GenericKey(inventarioEstoque.getCdProduto(), inventarioEstoque.getCdEmpresa());
		}
	}

	/**
	 * Saldo de Produtos
	 */
	public List<InventarioEstoque> reportInventarioEstoqueSaldoProduto(Map<String, Object> parameters) throws PersistenceMechanismException {
		// Product-level variant without the location split; reportInventarioEstoque calls it after
		// setting DM_EXIBE_COURO to NAO.
		return reportInventarioEstoqueSaldoProdutoLocalComValor(parameters, false);
	}

	/**
	 * Inventario do Estoque com o valor calculado pelo custo medio, opcionalmente por localizacao
	 */
	public List<InventarioEstoque> reportInventarioEstoqueSaldoProdutoLocalComValor(Map<String, Object> parameters, boolean local){

		// The value query has no location columns, giving one figure per product and company; the
		// quantity query then supplies the rows that receive it.
		List<InventarioEstoqueValorView> resultValor=reporValorCustoMedioPorProduto(parameters);
		
		List<InventarioEstoque> result=reportInventarioEstoqueSaldoProdutoLocalSemValor(parameters,local);

		setValorEstoqueInventarioEstoque(result,resultValor);
		
		return result;
	}

	/**
	 * For each row, every value view with the same product code and company code sets vlEstoque to
	 * qtEstoque times calculaValorUnitario, with 2 passed to DecimalUtil.multiplicar; rows with no
	 * matching view keep the vlEstoque of the quantity query. qtEstoque 4 with a unit value of 2.5
	 * gives 10. The nested scan makes rows times views comparisons.
	 */
	private void setValorEstoqueInventarioEstoque(List<InventarioEstoque> result, List<InventarioEstoqueValorView> resultValor) {
		for(InventarioEstoque inventarioEstoque:result){
			for(InventarioEstoqueValorView valorView:resultValor){
				if(inventarioEstoque.getCdProduto().equals(valorView.getCdProduto()) && inventarioEstoque.getCdEmpresa().equals(valorView.getCdEmpresa())){
					inventarioEstoque.setVlEstoque(DecimalUtil.multiplicar(2, inventarioEstoque.getQtEstoque(),valorView.calculaValorUnitario()));
				}
			}
		}
	}

	/**
	 * Builds one row per product and company with the signed value total rounded to 2 places and
	 * the signed quantity total, over movements with dmSituacao 'N' dated up to DT_SALDO in the
	 * chosen indice economico. Entries add and exits subtract, only when dmAtualizaValor or
	 * dmAtualizaQtde is 'S' respectively. Each hql.append that takes a value records it by name,
	 * and toNamedParameters hands the collected bindings to the query.
	 */
	private List<InventarioEstoqueValorView> reporValorCustoMedioPorProduto(Map<String, Object> parameters) {
		HQLBuilder hql=new HQLBuilder();
		hql.append(" select ");
		hql.append(" 	prod.cdProduto as cdProduto ");
		hql.append(" 	,empr.cdEmpresa as cdEmpresa ");
		hql.append(" 	,round(sum(CASE WHEN moes.dmAtualizaValor = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN momo.vlMovimento ");
		hql.append(" 		WHEN moes.dmMovimento = 'S' THEN - momo.vlMovimento END) ELSE 0 END) , 2) as valor ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S'  ");
		hql.append("	   		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("		    	  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as quantidade ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" left join grpr.metodoValorizacao meva ");
		hql.append(" left join grpr.grupoEstoque as grst ");
		hql.append(" inner join moes.movimentosEstoquesMoedas as momo ");
		hql.append(" inner join momo.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dtMovimento <= :dtSaldo ", parameters.get("DT_SALDO"));
		// INDICE_ECONOMICO must be present; it is cast and its id read with no null check.
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ", ((IndiceEconomico) parameters.get("INDICE_ECONOMICO")).getIdIndiceEconomico());
		
		if (parameters.get("produto") != null) {
			hql.append(" and prod = :produto ", parameters.get("produto"));
		}
		if (parameters.get("TIPO_VALORIZACAO_GRUPO_PRODUTO") != null) {
			hql.append(" and meva.dmTipoValorizacao = :dmTipoValorizacao ", parameters.get("TIPO_VALORIZACAO_GRUPO_PRODUTO"));
		}

		SimNao curvaAbc = (SimNao) parameters.get("CURVA_ABC");
		if (curvaAbc != null) {
			hql.append("	and prod.dmListaInventario = :curvaAbc ", curvaAbc.getValue());
		}

		// Each category is excluded only when its flag is exactly SimNao.NAO; a missing flag keeps
		// the category.
		if ( SimNao.NAO.equals(parameters.get("DM_EXIBE_COURO")) ) hql.append(" and prod.dmCategoriaProduto <> 'C' ");
		if ( SimNao.NAO.equals(parameters.get("DM_EXIBE_QUIMICO")) ) hql.append(" and prod.dmCategoriaProduto <> 'Q' ");
		if ( SimNao.NAO.equals(parameters.get("DM_EXIBE_OUTROS")) ) hql.append(" and prod.dmCategoriaProduto <> 'O' ");

		// One parser collects the group, stock-group, company and product-list conditions, and its
		// combined text is appended once after "and"; GRUPO_PRODUTO is passed to it even when the
		// map holds no such key.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("	grpr.cdGrupoProduto", (String) parameters.get("GRUPO_PRODUTO"), true);

		if (parameters.get("GRUPO_ESTOQUE") != null && !parameters.get("GRUPO_ESTOQUE").equals("")) {
			parser.parse(" grst.cdGrupoEstoque", (String) parameters.get("GRUPO_ESTOQUE"), false);
		}
		if (parameters.get("CDS_EMPRESAS") != null) {
			parser.parse("empr.cdEmpresa", (String) parameters.get("CDS_EMPRESAS"), true);
		}
		
		// The product-list restriction goes through the parser here, while the quantity query
		// applies the same list with HQLUtil.hugeInHQL.
		if(CollectionsUtil.isNotEmpty((List<String>)parameters.get("LIST_PRODUTOS_INVENTARIO_SPED"))){
			parser.parse("prod.cdProduto", (List<String>) parameters.get("LIST_PRODUTOS_INVENTARIO_SPED"), false);
		}

		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" group by prod.cdProduto, empr.cdEmpresa ");
		
		return  dao.namedQuery(InventarioEstoqueValorView.class,hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Returns one InventarioEstoque per product (or per parent product under C3), company and,
	 * when local is true, location, with column aliases that name InventarioEstoque properties.
	 * With dtInicioMovimento as the first day of DT_SALDO's month, qtInicialEstoque counts
	 * movements before that day, qtEstoque counts up to DT_SALDO, and entries and exits count
	 * between the two. A DT_SALDO on the 20th counts entries and exits from the 1st through the
	 * 20th.
	 */
	public List<InventarioEstoque> reportInventarioEstoqueSaldoProdutoLocalSemValor(Map<String, Object> parameters, boolean local) throws PersistenceMechanismException {

		// Only a Boolean TRUE enables the extra location properties; a missing key or FALSE leaves
		// them out.
		boolean buscaPropriedadeLocalizacao = (parameters.get("BUSCA_PROPRIEDADE_LOCALIZACAO") != null) && (((Boolean) parameters.get("BUSCA_PROPRIEDADE_LOCALIZACAO")).booleanValue());

		StringBuffer hql = new StringBuffer();
		
		String tipoRelatorio = (String) parameters.get("TIPO_RELATORIO");

		//Agrupa por produto superior caso o tipo relatorio seja C3
		if ("C3".equals(tipoRelatorio)) {
			hql.append(" select coalesce(prsu.cdProduto, prod.cdProduto) as cdProduto ");
			hql.append("	   ,coalesce(prsu.nmProduto, prod.nmProduto) as nmProduto ");
			hql.append("	   ,coalesce(prsu.dmOrigemProduto, prod.dmOrigemProduto) as dmOrigemProduto ");
		} else {
			hql.append(" select prod.cdProduto as cdProduto ");
			hql.append("	   ,prod.nmProduto as nmProduto ");
			hql.append("	   ,prod.dmOrigemProduto as dmOrigemProduto ");
		}

		hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento < :dtInicioMovimento ");
		hql.append("	   		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento  ");
		hql.append("		    	  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as qtInicialEstoque ");
		hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :DT_SALDO ");
		hql.append("	   		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("		    	  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as qtEstoque ");

		hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento between :dtInicioMovimento and :DT_SALDO ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("      		      ELSE 0 END) ELSE 0 END) as qtEntradaEstoque ");

		hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento between :dtInicioMovimento and :DT_SALDO ");
		hql.append("            THEN (CASE WHEN moes.dmMovimento = 'S' THEN moes.qtMovimento ");
		hql.append("            	  ELSE 0 END) ELSE 0 END) as qtSaidaEstoque ");

		hql.append("	   ,round(sum(CASE WHEN moes.dmAtualizaValor = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN momo.vlMovimento ");
		hql.append("		    WHEN moes.dmMovimento = 'S' THEN - momo.vlMovimento END) ELSE 0 END) , 2) as vlEstoque ");

		hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("		    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ELSE 0 END) as qtEstoqueGer ");

		// The last-purchase subquery correlates on prod and reads :idIndiceEconomico and :DT_SALDO
		// from the same map; it is left out under C3, whose rows are grouped by the coalesced
		// parent code.
		if (!"C3".equals(tipoRelatorio)) {
			hql.append("       ,"+ subQueryVlUltimaCompra("subMomo","vlUltimaCompra"));
		}

		// grpr is selected twice so that grupoProduto and grupoProdutoOrigem both start as the
		// product's own group.
		hql.append("	   ,grpr as grupoProduto ");
		hql.append("	   ,grpr as grupoProdutoOrigem ");
		hql.append("	   ,grst as grupoEstoque ");
		hql.append("	   ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("	   ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("	   ,clfi.nrNcm as nrNcm ");
		hql.append("	   ,clfi.peIpi as peIpi ");
		
		// Location columns appear only for the local variant and are matched by the same condition
		// in the group by.
		hql.append(local ? ",loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ": "");
		hql.append(local ? ",loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ": "");
		
		// The unit text and the DT_SALDO text are inlined as quoted literals through
		// concatAspasSimples instead of being bound, so they return as the same constant column on
		// every row.
		if (StringUtils.isNotBlank((String) parameters.get("UNIDADE_MEDIDA")))
			hql.append("	   ," + concatAspasSimples((String) parameters.get("UNIDADE_MEDIDA")) + " as dmUnidadeMedida ");

		if (StringUtils.isNotBlank(parameters.get("DT_SALDO").toString())) {
		}
		// dtSaldoString carries DT_SALDO in its toString form as a literal column.
		hql.append("	   ," + concatAspasSimples(((LocalDate)parameters.get("DT_SALDO")).toString())+ " as dtSaldoString ");

		// TL or the property flag adds interno/externo; the flag alone also adds the product
		// entity and proprio/terceiro, each repeated in the group by.
		if (buscaPropriedadeLocalizacao || "TL".equals(tipoRelatorio)) hql.append("	   ,loes.internoExterno as localizacaoInternaExterna ");
		if (buscaPropriedadeLocalizacao){
			hql.append("	   ,prod as produto ");
			hql.append("	   ,loes.proprioTerceiro as localizacaoProprioTerceiro ");
		}

		hql.append("	   ,empr.cdEmpresa as cdEmpresa ");
		hql.append("	   ,empr.nmRazaoSocial as nmEmpresa ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" left join prod.produtoSuperior prsu ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" left join grpr.metodoValorizacao meva ");
		hql.append(" left join grpr.grupoEstoque as grst ");
		hql.append(" inner join prod.classificacaoFiscal as clfi ");
		hql.append(" inner join moes.movimentosEstoquesMoedas as momo ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" inner join momo.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dtMovimento <= :DT_SALDO ");
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		// The whole map is passed later as the named bindings, so derived values are written into
		// it: the index id and the month's first day here, dmTipoValorizacao and curvaAbc below.
		// These keys remain in the caller's map after the call.
		parameters.put("idIndiceEconomico", ((IndiceEconomico) parameters.get("INDICE_ECONOMICO")).getIdIndiceEconomico());
		parameters.put("dtInicioMovimento", DateUtils.primeiroDiaMesLocalDate((LocalDate) parameters.get("DT_SALDO")));

		// empresaEscolhida is bound by name straight from the map as an entity comparison.
		if (parameters.get("empresaEscolhida") != null) {
			hql.append(" and empr = :empresaEscolhida ");
		}
		//Tratamento de Metodo de Valorizacao
		if (parameters.get("TIPO_VALORIZACAO_GRUPO_PRODUTO") != null) {
			hql.append(" and meva.dmTipoValorizacao = :dmTipoValorizacao ");
			parameters.put("dmTipoValorizacao", parameters.get("TIPO_VALORIZACAO_GRUPO_PRODUTO"));
		}
		SimNao curvaAbc = (SimNao) parameters.get("CURVA_ABC");
		if (curvaAbc != null) {
			hql.append("	and prod.dmListaInventario = :curvaAbc ");
			parameters.put("curvaAbc", curvaAbc.getValue());
		}

		if ( SimNao.NAO.equals(parameters.get("DM_EXIBE_COURO")) ) hql.append(" and prod.dmCategoriaProduto <> 'C' ");
		if ( SimNao.NAO.equals(parameters.get("DM_EXIBE_QUIMICO")) ) hql.append(" and prod.dmCategoriaProduto <> 'Q' ");
		if ( SimNao.NAO.equals(parameters.get("DM_EXIBE_OUTROS")) ) hql.append(" and prod.dmCategoriaProduto <> 'O' ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("	grpr.cdGrupoProduto", (String) parameters.get("GRUPO_PRODUTO"), true);

		if (parameters.get("GRUPO_ESTOQUE") != null && !parameters.get("GRUPO_ESTOQUE").equals("")) {
			parser.parse(" grst.cdGrupoEstoque", (String) parameters.get("GRUPO_ESTOQUE"), false);
		}
		if (parameters.get("CDS_EMPRESAS") != null) {
			parser.parse("empr.cdEmpresa", (String) parameters.get("CDS_EMPRESAS"), true);
		}
		// Unlike the other filters, the range conditions are gathered in one parser and appended
		// after "and" in one piece.
		hql.append(" and ").append(parser.hql()).append(" ");

		if ((parameters.get("LIST_PRODUTOS_INVENTARIO_SPED") != null) && (((List<String>) parameters.get("LIST_PRODUTOS_INVENTARIO_SPED")).size() > 0)) {
			// hugeInHQL receives both hql and the map, so it appends the product-code restriction
			// and registers its values as bindings in that same map.
			HQLUtil.hugeInHQL((List<String>) parameters.get("LIST_PRODUTOS_INVENTARIO_SPED"), "prod.cdProduto", hql, parameters);
		}
		
		// produto is bound by name from the map when present.
		if (parameters.get("produto") != null) {
			hql.append(" and prod = :produto ");
		}
		if ("C3".equals(tipoRelatorio))	{
			hql.append(" group by coalesce(prsu.cdProduto, prod.cdProduto) ");
			hql.append("	   ,coalesce(prsu.nmProduto, prod.nmProduto) ");
			hql.append("	   ,coalesce(prsu.dmOrigemProduto, prod.dmOrigemProduto) ");

		}
		else{
			hql.append("group by prod.cdProduto ");
			hql.append("	,prod.nmProduto ");
			hql.append("	,prod.dmOrigemProduto ");
		}
		hql.append("	,unme.cdUnidadeMedida ");
		hql.append("	,unmg.cdUnidadeMedida ");
		hql.append("	,clfi.nrNcm ");
		hql.append("	,clfi.peIpi ");
		hql.append("	,inec ");
		// Whole grpr and grst entities are selected, so they must also be covered by the group by;
		// createGroupByForBean builds that text for each alias.
		hql.append("    , ").append(dao.createGroupByForBean(GrupoProduto.class, "grpr"));
		hql.append("    , ").append(dao.createGroupByForBean(GrupoEstoque.class, "grst"));
		
		hql.append(local ? "     ,loes.cdLocalizacaoEstoque ": "");
		hql.append(local ? "	 ,loes.nmLocalizacaoEstoque ": "");
		
		if(buscaPropriedadeLocalizacao || "TL".equals(tipoRelatorio)) hql.append(" ,loes.internoExterno  ");
		if(buscaPropriedadeLocalizacao){
			// The same holds for prod when the product entity is selected.
			hql.append(" , ").append(dao.createGroupByForBean(Produto.class, "prod"));
			hql.append(" ,loes.proprioTerceiro ");
		}
		hql.append("	,empr.cdEmpresa ");
		hql.append("	,empr.nmRazaoSocial ");
		// Groups whose overall signed quantity or signed value is zero are dropped, the same rule
		// the fiscal value query uses.
		hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			 WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ");
		hql.append(" and 	sum(CASE WHEN moes.dmAtualizaValor = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN momo.vlMovimento ");
		hql.append("			 WHEN moes.dmMovimento = 'S' THEN - momo.vlMovimento END) ELSE 0 END) != 0)");
		
		return dao.namedQuery(InventarioEstoque.class, hql.toString(), parameters);
	}

	/**
	 * Subquery to get Valor Ultima Compra
	 * 
	 * @param momoName String
	 * @param asName String
	 * @return String
	 */
	private String subQueryVlUltimaCompra(String momoName, String asName) {
		// The inner alias is the outer one with "sub" prefixed and its first letter raised, so
		// "subMomo" gives "subSubMomo" and the two aliases never clash.
		String subMomoName = "sub" + momoName.substring(0, 1).toUpperCase() + momoName.substring(1);
		StringBuffer hql = new StringBuffer();
		// The selected amount is divided by its movement quantity, with 1 used when the quantity
		// is 0: amount 50 and quantity 10 give 5, while amount 50 and quantity 0 give 50.
		hql.append(" (select (" + momoName + ".vlMovimento/(case when subMoes.qtMovimento = 0.0 then 1.0 else subMoes.qtMovimento end)) ");                           
		hql.append(" from MovimentoEstoqueMoeda " + momoName );               
		hql.append(" inner join " + momoName +".movimentoEstoque as subMoes ");                
		// Picks the highest idMovimentoEstoqueMoeda among normal entries of dmTipoMovimento '1'
		// that update value, have a nonzero amount in the bound index and are dated up to DT_SALDO
		// for the outer query's prod.
		hql.append(" where " + momoName + ".idMovimentoEstoqueMoeda = (select max(" + subMomoName + ".idMovimentoEstoqueMoeda) "); 
		hql.append(" 									  		  from MovimentoEstoqueMoeda " + subMomoName);                       
		hql.append(" 									  		  inner join " + subMomoName + ".movimentoEstoque as subSubMoes ");                            
		hql.append(" 											  where " + subMomoName + ".vlMovimento <> 0 ");                                   
		hql.append(" 									\t\t  and " + subMomoName + ".parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append(" 									  		  and subSubMoes.dtMovimento <= :DT_SALDO ");                    
		hql.append(" 									  		  and subSubMoes.dmSituacao = 'N' ");     
		hql.append(" 									  		  and subSubMoes.dmAtualizaValor = 'S' ");       
		hql.append(" 									  		  and subSubMoes.dmMovimento = 'E' ");   
		hql.append(" 									  		  and subSubMoes.dmTipoMovimento = '1' ");    
		hql.append(" 											  and subSubMoes.produto = prod )) as " + asName + " "); 
		return hql.toString();
	}

	/**
	 * Wraps the text in single quotes and doubles every quote inside, so d'agua becomes 'd''agua'
	 * and the literal cannot end early.
	 */
	private String concatAspasSimples(String string) {
		String result="'".concat(StringUtils.replace(string, "'", "''")).concat("'");
		return result;
	}

	/**
	 * Builds an unsaved product with translated names, group code 99999 and NCM "99999"; these
	 * fixed values appear on every row that matched no product. Its units are not set, so such
	 * rows get null unit codes.
	 */
	private Produto createProdutoXXX() {
		Produto produto = new Produto();
		produto.setCdProduto("SEM_VINCULO_COURO_BELRIFEN");
		produto.setNmProduto(super.getTranslation("SEM_VINCULO_COM") + " " + super.getTranslation("PRODUTO"));

		GrupoProduto grupoProduto = new GrupoProduto();
		grupoProduto.setCdGrupoProduto(new Integer(99999));
		grupoProduto.setNmGrupoProduto(super.getTranslation("SEM_VINCULO_COM") + " " + super.getTranslation("GRUPO_PRODUTO"));
		produto.setGrupoProduto(grupoProduto);

		ClassificacaoFiscal classificacaoFiscal = new ClassificacaoFiscal();
		classificacaoFiscal.setNrNcm("99999");
		classificacaoFiscal.setNmClassificacaoFiscal(super.getTranslation("SEM_VINCULO_COM") + " " + super.getTranslation("CLASSIFICACAO_FISCAL"));
		produto.setClassificacaoFiscal(classificacaoFiscal);

		return produto;
	}

	/**
	 * Lists each movement value row of the filter's index, company and period, with quantities set
	 * to 0 when dmAtualizaQtde is not 'S'. The filter must carry empresa, indiceEconomico and both
	 * dates, which are read or bound without checks. The list then passes through
	 * calculaValoresConferenciaDigitacaoProdutoDocumento, which changes it only for the PD break.
	 */
	public List<ConferenciaDigitacaoRepView> reportConferenciaDigitacao(ConferenciaDigitacaoFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("       ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");

		hql.append("       ,opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("       ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");

		hql.append("       ,prod.cdProduto as cdProduto ");
		hql.append("       ,prod.nmProduto as nmProduto ");
		
		hql.append("       ,moes.nrDocumento as nrDocumento ");

		hql.append("       ,moes.dmTipoMovimento as dmTipoMovimento ");
		hql.append("       ,moes.dmMovimento as dmMovimento ");
		hql.append("       ,moes.dtMovimento as dtMovimento ");

		hql.append("       ,CASE WHEN moes.dmAtualizaQtde = 'S' THEN moes.qtMovimento ELSE 0 END as qtMovimento ");
		hql.append("       ,CASE WHEN moes.dmAtualizaQtde = 'S' THEN moes.qtMovimentoGer ELSE 0 END  as qtMovimentoGerencial ");
		hql.append("       ,moem.vlMovimento as vlMovimento ");

		hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("       ,unme.nmUnidadeMedida as nmUnidadeMedida ");

		hql.append("       ,unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
		hql.append("       ,unge.nmUnidadeMedida as nmUnidadeMedidaGerencial ");
		
		hql.append("       ,moes.dmOrigemMovimento as dmOrigemMovimento ");

		hql.append(" from MovimentoEstoqueMoeda as moem ");
		hql.append(" inner join moem.movimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
		hql.append(" inner join prod.grupoProduto as grupoProduto ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.operacaoEstoque as opes ");
		hql.append(" left join moes.batch batc ");
		hql.append(" left join batc.ordemProducao orpr ");
		hql.append(" where moes.dmSituacao = 'N' ");
		// Both dates are inclusive in a between.
		hql.append(" and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtEmissaoInicial());
		parameters.put("dtFinal", filter.getDtEmissaoFinal());
		
		hql.append(" and empr.cdEmpresa = :empresa ");
		parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and moem.parametroIndexador.indiceEconomico.idIndiceEconomico = :indiceEconomico ");
		parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if (StringUtils.isNotBlank(filter.getDmCategoriaProduto()) )	{
			hql.append(" and prod.dmCategoriaProduto = :dmCategoriaProduto ");
			parameters.put("dmCategoriaProduto", filter.getDmCategoriaProduto());
		}
		
		// Range filters add clause text only; the other optional filters bind named values, each
		// applied only when not blank or not null.
		if(StringUtils.isNotBlank(filter.getCdsLocalizacoes())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
			hql.append(" and " + parser.hql());
		}
		if(StringUtils.isNotBlank(filter.getIdsOperacoes())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("moes.operacaoEstoque.idOperacaoEstoque", filter.getIdsOperacoes(), true);
			hql.append(" and " + parser.hql());
		}
		if(StringUtils.isNotBlank(filter.getCdsProdutos())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("moes.produto.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and " + parser.hql());
		}
		if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grupoProduto.cdGrupoProduto", filter.getCdsGruposProdutos(), false);
			hql.append(" and " + parser.hql());
		}
		if(StringUtils.isNotBlank(filter.getDocumentos())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("moes.nrDocumento", filter.getDocumentos(), false);
			hql.append(" and " + parser.hql());
		}
		if(filter.getDmMovimento() !=null){
			hql.append(" and moes.dmMovimento = :dmMovimento ");
			parameters.put("dmMovimento", filter.getDmMovimento());
		}
		if(filter.getDmTipoMovimento() !=null){
			hql.append(" and moes.dmTipoMovimento = :dmTipoMovimento ");
			parameters.put("dmTipoMovimento", filter.getDmTipoMovimento());
		}
		if (StringUtils.isNotEmpty(filter.getIdsOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("orpr.idOrdemProducao", filter.getIdsOrdensProducoes(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		// SQ orders by product name, D and PD by document then product name, and any other value
		// by operation, document and product name.
		if( "SQ".equals(filter.getDmQuebraRelatorio()) ){
			hql.append(" order by moes.produto.nmProduto ");
		}
		else if( "D".equals(filter.getDmQuebraRelatorio()) || "PD".equals(filter.getDmQuebraRelatorio()) ) hql.append(" order by moes.nrDocumento, moes.produto.nmProduto ");
		else hql.append(" order by opes.idOperacaoEstoque, moes.nrDocumento, prod.nmProduto ");

		return calculaValoresConferenciaDigitacaoProdutoDocumento(filter, dao.namedQuery(ConferenciaDigitacaoRepView.class,hql.toString(), parameters));
	}

	/**
	 * For PD, a second query totals quantities per document and product under the same company,
	 * location, operation, product, group, document, type and production order filters. Both that
	 * result and the detail list are cut to one row per document and product key. Saldo anterior
	 * and atual accumulate over every totals row of the view's product, so a view gets the sum
	 * across that product's documents; entries and exits come from its own document. Product P
	 * with saldo anterior 3 on document 1 and 4 on document 2 adds 7 to each of P's views. Other
	 * options return the list unchanged.
	 */
	private List<ConferenciaDigitacaoRepView> calculaValoresConferenciaDigitacaoProdutoDocumento(ConferenciaDigitacaoFilter filter, List<ConferenciaDigitacaoRepView> list) {
		
		if( "PD".equals(filter.getDmQuebraRelatorio()) ){
			Map<String, Object> parameters = new HashMap<String, Object>();
			StringBuffer hql = new StringBuffer();
			hql.append(" select prod.cdProduto as cdProduto");
			hql.append("	   ,moes.nrDocumento as nrDocumento");
			
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtInicioMovimento ");
			hql.append("	   		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento  ");
			hql.append("		    	  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as qtPrincipalSaldoAnterior ");
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtInicioMovimento ");
			hql.append("	   		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer  ");
			hql.append("		    	  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ELSE 0 END) as qtGerencialSaldoAnterior ");
			 
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtFinalMovimento ");
			hql.append("	   		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("		    	  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as qtPrincipalSaldoAtual ");
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtFinalMovimento ");
			hql.append("	   		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("		    	  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ELSE 0 END) as qtGerencialSaldoAtual ");
			
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento > :dtInicioMovimento and moes.dtMovimento <= :dtFinalMovimento ");
			hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE 0 END) ELSE 0 END) as qtPrincipalEntrada ");
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento > :dtInicioMovimento and moes.dtMovimento <= :dtFinalMovimento ");
			hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE 0 END) ELSE 0 END) as qtGerencialEntrada ");
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento > :dtInicioMovimento and moes.dtMovimento <= :dtFinalMovimento ");
			hql.append("            THEN (CASE WHEN moes.dmMovimento = 'S' THEN moes.qtMovimento ELSE 0 END) ELSE 0 END) as qtPrincipalSaida ");
			hql.append("	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento > :dtInicioMovimento and moes.dtMovimento <= :dtFinalMovimento ");
			hql.append("            THEN (CASE WHEN moes.dmMovimento = 'S' THEN moes.qtMovimentoGer ELSE 0 END) ELSE 0 END) as qtGerencialSaida ");
			
			hql.append(" from MovimentoEstoque moes ");
			hql.append(" inner join moes.localizacaoEstoque as loes ");
			hql.append(" inner join loes.empresa as empr ");
			hql.append(" inner join moes.produto as prod ");
			hql.append(" inner join prod.grupoProduto as grupoProduto ");
			hql.append(" inner join moes.localizacaoEstoque as loes ");
			hql.append(" inner join moes.operacaoEstoque as opes ");
			hql.append(" left join moes.batch batc ");
			hql.append(" left join batc.ordemProducao orpr ");
			hql.append(" where moes.dmSituacao = 'N' ");
			hql.append(" and moes.dtMovimento <= :dtFinalMovimento ");
			// Moving the start back one day lets "<= dtInicioMovimento" mean "before the period"
			// and "> dtInicioMovimento" start the entry and exit sums on the first day of the period.
			parameters.put("dtInicioMovimento", filter.getDtEmissaoInicial().minusDays(1)); //Move a data inicial um dia para traz
			parameters.put("dtFinalMovimento", filter.getDtEmissaoFinal());
			
			hql.append(" and empr.cdEmpresa = :empresa ");
			parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
			
			if(StringUtils.isNotBlank(filter.getCdsLocalizacoes())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoes(), false);
				hql.append(" and " + parser.hql());
			}
			if(StringUtils.isNotBlank(filter.getIdsOperacoes())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("moes.operacaoEstoque.idOperacaoEstoque", filter.getIdsOperacoes(), true);
				hql.append(" and " + parser.hql());
			}
			if(StringUtils.isNotBlank(filter.getCdsProdutos())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("moes.produto.cdProduto", filter.getCdsProdutos(), false);
				hql.append(" and " + parser.hql());
			}
			if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("grupoProduto.cdGrupoProduto", filter.getCdsGruposProdutos(), false);
				hql.append(" and " + parser.hql());
			}
			if(StringUtils.isNotBlank(filter.getDocumentos())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("moes.nrDocumento", filter.getDocumentos(), false);
				hql.append(" and " + parser.hql());
			}
			if(filter.getDmTipoMovimento() !=null){
				hql.append(" and moes.dmTipoMovimento = :dmTipoMovimento ");
				parameters.put("dmTipoMovimento", filter.getDmTipoMovimento());
			}
			if (StringUtils.isNotEmpty(filter.getIdsOrdensProducoes())) {
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("orpr.idOrdemProducao", filter.getIdsOrdensProducoes(), true);
				hql.append(" and ").append(parser.hql());
			}
			
			// Grouping by document and product gives each totals row the movements of a single
			// document.
			hql.append( " group by moes.nrDocumento, prod " );
			List<ConferenciaDigitacaoRepView> resultTotais = groupMovimentosConferencias(dao.namedQuery(ConferenciaDigitacaoRepView.class,hql.toString(), parameters));
			list = groupMovimentosConferencias(list);
			
			for (ConferenciaDigitacaoRepView view : list) {
				for (ConferenciaDigitacaoRepView resultView : resultTotais) {
					//totais
					if( view.getCdProduto().equals(resultView.getCdProduto()) ){
						// DecimalUtil.somar with 6 adds onto the view's current value, so what the
						// view already holds is kept and increased.
						view.setQtPrincipalSaldoAnterior(DecimalUtil.somar(6, view.getQtPrincipalSaldoAnterior(), resultView.getQtPrincipalSaldoAnterior()));
						view.setQtGerencialSaldoAnterior(DecimalUtil.somar(6, view.getQtGerencialSaldoAnterior(), resultView.getQtGerencialSaldoAnterior()));
						
						view.setQtPrincipalSaldoAtual(DecimalUtil.somar(6, view.getQtPrincipalSaldoAtual(), resultView.getQtPrincipalSaldoAtual()));
						view.setQtGerencialSaldoAtual(DecimalUtil.somar(6, view.getQtGerencialSaldoAtual(), resultView.getQtGerencialSaldoAtual()));
					}
					//totais por Documento
					if( view.getNrDocumento().equals(resultView.getNrDocumento()) && view.getCdProduto().equals(resultView.getCdProduto()) ){
						view.setQtPrincipalEntrada(resultView.getQtPrincipalEntrada());
						view.setQtGerencialEntrada(resultView.getQtGerencialEntrada());
						view.setQtPrincipalSaida(resultView.getQtPrincipalSaida());
						view.setQtGerencialSaida(resultView.getQtGerencialSaida());
					}
				}
			}
		}
		
		return list;
	}

	/**
	 * Keeps the first view found for each document and product key and drops later ones without
	 * adding them, then sorts by dtMovimento and, on equal dates, by that key. A null or empty
	 * list is returned unchanged, and pairs where either date is null compare as equal.
	 */
	private List<ConferenciaDigitacaoRepView> groupMovimentosConferencias(List<ConferenciaDigitacaoRepView> list) {
		if( CollectionsUtil.isNotEmpty(list) ){
			Map<String, ConferenciaDigitacaoRepView> hash = new HashMap<String, ConferenciaDigitacaoRepView>();
			for( ConferenciaDigitacaoRepView view : list ){
				ConferenciaDigitacaoRepView hashView = hash.get( buildKey( view ) );
				if(  hashView == null ) hashView = view;
				
				hash.put( buildKey( view ), hashView );
			}
			list = new ArrayList<ConferenciaDigitacaoRepView>( hash.values() );
			Collections.sort(list, new Comparator<ConferenciaDigitacaoRepView>() {
				@Override
				public int compare(ConferenciaDigitacaoRepView o1, ConferenciaDigitacaoRepView o2) {
					if( o1.getDtMovimento() != null && o2.getDtMovimento() != null ){
						if( o1.getDtMovimento().equals(o2.getDtMovimento()) ){
							return EstoqueReportBO.this.buildKey(o1).compareTo( EstoqueReportBO.this.buildKey(o2) );
						}else{
							return o1.getDtMovimento().compareTo(o2.getDtMovimento());
						}
					}
					return 0;
				}
			});
		}
		return list;
	}

	/**
	 * Document number first and product code second, each passed to StrUtil.lpad with width 5 and
	 * "0", so comparing keys compares the document before the product.
	 */
	private String buildKey(ConferenciaDigitacaoRepView view) {
		return StrUtil.lpad(view.getNrDocumento(), 5, "0") + StrUtil.lpad(view.getCdProduto(), 5, "0");
	}

	/**
	 * Splits a comma list of integer ids into chunks of at most 1000 stored under ids0, ids1 and
	 * onward. num is the chunk count rounded up: 2500 ids give 2 plus 1, covering 0-999, 1000-1999
	 * and 2000-2499. Entries are not trimmed one by one, so " 5" or an empty entry fails parseInt
	 * and raises BusinessRuleException; an empty input becomes one empty entry and fails the same
	 * way.
	 */
	public HashMap<String, List<Integer>> quebraPorMil(String ids) throws AntaraException{
		String id [] = ids.trim().split(",");
		int faixa = 1000, cont = 0, num = id.length/faixa;
		if( id.length%faixa != 0){
			num++;
		}
		List<String []>  x = new ArrayList<String[]>();
		// i moves by faixa alongside cont, so each chunk before the last holds exactly faixa ids
		// and the last takes what remains.
		for( int i=0; cont<num; cont++,i=i+faixa){
			if( cont < (num-1)){
				x.add( Arrays.copyOfRange( id, i, (faixa+i) ));
			}
			else{
				x.add( Arrays.copyOfRange(id, i, id.length) );
			}
		}
		//Converte String para List de int
		List<List<Integer>> xInt = new ArrayList<List<Integer>>();
		try{
			for(String loesStr[]: x){
				List<Integer> ints = new ArrayList<Integer>();
				for(int j=0; j< loesStr.length; j++){
					ints.add( Integer.parseInt(loesStr[j]) );
				}
				xInt.add(ints);
			}
		}catch(NumberFormatException e){
			throw new BusinessRuleException("So pode aceitar numeros");
		}
		//Cria um mapa de "ids0" ate "idsN"
		HashMap<String, List<Integer>> mapIds = new HashMap<String, List<Integer>>();
		for(int j=0; j< xInt.size(); j++){
			mapIds.put("ids"+j, xInt.get(j) );
		}
		return mapIds;
	}

	/**
	 * Joins three lists of category 'C' totals in the filter's period: entries with ordenacao B,
	 * exits without a MovimentoEstoqueNFS link with ordenacao C, and exits with that link labelled
	 * by natureza de operacao. Entries add to the running totals and exits subtract.
	 */
	public EnquadramentoEstoqueReportWrapper reportEnquadramentoEstoqueExpedicao(EnquadramentoEstoqueExpedicaoFilter filter) {

		List<EnquadramentoEstoque> enquadramentos=buscaMovimentosEntradaSaida(filter,"B",EntradaSaida.ENTRADA);

		List<EnquadramentoEstoque> movimentosSemCfop=buscaMovimentosEntradaSaida(filter,"C",EntradaSaida.SAIDA);
		enquadramentos.addAll(movimentosSemCfop);
 
		List<EnquadramentoEstoque> movimentosComCfop=buscaMovimentosSaidaComCfop(filter);
		enquadramentos.addAll(movimentosComCfop);

		double totalMovimentado=0;	
		double totalMovimentadoGer=0;
		
		// qtPeles is added through intValue, so only its whole part counts, while qtGerencial is
		// added as a double.
		for(EnquadramentoEstoque enquadramentoEstoque:enquadramentos){
			if("E".equals(enquadramentoEstoque.getDmMovimento())){
				totalMovimentado += enquadramentoEstoque.getQtPeles().intValue();
				totalMovimentadoGer+= enquadramentoEstoque.getQtGerencial();
			}else{
				totalMovimentado -= enquadramentoEstoque.getQtPeles().intValue();
				totalMovimentadoGer-= enquadramentoEstoque.getQtGerencial();
			}
		}
		
		//Ordena os enquadramentos do relatorio
		sortEnquadramentos(filter, enquadramentos);

		//Saldo Inicial e Final.
		SaldoProdutoDTO saldoInicial=buscaSaldoTotal(filter,filter.getDtInicial().minusDays(1));
		// The opening balance above is taken on the day before dtInicial, so movements on
		// dtInicial fall inside the period, and this closing balance on dtFinal.
		SaldoProdutoDTO saldoFinal=buscaSaldoTotal(filter,filter.getDtFinal());

		//Totalizadores
		EnquadramentoEstoqueReportWrapper wrapper=new EnquadramentoEstoqueReportWrapper();
		wrapper.setItensEnquadramentosEstoques(enquadramentos);
		
		wrapper.setSaldoInicial(saldoInicial.getQtEstoque());
		wrapper.setSaldoFinal(saldoFinal.getQtEstoque());
		
		wrapper.setSaldoInicialGer(saldoInicial.getQtEstoqueGer());
		wrapper.setSaldoFinalGer(saldoFinal.getQtEstoqueGer());
		
		wrapper.setTotalMovimentos(totalMovimentado);
		wrapper.setTotalMovimentosGer(totalMovimentadoGer);
		
		// Diferenca is opening plus net movement minus closing, zero when the listed movements
		// explain the change: opening 100, entries 30, exits 20 and closing 110 give 100 + 10 -
		// 110 = 0.
		wrapper.setDiferenca(saldoInicial.getQtEstoque()+totalMovimentado-saldoFinal.getQtEstoque());
		wrapper.setDiferencaGer(saldoInicial.getQtEstoqueGer()+totalMovimentadoGer-saldoFinal.getQtEstoqueGer());
		return wrapper;
	}

	/**
	 * Both orders compare built strings: ordenacao padded to 3 and idLocalizacaoEstoque padded to
	 * 10 with spaces on the left, so ids order by value, 9 before 10. Under the operation layout
	 * the padded ordenacao leads, putting every B row before every C row. Otherwise each key
	 * starts with getOrderCharacter(filter); filter is captured by the anonymous comparator and
	 * must stay effectively final.
	 */
	private void sortEnquadramentos(EnquadramentoEstoqueExpedicaoFilter filter, List<EnquadramentoEstoque> enquadramentos) {

		if(SimNao.SIM.equals(filter.getLayoutPorOperacaoEstoque())){

			Collections.sort(enquadramentos, new Comparator<EnquadramentoEstoque>() {
				public int compare(EnquadramentoEstoque enquadramentoEstoque1,EnquadramentoEstoque enquadramentoEstoque2) {
					return (StrUtil.lpad(enquadramentoEstoque1.getOrdenacao().toString(), 3, " ")  +
							StrUtil.lpad(enquadramentoEstoque1.getIdLocalizacaoEstoque().toString(), 10, " ") )
					.compareTo( 			   
							StrUtil.lpad(enquadramentoEstoque2.getOrdenacao().toString(), 3, " ") +
							StrUtil.lpad( enquadramentoEstoque2.getIdLocalizacaoEstoque().toString(), 10, " "));
				}
			});
		}else{
			Collections.sort(enquadramentos, new Comparator<EnquadramentoEstoque>() {
				public int compare(EnquadramentoEstoque enquadramentoEstoque1,EnquadramentoEstoque enquadramentoEstoque2) {
					return 
					( enquadramentoEstoque1.getOrderCharacter((filter)) +
							StrUtil.lpad(enquadramentoEstoque1.getOrdenacao().toString(), 3, " ")  +
							StrUtil.lpad(enquadramentoEstoque1.getIdLocalizacaoEstoque().toString(), 10, " ") )
							.compareTo( 			   
							enquadramentoEstoque2.getOrderCharacter((filter)) +
							StrUtil.lpad(enquadramentoEstoque2.getOrdenacao().toString(), 3, " ") +
							StrUtil.lpad( enquadramentoEstoque2.getIdLocalizacaoEstoque().toString(), 10, " "));
				}
			});
		}
	}

	/**
	 * Sums quantities per location, direction and operation group for category 'C' movements with
	 * dmSituacao 'N' in the filter's company, period, proprio/terceiro and interno/externo.
	 * Operations without a group show id 99999, a blank code and a translated label. The
	 * ${ORDENACAO} and ${NM_GRUPO_OPERACAO_ESTOQUE} markers are replaced in the final text instead
	 * of bound, so ordenacao must be a plain value without quotes.
	 */
	private List<EnquadramentoEstoque> buscaMovimentosEntradaSaida(EnquadramentoEstoqueExpedicaoFilter filter, String ordenacao, EntradaSaida entradaSaida) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append("select sum(moes.qtMovimento) as qtPeles ");
		hql.append("      ,sum(moes.qtMovimentoGer) as qtGerencial ");
		hql.append("      ,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("      ,moes.dmMovimento as dmMovimento ");
		hql.append("      ,coalesce(groe.idGrupoOperacaoEstoque, 99999) as idGrupoOperacaoEstoque ");
		hql.append("      ,coalesce(groe.cdGrupoOperacaoEstoque, '    ') as cdGrupoOperacaoEstoque ");
		hql.append("      ,coalesce(groe.nmGrupoOperacaoEstoque, '${NM_GRUPO_OPERACAO_ESTOQUE}' ) as nmGrupoOperacaoEstoque ");
		hql.append("      ,'${ORDENACAO}' as ordenacao ");

		hql.append(" from MovimentoEstoque as moes ");
		hql.append("  inner join moes.produto as prod ");
		// Locations are left joined, yet the proprio/terceiro and interno/externo conditions on
		// loes below keep only rows that have a location.
		hql.append("  left join moes.localizacaoEstoque as loes ");
		hql.append("  left join loes.localizacaoOrigem as loor ");
		hql.append("  inner join moes.operacaoEstoque opes ");
		hql.append("  left  join opes.grupoOperacaoEstoque as groe ");

		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append("  and prod.dmCategoriaProduto = 'C' ");

		hql.append("  and moes.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa",filter.getEmpresa().getCdEmpresa());
		
		hql.append("  and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		hql.append("  and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		
		hql.append("  and loes.internoExterno = :internoExterno ");
		parameters.put("internoExterno", filter.getInternoExterno());

		hql.append("  and moes.dmMovimento = :dmMovimento ");
		parameters.put("dmMovimento", entradaSaida.getValue());
		
		// The analytic layout filters on the location itself; the synthetic one filters on the
		// location's localizacaoOrigem, so choosing an origin picks every location that points to
		// it.
		if (filter.possuiLocalizacoes()){
			if(filter.getAnaliticoSintetico().getValue().equals(AnaliticoSintetico.ANALITICO.getValue())){
				hql.append("  and loes.idLocalizacaoEstoque in ( :idsLocalizacoesEstoques ) ");
				parameters.put("idsLocalizacoesEstoques", filter.idsLocalizacoesToSet());
			}else{
				//Filtro por localizacao de origem no sintetico
				hql.append("and loor.idLocalizacaoEstoque in ( :idsLocalizacoesEstoquesOrigem ) ");
				parameters.put("idsLocalizacoesEstoquesOrigem", filter.idsLocalizacoesToSet());
			}
		}

		//Filtro de grupo de operacao
		if (filter.possuiGruposOperacoesEstoques()) {
			// The group filter binds the union of the main and the separate group ids, so a group
			// listed in both is bound once.
			hql.append("  and groe.idGrupoOperacaoEstoque in ( :idsGruposOperacoesEstoques ) ");
			Set<Integer> idsGruposOperacoesEstoques=new HashSet<Integer>();
			idsGruposOperacoesEstoques.addAll(filter.idsGruposOperacoesEstoques());
			if(filter.possuiGruposOperacoesEstoquesSeparadas())idsGruposOperacoesEstoques.addAll(filter.idsGruposOperacoesEstoquesSeparadas());
			parameters.put("idsGruposOperacoesEstoques", idsGruposOperacoesEstoques);
		}

		//Nas saidas ignora os movimentos vinculados a MovimentoEstoqueNFS,
		//que ja sao trazidos com CFOP por buscaMovimentosSaidaComCfop.
		if (EntradaSaida.SAIDA.equals(entradaSaida)) {
			hql.append(" and moes not in (select mofs from MovimentoEstoqueNFS as moen inner join moen.movimentoEstoque as mofs ) ");
		}

		//Agrupamentos
		hql.append("group by loes.idLocalizacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque ");
		hql.append("      ,moes.dmMovimento ");
		hql.append("      ,groe.idGrupoOperacaoEstoque ");
		hql.append("      ,groe.cdGrupoOperacaoEstoque ");
		hql.append("      ,groe.nmGrupoOperacaoEstoque ");
		
		String query = hql.toString();
		query = StringUtils.replace(query, "${ORDENACAO}", ordenacao);
		query = StringUtils.replace(query, "${NM_GRUPO_OPERACAO_ESTOQUE}", super.getTranslation("SEM_VINCULO_COM") + " " + super.getTranslation("GRUPO"));

		return dao.namedQuery(EnquadramentoEstoque.class,query, parameters);
	}
	
	/**
	 * Same totals as the exit branch above, but for movements linked to MovimentoEstoqueNFS and
	 * split by natureza de operacao. Every row gets ordenacao 'C', and locations are inner joined
	 * here.
	 */
	private List<EnquadramentoEstoque> buscaMovimentosSaidaComCfop(EnquadramentoEstoqueExpedicaoFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters=new HashMap<String, Object>();
		
		hql.append("select sum(moes.qtMovimento) as qtPeles ");
		hql.append("      ,sum(moes.qtMovimentoGer) as qtGerencial ");
		hql.append("      ,loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("      ,moes.dmMovimento as dmMovimento ");
		// nmOperacao joins the trimmed code and the name with a hyphen: code 12 with name X gives
		// "12-X".
		hql.append("      ,(trim(STR(natu.cdNaturezaOperacao)) || '-' || natu.nmNaturezaOperacao) as nmOperacao ");
		hql.append("      ,coalesce(groe.idGrupoOperacaoEstoque, 99999) as idGrupoOperacaoEstoque ");
		hql.append("      ,coalesce(groe.cdGrupoOperacaoEstoque, '     ') as cdGrupoOperacaoEstoque ");
		hql.append("      ,coalesce(groe.nmGrupoOperacaoEstoque, '${NM_GRUPO_OPERACAO_ESTOQUE}' ) as nmGrupoOperacaoEstoque ");
		hql.append("      ,'C' as ordenacao ");

		hql.append(" from MovimentoEstoqueNFS moef ");
		hql.append("  inner join moef.movimentoEstoque as moes ");
		hql.append("  inner join moes.produto as prod ");
		hql.append("  inner join moes.localizacaoEstoque as loes ");
		hql.append("  inner join moes.operacaoEstoque opes ");
		hql.append("  inner join moef.itemNotaCliente as itnc ");
		hql.append("  inner join itnc.itemNatureza itna ");
		hql.append("  inner join itna.naturezaOperacao natu ");
		hql.append("  left  join opes.grupoOperacaoEstoque as groe ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append("  and moes.dmMovimento = 'S' ");
		hql.append("  and prod.dmCategoriaProduto = 'C' ");

		hql.append("  and moes.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa",filter.getEmpresa().getCdEmpresa());
		
		hql.append("  and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		hql.append("  and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		
		hql.append("  and loes.internoExterno = :internoExterno ");
		parameters.put("internoExterno", filter.getInternoExterno());

		if (filter.possuiLocalizacoes()) {
			//Filtra pela propria localizacao tanto no analitico quanto no sintetico
			hql.append("  and loes.idLocalizacaoEstoque in ( :idsLocalizacoesEstoques ) ");
			parameters.put("idsLocalizacoesEstoques", filter.idsLocalizacoesToSet());
		}

		if (filter.possuiGruposOperacoesEstoques()) {
			hql.append("  and groe.idGrupoOperacaoEstoque in ( :idsGruposOperacoesEstoques ) ");
			Set<Integer> idsGruposOperacoesEstoques=new HashSet<Integer>();
			idsGruposOperacoesEstoques.addAll(filter.idsGruposOperacoesEstoques());
			if(filter.possuiGruposOperacoesEstoquesSeparadas())idsGruposOperacoesEstoques.addAll(filter.idsGruposOperacoesEstoquesSeparadas());
			parameters.put("idsGruposOperacoesEstoques", idsGruposOperacoesEstoques);
		}

		hql.append(" group by loes.idLocalizacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque ");
		hql.append("      ,moes.dmMovimento ");
		hql.append("      ,natu.nmNaturezaOperacao ");
		hql.append("      ,natu.cdNaturezaOperacao ");
		hql.append("      ,groe.idGrupoOperacaoEstoque ");
		hql.append("      ,groe.cdGrupoOperacaoEstoque ");
		hql.append("      ,groe.nmGrupoOperacaoEstoque ");

		String query = hql.toString();
		query = StringUtils.replace(query, "${NM_GRUPO_OPERACAO_ESTOQUE}", super.getTranslation("SEM_VINCULO_COM") + " " + super.getTranslation("GRUPO"));

		return dao.namedQuery(EnquadramentoEstoque.class, query, parameters);
	}

	/**
	 * Returns one DTO with the signed principal and managerial balances of category 'C' movements
	 * up to dtSaldo, with no lower date bound, under the same company, ownership, location and
	 * group filters as the movement queries. It is called for the day before the period and for
	 * its last day.
	 */
	private SaldoProdutoDTO buscaSaldoTotal(EnquadramentoEstoqueExpedicaoFilter filter,LocalDate dtSaldo) {
		Map<String, Object> parameters=new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoque ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoqueGer ");

		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append(" left join loes.localizacaoOrigem as loor ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("left join opes.grupoOperacaoEstoque as grop ");

		hql.append("where prod.dmCategoriaProduto = 'C' ");
		hql.append(" and moes.dmSituacao = 'N' ");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa",filter.getEmpresa().getCdEmpresa());
		
		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);

		hql.append("  and loes.proprioTerceiro = :proprioTerceiro ");
		parameters.put("proprioTerceiro", filter.getProprioTerceiro());
		
		hql.append("  and loes.internoExterno = :internoExterno ");
		parameters.put("internoExterno", filter.getInternoExterno());

		if(filter.possuiLocalizacoes()){
			if(filter.getAnaliticoSintetico().getValue().equals(AnaliticoSintetico.ANALITICO.getValue())){
				hql.append("  and loes.idLocalizacaoEstoque in ( :idsLocalizacoesEstoques ) ");
				parameters.put("idsLocalizacoesEstoques", filter.idsLocalizacoesToSet());
			}else{
				//Filtro por localizacao de origem no sintetico
				hql.append("and loor.idLocalizacaoEstoque in ( :idsLocalizacoesEstoquesOrigem ) ");
				parameters.put("idsLocalizacoesEstoquesOrigem", filter.idsLocalizacoesToSet());
			}
		}

		if (filter.possuiGruposOperacoesEstoques()) {
			hql.append("  and grop.idGrupoOperacaoEstoque in ( :idsGruposOperacoesEstoques ) ");
			Set<Integer> idsGruposOperacoesEstoques=new HashSet<Integer>();
			idsGruposOperacoesEstoques.addAll(filter.idsGruposOperacoesEstoques());
			if(filter.possuiGruposOperacoesEstoquesSeparadas())idsGruposOperacoesEstoques.addAll(filter.idsGruposOperacoesEstoquesSeparadas());
			parameters.put("idsGruposOperacoesEstoques", idsGruposOperacoesEstoques);
		}

		return  (SaldoProdutoDTO) dao.uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

	}

	/**
	 * Retorna os movimentos de estoque da data informada, agrupados por localizacao de estoque e ordem de producao.
	 * 
	 * @param map
	 * @return
	 */
	public List<EstoquePorAntiguidade> reportEstoquePorAntiguidade(HashMap<String, Object> map) throws AntaraException {
		// EMPRESA must be present; DATA, LOCALIZACAO, OPCAO_RELATORIO and dmTipoEstoque are read
		// as given. Both options take only positive movements dated exactly on DATA, and
		// LOCALIZACAO is always parsed as a range. Option "1" builds a row per movement and folds
		// later movements into the previous row when location and production order repeat; any
		// other option groups consecutive rows by location and order and breaks them down by
		// classe module.
		Empresa empresa = (Empresa) map.get("EMPRESA");
		LocalDate dtSaldo = (LocalDate) map.get("DATA");
		String localizacao = (String) map.get("LOCALIZACAO");
		String opcaoRelatorio = (String) map.get("OPCAO_RELATORIO");
		List<EstoquePorAntiguidade> listEstoquesPorAntiguidade = new ArrayList<EstoquePorAntiguidade>();
		ProprioTerceiro dmTipoEstoque = (ProprioTerceiro) map.get("dmTipoEstoque");
		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		if( "1".equals(opcaoRelatorio) ){
			hql.append("select loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
			hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
			hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
			hql.append("      ,expeForn.nmRazaoSocial as nmFornecedor ");
			hql.append("      ,prod as produto ");
			hql.append("      ,orpr.dtEntrada as dtEntrada ");
			hql.append(" 	  ,moes.qtMovimento as qtMovimento ");
			hql.append(" 	  ,moes.qtMovimentoGer as qtGerencial ");
			hql.append("  	  ,moes.idMovimentoEstoque as idMovimentoEstoque ");
			hql.append("      ,rast.peLoteExpediente as peLoteExpediente ");
			hql.append("	  ,moes.dtMovimento as dtMovimento ");
			hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
			hql.append("      ,loex as loteExpediente ");
			hql.append("	  ,orpr as ordemProducao ");
			hql.append("	  ,volu as volume ");
			hql.append("from MovimentoEstoque as moes ");
			hql.append("inner join moes.localizacaoEstoque as loes ");
			hql.append("inner join moes.batch as batc ");
			hql.append("left join batc.loteExpediente as loex ");
			hql.append("left join batc.ordemProducao as orpr ");
			hql.append("left join batc.volume as volu ");
			hql.append("left join batc.produto prod ");
			hql.append("left join loex.expediente as expe ");
			hql.append("left join expe.empresa as expeEmpr ");
			hql.append("left join expe.pessoaFornecedor as expeForn ");

			hql.append("left join loex.animalBase as loexAnba ");
			hql.append("left join loex.artigo as loexArti ");
			hql.append("left join loex.cor as loexCor ");
			hql.append("left join loex.pais as loexPais ");

			hql.append("left join orpr.empresa as orprEmpr ");
			hql.append("left join orpr.letraAno as orprLeAn ");
			hql.append("left join orpr.tipoOrdemProducao as orprTiOP ");
			hql.append("left join orpr.artigo as orprArti ");
			hql.append("left join orpr.cor as orprCor ");

			hql.append("left join batc.rastreabilidade as rast ");

			hql.append("left join rast.loteExpediente as loexRast ");
			hql.append("left join loexRast.expediente as expeRast ");
			hql.append("left join expeRast.empresa as expeEmprRast ");
			hql.append("left join expeRast.pessoaFornecedor as expeFornRast ");

			hql.append("left join loexRast.animalBase as loexAnbaRast ");
			hql.append("left join loexRast.artigo as loexArtiRast ");
			hql.append("left join loexRast.cor as loexCorRast ");
			hql.append("left join loexRast.pais as loexPaisRast ");

			hql.append("where moes.qtMovimento > 0 ");

			hql.append("  and moes.empresa.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());

			hql.append("  and loes.proprioTerceiro = ? ");
			params.add(dmTipoEstoque);

			hql.append("  and moes.dtMovimento = ? ");
			params.add(dtSaldo);

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", localizacao, false);
			hql.append(" and ").append(parser.hql()).append(" ");

			// This order keeps all rows of one movement adjacent, which the loop needs to spot a
			// new movement by a change of id.
			hql.append(" order by loes.idLocalizacaoEstoque, orpr.idOrdemProducao, loex.idLoteExpediente, moes.idMovimentoEstoque, rast.peLoteExpediente desc ");

			List<EstoquePorAntiguidade> list = dao.query(EstoquePorAntiguidade.class, hql.toString(), params.toArray());
			if (list != null && list.size() > 0) {

				Integer idMovimentoEstoque = null;
				Integer idLocalizacaoEstoque = null;
				Integer idOrdemProducao = null;

				boolean insere = false;
				boolean opIgual = false;

				EstoquePorAntiguidade estoquePorAntiguidade = null;
				for (EstoquePorAntiguidade obj : list) {

					// A movement repeats when the rastreabilidade join yields several rows; only
					// its first row is used, because insere stays false for the repeats.
					insere = false;
					opIgual = false;

					//Inicia um novo movimento.
					if (idMovimentoEstoque == null || (idMovimentoEstoque.intValue() != obj.getIdMovimentoEstoque().intValue())) insere = true;

					//Movimento novo na mesma localizacao e ordem de producao e somado a linha anterior.
					if (insere && idLocalizacaoEstoque != null && obj.getIdLocalizacaoEstoque() != null && idLocalizacaoEstoque.intValue() == obj.getIdLocalizacaoEstoque().intValue() && idOrdemProducao != null
							&& obj.getIdOrdemProducao() != null && idOrdemProducao.intValue() == obj.getIdOrdemProducao().intValue()) opIgual = true;

					// A new movement with a different location or order starts a row; a new
					// movement with the same pair adds to the current row. Movements 10 and 11,
					// both at location 3 and order 7 with quantities 5 and 6, give one row of 11.
					// A null order id never matches, so such movements each get their own row.
					if (insere && !opIgual) {
						estoquePorAntiguidade = criaEstoquePorAntiguidade(obj);
						listEstoquesPorAntiguidade.add(estoquePorAntiguidade);
					}
					if (opIgual) {
						// The principal sum uses intValue on both sides, dropping fractions, while
						// the managerial sum keeps them.
						estoquePorAntiguidade.setQtMovimento(new Double((estoquePorAntiguidade.getQtMovimento().intValue() + obj.getQtMovimento().intValue())));
						estoquePorAntiguidade.setQtGerencial(new Double(estoquePorAntiguidade.getQtGerencial().doubleValue() + obj.getQtGerencial().doubleValue()));
					}
					// The previous-row ids are updated on every row, skipped repeats included.
					idMovimentoEstoque = obj.getIdMovimentoEstoque();
					idLocalizacaoEstoque = obj.getIdLocalizacaoEstoque();
					idOrdemProducao = obj.getIdOrdemProducao();

				}
			}
		}else{
			hql.append("select loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
			hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
			hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
			hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
			hql.append("      ,orprEmpr.cdLetraEmpresa as cdLetraEmpresa ");
			hql.append("      ,orprLeAn.txLetraAno as txLetraAno ");
			hql.append("      ,orprTiOP.cdTipoOrdemProducao as cdTipoOrdemProducao ");
			hql.append("      ,orprArti.nmDetalheCaracteristica as nmOrprArti ");
			hql.append("      ,orprCor.nmDetalheCaracteristica as nmOrprCor ");
			hql.append("      ,moes.qtMovimento as qtMovimento ");
			hql.append("      ,moes.qtMovimentoGer as qtGerencial ");
			hql.append("      ,moes.idMovimentoEstoque as idMovimentoEstoque ");
			hql.append("      ,orpr.dtEntrada as dtEntrada ");
			hql.append("      ,moes.dtMovimento as dtMovimento ");
			hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
			hql.append(" 	  ,prod as produto");
			hql.append("      ,orprAnba.nmDetalheCaracteristica as nmOrprAnba ");
			hql.append("      ,orprGrar.cdDetalheCaracteristica as cdGrupoArtigo ");
			hql.append("      ,orprGrar.nmDetalheCaracteristica as nmGrupoArtigo ");
			hql.append("      ,orprGrar.nmDetalheCaracteristica as cdOrprGrar ");
			hql.append("      ,orprPais.nmPais as nmPais ");
			
			hql.append("from MovimentoEstoque as moes ");
			hql.append("inner join moes.localizacaoEstoque as loes ");
			hql.append("inner join moes.batch as batc ");
			hql.append("inner join batc.produto as prod ");
			hql.append("inner join prod.produtosDetalhes as prde ");
			hql.append("left join batc.ordemProducao as orpr ");
			hql.append("left join orpr.empresa as orprEmpr ");
			hql.append("left join orpr.letraAno as orprLeAn ");
			hql.append("left join orpr.tipoOrdemProducao as orprTiOP ");
			hql.append("left join orpr.artigo as orprArti ");
			hql.append("left join orprArti.detalheCaracteristicaPai as orprGrar ");
			hql.append("left join orpr.animalBase as orprAnba ");
			hql.append("left join orpr.cor as orprCor ");
			hql.append("left join orpr.pais as orprPais ");
			
			hql.append("where moes.qtMovimento > 0 ");

			hql.append("  and moes.empresa.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());

			hql.append("  and loes.proprioTerceiro = ? ");
			params.add(dmTipoEstoque);

			hql.append("  and moes.dtMovimento = ? ");
			params.add(dtSaldo);

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", localizacao, false);
			hql.append(" and ").append(parser.hql()).append(" ");

			// Rows arrive grouped by location and order because the loop compares each row only
			// with the one before it.
			hql.append(" order by loes.idLocalizacaoEstoque, orpr.idOrdemProducao, moes.idMovimentoEstoque ");

			List<EstoquePorAntiguidade> list = dao.query(EstoquePorAntiguidade.class, hql.toString(), params.toArray());
			if (CollectionsUtil.isNotEmpty(list)) {

				Integer idLocalizacaoEstoque = null;
				Integer idOrdemProducao = null;

				EstoquePorAntiguidade estoquePorAntiguidade = null;
				for (EstoquePorAntiguidade obj : list) {

					DetalheCaracteristica classe = obj.getProduto().getClasse();
					DetalheCaracteristica tamanho = obj.getProduto().getTamanho();

					// The same location and the same non-null order as the previous row extend the
					// current row; anything else starts a new row with its first module.
					if (idLocalizacaoEstoque != null && obj.getIdLocalizacaoEstoque() != null && idLocalizacaoEstoque.intValue() == obj.getIdLocalizacaoEstoque().intValue() && idOrdemProducao != null
							&& obj.getIdOrdemProducao() != null && idOrdemProducao.intValue() == obj.getIdOrdemProducao().intValue()) {

						estoquePorAntiguidade.setQtMovimento(new Double(estoquePorAntiguidade.getQtMovimento().doubleValue() + obj.getQtMovimento().doubleValue()));
						estoquePorAntiguidade.setQtGerencial(new Double(estoquePorAntiguidade.getQtGerencial().doubleValue() + obj.getQtGerencial().doubleValue()));
						// A differing tamanho or classe name is appended to the current text with
						// no separator, and the comparison is made against the whole accumulated
						// text.
						if (obj.getProduto().getTamanho() != null && StringUtils.equals(estoquePorAntiguidade.getNmTamanho(), tamanho != null ? tamanho.getNmDetalheCaracteristica() : null) == false) {
							estoquePorAntiguidade.setNmTamanho(StringUtils.defaultString(estoquePorAntiguidade.getNmTamanho()) + (tamanho != null ? tamanho.getNmDetalheCaracteristica() : null));
						}
						if (obj.getProduto().getClasse() != null && StringUtils.equals(estoquePorAntiguidade.getNmClasse(), classe != null ? classe.getNmDetalheCaracteristica() : null) == false) {
							estoquePorAntiguidade.setNmClasse(StringUtils.defaultString(estoquePorAntiguidade.getNmClasse()) + (classe != null ? classe.getNmDetalheCaracteristica() : null));
						}

						ClasseTamanhoImpressaoOp classeTamanhoImpressaoOpAtual = null;
						boolean achou = false;
						// Modules are matched by the parent of the row's classe, and with several
						// matches the last one wins; a row without classe never matches and gets a
						// new module.
						for (ClasseTamanhoImpressaoOp element : estoquePorAntiguidade.getModulosEstoquesPorAntiguidade()) {
							if (obj.getProduto().getClasse() != null && obj.getProduto().getClasse().getDetalheCaracteristicaPai().equals(element.getModulo())) {
								classeTamanhoImpressaoOpAtual = element;
								achou = true;
							}
						}

						if (achou) {
							classeTamanhoImpressaoOpAtual.setQtde(DecimalUtil.somar(obj.getQtMovimento(), classeTamanhoImpressaoOpAtual.getQtde()));
							classeTamanhoImpressaoOpAtual.setQtdeGerencial(DecimalUtil.somar(obj.getQtGerencial(), classeTamanhoImpressaoOpAtual.getQtdeGerencial()));
						} else {
							classeTamanhoImpressaoOpAtual = criaClasseTamanhoImpressaoOp(obj);
							List<ClasseTamanhoImpressaoOp> modulos = estoquePorAntiguidade.getModulosEstoquesPorAntiguidade();
							modulos.add(classeTamanhoImpressaoOpAtual);
							estoquePorAntiguidade.setModulosEstoquesPorAntiguidade(modulos);
						}

					} else {
						estoquePorAntiguidade = criaEstoquePorAntiguidade(obj);
						listEstoquesPorAntiguidade.add(estoquePorAntiguidade);

						ClasseTamanhoImpressaoOp classeTamanhoImpressaoOpAtual = criaClasseTamanhoImpressaoOp(obj);
						List<ClasseTamanhoImpressaoOp> modulos = estoquePorAntiguidade.getModulosEstoquesPorAntiguidade();
						modulos.add(classeTamanhoImpressaoOpAtual);
						estoquePorAntiguidade.setModulosEstoquesPorAntiguidade(modulos);
					}

					//Calcula os Percentuais.
					int peles = 0;
					// After each row the current row's percentages are recomputed: peles is the
					// sum of the whole parts of the module quantities, and each percentage is qtde
					// × 100 / peles with 3 passed to DecimalUtil.dividir. Modules of 30 and 70
					// give 30 and 70.
					for (ClasseTamanhoImpressaoOp element : estoquePorAntiguidade.getModulosEstoquesPorAntiguidade()) {
						peles += element.getQtde().intValue();
					}

					for (ClasseTamanhoImpressaoOp element : estoquePorAntiguidade.getModulosEstoquesPorAntiguidade()) {
						//Calcula o Percentual (Qtde * 100) / Peles
						element.setPercentual(DecimalUtil.dividir(DecimalUtil.multiplicar(element.getQtde(), Integer.valueOf(100)), Integer.valueOf(peles), 3));
					}

					idLocalizacaoEstoque = obj.getIdLocalizacaoEstoque();
					idOrdemProducao = obj.getIdOrdemProducao();

				}
			}
		}
		return listEstoquesPorAntiguidade;
	}

	/**
	 * modulo is the parent of the product's classe, and the two texts are the classe code and
	 * name; the percentage starts at 0 and is filled by the caller's recalculation.
	 */
	private ClasseTamanhoImpressaoOp criaClasseTamanhoImpressaoOp(EstoquePorAntiguidade obj) {
		DetalheCaracteristica classe = obj.getProduto().getClasse();
		ClasseTamanhoImpressaoOp classeTamanhoImpressaoOpAtual =new ClasseTamanhoImpressaoOp();
		classeTamanhoImpressaoOpAtual.setModulo(classe != null ? classe.getDetalheCaracteristicaPai() : null);
		classeTamanhoImpressaoOpAtual.setTxModulo1(classe != null ? classe.getCdDetalheCaracteristica() : null);
		classeTamanhoImpressaoOpAtual.setTxModulo2(classe != null ? classe.getNmDetalheCaracteristica() : null);
		classeTamanhoImpressaoOpAtual.setQtde(obj.getQtMovimento());
		classeTamanhoImpressaoOpAtual.setQtdeGerencial(obj.getQtGerencial());
		classeTamanhoImpressaoOpAtual.setPercentual(new Double(0.0));
		return classeTamanhoImpressaoOpAtual;
	}

	/**
	 * Copies a query row's display fields into a new summary row: names come from the product's
	 * classe, tamanho and animalBase or from the row's create methods, and dtAbertura is the
	 * production order's dtEntrada. The module list starts as a new empty ArrayList for the caller
	 * to fill.
	 */
	private EstoquePorAntiguidade criaEstoquePorAntiguidade(EstoquePorAntiguidade obj) {
		DetalheCaracteristica classe = obj.getProduto().getClasse();
		DetalheCaracteristica tamanho = obj.getProduto().getTamanho();
		DetalheCaracteristica animal = obj.getProduto().getAnimalBase();

		EstoquePorAntiguidade estoquePorAntiguidade = new EstoquePorAntiguidade();
		estoquePorAntiguidade.setIdLocalizacaoEstoque(obj.getIdLocalizacaoEstoque());
		estoquePorAntiguidade.setCdLocalizacaoEstoque(obj.getCdLocalizacaoEstoque());
		estoquePorAntiguidade.setNmLocalizacaoEstoque(obj.getNmLocalizacaoEstoque());
		estoquePorAntiguidade.setNmLoteExpediente(obj.getLoteExpediente() != null ? obj.getLoteExpediente().toFormatedString() : null);
		estoquePorAntiguidade.setNmOrdemProducao(obj.getOrdemProducao() != null ? obj.getOrdemProducao().toFormatedString() : null);
		estoquePorAntiguidade.setNmVolume(obj.getVolume() != null ? obj.getVolume().toFormatedString() : null);
		estoquePorAntiguidade.setNmFornecedor(obj.getNmFornecedor());

		estoquePorAntiguidade.setNmAnimal(animal != null ? animal.getNmDetalheCaracteristica() : null);
		estoquePorAntiguidade.setNmPais(obj.createNmPais());
		estoquePorAntiguidade.setNmArtigo(obj.createNmArtigo());
		estoquePorAntiguidade.setNmCor(obj.createNmCor());
		estoquePorAntiguidade.setNmClasse(classe != null ? classe.getNmDetalheCaracteristica() : null);
		estoquePorAntiguidade.setNmTamanho(tamanho != null ? tamanho.getNmDetalheCaracteristica() : null);

		estoquePorAntiguidade.setNmObservacao(obj.getNmObservacao());
		estoquePorAntiguidade.setNmObservacaoDesvalorizacao(obj.getNmObservacaoDesvalorizacao());

		estoquePorAntiguidade.setDtCompra(obj.getDtCompra());
		estoquePorAntiguidade.setDtAbertura(obj.getOrdemProducao() != null ? obj.getOrdemProducao().getDtEntrada() : null);

		estoquePorAntiguidade.setQtMovimento(obj.getQtMovimento());
		estoquePorAntiguidade.setQtGerencial(obj.getQtGerencial());
		estoquePorAntiguidade.setPeParticipacao(obj.getPeParticipacao());

		estoquePorAntiguidade.setOrdenacao(criaOrdenacao(obj));

		estoquePorAntiguidade.setCdGrupoArtigo(obj.getCdGrupoArtigo());
		estoquePorAntiguidade.setNmGrupoArtigo(obj.getNmGrupoArtigo());
		estoquePorAntiguidade.setCdAnimal(animal != null ? animal.getCdDetalheCaracteristica() : null);

		estoquePorAntiguidade.setModulosEstoquesPorAntiguidade(new ArrayList<ClasseTamanhoImpressaoOp>());
		return estoquePorAntiguidade;
	}

	/**
	 * Builds four segments of 50 characters, right-padded with spaces: location code, name of the
	 * classe's parent, code of the artigo's parent, and nrOrdemProducao, cdLetraEmpresa,
	 * txLetraAno and cdTipoOrdemProducao joined by hyphens. Fixed widths make a string comparison
	 * of two keys compare segment by segment.
	 */
	private String criaOrdenacao(EstoquePorAntiguidade obj) {
		DetalheCaracteristica artigo = (obj.getProduto().getArtigo() != null) ? obj.getProduto().getArtigo().getDetalheCaracteristicaPai() : null;
		DetalheCaracteristica classe = (obj.getProduto().getClasse() != null) ? obj.getProduto().getClasse().getDetalheCaracteristicaPai() : null;

		String ordenacao = "";

		ordenacao = StrUtil.rpad(obj.getCdLocalizacaoEstoque(), 50, " ") + StrUtil.rpad(classe == null ? "" : classe.getNmDetalheCaracteristica(), 50, " ") + StrUtil.rpad(artigo == null ? "" : artigo.getCdDetalheCaracteristica(), 50, " ")
				+ StrUtil.rpad(
						obj.getNrOrdemProducao() == null ? "" : obj.getNrOrdemProducao() + "-" + obj.getCdLetraEmpresa() + "-" + obj.getTxLetraAno() + "-" + obj.getCdTipoOrdemProducao(), 50, " ");
		return ordenacao;
	}

	/**
	 * Translates the filter into an AuditoriaEstoqueRemapFilter: comma lists become sets through
	 * getSetS and getSetI, and the enum options become the comSaldo flag, the sort field and the
	 * group break. The enums are compared with ==, which holds because each enum constant is a
	 * single instance.
	 */
	public List<SaldoProdutoLocalVO> reportAuditoriaEstoque(AuditoriaEstoqueFilter filter) throws AntaraException {
		Boolean comSaldo = filter.getOpProdutoSaldo() == ProdutoSaldoAuditoriaEstoqueRel.COM_SALDO;
		String ordena = filter.getOpcriterioOrdenacao() == OrdenacoAuditoriaEstoqueRel.CODIGO ? "cdProduto" : "nmProduto";
		Boolean quebraGrupoProduto = filter.getOpCriterioQuebra() == QuebrarPorAuditoriaEstoqueRel.LOCALIZACAO_ESTOQUE_COM_GRUPO_PRODUTO;

		AuditoriaEstoqueRemapFilter xFilter = new AuditoriaEstoqueRemapFilter();
		xFilter.setCdsLocalizacoesEstoques(getSetS(filter.getLocalizacaoEstoques()));
		xFilter.setCdsProdutos(getSetS(filter.getProdutos()));
		xFilter.setCdsGruposProdutos(getSetI(filter.getGrupoProdutos()));
		xFilter.setDtLimite(filter.getDtSaldo());
		xFilter.setCdEmpresa(filter.getEmpresa().getCdEmpresa());
		xFilter.setComSaldo(comSaldo);
		//Quando nulo traz todos as quantidades de todos os batches
		if (null != filter.getChemicalBatch())
			xFilter.setIdChemicalBatch(filter.getChemicalBatch().getIdChemicalBatch());

		List<SaldoProdutoLocalVO> local = saldoProdutoReportDAO.getSaldosProdutosAuditoria(xFilter);

		// The finder gets the DAO, the loaded list and the remap filter; its return value is not
		// used, so the sort below runs on the list as the finder leaves it.
		if (filter.exibirBatches()) {
			AuditoriaEstoqueReportBatchFinder.create().inject(saldoProdutoReportDAO).with(local).with(xFilter).find();
		}

		setOrdenacao(local, quebraGrupoProduto, ordena);

		return local;
	}
	
	/**
	 * Report Auditoria Estoque Periodo
	 */
	public List<SaldoProdutoLocalVO> reportAuditoriaEstoque(Map<String, Object> parameters) throws AntaraException {
		// GRUPO_PRODUTO, LOCALIZACAO_ESTOQUE and PRODUTO are comma lists turned into sets; unlike
		// getSetI, a non-numeric group code here raises NumberFormatException to the caller.
		// EMPRESA_LOGADA, DT_SALDO, COM_SALDO and ORDENA must be present, COM_SALDO being unboxed,
		// and QUEBRA_POR_GRUPO is unboxed later during the sort.
		Set<String> setProdutos = new HashSet<String>();
		Set<Integer> setGrupos = new HashSet<Integer>();
		Set<String> setLoes = new HashSet<String>();
		if (StringUtils.isNotBlank((String) parameters.get("GRUPO_PRODUTO"))) {
			String grupos[] = ((String) parameters.get("GRUPO_PRODUTO")).split(",");
			for (int i = 0; i < grupos.length; i++) {
				setGrupos.add(new Integer(grupos[i]));
			}
		}
		if (StringUtils.isNotBlank((String) parameters.get("LOCALIZACAO_ESTOQUE"))) {
			String loes[] = ((String) parameters.get("LOCALIZACAO_ESTOQUE")).split(",");
			for (int i = 0; i < loes.length; i++) {
				setLoes.add(loes[i]);
			}
		}
		
		if(StringUtils.isNotBlank((String) parameters.get("PRODUTO"))) {
			String prods[] = ((String) parameters.get("PRODUTO")).split(",");
			for(int i = 0; i < prods.length; i++) {
				setProdutos.add(prods[i]);
			}
		}
		
		Empresa empresa = (Empresa) parameters.get("EMPRESA_LOGADA");
		LocalDate dtSaldo = (LocalDate) parameters.get("DT_SALDO");
		boolean comSaldo = (Boolean) parameters.get("COM_SALDO");

		AuditoriaEstoqueRemapFilter filter = new AuditoriaEstoqueRemapFilter();
		filter.setCdsLocalizacoesEstoques(setLoes);
		filter.setCdsProdutos(setProdutos);
		filter.setCdsGruposProdutos(setGrupos);
		filter.setDtLimite(dtSaldo);
		filter.setCdEmpresa(empresa.getCdEmpresa());
		filter.setComSaldo(comSaldo);

		List<SaldoProdutoLocalVO> local = saldoProdutoReportDAO.getSaldosProdutosAuditoria(filter);
		String ordena = parameters.get("ORDENA").toString();
		Boolean quebraGrupoProduto = (Boolean) parameters.get("QUEBRA_POR_GRUPO");

		setOrdenacao(local, quebraGrupoProduto, ordena);

		return local;
	}

	/**
	 * Sorts in place by a built string: location code left-padded with '0' to 10, then, with the
	 * group break, group structure code left-padded to 10 and group name right-padded with '0' to
	 * 20, then product code left-padded to 10 or product name right-padded to 25. Left padding
	 * orders numeric codes by value, "12" before "100". quebraGrupoProduto is unboxed on every
	 * comparison and must not be null.
	 */
	private void setOrdenacao(List<SaldoProdutoLocalVO> listRetorno, final Boolean quebraGrupoProduto, final String ordena) {
		Collections.sort(listRetorno, new Comparator<SaldoProdutoLocalVO>() {
			public int compare(SaldoProdutoLocalVO o1, SaldoProdutoLocalVO o2) {
				String str1 = StrUtil.lpad(o1.getCdLocalizacaoEstoque(), 10, "0");
				String str2 = StrUtil.lpad(o2.getCdLocalizacaoEstoque(), 10, "0");

				if (quebraGrupoProduto) {
					str1 = str1 + StrUtil.lpad(o1.getCdEstruturaEditadoGrupoProduto(), 10, "0") + StrUtil.rpad(o1.getNmGrupoProduto(), 20, "0");
					str2 = str2 + StrUtil.lpad(o2.getCdEstruturaEditadoGrupoProduto(), 10, "0") + StrUtil.rpad(o2.getNmGrupoProduto(), 20, "0");
				}
				if ("cdProduto".equals(ordena)) {
					str1 = str1 + StrUtil.lpad(o1.getCdProduto(), 10, "0");
					str2 = str2 + StrUtil.lpad(o2.getCdProduto(), 10, "0");
				} else {
					str1 = str1 + StrUtil.rpad(o1.getNmProduto(), 25, "0");
					str2 = str2 + StrUtil.rpad(o2.getNmProduto(), 25, "0");
				}
				return str1.compareTo(str2);
			}
		});
	}

	/**
	 * Pesquisa Saldo Produto Local
	 */
	public List<SaldoProdutoLocalDTO> getPesquisaSaldoProdutoLocal(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		// Passes the filter to the report DAO and returns its result as it is.
		return saldoProdutoReportDAO.getPesquisaSaldoProdutoLocal(movimentoProdutoFilter);
	}

	public List<SaldoProdutoDTO> getPesquisaSaldoProdutoInicialFinal(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		// The opening balance is read on the day before dtInicial and the closing one on dtFinal,
		// so movements on dtInicial count in the period; indiceEconomico must be present.
		// comChemicalBatch is applied after build, and SIM marks the specification for the initial
		// and final search.
		SaldoProdutoSpecification specification = SaldoProdutoSpecification.createBuilder()
				.comBatch(movimentoProdutoFilter.getBatch())
				.comProduto(movimentoProdutoFilter.getProduto())
				.comIndiceEconomico(movimentoProdutoFilter.getIndiceEconomico().getIdIndiceEconomico())
				.saldoNaData(movimentoProdutoFilter.getDtInicial().minusDays(1))
				.saldoNaDataFinal(movimentoProdutoFilter.getDtFinal())
				.comLocalizacao(movimentoProdutoFilter.getLocalizacaoEstoque()).build(movimentoProdutoFilter.getCdEmpresaLogada())
				.comChemicalBatch(movimentoProdutoFilter.getChemicalBatch());
				
		specification.setPesquisaSaldoInicialFinal(SimNao.SIM);
		
		return saldoProdutoReportDAO.getSaldosProdutos(specification);
	}

	/**
	 * Retorna o saldo do produto na data final
	 */
	public List<SaldoProdutoDTO> getPesquisaSaldoProdutoFinal(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		// Balance on dtFinal only, with no chemical batch restriction and no initial/final mark.
		SaldoProdutoSpecification specification = SaldoProdutoSpecification.createBuilder()
				.comBatch(movimentoProdutoFilter.getBatch())
				.comProduto(movimentoProdutoFilter.getProduto())
				.comIndiceEconomico(movimentoProdutoFilter.getIndiceEconomico().getIdIndiceEconomico())
				.saldoNaData(movimentoProdutoFilter.getDtFinal())
				.comLocalizacao(movimentoProdutoFilter.getLocalizacaoEstoque()).build(movimentoProdutoFilter.getCdEmpresaLogada());

		return saldoProdutoReportDAO.getSaldosProdutos(specification);
	}

	/**
	 * Pesquisa os movimentos do estoque de um período
	 */
	public List<MovimentoEstoqueView> getPesquisaMovimentoEstoquePeriodo(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		// Returns null, not an empty list, when the company or either date is missing;
		// indiceEconomico must be present for the subquery binding.
		if (movimentoProdutoFilter.getCdEmpresaLogada() == null || movimentoProdutoFilter.getDtInicial() == null || movimentoProdutoFilter.getDtFinal() == null) return null;

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select moes.idMovimentoEstoque as idMovimentoEstoque ");
		hql.append("      ,moes.nrDocumento as nrDocumento ");
		hql.append("      ,moes.dtMovimento as dtMovimento ");
		hql.append("      ,moes.dtProcessamento as dtProcessamento ");
		hql.append("      ,moes.dmMovimento as dmMovimento ");
		hql.append("      ,moes.dmOrigemMovimento as dmOrigemMovimento ");
		hql.append("      ,moes.dmTipoMovimento as dmTipoMovimento ");
		hql.append("      ,moes.dmAtualizaQtde as dmAtualizaQtde ");
		hql.append("      ,moes.dmAtualizaValor as dmAtualizaValor ");
		hql.append("      ,moes.dmSituacao as dmSituacao ");
		hql.append("      ,moes.qtMovimento as qtMovimento ");
		hql.append("      ,moes.qtMovimentoGer as qtMovimentoGer ");
		hql.append("      ,moem.vlMovimento as vlEstoque ");
		hql.append("      ,moem.vlReposicao as vlReposicao ");
		hql.append("      ,moem.vlUltimaCompra as vlUltimaCompra ");
		hql.append("      ,moes.usuarioStamp as usuarioStamp ");
		hql.append("      ,moes.dataStamp as dataStamp ");
		hql.append("      ,batc as batch ");
		hql.append("      ,loes as localizacaoEstoque ");
		hql.append("      ,opes as operacaoEstoque ");
		hql.append("      ,prod as produto ");
		hql.append("      ,empr as empresa ");
		hql.append("      ,chem.nrChemicalBatch as nrChemicalBatch ");
		hql.append("      ,chem.nrAno as nrAnoChemicalBatch ");
		hql.append("      ,chem.nrLoteFornecedor as nrLoteFornecedor ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		// moem is left joined, so movements without any moeda row still appear; the subquery below
		// keeps, among moeda rows, only the one in the chosen index, and must return at most one
		// row per movement.
		hql.append("left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("left join moes.batch as batc ");
		hql.append("left join moes.chemicalBatch as chem ");
		// The fetch joins load the batch's production order, lote and volume details together with
		// the movement.
		hql.append("left join fetch batc.ordemProducao as orpr ");
		hql.append("left join fetch orpr.empresa as emprOP ");
		hql.append("left join fetch orpr.letraAno as lean ");
		hql.append("left join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("left join fetch batc.loteExpediente as loex ");
		hql.append("left join fetch loex.expediente as expe ");
		hql.append("left join fetch expe.empresa as emprEX ");
		hql.append("left join fetch batc.volume as volume ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", movimentoProdutoFilter.getCdEmpresaLogada());
		hql.append("  and moes.dtMovimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", movimentoProdutoFilter.getDtInicial());
		params.put("dtFinal", movimentoProdutoFilter.getDtFinal());
		if (movimentoProdutoFilter.getProduto() != null) {
			hql.append("  and prod.cdProduto = :cdProduto ");
			params.put("cdProduto", movimentoProdutoFilter.getProduto().getCdProduto());
		}
		hql.append("  and (moem is null or moem.idMovimentoEstoqueMoeda = (select moem1.idMovimentoEstoqueMoeda ");
		hql.append("                                                       from MovimentoEstoqueMoeda as moem1 ");
		hql.append("                                                       where moem1.movimentoEstoque.idMovimentoEstoque = moes.idMovimentoEstoque ");
		hql.append("                                                         and moem1.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico )) ");
		params.put("idIndiceEconomico", movimentoProdutoFilter.getIndiceEconomico().getIdIndiceEconomico());
		if (movimentoProdutoFilter.getLocalizacaoEstoque() != null) {
			hql.append("  and  loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			params.put("idLocalizacaoEstoque", movimentoProdutoFilter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}

		if (movimentoProdutoFilter.getBatch() != null) {
			hql.append("  and  moes.batch = :batch ");
			params.put("batch", movimentoProdutoFilter.getBatch());
		}
		if (movimentoProdutoFilter.filtraPorChemicalBatch()) {
			hql.append("  and  chem.idChemicalBatch = :idChemicalBatch ");
			params.put("idChemicalBatch", movimentoProdutoFilter.getChemicalBatch().getIdChemicalBatch());
		}
		// Rows come by movement date and then by id.
		hql.append("order by moes.dtMovimento, moes.idMovimentoEstoque ");

		return dao.namedQuery(MovimentoEstoqueView.class, hql.toString(), params);
	}

	/**
	 * Retorna uma lista de movimentos dos produtos por mes para Auditoria Estoque
	 */
	public List<MovimentoProduto> getPesquisaMovimentoProduto(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {
		// Returns twelve month rows, each with quantity, managerial quantity and value sums for
		// three years ending in dtFinal's year, or null when nothing is found. The query reads
		// daily sums from the first day of dtInicial's year minus 2 through the last day of
		// dtFinal's year for one product, company and index, excluding category 'C'.
		// dmTipoMovimento is bound even when null.
		List<Object> params = new ArrayList<Object>();
		//Inicio Query
		StringBuffer hql = new StringBuffer("");
		hql.append("select moes.dtMovimento   ");//0
		hql.append("      ,sum(moes.qtMovimento)   ");//1
		hql.append("      ,sum(moes.qtMovimentoGer) ");//2
		hql.append("      ,sum(moem.vlMovimento)   ");//3
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.produto as prod ");
		hql.append("where moes.dmSituacao = 'N' ");
		hql.append("and prod.dmCategoriaProduto <> 'C' ");

		if (movimentoProdutoFilter.getDmMovimento() != null) {
			hql.append("  and moes.dmMovimento = ? ");
			params.add(movimentoProdutoFilter.getDmMovimento());
		}
		hql.append("  and moes.dmTipoMovimento = ? ");
		params.add(movimentoProdutoFilter.getDmTipoMovimento());
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(movimentoProdutoFilter.getCdEmpresaLogada());
		hql.append("  and moes.dtMovimento between ? and ? ");
		params.add(new LocalDate(movimentoProdutoFilter.getDtInicial().minusYears(2).getYear(), 1, 1));//Janeiro de 2 anos antes da data inicial
		params.add(new LocalDate(movimentoProdutoFilter.getDtFinal().getYear(), 12, 31));//Dezembro do ano da data final
		hql.append("  and prod.cdProduto = ? ");
		params.add(movimentoProdutoFilter.getCdProduto());
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(movimentoProdutoFilter.getIdIndiceEconomico());
		if (movimentoProdutoFilter.getLocalizacaoEstoque() != null) {
			hql.append("  and loes.cdLocalizacaoEstoque = ? ");
			params.add(movimentoProdutoFilter.getLocalizacaoEstoque().getCdLocalizacaoEstoque());
		}
		hql.append(" group by moes.dtMovimento ");
		hql.append(" order by moes.dtMovimento ");
		//Fim Query

		List<Object[]> result = dao.query(hql.toString(), params.toArray());
		List<MovimentoProduto> listMovimentosProdutos = null;
		// The columns are dtFinal's year minus 2, minus 1 and itself; rows from any other year are
		// read but not added. With dtFinal in year Y they fill Y-2, Y-1 and Y, so an earlier
		// dtInicial widens the query without adding columns.
		if (CollectionsUtil.isNotEmpty(result)) {
			//Seta os 3 anos, do menor para o maior
			Integer nrAno1 = movimentoProdutoFilter.getDtFinal().minusYears(2).getYear();
			Integer nrAno2 = movimentoProdutoFilter.getDtFinal().minusYears(1).getYear();
			Integer nrAno3 = movimentoProdutoFilter.getDtFinal().getYear();

			listMovimentosProdutos = new ArrayList<MovimentoProduto>();
			for (Object[] obj : result) {
				MovimentoProduto movimentoProduto = null;

				//Pega o mes do objeto e o ano.
				Integer nrMes = ((LocalDate) obj[0]).getMonthOfYear();
				Integer nrAno = ((LocalDate) obj[0]).getYear();

				//Se ja existe essa instancia e adiciona.
				for (MovimentoProduto movimentoProdutoFor : listMovimentosProdutos) {
					// Month rows are found by a linear search on nrMes, so each month has one
					// object whatever the year.
					if (nrMes.toString().equals(movimentoProdutoFor.getNrMes().toString())) {
						movimentoProduto = movimentoProdutoFor;
						break;
					}
				}

				//Se nao criada instancia
				if (movimentoProduto == null) {
					movimentoProduto = new MovimentoProduto();
					movimentoProduto.setNrMes(nrMes);
					// mesPorExtenso receives a zero-based month index.
					movimentoProduto.setNmMes(DateUtils.mesPorExtenso(nrMes.intValue() - 1));
					movimentoProduto.setNrAno1(nrAno1);
					movimentoProduto.setNrAno2(nrAno2);
					movimentoProduto.setNrAno3(nrAno3);
					listMovimentosProdutos.add(movimentoProduto);
				}

				if (nrAno.toString().equals(nrAno1.toString())) {
					// Quantities are summed with 3 and values with 2 passed to DecimalUtil.somar.
					movimentoProduto.setQtEstoqueAno1(DecimalUtil.somar(movimentoProduto.getQtEstoqueAno1(), (Double) obj[1], 3));
					movimentoProduto.setQtGerencialAno1(DecimalUtil.somar(movimentoProduto.getQtGerencialAno1(), (Double) obj[2], 3));
					movimentoProduto.setVlEstoqueAno1(DecimalUtil.somar(movimentoProduto.getVlEstoqueAno1(), (Double) obj[3], 2));
				} else if (nrAno.toString().equals(nrAno2.toString())) {
					movimentoProduto.setQtEstoqueAno2(DecimalUtil.somar(movimentoProduto.getQtEstoqueAno2(), (Double) obj[1], 3));
					movimentoProduto.setQtGerencialAno2(DecimalUtil.somar(movimentoProduto.getQtGerencialAno2(), (Double) obj[2], 3));
					movimentoProduto.setVlEstoqueAno2(DecimalUtil.somar(movimentoProduto.getVlEstoqueAno2(), (Double) obj[3], 2));
				} else if (nrAno.toString().equals(nrAno3.toString())) {
					movimentoProduto.setQtEstoqueAno3(DecimalUtil.somar(movimentoProduto.getQtEstoqueAno3(), (Double) obj[1], 3));
					movimentoProduto.setQtGerencialAno3(DecimalUtil.somar(movimentoProduto.getQtGerencialAno3(), (Double) obj[2], 3));
					movimentoProduto.setVlEstoqueAno3(DecimalUtil.somar(movimentoProduto.getVlEstoqueAno3(), (Double) obj[3], 2));
				}

			}

			//Se algum mes nao tiver valor, colocar o mes como zero.
			Integer nrMes = 1;
			// Missing months get a row with only the month and the years set, so the list holds
			// twelve rows once any data exists.
			List<MovimentoProduto> listMovimentosProdutosMesesZerados = new ArrayList<MovimentoProduto>();
			while (nrMes <= 12) {
				boolean encontrou = false;
				for (MovimentoProduto movimentoProduto : listMovimentosProdutos) {
					if (nrMes.toString().equals(movimentoProduto.getNrMes().toString())) {
						encontrou = true;
						break;
					}
				}

				if (!encontrou) {
					MovimentoProduto movimentoProdutoNew = new MovimentoProduto();
					movimentoProdutoNew.setNrMes(nrMes);
					movimentoProdutoNew.setNmMes(DateUtils.mesPorExtenso(nrMes.intValue() - 1));
					movimentoProdutoNew.setNrAno1(nrAno1);
					movimentoProdutoNew.setNrAno2(nrAno2);
					movimentoProdutoNew.setNrAno3(nrAno3);
					listMovimentosProdutosMesesZerados.add(movimentoProdutoNew);
				}

				nrMes++;
			}

			listMovimentosProdutos.addAll(listMovimentosProdutosMesesZerados);

			// The final order comes from each row's getOrdenacao.
			Collections.sort(listMovimentosProdutos, new Comparator<MovimentoProduto>() {
				public int compare(MovimentoProduto movimentoProduto1, MovimentoProduto movimentoProduto2) {
					return movimentoProduto1.getOrdenacao().compareTo(movimentoProduto2.getOrdenacao());
				}
			});

		}
		
		// With a cost type, the value columns are replaced by lot-cost totals per month; this call
		// is reached even when listMovimentosProdutos is null.
		if(StringUtils.isNotEmpty(movimentoProdutoFilter.getDmTipoValorCusto())) {
			updateValoresPorCusto(listMovimentosProdutos, movimentoProdutoFilter);
		}
		
		return listMovimentosProdutos;
	}

	/**
	 * Atualiza o valor de estoque pelo tipo de custo: custo medio, reposicao ou ultima compra
	 * 
	 * @param listMovimentosProdutos List<MovimentoProduto>
	 * @param movimentoProdutoFilter MovimentoProdutoFilter
	 */
	private void updateValoresPorCusto(List<MovimentoProduto> listMovimentosProdutos, MovimentoProdutoFilter movimentoProdutoFilter) {
		// Runs one cost query per year for each month row, so twelve rows take thirty-six queries,
		// each replacing the value computed from movements.
		if(CollectionsUtil.isNotEmpty(listMovimentosProdutos)) {
			for (MovimentoProduto movimentoProduto: listMovimentosProdutos) {
				movimentoProduto.setVlEstoqueAno1(getSaldoComCustoPorMes(movimentoProduto, movimentoProdutoFilter, movimentoProduto.getNrAno1()));
				movimentoProduto.setVlEstoqueAno2(getSaldoComCustoPorMes(movimentoProduto, movimentoProdutoFilter, movimentoProduto.getNrAno2()));
				movimentoProduto.setVlEstoqueAno3(getSaldoComCustoPorMes(movimentoProduto, movimentoProdutoFilter, movimentoProduto.getNrAno3()));
			}
		}
	}

	/**
	 * Retorna uma lista de ProdutosValoresMoedas apartir do objeto movimentoEstoqueMoeda Para Auditoria Estoque
	 * 
	 * @param example
	 * @param idIndiceEconomico
	 * @param gruposProdutos
	 * @param dtPesquisa
	 * @return
	 * @throws PersistenceMechanismException
	 */
	public List<ProdutoValorMoedaView> queryProdutoValorMoedaView(ProdutoValorMoeda example, Integer idIndiceEconomico, List<GrupoProduto> gruposProdutos, LocalDate dtPesquisa)
			throws PersistenceMechanismException {
		// Returns the product's value-in-currency rows for the example and groups, paired with
		// data from the latest normal movement of that product and company dated up to dtPesquisa.
		// createWhere adds its values to param first, so every later positional value must follow
		// it in query order. The moeda row must share prvm's parametroIndexador.
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select moes.produto as produto ");
		hql.append("      ,moes.dtMovimento as dtUltimaCompra ");
		hql.append("      ,moem.parametroIndexador as parametroIndexador ");
		hql.append("      ,moem.vlReposicao as vlReposicao ");
		hql.append("      ,moem.vlUltimaCompra as vlUltimaCompra ");

		hql.append("      ,prvm.vlPrecoLista as vlPrecoLista ");
		hql.append("      ,prvm.vlIndEconomico as vlIndEconomico ");
		hql.append("      ,prvm.vlPrecoAVista as vlPrecoAVista ");
		hql.append("      ,prvm.vlPrecoEspecial as vlPrecoEspecial ");
		hql.append("      ,prvm.vlCustoMedio as vlCustoMedio ");
		hql.append("      ,prvm.dtIndEconomico as dtIndEconomico ");
		hql.append("      ,prvm.dmOrigemAtualizacao as dmOrigemAtualizacao ");
		hql.append("      ,prvm.idProdutoValorMoeda as idProdutoValorMoeda ");
		hql.append("      ,prvm.usuarioStamp as usuarioStamp ");
		hql.append("      ,prvm.dataStamp as dataStamp ");
		hql.append("      ,moes.empresa as empresa ");
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.produtosValoresMoedas as prvm ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join moem.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append(dao.createWhere(ProdutoValorMoeda.class, example, "prvm", param));

		hql.append("  and pain = prvm.parametroIndexador ");
		hql.append("  and moes.idMovimentoEstoque = (select max(moes1.idMovimentoEstoque)  ");
		hql.append("                          from MovimentoEstoque moes1  ");
		hql.append("                          where moes1.empresa = empr  ");
		hql.append("                            and moes1.produto = prod ");
		hql.append("                            and moes1.dmSituacao = 'N' ");
		hql.append("                            and moes1.dtMovimento <= ?) ");
		param.add(dtPesquisa);

		if (idIndiceEconomico != null) {
			hql.append("and inec.idIndiceEconomico = ? ");
			param.add(idIndiceEconomico);
		}
		// Groups become OR-ed prefix matches on cdEstruturaEditado inside one parenthesis, closed
		// at the last group by isUltimo. Groups "01" and "02" give two like ? terms joined by or,
		// bound to "01%" and "02%".
		if (gruposProdutos != null && gruposProdutos.size() > 0) {
			hql.append(" and ( ");
			int count = 0;
			for (GrupoProduto grpr : gruposProdutos) {
				count++;
				if (isUltimo(gruposProdutos.size(), count)) {
					hql.append(" grpr.cdEstruturaEditado like ? ) ");
				} else {
					hql.append(" grpr.cdEstruturaEditado like ? or ");
				}
				param.add(grpr.getCdEstruturaEditado() + "%");
			}
		}

		hql.append(" order by prod.cdProduto, inec.idIndiceEconomico ");

		List<ProdutoValorMoedaView> result = dao.query(ProdutoValorMoedaView.class, hql.toString(), param.toArray());
		// Forces loading of each row's product and indice economico before the list is returned.
		if (result != null && result.size() > 0) {
			for (ProdutoValorMoedaView produtoValorMoeda : result) {
				dao.initialize(produtoValorMoeda.getProduto());
				dao.initialize(produtoValorMoeda.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}

	/**
	 * True when count has reached size, that is, the current group is the last one.
	 */
	private boolean isUltimo(int size, int count) {
		return size == count;
	}
	
	/**
	 * Translates InventarioEstoqueFilter into the keys read by the map overload. GRUPO_PRODUTO
	 * holds the analytic codes from grupoProdutoBO, while ID_GRUPOS_PRODUTOS keeps the raw codes
	 * for the per-row check. customParameters are added last and override any key set here.
	 */
	public List<InventarioEstoque> reportInventarioEstoque(InventarioEstoqueFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DT_SALDO", filter.getDtMes());
		params.put("GRUPO_PRODUTO", getIdsGruposProdutos(filter));
		params.put("LOCALIZACAO_ESTOQUE", "");
		params.put("INDICE_ECONOMICO", filter.getIndiceEconomico());
		params.put("CDS_EMPRESAS", filter.getCdsEmpresas());
		params.put("CURVA_ABC", filter.getDmCurvaABC() == null ? null : filter.getDmCurvaABC());
		params.put("ID_GRUPOS_PRODUTOS", filter.getCdsGruposProdutos());
		params.put("QUEBRA_REPORT", filter.getDmTipoQuebra());
		params.put("ORDENACAO_REPORT", filter.getDmTipoOrdenacao());
		params.put("UNIDADE_MEDIDA", filter.getDmUnidadeMedida());
		params.put("GRUPO_ESTOQUE", filter.getIdsGruposEstoques());
		params.put("CONSUMO_CONTROLADO", filter.getConsumoControlado());
		params.put("BUSCA_PROPRIEDADE_LOCALIZACAO", filter.buscaPropriedadeLocalizacao());
		params.put("TIPO_VALORIZACAO_GRUPO_PRODUTO", filter.getDmTipoValorizacaoGrupoProduto());
		
		// The DM_EXIBE flags come from the ParametroMaterial of the logged company and are set
		// only when the filter lists companies; DM_EXIBE_COURO is later replaced with NAO by the
		// map overload before the movement query.
		if( CollectionsUtil.isNotEmpty(filter.getEmpresas()) ){
			ParametroMaterialBO parametroMaterialBO = (ParametroMaterialBO) XMLBusinessFactory.create("ParametroMaterialBO");
			ParametroMaterial parametroMaterial = parametroMaterialBO.get(filter.getEmpresaLogada());
			
			params.put("DM_EXIBE_COURO", parametroMaterial.getDmExibeCouro());
			params.put("DM_EXIBE_QUIMICO", parametroMaterial.getDmExibeQuimico());
			params.put("DM_EXIBE_OUTROS", parametroMaterial.getDmExibeOutros());
		}
		
		params.put("TIPO_RELATORIO", filter.getDmTipoRelatorio());
		
		params.putAll(filter.getCustomParameters());
		
		return reportInventarioEstoque(params);
	}
	
	/**
	 * Blank codes give null, which the map overload treats as no group filter; otherwise
	 * grupoProdutoBO turns them into analytic codes.
	 */
	private String getIdsGruposProdutos(InventarioEstoqueFilter filter) {
		if(StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			String cdsAnaliticos = grupoProdutoBO.getCdsAnaliticos(filter.getCdsGruposProdutos());
			return cdsAnaliticos;
		}
		return null;
	}
	
	/**
	 * Obtem saldo de Estoque 
	 * 
	 * @param view MovimentoEstoqueView
	 * 
	 * @param tipoValorCusto Tipo do Valor de Custo do Movimento: CustoMedio, ValorReposicao ou ValorUltimaCompra
	 * 
	 * @return Double
	 */
	public Double getSaldoComCusto(MovimentoEstoqueView view, String tipoValorCusto) {
		// Sums lot-cost movements of the view's product on the view's date, entries positive and
		// exits negative, in the column chosen by tipoValorCusto. Products with dmControlaBatch
		// SIM reach the product through the lot's batch and others through the lot itself, so
		// produtoBO.get is read first to choose the join. A null result returns 0.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select ");
		//Tipo de custo solicitado
		if(TipoValorCusto.CUSTO_MEDIO.getValue().equals( tipoValorCusto )) {
			hql.append(" SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorCustoMedio ");
			hql.append("          WHEN mlcu.sentido = 'S' THEN -mlcu.valorCustoMedio END) ");
		}else if(TipoValorCusto.VALOR_REPOSICAO.getValue().equals( tipoValorCusto )) {
			hql.append(" SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorPrecoReposicao ");
			hql.append("          WHEN mlcu.sentido = 'S' THEN -mlcu.valorPrecoReposicao END) ");
		}else if(TipoValorCusto.VALOR_ULTIMA_COMPRA.getValue().equals( tipoValorCusto )) {
			hql.append(" SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorUltimaCompra ");
			hql.append("          WHEN mlcu.sentido = 'S' THEN -mlcu.valorUltimaCompra END) ");
		}

		hql.append(" from MovimentoLoteCusto as mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		
		Produto prod = produtoBO.get(view.getProduto().getCdProduto());
		if(SimNao.SIM.equals(prod.getDmControlaBatch())) {
			hql.append(" inner join locu.batch as batch ");
			hql.append(" inner join batch.produto as prod ");
		}else {
			hql.append(" inner join locu.produto as prod ");
		}
		
		hql.append(" where 1=1 ");
		hql.append(" and prod.cdProduto = ? ");
		params.add(view.getProduto().getCdProduto());
		hql.append("  and mlcu.dtMovimento = ? ");
		params.add(view.getDtMovimento());

		// Grouping by the single filtered date yields at most one row for the unique result read
		// below.
		hql.append(" group by mlcu.dtMovimento ");

		//Custo nulo e retornado como 0
		BigDecimal uniqueResult=(BigDecimal) dao.uniqueResult(hql.toString(), params.toArray());
		return uniqueResult!=null?uniqueResult.doubleValue():0D;
	}

	/**
	 * Same sum as getSaldoComCusto, but for the filter's product over a whole month, optionally at
	 * one location: MONTH and YEAR of dtMovimento must equal the row's nrMes and the given year.
	 * nrMes 3 with year Y sums every lot-cost movement of the third month of Y. Without a group by
	 * the aggregate yields one row, null when empty, which returns 0.
	 */
	private Double getSaldoComCustoPorMes(final MovimentoProduto view, MovimentoProdutoFilter movimentoProdutoFilter, Integer ano) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select ");

		//Tipo de custo solicitado
		if(TipoValorCusto.CUSTO_MEDIO.getValue().equals( movimentoProdutoFilter.getDmTipoValorCusto() )) {
			hql.append(" SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorCustoMedio ");
			hql.append("          WHEN mlcu.sentido = 'S' THEN -mlcu.valorCustoMedio END) ");
		}else if(TipoValorCusto.VALOR_REPOSICAO.getValue().equals( movimentoProdutoFilter.getDmTipoValorCusto() )) {
			hql.append(" SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorPrecoReposicao ");
			hql.append("          WHEN mlcu.sentido = 'S' THEN -mlcu.valorPrecoReposicao END) ");
		}else if(TipoValorCusto.VALOR_ULTIMA_COMPRA.getValue().equals( movimentoProdutoFilter.getDmTipoValorCusto() )) {
			hql.append(" SUM(CASE WHEN mlcu.sentido = 'E' THEN mlcu.valorUltimaCompra ");
			hql.append("          WHEN mlcu.sentido = 'S' THEN -mlcu.valorUltimaCompra END) ");
		}

		hql.append(" from MovimentoLoteCusto as mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		
		Produto prod = produtoBO.get(movimentoProdutoFilter.getCdProduto());
		if(SimNao.SIM.equals(prod.getDmControlaBatch())) {
			hql.append(" inner join locu.batch as batch ");
			hql.append(" inner join batch.produto as prod ");
		}else {
			hql.append(" inner join locu.produto as prod ");
		}
		
		hql.append(" where 1=1 ");
		hql.append(" and prod.cdProduto = ? ");
		params.add(prod.getCdProduto());
				
		if (movimentoProdutoFilter.getLocalizacaoEstoque() != null) {
			hql.append("  and locu.localizacaoEstoque.cdLocalizacaoEstoque = ? ");
			params.add(movimentoProdutoFilter.getLocalizacaoEstoque().getCdLocalizacaoEstoque());
		}
		
		hql.append("  and MONTH(mlcu.dtMovimento) = ? and YEAR(mlcu.dtMovimento) = ? ");
		params.add(view.getNrMes());
		params.add(ano);

		BigDecimal uniqueResult=(BigDecimal) dao.uniqueResult(hql.toString(), params.toArray());
		return uniqueResult!=null?uniqueResult.doubleValue():0D;
	}
	
	/**
	 * Splits on commas into a set, keeping entries untrimmed and collapsing duplicates; a null
	 * input throws inside the try and gives an empty set.
	 */
	private Set<String> getSetS(String in) {
		Set<String> temp = new HashSet<String>();
		
		try {
			String [] splited = in.split(",");
			for(int i=0; i< splited.length; i++) {
				temp.add(splited[i]);
			}
			
		}catch(Exception e){
			//Entrada nula resulta em conjunto vazio
		}
		
		return temp;
	}
	
	/**
	 * Parses each entry as an Integer; the first entry that fails ends the loop and keeps the ids
	 * parsed before it, so "1,2,x,4" gives {1, 2} and null gives an empty set.
	 */
	private Set<Integer> getSetI(String in) {
		Set<Integer> temp = new HashSet<Integer>();
		
		try {
			String [] splited = in.split(",");
			for(int i=0; i< splited.length; i++) {
				temp.add(new Integer(splited[i]));
			}
			
		}catch(Exception e){
			//Entrada nula ou nao numerica interrompe a conversao
		}
		
		return temp;
	}
}
