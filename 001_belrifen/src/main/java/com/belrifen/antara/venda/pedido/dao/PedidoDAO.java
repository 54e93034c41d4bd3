/*
 * Reads and updates sales-order data through Hibernate. It uses the query helpers inherited from
 * HibernateDaoManager, and native SQL run inside a HibernateCallback for the staging table
 * PEDIDOS_CUTOVER. Two HQL sums give, for one client, price index and set of companies, the value
 * of open, financially released order items and the value of their type '4' movements;
 * getVlTotalPedidosLiberadosNaoFaturados subtracts the second from the first. findPedidoCutover
 * returns staging rows not yet marked 'S' in EXPORTADO, filtered by every non-null field of a
 * sample DTO, and updatePedidoCutoverDTOToExportado writes that 'S' for one order number, which
 * drops those rows from later searches. The remaining methods return per-item shipped totals and
 * last movement dates, orders by customer order number, and the first export address of an order;
 * no state is kept between calls.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.custo.report.view.ConsultaCustoPedidoRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoCutoverTableDTO;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.BeanRangeUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.joda.time.LocalDate;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Declares no fields, so an instance carries nothing from one call to the next; each method builds
 * its own query text and parameter holder and runs it through the inherited helpers namedQuery,
 * uniqueResult, query or getHibernateTemplate.
 */
@AntaraRepository
public class PedidoDAO extends HibernateDaoManager {

	// Recupera os pedidos da ordem de produção para o índice econômico informado
	public List<ConsultaCustoPedidoRepView> getPedidoByOrdemProducao(Integer idOrdemProducao, IndiceEconomico idIndiceEconomico) {
		// Each key in this map must equal a :name placeholder in the HQL text below, because
		// namedQuery receives the map together with the finished query string.
		HashMap<String,Object> parameters = new HashMap<String,Object> ();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append("	orpr.nrOrdemProducao as nrOrdemProducao, 	");
		hql.append("	peop.idPedidoOp as  idPedidoOp, 			");
		hql.append("	pedi.nrPedido as nrPedido, 					");
		hql.append("	tipe.cdSigla as cdTipoPedido,				");
		hql.append("	itpe.sqItemPedido as seqItemPedido,			");
		hql.append("	unme.cdUnidadeMedida as cdUnidadeMedida, 	");
		hql.append("	itpe.qtPedido as qtPedido, 					"); 
		hql.append("	unge.cdUnidadeMedida as cdUnidadeMedidaGerencial, 	");
		hql.append("	itpe.qtPedidoGer as qtPedidoGerencial, 				");
		// The unit value is read from the item's indexed-price row, not from the item itself; the
		// joins below reach that row through its indexing parameter and its economic index.
		hql.append("	idx.vlUnitario as vlUnitario 				");
		hql.append("	from OrdemProducao orpr 					");
		// Every join is inner, so an order item drops out of the result if any of the joined
		// associations is missing. An order with no fully joined item contributes nothing, and a
		// production order with none at all returns an empty list rather than an error.
		hql.append("	inner join orpr.pedidosOp peop				");
		hql.append("	inner join peop.roteiroItemPedido roit 		");
		hql.append("	inner join roit.itemPedido itpe 			");
		hql.append("	inner join itpe.pedido pedi					");
		hql.append("	inner join pedi.tipoPedido tipe 			");
		hql.append("	inner join itpe.unidadeMedida unme 			");
		hql.append("	inner join itpe.unidadeMedidaGer unge 		");
		// An item can have several indexed-price rows; the index condition at the end keeps only
		// those whose parameter points at the requested index, so an item yields one row for each
		// price row that matches.
		hql.append("	inner join itpe.itensPedidosIdx idx			");
		hql.append("	inner join idx.parametroIndexador pain		");
		hql.append("	inner join pain.indiceEconomico inec		");
		// The always-true condition lets every real filter be appended with a leading "and",
		// whichever filters follow.
		hql.append(" 	where 1=1  ");
		hql.append("	and orpr.idOrdemProducao = :idOrdemProducao	");
		// The production order id is stored under the same name as its :idOrdemProducao
		// placeholder; a null id is only placed in the map here.
		parameters.put("idOrdemProducao", idOrdemProducao);
		hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
		// The index object is dereferenced to take its id, so a null idIndiceEconomico throws
		// NullPointerException before any query runs; the bound value is the id, compared with
		// inec.idIndiceEconomico.
		parameters.put("idIndiceEconomico", idIndiceEconomico.getIdIndiceEconomico());
		
		// The select aliases are written to match properties of ConsultaCustoPedidoRepView, which
		// is passed as the result type, so renaming an alias here needs the same name on that
		// view.
		List<ConsultaCustoPedidoRepView> queryResult = namedQuery(ConsultaCustoPedidoRepView.class, hql.toString(), parameters);
		return queryResult;
	}
	
	public Double getVlTotalPedidosAbertos(Pessoa cliente, IndiceEconomico indice, List<Empresa> empresas) {
		// The range parser turns the company list into an HQL condition on empresa.cdEmpresa,
		// which is appended after the fixed filters.
		HQLRangeParser parser = new HQLRangeParser();
		// Positional values go in the same order as the ? marks appear in the text: client first,
		// index second.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		// An item's value is its ordered quantity times the unit value of its indexed-price row;
		// for items of 10 at 2.5 and 4 at 3.0 the sum is 25.0 + 12.0 = 37.0.
		hql.append("select sum(item.qtPedido * idx.vlUnitario) ");
		hql.append("from ItemPedido as item ");
		hql.append("inner join item.itensPedidosIdx as idx ");
		hql.append("inner join idx.parametroIndexador as indexador ");
		hql.append("inner join indexador.indiceEconomico as indice ");
		hql.append("inner join item.pedido as pedido ");
		hql.append("inner join pedido.cliente as cliente ");
		hql.append("inner join pedido.empresa as empresa ");
		// Only items whose dmSituacao is '0' count, and only when their order also has
		// dmLiberacaoFinanceira 'S' below.
		hql.append("where item.dmSituacao = '0' ");
		// The client is compared as an entity, so the argument is bound directly rather than by
		// its id.
		hql.append("and cliente = ? ");
		params.add(cliente);
		hql.append("and pedido.dmLiberacaoFinanceira = 'S' ");
		// The index is compared the same way, as the economic-index entity reached through the
		// item's indexing parameter.
		hql.append("and indice = ? ");
		params.add(indice);
		// The condition text goes straight into the query while params keeps only the two values
		// above, so whatever parser.hql() returns is used without adding positional values.
		parser.parse("empresa.cdEmpresa", BeanRangeUtil.criaRangeEmpresas(empresas), true);
		hql.append("and " + parser.hql());
		// A sum over no matching rows gives null, which the next line turns into zero.
		Double vlTotal = (Double) this.uniqueResult(hql.toString(), params.toArray());
		// Mixing Double with the int literal makes the conditional a double expression, so a found
		// total is unboxed and boxed again and the no-match case comes back as 0.0.
		return vlTotal != null ? vlTotal : 0;
	}
	
	public Double getVlTotalMovimentosFaturamento(Pessoa cliente, IndiceEconomico indice, List<Empresa> empresas) {
		HQLRangeParser parser = new HQLRangeParser();
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		// Same client, index, company, situation and release filters as getVlTotalPedidosAbertos,
		// but the sum runs over movement quantity times unit value; an item with movements of 6
		// and 4 at a unit value of 2.5 contributes 25.0.
		hql.append("select sum(movimento.qtMovimento * idx.vlUnitario) ");
		hql.append("from ItemPedido as item ");
		// The movements join yields one row per movement of each item, each paired with the item's
		// indexed-price row for the requested index.
		hql.append("inner join item.movimentosPedidos as movimento ");
		hql.append("inner join item.itensPedidosIdx as idx ");
		hql.append("inner join idx.parametroIndexador as indexador ");
		hql.append("inner join indexador.indiceEconomico as indice ");
		hql.append("inner join item.pedido as pedido ");
		hql.append("inner join pedido.cliente as cliente ");
		hql.append("inner join pedido.empresa as empresa ");
		// Only movements of type '4' are summed; other movement types of the same item add nothing
		// to this total.
		hql.append("where movimento.dmTipoMovimentoPedido = '4' ");
		hql.append("and item.dmSituacao = '0' ");
		hql.append("and cliente = ? ");
		params.add(cliente);
		hql.append("and pedido.dmLiberacaoFinanceira = 'S' ");
		hql.append("and indice = ? ");
		params.add(indice);
		// The company condition is built the same way as in the open-items total, so both sums
		// cover exactly the same companies.
		parser.parse("empresa.cdEmpresa", BeanRangeUtil.criaRangeEmpresas(empresas), true);
		hql.append("and " + parser.hql());
		Double vlTotal = (Double) this.uniqueResult(hql.toString(), params.toArray());
		// No matching movement gives a null sum, returned as 0.0 as in the open-items total.
		return vlTotal != null ? vlTotal : 0;
	}
	
	public Double getVlTotalPedidosLiberadosNaoFaturados(Pessoa cliente, IndiceEconomico indice, List<Empresa> empresas) {
		// Both totals are read with identical client, index and company arguments, so the
		// difference compares the same set of items.
		Double vlTotalPedidosAbertos = getVlTotalPedidosAbertos(cliente, indice, empresas);
		Double vlTotalMovimentosFaturamentoPedidos =  getVlTotalMovimentosFaturamento(cliente, indice, empresas);
		// Example: an open value of 37.0 less type '4' movements of 12.5 gives 24.5; when nothing
		// is open or moved both sides are 0.0 and so is the result.
		return DecimalUtil.subtrair(vlTotalPedidosAbertos, vlTotalMovimentosFaturamentoPedidos, 2);
	}

	//Trazer a lista de Pedidos_Cutover
	public List<PedidoCutoverTableDTO> findPedidoCutover(final PedidoCutoverTableDTO dto) {
		
		// The callback runs inside the template's Hibernate session, and the list it returns is
		// cast unchecked to the DTO list; the query has already run when this call returns.
		final List<PedidoCutoverTableDTO> result = (List<PedidoCutoverTableDTO>) this.getHibernateTemplate().execute(new HibernateCallback() {
			
			@Override
			public List<PedidoCutoverTableDTO> doInHibernate(Session session)throws HibernateException, SQLException {
				
				// Native SQL, not HQL: the names are table columns, and each alias must be the
				// exact name of a property of PedidoCutoverTableDTO, because the result
				// transformer set below fills the DTO by alias.
				final StringBuilder sql = new StringBuilder(); 
				
				sql.append("select  ");
				sql.append("         PEDC.CD_EMPRESA  as cdEmpresa ");
				sql.append("		,PEDC.CD_EMPRESA_ZIM  as cdEmpresaZim ");
				sql.append("		,PEDC.ID_TIPO_PEDIDO  as idTipoPedido ");
				sql.append("		,PEDC.CD_SIGLA_ZIM  as cdSiglaZim ");
				sql.append("		,PEDC.NR_PEDIDO  as nrPedido ");
				sql.append("		,PEDC.NR_ANO  as nrAno ");
				sql.append("		,PEDC.CD_PESSOA_CLIENTE  as cdPessoaCliente ");
				sql.append("		,PEDC.DM_CNPJ_CPF_CLIENTE_ZIM  as dmCnpjCpfClienteZim ");
				sql.append("		,PEDC.CD_PESSOA_CLIENTE_ENTREGA  as cdPessoaClienteEntrega ");
				sql.append("		,PEDC.DM_CNPJ_CPF_CLIENTE_ENTR_ZIM  as dmCnpjCpfZClienteEntregaZim ");
				sql.append("		,PEDC.CD_PESSOA_CLIENTE_FATURAMENTO  as cdPessoaClienteFaturamento ");
				sql.append("		,PEDC.DM_CNPJ_CPF_CLIENTE_FATUR_ZIM  as dmCnpjCpfZClienteFaturamentoZim ");
				sql.append("		,PEDC.CD_MODALIDADE_PAGAMENTO  as cdModalidadePagamento ");
				sql.append("		,PEDC.CD_MODALIDADE_PAGAMENTO_ZIM  as cdModalidadePagamentoZim ");
				sql.append("		,PEDC.NM_MODALIDADE_PAGAMENTO_ZIM  as nmModalidadePagamentoZim ");
				sql.append("		,PEDC.CD_REPRESENTANTE  as cdRepresentante ");
				sql.append("		,PEDC.DM_CNPJ_CPF_REPRESENTANTE_ZIM  as dmCnpjCpfZRepresentanteZim ");
				sql.append("		,PEDC.ID_TEXTO_GERAL  as idTextoGeral ");
				sql.append("		,PEDC.ID_CONDICAO_PAGAMENTO  as idCondicaoPagamento ");
				sql.append("		,PEDC.NM_CONDICAO_PAGAMENTO_ZIM  as nmCondicaoPagamentoZim ");
				sql.append("		,PEDC.ID_COMPANHIA  as idCompanhia ");
				sql.append("		,PEDC.ID_DC_GRUPO_ARTIGO  as idDcGrupoArtigo ");
				sql.append("		,PEDC.CD_DC_GRUPO_ARTIGO_ZIM  as cdGrupoArtigoZim ");
				sql.append("		,PEDC.NM_DC_GRUPO_ARTIGO_ZIM  as nmGrupoArtigoZim ");
				// Date columns are aliased with a Date suffix (dtEmissaoDate and the like) to fill
				// the DTO's ...Date properties; the filter placeholders for the same columns drop
				// the suffix.
				sql.append("		,PEDC.DT_EMISSAO  as dtEmissaoDate ");
				sql.append("		,PEDC.PE_TRANSF_ICMS  as peTransfIcms ");
				sql.append("		,PEDC.PE_DESCONTO  as peDesconto ");
				sql.append("		,PEDC.PE_IMPOSTO  as peImposto ");
				sql.append("		,PEDC.PE_FRETE  as peFrete ");
				sql.append("		,PEDC.DM_RESERVA_DESPACHO  as dmReservaDespacho ");
				sql.append("		,PEDC.DM_TIPO_MOEDA  as dmTipoMoeda ");
				sql.append("		,PEDC.DM_TIPO_IMPOSTO  as dmTipoImposto ");
				sql.append("		,PEDC.DM_LIBERACAO_COMERCIAL  as dmLiberacaoComercial ");
				sql.append("		,PEDC.DT_LIBERACAO_COMERCIAL  as dtLiberacaoComercialDate ");
				sql.append("		,PEDC.TX_USUARIO_LIB_COMERCIAL  as txUsuarioLibComercial ");
				sql.append("		,PEDC.DM_LIBERACAO_FINANCEIRA  as dmLiberacaoFinanceira ");
				sql.append("		,PEDC.DT_LIBERACAO_FINANCEIRA  as dtLiberacaoFinanceiraDate ");
				sql.append("		,PEDC.TX_USUARIO_LIB_FINANCEIRA  as txUsuarioLibFinanceira ");
				sql.append("		,PEDC.TX_OBS_LIB_FINANCEIRA  as txObsLibFinanceira ");
				sql.append("		,PEDC.DM_LIBERACAO_DIRECAO  as dmLiberacaoDirecao ");
				sql.append("		,PEDC.DT_LIBERACAO_DIRECAO  as dtLiberacaoDirecaoDate ");
				sql.append("		,PEDC.TX_USUARIO_LIB_DIRECAO  as txUsuarioLibDirecao ");
				sql.append("		,PEDC.DM_CLIENTE_ENTREGA  as dmClienteEntrega ");
				sql.append("		,PEDC.DM_PEDIDO_ALTERADO  as dmPedidoAlterado ");
				sql.append("		,PEDC.DT_IMPORTACAO  as dtImportacaoDate ");
				sql.append("		,PEDC.CD_PESSOA_COMPRADOR  as cdPessoaComprador ");
				sql.append("		,PEDC.DM_CNPJ_CPF_COMPRADOR_ZIM  as dmCnpjCpfCompradorZim ");
				sql.append("		,PEDC.NR_LOTE  as nrLote ");
				sql.append("		,PEDC.ID_INDICE_ECONOMICO  as idIndiceEconomico ");
				sql.append("		,PEDC.CD_PESSOA_TRANSPORTADORA  as cdPessoaTransportadora ");
				sql.append("		,PEDC.DM_CNPJ_CPF_TRANSPORTADORA_ZIM  as dmCnpjCpfTransportadoraZim ");
				sql.append("		,PEDC.ID_SEGURADORA  as idSeguradora ");
				sql.append("		,PEDC.ID_TIPO_FRETE  as idTipoFrete ");
				sql.append("		,PEDC.DM_VIA_TRANSPORTE  as dmViaTransporte ");
				sql.append("		,PEDC.TX_ORIGEM  as txOrigem ");
				sql.append("		,PEDC.TX_DESTINO  as txDestino ");
				sql.append("		,PEDC.TX_ESPECIE  as txEspecie ");
				sql.append("		,PEDC.TX_MARCA  as txMarca ");
				sql.append("		,PEDC.DM_SIGLA_FRETE  as dmSiglaFrete ");
				sql.append("		,PEDC.SQ_ITEM_PEDIDO  as  sqItemPedido ");
				sql.append("		,PEDC.NR_PEDIDO_CLIENTE  as nrPedidoCliente ");
				sql.append("		,PEDC.NR_NOTA_FISCAL  as nrNotaFiscal ");
				sql.append("		,PEDC.DM_SITUACAO  as dmSituacao ");
				sql.append("		,PEDC.PE_QUEBRA  as peQuebra ");
				sql.append("		,PEDC.QT_PEDIDO  as qtPedido ");
				sql.append("		,PEDC.QT_PEDIDO_GER  as qtPedidoGer ");
				sql.append("		,PEDC.DT_ENTREGA  as dtEntregaDate ");
				sql.append("		,PEDC.DT_CONFIRMACAO_PEDIDO  as dtConfirmacaoPedidoDate ");
				sql.append("		,PEDC.DT_DEAD_LINE  as dtDeadLineDate ");
				sql.append("		,PEDC.DM_FORRO  as dmForro ");
				sql.append("		,PEDC.DM_INSPECAO_FABRICA  as dmInspecaoFabrica ");
				sql.append("		,PEDC.DM_TIPO_ATENDIMENTO  as dmTipoAtendimento ");
				sql.append("		,PEDC.DM_LIBERACAO_INDUSTRIAL  as dmLiberacaoIndustrial ");
				sql.append("		,PEDC.TX_USUARIO_LIB_INDUSTRIAL  as txUsuarioLibIndustrial ");
				sql.append("		,PEDC.TX_OBS_LIB_INDUSTRIAL  as txObsLibIndustrial ");
				sql.append("		,PEDC.DT_LIBERACAO_INDUSTRIAL  as dtLiberacaoIndustrialDate ");
				sql.append("		,PEDC.ID_ITEM_NATUREZA  as idItemNatureza ");
				sql.append("		,PEDC.ID_UNIDADE_MEDIDA  as idUnidadeMedida ");
				sql.append("		,PEDC.CD_UNIDADE_MEDIDA_ZIM  as cdUnidadeMedidaZim ");
				sql.append("		,PEDC.ID_UNIDADE_MEDIDA_GER  as idUnidadeMedidaGer ");
				// The column CD_UNIDADE_MEDIDA_GER_ZIM is read into cdUnidadeMedidaGer, and its
				// filter binds that same DTO property.
				sql.append("		,PEDC.CD_UNIDADE_MEDIDA_GER_ZIM  as cdUnidadeMedidaGer ");
				sql.append("		,PEDC.ID_CARTELA  as  idCartela ");
				sql.append("		,PEDC.CD_PRODUTO  as cdProduto ");
				sql.append("		,PEDC.CD_PRODUTO_ZIM  as cdProdutoZim ");
				sql.append("		,PEDC.ID_MODULACAO  as idModulacao ");
				sql.append("		,PEDC.ID_ROTEIRO_PRODUCAO  as idRoteiroProducao ");
				sql.append("		,PEDC.ID_PAIS  as idPais ");
				sql.append("		,PEDC.ID_TAMANHO_ANIMAL_BASE  as idTamanhoAnimalBase ");
				sql.append("		,PEDC.ID_ARTIGO_CLIENTE  as idArtigoCliente ");
				sql.append("		,PEDC.ID_PROCEDENCIA  as idProcedencia ");
				// ID_GRUPO_TAMANHO_PRIMA fills idItemGrupoTamPrima, while ID_ITEM_GRUPO_TAM_PRIMA
				// at the end of the list fills idGrupoTamanhoPrima; the filters and bindings keep
				// the same pairing, so each property maps back to the column it was read from.
				sql.append("		,PEDC.ID_GRUPO_TAMANHO_PRIMA  as idItemGrupoTamPrima ");
				sql.append("		,PEDC.ID_DC_COR  as idDcCor ");
				sql.append("		,PEDC.CD_COR_ZIM  as cdCorZim ");
				sql.append("		,PEDC.NM_COR_ZIM  as nmCorZim ");
				sql.append("		,PEDC.ID_DC_COR_FUNDO  as idDcCorFundo ");
				sql.append("		,PEDC.ID_DC_ESPESSURA_FINAL  as idDcEspessuraFinal ");
				sql.append("		,PEDC.ID_DC_ARTIGO  as idDcArtigo ");
				sql.append("		,PEDC.CD_ARTIGO_ZIM  as cdArtigoZim ");
				sql.append("		,PEDC.NM_ARTIGO_ZIM  as nmArtigoZim ");
				sql.append("		,PEDC.ID_DC_TAMANHO  as idDcTamanho ");
				sql.append("		,PEDC.ID_DC_QUALIDADE  as idDcQualidade ");
				sql.append("		,PEDC.ID_DC_TIPO_ACABADO  as idDcTipoAcabado ");
				sql.append("		,PEDC.CD_TIPO_ACABADO_ZIM  as cdTipoAcabadoZim ");
				sql.append("		,PEDC.NM_TIPO_ACABADO_ZIM  as nmTipoAcabadoZim ");
				sql.append("		,PEDC.ID_DC_GRUPO_ANIMAL  as idDcGrupoAnimal ");
				sql.append("		,PEDC.ID_DC_MODULO  as idDcModulo ");
				sql.append("		,PEDC.CD_MODULO_ZIM  as cdModuloZim ");
				sql.append("		,PEDC.NM_MODULO_ZIM  as nmModuloZim ");
				sql.append("		,PEDC.ID_DC_ANIMAL_BASE  as idDcAnimalBase ");
				sql.append("		,PEDC.ID_DC_PIGMENTO  as idDcPigmento ");
				sql.append("		,PEDC.ID_DC_BRILHO  as idDcBrilho ");
				sql.append("		,PEDC.ID_DC_FIXACAO  as idDcFixacao ");
				sql.append("		,PEDC.ID_DC_TOQUE  as idDcToque ");
				sql.append("		,PEDC.ID_DC_TINGIMENTO  as idDcTingimento ");
				sql.append("		,PEDC.TX_COR_CLIENTE  as txCorCliente ");
				sql.append("		,PEDC.TX_ARTIGO_CLIENTE  as txArtigoCliente ");
				sql.append("		,PEDC.TX_MODELO_CLIENTE  as txModeloCliente ");
				sql.append("		,PEDC.TX_URL_FOTO  as txUrlFoto ");
				sql.append("		,PEDC.NR_PRIORIDADE  as  nrPrioridade ");
				sql.append("		,PEDC.ID_TOLERANCIA_PEDIDO  as idToleranciaPedido ");
				sql.append("		,PEDC.VL_UNITARIO  as vlUnitario ");
				sql.append("		,PEDC.VL_UNITARIO_OP  as vlUnitarioOp ");
				sql.append("		,PEDC.ID_DC_CLASSE  as idDcClasse ");
				sql.append("		,PEDC.CD_DC_CLASSE_ZIM  as cdDcClasseZim ");
				sql.append("		,PEDC.TX_OBSERVACAO  as txObservacao ");
				sql.append("		,PEDC.NM_DC_CLASSE_ZIM  as nmDcClasseZim ");
				sql.append("		,PEDC.VL_MODULACAO  as vlModulacao ");
				sql.append("		,PEDC.PE_MODULACAO  as peModulacao ");
				sql.append("		,PEDC.SQ_ROTEIRO_ITEM_PEDIDO  as sqRoteiroItemPedido ");
				sql.append("		,PEDC.QT_ROTEIRO  as qtRoteiro ");
				sql.append("		,PEDC.QT_ROTEIRO_GER  as qtRoteiroGer ");
				sql.append("		,PEDC.QT_ATENDIDA_PEDIDO  as qtAtendidaPedido ");
				sql.append("		,PEDC.QT_ATENDIDA_PEDIDO_GER  as qtAtendidaPedidoGer ");
				sql.append("		,PEDC.ID_DC_ESTADO_PELE  as idDcEstadoPele ");
				sql.append("		,PEDC.CD_DC_ESTADO_PELE_ZIM  as cdEstadoPeleZim ");
				sql.append("		,PEDC.NM_DC_ESTADO_PELE_ZIM  as nmEstadoPeleZim ");
				sql.append("		,PEDC.VL_IND_ECONOMICO  as vlIndEconomico ");
				sql.append("		,PEDC.QT_LIBERADA  as qtLiberada ");
				sql.append("		,PEDC.QT_LIBERADA_GER  as qtLiberadaGer ");
				sql.append("		,PEDC.CD_EMPRESA_FABRICACAO  as cdEmpresaFabricacao ");
				sql.append("		,PEDC.CD_EMPRESA_FABRICACAO_ZIM  as cdEmpresaFabricacaoZim ");
				// The alias must keep its exact spelling, since the transformer looks up the DTO
				// property by this text.
				sql.append("		,PEDC.ID_FASE_PRODUCAO_INICIAL  as idFaseProducaoIncial ");
				sql.append("		,PEDC.NM_FASE_PRODUCAO_INICIAL_ZIM  as nmFaseProducaoInicialZim ");
				sql.append("		,PEDC.ID_FASE_PRODUCAO_FINAL  as idFaseProducaoFinal ");
				sql.append("		,PEDC.NM_FASE_PRODUCAO_FINAL_ZIM  as nmFaseProducaoFinalZim ");
				sql.append("		,PEDC.ID_FT_ESPESSURA_ITEM  as idFtEspessuraItem ");
				sql.append("		,PEDC.TX_DOCUMENTO  as txDocumento ");
				sql.append("		,PEDC.DM_DIA_PROGRAMACAO  as dmDiaProgramacao ");
				sql.append("		,PEDC.DT_RECEBIMENTO  as dtRecebimentoDate ");
				sql.append("		,PEDC.NR_DIAS_TRANSITO  as  nrDiasTransito ");
				sql.append("		,PEDC.ID_TIPO_ORDEM_PRODUCAO  as idTipoOrdemProducao ");
				sql.append("		,PEDC.NM_TIPO_ORDEM_PRODUCAO_ZIM  as nmTipoOrdemProducaoZim ");
				sql.append("		,PEDC.CD_ANIMAL_BASE_ZIM  as cdAnimalBaseZim ");
				sql.append("		,PEDC.NM_ANIMAL_BASE_ZIM  as nmAnimalBaseZim ");
				sql.append("		,PEDC.ID_DC_ESPESSURA_REBAIXE  as idDcEspessuraRebaixe ");
				sql.append("		,PEDC.CD_ESPESSURA_REBAIXE_ZIM  as cdEspessuraRebaixeZim ");
				sql.append("		,PEDC.NM_ESPESSURA_REBAIXE_ZIM  as nmEspessuraRebaixeZim ");
				sql.append("		,PEDC.CD_PAIS_ZIM  as cdPaisZim ");
				sql.append("		,PEDC.NM_PAIS_ZIM  as nmPaisZim ");
				// The list ends without a trailing comma, so a column added after this one needs
				// the leading comma the others use.
				sql.append("		,PEDC.ID_ITEM_GRUPO_TAM_PRIMA as idGrupoTamanhoPrima ");
				sql.append("FROM PEDIDOS_CUTOVER PEDC  ");
				
				// WHERE 1 = 1 lets each optional filter below start with AND, whichever of them
				// are present.
				sql.append("WHERE 1 = 1 ");
				// Rows already marked 'S' are left out. A row whose EXPORTADO is NULL is left out
				// as well, since NULL <> 'S' is not true in SQL.
				sql.append(" AND PEDC.EXPORTADO <> 'S' ");
				// Each non-null DTO field adds one equality filter with a named placeholder, and
				// an all-null DTO returns every row that passes the EXPORTADO test. The binding
				// block after createSQLQuery repeats these null tests, and the two must change
				// together: Hibernate fails if a placeholder in the text has no value, or if a
				// name is bound that the text lacks.
				if (dto.getCdEmpresaZim() != null) {
					sql.append("		AND PEDC.CD_EMPRESA_ZIM = :cdEmpresaZim ");
				}
				
				if (dto.getCdEmpresa() != null) {
					sql.append("		AND PEDC.CD_EMPRESA  = :cdEmpresa	 ");
				}
				
				if (dto.getIdTipoPedido() != null) {
					sql.append("		AND PEDC.ID_TIPO_PEDIDO  = :idTipoPedido ");			
				}
				
				if (dto.getCdSiglaZim() != null) {
					sql.append("		AND PEDC.CD_SIGLA_ZIM  = :cdSiglaZim	 ");
				}
				if (dto.getNrPedido() != null) {
					sql.append("		AND PEDC.NR_PEDIDO  = :nrPedido	 ");
				}
				if (dto.getNrAno() != null) {
					sql.append("		AND PEDC.NR_ANO  = :nrAno	 ");
				}
				if (dto.getCdPessoaCliente() != null) {
					sql.append("		AND PEDC.CD_PESSOA_CLIENTE  = :cdPessoaCliente ");
				}
				if (dto.getDmCnpjCpfClienteZim() != null) {
					sql.append("		AND PEDC.DM_CNPJ_CPF_CLIENTE_ZIM  = :dmCnpjCpfClienteZim	 ");
				}
				if (dto.getCdPessoaClienteEntrega() != null) {
					sql.append("		AND PEDC.CD_PESSOA_CLIENTE_ENTREGA  = :cdPessoaClienteEntrega ");
				}
				if (dto.getDmCnpjCpfZClienteEntregaZim() != null) {
					sql.append("		AND PEDC.DM_CNPJ_CPF_CLIENTE_ENTR_ZIM = :dmCnpjCpfZClienteEntregaZim	 ");
				}
				if (dto.getCdPessoaClienteFaturamento() != null) {
					sql.append("		AND PEDC.CD_PESSOA_CLIENTE_FATURAMENTO  = :cdPessoaClienteFaturamento ");
				}
				if (dto.getDmCnpjCpfZClienteFaturamentoZim() != null) {
					sql.append("		AND PEDC.DM_CNPJ_CPF_CLIENTE_FATUR_ZIM  = :dmCnpjCpfZClienteFaturamentoZim	 ");
				}
				if (dto.getCdModalidadePagamento() != null) {
					sql.append("		AND PEDC.CD_MODALIDADE_PAGAMENTO  = :cdModalidadePagamento ");
				}
				if (dto.getCdModalidadePagamentoZim() != null) {
					sql.append("		AND PEDC.CD_MODALIDADE_PAGAMENTO_ZIM  = :cdModalidadePagamentoZim ");
				}
				if (dto.getNmModalidadePagamentoZim() != null) {
					sql.append("		AND PEDC.NM_MODALIDADE_PAGAMENTO_ZIM  = :nmModalidadePagamentoZim	 ");
				}
				if (dto.getCdRepresentante() != null) {
					sql.append("		AND PEDC.CD_REPRESENTANTE  = :cdRepresentante	 ");
				}
				if (dto.getDmCnpjCpfZRepresentanteZim() != null) {
					sql.append("		AND PEDC.DM_CNPJ_CPF_REPRESENTANTE_ZIM  = :dmCnpjCpfZRepresentanteZim	 ");
				}
				if (dto.getIdTextoGeral() != null) {
					sql.append("		AND PEDC.ID_TEXTO_GERAL  = :idTextoGeral	 ");
				}
				if (dto.getIdCondicaoPagamento() != null) {
					sql.append("		AND PEDC.ID_CONDICAO_PAGAMENTO  = :idCondicaoPagamento ");			
				}
				if (dto.getNmCondicaoPagamentoZim() != null) {
					sql.append("		AND PEDC.NM_CONDICAO_PAGAMENTO_ZIM  = :nmCondicaoPagamentoZim	 ");
				}
				if (dto.getIdCompanhia() != null) {
					sql.append("		AND PEDC.ID_COMPANHIA  = :idCompanhia	 ");
				}
				if (dto.getIdDcGrupoArtigo() != null) {
					sql.append("		AND PEDC.ID_DC_GRUPO_ARTIGO  = :idDcGrupoArtigo ");
				}
				if (dto.getCdGrupoArtigoZim() != null) {
					sql.append("		AND PEDC.CD_DC_GRUPO_ARTIGO_ZIM  = :cdGrupoArtigoZim ");
				}
				if (dto.getNmGrupoArtigoZim() != null) {
					sql.append("		AND PEDC.NM_DC_GRUPO_ARTIGO_ZIM  = :nmGrupoArtigoZim		 ");
				}
				// Dates are matched by equality with the bound value, not by a range.
				if (dto.getDtEmissaoDate() != null) {
					sql.append("		AND PEDC.DT_EMISSAO  = :dtEmissao	 ");
				}
				if (dto.getPeTransfIcms() != null) {
					sql.append("		AND PEDC.PE_TRANSF_ICMS  = :peTransfIcms	 ");
				}
				if (dto.getPeDesconto() != null) {
					sql.append("		AND PEDC.PE_DESCONTO  = :peDesconto	 ");
				}
				if (dto.getPeImposto() != null) {
					sql.append("		AND PEDC.PE_IMPOSTO  = :peImposto	 ");
				}
				if (dto.getPeFrete() != null) {
					sql.append("		AND PEDC.PE_FRETE  = :peFrete	 ");
				}
				if (dto.getDmReservaDespacho() != null) {
					sql.append("		AND PEDC.DM_RESERVA_DESPACHO  = :dmReservaDespacho	 ");
				}
				if (dto.getDmTipoMoeda() != null) {
					sql.append("		AND PEDC.DM_TIPO_MOEDA  = :dmTipoMoeda	 ");
				}
				if (dto.getDmTipoImposto() != null) {
					sql.append("		AND PEDC.DM_TIPO_IMPOSTO  = :dmTipoImposto	 ");
				}
				if (dto.getDmLiberacaoComercial() != null) {
					sql.append("		AND PEDC.DM_LIBERACAO_COMERCIAL  = :dmLiberacaoComercial	 ");
				}
				if (dto.getDtLiberacaoComercialDate() != null) {
					sql.append("		AND PEDC.DT_LIBERACAO_COMERCIAL  = :dtLiberacaoComercial	 ");
				}
				if (dto.getTxUsuarioLibComercial() != null) {
					sql.append("		AND PEDC.TX_USUARIO_LIB_COMERCIAL  = :txUsuarioLibComercial	 ");
				}
				if (dto.getDmLiberacaoFinanceira() != null) {
					sql.append("		AND PEDC.DM_LIBERACAO_FINANCEIRA  = :dmLiberacaoFinanceira	 ");
				}
				if (dto.getDtLiberacaoFinanceiraDate() != null) {
					sql.append("		AND PEDC.DT_LIBERACAO_FINANCEIRA  = :dtLiberacaoFinanceira	 ");
				}
				if (dto.getTxUsuarioLibFinanceira() != null) {
					sql.append("		AND PEDC.TX_USUARIO_LIB_FINANCEIRA  = :txUsuarioLibFinanceira	 ");
				}
				if (dto.getTxObsLibFinanceira() != null) {
					sql.append("		AND PEDC.TX_OBS_LIB_FINANCEIRA  = :txObsLibFinanceira	 ");
				}
				if (dto.getDmLiberacaoDirecao() != null) {
					sql.append("		AND PEDC.DM_LIBERACAO_DIRECAO  = :dmLiberacaoDirecao	 ");
				}
				if (dto.getDtLiberacaoDirecaoDate() != null) {
					sql.append("		AND PEDC.DT_LIBERACAO_DIRECAO  = :dtLiberacaoDirecao	 ");
				}
				if (dto.getTxUsuarioLibDirecao() != null) {
					sql.append("		AND PEDC.TX_USUARIO_LIB_DIRECAO  = :txUsuarioLibDirecao	 ");
				}
				if (dto.getDmClienteEntrega() != null) {
					sql.append("		AND PEDC.DM_CLIENTE_ENTREGA  = :dmClienteEntrega     ");
				}
				if (dto.getDmPedidoAlterado() != null) {
					sql.append("		AND PEDC.DM_PEDIDO_ALTERADO  = :dmPedidoAlterado     ");
				}
				if (dto.getDtImportacaoDate() != null) {
					sql.append("		AND PEDC.DT_IMPORTACAO  = :dtImportacao     ");
				}
				if (dto.getCdPessoaComprador() != null) {
					sql.append("		AND PEDC.CD_PESSOA_COMPRADOR  = :cdPessoaComprador ");
				}
				if (dto.getDmCnpjCpfCompradorZim() != null) {
					sql.append("		AND PEDC.DM_CNPJ_CPF_COMPRADOR_ZIM  = :dmCnpjCpfCompradorZim ");
				}
				if (dto.getNrLote() != null) {
					sql.append("		AND PEDC.NR_LOTE  = :nrLote	 ");
				}
				if (dto.getIdIndiceEconomico() != null) {
					sql.append("		AND PEDC.ID_INDICE_ECONOMICO  = :idIndiceEconomico ");
				}
				if (dto.getCdPessoaTransportadora() != null) {
					sql.append("		AND PEDC.CD_PESSOA_TRANSPORTADORA  = :cdPessoaTransportadora ");
				}
				if (dto.getDmCnpjCpfTransportadoraZim() != null) {
					sql.append("		AND PEDC.DM_CNPJ_CPF_TRANSPORTADORA_ZIM  = :dmCnpjCpfTransportadoraZim	 ");
				}
				if (dto.getIdSeguradora() != null) {
					sql.append("		AND PEDC.ID_SEGURADORA  = :idSeguradora	 ");
				}
				if (dto.getIdTipoFrete() != null) {
					sql.append("		AND PEDC.ID_TIPO_FRETE  = :idTipoFrete	 ");
				}
				if (dto.getDmViaTransporte() != null) {
					sql.append("		AND PEDC.DM_VIA_TRANSPORTE  = :dmViaTransporte ");
				}
				if (dto.getTxOrigem() != null) {
					sql.append("		AND PEDC.TX_ORIGEM  = :txOrigem	 ");
				}
				if (dto.getTxDestino() != null) {
					sql.append("		AND PEDC.TX_DESTINO  = :txDestino	 ");
				}
				if (dto.getTxEspecie() != null) {
					sql.append("		AND PEDC.TX_ESPECIE  = :txEspecie	 ");
				}
				if (dto.getTxMarca() != null) {
					sql.append("		AND PEDC.TX_MARCA  = :txMarca     ");
				}
				if (dto.getDmSiglaFrete() != null) {
					sql.append("		AND PEDC.DM_SIGLA_FRETE  = :dmSiglaFrete	 ");
				}
				if (dto.getSqItemPedido() != null) {
					sql.append("		AND PEDC.SQ_ITEM_PEDIDO  = :sqItemPedido	 ");
				}
				if (dto.getNrPedidoCliente() != null) {
					sql.append("		AND PEDC.NR_PEDIDO_CLIENTE  = :nrPedidoCliente	 ");
				}
				if (dto.getNrNotaFiscal() != null) {
					sql.append("		AND PEDC.NR_NOTA_FISCAL  = :nrNotaFiscal	 ");
				}
				if (dto.getDmSituacao() != null) {
					sql.append("		AND PEDC.DM_SITUACAO  = :dmSituacao ");
				}
				if (dto.getPeQuebra() != null) {
					sql.append("		AND PEDC.PE_QUEBRA  = :peQuebra	 ");
				}
				if (dto.getQtPedido() != null) {
					sql.append("		AND PEDC.QT_PEDIDO  = :qtPedido	 ");
				}
				if (dto.getQtPedidoGer() != null) {
					sql.append("		AND PEDC.QT_PEDIDO_GER  = :qtPedidoGer	 ");
				}
				if (dto.getDtEntregaDate() != null) {
					sql.append("		AND PEDC.DT_ENTREGA  = :dtEntrega	 ");
				}
				if (dto.getDtConfirmacaoPedidoDate() != null) {
					sql.append("		AND PEDC.DT_CONFIRMACAO_PEDIDO  = :dtConfirmacaoPedido	 ");
				}
				if (dto.getDtDeadLineDate() != null) {
					sql.append("		AND PEDC.DT_DEAD_LINE  = :dtDeadLine	 ");
				}
				if (dto.getDmForro() != null) {
					sql.append("		AND PEDC.DM_FORRO  = :dmForro	 ");
				}
				if (dto.getDmInspecaoFabrica() != null) {
					sql.append("		AND PEDC.DM_INSPECAO_FABRICA  = :dmInspecaoFabrica	 ");
				}
				if (dto.getDmTipoAtendimento() != null) {
					sql.append("		AND PEDC.DM_TIPO_ATENDIMENTO  = :dmTipoAtendimento	 ");
				}
				if (dto.getDmLiberacaoIndustrial() != null) {
					sql.append("		AND PEDC.DM_LIBERACAO_INDUSTRIAL  = :dmLiberacaoIndustrial ");
				}
				if (dto.getTxUsuarioLibIndustrial() != null) {
					sql.append("		AND PEDC.TX_USUARIO_LIB_INDUSTRIAL  = :txUsuarioLibIndustrial	 ");
				}
				if (dto.getTxObsLibIndustrial() != null) {
					sql.append("		AND PEDC.TX_OBS_LIB_INDUSTRIAL  = :txObsLibIndustrial	 ");
				}
				if (dto.getDtLiberacaoIndustrialDate() != null) {
					sql.append("		AND PEDC.DT_LIBERACAO_INDUSTRIAL  = :dtLiberacaoIndustrial	 ");
				}
				if (dto.getIdItemNatureza() != null) {
					sql.append("		AND PEDC.ID_ITEM_NATUREZA  = :idItemNatureza	 ");
				}
				if (dto.getIdUnidadeMedida() != null) {
					sql.append("		AND PEDC.ID_UNIDADE_MEDIDA  = :idUnidadeMedida ");
				}
				if (dto.getCdUnidadeMedidaZim() != null) {
					sql.append("		AND PEDC.CD_UNIDADE_MEDIDA_ZIM  = :cdUnidadeMedidaZim		 ");
				}
				if (dto.getIdUnidadeMedidaGer() != null) {
					sql.append("		AND PEDC.ID_UNIDADE_MEDIDA_GER  = :idUnidadeMedidaGer ");
				}
				if (dto.getCdUnidadeMedidaGer() != null) {
					sql.append("		AND PEDC.CD_UNIDADE_MEDIDA_GER_ZIM  = :cdUnidadeMedidaGer	 ");
				}
				if (dto.getIdCartela() != null) {
					sql.append("		AND PEDC.ID_CARTELA  = :idCartela	 ");
				}
				if (dto.getCdProduto() != null) {
					sql.append("		AND PEDC.CD_PRODUTO  = :cdProduto	 ");
				}
				if (dto.getCdProdutoZim() != null) {
					sql.append("		AND PEDC.CD_PRODUTO_ZIM  = :cdProdutoZim ");
				}
				if (dto.getIdModulacao() != null) {
					sql.append("		AND PEDC.ID_MODULACAO  = :idModulacao		 ");
				}
				if (dto.getIdRoteiroProducao() != null) {
					sql.append("		AND PEDC.ID_ROTEIRO_PRODUCAO  = :idRoteiroProducao		 ");
				}
				if (dto.getIdPais() != null) {
					sql.append("		AND PEDC.ID_PAIS  = :idPais ");
				}
				if (dto.getIdTamanhoAnimalBase() != null) {
					sql.append("		AND PEDC.ID_TAMANHO_ANIMAL_BASE  = :idTamanhoAnimalBase		 ");
				}
				if (dto.getIdArtigoCliente() != null) {
					sql.append("		AND PEDC.ID_ARTIGO_CLIENTE  = :idArtigoCliente	 ");
				}
				if (dto.getIdProcedencia() != null) {
					sql.append("		AND PEDC.ID_PROCEDENCIA  = :idProcedencia ");
				}
				if (dto.getIdItemGrupoTamPrima() != null) {
					sql.append("		AND PEDC.ID_GRUPO_TAMANHO_PRIMA  = :idItemGrupoTamPrima ");
				}
				if (dto.getIdDcCor() != null) {
					sql.append("		AND PEDC.ID_DC_COR  = :idDcCor	 ");
				}
				if (dto.getCdCorZim() != null) {
					sql.append("		AND PEDC.CD_COR_ZIM  = :cdCorZim ");
				}
				if (dto.getNmCorZim() != null) {
					sql.append("		AND PEDC.NM_COR_ZIM  = :nmCorZim ");
				}
				if (dto.getIdDcCorFundo() != null) {
					sql.append("		AND PEDC.ID_DC_COR_FUNDO  = :idDcCorFundo	 ");
				}
				if (dto.getIdDcEspessuraFinal() != null) {
					sql.append("		AND PEDC.ID_DC_ESPESSURA_FINAL  = :idDcEspessuraFinal	 ");
				}
				if (dto.getIdDcArtigo() != null) {
					sql.append("		AND PEDC.ID_DC_ARTIGO  = :idDcArtigo ");
				}
				if (dto.getCdArtigoZim() != null) {
					sql.append("		AND PEDC.CD_ARTIGO_ZIM  = :cdArtigoZim ");
				}
				if (dto.getNmArtigoZim() != null) {
					sql.append("		AND PEDC.NM_ARTIGO_ZIM  = :nmArtigoZim ");
				}
				if (dto.getIdDcTamanho() != null) {
					sql.append("		AND PEDC.ID_DC_TAMANHO  = :idDcTamanho			 ");
				}
				if (dto.getIdDcQualidade() != null) {
					sql.append("		AND PEDC.ID_DC_QUALIDADE  = :idDcQualidade ");
				}
				if (dto.getIdDcTipoAcabado() != null) {
					sql.append("		AND PEDC.ID_DC_TIPO_ACABADO  = :idDcTipoAcabado ");
				}
				if (dto.getCdTipoAcabadoZim() != null) {
					sql.append("		AND PEDC.CD_TIPO_ACABADO_ZIM  = :cdTipoAcabadoZim ");
				}
				if (dto.getNmTipoAcabadoZim() != null) {
					sql.append("		AND PEDC.NM_TIPO_ACABADO_ZIM  = :nmTipoAcabadoZim	 ");
				}
				if (dto.getIdDcGrupoAnimal() != null) {
					sql.append("		AND PEDC.ID_DC_GRUPO_ANIMAL  = :idDcGrupoAnimal	 ");
				}
				if (dto.getIdDcModulo() != null) {
					sql.append("		AND PEDC.ID_DC_MODULO  = :idDcModulo	 ");
				}
				if (dto.getCdModuloZim() != null) {
					sql.append("		AND PEDC.CD_MODULO_ZIM  = :cdModuloZim ");
				}
				if (dto.getNmModuloZim() != null) {
					sql.append("		AND PEDC.NM_MODULO_ZIM  = :nmModuloZim	 ");
				}
				if (dto.getIdDcAnimalBase() != null) {
					sql.append("		AND PEDC.ID_DC_ANIMAL_BASE  = :idDcAnimalBase ");
				}
				if (dto.getIdDcPigmento() != null) {
					sql.append("		AND PEDC.ID_DC_PIGMENTO  = :idDcPigmento		 ");
				}
				if (dto.getIdDcBrilho() != null) {
					sql.append("		AND PEDC.ID_DC_BRILHO  = :idDcBrilho ");
				}
				if (dto.getIdDcFixacao() != null) {
					sql.append("		AND PEDC.ID_DC_FIXACAO  = :idDcFixacao	 ");
				}
				if (dto.getIdDcToque() != null) {
					sql.append("		AND PEDC.ID_DC_TOQUE  = :idDcToque	 ");
				}
				if (dto.getIdDcTingimento() != null) {
					sql.append("		AND PEDC.ID_DC_TINGIMENTO  = :idDcTingimento ");
				}
				if (dto.getTxCorCliente() != null) {
					sql.append("		AND PEDC.TX_COR_CLIENTE  = :txCorCliente ");
				}
				if (dto.getTxArtigoCliente() != null) {
					sql.append("		AND PEDC.TX_ARTIGO_CLIENTE  = :txArtigoCliente ");
				}
				if (dto.getTxModeloCliente() != null) {
					sql.append("		AND PEDC.TX_MODELO_CLIENTE  = :txModeloCliente ");
				}
				if (dto.getTxUrlFoto() != null) {
					sql.append("		AND PEDC.TX_URL_FOTO  = :txUrlFoto ");
				}
				if (dto.getNrPrioridade() != null) {
					sql.append("		AND PEDC.NR_PRIORIDADE  = :nrPrioridade ");
				}
				if (dto.getIdToleranciaPedido() != null) {
					sql.append("		AND PEDC.ID_TOLERANCIA_PEDIDO  = :idToleranciaPedido	 ");
				}
				// Value columns are also matched exactly; the binding block shows which of them
				// receive the DTO value unchanged and which receive only its integer part.
				if (dto.getVlUnitario() != null) {
					sql.append("		AND PEDC.VL_UNITARIO  = :vlUnitario ");
				}
				if (dto.getVlUnitarioOp() != null) {
					sql.append("		AND PEDC.VL_UNITARIO_OP  = :vlUnitarioOp ");
				}
				if (dto.getIdDcClasse() != null) {
					sql.append("		AND PEDC.ID_DC_CLASSE  = :idDcClasse ");
				}
				if (dto.getCdDcClasseZim() != null) {
					sql.append("		AND PEDC.CD_DC_CLASSE_ZIM  = :cdDcClasseZim ");
				}
				if (dto.getTxObservacao() != null) {
					sql.append("		AND PEDC.TX_OBSERVACAO  = :txObservacao	 ");
				}
				if (dto.getNmDcClasseZim() != null) {
					sql.append("		AND PEDC.NM_DC_CLASSE_ZIM  = :nmDcClasseZim	 ");
				}
				if (dto.getVlModulacao() != null) {
					sql.append("		AND PEDC.VL_MODULACAO  = :vlModulacao ");
				}
				if (dto.getPeModulacao() != null) {
					sql.append("		AND PEDC.PE_MODULACAO  = :peModulacao ");
				}
				if (dto.getSqRoteiroItemPedido() != null) {
					sql.append("		AND PEDC.SQ_ROTEIRO_ITEM_PEDIDO  = :sqRoteiroItemPedido ");
				}
				if (dto.getQtRoteiro() != null) {
					sql.append("		AND PEDC.QT_ROTEIRO  = :qtRoteiro ");
				}
				if (dto.getQtRoteiroGer() != null) {
					sql.append("		AND PEDC.QT_ROTEIRO_GER  = :qtRoteiroGer ");
				}
				if (dto.getQtAtendidaPedido() != null) {
					sql.append("		AND PEDC.QT_ATENDIDA_PEDIDO  = :qtAtendidaPedido ");
				}
				if (dto.getQtAtendidaPedidoGer() != null) {
					sql.append("		AND PEDC.QT_ATENDIDA_PEDIDO_GER  = :qtAtendidaPedidoGer ");
				}
				if (dto.getIdDcEstadoPele() != null) {
					sql.append("		AND PEDC.ID_DC_ESTADO_PELE  = :idDcEstadoPele ");
				}
				if (dto.getCdEstadoPeleZim() != null) {
					sql.append("		AND PEDC.CD_DC_ESTADO_PELE_ZIM  = :cdEstadoPeleZim ");
				}
				if (dto.getNmEstadoPeleZim() != null) {
					sql.append("		AND PEDC.NM_DC_ESTADO_PELE_ZIM  = :nmEstadoPeleZim ");
				}
				if (dto.getVlIndEconomico() != null) {
					sql.append("		AND PEDC.VL_IND_ECONOMICO  = :vlIndEconomico		 ");
				}
				if (dto.getQtLiberada() != null) {
					sql.append("		AND PEDC.QT_LIBERADA  = :qtLiberada ");
				}
				if (dto.getQtLiberadaGer() != null) {
					sql.append("		AND PEDC.QT_LIBERADA_GER  = :qtLiberadaGer ");
				}
				if (dto.getCdEmpresaFabricacao() != null) {
					sql.append("		AND PEDC.CD_EMPRESA_FABRICACAO  = :cdEmpresaFabricacao ");
				}
				if (dto.getCdEmpresaFabricacaoZim() != null) {
					sql.append("		AND PEDC.CD_EMPRESA_FABRICACAO_ZIM  = :cdEmpresaFabricacaoZim ");
				}
				if (dto.getIdFaseProducaoIncial() != null) {
					sql.append("		AND PEDC.ID_FASE_PRODUCAO_INICIAL  = :idFaseProducaoIncial	 ");
				}
				if (dto.getNmFaseProducaoInicialZim() != null) {
					sql.append("		AND PEDC.NM_FASE_PRODUCAO_INICIAL_ZIM  = :nmFaseProducaoInicialZim  ");
				}
				if (dto.getIdFaseProducaoFinal() != null) {
					sql.append("		AND PEDC.ID_FASE_PRODUCAO_FINAL  = :idFaseProducaoFinal ");
				}
				if (dto.getNmFaseProducaoFinalZim() != null) {
					sql.append("		AND PEDC.NM_FASE_PRODUCAO_FINAL_ZIM  = :nmFaseProducaoFinalZim ");
				}
				if (dto.getIdFtEspessuraItem() != null) {
					sql.append("		AND PEDC.ID_FT_ESPESSURA_ITEM  = :idFtEspessuraItem ");
				}
				if (dto.getTxDocumento() != null) {
					sql.append("		AND PEDC.TX_DOCUMENTO  = :txDocumento	 ");
				}
				if (dto.getDmDiaProgramacao() != null) {
					sql.append("		AND PEDC.DM_DIA_PROGRAMACAO  = :dmDiaProgramacao	 ");
				}
				if (dto.getDtRecebimentoDate() != null) {
					sql.append("		AND PEDC.DT_RECEBIMENTO  = :dtRecebimento	 ");
				}
				if (dto.getNrDiasTransito() != null) {
					sql.append("		AND PEDC.NR_DIAS_TRANSITO  = :nrDiasTransito ");
				}
				if (dto.getIdTipoOrdemProducao() != null) {
					sql.append("		AND PEDC.ID_TIPO_ORDEM_PRODUCAO  = :idTipoOrdemProducao ");
				}
				if (dto.getNmTipoOrdemProducaoZim() != null) {
					sql.append("		AND PEDC.NM_TIPO_ORDEM_PRODUCAO_ZIM  = :nmTipoOrdemProducaoZim	 ");
				}
				if (dto.getCdAnimalBaseZim() != null) {
					sql.append("		AND PEDC.CD_ANIMAL_BASE_ZIM  = :cdAnimalBaseZim ");
				}
				if (dto.getNmAnimalBaseZim() != null) {
					sql.append("		AND PEDC.NM_ANIMAL_BASE_ZIM  = :nmAnimalBaseZim	 ");
				}
				if (dto.getIdDcEspessuraRebaixe() != null) {
					sql.append("		AND PEDC.ID_DC_ESPESSURA_REBAIXE  = :idDcEspessuraRebaixe ");
				}
				if (dto.getCdEspessuraRebaixeZim() != null) {
					sql.append("		AND PEDC.CD_ESPESSURA_REBAIXE_ZIM  = :cdEspessuraRebaixeZim ");
				}
				if (dto.getNmEspessuraRebaixeZim() != null) {
					sql.append("		AND PEDC.NM_ESPESSURA_REBAIXE_ZIM  = :nmEspessuraRebaixeZim	 ");
				}
				if (dto.getCdPaisZim() != null) {
					sql.append("		AND PEDC.CD_PAIS_ZIM  = :cdPaisZim ");
				}
				if (dto.getNmPaisZim() != null) {
					sql.append("		AND PEDC.NM_PAIS_ZIM  = :nmPaisZim ");
				}
				if (dto.getIdGrupoTamanhoPrima() != null) {
					// This placeholder is bound from getIdGrupoTamanhoPrima, consistent with the
					// alias pairing in the select list.
					sql.append("		AND PEDC.ID_ITEM_GRUPO_TAM_PRIMA = :idGrupoTamanhoPrima	 ");
				}
				
				
				// The query object is created only after every optional filter has been appended,
				// because its text is fixed from here on; binding then has to follow.
				final SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
		        
		        // aliasToBean creates one DTO per row and calls the setter named by each alias. An
		        // alias with no matching property, or a column value the setter can't accept,
		        // makes the transformation fail when the list is read.
		        sqlQuery.setResultTransformer(Transformers.aliasToBean(PedidoCutoverTableDTO.class));
		         
		        // The bindings use the same null tests as the filters. Ids and codes held as
		        // numbers go through setInteger, codes and texts through setString, and dates
		        // through setDate.
		        if (dto.getCdEmpresaZim() != null) {
		    		sqlQuery.setInteger("cdEmpresaZim",dto.getCdEmpresaZim().intValue());
		    	}
		    	if (dto.getCdEmpresa() != null) {
		    		sqlQuery.setInteger("cdEmpresa",dto.getCdEmpresa().intValue());
		    	}
		    	if (dto.getIdTipoPedido() != null) {
		    		sqlQuery.setInteger("idTipoPedido",dto.getIdTipoPedido().intValue());
		    	}
		    	if (dto.getCdSiglaZim() != null) {
		    		sqlQuery.setString("cdSiglaZim",dto.getCdSiglaZim());
		    	}
		    	if (dto.getNrPedido() != null) {
		    		sqlQuery.setInteger("nrPedido",dto.getNrPedido().intValue());
		    	}
		    	if (dto.getNrAno() != null) {
		    		sqlQuery.setInteger("nrAno",dto.getNrAno().intValue());
		    	}
		    	if (dto.getCdPessoaCliente() != null) {
		    		sqlQuery.setInteger("cdPessoaCliente",dto.getCdPessoaCliente().intValue());
		    	}
		    	if (dto.getDmCnpjCpfClienteZim() != null) {
		    		sqlQuery.setString("dmCnpjCpfClienteZim",dto.getDmCnpjCpfClienteZim());
		    	}
		    	if (dto.getCdPessoaClienteEntrega() != null) {
		    		sqlQuery.setInteger("cdPessoaClienteEntrega",dto.getCdPessoaClienteEntrega().intValue());
		    	}
		    	if (dto.getDmCnpjCpfZClienteEntregaZim() != null) {
		    		sqlQuery.setString("dmCnpjCpfZClienteEntregaZim",dto.getDmCnpjCpfZClienteEntregaZim());
		    	}
		    	if (dto.getCdPessoaClienteFaturamento() != null) {
		    		sqlQuery.setInteger("cdPessoaClienteFaturamento",dto.getCdPessoaClienteFaturamento().intValue());
		    	}
		    	if (dto.getDmCnpjCpfZClienteFaturamentoZim() != null) {
		    		sqlQuery.setString("dmCnpjCpfZClienteFaturamentoZim",dto.getDmCnpjCpfZClienteFaturamentoZim());
		    	}
		    	if (dto.getCdModalidadePagamento() != null) {
		    		sqlQuery.setString("cdModalidadePagamento",dto.getCdModalidadePagamento());
		    	}
		    	if (dto.getCdModalidadePagamentoZim() != null) {
		    		sqlQuery.setString("cdModalidadePagamentoZim",dto.getCdModalidadePagamentoZim());
		    	}
		    	if (dto.getNmModalidadePagamentoZim() != null) {
		    		sqlQuery.setString("nmModalidadePagamentoZim",dto.getNmModalidadePagamentoZim());
		    	}
		    	if (dto.getCdRepresentante() != null) {
		    		sqlQuery.setInteger("cdRepresentante",dto.getCdRepresentante().intValue());
		    	}
		    	if (dto.getDmCnpjCpfZRepresentanteZim() != null) {
		    		sqlQuery.setString("dmCnpjCpfZRepresentanteZim",dto.getDmCnpjCpfZRepresentanteZim());
		    	}
		    	if (dto.getIdTextoGeral() != null) {
		    		sqlQuery.setInteger("idTextoGeral",dto.getIdTextoGeral().intValue());
		    	}
		    	if (dto.getIdCondicaoPagamento() != null) {
		    		sqlQuery.setInteger("idCondicaoPagamento",dto.getIdCondicaoPagamento().intValue());
		    	}
		    	if (dto.getNmCondicaoPagamentoZim() != null) {
		    		sqlQuery.setString("nmCondicaoPagamentoZim",dto.getNmCondicaoPagamentoZim());
		    	}
		    	if (dto.getIdCompanhia() != null) {
		    		sqlQuery.setInteger("idCompanhia",dto.getIdCompanhia().intValue());
		    	}
		    	if (dto.getIdDcGrupoArtigo() != null) {
		    		sqlQuery.setInteger("idDcGrupoArtigo",dto.getIdDcGrupoArtigo().intValue());
		    	}
		    	if (dto.getCdGrupoArtigoZim() != null) {
		    		sqlQuery.setString("cdGrupoArtigoZim",dto.getCdGrupoArtigoZim());
		    	}
		    	if (dto.getNmGrupoArtigoZim() != null) {
		    		sqlQuery.setString("nmGrupoArtigoZim",dto.getNmGrupoArtigoZim());
		    	}
		    	if (dto.getDtEmissaoDate() != null) {
		    		// The placeholder is dtEmissao while the getter is getDtEmissaoDate; only the
		    		// placeholder name has to match the SQL text.
		    		sqlQuery.setDate("dtEmissao",dto.getDtEmissaoDate());
		    	}
		    	// Most numeric fields held as wrapper objects are bound through intValue(), so the
		    	// value the query compares with is the integer part of the DTO value. The
		    	// percentages and the unit value are bound as held, keeping their fraction.
		    	if (dto.getPeTransfIcms() != null) {
		    		sqlQuery.setParameter("peTransfIcms",dto.getPeTransfIcms());
		    	}
		    	if (dto.getPeDesconto() != null) {
		    		sqlQuery.setParameter("peDesconto",dto.getPeDesconto());
		    	}
		    	if (dto.getPeImposto() != null) {
		    		sqlQuery.setParameter("peImposto",dto.getPeImposto());
		    	}
		    	if (dto.getPeFrete() != null) {
		    		sqlQuery.setParameter("peFrete",dto.getPeFrete());
		    	}
		    	if (dto.getDmReservaDespacho() != null) {
		    		sqlQuery.setString("dmReservaDespacho",dto.getDmReservaDespacho());
		    	}
		    	if (dto.getDmTipoMoeda() != null) {
		    		sqlQuery.setString("dmTipoMoeda",dto.getDmTipoMoeda());
		    	}
		    	if (dto.getDmTipoImposto() != null) {
		    		sqlQuery.setString("dmTipoImposto",dto.getDmTipoImposto());
		    	}
		    	if (dto.getDmLiberacaoComercial() != null) {
		    		sqlQuery.setString("dmLiberacaoComercial",dto.getDmLiberacaoComercial());
		    	}
		    	if (dto.getDtLiberacaoComercialDate() != null) {
		    		sqlQuery.setDate("dtLiberacaoComercial",dto.getDtLiberacaoComercialDate());
		    	}
		    	if (dto.getTxUsuarioLibComercial() != null) {
		    		sqlQuery.setString("txUsuarioLibComercial",dto.getTxUsuarioLibComercial());
		    	}
		    	if (dto.getDmLiberacaoFinanceira() != null) {
		    		sqlQuery.setString("dmLiberacaoFinanceira",dto.getDmLiberacaoFinanceira());
		    	}
		    	if (dto.getDtLiberacaoFinanceiraDate() != null) {
		    		sqlQuery.setDate("dtLiberacaoFinanceira",dto.getDtLiberacaoFinanceiraDate());
		    	}
		    	if (dto.getTxUsuarioLibFinanceira() != null) {
		    		sqlQuery.setString("txUsuarioLibFinanceira",dto.getTxUsuarioLibFinanceira());
		    	}
		    	if (dto.getTxObsLibFinanceira() != null) {
		    		sqlQuery.setString("txObsLibFinanceira",dto.getTxObsLibFinanceira());
		    	}
		    	if (dto.getDmLiberacaoDirecao() != null) {
		    		sqlQuery.setString("dmLiberacaoDirecao",dto.getDmLiberacaoDirecao());
		    	}
		    	if (dto.getDtLiberacaoDirecaoDate() != null) {
		    		sqlQuery.setDate("dtLiberacaoDirecao",dto.getDtLiberacaoDirecaoDate());
		    	}
		    	if (dto.getTxUsuarioLibDirecao() != null) {
		    		sqlQuery.setString("txUsuarioLibDirecao",dto.getTxUsuarioLibDirecao());
		    	}
		    	if (dto.getDmClienteEntrega() != null) {
		    		sqlQuery.setString("dmClienteEntrega",dto.getDmClienteEntrega());
		    	}
		    	if (dto.getDmPedidoAlterado() != null) {
		    		sqlQuery.setString("dmPedidoAlterado",dto.getDmPedidoAlterado());
		    	}
		    	if (dto.getDtImportacaoDate() != null) {
		    		sqlQuery.setDate("dtImportacao",dto.getDtImportacaoDate());
		    	}
		    	if (dto.getCdPessoaComprador() != null) {
		    		sqlQuery.setInteger("cdPessoaComprador",dto.getCdPessoaComprador().intValue());
		    	}
		    	if (dto.getDmCnpjCpfCompradorZim() != null) {
		    		sqlQuery.setString("dmCnpjCpfCompradorZim",dto.getDmCnpjCpfCompradorZim());
		    	}
		    	if (dto.getNrLote() != null) {
		    		// nrLote is bound as a string, as are cdProduto, cdModalidadePagamento,
		    		// nrPedidoCliente and nrNotaFiscal, so these filters compare text.
		    		sqlQuery.setString("nrLote",dto.getNrLote());
		    	}
		    	if (dto.getIdIndiceEconomico() != null) {
		    		sqlQuery.setInteger("idIndiceEconomico",dto.getIdIndiceEconomico().intValue());
		    	}
		    	if (dto.getCdPessoaTransportadora() != null) {
		    		sqlQuery.setInteger("cdPessoaTransportadora",dto.getCdPessoaTransportadora().intValue());
		    	}
		    	if (dto.getDmCnpjCpfTransportadoraZim() != null) {
		    		sqlQuery.setString("dmCnpjCpfTransportadoraZim",dto.getDmCnpjCpfTransportadoraZim());
		    	}
		    	if (dto.getIdSeguradora() != null) {
		    		sqlQuery.setInteger("idSeguradora",dto.getIdSeguradora().intValue());
		    	}
		    	if (dto.getIdTipoFrete() != null) {
		    		sqlQuery.setInteger("idTipoFrete",dto.getIdTipoFrete().intValue());
		    	}
		    	if (dto.getDmViaTransporte() != null) {
		    		sqlQuery.setString("dmViaTransporte",dto.getDmViaTransporte());
		    	}
		    	if (dto.getTxOrigem() != null) {
		    		sqlQuery.setString("txOrigem",dto.getTxOrigem());
		    	}
		    	if (dto.getTxDestino() != null) {
		    		sqlQuery.setString("txDestino",dto.getTxDestino());
		    	}
		    	if (dto.getTxEspecie() != null) {
		    		sqlQuery.setString("txEspecie",dto.getTxEspecie());
		    	}
		    	if (dto.getTxMarca() != null) {
		    		sqlQuery.setString("txMarca",dto.getTxMarca());
		    	}
		    	if (dto.getDmSiglaFrete() != null) {
		    		sqlQuery.setString("dmSiglaFrete",dto.getDmSiglaFrete());
		    	}
		    	if (dto.getSqItemPedido() != null) {
		    		sqlQuery.setInteger("sqItemPedido",dto.getSqItemPedido().intValue());
		    	}
		    	if (dto.getNrPedidoCliente() != null) {
		    		sqlQuery.setString("nrPedidoCliente",dto.getNrPedidoCliente());
		    	}
		    	if (dto.getNrNotaFiscal() != null) {
		    		sqlQuery.setString("nrNotaFiscal",dto.getNrNotaFiscal());
		    	}
		    	if (dto.getDmSituacao() != null) {
		    		sqlQuery.setString("dmSituacao",dto.getDmSituacao());
		    	}
		    	if (dto.getPeQuebra() != null) {
		    		// Unlike the four percentages above, PE_QUEBRA goes through intValue(): a DTO
		    		// value of 2.5 would be compared as 2, and a row holding 2.5 would not match.
		    		sqlQuery.setInteger("peQuebra",dto.getPeQuebra().intValue());
		    	}
		    	if (dto.getQtPedido() != null) {
		    		// Quantity filters likewise compare the integer part, so a qtPedido of 150.5
		    		// in the DTO would bind 150.
		    		sqlQuery.setInteger("qtPedido",dto.getQtPedido().intValue());
		    	}
		    	if (dto.getQtPedidoGer() != null) {
		    		sqlQuery.setInteger("qtPedidoGer",dto.getQtPedidoGer().intValue());
		    	}
		    	if (dto.getDtEntregaDate() != null) {
		    		sqlQuery.setDate("dtEntrega",dto.getDtEntregaDate());
		    	}
		    	if (dto.getDtConfirmacaoPedidoDate() != null) {
		    		sqlQuery.setDate("dtConfirmacaoPedido",dto.getDtConfirmacaoPedidoDate());
		    	}
		    	if (dto.getDtDeadLineDate() != null) {
		    		sqlQuery.setDate("dtDeadLine",dto.getDtDeadLineDate());
		    	}
		    	if (dto.getDmForro() != null) {
		    		sqlQuery.setString("dmForro",dto.getDmForro());
		    	}
		    	if (dto.getDmInspecaoFabrica() != null) {
		    		sqlQuery.setString("dmInspecaoFabrica",dto.getDmInspecaoFabrica());
		    	}
		    	if (dto.getDmTipoAtendimento() != null) {
		    		sqlQuery.setString("dmTipoAtendimento",dto.getDmTipoAtendimento());
		    	}
		    	if (dto.getDmLiberacaoIndustrial() != null) {
		    		sqlQuery.setString("dmLiberacaoIndustrial",dto.getDmLiberacaoIndustrial());
		    	}
		    	if (dto.getTxUsuarioLibIndustrial() != null) {
		    		sqlQuery.setString("txUsuarioLibIndustrial",dto.getTxUsuarioLibIndustrial());
		    	}
		    	if (dto.getTxObsLibIndustrial() != null) {
		    		sqlQuery.setString("txObsLibIndustrial",dto.getTxObsLibIndustrial());
		    	}
		    	if (dto.getDtLiberacaoIndustrialDate() != null) {
		    		sqlQuery.setDate("dtLiberacaoIndustrial",dto.getDtLiberacaoIndustrialDate());
		    	}
		    	if (dto.getIdItemNatureza() != null) {
		    		sqlQuery.setInteger("idItemNatureza",dto.getIdItemNatureza().intValue());
		    	}
		    	if (dto.getIdUnidadeMedida() != null) {
		    		sqlQuery.setInteger("idUnidadeMedida",dto.getIdUnidadeMedida().intValue());
		    	}
		    	if (dto.getCdUnidadeMedidaZim() != null) {
		    		sqlQuery.setString("cdUnidadeMedidaZim",dto.getCdUnidadeMedidaZim());
		    	}
		    	if (dto.getIdUnidadeMedidaGer() != null) {
		    		sqlQuery.setInteger("idUnidadeMedidaGer",dto.getIdUnidadeMedidaGer().intValue());
		    	}
		    	if (dto.getCdUnidadeMedidaGer() != null) {
		    		sqlQuery.setString("cdUnidadeMedidaGer",dto.getCdUnidadeMedidaGer());
		    	}
		    	if (dto.getIdCartela() != null) {
		    		sqlQuery.setInteger("idCartela",dto.getIdCartela().intValue());
		    	}
		    	if (dto.getCdProduto() != null) {
		    		sqlQuery.setString("cdProduto",dto.getCdProduto());
		    	}
		    	if (dto.getCdProdutoZim() != null) {
		    		sqlQuery.setString("cdProdutoZim",dto.getCdProdutoZim());
		    	}
		    	if (dto.getIdModulacao() != null) {
		    		sqlQuery.setInteger("idModulacao",dto.getIdModulacao().intValue());
		    	}
		    	if (dto.getIdRoteiroProducao() != null) {
		    		sqlQuery.setInteger("idRoteiroProducao",dto.getIdRoteiroProducao().intValue());
		    	}
		    	if (dto.getIdPais() != null) {
		    		sqlQuery.setInteger("idPais",dto.getIdPais().intValue());
		    	}
		    	if (dto.getIdTamanhoAnimalBase() != null) {
		    		sqlQuery.setInteger("idTamanhoAnimalBase",dto.getIdTamanhoAnimalBase().intValue());
		    	}
		    	if (dto.getIdArtigoCliente() != null) {
		    		sqlQuery.setInteger("idArtigoCliente",dto.getIdArtigoCliente().intValue());
		    	}
		    	if (dto.getIdProcedencia() != null) {
		    		sqlQuery.setInteger("idProcedencia",dto.getIdProcedencia().intValue());
		    	}
		    	if (dto.getIdItemGrupoTamPrima() != null) {
		    		sqlQuery.setInteger("idItemGrupoTamPrima",dto.getIdItemGrupoTamPrima().intValue());
		    	}
		    	if (dto.getIdDcCor() != null) {
		    		sqlQuery.setInteger("idDcCor",dto.getIdDcCor().intValue());
		    	}
		    	if (dto.getCdCorZim() != null) {
		    		sqlQuery.setString("cdCorZim",dto.getCdCorZim());
		    	}
		    	if (dto.getNmCorZim() != null) {
		    		sqlQuery.setString("nmCorZim",dto.getNmCorZim());
		    	}
		    	if (dto.getIdDcCorFundo() != null) {
		    		sqlQuery.setInteger("idDcCorFundo",dto.getIdDcCorFundo().intValue());
		    	}
		    	if (dto.getIdDcEspessuraFinal() != null) {
		    		sqlQuery.setInteger("idDcEspessuraFinal",dto.getIdDcEspessuraFinal().intValue());
		    	}
		    	if (dto.getIdDcArtigo() != null) {
		    		sqlQuery.setInteger("idDcArtigo",dto.getIdDcArtigo().intValue());
		    	}
		    	if (dto.getCdArtigoZim() != null) {
		    		sqlQuery.setString("cdArtigoZim",dto.getCdArtigoZim());
		    	}
		    	if (dto.getNmArtigoZim() != null) {
		    		sqlQuery.setString("nmArtigoZim",dto.getNmArtigoZim());
		    	}
		    	if (dto.getIdDcTamanho() != null) {
		    		sqlQuery.setInteger("idDcTamanho",dto.getIdDcTamanho().intValue());
		    	}
		    	if (dto.getIdDcQualidade() != null) {
		    		sqlQuery.setInteger("idDcQualidade",dto.getIdDcQualidade().intValue());
		    	}
		    	if (dto.getIdDcTipoAcabado() != null) {
		    		sqlQuery.setInteger("idDcTipoAcabado",dto.getIdDcTipoAcabado().intValue());
		    	}
		    	if (dto.getCdTipoAcabadoZim() != null) {
		    		sqlQuery.setString("cdTipoAcabadoZim",dto.getCdTipoAcabadoZim());
		    	}
		    	if (dto.getNmTipoAcabadoZim() != null) {
		    		sqlQuery.setString("nmTipoAcabadoZim",dto.getNmTipoAcabadoZim());
		    	}
		    	if (dto.getIdDcGrupoAnimal() != null) {
		    		sqlQuery.setInteger("idDcGrupoAnimal",dto.getIdDcGrupoAnimal().intValue());
		    	}
		    	if (dto.getIdDcModulo() != null) {
		    		sqlQuery.setInteger("idDcModulo",dto.getIdDcModulo().intValue());
		    	}
		    	if (dto.getCdModuloZim() != null) {
		    		sqlQuery.setString("cdModuloZim",dto.getCdModuloZim());
		    	}
		    	if (dto.getNmModuloZim() != null) {
		    		sqlQuery.setString("nmModuloZim",dto.getNmModuloZim());
		    	}
		    	if (dto.getIdDcAnimalBase() != null) {
		    		sqlQuery.setInteger("idDcAnimalBase",dto.getIdDcAnimalBase().intValue());
		    	}
		    	if (dto.getIdDcPigmento() != null) {
		    		sqlQuery.setInteger("idDcPigmento",dto.getIdDcPigmento().intValue());
		    	}
		    	if (dto.getIdDcBrilho() != null) {
		    		sqlQuery.setInteger("idDcBrilho",dto.getIdDcBrilho().intValue());
		    	}
		    	if (dto.getIdDcFixacao() != null) {
		    		sqlQuery.setInteger("idDcFixacao",dto.getIdDcFixacao().intValue());
		    	}
		    	if (dto.getIdDcToque() != null) {
		    		sqlQuery.setInteger("idDcToque",dto.getIdDcToque().intValue());
		    	}
		    	if (dto.getIdDcTingimento() != null) {
		    		sqlQuery.setInteger("idDcTingimento",dto.getIdDcTingimento().intValue());
		    	}
		    	if (dto.getTxCorCliente() != null) {
		    		sqlQuery.setString("txCorCliente",dto.getTxCorCliente());
		    	}
		    	if (dto.getTxArtigoCliente() != null) {
		    		sqlQuery.setString("txArtigoCliente",dto.getTxArtigoCliente());
		    	}
		    	if (dto.getTxModeloCliente() != null) {
		    		sqlQuery.setString("txModeloCliente",dto.getTxModeloCliente());
		    	}
		    	if (dto.getTxUrlFoto() != null) {
		    		sqlQuery.setString("txUrlFoto",dto.getTxUrlFoto());
		    	}
		    	if (dto.getNrPrioridade() != null) {
		    		sqlQuery.setInteger("nrPrioridade",dto.getNrPrioridade().intValue());
		    	}
		    	if (dto.getIdToleranciaPedido() != null) {
		    		sqlQuery.setInteger("idToleranciaPedido",dto.getIdToleranciaPedido().intValue());
		    	}
		    	if (dto.getVlUnitario() != null) {
		    		sqlQuery.setParameter("vlUnitario",dto.getVlUnitario());
		    	}
		    	if (dto.getVlUnitarioOp() != null) {
		    		// VL_UNITARIO_OP goes through intValue(), unlike VL_UNITARIO just above: a DTO
		    		// value of 12.75 would be compared as 12, so a row holding 12.75 is not
		    		// returned.
		    		sqlQuery.setInteger("vlUnitarioOp",dto.getVlUnitarioOp().intValue());
		    	}
		    	if (dto.getIdDcClasse() != null) {
		    		sqlQuery.setInteger("idDcClasse",dto.getIdDcClasse().intValue());
		    	}
		    	if (dto.getCdDcClasseZim() != null) {
		    		sqlQuery.setString("cdDcClasseZim",dto.getCdDcClasseZim());
		    	}
		    	if (dto.getTxObservacao() != null) {
		    		sqlQuery.setString("txObservacao",dto.getTxObservacao());
		    	}
		    	if (dto.getNmDcClasseZim() != null) {
		    		sqlQuery.setString("nmDcClasseZim",dto.getNmDcClasseZim());
		    	}
		    	if (dto.getVlModulacao() != null) {
		    		// vlModulacao and peModulacao, like vlIndEconomico further on, also bind only
		    		// their integer part.
		    		sqlQuery.setInteger("vlModulacao",dto.getVlModulacao().intValue());
		    	}
		    	if (dto.getPeModulacao() != null) {
		    		sqlQuery.setInteger("peModulacao",dto.getPeModulacao().intValue());
		    	}
		    	if (dto.getSqRoteiroItemPedido() != null) {
		    		sqlQuery.setInteger("sqRoteiroItemPedido",dto.getSqRoteiroItemPedido().intValue());
		    	}
		    	if (dto.getQtRoteiro() != null) {
		    		sqlQuery.setInteger("qtRoteiro",dto.getQtRoteiro().intValue());
		    	}
		    	if (dto.getQtRoteiroGer() != null) {
		    		sqlQuery.setInteger("qtRoteiroGer",dto.getQtRoteiroGer().intValue());
		    	}
		    	if (dto.getQtAtendidaPedido() != null) {
		    		sqlQuery.setInteger("qtAtendidaPedido",dto.getQtAtendidaPedido().intValue());
		    	}
		    	if (dto.getQtAtendidaPedidoGer() != null) {
		    		sqlQuery.setInteger("qtAtendidaPedidoGer",dto.getQtAtendidaPedidoGer().intValue());
		    	}
		    	if (dto.getIdDcEstadoPele() != null) {
		    		sqlQuery.setInteger("idDcEstadoPele",dto.getIdDcEstadoPele().intValue());
		    	}
		    	if (dto.getCdEstadoPeleZim() != null) {
		    		sqlQuery.setString("cdEstadoPeleZim",dto.getCdEstadoPeleZim());
		    	}
		    	if (dto.getNmEstadoPeleZim() != null) {
		    		sqlQuery.setString("nmEstadoPeleZim",dto.getNmEstadoPeleZim());
		    	}
		    	if (dto.getVlIndEconomico() != null) {
		    		// With a fractional index value such as 4.3 in the DTO, the bound value is 4,
		    		// and only rows holding exactly 4 are returned.
		    		sqlQuery.setInteger("vlIndEconomico",dto.getVlIndEconomico().intValue());
		    	}
		    	if (dto.getQtLiberada() != null) {
		    		sqlQuery.setInteger("qtLiberada",dto.getQtLiberada().intValue());
		    	}
		    	if (dto.getQtLiberadaGer() != null) {
		    		sqlQuery.setInteger("qtLiberadaGer",dto.getQtLiberadaGer().intValue());
		    	}
		    	if (dto.getCdEmpresaFabricacao() != null) {
		    		sqlQuery.setInteger("cdEmpresaFabricacao",dto.getCdEmpresaFabricacao().intValue());
		    	}
		    	if (dto.getCdEmpresaFabricacaoZim() != null) {
		    		// Like cdEmpresaZim, this code is bound as an integer, while most other ...Zim
		    		// fields go through setString.
		    		sqlQuery.setInteger("cdEmpresaFabricacaoZim",dto.getCdEmpresaFabricacaoZim().intValue());
		    	}
		    	if (dto.getIdFaseProducaoIncial() != null) {
		    		sqlQuery.setInteger("idFaseProducaoIncial",dto.getIdFaseProducaoIncial().intValue());
		    	}
		    	if (dto.getNmFaseProducaoInicialZim() != null) {
		    		sqlQuery.setString("nmFaseProducaoInicialZim",dto.getNmFaseProducaoInicialZim());
		    	}
		    	if (dto.getIdFaseProducaoFinal() != null) {
		    		sqlQuery.setInteger("idFaseProducaoFinal",dto.getIdFaseProducaoFinal().intValue());
		    	}
		    	if (dto.getNmFaseProducaoFinalZim() != null) {
		    		sqlQuery.setString("nmFaseProducaoFinalZim",dto.getNmFaseProducaoFinalZim());
		    	}
		    	if (dto.getIdFtEspessuraItem() != null) {
		    		sqlQuery.setInteger("idFtEspessuraItem",dto.getIdFtEspessuraItem().intValue());
		    	}
		    	if (dto.getTxDocumento() != null) {
		    		sqlQuery.setString("txDocumento",dto.getTxDocumento());
		    	}
		    	if (dto.getDmDiaProgramacao() != null) {
		    		sqlQuery.setString("dmDiaProgramacao",dto.getDmDiaProgramacao());
		    	}
		    	if (dto.getDtRecebimentoDate() != null) {
		    		sqlQuery.setDate("dtRecebimento",dto.getDtRecebimentoDate());
		    	}
		    	if (dto.getNrDiasTransito() != null) {
		    		sqlQuery.setInteger("nrDiasTransito",dto.getNrDiasTransito().intValue());
		    	}
		    	if (dto.getIdTipoOrdemProducao() != null) {
		    		sqlQuery.setInteger("idTipoOrdemProducao",dto.getIdTipoOrdemProducao().intValue());
		    	}
		    	if (dto.getNmTipoOrdemProducaoZim() != null) {
		    		sqlQuery.setString("nmTipoOrdemProducaoZim",dto.getNmTipoOrdemProducaoZim());
		    	}
		    	if (dto.getCdAnimalBaseZim() != null) {
		    		sqlQuery.setString("cdAnimalBaseZim",dto.getCdAnimalBaseZim());
		    	}
		    	if (dto.getNmAnimalBaseZim() != null) {
		    		sqlQuery.setString("nmAnimalBaseZim",dto.getNmAnimalBaseZim());
		    	}
		    	if (dto.getIdDcEspessuraRebaixe() != null) {
		    		sqlQuery.setInteger("idDcEspessuraRebaixe",dto.getIdDcEspessuraRebaixe().intValue());
		    	}
		    	if (dto.getCdEspessuraRebaixeZim() != null) {
		    		sqlQuery.setString("cdEspessuraRebaixeZim",dto.getCdEspessuraRebaixeZim());
		    	}
		    	if (dto.getNmEspessuraRebaixeZim() != null) {
		    		sqlQuery.setString("nmEspessuraRebaixeZim",dto.getNmEspessuraRebaixeZim());
		    	}
		    	if (dto.getCdPaisZim() != null) {
		    		sqlQuery.setString("cdPaisZim",dto.getCdPaisZim());
		    	}
		    	if (dto.getNmPaisZim() != null) {
		    		sqlQuery.setString("nmPaisZim",dto.getNmPaisZim());
		    	}
		    	if (dto.getIdGrupoTamanhoPrima() != null) {
		    		sqlQuery.setInteger("idGrupoTamanhoPrima",dto.getIdGrupoTamanhoPrima().intValue());
		    	}
		    	
		    	// list() runs the query and returns the transformed DTOs, or an empty list when no
		    	// row matches.
		    	return sqlQuery.list();
			}
		});		
		// The list built in the callback is returned unchanged.
		return result;
	}
	
	
	
	//Marcar o Pedido_Cutover como exportado
	public void updatePedidoCutoverDTOToExportado(final PedidoCutoverDTO dto) {
				
		// Marks every PEDIDOS_CUTOVER row whose NR_PEDIDO equals the DTO's order number, whatever
		// its company, year or item, because no other column of the DTO is used. Once marked,
		// these rows no longer come back from findPedidoCutover.
		this.getHibernateTemplate().execute(new HibernateCallback() {
			
			@Override
			public Integer doInHibernate(Session session)throws HibernateException, SQLException {
				
				final StringBuilder sql = new StringBuilder(); 
				
				sql.append("update PEDIDOS_CUTOVER ");
				sql.append("set EXPORTADO = :exportado ");
				sql.append("where NR_PEDIDO = :nrPedido ");
				
				final SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
		        
		        // The literal 'S' written here is the value that findPedidoCutover excludes with
		        // EXPORTADO <> 'S'.
		        sqlQuery.setString("exportado","S");
		        // getNrPedido() is unboxed through intValue(), so a DTO without an order number
		        // throws NullPointerException before the update runs.
		        sqlQuery.setInteger("nrPedido",dto.getNrPedido().intValue());
		        
		        // The updated-row count goes back to the template but this method is void, so
		        // callers can't tell whether any row matched.
		        return sqlQuery.executeUpdate();
			}
		});
	}
	
	/**
	 * Returns, for each requested item id, the summed quantity of its movements of types '4' and
	 * '5'.
	 */
	public Map<Integer, Double> getQuantidadeEnviadaPorIdItemPedido(Collection<Integer> idsItensPedidos){
		Map<Integer, Double> result = new HashMap<Integer, Double>();
		
		// An empty collection returns the empty map without running a query.
		if (CollectionsUtil.isEmpty(idsItensPedidos)) {
			return result;
		}
		
		StringBuffer hql = new StringBuffer();
		// The item id is selected first and the sum second, which fixes the positions read in the
		// loop below.
		hql.append("select itpe.idItemPedido, sum(mope.qtMovimento) from MovimentoPedido mope ");
		hql.append(" inner join mope.itemPedido itpe ");
		hql.append(" where mope.dmTipoMovimentoPedido in('4','5') ");
		// The ids are copied into a new ArrayList for the helper, which appends the id condition
		// to hql. It must come after the type filter and before the group by; no "and" is written
		// here, so the helper's own text links it to the where clause.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensPedidos), "itpe.idItemPedido", hql);
		// Grouping by item id gives one row per item that has at least one matching movement; an
		// id repeated in the input still yields a single row.
		hql.append(" group by itpe.idItemPedido ");
		
		List<Object[]> queryResult = this.query(hql.toString());
		
		// Each row is [item id, sum]. Items without a type '4' or '5' movement get no entry, so
		// callers see null for them rather than 0; an item with movements of 10 and 5 maps to
		// 15.0.
		for (Object[] objects : queryResult) {
			result.put((Integer) objects[0], (Double) objects[1]);
		}
		
		return result;
	}
	
	/**
	 * Same filter and grouping as the shipped-quantity query, but keeps the latest movement date
	 * of each item.
	 */
	public Map<Integer, LocalDate> getDataDoUltimoEnvioPorIdItemPedido(Collection<Integer> idsItensPedidos){
		Map<Integer, LocalDate> result = new HashMap<Integer, LocalDate>();
		
		// As above, an empty collection returns the empty map without querying.
		if (CollectionsUtil.isEmpty(idsItensPedidos)) {
			return result;
		}
		
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe.idItemPedido, max(mope.dtMovimento) from MovimentoPedido mope ");
		hql.append(" inner join mope.itemPedido itpe ");
		hql.append(" where mope.dmTipoMovimentoPedido in('4','5') ");
		// The id condition is appended at the same point as in the shipped-quantity query, between
		// the type filter and the group by.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensPedidos), "itpe.idItemPedido", hql);
		hql.append(" group by itpe.idItemPedido ");
		
		List<Object[]> queryResult = this.query(hql.toString());
		
		for (Object[] objects : queryResult) {
			// The value is cast to LocalDate, so the mapped type of dtMovimento must be a Joda
			// LocalDate for the cast to succeed. An item moved on two dates maps to the later one,
			// and items without matching movements have no entry.
			result.put((Integer) objects[0], (LocalDate) objects[1]);
		}
		
		return result;
	}
	
	/**
	 * Returns the orders that have at least one item carrying the given customer order number.
	 */
	public List<Pedido> getPedidosByNrPedidoCliente(String nrPedidoCliente) {
		HQLBuilder hql = new HQLBuilder();
		
		// distinct is needed because the join gives one row per matching item; an order with three
		// items carrying the same customer number would otherwise appear three times.
		hql.append("select distinct pedi ");
		hql.append("from Pedido pedi ");
		hql.append("inner join pedi.itensPedidos itpe ");
		// The builder takes the value along with the fragment, and toNamedParameters() later hands
		// it to namedQuery for the :nrPedidoCliente placeholder.
		hql.append("where itpe.nrPedidoCliente = :nrPedidoCliente ", nrPedidoCliente);
		
		return namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Returns the first export address of the given type for an order, or null when the order has
	 * none of that type.
	 */
	public InvoiceEnderecoPedido getEnderecoExportacao(Integer idPedido, String dmTipoEndereco) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select iepe ");
		hql.append(" from InvoiceEnderecoPedido iepe ");
		// The order is matched through the address's own pedido association by id, so no Pedido
		// entity needs to be loaded first.
		hql.append(" where iepe.pedido.id = ? ");
		params.add(idPedido);
		hql.append(" and iepe.dmTipoEndereco = ? ");
		params.add(dmTipoEndereco);
		// Ordering by id makes "first" the lowest id: with addresses 12 and 15 of the same type,
		// 12 is returned.
		hql.append(" order by iepe.id ");
		
		// An offset of 0 and a limit of 1 fetch at most one row, so extra addresses of the same
		// type are never loaded.
		List<InvoiceEnderecoPedido> result = query(hql.toString(), params.toArray(), 0, 1);
		
		// A missing address gives null rather than an exception, so callers must check for it.
		return CollectionsUtil.isEmpty(result) ? null : result.get(0);
	}
}
