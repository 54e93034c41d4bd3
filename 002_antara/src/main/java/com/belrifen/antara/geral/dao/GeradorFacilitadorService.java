/*
 * Creates in one transaction a chain of records from a GeradorFilter and can log what was made.
 * generate saves an Expediente, builds supplier notes and production orders from it, then saves a
 * customer note built from those orders. It returns everything in a single list. saveLog sorts
 * that list back by type into a GeradorFacilitadorLog with one item row per requested lot item.
 * montaReportLogs reads stored logs for a date range and company and flattens them into one DTO
 * per log item.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GeradorFacilitadorDTO;
import com.belrifen.antara.geral.domain.GeradorFacilitadorLog;
import com.belrifen.antara.geral.domain.GeradorFilter;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ItemGeradorFacilitadorLog;
import com.belrifen.antara.geral.domain.ItemPedidoLoteExpediente;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorFacilitadorService {

	@Resource(name="ExpedienteBO")
	private ExpedienteBO expedienteBO;
	
	@Resource(name="NotaClienteBO")
	private NotaClienteBO notaClienteBO;
	
	@Resource
	private ExpedienteBuilder expedienteBuilder;
	
	@Resource
	private OrdemProducaoBuilder ordemProducaoBuilder;
	
	@Resource(name="notaClienteBuilder")
	private NotaClienteBuilder notaClienteBuilder;
	
	@Resource
	private NotaFornecedorBuilder notaFornecedorBuilder;
	
	@Resource
	private GeradorFacilitadorDAO geradorFacilitadorDAO;
	
	/**
	 * Runs as one transaction, so a failure in any builder or save leaves none of the chain in
	 * place. The result list is ordered: the Expediente, then every supplier note, then every
	 * production order, then the customer note.
	 */
	@AntaraTransactional
	public List<?> generate(GeradorFilter geradorFilter) {
		
		List<Object> result = new ArrayList<Object>();
		
		// The Expediente is saved before the builders run, and the saved instance is the one
		// passed on to them.
		Expediente expediente = expedienteBuilder.buildExpediente(geradorFilter);
		expediente = expedienteBO.save(expediente);
		result.add(expediente);
		
		List<NotaFornecedor> notasFornecedores = notaFornecedorBuilder.buildNotaFornecedor(expediente, geradorFilter);
		for (NotaFornecedor notaFornecedor : notasFornecedores) {
			result.add(notaFornecedor);
		}
		
		// One production order per lot of the saved Expediente; the same list is also the input
		// for the customer note below.
		List<OrdemProducao> ordensProducoes = ordemProducaoBuilder.buildOrdemProducao(expediente, geradorFilter);
		for (OrdemProducao ordemProducao : ordensProducoes) {
			result.add(ordemProducao);
		}
		
		NotaCliente notaCliente = notaClienteBuilder.buildNotaCliente(ordensProducoes, geradorFilter);
		// The second argument is passed as null and the last as false, and the index is taken from
		// the note itself.
		notaCliente = notaClienteBO.save(notaCliente, null, notaCliente.getIndiceEconomico(), false);
		result.add(notaCliente);
		
		return result;
	}

	/**
	 * Expects the list returned by generate. Each type has one slot in the log, so when the list
	 * holds several supplier notes or production orders, the later entry overwrites the earlier
	 * one. With two orders, only the second is logged. Entries of any other type are ignored.
	 */
	public void saveLog(UsuarioAntara usuarioAntara, List<?> generate, GeradorFilter bean, IndiceEconomico indiceEconomico, Empresa empresa) {
		GeradorFacilitadorLog log = new GeradorFacilitadorLog();
		
		log.setConfiguradorFacilitador(bean.getConfiguradorFacilitador());
		
		for (Object object : generate) {
			if (object instanceof Expediente) {
				log.setExpediente((Expediente) object);
				continue;
			}
			
			if (object instanceof OrdemProducao) {
				log.setOrdemProducao((OrdemProducao) object);
				continue;
			}
			
			if (object instanceof NotaCliente) {
				log.setNotaCliente((NotaCliente) object);
				continue;
			}
			
			if (object instanceof NotaFornecedor) {
				log.setNotaFornecedor((NotaFornecedor) object);
				continue;
			}
		}
		// The supplier note number and series come from the filter, not from the generated note.
		log.setNrNotaFornecedor(bean.getNrNotaFornecedor());
		log.setNrSerieNotaFornecedor(bean.getNrSerieNotaFornecedor());
		
		log.setUsuarioAntara(usuarioAntara);
		// Must run before criaItens, because each item copies the log's user stamp.
		log.setUsuarioStamp(usuarioAntara.getNmUsuario());
		log.setEmpresa(empresa);
		// The log date is the current day, not the date of the generated documents.
		log.setLogDate(new LocalDate());
		
		log.setItensGeradorFacilitadorLog(criaItens(bean.getItensPedidosLotesExpedientes(), log, indiceEconomico));
		
		geradorFacilitadorDAO.saveLog(log);
	}

	/**
	 * Builds one log item per lot item, in the same order, each pointing back to the parent log so
	 * that saving the log can carry its items. An empty input gives an empty list.
	 */
	private List<ItemGeradorFacilitadorLog> criaItens(List<ItemPedidoLoteExpediente> itensPedidosLotesExpedientes, GeradorFacilitadorLog log, IndiceEconomico indiceEconomico) {
		List<ItemGeradorFacilitadorLog> itens = new ArrayList<ItemGeradorFacilitadorLog>();
		
		for (ItemPedidoLoteExpediente itemPedidoLoteExpediente : itensPedidosLotesExpedientes) {
			ItemGeradorFacilitadorLog item = new ItemGeradorFacilitadorLog();
			
			item.setGeradorFacilitadorLog(log);
			
			item.setItemPedidoCompraCouro(itemPedidoLoteExpediente.getItemPedidoCompraCouro());
			item.setQuantidade(itemPedidoLoteExpediente.getQuantidade());
			item.setQuantidadeGer(itemPedidoLoteExpediente.getQuantidadeGer());
			item.setQuantidadeLoteExpediente(itemPedidoLoteExpediente.getQuantidadeLoteExpediente());
			// The unit value depends on the economic index passed to saveLog, so the same lot item
			// can log different values under different indices.
			item.setVlUnitario(itemPedidoLoteExpediente.getVlUnitario(indiceEconomico));
			item.setUsuarioStamp(log.getUsuarioStamp());
			
			itens.add(item);
		}
		
		return itens;
	}

	/**
	 * Produces a flat report: a log with three items yields three DTOs repeating the log-level
	 * fields, and a log with no items yields none. An empty or missing result gives an empty list.
	 */
	public List<GeradorFacilitadorDTO> montaReportLogs(LocalDate dtInicial, LocalDate dtFinal, Empresa empresaLogada) {
		List<GeradorFacilitadorDTO> finalList = new ArrayList<GeradorFacilitadorDTO>();
		List<GeradorFacilitadorLog> result = geradorFacilitadorDAO.loadLogs(dtInicial, dtFinal, empresaLogada);
		
		if (CollectionsUtil.isNotEmpty(result)) {
			for (GeradorFacilitadorLog log : result) {
				for (ItemGeradorFacilitadorLog itemLog : log.getItensGeradorFacilitadorLog()) {
					GeradorFacilitadorDTO dto = new GeradorFacilitadorDTO();
					
					// Every related entity except the production order is read without a null
					// check, so a log missing its Expediente, customer note or supplier note makes
					// the report fail.
					dto.setCdConfiguradorFacilitador(log.getConfiguradorFacilitador().getCdConfiguradorFacilitador());
					dto.setNmConfiguradorFacilitador(log.getConfiguradorFacilitador().getNmConfiguradorFacilitador());
					dto.setDataStamp(log.getDataStamp());
					dto.setCdEmpresa(log.getEmpresa().getCdEmpresa());
					dto.setNrExpediente(log.getExpediente().getNrExpediente());
					dto.setIdNotaCliente(log.getNotaCliente().getIdNotaCliente());
					dto.setNrNotaFiscalFornecedor(log.getNotaFornecedor().getNrNotaFiscalFornecedor());
					// The production order is the only optional link; when absent, the DTO keeps
					// null instead of the formatted string.
					dto.setOrdemProducao(log.getOrdemProducao() != null ? log.getOrdemProducao().toFormatedString() : null);
					dto.setUsuarioStamp(log.getUsuarioStamp());
					dto.setQuantidade(itemLog.getQuantidade());
					dto.setQuantidadeGer(itemLog.getQuantidadeGer());
					dto.setQuantidadeLoteExpediente(itemLog.getQuantidadeLoteExpediente());
					dto.setVlUnitario(itemLog.getVlUnitario());
					// Purchase order year and number are reached through the item's purchase order
					// line, so every item needs that line and its order.
					dto.setSqItemPedidoCompraCouro(itemLog.getItemPedidoCompraCouro().getSqItemPedidoCompraCouro());
					dto.setNrAno(itemLog.getItemPedidoCompraCouro().getPedidoCompraCouro().getNrAno());
					dto.setNrPedidoCompraCouro(itemLog.getItemPedidoCompraCouro().getPedidoCompraCouro().getNrPedidoCompraCouro());
					
					finalList.add(dto);
				}
			}
		}
		return finalList;
	}
}
