/*
 * Builds the rows of a stock-movement report for a filter: opening balances dated the day before
 * the start date, the period's movements with a running balance, and closing balances at the end
 * date. Each row gets four sort keys, the list is sorted, and opening/closing pairs with no
 * balance values are dropped. Running totals restart each time the product (or the product and
 * location, when the filter shows locations) changes. Opening balances must be fetched before the
 * movements, because each group's totals start from its opening row. When a group has no opening
 * row, a zero row is created and added to that shared list.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueReportDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoSpecification;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueRepFilter;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReport;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Holds no state besides the two injected DAOs, so each report call works only on lists it creates
 * itself.
 */
@AntaraService
public class MovimentoEstoqueReportService {

	/**
	 * Source of the balance snapshots used for both the opening and the closing rows.
	 */
	@Resource
	private SaldoProdutoReportDAO saldoProdutoReportDAO;
	
	/**
	 * Source of the individual movements in the filter's period.
	 */
	@Resource
	private MovimentoEstoqueReportDAO movimentoEstoqueReportDAO;
	
	/**
	 * Assembles opening, movement and closing rows into one list, fills the sort keys, sorts, then
	 * removes empty opening/closing pairs. The filter's end date may be changed as a side effect.
	 */
	public List<MovimentoEstoqueReport> reportMovimentoEstoque(MovimentoEstoqueRepFilter bean) throws AntaraException {
		
		// An end date in the future is capped to today, so closing balances are never requested
		// for a later day.
		if (new LocalDate().isBefore(bean.getDtFinal())) {
			bean.setDtFinal(new LocalDate());
		}
		
		// Criação da lista de movimentos estoques a apresentar (nas ordenações definidas abaixo)
		List<MovimentoEstoqueReport> movimentosEstoquesReport = new ArrayList<MovimentoEstoqueReport>();
		
		// Busca os saldos iniciais para exibição na impressão
		List<MovimentoEstoqueReport> saldosIniciais = searchSaldosIniciais(bean);
		// addAll copies the opening rows present now; zero opening rows created later while
		// processing movements enter the report through the movement list instead.
		movimentosEstoquesReport.addAll(saldosIniciais);

		// Busca os saldos finais para exibição na impressão
		List<MovimentoEstoqueReport> saldosFinais = searchSaldosFinais(bean);
		
		// Busca os movimentos operacao estoque para exibição na impressão
		movimentosEstoquesReport.addAll(generateListMovimentosEstoques(bean, saldosIniciais, "2-MOVIMENTOS   "));
		// Closing rows were fetched before the movements but are appended last; their final
		// position comes from the sort, not from this order.
		movimentosEstoquesReport.addAll(saldosFinais);

		// Define a ordenação dos registros a serem exibidos no relatório
		// A string de ordenação deve ser construida de forma que os saldos 
		// inicias fiquem no topo do relatório, os saldos finais fiquem no 
		// bottom e que os itens sejam ordenados entre si pelo produto e 
		// tipo de registro (inicial, dados, final)
		for (MovimentoEstoqueReport movimentoEstoqueReport : movimentosEstoquesReport) {

			// The product group code, left-padded to 4 characters, is the first sort key, so all
			// rows of a group stay together.
			String ordenacao = StrUtil.lpad(movimentoEstoqueReport.getCdGrupoProduto().toString(), 4, " ");
			// Within a product, the type prefix inside this key ("1-", "2-", "3-") puts the
			// opening row before the movements and the closing row after them.
			movimentoEstoqueReport.setOrdenacao2(montaStringOrdenacaoMovimentoEstoqueReport(" ", movimentoEstoqueReport, ordenacao));
			
			movimentoEstoqueReport.setOrdenacao0(ordenacao);
			
			// Group (4 chars) plus product (10 chars) keeps each product's rows together; with
			// locations shown, a 3-char location code is appended so each location forms its own
			// block.
			String quebraLocalizacao = StrUtil.lpad(movimentoEstoqueReport.getCdGrupoProduto().toString(), 4, " ") + 
									   StrUtil.lpad(movimentoEstoqueReport.getCdProduto().toString(),  10, " ");;

			if (bean.mostraLocalizacaoEstoque() == true) {
				quebraLocalizacao = StrUtil.lpad(quebraLocalizacao, 14, " ") +
						            StrUtil.lpad(movimentoEstoqueReport.getCdLocalizacaoEstoque(), 3, " ");
			}
			movimentoEstoqueReport.setOrdenacao1(quebraLocalizacao);

			// The product code alone is the last tie-breaker.
			movimentoEstoqueReport.setOrdenacao3(StrUtil.lpad(movimentoEstoqueReport.getCdProduto().toString(), 10, " "));
		}
		
		// Sorting must follow key assignment; clearSaldosNulos relies on an opening row being
		// directly followed by its closing row.
		ordenaMovimentosEstoquesReport(movimentosEstoquesReport);
		
		movimentosEstoquesReport = clearSaldosNulos(movimentosEstoquesReport);
		
		return movimentosEstoquesReport;
	}
	
	/**
	 * Walks the movements in DAO order and computes a running quantity, secondary quantity and
	 * value per break key. Rows of the same key must arrive consecutively, because a key change
	 * resets the totals.
	 */
	private List<MovimentoEstoqueReport> generateListMovimentosEstoques(MovimentoEstoqueRepFilter bean, List<MovimentoEstoqueReport> saldosIniciais, String nmTipoMovimento) {
		List<MovimentoEstoqueReport> result = movimentoEstoqueReportDAO.searchMovimentosEstoques(bean);
		List<MovimentoEstoqueReport> finalList = new ArrayList<MovimentoEstoqueReport>();
		
		// Single-space padding, matching the padding used in getSaldoInicial so the two break keys
		// compare equal.
		String stringAdicionar = " ";
		// Running totals carried from one movement to the next within the same break key.
		double qtSaldo    = 0D;
		double qtSaldoGer = 0D;
		double vlSaldo 	  = 0D;
		
		// Starting from "" makes the first movement always count as a key change.
		String chaveQuebra = "";
		String chaveQuebraAnterior = "";
		
		MovimentoEstoqueReport movimentoEstoqueReportInicial = null;
		
		for (MovimentoEstoqueReport movimento : result) {
			
			// Break key is product (10 chars) or product plus location (3 chars), mirroring the
			// key built for opening rows.
			if (bean.mostraLocalizacaoEstoque() == true) {
				chaveQuebra = StrUtil.lpad(movimento.getCdProduto(), 10, stringAdicionar) + StrUtil.lpad(movimento.getCdLocalizacaoEstoque(), 3, stringAdicionar);
			} else {
				chaveQuebra = StrUtil.lpad(movimento.getCdProduto(), 10, stringAdicionar);
			}
				
			
			// On a key change, the matching opening row is looked up; if none exists a zero row is
			// created and added to both lists.
			if (chaveQuebraAnterior.equals(chaveQuebra) == false) {
				movimentoEstoqueReportInicial = null;
				movimentoEstoqueReportInicial = getSaldoInicial(saldosIniciais, stringAdicionar, bean.mostraLocalizacaoEstoque(), chaveQuebra, finalList, movimento);
			}
			
			// Totals restart from the opening row; a null value balance starts at 0.
			if (chaveQuebraAnterior.equals(chaveQuebra) == false) {
				qtSaldo = movimentoEstoqueReportInicial.getQtSaldoEstoque();
				qtSaldoGer = movimentoEstoqueReportInicial.getQtSaldoEstoqueGer();
				if (movimentoEstoqueReportInicial.getVlSaldoEstoque() != null) {
					vlSaldo = movimentoEstoqueReportInicial.getVlSaldoEstoque();
				} else {
					vlSaldo = 0D;
				}
			}
			
			// Cálculo Qt Saldo Estoque, Vl Saldo Estoque e Vl PrecoMedioEstoque
			if ("E".equals(movimento.getDmMovimento())) {
				// For an entry, the movement quantities are copied into the entry columns.
				movimento.setQtMovimentoEntrada(movimento.getQtMovimento());     
				movimento.setQtMovimentoEntradaGer(movimento.getQtMovimentoGer());
                // Verifica se atualiza quantidade
                if ("S".equals(movimento.getDmAtualizaQtde())) {
                	// Quantities only change when dmAtualizaQtde is "S"; sums are rounded to 3
                	// decimals.
                	qtSaldo    = DecimalUtil.somar(new Double(qtSaldo), movimento.getQtMovimentoEntrada(), 3);
                	qtSaldoGer = DecimalUtil.somar(new Double(qtSaldoGer), movimento.getQtMovimentoEntradaGer(), 3);
                }

                movimento.setVlMovimentoEntrada(movimento.getVlMovimento());     
                movimento.setVlPrecoMedioEntrada(new Double(0D));
                // The entry average price is the unit value when given, otherwise value divided by
                // quantity; e.g. value 50 over quantity 5 gives 10. With quantity 0 or less it
                // stays 0.
                if (movimento.getQtMovimentoEntrada() > 0) {
                	Double valorUnitario = movimento.getVlUnitario();
                	if (valorUnitario == null) {
                        movimento.setVlPrecoMedioEntrada(new Double(movimento.getVlMovimentoEntrada() / movimento.getQtMovimentoEntrada()));
                	} else {
                		movimento.setVlPrecoMedioEntrada(valorUnitario);
                	}
                }
                // Verifica se atualiza valor
                if ("S".equals(movimento.getDmAtualizaValor())) {
                	// The value balance only moves when dmAtualizaValor is "S", rounded to 2
                	// decimals.
                	vlSaldo = DecimalUtil.somar(new Double(vlSaldo), movimento.getVlMovimentoEntrada(), 2);
                }
			} else {
				// Any dmMovimento other than "E" is treated as an exit and subtracts from the
				// running totals.
				movimento.setQtMovimentoSaida(movimento.getQtMovimento());     
				movimento.setQtMovimentoSaidaGer(movimento.getQtMovimentoGer());
				// Verifica se atualiza quantidade
                if ("S".equals(movimento.getDmAtualizaQtde())) {
                	qtSaldo    = DecimalUtil.subtrair(new Double(qtSaldo), movimento.getQtMovimentoSaida(), 3);
                	qtSaldoGer = DecimalUtil.subtrair(new Double(qtSaldoGer), movimento.getQtMovimentoSaidaGer(), 3);
                }

                movimento.setVlMovimentoSaida(movimento.getVlMovimento());     
                movimento.setVlPrecoMedioSaida(new Double(0D));
                if (movimento.getQtMovimentoSaida() > 0) {
                	// Exit average price is value over quantity at 2 decimals, only when the
                	// quantity is positive.
                	movimento.setVlPrecoMedioSaida(DecimalUtil.dividir(movimento.getVlMovimentoSaida(), movimento.getQtMovimentoSaida(), 2));
                }
                // Verifica se atualiza valor
                if ("S".equals(movimento.getDmAtualizaValor())) {
                	vlSaldo = DecimalUtil.subtrair(new Double(vlSaldo), movimento.getVlMovimentoSaida(), 2);
                }
			}
			
            // Each movement carries the balance after itself. E.g. opening 10 units worth 100,
            // entry of 5 worth 50, exit of 3 worth 36: quantities go 15 then 12, values 150 then
            // 114.
            movimento.setQtSaldoEstoque(new Double(qtSaldo));
            movimento.setQtSaldoEstoqueGer(new Double(qtSaldoGer));
            movimento.setVlSaldoEstoque(new Double(vlSaldo));
            movimento.setVlPrecoMedioSaldoEstoque(new Double(0D));
            // Average balance price uses 4 decimals and stays 0 when the quantity balance is zero
            // or negative; with 12 units worth 114 it is 9.5.
            if (movimento.getQtSaldoEstoque() > 0) {
            	movimento.setVlPrecoMedioSaldoEstoque(DecimalUtil.dividir(movimento.getVlSaldoEstoque(), movimento.getQtSaldoEstoque(), 4));
            }
            // The type label passed in is what later places these rows between opening and closing
            // rows.
            movimento.setNmTipoMovimento(nmTipoMovimento);

            // Remembering the key here is what makes the next iteration detect a product or
            // location change.
            chaveQuebraAnterior = chaveQuebra;

			finalList.add(movimento);
		}
		
		return finalList;
	}
	
	/**
	 * The opening balance is the balance on the day before the start date; e.g. a start on the
	 * 10th reads the balance of the 9th.
	 */
	private List<MovimentoEstoqueReport> searchSaldosIniciais(MovimentoEstoqueRepFilter bean) throws AntaraException {
		if (bean.mostraLocalizacaoEstoque() == true) {
			return geraSaldosIniciaisPorLocalizacaoEstoque(bean, bean.getDtInicial().minusDays(1), "1-SALDO_INICIAL", DefaultMessages.get("SALDO_INICIAL"));
		} else {
			return geraSaldosIniciaisPorEmpresa(bean, bean.getDtInicial().minusDays(1), "1-SALDO_INICIAL", DefaultMessages.get("SALDO_INICIAL"));
		}
	}

	/**
	 * Closing rows reuse the opening-row builders, with the (possibly capped) end date and the
	 * closing label and prefix.
	 */
	private List<MovimentoEstoqueReport> searchSaldosFinais(MovimentoEstoqueRepFilter bean) {
		if (bean.mostraLocalizacaoEstoque() == true) {
			return geraSaldosIniciaisPorLocalizacaoEstoque(bean, bean.getDtFinal(), "3-SALDO_FINAL  ", DefaultMessages.get("SALDO_FINAL"));
		} else {
			return geraSaldosIniciaisPorEmpresa(bean, bean.getDtFinal(), "3-SALDO_FINAL  ", DefaultMessages.get("SALDO_FINAL"));
		}
	}
	
	/**
	 * Concatenates fixed-width fields: group (7), product (10), type (16), movement date or blanks
	 * (10), then id (15) plus direction (1), or blanks when the id is null. Balance rows have id
	 * 0, so they still get an id field.
	 */
	private String montaStringOrdenacaoMovimentoEstoqueReport(String stringAdicionar, MovimentoEstoqueReport movimentoEstoqueReport, String ordenacao) {
		return StrUtil.lpad(ordenacao, 7, stringAdicionar) + 
				StrUtil.lpad(movimentoEstoqueReport.getCdProduto(), 10, stringAdicionar) + 
				StrUtil.lpad(movimentoEstoqueReport.getNmTipoMovimento(), 16, stringAdicionar) +
				(movimentoEstoqueReport.getDtMovimento() == null ? 
					StrUtil.lpad(stringAdicionar, 10, stringAdicionar) : 
					StrUtil.lpad(movimentoEstoqueReport.getDtMovimento() + "", 10, stringAdicionar)) +
				(movimentoEstoqueReport.getIdMovimentoEstoque() == null ?
					StrUtil.lpad(stringAdicionar, 15, stringAdicionar) :
					StrUtil.lpad(movimentoEstoqueReport.getIdMovimentoEstoque().toString(), 15, stringAdicionar) + 
					StrUtil.lpad(movimentoEstoqueReport.getDmMovimento(), 1, stringAdicionar));
	}

	/**
	 * Compares the four keys in order, each consulted only when all earlier ones are equal.
	 */
	private void ordenaMovimentosEstoquesReport(List<MovimentoEstoqueReport> movimentosEstoquesReport) {
		Collections.sort(movimentosEstoquesReport, 
			new Comparator<MovimentoEstoqueReport>() {
				@Override
				public int compare(MovimentoEstoqueReport o1, MovimentoEstoqueReport o2) {
					int result = o1.getOrdenacao0().compareTo(o2.getOrdenacao0());
					
					if (result == 0) {
						result = o1.getOrdenacao1().compareTo(o2.getOrdenacao1());
					}
					if (result == 0) {
						result = o1.getOrdenacao2().compareTo(o2.getOrdenacao2());
					}
					if (result == 0) {
						result = o1.getOrdenacao3().compareTo(o2.getOrdenacao3());
					}
					
					return result;
				}
			}
		);
	}

	/**
	 * Linear search of the opening rows for one whose break key equals the movement's; the first
	 * match wins.
	 */
	private MovimentoEstoqueReport getSaldoInicial(List<MovimentoEstoqueReport> saldosIniciais, String stringAdicionar, boolean porLocalizacaoEstoque, String chaveQuebra, List<MovimentoEstoqueReport> movimentosEstoquesReport, MovimentoEstoqueReport movimento) {
		for (MovimentoEstoqueReport movimentoEstoqueReportFor : saldosIniciais) {
			String chaveQuebraFor = "";
			if (porLocalizacaoEstoque == true) {
				chaveQuebraFor = StrUtil.lpad(movimentoEstoqueReportFor.getCdProduto(), 10, stringAdicionar) + StrUtil.lpad(movimentoEstoqueReportFor.getCdLocalizacaoEstoque(), 3, stringAdicionar);
			} else {
				chaveQuebraFor = StrUtil.lpad(movimentoEstoqueReportFor.getCdProduto(), 10, stringAdicionar);
			}
				
			if (chaveQuebra.equals(chaveQuebraFor) == true) {
				return movimentoEstoqueReportFor;
			}
		}
		// No opening row for this key: a zero row is built from the movement's product data and
		// added to both lists given.
		return createEmptySaldoInicial(saldosIniciais, movimentosEstoquesReport, porLocalizacaoEstoque, movimento);
	}

	/**
	 * Builds a new list, keeping every row except opening/closing pairs where both rows have null
	 * quantity, secondary quantity and value.
	 */
	private List<MovimentoEstoqueReport> clearSaldosNulos(List<MovimentoEstoqueReport> movimentosEstoquesReport) {
		List<MovimentoEstoqueReport> cleanList = new ArrayList<MovimentoEstoqueReport>();
		
		for (int i=0; i < movimentosEstoquesReport.size(); i++) {
			MovimentoEstoqueReport movimentoEstoqueReport = movimentosEstoquesReport.get(i);
			
			// An opening row with all balance fields null always consumes the next row, so that
			// row is judged here and not by the else branch.
			if (movimentoEstoqueReport != null && possuiValoresNulos(movimentoEstoqueReport) && movimentoEstoqueReportIsSubHeader(movimentoEstoqueReport)) {
				i++;
				MovimentoEstoqueReport proximoMovimentoEstoqueReport = movimentosEstoquesReport.get(i);
				
				// The pair is kept if the next row is not a closing row or has at least one
				// balance value.
				if (!movimentoEstoqueReportIsSubFooter(proximoMovimentoEstoqueReport) || !possuiValoresNulos(proximoMovimentoEstoqueReport)) {
					cleanList.add(movimentoEstoqueReport);
					cleanList.add(proximoMovimentoEstoqueReport);
				}
			} else {
				cleanList.add(movimentoEstoqueReport);
			}
		}
		
		return cleanList;
	}

	/**
	 * A closing row is recognised by a "3" anywhere in its type label, e.g. "3-SALDO_FINAL  ".
	 */
	private boolean movimentoEstoqueReportIsSubFooter(MovimentoEstoqueReport proximoMovimentoEstoqueReport) {
		return proximoMovimentoEstoqueReport.getNmTipoMovimento() != null && proximoMovimentoEstoqueReport.getNmTipoMovimento().indexOf("3") > -1;
	}

	/**
	 * An opening row is recognised by a "1" anywhere in its type label; "2-MOVIMENTOS   " matches
	 * neither test.
	 */
	private boolean movimentoEstoqueReportIsSubHeader(MovimentoEstoqueReport movimentoEstoqueReport) {
		return movimentoEstoqueReport.getNmTipoMovimento() != null && movimentoEstoqueReport.getNmTipoMovimento().indexOf("1") > -1;
	}

	/**
	 * True only when all three balance fields are null; zero values, as in created opening rows,
	 * do not count.
	 */
	private boolean possuiValoresNulos(MovimentoEstoqueReport movimentoEstoqueReport) {
		if (movimentoEstoqueReport.getQtSaldoEstoque() == null && movimentoEstoqueReport.getQtSaldoEstoqueGer() == null && movimentoEstoqueReport.getVlSaldoEstoque() == null) {
			return true;
		}
		
		return false;
	}

	/**
	 * One report row per product-level balance DTO returned for the date, with no location fields
	 * set.
	 */
	private List<MovimentoEstoqueReport> geraSaldosIniciaisPorEmpresa(MovimentoEstoqueRepFilter bean, LocalDate dtSaldoEstoque, String ordenacao, String displayName) {
		List<SaldoProdutoDTO> saldosProdutosDTO = searchSaldosProdutosDTOToMovimentoEstoqueReport(bean, 	dtSaldoEstoque);

		List<MovimentoEstoqueReport> result = new ArrayList<MovimentoEstoqueReport>();
		for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
			result.add(createMovimentoEstoqueReportFromSaldoProdutoDTO(saldoProdutoDTO, ordenacao, displayName));
		}

		return result;
	}

	/**
	 * Copies company, group and product from the movement, sets zero balances and, by location,
	 * the movement's location. Adding to saldosIniciais lets later movements with the same key
	 * find this row.
	 */
	private MovimentoEstoqueReport createEmptySaldoInicial(List<MovimentoEstoqueReport> saldosIniciais, List<MovimentoEstoqueReport> movimentosEstoquesReport, boolean porLocalizacaoEstoque, MovimentoEstoqueReport movimento) {
		MovimentoEstoqueReport movimentoEstoqueReportInicialNew = new MovimentoEstoqueReport();
		
		movimentoEstoqueReportInicialNew.setCdEmpresa(movimento.getCdEmpresa());
		movimentoEstoqueReportInicialNew.setCdGrupoProduto(movimento.getCdGrupoProduto());
		movimentoEstoqueReportInicialNew.setNmGrupoProduto(movimento.getNmGrupoProduto());
		movimentoEstoqueReportInicialNew.setCdProduto(movimento.getCdProduto());
		movimentoEstoqueReportInicialNew.setNmProduto(movimento.getNmProduto());
		movimentoEstoqueReportInicialNew.setNmOperacaoEstoque(DefaultMessages.get("SALDO_INICIAL"));

		movimentoEstoqueReportInicialNew.setQtSaldoEstoque(new Double(0D));
		movimentoEstoqueReportInicialNew.setQtSaldoEstoqueGer(new Double(0D));
		movimentoEstoqueReportInicialNew.setVlSaldoEstoque(new Double(0D));
		movimentoEstoqueReportInicialNew.setVlPrecoMedioSaldoEstoque(new Double(0D));
		
		if (porLocalizacaoEstoque == true) {
			movimentoEstoqueReportInicialNew.setCdLocalizacaoEstoque(movimento.getCdLocalizacaoEstoque());
			movimentoEstoqueReportInicialNew.setNmLocalizacaoEstoque(movimento.getNmLocalizacaoEstoque());
		}
		movimentoEstoqueReportInicialNew.setNmTipoMovimento("1-SALDO_INICIAL");

		saldosIniciais.add(movimentoEstoqueReportInicialNew);
		movimentosEstoquesReport.add(movimentoEstoqueReportInicialNew);

		return movimentoEstoqueReportInicialNew;
	}
	
	/**
	 * One report row per product-and-location balance DTO for the date.
	 */
	private List<MovimentoEstoqueReport> geraSaldosIniciaisPorLocalizacaoEstoque(MovimentoEstoqueRepFilter bean, LocalDate dtSaldoEstoque, String ordenacao, String displayName) {
		List<SaldoProdutoLocalDTO> saldosProdutosLocaisDTO = searchSaldosProdutosLocaisDTOToMovimentoEstoqueReport(bean, dtSaldoEstoque);
		
		List<MovimentoEstoqueReport> result = new ArrayList<MovimentoEstoqueReport>();
		for (SaldoProdutoLocalDTO saldoProdutoLocalDTO : saldosProdutosLocaisDTO) {
			result.add(createMovimentoEstoqueReportFromSaldoProdutoLocalDTO(saldoProdutoLocalDTO, ordenacao, displayName));
		}
		
		return result;
	}
	
	/**
	 * Comma-separated filter fields become sets; an empty field yields null rather than an empty
	 * set for the builder.
	 */
	private List<SaldoProdutoLocalDTO> searchSaldosProdutosLocaisDTOToMovimentoEstoqueReport(MovimentoEstoqueRepFilter bean, LocalDate dtSaldoEstoque) {
		Set<Integer> cdsGruposProdutos = createIntegerSetFromString(bean.getCdsGruposProdutos());
		Set<String>	 cdsLocalizacoesEstoques = createStringSetFromString(bean.getCdsLocalizacoesEstoques());
		Set<String>  cdsProdutos = createStringSetFromString(bean.getCdsProdutos());
		
		SaldoProdutoSpecification specification = SaldoProdutoSpecification.createBuilder()
				.comProdutos(cdsProdutos)
				.comCategoriasProdutos(bean.getDmCategoriaProduto())
				.comGruposProdutos(cdsGruposProdutos)
				.comIndiceEconomico(bean.getIndiceEconomico().getIdIndiceEconomico())
                .comLocalizacoes(cdsLocalizacoesEstoques)
                .comChemicalBatches(bean.getIdsChemicalBatches())
                .comCurvaABC(bean.getDmCurvaABC())
                .saldoNaData(dtSaldoEstoque)
                .consumoControlado(bean.getDmConsumoControlado() == null ? "" : bean.getDmConsumoControlado().getValue())
            .build(bean.getEmpresa().getCdEmpresa());
		
		// Unlike the product-level search, this one also restricts by location codes.
		return saldoProdutoReportDAO.getSaldosProdutosLocais(specification);
	}

	/**
	 * Adds the location and, for the value balance, the location-level value to the common fields.
	 */
	private MovimentoEstoqueReport createMovimentoEstoqueReportFromSaldoProdutoLocalDTO(SaldoProdutoLocalDTO saldoProdutoLocalDTO, String ordenacao, String displayName) {
		MovimentoEstoqueReport movimentoEstoqueReport = createMovimentoEstoqueReportFromGenericSaldoProdutoDTO(saldoProdutoLocalDTO, ordenacao, displayName);

		movimentoEstoqueReport.setCdLocalizacaoEstoque(saldoProdutoLocalDTO.getLocalizacaoEstoque().getCdLocalizacaoEstoque());
		movimentoEstoqueReport.setNmLocalizacaoEstoque(saldoProdutoLocalDTO.getLocalizacaoEstoque().getNmLocalizacaoEstoque());
		
		movimentoEstoqueReport.setVlSaldoEstoque(saldoProdutoLocalDTO.getVlEstoque());
		
		Double roundedQtEstoque = DecimalUtil.roundDouble(saldoProdutoLocalDTO.getQtEstoque(), 2);
		
		// Average price is value over quantity only when the value is not negative and the
		// quantity, rounded to 2 decimals, is not zero; e.g. quantity 0.004 rounds to 0, so the
		// price is 0. The division uses the unrounded quantity.
		if (!(saldoProdutoLocalDTO.getVlEstoque() < 0) && roundedQtEstoque != 0) {
			movimentoEstoqueReport.setVlPrecoMedioSaldoEstoque(DecimalUtil.dividir(saldoProdutoLocalDTO.getVlEstoque(), saldoProdutoLocalDTO.getQtEstoque(), 2));
		} else {
			movimentoEstoqueReport.setVlPrecoMedioSaldoEstoque((new Double(0D)));
		}
		
		return movimentoEstoqueReport;
	}

	/**
	 * Same filter as the location search, without locations, returning product-level balances.
	 */
	private List<SaldoProdutoDTO> searchSaldosProdutosDTOToMovimentoEstoqueReport(MovimentoEstoqueRepFilter bean, LocalDate dtSaldoEstoque) {
		Set<Integer> cdsGruposProdutos = createIntegerSetFromString(bean.getCdsGruposProdutos());
		Set<String>  cdsProdutos = createStringSetFromString(bean.getCdsProdutos());

		SaldoProdutoSpecification specification = SaldoProdutoSpecification.createBuilder()
				.comProdutos(cdsProdutos)
	            .comCategoriasProdutos(bean.getDmCategoriaProduto())
	            .comGruposProdutos(cdsGruposProdutos)
                .comIndiceEconomico(bean.getIndiceEconomico().getIdIndiceEconomico())
                .comCurvaABC(bean.getDmCurvaABC())
                .comChemicalBatches(bean.getIdsChemicalBatches())
                .saldoNaData(dtSaldoEstoque)
                .consumoControlado(bean.getDmConsumoControlado() == null ? "" : bean.getDmConsumoControlado().getValue())
            .build(bean.getEmpresa().getCdEmpresa());

		return saldoProdutoReportDAO.getSaldosProdutos(specification);
	}
	
	/**
	 * Fills the value balance and average price with the same rule as the location variant.
	 */
	private MovimentoEstoqueReport createMovimentoEstoqueReportFromSaldoProdutoDTO(SaldoProdutoDTO saldoProdutoDTO, String ordenacao, String displayName) {
		MovimentoEstoqueReport movimentoEstoqueReport = createMovimentoEstoqueReportFromGenericSaldoProdutoDTO(saldoProdutoDTO, ordenacao, displayName) ;
		
		movimentoEstoqueReport.setVlSaldoEstoque(saldoProdutoDTO.getVlEstoque());

		Double roundedQtEstoque = DecimalUtil.roundDouble(saldoProdutoDTO.getQtEstoque(), 2);
		
		if (!(saldoProdutoDTO.getVlEstoque() < 0) && roundedQtEstoque != 0) {
			movimentoEstoqueReport.setVlPrecoMedioSaldoEstoque(DecimalUtil.dividir(saldoProdutoDTO.getVlEstoque(), saldoProdutoDTO.getQtEstoque(), 2));
		} else {
			movimentoEstoqueReport.setVlPrecoMedioSaldoEstoque((new Double(0D)));
		}

		return movimentoEstoqueReport;
	}
	
	/**
	 * Splits on commas and trims each part; duplicate codes collapse in the set.
	 */
	private Set<String> createStringSetFromString(String parameterValue) {
		if (StringUtils.isEmpty(parameterValue)) {
			return null;
		}
		
		String[] values = parameterValue.split(",");
		Set<String> result = new HashSet<String>();
		
		for (int i=0; i < values.length; i++) {
			result.add(values[i].trim());
		}
		
		return result;
	}

	/**
	 * Returns null for a null or blank input; otherwise each trimmed part is parsed as an integer.
	 */
	private Set<Integer> createIntegerSetFromString(String parameterValue) {
		if (parameterValue == null || StringUtils.isEmpty(parameterValue.trim())) {
			return null;
		}
		
		String[] values = parameterValue.split(",");
		Set<Integer> result = new HashSet<Integer>();
		
		try {
			for (int i=0; i < values.length; i++) {
				result.add(new Integer(values[i].trim()));
			}
		} catch (Exception e) {
			// A part that fails to parse stops the loop; the parts parsed before it are still
			// returned.
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Common row fields taken from any balance DTO, including the location subtype passed in by
	 * the location builder.
	 */
	private MovimentoEstoqueReport createMovimentoEstoqueReportFromGenericSaldoProdutoDTO(SaldoProdutoDTO saldoProdutoDTO, String ordenacao, String displayName) {
		MovimentoEstoqueReport movimentoEstoqueReport = new MovimentoEstoqueReport();
		movimentoEstoqueReport.setCdEmpresa(saldoProdutoDTO.getEmpresa().getCdEmpresa());
		movimentoEstoqueReport.setCdGrupoProduto(saldoProdutoDTO.getProduto().getGrupoProduto().getCdGrupoProduto());
		movimentoEstoqueReport.setNmGrupoProduto(saldoProdutoDTO.getProduto().getGrupoProduto().getNmGrupoProduto());
		movimentoEstoqueReport.setCdProduto(saldoProdutoDTO.getProduto().getCdProduto());
		movimentoEstoqueReport.setNmProduto(saldoProdutoDTO.getProduto().getNmProduto());
		movimentoEstoqueReport.setQtSaldoEstoque(saldoProdutoDTO.getQtEstoque());
		movimentoEstoqueReport.setQtSaldoEstoqueGer(saldoProdutoDTO.getQtEstoqueGer());
		
		movimentoEstoqueReport.setNmOperacaoEstoque(displayName);
		movimentoEstoqueReport.setNmTipoMovimento(ordenacao);
		// Balance rows get id 0, so their sort key carries a numeric id field instead of the blank
		// one used for a null id.
		movimentoEstoqueReport.setIdMovimentoEstoque(new Integer(0));
		return movimentoEstoqueReport;
	}

}
