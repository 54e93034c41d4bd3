/*
 * Builds, for each company, a yearly leather-stock summary with per-month movement quantities by
 * operation or location, the opening balance of each month, per-location balances at month ends,
 * and the final, real and difference figures derived from them. Movement rows from the DAO are
 * sorted by movement type and folded into annual items. Balance rows are gathered for twelve
 * month-end dates and folded into monthly items per location. Both lists hang on one summary
 * object per company, whose totals EstoqueGeralFabricacaoReportDataFiller fills in a fixed order:
 * entries and exits, final quantity, real quantity per monthly item, then difference.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.EstoqueGeralFilter;
import com.belrifen.antara.materiais.estoque.domain.EstoqueGeralReportDTO;
import com.belrifen.antara.materiais.estoque.domain.GrupoOperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueGeralFabricacao;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Monta o relatório de Estoque Geral de Fabricação por empresa: movimentos mensais
 * de entrada e saída por operação (ou localização), saldos iniciais, saldos reais
 * por localização e diferenças apuradas.<br>
 * No layout 3 os itens são agrupados por grupo de operação; movimentos sem grupo
 * vão para o grupo "sem vínculo".
 */
@AntaraService
public class EstoqueGeralFabricacaoReportBO {

	/**
	 * Supplies the per-company stock parameter; its getDtEstoque() is the stock date that replaces
	 * the end date of its own month in the balance queries.
	 */
	@Resource
    ParametroEstoqueCouroBO parametroEstoqueCouroBO;
	/**
	 * Source of all report data: the year's movement rows, the per-location balance rows for each
	 * month and the total balance at a given date.
	 */
	@Resource
	EstoqueGeralFabricacaoReportDAO estoqueGeralFabricacaoReportDAO;
	
	/**
	 * Returns one summary per company that has movement rows in the filter's year, in the order of
	 * listEmpresas. Companies without movements add nothing, so the result can be shorter than the
	 * input list. Each company costs one parameter lookup plus, from the DAO, one movement query,
	 * twelve balance queries and twelve total-balance queries.
	 */
	public List<EstoqueGeralFabricacao> reportEstoqueGeralFabricacao(EstoqueGeralFilter estoqueGeralFilter, List<Empresa> listEmpresas) throws AntaraException {
		List<EstoqueGeralFabricacao> listEstoquesGeraisFabricacao = new ArrayList<EstoqueGeralFabricacao>();
		List<EstoqueGeralFabricacao> listEstoquesAnuais;
		List<EstoqueGeralFabricacao> listEstoquesMensais;
		
		for (Empresa empresa : listEmpresas) {
			// Recreated per company so items of one company never end up on another company's
			// summary.
			listEstoquesAnuais = new ArrayList<EstoqueGeralFabricacao>();
			listEstoquesMensais = new ArrayList<EstoqueGeralFabricacao>();
			
			// The year comes only from the filter's getNrAno(); the range
			// dtSaldoInicial..dtSaldoFinal bounds the movement query.
			LocalDate dtSaldoInicial = DateUtils.primeiroDiaAnoLocalDate(new LocalDate(estoqueGeralFilter.getNrAno().intValue(), 1, 1));
			LocalDate dtSaldoFinal = DateUtils.ultimoDiaAnoLocalDate(dtSaldoInicial);
						
			ParametroEstoqueCouro parametroEstoqueCouro = parametroEstoqueCouroBO.get(empresa);
            
			List<EstoqueGeralReportDTO> saldosEstoque = estoqueGeralFabricacaoReportDAO.selecionaMovimentosEstoquesCouros(empresa, 
                    													dtSaldoInicial, dtSaldoFinal, estoqueGeralFilter);						            
			// A company with a null or empty movement list is skipped entirely: no balances are
			// queried and no summary is added for it.
			if (saldosEstoque == null || saldosEstoque.size() <= 0) {
				continue;
            }
		
			// Define a data final de cada mês para geração do relatório 
			LocalDate dtJanInicial = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, -1);
			// Month end dates are computed once per company and copied onto every annual item,
			// every monthly item and the summary, so all of them share the same twelve columns.
			LocalDate dtJan = DateUtils.ultimoDiaMesLocalDate(dtSaldoInicial);
			LocalDate dtFev = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 1);
			LocalDate dtMar = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 2);
			LocalDate dtAbr = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 3);
			LocalDate dtMai = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 4);
			LocalDate dtJun = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 5);
			LocalDate dtJul = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 6);
			LocalDate dtAgo = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 7);
			LocalDate dtSet = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 8);
			LocalDate dtOut = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 9);
			LocalDate dtNov = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 10);
			LocalDate dtDez = DateUtils.ultimoDiaMesesSeguintesLocalDate(dtSaldoInicial, 11);
			
			// Used only through comparaDataEstoque, which swaps it in for the end date of the
			// month it falls in.
			LocalDate dtEstoque = parametroEstoqueCouro.getDtEstoque();
            // The empty string marks that no row has been read yet. The tests below compare
            // against it so the first row always starts a new item.
            String dmMovimento = "";
            Integer identificador =  null;
            EstoqueGeralFabricacao estoqueGeralFabricacao = null;
            // Built per company; every row without a group reuses its id, code and name, so in
            // layout 3 all such rows share one group.
            GrupoOperacaoEstoque grupoOperacaoEstoqueSemVinculo = createGrupoOperacaoEstoqueSemVinculo();
		
            // Collections.sort is stable, so within each movement type the DAO's row order is
            // kept. Because an item is only reused while the identifier matches the previous
            // row's, rows of one operation or location form a single item only if they are
            // adjacent in that order.
            Collections.sort(saldosEstoque, new Comparator<EstoqueGeralReportDTO>() {
                public int compare(EstoqueGeralReportDTO o1, EstoqueGeralReportDTO o2) {
                    return o1.getDmMovimento().compareTo(o2.getDmMovimento());
                }
            }); 
			
			for (EstoqueGeralReportDTO dto : saldosEstoque) {
				// A change of movement type drops the current item and identifier, so an operation
				// that has both entries and exits gets one item per type.
				if ((!dmMovimento.equals("") && !dmMovimento.equals(dto.getDmMovimento()))) {
					estoqueGeralFabricacao = null;
					identificador =  null;
				}
				
				if (!dmMovimento.equals("") && dmMovimento.equals(dto.getDmMovimento())) {
                    // The identifier is the operation id, or the location id when the filter
                    // selects the location layout; the same choice is made at every point below
                    // where an id is read.
                    if (!identificador.toString().equals(!estoqueGeralFilter.isLayoutLocalizacaoEstoque() ? dto.getIdOperacaoEstoque().toString() : dto.getIdLocalizacaoEstoque().toString())){
                        estoqueGeralFabricacao = null;
                    }
                }
				dmMovimento = dto.getDmMovimento();
				// A new item starts on the first row of a type or when the identifier differs from
				// the previous row's; otherwise the quantity is added to the current item.
				if ((identificador == null) || (!identificador.toString().equals(!estoqueGeralFilter.isLayoutLocalizacaoEstoque() ? dto.getIdOperacaoEstoque().toString() : dto.getIdLocalizacaoEstoque().toString()))) {
                    estoqueGeralFabricacao = new EstoqueGeralFabricacao();
					estoqueGeralFabricacao.setCdEmpresa(empresa.getCdEmpresa());
                    estoqueGeralFabricacao.setNmEmpresa(empresa.getNmFantasia());
                    estoqueGeralFabricacao.setIdOperacaoEstoque(!estoqueGeralFilter.isLayoutLocalizacaoEstoque() ? dto.getIdOperacaoEstoque() : dto.getIdLocalizacaoEstoque());
                    // The display name is "id-name" of the operation, or "code-name" of the
                    // location in the location layout.
                    estoqueGeralFabricacao.setNmOperacaoEstoque(!estoqueGeralFilter.isLayoutLocalizacaoEstoque() ? dto.getIdOperacaoEstoque() + "-" + dto.getNmOperacaoEstoque() : dto.getCdLocalizacaoEstoque() + "-" + dto.getNmLocalizacaoEstoque());
					// Only layout "3" sets group fields; rows with a null group id take all three
					// values from the no-group placeholder.
					if ("3".equals(estoqueGeralFilter.getLayout())) {
						estoqueGeralFabricacao.setIdGrupoOperacaoEstoque(dto.getIdGrupoOperacaoEstoque() == null ? 
								grupoOperacaoEstoqueSemVinculo.getIdGrupoOperacaoEstoque() : dto.getIdGrupoOperacaoEstoque());
						estoqueGeralFabricacao.setCdGrupoOperacaoEstoque(dto.getIdGrupoOperacaoEstoque() == null ? 
								grupoOperacaoEstoqueSemVinculo.getCdGrupoOperacaoEstoque() : dto.getCdGrupoOperacaoEstoque());
						estoqueGeralFabricacao.setNmGrupoOperacaoEstoque(dto.getIdGrupoOperacaoEstoque() == null ? 
								grupoOperacaoEstoqueSemVinculo.getNmGrupoOperacaoEstoque() : dto.getNmGrupoOperacaoEstoque());
					}
					estoqueGeralFabricacao.setNrAno(estoqueGeralFilter.getNrAno());
                    estoqueGeralFabricacao.setDtFinalJan(dtJan);
                    estoqueGeralFabricacao.setDtFinalFev(dtFev);
                    estoqueGeralFabricacao.setDtFinalMar(dtMar);
                    estoqueGeralFabricacao.setDtFinalAbr(dtAbr);
                    estoqueGeralFabricacao.setDtFinalMai(dtMai);
                    estoqueGeralFabricacao.setDtFinalJun(dtJun);
                    estoqueGeralFabricacao.setDtFinalJul(dtJul);
                    estoqueGeralFabricacao.setDtFinalAgo(dtAgo);
                    estoqueGeralFabricacao.setDtFinalSet(dtSet);
                    estoqueGeralFabricacao.setDtFinalOut(dtOut);
                    estoqueGeralFabricacao.setDtFinalNov(dtNov);
                    estoqueGeralFabricacao.setDtFinalDez(dtDez);
                    // Resets the item's month quantities before the switch below adds to them
                    // through doubleValue().
                    EstoqueGeralFabricacaoReportDataFiller.zeraQtPeles(estoqueGeralFabricacao);
					estoqueGeralFabricacao.setDmMovimento(dto.getDmMovimento());
					// Sort key of the annual items: group code, then movement type, then the id
					// left-padded with spaces to 50 characters. The padding makes numeric ids sort
					// by value, e.g. "5" before "12", which a plain string compare would reverse.
					estoqueGeralFabricacao.setOrdenacao(StrUtil.lpad(estoqueGeralFabricacao.getCdGrupoOperacaoEstoque(), 1, " ") + StrUtil.lpad(estoqueGeralFabricacao.getDmMovimento(), 1, " ") + StrUtil.lpad(estoqueGeralFabricacao.getIdOperacaoEstoque().toString(), 50, " "));
					listEstoquesAnuais.add(estoqueGeralFabricacao);
				}
                
                // Stored after the item choice so the next row is compared with this row's
                // identifier.
                identificador = !estoqueGeralFilter.isLayoutLocalizacaoEstoque() ? dto.getIdOperacaoEstoque() : dto.getIdLocalizacaoEstoque();
                
                // Joda's getMonthOfYear() is 1 to 12, so one case always matches. Quantities
                // accumulate: two March rows of 10 and 5 for the same item leave qtPelesMar at 15.
                Integer nrMes = dto.getDtMovimento().getMonthOfYear();
				switch (nrMes) {
				case 1: // Janeiro
					estoqueGeralFabricacao.setQtPelesJan(estoqueGeralFabricacao.getQtPelesJan().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 2: // Fevereiro
					estoqueGeralFabricacao.setQtPelesFev(estoqueGeralFabricacao.getQtPelesFev().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 3: // Março
					estoqueGeralFabricacao.setQtPelesMar(estoqueGeralFabricacao.getQtPelesMar().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 4: // Abril
					estoqueGeralFabricacao.setQtPelesAbr(estoqueGeralFabricacao.getQtPelesAbr().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 5: // Maio
					estoqueGeralFabricacao.setQtPelesMai(estoqueGeralFabricacao.getQtPelesMai().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 6: // Junho
					estoqueGeralFabricacao.setQtPelesJun(estoqueGeralFabricacao.getQtPelesJun().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 7: // Julho
					estoqueGeralFabricacao.setQtPelesJul(estoqueGeralFabricacao.getQtPelesJul().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 8: // Agosto
					estoqueGeralFabricacao.setQtPelesAgo(estoqueGeralFabricacao.getQtPelesAgo().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 9: // Setembro
					estoqueGeralFabricacao.setQtPelesSet(estoqueGeralFabricacao.getQtPelesSet().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 10: // Outubro
					estoqueGeralFabricacao.setQtPelesOut(estoqueGeralFabricacao.getQtPelesOut().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 11: // Novembro
					estoqueGeralFabricacao.setQtPelesNov(estoqueGeralFabricacao.getQtPelesNov().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				case 12: // Dezembro
					estoqueGeralFabricacao.setQtPelesDez(estoqueGeralFabricacao.getQtPelesDez().doubleValue() + dto.getQtMovimento().doubleValue());
					break;
				}
			}
            // These are the per-location balances at each month end (or at the stock date in its
            // month), each row dated with that month's date. They feed the monthly items used later
            // for the real-balance comparison, so the rows are regrouped by location.
            List<EstoqueGeralReportDTO> listSaldoCouro = new ArrayList<EstoqueGeralReportDTO>();
            // Each query runs from dtJanInicial to that month's end, or to the stock date in the
            // stock date's month, so every month is a cumulative balance rather than that month's
            // movement alone.
            for (LocalDate dtMes : new LocalDate[] {dtJan, dtFev, dtMar, dtAbr, dtMai, dtJun, dtJul, dtAgo, dtSet, dtOut, dtNov, dtDez}) {
                LocalDate dtSaldoMes = comparaDataEstoque(dtMes, dtEstoque);
                for (EstoqueGeralReportDTO dtoSaldo : estoqueGeralFabricacaoReportDAO.selecionaSaldosCouros(empresa, dtJanInicial, dtSaldoMes, estoqueGeralFilter)) {
                    // The date is overwritten with the query's end date, so the matching below can
                    // tell which month a row belongs to.
                    dtoSaldo.setDtMovimento(dtSaldoMes);
                    listSaldoCouro.add(dtoSaldo);
                }
            }
            // Rows were appended in month order, and the stable sort keeps that order within each
            // location.
            Collections.sort(listSaldoCouro, new Comparator<EstoqueGeralReportDTO>() {
                public int compare(EstoqueGeralReportDTO o1, EstoqueGeralReportDTO o2) {
                    return o1.getIdLocalizacaoEstoque().compareTo(o2.getIdLocalizacaoEstoque());
                }
            });
            // Location id of the previous balance row; null before the first row, so the first row
            // always opens an item.
            Integer idLocalizacaoEstoque =  null;
            for (EstoqueGeralReportDTO dtoSaldo : listSaldoCouro) {
                // The test reads only dtJanInicial and dtEstoque, not the row. So either every
                // balance row is processed or none is, and in the second case listEstoquesMensais
                // stays empty.
                if (!dtJanInicial.equals(dtEstoque) && !dtJanInicial.equals(DateUtils.ultimoDiaMesLocalDate(dtJanInicial))) {
                   continue;    
                }
                // A new location item starts whenever the location id changes; the sort above
                // keeps the rows of each location together.
                if (idLocalizacaoEstoque == null || !idLocalizacaoEstoque.equals(dtoSaldo.getIdLocalizacaoEstoque())) {
                    // Reuses the variable from the movement loop; the item is added only to
                    // listEstoquesMensais, not to the annual list.
                    estoqueGeralFabricacao = new EstoqueGeralFabricacao();
                    estoqueGeralFabricacao.setCdEmpresa(empresa.getCdEmpresa());
                    estoqueGeralFabricacao.setNmEmpresa(empresa.getNmFantasia());
                    estoqueGeralFabricacao.setIdLocalizacaoEstoque(dtoSaldo.getIdLocalizacaoEstoque());
                    estoqueGeralFabricacao.setCdLocalizacaoEstoque(dtoSaldo.getCdLocalizacaoEstoque());
                    estoqueGeralFabricacao.setNmLocalizacaoEstoque(dtoSaldo.getNmLocalizacaoEstoque());
                    estoqueGeralFabricacao.setNrAno(estoqueGeralFilter.getNrAno());
                    estoqueGeralFabricacao.setDtFinalJan(dtJan);
                    estoqueGeralFabricacao.setDtFinalFev(dtFev);
                    estoqueGeralFabricacao.setDtFinalMar(dtMar);
                    estoqueGeralFabricacao.setDtFinalAbr(dtAbr);
                    estoqueGeralFabricacao.setDtFinalMai(dtMai);
                    estoqueGeralFabricacao.setDtFinalJun(dtJun);
                    estoqueGeralFabricacao.setDtFinalJul(dtJul);
                    estoqueGeralFabricacao.setDtFinalAgo(dtAgo);
                    estoqueGeralFabricacao.setDtFinalSet(dtSet);
                    estoqueGeralFabricacao.setDtFinalOut(dtOut);
                    estoqueGeralFabricacao.setDtFinalNov(dtNov);
                    estoqueGeralFabricacao.setDtFinalDez(dtDez);
                    EstoqueGeralFabricacaoReportDataFiller.zeraQtPeles(estoqueGeralFabricacao);
                    // Monthly items sort by the structured code left-padded to 50 characters,
                    // which is the order orderEstoquesMensais applies later.
                    estoqueGeralFabricacao.setOrdenacao(StrUtil.lpad(dtoSaldo.getCdEstruturado().toString(), 50, " "));
                    listEstoquesMensais.add(estoqueGeralFabricacao);
                }
                idLocalizacaoEstoque = dtoSaldo.getIdLocalizacaoEstoque();
                // Each month's end date is swapped for dtEstoque when both fall in the same year
                // and month, and then compared with the row's movement date. The first match wins, so a row
                // fills at most one month's quantity. That quantity is assigned, not summed, so a
                // later row for the same location overwrites it.
                if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtJan, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesJan(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtFev, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesFev(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtMar, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesMar(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtAbr, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesAbr(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtMai, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesMai(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtJun, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesJun(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtJul, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesJul(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtAgo, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesAgo(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtSet, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesSet(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtOut, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesOut(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtNov, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesNov(dtoSaldo.getQtMovimento());
                }
                else if (dtoSaldo.getDtMovimento().isEqual(comparaDataEstoque(dtDez, dtEstoque))) {
                    estoqueGeralFabricacao.setQtPelesDez(dtoSaldo.getQtMovimento());
                }
            }
			// One summary per company; the annual and monthly lists built above become its
			// children.
			EstoqueGeralFabricacao estoqueGeral = new EstoqueGeralFabricacao();
			estoqueGeral.setCdEmpresa(empresa.getCdEmpresa());
			estoqueGeral.setNmEmpresa(empresa.getNmFantasia()); 
			estoqueGeral.setTipoPrincipalGerencial(estoqueGeralFilter.getTipoUnidade());
			
			// Runs before the opening balances, dates and totals are set below, so those values
			// are not overwritten by it.
			EstoqueGeralFabricacaoReportDataFiller.inicializaAtributos(estoqueGeral);
			/*Busca o saldo inicial*/
			estoqueGeral.setQtPelesInicialJan(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtJanInicial, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialFev(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtJan, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialMar(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtFev, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialAbr(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtMar, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialMai(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtAbr, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialJun(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtMai, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialJul(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtJun, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialAgo(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtJul, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialSet(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtAgo, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialOut(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtSet, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialNov(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtOut, estoqueGeralFilter));
			estoqueGeral.setQtPelesInicialDez(estoqueGeralFabricacaoReportDAO.buscaSaldoTotal(empresa, dtNov, estoqueGeralFilter));
			
			// Orders the annual items by the key built at their creation; in layout 3 this puts
			// items of the same group together, since the group code leads the key.
			Collections.sort(listEstoquesAnuais, new Comparator<EstoqueGeralFabricacao>() {
				public int compare(EstoqueGeralFabricacao o1, EstoqueGeralFabricacao o2) {
					return o1.getOrdenacao().compareTo(o2.getOrdenacao());
				}
			});
			estoqueGeral.setItensEstoquesAnuais(listEstoquesAnuais);

			estoqueGeral.setDtFinalJan(dtJan);
			estoqueGeral.setDtFinalFev(dtFev);
			estoqueGeral.setDtFinalMar(dtMar);
			estoqueGeral.setDtFinalAbr(dtAbr);
			estoqueGeral.setDtFinalMai(dtMai);
			estoqueGeral.setDtFinalJun(dtJun);
			estoqueGeral.setDtFinalJul(dtJul);
			estoqueGeral.setDtFinalAgo(dtAgo);
			estoqueGeral.setDtFinalSet(dtSet);
			estoqueGeral.setDtFinalOut(dtOut);
			estoqueGeral.setDtFinalNov(dtNov);
			estoqueGeral.setDtFinalDez(dtDez);
			
            // Entry and exit totals are set on the summary first, and only then is the final
            // quantity calculated from the summary.
            calculaQuantidadesEntradaSaida(listEstoquesAnuais, estoqueGeral); 
            
            EstoqueGeralFabricacaoReportDataFiller.calculaQtPelesFinal(estoqueGeral);
            
            // Sorted before being attached, so the summary holds the monthly items in
            // structured-code order.
            orderEstoquesMensais(listEstoquesMensais);

            estoqueGeral.setItensEstoquesMensais(listEstoquesMensais);
            
            // The real quantity is applied once per monthly item; with no monthly items the
            // summary keeps whatever inicializaAtributos left.
            for (EstoqueGeralFabricacao estoque : listEstoquesMensais) {
                EstoqueGeralFabricacaoReportDataFiller.calculaQtPelesReal(estoqueGeral, estoque);
            }

            // Runs last, after the final and real quantities have been set on the summary.
            EstoqueGeralFabricacaoReportDataFiller.calculaQtPelesDiferenca(estoqueGeral);
			listEstoquesGeraisFabricacao.add(estoqueGeral);
		}
		return listEstoquesGeraisFabricacao;
	}
   
    /**
     * Returns dtEstoque when it lies in the same year and month as dtMes, otherwise dtMes
     * unchanged. Example: with the stock date on the 15th of March, March resolves to that day,
     * while every other month keeps its own last day.
     */
    private LocalDate comparaDataEstoque(LocalDate dtMes, LocalDate dtEstoque){
        LocalDate dtRetorno = dtMes;
        if (DateUtils.retornaAnoMes(dtMes).equals(DateUtils.retornaAnoMes(dtEstoque))) {
            dtRetorno = dtEstoque;
        }
        return dtRetorno;
    }

   
    /**
     * Dispatches each annual item by movement type: "E" feeds the summary's entry figures and "S"
     * its exit figures. Items with any other type, including null, contribute to neither.
     */
    private void calculaQuantidadesEntradaSaida(List<EstoqueGeralFabricacao> listEstoquesAnuais, EstoqueGeralFabricacao estoqueGeral) {
        for (EstoqueGeralFabricacao estoque : listEstoquesAnuais) {
            if ("E".equals(estoque.getDmMovimento())) {
                EstoqueGeralFabricacaoReportDataFiller.setQtPelesEntrada(estoqueGeral, estoque);
            } else if ("S".equals(estoque.getDmMovimento())) {
                EstoqueGeralFabricacaoReportDataFiller.setQtPelesSaida(estoqueGeral, estoque);
            } 
        }
    }
    
	/**
	 * Sorts in place by the ordenacao key set when each monthly item was created from its
	 * structured code.
	 */
	private void orderEstoquesMensais(List<EstoqueGeralFabricacao> listEstoquesMensais) {
		Collections.sort(listEstoquesMensais, new Comparator<EstoqueGeralFabricacao>() {
            public int compare(EstoqueGeralFabricacao geral1, EstoqueGeralFabricacao geral2) {
                return geral1.getOrdenacao().compareTo(geral2.getOrdenacao());
            }
        });
	}
    
	/**
	 * Builds the placeholder group used in layout 3 for movements whose group id is null. Its name
	 * joins two message texts with a space.
	 */
	private GrupoOperacaoEstoque createGrupoOperacaoEstoqueSemVinculo() {
		GrupoOperacaoEstoque grupoOperacaoEstoqueSemVinculo = new GrupoOperacaoEstoque();
		grupoOperacaoEstoqueSemVinculo.setIdGrupoOperacaoEstoque(new Integer(99999));
		grupoOperacaoEstoqueSemVinculo.setCdGrupoOperacaoEstoque("ZZZZZ");
		grupoOperacaoEstoqueSemVinculo.setNmGrupoOperacaoEstoque(DefaultMessages.get("SEM_VINCULO_COM") + " " + DefaultMessages.get("GRUPO"));
		return grupoOperacaoEstoqueSemVinculo;
	}
}
