/*
 * Builds HQL reports over issued customer invoices and their indexed values, and emails invoice
 * reports exported to PDF. Each query method builds the HQL text and its parameters side by side,
 * adding a clause only when its input is present, then runs it through the inherited dao. Some
 * methods then group the rows in Java by day, by month or by product name. The two mail methods
 * write PDFs into an "enviamail" folder under the user's home directory and pass the file paths to
 * an Email object made by XMLBusinessFactory. The class keeps no fields of its own, so each call
 * stands alone.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.gerencial.domain.RankingCompraCliente;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.faturamento.domain.ImpressaoNotaCliente;
import com.belrifen.antara.venda.pedido.bo.CompraVendaItem;
import com.belrifen.antara.venda.pedido.bo.VendaPeriodo;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Inherits from BOTemplate the dao used by every query and the getTranslation used to build mail
 * text.
 */
public class NotaClienteReportBO extends BOTemplate {
	// ========================================================================
	// Relatório de Impressão da Nota Fiscal de saída.
	// ========================================================================
	public List<ImpressaoNotaCliente> reportImpressaoNotaCliente(HashMap<String, Object> context)
			throws AntaraException {
		// Named parameters: each key put here must match a ":name" placeholder appended to hql, so
		// a clause and its put are always added together.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Holds an optional first sort key that is put in front of the ORDER BY chosen at the end.
		String strRazaoSocial = null;

		hql.append("select nocl.dmSituacao as dmSituacao ");
		hql.append("      ,nocl.idNotaCliente as idNotaCliente ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,senf.nrSerie as nrSerieNotaFiscal ");
		hql.append("      ,nocl.dtEmissao as dtEmissao ");
		// vlNota is read from the index row noci, not from the invoice, and the idIndiceEconomico
		// clause below limits those index rows to one economic index.
		hql.append("      ,noci.vlNota as vlNota ");
		hql.append("      ,pess.nmRazaoSocial as nmRazaoSocial ");
		hql.append("      ,tran.nmRazaoSocial as nmRazaoSocialTransp ");
		hql.append("      ,nocl.nmMotorista as nmMotorista ");
		hql.append("      ,cida.nmCidade as nmCidade ");
		hql.append("from NotaClienteIdx as noci ");
		hql.append("inner join noci.notaCliente as nocl ");
		hql.append("inner join nocl.serieNotaFiscal as senf ");
		hql.append("inner join senf.especieNotaFiscal as espe ");
		hql.append("inner join nocl.pessoa as pess ");
		hql.append("inner join pess.cidade as cida ");
		// Left join, so invoices with no carrier still appear with a null nmRazaoSocialTransp;
		// once cdPessoaTransportadora is given, the tran.cdPessoa clause drops those rows.
		hql.append("left join nocl.pessoaTransportadora as tran ");
		// The date, company, index and situation clauses are always added, so the context must
		// carry dtEmissaoInicial, dtEmissaoFinal, cdEmpresa, idIndiceEconomico and situacao;
		// BETWEEN includes both ends.
		hql.append("where nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", context.get("dtEmissaoInicial"));
		parameters.put("dtFinal", context.get("dtEmissaoFinal"));
		hql.append(" and nocl.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", context.get("cdEmpresa"));
		hql.append(" and noci.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", context.get("idIndiceEconomico"));
		if (context.get("modelosDocumentos") != null) {
			// The model list is bound as a collection and used to exclude invoices whose series
			// species has one of those document models.
			hql.append(" and espe.modeloDocumento not in ( :modelosDocumentos ) ");
			parameters.put("modelosDocumentos", context.get("modelosDocumentos"));
		}
		if (context.get("cdPessoaCliente") != null) {
			hql.append(" and pess.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", context.get("cdPessoaCliente"));
		}
		if (context.get("cdPessoaTransportadora") != null) {
			hql.append(" and tran.cdPessoa = :cdTransportadora ");
			parameters.put("cdTransportadora", context.get("cdPessoaTransportadora"));
		}
		if (context.get("idCidade") != null) {
			hql.append(" and cida.idCidade = :idCidade ");
			parameters.put("idCidade", context.get("idCidade"));
		}
		hql.append(" and nocl.dmSituacao = :situacao ");
		parameters.put("situacao", context.get("situacao"));
		if (context.get("idNotaCliente") != null) {
			hql.append(" and nocl.idNotaCliente = :idNotaCliente ");
			parameters.put("idNotaCliente", context.get("idNotaCliente"));
		}
		
		// idControle filters the same column as idNotaCliente, so when both are given a row is
		// returned only if the two ids are equal.
		if (context.get("idControle") != null) {
			hql.append(" and nocl.idNotaCliente = :idControle ");
			parameters.put("idControle", context.get("idControle"));
		}

		// equals(111) compares against an Integer, so the key must hold an Integer with that value
		// for the customer name to become the first sort key.
		if (context.get("cdEmpresaLogada").equals(111)) {
			strRazaoSocial = "pess.nmRazaoSocial, ";
		} else {
			strRazaoSocial = "";
		}
		// The sort depends on situacao: "1" sorts by invoice number descending, "0" by invoice id
		// ascending, any other value by emission date descending. For example, logged company 111
		// with situacao "1" gives "order by pess.nmRazaoSocial, nocl.nrNotaFiscalCliente DESC".
		if ("1".equals(context.get("situacao"))) {
			hql.append("order by " + strRazaoSocial);

			hql.append("nocl.nrNotaFiscalCliente DESC ");
		} else if ("0".equals(context.get("situacao"))) {
			hql.append("order by " + strRazaoSocial);
			hql.append("nocl.idNotaCliente ASC ");
		} else {
			hql.append("order by " + strRazaoSocial);
			hql.append("nocl.dtEmissao DESC ");
		}
		List<ImpressaoNotaCliente> result = dao.namedQuery(ImpressaoNotaCliente.class, hql.toString(), parameters);
		return result;
	}

	/**
	 * Runs two queries: the first selects issued invoices with the customer's e-mail, and the
	 * second appends the commission representatives' names and e-mails to each row so the mail can
	 * also reach them.
	 */
	@SuppressWarnings("unchecked")
	public List<ImpressaoNotaCliente> reportImpressaoNotaClienteEmail(HashMap<String, Object> context)
			throws AntaraException {

		// Positional parameters: each params.add must run in the same order as the "?" it fills in
		// hql.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.idNotaCliente as idNotaCliente ");
		hql.append("      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente ");
		hql.append("      ,clie.nmRazaoSocial as nmRazaoSocial ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.txEmail as txEmail ");
		hql.append("      ,cida.nmCidade as nmCidade ");
		hql.append("      ,nocl.dtEmissao as dtEmissao ");
		hql.append("      ,noci.vlNota as vlNota ");
		hql.append("from NotaClienteIdx as noci ");
		hql.append("inner join noci.notaCliente as nocl ");
		hql.append("inner join nocl.empresa as empr ");
		hql.append("inner join noci.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join nocl.pessoa as clie ");
		hql.append("inner join clie.cidade as cida ");
		hql.append("where nocl.dtEmissao between ? and ? ");
		params.add(context.get("dtEmissaoInicial"));
		params.add(context.get("dtEmissaoFinal"));
		hql.append("  and empr.cdEmpresa = ? ");
		// Here the context holds Empresa and IndiceEconomico objects, not plain codes as in
		// reportImpressaoNotaCliente, and the casts need exactly those types.
		params.add(((Empresa) context.get("empresa")).getCdEmpresa());
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(((IndiceEconomico) context.get("indiceEconomico")).getIdIndiceEconomico());
		if (context.get("pessoaCliente") != null) {
			// Compares the joined customer entity with the bound entity, so the context holds the
			// person object itself.
			hql.append("  and clie = ? ");
			params.add(context.get("pessoaCliente"));
		}
		if (context.get("pessoaTransportadora") != null) {
			hql.append("  and nocl.pessoaTransportadora = ? ");
			params.add(context.get("pessoaTransportadora"));
		}
		if (context.get("pessoaRepresentante") != null) {
			// The EXISTS subquery keeps invoices that have at least one commission row for this
			// representative without repeating an invoice once per commission row.
			hql.append("  and exists(select 1 from NotaClienteComissao nocc where nocc.notaCliente = nocl and nocc.representante = ?) ");
			params.add(context.get("pessoaRepresentante"));
		}
		if (context.get("cidade") != null) {
			hql.append("  and cida = ? ");
			params.add(context.get("cidade"));
		}
		// Only situation '1' is taken here, whatever the context holds.
		hql.append(" and nocl.dmSituacao = '1' ");
		
		if (context.get("idNotaCliente") != null) {
			hql.append("  and nocl.idNotaCliente = ? ");
			params.add(context.get("idNotaCliente"));
		}
		
		if (context.get("idControle") != null) {
			hql.append("  and nocl.idNotaCliente = ? ");
			params.add(context.get("idControle"));
		}
		
		if (context.get("listaWhereNaturezaOperacao") != null) {
			HQLRangeParser parser = new HQLRangeParser();
			// HQLRangeParser turns the range text into a condition on naop.cdNaturezaOperacao,
			// which is then ANDed into the query.
			parser.parse("naop.cdNaturezaOperacao", (String) context.get("listaWhereNaturezaOperacao"), true);
			hql.append("  and ").append(parser.hql()).append(" ");
		}
		
		hql.append(" order by nocl.idNotaCliente ");
		List<ImpressaoNotaCliente> listImpressaoNotaCliente = dao.query(ImpressaoNotaCliente.class, hql.toString(),
				params.toArray());

		// The second phase runs only when the first query returned rows.
		if (listImpressaoNotaCliente != null && listImpressaoNotaCliente.size() > 0) {
			// Recuperar os representantes para complementar o REPORT com a idéia de quem deve
			// receber a nota é o representante.
			Set<Integer> setIdNotaCliente = new HashSet<Integer>();
			// The set keeps each invoice id once for the IN restriction below.
			for (ImpressaoNotaCliente impressao : listImpressaoNotaCliente) {
				setIdNotaCliente.add(impressao.getIdNotaCliente());
			}
			List<Object[]> listRepresentante = null;
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			// params is reset but not used again; the representative query binds through the named
			// parameters map.
			params = new ArrayList<Object>();
			hql = new StringBuffer();
			hql.append("select nocl.idNotaCliente ");
			hql.append("      ,repr.nmFantasia ");
			hql.append("      ,repr.txEmail ");
			hql.append("from NotaClienteComissao as nocc ");
			hql.append("inner join nocc.notaCliente as nocl ");
			hql.append("inner join nocc.representante as repr ");
			// Representatives without an e-mail are left out, so they add neither a name nor an
			// address.
			hql.append("where repr.txEmail != null ");
			// Adds to hql the restriction of nocl.idNotaCliente to the collected ids and puts the
			// values it needs into parameters.
			HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdNotaCliente), "nocl.idNotaCliente", hql, parameters);
			listRepresentante = dao.namedQuery(hql.toString(), parameters);
			// jogar dentro do List<ImpressaoNotaCliente> listImpressaoNotaCliente o nome do
			// representante
			if (listRepresentante != null && listRepresentante.size()>0) {
				// Each representative row is matched to its report row by a linear search on
				// idNotaCliente; an invoice with several representatives is visited once per
				// representative.
				for (Object[] obj : listRepresentante) {
					ImpressaoNotaCliente impressaoNotaCliente = null;
					for (ImpressaoNotaCliente impressao : listImpressaoNotaCliente) {
						if (((Integer)obj[0]).equals(impressao.getIdNotaCliente())) {
							impressaoNotaCliente = impressao;
							break;
						}
					}
					// Names are joined with ", " and e-mails with "," only. txEmail already holds
					// the customer's e-mail from the first query, so one representative's address
					// is appended after it: customer c plus representative r gives "c,r". If the
					// customer has no e-mail, the representative's address takes its place.
					if(impressaoNotaCliente.getNmRepresentante() == null){
						impressaoNotaCliente.setNmRepresentante((String) obj[1]);	
					} else {
						impressaoNotaCliente.setNmRepresentante(impressaoNotaCliente.getNmRepresentante() + ", " + (String) obj[1]);
					}
					if(impressaoNotaCliente.getTxEmail() == null){
						impressaoNotaCliente.setTxEmail((String) obj[2]);	
					} else {
						impressaoNotaCliente.setTxEmail(impressaoNotaCliente.getTxEmail() + "," + (String) obj[2]);
					}
				}
			}
		}
		return listImpressaoNotaCliente;
	}

	/**
	 * Exports one PDF per number in nrosNotas, taking the print stored under that same key in
	 * listPrints, and sends every file as an attachment of one mail to mailCliente.
	 */
	public void enviaMailPdf(HashMap<Integer, JasperPrint> listPrints, List<Integer> nrosNotas, Empresa empresa,
			UsuarioAntara usuario, String mailCliente, String tituloMail, int clienteSH) throws Exception {

		String homePath = System.getProperty("user.home"); //$NON-NLS-1$
		String fileSeparator = System.getProperty("file.separator"); //$NON-NLS-1$
		File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator); //$NON-NLS-1$
		// mkdir creates only the last folder, so this relies on the home directory existing.
		if (!file.exists()) {
			file.mkdir();
		}
		List<String> anexos = new ArrayList<>();
		for (Integer nroNota : nrosNotas) {
			JasperPrint jasper = listPrints.get(nroNota);
			// The file name joins company code and invoice number, e.g. company 5 and invoice 120
			// give nota_5_120.pdf in the enviamail folder.
			String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + "nota_" + empresa.getCdEmpresa() + "_" + nroNota + ".pdf";
			JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);
			anexos.add(nomeCaminhoArq);
		}
		StringBuffer corpoTexto = new StringBuffer();
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		
		// When clienteSH equals the ClienteSHConstants constant checked here, the body is a fixed
		// HTML text signed with the user's full name; otherwise it is one plain line with the
		// translated company label and trade name.
		if (clienteSH == ClienteSHConstants.CD_CAPITAL_JOY) {
			corpoTexto.append("<p>" + "Hi there" + "</p>");
			corpoTexto.append("<p>" + "Please kindly check the CI(s) in the attachment and confirm back." + "</p>");
			corpoTexto.append("<p>" + "Regards." + "</p>");
			corpoTexto.append("<p>" + usuario.getNmUsuarioCompleto() + "</p>");
		} else {
			corpoTexto.append(getTranslation("EMPRESA") + " : " + empresa.getNmFantasia() + "\n");
		}
		// Envia Mail para o representante associado a nota.
		eMail.enviaMailAnexos(empresa, usuario, TipoMailEnum.A007_NOTA_FISCAL_REPRESENTANTE, corpoTexto.toString(),
				anexos, tituloMail, mailCliente, new Boolean(true));
	}

	/**
	 * Exports one weekly billing print to PDF and mails it with a title built from translated
	 * labels, the company trade name and the two dates in short format.
	 */
	public void enviaMailPdfFaturamentoSemanal(JasperPrint print, LocalDate dtInicial, LocalDate dtFinal, Empresa empresa) 
			throws Exception {
		String homePath = System.getProperty("user.home"); //$NON-NLS-1$
		String fileSeparator = System.getProperty("file.separator"); //$NON-NLS-1$
		String tcDados = "582"; //$NON-NLS-1$
		File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator); //$NON-NLS-1$
		// The name is tcDados, "-fat_", the company code, then both dates in ddMMyyyy joined by
		// "-"; the path is built before the folder check, which is fine because only the string is
		// made here.
		String nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tcDados + "-fat_" + empresa.getCdEmpresa() + 
				"_" + DateTimeFormat.forPattern("ddMMyyyy").print(dtInicial) + 
				"-" + DateTimeFormat.forPattern("ddMMyyyy").print(dtFinal) + ".pdf";//$NON-NLS-1$
		if (!file.exists()) {
			file.mkdir();
		}
		// The folder is created first, because the export writes straight to nomeCaminhoArq.
		JasperExportManager.exportReportToPdfFile(print, nomeCaminhoArq);
		StringBuffer corpoTexto = new StringBuffer();
		Email eMail = (Email) XMLBusinessFactory.create("Email");
		corpoTexto.append(getTranslation("EMPRESA") + " : " + empresa.getNmFantasia() + "\n");
		// Envia o relatório de faturamento semanal.
		eMail.enviaMail(empresa, null, TipoMailEnum.A008_RELATORIO_FATURAMENTO_SEMANAL, corpoTexto.toString(),
				nomeCaminhoArq, getTranslation("FATURAMENTO_SEMANAL_POR") + " " + getTranslation("ESTADO_PELE") + " - "
				+ empresa.getNmFantasia() + " - " + DateTimeFormat.shortDate().print(dtInicial) + " " + getTranslation("ATE") + " "
				+ DateTimeFormat.shortDate().print(dtFinal), null, new Boolean(false));
	}

	/**
	 * Consulta todas as vendas realizadas no período.
	 * 
	 * @param ano
	 *            que deseja apresentar, se existir (senão o ano atual).
	 * @param mes
	 *            que deseja apresentar, se existir (senão o ano inteiro).
	 * @param empresa
	 *            que deseja apresentar, se existir.
	 * @param indiceEconomico
	 *            índice econômico dos valores.
	 * @return Lista das vendas por dia com a soma dos itens vendidos.
	 * @throws AntaraException
	 */
	public List<VendaPeriodo> consultaVendasPeriodo(Integer ano, Integer mes, Empresa empresa,
			IndiceEconomico indiceEconomico) throws AntaraException {
		// Sums the value of sale items on issued invoices per emission date, then folds those
		// daily sums by day of month into VendaPeriodo entries.
		List<Object> parameters = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select sum(inci.vlItem) ");
		hql.append("      ,nocl.dtEmissao ");
		hql.append("from ItemNotaClienteIdx as inci ");
		hql.append("inner join inci.itemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and itnc.itemNatureza.dmOperacao = ? ");
		// Only items whose nature operation is VENDA count as sales.
		parameters.add(TipoOperacaoFiscal.VENDA);
		hql.append("  and inci.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		parameters.add(indiceEconomico.getIdIndiceEconomico());
		// With no year the current year is used, and with no month the range runs from January 1
		// to December 31; for example mes 3 limits it to the first through the last day of March.
		if (ano == null) {
			ano = new LocalDate().getYear();
		}
		hql.append(" and nocl.dtEmissao >= ? ");
		parameters.add(DateUtils.primeiroDiaMesLocalDate(ano, mes == null ? 1 : mes));
		hql.append(" and nocl.dtEmissao <= ? ");
		parameters.add(DateUtils.ultimoDiaMesLocalDate(ano, mes == null ? 12 : mes));
		if (empresa != null) {
			hql.append(" and nocl.empresa.cdEmpresa = ? ");
			parameters.add(empresa.getCdEmpresa());
		}
		hql.append("group by nocl.dtEmissao ");
		hql.append("order by nocl.dtEmissao ");
		List<Object[]> initialSet = dao.query(hql.toString(), parameters.toArray());
		Map<Integer, VendaPeriodo> yearMap = new HashMap<Integer, VendaPeriodo>();
		for (Object[] object : initialSet) {
			// Buckets are keyed by day of month only, so over a whole year the sums for the 5th of
			// every month go into the same entry.
			Integer dia = ((LocalDate) object[1]).getDayOfMonth();
			if (!yearMap.containsKey(dia)) {
				yearMap.put(dia, new VendaPeriodo(dia, indiceEconomico));
			}
			// Each query row is already the sum for one date; addVenda adds it to that day's
			// entry.
			yearMap.get(dia).addVenda((Double) object[0]);
		}
		if (yearMap.values() == null) {
			return null;
		} else {
			// HashMap values come in no set order, so the list is sorted by each entry's getAnoMes
			// before it is returned.
			List<VendaPeriodo> result = new ArrayList<VendaPeriodo>(yearMap.values());
			Collections.sort(result, new Comparator<VendaPeriodo>() {
				public int compare(VendaPeriodo item1, VendaPeriodo item2) {
					return item1.getAnoMes().compareTo(item2.getAnoMes());
				}
			});
			return result;
		}
	}

	/**
	 * Same sale-item sum as consultaVendasPeriodo, but bucketed by month, and each bucket also
	 * collects freight, insurance and accessory expenses.
	 */
	public List<VendaPeriodo> consultaVendasAnualPorMes(Integer ano, Empresa empresa, Companhia companhia,
			IndiceEconomico indiceEconomico) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select sum(inci.vlItem) ");
		hql.append("      ,nocl.dtEmissao ");
		hql.append("\t  ,sum(inci.vlFrete) ");
		hql.append("\t  ,sum(inci.vlSeguro) ");
		hql.append("\t  ,sum(inci.vlDespesasAcessorias) ");
		hql.append("from ItemNotaClienteIdx as inci ");
		hql.append("inner join inci.itemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente as nocl ");
		// The order joins are added only when a companhia filter is given, and as inner joins they
		// drop items with no linked order movement.
		if (companhia != null) {
			hql.append("inner join itnc.movimentosPedidos as mope ");
			hql.append("inner join mope.itemPedido as itpe ");
			hql.append("inner join itpe.pedido as pedi ");
			hql.append("inner join pedi.companhia as comp ");
		}
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and itnc.itemNatureza.dmOperacao = ? ");
		parameters.add(TipoOperacaoFiscal.VENDA);
		hql.append("  and inci.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		parameters.add(indiceEconomico.getIdIndiceEconomico());
		// With no year there is no date limit, so equal months of different years fall into the
		// same bucket.
		if (ano != null) {
			hql.append(" and nocl.dtEmissao >= ? ");
			parameters.add(DateUtils.primeiroDiaAnoLocalDate(ano));
			hql.append(" and nocl.dtEmissao <= ? ");
			parameters.add(DateUtils.ultimoDiaAnoLocalDate(ano));
		}
		if (empresa != null) {
			hql.append(" and nocl.empresa.cdEmpresa = ? ");
			parameters.add(empresa.getCdEmpresa());
		}
		if (companhia != null) {
			hql.append(" and comp.idCompanhia = ? ");
			parameters.add(companhia.getIdCompanhia());
		}
		hql.append("group by nocl.dtEmissao ");
		hql.append("order by nocl.dtEmissao ");
		List<Object[]> initialSet = dao.query(hql.toString(), parameters.toArray());
		Map<Integer, VendaPeriodo> yearMap = new HashMap<Integer, VendaPeriodo>();
		for (Object[] object : initialSet) {
			// Month of year, 1 to 12, is the bucket key passed to VendaPeriodo.
			Integer mes = ((LocalDate) object[1]).getMonthOfYear();
			if (!yearMap.containsKey(mes)) {
				yearMap.put(mes, new VendaPeriodo(mes, indiceEconomico));
			}
			yearMap.get(mes).addVenda((Double) object[0]);
			// Freight, insurance and accessory expenses are each added through sumExtraValues,
			// apart from the item value added by addVenda.
			yearMap.get(mes).sumExtraValues((Double) object[2]);
			yearMap.get(mes).sumExtraValues((Double) object[3]);
			yearMap.get(mes).sumExtraValues((Double) object[4]);
		}
		if (yearMap.values() == null) {
			return null;
		} else {
			List<VendaPeriodo> result = new ArrayList<VendaPeriodo>(yearMap.values());
			Collections.sort(result, new Comparator<VendaPeriodo>() {
				public int compare(VendaPeriodo item1, VendaPeriodo item2) {
					return item1.getAnoMes().compareTo(item2.getAnoMes());
				}
			});
			return result;
		}
	}

	public List<CompraVendaItem> consultaVendasProdutos(LocalDate dataInicial, LocalDate dataFinal, Empresa empresa,
			String grupoProduto, IndiceEconomico indice) throws AntaraException {
		// Keyed by product name, because the loop below groups by object[2].
		Map<String, CompraVendaItem> groupMap = new HashMap<String, CompraVendaItem>();
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(inci.vlItem) ");
		hql.append("     , prod.cdProduto ");
		hql.append("     , prod.nmProduto ");
		hql.append("from ItemNotaClienteIdx as inci ");
		hql.append("inner join inci.itemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join itnc.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and itnc.itemNatureza.dmOperacao = ? ");
		parameters.add(TipoOperacaoFiscal.VENDA);
		hql.append("  and inci.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		parameters.add(indice.getIdIndiceEconomico());
		if (dataInicial != null) {
			hql.append(" and nocl.dtEmissao >= ? ");
			parameters.add(dataInicial);
		}
		if (dataFinal != null) {
			hql.append(" and nocl.dtEmissao <= ? ");
			parameters.add(dataFinal);
		}
		if (empresa != null) {
			hql.append(" and nocl.empresa.cdEmpresa = ? ");
			parameters.add(empresa.getCdEmpresa());
		}
		if (grupoProduto != null) {
			// grupoProduto is put as text inside IN (...), so it must already be a comma-separated
			// list of group codes such as 1,2,3.
			hql.append(" and grpr.cdGrupoProduto in (" + grupoProduto + ") ");
		}
		// The query groups by code and name, but the Java map groups by name only, so two products
		// with the same name are merged into one CompraVendaItem.
		hql.append(" group by prod.cdProduto, prod.nmProduto ");
		hql.append(" order by prod.nmProduto ");
		List<Object[]> initialSet = dao.query(hql.toString(), parameters.toArray());
		for (Object[] object : initialSet) {
			String groupMode = (String) object[2];
			if (!groupMap.containsKey(groupMode)) {
				groupMap.put(groupMode, new CompraVendaItem());
				groupMap.get(groupMode).setProduto((String) object[2]);
			}
			groupMap.get(groupMode).addCompraVenda((Double) object[0]);
		}
		// The list follows HashMap order, not the name order set by the query.
		return groupMap.values() == null ? null : new ArrayList<CompraVendaItem>(groupMap.values());
	}

	/**
	 * Consulta o ranking dos clientes que mais compraram no período.
	 */
	public List<RankingCompraCliente> graficoRankingComprasClientes(LocalDate dataInicial, LocalDate dataFinal,
			Empresa empresa, IndiceEconomico indiceEconomico) {
		// Ranks customers by the sum of vlFaturado over issued invoices of one company, one
		// economic index and a date range; every argument is used, so none may be null.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select clie.nmFantasia as nmCliente ");
		hql.append("       ,sum(idx.vlFaturado) as vlCompras ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" inner join nocl.pessoa as clie ");
		hql.append(" inner join nocl.notasClientesIdx as idx ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join nocl.empresa as empr ");
		hql.append(" where nocl.dmSituacao = '1' ");
		// The EXISTS clause keeps an invoice if at least one of its items is a sale, and does not
		// multiply rows by item count.
		hql.append("   and exists(select 1 from ItemNotaCliente itnc where itnc.notaCliente = nocl and itnc.itemNatureza.dmOperacao = :tipoOperacaoFiscal) ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		hql.append("   and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("   and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		hql.append(" and nocl.dtEmissao between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicial);
		parameters.put("dataFinal", dataFinal);
		// Grouping is by trade name, so customers sharing a trade name are summed into one bar.
		hql.append(" group by clie.nmFantasia ");
		// Sorting by the sum descending puts the largest buyer first.
		hql.append(" order by sum(idx.vlFaturado) desc ");
		return dao.namedQuery(RankingCompraCliente.class, hql.toString(), parameters);
	}

}
