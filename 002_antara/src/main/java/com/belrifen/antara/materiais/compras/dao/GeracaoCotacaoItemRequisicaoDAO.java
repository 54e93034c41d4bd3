/*
 * Supports building quotations from material requisition items. searchGrupoCotacaoItem finds the
 * quotation group that applies to an item's product by trying the product, then its product group,
 * then each ancestor group in turn, all through existsObject. itemRequisicaoPeriodoProduto runs a
 * filtered query for requisition items with almoxarifado situation '2' and then initializes the
 * associations of each result. getDistintosIndicesEconomicos... returns the distinct economic
 * indexes used by the item's product suppliers, read through FornecedorProdutoBO. Each method
 * calls initialize on the associations it returns, so callers get them already initialized.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.bo.FornecedorProdutoBO;
import com.belrifen.antara.materiais.compras.domain.CotacaoItemRequisicao;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.compras.domain.GrupoCotacaoItem;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GeracaoCotacaoItemRequisicaoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Business object used only to query supplier-product links by example.
	 */
	@Resource(name = "FornecedorProdutoBO")
	private FornecedorProdutoBO fornecedorProdutoBO;

	/**
	 * Método utilizado para buscar informações do grupo de cotação a partir de um item de requisição de material.
	 */
	public GrupoCotacaoItem searchGrupoCotacaoItem(
			ItemRequisicaoMaterial itemRequisicaoMaterial)
			throws AntaraException {

		// Remains null when no level of the product hierarchy has a link; the method then returns
		// null and skips all initialization.
		GrupoCotacaoItem grupoCotacaoItem = null;
		
		// First try a link made directly to the product; if several exist, the first one returned
		// is used.
		List<GrupoCotacaoItem> result = existsObject(
				itemRequisicaoMaterial.getProduto(), "produto", false);

		// Verifica se tem relacionamento do grupo de cotação com o produto
		if (result.isEmpty()) {

			// Links on a product group count only when their produto is null, so a link made for
			// another product of the same group is not taken.
			List<GrupoCotacaoItem> result1 = existsObject(
					itemRequisicaoMaterial.getProduto().getGrupoProduto(),
					"grupoProduto", true);

			// Verifica se tem relacionamento do grupo de cotação com o grupo de
			// produto
			if (result1.isEmpty()) {
				// The product is loaded again by its code so its group and origin chain can be
				// walked.
				Produto produto = dao.load(Produto.class, itemRequisicaoMaterial.getProduto().getCdProduto());
				// Verifica se tem o grupo de produto de origem
				if (produto.getGrupoProduto().getGrupoProdutoOrigem() != null) {

					GrupoProduto grupoProdutoOrigem = produto.getGrupoProduto().getGrupoProdutoOrigem();

					// Caminha pela hierarquia dos grupos de produtos até
					// encontrar algum vínculo
					while (grupoProdutoOrigem != null) {

						// Each ancestor is tried in turn, from nearest to farthest; the first
						// group with a link ends the walk by setting the cursor to null, and
						// reaching a group with no origin ends it with no match.
						List<GrupoCotacaoItem> resulta = existsObject(
								grupoProdutoOrigem, "grupoProduto", true);

						if (resulta.isEmpty()) {
							grupoProdutoOrigem = grupoProdutoOrigem.getGrupoProdutoOrigem();
						} 
						else {
							grupoProdutoOrigem = null;
							grupoCotacaoItem = resulta.get(0);
						}

					}

				}

			} else {
				grupoCotacaoItem = result1.get(0);
			}

		} else {
			grupoCotacaoItem = result.get(0);
		}

		// Initializes the quotation group, each supplier Pessoa and, where present, its payment
		// condition and installments, so the returned object carries them.
		if (grupoCotacaoItem != null) {
			
			dao.initialize(grupoCotacaoItem.getGrupoCotacao());
			
			if (grupoCotacaoItem.getGrupoCotacaoForn() != null) {
				for (Pessoa pessoa : grupoCotacaoItem.getGrupoCotacaoForn()) {
					dao.initialize(pessoa);
					if (pessoa.getCondicaoPagamento() != null) {
						dao.initialize(pessoa.getCondicaoPagamento());
					
						if (pessoa.getCondicaoPagamento()
								.getParcelasCondicoesPagtos() != null) {
							dao.initialize(pessoa.getCondicaoPagamento()
									.getParcelasCondicoesPagtos());
						}
					}
				}
			}
		}

		return grupoCotacaoItem;

	}

	/**
	 * Returns the GrupoCotacaoItem rows whose property named by parameter equals object, bound as
	 * the single positional parameter; isProdutoNull adds the requirement that produto is null.
	 */
	private List<GrupoCotacaoItem> existsObject(Object object, String parameter,
			boolean isProdutoNull) throws AntaraException {

		StringBuffer hql = new StringBuffer("");

		hql.append("select grci ");
		hql.append("from GrupoCotacaoItem as grci ");
		// The property name is concatenated into the query text, so only internal constants are
		// passed here.
		hql.append("where grci." + parameter + "= ?");

		if (isProdutoNull) {
			hql.append("and grci.produto is null ");
		}

		return dao.query(hql.toString(), new Object[] { object });

	}

	/**
	 * Builds the query and its positional parameter list together, so each condition's value is
	 * added to params in the same order as its "?" appears. Company is always required; every
	 * other filter is optional and applies only when its field is set.
	 */
	public List<ItemRequisicaoMaterial> itemRequisicaoPeriodoProduto(PedidoCompraReportFilter pedidoCompraReportFilter) 
		throws AntaraException 
	{

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select itrm ");
		hql.append("from ItemRequisicaoMaterial as itrm ");
		
		hql.append("inner join fetch itrm.requisicaoMaterial as rema ");
		hql.append("left join fetch rema.estruturaGerencial as esge ");		
		hql.append("left join fetch esge.tipoEstrutura as ties ");
		hql.append("left join fetch rema.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("left join fetch rema.pessoa as pess ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("left join fetch itrm.pessoa as pess1 ");
		hql.append("left join fetch pess1.enderecoEntrega ");
		hql.append("left join fetch pess1.enderecoCobranca ");
		hql.append("left join fetch pess1.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("inner join fetch itrm.produto as prod ");
		hql.append("inner join fetch itrm.unidadeMedida ");
		hql.append("inner join fetch itrm.unidadeMedidaGer ");
		hql.append("left join fetch itrm.ordemServicoManut ");
		hql.append("where empr.cdEmpresa = ? ");

		
		params.add(pedidoCompraReportFilter.getEmpresa().getCdEmpresa());
		
		// Only the origin "L" adds a situation filter; any other value or null lists items in any
		// situation.
		if(pedidoCompraReportFilter.getDmOrigem() != null && "L".equals(pedidoCompraReportFilter.getDmOrigem())){
			hql.append("and itrm.dmSituacao = 'L' ");
		}

		// The end date is used only with a start date: with both set the range is inclusive, with
		// only the start the date must match it exactly, and with only the end no date filter is
		// added.
		if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
			params.add(pedidoCompraReportFilter.getDtEmissaoDe());
			if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
				hql.append("and rema.dtRequisicaoMaterial between ? and ? ");
				params.add(pedidoCompraReportFilter.getDtEmissaoAte());
			} else {
				hql.append("and rema.dtRequisicaoMaterial = ? ");
			}
		}

		if (pedidoCompraReportFilter.getCdTipoEstruturaGerencial() != null) {
			hql.append("and ties.cdTipoEstrutura = ? ");
			params.add(pedidoCompraReportFilter.getCdTipoEstruturaGerencial());
		}

		if (pedidoCompraReportFilter.getIdEstruturaGerencial() != null) {
			hql.append("and esge.idEstruturaGerencial = ? ");
			params.add(pedidoCompraReportFilter.getIdEstruturaGerencial());
		}

		if (pedidoCompraReportFilter.getCdProduto() != null) {
			hql.append("and prod.cdProduto = ? ");
			params.add(pedidoCompraReportFilter.getCdProduto());
		}
		
		if (pedidoCompraReportFilter.getIdRequisicaoMaterial() != null) {
			hql.append("and    rema.idRequisicaoMaterial = ? ");
			params.add(pedidoCompraReportFilter.getIdRequisicaoMaterial());
		}
		
		// Applied whatever the filter holds, so only items with almoxarifado situation '2' are
		// returned.
		hql.append(" and (itrm.dmSituacaoAlmoxarifado != null and itrm.dmSituacaoAlmoxarifado = '2' ) ");

		hql.append("order by prod.cdProduto, itrm.nmProduto, itrm.unidadeMedida, itrm.dtNecessidade");

		// Runs the query with the collected parameters.
		List<ItemRequisicaoMaterial> result = (List<ItemRequisicaoMaterial>) dao
				.query(hql.toString(), params.toArray());

		// inicializa as associações dos itens
		for (ItemRequisicaoMaterial itemRequisicaoMaterial : result) {

			// For each result item, the requisition, structure, company, people, product, work
			// order, units and the quotation group of each linked quotation are initialized, with
			// null checks where an association may be absent.
			dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial());
			dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial());
			dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial());
			
			if (itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial() != null) {
				dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial().getTipoEstrutura());
			}
			
			dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getEmpresa());
			dao.initialize(itemRequisicaoMaterial.getRequisicaoMaterial().getPessoa());
			
			dao.initialize(itemRequisicaoMaterial.getPessoa());
			if(itemRequisicaoMaterial.getPessoa() != null && itemRequisicaoMaterial.getPessoa().getCondicaoPagamento() != null  ){
				dao.initialize(itemRequisicaoMaterial.getPessoa().getCondicaoPagamento());
			}
			
			dao.initialize(itemRequisicaoMaterial.getProduto());
			
			if (itemRequisicaoMaterial.getOrdemServicoManut() != null) {
				dao.initialize(itemRequisicaoMaterial.getOrdemServicoManut());
			}
			dao.initialize(itemRequisicaoMaterial.getUnidadeMedida());
			dao.initialize(itemRequisicaoMaterial.getUnidadeMedidaGer());
			
			// Only quotations that have a GrupoCotacaoItem get their group initialized.
			if (itemRequisicaoMaterial.getCotacaoItemRequisicao() != null) {
				for (CotacaoItemRequisicao cotacaoItemRequisicao : itemRequisicaoMaterial.getCotacaoItemRequisicao()) {
					
					if (cotacaoItemRequisicao.getCotacao().getGrupoCotacaoItem() != null) {
						dao.initialize(cotacaoItemRequisicao.getCotacao().getGrupoCotacaoItem().getGrupoCotacao());
					}
				}
			}
		}
		
		return result;
		
	}

	/**
	 * Finds every FornecedorProduto for the item's product and collects the economic indexes they
	 * use, skipping null ones and repeats.
	 */
	public List<IndiceEconomico> getDistintosIndicesEconomicosParaFornecedoresDoItem(ItemRequisicaoMaterial itReqMat)
	{
		FornecedorProduto example = new FornecedorProduto();
		example.setProduto(itReqMat.getProduto());
		List<FornecedorProduto> fornecedoresProduto = fornecedorProdutoBO.queryByExample(example);
		List<IndiceEconomico> distintosIndicesEconomicos = new ArrayList<IndiceEconomico>();
		for (FornecedorProduto forPro : fornecedoresProduto) {
			// contains relies on IndiceEconomico equality, and the list keeps first-seen order:
			// suppliers with indexes A, null, A, B give [A, B].
			if(null != forPro.getIndiceEconomico() && !distintosIndicesEconomicos.contains(forPro.getIndiceEconomico())){
				dao.initialize(forPro.getIndiceEconomico());
				distintosIndicesEconomicos.add(forPro.getIndiceEconomico());
			}
		}
		// Empty when no supplier of the product has an index.
		return distintosIndicesEconomicos;
	}
}
