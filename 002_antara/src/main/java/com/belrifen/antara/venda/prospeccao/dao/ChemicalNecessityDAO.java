/*
 * Gathers, for one company and a list of product codes in category 'Q', three views of chemical
 * products: quantities still to be received on purchase-order deliveries, stock balances summed
 * from stock movements, and the suppliers on each product's most recent invoices. Each method
 * builds an HQL string with named parameters and lets dao.namedQuery map the aliased columns onto
 * a DTO. Only the open-order query changes its rows afterwards, converting quantities through
 * FatorConversaoBO. The methods share nothing but the two injected services, so they can be called
 * in any order.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalNecessitySupplierDTO;
import com.belrifen.antara.venda.prospeccao.dto.ChemicalQuantityDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ChemicalNecessityDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@SuppressWarnings("unchecked")
	public List<ChemicalQuantityDTO> pesquisaPedidosAbertos(List<String> cdsProdutos, Empresa empresa) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append(", umpr.idUnidadeMedida as idUnidadeMedidaProduto ");
		hql.append(", umpe.idUnidadeMedida as idUnidadeMedidaPedido ");
		hql.append(", entr.dtEntregaPrevista as dtPrevistaEntrega ");
		// Pending quantity for each delivery row, for example 100 ordered and 30 already received
		// gives 70; an item with several deliveries yields one row per delivery.
		hql.append(", (ipec.qtPedido - entr.qtAtendida) as quantity ");

		hql.append("from ItemPedidoCompra ipec ");
		hql.append("inner join ipec.pedidoCompra peco ");
		hql.append("inner join ipec.produto prod ");
		hql.append("inner join ipec.unidadeMedida umpe ");
		hql.append("inner join prod.unidadeMedida umpr ");
		hql.append("inner join ipec.entregasPedidosCompras entr ");
		hql.append("inner join peco.empresa empr ");

		// The always-true condition lets every following restriction, including the one appended
		// for the product list, begin with "and".
		hql.append("where 1=1 ");
		hql.append("and ipec.dmSituacao = '0' ");
		hql.append("and peco.dmSituacao = '0' ");
		hql.append("and prod.dmCategoriaProduto = 'Q' ");
		hql.append("and (ipec.qtPedido - entr.qtAtendida) > 0.0 ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// The product list, column name, buffer and parameter map are all passed, so the product
		// restriction and its bindings end up in the same query.
		HQLUtil.hugeInHQL(cdsProdutos, "prod.cdProduto", hql, parameters);

		// Orders each product's rows by expected delivery date, earliest first.
		hql.append("order by prod.cdProduto, entr.dtEntregaPrevista ");

		List<ChemicalQuantityDTO> result = this.dao.namedQuery(ChemicalQuantityDTO.class, hql.toString(), parameters);

		for (ChemicalQuantityDTO chemicalQuantityDTO : result) {
			Integer idUnidadeMedidaPedido = chemicalQuantityDTO.getIdUnidadeMedidaPedido();
			Integer idUnidadeMedidaProduto = chemicalQuantityDTO.getIdUnidadeMedidaProduto();
			// Conversion runs only when the order's unit differs from the product's unit, so every
			// returned quantity is expressed in the product's own unit.
			if (!idUnidadeMedidaPedido.equals(idUnidadeMedidaProduto)) {
				chemicalQuantityDTO.setQuantity(this.fatorConversaoBO.converteValores(idUnidadeMedidaPedido, idUnidadeMedidaProduto, chemicalQuantityDTO.getQuantity()));
			}

		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public List<ChemicalQuantityDTO> pesquisaSaldosProdutos(List<String> cdsProdutos, Empresa empresa) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prod.cdProduto as cdProduto ");
		// Entries of type 'E' add and every other movement type subtracts; for example, movements
		// of E 50 and then 20 of another type give 30.
		hql.append(", sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as quantity ");

		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join loes.empresa empr ");

		hql.append("where prod.dmCategoriaProduto = 'Q' ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("and moes.dtMovimento <= :dtMovimento ");
		// Uses today's date, so movements dated in the future are left out of the balance.
		parameters.put("dtMovimento", new LocalDate());
		HQLUtil.hugeInHQL(cdsProdutos, "prod.cdProduto", hql, parameters);

		hql.append("group by prod.cdProduto ");
		// The sum is written out again because the select alias is not reused here; products whose
		// balance is zero or negative are dropped.
		hql.append("having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0.0 ");
		hql.append("order by prod.cdProduto ");

		return this.dao.namedQuery(ChemicalQuantityDTO.class, hql.toString(), parameters);
	}

	@SuppressWarnings("unchecked")
	public List<ChemicalNecessitySupplierDTO> pesquisaUltimosFornecedores(List<String> cdsProdutos, Empresa empresa) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		// distinct collapses several invoice items of the same product from the same supplier into
		// one row.
		hql.append("select distinct prod.cdProduto as cdProduto ");
		hql.append(", emit as fornecedor ");

		hql.append("from ItemNotaFornecedor info ");
		hql.append("inner join info.notaFornecedor nota ");
		hql.append("inner join nota.empresa empr ");
		hql.append("inner join info.produto prod ");
		hql.append("inner join nota.emitente emit ");

		hql.append("where 1=1 ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		HQLUtil.hugeInHQL(cdsProdutos, "prod.cdProduto", hql, parameters);

		// Keeps only invoices from the product's latest issue date. The subquery filters by the
		// same company, so that date comes from this company's invoices. Several suppliers on the
		// same date each give a row.
		hql.append("and nota.dtEmissao = ");
		hql.append("( select max(nota2.dtEmissao) ");
		hql.append(" from ItemNotaFornecedor info2 ");
		hql.append("\t\tinner join info2.notaFornecedor nota2 ");
		hql.append("\t\twhere info2.produto.cdProduto = prod.cdProduto ");
		hql.append("\t\tand nota2.empresa.cdEmpresa = :cdEmpresa ) ");
		hql.append("order by prod.cdProduto ");

		return this.dao.namedQuery(ChemicalNecessitySupplierDTO.class, hql.toString(), parameters);
	}

}
