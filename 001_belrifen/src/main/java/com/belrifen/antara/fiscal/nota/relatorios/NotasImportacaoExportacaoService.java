/*
 * Produces the rows of the import/export invoice report. The filter's entry/exit type chooses
 * between supplier invoices whose nature of operation code starts with 3 and customer invoices
 * whose code starts with 7. Each branch builds an HQL query with optional criteria and loads the
 * lazy associations read later. It then maps each invoice to a view row holding its value in two
 * indexes. Finally it sorts the rows by issuer name and invoice number.
 */
package com.belrifen.antara.fiscal.nota.relatorios;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NotasImportacaoExportacaoService {

	@Resource
	private HibernateDaoManager dao;
	
	public NotasImportacaoExportacaoService() {

	}
	
	public List<NotasImportacaoExportacaoView> getNotasImportacaoExportacaoRep(NotasImportacaoExportacaoFilter filter) throws AntaraException {

		// Only ENTRADA takes the supplier path; SAIDA and a null type both fall through to
		// customer invoices.
		if(EntradaSaida.ENTRADA.equals(filter.getDmTipoNota()))
			return notaEntradaImportacao(filter);
		
		return notaSaidaExportacao(filter);
	}

	private List<NotasImportacaoExportacaoView> notaSaidaExportacao(NotasImportacaoExportacaoFilter filter) {

		
		// params grows in step with the ? placeholders appended to hql. Each optional condition
		// must therefore add its text and its value together, or the bound positions shift.
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct nocl ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.itensNotasClientes as itnc ");
		hql.append("inner join itnc.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join nocl.eventoFinanceiro as evfi ");
		hql.append("inner join nocl.empresa as empr ");
		// Both bounds are always bound, and between includes them both.
		hql.append("where nocl.dtEmissao between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		
		// Only invoices with situation '1' are listed.
		hql.append("and nocl.dmSituacao = '1' ");
		
		// The nature code is turned into a string so its leading digit can be matched, and only
		// codes starting with 7 are reported here.
		hql.append("and str(naop.cdNaturezaOperacao) like '7%' ");
		
		if(filter.getPessoa() != null){
			hql.append("and clie.cdPessoa =  ? ");
			params.add(filter.getPessoa().getCdPessoa());
		}
		
		if(filter.getEventoFinanceiro() != null){
			hql.append("and evfi.idEventoFinanceiro =  ? ");
			params.add(filter.getEventoFinanceiro().getIdEventoFinanceiro());
		}
		
		if(filter.getEmpresa() != null){
			hql.append("and empr.cdEmpresa =  ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}

		// select distinct returns each invoice once, since the item join can match several items
		// of the same invoice.
		List<NotaCliente> result = (List<NotaCliente>) dao.query(hql.toString(), params.toArray());
		
		List<NotasImportacaoExportacaoView> listRetorno = new ArrayList<NotasImportacaoExportacaoView>();
		
		for (NotaCliente nocl : result) {
			
			// The person, the index list and each entry's economic index are loaded here, before
			// the view and the sort read them.
			dao.initialize(nocl.getPessoa());
			dao.initialize(nocl.getNotasClientesIdx());
			for(NotaClienteIdx notasIdx : nocl.getNotasClientesIdx()){
				dao.initialize(notasIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			NotasImportacaoExportacaoView view = new NotasImportacaoExportacaoView();
			
			view.setDtEmissao(nocl.getDtEmissao());
			// Customer invoices have no receipt date, so this column is left null.
			view.setDtRecebimento(null);
			view.setEmitente(nocl.getPessoa());
			view.setIdNota(nocl.getIdNotaCliente());
			view.setNrNotaFiscal(nocl.getNrNotaFiscalCliente().toString());
			// The invoice value is taken in both the foreign and the national index. The rate
			// column takes the stored value of the foreign index entry, or 0.0 when the invoice
			// has no entry for that index.
			view.setVlEstrangeiro(nocl.getVlNota(filter.getIndiceEstrangeiro()));
			view.setVlNacional(nocl.getVlNota(filter.getIndiceNacional()));
			view.setVlIndiceEconomico((nocl.getNotaClienteIdx(filter.getIndiceEstrangeiro()) != null ?
					nocl.getNotaClienteIdx(filter.getIndiceEstrangeiro()).getVlIndEconomico() : new Double(0.0)));
			
			listRetorno.add(view);
			
		}
		
		ordenaView(listRetorno);

		return listRetorno;
	}

	/**
	 * Supplier branch, built the same way as notaSaidaExportacao but over NotaFornecedor and its
	 * emitente. It matches codes starting with 3 and fills in the receipt date. It is public, so
	 * callers can reach it directly without the type check.
	 */
	public List<NotasImportacaoExportacaoView> notaEntradaImportacao(NotasImportacaoExportacaoFilter filter) throws AntaraException {
		
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct nofo ");
		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.itensNotasFornecedores as itnf ");
		hql.append("inner join itnf.itemNaturezaOperacao as itno ");
		hql.append("inner join itno.naturezaOperacao as naop ");
		hql.append("inner join nofo.emitente as forn ");
		hql.append("inner join nofo.eventoFinanceiro as evfi ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("where nofo.dtEmissao between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		
		hql.append("and str(naop.cdNaturezaOperacao) like '3%' ");
		
		hql.append("and nofo.dmSituacao = '1' ");
		
		if(filter.getPessoa() != null){
			hql.append("and forn.cdPessoa =  ? ");
			params.add(filter.getPessoa().getCdPessoa());
		}
		
		if(filter.getEventoFinanceiro() != null){
			hql.append("and evfi.idEventoFinanceiro =  ? ");
			params.add(filter.getEventoFinanceiro().getIdEventoFinanceiro());
		}
		
		if(filter.getEmpresa() != null){
			hql.append("and empr.cdEmpresa =  ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}

		List<NotaFornecedor> result = (List<NotaFornecedor>) dao.query(hql.toString(), params.toArray());
		
		List<NotasImportacaoExportacaoView> listRetorno = new ArrayList<NotasImportacaoExportacaoView>();
		
		for (NotaFornecedor nofo : result) {
			
			dao.initialize(nofo.getEmitente());
			dao.initialize(nofo.getNotasFornecedoresIdx());
			for(NotaFornecedorIdx notasIdx : nofo.getNotasFornecedoresIdx()){
				dao.initialize(notasIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			NotasImportacaoExportacaoView view = new NotasImportacaoExportacaoView();
			
			view.setDtEmissao(nofo.getDtEmissao());
			view.setDtRecebimento(nofo.getDtRecebimento());
			view.setEmitente(nofo.getEmitente());
			view.setIdNota(nofo.getIdNotaFornecedor());
			view.setNrNotaFiscal(nofo.getNrNotaFiscalFornecedor());
			view.setVlEstrangeiro(nofo.getVlNotaIndexador(filter.getIndiceEstrangeiro()));
			view.setVlNacional(nofo.getVlNotaIndexador(filter.getIndiceNacional()));
			view.setVlIndiceEconomico((nofo.getNotaFornecedorIdx(filter.getIndiceEstrangeiro()) != null ?
					nofo.getNotaFornecedorIdx(filter.getIndiceEstrangeiro()).getVlIndEconomico() : new Double(0.0)));
			
			listRetorno.add(view);
			
		}
		
		ordenaView(listRetorno);

		return listRetorno;
	}

	private void ordenaView(List<NotasImportacaoExportacaoView> listRetorno) {
		
		// The sort key is the issuer's company name right-padded with spaces to 30 characters,
		// followed by the invoice number left-padded with zeros to 30. Padding the name keeps the
		// numbers aligned across names of different lengths. Zero padding makes digit strings of
		// different lengths sort by value. For the same issuer, "9" becomes 29 zeros plus 9 and
		// sorts before "10", which becomes 28 zeros plus 10.
		Collections.sort(listRetorno, new Comparator<NotasImportacaoExportacaoView>(){

			public int compare(NotasImportacaoExportacaoView o1, NotasImportacaoExportacaoView o2) {
				
				String str1 = StrUtil.rpad(o1.getEmitente().getNmRazaoSocial(), 30, " ") + StrUtil.lpad(o1.getNrNotaFiscal(), 30, "0");
				
				String str2 = StrUtil.rpad(o2.getEmitente().getNmRazaoSocial(), 30, " ") + StrUtil.lpad(o2.getNrNotaFiscal(), 30, "0");
				
				return str1.compareTo(str2);
			}
			
		});

	}
}
