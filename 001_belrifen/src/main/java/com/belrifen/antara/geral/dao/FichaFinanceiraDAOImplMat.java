/*
 * Runs HQL queries for a per-customer financial record report: customer master data, phones,
 * contacts, representatives, export invoices, observations, notes, receivable parcels and several
 * purchase totals. Most methods take the selected person codes as one comma-separated string,
 * split by parsePessoasToStringList, and restrict on that list through HQLUtil.hugeInHQL or
 * HQLRangeParser. Each query is built in a StringBuffer that starts with a fixed "where 1=1" so
 * optional clauses can always begin with "and". Parameters are either named in a map for
 * namedQuery/uniqueNamedQuery or positional in a list for query. Some results are filled in after
 * loading by further lookups: phones per row, full user names and management data.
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
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMat;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMercadoExterno;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewObservacoesMat;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewRepresentantes;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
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
 * Data access for the report, running its HQL through the query helpers inherited from
 * HibernateDaoManager; the only state it holds is the injected PessoaBO.
 */
@AntaraService
public class FichaFinanceiraDAOImplMat extends HibernateDaoManager 
	                                   implements FichaFinanceiraDAOMat{

	/**
	 * Injected person service, used only by the two getValorTotalComprasProdutoAntigo overloads to
	 * load the person's CNPJ/CPF before matching old product rows.
	 */
	@Resource
	PessoaBO pessoaBO;
	
	/**********************
	 * Ficha Financeira
	 **********************/

	@Override
	public List<FichaFinanceiraRepViewMat> reportPessoas(FichaFinanceiraFilter filter){

		// The parser is only used when a person-code filter is given; its hql() output is appended
		// as one extra condition.
		HQLRangeParser parser = new HQLRangeParser(); 
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select  pess.cdPessoa as cdPessoa, " );
		hql.append( "\t\tpess.nmRazaoSocial as razaoSocial, " );
		hql.append( "\t\tpess.nmFantasia as nmFantasia, " );
		hql.append( "\t\tpess.dmCnpjCpf as nrCnpj, " );
		hql.append( "\t\tpess.dmIdentificaPessoa as dmIdentificaPessoa, " );
		hql.append( "\t\tpess.nrInscricaoEstadual as inscEstadual, " );
		hql.append( "\t\tpess.txEmail as email, " );
		hql.append( "\t\tpess.nmEndereco as nmEndereco, " );
		hql.append( "\t\tpess.nrEndereco as nrEndereco, " );
		hql.append( "\t\tpess.txComplemento as complemento, " );
		hql.append( "\t\tcida.nmCidade as nmCidade, " );
		hql.append( "\t\tpess.nmBairro as nmBairro, " );
		hql.append( "\t\tpess.dmCep as nrCep, " );
		hql.append( "\t\tunfe.nmUnidadeFederativa as cdUnidadeFederativa, " );
		hql.append( "\t\tpais.nmPais as nmPais,  " );
		hql.append( "\t\tpess.dtFundacao as dtFundacao,  " );
		hql.append( "\t\tpess.vlCapitalSocial as capitalSocial  " );
		hql.append( "from       Pessoa as pess " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "where 1=1 " );
		// Keeps only persons that have at least one TipoPessoa row of type 'C'; exists avoids one
		// result row per matching type row.
		hql.append( " and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe where tipe.pessoa = pess ");
		hql.append( "    \t\tand tipe.dmTipoPessoa = 'C' ) " );


		// No person-code filter means every person passing the type check is listed.
		if(StringUtils.isNotEmpty(filter.getCdPessoa())){
			parser.parse("pess.cdPessoa", filter.getCdPessoa(), true);
			hql.append(" and " + parser.hql());
		}

		hql.append( " order by pess.cdPessoa ");

		List<FichaFinanceiraRepViewMat> view;

		view = namedQuery(FichaFinanceiraRepViewMat.class, hql.toString(), parameters);

		// Phones are filled in after the main query, one lookup per person, instead of joining
		// TelefonePessoa into the projection.
		view = adicionaTelefonePessoas(view);

		return view;
	}

	/**
	 * Fills phone and fax on each row in place and returns the same list; rows without cdPessoa
	 * keep their phone fields untouched.
	 */
	private List<FichaFinanceiraRepViewMat> adicionaTelefonePessoas(List<FichaFinanceiraRepViewMat> view) {

		for (FichaFinanceiraRepViewMat item : view) {
			if(item.getCdPessoa()!=null){
				// Each call runs its own query, so a list of n persons costs 2n extra phone
				// queries here.
				item.setTxTelefone(geraTelefoneFax(item.getCdPessoa(), "T"));
				item.setTxFax(geraTelefoneFax(item.getCdPessoa(), "F"));
			}
		}

		return view;
	}

	/**
	 * Returns the text of the first phone of the given type that has a non-null number, or "" when
	 * the person has none, so report fields are never null from this path. Example: phones ("F",
	 * "3333"), ("T", null), ("T", "4444") with tipo "T" give "4444".
	 */
	private String geraTelefoneFax(Integer cdPessoa, String tipo) {

		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		List<TelefonePessoa> fones;
		String result = "";

		hql.append("select tepe.dmTipoTelefone as dmTipoTelefone, ");
		hql.append("       tepe.txTelefone     as txTelefone      ");
		hql.append("from TelefonePessoa        as tepe            ");
		hql.append("inner join tepe.pessoa     as pess            ");
		hql.append("where pess.cdPessoa = ? ");

		params.add(cdPessoa);

		// All phones of the person are loaded and filtered in Java; the type is not part of the
		// HQL condition.
		fones = query(TelefonePessoa.class,hql.toString(),params.toArray());

		for (TelefonePessoa view : fones) {

			if(view.getDmTipoTelefone().equals(tipo) && view.getTxTelefone()!=null){
				result =  view.getTxTelefone();
				// Stops at the first match, so with several phones of one type the result depends
				// on the order the query returns them.
				break;
			}

		}
		return result;
	}

	/**
	 * Returns every phone of the selected persons as flat rows ordered by person, leaving grouping
	 * by type to the caller; a null code string returns phones of all persons.
	 */
	@Override
	public List<FichaFinanceiraDTO> getFones(String cdsPessoas) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select pess.cdPessoa as cdPessoa " );
		hql.append( ", tepe.txTelefone as nrTelefone " );
		hql.append( ", tepe.dmTipoTelefone as tipoFone " );
		hql.append( "from TelefonePessoa as tepe " );
		hql.append( "inner join tepe.pessoa as pess " );
		hql.append( "where 1=1 " );

		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "pess.cdPessoa", hql);
		}
		hql.append("order by pess.cdPessoa ");

		List<FichaFinanceiraDTO> result = namedQuery(FichaFinanceiraDTO.class, hql.toString(), parameters);


		return result;
	}

	/**
	 * Splits on commas without trimming, so "10,20" gives ["10", "20"] while "10, 20" gives ["10",
	 * " 20"]; an empty string gives a one-element list holding "".
	 */
	private List<String> parsePessoasToStringList(String cdPessoas){

		List<String> lista = new ArrayList<String>();
		String[] codigos = cdPessoas.split(",");
		for(String string : codigos){
			lista.add(string);
		}

		return lista;
	}




	/**
	 * Loads all contacts of the selected persons and folds them into a single report row through
	 * montaContatosMatricial.
	 */
	@Override
	public List<FichaFinanceiraRepViewContatos> getContatos(String cdsPessoas){

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append( "select     cope.txCPF           as cpfSocio1, ");
		hql.append( "           cope.txEmail         as email,     ");
		hql.append( "           cope.txContatoPessoa as nmContato, ");
		hql.append( "           cope.txTelefone      as nrTelefone,");
		hql.append( "           cope.txCargo         as nmCargo,   ");
		hql.append( "           pess.cdPessoa        as cdPessoa,  ");
		hql.append( "           cope.sqContatoPessoa as sqContatoPessoa "  );
		hql.append( "from       ContatoPessoa as cope ");
		hql.append( "inner join cope.pessoa   as pess ");
		hql.append( "where 1=1 ");

		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "pess.cdPessoa", hql);
		}

		List<FichaFinanceiraRepViewContatos> contatos =  namedQuery(FichaFinanceiraRepViewContatos.class, hql.toString(), parameters);
		List<FichaFinanceiraRepViewContatos> contato = montaContatosMatricial(contatos);

		return contato;
	}

	/**
	 * Merges every contact row into one object, whatever person each row belongs to. The cargo
	 * value chooses the slot: SOCIO1, SOCIO2, FINANCEIRO and COMPRAS each fill their own
	 * name/phone/CPF or e-mail fields, and other cargos fill no slot. A later row with the same
	 * cargo overwrites the earlier one, and since the query has no order by, which row wins
	 * depends on the order the database returns. An empty input still yields a list with one empty
	 * object.
	 */
	private List<FichaFinanceiraRepViewContatos> montaContatosMatricial(List<FichaFinanceiraRepViewContatos> contatos) {

		List<FichaFinanceiraRepViewContatos> conts = new ArrayList<FichaFinanceiraRepViewContatos>();
		FichaFinanceiraRepViewContatos con = new FichaFinanceiraRepViewContatos();

		for (FichaFinanceiraRepViewContatos contato : contatos) {


			if("SOCIO1".equals(contato.getNmCargo())){
				con.setNmSocio1(contato.getNmContato());
				con.setTxCelularSocio1(contato.getNrTelefone());
				// CPF is formatted with the "F" kind of CnpjCpfFormatter before being placed on
				// the report row.
				con.setCpfSocio1( CnpjCpfFormatter.format(contato.getCpfSocio1(), "F"));
			}else if("SOCIO2".equals(contato.getNmCargo())){
				con.setNmSocio2(contato.getNmContato());
				con.setTxCelularSocio2(contato.getNrTelefone());
				con.setCpfSocio2( CnpjCpfFormatter.format(contato.getCpfSocio1(), "F"));
			}else if("FINANCEIRO".equals(contato.getNmCargo())){
				con.setNmFinanceiro(contato.getNmContato());
				con.setTxCelularFinanceiro(contato.getNrTelefone());
				con.setTxEmailFinanceiro(contato.getEmail());
			}else if("COMPRAS".equals(contato.getNmCargo())){
				con.setNmCompras(contato.getNmContato());
				con.setTxCelularCompras(contato.getNrTelefone());
				con.setTxEmailCompras(contato.getEmail());
			}

			// The contact with sequence 1 supplies the general contact name, independent of its
			// cargo.
			if(Integer.valueOf(1).equals(contato.getSqContatoPessoa())){
				con.setNmContato(contato.getNmContato());
			}

			// cdPessoa and sqContatoPessoa end up holding the values of the last row processed.
			con.setCdPessoa(contato.getCdPessoa());
			con.setSqContatoPessoa(contato.getSqContatoPessoa());
		}

		conts.add(con);

		return conts;
	}

	/**
	 * Lists the representatives linked to the selected customers with their address data, ordered
	 * by representative code, then adds four kinds of phone numbers per representative.
	 */
	@Override
	public List<FichaFinanceiraRepViewRepresentantes> getRepresentantes(
			String cdsPessoas) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select pess.cdPessoa as cdPessoa ");
		hql.append( ", repr.cdPessoa as cdRepresentante ");
		hql.append( ", repr.nmRazaoSocial as nmRepresentante ");
		hql.append( ", repr.txEmail as txEmail ");
		hql.append( ", repr.nmEndereco as nmEndereco ");
		hql.append( ", unfe.cdUnidadeFederativa as nmUF ");
		hql.append( ", pais.nmPais as nmPais "); 
		hql.append( ", cida.nmCidade as nmCidade " );
		hql.append( "from PessoaRepresentante as pere " );
		hql.append( "inner join pere.cliente as pess ");
		hql.append( "inner join pere.representante as repr " );
		hql.append( "inner join repr.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "inner join unfe.pais as pais " );
		hql.append( "where 1=1 ");

		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "pess.cdPessoa", hql);
		}

		hql.append( "order by repr.cdPessoa ");

		List<FichaFinanceiraRepViewRepresentantes> rep = namedQuery(FichaFinanceiraRepViewRepresentantes.class, hql.toString(), parameters);

		rep = adicionaTelefoneRep(rep);

		return rep;
	}

	/**
	 * Same in-place pattern as adicionaTelefonePessoas but with four lookups per representative:
	 * types "T", "F", "C" and "R" go to phone, fax, mobile and residential, so n representatives
	 * cost 4n queries.
	 */
	private List<FichaFinanceiraRepViewRepresentantes> adicionaTelefoneRep(
			List<FichaFinanceiraRepViewRepresentantes> view) {

		for ( FichaFinanceiraRepViewRepresentantes item : view) {
			if(item.getCdRepresentante() != null){
				item.setTxTelefone(geraTelefoneFax(item.getCdRepresentante(), "T"));
				item.setTxFax(geraTelefoneFax(item.getCdRepresentante(), "F"));
				item.setTxCelular(geraTelefoneFax(item.getCdRepresentante(), "C"));
				item.setTxResidencial(geraTelefoneFax(item.getCdRepresentante(), "R"));
			}
		}
		return view;
	}

	/**
	 * Lists export numbers with currency, unit index value, payment form and invoice number for
	 * notes of the selected persons, optionally limited to one economic index.
	 */
	@Override
	public List<FichaFinanceiraRepViewMercadoExterno> getInvoiceNumeroExportacao(String cdsPessoas, FichaFinanceiraFilter filter) {


		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select  " );
		// STR converts the container number to text so it maps onto the view's string property.
		hql.append( "\tSTR(nuex.nrContainer) as nrContainer, " );
		hql.append( "\tmoed.nmMoeda as nmMoeda, " );
		hql.append( "\tnuex.vlIndiceEconomico as vlUnitario, " );
		hql.append( "\tnuex.nmFormaPagamento as nmFormaPagamento, " );
		hql.append( "\tnuex.nrExportacao as nrInvoice, " );
		hql.append( "\tpess.cdPessoa as cdPessoa,  " );
		hql.append( "\tnotaidx.vlNota as vlNota, " );
		hql.append( "\tnota.idNotaCliente as idNota, " );
		hql.append( "    item.idItemNotaCliente as idItemNotaCliente, " );
		hql.append( "    inde.idIndiceEconomico as idIndiceEconomico " );
		hql.append( "from NumeroExportacao as nuex " );
		hql.append( "inner join nuex.indiceEconomico as inde " );
		hql.append( "inner join inde.moeda as moed " );
		hql.append( "inner join nuex.itemNotaCliente as item " );
		hql.append( "inner join item.notaCliente as nota " );
		hql.append( "inner join nota.pessoa as pess " );
		hql.append( "inner join nota.notasClientesIdx as notaidx " );
		hql.append( "inner join notaidx.parametroIndexador as para " );
		// The index filter applies to the note's indexing parameter (noie), not to the index
		// joined directly on the export number (inde).
		hql.append( "inner join para.indiceEconomico as noie " );
		hql.append( "where 1=1 " );

		if(filter.getIndiceEconomico()!=null){
			hql.append("and noie.idIndiceEconomico = :indiceEconomico ");
			parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "pess.cdPessoa", hql);
		}

		// Ordering by person and then item keeps each customer's invoice lines together in the
		// report.
		hql.append( "order by pess.cdPessoa, item.idItemNotaCliente ");

		List<FichaFinanceiraRepViewMercadoExterno> view = namedQuery(FichaFinanceiraRepViewMercadoExterno.class, hql.toString(), parameters);

		return view;
	}

	/**
	 * Returns the observations of the selected persons with the stamped login name replaced by the
	 * user's full name where a matching user is found. Logins with no match keep the raw stamp
	 * value.
	 */
	@Override
	public List<FichaFinanceiraRepViewObservacoesMat> getObservacoesMat(String cdsPessoas, FichaFinanceiraFilter filter){

		List<FichaFinanceiraRepViewObservacoesMat> listPeob = queryPessoasObservacoesMat(cdsPessoas);
		List<UsuarioAntara> listUsan = queryUsuarioAntara(cdsPessoas);

		HashMap<String,String> hashUsan = new HashMap<String,String>();

		// Several rows per login can arrive, one per matching observation; the map keeps one entry
		// per login, so repeats just overwrite.
		for (UsuarioAntara usuarioAntara : listUsan) {

			hashUsan.put(usuarioAntara.getNmUsuario(), usuarioAntara.getNmUsuarioCompleto());
		}

		for (FichaFinanceiraRepViewObservacoesMat fichaObs : listPeob) {

			String nmCompleto = hashUsan.get(fichaObs.getNmUsuario());

			if(nmCompleto != null){

				fichaObs.setNmUsuario(nmCompleto);
			}
		}

		return listPeob;
	}

	/**
	 * Finds the users whose login matches an observation's usuarioStamp, using a theta join plus
	 * like, so the result can repeat a user once per observation.
	 */
	private List<UsuarioAntara> queryUsuarioAntara(String cdsPessoas) {

		StringBuffer hql;
		hql = new StringBuffer();
		hql.append( "select usan.nmUsuario as nmUsuario, usan.nmUsuarioCompleto as nmUsuarioCompleto  " );
		hql.append(" from UsuarioAntara as usan, PessoaObservacao as peob ");
		hql.append( "inner join peob.pessoa as pess ");
		hql.append(" where usan.nmUsuario like peob.usuarioStamp ");


		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "pess.cdPessoa", hql);
		}

		List<UsuarioAntara> listUsan = query(UsuarioAntara.class, hql.toString());

		return listUsan;
	}

	/**
	 * Public helper returning the observations of the selected persons ordered by person and by
	 * observation id, which keeps each person's notes in insertion-id order.
	 */
	public List<FichaFinanceiraRepViewObservacoesMat> queryPessoasObservacoesMat(String cdsPessoas) {
		StringBuffer hql;
		HashMap<String, Object> parameters;
		hql = new StringBuffer();
		parameters = new HashMap<String, Object>();

		hql.append( "select pess.cdPessoa as cdPessoa " );
		hql.append( ", peob.dtCriacao as dtCriacao ");
		hql.append( ", peob.usuarioStamp as nmUsuario ");
		hql.append( ", peob.txObservacao as txObservacao ");
		hql.append( "from PessoaObservacao as peob " );
		hql.append( "inner join peob.pessoa as pess " );
		hql.append( "where 1=1 ");

		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "pess.cdPessoa", hql);
		}

		hql.append(" order by pess.cdPessoa, peob.idPessoaObservacao asc ");

		List<FichaFinanceiraRepViewObservacoesMat> listPeob = namedQuery(FichaFinanceiraRepViewObservacoesMat.class, hql.toString(), parameters);
		return listPeob;
	}

	/**
	 * Returns notes with situation '1' that have a receivable title shown on the record sheet, in
	 * the chosen companies and period, ordered by emission date.
	 */
	@Override
	public List<NotaCliente> getItensNotaCliente(String cdsPessoas, FichaFinanceiraFilter filter){

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select     nocl                                  ");
		hql.append(" from       NotaCliente                 as nocl   ");
		hql.append(" inner join nocl.pessoa                 as pess   ");
		hql.append(" inner join nocl.titulosNotasClientes   as titu   ");
		hql.append(" inner join titu.tituloReceber          as tire   ");
		hql.append(" inner join tire.empresa                as empr   ");
		hql.append(" inner join tire.titulosParcelasReceber as tipare ");
		hql.append(" where 1=1   ");
		hql.append(" and nocl.dmSituacao = '1'   ");

		// A null flag counts as shown, so only titles explicitly marked with another value are
		// left out.
		hql.append(" and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') ");

		HQLRangeParser parser = new HQLRangeParser();

		// Company codes come from the filter as a range string; the company condition is always
		// added, unlike the person condition.
		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);

		hql.append(" and ").append(parser.hql());

		// Period type selects the date compared: "E" title emission, "V" parcel due date, "P"
		// parcel payment date. Any other value adds no date condition.
		if("E".equals(filter.getCdTipoPeriodo())){
			hql.append(" and tire.dtEmissao between :dtInicial and :dtFinal ");
		}else if("V".equals(filter.getCdTipoPeriodo())){
			hql.append(" and tipare.dtVencimento between :dtInicial and :dtFinal ");
		}else if("P".equals(filter.getCdTipoPeriodo())){
			hql.append(" and tipare.dtPagamento between :dtInicial and :dtFinal ");
		}

		// Both dates are put into the map whatever the period type.
		parameters.put("dtInicial", filter.getDtInicialPeriodoTitulos());
		parameters.put("dtFinal", filter.getDtFinalPeriodoTitulos());


		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "pess.cdPessoa", hql);
		}
		// Joining titles and parcels repeats a note once per parcel; grouping by the note columns
		// from createGroupByForBean collapses those repeats so each note comes back once.
		hql.append("group by " + createGroupByForBean(NotaCliente.class, "nocl"));
		hql.append(" order by nocl.dtEmissao ");

		List<NotaCliente> result = namedQuery(hql.toString(), parameters);
		return result;

	}

	/**
	 * Returns receivable parcels whose title is linked to no note, limited to launched titles
	 * ('S'), the chosen companies, an optional period and optional customers.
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
		// The not-exists subquery excludes every title that appears in TituloNotaCliente, leaving
		// only titles recorded without an invoice note.
		hql.append(" where not exists ( select tire2 ");
		hql.append(" \t\t\t\t   from TituloNotaCliente tinc");
		hql.append(" \t\t\t\t   inner join tinc.tituloReceber as tire2 ");
		hql.append(" \t\t\t\t   where tire2 = tire ) ");


		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);

		hql.append(" and ").append(parser.hql());

		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");

		// The date window is applied only when both ends are set; with one end missing no date
		// condition is added.
		if(filter.getDtInicialPeriodoTitulos() != null && filter.getDtFinalPeriodoTitulos() != null){

			if( "E".equals(filter.getCdTipoPeriodo())){
				hql.append(" and tire.dtEmissao between ? and ? ");
			}else if("V".equals(filter.getCdTipoPeriodo())){
				hql.append(" and tipr.dtVencimento between ? and ? ");
			}else if("P".equals(filter.getCdTipoPeriodo())){
				hql.append(" and tipr.dtPagamento between ? and ? ");
			}

			parameters.add(filter.getDtInicialPeriodoTitulos());
			parameters.add(filter.getDtFinalPeriodoTitulos());
		}

		// Here customers are restricted with HQLRangeParser on the raw string rather than
		// hugeInHQL, and an empty string is treated like null.
		if(cdsPessoas!=null && !"".equals(cdsPessoas)){

			parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", cdsPessoas, true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}


		return query(hql.toString(), parameters.toArray());
	}

	/**
	 * Sums the title value of parcels of launched titles without a note link in the chosen
	 * companies, optionally for one customer. SQL sum gives null when no row matches, so callers
	 * may receive null instead of 0.
	 */
	@Override
	public Double getTotalGeralCompras(Integer cdPessoa, FichaFinanceiraFilter filter){

		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum(tipr.vlTitulo) ");
		hql.append(" from TituloReceber as tire ");
		hql.append(" inner join tire.cliente as clie ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.titulosParcelasReceber as tipr ");
		hql.append(" where not exists ( select tire2 ");
		hql.append(" \t\t\t\t   from TituloNotaCliente tinc");
		hql.append(" \t\t\t\t   inner join tinc.tituloReceber as tire2 ");
		hql.append(" \t\t\t\t   where tire2 = tire ) ");
		hql.append(" and tire.dmLancamentoEfetivado = 'S' ");

		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);

		hql.append(" and ").append(parser.hql());


		if(cdPessoa != null){
			hql.append(" and clie.cdPessoa = :cliente ");
			parameters.put("cliente", cdPessoa);
		}

		return (Double) uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * For each parcel, loads the old product rows whose title number, parcel number and customer
	 * CNPJ match, and collects them all in one list. This runs one query per parcel.
	 */
	@Override
	public List<ProdutoAntigoAgrolatina> getProdutosAntigosAgrolatina(List<TituloParcelaReceber> listTitulos){

		List<ProdutoAntigoAgrolatina> list = new ArrayList<ProdutoAntigoAgrolatina>();
		for (TituloParcelaReceber tituloParcelaReceber : listTitulos) {

			// Parcels whose customer has no CNPJ/CPF are skipped, since the CNPJ is part of the
			// match.
			if(tituloParcelaReceber.getTituloReceber().getCliente().getDmCnpjCpf()==null)
				continue;

			List<Object> parameters = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();

			hql.append("select praa ");
			hql.append("from   ProdutoAntigoAgrolatina as praa ");
			hql.append("where  1 = 1 ");
			hql.append("and    praa.nrTitulo = ?  ");
			hql.append("and    praa.nrParcela = ?  ");
			hql.append("and    praa.cnpjCliente like ? ");

			parameters.add(tituloParcelaReceber.getTituloReceber().getNrTituloReceber().toString());
			parameters.add(tituloParcelaReceber.getNrParcela());
			// Parsing to long and back strips leading zeros, e.g. "00123456000190" becomes
			// "123456000190"; the stored value must be digits only or Long.parseLong throws
			// NumberFormatException. With no wildcard in the value, like acts as an equality test.
			parameters.add(Long.toString(Long.parseLong(tituloParcelaReceber.getTituloReceber().getCliente().getDmCnpjCpf())));

			List<ProdutoAntigoAgrolatina> produtos = query(hql.toString(), parameters.toArray());
			if(produtos != null && produtos.size()>0){
				list.addAll(produtos);
			}
		}
		return list;
	}

	/**
	 * Loads the management information of the selected persons and copies credit limit and concept
	 * onto the matching rows of result, which is changed in place and returned.
	 */
	@Override
	public List<FichaFinanceiraRepViewMat> setInformacaoGerencialPessoas(
			List<FichaFinanceiraRepViewMat> result, String cdsPessoas, FichaFinanceiraFilter filter) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select inge ");
		hql.append("from InformacaoGerencial as inge ");
		hql.append("inner join inge.empresa as empr ");
		hql.append("inner join inge.pessoa as clie ");
		hql.append("where 1 =1 ");

		if(cdsPessoas != null){
			HQLUtil.hugeInHQL(parsePessoasToStringList(cdsPessoas), "clie.cdPessoa", hql);
		}

		List<InformacaoGerencial> list = namedQuery(hql.toString(), parameters);
		HashMap<Integer, InformacaoGerencial> informacoes = new HashMap<Integer, InformacaoGerencial>();

		// One entry per person: when a person has several InformacaoGerencial rows, for example
		// one per company, the last one returned replaces the earlier ones.
		for (InformacaoGerencial informacaoGerencial : list) {
			informacoes.put(informacaoGerencial.getPessoa().getCdPessoa(), informacaoGerencial);
		}	

		adicionaInformacoesGerencialList(result,informacoes, filter);

		return result;
	}

	/**
	 * Sums unit index value times item quantity over export numbers in the chosen companies, e.g.
	 * 2.5 × 100 units gives 250, optionally for one index and one person; null when nothing
	 * matches.
	 */
	@Override
	public Double getVlTotalGeralComprasItemME(Integer cdPessoa, FichaFinanceiraFilter filter){

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select \tsum(nuex.vlIndiceEconomico * item.qtItem) ");
		hql.append( "from NumeroExportacao as nuex " );
		hql.append( "inner join nuex.indiceEconomico as inde " );
		hql.append( "inner join inde.moeda as moed " );
		hql.append( "inner join nuex.itemNotaCliente as item " );
		hql.append( "inner join item.notaCliente as nota " );
		hql.append( "inner join nota.pessoa as pess " );
		hql.append( "inner join nota.notasClientesIdx as notaidx " );
		hql.append( "inner join notaidx.parametroIndexador as para " );
		hql.append( "inner join para.indiceEconomico as noie " );
		hql.append( "where 1=1 " );
		HQLRangeParser parser = new HQLRangeParser();
		// Companies are matched on nuex.empresa.id here, while the other totals use
		// empr.cdEmpresa.
		parser.parse("nuex.empresa.id", filter.getCdsEmpresas(), true);
		hql.append(" and ").append(parser.hql());

		if(filter.getIndiceEconomico()!=null){
			hql.append("and noie.idIndiceEconomico = :indiceEconomico ");
			parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		if(cdPessoa != null){

			hql.append(" and pess.cdPessoa = :pessoa ");
			parameters.put("pessoa", cdPessoa);
		}

		return (Double) uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Sums the indexed item values of notes with situation '1' whose title is shown on the sheet,
	 * in the chosen companies, optionally for one index and one customer. distinct applies to the
	 * single summed row, not to the values added.
	 */
	@Override
	public Double getVlTotalGeralComprasItem(Integer cdPessoa, FichaFinanceiraFilter filter){

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select distinct sum(itncIdx.vlItem) ");
		hql.append(" from ItemNotaClienteIdx as itncIdx  ");
		hql.append( " inner join itncIdx.itemNotaCliente itnc ");
		hql.append( " inner join itnc.notaCliente nocl ");
		hql.append( " inner join nocl.titulosNotasClientes titu ");
		hql.append( " inner join titu.tituloReceber tire ");
		hql.append( " inner join nocl.pessoa as pess  ");
		hql.append( " inner join nocl.empresa empr ");
		hql.append( " inner join itncIdx.parametroIndexador pain ");
		hql.append( " inner join pain.indiceEconomico inec ");
		hql.append( " where 1=1   ");
		hql.append( " and nocl.dmSituacao = '1' ");
		hql.append( " and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') ");


		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);

		hql.append(" and ").append(parser.hql());

		if(filter.getIndiceEconomico()!= null){
			hql.append(" and inec.idIndiceEconomico = :indice ");
			parameters.put("indice", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		if(cdPessoa != null){
			hql.append(" and pess.cdPessoa = :pessoa ");
			parameters.put("pessoa", cdPessoa);
		}

		return (Double) uniqueNamedQuery(hql.toString(), parameters);

	}

	/**
	 * Returns 0 when the person is not found or has a blank CNPJ/CPF; otherwise sums the value of
	 * all old product rows whose customer CNPJ matches the zero-stripped document, which can be
	 * null when none match.
	 */
	@Override
	public Double getValorTotalComprasProdutoAntigo(Integer cdPessoa) {
		Pessoa pessoa = pessoaBO.get(cdPessoa);

		if(pessoa == null || StringUtils.isBlank(pessoa.getDmCnpjCpf())) return 0d;

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum(praa.vlTotalItem) ");
		hql.append(" from ProdutoAntigoAgrolatina as praa ");
		hql.append("  where 1 = 1 ");

		if(cdPessoa != null){

			hql.append(" and praa.cnpjCliente like :cnpjCliente ");
			// The person is fetched a second time here through pessoaBO instead of reusing the
			// loaded one.
			parameters.put("cnpjCliente", Long.toString(Long.parseLong(pessoaBO.get(cdPessoa).getDmCnpjCpf())));
		}

		return (Double) uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Like the one-argument overload, but counts an old product row only when it matches a parcel
	 * of a title with no note link, in the chosen companies, shown on the sheet and owned by the
	 * same customer.
	 */
	@Override
	public Double getValorTotalComprasProdutoAntigo(Integer cdPessoa,FichaFinanceiraFilter filter) {
		Pessoa pessoa = pessoaBO.get(cdPessoa);
		if(pessoa == null || StringUtils.isBlank(pessoa.getDmCnpjCpf())) return 0d;

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum(praa.vlTotalItem) ");
		hql.append(" from ProdutoAntigoAgrolatina as praa ");
		hql.append("  where 1 = 1 ");

		if(cdPessoa != null){

			hql.append(" and praa.cnpjCliente like :cnpjCliente ");
			parameters.put("cnpjCliente", Long.toString(Long.parseLong(pessoa.getDmCnpjCpf())));
		}

		// The exists subquery is correlated with praa, so each old product row is tested on its
		// own against the receivable titles.
		hql.append(" and exists ( select 1 ");
		hql.append("              from TituloReceber as tire  ");
		hql.append("              inner join tire.cliente as clie \t ");
		hql.append("              inner join tire.empresa as empr  ");
		hql.append("              inner join tire.titulosParcelasReceber as tipr  ");
		hql.append("              where not exists ( select tire2  ");
		hql.append("                \t            from TituloNotaCliente tinc ");
		hql.append("              \t                inner join tinc.tituloReceber as tire2  ");
		hql.append("              \t                where tire2 = tire )  ");

		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);

		hql.append(" and ").append(parser.hql());

		hql.append("              and (tire.dmMostraExtratoFicha is null or tire.dmMostraExtratoFicha = 'S') ");
		// Title and parcel numbers are stored as text in the old product table, so STR turns the
		// numeric keys into text before comparing.
		hql.append("              and praa.nrTitulo = STR(tire.nrTituloReceber) ");
		hql.append("              and praa.nrParcela = STR(tipr.nrParcelaReceber) ");

		if(cdPessoa != null){
			hql.append("        and clie.cdPessoa = :cdPessoa ");
			parameters.put("cdPessoa", cdPessoa);
		}

		// Closes the exists subquery; every condition appended before this belongs inside it.
		hql.append(" ) ");

		return (Double) uniqueNamedQuery(hql.toString(), parameters);
	}

	/**
	 * Splits the code string and parses each part as an Integer; a part with spaces or an empty
	 * string makes Integer.parseInt throw NumberFormatException.
	 */
	private List<Integer> convertToInt(String cdsPessoas){

		List<Integer> cdsPessoaInt = new ArrayList<Integer>();
		for (String cdPessoa : parsePessoasToStringList(cdsPessoas)) {

			cdsPessoaInt.add(Integer.parseInt(cdPessoa));
		}
		return cdsPessoaInt;
	}

	/**
	 * Sets credit limit text and concept on each row whose person has management information; rows
	 * without it stay unchanged.
	 */
	private void adicionaInformacoesGerencialList(
			List<FichaFinanceiraRepViewMat> result, HashMap<Integer, InformacaoGerencial> informacoes, FichaFinanceiraFilter filter) {

		// The pattern groups by three digits with two fixed decimals using the filter's locale
		// symbols: 1234567.5 prints as "1,234,567.50" with English symbols and "1.234.567,50" with
		// Brazilian ones.
		DecimalFormat format = new DecimalFormat("#,###,##0.00",new DecimalFormatSymbols(filter.getLocal()));
		for (FichaFinanceiraRepViewMat view : result) {

			InformacaoGerencial informacao = informacoes.get(view.getCdPessoa());
			if(informacao!=null){
				// The observation text is shown instead of the number only when a limit exists;
				// with no limit the field becomes "" even if an observation is present.
				if( informacao.getVlLimiteCredito()!=null &&  StrUtil.validateString(informacao.getVlLimiteCredito().toString())){
					if(StrUtil.validateString(informacao.getTxObservacao())){
						view.setVlLimiteCredito(informacao.getTxObservacao());
					} else {
						view.setVlLimiteCredito(format.format(informacao.getVlLimiteCredito()));
					}
				} else {
					view.setVlLimiteCredito("");
				}
				// The concept is copied whenever information exists, independent of the credit
				// limit branch.
				view.setTxConceito(informacao.getTxConceito());
			}
		}
	}

}
