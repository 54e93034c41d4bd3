/*
 * Builds the quality-inspection schedule report. One HQL query over turn-day schedules selects
 * each programação with its scheduling point and quality release, narrowed by the filter's
 * company, dates and range criteria. Rows are then collapsed so each consecutive run of one
 * programação yields a single view. Finally, the associations the report reads are initialized on
 * every kept view. getParserProgramacao supplies the range conditions and must use the aliases
 * declared in the query's joins.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.report.ProgramacaoInspecaoRepFilter;
import com.belrifen.antara.industrial.qualidade.report.ProgramacaoInspecaoReportView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ProgramacaoInspecaoDAO {

	@Resource
	private DaoManager dao;
	
	public List<ProgramacaoInspecaoReportView> searchProgramacaoInspecaoReportView(ProgramacaoInspecaoRepFilter filter){
		
		StringBuffer hql = new StringBuffer();    
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select oppr as opProgramacao ");
	    hql.append("\t  ,popr as pontoProgramacao ");
		hql.append("\t  ,liqu as liberacaoQualidade "); 
		hql.append("from ProgramacaoTurnoDia as prtd ");		
		hql.append("left join prtd.calendarioTurnoDia as catd ");
		hql.append("left join catd.calendarioTurno as catu ");
		hql.append("left join catu.calendarioSetor as caset ");
		hql.append("left join caset.pontoProgramacao as popr ");
		hql.append("left join popr.operacao as oper ");
		hql.append("left join prtd.programacoes as oppr ");		
		hql.append("left join oppr.operacao as setor ");
		hql.append("left join oppr.ordemProducao as orpr ");		
		// These two inner joins keep only programações that have an operational entry with a
		// quality release, and they yield one row per such entry, so a single programação can come
		// back several times.
		hql.append("inner join oppr.opOperacionais as opop ");
		hql.append("inner join opop.liberacaoQualidade as liqu ");
		hql.append("left join orpr.empresa as empr ");
		
		// The pedido chain is joined only when the filter has an order number; the tipe, pedi and
		// itpe aliases used by getParserProgramacao exist in the query only in this case.
		if (filter.hasNrPedido()){
			hql.append("left join orpr.pedidosOp as peop ");
			hql.append("left join peop.roteiroItemPedido as roip ");
			hql.append("left join roip.itemPedido as itpe ");
			hql.append("left join itpe.pedido as pedi ");
			hql.append("left join pedi.tipoPedido as tipe ");
		}

		hql.append("left join orpr.cliente clie ");
		hql.append("left join orpr.tipoOrdemProducao tiop ");
		hql.append("left join orpr.artigo arti ");
		hql.append("left join orpr.cor cor ");
		hql.append("where orpr.dmSituacao in ('0','3') and oppr.dtPrevista is not null ");
				
		if (filter.getEmpresa() != null){
			hql.append("and empr = ? ");
			params.add(filter.getEmpresa());
		} 
		
		// With both dates, the planned start must fall between their date-time forms; with only
		// the initial date, it must equal that date; a final date given alone adds no condition.
		if (filter.getDtInicial() != null){			
			if (filter.getDtFinal() != null){
				hql.append("and oppr.dtPrevistaInicial between ? and ? ");
				params.add(filter.getDtInicialDateTime());
				params.add(filter.getDtFinalDateTime());
			}
			else{
				hql.append("and oppr.dtPrevistaInicial = ? ");
				params.add(filter.getDtInicial());
			}
		}
        
		hql.append(" and ").append(getParserProgramacao(filter).hql());
		
		hql.append(" order by setor.cdOperacao, liqu.codigo, oppr.dtPrevistaInicial, orpr.nrOrdemProducao ");
		
		
		List<ProgramacaoInspecaoReportView> result = dao.query(ProgramacaoInspecaoReportView.class, hql.toString(),
							params.toArray());
		
		List<ProgramacaoInspecaoReportView> resultByGroup = new ArrayList<ProgramacaoInspecaoReportView>();
		
		// Keep only the first row of each consecutive run of the same programação
		Integer idOpProgramacaoOld = null;
		// Because ordering puts operation code before release code, rows of one programação with
		// different release codes need not be adjacent: ids 5, 5, 7, 5 become 5, 7, 5.
		for (ProgramacaoInspecaoReportView operacoesPorSetorOPReportView : result) {
			// This compares Integer values with equals, so equal ids of any size count as the
			// same programação.
			if (null == idOpProgramacaoOld || !idOpProgramacaoOld.equals(operacoesPorSetorOPReportView.getOpProgramacao().getIdOpProgramacao())){
				resultByGroup.add(operacoesPorSetorOPReportView);
				idOpProgramacaoOld = operacoesPorSetorOPReportView.getOpProgramacao().getIdOpProgramacao();
			}
		}
		
		// Only the kept views are initialized: the scheduling point, the order's lookups and
		// colour, every programação and operational of the order, and the operationals of this
		// programação.
		for (ProgramacaoInspecaoReportView operacoesPorSetorOPReportView : resultByGroup) {
			
			dao.initialize(operacoesPorSetorOPReportView.getPontoProgramacao());
			
			initializeOrdemProducao(operacoesPorSetorOPReportView.getOrdemProducao());
			
			dao.initialize(operacoesPorSetorOPReportView.getOrdemProducao().getCor());
			
			for (OpProgramacao opProgramacao : operacoesPorSetorOPReportView.getOrdemProducao().getProgramacoes()) {
				dao.initialize(opProgramacao);
				dao.initialize(opProgramacao.getOperacao());
			}
			
			for (OpOperacional opOperacional : operacoesPorSetorOPReportView.getOrdemProducao().getOperacionais()) {
				dao.initialize(opOperacional);
			}
			
			for (OpOperacional opOperacional : operacoesPorSetorOPReportView.getOpProgramacao().getOperacionais()) {
				dao.initialize(opOperacional);
			}
		}
		
		return resultByGroup;
	}
	
	/**
	 * Adds one range condition per filter field against the aliases tiop, clie, arti, cor, liqu,
	 * orpr, tipe, pedi and itpe; renaming an alias in the query needs the same change here.
	 */
	private HQLRangeParser getParserProgramacao(ProgramacaoInspecaoRepFilter filter) {
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOP(),false);
		parser.parse("clie.cdPessoa", filter.getCdsCliente(), true);
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigo(),false);
		parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCor(),false);
		parser.parse("liqu.codigo", filter.getCdsLiberacaoQualidade(), false);
		parser.parse("orpr.nrOrdemProducao", filter.getOrdemProducao(), true);
		
		parser.parse("tipe.idTipoPedido", filter.getCdsTipoPedido(), true);
		parser.parse("pedi.nrPedido", filter.getPedido(), true);
		parser.parse("itpe.nrPedidoCliente", filter.getPedidoCliente(), false);	
		
		return parser;
	}
	
	/**
	 * A null order is skipped; otherwise its company, year letter, order type, client and both
	 * units of measure are initialized, followed by the article's and the product's details.
	 */
	private void initializeOrdemProducao(OrdemProducao ordemProducao) throws AntaraException {
		if (ordemProducao != null){
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			dao.initialize(ordemProducao.getCliente());
			dao.initialize(ordemProducao.getUnidadeMedida());
			dao.initialize(ordemProducao.getUnidadeMedidaGer());
			initializeDetalhe(ordemProducao.getArtigo());
			initializeProdutoDetalhe(ordemProducao.getProduto());			
		}
	}
	
	/**
	 * Takes Object, but only DetalheCaracteristica values are walked, initializing the company of
	 * each of their company entries; a null entry list is skipped.
	 */
	private void initializeDetalhe(Object obj) throws AntaraException{
		if (obj != null && obj instanceof DetalheCaracteristica){
			DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
			if (detalhe.getDetalhesEmpresas() != null){
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
					dao.initialize(detalheEmpresa.getEmpresa());
				}
			}
		}
	}
	
	/**
	 * Runs only when the product and its detail list are present; for each detail, its
	 * characteristic, product and company entries are initialized, along with the detail's own
	 * characteristic.
	 */
	private void initializeProdutoDetalhe(Produto produto) throws AntaraException{
		if (produto != null && produto.getProdutosDetalhes() != null){
			dao.initialize(produto);
			for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
				dao.initialize(produtoDetalhe.getCaracteristica()); 
				dao.initialize(produtoDetalhe.getProduto()); 
				initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());			
				dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
			}			
		}
	}
	
}
