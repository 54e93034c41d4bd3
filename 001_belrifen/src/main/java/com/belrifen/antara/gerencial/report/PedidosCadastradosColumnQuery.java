/*
 * Fills a management-report column with the quantity of items ordered on each emission date in the
 * given period. An HQL query joins each item to its order, order type, company, unit and product,
 * left-joins three product characteristic details for filtering, and sums quantities per emission
 * date and unit of measure. appendWhere adds optional filters taken from column parameters.
 * agrupaPorDataConverteQtdes then converts each unit's total into the column's display unit and
 * merges the totals per date, and each date total is written to the column as a DoubleValue.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SituacaoItemPedidoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;

public class PedidosCadastradosColumnQuery implements ColumnQuery {

	private final DaoManager dao;
	
	private final FatorConversaoBO fatorConversaoBO;
	
	public PedidosCadastradosColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		StringBuilder hql = new StringBuilder();
		Map<String, Object> param = new HashMap<>();		
		
		hql.append("select pedi.dtEmissao as dtEmissao ");
		hql.append("	   ,unme.idUnidadeMedida as idUnidadeMedida "); 
		hql.append("	   ,sum(itpe.qtPedido) as qtPedido ");
		hql.append("from ItemPedido itpe ");
		hql.append("inner join itpe.unidadeMedida unme ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join pedi.empresa empr ");
		hql.append("inner join itpe.produto prod ");
		
		// Each characteristic gets its own left join, restricted by the "with" clause to one
		// characteristic id, so a product without that characteristic still yields rows unless a
		// filter on that alias is applied.
		hql.append(" left join prod.produtosDetalhes prdeAnba with prdeAnba.caracteristica.idCaracteristica = :animalBase ");
		hql.append(" left join prdeAnba.detalheCaracteristica as decaAnba ");
		param.put("animalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());
		
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.idCaracteristica = :classe ");
		hql.append(" left join prdeClas.detalheCaracteristica as decaClas ");
		param.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		
		hql.append(" left join prod.produtosDetalhes prdeArti with prdeArti.caracteristica.idCaracteristica = :artigo ");
		hql.append(" left join prdeArti.detalheCaracteristica as decaArti ");
		// The parent of the article detail is aliased as the article group, which the
		// "Parameter-Grupo-Artigo" filter matches against.
		hql.append(" left join decaArti.detalheCaracteristicaPai as decaGrpr ");
		param.put("artigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		
		hql.append("where pedi.dtEmissao between :dtInicial and :dtFinal ");
		// Period instants are reduced to local dates, so between includes both the start day and
		// the end day.
		param.put("dtInicial", periodo.getStart().toLocalDate());
		param.put("dtFinal", periodo.getEnd().toLocalDate());
		
		// Must run after the where clause and before group by, because each condition it adds
		// starts with "and".
		this.appendWhere(hql, column);		
		hql.append("group by pedi.dtEmissao, unme.idUnidadeMedida");
		List<PedidoCadastradoQueryView> resultPorUnme =  this.dao.namedQuery(PedidoCadastradoQueryView.class, hql.toString(), param);
		List<PedidoCadastradoQueryView> result = this.agrupaPorDataConverteQtdes(resultPorUnme, column, empresa);
		
		for (PedidoCadastradoQueryView row : result) {
			column.setValue(row.getDtEmissao(), new DoubleValue(row.getQtPedido()));
		}
	}	
	
	/**
	 * Appends one "and" condition for each non-blank column parameter, built by a fresh
	 * HQLRangeParser on the matching alias. Blank or absent parameters add nothing, so with no
	 * parameters only the date range applies.
	 */
	private void appendWhere(StringBuilder hql, ManagementColumn column) {
		HQLRangeParser parser = null;
		
		String tipoPedido = column.getDataFor("Parameter-Tipo-Pedido");
		if (StringUtils.isNotBlank(tipoPedido)) {
			parser = new HQLRangeParser();
			parser.parse("tipe.idTipoPedido", tipoPedido, true);
			hql.append("and "+parser.hql());
		}
		
		String animalBase = column.getDataFor("Parameter-DC-Animal-Base");
		if (StringUtils.isNotBlank(animalBase)) {
			parser = new HQLRangeParser();
			parser.parse("decaAnba.cdDetalheCaracteristica", animalBase, false);
			hql.append("and "+parser.hql());
		}
		
		String classe = column.getDataFor("Parameter-DC-Classe");
		if (StringUtils.isNotBlank(classe)) {
			parser = new HQLRangeParser();
			parser.parse("decaClas.cdDetalheCaracteristica", classe, false);
			hql.append("and "+parser.hql());
		}
		
		String grupoArtigo = column.getDataFor("Parameter-Grupo-Artigo");
		if (StringUtils.isNotBlank(grupoArtigo)) {
			parser = new HQLRangeParser();
			parser.parse("decaGrpr.cdDetalheCaracteristica", grupoArtigo, false);
			hql.append("and "+parser.hql());
		}	
		
		String situacaoItemPedido = column.getDataFor("Parameter-Situacao-Item-Pedido");
		if (StringUtils.isNotBlank(situacaoItemPedido)) {
			parser = new HQLRangeParser();
			// The item situation text is first mapped through SituacaoItemPedidoEnum, and the
			// enum's value, not the raw text, is what gets parsed.
			parser.parse("itpe.dmSituacao", SituacaoItemPedidoEnum.value(situacaoItemPedido).getValue(), false);
			hql.append("and "+parser.hql());
		}
	}	
	
	/**
	 * The first row for a date creates a view with its converted quantity, and later rows add
	 * theirs through DecimalUtil.somar. Example: the display unit is 1, and one date has 10 in
	 * unit 1 and 4 in a unit with no conversion to 1; that date totals 10 + 0 = 10. The list keeps
	 * HashMap order, not date order.
	 */
	private List<PedidoCadastradoQueryView> agrupaPorDataConverteQtdes(List<PedidoCadastradoQueryView> result, ManagementColumn column, Empresa empresa) {
		// The column must supply a numeric "Unidade-Medida-Apresentacao". If the value is missing
		// or non-numeric, the Integer constructor throws NumberFormatException.
		Integer idUnidadeMedidaApresentacao = new Integer(column.getDataFor("Unidade-Medida-Apresentacao"));
		HashMap<String, PedidoCadastradoQueryView> hash = new HashMap<>();
		for (PedidoCadastradoQueryView row : result) {
			String key = DateTimeFormat.shortDate().print(row.getDtEmissao());
			if (!hash.containsKey(key)) {
				PedidoCadastradoQueryView newView = new PedidoCadastradoQueryView();
				newView.setDtEmissao(row.getDtEmissao());
				newView.setQtPedido(this.converteUnidadeMedida(idUnidadeMedidaApresentacao, row));
				hash.put(key, newView);
			} else {
				PedidoCadastradoQueryView view = hash.get(key);				
				view.setQtPedido(
					DecimalUtil.somar(view.getQtPedido(),this.converteUnidadeMedida(idUnidadeMedidaApresentacao, row), 2) 
				);
			}
		} 
		return new ArrayList<PedidoCadastradoQueryView>(hash.values());
	}
	
	/**
	 * Returns the quantity unchanged when the row is already in the display unit, converts it
	 * through FatorConversaoBO when a conversion exists, and otherwise returns 0, so quantities in
	 * unconvertible units drop out of the total without notice.
	 */
	private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, PedidoCadastradoQueryView view) {
		if (idUnidadeMedidaApresentacao.equals(view.getIdUnidadeMedida())) {
			return view.getQtPedido();
		} else if (this.fatorConversaoBO.existsConversao(view.getIdUnidadeMedida(), idUnidadeMedidaApresentacao)) {
			return this.fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), idUnidadeMedidaApresentacao, view.getQtPedido());
		} else {
			return 0d;
		}	
	}
	
}
