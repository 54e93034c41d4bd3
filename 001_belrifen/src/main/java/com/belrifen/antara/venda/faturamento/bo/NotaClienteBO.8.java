package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.receber.bo.InformacaoGerencialBO;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoquecouro.domain.ItemNotaClienteFornecedorView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

public class NotaClienteBO extends BOTemplate{

	@Resource
	private InformacaoGerencialBO informacaoGerencialBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	public void marretaInformacoesGerenciais() throws AntaraException{
		StringBuilder hql = new StringBuilder();
		hql.append("select nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("and nocl.idNotaCliente = (select max(n.idNotaCliente) from NotaCliente as n where n.pessoa = nocl.pessoa and n.dmSituacao = '1') ");
		hql.append("order by nocl.idNotaCliente desc ");
		
		List<Object> params = new ArrayList<>();
		
		List<NotaCliente> maioresNotasLiberadas = dao.query(hql.toString(), params.toArray());
		
		for ( NotaCliente notaCliente : maioresNotasLiberadas ) {
			InformacaoGerencial infGer = informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento( notaCliente );
			if ( infGer != null ) {
				IndiceEconomico indiceEmpresa = this.indiceEconomicoBO.get( notaCliente.getEmpresa() );
				NotaCliente notaClienteMaiorFaturamento = this.getNotaClienteMaiorFaturamento( notaCliente, indiceEmpresa );
				if ( notaClienteMaiorFaturamento != null ) {					
					informacaoGerencialBO.atualizaMaiorFaturamentoInformacaoGerencial( notaClienteMaiorFaturamento, infGer,
							notaClienteMaiorFaturamento.getNotaClienteIdx( indiceEmpresa ) );
				}				
				dao.save( infGer );
			}
		}
	}
	
	private void atualizaInformacoesGerenciaisAposCancelamento( NotaCliente notaCliente ) throws AntaraException {
		NotaCliente notaClienteAnterior = this.getNotaClienteImpressaAnterior( notaCliente );
		if ( notaClienteAnterior != null ) {
			InformacaoGerencial infGer = informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento( notaClienteAnterior );
			if ( infGer != null ) {
				IndiceEconomico indiceEconomico = indiceEconomicoBO.get( infGer.getIndiceEconomico().getIdIndiceEconomico() );
				NotaCliente notaClienteMaiorFaturamento = this.getNotaClienteMaiorFaturamento( notaCliente, indiceEconomico );
				if ( notaClienteMaiorFaturamento != null ) {
					informacaoGerencialBO.atualizaMaiorFaturamentoInformacaoGerencial(notaClienteMaiorFaturamento, infGer,
						notaClienteMaiorFaturamento.getNotaClienteIdx( indiceEconomico ) );
				}
			}
		} else {
			Pessoa pessoa = notaCliente.getPessoa();
			dao.lock( pessoa );
			for ( InformacaoGerencial infGer : pessoa.getInformacoesGerenciais() ) {
				if( infGer.getEmpresa().getCdEmpresa().equals( notaCliente.getEmpresa().getCdEmpresa() ) ) {
					informacaoGerencialBO.zeraValoresUltimoEMaiorFaturamento(infGer);
				}
 			}
		}
	}
	
	public NotaCliente getNotaClienteMaiorFaturamento( NotaCliente notaCliente, IndiceEconomico indiceEconomico ) throws AntaraException{
			
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select nota ");
		hql.append("from NotaCliente as nota ");
		hql.append("where nota.idNotaCliente = (select max(notaCliente.idNotaCliente) ");
		hql.append("\t\t\t\t\t\t\tfrom NotaClienteIdx as notaClienteIdx  ");
		hql.append("\t\t\t\t\t\t\tinner join notaClienteIdx.parametroIndexador as pain  ");
		hql.append("\t\t\t\t\t\t\tinner join pain.indiceEconomico as inec  ");
		hql.append("\t\t\t\t\t\t\tinner join notaClienteIdx.notaCliente as notaCliente ");
		hql.append("\t\t\t\t\t\t\twhere notaCliente.pessoa = ?  ");
		hql.append("\t\t\t\t\t\t\tand notaCliente.dmSituacao = '1'  ");
		hql.append("\t\t\t\t\t\t\tand notaCliente.empresa = ?  ");
		hql.append("\t\t\t\t\t\t\tand inec = ?  ");
		hql.append("\t\t\t\t\t\t\tand notaClienteIdx.vlNota = (select max(idx.vlNota) ");
		hql.append("\t\t \t     \t\t\t\t\t\t\t\t\t\t from NotaClienteIdx as idx  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t inner join idx.parametroIndexador as pain1  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t inner join pain1.indiceEconomico as inec1  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t inner join idx.notaCliente as nocl ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t where nocl.pessoa = ?  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t and nocl.dmSituacao = '1'  ");
		hql.append("\t\t\t     \t\t\t\t\t\t\t\t\t\t and nocl.empresa = ? ");
		hql.append("\t\t             \t\t\t\t\t\t\t\t\t and inec1 = ?)) ");
		
		params.add( notaCliente.getPessoa() );
		params.add( notaCliente.getEmpresa() );
		params.add( indiceEconomico );
		params.add( notaCliente.getPessoa() );
		params.add( notaCliente.getEmpresa() );
		params.add( indiceEconomico );
		
		return ( NotaCliente ) dao.uniqueResult( hql.toString(), params.toArray() );			
	}
	
	public NotaCliente getNotaClienteImpressaAnterior( NotaCliente notaCliente ) throws AntaraException{
	
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select notaCliente ");
		hql.append("from NotaCliente as notaCliente ");
		hql.append("where notaCliente.pessoa.cdPessoa = ? ");

		params.add( notaCliente.getPessoa().getCdPessoa() );
		
		hql.append("and notaCliente.dmSituacao = '1' ");
		hql.append("and notaCliente.empresa.cdEmpresa = ? ");
		params.add( notaCliente.getEmpresa().getCdEmpresa() );
		hql.append("and notaCliente.idNotaCliente = (select max(nocl.idNotaCliente) ");
		hql.append("\t\t\t\t\t\t\t\t\t   from NotaCliente as nocl ");
		hql.append("\t\t\t\t\t\t\t\t\t   where nocl.pessoa.cdPessoa = ? ");
		params.add( notaCliente.getPessoa().getCdPessoa() );
		hql.append("\t\t\t\t\t\t\t\t\t   and nocl.dmSituacao = '1' ");
		if ( notaCliente.getNrNotaFiscalCliente() != null ) {
			hql.append("\t\t\t\t\t\t\t\t\t   and nocl.dtEmissao < ? ");
			params.add( notaCliente.getDtEmissao() );
		}
		hql.append("\t\t\t\t\t\t\t\t\t   and nocl.empresa.cdEmpresa = ? )");
		
		params.add( notaCliente.getEmpresa().getCdEmpresa() );
			
		return ( NotaCliente ) dao.uniqueResult( hql.toString(), params.toArray() );
	}
	
	public List<NotaCliente> pesquisaNotaCliente(final PesquisaNotaFiscalItem pesquisaNotaCliente) throws PersistenceMechanismException {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct nocl ");
		hql.append(" from NotaCliente as nocl ");
		hql.append(" inner join nocl.empresa as empr ");
		hql.append(" inner join nocl.pessoa as pess ");
		hql.append(" inner join nocl.serieNotaFiscal as serie ");
		hql.append(" inner join nocl.itensNotasClientes as item ");
		hql.append(" inner join item.itemNatureza as itna ");
		hql.append(" inner join itna.naturezaOperacao as natu ");
		hql.append(" left join nocl.notaFiscalSaida nofs ");
		hql.append(" where 1 = 1 ");
		
		if (pesquisaNotaCliente.getIdNotaFiscal() != null) {
			hql.append(" and nocl.idNotaCliente = ? ");
			params.add(pesquisaNotaCliente.getIdNotaFiscal());
		}

		if ((pesquisaNotaCliente.getDtEmissaoInicial() != null) && (pesquisaNotaCliente.getDtEmissaoFinal() != null)) {
			hql.append(" and nocl.dtEmissao between ? and ? ");
			params.add(pesquisaNotaCliente.getDtEmissaoInicial());
			params.add(pesquisaNotaCliente.getDtEmissaoFinal());
		}

		if (pesquisaNotaCliente.getNrNotaFiscalCliente() != null) {
			hql.append(" and nocl.nrNotaFiscalCliente = ? ");
			params.add(pesquisaNotaCliente.getNrNotaFiscalCliente());
		}

		if ((pesquisaNotaCliente.getNrSerieNotaFiscal() != null) && !pesquisaNotaCliente.getNrSerieNotaFiscal().trim().isEmpty() ) {
			hql.append(" and serie.nrSerie = ? ");
			params.add(pesquisaNotaCliente.getNrSerieNotaFiscal());
		}
		
		if (pesquisaNotaCliente.getDmSituacaoCliente() != null) {
			hql.append(" and nocl.dmSituacao = ? ");
			params.add(pesquisaNotaCliente.getDmSituacaoCliente());
		}
		
		if (pesquisaNotaCliente.getDmSituacaoNotaCliente() != null) {
			hql.append(" and nocl.dmSituacao = ? ");
			params.add(pesquisaNotaCliente.getDmSituacaoNotaCliente().getValue());
		}
		
		if (pesquisaNotaCliente.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(pesquisaNotaCliente.getEmpresa().getCdEmpresa());
		}
		
		if (pesquisaNotaCliente.getPessoaCliente() != null) {
			hql.append(" and pess.cdPessoa = ? ");
			params.add(pesquisaNotaCliente.getPessoaCliente().getCdPessoa());
		}
		
		if(pesquisaNotaCliente.getNaturezaOperacao() != null) {
			hql.append(" and natu.cdNaturezaOperacao = ? ");
			params.add(pesquisaNotaCliente.getNaturezaOperacao().getCdNaturezaOperacao());
		}
		
		if(pesquisaNotaCliente.getItemNatureza() != null) {
			hql.append(" and itna.sqItemNatureza = ? ");
			params.add(pesquisaNotaCliente.getItemNatureza().getSqItemNatureza());
		}
		
		if (CollectionsUtil.isNotEmpty( pesquisaNotaCliente.getSituacoesNFe() ) ) {
			HQLRangeParser parser = new HQLRangeParser();
			List<String> situacoesValues = pesquisaNotaCliente.getSituacoesNFe().stream()
					.map( SituacaoNFe::getValue ).collect(Collectors.toList());
			parser.parse("nofs.situacaoNFe", situacoesValues, false);
			hql.append( " and " ).append( parser.hql() );
		}
		
		hql.append(" order by nocl.dtSaida DESC, nocl.nrNotaFiscalCliente ");
		List<NotaCliente> result = dao.query(hql.toString(), params.toArray());
		for (NotaCliente notaCliente : result) {
			dao.initialize(notaCliente.getSerieNotaFiscal());
			dao.initialize(notaCliente.getPessoa());
			dao.initialize( notaCliente.getEspecieNotaFiscal() );
		}

		return result;
	}
	
	public List<ItemNotaClienteFornecedorView> pesquisaItemNotaClienteForn( Class<?> classeRetorno, final PesquisaNotaFiscalItem pesquisaNotaClienteForn) throws PersistenceMechanismException {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer(); //Nao simplificar para String pois irei montar hql dinamicamente
		
		if(ItemNotaCliente.class == classeRetorno){
			hql.append("select itnc.idItemNotaCliente as idItemNota ");
			hql.append("      ,empr.nmFantasia as nmEmpresa ");
			hql.append("      ,nocl.idNotaCliente as idNota ");
			hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalInteger ");
			hql.append("      ,senf.nrSerie as nrSerie ");
			hql.append("      ,nocl.dtEmissao as dtEmissao ");
			hql.append("      ,pess.nmFantasia as nmEmitente ");
			hql.append("      ,itnc.sqItemNotaCliente as sqItemNota ");
			hql.append("      ,prod.nmProduto as nmProduto ");
			hql.append("from ItemNotaCliente as itnc ");
			hql.append("inner join itnc.notaCliente as nocl ");
			hql.append("inner join nocl.especieNotaFiscal as esnf ");
			hql.append("inner join nocl.empresa as empr ");
			hql.append("inner join nocl.pessoa as pess ");
			hql.append("left  join nocl.serieNotaFiscal as senf ");
			hql.append("left  join itnc.produto as prod ");
			hql.append("left  join nocl.notaFiscalSaida nofs ");
			hql.append("where 1 = 1 ");
			
			if ((pesquisaNotaClienteForn.getDtEmissaoInicial() != null) && (pesquisaNotaClienteForn.getDtEmissaoFinal() != null)) {
				hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
				parameters.put("dtInicial", pesquisaNotaClienteForn.getDtEmissaoInicial());
				parameters.put("dtFinal", pesquisaNotaClienteForn.getDtEmissaoFinal());
			}
			
			if(pesquisaNotaClienteForn.getNrSequencia() != null) {
				hql.append("  and itnc.sqItemNotaCliente = :sqItemNotaCliente ");
				parameters.put("sqItemNotaCliente", pesquisaNotaClienteForn.getNrSequencia()); 
			}
			
			if(pesquisaNotaClienteForn.getProduto() != null){
				hql.append(" and prod.cdProduto = :cdProduto ");
				parameters.put("cdProduto", pesquisaNotaClienteForn.getProduto().getCdProduto());
			}
	
			if (pesquisaNotaClienteForn.getNrNotaFiscal() != null && !"".equals(pesquisaNotaClienteForn.getNrNotaFiscal().trim()) ) {
				hql.append("  and nocl.nrNotaFiscalCliente = :nrNotaFiscalCliente ");
				parameters.put("nrNotaFiscalCliente", new Integer(Integer.parseInt(pesquisaNotaClienteForn.getNrNotaFiscal())));  
			}	
			
			if (pesquisaNotaClienteForn.getNrSerieNotaFiscal() != null && !"".equals(pesquisaNotaClienteForn.getNrSerieNotaFiscal().trim()) ) {
				hql.append("  and senf.nrSerie = :nrSerie ");
				parameters.put("nrSerie", pesquisaNotaClienteForn.getNrSerieNotaFiscal());  
			}
			
			if (pesquisaNotaClienteForn.getEmpresa() != null) {
				hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", pesquisaNotaClienteForn.getEmpresa().getCdEmpresa());
			}
			
			if(pesquisaNotaClienteForn.getDmSituacaoFornecedor() != null){
				hql.append(" and nocl.dmSituacao = :dmSituacao ");
				parameters.put("dmSituacao", pesquisaNotaClienteForn.getDmSituacaoFornecedor());
			}
			
			if(pesquisaNotaClienteForn.getPessoaFornecedor() != null) {
				hql.append(" and pess.cdPessoa = :cdFornecedor ");
				parameters.put("cdFornecedor", pesquisaNotaClienteForn.getPessoaFornecedor().getCdPessoa());
			}
			
			if(pesquisaNotaClienteForn.getPessoaCliente() != null) {
				hql.append(" and pess.cdPessoa = :cdCliente ");
				parameters.put("cdCliente", pesquisaNotaClienteForn.getPessoaCliente().getCdPessoa());
			}
			
			if ( pesquisaNotaClienteForn.getSituacaoNFe() != null ) {
				hql.append(" and (nofs is null or nofs.situacaoNFe = :situacaoNFe ) ");
				parameters.put("situacaoNFe", pesquisaNotaClienteForn.getSituacaoNFe());
			}
			
			if (pesquisaNotaClienteForn.getDmSituacaoNotaCliente() != null) {
				hql.append(" and nocl.dmSituacao = :dmSituacaoNotaCliente ");
				parameters.put("dmSituacaoNotaCliente", pesquisaNotaClienteForn.getDmSituacaoNotaCliente().getValue() );
			}
			
			if ( pesquisaNotaClienteForn.getIdNotaCliente() != null ) {
				hql.append(" and nocl.idNotaCliente = :idNotaCliente ");
				parameters.put("idNotaCliente", pesquisaNotaClienteForn.getIdNotaCliente() );
			}

			if ( ! pesquisaNotaClienteForn.isPesquisaTudo() ) {
				
				if ( CollectionsUtil.isNotEmpty( pesquisaNotaClienteForn.getModelosDocumentos() )) {
					HQLUtil.hugeInHQL(pesquisaNotaClienteForn.getModelosDocumentos(), "esnf.modeloDocumento", hql, parameters );
				}
			
				if ( CollectionsUtil.isNotEmpty( pesquisaNotaClienteForn.getNotInModelosDocumentos() )) {
					HQLUtil.hugeNotInHQL(pesquisaNotaClienteForn.getNotInModelosDocumentos(), "esnf.modeloDocumento", hql, parameters, "notInModelo" );
				}
			}
			
			hql.append(" order by nocl.dtEmissao DESC, nocl.nrNotaFiscalCliente, nocl.idNotaCliente, itnc.sqItemNotaCliente ");
						
		}else{

			hql.append("select itnf.idItemNotaFornecedor as idItemNota ");
			hql.append("      ,empr.nmFantasia as nmEmpresa ");
			hql.append("      ,nofo.idNotaFornecedor as idNota ");
			hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscal ");
			hql.append("      ,nofo.nrSerieFornecedor as nrSerie ");
			hql.append("      ,nofo.dtEmissao as dtEmissao ");
			hql.append("      ,emit.nmFantasia as nmEmitente ");
			hql.append("      ,prod.nmProduto as nmProduto ");
			hql.append("      ,itnf.sqItemNotaFornecedor as sqItemNota ");			
			hql.append("from ItemNotaFornecedor itnf ");
			hql.append("inner join itnf.notaFornecedor nofo ");
			hql.append("inner join nofo.empresa as empr ");
			hql.append("inner join nofo.emitente as emit ");
			hql.append("left  join itnf.produto as prod ");
			hql.append("where 1 = 1 ");
							
			if ((pesquisaNotaClienteForn.getDtEmissaoInicial() != null) && (pesquisaNotaClienteForn.getDtEmissaoFinal() != null)) {
				hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
				parameters.put("dtInicial", pesquisaNotaClienteForn.getDtEmissaoInicial());
				parameters.put("dtFinal", pesquisaNotaClienteForn.getDtEmissaoFinal());
			}
	
			if(pesquisaNotaClienteForn.getNrSequencia() != null) {
				hql.append(" and itnf.sqItemNotaFornecedor = :sqItemNotaFornecedor ");
				parameters.put("sqItemNotaFornecedor", pesquisaNotaClienteForn.getNrSequencia()); 
			}
			
			if(pesquisaNotaClienteForn.getProduto() != null){
				hql.append(" and prod.cdProduto = :cdProduto ");
				parameters.put("cdProduto", pesquisaNotaClienteForn.getProduto().getCdProduto());
			}
			
			if (StringUtils.isNotBlank( pesquisaNotaClienteForn.getNrNotaFiscal()) ) {
				hql.append(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
				parameters.put("nrNotaFiscalFornecedor", pesquisaNotaClienteForn.getNrNotaFiscal());  
			}	
				
			if (StringUtils.isNotBlank(pesquisaNotaClienteForn.getNrSerieNotaFiscal()) ) {
				hql.append(" and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
				parameters.put("nrSerieFornecedor", pesquisaNotaClienteForn.getNrSerieNotaFiscal());  
			}

			if (pesquisaNotaClienteForn.getDmSituacaoFornecedor() != null) {
				hql.append(" and nofo.dmSituacao = :dmSituacao ");
				parameters.put("dmSituacao", pesquisaNotaClienteForn.getDmSituacaoFornecedor());
			}
			
			if (pesquisaNotaClienteForn.getEmpresa() != null) {
				hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", pesquisaNotaClienteForn.getEmpresa().getCdEmpresa());
			}
			
			if (pesquisaNotaClienteForn.getPessoaFornecedor() != null) {
				hql.append(" and emit.cdPessoa = :cdFornecedor ");
				parameters.put("cdFornecedor", pesquisaNotaClienteForn.getPessoaFornecedor().getCdPessoa());
			}
			if (pesquisaNotaClienteForn.getDmSituacaoNotaCliente() != null) {
				hql.append(" and nocl.dmSituacao = :dmSituacao ");
				parameters.put("dmSituacao", pesquisaNotaClienteForn.getDmSituacaoNotaCliente().getValue() );
			}
			hql.append(" order by nofo.dtRecebimento DESC, nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor ");
		}
		
		return dao.namedQuery(ItemNotaClienteFornecedorView.class , hql.toString(), parameters );
	}
}
