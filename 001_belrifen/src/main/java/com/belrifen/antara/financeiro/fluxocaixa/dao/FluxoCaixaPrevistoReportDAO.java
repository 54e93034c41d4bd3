/*
 * Builds a forecast cash flow report as a list of FluxoCaixaGerencialRep rows drawn from three HQL
 * queries: open receivable installments, open payable installments and cash flow values with their
 * movements. Each query is built by appending text to a StringBuffer and binding values from one
 * FluxoCaixaPrevistoFilter into a parameter map, then run through the injected DaoManager; the
 * Object[] rows it returns are copied field by field into report rows. Amounts are converted into
 * the presentation economic index using index values recorded on the filter's current date. The
 * merged rows then get a string sort key and an entry/exit split based on the chosen break type,
 * and are sorted by that key.
 */
package com.belrifen.antara.financeiro.fluxocaixa.dao;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaGerencialRep;
import com.belrifen.antara.financeiro.fluxocaixa.report.FluxoCaixaPrevistoFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Stateless apart from the injected DaoManager, so each call builds its own parser, parameter map
 * and query text.
 */
@AntaraService
public class FluxoCaixaPrevistoReportDAO {

    /**
     * Injected by the container; every query in this class goes through its namedQuery method.
     */
    @Resource
    private DaoManager dao;

    /**
     * Results come in the order receivables, payables, cash flow values, and that order only
     * survives for rows whose sort keys are equal.
     */
    @SuppressWarnings({"unchecked"})
    public List<FluxoCaixaGerencialRep> fluxoCaixaPrevisto(FluxoCaixaPrevistoFilter filter) throws AntaraException {

        List<FluxoCaixaGerencialRep> listFluxosCaixas = new ArrayList<FluxoCaixaGerencialRep>();

        listFluxosCaixas.addAll(listFluxosCaixaReceber(filter));

        listFluxosCaixas.addAll(listFluxosCaixaPagar(filter));

        // This is the only query that rejects a missing presentation index, and it runs third, so
        // the receivable and payable queries have already run when that error is thrown.
        listFluxosCaixas.addAll(listMovimentosFluxoCaixa(filter));

        // Sorting changes the merged list in place and returns that same list.
        return ordenaFluxosCaixas(listFluxosCaixas, filter.getTipoQuebra());
    }

    /**
     * Selects the unpaid part of effective receivable installments whose expected payment date
     * falls in the filter range, one row per distinct combination of the selected columns.
     */
    private List<FluxoCaixaGerencialRep> listFluxosCaixaReceber(FluxoCaixaPrevistoFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select evfi.cdEventoFinanceiro ");
        hql.append("      ,cofl.idContaFluxo ");
        hql.append("      ,cofl.nmContaFluxo ");
        hql.append("      ,cofl.cdEstruturaFluxo ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,tire.nrTituloReceber ");
        hql.append("      ,tipr.nrParcelaReceber ");
        hql.append("      ,tipr.txObservacao ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmRazaoSocial ");
        hql.append("      ,tipr.dtPrevistaPagamento ");
        hql.append("      ,mocl.dmDebitoCredito ");
        hql.append("      ,cofl.dmIdentificacaoFluxo ");
        hql.append("      ,evfi.nmEventoFinanceiro  ");
        // Open balance converted from the title's index to the presentation index. Example: 100
        // still open, title index value 2.0 and presentation index value 4.0 on dtAtual give 100 *
        // 2.0 / 4.0 = 50.
        hql.append("      ,(tpri.vlTitulo - tpri.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico ");

        hql.append(" from MovimentoCliente as mocl ");
        hql.append("inner join mocl.tituloParcelaReceber as tipr ");
        hql.append("inner join tipr.titulosParcelasRecebIdx as tpri ");
        hql.append("left join tpri.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("inner join tipr.tituloReceber as tire ");
        hql.append("inner join mocl.eventoFinanceiro as evfi ");
        hql.append("inner join evfi.contaFluxoDestino as cofl ");
        hql.append("inner join tire.cliente as pess ");
        hql.append("left join tire.empresa as empr ");
        // Two unjoined ValorIndiceEconomico aliases, restricted further down to one index and the
        // date dtAtual each, supply the conversion factors; a row with no index value recorded on
        // that date for either index drops out of the result.
        hql.append(" , ValorIndiceEconomico vaieTire ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");

        hql.append("where tire.dmLancamentoEfetivado = 'S' ");
        hql.append("	 and tipr.dmLancamentoEfetivado = 'S' ");
        // Only the debit-side customer movement of each installment is read, and installments with
        // dmSituacao '2' are left out.
        hql.append("  and mocl.dmDebitoCredito = 'D' ");
        hql.append("  and mocl.dmLancamentoEstornado = 'N' ");
        // Installments that are fully received, where vlTitulo is not greater than vlRecebido, are
        // excluded.
        hql.append("  and tpri.vlTitulo > tpri.vlRecebido ");
        hql.append("  and tipr.dmSituacao <> '2' ");
        hql.append("  and tipr.dtPrevistaPagamento between :dtEmissaoInicial and :dtEmissaoFinal ");
        params.put("dtEmissaoInicial", filter.getDtInicial());
        params.put("dtEmissaoFinal", filter.getDtFinal());
        
        //indice economico usado para filtrar os titulos
        Integer idIndiceEconomicoFiltro = filter.getIndiceEconomicoFiltro() == null ? null : filter.getIndiceEconomicoFiltro().getIdIndiceEconomico();
        
        //indice economico de apresentacao
        Integer idIndiceEconomicoEmpresa = filter.getIndiceEconomico() == null ? null : filter.getIndiceEconomico().getIdIndiceEconomico();

        // When the filter index equals the presentation index, titles with no index of their own
        // are also kept, since their amounts are already in the presentation index; any other
        // filter index requires the title's own index to match.
        if (idIndiceEconomicoFiltro != null) {
            if (idIndiceEconomicoFiltro.equals(idIndiceEconomicoEmpresa)){
                hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            }else{
                hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", idIndiceEconomicoFiltro);
        }
        
        // Chooses which indexed value of an installment to use: for a title without an index it is
        // the one indexed by the presentation index, otherwise the one indexed by the title's own
        // index, so each installment contributes one converted value.
        hql.append("and ((tire.indiceEconomico is null and tpri.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoEmpresa) ");
        hql.append("or (tire.indiceEconomico is not null and tpri.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
        hql.append("and vaieTire.indiceEconomico = tpri.parametroIndexador.indiceEconomico ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoEmpresa " );
        hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
        params.put("idIndiceEconomicoEmpresa", idIndiceEconomicoEmpresa);
        params.put("dtAtual", filter.getDtAtual());

        // When the filter sets a flow identification, only target flow accounts with that
        // dmIdentificacaoFluxo are kept.
        if (filter.getIdentificacaoFluxo() != null) {
            hql.append("  and cofl.dmIdentificacaoFluxo = :dmIdentificacaoFluxo ");
            params.put("dmIdentificacaoFluxo", filter.getIdentificacaoFluxo().getValue());
        }

        // parse only registers the person range on the parser and writes nothing to hql; that text
        // is appended later, together with the flow account range, through parser.hql().
        parser.parse("pess.cdPessoa", filter.getCdsPessoas(), true);

        // Group codes get their own parser because their condition has to sit inside the EXISTS
        // subquery that matches the person's TipoPessoa rows, not in the outer where clause.
        if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
            HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
            hql.append("and exists(select tipe.idTipoPessoa ");
            hql.append("            from TipoPessoa tipe ");
            hql.append("            inner join tipe.grupoPessoa grpe  ");
            hql.append("            where tipe.pessoa = pess ");
            parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
            hql.append(" and ").append(parserGrupoPessoa.hql()).append(" ) ");
        }

        parser.parse("cofl.idContaFluxo", filter.getCdsContasFluxos(), true);

        // The text from the person and flow account ranges registered above goes into the query at
        // this point, after the group subquery.
        hql.append(" and ").append(parser.hql()).append(" ");


        //Empresas selecionadas no filtro
        hql.append(" and empr in (:empresas) ");
        params.put("empresas", filter.getEmpresas());

        // Grouping by every selected column, the computed value included, with no aggregate merges
        // rows that are identical in all columns.
        hql.append("group by evfi.cdEventoFinanceiro ");
        hql.append("      ,cofl.idContaFluxo ");
        hql.append("      ,cofl.nmContaFluxo ");
        hql.append("      ,cofl.cdEstruturaFluxo ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,tire.nrTituloReceber ");
        hql.append("      ,tipr.nrParcelaReceber ");
        hql.append("      ,tipr.txObservacao ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmRazaoSocial ");
        hql.append("      ,tipr.dtPrevistaPagamento ");
        hql.append("      ,mocl.dmDebitoCredito ");
        hql.append("      ,cofl.dmIdentificacaoFluxo ");
        hql.append("      ,evfi.nmEventoFinanceiro ");
        hql.append("	     ,(tpri.vlTitulo - tpri.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico ");

        // Column positions in each Object[] follow the select list above, so changing the select
        // list means updating the indexes below.
        List<Object[]> resultReceber = dao.namedQuery(hql.toString(), params);
        List<FluxoCaixaGerencialRep> fluxosCaixaGerencialReceber = new ArrayList<FluxoCaixaGerencialRep>();

        for (Object[] obj : resultReceber) {
            FluxoCaixaGerencialRep fluxoCaixaGerencialRep = new FluxoCaixaGerencialRep();

            fluxoCaixaGerencialRep.setCdEventoFinanceiro((String) obj[0]);
            fluxoCaixaGerencialRep.setIdContaFluxo((Integer) obj[1]);
            fluxoCaixaGerencialRep.setNmContaFluxo((String) obj[2]);
            fluxoCaixaGerencialRep.setCdEstrutura((String) obj[3]);
            fluxoCaixaGerencialRep.setCdEmpresa((Integer) obj[4]);
            // nrTituloReceber comes back as an Integer and is turned into text because the
            // report's document number is a String.
            fluxoCaixaGerencialRep.setNrDocumento(((Integer) obj[5]).toString());
            fluxoCaixaGerencialRep.setNrParcela((String) obj[6]);
            fluxoCaixaGerencialRep.setTxObservacao((String) obj[7]);
            fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[8]);
            fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[9]);
            fluxoCaixaGerencialRep.setDtFluxo((LocalDate) obj[10]);
            // The where clause fixes mocl.dmDebitoCredito to 'D', so every receivable row becomes
            // DEBITO, which ordenaFluxosCaixas later books as an entry.
            fluxoCaixaGerencialRep.setDmDebitoCredito("C".equals((String)obj[11]) ? DebitoCredito.CREDITO : DebitoCredito.DEBITO);
            fluxoCaixaGerencialRep.setDmIdentificacaoFluxo((String) obj[12]);
            fluxoCaixaGerencialRep.setNmEventoFinanceiro((String) obj[13]);
            fluxoCaixaGerencialRep.setVlSaldo((Double) obj[14]);
            fluxoCaixaGerencialRep.setDmSistema("RECEBIMENTO");

            fluxosCaixaGerencialReceber.add(fluxoCaixaGerencialRep);
        }

        return fluxosCaixaGerencialReceber;
    }

    /**
     * Selects the unpaid part of released, effective payable installments in the date range; when
     * the filter is set to endorsement, the endorsee replaces the creditor as the reported person.
     */
    private List<FluxoCaixaGerencialRep> listFluxosCaixaPagar(FluxoCaixaPrevistoFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select evfi.cdEventoFinanceiro ");
        hql.append("      ,cofl.idContaFluxo ");
        hql.append("      ,cofl.nmContaFluxo ");
        hql.append("      ,cofl.cdEstruturaFluxo ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,tipa.nrTituloFornecedor ");
        hql.append("      ,tipp.nrParcela ");
        hql.append("      ,tipp.txObservacao ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmRazaoSocial ");
        hql.append("      ,tipp.dtPrevistaPagamento ");
        hql.append("      ,mofo.dmDebitoCredito ");
        hql.append("      ,cofl.dmIdentificacaoFluxo ");
        hql.append("      ,evfi.nmEventoFinanceiro ");
        // Same conversion as for receivables, based on vlPago: open amount times the title index
        // value divided by the presentation index value, both taken on dtAtual.
        hql.append("     ,(tppi.vlTitulo - tppi.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico ");
        
        // The endorsee columns are added after the converted value, at positions 15 and 16, so
        // positions 0 to 14 are the same in both modes.
        if (filter.isEndosso()) {
            hql.append("      ,pessEndosso.cdPessoa ");
            hql.append("      ,pessEndosso.nmRazaoSocial ");
        }
        
        hql.append("from MovimentoFornecedor as mofo ");
        hql.append("inner join mofo.tituloParcelaPagar as tipp ");
        hql.append("inner join tipp.titulosParcelasPagarIdx as tppi ");
        // Inner joins here, unlike the left joins in the receivables query, drop indexed values
        // without an indexer parameter or index and titles without a company.
        hql.append("inner join tppi.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("inner join mofo.eventoFinanceiro as evfi ");
        hql.append("inner join evfi.contaFluxoDestino as cofl ");
        hql.append("inner join tipp.tituloPagar as tipa ");
        hql.append("inner join tipa.credor as pess ");
        hql.append("inner join tipa.empresa as empr ");
		// Because this join is inner, endorsement mode returns only installments that have an
		// endorsee.
		if (filter.isEndosso()){
			hql.append("inner join tipp.endosso as pessEndosso ");
		}
        hql.append(" , ValorIndiceEconomico vaieTipa ");
        hql.append(" , ValorIndiceEconomico vaieAprese ");
        hql.append("where tipa.dmLancamentoEfetivado = 'S' ");
        // Only the credit-side supplier movement of each installment is read; the payable title
        // must also have dmNotaLiberada 'S'.
        hql.append("  and mofo.dmDebitoCredito = 'C' ");
        hql.append("  and mofo.dmLancamentoEstornado = 'N' ");
        hql.append("  and tipp.dmSituacao <> '2' ");
        hql.append("  and tipa.dmNotaLiberada = 'S' ");
        hql.append("  and tppi.vlTitulo > tppi.vlPago ");
        hql.append("  and tipp.dtPrevistaPagamento between :dtEmissaoInicial and :dtEmissaoFinal ");
        params.put("dtEmissaoInicial", filter.getDtInicial());
        params.put("dtEmissaoFinal", filter.getDtFinal());
        
        //indice economico usado para filtrar os titulos
        Integer idIndiceEconomicoFiltro = filter.getIndiceEconomicoFiltro() == null ? null : filter.getIndiceEconomicoFiltro().getIdIndiceEconomico();
        
        //indice economico de apresentacao
        Integer idIndiceEconomicoEmpresa = filter.getIndiceEconomico() == null ? null : filter.getIndiceEconomico().getIdIndiceEconomico();

        // Same rule as for receivables: a filter index equal to the presentation index also keeps
        // titles without their own index.
        if (idIndiceEconomicoFiltro != null) {
            if (idIndiceEconomicoFiltro.equals(idIndiceEconomicoEmpresa)){
                hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            }else{
                hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", idIndiceEconomicoFiltro);
        }
        
        hql.append("and ((tipa.indiceEconomico is null and tppi.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoEmpresa) ");
        hql.append("  or (tipa.indiceEconomico is not null and tppi.parametroIndexador.indiceEconomico = tipa.indiceEconomico)) ");
        hql.append("and vaieTipa.indiceEconomico = tppi.parametroIndexador.indiceEconomico  ");
        hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoEmpresa " );
        hql.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");
        hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
        params.put("idIndiceEconomicoEmpresa", idIndiceEconomicoEmpresa);
        params.put("dtAtual", filter.getDtAtual());
        
        if (filter.getIdentificacaoFluxo() != null) {
            hql.append("  and cofl.dmIdentificacaoFluxo = :dmIdentificacaoFluxo ");
            params.put("dmIdentificacaoFluxo", filter.getIdentificacaoFluxo().getValue());
        }

		// In endorsement mode the person codes and person groups are matched against the endorsee;
		// otherwise they are matched against the creditor.
		if (filter.isEndosso()) {
			parser.parse("pessEndosso.cdPessoa", filter.getCdsPessoas(), true);
			if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
				HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
				hql.append("and exists(select tipe.idTipoPessoa ");
				hql.append("            from TipoPessoa tipe ");
				hql.append("            inner join tipe.grupoPessoa grpe  ");
				hql.append("            where tipe.pessoa = pessEndosso ");
				parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
				hql.append(" and ").append(parserGrupoPessoa.hql()).append(" ) ");
			}
		} else {
			parser.parse("pess.cdPessoa", filter.getCdsPessoas(), true);
			if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
				HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
				hql.append("and exists(select tipe.idTipoPessoa ");
				hql.append("            from TipoPessoa tipe ");
				hql.append("            inner join tipe.grupoPessoa grpe  ");
				hql.append("            where tipe.pessoa = pess ");
				parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
				hql.append(" and ").append(parserGrupoPessoa.hql()).append(" ) ");
			}
		}

        parser.parse("cofl.idContaFluxo", filter.getCdsContasFluxos(), true);

        hql.append(" and ").append(parser.hql()).append(" ");


        //Empresas selecionadas no filtro
        hql.append(" and empr in (:empresas) ");
        params.put("empresas", filter.getEmpresas());

        hql.append("group by evfi.cdEventoFinanceiro ");
        hql.append("      ,cofl.idContaFluxo ");
        hql.append("      ,cofl.nmContaFluxo ");
        hql.append("      ,cofl.cdEstruturaFluxo ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,tipa.nrTituloFornecedor ");
        hql.append("      ,tipp.nrParcela ");
        hql.append("      ,tipp.txObservacao ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmRazaoSocial ");
        hql.append("      ,tipp.dtPrevistaPagamento ");
        hql.append("      ,mofo.dmDebitoCredito ");
        hql.append("      ,cofl.dmIdentificacaoFluxo ");
        hql.append("      ,evfi.nmEventoFinanceiro ");
        hql.append("     ,(tppi.vlTitulo - tppi.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico ");
		// These extra grouping columns mirror the extra select columns, so the select and group by
		// lists stay the same in both modes.
		if (filter.isEndosso()){
			hql.append("      ,pessEndosso.cdPessoa ");
			hql.append("      ,pessEndosso.nmRazaoSocial ");
		}

        List<Object[]> resultPagar = dao.namedQuery(hql.toString(), params);
        List<FluxoCaixaGerencialRep> fluxosCaixaGerencialPagar = new ArrayList<FluxoCaixaGerencialRep>();

        for (Object[] obj : resultPagar) {
            FluxoCaixaGerencialRep fluxoCaixaGerencialRep = new FluxoCaixaGerencialRep();

            fluxoCaixaGerencialRep.setCdEventoFinanceiro((String) obj[0]);
            fluxoCaixaGerencialRep.setIdContaFluxo((Integer) obj[1]);
            fluxoCaixaGerencialRep.setNmContaFluxo((String) obj[2]);
            fluxoCaixaGerencialRep.setCdEstrutura((String) obj[3]);
            fluxoCaixaGerencialRep.setCdEmpresa((Integer) obj[4]);
            // nrTituloFornecedor is already a String here.
            fluxoCaixaGerencialRep.setNrDocumento(((String) obj[5]).toString());
            fluxoCaixaGerencialRep.setNrParcela((String) obj[6]);
            fluxoCaixaGerencialRep.setTxObservacao((String) obj[7]);
			// Picks the person fields from positions 15 and 16 in endorsement mode, so the report
			// shows the endorsee; the creditor's columns are still selected but not used.
			if (filter.isEndosso()){
				fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[15]);
				fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[16]);
			} else {
				fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[8]);
				fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[9]);
			}
            fluxoCaixaGerencialRep.setDtFluxo((LocalDate) obj[10]);
            // The value is cast straight to DebitoCredito, unlike the String comparison in the
            // other two mappers, so the mapped property has to return that enum for this cast to
            // succeed.
            fluxoCaixaGerencialRep.setDmDebitoCredito((DebitoCredito) obj[11]);
            fluxoCaixaGerencialRep.setDmIdentificacaoFluxo((String) obj[12]);
            fluxoCaixaGerencialRep.setNmEventoFinanceiro((String) obj[13]);
            fluxoCaixaGerencialRep.setVlSaldo((Double) obj[14]);
            fluxoCaixaGerencialRep.setDmSistema("PAGAMENTO");
            
            fluxosCaixaGerencialPagar.add(fluxoCaixaGerencialRep);
        }
        return fluxosCaixaGerencialPagar;
    }

    /**
     * Computes the outstanding balance of each cash flow value, converted into the presentation
     * index and summed over all movements of its indexed entries, for values that are effective
     * and whose dates are either unset or inside the filter range.
     */
    private List<FluxoCaixaGerencialRep> listMovimentosFluxoCaixa(FluxoCaixaPrevistoFilter filter) {
        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select evfi.cdEventoFinanceiro ");
        hql.append("      ,cofl.idContaFluxo ");
        hql.append("      ,cofl.nmContaFluxo ");
        hql.append("      ,cofl.cdEstruturaFluxo ");
        // This select list has no installment column and a different order from the other two
        // queries, so its mapping uses its own positions.
        hql.append("      ,vafl.nrDocumento ");
        hql.append("      ,vafl.txObservacao ");
        hql.append("      ,pess.cdPessoa ");
        hql.append("      ,pess.nmRazaoSocial ");
        hql.append("      ,vafl.dtPrevisto ");
        hql.append("      ,movfAbert.dmDebitoCredito  ");
        hql.append("      ,cofl.dmIdentificacaoFluxo ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,evfi.nmEventoFinanceiro  ");
        // Movements on the opposite side of the value's type are subtracted and the rest are
        // added. Example: an 'R' value opened by a 300 debit with a later 100 credit, both index
        // values 1, sums to 300 - 100 = 200.
        hql.append("      ,sum(CASE WHEN (vafl.dmTipoValorFluxo = 'R' and movf.dmDebitoCredito = 'C') ");
        hql.append("                  or (vafl.dmTipoValorFluxo = 'D' and movf.dmDebitoCredito = 'D') ");
        // Converted by dividing by the presentation index value and multiplying by the movement
        // index value, both taken on dtAtual.
        hql.append("            THEN -(mvfi.vlLancamento / vaieApre.vlIndEconomico * vaieMovf.vlIndEconomico) ");
        hql.append("            ELSE  (mvfi.vlLancamento / vaieApre.vlIndEconomico * vaieMovf.vlIndEconomico) ");
        hql.append("           END) ");

        hql.append("from MovimentoValorFluxoIdx mvfi ");
        hql.append(" inner join mvfi.movimentoValorFluxo movf ");
        hql.append(" inner join movf.valorFluxo vafl ");
        hql.append(" inner join vafl.pessoa as pess  ");
        hql.append(" inner join vafl.empresa empr ");
        // movfAbert is joined separately from movf to pick the opening movement, whose side and
        // financial event decide the grouping and the reported debit/credit, while movf covers
        // every movement in the sum.
        hql.append(" inner join vafl.movimentosValoresFluxos movfAbert ");
        hql.append(" inner join movfAbert.eventoFinanceiro evfi ");
        hql.append(" inner join evfi.contaFluxoDestino as cofl  ");
        hql.append(", ValorIndiceEconomico vaieMovf ");
        hql.append(", ValorIndiceEconomico vaieApre ");
        hql.append("where vafl.dmLancamentoEfetivado = 'S' ");
        hql.append("  and vafl.dmSituacao <> '2' ");
        // The opening movement is the debit of an 'R' value or the credit of a 'D' value.
        hql.append("  and ((vafl.dmTipoValorFluxo = 'R' and movfAbert.dmDebitoCredito = 'D') ");
        hql.append("    or (vafl.dmTipoValorFluxo = 'D' and movfAbert.dmDebitoCredito = 'C')) ");
        // A value with a null confirmed or expected date is still included; only dates that are
        // set have to fall inside the range.
        hql.append("  and (vafl.dtConfirmado is null or vafl.dtConfirmado between :dtEmissaoInicial and :dtEmissaoFinal) ");
        hql.append("  and (vafl.dtPrevisto is null or vafl.dtPrevisto between :dtEmissaoInicial and :dtEmissaoFinal) ");

        params.put("dtEmissaoInicial", filter.getDtInicial());
        params.put("dtEmissaoFinal", filter.getDtFinal());
        
        //indice economico usado para filtrar os valores de fluxo
        Integer idIndiceEconomicoFiltro = filter.getIndiceEconomicoFiltro() == null ? null : filter.getIndiceEconomicoFiltro().getIdIndiceEconomico();
        
        //indice economico de apresentacao
        Integer idIndiceEconomicoEmpresa = filter.getIndiceEconomico() == null ? null : filter.getIndiceEconomico().getIdIndiceEconomico();
        
        // The presentation index is required here because, unlike the other two queries, no
        // converted value can be produced without it.
        if (null == idIndiceEconomicoEmpresa){
            throw new BusinessRuleException(DefaultMessages.get("INDICE_ECONOMICO_DE_APRESENTACAO_EH_OBRIGATORIO"));
        }

        // Indexed entries count only when their indexer's index matches the movement's own index,
        // which is also the index used for the movement's conversion factor.
        hql.append("  and mvfi.parametroIndexador.indiceEconomico = movf.indiceEconomico ");
        hql.append("  and vaieMovf.indiceEconomico = movf.indiceEconomico ");
        hql.append("  and vaieMovf.dtValorIndEconomico = :dtAtual ");                
        hql.append("  and vaieApre.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoApresentacao ");
        hql.append("  and vaieApre.dtValorIndEconomico = :dtAtual ");
        params.put("idIndiceEconomicoApresentacao", idIndiceEconomicoEmpresa);
        params.put("dtAtual", filter.getDtAtual());
        
        // Same filter index rule as in the other queries, applied to the cash flow value's own
        // index.
        if (idIndiceEconomicoFiltro != null) {
            if (idIndiceEconomicoFiltro.equals(idIndiceEconomicoEmpresa)){
                hql.append(" and (vafl.indiceEconomico is null or vafl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
            }else{
                hql.append(" and vafl.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
            }
            params.put("idIndiceEconomicoFiltro", idIndiceEconomicoFiltro);
        }

        // The flow identification filter is compared with the value's type, dmTipoValorFluxo,
        // rather than with the flow account.
        if (filter.getIdentificacaoFluxo() != null) {
            hql.append("  and vafl.dmTipoValorFluxo = :dmIdentificacaoFluxo ");
            params.put("dmIdentificacaoFluxo", filter.getIdentificacaoFluxo().getValue());
        }

        parser.parse("pess.cdPessoa", filter.getCdsPessoas(), true);

        if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())) {
            HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
            hql.append("and exists(select tipe.idTipoPessoa ");
            hql.append("            from TipoPessoa tipe ");
            hql.append("            inner join tipe.grupoPessoa grpe  ");
            hql.append("            where tipe.pessoa = pess ");
            parserGrupoPessoa.parse("grpe.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
            hql.append(" and ").append(parserGrupoPessoa.hql()).append(" ) ");
        }

        parser.parse("cofl.idContaFluxo", filter.getCdsContasFluxos(), true);

        hql.append(" and ").append(parser.hql()).append(" ");


        //Empresas selecionadas no filtro
        hql.append(" and empr in (:empresas) ");
        params.put("empresas", filter.getEmpresas());

        hql.append("group by evfi.cdEventoFinanceiro ");
        hql.append("        ,cofl.idContaFluxo ");
        hql.append("        ,cofl.nmContaFluxo ");
        hql.append("        ,cofl.cdEstruturaFluxo ");
        hql.append("        ,vafl.nrDocumento ");
        hql.append("        ,vafl.txObservacao ");
        hql.append("        ,pess.cdPessoa ");
        hql.append("        ,pess.nmRazaoSocial ");
        hql.append("        ,vafl.dtPrevisto ");
        hql.append("        ,movfAbert.dmDebitoCredito  ");
        hql.append("        ,cofl.dmIdentificacaoFluxo ");
        hql.append("        ,empr.cdEmpresa ");
        hql.append("        ,evfi.nmEventoFinanceiro  ");

        List<Object[]> resultFluxo = dao.namedQuery(hql.toString(), params);
        List<FluxoCaixaGerencialRep> movimentosFluxoCaixa = new ArrayList<FluxoCaixaGerencialRep>();

        for (Object[] obj : resultFluxo) {
            FluxoCaixaGerencialRep fluxoCaixaGerencialRep = new FluxoCaixaGerencialRep();

            fluxoCaixaGerencialRep.setCdEventoFinanceiro((String) obj[0]);
            fluxoCaixaGerencialRep.setIdContaFluxo((Integer) obj[1]);
            fluxoCaixaGerencialRep.setNmContaFluxo((String) obj[2]);
            fluxoCaixaGerencialRep.setCdEstrutura((String) obj[3]);
            fluxoCaixaGerencialRep.setNrDocumento((String) obj[4]);
            // Cash flow values have no installments, so the installment number is set to an empty
            // string.
            fluxoCaixaGerencialRep.setNrParcela("");
            fluxoCaixaGerencialRep.setTxObservacao((String) obj[5]);
            fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[6]);
            fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[7]);
            fluxoCaixaGerencialRep.setDtFluxo((LocalDate) obj[8]);
            // The side comes from the opening movement, so 'R' values report DEBITO and 'D' values
            // report CREDITO.
            fluxoCaixaGerencialRep.setDmDebitoCredito("C".equals((String)obj[9]) ? DebitoCredito.CREDITO : DebitoCredito.DEBITO);
            fluxoCaixaGerencialRep.setDmIdentificacaoFluxo((String) obj[10]);
            fluxoCaixaGerencialRep.setCdEmpresa((Integer) obj[11]);
            fluxoCaixaGerencialRep.setNmEventoFinanceiro((String) obj[12]);
            fluxoCaixaGerencialRep.setVlSaldo((Double) obj[13]);

            // The source label follows the flow account's identification, not the value's type:
            // 'R' gives RECEIVING, and anything else, null included, gives PAYMENT.
            fluxoCaixaGerencialRep.setDmSistema("R".equals(fluxoCaixaGerencialRep.getDmIdentificacaoFluxo()) ? "RECEBIMENTO" : "PAGAMENTO");

            movimentosFluxoCaixa.add(fluxoCaixaGerencialRep);

        }
        return movimentosFluxoCaixa;
    }

    /**
     * Builds a sort key for each row from the break type, splits its balance into entry or exit,
     * then sorts the list in place by that key.
     */
    private List<FluxoCaixaGerencialRep> ordenaFluxosCaixas(List<FluxoCaixaGerencialRep> listFluxosCaixas, FluxoCaixaPrevistoFilter.TipoQuebra tipoQuebra) {
        // Declared outside the loop: if tipoQuebra matches none of the four branches, null
        // included, each row reuses the previous row's prefix, which is empty for the first row.
        String ordenacao = "";
        for (FluxoCaixaGerencialRep fluxoCaixaGerencialRep : listFluxosCaixas) {
            if (FluxoCaixaPrevistoFilter.TipoQuebra.CONTA_FLUXO == tipoQuebra) {
                // Identifications equal to 'R' get the prefix "1" and all others "2", so "1R"
                // sorts before "2D" and receipts come first within each break.
                if ("R".equals(fluxoCaixaGerencialRep.getDmIdentificacaoFluxo())){
                    ordenacao = StrUtil.rpad("1".concat(fluxoCaixaGerencialRep.getDmIdentificacaoFluxo() == null ? "" : fluxoCaixaGerencialRep.getDmIdentificacaoFluxo()), 5, " ");
                }else{
                    ordenacao = StrUtil.rpad("2".concat(fluxoCaixaGerencialRep.getDmIdentificacaoFluxo() == null ? "" : fluxoCaixaGerencialRep.getDmIdentificacaoFluxo()), 5, " ");
                }
                // The date prefix relies on LocalDate.toString giving ISO yyyy-MM-dd, which sorts
                // chronologically as text; a missing date becomes a space, which sorts before any
                // digit.
                ordenacao += StrUtil.rpad(fluxoCaixaGerencialRep.getDtPrevistaPagamento() == null ? " " : fluxoCaixaGerencialRep.getDtPrevistaPagamento().toString(), 15, " ");                
            } else if (FluxoCaixaPrevistoFilter.TipoQuebra.PESSOA == tipoQuebra) {
				// Grouping by person orders first by date and then by company name, with no
				// receipt/payment prefix.
				ordenacao = StrUtil.rpad(fluxoCaixaGerencialRep.getDtPrevistaPagamento() == null ? " " : fluxoCaixaGerencialRep.getDtPrevistaPagamento().toString(), 15, " ");
				ordenacao += StrUtil.rpad(fluxoCaixaGerencialRep.getNmRazaoSocial(), 100, " ");
			} else if (FluxoCaixaPrevistoFilter.TipoQuebra.EVENTO_FINANCEIRO == tipoQuebra) {
                // Same receipt-first prefix as the account break, followed by the date and then
                // the financial event code padded with "0".
                ordenacao = StrUtil.rpad(("R".equals(fluxoCaixaGerencialRep.getDmIdentificacaoFluxo()) ? "1" : "2").concat(fluxoCaixaGerencialRep.getDmIdentificacaoFluxo() == null ? "" : fluxoCaixaGerencialRep.getDmIdentificacaoFluxo()), 5, " ");
                ordenacao += StrUtil.rpad(fluxoCaixaGerencialRep.getDtPrevistaPagamento() == null ? " " : fluxoCaixaGerencialRep.getDtPrevistaPagamento().toString(), 15, " ");
                ordenacao += StrUtil.rpad(fluxoCaixaGerencialRep.getCdEventoFinanceiro(), 5, "0");
            } else if (FluxoCaixaPrevistoFilter.TipoQuebra.DATA == tipoQuebra) {
                ordenacao = StrUtil.rpad(fluxoCaixaGerencialRep.getDtPrevistaPagamento() == null ? " " : fluxoCaixaGerencialRep.getDtPrevistaPagamento().toString(), 15, " ");
                // On the same date, "PAGAMENTO" sorts before "RECEBIMENTO" because 'P' comes
                // before 'R'.
                ordenacao += fluxoCaixaGerencialRep.getDmSistema();
            }

            // Every key ends with the flow structure code, the debit/credit letter and the source
            // label as tie-breakers; getDmDebitoCredito must not be null here.
            fluxoCaixaGerencialRep.setOrdenacao(ordenacao + " "
                    + StrUtil.lpad(fluxoCaixaGerencialRep.getCdEstrutura(), 15, " ")
                    + StrUtil.lpad(fluxoCaixaGerencialRep.getDmDebitoCredito().getValue(), 1, " ")
                    + StrUtil.lpad(fluxoCaixaGerencialRep.getDmSistema(), 20, " "));

            // A debit counts as cash in and anything else as cash out, so vlSaldo ends up in
            // exactly one of the two columns, with zero in the other.
            if (DebitoCredito.DEBITO == fluxoCaixaGerencialRep.getDmDebitoCredito()) {
                fluxoCaixaGerencialRep.setVlEntrada(fluxoCaixaGerencialRep.getVlSaldo());
                fluxoCaixaGerencialRep.setVlSaida(0.0d);
            } else {
                fluxoCaixaGerencialRep.setVlEntrada(0D);
                fluxoCaixaGerencialRep.setVlSaida(fluxoCaixaGerencialRep.getVlSaldo());
            }
        }

		// Compares the whole keys as text, so earlier fields decide the order. Collections.sort is
		// stable, so rows with equal keys keep the receivables, payables, values order.
		Collections.sort(listFluxosCaixas, new Comparator<FluxoCaixaGerencialRep>() {
			@Override
			public int compare(FluxoCaixaGerencialRep fluxoCaixaGerencialRep1, FluxoCaixaGerencialRep fluxoCaixaGerencialRep2) {

				return fluxoCaixaGerencialRep1.getOrdenacao().compareTo(fluxoCaixaGerencialRep2.getOrdenacao());
			}
		});

        return listFluxosCaixas;
    }

}
