/*
 * Builds and runs the HQL queries behind the client financial record report, which are mostly
 * projections mapped onto report view beans through namedQuery or query. reportPessoas loads the
 * client rows and fills their phone and fax with one query per person. The other list methods take
 * a comma-separated string of person codes (such as "10,25,40") and fetch the related phones,
 * contacts, representatives, export invoices, observations, notes and receivable titles. Several
 * totals sum purchases under the same company, period and display-flag rules.
 * setInformacaoGerencialPessoas then edits the rows that reportPessoas returned, in place, to add
 * the credit limit.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.financeiro.domain.ProdutoAntigoAgrolatina;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TelefonePessoa;
import com.belrifen.antara.geral.report.FichaFinanceiraDTO;
import com.belrifen.antara.geral.report.FichaFinanceiraFilter;
import com.belrifen.antara.geral.report.FichaFinanceiraRepView;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMercadoExterno;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewObservacoes;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewRepresentantes;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Inherits namedQuery, query, uniqueNamedQuery and createGroupByForBean from HibernateDaoManager;
 * every method here builds its HQL in a fresh local buffer, so the only shared state is the
 * injected pessoaBO.
 */
@AntaraService
public class FichaFinanceiraDAOImpl extends HibernateDaoManager implements
        FichaFinanceiraDAO {

	/**
	 * Used only by getValorTotalComprasProdutoAntigo, to read the client's CNPJ/CPF before the
	 * old-product sum is built.
	 */
	@Resource
	PessoaBO pessoaBO;
	
	
	/**
	 * Método que traz as pessoas do tipo cliente cadastradas no sistema
	 * Filtro é por código de pessoa somente
	 */
	@Override
	public List<FichaFinanceiraRepView> reportPessoas(
			FichaFinanceiraFilter filter) {
		// The parser is used only when a person code filter is given; its hql() output is then
		// appended as one more "and" condition.
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select     pess.cdPessoa            as cdPessoa,            ");
		hql.append("\t\t   pess.nmRazaoSocial       as razaoSocial,         ");	
		hql.append("\t\t   pess.nmFantasia          as nmFantasia,          ");
		hql.append("\t\t   pess.dmCnpjCpf           as nrCnpj,              ");
		hql.append("\t\t   pess.dmIdentificaPessoa  as dmIdentificaPessoa,  ");		
		hql.append("\t\t   pess.nrInscricaoEstadual as inscEstadual,        ");
		hql.append("\t\t   pess.txEmail             as email,               ");
		hql.append("\t\t   pess.nmEndereco          as nmEndereco,          ");
		hql.append("\t\t   pess.nrEndereco          as nrEndereco,          ");
		hql.append("\t\t   pess.txComplemento       as complemento,         ");	
		hql.append("\t\t   cida.nmCidade            as nmCidade,            ");
		hql.append("\t\t   pess.nmBairro            as nmBairro,            ");
		hql.append("\t\t   pess.dmCep               as nrCep,               ");
		hql.append("\t\t   unfe.nmUnidadeFederativa as cdUnidadeFederativa, ");
		hql.append("\t\t   pais.nmPais              as nmPais,              ");
		hql.append("\t\t   pess.dtFundacao          as dtFundacao,          "); 	
		hql.append("\t\t   pess.vlCapitalSocial     as capitalSocial        "); 	
		
		// Inner joins to cidade, unidadeFederativa and pais leave out any person who lacks a city,
		// state or country link, even if that person is a client.
		hql.append("from       Pessoa                   as pess ");
		hql.append("inner join pess.cidade              as cida ");
		hql.append("inner join cida.unidadeFederativa   as unfe ");
		hql.append("inner join unfe.pais as pais ");
        
        hql.append("where 1=1 " );
        
        // Keeps only people with a TipoPessoa row of type 'C', so a person with several types is
        // still listed once.
        hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe where tipe.pessoa = pess ");
        hql.append("    		and tipe.dmTipoPessoa = 'C' ) ");

        if(StringUtils.isNotEmpty(filter.getCdPessoa())){
    		
    		// filter.getCdPessoa() is a range string handed to HQLRangeParser, not a single
    		// number; the condition is added only when that string is not empty, otherwise every
    		// client is listed.
    		parser.parse("pess.cdPessoa", filter.getCdPessoa(),true);
            hql.append(" and "+parser.hql());
        }                
        
        hql.append(" order by pess.cdPessoa " );	
        
        //recupero os itens
        List<FichaFinanceiraRepView> view = namedQuery(FichaFinanceiraRepView.class,
                hql.toString(), parameters);
        
        //adiciono os telefones
        view = adicionaTelefonePessoas(view);
        
		return view;
	}
	
	/**
	 * Changes each row in place and returns the same list; rows with a null cdPessoa are left
	 * without phone or fax.
	 */
	private List<FichaFinanceiraRepView> adicionaTelefonePessoas(List<FichaFinanceiraRepView> view){
		for (FichaFinanceiraRepView item : view) {
			if(item.getCdPessoa() != null){
				// "T" selects the phone type and "F" the fax type in geraTelefoneFax.
				item.setTxTelefone(geraTelefoneFax(item.getCdPessoa(),"T"));
				item.setTxFax(geraTelefoneFax(item.getCdPessoa(),"F"));
			}
		}
		return view;
	}
	
	
	/**
	 * Returns the text of the first phone of the given type ("T", "F" or "C") that has a non-null
	 * number, or an empty string when the person has none of that type.
	 */
	private String geraTelefoneFax(Integer cdPessoa, String tipo){
		//recuperar os telefones de nossas pessoas
		List<Object> params = new ArrayList<Object>(); 
		StringBuffer hql = new StringBuffer();
		hql.append("select tepe.dmTipoTelefone as dmTipoTelefone, ");
		hql.append("       tepe.txTelefone     as txTelefone      ");
		hql.append("from TelefonePessoa        as tepe            ");
		hql.append("inner join tepe.pessoa     as pess            ");
		hql.append("where pess.cdPessoa = ? ");
		
		params.add(cdPessoa);
		// The query has no order by, so when a person has several phones of one type, the database
		// row order decides which number is taken.
		List<TelefonePessoa> fones = query(TelefonePessoa.class, hql.toString(), params.toArray());
		String result="";
		for (TelefonePessoa view : fones) {
			// The type is compared as a string with equals on the stored value, so the match is
			// case sensitive.
			if(view.getDmTipoTelefone().equals(tipo)){
				if(view.getTxTelefone() != null){
					result = view.getTxTelefone();
					break;
				}
			}
		}
		return result;
		
	}

	/**
	 * Lists every phone of the given people, whatever its type, ordered by person code so the
	 * caller can group rows per person.
	 */
	@Override
	public List<FichaFinanceiraDTO> getFones(String cdsPessoas) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select     pess.cdPessoa       as cdPessoa,   ");
		hql.append("           tepe.txTelefone     as nrTelefone, ");
		hql.append("           tepe.dmTipoTelefone as tipoFone    ");
		hql.append("from       TelefonePessoa      as tepe        ");
		hql.append("inner join tepe.pessoa         as pess        ");
		hql.append("where 1=1 ");
		
		// When cdsPessoas is null no person condition is added, and the query returns the phones
		// of every person in the table.
		if(cdsPessoas != null){
			// The codes are passed as a list of strings, and hugeInHQL appends the restriction on
			// pess.cdPessoa to the same buffer before the order by is added.
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas)
					, "pess.cdPessoa"
					, hql);
		}
		
		hql.append("order by pess.cdPessoa ");
		return namedQuery(FichaFinanceiraDTO.class, hql.toString(), parameters);
	}
	
	/**
	 * Splits on commas with no trimming: "1,2,3" gives ["1","2","3"], while "1, 2" gives ["1","
	 * 2"] with the leading space kept.
	 */
	private List<String> parsePessoasToStringList(String cdPessoas){
		List<String> lista = new ArrayList<String>();
		String [] codigos = cdPessoas.split(",");
		for (String string : codigos) {
			lista.add(string);
		}
		return lista;
	}

	/**
	 * Returns the contacts of the given people, each with its sequence number, job title, phone
	 * and e-mail; unlike the other lists it adds no order by.
	 */
	@Override
	public List<FichaFinanceiraRepViewContatos> getContatos(String cdsPessoas) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("     select pess.cdPessoa        as cdPessoa,        ");
		hql.append("            cope.sqContatoPessoa as sqContatoPessoa, ");
		hql.append("            cope.txCargo         as nmCargo,         ");
		hql.append("            cope.txContatoPessoa as nmContato,       ");
		hql.append("            cope.txTelefone      as nrTelefone,      ");
		hql.append("            cope.txEmail         as email            ");
		hql.append("       from ContatoPessoa        as cope             ");
		hql.append(" inner join cope.pessoa          as pess             ");
		hql.append(" where 1=1 ");
		
		// A null code string leaves out the person filter, so contacts of all people are returned.
		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas)
					, "pess.cdPessoa"
					, hql);
		}		
		
		return namedQuery(FichaFinanceiraRepViewContatos.class, hql.toString(), parameters);
	} 

	/**
	 * Pairs each client with its representatives through PessoaRepresentante; the address, city,
	 * state and country come from the representative's own record.
	 */
	@Override
	public List<FichaFinanceiraRepViewRepresentantes> getRepresentantes(String cdsPessoas) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select     pess.cdPessoa            as cdPessoa,        ");
		hql.append("           repr.cdPessoa            as cdRepresentante, ");
		hql.append("           repr.nmRazaoSocial       as nmRepresentante, ");
		hql.append("           repr.nmFantasia          as nmRepresentanteFantasia, ");
		hql.append("           repr.txEmail             as txEmail,         ");
		hql.append("           repr.nmEndereco          as nmEndereco,      ");
		// Reads the state code field (cdUnidadeFederativa) here, while reportPessoas reads the
		// state name field for its state column.
		hql.append("           unfe.cdUnidadeFederativa as nmUF,            ");
		hql.append("           pais.nmPais              as nmPais,          ");
		hql.append("           cida.nmCidade            as nmCidade         ");
		hql.append(" from      PessoaRepresentante      as pere             ");
		hql.append("inner join pere.cliente             as pess             ");
		hql.append("inner join pere.representante       as repr             ");
		hql.append("inner join repr.cidade              as cida             ");
		hql.append("inner join cida.unidadeFederativa   as unfe             ");
		hql.append("inner join unfe.pais                as pais             ");
		
        hql.append("where 1=1 " );
        
		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas)
					, "pess.cdPessoa"
					, hql);
		}
        
        // Rows are ordered by representative code, not by client, so rows for one client may be
        // spread across the list.
        hql.append("order by repr.cdPessoa " );
        
        List<FichaFinanceiraRepViewRepresentantes> rep = namedQuery(FichaFinanceiraRepViewRepresentantes.class,
                hql.toString(), parameters);
        
        // Adds three more queries per representative row, one each for phone, fax and mobile.
        rep = adicionaTelefoneRep(rep);
        
        return rep;
	}
	
	/**
	 * The lookup uses the representative's code, not the client's, and rows with no representative
	 * code are left unchanged.
	 */
	private List<FichaFinanceiraRepViewRepresentantes> adicionaTelefoneRep(List<FichaFinanceiraRepViewRepresentantes> view){
		for (FichaFinanceiraRepViewRepresentantes item : view) {
			if(item.getCdRepresentante() != null){
				item.setTxTelefone(geraTelefoneFax(item.getCdRepresentante(),"T"));
				item.setTxFax(geraTelefoneFax(item.getCdRepresentante(),"F"));
				item.setTxCelular(geraTelefoneFax(item.getCdRepresentante(),"C"));
			}
		}
		return view;
	}

	/**
	 * Lists export numbers with their currency, value, payment method and invoice number, linked
	 * through the note item to the client and to the note's index rows.
	 */
	@Override
	public List<FichaFinanceiraRepViewMercadoExterno> getInvoiceNumeroExportacao(
			String cdsPessoas, FichaFinanceiraFilter filter) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select  ");
		// STR turns the container number into text so it fits the report bean field.
		hql.append("	STR(nuex.nrContainer) as nrContainer, ");
		hql.append("	moed.nmMoeda as nmMoeda, ");
		hql.append("	nuex.vlIndiceEconomico as vlUnitario, ");
		hql.append("	nuex.nmFormaPagamento as nmFormaPagamento, ");
		hql.append("	nuex.nrExportacao as nrInvoice, ");
		hql.append("	pess.cdPessoa as cdPessoa,  ");
		hql.append("	notaidx.vlNota as vlNota, ");
		hql.append("	nota.idNotaCliente as idNota, ");		
		hql.append("    item.idItemNotaCliente as idItemNotaCliente, ");
		hql.append("    inde.idIndiceEconomico as idIndiceEconomico ");
		hql.append("from NumeroExportacao as nuex ");
		hql.append("inner join nuex.indiceEconomico as inde ");
		hql.append("inner join inde.moeda as moed ");
		hql.append("inner join nuex.itemNotaCliente as item ");
		hql.append("inner join item.notaCliente as nota ");
		hql.append("inner join nota.pessoa as pess ");
		// Joining notasClientesIdx yields one row per index row of the note; with no economic
		// index filter, a note with several index rows repeats the same export line for each.
		hql.append("inner join nota.notasClientesIdx as notaidx ");
        hql.append("inner join notaidx.parametroIndexador as para ");
        hql.append("inner join para.indiceEconomico as noie ");
        hql.append("where 1=1 ");
		
        // The filter is on the economic index of the note's index parameter (noie), not on the
        // index of the export number itself (inde).
        if(filter.getIndiceEconomico() != null){
        	hql.append("and noie.idIndiceEconomico = :indiceEconomico ");
        	parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        }        
        
        if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas)
					, "pess.cdPessoa"
					, hql);
		}
        
        // Ordering by person, then item, keeps each client's export lines together and in item
        // order.
        hql.append("order by pess.cdPessoa, item.idItemNotaCliente ");
        
        List<FichaFinanceiraRepViewMercadoExterno> list = namedQuery(FichaFinanceiraRepViewMercadoExterno.class,
                hql.toString(), parameters);
		
		return list;
	}

	/**
	 * Loads the observations and the users who stamped them, then replaces each stored login with
	 * the user's full name.
	 */
	@Override
	public List<FichaFinanceiraRepViewObservacoes> getObservacoes(
			String cdsPessoas, FichaFinanceiraFilter filter) {
		
		List<FichaFinanceiraRepViewObservacoes> listPeob = queryPessoasObservacoes(cdsPessoas);
		List<UsuarioAntara> listUsan = queryUsuarioAntara(cdsPessoas);
		
		HashMap<String,String> hashUsan = new HashMap<String,String>();
		
		// Builds a login to full-name map; the user query returns one row per matching
		// observation, so repeated logins just overwrite the same entry.
		for (UsuarioAntara usuarioAntara : listUsan) {
			
			hashUsan.put(usuarioAntara.getNmUsuario(), usuarioAntara.getNmUsuarioCompleto());
		}
		
		for (FichaFinanceiraRepViewObservacoes fichaObs : listPeob) {
			String nmCompleto = hashUsan.get(fichaObs.getNmUsuario());
			// Observations whose login has no user match keep the raw stamp value as nmUsuario.
			if(nmCompleto != null ){
				fichaObs.setNmUsuario(nmCompleto);
			}
		} 
		
		return listPeob;
	}

	/**
	 * Uses a theta join: each observation's usuarioStamp is the LIKE pattern matched against the
	 * user login, so a stamp without wildcards matches only the identical login.
	 */
	private List<UsuarioAntara> queryUsuarioAntara(String cdsPessoas) {
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select usan.nmUsuario as nmUsuario, usan.nmUsuarioCompleto as nmUsuarioCompleto  ");
		hql.append(" from UsuarioAntara as usan, PessoaObservacao as peob ");
		hql.append("inner join peob.pessoa as pess ");
		hql.append(" where usan.nmUsuario like peob.usuarioStamp ");
		
		//faço uma requisição para trazer dados do usuario da peob
		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas)
					, "pess.cdPessoa"
					, hql);
		}
		
		// Calls query with no parameter array, since the only restriction is the code list written
		// into the HQL by hugeInHQL.
		List<UsuarioAntara> listUsan = query(UsuarioAntara.class, hql.toString());
		return listUsan;
	}

	private List<FichaFinanceiraRepViewObservacoes> queryPessoasObservacoes(
			String cdsPessoas) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		
		hql.append("select pess.cdPessoa as cdPessoa ");	
		hql.append(", peob.dtCriacao as dtCriacao ");
		hql.append(", peob.usuarioStamp as nmUsuario ");	
		hql.append(", peob.txObservacao as txObservacao ");	
		hql.append("from PessoaObservacao as peob ");
		hql.append("inner join peob.pessoa as pess ");
		hql.append("where 1=1 ");
		
		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas)
					, "pess.cdPessoa"
					, hql);
		}
		// Sorting by observation id within each person keeps the observations in the order they
		// were inserted.
		hql.append(" order by pess.cdPessoa, peob.idPessoaObservacao asc ");
		List<FichaFinanceiraRepViewObservacoes> listPeob = namedQuery(FichaFinanceiraRepViewObservacoes.class,
                hql.toString(), parameters);
		return listPeob;
	}

	/**
	 * Returns whole NotaCliente entities for notes with situation '1' that are linked to at least
	 * one receivable title shown on the record, in the selected companies and period.
	 */
	@Override
	public List<NotaCliente> getItensNotaCliente(String cdsPessoas, FichaFinanceiraFilter filter) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select     nocl ");
		hql.append(" from       NotaCliente                 as nocl   ");
		hql.append(" inner join nocl.pessoa                 as pess   ");
		// The joins to titles and to their parcels produce one row per note, title and parcel
		// combination; the group by below folds them back.
		hql.append(" inner join nocl.titulosNotasClientes   as titu   ");
		hql.append(" inner join titu.tituloReceber          as tire   ");
		hql.append(" inner join tire.empresa                as empr   ");
		hql.append(" inner join tire.titulosParcelasReceber as tipare ");
		
		hql.append(" where 1=1   ");
		
		hql.append(" and nocl.dmSituacao = '1'   ");
		hql.append(" and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') ");
		
		HQLRangeParser parser = new HQLRangeParser();
		// filter.getCdsEmpresas() is a range string and is always parsed, so the company condition
		// is always added.
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());
        
        // The period type chooses the date column: "E" is the title issue date, "V" the parcel due
        // date and "P" the parcel payment date; any other value adds no date condition.
        if ("E".equals(filter.getCdTipoPeriodo())) {
        	hql.append(" and tire.dtEmissao between :dtInicial and :dtFinal ");	
        }else if ("V".equals(filter.getCdTipoPeriodo())) {
        	hql.append(" and tipare.dtVencimento between :dtInicial and :dtFinal ");	
		}else if ("P".equals(filter.getCdTipoPeriodo())) {
        	hql.append(" and tipare.dtPagamento between :dtInicial and :dtFinal ");	
		}
        
        
        // Both dates are put into the parameter map even when no period condition was added above.
        parameters.put("dtInicial", filter.getDtInicialPeriodoTitulos());
        parameters.put("dtFinal", filter.getDtFinalPeriodoTitulos());
        
        if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas)
					, "pess.cdPessoa"
					, hql);
		}
		
		// Groups by the full column list that createGroupByForBean builds for NotaCliente under
		// alias nocl, so each note comes back once no matter how many titles or parcels matched.
		hql.append("group by " +createGroupByForBean(NotaCliente.class, "nocl"));
		hql.append(" order by nocl.dtEmissao ");

		List<NotaCliente> result = namedQuery(hql.toString(), parameters);
		
		return result;
	}

	/**
	 * Returns the parcels of effected receivable titles that no note points to through
	 * TituloNotaCliente, limited by company, the shown-on-record flag, period and client.
	 */
	@Override
	public List<TituloParcelaReceber> getTitulosSemVinculoNota(String cdsPessoas, FichaFinanceiraFilter filter) {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select tipr ");
		hql.append(" from TituloReceber as tire ");
		hql.append(" inner join tire.cliente as clie ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.titulosParcelasReceber as tipr ");

		// The not exists subquery is what keeps titles linked to a note out of this list, since
		// those are already reported through getItensNotaCliente.
		hql.append(" where not exists ( select tire2 ");
		hql.append(" 				   from TituloNotaCliente tinc");
		hql.append(" 				   inner join tinc.tituloReceber as tire2 ");
		hql.append(" 				   where tire2 = tire ) ");	
		
		HQLRangeParser parser = new HQLRangeParser(); 
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());
		
		hql.append(" and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') ");	
		
		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");	
		
		//se filtrar por data filtro também aqui
		if (filter.getDtInicialPeriodoTitulos() != null && filter.getDtFinalPeriodoTitulos() != null) {
			if ("E".equals(filter.getCdTipoPeriodo())) {
				hql.append(" and tire.dtEmissao between ? and ? ");
			}else if ("V".equals(filter.getCdTipoPeriodo())) {
				hql.append(" and tipr.dtVencimento between ? and ? ");	
			}else if ("P".equals(filter.getCdTipoPeriodo())) {
				hql.append(" and tipr.dtPagamento between ? and ? ");	
			}
			parameters.add(filter.getDtInicialPeriodoTitulos());
	        parameters.add(filter.getDtFinalPeriodoTitulos());
		}	
		
		//se filtrar por cliente
		if (cdsPessoas != null && !"".equals(cdsPessoas)) {
			parser = new HQLRangeParser(); 
			parser.parse("clie.cdPessoa", cdsPessoas, true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Uses positional query, so the parameter list order must match the order in which the
		// question marks were appended.
		return query(hql.toString(), parameters.toArray());
	}
	
	
	/**
	 * Este método tem o objetivo de pegar o valor total geral de compras
	 * dos títulos sem vínculo com nota, filtrando pelo cd Pessoa do cliente
	 * @param cdPessoa
	 * @return
	 */

	@Override
	public Double getTotalGeralCompras(Integer cdPessoa, FichaFinanceiraFilter filter) {
		
		// Uses the same rules as getTitulosSemVinculoNota, effected, not linked to a note, shown
		// on the record and in the selected companies, but with no period filter and summing the
		// parcel values.
		Map<String,Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select sum(tipr.vlTitulo) ");
		hql.append(" from TituloReceber as tire ");
		hql.append(" inner join tire.cliente as clie ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.titulosParcelasReceber as tipr ");

		hql.append(" where not exists ( select tire2 ");
		hql.append(" 				   from TituloNotaCliente tinc");
		hql.append(" 				   inner join tinc.tituloReceber as tire2 ");
		hql.append(" 				   where tire2 = tire ) ");	
		
		hql.append(" and tire.dmLancamentoEfetivado = 'S' "); 
		hql.append(" and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') ");	
		
		HQLRangeParser parser = new HQLRangeParser(); 
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());
		
		// A null cdPessoa drops the client condition, so the sum covers every client in the
		// selected companies.
		if (cdPessoa != null) { 
			hql.append(" and clie.cdPessoa = :cliente ");
			parameters.put("cliente", cdPessoa);
		} 
		
		// SQL sum over no rows gives null, so callers get null rather than 0 when nothing matches.
		return (Double) uniqueNamedQuery(hql.toString(), parameters);
		
		
	}

	/**
	 * Runs one query per parcel to find old product records with the same title number, parcel
	 * number and client CNPJ, and collects all matches into one list.
	 */
	@Override
	public List<ProdutoAntigoAgrolatina> getProdutosAntigosAgrolatina(List<TituloParcelaReceber> listTitulos) {
		
		List<ProdutoAntigoAgrolatina> list = new ArrayList<ProdutoAntigoAgrolatina>();
		
		for (TituloParcelaReceber tituloParcelaReceber : listTitulos) {
			
			// Parcels whose client has no CNPJ/CPF are skipped; the title and its client must be
			// present, since they are dereferenced here without a check.
			if(tituloParcelaReceber.getTituloReceber().getCliente().getDmCnpjCpf() != null){
			
				List<Object> parameters = new ArrayList<Object>();
				StringBuffer hql = new StringBuffer();
				hql.append(" select praa ");
				hql.append(" from ProdutoAntigoAgrolatina as praa ");
				hql.append("  where 1 = 1 ");
				hql.append("  and praa.nrTitulo = ? and praa.nrParcela = ? ");
				hql.append("  and praa.cnpjCliente like ? ");
				
				// The title number is compared as text, because praa.nrTitulo is matched against a
				// string value.
				parameters.add(tituloParcelaReceber.getTituloReceber().getNrTituloReceber().toString());
				parameters.add(tituloParcelaReceber.getNrParcela());
				// Parsing to long and back removes leading zeros, so "00123456000199" becomes
				// "123456000199"; a value with dots, slashes or dashes makes parseLong throw
				// NumberFormatException.
				parameters.add(Long.toString(Long.parseLong(tituloParcelaReceber.getTituloReceber().getCliente().getDmCnpjCpf())));
				
				List<ProdutoAntigoAgrolatina> produtos = query(hql.toString(), parameters.toArray());
				
				if(produtos != null && produtos.size() > 0){
						list.addAll(produtos);
				}
				
			}
			
		}
		
		return list;
	}

	/**
	 * Loads the management information of the given people for the selected companies and writes
	 * the credit limit into the matching rows of result, which is changed in place and returned.
	 */
	@Override
	public List<FichaFinanceiraRepView> setInformacaoGerencialPessoas(List<FichaFinanceiraRepView> result, String cdsPessoas, FichaFinanceiraFilter filter) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select inge ");
		hql.append("from InformacaoGerencial as inge ");
		hql.append("inner join inge.empresa as empr ");
		hql.append("inner join inge.pessoa as clie ");
        hql.append("where 1=1 " );
		
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());
		
		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "clie.cdPessoa", hql);
		}
		
		
		List<InformacaoGerencial> list = namedQuery(hql.toString(),
                parameters);
                
    	// Keyed by person code; if a person has records in several selected companies, the last
    	// one in the query result replaces the earlier ones.
    	HashMap<Integer,InformacaoGerencial> informacoes = new HashMap<Integer, InformacaoGerencial>();
    	
    	for (InformacaoGerencial informacaoGerencial : list) {
    		informacoes.put(informacaoGerencial.getPessoa().getCdPessoa(), informacaoGerencial);
		}
    	
    	adicionaInformacoesGerencialList(result, informacoes, filter);
		return result;
	}

	private void adicionaInformacoesGerencialList(
			List<FichaFinanceiraRepView> result, 
			HashMap<Integer, InformacaoGerencial> informacoes, FichaFinanceiraFilter filter) {
		// The pattern groups thousands with the separators of the filter's locale, so 1234567.5
		// prints as "1,234,567.50" in an English locale and "1.234.567,50" in a Brazilian one.
		DecimalFormat format = new DecimalFormat("#,###,##0.00", new DecimalFormatSymbols(filter.getLocal()));
		
		for (FichaFinanceiraRepView view : result) {
			InformacaoGerencial informacao = informacoes.get(view.getCdPessoa());
			if(informacao != null){
				// A null limit is turned into null before StrUtil.validateString is called, so the
				// toString call is never made on a missing value.
				if(StrUtil.validateString(informacao.getVlLimiteCredito() == null ?  null :informacao.getVlLimiteCredito().toString())){
					// When an observation text passes validation it is shown in place of the
					// numeric limit, and no index acronym is set.
					if(StrUtil.validateString(informacao.getTxObservacao())){
						view.setVlLimiteCredito(informacao.getTxObservacao());
					}else{
						view.setVlLimiteCredito(format.format(informacao.getVlLimiteCredito()));
						if(informacao.getIndiceEconomico() != null){
							view.setNmSiglaIndiceEconomico(informacao.getIndiceEconomico().getNmSiglaIndiceEconomico());
						}
					}
				}else{
					// Rows whose management record has a limit that fails validation get an empty
					// string, while rows with no management record keep whatever value they
					// already had.
					view.setVlLimiteCredito("");
				}
			}
		}
		
		
	}

	@Override
	public Double getVlTotalGeralComprasItemME(Integer cdPessoa, FichaFinanceiraFilter filter) {
        
		// HQLBuilder collects the named parameters as the conditions are appended, and
		// toNamedParameters hands them to the query at the end.
		HQLBuilder hql = new HQLBuilder();
		// Each export number contributes its index value times the item quantity, for example 12.5
		// × 40 = 500, and the rows are summed.
		hql.append("select 	sum(nuex.vlIndiceEconomico * item.qtItem) ");
		hql.append("from NumeroExportacao as nuex ");
		hql.append("inner join nuex.indiceEconomico as inde ");
		hql.append("inner join inde.moeda as moed ");
		hql.append("inner join nuex.itemNotaCliente as item ");
		hql.append("inner join item.notaCliente as nota ");
		// As in getInvoiceNumeroExportacao, a note with several index rows yields one row per
		// index row, and the optional index filter on para decides which of them count.
		hql.append("inner join nota.notasClientesIdx as notaidx ");
        hql.append("inner join notaidx.parametroIndexador as para ");
        hql.append("where 1=1 " );
       
		HQLRangeParser parser = new HQLRangeParser(); 
		// Here the company range is applied to the export number's own company id, not to a note
		// or title company.
		parser.parse("nuex.empresa.id", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());
		
		if(filter.getIndiceEconomico() != null){
        	hql.append("and para.indiceEconomico.id = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
        } 
		
		// The person condition is appended through appendNullable with cdPessoa as its value.
		hql.appendNullable(" and nota.pessoa.id = :cdPessoa ", cdPessoa);
		
		return (Double) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
	}
			
	//retornar o valor total das notas de compras
	//o valor será calculado através da soma do item nota cliente idx
	@Override
	public Double getVlTotalGeralComprasItem(Integer cdPessoa, FichaFinanceiraFilter filter) {
		HashMap<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		// The receivable titles are checked in a subquery, so each item is summed once even when
		// its note is linked to several titles; distinct applies to the single summed value.
		hql.append(" select distinct sum(itncIdx.vlItem) ");
		// Sums the indexed value of each sale item ('V' operation) on notes with situation '1', in
		// the selected companies and, when given, the selected economic index.
		hql.append(" from ItemNotaClienteIdx as itncIdx  ");
		hql.append(" inner join itncIdx.itemNotaCliente itnc ");
		hql.append(" inner join itnc.notaCliente nocl ");
		hql.append(" inner join nocl.pessoa as pess  ");		
		hql.append(" inner join nocl.empresa empr ");
		hql.append(" inner join itncIdx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" where 1=1   ");
		
		hql.append(" and itnc.itemNatureza.dmOperacao = 'V' ");
		hql.append(" and nocl.dmSituacao = '1' ");
		// The exists subquery only asks whether the note has at least one title shown on the
		// record, so the title rows never multiply the items being summed.
		hql.append(" and exists ( select 1 from NotaCliente nocl2 ");
		hql.append("              inner join nocl2.titulosNotasClientes titu ");
		hql.append("              inner join titu.tituloReceber tire ");
		hql.append("              where nocl2 = nocl ");
		hql.append("              and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') ) ");

		HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());
		
		if (filter.getIndiceEconomico() != null) {
			hql.append(" and inec.idIndiceEconomico = :indice ");
			parameters.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		if (cdPessoa != null) {
			hql.append(" and pess.cdPessoa = :pessoa ");
			parameters.put("pessoa", cdPessoa);
		}
		
		return (Double) uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Sums the old product values for one client, counted only when the product's title and parcel
	 * match a title of that client that is not linked to a note.
	 */
	@Override
	public Double getValorTotalComprasProdutoAntigo(Integer cdPessoa, FichaFinanceiraFilter filter) {
		Pessoa pessoa = pessoaBO.get(cdPessoa);
		// Returns 0.0 without querying when the person is not found or has a blank CNPJ/CPF; the
		// query itself can still return null when no row matches.
		if(pessoa != null && !StringUtils.isBlank(pessoa.getDmCnpjCpf())){
			HashMap<String,Object> parameters = new HashMap<String,Object>();
			StringBuffer hql = new StringBuffer();
			hql.append(" select sum(praa.vlTotalItem) ");
			hql.append(" from ProdutoAntigoAgrolatina as praa ");
			hql.append("  where 1 = 1 ");
			if (cdPessoa != null) {
				hql.append(" and praa.cnpjCliente like :cnpjCliente ");
				// The CNPJ goes through parseLong so it matches the zero-stripped form used by
				// getProdutosAntigosAgrolatina, and it throws on any non-digit character.
				parameters.put("cnpjCliente", Long.toString(Long.parseLong(pessoa.getDmCnpjCpf())));
			}
			hql.append(" and exists ( select 1 ");
			hql.append("              from TituloReceber as tire  ");
			hql.append("              inner join tire.cliente as clie 	 ");
			hql.append("              inner join tire.empresa as empr  ");
			hql.append("              inner join tire.titulosParcelasReceber as tipr  ");
			hql.append("              where not exists ( select tire2  ");
			hql.append("                				from TituloNotaCliente tinc ");
			hql.append("              				    inner join tinc.tituloReceber as tire2  ");
			hql.append("              				    where tire2 = tire )  ");	
			HQLRangeParser parser = new HQLRangeParser(); 
			// The company range is applied to empr.id in this subquery, while the other title
			// queries use empr.cdEmpresa.
			parser.parse("empr.id", filter.getCdsEmpresas(), true);
			hql.append(" and ").append(parser.hql());
			
			hql.append("              and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') "); 
			// STR turns the numeric title and parcel numbers into text so they can be compared
			// with the text columns on the old product record.
			hql.append("              and praa.nrTitulo = STR(tire.nrTituloReceber) ");
			hql.append("              and praa.nrParcela = STR(tipr.nrParcelaReceber) ");
			if (cdPessoa != null) {
				hql.append("        and clie.cdPessoa = :cdPessoa "); 
				parameters.put("cdPessoa", cdPessoa); 
			}
			hql.append(" ) ");
			return (Double) uniqueNamedQuery(hql.toString(), parameters);
		}
		return 0.;
	}

	/**
	 * Finds a representative trade name for one note, taken from note commissions, item
	 * commissions, title commissions or the sales order, in that order of priority.
	 */
	@Override
	public String getRepresentanteNotaComissaoOuPedido(Integer idNotaCliente) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		// coalesce takes, per joined row, the first non-null name in the listed order; distinct
		// removes repeated names produced by the many left joins.
		hql.append("select distinct coalesce( nocore.nmFantasia, core.nmFantasia, tpre.nmFantasia, pere.nmFantasia ) ");
		hql.append("from NotaCliente nc ");
		hql.append("left join nc.notasClientesComissoes noco ");
		hql.append("left join noco.representante nocore ");
		hql.append("left join nc.titulosNotasClientes tnc ");
		hql.append("left join tnc.tituloReceber tire ");
		hql.append("left join tire.titulosReceberComissoesRepresentantes tpc ");
		hql.append("left join tpc.representante tpre ");
		hql.append("left join nc.itensNotasClientes itnc ");
		hql.append("left join itnc.itensNotasComissoesRepresentantes itcr ");
		hql.append("left join itcr.representante core ");
		hql.append("left join itnc.movimentosPedidos mope ");
		hql.append("left join mope.roteiroItemPedido roit ");
		hql.append("left join roit.itemPedido itpe ");
		hql.append("left join itpe.pedido pedi ");
		hql.append("left join pedi.representante pere ");
		hql.append("where nc.idNotaCliente = :idNotaCliente "); 
		parameters.put("idNotaCliente", idNotaCliente); 
		
		List<String> representantes = namedQuery(hql.toString(), parameters);
		
		// Without an order by, when different rows give different names the one returned depends
		// on row order; when every source is null the single row holds null, so null is returned
		// either way.
		if(CollectionsUtil.isNotEmpty(representantes)) {
			return representantes.get(0);
		}else {
			return null;
		}
		
	
	}
	
}
