/*
 * Builds the per-class order report by summing ordered quantity over modulation rows, grouped by
 * modulation percentage, client, class and unit, with the filter's optional restrictions.
 * Positional values are collected in placeholder order, code and id lists go through one
 * HQLRangeParser combined into a single clause, and situation choices are written as fixed literal
 * codes. After the query each row gets its module quantity computed and, when positive, converted
 * to the filter's output unit.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.report.PedidoPorClasseReportFilter;
import com.belrifen.antara.venda.pedido.report.PedidoPorClasseView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PedidoPorClasseReportDAO {
	
	/**
	 * Injected by the container; used for the single report query.
	 */
	@Resource
	private DaoManager dao;
	
	public List<PedidoPorClasseView> reportPedidoPorClasse(PedidoPorClasseReportFilter filter) throws AntaraException{
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		// Every non-aggregated column selected here is repeated in the group by, so the sum is per
		// modulation, client, class and unit.
		hql.append("select sum(itpe.qtPedido) as sumItpeQtPedido ");
		hql.append("      ,moip.peModulacao as moipPeModulacao ");
		hql.append("      ,clie.cdPessoa as clieCdPessoa ");
		hql.append("      ,clie.nmFantasia as clieNmFantasia ");	
		hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as clasNmDetalheCaracteristica ");
		hql.append("      ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");	
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");			
		hql.append("from ModulacaoItemPedido as moip ");
		hql.append("inner join moip.itemPedido as itpe ");	
		hql.append("inner join moip.classe as clas ");	
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join itpe.unidadeMedida unme ");
		// The chain from representante to zona, and the item characteristics, are left joins, so
		// pedidos lacking them still count unless a range filter names those fields.
		hql.append("left join pedi.representante as repr ");
		hql.append("left join repr.zonaVenda as zove ");
		hql.append("left join itpe.artigo as arti ");
		hql.append("left join itpe.tamanho as tama ");
		hql.append("left join itpe.estadoPele as espe ");
		hql.append("left join itpe.animalBase as anba ");
		hql.append("left join itpe.pais as pais ");		
		hql.append("left join itpe.modulacao as modu ");	
		hql.append("left join pedi.companhia as comp ");
		hql.append("where 1 = 1 ");
		
		if (filter.getNrEmissaoDe() != null) {
			// The start value is added first so it lines up with the first "?"; tipoData picks
			// whether emission or delivery date is compared.
			params.add(filter.getNrEmissaoDe());
			if (filter.getNrEmissaoAte() != null) {
				if (filter.getTipoData() == PedidoPorClasseReportFilter.TipoData.DATA_EMISSAO) {
					hql.append(" and pedi.dtEmissao between ? and ? ");
				} else if (filter.getTipoData() == PedidoPorClasseReportFilter.TipoData.DATA_ENTREGA) {
					hql.append(" and itpe.dtEntrega between ? and ? ");
				}
				params.add(filter.getNrEmissaoAte());
			} else {
				if (filter.getTipoData() == PedidoPorClasseReportFilter.TipoData.DATA_EMISSAO) {
					hql.append(" and pedi.dtEmissao = ? ");
				} else if (filter.getTipoData() == PedidoPorClasseReportFilter.TipoData.DATA_ENTREGA) {
					hql.append(" and itpe.dtEntrega = ? ");
				}				
			}			
		}
		
		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(filter.getNrPedido());
		}	
		
		if (StringUtils.isNotEmpty(filter.getNrPedidoAgente())) {
			hql.append(" and pedi.nrPedidoCliente = ? ");
			params.add(filter.getNrPedidoAgente());
		}			
		

		if (StringUtils.isNotEmpty(filter.getNrPedidoCliente())) {
			hql.append(" and itpe.nrPedidoCliente = ? ");
			params.add(filter.getNrPedidoCliente());
		}
			

		// Montando a busca dos intervalos
		HQLRangeParser parser = new HQLRangeParser();
		
		// Each parse call adds one field's range to the same parser; the boolean differs between
		// id or person-code fields and characteristic codes.
		parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), true);
		
		parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
		
		parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);

		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);

		parser.parse("clas.cdDetalheCaracteristica", filter.getCdsClasses(), false);
		
		parser.parse("tama.cdDetalheCaracteristica", filter.getCdsTamanhos(), false);
		
		parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
		
		parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
		
		parser.parse("pais.cdPais", filter.getCdsPaises(), false);
		
		parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
		
		parser.parse("tipe.idTipoPedido", filter.getIdsTiposPedidos(), true);
		
		parser.parse("modu.idModulacao", filter.getIdsModulacoes(), true);		

		// All the ranges above are appended as one combined clause after a single "and".
		hql.append(" and ").append(parser.hql()).append(" ");		
		
		if (filter.getEmpresa() != null) {
			hql.append(" and pedi.empresa.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
						
		if (filter.getSituacaoPedido() != null) { 
			if (filter.getSituacaoPedido() == PedidoPorClasseReportFilter.SituacaoPedido.ABERTOS) {
				// Situation codes are written as literals, with 0 for open, 1 for closed and 9 for
				// cancelled, so no parameter is added.
				hql.append(" and itpe.dmSituacao = '0' ");
			}
				
			else if (filter.getSituacaoPedido() == PedidoPorClasseReportFilter.SituacaoPedido.ENCERRADOS) {
				hql.append(" and itpe.dmSituacao = '1' ");
			}
				
			else if (filter.getSituacaoPedido() == PedidoPorClasseReportFilter.SituacaoPedido.CANCELADOS) {
				hql.append(" and itpe.dmSituacao = '9' ");		
			}
		}
		
		if (filter.getTipoSituacaoPedido() != null) {
			
			if (filter.getTipoSituacaoPedido() == PedidoPorClasseReportFilter.TipoSituacaoPedido.PRE_PEDIDO) {
				
				// Pre-order is tipo 1; the other three choices are tipo 2 and differ only in the
				// S/N release flags, going from nothing released, to commercial, financial and
				// direction released, to industrial released as well.
				hql.append(" and pedi.dmTipoPedido = '1' ");
		
			} else if (filter.getTipoSituacaoPedido() == PedidoPorClasseReportFilter.TipoSituacaoPedido.PEDIDO_NAO_LIBERADO) {
				
				hql.append(" and pedi.dmTipoPedido = '2' ");
				hql.append(" and pedi.dmLiberacaoComercial = 'N' ");
				hql.append(" and pedi.dmLiberacaoFinanceira = 'N' ");
				hql.append(" and pedi.dmLiberacaoDirecao = 'N' ");
				hql.append(" and itpe.dmLiberacaoIndustrial = 'N' ");
				
			} else if (filter.getTipoSituacaoPedido() == PedidoPorClasseReportFilter.TipoSituacaoPedido.PEDIDO_LIBERADO) {

				hql.append(" and pedi.dmTipoPedido = '2' ");
				hql.append(" and pedi.dmLiberacaoComercial = 'S' ");
				hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
				hql.append(" and pedi.dmLiberacaoDirecao = 'S' ");
				hql.append(" and itpe.dmLiberacaoIndustrial = 'N' ");				
			
			} else if (filter.getTipoSituacaoPedido() == PedidoPorClasseReportFilter.TipoSituacaoPedido.PEDIDO_CONFIRMADO) {

				hql.append(" and pedi.dmTipoPedido = '2' ");
				hql.append(" and pedi.dmLiberacaoComercial = 'S' ");
				hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
				hql.append(" and pedi.dmLiberacaoDirecao = 'S' ");
				hql.append(" and itpe.dmLiberacaoIndustrial = 'S' ");
			}
		}
		
		// Definicao do groupBy /orderBy da query
		hql.append("group by moip.peModulacao, clie.cdPessoa, clie.nmFantasia, clas.cdDetalheCaracteristica "); 
		hql.append(" , clas.nmDetalheCaracteristica, unme.idUnidadeMedida, unme.cdUnidadeMedida ");
		
		hql.append("order by moip.peModulacao, clie.cdPessoa, clie.nmFantasia, clas.cdDetalheCaracteristica "); 
		hql.append(" , clas.nmDetalheCaracteristica, unme.idUnidadeMedida, unme.cdUnidadeMedida ");

		List<PedidoPorClasseView> result  = dao.query(PedidoPorClasseView.class, hql.toString(), params.toArray());
		
		// Calculo dos valores das propriedades calculadas de modulo e quantidade
		// modulo convertida
		if (result != null && result.size() > 0) {

			// Must be non-null whenever the query returns rows, because its id is read for each
			// positive module.
			UnidadeMedida unidadeMedidaSaida = filter.getUnidadeMedidaSaida();
			for (PedidoPorClasseView pedido : result) {
				// Module quantity is qtPedido times the modulation percentage over 100, with scale
				// arguments 4 and then 2; for example 250 at 40 gives 10000, then 100.0.
				pedido.setQtModulo(DecimalUtil.dividir(DecimalUtil.multiplicar(pedido.getSumItpeQtPedido(), pedido.getMoipPeModulacao(), 4), 100.0, 2));
				
				// Only a positive module is converted from the item's unit to the output unit;
				// zero leaves the converted value unset.
				if (pedido.getQtModulo() > 0)
					pedido.setQtModuloConvertida(ConversorUnidade.valorConvertido(pedido.getUnmeIdUnidadeMedida(), unidadeMedidaSaida.getIdUnidadeMedida(), pedido.getQtModulo()));
			}			
		}
		
		return result;		
		
		
	}	
	
}
